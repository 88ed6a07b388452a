package com.music.player.freemusic.musicboxaudioplayer.service;

import android.content.Intent;

import com.music.player.freemusic.musicboxaudioplayer.PlayerTestBase;
import com.music.player.freemusic.musicboxaudioplayer.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class SupportServiceTest extends PlayerTestBase {

    @Test
    public void goingDownItIsStartedAgainByTheReceiverTheHomeScreenRegistered() {
        startWithPlayer(MainActivity.class);
        assertEquals(MusicPlayerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(SupportService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        Robolectric.buildService(SupportService.class).create().startCommand(0, 1).destroy();
        idle();
        Intent restart = shadowOf(app).getNextStartedService();
        assertNotNull(restart);
        assertEquals(SupportService.class.getName(), restart.getComponent().getClassName());
    }
}
