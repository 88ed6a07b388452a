package com.music.player.freemusic.hdmusicplayerplus.activity;

import android.Manifest;

import com.google.gson.Gson;
import com.music.player.freemusic.hdmusicplayerplus.*;
import com.music.player.freemusic.hdmusicplayerplus.service.MusicPlayerService;
import com.music.player.freemusic.hdmusicplayerplus.util.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends PlayerTestBase {

    @Test
    public void homeShowsTheCountsAndTheLastSongWhoseCardPlaysAndOpensTheScreens() throws Exception {
        Gson gson = new Gson();
        SharedPreferencesUtil1.setVideoData(app, gson.toJson(asList(song("The Stones", "Cold River"))));
        SharedPreferencesUtil1.setRecentMusicData(app, gson.toJson(asList(song("Anna Lee", "Amber Sky"), song("The Stones", "Cold River"))));
        SharedPreferencesUtil1.setLastPlay(app, gson.toJson(song("Anna Lee", "Blue Morning")));
        new DBAdapter(app).open().insertPlaylisname("Road trip");

        MainActivity home = startWithPlayer(MainActivity.class);
        assertEquals(MusicPlayerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("3 Songs | 1 Songs | 1 playlists | 2 Songs", text(home, R.id.total_all_song) + " | " + text(home, R.id.total_favourite)
                + " | " + text(home, R.id.total_playlist) + " | " + text(home, R.id.total_recent));
        assertEquals("Blue Morning | Anna Lee", text(home, R.id.txt_song_name) + " | " + text(home, R.id.txt_singer));

        debounce();
        click(home.findViewById(R.id.image_play));
        assertEquals("Anna Lee - Blue Morning.wav", playing());
        assertTrue(isPlaying());
        debounce();
        click(home.findViewById(R.id.image_play));
        assertFalse(isPlaying());
        click(home.findViewById(R.id.top_layout));
        assertEquals(PlaySongActivity.class, opened(home));
        click(home.findViewById(R.id.image_search));
        assertEquals(SearchActivity.class, opened(home));

        MainActivity again = start(MainActivity.class);
        assertEquals("3 Songs", text(again, R.id.total_all_song));
        assertEquals("Blue Morning", text(again, R.id.txt_song_name));
    }

    @Test
    public void withoutPermissionsAsksForThemAndShowsNoCounts() {
        MainActivity home = start(MainActivity.class);
        assertTrue(Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions).containsAll(asList(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE)));
        assertEquals("", text(home, R.id.total_all_song));
    }

    @Test
    public void favouritesAndRecentsAreRecordedAndOpenedFromTheHomeTiles() throws Exception {
        MainActivity home = startWithPlayer(MainActivity.class);
        click(home.findViewById(R.id.layout_favourite));
        assertEquals("No Any Data", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        click(home.findViewById(R.id.layout_recent));
        assertEquals("No Any Data", ShadowToast.getTextOfLatestToast());

        click(nowPlaying().findViewById(R.id.image_fav));
        service.clickNextMusic();
        idle();

        MainActivity back = start(MainActivity.class);
        assertEquals("1 Songs | 2 Songs", text(back, R.id.total_favourite) + " | " + text(back, R.id.total_recent));
        click(back.findViewById(R.id.layout_favourite));
        FolderSongActivity favourites = startNext(back);
        assertEquals("Favourites | Total 1", text(favourites, R.id.txt_title) + " | " + text(favourites, R.id.total_song));
        click(back.findViewById(R.id.layout_recent));
        FolderSongActivity recents = startNext(back);
        assertEquals("Recents | Total 2", text(recents, R.id.txt_title) + " | " + text(recents, R.id.total_song));
    }
}
