package com.music.player.freemusic.musicboxaudioplayer.activity;

import android.content.Intent;
import android.view.View;

import com.music.player.freemusic.musicboxaudioplayer.PlayerTestBase;
import com.music.player.freemusic.musicboxaudioplayer.R;
import com.music.player.freemusic.musicboxaudioplayer.util.AdManager;
import com.music.player.freemusic.musicboxaudioplayer.util.Constant;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** With the ad stand-in no ad ever loads: the interstitial and banner paths go on without one. */
public class AdsTest extends PlayerTestBase {

    @Test
    public void noAdLoadsAndTheScreensGoOn() {
        startWithPlayer(MainActivity.class);
        idleFor(600);
        assertNotNull(AdManager.getInstance().getAd());
        assertFalse(AdManager.getInstance().getAd().isLoaded());

        new FolderSongActivity().getArrayList(new ArrayList<>(Constant.mListSongPlaylist));
        FolderSongActivity songs = start(FolderSongActivity.class, new Intent(app, FolderSongActivity.class).putExtra("name", "Music"));
        assertEquals(View.GONE, songs.findViewById(R.id.adView).getVisibility());
    }
}
