package com.music.player.freemusic.mp3musicplayerpro.object;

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

public class SongDataTest {

    private static SongData song(String path, String title) {
        SongData song = new SongData();
        song.setPath(path);
        song.setTitle(title);
        return song;
    }

    @Test
    public void aSongIsFoundAndRemovedInAStoredListByItsPathAlone() {
        Gson gson = new Gson();
        List<SongData> stored = gson.fromJson(gson.toJson(Arrays.asList(song("/m/a.mp3", "A"), song("/m/b.mp3", "B"))),
                new TypeToken<ArrayList<SongData>>() {
                }.getType());
        SongData probe = song("/m/b.mp3", null);
        assertTrue(stored.contains(probe));
        assertEquals(song("/m/b.mp3", "B").hashCode(), probe.hashCode());
        assertNotEquals(song("/m/c.mp3", "B"), song("/m/b.mp3", "B"));
        assertTrue(stored.remove(probe));
        assertFalse(stored.contains(probe));
        assertEquals(1, stored.size());
    }
}
