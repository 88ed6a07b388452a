package com.music.player.freemusic.onlineofflinemusic.activity;

import android.Manifest;

import com.google.gson.Gson;
import com.music.player.freemusic.onlineofflinemusic.PlayerTestBase;
import com.music.player.freemusic.onlineofflinemusic.R;
import com.music.player.freemusic.onlineofflinemusic.object.SongData;
import com.music.player.freemusic.onlineofflinemusic.service.MusicPlayerService;
import com.music.player.freemusic.onlineofflinemusic.util.DBAdapter;
import com.music.player.freemusic.onlineofflinemusic.util.SharedPreferencesUtil1;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 and 9: the home screen (written for this app), its counts, its card and its tiles. */
public class MainActivityTest extends PlayerTestBase {

    private static SongData song(File file) {
        SongData song = new SongData();
        song.setPath(file.getAbsolutePath());
        return song;
    }

    @Test
    public void showsTheCountsAndTheLastSongWhoseCardPlaysAndOpensTheScreens() throws Exception {
        Gson gson = new Gson();
        SharedPreferencesUtil1.setVideoData(app, gson.toJson(Arrays.asList(song(blue))));
        SharedPreferencesUtil1.setRecentMusicData(app, gson.toJson(Arrays.asList(song(blue), song(amber))));
        SongData last = song(cold);
        last.setTitle("Cold River");
        last.setArtist("The Stones Band");
        SharedPreferencesUtil1.setLastPlay(app, gson.toJson(last));
        DBAdapter db = new DBAdapter(app).open();
        db.insertPlaylisname("Road trip");
        db.close();

        MainActivity home = launch();
        assertEquals("3 Songs", text(home, R.id.total_all_song));
        assertEquals("1 Songs", text(home, R.id.total_favourite));
        assertEquals("1 playlists", text(home, R.id.total_playlist));
        assertEquals("2 Songs", text(home, R.id.total_recent));
        assertEquals("Cold River", text(home, R.id.txt_song_name));
        assertEquals("The Stones Band", text(home, R.id.txt_singer));

        tapLater(home.findViewById(R.id.image_play));
        pass(1500);
        assertPlaying(cold);
        assertTrue(MusicPlayerService.mMediaPlayer.isPlaying());
        tapLater(home.findViewById(R.id.image_play));
        waitUntil("the pause", () -> !MusicPlayerService.mMediaPlayer.isPlaying());

        tap(home.findViewById(R.id.top_layout));
        assertEquals("Cold River", text(next(PlaySongActivity.class), R.id.txt_song_name));
        tap(home.findViewById(R.id.image_search));
        next(SearchActivity.class);
    }

    @Test
    public void withoutPermissionsAsksForThemAndStartsOnceGranted() {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        MainActivity home = home();

        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).containsAll(Arrays.asList(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE)));
        assertEquals("", text(home, R.id.total_all_song));

        shadowOf(app).grantPermissions(request.requestedPermissions);
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0, 0});
        assertEquals("3 Songs", text(home, R.id.total_all_song));
    }

    @Test
    public void favouritesAndRecentsAreRecordedAndOpenedFromTheHomeTiles() throws Exception {
        MainActivity home = launch();
        tap(home.findViewById(R.id.layout_favourite));
        assertEquals("No Any Data", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        tap(home.findViewById(R.id.layout_recent));
        assertEquals("No Any Data", ShadowToast.getTextOfLatestToast());

        tapLater(home.findViewById(R.id.image_play));
        pass(1500);
        MusicPlayerService.getInstance().clickNextMusic();
        waitUntil("the second song", () -> SharedPreferencesUtil1.getRecentMusicData(app).contains(blue.getName()));
        assertTrue(SharedPreferencesUtil1.getLastPlay(app).contains(blue.getName()));
        tap(home.findViewById(R.id.top_layout));
        tap(next(PlaySongActivity.class).findViewById(R.id.image_fav));
        MainActivity back = home();
        assertEquals("1 Songs", text(back, R.id.total_favourite));
        assertEquals("2 Songs", text(back, R.id.total_recent));

        tap(back.findViewById(R.id.layout_favourite));
        FolderSongActivity favourites = next(FolderSongActivity.class);
        assertEquals("Favourites", text(favourites, R.id.txt_title));
        assertEquals("Total 1", text(favourites, R.id.total_song));
        tap(back.findViewById(R.id.layout_recent));
        FolderSongActivity recents = next(FolderSongActivity.class);
        assertEquals("Recents", text(recents, R.id.txt_title));
        assertEquals("Total 2", text(recents, R.id.total_song));
    }
}
