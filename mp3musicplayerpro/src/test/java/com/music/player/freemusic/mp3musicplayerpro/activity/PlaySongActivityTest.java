package com.music.player.freemusic.mp3musicplayerpro.activity;

import android.content.Context;
import android.media.AudioManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import com.music.player.freemusic.mp3musicplayerpro.PlayerTestBase;
import com.music.player.freemusic.mp3musicplayerpro.R;
import com.music.player.freemusic.mp3musicplayerpro.fragment.AllPlayingSongFragment;
import com.music.player.freemusic.mp3musicplayerpro.fragment.VisualizerFragment;
import com.music.player.freemusic.mp3musicplayerpro.service.MusicPlayerService;
import com.music.player.freemusic.mp3musicplayerpro.util.Constant;
import com.music.player.freemusic.mp3musicplayerpro.util.SharedPreferencesUtil1;
import com.music.player.freemusic.mp3musicplayerpro.visualizer.CircleBarVisualizer;

import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlaySongActivityTest extends PlayerTestBase {

    /** The home card's first tap plays Amber Sky; the card then opens the now-playing screen. */
    private PlaySongActivity playing(MainActivity home) throws Exception {
        tap(home.findViewById(R.id.image_play));
        click(home.findViewById(R.id.top_layout));
        return startNext(home);
    }

    @Test
    public void showsTheSongSeeksSetsTheVolumeCyclesTheModesAndKeepsTheHeart() throws Exception {
        PlaySongActivity player = playing(startWithPlayer(MainActivity.class));
        View screen = player.findViewById(android.R.id.content);
        assertEquals("Amber Sky", text(screen, R.id.txt_song_name));
        assertEquals("Anna Lee", text(screen, R.id.txt_artist_name));
        assertEquals("0:50", text(screen, R.id.txt_total_duration));
        SeekBar seek = player.findViewById(R.id.seekbar_song_duration);
        seek.setProgress(50);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        idle();
        assertEquals(25000, MusicPlayerService.mMediaPlayer.getCurrentPosition());
        idleFor(150);
        assertEquals("0:25", text(screen, R.id.txt_current_duration));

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
        assertTrue(Constant.repeate);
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

        ViewPager pager = player.findViewById(R.id.play_song_viepager);
        assertEquals(2, pager.getAdapter().getCount());
        assertNotNull(page(player, AllPlayingSongFragment.class));
        assertNotNull(page(player, VisualizerFragment.class));
    }

    @Test
    public void queuePagePlaysATapAndTheVisualizerPageFollowsThePlayer() throws Exception {
        PlaySongActivity player = playing(startWithPlayer(MainActivity.class));

        View visualizer = page(player, VisualizerFragment.class).getView();
        Field capture = CircleBarVisualizer.class.getDeclaredField("mVisualizer");
        capture.setAccessible(true);
        assertNotNull(capture.get(visualizer.findViewById(R.id.circle_visualizer)));
        assertEquals(R.drawable.disk_player, icon(visualizer.findViewById(R.id.circle_imageview)));
        click(visualizer.findViewById(R.id.create_playlist));
        pickPlaylist(player, "Create new Playlist");
        click(visualizer.findViewById(R.id.menu_image));
        assertEquals(View.GONE, sheet(player).findViewById(R.id.add_to_playlist).getVisibility());
        assertEquals(View.VISIBLE, sheet(player).findViewById(R.id.song_detail).getVisibility());

        RecyclerView queue = list(page(player, AllPlayingSongFragment.class).getView());
        assertEquals(3, queue.getAdapter().getItemCount());
        clickRow(queue, 2);
        assertEquals("The Stones - Cold River.wav", playing());
        assertEquals("Cold River", text(player.findViewById(android.R.id.content), R.id.txt_song_name));
        assertFalse(Constant.mListSongPlaylist.isEmpty());
    }

    @Test
    public void deletingAnEarlierSongOfTheQueueKeepsThePlayingOneAndATapOnItsOldRowPlaysTheNext() throws Exception {
        PlaySongActivity player = playing(startWithPlayer(MainActivity.class));
        AllPlayingSongFragment queuePage = page(player, AllPlayingSongFragment.class);
        RecyclerView queue = list(queuePage.getView());
        clickRow(queue, 1);
        assertEquals("Anna Lee - Blue Morning.wav", playing());

        click(row(queue, 0).findViewById(R.id.menu_image));
        click(sheet(player).findViewById(R.id.delete_song_file));
        click(sheet(player).findViewById(R.id.btn_delete));
        assertEquals(2, Constant.mListSongPlaylist.size());
        assertEquals("Blue Morning", Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle());

        clickRow(list(queuePage.getView()), 1);
        assertEquals("The Stones - Cold River.wav", playing());
    }
}
