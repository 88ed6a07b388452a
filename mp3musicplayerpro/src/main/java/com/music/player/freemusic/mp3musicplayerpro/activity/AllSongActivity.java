package com.music.player.freemusic.mp3musicplayerpro.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.music.player.freemusic.mp3musicplayerpro.R;
import com.music.player.freemusic.mp3musicplayerpro.fragment.AlbumsFragment;
import com.music.player.freemusic.mp3musicplayerpro.fragment.AllSongFragment;
import com.music.player.freemusic.mp3musicplayerpro.fragment.ArtistFragment;
import com.music.player.freemusic.mp3musicplayerpro.fragment.FoldersFragment;

/**
 * The device's music in four titled pages: songs, artists, albums and folders, in the order of
 * the promo card each page shows (entries 0 to 3 of Constant.jksolapp_array).
 */
public class AllSongActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_song);
        ViewPager viewPager = (ViewPager) findViewById(R.id.all_song_viewpager);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new PagesAdapter(getSupportFragmentManager()));
    }

    private class PagesAdapter extends FragmentPagerAdapter {
        private final int[] titles = {R.string.tab_songs, R.string.tab_artists, R.string.tab_albums, R.string.tab_folders};

        PagesAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new AllSongFragment();
                case 1:
                    return new ArtistFragment();
                case 2:
                    return new AlbumsFragment();
                default:
                    return new FoldersFragment();
            }
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(titles[position]);
        }
    }
}
