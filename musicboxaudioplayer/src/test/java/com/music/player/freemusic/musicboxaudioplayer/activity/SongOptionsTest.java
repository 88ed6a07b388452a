package com.music.player.freemusic.musicboxaudioplayer.activity;

import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.music.player.freemusic.musicboxaudioplayer.PlayerTestBase;
import com.music.player.freemusic.musicboxaudioplayer.R;
import com.music.player.freemusic.musicboxaudioplayer.object.SongData;
import com.music.player.freemusic.musicboxaudioplayer.util.Constant;
import com.music.player.freemusic.musicboxaudioplayer.util.DBAdapter;
import com.music.player.freemusic.musicboxaudioplayer.util.SharedPreferencesUtil1;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The song options sheet, here from the song-list screen's rows. */
public class SongOptionsTest extends PlayerTestBase {

    private FolderSongActivity songs;

    private View options(int row) throws Exception {
        if (songs == null) {
            startWithPlayer(MainActivity.class);
            new FolderSongActivity().getArrayList(new ArrayList<>(Constant.mListSongPlaylist));
            songs = start(FolderSongActivity.class, new Intent(app, FolderSongActivity.class).putExtra("name", "Music"));
        }
        RecyclerView list = songs.findViewById(R.id.all_song_recyclerview);
        click(list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.menu_image));
        return sheet(songs);
    }

    private int rows(String table, String path) {
        DBAdapter db = new DBAdapter(app).open();
        Cursor rows = table.equals("folder_song") ? db.getFolderSong(path) : db.getPlaylistSongDATA(path, "Mix");
        int count = rows.getCount();
        db.close();
        return count;
    }

    @Test
    public void setsTheRingtoneShowsTheDetailsAndSharesTheFile() throws Exception {
        click(options(0).findViewById(R.id.set_as_ringtone));
        assertEquals("Ringtone set", ShadowToast.getTextOfLatestToast());
        assertEquals(Uri.parse("content://media/external/audio/media/" + Constant.mListSongPlaylist.get(0).getComposer()),
                RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));

        click(options(0).findViewById(R.id.song_detail));
        View details = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        assertEquals("Amber Sky", text(details, R.id.text));
        assertEquals("0:05 min", text(details, R.id.height));
        assertEquals(" 39.23 KB", text(details, R.id.mimetype));
        assertEquals(new File(music, "Anna Lee - Amber Sky.wav").getAbsolutePath(),
                text(details, R.id.date));

        click(options(1).findViewById(R.id.share));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content://com.music.player.freemusic.musicboxaudioplayer.provider/root"
                + Uri.encode(new File(music, "Anna Lee - Blue Morning.wav").getAbsolutePath(), "/"),
                share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertEquals("Download  From PlayStore  http://play.google.com/store/apps/details?id=com.music.player.freemusic.musicboxaudioplayer",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void deleteAfterConfirmationRemovesTheFileFromTheListsAndTables() throws Exception {
        SongData blue = song("Anna Lee", "Blue Morning");
        Gson gson = new Gson();
        SharedPreferencesUtil1.setVideoData(app, gson.toJson(Arrays.asList(blue, song("Anna Lee", "Amber Sky"))));
        SharedPreferencesUtil1.setRecentMusicData(app, gson.toJson(Arrays.asList(blue)));
        DBAdapter db = new DBAdapter(app).open();
        db.insertFolderSong("2", "Blue Morning", "4000", "Anna Lee", "First Light", "Music", blue.getPath(), "1", "32172");
        db.insertPlaylistSong("2", "Blue Morning", "4000", "Anna Lee", "First Light", "Mix", blue.getPath(), "1", "32172");
        db.close();

        click(options(1).findViewById(R.id.delete_song_file));
        click(sheet(songs).findViewById(R.id.btn_cancel));
        assertTrue(new File(blue.getPath()).exists());
        click(options(1).findViewById(R.id.delete_song_file));
        click(sheet(songs).findViewById(R.id.btn_delete));

        assertFalse(new File(blue.getPath()).exists());
        assertEquals(2, ((RecyclerView) songs.findViewById(R.id.all_song_recyclerview)).getAdapter().getItemCount());
        assertFalse(SharedPreferencesUtil1.getVideoData(app).contains("Blue Morning"));
        assertTrue(SharedPreferencesUtil1.getVideoData(app).contains("Amber Sky"));
        assertEquals("[]", SharedPreferencesUtil1.getRecentMusicData(app));
        assertEquals(0, rows("folder_song", blue.getPath()));
        assertEquals(0, rows("playlist_song", blue.getPath()));
    }
}
