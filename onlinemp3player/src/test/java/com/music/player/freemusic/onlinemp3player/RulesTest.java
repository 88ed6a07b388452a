package com.music.player.freemusic.onlinemp3player;

import android.app.AlertDialog;
import android.widget.EditText;

import com.music.player.freemusic.onlinemp3player.activity.MainActivity;
import com.music.player.freemusic.onlinemp3player.adapter.CustomFilter;
import com.music.player.freemusic.onlinemp3player.adapter.SearchAdapter;
import com.music.player.freemusic.onlinemp3player.object.SongData;
import com.music.player.freemusic.onlinemp3player.util.Functions;
import com.music.player.freemusic.onlinemp3player.util.UtilFunctions;
import com.music.player.freemusic.onlinemp3player.util.Utilities;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The rules the jobs rest on. */
public class RulesTest extends PlayerTestBase {

    @Test
    public void aSongIsTheSameSongByItsPathAlone() {
        SongData probe = new SongData();
        probe.setPath(song("Anna Lee", "Amber Sky").getPath());
        ArrayList<SongData> list = new ArrayList<>(Arrays.asList(song("The Stones", "Cold River"), song("Anna Lee", "Amber Sky")));
        assertEquals(probe, list.get(1));
        assertEquals(probe.hashCode(), list.get(1).hashCode());
        assertNotEquals(probe, list.get(0));
        assertTrue(list.contains(probe));
        list.remove(probe);
        assertEquals(Arrays.asList(song("The Stones", "Cold River")), list);
    }

    @Test
    public void aPlaylistWithoutANameIsRefused() {
        MainActivity home = startWithPlayer(MainActivity.class);
        Functions.CreatePlaylist(home);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText name = dialog.findViewById(R.id.edt_playlist_name);
        click(dialog.findViewById(R.id.btn_save));
        assertEquals("Enter Playlylist name", name.getError().toString());
        assertTrue(UtilFunctions.getDatabaseData(app).isEmpty());
    }

    @Test
    public void timesAreMinutesAndPaddedSecondsAndTheBarIsInWholeSeconds() {
        assertEquals("0:05", Utilities.milliSecondsToTimer(5000));
        assertEquals("1:05", Utilities.milliSecondsToTimer(65000));
        assertEquals("1:02:03", Utilities.milliSecondsToTimer(3723000));
        assertEquals(10, Utilities.getProgressPercentage(1999, 10000));
        assertEquals(2000, Utilities.progressToTimer(50, 5500));
        assertEquals("1:05", Functions.convertDuration(65000));
        assertEquals("1:02:03", Functions.convertDuration(3723000));
    }

    @Test
    public void searchMatchesTitlesIgnoringCase() throws Exception {
        ArrayList<SongData> songs = new ArrayList<>(Arrays.asList(song("Anna Lee", "Amber Sky"),
                song("Anna Lee", "Blue Morning"), song("The Stones", "Cold River")));
        SearchAdapter adapter = new SearchAdapter(songs, null);
        adapter.getFilter().filter("rIV");
        for (int i = 0; i < 100 && CustomFilter.filteredPlayers1.size() != 1; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(Arrays.asList(song("The Stones", "Cold River")), CustomFilter.filteredPlayers1);
        assertEquals(1, adapter.getItemCount());
        adapter.getFilter().filter("anna");
        for (int i = 0; i < 100 && !CustomFilter.filteredPlayers1.isEmpty(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertFalse("artists are not searched", CustomFilter.filteredPlayers1.size() > 0);
    }
}
