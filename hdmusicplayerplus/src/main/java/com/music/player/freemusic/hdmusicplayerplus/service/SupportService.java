/*
 * Runs as a started, unbound service whose lifetime bounds a MyCallReceiver that listens for
 * phone-state broadcasts. The receiver is registered when the service is created. It is
 * unregistered when the service is destroyed or its task is removed, and each of those paths then
 * sends a broadcast with a fixed action.
 */
package com.music.player.freemusic.hdmusicplayerplus.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

public class SupportService extends Service {

    private MyCallReceiver mReceiver;


    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("test_suggest", "onCreate and register");
        mReceiver = new MyCallReceiver();
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("android.intent.action.PHONE_STATE");
        registerReceiver(mReceiver,mIntentFilter);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        Log.e("test_suggest", "onStart and register");
        // set up Broadcast Receiver to detect incoming call
        MyCallReceiver mReceiver = new MyCallReceiver();
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("android.intent.action.PHONE_STATE");
        registerReceiver(mReceiver, mIntentFilter);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // The call is wrapped in try because unregistering a receiver that is no longer registered
        // throws, for example when onTaskRemoved has already run before onDestroy.
        try {
            unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The broadcast carries no extras; any receiver registered for this action gets it.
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
