package com.music.player.freemusic.onlinemp3player.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.music.player.freemusic.onlinemp3player.PlayerTestBase;
import com.music.player.freemusic.onlinemp3player.R;
import com.music.player.freemusic.onlinemp3player.fragment.AllSongFragment;
import com.music.player.freemusic.onlinemp3player.util.DBAdapter;
import com.music.player.freemusic.onlinemp3player.util.SharedPreferencesUtil1;
import com.music.player.freemusic.onlinemp3player.util.UtilFunctions;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The song options sheet of the song lists. */
public class SongOptionsTest extends PlayerTestBase {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void songsPageSheetSetsRingtoneShowsDetailsSharesAndDeletesAfterConfirming() throws Exception {
        Gson gson = new Gson();
        SharedPreferencesUtil1.setVideoData(app, gson.toJson(Arrays.asList(song("Anna Lee", "Amber Sky"))));
        SharedPreferencesUtil1.setRecentMusicData(app, gson.toJson(Arrays.asList(song("Anna Lee", "Amber Sky"), song("The Stones", "Cold River"))));
        File amber = new File(song("Anna Lee", "Amber Sky").getPath());
        DBAdapter db = new DBAdapter(app).open();
        db.insertPlaylisname("Road");
        db.insertPlaylistSong("3", "Amber Sky", "5000", "Anna Lee", "First Light", "Road", amber.getAbsolutePath(), "1", "40172");
        db.close();
        MainActivity home = startWithPlayer(MainActivity.class);
        click(home.findViewById(R.id.layout_all_song));
        AllSongActivity all = startNext(home);
        RecyclerView list = page(all, AllSongFragment.class).findViewById(R.id.all_song_recyclerview);
        View menu = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.menu_image);

        click(menu);
        click(sheet(all).findViewById(R.id.set_as_ringtone));
        assertEquals("Ringtone set", ShadowToast.getTextOfLatestToast());
        assertTrue(Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE)
                .startsWith("content://media/external/audio/media/"));

        click(menu);
        click(sheet(all).findViewById(R.id.song_detail));
        AlertDialog details = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Amber Sky", text(details.getWindow().getDecorView(), R.id.text));
        assertEquals("First Light", text(details.getWindow().getDecorView(), R.id.path));
        assertEquals("Anna Lee", text(details.getWindow().getDecorView(), R.id.width));
        assertEquals("0:05 min", text(details.getWindow().getDecorView(), R.id.height));
        assertEquals(" 39.23 KB", text(details.getWindow().getDecorView(), R.id.mimetype));
        assertEquals(amber.getAbsolutePath(), text(details.getWindow().getDecorView(), R.id.date));
        click(details.findViewById(R.id.btn_close));

        click(menu);
        click(sheet(all).findViewById(R.id.share));
        Intent chooser = shadowOf(all).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.music.player.freemusic.onlinemp3player.provider", stream.getAuthority());

        click(menu);
        click(sheet(all).findViewById(R.id.delete_song_file));
        click(sheet(all).findViewById(R.id.btn_delete));
        assertFalse(amber.exists());
        assertEquals(2, list.getAdapter().getItemCount());
        assertFalse(SharedPreferencesUtil1.getVideoData(app).contains("Amber Sky"));
        assertFalse(SharedPreferencesUtil1.getRecentMusicData(app).contains("Amber Sky"));
        assertTrue(SharedPreferencesUtil1.getRecentMusicData(app).contains("Cold River"));
        assertTrue(UtilFunctions.getPlylist_from_database(app, "Road").isEmpty());
        db = new DBAdapter(app).open();
        assertEquals(0, db.getFolderSong(amber.getAbsolutePath()).getCount());
        db.close();
    }

    @Test
    public void songListScreenSheetSharesTheSong() throws Exception {
        startWithPlayer(MainActivity.class);
        new FolderSongActivity().getArrayList(new java.util.ArrayList<>(Arrays.asList(song("The Stones", "Cold River"))));
        FolderSongActivity songs = start(FolderSongActivity.class, new Intent(app, FolderSongActivity.class).putExtra("name", "Roads"));
        RecyclerView list = songs.findViewById(R.id.all_song_recyclerview);
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.menu_image));
        click(sheet(songs).findViewById(R.id.share));
        Intent chooser = shadowOf(songs).getNextStartedActivity();
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.getPath().endsWith("Cold River.wav"));
    }
}
