package com.music.player.freemusic.freemusicplayer.util;

import android.app.Dialog;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.Gson;
import com.music.player.freemusic.freemusicplayer.AppTest;
import com.music.player.freemusic.freemusicplayer.R;
import com.music.player.freemusic.freemusicplayer.activity.AllSongActivity;
import com.music.player.freemusic.freemusicplayer.activity.MainActivity;
import com.music.player.freemusic.freemusicplayer.activity.SearchActivity;
import com.music.player.freemusic.freemusicplayer.fragment.AllSongFragment;
import com.music.player.freemusic.freemusicplayer.fragment.FoldersFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: the song options sheet of the song lists. */
public class SongOptionsTest extends AppTest {

    private static Dialog details(android.support.v4.app.FragmentActivity screen, android.view.View row) {
        row.findViewById(R.id.menu_image).performClick();
        sheet(screen).findViewById(R.id.song_detail).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void optionsSetTheRingtoneShowDetailsShareAndDeleteTheSong() {
        Gson gson = new Gson();
        SharedPreferencesUtil1.setVideoData(app, gson.toJson(Arrays.asList(song(COLD))));
        SharedPreferencesUtil1.setRecentMusicData(app, gson.toJson(Arrays.asList(song(COLD), song(AMBER))));
        DBAdapter db = new DBAdapter(app).open();
        db.insertPlaylistSong("3", COLD, "3000", "The Stones Band", "Roads", "Mix", song(COLD).getPath(), "2", "24172");
        db.close();
        MainActivity home = home();
        tap(home.findViewById(R.id.layout_all_song));
        AllSongActivity screen = open(AllSongActivity.class);
        RecyclerView list = fragment(screen, AllSongFragment.class).getView().findViewById(R.id.all_song_recyclerview);

        row(list, 2).findViewById(R.id.menu_image).performClick();
        sheet(screen).findViewById(R.id.set_as_ringtone).performClick();
        assertEquals("Ringtone set", toast());
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE);
        assertEquals(song(COLD).getPath(), Functions.getIdFromContentUri(app, song(COLD).getPath()) == null ? null
                : song(COLD).getPath());
        assertEquals("content://media/external/audio/media/" + Functions.getIdFromContentUri(app, song(COLD).getPath()),
                String.valueOf(ringtone));

        Dialog dialog = details(screen, row(list, 2));
        assertEquals(COLD, text(dialog.findViewById(R.id.dialog_layout), R.id.text));
        assertEquals("Roads", text(dialog.findViewById(R.id.dialog_layout), R.id.path));
        assertEquals("The Stones Band", text(dialog.findViewById(R.id.dialog_layout), R.id.width));
        assertEquals("0:03 min", text(dialog.findViewById(R.id.dialog_layout), R.id.height));
        assertEquals(" 23.61 KB", text(dialog.findViewById(R.id.dialog_layout), R.id.mimetype));
        assertEquals(song(COLD).getPath(), text(dialog.findViewById(R.id.dialog_layout), R.id.date));
        dialog.dismiss();

        row(list, 2).findViewById(R.id.menu_image).performClick();
        sheet(screen).findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.music.player.freemusic.freemusicplayer.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/Roads/The%20Stones%20Band%20-%20Cold%20River.wav")
                || stream.getPath().endsWith("/Roads/The Stones Band - Cold River.wav"));

        row(list, 2).findViewById(R.id.menu_image).performClick();
        sheet(screen).findViewById(R.id.delete_song_file).performClick();
        sheet(screen).findViewById(R.id.btn_delete).performClick();
        idle();
        assertFalse(new File(song(COLD).getPath()).exists());
        assertEquals(Arrays.asList(AMBER, BLUE), column(list, R.id.txt_song_name));
        assertFalse(SharedPreferencesUtil1.getVideoData(app).contains("Cold River"));
        assertEquals(gson.toJson(Arrays.asList(song(AMBER))), SharedPreferencesUtil1.getRecentMusicData(app));
        assertEquals(0, playlist("Mix").size());
        assertEquals(0, FoldersFragment.getFolderSong(app, "Roads").size());

        tap(home.findViewById(R.id.image_search));
        SearchActivity search = open(SearchActivity.class);
        ((EditText) search.findViewById(R.id.edt_search)).setText("morn");
        idle();
        RecyclerView results = search.findViewById(R.id.recylerview_search);
        assertEquals(BLUE, text(details(search, row(results, 0)).findViewById(R.id.dialog_layout), R.id.text));
    }
}
