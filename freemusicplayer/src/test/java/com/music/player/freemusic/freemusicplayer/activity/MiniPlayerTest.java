package com.music.player.freemusic.freemusicplayer.activity;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.music.player.freemusic.freemusicplayer.PlayerTestBase;
import com.music.player.freemusic.freemusicplayer.R;
import com.music.player.freemusic.freemusicplayer.service.MusicPlayerService;
import com.music.player.freemusic.freemusicplayer.util.Constant;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MiniPlayerTest extends PlayerTestBase {

    private static int playIcon(Activity screen) {
        return shadowOf(((ImageView) screen.findViewById(R.id.image_play)).getDrawable()).getCreatedFromResId();
    }

    private void miniPlayer(Class<? extends Activity> type, String song, String next) throws Exception {
        Activity screen = start(type);
        assertEquals(type.getSimpleName(), R.drawable.pause, playIcon(screen));
        assertEquals(song, texts(screen.findViewById(R.id.txt_currnt_song_name)));
        idleFor(1000);
        assertTrue(((ProgressBar) screen.findViewById(R.id.song_progressbar)).getProgress() > 0);

        debounce();
        click(screen.findViewById(R.id.image_play));
        assertFalse(MusicPlayerService.mMediaPlayer.isPlaying());
        assertEquals(R.drawable.play, playIcon(screen));
        debounce();
        click(screen.findViewById(R.id.image_play));
        assertTrue(MusicPlayerService.mMediaPlayer.isPlaying());
        assertEquals(R.drawable.pause, playIcon(screen));

        click(screen.findViewById(R.id.image_next));
        assertEquals(next, texts(screen.findViewById(R.id.txt_currnt_song_name)));
        assertTrue(playing().endsWith(next + ".wav"));
        click(screen.findViewById(R.id.layout_play));
        assertEquals(PlaySongActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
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
