package com.music.player.freemusic.freemusicplayer.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.music.player.freemusic.freemusicplayer.PlayerTestBase;
import com.music.player.freemusic.freemusicplayer.R;
import com.music.player.freemusic.freemusicplayer.activity.AllSongActivity;
import com.music.player.freemusic.freemusicplayer.activity.FolderSongActivity;
import com.music.player.freemusic.freemusicplayer.activity.MainActivity;
import com.music.player.freemusic.freemusicplayer.activity.PlaySongActivity;
import com.music.player.freemusic.freemusicplayer.object.SongData;
import com.music.player.freemusic.freemusicplayer.util.Constant;
import com.music.player.freemusic.freemusicplayer.util.DBAdapter;
import com.music.player.freemusic.freemusicplayer.util.UtilFunctions;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GroupPagesTest extends PlayerTestBase {

    private AllSongActivity all;

    /** Checks a page's rows, opens its first group, shuffles it and adds it to the given playlist; returns the group's song list. */
    private FolderSongActivity group(Class<? extends Fragment> page, List<String> rows, String name, List<String> songs,
                       String playlist, String toast) throws Exception {
        RecyclerView list = page(all, page).findViewById(R.id.all_song_recyclerview);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            shown.add(row(list, i));
        }
        assertEquals(rows, shown);

        clickRow(list, 0);
        FolderSongActivity groupSongs = startNext(all);
        assertEquals(name + " / Total " + songs.size(), texts(groupSongs.findViewById(R.id.txt_title)) + " / "
                + texts(groupSongs.findViewById(R.id.total_song)));
        debounce();
        click(groupSongs.findViewById(R.id.layout_shuffle));
        assertTrue(Constant.shuffle);
        List<String> titles = new ArrayList<>();
        for (SongData song : Constant.mListSongPlaylist) {
            titles.add(song.getTitle());
        }
        assertEquals(songs, titles);
        assertEquals(PlaySongActivity.class.getName(), shadowOf(groupSongs).getNextStartedActivity().getComponent().getClassName());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_menu).performClick();
        ViewGroup playlists = sheet(all).findViewById(R.id.lyt_playlist);
        assertEquals("One | Two | Three | Create new Playlist", texts(playlists));
        for (int i = 0; i < playlists.getChildCount(); i++) {
            if (texts(playlists.getChildAt(i)).equals(playlist)) {
                click(playlists.getChildAt(i).findViewById(R.id.txt_playlist_name));
            }
        }
        assertEquals(songs.size(), UtilFunctions.getPlylist_from_database(app, playlist).size());
        if (toast != null) {
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
        }
        return groupSongs;
    }

    @Test
    public void artistAlbumAndFolderPagesListGroupsOpenTheirSongsAndAddThemToAPlaylist() throws Exception {
        DBAdapter db = new DBAdapter(app).open();
        db.insertPlaylisname("One");
        db.insertPlaylisname("Two");
        db.insertPlaylisname("Three");
        db.close();
        MainActivity home = startWithPlayer(MainActivity.class);
        click(home.findViewById(R.id.layout_all_song));
        all = startNext(home);

        group(ArtistFragment.class, Arrays.asList("Anna Lee | 2 Song", "The Stones | 1 Song"), "Anna Lee",
                Arrays.asList("Amber Sky", "Blue Morning"), "One", null);
        FolderSongActivity album = group(AlbumsFragment.class, Arrays.asList("First Light | 2 Song", "Roads | 1 Song"), "First Light",
                Arrays.asList("Amber Sky", "Blue Morning"), "Two", "First Light added into Two");
        RecyclerView albumSongs = album.findViewById(R.id.all_song_recyclerview);
        click(albumSongs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.menu_image));
        click(sheet(album).findViewById(R.id.share));
        Intent chooser = shadowOf(album).getNextStartedActivity();
        assertEquals("Share Audio Clip", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.music.player.freemusic.freemusicplayer.provider", shared.getAuthority());
        assertTrue(shared.getPath().endsWith("/Anna Lee - Blue Morning.wav"));
        group(FoldersFragment.class, Arrays.asList("Music | 3 Song"), "Music",
                Arrays.asList("Amber Sky", "Blue Morning", "Cold River"), "Three", "Music added into Three");
    }

    @Test
    public void pagesShownAgainListEachSongAndGroupOnce() throws Exception {
        MainActivity home = startWithPlayer(MainActivity.class);
        click(home.findViewById(R.id.layout_all_song));
        all = startNext(home);
        for (Class<? extends Fragment> type : Arrays.asList(AllSongFragment.class, ArtistFragment.class, AlbumsFragment.class, FoldersFragment.class)) {
            for (Fragment fragment : all.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment)) {
                    all.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
                    all.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
                }
            }
        }
        idle();
        assertEquals("Total 3", texts(page(all, AllSongFragment.class).findViewById(R.id.total_song)));
        assertEquals(2, ((RecyclerView) page(all, ArtistFragment.class).findViewById(R.id.all_song_recyclerview)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) page(all, AlbumsFragment.class).findViewById(R.id.all_song_recyclerview)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) page(all, FoldersFragment.class).findViewById(R.id.all_song_recyclerview)).getAdapter().getItemCount());
    }
}
