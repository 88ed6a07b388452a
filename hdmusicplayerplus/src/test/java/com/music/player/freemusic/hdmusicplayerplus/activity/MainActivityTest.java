package com.music.player.freemusic.hdmusicplayerplus.activity;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.music.player.freemusic.hdmusicplayerplus.PlayerTestBase;
import com.music.player.freemusic.hdmusicplayerplus.R;
import com.music.player.freemusic.hdmusicplayerplus.service.MusicPlayerService;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends PlayerTestBase {

    @Test
    public void withPermissionsShowsTheSongCountAndStartsThePlayer() {
        grantPermissions();
        MainActivity home = start(MainActivity.class);

        assertEquals("3 Songs", ((TextView) home.findViewById(R.id.total_all_song)).getText().toString());
        assertEquals("Amber Sky", ((TextView) home.findViewById(R.id.txt_song_name)).getText().toString());
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(MusicPlayerService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void withoutPermissionsAsksForThemAndShowsNoCounts() {
        MainActivity home = start(MainActivity.class);

        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertNotNull(request);
        assertTrue(Arrays.asList(request.requestedPermissions).containsAll(Arrays.asList(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE)));
        assertEquals("", ((TextView) home.findViewById(R.id.total_all_song)).getText().toString());
    }
}
