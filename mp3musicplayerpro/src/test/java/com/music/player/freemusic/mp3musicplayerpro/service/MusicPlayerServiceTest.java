package com.music.player.freemusic.mp3musicplayerpro.service;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.support.v4.media.session.MediaSessionCompat;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.music.player.freemusic.mp3musicplayerpro.PlayerTestBase;
import com.music.player.freemusic.mp3musicplayerpro.R;
import com.music.player.freemusic.mp3musicplayerpro.activity.MainActivity;
import com.music.player.freemusic.mp3musicplayerpro.util.Constant;
import com.music.player.freemusic.stubs.Device;
import com.music.player.freemusic.stubs.Songs;

import org.junit.Test;

import java.lang.reflect.Field;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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

        play(1);
        idleFor(40100);
        assertEquals("Broken.mp3 - not played", "mp3 not found", ShadowToast.getTextOfLatestToast());
        assertEquals("The Stones - Cold River.wav", playing());
        assertEquals(3, Constant.positionInAlbum);

        broadcast("volume_booster_play");
        assertFalse(MusicPlayerService.mMediaPlayer.isPlaying());
        broadcast("volume_booster_play");
        assertTrue(MusicPlayerService.mMediaPlayer.isPlaying());
        broadcast("volume_booster_next");
        assertEquals("Anna Lee - Amber Sky.wav", playing());
        broadcast("volume_booster_pre");
        assertEquals("The Stones - Cold River.wav", playing());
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
    public void callsTheHeadsetTheAudioFocusAndTheMediaButtonsActAsTheServiceSays() throws Exception {
        startWithPlayer(MainActivity.class);
        Constant.isPlayingFirst = true;
        play(0);
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        idle();
        assertFalse(MusicPlayerService.mMediaPlayer.isPlaying());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        idle();
        assertTrue(MusicPlayerService.mMediaPlayer.isPlaying());

        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        idle();
        assertFalse(MusicPlayerService.mMediaPlayer.isPlaying());
        idleFor(1100);
        service.clickPlayMusic();
        idle();
        assertTrue(MusicPlayerService.mMediaPlayer.isPlaying());

        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        idle();
        assertFalse(MusicPlayerService.mMediaPlayer.isPlaying());
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        idleFor(1100);
        assertTrue(MusicPlayerService.mMediaPlayer.isPlaying());

        // Robolectric's media controller does not reach the session, so its callback is called
        // as the system calls it for a media button.
        Field session = MusicPlayerService.class.getDeclaredField("mMediaSessionCallback");
        session.setAccessible(true);
        MediaSessionCompat.Callback buttons = (MediaSessionCompat.Callback) session.get(service);
        buttons.onSkipToNext();
        idle();
        assertEquals("Anna Lee - Blue Morning.wav", playing());
        buttons.onSkipToPrevious();
        idle();
        assertEquals("Anna Lee - Amber Sky.wav", playing());
    }
}
