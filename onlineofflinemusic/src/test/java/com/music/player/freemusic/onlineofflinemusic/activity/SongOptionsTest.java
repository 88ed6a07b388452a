package com.music.player.freemusic.onlineofflinemusic.activity;

import android.app.Dialog;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.music.player.freemusic.onlineofflinemusic.AppTest;
import com.music.player.freemusic.onlineofflinemusic.R;
import com.music.player.freemusic.onlineofflinemusic.fragment.AllSongFragment;
import com.music.player.freemusic.onlineofflinemusic.fragment.FoldersFragment;
import com.music.player.freemusic.onlineofflinemusic.object.SongData;
import com.music.player.freemusic.onlineofflinemusic.util.Constant;
import com.music.player.freemusic.onlineofflinemusic.util.DBAdapter;
import com.music.player.freemusic.onlineofflinemusic.util.SharedPreferencesUtil1;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: the song options sheet of the song lists. */
public class SongOptionsTest extends AppTest {

    private AllSongActivity allSongs;

    private RecyclerView page(Class<? extends Fragment> kind) throws Exception {
        Fragment page = null;
        for (Fragment f : allSongs.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) page = f;
        }
        RecyclerView list = page.getView().findViewById(R.id.all_song_recyclerview);
        waitUntil("the list", () -> list.getAdapter() != null);
        return list;
    }

    private void options(int position, int action) throws Exception {
        tap(row(page(AllSongFragment.class), position).findViewById(R.id.menu_image));
        tap(sheet(allSongs).findViewById(action));
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private void openSongs() {
        MainActivity home = launch();
        tap(home.findViewById(R.id.layout_all_song));
        allSongs = next(AllSongActivity.class);
    }

    @Test
    public void ringtoneDetailsAndShare() throws Exception {
        openSongs();

        options(2, R.id.set_as_ringtone);
        assertEquals("Ringtone set", ShadowToast.getTextOfLatestToast());
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE);
        assertEquals("content://media/external/audio/media/" + Constant.mListSongPlaylist.get(2).getComposer(), ringtone.toString());

        options(2, R.id.song_detail);
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("Cold River", text(details, R.id.text));
        assertEquals("Roads", text(details, R.id.path));
        assertEquals("The Stones Band", text(details, R.id.width));
        assertEquals(" 234.5 KB", text(details, R.id.mimetype));
        assertEquals(cold.getAbsolutePath(), text(details, R.id.date));
        details.dismiss();

        options(2, R.id.share);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.music.player.freemusic.onlineofflinemusic.provider", stream.getAuthority());
        assertEquals("audio/*", share.getType());
    }

    @Test
    public void deleteRemovesTheFileFromEveryList() throws Exception {
        SongData probe = new SongData();
        probe.setPath(blue.getAbsolutePath());
        String stored = new Gson().toJson(Arrays.asList(probe));
        SharedPreferencesUtil1.setVideoData(app, stored);
        SharedPreferencesUtil1.setRecentMusicData(app, stored);
        openSongs();
        page(FoldersFragment.class);
        tap(row(page(FoldersFragment.class), 0).findViewById(R.id.image_menu));
        choosePlaylist(allSongs, "Create new Playlist");
        ((android.widget.EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_playlist_name)).setText("All");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_save));

        options(1, R.id.delete_song_file);
        tap(sheet(allSongs).findViewById(R.id.btn_delete));

        assertFalse(blue.exists());
        assertEquals(2, page(AllSongFragment.class).getAdapter().getItemCount());
        assertFalse(SharedPreferencesUtil1.getVideoData(app).contains(blue.getName()));
        assertFalse(SharedPreferencesUtil1.getRecentMusicData(app).contains(blue.getName()));
        DBAdapter db = new DBAdapter(app).open();
        assertEquals(0, db.getFolderSong(blue.getAbsolutePath()).getCount());
        assertEquals(2, db.getPlaylistSong("All").getCount());
        db.close();
        assertTrue(amber.exists() && cold.exists());
    }
}
