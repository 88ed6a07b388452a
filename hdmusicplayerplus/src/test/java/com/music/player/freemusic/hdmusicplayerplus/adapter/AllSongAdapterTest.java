package com.music.player.freemusic.hdmusicplayerplus.adapter;

import com.music.player.freemusic.hdmusicplayerplus.PlayerTestBase;
import com.music.player.freemusic.hdmusicplayerplus.object.SongData;

import org.junit.Test;

import java.util.ArrayList;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

public class AllSongAdapterTest extends PlayerTestBase {

    @Test
    public void theIndexHasTheTitlesFirstLettersOnlyForMoreThanTenSongs() {
        ArrayList<SongData> songs = new ArrayList<>();
        for (String title : new String[]{"apple", "Avocado", "berry", "Cherry", "cress", "date", "elder", "fig", "grape", "hops"}) {
            songs.add(song("x", title));
        }
        AllSongAdapter adapter = new AllSongAdapter(songs, null);
        assertEquals(0, adapter.getSections().length);
        songs.add(song("x", "kiwi"));
        assertEquals(asList("A", "B", "C", "D", "E", "F", "G", "H", "K"), asList(adapter.getSections()));
        assertEquals(3, adapter.getPositionForSection(2));
        assertEquals(10, adapter.getPositionForSection(8));
    }
}
