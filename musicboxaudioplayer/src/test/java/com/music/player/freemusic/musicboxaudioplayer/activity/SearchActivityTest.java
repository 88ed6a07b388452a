package com.music.player.freemusic.musicboxaudioplayer.activity;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.music.player.freemusic.musicboxaudioplayer.PlayerTestBase;
import com.music.player.freemusic.musicboxaudioplayer.R;
import com.music.player.freemusic.musicboxaudioplayer.util.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;

public class SearchActivityTest extends PlayerTestBase {

    @Test
    public void typingFiltersTheSongsWhoseRowsPlayFromTheResultsAndOpenTheirOptions() throws Exception {
        MainActivity home = startWithPlayer(MainActivity.class);
        click(home.findViewById(R.id.image_search));
        SearchActivity search = startNext(home);
        RecyclerView results = search.findViewById(R.id.recylerview_search);
        assertEquals(View.GONE, results.getVisibility());

        ((EditText) search.findViewById(R.id.edt_search)).setText("o");
        idle();
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(2, results.getAdapter().getItemCount());
        assertEquals("Blue Morning", text(results.findViewHolderForAdapterPosition(0).itemView, R.id.txt_song_name));
        assertEquals("Cold River", text(results.findViewHolderForAdapterPosition(1).itemView, R.id.txt_song_name));

        click(results.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.menu_image));
        click(sheet(search).findViewById(R.id.song_detail));
        AlertDialog details = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Cold River", ((TextView) details.findViewById(R.id.text)).getText().toString());

        clickRow(results, 1);
        assertEquals("The Stones - Cold River.wav", playing());
        assertEquals(2, Constant.mListSongPlaylist.size());
        assertEquals("Cold River", text(search, R.id.txt_currnt_song_name));
    }
}
