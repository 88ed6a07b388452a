package com.music.player.freemusic.hdmusicplayerplus.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.support.v4.app.Fragment;
import android.view.View;

import com.music.player.freemusic.hdmusicplayerplus.*;
import com.music.player.freemusic.hdmusicplayerplus.fragment.*;
import com.music.player.freemusic.hdmusicplayerplus.util.Constant;
import com.music.player.freemusic.stubs.PhotoListServer;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PromoListTest extends PlayerTestBase {

    private static void card(AllSongActivity all, Class<? extends Fragment> page, String shows, String opens) {
        View card = page(all, page).findViewById(R.id.ads_layout);
        assertTrue(page.getSimpleName() + ": " + texts(card), texts(card).startsWith(shows));
        click(card);
        Intent store = shadowOf(all).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " market://details?id=" + opens, store.getAction() + " " + store.getDataString());
    }

    @Test
    public void promoListSkipsInstalledAppsAndItsCardsOpenTheStore() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.promo.radio");
        ResolveInfo radio = new ResolveInfo();
        radio.activityInfo = new ActivityInfo();
        radio.activityInfo.packageName = "com.example.promo.radio";
        radio.activityInfo.name = "com.example.promo.radio.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, radio); // installed: not promoted
        PhotoListServer photoList = PhotoListServer.start();
        try {
            startPlayer();
            ActivityController<MainActivity> controller = build(MainActivity.class, null);
            controller.get().url = photoList.url();
            controller.setup();
            for (int i = 0; i < 100 && Constant.jksolapp_array.size() < 4; i++) {
                Thread.sleep(50);
                idle();
            }
        } finally {
            photoList.stop();
        }
        assertEquals(4, Constant.jksolapp_array.size());
        assertEquals("https://farm5.staticflickr.com/4321/36012874532_f6e5d4c3b2_s.jpg", Constant.jksolapp_array.get(0).geturl());

        MainActivity home = start(MainActivity.class);
        click(home.findViewById(R.id.layout_all_song));
        AllSongActivity all = startNext(home);
        card(all, AllSongFragment.class, "Video Player", "com.example.promo.videoplayer");
        card(all, ArtistFragment.class, "Ringtone Maker", "com.example.promo.ringtones");
        card(all, AlbumsFragment.class, "Bass Booster", "com.example.promo.equalizer");
        card(all, FoldersFragment.class, "Voice Recorder", "com.example.promo.recorder");
    }
}
