package com.music.player.freemusic.mp3musicplayerpro.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import com.music.player.freemusic.mp3musicplayerpro.PlayerTestBase;
import com.music.player.freemusic.mp3musicplayerpro.R;
import com.music.player.freemusic.mp3musicplayerpro.service.MusicPlayerService;
import com.music.player.freemusic.mp3musicplayerpro.util.Constant;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mini-player bar of the playlist, search and song-list screens. */
public class MiniPlayerTest extends PlayerTestBase {

    @Test
    public void eachBarPlaysPausesSkipsShowsProgressAndOpensTheNowPlayingScreen() throws Exception {
        MainActivity home = startWithPlayer(MainActivity.class);
        tap(home.findViewById(R.id.image_play));
        new FolderSongActivity().getArrayList(new ArrayList<>(Constant.mListSongPlaylist));
        String[] titles = {"Amber Sky", "Blue Morning", "Cold River"};
        int playing = 0;
        for (Class<? extends Activity> type : new Class[]{PlaylistActivity.class, SearchActivity.class, FolderSongActivity.class}) {
            Activity screen = start(type, new Intent(app, type).putExtra("name", "Music"));
            View bar = screen.findViewById(android.R.id.content);
            assertEquals(type.getSimpleName(), titles[playing], text(bar, R.id.txt_currnt_song_name));
            assertEquals(type.getSimpleName(), R.drawable.pause, icon(bar.findViewById(R.id.image_play)));
            if (screen instanceof FolderSongActivity) {
                assertEquals("no banner: no ad loads", View.GONE, bar.findViewById(R.id.adView).getVisibility());
            }

            tap(bar.findViewById(R.id.image_play));
            assertFalse(MusicPlayerService.mMediaPlayer.isPlaying());
            assertEquals(R.drawable.play, icon(bar.findViewById(R.id.image_play)));
            tap(bar.findViewById(R.id.image_play));
            assertTrue(MusicPlayerService.mMediaPlayer.isPlaying());

            click(bar.findViewById(R.id.image_next));
            playing = (playing + 1) % 3;
            assertEquals(titles[playing], text(bar, R.id.txt_currnt_song_name));
            idleFor(2000);
            assertTrue(((ProgressBar) bar.findViewById(R.id.song_progressbar)).getProgress() > 0);

            click(bar.findViewById(R.id.layout_play));
            assertEquals(PlaySongActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
