/*
 * Tracks phone call state from phone-state broadcasts to spot a missed call. A ringing broadcast
 * sets a flag and keeps the caller's number, an off-hook broadcast marks the call as answered, and
 * an idle broadcast checks both flags and then clears them. The flags live in static fields, so
 * the sequence is followed across broadcasts and shared by every instance of the receiver. Nothing
 * is tracked while the ENABLE_NOTI preference is off.
 */
package com.music.player.freemusic.musicboxaudioplayer.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.music.player.freemusic.musicboxaudioplayer.util.SharedPreferencesUtil;

public class MyCallReceiver extends BroadcastReceiver {

    static boolean isRinging = false;
    static boolean isReceived = false;
    static String callerPhoneNumber;
    boolean showed = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        String stateStr;

        if (!SharedPreferencesUtil.isTagEnable(context, "ENABLE_NOTI", true)) {
            Log.e("test_suggest", " return because not enable noti");
            return;
        }

        stateStr = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (stateStr == null) return;
        if (stateStr.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
            isRinging = true;
            // Extras are non-null here because the state was just read from them; the number is
            // null when the broadcast carries none.
            Bundle b = intent.getExtras();
            callerPhoneNumber = b.getString("incoming_number");
        }
        if (stateStr.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
            isReceived = true;
        }
        if (stateStr.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
            // Reaches the volume check only when the phone rang, was never answered, and the
            // FIRSTMISS flag is off; isRinging and isReceived are reset once the call ends.
            if (isRinging == true && !isReceived && !SharedPreferencesUtil.isTagEnable(context, "FIRSTMISS", false)) {
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                int originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
                int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
                // Integer division: with a maximum of 7 the threshold is 2, so only ring volumes 0
                // and 1 pass.
                if (originalVolume < maxVolume/3) {
                    Log.e("test_noti", "show noti from missed call");
                }
            }
            isRinging = false;
            isReceived = false;
        }
    }

}
