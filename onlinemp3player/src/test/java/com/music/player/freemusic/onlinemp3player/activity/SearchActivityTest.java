package com.music.player.freemusic.onlinemp3player.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.music.player.freemusic.onlinemp3player.PlayerTestBase;
import com.music.player.freemusic.onlinemp3player.R;
import com.music.player.freemusic.onlinemp3player.util.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchActivityTest extends PlayerTestBase {

    @Test
    public void typingFiltersTheSongsAndATapPlaysFromTheResults() throws Exception {
        MainActivity home = startWithPlayer(MainActivity.class);
        click(home.findViewById(R.id.image_search));
        SearchActivity search = startNext(home);
        RecyclerView results = search.findViewById(R.id.recylerview_search);

        ((EditText) search.findViewById(R.id.edt_search)).setText("cO");
        for (int i = 0; i < 100 && results.getAdapter().getItemCount() != 1; i++) {
            Thread.sleep(20);
            idle();
        }
        idle();
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals("Cold River", ((TextView) results.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.txt_song_name)).getText().toString());

        clickRow(results, 0);
        assertEquals("The Stones - Cold River.wav", playing());
        assertEquals(1, Constant.mListSongPlaylist.size());

        click(results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.menu_image));
        click(sheet(search).findViewById(R.id.song_detail));
        AlertDialog details = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Cold River", ((TextView) details.findViewById(R.id.text)).getText().toString());
        details.dismiss();
        click(results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.menu_image));
        click(sheet(search).findViewById(R.id.share));
        Intent chooser = shadowOf(search).getNextStartedActivity();
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.getPath().endsWith("Cold River.wav"));
    }
}
