package com.music.player.freemusic.musicboxaudioplayer.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SectionIndexer;

import com.music.player.freemusic.musicboxaudioplayer.PlayerTestBase;
import com.music.player.freemusic.musicboxaudioplayer.R;
import com.music.player.freemusic.musicboxaudioplayer.fragment.AlbumsFragment;
import com.music.player.freemusic.musicboxaudioplayer.fragment.AllSongFragment;
import com.music.player.freemusic.musicboxaudioplayer.fragment.ArtistFragment;
import com.music.player.freemusic.musicboxaudioplayer.fragment.FoldersFragment;
import com.music.player.freemusic.musicboxaudioplayer.service.MusicPlayerService;
import com.music.player.freemusic.musicboxaudioplayer.util.Constant;
import com.music.player.freemusic.musicboxaudioplayer.util.DBAdapter;
import com.music.player.freemusic.musicboxaudioplayer.util.UtilFunctions;
import com.music.player.freemusic.stubs.Device;
import com.music.player.freemusic.stubs.Songs;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's all-songs tile: the songs, artists, albums and folders pages. */
public class AllSongActivityTest extends PlayerTestBase {

    private AllSongActivity openAllSongs() throws Exception {
        MainActivity home = startWithPlayer(MainActivity.class);
        click(home.findViewById(R.id.layout_all_song));
        AllSongActivity all = startNext(home);
        idle();
        return all;
    }

    /** The given text of the list's first rows (all of them if it shows fewer). */
    private static List<String> texts(RecyclerView list, int id, int rows) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < Math.min(rows, list.getAdapter().getItemCount()); i++) {
            texts.add(text(list.findViewHolderForAdapterPosition(i).itemView, id));
        }
        return texts;
    }

    @Test
    public void songsPageListsTheSongsAToZWithCountAndIndexPlaysATapAndShufflesAll() throws Exception {
        for (String title : new String[]{"Dawn", "Echo", "Fire", "Gold", "Harbour", "Ice", "Jade", "Kite"}) {
            Songs.write(music, title, "Various", "Mix", 2);
        }
        Device.rescan();
        AllSongActivity all = openAllSongs();
        View page = page(all, AllSongFragment.class);
        RecyclerView list = page.findViewById(R.id.all_song_recyclerview);

        assertEquals("Total 11", text(page, R.id.total_song));
        assertEquals(Arrays.asList("Amber Sky", "Blue Morning", "Cold River"), texts(list, R.id.txt_song_name, 3));
        assertArrayEquals(new Object[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K"},
                ((SectionIndexer) list.getAdapter()).getSections());

        clickRow(list, 1);
        assertEquals("Anna Lee - Blue Morning.wav", playing());
        assertTrue(MusicPlayerService.mMediaPlayer.isPlaying());

        debounce();
        click(page.findViewById(R.id.shuffle_layout));
        assertTrue(Constant.shuffle);
        assertEquals(PlaySongActivity.class.getName(), shadowOf(all).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void albumArtistAndFolderPagesListTheirGroupsOpenTheirSongsAndAddThemToAPlaylist() throws Exception {
        DBAdapter db = new DBAdapter(app).open();
        db.insertPlaylisname("Mix");
        db.close();
        AllSongActivity all = openAllSongs();

        RecyclerView albums = page(all, AlbumsFragment.class).findViewById(R.id.all_song_recyclerview);
        assertEquals(Arrays.asList("First Light", "Roads"), texts(albums, R.id.txt_artist_name, 9));
        assertEquals(Arrays.asList("2 Song", "1 Song"), texts(albums, R.id.txt_no_song, 9));
        clickRow(albums, 0);
        FolderSongActivity album = startNext(all);
        assertEquals("First Light", text(album, R.id.txt_title));
        assertEquals("Total 2", text(album, R.id.total_song));
        debounce();
        click(album.findViewById(R.id.layout_shuffle));
        assertTrue(Constant.shuffle);
        assertEquals(2, Constant.mListSongPlaylist.size());
        assertEquals("Anna Lee - Amber Sky.wav", playing());
        assertEquals(PlaySongActivity.class.getName(), shadowOf(album).getNextStartedActivity().getComponent().getClassName());

        RecyclerView artists = page(all, ArtistFragment.class).findViewById(R.id.all_song_recyclerview);
        assertEquals(Arrays.asList("Anna Lee", "The Stones"), texts(artists, R.id.txt_artist_name, 9));
        assertEquals(Arrays.asList("2 Song", "1 Song"), texts(artists, R.id.txt_total_song, 9));
        click(artists.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_menu));
        clickText(sheet(all), "Mix");
        assertEquals(2, UtilFunctions.getPlylist_from_database(app, "Mix").size());

        RecyclerView folders = page(all, FoldersFragment.class).findViewById(R.id.all_song_recyclerview);
        assertEquals(Arrays.asList("Music"), texts(folders, R.id.txt_artist_name, 9));
        assertEquals(Arrays.asList("3 Song"), texts(folders, R.id.txt_no_song, 9));
        click(folders.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_menu));
        clickText(sheet(all), "Mix");
        assertEquals(3, UtilFunctions.getPlylist_from_database(app, "Mix").size());
        clickRow(folders, 0);
        FolderSongActivity folder = startNext(all);
        assertEquals("Music", text(folder, R.id.txt_title));
        assertEquals("Total 3", text(folder, R.id.total_song));

        clickRow(albums, 1);
        FolderSongActivity roads = startNext(all);
        clickRow(roads.findViewById(R.id.all_song_recyclerview), 0);
        assertEquals("The Stones - Cold River.wav", playing());
        RecyclerView songs = page(all, AllSongFragment.class).findViewById(R.id.all_song_recyclerview);
        click(songs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.menu_image));
        click(sheet(all).findViewById(R.id.song_detail));
        assertEquals("Amber Sky", text(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), R.id.text));
    }

    @Test
    public void pagesListEachGroupOnceWhenTheirViewsAreMadeAgain() throws Exception {
        AllSongActivity all = openAllSongs();
        FragmentManager pages = all.getSupportFragmentManager();
        for (Class<?> type : Arrays.asList(AllSongFragment.class, AlbumsFragment.class, ArtistFragment.class, FoldersFragment.class)) {
            for (Fragment fragment : pages.getFragments()) {
                if (type.isInstance(fragment)) {
                    pages.beginTransaction().detach(fragment).commitNow();
                    pages.beginTransaction().attach(fragment).commitNow();
                }
            }
        }
        idle();
        assertEquals("Total 3", text(page(all, AllSongFragment.class), R.id.total_song));
        assertEquals(Arrays.asList("First Light", "Roads"), texts(page(all, AlbumsFragment.class).findViewById(R.id.all_song_recyclerview), R.id.txt_artist_name, 9));
        assertEquals(Arrays.asList("Anna Lee", "The Stones"), texts(page(all, ArtistFragment.class).findViewById(R.id.all_song_recyclerview), R.id.txt_artist_name, 9));
        assertEquals(Arrays.asList("Music"), texts(page(all, FoldersFragment.class).findViewById(R.id.all_song_recyclerview), R.id.txt_artist_name, 9));
    }
}
