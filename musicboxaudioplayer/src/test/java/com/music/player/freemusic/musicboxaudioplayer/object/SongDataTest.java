package com.music.player.freemusic.musicboxaudioplayer.object;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Favourites, recents and deletes find a song in a stored list by a probe holding only its path. */
public class SongDataTest {

    private static SongData song(String path, String title) {
        SongData song = new SongData();
        song.setPath(path);
        song.setTitle(title);
        return song;
    }

    @Test
    public void songsAreTheSameSongWhenTheirPathsAreEqualAndOnlyThen() {
        SongData stored = song("/music/a.wav", "A");
        SongData probe = song("/music/a.wav", null);
        assertEquals(stored, probe);
        assertEquals(stored.hashCode(), probe.hashCode());
        assertNotEquals(stored, song("/music/b.wav", "A"));
        assertNotEquals(stored, song(null, "A"));
        assertEquals(song(null, "A"), song(null, "B"));
    }

    @Test
    public void aPathProbeFindsAndRemovesTheSongInAListReadBackFromJson() {
        Gson gson = new Gson();
        String json = gson.toJson(Arrays.asList(song("/music/a.wav", "A"), song("/music/b.wav", "B")));
        List<SongData> stored = gson.fromJson(json, new TypeToken<ArrayList<SongData>>() {
        }.getType());
        assertTrue(stored.contains(song("/music/b.wav", null)));
        assertTrue(stored.remove(song("/music/b.wav", null)));
        assertFalse(stored.contains(song("/music/b.wav", null)));
        assertEquals("A", stored.get(0).getTitle());
    }
}
