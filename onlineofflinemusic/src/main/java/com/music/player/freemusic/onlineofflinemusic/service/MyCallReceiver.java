package com.music.player.freemusic.onlineofflinemusic.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.music.player.freemusic.onlineofflinemusic.util.SharedPreferencesUtil;

/**
 * Remembers one call across broadcasts through static flags, since each PHONE_STATE broadcast may
 * reach a new receiver instance.
 */
public class MyCallReceiver extends BroadcastReceiver {
    static boolean isRinging;
    static boolean isReceived;
    static String callerPhoneNumber;
    boolean showed = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SharedPreferencesUtil.isTagEnable(context, "ENABLE_NOTI", true)) {
            Log.e("test_suggest", " return because not enable noti");
            return;
        }
        // Broadcasts with no call state are ignored.
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (state == null) {
            return;
        }
        if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
            isRinging = true;
            callerPhoneNumber = intent.getExtras().getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
        }
        if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
            isReceived = true;
        }
        // A call ends in IDLE, which resets the flags; it counts as missed only when RINGING was
        // seen and OFFHOOK never was.
        if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
            boolean rang = isRinging, received = isReceived;
            isRinging = false;
            isReceived = false;
            if (rang) {
                if (!received) {
                    if (SharedPreferencesUtil.isTagEnable(context, "FIRSTMISS", false)) {
                        return;
                    }
                    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    // only a missed call with the ringer turned low counts
                    if (audioManager.getStreamVolume(AudioManager.STREAM_RING) >= audioManager.getStreamMaxVolume(AudioManager.STREAM_RING) / 3) {
                        return;
                    }
                    Log.e("test_noti", "show noti from missed call");
                }
            }
        }
    }
}
