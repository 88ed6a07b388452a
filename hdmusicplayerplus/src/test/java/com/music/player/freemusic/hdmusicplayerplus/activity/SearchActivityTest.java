package com.music.player.freemusic.hdmusicplayerplus.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.music.player.freemusic.hdmusicplayerplus.*;
import com.music.player.freemusic.hdmusicplayerplus.util.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.*;

public class SearchActivityTest extends PlayerTestBase {

    /** Types the query and waits for the filter, which runs on a worker thread. */
    private static void type(SearchActivity search, String query, int rows) throws InterruptedException {
        RecyclerView results = search.findViewById(R.id.recylerview_search);
        ((EditText) search.findViewById(R.id.edt_search)).setText(query);
        for (int i = 0; i < 100 && results.getAdapter().getItemCount() != rows; i++) {
            Thread.sleep(20);
            idle();
        }
        idle();
    }

    @Test
    public void typingFiltersTheSongsAndATapPlaysFromTheFilteredList() throws Exception {
        MainActivity home = startWithPlayer(MainActivity.class);
        click(home.findViewById(R.id.image_search));
        SearchActivity search = startNext(home);
        RecyclerView results = search.findViewById(R.id.recylerview_search);
        assertEquals(View.GONE, results.getVisibility());
        type(search, "co", 1);
        assertEquals("Cold River | The Stones", texts(results));

        click(results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.menu_image));
        click(sheet(search).findViewById(R.id.song_detail));
        assertTrue(texts(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_layout)).startsWith("Cold River | The Stones"));

        clickRow(results, 0);
        assertEquals("The Stones - Cold River.wav", playing());
        assertTrue(isPlaying());
        assertEquals("Cold River", Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle());
        assertEquals(1, Constant.mListSongPlaylist.size());
        type(search, "", 3);
        assertEquals(View.GONE, results.getVisibility());
    }
}
