package com.music.player.freemusic.onlineofflinemusic.util;

import android.app.AlertDialog;

import com.music.player.freemusic.onlineofflinemusic.PlayerTestBase;
import com.music.player.freemusic.onlineofflinemusic.activity.PlaylistActivity;
import com.music.player.freemusic.onlineofflinemusic.object.SongData;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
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

        UtilFunctions.Folder_list(app);
        UtilFunctions.addFolderToPlaylist(app, "Music", "Folder");
        assertEquals(3, UtilFunctions.getPlylist_from_database(app, "Folder").size());
    }

    @Test
    public void anAlbumWithOneSongAlreadyInThePlaylistStillAddsTheOther() {
        SongData song = new SongData();
        song.setTitle("Blue Morning");
        UtilFunctions.addTracksToPlaylist(app, "2", "Mix", song);
        UtilFunctions.addAlbumToPlaylist(app, "First Light", "Mix");
        assertEquals("First Light added into Mix", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void removingASongFromTheOpenedPlaylistLeavesItInTheOthers() {
        DBAdapter db = new DBAdapter(app).open();
        for (String playlist : new String[]{"Mix", "Other"}) {
            db.insertPlaylistSong("2", "Blue Morning", "4000", "Anna Lee", "First Light", playlist, blue.getPath(), "1", "10");
        }
        db.close();
        Utils.saveplaylist(app, "playlist", "Mix");
        Functions.deletePlaylistItem(start(PlaylistActivity.class, null), "2");
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(0, UtilFunctions.getPlylist_from_database(app, "Mix").size());
        assertEquals(1, UtilFunctions.getPlylist_from_database(app, "Other").size());
    }
}
