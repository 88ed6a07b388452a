package com.music.player.freemusic.onlineofflinemusic.activity;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.music.player.freemusic.onlineofflinemusic.AppTest;
import com.music.player.freemusic.onlineofflinemusic.R;
import com.music.player.freemusic.onlineofflinemusic.fragment.AllSongFragment;
import com.music.player.freemusic.onlineofflinemusic.fragment.FoldersFragment;
import com.music.player.freemusic.onlineofflinemusic.util.DBAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 8: playlists, made and filled from the song lists and kept on the playlist screen. */
public class PlaylistActivityTest extends AppTest {

    private AllSongActivity allSongs;

    private RecyclerView page(Class<? extends Fragment> kind) throws Exception {
        Fragment page = null;
        for (Fragment f : allSongs.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) page = f;
        }
        RecyclerView list = page.getView().findViewById(R.id.all_song_recyclerview);
        waitUntil("the list", () -> list.getAdapter() != null);
        return list;
    }

    /** The song's options sheet on the songs page, then its add-to-playlist sheet. */
    private void addSong(int position) throws Exception {
        tap(row(page(AllSongFragment.class), position).findViewById(R.id.menu_image));
        tap(sheet(allSongs).findViewById(R.id.add_to_playlist));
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
    public void createFillListOpenAndDelete() throws Exception {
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
        tap(row(page(FoldersFragment.class), 0).findViewById(R.id.image_menu));
        choosePlaylist(allSongs, "Evening");
        assertEquals(3, songsIn("Evening"));
        tap(row(page(FoldersFragment.class), 0).findViewById(R.id.image_menu));
        choosePlaylist(allSongs, "Evening");
        assertEquals("already Inserted", ShadowToast.getTextOfLatestToast());

        tap(home.findViewById(R.id.layout_playlist));
        PlaylistActivity playlists = next(PlaylistActivity.class);
        ListView list = playlists.findViewById(R.id.list_playlist);
        layOut(list);
        View row = list.getChildAt(0);
        assertEquals("Evening", ((TextView) row.findViewById(R.id.txt_ply_name)).getText().toString());
        assertEquals("3 songs", ((TextView) row.findViewById(R.id.txt_ply_no_song)).getText().toString());

        list.performItemClick(row, 0, 0);
        FolderSongActivity songs = next(FolderSongActivity.class);
        assertEquals("Evening", ((TextView) songs.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Total 3", ((TextView) songs.findViewById(R.id.total_song)).getText().toString());

        tap(row.findViewById(R.id.menu_image));
        tap(sheet(playlists).findViewById(R.id.delete_song_file));
        tap(sheet(playlists).findViewById(R.id.btn_delete));
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, songsIn("Evening"));
        assertTrue(new DBAdapter(app).open().getPlaylist().getCount() == 0);
    }
}
