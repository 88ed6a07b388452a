package com.music.player.freemusic.musicboxaudioplayer.util;

import android.app.AlertDialog;

import com.music.player.freemusic.musicboxaudioplayer.PlayerTestBase;
import com.music.player.freemusic.musicboxaudioplayer.activity.MainActivity;
import com.music.player.freemusic.musicboxaudioplayer.activity.PlaylistActivity;
import com.music.player.freemusic.musicboxaudioplayer.object.SongData;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** What the add-to-playlist rows put in a playlist, and what they refuse. */
public class UtilFunctionsTest extends PlayerTestBase {

    private int songsIn(String playlist) {
        return UtilFunctions.getPlylist_from_database(app, playlist).size();
    }

    @Test
    public void anAlbumArtistOrFolderGoesInOnceAndARepeatIsRefused() {
        startWithPlayer(MainActivity.class);
        UtilFunctions.addAlbumToPlaylist(app, "First Light", "Mix");
        assertEquals("First Light added into Mix", ShadowToast.getTextOfLatestToast());
        UtilFunctions.addAlbumToPlaylist(app, "First Light", "Mix");
        assertEquals("Already Inserted", ShadowToast.getTextOfLatestToast());
        UtilFunctions.addArtistToPlaylist(app, "Anna Lee", "Mix");
        assertEquals("Already Inserted", ShadowToast.getTextOfLatestToast());
        assertEquals(2, songsIn("Mix"));

        DBAdapter db = new DBAdapter(app).open();
        for (SongData song : Constant.mListSongPlaylist) {
            db.insertFolderSong(song.getComposer(), song.getTitle(), "1000", song.getArtist(), song.getAlbum(), "Music",
                    song.getPath(), String.valueOf(song.getAlbumId()), "1");
        }
        db.close();
        Constant.Play_name = "Road trip";
        Functions.addFolderPlaylist(app, "Music", "Night");
        assertEquals("Music added into Night", ShadowToast.getTextOfLatestToast());
        Functions.addFolderPlaylist(app, "Music", "Night");
        assertEquals("already Inserted", ShadowToast.getTextOfLatestToast());
        assertEquals(3, songsIn("Night"));
        UtilFunctions.addFolderToPlaylist(app, "Music", "Day");
        assertEquals(3, songsIn("Day"));
    }

    @Test
    public void anAlbumWhoseLastSongIsAlreadyInThePlaylistIsReportedAdded() {
        DBAdapter db = new DBAdapter(app).open();
        db.insertPlaylistSong("2", "Blue Morning", "4000", "Anna Lee", "First Light", "Mix",
                song("Anna Lee", "Blue Morning").getPath(), "1", "32172");
        db.close();
        UtilFunctions.addAlbumToPlaylist(app, "First Light", "Mix");
        assertEquals("First Light added into Mix", ShadowToast.getTextOfLatestToast());
        assertEquals(2, songsIn("Mix"));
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
        assertEquals(0, songsIn("Mix"));
        assertEquals(1, songsIn("Other"));
    }
}
