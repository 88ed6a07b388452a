package com.music.player.freemusic.onlineofflinemusic.activity;

import android.content.Context;
import android.media.AudioManager;
import android.media.audiofx.Visualizer;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.music.player.freemusic.onlineofflinemusic.PlayerTestBase;
import com.music.player.freemusic.onlineofflinemusic.R;
import com.music.player.freemusic.onlineofflinemusic.fragment.AllPlayingSongFragment;
import com.music.player.freemusic.onlineofflinemusic.fragment.VisualizerFragment;
import com.music.player.freemusic.onlineofflinemusic.service.MusicPlayerService;
import com.music.player.freemusic.onlineofflinemusic.util.Constant;
import com.music.player.freemusic.onlineofflinemusic.util.SharedPreferencesUtil1;
import com.music.player.freemusic.onlineofflinemusic.visualizer.CircleBarVisualizer;

import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5 and 6: the now-playing screen, opened from the home card while its song plays. */
public class PlaySongActivityTest extends PlayerTestBase {

    private PlaySongActivity open() throws Exception {
        MainActivity home = launch();
        tapLater(home.findViewById(R.id.image_play));
        pass(1500);
        tap(home.findViewById(R.id.top_layout));
        return next(PlaySongActivity.class);
    }

    private static int icon(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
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
        assertEquals(R.drawable.mute, icon(screen.findViewById(R.id.image_volume)));
    }

    @Test
    public void repeatButtonCyclesShuffleRepeatAndAllAndTheHeartTogglesTheFavourite() throws Exception {
        PlaySongActivity screen = open();
        View repeat = screen.findViewById(R.id.image_repeat);

        tap(repeat);
        assertTrue(Constant.shuffle);
        assertEquals(R.drawable.shuffle, icon(repeat));
        tap(repeat);
        assertTrue(Constant.repeate && !Constant.shuffle);
        assertEquals(R.drawable.repeat, icon(repeat));
        tap(repeat);
        assertTrue(Constant.playall && !Constant.repeate && !Constant.shuffle);
        assertEquals(R.drawable.all, icon(repeat));

        tap(screen.findViewById(R.id.image_fav));
        assertTrue(SharedPreferencesUtil1.getVideoData(app).contains(amber.getName()));
        assertEquals(R.drawable.favorite_fill, icon(screen.findViewById(R.id.image_fav)));
        tap(screen.findViewById(R.id.image_fav));
        assertFalse(SharedPreferencesUtil1.getVideoData(app).contains(amber.getName()));
    }

    @Test
    public void repeatButtonStepsOnFromTheModeAlreadySet() throws Exception {
        Constant.shuffle = true;
        View repeat = open().findViewById(R.id.image_repeat);

        tap(repeat);
        assertTrue(Constant.repeate && !Constant.shuffle);
        assertEquals(R.drawable.repeat, icon(repeat));
    }

    @Test
    public void deletingAnEarlierQueueRowKeepsTheCurrentSongAndTheOtherRowsPlay() throws Exception {
        PlaySongActivity screen = open();
        RecyclerView queue = list(screen, AllPlayingSongFragment.class);
        tap(row(queue, 1));
        assertPlaying(blue);

        tap(row(queue, 0).findViewById(R.id.menu_image));
        tap(sheet(screen).findViewById(R.id.delete_song_file));
        tap(sheet(screen).findViewById(R.id.btn_delete));
        assertEquals("Blue Morning", Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle());
        tap(row(queue, 1));
        assertPlaying(cold);
    }

    @Test
    public void pagerShowsTheQueueWhoseRowsPlayAndTheVisualizer() throws Exception {
        PlaySongActivity screen = open();
        ViewPager pager = screen.findViewById(R.id.play_song_viepager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        RecyclerView queue = list(screen, AllPlayingSongFragment.class);
        assertEquals(3, queue.getAdapter().getItemCount());
        tap(row(queue, 2));
        assertPlaying(cold);
        pass(1500);
        assertEquals("Cold River", text(screen, R.id.txt_song_name));
    }

    @Test
    public void visualizerFollowsThePlayerShowsTheArtAndOpensItsSheets() throws Exception {
        PlaySongActivity screen = open();
        View page = page(screen, VisualizerFragment.class).getView();

        Field capture = CircleBarVisualizer.class.getDeclaredField("mVisualizer");
        capture.setAccessible(true);
        assertTrue(((Visualizer) capture.get(page.findViewById(R.id.circle_visualizer))).getEnabled());
        assertEquals(R.drawable.disk_player, icon(page.findViewById(R.id.circle_imageview)));

        tap(page.findViewById(R.id.create_playlist));
        assertTrue(sheet(screen).findViewById(R.id.lyt_playlist).isShown());
        tap(page.findViewById(R.id.menu_image));
        assertTrue(sheet(screen).findViewById(R.id.song_detail).isShown());
    }
}
