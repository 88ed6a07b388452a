package com.music.player.freemusic.musicboxaudioplayer.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ProgressBar;

import com.music.player.freemusic.musicboxaudioplayer.PlayerTestBase;
import com.music.player.freemusic.musicboxaudioplayer.R;
import com.music.player.freemusic.musicboxaudioplayer.service.MusicPlayerService;
import com.music.player.freemusic.musicboxaudioplayer.util.Constant;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mini-player bar of the playlist, search and song-list screens. */
public class MiniPlayerTest extends PlayerTestBase {

    /** Its first tap plays the list's first song, next moves on, the bar shows progress and opens the player. */
    private void playPauseNextProgressAndOpen(Activity screen) throws Exception {
        debounce();
        click(screen.findViewById(R.id.image_play));
        assertEquals("Anna Lee - Amber Sky.wav", playing());
        assertEquals("Amber Sky", text(screen, R.id.txt_currnt_song_name));
        assertEquals(R.drawable.pause, icon(screen.findViewById(R.id.image_play)));

        click(screen.findViewById(R.id.image_next));
        assertEquals("Anna Lee - Blue Morning.wav", playing());
        assertEquals("Blue Morning", text(screen, R.id.txt_currnt_song_name));
        idleFor(2000);
        assertEquals(50, ((ProgressBar) screen.findViewById(R.id.song_progressbar)).getProgress());

        debounce();
        click(screen.findViewById(R.id.image_play));
        assertFalse(MusicPlayerService.mMediaPlayer.isPlaying());
        assertEquals(R.drawable.play, icon(screen.findViewById(R.id.image_play)));
        debounce();
        click(screen.findViewById(R.id.image_play));
        assertTrue(MusicPlayerService.mMediaPlayer.isPlaying());

        click(screen.findViewById(R.id.layout_play));
        assertEquals(PlaySongActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theBarsPlayPauseSkipShowProgressAndOpenTheNowPlayingScreen() throws Exception {
        startWithPlayer(MainActivity.class);
        playPauseNextProgressAndOpen(start(PlaylistActivity.class));
        new FolderSongActivity().getArrayList(new ArrayList<>(Constant.mListSongPlaylist));
        Intent folder = new Intent(app, FolderSongActivity.class).putExtra("name", "Music");
        for (Activity opened : new Activity[]{start(SearchActivity.class), start(FolderSongActivity.class, folder), start(PlaylistActivity.class)}) {
            assertEquals("a song plays: the bar offers pause", R.drawable.pause, icon(opened.findViewById(R.id.image_play)));
        }

        Constant.isPlayingFirst = false;
        playPauseNextProgressAndOpen(start(SearchActivity.class));
        Constant.isPlayingFirst = false;
        playPauseNextProgressAndOpen(start(FolderSongActivity.class, folder));
    }
}
