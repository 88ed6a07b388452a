package com.music.player.freemusic.mp3musicplayerpro.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.google.gson.Gson;
import com.music.player.freemusic.mp3musicplayerpro.PlayerTestBase;
import com.music.player.freemusic.mp3musicplayerpro.R;
import com.music.player.freemusic.mp3musicplayerpro.fragment.AlbumsFragment;
import com.music.player.freemusic.mp3musicplayerpro.fragment.AllSongFragment;
import com.music.player.freemusic.mp3musicplayerpro.fragment.ArtistFragment;
import com.music.player.freemusic.mp3musicplayerpro.fragment.FoldersFragment;
import com.music.player.freemusic.mp3musicplayerpro.util.AdManager;
import com.music.player.freemusic.mp3musicplayerpro.util.Constant;
import com.music.player.freemusic.mp3musicplayerpro.service.MusicPlayerService;
import com.music.player.freemusic.mp3musicplayerpro.util.DBAdapter;
import com.music.player.freemusic.mp3musicplayerpro.util.SharedPreferencesUtil1;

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
        return text(home.findViewById(android.R.id.content), id);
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
        idleFor(600);
        assertFalse("the ads stand-in loads no ad", AdManager.getInstance().getAd().isLoaded());

        tap(home.findViewById(R.id.image_play));
        assertEquals("Anna Lee - Blue Morning.wav", playing());
        assertTrue(MusicPlayerService.mMediaPlayer.isPlaying());
        tap(home.findViewById(R.id.image_play));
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

        tap(home.findViewById(R.id.image_play));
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
        assertEquals("Favourites", text(favourites.findViewById(android.R.id.content), R.id.txt_title));
        assertEquals("Total 1", text(favourites.findViewById(android.R.id.content), R.id.total_song));
        click(back.findViewById(R.id.layout_recent));
        FolderSongActivity recents = startNext(back);
        assertEquals("Recents", text(recents.findViewById(android.R.id.content), R.id.txt_title));
        assertEquals("Total 2", text(recents.findViewById(android.R.id.content), R.id.total_song));
    }

    @Test
    public void promoListShowsTheAppsNotInstalledOnTheListPagesAndOpensTheirStorePage() throws Exception {
        ComponentName radio = new ComponentName("com.example.promo.radio", "com.example.promo.radio.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(radio);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(radio, launcher);

        MainActivity home = startWithPlayer(MainActivity.class);
        for (int i = 0; i < 100 && Constant.jksolapp_array.isEmpty(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(4, Constant.jksolapp_array.size());
        click(home.findViewById(R.id.layout_all_song));
        AllSongActivity all = startNext(home);
        View songs = page(all, AllSongFragment.class).getView();
        assertEquals("Video Player", text(songs, R.id.txt_song_name));
        assertEquals("Ringtone Maker", text(page(all, ArtistFragment.class).getView(), R.id.txt_artist_name));
        assertEquals("Bass Booster", text(page(all, AlbumsFragment.class).getView(), R.id.txt_artist_name));
        assertEquals("Voice Recorder", text(page(all, FoldersFragment.class).getView(), R.id.txt_song_name));

        click(songs.findViewById(R.id.ads_layout));
        assertEquals("market://details?id=com.example.promo.videoplayer", shadowOf(all).getNextStartedActivity().getDataString());
    }
}
