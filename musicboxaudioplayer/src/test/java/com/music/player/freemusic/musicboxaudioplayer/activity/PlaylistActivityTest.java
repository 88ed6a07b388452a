package com.music.player.freemusic.musicboxaudioplayer.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.music.player.freemusic.musicboxaudioplayer.PlayerTestBase;
import com.music.player.freemusic.musicboxaudioplayer.R;
import com.music.player.freemusic.musicboxaudioplayer.util.Constant;
import com.music.player.freemusic.musicboxaudioplayer.util.UtilFunctions;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PlaylistActivityTest extends PlayerTestBase {

    /** The "add to playlist" sheet of a row of the song list, as the row menu opens it. */
    private View addToPlaylistSheet(FolderSongActivity songs, int row) {
        RecyclerView list = songs.findViewById(R.id.all_song_recyclerview);
        click(list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.menu_image));
        click(sheet(songs).findViewById(R.id.add_to_playlist));
        return sheet(songs);
    }

    /** Creates a playlist of that name from the sheet's last row, as the user types it. */
    private void create(View sheet, String name) {
        clickText(sheet, "Create new Playlist");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edt_playlist_name)).setText(name);
        click(dialog.findViewById(R.id.btn_save));
    }

    @Test
    public void createsFillsOpensAndDeletesPlaylistsAndRefusesRepeats() throws Exception {
        MainActivity home = startWithPlayer(MainActivity.class);
        new FolderSongActivity().getArrayList(new ArrayList<>(Constant.mListSongPlaylist));
        FolderSongActivity songs = start(FolderSongActivity.class, new Intent(app, FolderSongActivity.class).putExtra("name", "Music"));

        create(addToPlaylistSheet(songs, 0), "Road trip");
        assertEquals("Amber Sky added into Road trip", ShadowToast.getTextOfLatestToast());
        create(addToPlaylistSheet(songs, 1), "Road trip");
        assertEquals("Already created", ShadowToast.getTextOfLatestToast());
        clickText(addToPlaylistSheet(songs, 1), "Road trip");
        assertEquals("Blue Morning added into Road trip", ShadowToast.getTextOfLatestToast());
        clickText(addToPlaylistSheet(songs, 1), "Road trip");
        assertEquals("Already Inserted", ShadowToast.getTextOfLatestToast());

        click(home.findViewById(R.id.layout_playlist));
        PlaylistActivity playlists = startNext(home);
        ListView list = playlists.findViewById(R.id.list_playlist);
        assertEquals(View.GONE, playlists.findViewById(R.id.noplaylist).getVisibility());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Road trip", text(row, R.id.txt_ply_name));
        assertEquals("2 songs", text(row, R.id.txt_ply_no_song));

        list.performItemClick(row, 0, 0);
        FolderSongActivity opened = startNext(playlists);
        assertEquals("Road trip", text(opened, R.id.txt_title));
        assertEquals("Total 2", text(opened, R.id.total_song));

        click(row.findViewById(R.id.menu_image));
        click(sheet(playlists).findViewById(R.id.delete_song_file));
        click(sheet(playlists).findViewById(R.id.btn_delete));
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(UtilFunctions.getDatabaseData(app).isEmpty());
    }
}
