package com.music.player.freemusic.mp3musicplayerpro.util;

import android.util.Log;

import com.music.player.freemusic.mp3musicplayerpro.object.SongData;

import java.util.ArrayList;

public class Constant {

    public static final String ACTION_CLICK_NOTIFICATION = "volum_booster_click_notification";
    public static final String ACTION_PLAY = "volume_booster_play";
    public static final String ACTION_PRE = "volume_booster_pre";
    public static final String ACTION_NEXT = "volume_booster_next";
    public static final String ACTION_PAUSE = "volume_booster_pause";
    public static final String ACTION_UPDATE_SONG_INFO = "volum_booster_update_song_info";
    public static final String ACTION_UPDATE_TIME = "volum_booster_update_currentime";
    public static final String ACTION_START_CHANGE_SEEKBAR = "volum_booster_start_change_seekbar";
    public static final String ACTION_STOP_CHANGE_SEEKBAR = "volum_booster_stop_change_seekbar";
    public static final String ACTION_CLOSE_NOTIFICATION = "volum_booster_close_noti";

    /**
     * Mutable statics are shared process-wide playback state and are lost when the process dies.
     */
    public static ArrayList<DataProvider> jksolapp_array = new ArrayList<>();
    public static final int INVILID_VALUE = -1;
    /**
     * Mutable despite living in a constants class; callers may change it at runtime.
     */
    public static int item_count = 20;
    public static final String SHARED_PREFS = "ConnectPreferences";
    public static final String WIRE_PROTOCOL_VERSION = "5";
    public static final String IS_RATE = "is_rate";

    public static final String LAST_PLAY = "LAST_PLAY";
    public static final String ALL_FAV_SONG = "ALL_FAV_SONG";
    public static final String PLAY_LIST1 = "playlist";
    public static final String RECENT = "RECENT";

    public static String Play_name = "";
    /**
     * PLAY_LIST is a different static from PLAY_LIST1, which is a preference key.
     */
    public static ArrayList<SongData> PLAY_LIST = new ArrayList<>();
    public static ArrayList<SongData> mListSongPlaylist = new ArrayList<>();
    public static int positionInAlbum = 0;
    public static int fromToMain = 0;
    public static boolean isallfolder = false;
    public static boolean playall = true;
    public static boolean canClickMenu;
    public static boolean editing = false;
    public static boolean isplay = false;
    public static boolean isPlayingFirst = false;
    public static int currentPos = 0;
    public static boolean shuffle = false;
    public static boolean repeate = false;


    public static final String GETDATA_COUNT = "getdata_count";


    /**
     * Integer.MAX_VALUE, likely a start position for an effectively endless pager, so values near
     * it risk int overflow if offset further.
     */
    public static final int CENTER = Integer.MAX_VALUE;

    public static final String COVER_PAGE_TAG = "siv";

    public static final String BAR_PAGE_TAG = "vv_bar";

    public static final String GD_PAGE_TAG = "vv_gd";

    public static final String SEA_PAGE_TAG = "vv_sea";


    /**
     * Page indexes 0 to 4 line up with the *_PAGE_TAG strings above, except PULSE_PAGE, which has
     * no tag.
     */
    public static final int COVER_PAGE = 0;

    public static final int BAR_PAGE = 1;

    public static final int GD_PAGE = 2;

    public static final int SEA_PAGE = 3;

    public static final int PULSE_PAGE = 4;


    private static int count = 0;


    /**
     * Counts swipes, resetting the counter when it reaches 30.
     */
    public static void checkAndShowAdsSwipe() {

        // Not synchronized; calls from several threads can skip the reset at 30, after which count
        // grows without bound.
        count++;
        Log.e("test_swipe", "hehehe : " + count);

        if (count == 30) {
            count = 0;
        }

    }

    /**
     * Row pos of a song list was removed: the playing position moves up with the rows after it,
     * and so does a screen's last-started row, which becomes -1 when it was the removed row itself.
     * Returns that screen's row.
     */
    public static int rowRemoved(int pos, int currentPlaying) {
        if (pos < positionInAlbum) {
            positionInAlbum--;
        }
        if (pos < currentPlaying) {
            return currentPlaying - 1;
        }
        return pos == currentPlaying ? -1 : currentPlaying;
    }
}
