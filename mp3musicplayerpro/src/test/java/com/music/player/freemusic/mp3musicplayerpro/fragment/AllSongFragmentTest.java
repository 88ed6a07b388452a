package com.music.player.freemusic.mp3musicplayerpro.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.music.player.freemusic.mp3musicplayerpro.PlayerTestBase;
import com.music.player.freemusic.mp3musicplayerpro.R;
import com.music.player.freemusic.mp3musicplayerpro.activity.AllSongActivity;
import com.music.player.freemusic.mp3musicplayerpro.activity.FolderSongActivity;
import com.music.player.freemusic.mp3musicplayerpro.util.DBAdapter;
import com.music.player.freemusic.mp3musicplayerpro.util.SharedPreferencesUtil1;
import com.music.player.freemusic.mp3musicplayerpro.util.UtilFunctions;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The song options sheet, from the songs page. */
public class AllSongFragmentTest extends PlayerTestBase {

    @Test
    public void sheetSetsTheRingtoneShowsDetailsSharesAndDeletesAfterConfirmation() throws Exception {
        Gson gson = new Gson();
        SharedPreferencesUtil1.setVideoData(app, gson.toJson(Arrays.asList(song("Anna Lee", "Blue Morning"))));
        SharedPreferencesUtil1.setRecentMusicData(app, gson.toJson(Arrays.asList(song("Anna Lee", "Blue Morning"), song("The Stones", "Cold River"))));
        UtilFunctions.addAlbumToPlaylist(app, "First Light", "Mornings");
        grantPermissions();
        startPlayer();
        AllSongActivity all = start(AllSongActivity.class);
        RecyclerView songs = list(page(all, AllSongFragment.class).getView());
        File blue = new File(song("Anna Lee", "Blue Morning").getPath());

        click(row(songs, 1).findViewById(R.id.menu_image));
        click(sheet(all).findViewById(R.id.set_as_ringtone));
        assertEquals("Ringtone set", ShadowToast.getTextOfLatestToast());
        try (Cursor media = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID}, MediaStore.Audio.Media.DATA + " = ?", new String[]{blue.getPath()}, null)) {
            media.moveToFirst();
            assertEquals(Uri.parse("content://media/external/audio/media/" + media.getLong(0)),
                    RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
        }

        click(row(songs, 1).findViewById(R.id.menu_image));
        click(sheet(all).findViewById(R.id.song_detail));
        View details = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        assertEquals("Blue Morning", text(details, R.id.text));
        assertEquals("First Light", text(details, R.id.path));
        assertEquals("Anna Lee", text(details, R.id.width));
        assertEquals("0:40 min", text(details, R.id.height));
        assertEquals("312.67 KB", text(details, R.id.mimetype).trim());
        assertEquals(blue.getPath(), text(details, R.id.date));

        click(row(songs, 1).findViewById(R.id.menu_image));
        click(sheet(all).findViewById(R.id.share));
        Intent chooser = shadowOf(all).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.music.player.freemusic.mp3musicplayerpro.provider", stream.getAuthority());

        click(row(songs, 1).findViewById(R.id.menu_image));
        click(sheet(all).findViewById(R.id.delete_song_file));
        click(sheet(all).findViewById(R.id.btn_delete));
        assertFalse(blue.exists());
        assertEquals(2, list(page(all, AllSongFragment.class).getView()).getAdapter().getItemCount());
        assertEquals("[]", SharedPreferencesUtil1.getVideoData(app));
        assertFalse(SharedPreferencesUtil1.getRecentMusicData(app).contains("Blue Morning"));
        assertTrue(SharedPreferencesUtil1.getRecentMusicData(app).contains("Cold River"));
        assertEquals(1, UtilFunctions.getPlylist_from_database(app, "Mornings").size());
        DBAdapter db = new DBAdapter(app).open();
        assertEquals(0, db.getFolderSong(blue.getPath()).getCount());
        db.close();

        clickRow(list(page(all, AlbumsFragment.class).getView()), 1);
        FolderSongActivity roads = startNext(all);
        clickRow(list(roads.getWindow().getDecorView()), 0);
        assertEquals("The Stones - Cold River.wav", playing());
        click(row(list(page(all, AllSongFragment.class).getView()), 0).findViewById(R.id.menu_image));
        click(sheet(all).findViewById(R.id.song_detail));
        assertEquals("Amber Sky", text(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), R.id.text));
    }
}
