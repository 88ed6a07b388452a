package com.music.player.freemusic.onlineofflinemusic.service;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.support.v4.media.session.MediaSessionCompat;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.music.player.freemusic.onlineofflinemusic.AppTest;
import com.music.player.freemusic.onlineofflinemusic.R;
import com.music.player.freemusic.onlineofflinemusic.activity.MainActivity;
import com.music.player.freemusic.onlineofflinemusic.util.Constant;
import com.music.player.freemusic.stubs.Device;
import com.music.player.freemusic.stubs.Songs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4, 12 and 13: the player service that the home screen starts, and what keeps it going. */
public class MusicPlayerServiceTest extends AppTest {

    private MainActivity home;
    private MusicPlayerService service;

    /** The home screen and its service, the songs A to Z as the playlist, playing the first. */
    private void play(int position) throws Exception {
        home = home();
        service = startedService();
        Constant.positionInAlbum = position;
        Constant.isPlayingFirst = true;
        service.playSong(Constant.mListSongPlaylist.get(position).getPath(), "", "");
        pass(1500);
        assertTrue(service.isPlaying());
    }

    private void awaitSong(File song) throws Exception {
        waitUntil(song.getName(), () -> MusicPlayerService.mMediaPlayer != null
                && org.robolectric.shadows.util.DataSource.toDataSource(song.getAbsolutePath())
                .equals(shadowOf(MusicPlayerService.mMediaPlayer).getDataSource()));
        pass(1500);
    }

    @Test
    public void nextAndPreviousFollowTheListAndTheModes() throws Exception {
        play(0);
        service.clickNextMusic();
        awaitSong(blue);
        service.clickPreMusic();
        awaitSong(amber);
        service.clickPreMusic();
        awaitSong(cold);
        service.clickNextMusic();
        awaitSong(amber);

        Constant.repeate = true;
        service.clickNextMusic();
        waitUntil("the repeat", () -> !Constant.repeate);
        awaitSong(amber);

        Constant.repeate = true;
        Constant.shuffle = true;
        service.clickNextMusic();
        waitUntil("a shuffled song", () -> shadowOf(MusicPlayerService.mMediaPlayer).getState()
                == org.robolectric.shadows.ShadowMediaPlayer.State.STARTED);
        assertTrue("shuffle goes before repeat", Constant.repeate);
    }

    @Test
    public void completionPlaysTheNextSongAndTheHomeCardFollows() throws Exception {
        play(0);
        shadowOf(MusicPlayerService.mMediaPlayer).invokeCompletionListener();
        awaitSong(blue);
        assertEquals("Blue Morning", ((TextView) home.findViewById(R.id.txt_song_name)).getText().toString());
        assertEquals(R.drawable.ic_notifi_pause, shadowOf(((ImageView) home.findViewById(R.id.image_play)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void anUnplayableSongIsToldAndSkipped() throws Exception {
        Songs.writeUnplayable(songs, "Bad Song");
        Device.rescan();
        play(0);
        assertEquals("Bad Song", Constant.mListSongPlaylist.get(1).getTitle());

        service.clickNextMusic();
        awaitSong(blue);
        assertEquals("mp3 not found", ShadowToast.getTextOfLatestToast());
        assertEquals(2, Constant.positionInAlbum);
    }

    @Test
    public void notificationButtonsActThroughTheirBroadcasts() throws Exception {
        play(0);
        assertNotNull(shadowOf(service).getLastForegroundNotification());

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
    public void aCallPausesAndItsEndResumes() throws Exception {
        play(0);
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "555");
        waitUntil("the pause", () -> !service.isPlaying());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, "555");
        waitUntil("the play", () -> service.isPlaying());
    }

    @Test
    public void unpluggingTheHeadsetPauses() throws Exception {
        play(0);
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        idle();
        assertTrue(service.isPlaying());
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        idle();
        assertFalse(service.isPlaying());
    }

    @Test
    public void mediaButtonsAndAudioFocusActOnThePlayer() throws Exception {
        play(0);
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
        ServiceController<SupportService> support = Robolectric.buildService(SupportService.class).create();
        support.destroy();
        idle();

        Intent restarted = shadowOf(app).getNextStartedService();
        assertNotNull(restarted);
        assertEquals(SupportService.class.getName(), restarted.getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
