package com.music.player.freemusic.onlineofflinemusic.activity;

import android.app.Dialog;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.music.player.freemusic.onlineofflinemusic.PlayerTestBase;
import com.music.player.freemusic.onlineofflinemusic.R;
import com.music.player.freemusic.onlineofflinemusic.fragment.AllSongFragment;
import com.music.player.freemusic.onlineofflinemusic.fragment.FoldersFragment;
import com.music.player.freemusic.onlineofflinemusic.object.SongData;
import com.music.player.freemusic.onlineofflinemusic.util.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: the song options sheet of the song lists. */
public class SongOptionsTest extends PlayerTestBase {

    private AllSongActivity allSongs;

    private void open() {
        tap(launch().findViewById(R.id.layout_all_song));
        allSongs = next(AllSongActivity.class);
    }

    private void options(int position, int action) throws Exception {
        tap(row(list(allSongs, AllSongFragment.class), position).findViewById(R.id.menu_image));
        tap(sheet(allSongs).findViewById(action));
    }

    @Test
    public void ringtoneDetailsAndShare() throws Exception {
        open();

        options(2, R.id.set_as_ringtone);
        assertEquals("Ringtone set", ShadowToast.getTextOfLatestToast());
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE);
        assertEquals("content://media/external/audio/media/" + Constant.mListSongPlaylist.get(2).getComposer(), ringtone.toString());

        options(2, R.id.song_detail);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View details = dialog.getWindow().getDecorView();
        assertEquals("Cold River", text(details, R.id.text));
        assertEquals("Roads", text(details, R.id.path));
        assertEquals("The Stones Band", text(details, R.id.width));
        assertEquals("0:30 min", text(details, R.id.height));
        assertEquals(" 234.54 KB", text(details, R.id.mimetype));
        assertEquals(cold.getAbsolutePath(), text(details, R.id.date));
        dialog.dismiss();

        options(2, R.id.share);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("audio/*", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.music.player.freemusic.onlineofflinemusic.provider", stream.getAuthority());
    }

    @Test
    public void deleteAfterConfirmingRemovesTheFileFromEveryList() throws Exception {
        SongData stored = new SongData();
        stored.setPath(blue.getAbsolutePath());
        SharedPreferencesUtil1.setVideoData(app, new Gson().toJson(Arrays.asList(stored)));
        SharedPreferencesUtil1.setRecentMusicData(app, new Gson().toJson(Arrays.asList(stored)));
        open();
        tap(row(list(allSongs, FoldersFragment.class), 0).findViewById(R.id.image_menu));
        choosePlaylist(allSongs, "Create new Playlist");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_playlist_name)).setText("All");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_save));

        options(1, R.id.delete_song_file);
        tap(sheet(allSongs).findViewById(R.id.btn_delete));

        assertFalse(blue.exists());
        assertTrue(amber.exists() && cold.exists());
        assertEquals(2, list(allSongs, AllSongFragment.class).getAdapter().getItemCount());
        assertFalse(SharedPreferencesUtil1.getVideoData(app).contains(blue.getName()));
        assertFalse(SharedPreferencesUtil1.getRecentMusicData(app).contains(blue.getName()));
        DBAdapter db = new DBAdapter(app).open();
        assertEquals(0, db.getFolderSong(blue.getAbsolutePath()).getCount());
        assertEquals(2, db.getPlaylistSong("All").getCount());
        db.close();
    }
}
