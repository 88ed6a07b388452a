/*
 * Tracks phone call state from phone-state broadcasts to spot a missed call, meaning one that rang
 * and went idle without going off-hook. The state is kept in static fields between broadcasts.
 * When a missed call passes two preference checks and the ring volume is low, the receiver only
 * writes a log line.
 */
package com.music.player.freemusic.hdmusicplayerplus.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.music.player.freemusic.hdmusicplayerplus.util.SharedPreferencesUtil;

public class MyCallReceiver extends BroadcastReceiver {
    boolean showed = false;

    /**
     * These are static, so the flags survive between broadcasts and are shared by every instance,
     * including instances registered separately.
     */
    static boolean isRinging;
    static boolean isReceived;
    static String callerPhoneNumber;
    @Override
    public void onReceive(Context context, Intent intent) {
        // With the ENABLE_NOTI preference off, nothing is tracked; the preference counts as true
        // when it was never set.
        if (SharedPreferencesUtil.isTagEnable(context, "ENABLE_NOTI", true)) {
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            if (state == null) return;

            if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                isRinging = true;
                callerPhoneNumber = intent.getExtras().getString("incoming_number");
            }

            if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                isReceived = true;

            }

            if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                // An answered call goes RINGING, OFFHOOK, IDLE, and an outgoing call goes OFFHOOK,
                // IDLE, so only a call that rang and never went off-hook gets through.
                if  (isRinging == true && isReceived == false) {
                    if (!SharedPreferencesUtil.isTagEnable(context, "FIRSTMISS", false)) {
                        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                        int ringerMode = audioManager.getStreamVolume(AudioManager.STREAM_RING);
                        int maxringer = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
                        // This uses integer division: with a maximum of 15 the limit is 5, so a
                        // volume of 4 logs and a volume of 5 does not.
                        if (ringerMode < maxringer/3) {
                            Log.e("test_noti", "show noti from missed call");
                        }
                    }
                }
                // Both flags reset on every IDLE, so the next call starts clean.
                isRinging = false;
                isReceived = false;

            }

        } else {
            Log.e("test_suggest", " return because not enable noti");
        }
    }
}
