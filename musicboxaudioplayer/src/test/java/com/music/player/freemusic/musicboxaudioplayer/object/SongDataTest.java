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
    public void songsAreTheSameSongWhenTheirPathsAreEqualSoAPathProbeFindsThemInAStoredList() {
        SongData stored = song("/music/a.wav", "A");
        assertEquals(stored, song("/music/a.wav", null));
        assertEquals(stored.hashCode(), song("/music/a.wav", null).hashCode());
        assertNotEquals(stored, song("/music/b.wav", "A"));
        assertNotEquals(stored, song(null, "A"));

        Gson gson = new Gson();
        List<SongData> list = gson.fromJson(gson.toJson(Arrays.asList(stored, song("/music/b.wav", "B"))),
                new TypeToken<ArrayList<SongData>>() {
                }.getType());
        assertTrue(list.contains(song("/music/b.wav", null)));
        assertTrue(list.remove(song("/music/b.wav", null)));
        assertFalse(list.contains(song("/music/b.wav", null)));
        assertEquals("A", list.get(0).getTitle());
    }
}
