package com.music.player.freemusic.freemusicplayer.service;

import android.content.ComponentName;
import android.content.Intent;
import android.media.AudioManager;
import android.support.v4.media.session.MediaSessionCompat;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import com.music.player.freemusic.freemusicplayer.AppTest;
import com.music.player.freemusic.freemusicplayer.R;
import com.music.player.freemusic.freemusicplayer.activity.MainActivity;
import com.music.player.freemusic.freemusicplayer.util.Constant;
import com.music.player.freemusic.stubs.Device;
import com.music.player.freemusic.stubs.Songs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4, 12 and 13: the player service the home screen starts, and the service that restarts. */
public class PlayerServiceTest extends AppTest {

    private MainActivity playFromHome() {
        MainActivity home = home();
        tap(home.findViewById(R.id.image_play));
        pass(1500);
        assertTrue(player().isPlaying());
        return home;
    }

    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        pass(1500);
    }

    @Test
    public void playerPlaysSkipsAdvancesAndFollowsItsNotification() throws Exception {
        Songs.writeUnplayable(new File(songs, "Roads"), "Broken Tape");
        Device.rescan();
        MainActivity home = playFromHome();
        assertEquals(AMBER, current());
        assertEquals(R.drawable.ic_notifi_pause,
                shadowOf(((ImageView) home.findViewById(R.id.image_play)).getDrawable()).getCreatedFromResId());
        assertNotNull(shadowOf(player()).getLastForegroundNotification());

        broadcast("volume_booster_next");
        assertEquals(BLUE, current());
        broadcast("volume_booster_next");
        assertEquals("mp3 not found", toast());
        assertEquals(COLD, current());
        assertTrue(player().isPlaying());
        pass(3000);
        assertEquals(AMBER, current());
        assertTrue(player().isPlaying());
        broadcast("volume_booster_pre");
        assertEquals(COLD, current());
        Constant.repeate = true;
        broadcast("volume_booster_pre");
        assertEquals(COLD, current());
        assertFalse(Constant.repeate);
        Constant.shuffle = true;
        broadcast("volume_booster_pre");
        assertTrue(player().isPlaying());

        broadcast("volume_booster_play");
        assertFalse(player().isPlaying());
        assertEquals(R.drawable.ic_notifi_play,
                shadowOf(((ImageView) home.findViewById(R.id.image_play)).getDrawable()).getCreatedFromResId());
        broadcast("volume_booster_play");
        assertTrue(player().isPlaying());
        broadcast("volum_booster_close_noti");
        assertFalse(player().isPlaying());
        assertTrue(shadowOf(player()).isForegroundStopped());
    }

    @Test
    public void playerPausesForCallsAndUnpluggingAndFollowsFocusAndMediaButtons() {
        playFromHome();
        TelephonyManager phone = app.getSystemService(TelephonyManager.class);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        pass(500);
        assertFalse(player().isPlaying());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        pass(500);
        assertTrue(player().isPlaying());

        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        pass(500);
        assertTrue(player().isPlaying());
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        pass(1500);
        assertFalse(player().isPlaying());

        // Media buttons reach the session's callback (Robolectric has no session service to route them).
        MediaSessionCompat.Callback buttons = ReflectionHelpers.getField(player(), "mMediaSessionCallback");
        buttons.onPlay();
        pass(500);
        assertTrue(player().isPlaying());
        buttons.onSkipToNext();
        pass(500);
        assertEquals(BLUE, current());
        buttons.onPause();
        pass(500);
        assertFalse(player().isPlaying());
        buttons.onPlay();
        pass(500);

        player().onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        assertEquals(0.3f, shadowOf(MusicPlayerService.mMediaPlayer).getLeftVolume(), 0.001f);
        player().onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(1f, shadowOf(MusicPlayerService.mMediaPlayer).getLeftVolume(), 0.001f);
        player().onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        pass(500);
        assertFalse(player().isPlaying());
        player().onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        pass(1500);
        assertTrue(player().isPlaying());
    }

    @Test
    public void supportServiceGoingDownIsStartedAgain() {
        home();
        Robolectric.buildService(SupportService.class).create().destroy();
        idle();
        Intent again = shadowOf(app).getNextStartedService();
        assertEquals(new ComponentName(app, SupportService.class), again.getComponent());
    }
}
