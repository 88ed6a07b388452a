package com.music.player.freemusic.onlinemp3player.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.music.player.freemusic.onlinemp3player.PlayerTestBase;
import com.music.player.freemusic.onlinemp3player.R;
import com.music.player.freemusic.onlinemp3player.activity.AllSongActivity;
import com.music.player.freemusic.onlinemp3player.activity.FolderSongActivity;
import com.music.player.freemusic.onlinemp3player.activity.MainActivity;
import com.music.player.freemusic.onlinemp3player.activity.PlaySongActivity;
import com.music.player.freemusic.onlinemp3player.service.MusicPlayerService;
import com.music.player.freemusic.onlinemp3player.util.Constant;
import com.music.player.freemusic.onlinemp3player.util.DBAdapter;
import com.music.player.freemusic.onlinemp3player.util.UtilFunctions;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The albums, artists and folders pages of the all-songs screen. */
public class GroupPagesTest extends PlayerTestBase {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void groupPagesListTheirCountsOpenTheirSongsAndAddThemToAPlaylist() throws Exception {
        MainActivity home = startWithPlayer(MainActivity.class);
        click(home.findViewById(R.id.layout_all_song));
        AllSongActivity all = startNext(home);
        RecyclerView albums = page(all, AlbumsFragment.class).findViewById(R.id.all_song_recyclerview);
        RecyclerView artists = page(all, ArtistFragment.class).findViewById(R.id.all_song_recyclerview);
        RecyclerView folders = page(all, FoldersFragment.class).findViewById(R.id.all_song_recyclerview);

        assertEquals(2, albums.getAdapter().getItemCount());
        assertEquals("First Light", text(row(albums, 0), R.id.txt_artist_name));
        assertEquals("2 Song", text(row(albums, 0), R.id.txt_no_song));
        assertEquals("Anna Lee", text(row(artists, 0), R.id.txt_artist_name));
        assertEquals("2 Song", text(row(artists, 0), R.id.txt_total_song));
        assertEquals("The Stones", text(row(artists, 1), R.id.txt_artist_name));
        assertEquals(1, folders.getAdapter().getItemCount());
        assertEquals("Music", text(row(folders, 0), R.id.txt_artist_name));
        assertEquals("3 Song", text(row(folders, 0), R.id.txt_no_song));

        clickRow(albums, 0);
        FolderSongActivity album = startNext(all);
        assertEquals("First Light", text(album, R.id.txt_title));
        assertEquals("Total 2", text(album, R.id.total_song));
        clickRow(artists, 1);
        FolderSongActivity artist = startNext(all);
        assertEquals("The Stones", text(artist, R.id.txt_title));
        assertEquals("Total 1", text(artist, R.id.total_song));
        clickRow(folders, 0);
        FolderSongActivity folder = startNext(all);
        assertEquals("Music", text(folder, R.id.txt_title));
        assertEquals("Total 3", text(folder, R.id.total_song));
        debounce();
        click(folder.findViewById(R.id.layout_shuffle));
        assertTrue(Constant.shuffle);
        assertEquals(3, Constant.mListSongPlaylist.size());
        assertTrue(MusicPlayerService.mMediaPlayer.isPlaying());
        assertEquals(PlaySongActivity.class.getName(), shadowOf(folder).getNextStartedActivity().getComponent().getClassName());

        DBAdapter db = new DBAdapter(app).open();
        db.insertPlaylisname("Mix");
        db.close();
        click(row(albums, 0).findViewById(R.id.image_menu));
        pickPlaylist(all, "Mix");
        assertEquals(2, UtilFunctions.getPlylist_from_database(app, "Mix").size());
        click(row(artists, 1).findViewById(R.id.image_menu));
        pickPlaylist(all, "Mix");
        assertEquals(3, UtilFunctions.getPlylist_from_database(app, "Mix").size());
        click(row(folders, 0).findViewById(R.id.image_menu));
        pickPlaylist(all, "Mix");
        assertEquals(3, UtilFunctions.getPlylist_from_database(app, "Mix").size());
        assertEquals("already Inserted", ShadowToast.getTextOfLatestToast());
        UtilFunctions.addFolderToPlaylist(app, "Music", "Folder");
        assertEquals(3, UtilFunctions.getPlylist_from_database(app, "Folder").size());
    }

    @Test
    public void addingAnAlbumWithOneSongAlreadyInThePlaylistSaysTheAlbumWasAdded() throws Exception {
        DBAdapter db = new DBAdapter(app).open();
        db.insertPlaylisname("Mix");
        db.insertPlaylistSong("2", "Blue Morning", "4000", "Anna Lee", "First Light", "Mix", song("Anna Lee", "Blue Morning").getPath(), "1", "1000");
        db.close();
        MainActivity home = startWithPlayer(MainActivity.class);
        click(home.findViewById(R.id.layout_all_song));
        AllSongActivity all = startNext(home);
        RecyclerView albums = page(all, AlbumsFragment.class).findViewById(R.id.all_song_recyclerview);
        click(row(albums, 0).findViewById(R.id.image_menu));
        pickPlaylist(all, "Mix");
        assertEquals(2, UtilFunctions.getPlylist_from_database(app, "Mix").size());
        assertEquals("First Light added into Mix", ShadowToast.getTextOfLatestToast());
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
