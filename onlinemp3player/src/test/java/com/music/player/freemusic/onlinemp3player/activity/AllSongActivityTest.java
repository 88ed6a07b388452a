package com.music.player.freemusic.onlinemp3player.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.music.player.freemusic.onlinemp3player.AppTest;
import com.music.player.freemusic.onlinemp3player.R;
import com.music.player.freemusic.onlinemp3player.fragment.AlbumsFragment;
import com.music.player.freemusic.onlinemp3player.fragment.AllSongFragment;
import com.music.player.freemusic.onlinemp3player.fragment.ArtistFragment;
import com.music.player.freemusic.onlinemp3player.fragment.FoldersFragment;
import com.music.player.freemusic.onlinemp3player.service.MusicPlayerService;
import com.music.player.freemusic.onlinemp3player.util.Constant;
import com.music.player.freemusic.onlinemp3player.util.Functions;
import com.music.player.freemusic.onlinemp3player.util.UtilFunctions;
import com.music.player.freemusic.onlinemp3player.view.fastscrollrecyclerview.AlphabetIndexFastScrollRecyclerView;
import com.music.player.freemusic.stubs.Device;
import com.music.player.freemusic.stubs.Songs;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AllSongActivityTest extends AppTest {

    /** The all-songs screen, opened from the home screen's tile, with its pages filled. */
    private AllSongActivity allSongs() throws Exception {
        MainActivity home = home().get();
        home.findViewById(R.id.layout_all_song).performClick();
        AllSongActivity all = open(home, AllSongActivity.class);
        waitFor(() -> list(all, FoldersFragment.class).getAdapter() != null
                && list(all, AlbumsFragment.class).getAdapter() != null
                && list(all, ArtistFragment.class).getAdapter() != null
                && list(all, AllSongFragment.class).getAdapter() != null);
        return all;
    }

    private static View page(AllSongActivity all, Class<? extends Fragment> type) {
        for (Fragment fragment : all.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private static RecyclerView list(AllSongActivity all, Class<? extends Fragment> type) {
        return page(all, type).findViewById(R.id.all_song_recyclerview);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void songsPageListsSongsAToZWithIndexPlaysATapAndShufflesAll() throws Exception {
        for (String title : Arrays.asList("Delta", "Echo", "Fox", "Golf", "Hotel", "India", "Juliet", "Kilo", "Lima")) {
            Songs.write(songs, title, "Nato", "Alphabet", 2);
        }
        Device.rescan();
        MusicPlayerService service = startService();
        AllSongActivity all = allSongs();

        ViewPager pager = all.findViewById(R.id.all_song_viewpager);
        assertEquals("Songs", pager.getAdapter().getPageTitle(0));
        View songsPage = page(all, AllSongFragment.class);
        assertEquals("Total 12", ((TextView) songsPage.findViewById(R.id.total_song)).getText().toString());
        AlphabetIndexFastScrollRecyclerView list = (AlphabetIndexFastScrollRecyclerView) list(all, AllSongFragment.class);
        assertArrayEquals(new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L"}, list.getSections());
        assertEquals("Amber Sky", text(row(list, 0), R.id.txt_song_name));
        assertEquals("Lima", text(row(list, 11), R.id.txt_song_name));

        pastDebounce();
        songsPage.findViewById(R.id.shuffle_layout).performClick();
        assertTrue(Constant.shuffle);
        System.out.println("DBGT " + android.os.SystemClock.uptimeMillis()); System.out.println("DBG first=" + Constant.isPlayingFirst + " pos=" + Constant.positionInAlbum + " mp=" + service.getMediaPlayer() + " inst=" + MusicPlayerService.getInstance() + " svc=" + service + " state=" + org.robolectric.Shadows.shadowOf(service.getMediaPlayer()).getState());
        android.content.Intent it = org.robolectric.Shadows.shadowOf(all).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<PlaySongActivity> c = org.robolectric.Robolectric.buildActivity(PlaySongActivity.class, it);
        System.out.println("DBGT0 " + android.os.SystemClock.uptimeMillis());
        c.create(); System.out.println("DBGTc " + android.os.SystemClock.uptimeMillis());
        c.start(); System.out.println("DBGTs " + android.os.SystemClock.uptimeMillis());
        c.postCreate(null); c.resume(); System.out.println("DBGTr " + android.os.SystemClock.uptimeMillis());
        c.visible(); System.out.println("DBGTv " + android.os.SystemClock.uptimeMillis());
        System.out.println("DBGT " + android.os.SystemClock.uptimeMillis()); System.out.println("DBG2 state=" + org.robolectric.Shadows.shadowOf(service.getMediaPlayer()).getState());
        idle();
        System.out.println("DBG3 state=" + org.robolectric.Shadows.shadowOf(service.getMediaPlayer()).getState());
        waitFor(service::isPlaying);

        row(list, 2).performClick();
        assertEquals("Cold River", currentTitle());
        idle();
        System.out.println("DBGT " + android.os.SystemClock.uptimeMillis()); System.out.println("DBG4 state=" + org.robolectric.Shadows.shadowOf(service.getMediaPlayer()).getState() + " d=" + service.getMediaPlayer().getDuration() + " path=" + Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath() + " dur=" + Constant.mListSongPlaylist.get(Constant.positionInAlbum).getDuration() + " list=" + titles(Constant.mListSongPlaylist));
        waitFor(() -> service.getMediaPlayer().getDuration() == 3000 && service.isPlaying());
    }

    @Test
    public void albumArtistAndFolderPagesListGroupsThatOpenTheirSongsAndGoIntoPlaylists() throws Exception {
        startService();
        AllSongActivity all = allSongs();

        RecyclerView albums = list(all, AlbumsFragment.class);
        assertEquals(2, albums.getAdapter().getItemCount());
        assertEquals("First Light", text(row(albums, 0), R.id.txt_artist_name));
        assertEquals("2 Song", text(row(albums, 0), R.id.txt_no_song));
        assertEquals("1 Song", text(row(albums, 1), R.id.txt_no_song));
        RecyclerView artists = list(all, ArtistFragment.class);
        assertEquals("Anna Lee", text(row(artists, 0), R.id.txt_artist_name));
        assertEquals("2 Song", text(row(artists, 0), R.id.txt_total_song));
        RecyclerView folders = list(all, FoldersFragment.class);
        assertEquals(1, folders.getAdapter().getItemCount());
        assertEquals(songs.getName(), text(row(folders, 0), R.id.txt_artist_name));
        assertEquals("3 Song", text(row(folders, 0), R.id.txt_no_song));

        row(albums, 0).performClick();
        FolderSongActivity album = open(all, FolderSongActivity.class);
        assertEquals("First Light", ((TextView) album.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Total 2", ((TextView) album.findViewById(R.id.total_song)).getText().toString());
        row(artists, 1).performClick();
        FolderSongActivity artist = open(all, FolderSongActivity.class);
        assertEquals("The Stones Band", ((TextView) artist.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Total 1", ((TextView) artist.findViewById(R.id.total_song)).getText().toString());
        row(folders, 0).performClick();
        FolderSongActivity folder = open(all, FolderSongActivity.class);
        assertEquals("Total 3", ((TextView) folder.findViewById(R.id.total_song)).getText().toString());
        pastDebounce();
        folder.findViewById(R.id.layout_shuffle).performClick();
        assertTrue(Constant.shuffle);
        assertEquals(3, Constant.mListSongPlaylist.size());
        open(folder, PlaySongActivity.class);

        // each group's row menu adds all its songs to a playlist
        newPlaylist(all, "Mix");
        row(albums, 0).findViewById(R.id.image_menu).performClick();
        pickPlaylist(all, "Mix");
        assertEquals(2, UtilFunctions.getPlylist_from_database(app, "Mix").size());
        row(artists, 1).findViewById(R.id.image_menu).performClick();
        pickPlaylist(all, "Mix");
        assertEquals(3, UtilFunctions.getPlylist_from_database(app, "Mix").size());
        row(folders, 0).findViewById(R.id.image_menu).performClick();
        pickPlaylist(all, "Mix");
        assertEquals(3, UtilFunctions.getPlylist_from_database(app, "Mix").size());
        assertEquals("Already Inserted", ShadowToast.getTextOfLatestToast());
    }

    private void newPlaylist(AllSongActivity all, String name) {
        com.music.player.freemusic.onlinemp3player.util.DBAdapter db = new com.music.player.freemusic.onlinemp3player.util.DBAdapter(app).open();
        db.insertPlaylisname(name);
        db.close();
    }

    /** Taps the playlist of that name in the open add-to-playlist sheet. */
    private static void pickPlaylist(AllSongActivity all, String name) {
        idle();
        LinearLayout rows = Functions.baseBottomDialog.getView().findViewById(R.id.lyt_playlist);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView row = rows.getChildAt(i).findViewById(R.id.txt_playlist_name);
            if (row.getText().toString().equals(name)) {
                row.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no playlist " + name);
    }
}
