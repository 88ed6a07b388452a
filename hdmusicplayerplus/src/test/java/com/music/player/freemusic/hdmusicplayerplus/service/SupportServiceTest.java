package com.music.player.freemusic.hdmusicplayerplus.service;

import com.music.player.freemusic.hdmusicplayerplus.PlayerTestBase;
import com.music.player.freemusic.hdmusicplayerplus.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;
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
