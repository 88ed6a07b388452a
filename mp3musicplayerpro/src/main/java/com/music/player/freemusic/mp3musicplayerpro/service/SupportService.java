package com.music.player.freemusic.mp3musicplayerpro.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

/**
 * Registers the phone-state receiver at runtime and returns START_STICKY so the system restarts
 * the service after killing it.
 */
public class SupportService extends Service {

    private MyCallReceiver mReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("test_suggest", "onCreate and register");
        // onStart also registers, so a service that is created and then started holds two
        // receivers, and each call event is handled twice.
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
            // Unregisters the receiver that was registered in onCreate.
            unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sends a broadcast with a custom action when the service ends; what reacts to it is set
        // up elsewhere.
        sendBroadcast(new Intent("YouWillNeverKillMe"));
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        try {
            unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendBroadcast(new Intent("YouWillNeverKillMe"));

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }


}
