package com.music.player.freemusic.mp3musicplayerpro.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.music.player.freemusic.mp3musicplayerpro.PlayerTestBase;
import com.music.player.freemusic.mp3musicplayerpro.R;
import com.music.player.freemusic.mp3musicplayerpro.util.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;

public class SearchActivityTest extends PlayerTestBase {

    @Test
    public void typingFiltersTheSongsAndATapPlaysFromTheResults() throws Exception {
        MainActivity home = startWithPlayer(MainActivity.class);
        click(home.findViewById(R.id.image_search));
        SearchActivity search = startNext(home);
        RecyclerView results = search.findViewById(R.id.recylerview_search);
        assertEquals(View.GONE, results.getVisibility());

        ((EditText) search.findViewById(R.id.edt_search)).setText("RIVER");
        for (int i = 0; i < 100 && results.getAdapter().getItemCount() != 1; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(View.VISIBLE, results.getVisibility());
        results = list(search.findViewById(android.R.id.content));
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals("Cold River", text(row(results, 0), R.id.txt_song_name));

        click(row(results, 0).findViewById(R.id.menu_image));
        click(sheet(search).findViewById(R.id.song_detail));
        assertEquals("Cold River", text(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), R.id.text));

        clickRow(results, 0);
        assertEquals("The Stones - Cold River.wav", playing());
        assertEquals(1, Constant.mListSongPlaylist.size());
    }
}
