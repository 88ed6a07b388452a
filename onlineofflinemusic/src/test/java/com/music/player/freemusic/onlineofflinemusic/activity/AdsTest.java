package com.music.player.freemusic.onlineofflinemusic.activity;

import android.view.View;

import com.google.gson.Gson;
import com.music.player.freemusic.onlineofflinemusic.PlayerTestBase;
import com.music.player.freemusic.onlineofflinemusic.R;
import com.music.player.freemusic.onlineofflinemusic.object.SongData;
import com.music.player.freemusic.onlineofflinemusic.util.*;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.*;

/** Job 15: the ads, which the stand-in never loads, and the paths that go on without one. */
public class AdsTest extends PlayerTestBase {

    @Test
    public void noAdLoadsAndTheScreensGoOn() throws Exception {
        SongData favourite = new SongData();
        favourite.setPath(amber.getAbsolutePath());
        SharedPreferencesUtil1.setVideoData(app, new Gson().toJson(Arrays.asList(favourite)));
        MainActivity home = launch();
        pass(600);
        assertNotNull(AdManager.getInstance().getAd());
        assertFalse(AdManager.getInstance().getAd().isLoaded());

        tapLater(home.findViewById(R.id.image_play));
        pass(1500);
        tap(home.findViewById(R.id.top_layout));
        PlaySongActivity playing = next(PlaySongActivity.class);
        for (int i = 0; i < 8; i++) {
            tap(playing.findViewById(R.id.image_next));
        }
        waitUntil("the eighth song", () -> Constant.positionInAlbum == 2);

        tap(home.findViewById(R.id.layout_favourite));
        FolderSongActivity favourites = next(FolderSongActivity.class);
        assertEquals(View.GONE, favourites.findViewById(R.id.adView).getVisibility());
    }
}
