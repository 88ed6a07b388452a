package com.music.player.freemusic.onlineofflinemusic.activity;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.music.player.freemusic.onlineofflinemusic.AppTest;
import com.music.player.freemusic.onlineofflinemusic.R;
import com.music.player.freemusic.onlineofflinemusic.fragment.AlbumsFragment;
import com.music.player.freemusic.onlineofflinemusic.fragment.AllSongFragment;
import com.music.player.freemusic.onlineofflinemusic.fragment.ArtistFragment;
import com.music.player.freemusic.onlineofflinemusic.fragment.FoldersFragment;
import com.music.player.freemusic.onlineofflinemusic.util.Constant;
import com.music.player.freemusic.onlineofflinemusic.util.DBAdapter;
import com.music.player.freemusic.onlineofflinemusic.view.fastscrollrecyclerview.AlphabetIndexFastScrollRecyclerView;
import com.music.player.freemusic.stubs.Device;
import com.music.player.freemusic.stubs.Songs;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 2 and 3: the all-songs pages opened from the home screen's tile. */
public class AllSongActivityTest extends AppTest {

    private AllSongActivity open() {
        MainActivity home = launch();
        tap(home.findViewById(R.id.layout_all_song));
        return next(AllSongActivity.class);
    }

    /** The page's list once its songs are loaded. */
    private RecyclerView page(AllSongActivity screen, Class<? extends Fragment> kind) throws Exception {
        Fragment page = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) page = f;
        }
        assertTrue("no page " + kind.getSimpleName(), page != null);
        RecyclerView list = page.getView().findViewById(R.id.all_song_recyclerview);
        waitUntil(kind.getSimpleName() + "'s list", () -> list.getAdapter() != null);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void songsPageListsTitlesAToZAndPlaysATappedSong() throws Exception {
        AllSongActivity screen = open();
        RecyclerView list = page(screen, AllSongFragment.class);

        View page = (View) list.getParent().getParent();
        assertEquals("Total 3", ((TextView) page.findViewById(R.id.total_song)).getText().toString());
        assertEquals("Amber Sky", text(row(list, 0), R.id.txt_song_name));
        assertEquals("Blue Morning", text(row(list, 1), R.id.txt_song_name));
        assertEquals("The Stones Band", text(row(list, 2), R.id.txt_song_artist));

        tap(row(list, 1));
        assertPlaying(blue);
        assertEquals(1, Constant.positionInAlbum);
    }

    @Test
    public void songsPageIndexesItsLettersPastTenSongs() throws Exception {
        for (String title : Arrays.asList("Delta", "Echo", "Fox", "Golf", "Hotel", "India", "Juliet", "Kilo")) {
            Songs.write(songs, title, "Band", "Letters", 1);
        }
        Device.rescan();
        AllSongActivity screen = open();
        AlphabetIndexFastScrollRecyclerView list = (AlphabetIndexFastScrollRecyclerView) page(screen, AllSongFragment.class);

        assertArrayEquals(new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K"}, list.getSections());
    }

    @Test
    public void shuffleAllTurnsShuffleOnAndOpensNowPlaying() throws Exception {
        AllSongActivity screen = open();
        RecyclerView list = page(screen, AllSongFragment.class);
        View page = (View) list.getParent().getParent();

        tapLater(page.findViewById(R.id.shuffle_layout));

        assertTrue(Constant.shuffle);
        next(PlaySongActivity.class);
    }

    @Test
    public void albumArtistAndFolderPagesListTheirGroupsAndOpenTheirSongs() throws Exception {
        AllSongActivity screen = open();

        RecyclerView albums = page(screen, AlbumsFragment.class);
        assertEquals("First Light", text(row(albums, 0), R.id.txt_artist_name));
        assertEquals("2 Song", text(row(albums, 0), R.id.txt_no_song));
        assertEquals("1 Song", text(row(albums, 1), R.id.txt_no_song));
        tap(row(albums, 0));
        FolderSongActivity album = next(FolderSongActivity.class);
        assertEquals("First Light", ((TextView) album.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Total 2", ((TextView) album.findViewById(R.id.total_song)).getText().toString());

        RecyclerView artists = page(screen, ArtistFragment.class);
        assertEquals("Anna Lee", text(row(artists, 0), R.id.txt_artist_name));
        assertEquals("2 Song", text(row(artists, 0), R.id.txt_total_song));
        tap(row(artists, 1));
        FolderSongActivity artist = next(FolderSongActivity.class);
        assertEquals("Total 1", ((TextView) artist.findViewById(R.id.total_song)).getText().toString());

        RecyclerView folders = page(screen, FoldersFragment.class);
        assertEquals("Music", text(row(folders, 0), R.id.txt_artist_name));
        assertEquals("3 Song", text(row(folders, 0), R.id.txt_no_song));
        tap(row(folders, 0));
        FolderSongActivity folder = next(FolderSongActivity.class);
        assertEquals("Total 3", ((TextView) folder.findViewById(R.id.total_song)).getText().toString());

        tapLater(folder.findViewById(R.id.layout_shuffle));
        assertTrue(Constant.shuffle);
        assertPlaying(amber);
        next(PlaySongActivity.class);
    }

    @Test
    public void groupMenusAddTheWholeGroupToAPlaylist() throws Exception {
        DBAdapter db = new DBAdapter(app).open();
        db.insertPlaylisname("Mix");
        db.close();
        AllSongActivity screen = open();

        tap(row(page(screen, AlbumsFragment.class), 0).findViewById(R.id.image_menu));
        choosePlaylist(screen, "Mix");
        tap(row(page(screen, ArtistFragment.class), 1).findViewById(R.id.image_menu));
        choosePlaylist(screen, "Mix");

        db = new DBAdapter(app).open();
        assertEquals(3, db.getPlaylistSong("Mix").getCount());
        db.close();
    }
}
