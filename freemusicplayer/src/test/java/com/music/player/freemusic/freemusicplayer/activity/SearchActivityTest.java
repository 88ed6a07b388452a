package com.music.player.freemusic.freemusicplayer.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.music.player.freemusic.freemusicplayer.PlayerTestBase;
import com.music.player.freemusic.freemusicplayer.R;
import com.music.player.freemusic.freemusicplayer.service.MusicPlayerService;
import com.music.player.freemusic.freemusicplayer.util.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SearchActivityTest extends PlayerTestBase {

    /** Types the query and waits for the filter, which runs on a worker thread. */
    private static void type(SearchActivity search, String query, int expectedRows) throws InterruptedException {
        RecyclerView results = search.findViewById(R.id.recylerview_search);
        ((EditText) search.findViewById(R.id.edt_search)).setText(query);
        for (int i = 0; i < 100 && results.getAdapter().getItemCount() != expectedRows; i++) {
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
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals("Cold River | The Stones", row(results, 0));

        click(results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.menu_image));
        click(sheet(search).findViewById(R.id.song_detail));
        assertTrue(texts(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_layout)).startsWith("Cold River | The Stones"));

        clickRow(results, 0);
        assertEquals("The Stones - Cold River.wav", playing());
        assertTrue(MusicPlayerService.mMediaPlayer.isPlaying());
        assertEquals(1, Constant.mListSongPlaylist.size());
        assertEquals(0, Constant.positionInAlbum);

        type(search, "", 3);
        assertEquals(View.GONE, results.getVisibility());
    }
}
