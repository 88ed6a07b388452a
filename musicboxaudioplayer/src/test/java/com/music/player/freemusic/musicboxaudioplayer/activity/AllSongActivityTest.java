package com.music.player.freemusic.musicboxaudioplayer.activity;

import android.app.Activity;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SectionIndexer;

import com.music.player.freemusic.musicboxaudioplayer.R;
import com.music.player.freemusic.musicboxaudioplayer.fragment.AlbumsFragment;
import com.music.player.freemusic.musicboxaudioplayer.fragment.AllSongFragment;
import com.music.player.freemusic.musicboxaudioplayer.fragment.ArtistFragment;
import com.music.player.freemusic.musicboxaudioplayer.fragment.FoldersFragment;
import com.music.player.freemusic.musicboxaudioplayer.service.MusicPlayerService;
import com.music.player.freemusic.musicboxaudioplayer.util.Constant;
import com.music.player.freemusic.musicboxaudioplayer.util.DBAdapter;
import com.music.player.freemusic.stubs.Device;
import com.music.player.freemusic.stubs.Songs;

import org.junit.Test;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2 (all songs) and 3 (albums, artists, folders): the pages of AllSongActivity. */
public class AllSongActivityTest extends AppSetup {

    private AllSongActivity openAllSongs() {
        MainActivity home = home();
        click(home, R.id.layout_all_song);
        return (AllSongActivity) follow(home);
    }

    private static List<String> texts(List<View> rows, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows) {
            texts.add(text(row, id));
        }
        return texts;
    }

    private int playlistSongs(String playlist) {
        DBAdapter db = new DBAdapter(app);
        db.open();
        Cursor songs = db.getPlaylistSong(playlist);
        int count = songs.getCount();
        db.close();
        return count;
    }

    @Test
    public void songsPageListsSongsAToZWithCountAndIndexATapPlaysAndShuffleAllOpensThePlayer() throws Exception {
        for (String title : new String[]{"Dawn", "Echo", "Fire", "Gold", "Harbour", "Ice", "Jade", "Kite"}) {
            Songs.write(songs, title, "Various", "Mix", 2);
        }
        Device.rescan();
        MusicPlayerService service = service();
        AllSongActivity all = openAllSongs();
        View page = page(all, AllSongFragment.class);
        waitFor(() -> text(page, R.id.total_song).equals("Total 11"));

        RecyclerView list = page.findViewById(R.id.all_song_recyclerview);
        List<View> rows = rows(list);
        assertEquals(Arrays.asList("Amber Sky", "Blue Morning", "Cold River", "Dawn"), texts(rows, R.id.txt_song_name).subList(0, 4));
        assertEquals("A", ((SectionIndexer) list.getAdapter()).getSections()[0]);
        assertEquals(11, ((SectionIndexer) list.getAdapter()).getSections().length);

        rows.get(1).performClick();
        idle();
        run(100);
        settle();
        assertTrue(service.getMediaPlayer().isPlaying());
        assertEquals(DataSource.toDataSource(Constant.mListSongPlaylist.get(1).getPath()), shadowOf(service.getMediaPlayer()).getDataSource());
        assertEquals("Blue Morning", Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle());

        run(600);
        click(page, R.id.shuffle_layout);
        assertTrue(Constant.shuffle);
        assertEquals(PlaySongActivity.class.getName(), shadowOf(all).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void albumArtistAndFolderPagesListGroupsWithCountsOpenTheirSongsAndAddThemToAPlaylist() {
        DBAdapter db = new DBAdapter(app);
        db.open();
        db.insertPlaylisname("Mix");
        db.close();
        service();
        AllSongActivity all = openAllSongs();

        View albums = page(all, AlbumsFragment.class);
        waitFor(() -> ((RecyclerView) albums.findViewById(R.id.all_song_recyclerview)).getAdapter() != null);
        List<View> albumRows = rows(albums.findViewById(R.id.all_song_recyclerview));
        assertEquals(Arrays.asList("First Light", "Roads"), texts(albumRows, R.id.txt_artist_name));
        assertEquals(Arrays.asList("2 Song", "1 Song"), texts(albumRows, R.id.txt_no_song));
        albumRows.get(0).performClick();
        Activity album = follow(all);
        assertEquals("First Light", text(album, R.id.txt_title));
        assertEquals("Total 2", text(album, R.id.total_song));
        run(600);
        click(album, R.id.layout_shuffle);
        assertTrue(Constant.shuffle);
        assertEquals(2, Constant.mListSongPlaylist.size());
        assertEquals(PlaySongActivity.class.getName(), shadowOf(album).getNextStartedActivity().getComponent().getClassName());

        View artists = page(all, ArtistFragment.class);
        waitFor(() -> ((RecyclerView) artists.findViewById(R.id.all_song_recyclerview)).getAdapter() != null);
        List<View> artistRows = rows(artists.findViewById(R.id.all_song_recyclerview));
        assertEquals(Arrays.asList("Anna Lee", "The Stones Band"), texts(artistRows, R.id.txt_artist_name));
        assertEquals(Arrays.asList("2 Song", "1 Song"), texts(artistRows, R.id.txt_total_song));
        click(artistRows.get(0), R.id.image_menu);
        clickText(sheet(all), "Mix");
        assertEquals(2, playlistSongs("Mix"));

        View folders = page(all, FoldersFragment.class);
        waitFor(() -> ((RecyclerView) folders.findViewById(R.id.all_song_recyclerview)).getAdapter() != null);
        List<View> folderRows = rows(folders.findViewById(R.id.all_song_recyclerview));
        assertEquals(Arrays.asList("Music"), texts(folderRows, R.id.txt_artist_name));
        click(folderRows.get(0), R.id.image_menu);
        clickText(sheet(all), "Mix");
        assertEquals(3, playlistSongs("Mix"));
        folderRows.get(0).performClick();
        Activity folder = follow(all);
        assertEquals("Music", text(folder, R.id.txt_title));
        assertEquals("Total 3", text(folder, R.id.total_song));
    }
}
