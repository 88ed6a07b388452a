package com.music.player.freemusic.onlineofflinemusic.service;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.support.v4.media.session.MediaSessionCompat;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import com.music.player.freemusic.onlineofflinemusic.PlayerTestBase;
import com.music.player.freemusic.onlineofflinemusic.R;
import com.music.player.freemusic.onlineofflinemusic.activity.MainActivity;
import com.music.player.freemusic.onlineofflinemusic.util.Constant;
import com.music.player.freemusic.stubs.Device;
import com.music.player.freemusic.stubs.Songs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4, 12 and 13: the player service that the home screen starts, and what keeps it going. */
public class MusicPlayerServiceTest extends PlayerTestBase {

    private MainActivity home;
    private MusicPlayerService service;

    /** The home screen and its service, playing the first song of the list A to Z. */
    private void play() throws Exception {
        home = launch();
        service = MusicPlayerService.getInstance();
        Constant.isPlayingFirst = true;
        service.playSong(amber.getAbsolutePath(), "Amber Sky", "Anna Lee");
        pass(1500);
        assertTrue(service.isPlaying());
    }

    @Test
    public void nextAndPreviousFollowTheListAndTheModes() throws Exception {
        play();
        Constant.repeate = true;
        service.clickNextMusic();
        waitUntil("the repeat", () -> !Constant.repeate);
        awaitSong(amber);
        service.clickNextMusic();
        awaitSong(blue);
        service.clickPreMusic();
        awaitSong(amber);
        service.clickPreMusic();
        awaitSong(cold);

        Constant.repeate = true;
        Constant.shuffle = true;
        service.clickPreMusic();
        waitUntil("a shuffled song", () -> shadowOf(MusicPlayerService.mMediaPlayer).getState() == ShadowMediaPlayer.State.STARTED);
        assertTrue("shuffle goes before repeat", Constant.repeate);
    }

    @Test
    public void completionPlaysTheNextSongAndItsEventsReachTheHomeScreen() throws Exception {
        play();
        shadowOf(MusicPlayerService.mMediaPlayer).invokeCompletionListener();
        awaitSong(blue);
        assertEquals("Blue Morning", text(home, R.id.txt_song_name));
        assertEquals(R.drawable.ic_notifi_pause, shadowOf(((ImageView) home.findViewById(R.id.image_play)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void anUnplayableSongIsToldAndSkipped() throws Exception {
        Songs.writeUnplayable(songs, "Bad Song");
        Device.rescan();
        play();
        assertEquals("Bad Song", Constant.mListSongPlaylist.get(1).getTitle());

        service.clickNextMusic();
        awaitSong(blue);
        assertEquals("mp3 not found", ShadowToast.getTextOfLatestToast());
        assertEquals(2, Constant.positionInAlbum);
    }

    @Test
    public void notificationButtonsActThroughTheirBroadcasts() throws Exception {
        play();
        assertEquals(MusicPlayerService.STATUS_BAR_NOTIFICATION, shadowOf(service).getLastForegroundNotificationId());
        app.sendBroadcast(new Intent("volume_booster_next"));
        awaitSong(blue);
        app.sendBroadcast(new Intent("volume_booster_pre"));
        awaitSong(amber);
        app.sendBroadcast(new Intent("volume_booster_play"));
        waitUntil("the pause", () -> !service.isPlaying());
        app.sendBroadcast(new Intent("volume_booster_play"));
        waitUntil("the play", () -> service.isPlaying());

        app.sendBroadcast(new Intent("volum_booster_close_noti"));
        waitUntil("the pause", () -> !service.isPlaying());
        pass(1500);
        assertTrue(shadowOf(service).isForegroundStopped());
        assertFalse(service.isPlaying());
    }

    @Test
    public void aCallPausesAndItsEndResumesAndUnpluggingPauses() throws Exception {
        play();
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "555");
        waitUntil("the pause", () -> !service.isPlaying());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, "555");
        waitUntil("the play", () -> service.isPlaying());

        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        idle();
        assertTrue(service.isPlaying());
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        idle();
        assertFalse(service.isPlaying());
    }

    @Test
    public void mediaButtonsAndAudioFocusActOnThePlayer() throws Exception {
        play();
        // The system hands media buttons to the session's callback; Robolectric has no session
        // service, so the test calls that callback as the system would.
        Field field = MusicPlayerService.class.getDeclaredField("mMediaSessionCallback");
        field.setAccessible(true);
        MediaSessionCompat.Callback buttons = (MediaSessionCompat.Callback) field.get(service);
        buttons.onSkipToNext();
        awaitSong(blue);
        buttons.onPause();
        waitUntil("the pause", () -> !service.isPlaying());
        buttons.onPlay();
        waitUntil("the play", () -> service.isPlaying());

        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        assertEquals(0.3f, shadowOf(MusicPlayerService.mMediaPlayer).getLeftVolume(), 0.001f);
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(1f, shadowOf(MusicPlayerService.mMediaPlayer).getLeftVolume(), 0.001f);
        assertTrue(service.isPlaying());
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        waitUntil("the pause", () -> !service.isPlaying());
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        pass(1100);
        waitUntil("the play", () -> service.isPlaying());
    }

    @Test
    public void supportServiceGoingDownIsStartedAgain() {
        home();
        while (shadowOf(app).getNextStartedService() != null) {
            // the services the home screen started
        }
        Robolectric.buildService(SupportService.class).create().destroy();
        idle();

        Intent restarted = shadowOf(app).getNextStartedService();
        assertEquals(SupportService.class.getName(), restarted.getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
