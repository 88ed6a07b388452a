package com.music.player.freemusic.mp3musicplayerpro.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;

import com.music.player.freemusic.mp3musicplayerpro.PlayerTestBase;
import com.music.player.freemusic.mp3musicplayerpro.R;
import com.music.player.freemusic.mp3musicplayerpro.fragment.AlbumsFragment;
import com.music.player.freemusic.mp3musicplayerpro.fragment.AllSongFragment;
import com.music.player.freemusic.mp3musicplayerpro.fragment.ArtistFragment;
import com.music.player.freemusic.mp3musicplayerpro.fragment.FoldersFragment;
import com.music.player.freemusic.mp3musicplayerpro.util.Constant;
import com.music.player.freemusic.mp3musicplayerpro.util.DBAdapter;
import com.music.player.freemusic.mp3musicplayerpro.util.UtilFunctions;
import com.music.player.freemusic.mp3musicplayerpro.view.fastscrollrecyclerview.AlphabetIndexFastScrollRecyclerView;
import com.music.player.freemusic.stubs.Device;
import com.music.player.freemusic.stubs.Songs;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AllSongActivityTest extends PlayerTestBase {

    private AllSongActivity openFromHome() throws Exception {
        MainActivity home = startWithPlayer(MainActivity.class);
        click(home.findViewById(R.id.layout_all_song));
        return startNext(home);
    }

    @Test
    public void songsPageListsAToZWithTheLetterIndexPlaysATapAndShufflesAll() throws Exception {
        for (String title : new String[]{"Kite Song", "Delta Blues", "Echo Park", "Fire Lane", "Golden Hour", "Harbor Lights", "Indigo", "Jade Road"}) {
            Songs.write(music, title, "Various", "Mix", 40);
        }
        Device.rescan();
        AllSongActivity all = openFromHome();
        AllSongFragment songs = page(all, AllSongFragment.class);
        assertEquals("Total 11", text(songs.getView(), R.id.total_song));
        AlphabetIndexFastScrollRecyclerView list = (AlphabetIndexFastScrollRecyclerView) list(songs.getView());
        assertArrayEquals(new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K"}, list.getSections());
        assertEquals("Blue Morning", text(row(list, 1), R.id.txt_song_name));
        assertEquals("Anna Lee", text(row(list, 1), R.id.txt_song_artist));

        tap(songs.getView().findViewById(R.id.shuffle_layout));
        assertTrue(Constant.shuffle);
        assertEquals("Anna Lee - Amber Sky.wav", playing());
        assertEquals(PlaySongActivity.class.getName(), shadowOf(all).getNextStartedActivity().getComponent().getClassName());

        clickRow(list, 2);
        assertEquals("The Stones - Cold River.wav", playing());
        assertEquals(11, Constant.mListSongPlaylist.size());
    }

    @Test
    public void albumArtistAndFolderPagesListTheirGroupsOpenThemAndAddThemToAPlaylist() throws Exception {
        DBAdapter db = new DBAdapter(app).open();
        db.insertPlaylisname("Road trip");
        db.close();
        AllSongActivity all = openFromHome();

        RecyclerView albums = list(page(all, AlbumsFragment.class).getView());
        assertEquals("First Light", text(row(albums, 0), R.id.txt_artist_name));
        assertEquals("2 Song", text(row(albums, 0), R.id.txt_no_song));
        assertEquals("Roads", text(row(albums, 1), R.id.txt_artist_name));
        assertEquals("1 Song", text(row(albums, 1), R.id.txt_no_song));
        RecyclerView artists = list(page(all, ArtistFragment.class).getView());
        assertEquals("Anna Lee", text(row(artists, 0), R.id.txt_artist_name));
        assertEquals("2 Song", text(row(artists, 0), R.id.txt_total_song));
        assertEquals("The Stones", text(row(artists, 1), R.id.txt_artist_name));
        RecyclerView folders = list(page(all, FoldersFragment.class).getView());
        assertEquals(1, folders.getAdapter().getItemCount());
        assertEquals("Music", text(row(folders, 0), R.id.txt_artist_name));
        assertEquals("3 Song", text(row(folders, 0), R.id.txt_no_song));

        clickRow(albums, 0);
        FolderSongActivity album = startNext(all);
        assertEquals("First Light", text(album.findViewById(android.R.id.content), R.id.txt_title));
        assertEquals("Total 2", text(album.findViewById(android.R.id.content), R.id.total_song));
        tap(album.findViewById(R.id.layout_shuffle));
        assertTrue(Constant.shuffle);
        assertEquals(2, Constant.mListSongPlaylist.size());
        assertEquals(PlaySongActivity.class.getName(), shadowOf(album).getNextStartedActivity().getComponent().getClassName());

        click(row(artists, 0).findViewById(R.id.image_menu));
        pickPlaylist(all, "Road trip");
        assertEquals(2, UtilFunctions.getPlylist_from_database(app, "Road trip").size());
    }

    @Test
    public void pagesListEachRowOnceWhenTheirViewsAreMadeAgain() throws Exception {
        AllSongActivity all = openFromHome();
        FragmentManager pages = all.getSupportFragmentManager();
        for (Fragment page : new Fragment[]{page(all, AllSongFragment.class), page(all, AlbumsFragment.class),
                page(all, ArtistFragment.class), page(all, FoldersFragment.class)}) {
            pages.beginTransaction().detach(page).commitNow();
            pages.beginTransaction().attach(page).commitNow();
        }
        idle();

        assertEquals("Total 3", text(page(all, AllSongFragment.class).getView(), R.id.total_song));
        assertEquals(2, list(page(all, AlbumsFragment.class).getView()).getAdapter().getItemCount());
        assertEquals(2, list(page(all, ArtistFragment.class).getView()).getAdapter().getItemCount());
        assertEquals(1, list(page(all, FoldersFragment.class).getView()).getAdapter().getItemCount());
    }
}
