package com.music.player.freemusic.freemusicplayer.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

public class SupportService extends Service {

    private MyCallReceiver mReceiver;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("test_suggest", "onCreate and register");
        // Each onCreate and onStart registers a fresh receiver, so one service run can hold two
        // registrations and get each broadcast twice.
        mReceiver = new MyCallReceiver();
        registerReceiver(mReceiver, new IntentFilter("android.intent.action.PHONE_STATE"));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed for memory,
        // which calls onCreate again.
        return START_STICKY;
    }

    @Override
    public void onStart(Intent intent, int startid) {
        super.onStart(intent, startid);
        Log.e("test_suggest", "onStart and register");
        registerReceiver(new MyCallReceiver(), new IntentFilter("android.intent.action.PHONE_STATE"));
    }

    @Override
    public void onDestroy() {
        try {
            this.unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The broadcast action is a plain string that a receiver elsewhere must match exactly.
        sendBroadcast(new Intent("YouWillNeverKillMe"));
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        try {
            this.unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendBroadcast(new Intent("YouWillNeverKillMe"));
    }
}
