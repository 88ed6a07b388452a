package com.music.player.freemusic.musicboxaudioplayer.service;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v4.media.session.MediaControllerCompat;
import android.telephony.TelephonyManager;

import com.music.player.freemusic.musicboxaudioplayer.activity.AppSetup;
import com.music.player.freemusic.musicboxaudioplayer.activity.MainActivity;
import com.music.player.freemusic.musicboxaudioplayer.object.SongData;
import com.music.player.freemusic.musicboxaudioplayer.util.Constant;
import com.music.player.freemusic.stubs.Device;
import com.music.player.freemusic.stubs.Songs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4 (playback and its notification), 12 (calls, headset, media buttons, focus), 13 (keep-alive). */
public class MusicPlayerServiceTest extends AppSetup {

    private MusicPlayerService service;

    /** The home screen's songs (A to Z) as the queue, and the first one playing. */
    private MediaPlayer playFirst() {
        home();
        service = service();
        play(0);
        return service.getMediaPlayer();
    }

    private void play(int position) {
        Constant.positionInAlbum = position;
        Constant.isPlayingFirst = true;
        SongData song = Constant.mListSongPlaylist.get(position);
        service.playSong(song.getPath(), song.getTitle(), song.getArtist());
        settle();
    }

    private String playing() {
        for (SongData song : Constant.mListSongPlaylist) {
            if (DataSource.toDataSource(song.getPath()).equals(shadowOf(service.getMediaPlayer()).getDataSource())) {
                return song.getTitle();
            }
        }
        return null;
    }

    private void send(String action) {
        app.sendBroadcast(new Intent(action));
        settle();
    }

    @Test
    public void playsTheSongWithItsNotificationNextAndPreviousFollowRepeatAndWrapAndCompletionAdvances() {
        MediaPlayer player = playFirst();
        assertTrue(player.isPlaying());
        assertEquals("Amber Sky", playing());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertTrue(notification != null && notification.contentView != null);

        service.clickNextMusic();
        waitFor(() -> "Blue Morning".equals(playing()));
        Constant.repeate = true;
        service.clickNextMusic();
        waitFor(() -> !Constant.repeate);
        settle();
        assertEquals("Blue Morning", playing());
        service.clickPreMusic();
        waitFor(() -> "Amber Sky".equals(playing()));
        service.clickPreMusic();
        waitFor(() -> "Cold River".equals(playing()));
        service.clickNextMusic();
        waitFor(() -> "Amber Sky".equals(playing()));

        System.out.println("DBG before " + shadowOf(player).getState() + " " + player.getCurrentPosition() + " " + playing());
        for (int i = 0; i < 60; i++) { run(100); System.out.println("DBG after " + android.os.SystemClock.uptimeMillis() + " " + shadowOf(player).getState() + " " + player.getCurrentPosition() + " " + playing()); }
        assertEquals("Blue Morning", playing());
        assertTrue(player.isPlaying());
    }

    @Test
    public void anUnplayableFileGivesItsToastAndTheNextSongPlays() throws Exception {
        Songs.writeUnplayable(songs, "Bad Track");
        Device.rescan();
        playFirst();
        assertEquals("Bad Track", Constant.mListSongPlaylist.get(1).getTitle());

        play(1);
        assertEquals("mp3 not found", ShadowToast.getTextOfLatestToast());
        waitFor(() -> "Blue Morning".equals(playing()));
        assertTrue(service.getMediaPlayer().isPlaying());
    }

    @Test
    public void theNotificationsButtonsActThroughTheirBroadcasts() {
        MediaPlayer player = playFirst();
        send("volume_booster_play");
        assertFalse(player.isPlaying());
        send("volume_booster_play");
        assertTrue(player.isPlaying());
        send("volume_booster_next");
        waitFor(() -> "Blue Morning".equals(playing()));
        send("volume_booster_pre");
        waitFor(() -> "Amber Sky".equals(playing()));

        send("volum_booster_close_noti");
        run(1100);
        assertFalse(player.isPlaying());
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void aCallPausesUntilItEndsUnpluggingPausesAndSessionAndFocusCallbacksAct() throws Exception {
        MediaPlayer player = playFirst();
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        settle();
        assertFalse(player.isPlaying());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, "");
        settle();
        assertTrue(player.isPlaying());

        app.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        settle();
        assertTrue(player.isPlaying());
        app.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        settle();
        assertFalse(player.isPlaying());

        MediaControllerCompat controller = new MediaControllerCompat(app, service.getSessionToken());
        controller.getTransportControls().play();
        settle();
        assertTrue(player.isPlaying());
        controller.getTransportControls().skipToNext();
        waitFor(() -> "Blue Morning".equals(playing()));
        controller.getTransportControls().pause();
        settle();
        assertFalse(player.isPlaying());

        controller.getTransportControls().play();
        settle();
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        settle();
        assertFalse(player.isPlaying());
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        settle();
        assertTrue(player.isPlaying());
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        assertEquals(0.3f, shadowOf(player).getLeftVolume(), 0.001f);
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(player.isPlaying());
        assertEquals(1f, shadowOf(player).getLeftVolume(), 0.001f);
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        settle();
        assertFalse(player.isPlaying());
    }

    @Test
    public void supportServiceGoingDownIsStartedAgainByTheReceiverHomeRegistered() {
        MainActivity home = home();
        assertEquals(MusicPlayerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(SupportService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        Robolectric.buildService(SupportService.class).create().startCommand(0, 1).destroy();
        idle();
        Intent restart = shadowOf(app).getNextStartedService();
        assertTrue(restart != null);
        assertEquals(SupportService.class.getName(), restart.getComponent().getClassName());
    }
}
