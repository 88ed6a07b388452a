package com.music.player.freemusic.onlineofflinemusic.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;

import com.music.player.freemusic.onlineofflinemusic.PlayerTestBase;
import com.music.player.freemusic.onlineofflinemusic.R;
import com.music.player.freemusic.onlineofflinemusic.fragment.*;
import com.music.player.freemusic.onlineofflinemusic.util.Constant;
import com.music.player.freemusic.onlineofflinemusic.util.DBAdapter;
import com.music.player.freemusic.onlineofflinemusic.view.fastscrollrecyclerview.AlphabetIndexFastScrollRecyclerView;
import com.music.player.freemusic.stubs.Device;
import com.music.player.freemusic.stubs.Songs;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.*;

/** Jobs 2 and 3: the pages of songs, artists, albums and folders opened from the home tile. */
public class AllSongActivityTest extends PlayerTestBase {

    private AllSongActivity open() {
        tap(launch().findViewById(R.id.layout_all_song));
        return next(AllSongActivity.class);
    }

    @Test
    public void songsPageListsTitlesAToZAndPlaysATappedSong() throws Exception {
        AllSongActivity screen = open();
        RecyclerView list = list(screen, AllSongFragment.class);

        assertEquals("Total 3", text(page(screen, AllSongFragment.class).getView(), R.id.total_song));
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
        AlphabetIndexFastScrollRecyclerView list = (AlphabetIndexFastScrollRecyclerView) list(open(), AllSongFragment.class);

        assertArrayEquals(new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K"}, list.getSections());
    }

    @Test
    public void shuffleAllTurnsShuffleOnAndOpensNowPlaying() throws Exception {
        AllSongActivity screen = open();
        list(screen, AllSongFragment.class);

        tapLater(page(screen, AllSongFragment.class).getView().findViewById(R.id.shuffle_layout));

        assertTrue(Constant.shuffle);
        next(PlaySongActivity.class);
    }

    @Test
    public void albumArtistAndFolderPagesListTheirGroupsAndOpenTheirSongs() throws Exception {
        AllSongActivity screen = open();

        RecyclerView albums = list(screen, AlbumsFragment.class);
        assertEquals("First Light", text(row(albums, 0), R.id.txt_artist_name));
        assertEquals("2 Song", text(row(albums, 0), R.id.txt_no_song));
        assertEquals("1 Song", text(row(albums, 1), R.id.txt_no_song));
        tap(row(albums, 0));
        FolderSongActivity album = next(FolderSongActivity.class);
        assertEquals("First Light", text(album, R.id.txt_title));
        assertEquals("Total 2", text(album, R.id.total_song));
        tap(row(album.findViewById(R.id.all_song_recyclerview), 1).findViewById(R.id.menu_image));
        tap(sheet(album).findViewById(R.id.share));
        assertSharing(album, blue);

        RecyclerView artists = list(screen, ArtistFragment.class);
        assertEquals("Anna Lee", text(row(artists, 0), R.id.txt_artist_name));
        assertEquals("2 Song", text(row(artists, 0), R.id.txt_total_song));
        tap(row(artists, 1));
        assertEquals("Total 1", text(next(FolderSongActivity.class), R.id.total_song));

        RecyclerView folders = list(screen, FoldersFragment.class);
        assertEquals("Music", text(row(folders, 0), R.id.txt_artist_name));
        assertEquals("3 Song", text(row(folders, 0), R.id.txt_no_song));
        tap(row(folders, 0));
        FolderSongActivity folder = next(FolderSongActivity.class);
        assertEquals("Total 3", text(folder, R.id.total_song));

        tapLater(folder.findViewById(R.id.layout_shuffle));
        assertTrue(Constant.shuffle);
        assertPlaying(amber);
        next(PlaySongActivity.class);

        tap(row(albums, 1));
        tap(row(next(FolderSongActivity.class).findViewById(R.id.all_song_recyclerview), 0));
        awaitSong(cold);
        tap(row(list(screen, AllSongFragment.class), 0).findViewById(R.id.menu_image));
        tap(sheet(screen).findViewById(R.id.song_detail));
        assertEquals("Amber Sky", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.text));
    }

    @Test
    public void groupMenusAddTheWholeGroupToAPlaylist() throws Exception {
        DBAdapter db = new DBAdapter(app).open();
        db.insertPlaylisname("Mix");
        db.close();
        AllSongActivity screen = open();

        tap(row(list(screen, AlbumsFragment.class), 0).findViewById(R.id.image_menu));
        choosePlaylist(screen, "Mix");
        tap(row(list(screen, ArtistFragment.class), 1).findViewById(R.id.image_menu));
        choosePlaylist(screen, "Mix");

        assertEquals(3, new DBAdapter(app).open().getPlaylistSong("Mix").getCount());
    }

    @Test
    public void pagesListEachGroupOnceWhenTheirViewsAreMadeAgain() throws Exception {
        AllSongActivity screen = open();
        FragmentManager pages = screen.getSupportFragmentManager();
        for (Class<? extends Fragment> kind : Arrays.asList(AllSongFragment.class, AlbumsFragment.class, ArtistFragment.class, FoldersFragment.class)) {
            list(screen, kind);
            Fragment page = page(screen, kind);
            pages.beginTransaction().detach(page).commitNow();
            pages.beginTransaction().attach(page).commitNow();
        }
        idle();
        assertEquals(3, list(screen, AllSongFragment.class).getAdapter().getItemCount());
        assertEquals(2, list(screen, AlbumsFragment.class).getAdapter().getItemCount());
        assertEquals(2, list(screen, ArtistFragment.class).getAdapter().getItemCount());
        assertEquals(1, list(screen, FoldersFragment.class).getAdapter().getItemCount());
    }
}
