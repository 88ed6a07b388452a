package com.music.player.freemusic.hdmusicplayerplus.activity;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.music.player.freemusic.hdmusicplayerplus.*;
import com.music.player.freemusic.hdmusicplayerplus.fragment.AllSongFragment;
import com.music.player.freemusic.hdmusicplayerplus.util.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PlaylistActivityTest extends PlayerTestBase {

    private AllSongActivity all;

    /** From the songs page: a row's options, "Add to playlist", then the playlist row of that text. */
    private void addToPlaylist(int song, String choice) {
        RecyclerView songs = page(all, AllSongFragment.class).findViewById(R.id.all_song_recyclerview);
        click(songs.findViewHolderForAdapterPosition(song).itemView.findViewById(R.id.menu_image));
        click(sheet(all).findViewById(R.id.add_to_playlist));
        assertTrue(clickText(sheet(all), choice));
    }

    private void createPlaylist(String name) {
        addToPlaylist(0, "Create new Playlist");
        AlertDialog create = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) create.findViewById(R.id.edt_playlist_name)).setText(name);
        click(create.findViewById(R.id.btn_save));
    }

    @Test
    public void playlistsAreCreatedFilledListedOpenedAndDeleted() throws Exception {
        new DBAdapter(app).open().insertPlaylisname("Empty");
        all = allSongs();
        createPlaylist("Road trip");
        assertEquals("Amber Sky added into Road trip", ShadowToast.getTextOfLatestToast());
        createPlaylist("Road trip");
        assertEquals("Already created", ShadowToast.getTextOfLatestToast());
        addToPlaylist(2, "Road trip");
        assertEquals("Cold River added into Road trip", ShadowToast.getTextOfLatestToast());
        addToPlaylist(2, "Road trip");
        assertEquals("Already Inserted", ShadowToast.getTextOfLatestToast());

        MainActivity home = start(MainActivity.class);
        click(home.findViewById(R.id.layout_playlist));
        PlaylistActivity playlists = startNext(home);
        ListView list = playlists.findViewById(R.id.list_playlist);
        assertEquals("Empty | 0 songs | Road trip | 2 songs", texts(list));
        shadowOf(list).performItemClick(0);
        assertNull("an empty playlist does not open", shadowOf(playlists).getNextStartedActivity());
        shadowOf(list).performItemClick(1);
        FolderSongActivity roadTrip = startNext(playlists);
        assertEquals("Road trip", text(roadTrip, R.id.txt_title));
        assertEquals("Amber Sky | Anna Lee | Cold River | The Stones", text(roadTrip, R.id.all_song_recyclerview));

        click(list.getChildAt(1).findViewById(R.id.menu_image));
        click(sheet(playlists).findViewById(R.id.delete_song_file));
        click(sheet(playlists).findViewById(R.id.btn_delete));
        assertEquals("Empty | 0 songs", texts(list));
        assertEquals(1, UtilFunctions.getDatabaseData(app).size());
        assertEquals(0, UtilFunctions.getPlylist_from_database(app, "Road trip").size());
    }
}
