package com.music.player.freemusic.freemusicplayer.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.music.player.freemusic.freemusicplayer.util.SharedPreferencesUtil;

/**
 * Listens for phone state changes and treats a ring followed by idle with no offhook as a missed
 * call; state is kept in static fields so it survives across receiver instances.
 */
public class MyCallReceiver extends BroadcastReceiver {
    static boolean isRinging = false;
    static boolean isReceived = false;
    static String callerPhoneNumber;
    boolean showed = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Nothing is tracked at all when the ENABLE_NOTI preference is off, so ringing seen while
        // it was off is not remembered.
        if (SharedPreferencesUtil.isTagEnable(context, "ENABLE_NOTI", true)) {
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            if (state != null) {
                if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                    isRinging = true;
                    // The incoming number is only kept from the RINGING broadcast; it may be null
                    // when the extra is not supplied.
                    callerPhoneNumber = intent.getExtras().getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
                }

                if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                    isReceived = true;
                }

                if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                    if (isRinging == true && isReceived == false) {
                        if (!SharedPreferencesUtil.isTagEnable(context, "FIRSTMISS", false)) {
                            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                            // Integer division: with a maximum of 7 the threshold is 2, so only
                            // volumes 0 and 1 count as low.
                            if (audioManager.getStreamVolume(AudioManager.STREAM_RING) < audioManager.getStreamMaxVolume(
                                    AudioManager.STREAM_RING) / 3) {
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
