package com.music.player.freemusic.freemusicplayer.activity;

import android.media.AudioManager;
import android.media.audiofx.Visualizer;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.music.player.freemusic.freemusicplayer.AppTest;
import com.music.player.freemusic.freemusicplayer.R;
import com.music.player.freemusic.freemusicplayer.fragment.AllPlayingSongFragment;
import com.music.player.freemusic.freemusicplayer.fragment.VisualizerFragment;
import com.music.player.freemusic.freemusicplayer.service.MusicPlayerService;
import com.music.player.freemusic.freemusicplayer.util.Constant;
import com.music.player.freemusic.freemusicplayer.util.SharedPreferencesUtil1;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5 and 6: the now-playing screen, opened from the home screen's card, and its pages. */
public class PlaySongTest extends AppTest {

    private PlaySongActivity nowPlaying() {
        MainActivity home = home();
        tap(home.findViewById(R.id.image_play));
        pass(1500);
        tap(home.findViewById(R.id.top_layout));
        return open(PlaySongActivity.class);
    }

    @Test
    public void nowPlayingShowsTheSongAndItsControlsAct() {
        PlaySongActivity screen = nowPlaying();
        assertEquals(AMBER, text(screen, R.id.txt_song_name));
        assertEquals("Anna Lee", text(screen, R.id.txt_artist_name));
        assertEquals("0:05", text(screen, R.id.txt_total_duration));
        assertTrue(text(screen, R.id.txt_current_duration).matches("0:0[12]"));

        screen.findViewById(R.id.image_fav).performClick();
        assertTrue(SharedPreferencesUtil1.getVideoData(app).contains(song(AMBER).getPath()));
        screen.findViewById(R.id.image_fav).performClick();
        assertFalse(SharedPreferencesUtil1.getVideoData(app).contains(song(AMBER).getPath()));

        SeekBar seek = screen.findViewById(R.id.seekbar_song_duration);
        seek.setProgress(60);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        idle();
        assertEquals(3000, MusicPlayerService.mMediaPlayer.getCurrentPosition(), 100);

        AudioManager audio = app.getSystemService(AudioManager.class);
        ((SeekBar) screen.findViewById(R.id.seekbar_volume)).setProgress(3);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        ((SeekBar) screen.findViewById(R.id.seekbar_volume)).setProgress(0);
        assertEquals(R.drawable.mute, shadowOf(((ImageView) screen.findViewById(R.id.image_volume)).getDrawable()).getCreatedFromResId());

        ImageView repeat = screen.findViewById(R.id.image_repeat);
        int[] icons = {R.drawable.shuffle, R.drawable.repeat, R.drawable.all};
        boolean[][] modes = {{true, false, false}, {false, true, false}, {false, false, true}};
        for (int i = 0; i < 3; i++) {
            repeat.performClick();
            assertEquals(icons[i], shadowOf(repeat.getDrawable()).getCreatedFromResId());
            assertEquals(modes[i][0], Constant.shuffle);
            assertEquals(modes[i][1], Constant.repeate);
            assertEquals(modes[i][2], Constant.playall);
        }

        ViewPager pager = screen.findViewById(R.id.play_song_viepager);
        assertEquals(2, pager.getAdapter().getCount());
        fragment(screen, AllPlayingSongFragment.class);
        fragment(screen, VisualizerFragment.class);
    }

    @Test
    public void queuePagePlaysATappedSongAndVisualizerPageFollowsThePlayer() {
        PlaySongActivity screen = nowPlaying();
        RecyclerView queue = fragment(screen, AllPlayingSongFragment.class).getView().findViewById(R.id.all_song_recyclerview);
        assertEquals(Arrays.asList(AMBER, BLUE, COLD), column(queue, R.id.txt_song_name));
        row(queue, 2).performClick();
        pass(500);
        assertEquals(COLD, current());
        assertTrue(player().isPlaying());
        assertEquals(COLD, text(screen, R.id.txt_song_name));

        VisualizerFragment page = fragment(screen, VisualizerFragment.class);
        Visualizer bars = ReflectionHelpers.getField(page.getView().findViewById(R.id.circle_visualizer), "mVisualizer");
        assertTrue(bars.getEnabled());
        ImageView art = page.getView().findViewById(R.id.circle_imageview);
        assertEquals(R.drawable.disk_player, shadowOf(art.getDrawable()).getCreatedFromResId());

        page.getView().findViewById(R.id.create_playlist).performClick();
        pick(screen, "Create new Playlist");
        page.getView().findViewById(R.id.menu_image).performClick();
        assertEquals(android.view.View.GONE, sheet(screen).findViewById(R.id.add_to_playlist).getVisibility());
        assertEquals(android.view.View.VISIBLE, sheet(screen).findViewById(R.id.song_detail).getVisibility());
    }
}
