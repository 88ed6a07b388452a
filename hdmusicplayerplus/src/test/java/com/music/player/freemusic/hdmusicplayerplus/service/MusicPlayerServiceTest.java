package com.music.player.freemusic.hdmusicplayerplus.service;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.support.v4.media.session.MediaSessionCompat;
import android.telephony.TelephonyManager;

import com.music.player.freemusic.hdmusicplayerplus.*;
import com.music.player.freemusic.hdmusicplayerplus.activity.MainActivity;
import com.music.player.freemusic.hdmusicplayerplus.util.Constant;
import com.music.player.freemusic.stubs.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MusicPlayerServiceTest extends PlayerTestBase {

    private void play(int position) {
        Constant.positionInAlbum = position;
        service.playSong(Constant.mListSongPlaylist.get(position).getPath(), "title", "artist");
        idle();
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        idle();
    }

    @Test
    public void playsSkipsAndAdvancesAndAnswersTheNotification() throws Exception {
        Songs.writeUnplayable(music, "Broken");
        Device.rescan();
        MainActivity home = startWithPlayer(MainActivity.class);
        Constant.isPlayingFirst = true;
        play(0);
        assertEquals("Anna Lee - Amber Sky.wav", playing());
        assertTrue(isPlaying());
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        service.clickNextMusic();
        idle();
        assertEquals("Anna Lee - Blue Morning.wav", playing());
        assertEquals("the open screens hear of it", "Blue Morning", text(home, R.id.txt_song_name));
        Constant.repeate = true;
        service.clickNextMusic();
        idle();
        assertEquals("Anna Lee - Blue Morning.wav", playing());
        assertFalse(Constant.repeate);
        service.clickPreMusic();
        idle();
        assertEquals("Anna Lee - Amber Sky.wav", playing());

        play(1);
        idleFor(4100);
        assertEquals("Broken.mp3, after Blue Morning", "mp3 not found", ShadowToast.getTextOfLatestToast());
        assertEquals("The Stones - Cold River.wav", playing());

        broadcast(new Intent("volume_booster_play"));
        assertFalse(isPlaying());
        broadcast(new Intent("volume_booster_play"));
        assertTrue(isPlaying());
        broadcast(new Intent("volume_booster_next"));
        assertEquals("Anna Lee - Amber Sky.wav", playing());
        broadcast(new Intent("volume_booster_pre"));
        assertEquals("The Stones - Cold River.wav", playing());
        broadcast(new Intent("volum_booster_close_noti"));
        idleFor(1100);
        assertFalse(isPlaying());
        assertTrue(shadowOf(service).isForegroundStopped());

        Constant.shuffle = true;
        Constant.repeate = true;
        service.clickNextMusic();
        idle();
        assertTrue("shuffle goes before repeat", Constant.repeate);
    }

    @Test
    public void callsHeadsetMediaButtonsAndAudioFocusActOnPlayback() throws Exception {
        startWithPlayer(MainActivity.class);
        play(0);
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        idle();
        assertFalse(isPlaying());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        idle();
        assertTrue(isPlaying());

        broadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        assertTrue(isPlaying());
        broadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        assertFalse("unplugging pauses", isPlaying());

        // Robolectric's media controllers do not reach the session: its callback is called as the system would
        MediaSessionCompat.Callback buttons = ReflectionHelpers.getField(service, "mMediaSessionCallback");
        buttons.onPlay();
        idle();
        assertTrue(isPlaying());
        buttons.onPause();
        idle();
        assertFalse(isPlaying());
        buttons.onSkipToNext();
        idle();
        assertEquals("Anna Lee - Blue Morning.wav", playing());
        buttons.onSkipToPrevious();
        idle();
        assertEquals("Anna Lee - Amber Sky.wav", playing());

        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        idle();
        assertFalse(isPlaying());
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        idleFor(1100);
        assertTrue("back a second after a transient loss", isPlaying());
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        assertEquals(0.3f, shadowOf(MusicPlayerService.mMediaPlayer).getLeftVolume(), 0.001f);
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(1f, shadowOf(MusicPlayerService.mMediaPlayer).getLeftVolume(), 0.001f);
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        idle();
        assertFalse(isPlaying());
    }
}
