package com.music.player.freemusic.mp3musicplayerpro.service;

import android.content.Intent;

import com.music.player.freemusic.mp3musicplayerpro.PlayerTestBase;
import com.music.player.freemusic.mp3musicplayerpro.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SupportServiceTest extends PlayerTestBase {

    @Test
    public void destroyedItIsStartedAgainByTheReceiverTheHomeRegisters() {
        startWithPlayer(MainActivity.class);
        while (shadowOf(app).getNextStartedService() != null) {
            // the starts of the home screen
        }
        Robolectric.buildService(SupportService.class).create().destroy();
        idle();
        Intent again = shadowOf(app).getNextStartedService();
        assertEquals(SupportService.class.getName(), again.getComponent().getClassName());
    }
}
