package com.music.player.freemusic.hdmusicplayerplus.util;

import android.app.AlertDialog;
import android.widget.EditText;

import com.music.player.freemusic.hdmusicplayerplus.*;
import com.music.player.freemusic.hdmusicplayerplus.activity.PlaylistActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

public class PlaylistRulesTest extends PlayerTestBase {

    private int songs(String playlist) {
        return UtilFunctions.getPlylist_from_database(app, playlist).size();
    }

    @Test
    public void aSongGoesOnceIntoEachPlaylistWhetherAddedByAlbumArtistOrFolder() {
        DBAdapter db = new DBAdapter(app).open();
        db.insertPlaylisname("Mix");
        db.insertPlaylisname("Other");
        for (String[] song : new String[][]{{"1", "Amber Sky", "Anna Lee - Amber Sky.wav"}, {"3", "Cold River", "The Stones - Cold River.wav"}}) {
            db.insertFolderSong(song[0], song[1], "1000", "x", "y", "Music", music + "/" + song[2], "1", "10");
        }
        db.close();

        UtilFunctions.addAlbumToPlaylist(app, "First Light", "Mix");
        assertEquals(2, songs("Mix"));
        UtilFunctions.addAlbumToPlaylist(app, "First Light", "Mix");
        assertEquals("Already Inserted", ShadowToast.getTextOfLatestToast());
        UtilFunctions.addArtistToPlaylist(app, "Anna Lee", "Mix");
        assertEquals("Already Inserted", ShadowToast.getTextOfLatestToast());
        assertEquals(2, songs("Mix"));
        Functions.addFolderPlaylist(app, "Music", "Mix");
        assertEquals(3, songs("Mix"));
        Functions.addFolderPlaylist(app, "Music", "Mix");
        assertEquals("already Inserted", ShadowToast.getTextOfLatestToast());
        assertEquals(3, songs("Mix"));

        UtilFunctions.addArtistToPlaylist(app, "Anna Lee", "Other");
        assertEquals("a song may be in two playlists", 2, songs("Other"));
        assertEquals(3, songs("Mix"));
        UtilFunctions.addFolderToPlaylist(app, "Music", "Other");
        assertEquals(3, songs("Other"));
    }

    @Test
    public void anAlbumWhoseLastSongIsAlreadyThereStillReportsTheOthersAdded() {
        DBAdapter db = new DBAdapter(app).open();
        db.insertPlaylisname("Mix");
        db.insertPlaylistSong("2", "Blue Morning", "4000", "Anna Lee", "First Light", "Mix", music + "/Anna Lee - Blue Morning.wav", "1", "10");
        db.close();

        UtilFunctions.addAlbumToPlaylist(app, "First Light", "Mix");
        assertEquals("First Light added into Mix", ShadowToast.getTextOfLatestToast());
        assertEquals(2, songs("Mix"));
    }

    @Test
    public void aPlaylistNeedsAName() {
        PlaylistActivity screen = start(PlaylistActivity.class);
        Functions.CreatePlaylist(screen);
        AlertDialog create = ShadowAlertDialog.getLatestAlertDialog();
        EditText name = create.findViewById(R.id.edt_playlist_name);
        click(create.findViewById(R.id.btn_save));
        assertEquals("Enter Playlylist name", String.valueOf(name.getError()));
        assertEquals(0, UtilFunctions.getDatabaseData(app).size());
    }

    @Test
    public void removingASongFromTheOpenedPlaylistLeavesItInTheOthers() {
        DBAdapter db = new DBAdapter(app).open();
        for (String playlist : new String[]{"Mix", "Other"}) {
            db.insertPlaylistSong("2", "Blue Morning", "4000", "Anna Lee", "First Light", playlist, music + "/Anna Lee - Blue Morning.wav", "1", "10");
        }
        db.close();
        Utils.saveplaylist(app, "playlist", "Mix");
        Functions.deletePlaylistItem(start(PlaylistActivity.class), "2");
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(0, songs("Mix"));
        assertEquals(1, songs("Other"));
    }
}
