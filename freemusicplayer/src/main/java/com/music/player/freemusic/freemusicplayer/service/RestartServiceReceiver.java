package com.music.player.freemusic.freemusicplayer.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives SupportService's "YouWillNeverKillMe" broadcast, sent as it goes down, and starts it
 * again.
 */
public class RestartServiceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, SupportService.class));
    }
}
