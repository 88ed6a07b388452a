package com.music.player.freemusic.onlineofflinemusic.activity;

import android.widget.TextView;

import com.music.player.freemusic.onlineofflinemusic.AppTest;
import com.music.player.freemusic.onlineofflinemusic.R;
import com.music.player.freemusic.onlineofflinemusic.service.MusicPlayerService;
import com.music.player.freemusic.onlineofflinemusic.util.SharedPreferencesUtil1;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: favourites and recently played songs, recorded as songs play and opened from home. */
public class FavouritesAndRecentsTest extends AppTest {

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void withNoneTheTilesSayNoData() {
        MainActivity home = launch();
        tap(home.findViewById(R.id.layout_favourite));
        assertEquals("No Any Data", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        tap(home.findViewById(R.id.layout_recent));
        assertEquals("No Any Data", ShadowToast.getTextOfLatestToast());
        for (android.content.Intent opened = shadowOf(app).getNextStartedActivity(); opened != null;
                opened = shadowOf(app).getNextStartedActivity()) {
            assertTrue(opened.getComponent() == null
                    || !FolderSongActivity.class.getName().equals(opened.getComponent().getClassName()));
        }
    }

    @Test
    public void playedAndHeartedSongsFillTheTilesThatOpenThem() throws Exception {
        MainActivity home = launch();
        tapLater(home.findViewById(R.id.image_play));
        pass(1500);
        MusicPlayerService.getInstance().clickNextMusic();
        waitUntil("the second song", () -> SharedPreferencesUtil1.getRecentMusicData(app).contains(blue.getAbsolutePath()));
        assertTrue(SharedPreferencesUtil1.getLastPlay(app).contains(blue.getAbsolutePath()));

        tap(home.findViewById(R.id.top_layout));
        PlaySongActivity playing = next(PlaySongActivity.class);
        tap(playing.findViewById(R.id.image_fav));
        controller(home).pause().stop().restart().start().resume();
        assertEquals("1 Songs", text(home, R.id.total_favourite));

        tap(home.findViewById(R.id.layout_favourite));
        FolderSongActivity favourites = next(FolderSongActivity.class);
        assertEquals("Favourites", text(favourites, R.id.txt_title));
        assertEquals("Total 1", text(favourites, R.id.total_song));

        tap(home.findViewById(R.id.layout_recent));
        FolderSongActivity recents = next(FolderSongActivity.class);
        assertEquals("Recents", text(recents, R.id.txt_title));
        assertEquals("Total 2", text(recents, R.id.total_song));
    }
}
