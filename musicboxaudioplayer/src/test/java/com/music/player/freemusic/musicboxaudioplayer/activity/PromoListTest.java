package com.music.player.freemusic.musicboxaudioplayer.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.music.player.freemusic.musicboxaudioplayer.PlayerTestBase;
import com.music.player.freemusic.musicboxaudioplayer.R;
import com.music.player.freemusic.musicboxaudioplayer.fragment.AlbumsFragment;
import com.music.player.freemusic.musicboxaudioplayer.fragment.AllSongFragment;
import com.music.player.freemusic.musicboxaudioplayer.fragment.ArtistFragment;
import com.music.player.freemusic.musicboxaudioplayer.fragment.FoldersFragment;
import com.music.player.freemusic.musicboxaudioplayer.util.Constant;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PromoListTest extends PlayerTestBase {

    @Test
    public void homeFetchesThePhotoListAndTheListPagesShowAndOpenTheAppsNotInstalled() throws Exception {
        ResolveInfo radio = new ResolveInfo();
        radio.activityInfo = new ActivityInfo();
        radio.activityInfo.packageName = "com.example.promo.radio";
        radio.activityInfo.name = "com.example.promo.radio.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.promo.radio"), radio);

        MainActivity home = startWithPlayer(MainActivity.class);
        for (int i = 0; i < 50 && photoList.requestCount() == 0; i++) {
            Thread.sleep(100);
        }
        Thread.sleep(300);
        idle();
        assertEquals(1, photoList.requestCount());
        assertEquals(4, Constant.jksolapp_array.size());
        assertEquals("Video Player", Constant.jksolapp_array.get(0).getappname());
        assertEquals("https://farm5.staticflickr.com/4321/36012874532_f6e5d4c3b2_s.jpg", Constant.jksolapp_array.get(0).geturl());

        click(home.findViewById(R.id.layout_all_song));
        AllSongActivity all = startNext(home);
        idle();
        View songs = page(all, AllSongFragment.class);
        assertEquals(View.VISIBLE, songs.findViewById(R.id.ads_layout).getVisibility());
        assertEquals("Video Player", text(songs, R.id.txt_song_name));
        assertEquals("Ringtone Maker", text(page(all, ArtistFragment.class), R.id.txt_artist_name));
        assertEquals("Bass Booster", text(page(all, AlbumsFragment.class), R.id.txt_artist_name));
        assertEquals("Voice Recorder", text(page(all, FoldersFragment.class), R.id.txt_song_name));

        click(songs.findViewById(R.id.ads_layout));
        assertEquals("market://details?id=com.example.promo.videoplayer", shadowOf(all).getNextStartedActivity().getDataString());
    }
}
