package com.music.player.freemusic.freemusicplayer.service;

import com.music.player.freemusic.freemusicplayer.PlayerTestBase;
import com.music.player.freemusic.freemusicplayer.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SupportServiceTest extends PlayerTestBase {

    @Test
    public void supportServiceGoingDownIsStartedAgainByTheRestartReceiver() {
        startWithPlayer(MainActivity.class);
        shadowOf(app).clearStartedServices();

        Robolectric.buildService(SupportService.class).create().startCommand(0, 1).destroy();
        idle();
        assertEquals(SupportService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
