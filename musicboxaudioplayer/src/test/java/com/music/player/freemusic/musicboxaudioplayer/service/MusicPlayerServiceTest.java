package com.music.player.freemusic.musicboxaudioplayer.service;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v4.media.session.MediaSessionCompat;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.music.player.freemusic.musicboxaudioplayer.PlayerTestBase;
import com.music.player.freemusic.musicboxaudioplayer.R;
import com.music.player.freemusic.musicboxaudioplayer.activity.MainActivity;
import com.music.player.freemusic.musicboxaudioplayer.util.Constant;
import com.music.player.freemusic.stubs.Device;
import com.music.player.freemusic.stubs.Songs;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MusicPlayerServiceTest extends PlayerTestBase {

    private void play(int position) {
        Constant.positionInAlbum = position;
        service.playSong(Constant.mListSongPlaylist.get(position).getPath(),
                Constant.mListSongPlaylist.get(position).getTitle(), Constant.mListSongPlaylist.get(position).getArtist());
        idle();
    }

    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        idle();
    }

    @Test
    public void playsSkipsAndAdvancesAndAnswersTheNotification() throws Exception {
        Songs.writeUnplayable(music, "Broken");
        Device.rescan();
        MainActivity home = startWithPlayer(MainActivity.class);
        TextView card = home.findViewById(R.id.txt_song_name);
        Constant.isPlayingFirst = true;

        play(0);
        assertEquals("Anna Lee - Amber Sky.wav", playing());
        assertTrue(MusicPlayerService.mMediaPlayer.isPlaying());
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        service.clickNextMusic();
        idle();
        assertEquals("Anna Lee - Blue Morning.wav", playing());
        assertEquals("Blue Morning", card.getText().toString());
        Constant.repeate = true;
        service.clickNextMusic();
        idle();
        assertEquals("Anna Lee - Blue Morning.wav", playing());
        assertFalse(Constant.repeate);
        service.clickPreMusic();
        idle();
        assertEquals("Anna Lee - Amber Sky.wav", playing());
        service.clickPreMusic();
        idle();
        assertEquals("The Stones - Cold River.wav", playing());

        play(2);
        assertEquals("mp3 not found", ShadowToast.getTextOfLatestToast());
        assertEquals("The Stones - Cold River.wav", playing());
        assertEquals(3, Constant.positionInAlbum);
        idleFor(3000);
        assertEquals("completion wraps to the first song", "Anna Lee - Amber Sky.wav", playing());

        broadcast("volume_booster_play");
        assertFalse(MusicPlayerService.mMediaPlayer.isPlaying());
        broadcast("volume_booster_play");
        assertTrue(MusicPlayerService.mMediaPlayer.isPlaying());
        broadcast("volume_booster_next");
        assertEquals("Anna Lee - Blue Morning.wav", playing());
        broadcast("volume_booster_pre");
        assertEquals("Anna Lee - Amber Sky.wav", playing());
        broadcast("volum_booster_close_noti");
        idleFor(1100);
        assertFalse(MusicPlayerService.mMediaPlayer.isPlaying());
        assertTrue(shadowOf(service).isForegroundStopped());

        Constant.shuffle = true;
        Constant.repeate = true;
        service.clickNextMusic();
        idle();
        assertTrue("shuffle goes before repeat", Constant.repeate);
    }

    @Test
    public void callsHeadsetMediaButtonsAndAudioFocusPauseAndResume() throws Exception {
        startWithPlayer(MainActivity.class);
        Constant.isPlayingFirst = true;
        play(0);
        MediaPlayer player = MusicPlayerService.mMediaPlayer;

        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        idle();
        assertFalse(player.isPlaying());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, "");
        idle();
        assertTrue(player.isPlaying());

        app.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        app.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        idle();
        assertFalse(player.isPlaying());

        // Robolectric's MediaSession passes no media button on to the callback: the test does.
        Field field = MusicPlayerService.class.getDeclaredField("mMediaSessionCallback");
        field.setAccessible(true);
        MediaSessionCompat.Callback session = (MediaSessionCompat.Callback) field.get(service);
        session.onPlay();
        idle();
        assertTrue(player.isPlaying());
        session.onPause();
        idle();
        assertFalse(player.isPlaying());

        session.onPlay();
        idle();
        AudioManager.OnAudioFocusChangeListener focus =
                shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        idle();
        assertFalse(player.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        idleFor(1000);
        assertTrue(player.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        assertEquals(0.3f, shadowOf(player).getLeftVolume(), 0.001f);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(player.isPlaying());
        assertEquals(1f, shadowOf(player).getLeftVolume(), 0.001f);
    }
}
