package com.music.player.freemusic.hdmusicplayerplus.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;

import com.music.player.freemusic.hdmusicplayerplus.*;
import com.music.player.freemusic.hdmusicplayerplus.activity.*;
import com.music.player.freemusic.hdmusicplayerplus.object.SongData;
import com.music.player.freemusic.hdmusicplayerplus.util.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

public class GroupPagesTest extends PlayerTestBase {

    private AllSongActivity all;

    /** Checks a page's rows, opens its first group, shuffles it and adds it to the given playlist. */
    private void group(Class<? extends Fragment> page, String rows, String name, String songs, String playlist, String toast) throws Exception {
        RecyclerView list = page(all, page).findViewById(R.id.all_song_recyclerview);
        assertEquals(rows, texts(list));
        clickRow(list, 0);
        FolderSongActivity groupSongs = startNext(all);
        assertEquals(name, text(groupSongs, R.id.txt_title));
        debounce();
        click(groupSongs.findViewById(R.id.layout_shuffle));
        assertTrue(Constant.shuffle);
        StringBuilder titles = new StringBuilder();
        for (SongData song : Constant.mListSongPlaylist) {
            titles.append(song.getTitle()).append(", ");
        }
        assertEquals(songs, titles.toString());
        assertEquals("Total " + Constant.mListSongPlaylist.size(), text(groupSongs, R.id.total_song));
        assertEquals(PlaySongActivity.class, opened(groupSongs));

        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_menu));
        assertEquals("One | Two | Three | Create new Playlist", texts(sheet(all)));
        clickText(sheet(all), playlist);
        assertEquals(Constant.mListSongPlaylist.size(), UtilFunctions.getPlylist_from_database(app, playlist).size());
        if (toast != null) {
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void artistAlbumAndFolderPagesListGroupsOpenTheirSongsAndAddThemToAPlaylist() throws Exception {
        DBAdapter db = new DBAdapter(app).open();
        db.insertPlaylisname("One");
        db.insertPlaylisname("Two");
        db.insertPlaylisname("Three");
        all = allSongs();

        group(ArtistFragment.class, "Anna Lee | 2 Song | The Stones | 1 Song", "Anna Lee", "Amber Sky, Blue Morning, ", "One", null);
        group(AlbumsFragment.class, "First Light | 2 Song | Roads | 1 Song", "First Light", "Amber Sky, Blue Morning, ", "Two",
                "First Light added into Two");
        group(FoldersFragment.class, "Music | 3 Song", "Music", "Amber Sky, Blue Morning, Cold River, ", "Three", "Music added into Three");
    }

    @Test
    public void pagesShownAgainListEachSongAndGroupOnce() throws Exception {
        all = allSongs();
        FragmentManager pages = all.getSupportFragmentManager();
        for (Class<? extends Fragment> type : asList(AllSongFragment.class, ArtistFragment.class, AlbumsFragment.class, FoldersFragment.class)) {
            for (Fragment fragment : pages.getFragments()) {
                if (type.isInstance(fragment)) {
                    pages.beginTransaction().detach(fragment).commitNow();
                    pages.beginTransaction().attach(fragment).commitNow();
                }
            }
        }
        idle();
        assertEquals("Anna Lee | 2 Song | The Stones | 1 Song", texts(page(all, ArtistFragment.class).findViewById(R.id.all_song_recyclerview)));
        assertEquals("First Light | 2 Song | Roads | 1 Song", texts(page(all, AlbumsFragment.class).findViewById(R.id.all_song_recyclerview)));
        assertEquals("Music | 3 Song", texts(page(all, FoldersFragment.class).findViewById(R.id.all_song_recyclerview)));
        assertEquals("Shuffle all | Total 3", texts(page(all, AllSongFragment.class).findViewById(R.id.shuffle_layout)));
    }
}
