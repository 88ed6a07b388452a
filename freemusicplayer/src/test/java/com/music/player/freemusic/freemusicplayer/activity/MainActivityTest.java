package com.music.player.freemusic.freemusicplayer.activity;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.music.player.freemusic.freemusicplayer.PlayerTestBase;
import com.music.player.freemusic.freemusicplayer.R;
import com.music.player.freemusic.freemusicplayer.service.MusicPlayerService;
import com.music.player.freemusic.freemusicplayer.util.DBAdapter;
import com.music.player.freemusic.freemusicplayer.util.SharedPreferencesUtil1;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends PlayerTestBase {

    private static String text(MainActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsTheCountsAndTheLastSongWhoseCardPlaysAndOpensTheScreens() throws Exception {
        Gson gson = new Gson();
        SharedPreferencesUtil1.setVideoData(app, gson.toJson(Arrays.asList(song("The Stones", "Cold River"))));
        SharedPreferencesUtil1.setRecentMusicData(app, gson.toJson(Arrays.asList(
                song("Anna Lee", "Amber Sky"), song("The Stones", "Cold River"))));
        SharedPreferencesUtil1.setLastPlay(app, gson.toJson(song("Anna Lee", "Blue Morning")));
        DBAdapter db = new DBAdapter(app).open();
        db.insertPlaylisname("Road trip");
        db.close();

        MainActivity home = startWithPlayer(MainActivity.class);
        assertEquals(MusicPlayerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("3 Songs", text(home, R.id.total_all_song));
        assertEquals("1 Songs", text(home, R.id.total_favourite));
        assertEquals("1 playlists", text(home, R.id.total_playlist));
        assertEquals("2 Songs", text(home, R.id.total_recent));
        assertEquals("Blue Morning", text(home, R.id.txt_song_name));
        assertEquals("Anna Lee", text(home, R.id.txt_singer));

        debounce();
        click(home.findViewById(R.id.image_play));
        assertEquals("Anna Lee - Blue Morning.wav", playing());
        assertTrue(MusicPlayerService.mMediaPlayer.isPlaying());
        debounce();
        click(home.findViewById(R.id.image_play));
        assertFalse(MusicPlayerService.mMediaPlayer.isPlaying());

        click(home.findViewById(R.id.top_layout));
        assertEquals(PlaySongActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(home.findViewById(R.id.image_search));
        assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        MainActivity again = start(MainActivity.class);
        assertEquals("3 Songs", text(again, R.id.total_all_song));
        assertEquals("Blue Morning", text(again, R.id.txt_song_name));
    }

    @Test
    public void withoutPermissionsAsksForThemAndShowsNoCounts() {
        MainActivity home = start(MainActivity.class);

        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertNotNull(request);
        assertTrue(Arrays.asList(request.requestedPermissions).containsAll(Arrays.asList(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE)));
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

        debounce();
        click(home.findViewById(R.id.image_play));
        click(home.findViewById(R.id.top_layout));
        PlaySongActivity player = startNext(home);
        click(player.findViewById(R.id.image_fav));
        service.clickNextMusic();
        idle();

        MainActivity back = start(MainActivity.class);
        assertEquals("1 Songs", text(back, R.id.total_favourite));
        assertEquals("2 Songs", text(back, R.id.total_recent));
        click(back.findViewById(R.id.layout_favourite));
        FolderSongActivity favourites = startNext(back);
        assertEquals("Favourites", ((TextView) favourites.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Total 1", ((TextView) favourites.findViewById(R.id.total_song)).getText().toString());
        click(back.findViewById(R.id.layout_recent));
        FolderSongActivity recents = startNext(back);
        assertEquals("Recents", ((TextView) recents.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Total 2", ((TextView) recents.findViewById(R.id.total_song)).getText().toString());
    }
}
