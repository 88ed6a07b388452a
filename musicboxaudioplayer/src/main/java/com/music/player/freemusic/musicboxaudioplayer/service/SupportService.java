/*
 * A started service that listens for phone-state changes by registering call receivers at runtime,
 * so call tracking goes on while it runs. On destroy or task removal it unregisters the receiver
 * and sends a broadcast with a custom action. START_STICKY asks the system to recreate it after it
 * is killed.
 */
package com.music.player.freemusic.musicboxaudioplayer.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.util.Log;

public class SupportService extends Service {

    private MyCallReceiver mReceiver;

    @Override
    public void onCreate() {
        super.onCreate();

        Log.e("test_suggest", "onCreate and register");
        mReceiver = new MyCallReceiver();
        IntentFilter filter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        registerReceiver(mReceiver, filter);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        Log.e("test_suggest", "onStart and register");
        MyCallReceiver mReceiver = new MyCallReceiver();
        IntentFilter filter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        registerReceiver(mReceiver, filter);
    }

    @Override
    public void onDestroy() {
    // unregisterReceiver throws IllegalArgumentException when the receiver is no longer
    // registered, for example when onTaskRemoved already unregistered it before onDestroy; the
    // catch keeps that from ending the method before the broadcast is sent.
    try {
        // Unregisters the receiver that was registered in onCreate.
        unregisterReceiver(mReceiver);
    } catch (Exception e) {
        e.printStackTrace();
    }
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
        return Service.START_STICKY;
    }
}
