package com.music.player.freemusic.freemusicplayer.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.SectionIndexer;

import com.music.player.freemusic.freemusicplayer.AppTest;
import com.music.player.freemusic.freemusicplayer.R;
import com.music.player.freemusic.freemusicplayer.fragment.AlbumsFragment;
import com.music.player.freemusic.freemusicplayer.fragment.AllSongFragment;
import com.music.player.freemusic.freemusicplayer.fragment.ArtistFragment;
import com.music.player.freemusic.freemusicplayer.fragment.FoldersFragment;
import com.music.player.freemusic.freemusicplayer.util.Constant;
import com.music.player.freemusic.freemusicplayer.util.DBAdapter;
import com.music.player.freemusic.stubs.Device;
import com.music.player.freemusic.stubs.Songs;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 2 and 3: the all-songs screen's pages, from the home screen's all-songs tile. */
public class AllSongsTest extends AppTest {

    private AllSongActivity allSongs() {
        MainActivity home = home();
        tap(home.findViewById(R.id.layout_all_song));
        return open(AllSongActivity.class);
    }

    @Test
    public void songsPageListsTheSongsAToZWithTheirIndexAndPlaysOrShufflesThem() throws Exception {
        for (String title : new String[]{"Dawn", "Echo", "Fire", "Gold", "Haze", "Iris", "Jade", "Kite"}) {
            Songs.write(new File(songs, "More"), title, "Various", "More", 1);
        }
        Device.rescan();
        AllSongActivity screen = allSongs();
        AllSongFragment page = fragment(screen, AllSongFragment.class);
        RecyclerView list = page.getView().findViewById(R.id.all_song_recyclerview);
        assertEquals("Total 11", text(page.getView(), R.id.total_song));
        assertEquals(Arrays.asList(AMBER, BLUE, COLD, "Dawn", "Echo", "Fire", "Gold", "Haze", "Iris", "Jade", "Kite"),
                column(list, R.id.txt_song_name));
        assertArrayEquals(new Object[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K"},
                ((SectionIndexer) list.getAdapter()).getSections());

        row(list, 2).performClick();
        pass(500);
        assertTrue(player().isPlaying());
        assertEquals(COLD, current());

        tap(page.getView().findViewById(R.id.shuffle_layout));
        assertTrue(Constant.shuffle);
        nextStarted(PlaySongActivity.class);
    }

    @Test
    public void albumArtistAndFolderPagesListTheirGroupsAndOpenOrAddThem() {
        DBAdapter db = new DBAdapter(app).open();
        db.insertPlaylisname("Mix");
        db.close();
        AllSongActivity screen = allSongs();
        RecyclerView albums = fragment(screen, AlbumsFragment.class).getView().findViewById(R.id.all_song_recyclerview);
        RecyclerView artists = fragment(screen, ArtistFragment.class).getView().findViewById(R.id.all_song_recyclerview);
        RecyclerView folders = fragment(screen, FoldersFragment.class).getView().findViewById(R.id.all_song_recyclerview);
        assertEquals(Arrays.asList("First Light", "Roads"), column(albums, R.id.txt_artist_name));
        assertEquals(Arrays.asList("2 Song", "1 Song"), column(albums, R.id.txt_no_song));
        assertEquals(Arrays.asList("Anna Lee", "The Stones Band"), column(artists, R.id.txt_artist_name));
        assertEquals(Arrays.asList("2 Song", "1 Song"), column(artists, R.id.txt_total_song));
        assertEquals(Arrays.asList("First Light", "Roads"), column(folders, R.id.txt_artist_name));
        assertEquals(Arrays.asList("2 Song", "1 Song"), column(folders, R.id.txt_no_song));

        RecyclerView[] pages = {albums, artists, folders};
        String[] groups = {"First Light", "Anna Lee", "First Light"};
        for (int i = 0; i < pages.length; i++) {
            row(pages[i], 0).performClick();
            FolderSongActivity songList = open(FolderSongActivity.class);
            assertEquals(groups[i], text(songList, R.id.txt_title));
            assertEquals("Total 2", text(songList, R.id.total_song));
            RecyclerView list = songList.findViewById(R.id.all_song_recyclerview);
            assertEquals(Arrays.asList(AMBER, BLUE), column(list, R.id.txt_song_name));
        }
        FolderSongActivity songList = Robolectric.buildActivity(FolderSongActivity.class).setup().get();
        tap(songList.findViewById(R.id.layout_shuffle));
        assertTrue(Constant.shuffle);
        pass(500);
        assertTrue(player().isPlaying());
        nextStarted(PlaySongActivity.class);

        String[] added = {"First Light added into Mix", "Already Inserted", "already Inserted"};
        for (int i = 0; i < pages.length; i++) {
            row(pages[i], 0).findViewById(R.id.image_menu).performClick();
            pick(screen, "Mix");
            assertEquals(added[i], toast());
        }
        assertEquals(2, playlist("Mix").size());
        row(artists, 1).findViewById(R.id.image_menu).performClick();
        pick(screen, "Mix");
        assertEquals(3, playlist("Mix").size());
    }
}
