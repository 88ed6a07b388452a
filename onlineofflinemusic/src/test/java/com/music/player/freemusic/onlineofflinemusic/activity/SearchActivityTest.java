package com.music.player.freemusic.onlineofflinemusic.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.music.player.freemusic.onlineofflinemusic.PlayerTestBase;
import com.music.player.freemusic.onlineofflinemusic.R;
import com.music.player.freemusic.onlineofflinemusic.adapter.CustomFilter;
import com.music.player.freemusic.onlineofflinemusic.util.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;

/** Job 11: search, opened from the home screen's search icon. */
public class SearchActivityTest extends PlayerTestBase {

    @Test
    public void typingFiltersTheSongsWhoseRowsPlayAndOpenTheirOptions() throws Exception {
        tap(launch().findViewById(R.id.image_search));
        SearchActivity search = next(SearchActivity.class);
        RecyclerView results = search.findViewById(R.id.recylerview_search);
        assertEquals(View.GONE, results.getVisibility());

        ((EditText) search.findViewById(R.id.edt_search)).setText("RIVER");
        waitUntil("the results", () -> results.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals("Cold River", text(row(results, 0), R.id.txt_song_name));
        tap(row(results, 0).findViewById(R.id.menu_image));
        tap(sheet(search).findViewById(R.id.song_detail));
        assertEquals("Cold River", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.text));
        tap(row(results, 0).findViewById(R.id.menu_image));
        tap(sheet(search).findViewById(R.id.share));
        assertSharing(search, cold);

        tap(row(results, 0));
        assertPlaying(cold);
        assertSame(CustomFilter.filteredPlayers1, Constant.mListSongPlaylist);
        assertEquals(0, Constant.positionInAlbum);
    }
}
