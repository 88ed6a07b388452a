package com.music.player.freemusic.hdmusicplayerplus.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.music.player.freemusic.hdmusicplayerplus.*;
import com.music.player.freemusic.hdmusicplayerplus.util.*;

import org.junit.Test;

import static org.junit.Assert.*;

public class AdsTest extends PlayerTestBase {

    @Test
    public void noAdEverLoadsAndEveryScreenThatChecksForOneGoesOn() throws Exception {
        PlaySongActivity player = nowPlaying();
        idleFor(600);
        assertNotNull("the home screen asked for an interstitial", AdManager.getInstance().getAd());
        assertFalse(AdManager.getInstance().getAd().isLoaded());

        for (int tap = 1; tap <= 8; tap++) {
            click(player.findViewById(R.id.image_next));
        }
        assertEquals("the eighth skip, that checks for an ad, still plays on", "The Stones - Cold River.wav", playing());
        ViewPager pages = player.findViewById(R.id.play_song_viepager);
        pages.setCurrentItem(0);
        pages.setCurrentItem(1);
        idle();
        assertEquals(1, pages.getCurrentItem());

        new FolderSongActivity().getArrayList(Constant.mListSongPlaylist);
        FolderSongActivity songs = start(FolderSongActivity.class);
        assertEquals("no banner without an ad", View.GONE, songs.findViewById(R.id.adView).getVisibility());
        assertEquals("Total 3", text(songs, R.id.total_song));
    }
}
