package com.music.player.freemusic.hdmusicplayerplus.service;

import android.content.Intent;
import android.widget.TextView;

import com.music.player.freemusic.hdmusicplayerplus.PlayerTestBase;
import com.music.player.freemusic.hdmusicplayerplus.R;
import com.music.player.freemusic.hdmusicplayerplus.activity.MainActivity;
import com.music.player.freemusic.hdmusicplayerplus.util.Constant;
import com.music.player.freemusic.stubs.Device;
import com.music.player.freemusic.stubs.Songs;

import org.junit.Test;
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
}
