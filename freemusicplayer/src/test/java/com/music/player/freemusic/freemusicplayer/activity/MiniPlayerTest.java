package com.music.player.freemusic.freemusicplayer.activity;

import android.app.Activity;
import android.widget.ProgressBar;

import com.music.player.freemusic.freemusicplayer.AppTest;
import com.music.player.freemusic.freemusicplayer.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Job 7: the mini-player bars of the playlist, search and song-list screens. */
public class MiniPlayerTest extends AppTest {

    @Test
    public void miniPlayersPlayPauseSkipShowProgressAndOpenTheNowPlayingScreen() {
        MainActivity home = home();
        tap(home.findViewById(R.id.image_play));
        tap(home.findViewById(R.id.layout_playlist));
        Activity playlists = open(PlaylistActivity.class);
        tap(home.findViewById(R.id.image_search));
        Activity search = open(SearchActivity.class);
        tap(home.findViewById(R.id.layout_recent));
        Activity recents = open(FolderSongActivity.class);

        for (Activity screen : new Activity[]{playlists, search, recents}) {
            assertEquals(current(), text(screen, R.id.txt_currnt_song_name));
            pass(1000);
            assertTrue(((ProgressBar) screen.findViewById(R.id.song_progressbar)).getProgress() > 0);
            tap(screen.findViewById(R.id.image_play));
            assertFalse(player().isPlaying());
            tap(screen.findViewById(R.id.image_play));
            assertTrue(player().isPlaying());
            String before = current();
            tap(screen.findViewById(R.id.image_next));
            assertNotEquals(before, current());
            assertEquals(current(), text(screen, R.id.txt_currnt_song_name));
            tap(screen.findViewById(R.id.layout_play));
            nextStarted(PlaySongActivity.class);
        }
    }
}
