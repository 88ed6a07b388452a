package com.music.player.freemusic.hdmusicplayerplus.adapter;

import com.music.player.freemusic.hdmusicplayerplus.PlayerTestBase;
import com.music.player.freemusic.hdmusicplayerplus.object.SongData;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.*;

public class CustomFilterTest extends PlayerTestBase {

    /** Filters (on the filter's worker thread, results on the main looper) and gives the titles kept. */
    private static List<String> titles(SearchAdapter adapter, String query) throws InterruptedException {
        AtomicInteger count = new AtomicInteger(-1);
        adapter.getFilter().filter(query, count::set);
        for (int i = 0; i < 100 && count.get() < 0; i++) {
            Thread.sleep(10);
            idle();
        }
        List<String> titles = new ArrayList<>();
        for (SongData song : CustomFilter.filteredPlayers1) {
            titles.add(song.getTitle());
        }
        assertEquals(titles.size(), count.get());
        assertEquals(titles.size(), adapter.getItemCount());
        return titles;
    }

    @Test
    public void searchKeepsTheSongsWhoseTitleHoldsTheQueryIgnoringCase() throws Exception {
        ArrayList<SongData> songs = new ArrayList<>(Arrays.asList(
                song("Anna Lee", "Amber Sky"), song("Anna Lee", "Blue Morning"), song("The Stones", "Cold River"),
                song("Nobody", null)));
        SearchAdapter adapter = new SearchAdapter(songs, null);

        assertEquals(Arrays.asList("Amber Sky"), titles(adapter, "SKY"));
        assertEquals(Arrays.asList("Blue Morning", "Cold River"), titles(adapter, "o"));
        assertEquals("not the artist", Arrays.asList(), titles(adapter, "anna"));
        assertEquals("an empty query keeps every titled song", Arrays.asList("Amber Sky", "Blue Morning", "Cold River"), titles(adapter, ""));
        assertEquals("the songs searched stay", 4, songs.size());
    }
}
