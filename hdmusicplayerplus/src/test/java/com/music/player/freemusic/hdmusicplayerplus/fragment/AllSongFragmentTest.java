package com.music.player.freemusic.hdmusicplayerplus.fragment;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.music.player.freemusic.hdmusicplayerplus.*;
import com.music.player.freemusic.hdmusicplayerplus.activity.*;
import com.music.player.freemusic.hdmusicplayerplus.object.SongData;
import com.music.player.freemusic.hdmusicplayerplus.util.*;
import com.music.player.freemusic.hdmusicplayerplus.view.fastscrollrecyclerview.AlphabetIndexFastScrollRecyclerView;
import com.music.player.freemusic.stubs.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AllSongFragmentTest extends PlayerTestBase {

    @Test
    public void songsPageListsTheSongsAToZWithTheirIndexPlaysATapAndShufflesAll() throws Exception {
        for (String title : new String[]{"Jade", "Dusk", "Echo", "Fern", "Dawn", "Gale", "Haze", "Iris"}) {
            Songs.write(music, title, "Various", "Sampler", 1);
        }
        Device.rescan();
        AllSongActivity all = allSongs();
        View songs = page(all, AllSongFragment.class);
        AlphabetIndexFastScrollRecyclerView list = songs.findViewById(R.id.all_song_recyclerview);
        assertEquals("Shuffle all | Total 11", texts(songs.findViewById(R.id.shuffle_layout)));
        assertTrue(texts(list).startsWith("Amber Sky | Anna Lee | Blue Morning | Anna Lee | Cold River | The Stones | Dawn | Various"));
        assertEquals(asList("A", "B", "C", "D", "E", "F", "G", "H", "I", "J"), asList(list.getSections()));

        clickRow(list, 1);
        assertEquals("Anna Lee - Blue Morning.wav", playing());
        assertTrue(isPlaying());
        debounce();
        click(songs.findViewById(R.id.shuffle_layout));
        assertTrue(Constant.shuffle);
        assertEquals(PlaySongActivity.class, opened(all));
    }

    private static void option(AllSongActivity all, View menu, int option) {
        click(menu);
        click(sheet(all).findViewById(option));
    }

    @Test
    public void songOptionsAddToAPlaylistSetTheRingtoneShowDetailsShareAndDeleteEverywhere() throws Exception {
        Gson gson = new Gson();
        SharedPreferencesUtil1.setVideoData(app, gson.toJson(asList(song("Anna Lee", "Blue Morning"))));
        SharedPreferencesUtil1.setRecentMusicData(app, gson.toJson(asList(song("Anna Lee", "Blue Morning"), song("Anna Lee", "Amber Sky"))));
        String path = song("Anna Lee", "Blue Morning").getPath();
        DBAdapter db = new DBAdapter(app).open();
        db.insertPlaylisname("Mix");
        db.insertPlaylistSong("2", "Blue Morning", "4000", "Anna Lee", "First Light", "Mix", path, "1", "32172");
        AllSongActivity all = allSongs();
        RecyclerView list = page(all, AllSongFragment.class).findViewById(R.id.all_song_recyclerview);
        View menu = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.menu_image);

        option(all, menu, R.id.add_to_playlist);
        assertEquals("Mix | Create new Playlist", texts(sheet(all)));
        option(all, menu, R.id.set_as_ringtone);
        assertEquals("Ringtone set", ShadowToast.getTextOfLatestToast());
        assertEquals("content://media/external/audio/media/2", RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE).toString());
        option(all, menu, R.id.song_detail);
        assertEquals("Blue Morning | Anna Lee | First Light | 0:04 min |  31.42 KB | " + path,
                texts(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_layout)));
        option(all, menu, R.id.share);
        Uri shared = ((Intent) shadowOf(all).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content | com.music.player.freemusic.hdmusicplayerplus.provider", shared.getScheme() + " | " + shared.getAuthority());

        option(all, menu, R.id.delete_song_file);
        click(sheet(all).findViewById(R.id.btn_cancel));
        assertTrue(new File(path).exists());
        option(all, menu, R.id.delete_song_file);
        click(sheet(all).findViewById(R.id.btn_delete));
        assertFalse(new File(path).exists());
        assertEquals("Amber Sky | Anna Lee | Cold River | The Stones", texts(list));
        assertEquals("[]", SharedPreferencesUtil1.getVideoData(app));
        assertEquals(asList(song("Anna Lee", "Amber Sky")), asList(gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(app), SongData[].class)));
        assertEquals(0, UtilFunctions.getPlylist_from_database(app, "Mix").size());
        assertEquals(2, FoldersFragment.getFolderSong(app, "Music").size());

        clickRow(page(all, AlbumsFragment.class).findViewById(R.id.all_song_recyclerview), 1);
        FolderSongActivity roads = startNext(all);
        debounce();
        clickRow(roads.findViewById(R.id.all_song_recyclerview), 0);
        assertEquals("The Stones - Cold River.wav", playing());
        option(all, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.menu_image), R.id.song_detail);
        assertTrue(texts(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_layout)).startsWith("Amber Sky | "));
    }
}
