package com.music.player.freemusic.musicboxaudioplayer.activity;

import android.content.Context;
import android.media.AudioManager;
import android.media.audiofx.Visualizer;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import com.music.player.freemusic.musicboxaudioplayer.PlayerTestBase;
import com.music.player.freemusic.musicboxaudioplayer.R;
import com.music.player.freemusic.musicboxaudioplayer.fragment.AllPlayingSongFragment;
import com.music.player.freemusic.musicboxaudioplayer.fragment.VisualizerFragment;
import com.music.player.freemusic.musicboxaudioplayer.service.MusicPlayerService;
import com.music.player.freemusic.musicboxaudioplayer.util.Constant;
import com.music.player.freemusic.musicboxaudioplayer.util.SharedPreferencesUtil1;
import com.music.player.freemusic.musicboxaudioplayer.visualizer.CircleBarVisualizer;

import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlaySongActivityTest extends PlayerTestBase {

    /** The home card's first tap plays Amber Sky (5 s); the card then opens the now-playing screen. */
    private PlaySongActivity nowPlaying() throws Exception {
        MainActivity home = startWithPlayer(MainActivity.class);
        debounce();
        click(home.findViewById(R.id.image_play));
        click(home.findViewById(R.id.top_layout));
        return startNext(home);
    }

    @Test
    public void showsTheSongAndTimesSeeksSetsTheVolumeCyclesTheModesAndTogglesTheHeart() throws Exception {
        PlaySongActivity player = nowPlaying();
        assertEquals("Amber Sky", text(player, R.id.txt_song_name));
        assertEquals("Anna Lee", text(player, R.id.txt_artist_name));
        assertEquals("0:05", text(player, R.id.txt_total_duration));
        SeekBar seek = player.findViewById(R.id.seekbar_song_duration);
        seek.setProgress(60);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        idle();
        assertEquals("0:03", text(player, R.id.txt_current_duration));
        assertEquals(3100, MusicPlayerService.mMediaPlayer.getCurrentPosition(), 100);

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        SeekBar volume = player.findViewById(R.id.seekbar_volume);
        volume.setProgress(3);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        player.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        volume.setProgress(0);
        assertEquals(R.drawable.mute, icon(player.findViewById(R.id.image_volume)));

        View repeat = player.findViewById(R.id.image_repeat);
        click(repeat);
        assertTrue(Constant.shuffle);
        assertEquals(R.drawable.shuffle, icon(repeat));
        click(repeat);
        assertTrue(Constant.repeate && !Constant.shuffle);
        assertEquals(R.drawable.repeat, icon(repeat));
        click(repeat);
        assertTrue(Constant.playall && !Constant.shuffle && !Constant.repeate);
        assertEquals(R.drawable.all, icon(repeat));

        View heart = player.findViewById(R.id.image_fav);
        click(heart);
        assertTrue(SharedPreferencesUtil1.getVideoData(app).contains("Amber Sky"));
        assertEquals(R.drawable.favorite_fill, icon(heart));
        click(heart);
        assertEquals("[]", SharedPreferencesUtil1.getVideoData(app));
        click(heart);
        click(player.findViewById(R.id.image_next));
        assertEquals(R.drawable.favorite, icon(heart));
        click(heart);
        assertTrue(SharedPreferencesUtil1.getVideoData(app).contains("Blue Morning"));
        assertEquals(R.drawable.favorite_fill, icon(heart));
    }

    @Test
    public void queuePagePlaysATapAndTheVisualizerPageFollowsThePlayerWithItsButtons() throws Exception {
        PlaySongActivity player = nowPlaying();

        View visualizer = page(player, VisualizerFragment.class);
        Field capture = CircleBarVisualizer.class.getDeclaredField("mVisualizer");
        capture.setAccessible(true);
        assertTrue("set on the player's audio session", ((Visualizer) capture.get(visualizer.findViewById(R.id.circle_visualizer))).getEnabled());
        assertEquals(R.drawable.disk_player, icon(visualizer.findViewById(R.id.circle_imageview)));
        click(visualizer.findViewById(R.id.create_playlist));
        assertNotNull(sheet(player).findViewById(R.id.lyt_playlist));
        click(visualizer.findViewById(R.id.menu_image));
        assertEquals(View.GONE, sheet(player).findViewById(R.id.add_to_playlist).getVisibility());
        assertEquals(View.VISIBLE, sheet(player).findViewById(R.id.song_detail).getVisibility());

        RecyclerView queue = page(player, AllPlayingSongFragment.class).findViewById(R.id.all_song_recyclerview);
        assertEquals(3, queue.getAdapter().getItemCount());
        clickRow(queue, 2);
        assertEquals("The Stones - Cold River.wav", playing());
        assertEquals("Cold River", text(player, R.id.txt_song_name));
    }

    @Test
    public void queueTapOnTheRowStartedBeforePlaysItOnceThePlayerMovedOn() throws Exception {
        PlaySongActivity player = nowPlaying();
        RecyclerView queue = page(player, AllPlayingSongFragment.class).findViewById(R.id.all_song_recyclerview);
        clickRow(queue, 2);
        click(player.findViewById(R.id.image_next));
        assertEquals("Anna Lee - Amber Sky.wav", playing());
        clickRow(queue, 2);
        assertEquals("The Stones - Cold River.wav", playing());
    }

    @Test
    public void deletingAQueueRowAboveThePlayingSongKeepsPreviousOnTheSongBefore() throws Exception {
        PlaySongActivity player = nowPlaying();
        RecyclerView queue = page(player, AllPlayingSongFragment.class).findViewById(R.id.all_song_recyclerview);
        clickRow(queue, 2);
        click(queue.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.menu_image));
        click(sheet(player).findViewById(R.id.delete_song_file));
        click(sheet(player).findViewById(R.id.btn_delete));
        assertEquals(2, queue.getAdapter().getItemCount());
        click(player.findViewById(R.id.image_pre));
        assertEquals("Anna Lee - Blue Morning.wav", playing());
    }
}
