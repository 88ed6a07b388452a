package com.music.player.freemusic.onlineofflinemusic.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.music.player.freemusic.onlineofflinemusic.PlayerTestBase;
import com.music.player.freemusic.onlineofflinemusic.R;
import com.music.player.freemusic.onlineofflinemusic.fragment.AllSongFragment;
import com.music.player.freemusic.onlineofflinemusic.fragment.FoldersFragment;
import com.music.player.freemusic.onlineofflinemusic.util.DBAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Job 8: playlists, made and filled from the song lists and kept on the playlist screen. */
public class PlaylistActivityTest extends PlayerTestBase {

    private AllSongActivity allSongs;

    /** The song's options sheet on the songs page, then its add-to-playlist sheet. */
    private void addSong(int position) throws Exception {
        tap(row(list(allSongs, AllSongFragment.class), position).findViewById(R.id.menu_image));
        tap(sheet(allSongs).findViewById(R.id.add_to_playlist));
    }

    private void addFolder() throws Exception {
        tap(row(list(allSongs, FoldersFragment.class), 0).findViewById(R.id.image_menu));
    }

    private void create(String name) {
        choosePlaylist(allSongs, "Create new Playlist");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_playlist_name)).setText(name);
        tap(dialog.findViewById(R.id.btn_save));
    }

    private int songsIn(String playlist) {
        DBAdapter db = new DBAdapter(app).open();
        int count = db.getPlaylistSong(playlist).getCount();
        db.close();
        return count;
    }

    @Test
    public void createFillListOpenAndDeleteAPlaylist() throws Exception {
        MainActivity home = launch();
        tap(home.findViewById(R.id.layout_all_song));
        allSongs = next(AllSongActivity.class);

        addSong(0);
        create("Evening");
        assertEquals(1, songsIn("Evening"));
        addSong(1);
        create("Evening");
        assertEquals("Already created", ShadowToast.getTextOfLatestToast());
        addSong(1);
        choosePlaylist(allSongs, "Evening");
        assertEquals("Blue Morning added into Evening", ShadowToast.getTextOfLatestToast());
        addSong(1);
        choosePlaylist(allSongs, "Evening");
        assertEquals("Already Inserted", ShadowToast.getTextOfLatestToast());
        addFolder();
        choosePlaylist(allSongs, "Evening");
        assertEquals(3, songsIn("Evening"));
        addFolder();
        choosePlaylist(allSongs, "Evening");
        assertEquals("already Inserted", ShadowToast.getTextOfLatestToast());

        tap(home.findViewById(R.id.layout_playlist));
        PlaylistActivity playlists = next(PlaylistActivity.class);
        ListView list = playlists.findViewById(R.id.list_playlist);
        layOut(list);
        View row = list.getChildAt(0);
        assertEquals("Evening", text(row, R.id.txt_ply_name));
        assertEquals("3 songs", text(row, R.id.txt_ply_no_song));

        list.performItemClick(row, 0, 0);
        FolderSongActivity songs = next(FolderSongActivity.class);
        assertEquals("Evening", text(songs, R.id.txt_title));
        assertEquals("Total 3", text(songs, R.id.total_song));

        tap(row.findViewById(R.id.menu_image));
        tap(sheet(playlists).findViewById(R.id.delete_song_file));
        tap(sheet(playlists).findViewById(R.id.btn_delete));
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, songsIn("Evening"));
        DBAdapter db = new DBAdapter(app).open();
        assertEquals(0, db.getPlaylist().getCount());
        db.close();
    }
}
