package com.music.player.freemusic.onlineofflinemusic.adapter;

import android.os.Looper;

import com.music.player.freemusic.onlineofflinemusic.object.SongData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The search filter: the titles holding the typed text in any case, shown and kept for playing. */
@RunWith(RobolectricTestRunner.class)
public class CustomFilterTest {

    private static SongData song(String title, String artist) {
        SongData song = new SongData();
        song.setTitle(title);
        song.setArtist(artist);
        song.setPath(title);
        return song;
    }

    private static void filter(SearchAdapter adapter, String text) throws InterruptedException {
        CustomFilter.filteredPlayers1 = null;
        adapter.getFilter().filter(text);
        for (int i = 0; i < 100 && CustomFilter.filteredPlayers1 == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void keepsTitlesHoldingTheTextInAnyCase() throws Exception {
        ArrayList<SongData> songs = new ArrayList<>(Arrays.asList(
                song("Amber Sky", "River Band"), song("Cold River", "Anna"), song("river bank", "Anna")));
        SearchAdapter adapter = new SearchAdapter(songs, null);

        filter(adapter, "RiVeR");
        assertEquals(Arrays.asList(songs.get(1), songs.get(2)), CustomFilter.filteredPlayers1);
        assertEquals(2, adapter.getItemCount());
        filter(adapter, "");
        assertEquals(songs, CustomFilter.filteredPlayers1);
        filter(adapter, "jazz");
        assertEquals(0, adapter.getItemCount());
    }
}
