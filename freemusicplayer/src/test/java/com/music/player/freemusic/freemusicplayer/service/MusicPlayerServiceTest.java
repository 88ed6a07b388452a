package com.music.player.freemusic.freemusicplayer.service;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v4.media.session.MediaSessionCompat;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.music.player.freemusic.freemusicplayer.PlayerTestBase;
import com.music.player.freemusic.freemusicplayer.R;
import com.music.player.freemusic.freemusicplayer.activity.MainActivity;
import com.music.player.freemusic.freemusicplayer.util.Constant;
import com.music.player.freemusic.stubs.Device;
import com.music.player.freemusic.stubs.Songs;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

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
        idleFor(4100);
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
    public void callsHeadsetMediaButtonsAndAudioFocusActOnPlayback() throws Exception {
        startWithPlayer(MainActivity.class);
        play(0);
        MediaPlayer player = MusicPlayerService.mMediaPlayer;
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        idle();
        assertFalse("a ringing call pauses", player.isPlaying());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        idle();
        assertTrue("the call's end resumes", player.isPlaying());

        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        idle();
        assertTrue(player.isPlaying());
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        idle();
        assertFalse("unplugging pauses", player.isPlaying());

        // Robolectric's media controllers do not reach the session: its callback is called as the system would
        MediaSessionCompat.Callback buttons = ReflectionHelpers.getField(service, "mMediaSessionCallback");
        buttons.onPlay();
        idle();
        assertTrue(player.isPlaying());
        buttons.onPause();
        idle();
        assertFalse(player.isPlaying());
        buttons.onSkipToNext();
        idle();
        assertEquals("Anna Lee - Blue Morning.wav", playing());
        buttons.onSkipToPrevious();
        idle();
        assertEquals("Anna Lee - Amber Sky.wav", playing());
        assertTrue(player.isPlaying());

        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        idle();
        assertFalse(player.isPlaying());
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        idleFor(1100);
        assertTrue("playback comes back a second after a transient loss", player.isPlaying());
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        assertEquals(0.3f, shadowOf(player).getLeftVolume(), 0.001f);
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(1f, shadowOf(player).getLeftVolume(), 0.001f);
        assertTrue(player.isPlaying());
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        idle();
        assertFalse(player.isPlaying());
    }
}
