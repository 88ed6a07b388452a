package com.music.player.freemusic.mp3musicplayerpro.activity;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.music.player.freemusic.mp3musicplayerpro.PlayerTestBase;
import com.music.player.freemusic.mp3musicplayerpro.R;
import com.music.player.freemusic.mp3musicplayerpro.fragment.AlbumsFragment;
import com.music.player.freemusic.mp3musicplayerpro.fragment.AllSongFragment;
import com.music.player.freemusic.mp3musicplayerpro.fragment.ArtistFragment;
import com.music.player.freemusic.mp3musicplayerpro.fragment.FoldersFragment;
import com.music.player.freemusic.mp3musicplayerpro.util.DBAdapter;
import com.music.player.freemusic.mp3musicplayerpro.util.Functions;
import com.music.player.freemusic.mp3musicplayerpro.util.UtilFunctions;
import com.music.player.freemusic.mp3musicplayerpro.util.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PlaylistActivityTest extends PlayerTestBase {

    /** The row menu of a group page or the songs page, then the add-to-playlist sheet. */
    private void addFromMenu(AllSongActivity all, View row, String playlist) {
        View menu = row.findViewById(R.id.image_menu);
        if (menu == null) {
            click(row.findViewById(R.id.menu_image));
            click(sheet(all).findViewById(R.id.add_to_playlist));
        } else {
            click(menu);
        }
        pickPlaylist(all, playlist);
    }

    /** The create-playlist dialog: types the name and saves. */
    private static void name(String name) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edt_playlist_name)).setText(name);
        click(dialog.findViewById(R.id.btn_save));
    }

    @Test
    public void createsAPlaylistWithASongAndAddsAlbumsArtistsAndFoldersOnce() throws Exception {
        MainActivity home = startWithPlayer(MainActivity.class);
        click(home.findViewById(R.id.layout_all_song));
        AllSongActivity all = startNext(home);
        RecyclerView songs = list(page(all, AllSongFragment.class).getView());

        addFromMenu(all, row(songs, 0), "Create new Playlist");
        name("");
        assertEquals("Enter Playlylist name", ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.edt_playlist_name)).getError().toString());
        addFromMenu(all, row(songs, 0), "Create new Playlist");
        name("Road trip");
        assertEquals("Amber Sky added into Road trip", ShadowToast.getTextOfLatestToast());
        addFromMenu(all, row(songs, 0), "Road trip");
        assertEquals("Already Inserted", ShadowToast.getTextOfLatestToast());
        addFromMenu(all, row(songs, 1), "Create new Playlist");
        name("Road trip");
        assertEquals("Already created", ShadowToast.getTextOfLatestToast());

        addFromMenu(all, row(list(page(all, AlbumsFragment.class).getView()), 1), "Road trip");
        assertEquals("Roads added into Road trip", ShadowToast.getTextOfLatestToast());
        addFromMenu(all, row(list(page(all, ArtistFragment.class).getView()), 0), "Road trip");
        assertEquals(3, UtilFunctions.getPlylist_from_database(app, "Road trip").size());
        addFromMenu(all, row(list(page(all, FoldersFragment.class).getView()), 0), "Road trip");
        assertEquals("already Inserted", ShadowToast.getTextOfLatestToast());
        assertEquals(3, UtilFunctions.getPlylist_from_database(app, "Road trip").size());
        UtilFunctions.addFolderToPlaylist(app, "Music", "Folder");
        assertEquals(3, UtilFunctions.getPlylist_from_database(app, "Folder").size());
    }

    @Test
    public void listsPlaylistsWithTheirCountsOpensOneAndDeletesOne() throws Exception {
        DBAdapter db = new DBAdapter(app).open();
        db.insertPlaylisname("Mornings");
        db.insertPlaylisname("Empty");
        db.close();
        UtilFunctions.addAlbumToPlaylist(app, "First Light", "Mornings");
        MainActivity home = startWithPlayer(MainActivity.class);
        assertEquals("2 playlists", text(home.findViewById(android.R.id.content), R.id.total_playlist));
        click(home.findViewById(R.id.layout_playlist));
        PlaylistActivity playlists = startNext(home);
        ListView list = playlists.findViewById(R.id.list_playlist);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        View mornings = list.getAdapter().getView(0, null, list);
        assertEquals("Mornings", text(mornings, R.id.txt_ply_name));
        assertEquals("2 songs", text(mornings, R.id.txt_ply_no_song));
        assertEquals("0 songs", text(list.getAdapter().getView(1, null, list), R.id.txt_ply_no_song));

        list.performItemClick(mornings, 0, 0);
        FolderSongActivity songs = startNext(playlists);
        assertEquals("Mornings", text(songs.findViewById(android.R.id.content), R.id.txt_title));
        assertEquals("Total 2", text(songs.findViewById(android.R.id.content), R.id.total_song));
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertNull(shadowOf(playlists).getNextStartedActivity());

        click(mornings.findViewById(R.id.menu_image));
        click(sheet(playlists).findViewById(R.id.delete_song_file));
        click(sheet(playlists).findViewById(R.id.btn_delete));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, UtilFunctions.getDatabaseData(app).size());
        assertEquals(0, UtilFunctions.getPlylist_from_database(app, "Mornings").size());
    }

    @Test
    public void addingAnAlbumWhoseLastSongIsAlreadyThereSaysTheAlbumWasAdded() throws Exception {
        MainActivity home = startWithPlayer(MainActivity.class);
        click(home.findViewById(R.id.layout_all_song));
        AllSongActivity all = startNext(home);

        addFromMenu(all, row(list(page(all, AllSongFragment.class).getView()), 1), "Create new Playlist");
        name("Mornings");
        assertEquals("Blue Morning added into Mornings", ShadowToast.getTextOfLatestToast());
        addFromMenu(all, row(list(page(all, AlbumsFragment.class).getView()), 0), "Mornings");
        assertEquals("First Light added into Mornings", ShadowToast.getTextOfLatestToast());
        assertEquals(2, UtilFunctions.getPlylist_from_database(app, "Mornings").size());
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
        assertEquals(0, UtilFunctions.getPlylist_from_database(app, "Mix").size());
        assertEquals(1, UtilFunctions.getPlylist_from_database(app, "Other").size());
    }
}
