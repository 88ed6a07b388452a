package com.music.player.freemusic.onlineofflinemusic.object;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

/** The rule the favourites, recents and lists rest on: a song is known by its path. */
public class SongDataTest {

    private static SongData song(String path, String title) {
        SongData song = new SongData();
        song.setPath(path);
        song.setTitle(title);
        return song;
    }

    @Test
    public void aProbeWithThePathFindsAndRemovesTheStoredSong() {
        List<SongData> stored = new ArrayList<>(Arrays.asList(song("/m/a.wav", "A"), song("/m/b.wav", "B")));
        SongData probe = song("/m/b.wav", null);

        assertTrue(stored.contains(probe));
        assertEquals(probe.hashCode(), stored.get(1).hashCode());
        stored.remove(probe);
        assertEquals(Arrays.asList(song("/m/a.wav", "other title")), stored);
        assertNotEquals(song("/m/a.wav", "A"), song("/m/A.wav", "A"));
        assertFalse(stored.contains(new SongData()));
    }
}
