package com.music.player.freemusic.onlinemp3player.service;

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
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("test_suggest", "onCreate and register");
        // A new receiver object is registered on every create and start, so one service run can
        // hold several registrations at once.
        mReceiver = new MyCallReceiver();
        registerReceiver(mReceiver, new IntentFilter("android.intent.action.PHONE_STATE"));
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Log.e("test_suggest", "onStart and register");
        registerReceiver(new MyCallReceiver(), new IntentFilter("android.intent.action.PHONE_STATE"));
    }

    @Override
    public void onDestroy() {
        try {
            unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The "YouWillNeverKillMe" broadcast goes out on destroy and on task removal alike.
        Intent intent = new Intent("YouWillNeverKillMe");
        sendBroadcast(intent);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        try {
            unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent("YouWillNeverKillMe");
        sendBroadcast(intent);
    }
}
