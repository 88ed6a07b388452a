package com.music.player.freemusic.musicboxaudioplayer.adapter;

import com.music.player.freemusic.musicboxaudioplayer.PlayerTestBase;
import com.music.player.freemusic.musicboxaudioplayer.object.SongData;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The search filter: titles holding the typed text, in any case, in the list's order. */
public class CustomFilterTest extends PlayerTestBase {

    private List<String> filter(SearchAdapter adapter, String typed) {
        adapter.getFilter().filter(typed);
        idle();
        List<String> titles = new ArrayList<>();
        for (SongData song : CustomFilter.filteredPlayers1) {
            titles.add(song.getTitle());
        }
        assertEquals(CustomFilter.filteredPlayers1, adapter.moviesList);
        return titles;
    }

    @Test
    public void keepsTheTitlesHoldingTheTextInAnyCase() {
        ArrayList<SongData> songs = new ArrayList<>(Arrays.asList(
                song("Anna Lee", "Amber Sky"), song("Anna Lee", "Blue Morning"), song("The Stones", "Cold River")));
        SearchAdapter adapter = new SearchAdapter(songs, null);

        assertEquals(Arrays.asList("Blue Morning", "Cold River"), filter(adapter, "O"));
        assertEquals(Arrays.asList("Cold River"), filter(adapter, "river"));
        assertEquals(Arrays.asList("Amber Sky", "Blue Morning", "Cold River"), filter(adapter, ""));
    }
}
