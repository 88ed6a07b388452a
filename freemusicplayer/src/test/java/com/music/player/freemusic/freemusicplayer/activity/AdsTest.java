package com.music.player.freemusic.freemusicplayer.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.music.player.freemusic.freemusicplayer.PlayerTestBase;
import com.music.player.freemusic.freemusicplayer.R;
import com.music.player.freemusic.freemusicplayer.util.AdManager;
import com.music.player.freemusic.freemusicplayer.util.Constant;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class AdsTest extends PlayerTestBase {

    @Test
    public void noAdEverLoadsAndEveryScreenThatChecksForOneGoesOn() throws Exception {
        MainActivity home = startWithPlayer(MainActivity.class);
        assertNull(AdManager.getInstance().getAd());
        idleFor(600);
        assertNotNull("the home screen asks for an interstitial", AdManager.getInstance().getAd());
        assertFalse(AdManager.getInstance().getAd().isLoaded());
        assertEquals("3 Songs", texts(home.findViewById(R.id.total_all_song)));

        debounce();
        click(home.findViewById(R.id.image_play));
        click(home.findViewById(R.id.top_layout));
        PlaySongActivity player = startNext(home);
        for (int tap = 1; tap <= 8; tap++) {
            click(player.findViewById(R.id.image_next));
        }
        assertEquals("the eighth skip still plays on", "The Stones - Cold River.wav", playing());
        ViewPager pages = player.findViewById(R.id.play_song_viepager);
        pages.setCurrentItem(0);
        pages.setCurrentItem(1);
        idle();
        assertEquals(1, pages.getCurrentItem());

        new FolderSongActivity().getArrayList(Constant.mListSongPlaylist);
        FolderSongActivity songs = start(FolderSongActivity.class);
        assertEquals("no banner without an ad", View.GONE, songs.findViewById(R.id.adView).getVisibility());
        assertEquals("Total 3", texts(songs.findViewById(R.id.total_song)));
    }
}
