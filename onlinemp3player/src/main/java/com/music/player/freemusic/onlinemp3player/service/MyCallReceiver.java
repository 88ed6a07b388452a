package com.music.player.freemusic.onlinemp3player.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.music.player.freemusic.onlinemp3player.util.SharedPreferencesUtil;

/**
 * Call state is tracked in static fields so it survives across receiver instances, since each
 * PHONE_STATE broadcast may reach a fresh object.
 */
public class MyCallReceiver extends BroadcastReceiver {
    boolean showed = false;
    static boolean isRinging = false;
    static boolean isReceived = false;
    static String callerPhoneNumber;

    public void onReceive(Context context, Intent intent) {
        // When the ENABLE_NOTI preference is off, every phone state is ignored, including the
        // ringing and off-hook flags.
        if (SharedPreferencesUtil.isTagEnable(context, "ENABLE_NOTI", true)) {
            String state = intent.getStringExtra("state");
            if (state != null) {
                if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                    //phone ringing
                    isRinging = true;
                    // Assumes the broadcast carries extras; a ringing intent without them would
                    // throw here.
                    callerPhoneNumber = intent.getExtras().getString("incoming_number");
                }
                if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                    //answered call
                    isReceived = true;
                }
                if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                    //call rang but was not answered: missed call
                    if (isRinging && !isReceived) {
                        boolean firstMiss = SharedPreferencesUtil.isTagEnable(context, "FIRSTMISS", false);
                        if (!firstMiss) {
                            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                            int volume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
                            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
                            // Integer division: with a max of 7, max / 3 is 2, so only volumes 0
                            // and 1 count as low.
                            if (volume < (max / 3)) {
                                Log.e("test_noti", "show noti from missed call");

                            }
                        }
                    }
                    isRinging = false;
                    isReceived = false;
                }
            }
        } else {
            Log.e("test_suggest", " return because not enable noti");
        }
    }
}
