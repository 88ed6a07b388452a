package com.music.player.freemusic.freemusicplayer.activity;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.music.player.freemusic.freemusicplayer.PlayerTestBase;
import com.music.player.freemusic.freemusicplayer.R;
import com.music.player.freemusic.freemusicplayer.fragment.AllSongFragment;
import com.music.player.freemusic.freemusicplayer.util.DBAdapter;
import com.music.player.freemusic.freemusicplayer.util.UtilFunctions;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PlaylistActivityTest extends PlayerTestBase {

    private AllSongActivity all;
    private RecyclerView songs;

    /** From the songs page: a row's options, "Add to playlist", then the playlist row of that text. */
    private void addToPlaylist(int song, String choice) {
        songs.findViewHolderForAdapterPosition(song).itemView.findViewById(R.id.menu_image).performClick();
        click(sheet(all).findViewById(R.id.add_to_playlist));
        ViewGroup playlists = sheet(all).findViewById(R.id.lyt_playlist);
        for (int i = 0; i < playlists.getChildCount(); i++) {
            if (texts(playlists.getChildAt(i)).equals(choice)) {
                click(playlists.getChildAt(i).findViewById(R.id.txt_playlist_name));
                return;
            }
        }
        throw new AssertionError("no " + choice + " in " + texts(playlists));
    }

    private void createPlaylist(String name) {
        addToPlaylist(0, "Create new Playlist");
        AlertDialog create = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) create.findViewById(R.id.edt_playlist_name)).setText(name);
        click(create.findViewById(R.id.btn_save));
    }

    @Test
    public void playlistsAreCreatedFilledListedOpenedAndDeleted() throws Exception {
        DBAdapter db = new DBAdapter(app).open();
        db.insertPlaylisname("Empty");
        db.close();
        MainActivity home = startWithPlayer(MainActivity.class);
        click(home.findViewById(R.id.layout_all_song));
        all = startNext(home);
        songs = page(all, AllSongFragment.class).findViewById(R.id.all_song_recyclerview);

        createPlaylist("Road trip");
        assertEquals("Amber Sky added into Road trip", ShadowToast.getTextOfLatestToast());
        createPlaylist("Road trip");
        assertEquals("Already created", ShadowToast.getTextOfLatestToast());
        addToPlaylist(2, "Road trip");
        assertEquals("Cold River added into Road trip", ShadowToast.getTextOfLatestToast());
        addToPlaylist(2, "Road trip");
        assertEquals("Already Inserted", ShadowToast.getTextOfLatestToast());

        click(home.findViewById(R.id.layout_playlist));
        PlaylistActivity playlists = startNext(home);
        ListView list = playlists.findViewById(R.id.list_playlist);
        assertEquals("Empty | 0 songs", texts(list.getChildAt(0)));
        assertEquals("Road trip | 2 songs", texts(list.getChildAt(1)));
        shadowOf(list).performItemClick(0);
        assertNull("an empty playlist does not open", shadowOf(playlists).getNextStartedActivity());
        shadowOf(list).performItemClick(1);
        FolderSongActivity roadTrip = startNext(playlists);
        assertEquals("Road trip", texts(roadTrip.findViewById(R.id.txt_title)));
        assertEquals("Amber Sky | Anna Lee", row((RecyclerView) roadTrip.findViewById(R.id.all_song_recyclerview), 0));
        assertEquals("Cold River | The Stones", row((RecyclerView) roadTrip.findViewById(R.id.all_song_recyclerview), 1));

        click(list.getChildAt(1).findViewById(R.id.menu_image));
        click(sheet(playlists).findViewById(R.id.delete_song_file));
        View confirm = sheet(playlists);
        click(confirm.findViewById(R.id.btn_delete));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Empty | 0 songs", texts(list.getChildAt(0)));
        assertEquals(1, UtilFunctions.getDatabaseData(app).size());
        assertEquals(0, UtilFunctions.getPlylist_from_database(app, "Road trip").size());
    }
}
