package com.music.player.freemusic.freemusicplayer.activity;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.music.player.freemusic.freemusicplayer.AppTest;
import com.music.player.freemusic.freemusicplayer.R;
import com.music.player.freemusic.freemusicplayer.fragment.AllSongFragment;
import com.music.player.freemusic.freemusicplayer.util.UtilFunctions;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** Job 8: playlists, made from a song's options and kept on the playlist screen. */
public class PlaylistTest extends AppTest {

    private AllSongActivity allSongs;
    private RecyclerView list;

    /** Song options of a row of the songs page, then its "add to playlist" sheet. */
    private void addToPlaylist(int position) {
        row(list, position).findViewById(R.id.menu_image).performClick();
        sheet(allSongs).findViewById(R.id.add_to_playlist).performClick();
        idle();
    }

    private void createPlaylist(String name) {
        pick(allSongs, "Create new Playlist");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_playlist_name)).setText(name);
        dialog.findViewById(R.id.btn_save).performClick();
        idle();
    }

    @Test
    public void playlistsAreMadeFilledListedOpenedAndDeleted() {
        MainActivity home = home();
        tap(home.findViewById(R.id.layout_all_song));
        allSongs = open(AllSongActivity.class);
        list = fragment(allSongs, AllSongFragment.class).getView().findViewById(R.id.all_song_recyclerview);

        addToPlaylist(0);
        createPlaylist("Road trip");
        assertEquals(AMBER + " added into Road trip", toast());
        addToPlaylist(0);
        pick(allSongs, "Road trip");
        assertEquals("Already Inserted", toast());
        addToPlaylist(2);
        pick(allSongs, "Road trip");
        assertEquals(COLD + " added into Road trip", toast());
        addToPlaylist(1);
        createPlaylist("Road trip");
        assertEquals("Already created", toast());
        assertEquals(1, UtilFunctions.getDatabaseData(app).size());

        tap(home.findViewById(R.id.layout_playlist));
        PlaylistActivity screen = open(PlaylistActivity.class);
        ListView playlists = screen.findViewById(R.id.list_playlist);
        View row = playlists.getAdapter().getView(0, null, playlists);
        assertEquals("Road trip", text(row, R.id.txt_ply_name));
        assertEquals("2 songs", text(row, R.id.txt_ply_no_song));
        playlists.performItemClick(row, 0, 0);
        FolderSongActivity songs = open(FolderSongActivity.class);
        assertEquals("Road trip", text(songs, R.id.txt_title));
        assertEquals(Arrays.asList(AMBER, COLD), column(songs.findViewById(R.id.all_song_recyclerview), R.id.txt_song_name));

        row.findViewById(R.id.menu_image).performClick();
        sheet(screen).findViewById(R.id.delete_song_file).performClick();
        sheet(screen).findViewById(R.id.btn_delete).performClick();
        idle();
        assertEquals(0, playlists.getAdapter().getCount());
        assertEquals(0, UtilFunctions.getDatabaseData(app).size());
        assertEquals(0, playlist("Road trip").size());
    }
}
