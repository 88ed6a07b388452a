package com.music.player.freemusic.onlinemp3player.activity;

import android.content.Context;
import android.media.AudioManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.music.player.freemusic.onlinemp3player.PlayerTestBase;
import com.music.player.freemusic.onlinemp3player.R;
import com.music.player.freemusic.onlinemp3player.fragment.AllPlayingSongFragment;
import com.music.player.freemusic.onlinemp3player.fragment.VisualizerFragment;
import com.music.player.freemusic.onlinemp3player.service.MusicPlayerService;
import com.music.player.freemusic.onlinemp3player.util.Constant;
import com.music.player.freemusic.onlinemp3player.util.SharedPreferencesUtil1;
import com.music.player.freemusic.onlinemp3player.visualizer.CircleBarVisualizer;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlaySongActivityTest extends PlayerTestBase {

    private static String text(PlaySongActivity player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    /** The home card's song (Amber Sky, the first A to Z) playing, and the now-playing screen opened from the card. */
    private PlaySongActivity nowPlaying() throws Exception {
        MainActivity home = startWithPlayer(MainActivity.class);
        debounce();
        click(home.findViewById(R.id.image_play));
        click(home.findViewById(R.id.top_layout));
        return startNext(home);
    }

    @Test
    public void showsTheSongAndItsTimesSeeksSetsVolumeCyclesRepeatAndKeepsTheFavourite() throws Exception {
        PlaySongActivity player = nowPlaying();
        assertEquals("Amber Sky", text(player, R.id.txt_song_name));
        assertEquals("Anna Lee", text(player, R.id.txt_artist_name));
        assertEquals("0:05", text(player, R.id.txt_total_duration));
        idleFor(1000);
        assertEquals("0:01", text(player, R.id.txt_current_duration));
        SeekBar progress = player.findViewById(R.id.seekbar_song_duration);
        assertEquals(20, progress.getProgress());

        progress.setProgress(60);
        shadowOf(progress).getOnSeekBarChangeListener().onStopTrackingTouch(progress);
        idle();
        int position = MusicPlayerService.mMediaPlayer.getCurrentPosition();
        assertTrue(position + " ms", position >= 3000 && position < 3500);

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        SeekBar volume = player.findViewById(R.id.seekbar_volume);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volume.getMax());
        volume.setProgress(0);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(player.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(player.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        player.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        click(player.findViewById(R.id.image_repeat));
        assertTrue(Constant.shuffle);
        click(player.findViewById(R.id.image_repeat));
        assertTrue(Constant.repeate);
        assertFalse(Constant.shuffle);
        click(player.findViewById(R.id.image_repeat));
        assertTrue(Constant.playall);
        assertFalse(Constant.repeate);

        click(player.findViewById(R.id.image_fav));
        assertTrue(SharedPreferencesUtil1.getVideoData(app).contains("Amber Sky"));
        click(player.findViewById(R.id.image_fav));
        assertFalse(SharedPreferencesUtil1.getVideoData(app).contains("Amber Sky"));

        click(player.findViewById(R.id.image_fav));
        click(player.findViewById(R.id.image_next));
        assertEquals("Anna Lee - Blue Morning.wav", playing());
        assertEquals("Blue Morning", text(player, R.id.txt_song_name));
        click(player.findViewById(R.id.image_fav));
        assertTrue(SharedPreferencesUtil1.getVideoData(app).contains("Blue Morning"));
        assertEquals(R.drawable.favorite_fill, shadowOf(((ImageView) player.findViewById(R.id.image_fav)).getDrawable()).getCreatedFromResId());
        click(player.findViewById(R.id.image_pre));
        assertEquals("Anna Lee - Amber Sky.wav", playing());
        debounce();
        click(player.findViewById(R.id.image_play));
        assertFalse(MusicPlayerService.mMediaPlayer.isPlaying());
    }

    @Test
    public void repeatButtonCyclesOnFromTheModeAlreadySet() throws Exception {
        Constant.shuffle = true;
        Constant.playall = false;
        PlaySongActivity player = nowPlaying();
        click(player.findViewById(R.id.image_repeat));
        assertTrue(Constant.repeate);
    }

    @Test
    public void queueTapAfterDeletingAnEarlierSongPlaysTheSongNowInThatRow() throws Exception {
        PlaySongActivity player = nowPlaying();
        ViewPager pager = player.findViewById(R.id.play_song_viepager);
        pager.setCurrentItem(0);
        idle();
        RecyclerView queue = page(player, AllPlayingSongFragment.class).findViewById(R.id.all_song_recyclerview);
        clickRow(queue, 1);
        click(queue.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.menu_image));
        click(sheet(player).findViewById(R.id.delete_song_file));
        click(sheet(player).findViewById(R.id.btn_delete));
        clickRow(queue, 1);
        assertEquals("The Stones - Cold River.wav", playing());
    }

    @Test
    public void pagerShowsTheQueueWhoseTapPlaysAndTheVisualizerWithItsButtons() throws Exception {
        PlaySongActivity player = nowPlaying();
        ViewPager pager = player.findViewById(R.id.play_song_viepager);
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(0);
        idle();

        RecyclerView queue = page(player, AllPlayingSongFragment.class).findViewById(R.id.all_song_recyclerview);
        assertEquals(3, queue.getAdapter().getItemCount());
        clickRow(queue, 1);
        assertEquals("Anna Lee - Blue Morning.wav", playing());
        assertEquals("Blue Morning", text(player, R.id.txt_song_name));

        View visualizer = page(player, VisualizerFragment.class);
        CircleBarVisualizer bars = visualizer.findViewById(R.id.circle_visualizer);
        assertNotNull(ReflectionHelpers.getField(bars, "mVisualizer"));
        click(visualizer.findViewById(R.id.create_playlist));
        assertNotNull(sheet(player).findViewById(R.id.lyt_playlist));
        click(visualizer.findViewById(R.id.menu_image));
        View options = sheet(player);
        assertEquals(View.GONE, options.findViewById(R.id.add_to_playlist).getVisibility());
        assertEquals(View.VISIBLE, options.findViewById(R.id.song_detail).getVisibility());
    }
}
