package com.music.player.freemusic.onlinemp3player.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.music.player.freemusic.onlinemp3player.PlayerTestBase;
import com.music.player.freemusic.onlinemp3player.R;
import com.music.player.freemusic.onlinemp3player.fragment.AllSongFragment;
import com.music.player.freemusic.onlinemp3player.util.DBAdapter;
import com.music.player.freemusic.onlinemp3player.util.Functions;
import com.music.player.freemusic.onlinemp3player.util.UtilFunctions;
import com.music.player.freemusic.onlinemp3player.util.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PlaylistActivityTest extends PlayerTestBase {

    /** Adds the song of the songs page's row to the playlist of that name through its options sheet. */
    private static void addToPlaylist(AllSongActivity all, int position, String playlist) {
        View songs = page(all, AllSongFragment.class);
        android.support.v7.widget.RecyclerView list = songs.findViewById(R.id.all_song_recyclerview);
        click(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.menu_image));
        click(sheet(all).findViewById(R.id.add_to_playlist));
        pickPlaylist(all, playlist);
    }

    /** Names a new playlist in the create dialog and saves it. */
    private static void create(String name) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edt_playlist_name)).setText(name);
        click(dialog.findViewById(R.id.btn_save));
    }

    @Test
    public void playlistsAreCreatedFilledListedOpenedAndDeleted() throws Exception {
        MainActivity home = startWithPlayer(MainActivity.class);
        click(home.findViewById(R.id.layout_playlist));
        PlaylistActivity empty = startNext(home);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.noplaylist).getVisibility());

        click(home.findViewById(R.id.layout_all_song));
        AllSongActivity all = startNext(home);
        addToPlaylist(all, 0, "Create new Playlist");
        create("Road");
        assertEquals("Amber Sky added into Road", ShadowToast.getTextOfLatestToast());
        addToPlaylist(all, 2, "Road");
        assertEquals("Cold River added into Road", ShadowToast.getTextOfLatestToast());
        addToPlaylist(all, 2, "Road");
        assertEquals("Already Inserted", ShadowToast.getTextOfLatestToast());
        addToPlaylist(all, 1, "Create new Playlist");
        create("Road");
        assertEquals("Already created", ShadowToast.getTextOfLatestToast());
        assertEquals(1, UtilFunctions.getDatabaseData(app).size());
        assertEquals(2, UtilFunctions.getPlylist_from_database(app, "Road").size());

        click(home.findViewById(R.id.layout_playlist));
        PlaylistActivity playlists = startNext(home);
        ListView list = playlists.findViewById(R.id.list_playlist);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Road", ((TextView) row.findViewById(R.id.txt_ply_name)).getText().toString());
        assertEquals("2 songs", ((TextView) row.findViewById(R.id.txt_ply_no_song)).getText().toString());
        list.performItemClick(row, 0, 0);
        FolderSongActivity road = startNext(playlists);
        assertEquals("Road", ((TextView) road.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Total 2", ((TextView) road.findViewById(R.id.total_song)).getText().toString());

        click(row.findViewById(R.id.menu_image));
        click(sheet(playlists).findViewById(R.id.delete_song_file));
        click(sheet(playlists).findViewById(R.id.btn_delete));
        assertEquals(0, UtilFunctions.getDatabaseData(app).size());
        assertTrue(UtilFunctions.getPlylist_from_database(app, "Road").isEmpty());
        assertEquals(0, list.getAdapter().getCount());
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
