package com.music.player.freemusic.hdmusicplayerplus.activity;

import android.app.Activity;
import android.widget.ProgressBar;

import com.music.player.freemusic.hdmusicplayerplus.*;
import com.music.player.freemusic.hdmusicplayerplus.util.Constant;

import org.junit.Test;

import static org.junit.Assert.*;

public class MiniPlayerTest extends PlayerTestBase {

    private void miniPlayer(Class<? extends Activity> type, String song, String next) throws Exception {
        Activity screen = start(type);
        assertEquals(type.getSimpleName(), R.drawable.pause, icon(screen, R.id.image_play));
        assertEquals(song, text(screen, R.id.txt_currnt_song_name));
        idleFor(1000);
        assertTrue(((ProgressBar) screen.findViewById(R.id.song_progressbar)).getProgress() > 0);

        debounce();
        click(screen.findViewById(R.id.image_play));
        assertFalse(isPlaying());
        assertEquals(R.drawable.play, icon(screen, R.id.image_play));
        debounce();
        click(screen.findViewById(R.id.image_play));
        assertTrue(isPlaying());
        assertEquals(R.drawable.pause, icon(screen, R.id.image_play));

        click(screen.findViewById(R.id.image_next));
        assertEquals(next, text(screen, R.id.txt_currnt_song_name));
        assertTrue(playing().endsWith(next + ".wav"));
        click(screen.findViewById(R.id.layout_play));
        assertEquals(PlaySongActivity.class, opened(screen));
    }

    @Test
    public void playlistSearchAndSongListBarsPlayPauseSkipShowProgressAndOpenTheNowPlayingScreen() throws Exception {
        MainActivity home = startWithPlayer(MainActivity.class);
        debounce();
        click(home.findViewById(R.id.image_play));
        new FolderSongActivity().getArrayList(Constant.mListSongPlaylist);

        miniPlayer(PlaylistActivity.class, "Amber Sky", "Blue Morning");
        miniPlayer(SearchActivity.class, "Blue Morning", "Cold River");
        miniPlayer(FolderSongActivity.class, "Cold River", "Amber Sky");
    }
}
