package com.music.player.freemusic.onlineofflinemusic.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.music.player.freemusic.onlineofflinemusic.PlayerTestBase;
import com.music.player.freemusic.onlineofflinemusic.R;
import com.music.player.freemusic.onlineofflinemusic.fragment.*;
import com.music.player.freemusic.onlineofflinemusic.util.Constant;

import org.junit.Test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 14: the promo list fetched by the home screen, shown as a card on each list page. */
public class PromoListTest extends PlayerTestBase {

    private static View card(AllSongActivity screen, Class<? extends Fragment> kind) throws Exception {
        list(screen, kind);
        return page(screen, kind).getView().findViewById(R.id.ads_layout);
    }

    @Test
    public void cardsShowTheAppsNotInstalledAndOpenTheStore() throws Exception {
        Intent radio = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.promo.radio");
        ResolveInfo installed = new ResolveInfo();
        installed.activityInfo = new ActivityInfo();
        installed.activityInfo.packageName = "com.example.promo.radio";
        installed.activityInfo.name = "com.example.promo.radio.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(radio, installed);

        MainActivity home = launch();
        waitUntil("the promo list", () -> Constant.jksolapp_array.size() == 4);
        assertEquals("Video Player", Constant.jksolapp_array.get(0).getappname());
        assertEquals("https://farm5.staticflickr.com/4321/36012874532_f6e5d4c3b2_s.jpg", Constant.jksolapp_array.get(0).geturl());

        tap(home.findViewById(R.id.layout_all_song));
        AllSongActivity screen = next(AllSongActivity.class);
        View songs = card(screen, AllSongFragment.class);
        assertEquals(View.VISIBLE, songs.getVisibility());
        assertEquals("Video Player", text(songs, R.id.txt_song_name));
        assertNotSame(Typeface.DEFAULT, ((TextView) songs.findViewById(R.id.txt_song_name)).getTypeface());
        assertEquals("Ringtone Maker", text(card(screen, ArtistFragment.class), R.id.txt_artist_name));
        assertEquals("Bass Booster", text(card(screen, AlbumsFragment.class), R.id.txt_artist_name));
        assertEquals("Voice Recorder", text(card(screen, FoldersFragment.class), R.id.txt_song_name));

        tap(songs);
        assertEquals("market://details?id=com.example.promo.videoplayer", shadowOf(app).getNextStartedActivity().getDataString());
    }
}
