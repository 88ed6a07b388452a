package com.music.player.freemusic.hdmusicplayerplus.object;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

public class SongDataTest {

    private static SongData song(String path, String title) {
        SongData song = new SongData();
        song.setPath(path);
        song.setTitle(title);
        return song;
    }

    @Test
    public void songsAreTheSameSongWhenTheirPathsAreEqual() {
        SongData stored = song("/music/a.mp3", "Amber Sky");
        stored.setDuration(5000);
        SongData probe = song("/music/a.mp3", null);
        SongData other = song("/music/b.mp3", "Amber Sky");

        assertEquals(stored, probe);
        assertEquals(stored.hashCode(), probe.hashCode());
        assertNotEquals("the same title elsewhere is another song", stored, other);
        assertEquals(song(null, "x"), song(null, "y"));
        assertNotEquals(song(null, "x"), probe);
        assertNotEquals(stored, "/music/a.mp3");

        List<SongData> readBack = new Gson().fromJson(new Gson().toJson(Arrays.asList(stored, other)),
                new com.google.gson.reflect.TypeToken<ArrayList<SongData>>() { }.getType());
        assertTrue("a probe with just the path finds the song read back from JSON", readBack.contains(probe));
        assertTrue(readBack.remove(probe));
        assertEquals(Arrays.asList(other), readBack);
        assertFalse(readBack.contains(probe));
    }
}
