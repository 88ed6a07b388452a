package com.music.player.freemusic.hdmusicplayerplus.activity;

import com.music.player.freemusic.hdmusicplayerplus.PlayerTestBase;
import com.music.player.freemusic.hdmusicplayerplus.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ExploreTest extends PlayerTestBase {
    static long t() { return System.nanoTime() / 1000000; }
    @Test
    public void explore() throws Exception {
        MainActivity home = startWithPlayer(MainActivity.class);
        debounce();
        click(home.findViewById(R.id.image_play));
        for (int k = 0; k < 2; k++) {
        long t0 = t();
        ActivityController<PlaySongActivity> c = Robolectric.buildActivity(PlaySongActivity.class);
        c.create();
        long t1 = t();
        c.start();
        c.postCreate(null).resume();
        long t2 = t();
        c.visible();
        long t3 = t();
        idle();
        long t4 = t();
        System.out.println("XX create " + (t1 - t0) + " resume " + (t2 - t1) + " visible " + (t3 - t2) + " idle " + (t4 - t3));
        }
    }
}
