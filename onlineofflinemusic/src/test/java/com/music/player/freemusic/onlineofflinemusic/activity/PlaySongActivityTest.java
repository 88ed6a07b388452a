package com.music.player.freemusic.onlineofflinemusic.activity;

import android.content.Context;
import android.media.AudioManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.music.player.freemusic.onlineofflinemusic.AppTest;
import com.music.player.freemusic.onlineofflinemusic.R;
import com.music.player.freemusic.onlineofflinemusic.fragment.AllPlayingSongFragment;
import com.music.player.freemusic.onlineofflinemusic.fragment.VisualizerFragment;
import com.music.player.freemusic.onlineofflinemusic.service.MusicPlayerService;
import com.music.player.freemusic.onlineofflinemusic.util.Constant;
import com.music.player.freemusic.onlineofflinemusic.util.SharedPreferencesUtil1;
import com.music.player.freemusic.onlineofflinemusic.visualizer.CircleBarVisualizer;

import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5 and 6: the now-playing screen, opened from the home screen's card while a song plays. */
public class PlaySongActivityTest extends AppTest {

    private PlaySongActivity open() throws Exception {
        MainActivity home = launch();
        tapLater(home.findViewById(R.id.image_play));
        pass(1500);
        tap(home.findViewById(R.id.top_layout));
        return next(PlaySongActivity.class);
    }

    private static String text(PlaySongActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static int icon(PlaySongActivity screen, int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static Fragment page(PlaySongActivity screen, Class<? extends Fragment> kind) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) return f;
        }
        throw new AssertionError("no page " + kind.getSimpleName());
    }

    @Test
    public void showsTheSongItsTimesAndSeeks() throws Exception {
        PlaySongActivity screen = open();
        pass(1000);

        assertEquals("Amber Sky", text(screen, R.id.txt_song_name));
        assertEquals("Anna Lee", text(screen, R.id.txt_artist_name));
        assertEquals("0:50", text(screen, R.id.txt_total_duration));
        String elapsed = text(screen, R.id.txt_current_duration);
        assertTrue(elapsed, elapsed.matches("0:\\d\\d") && !elapsed.equals("0:00"));

        SeekBar seek = screen.findViewById(R.id.seekbar_song_duration);
        seek.setProgress(60);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        idle();
        assertEquals(30000, MusicPlayerService.mMediaPlayer.getCurrentPosition(), 100);
    }

    @Test
    public void volumeBarAndKeysSetTheMusicVolume() throws Exception {
        PlaySongActivity screen = open();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        SeekBar volume = screen.findViewById(R.id.seekbar_volume);

        volume.setProgress(3);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        volume.setProgress(0);
        assertEquals(R.drawable.mute, icon(screen, R.id.image_volume));
    }

    @Test
    public void repeatButtonCyclesShuffleRepeatAndAll() throws Exception {
        PlaySongActivity screen = open();

        tap(screen.findViewById(R.id.image_repeat));
        assertTrue(Constant.shuffle);
        assertEquals(R.drawable.shuffle, icon(screen, R.id.image_repeat));
        tap(screen.findViewById(R.id.image_repeat));
        assertTrue(Constant.repeate && !Constant.shuffle);
        assertEquals(R.drawable.repeat, icon(screen, R.id.image_repeat));
        tap(screen.findViewById(R.id.image_repeat));
        assertTrue(Constant.playall && !Constant.repeate && !Constant.shuffle);
        assertEquals(R.drawable.all, icon(screen, R.id.image_repeat));
    }

    @Test
    public void heartAddsAndRemovesTheFavourite() throws Exception {
        PlaySongActivity screen = open();

        tap(screen.findViewById(R.id.image_fav));
        assertTrue(SharedPreferencesUtil1.getVideoData(app).contains(amber.getAbsolutePath()));
        assertEquals(R.drawable.favorite_fill, icon(screen, R.id.image_fav));
        tap(screen.findViewById(R.id.image_fav));
        assertFalse(SharedPreferencesUtil1.getVideoData(app).contains(amber.getAbsolutePath()));
    }

    @Test
    public void pagerShowsTheQueueWhoseRowsPlayAndTheVisualizer() throws Exception {
        PlaySongActivity screen = open();
        ViewPager pager = screen.findViewById(R.id.play_song_viepager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        RecyclerView queue = page(screen, AllPlayingSongFragment.class).getView().findViewById(R.id.all_song_recyclerview);
        assertEquals(3, queue.getAdapter().getItemCount());
        tap(row(queue, 2));
        assertPlaying(cold);
        pass(1500);
        assertEquals("Cold River", text(screen, R.id.txt_song_name));
    }

    @Test
    public void visualizerFollowsThePlayerAndItsButtonsOpenTheirSheets() throws Exception {
        PlaySongActivity screen = open();
        Fragment visualizer = page(screen, VisualizerFragment.class);

        CircleBarVisualizer bars = visualizer.getView().findViewById(R.id.circle_visualizer);
        Field capture = CircleBarVisualizer.class.getDeclaredField("mVisualizer");
        capture.setAccessible(true);
        assertTrue(((android.media.audiofx.Visualizer) capture.get(bars)).getEnabled());
        ImageView art = visualizer.getView().findViewById(R.id.circle_imageview);
        assertEquals(R.drawable.disk_player, shadowOf(art.getDrawable()).getCreatedFromResId());

        tap(visualizer.getView().findViewById(R.id.create_playlist));
        android.support.v4.app.DialogFragment sheet = (android.support.v4.app.DialogFragment)
                screen.getSupportFragmentManager().findFragmentByTag("BottomDialog");
        assertTrue(sheet.getView().findViewById(R.id.lyt_playlist).isShown());
        sheet.dismiss();
        idle();
        tap(visualizer.getView().findViewById(R.id.menu_image));
        sheet = (android.support.v4.app.DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("BottomDialog");
        assertTrue(sheet.getView().findViewById(R.id.song_detail).isShown());
    }
}
