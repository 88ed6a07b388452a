package com.music.player.freemusic.mp3musicplayerpro.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.music.player.freemusic.mp3musicplayerpro.util.SharedPreferencesUtil;

/**
 * Tracks one call across broadcasts: RINGING sets flags, OFFHOOK marks it answered, IDLE checks
 * for a missed call. The flags are static because a new receiver instance may handle each
 * broadcast.
 */
public class MyCallReceiver extends BroadcastReceiver {
    static boolean isRinging = false;
    static boolean isReceived = false;
    static String callerPhoneNumber;
     boolean showed = false;
    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (SharedPreferencesUtil.isTagEnable(context, "ENABLE_NOTI", true)) {
            String callState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            if (callState != null) {
                if (callState.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                    isRinging = true;
                    // getExtras() is not null-checked, and the number extra may be absent, which
                    // leaves callerPhoneNumber null.
                    callerPhoneNumber = intent.getExtras().getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
                }
                if (callState.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                    //Call Received
                    isReceived = true;
                }
                if (callState.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                    // IDLE without a prior RINGING (such as an outgoing call ending) is ignored.
                    // The flags are reset whenever a call ends.
                    if (!isRinging) {
                        isReceived = false;
                        return;
                    }
                    if (!isReceived) {
                        if (!SharedPreferencesUtil.isTagEnable(context, "FIRSTMISS", false)) {
                            // handle miss first

                            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

                            // Integer division: with a max ring volume of 7, the limit is 2, so
                            // only volumes 0 and 1 count as low.
                            if (audioManager.getStreamVolume(AudioManager.STREAM_RING) < audioManager.getStreamMaxVolume(AudioManager.STREAM_RING) / 3) {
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
