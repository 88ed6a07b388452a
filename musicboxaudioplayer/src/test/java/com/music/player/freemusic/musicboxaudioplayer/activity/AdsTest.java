package com.music.player.freemusic.musicboxaudioplayer.activity;

import android.content.Intent;
import android.view.View;

import com.music.player.freemusic.musicboxaudioplayer.PlayerTestBase;
import com.music.player.freemusic.musicboxaudioplayer.R;
import com.music.player.freemusic.musicboxaudioplayer.service.MusicPlayerService;
import com.music.player.freemusic.musicboxaudioplayer.util.AdManager;
import com.music.player.freemusic.musicboxaudioplayer.util.Constant;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** With the ad stand-in no ad ever loads: the interstitial and banner paths go on without one. */
public class AdsTest extends PlayerTestBase {

    @Test
    public void noAdLoadsAndTheScreensGoOn() throws Exception {
        MainActivity home = startWithPlayer(MainActivity.class);
        idleFor(600);
        assertNotNull(AdManager.getInstance().getAd());
        assertFalse(AdManager.getInstance().getAd().isLoaded());

        new FolderSongActivity().getArrayList(new ArrayList<>(Constant.mListSongPlaylist));
        FolderSongActivity songs = start(FolderSongActivity.class, new Intent(app, FolderSongActivity.class).putExtra("name", "Music"));
        assertEquals(View.GONE, songs.findViewById(R.id.adView).getVisibility());

        debounce();
        click(home.findViewById(R.id.image_play));
        click(home.findViewById(R.id.top_layout));
        PlaySongActivity player = startNext(home);
        for (int i = 0; i < 8; i++) {
            click(player.findViewById(R.id.image_next));
        }
        assertEquals("8 songs on from Amber Sky", "The Stones - Cold River.wav", playing());
        assertTrue(MusicPlayerService.mMediaPlayer.isPlaying());
    }
}
