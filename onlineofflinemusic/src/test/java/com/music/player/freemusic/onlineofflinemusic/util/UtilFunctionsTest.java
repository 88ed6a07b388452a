package com.music.player.freemusic.onlineofflinemusic.util;

import com.music.player.freemusic.onlineofflinemusic.PlayerTestBase;
import com.music.player.freemusic.onlineofflinemusic.object.SongData;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** The playlist refusals: a song is in a playlist once, and may be in several playlists. */
public class UtilFunctionsTest extends PlayerTestBase {

    @Test
    public void aSongIsRefusedTwiceInOnePlaylistButNotInAnother() {
        SongData song = new SongData();
        song.setTitle("Blue Morning");
        UtilFunctions.addTracksToPlaylist(app, "1", "Mix", song);
        assertEquals("Blue Morning added into Mix", ShadowToast.getTextOfLatestToast());
        UtilFunctions.addTracksToPlaylist(app, "1", "Mix", song);
        assertEquals("Already Inserted", ShadowToast.getTextOfLatestToast());
        UtilFunctions.addTracksToPlaylist(app, "1", "Other", song);
        assertEquals("Blue Morning added into Other", ShadowToast.getTextOfLatestToast());

        DBAdapter db = new DBAdapter(app).open();
        assertEquals(1, db.getPlaylistSong("Mix").getCount());
        assertEquals(1, db.getPlaylistSong("Other").getCount());
        db.close();
    }

    @Test
    public void anAlbumWithOneSongAlreadyInThePlaylistStillAddsTheOther() {
        SongData song = new SongData();
        song.setTitle("Blue Morning");
        UtilFunctions.addTracksToPlaylist(app, "2", "Mix", song);
        UtilFunctions.addAlbumToPlaylist(app, "First Light", "Mix");
        assertEquals("First Light added into Mix", ShadowToast.getTextOfLatestToast());
    }
}
