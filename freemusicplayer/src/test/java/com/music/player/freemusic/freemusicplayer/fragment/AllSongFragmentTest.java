package com.music.player.freemusic.freemusicplayer.fragment;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.music.player.freemusic.freemusicplayer.PlayerTestBase;
import com.music.player.freemusic.freemusicplayer.R;
import com.music.player.freemusic.freemusicplayer.activity.AllSongActivity;
import com.music.player.freemusic.freemusicplayer.activity.FolderSongActivity;
import com.music.player.freemusic.freemusicplayer.activity.MainActivity;
import com.music.player.freemusic.freemusicplayer.activity.PlaySongActivity;
import com.music.player.freemusic.freemusicplayer.service.MusicPlayerService;
import com.music.player.freemusic.freemusicplayer.util.Constant;
import com.music.player.freemusic.freemusicplayer.view.fastscrollrecyclerview.AlphabetIndexFastScrollRecyclerView;
import com.music.player.freemusic.stubs.Device;
import com.music.player.freemusic.stubs.Songs;

import com.google.gson.Gson;
import com.music.player.freemusic.freemusicplayer.util.DBAdapter;
import com.music.player.freemusic.freemusicplayer.util.SharedPreferencesUtil1;
import com.music.player.freemusic.freemusicplayer.util.UtilFunctions;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AllSongFragmentTest extends PlayerTestBase {

    @Test
    public void songsPageListsTheSongsAToZWithTheirIndexPlaysATapAndShufflesAll() throws Exception {
        for (String title : new String[]{"Jade", "Dusk", "Echo", "Fern", "Dawn", "Gale", "Haze", "Iris"}) {
            Songs.write(music, title, "Various", "Sampler", 1);
        }
        Device.rescan();
        MainActivity home = startWithPlayer(MainActivity.class);
        click(home.findViewById(R.id.layout_all_song));
        AllSongActivity all = startNext(home);
        View songs = page(all, AllSongFragment.class);
        AlphabetIndexFastScrollRecyclerView list = songs.findViewById(R.id.all_song_recyclerview);
        assertEquals("Total 11", ((TextView) songs.findViewById(R.id.total_song)).getText().toString());
        assertEquals(Arrays.asList("Amber Sky | Anna Lee", "Blue Morning | Anna Lee", "Cold River | The Stones"),
                Arrays.asList(row(list, 0), row(list, 1), row(list, 2)));
        assertEquals(Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I", "J"), Arrays.asList(list.getSections()));
        assertEquals(5, ((SectionIndexer) list.getAdapter()).getPositionForSection(4));

        clickRow(list, 1);
        assertEquals("Anna Lee - Blue Morning.wav", playing());
        assertTrue(MusicPlayerService.mMediaPlayer.isPlaying());
        assertEquals("Blue Morning", Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle());

        debounce();
        click(songs.findViewById(R.id.shuffle_layout));
        assertTrue(Constant.shuffle);
        assertEquals(PlaySongActivity.class.getName(), shadowOf(all).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void songOptionsAddToAPlaylistSetTheRingtoneShowDetailsShareAndDeleteEverywhere() throws Exception {
        Gson gson = new Gson();
        SharedPreferencesUtil1.setVideoData(app, gson.toJson(Arrays.asList(song("Anna Lee", "Blue Morning"))));
        SharedPreferencesUtil1.setRecentMusicData(app, gson.toJson(Arrays.asList(song("Anna Lee", "Blue Morning"), song("Anna Lee", "Amber Sky"))));
        DBAdapter db = new DBAdapter(app).open();
        db.insertPlaylisname("Mix");
        String path = song("Anna Lee", "Blue Morning").getPath();
        db.insertPlaylistSong("2", "Blue Morning", "4000", "Anna Lee", "First Light", "Mix", path, "1", "32172");
        db.close();
        MainActivity home = startWithPlayer(MainActivity.class);
        click(home.findViewById(R.id.layout_all_song));
        AllSongActivity all = startNext(home);
        RecyclerView list = page(all, AllSongFragment.class).findViewById(R.id.all_song_recyclerview);
        View menu = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.menu_image);

        click(menu);
        click(sheet(all).findViewById(R.id.add_to_playlist));
        assertEquals("Mix | Create new Playlist", texts(sheet(all).findViewById(R.id.lyt_playlist)));

        click(menu);
        click(sheet(all).findViewById(R.id.set_as_ringtone));
        assertEquals("Ringtone set", ShadowToast.getTextOfLatestToast());
        assertEquals("content://media/external/audio/media/2",
                RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE).toString());

        click(menu);
        click(sheet(all).findViewById(R.id.song_detail));
        assertEquals("Blue Morning | Anna Lee | First Light | 0:04 min |  31.42 KB | " + path,
                texts(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_layout)));

        click(menu);
        click(sheet(all).findViewById(R.id.share));
        Intent chooser = shadowOf(all).getNextStartedActivity();
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        assertEquals("com.music.player.freemusic.freemusicplayer.provider", shared.getAuthority());

        click(menu);
        click(sheet(all).findViewById(R.id.delete_song_file));
        click(sheet(all).findViewById(R.id.btn_cancel));
        assertTrue(new File(path).exists());
        click(menu);
        click(sheet(all).findViewById(R.id.delete_song_file));
        click(sheet(all).findViewById(R.id.btn_delete));
        assertFalse(new File(path).exists());
        assertEquals("Amber Sky | Anna Lee", row(list, 0));
        assertEquals("Cold River | The Stones", row(list, 1));
        assertFalse(SharedPreferencesUtil1.getVideoData(app).contains("Blue Morning"));
        assertFalse(SharedPreferencesUtil1.getRecentMusicData(app).contains("Blue Morning"));
        assertTrue(SharedPreferencesUtil1.getRecentMusicData(app).contains("Amber Sky"));
        assertEquals(0, UtilFunctions.getPlylist_from_database(app, "Mix").size());
        assertEquals(2, FoldersFragment.getFolderSong(app, "Music").size());

        clickRow(page(all, AlbumsFragment.class).findViewById(R.id.all_song_recyclerview), 1);
        FolderSongActivity roads = startNext(all);
        debounce();
        clickRow(roads.findViewById(R.id.all_song_recyclerview), 0);
        assertEquals("The Stones - Cold River.wav", playing());
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.menu_image));
        click(sheet(all).findViewById(R.id.song_detail));
        assertTrue(texts(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_layout)).startsWith("Amber Sky | "));
    }
}
