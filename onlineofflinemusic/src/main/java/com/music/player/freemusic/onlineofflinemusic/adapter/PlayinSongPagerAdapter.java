package com.music.player.freemusic.onlineofflinemusic.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.music.player.freemusic.onlineofflinemusic.fragment.AllPlayingSongFragment;
import com.music.player.freemusic.onlineofflinemusic.fragment.VisualizerFragment;

/**
 * The now-playing screen's pages: the queue, then the visualizer with the album art. Pages are
 * made again on notifyDataSetChanged so they show the current play state.
 */
public class PlayinSongPagerAdapter extends FragmentStatePagerAdapter {

    public PlayinSongPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new AllPlayingSongFragment() : new VisualizerFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
