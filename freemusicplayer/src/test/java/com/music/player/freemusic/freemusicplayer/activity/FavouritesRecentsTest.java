package com.music.player.freemusic.freemusicplayer.activity;

import android.content.Intent;

import com.music.player.freemusic.freemusicplayer.AppTest;
import com.music.player.freemusic.freemusicplayer.R;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: favourites and recently played songs, and the home tiles that open them. */
public class FavouritesRecentsTest extends AppTest {

    @Test
    public void heartAndSongChangesRecordWhatTheHomeTilesOpen() {
        MainActivity home = home();
        tap(home.findViewById(R.id.layout_favourite));
        assertEquals("No Any Data", toast());
        tap(home.findViewById(R.id.layout_recent));
        assertEquals("No Any Data", toast());
        assertNull(shadowOf(app).getNextStartedActivity());

        tap(home.findViewById(R.id.image_play));
        app.sendBroadcast(new Intent("volume_booster_next"));
        pass(1000);
        assertEquals(BLUE, current());
        tap(home.findViewById(R.id.top_layout));
        PlaySongActivity nowPlaying = open(PlaySongActivity.class);
        nowPlaying.findViewById(R.id.image_fav).performClick();

        backHome();
        assertEquals("1 Songs", text(home, R.id.total_favourite));
        tap(home.findViewById(R.id.layout_favourite));
        FolderSongActivity favourites = open(FolderSongActivity.class);
        assertEquals("Favourites", text(favourites, R.id.txt_title));
        assertEquals(Arrays.asList(BLUE), column(favourites.findViewById(R.id.all_song_recyclerview), R.id.txt_song_name));
        tap(home.findViewById(R.id.layout_recent));
        FolderSongActivity recents = open(FolderSongActivity.class);
        assertEquals("Recents", text(recents, R.id.txt_title));
        assertEquals(Arrays.asList(AMBER, BLUE), column(recents.findViewById(R.id.all_song_recyclerview), R.id.txt_song_name));
    }
}
