package com.music.player.freemusic.freemusicplayer.activity;

import android.Manifest;

import com.google.gson.Gson;
import com.music.player.freemusic.freemusicplayer.AppTest;
import com.music.player.freemusic.freemusicplayer.R;
import com.music.player.freemusic.freemusicplayer.util.DBAdapter;
import com.music.player.freemusic.freemusicplayer.util.SharedPreferencesUtil1;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the home screen. */
public class HomeTest extends AppTest {

    @Test
    public void homeShowsTheCountsAndPlaysTheLastSongFromItsCard() {
        Gson gson = new Gson();
        SharedPreferencesUtil1.setLastPlay(app, gson.toJson(song(COLD)));
        SharedPreferencesUtil1.setVideoData(app, gson.toJson(Arrays.asList(song(COLD))));
        SharedPreferencesUtil1.setRecentMusicData(app, gson.toJson(Arrays.asList(song(COLD), song(AMBER))));
        DBAdapter db = new DBAdapter(app).open();
        db.insertPlaylisname("Road trip");
        db.close();

        MainActivity home = home();
        assertEquals("3 Songs", text(home, R.id.total_all_song));
        assertEquals("1 Songs", text(home, R.id.total_favourite));
        assertEquals("1 playlists", text(home, R.id.total_playlist));
        assertEquals("2 Songs", text(home, R.id.total_recent));
        assertEquals(COLD, text(home, R.id.txt_song_name));
        assertEquals("The Stones Band", text(home, R.id.txt_singer));

        tap(home.findViewById(R.id.image_play));
        pass(1500);
        assertTrue(player().isPlaying());
        assertEquals(COLD, current());
        tap(home.findViewById(R.id.image_play));
        pass(1500);
        assertFalse(player().isPlaying());

        tap(home.findViewById(R.id.top_layout));
        nextStarted(PlaySongActivity.class);
        tap(home.findViewById(R.id.image_search));
        nextStarted(SearchActivity.class);
    }

    @Test
    public void homeAsksForThePermissionsItLacksAndStartsOnceGranted() {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        ReflectionHelpers.setField(controller.get(), "url", photoList.url());
        MainActivity home = controller.setup().get();
        String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE};
        assertArrayEquals(asked, shadowOf(home).getLastRequestedPermission().requestedPermissions);
        assertEquals("0 Songs", text(home, R.id.total_all_song));

        shadowOf(app).grantPermissions(asked);
        home.onRequestPermissionsResult(1, asked, new int[]{0, 0, 0});
        idle();
        assertEquals("3 Songs", text(home, R.id.total_all_song));
    }
}
