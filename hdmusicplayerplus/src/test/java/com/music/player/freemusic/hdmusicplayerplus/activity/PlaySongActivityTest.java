package com.music.player.freemusic.hdmusicplayerplus.activity;

import android.content.Context;
import android.media.AudioManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.SeekBar;

import com.music.player.freemusic.hdmusicplayerplus.*;
import com.music.player.freemusic.hdmusicplayerplus.fragment.*;
import com.music.player.freemusic.hdmusicplayerplus.service.MusicPlayerService;
import com.music.player.freemusic.hdmusicplayerplus.util.*;
import com.music.player.freemusic.hdmusicplayerplus.view.ViewPagerIndicator;

import org.junit.Test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PlaySongActivityTest extends PlayerTestBase {

    @Test
    public void nowPlayingShowsTheSongSeeksSetsTheVolumeCyclesTheModesKeepsTheFavouriteAndPages() throws Exception {
        PlaySongActivity player = nowPlaying();
        assertEquals("Amber Sky | Anna Lee | 0:05", text(player, R.id.txt_song_name) + " | " + text(player, R.id.txt_artist_name)
                + " | " + text(player, R.id.txt_total_duration));
        idleFor(2000);
        SeekBar position = player.findViewById(R.id.seekbar_song_duration);
        assertEquals("0:02", text(player, R.id.txt_current_duration));
        assertEquals(40, position.getProgress());
        position.setProgress(80);
        shadowOf(position).getOnSeekBarChangeListener().onStopTrackingTouch(position);
        idle();
        assertTrue(MusicPlayerService.mMediaPlayer.getCurrentPosition() >= 4000);

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        SeekBar volume = player.findViewById(R.id.seekbar_volume);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volume.getMax());
        volume.setProgress(3);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(player.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null));
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        volume.setProgress(1);
        player.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, null);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.mute, icon(player, R.id.image_volume));

        click(player.findViewById(R.id.image_repeat));
        assertTrue(Constant.shuffle && !Constant.repeate);
        click(player.findViewById(R.id.image_repeat));
        assertTrue(!Constant.shuffle && Constant.repeate);
        click(player.findViewById(R.id.image_repeat));
        assertTrue(!Constant.shuffle && !Constant.repeate && Constant.playall);
        assertEquals(R.drawable.all, icon(player, R.id.image_repeat));

        click(player.findViewById(R.id.image_fav));
        assertTrue(SharedPreferencesUtil1.getVideoData(app).contains("Amber Sky"));
        assertEquals(R.drawable.favorite_fill, icon(player, R.id.image_fav));
        click(player.findViewById(R.id.image_fav));
        assertFalse(SharedPreferencesUtil1.getVideoData(app).contains("Amber Sky"));
        click(player.findViewById(R.id.image_fav));
        click(player.findViewById(R.id.image_next));
        assertEquals(R.drawable.favorite, icon(player, R.id.image_fav));
        click(player.findViewById(R.id.image_fav));
        assertTrue(SharedPreferencesUtil1.getVideoData(app).contains(text(player, R.id.txt_song_name)));
        assertEquals(R.drawable.favorite_fill, icon(player, R.id.image_fav));

        ViewPager pages = player.findViewById(R.id.play_song_viepager);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
        assertEquals(1, ((ViewPagerIndicator) player.findViewById(R.id.indicator_default)).getCurrentPosition());
        page(player, AllPlayingSongFragment.class);
        page(player, VisualizerFragment.class);
    }
}
