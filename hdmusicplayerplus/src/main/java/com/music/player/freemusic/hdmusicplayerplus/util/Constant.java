/*
 * Holds the app's broadcast action strings, preference keys, and page indexes and tags. It also
 * holds mutable static state, such as song lists, playback flags and positions, that all code in
 * the process reads and writes directly, and that lasts only as long as the process. Two helpers
 * act on that state: a call counter that wraps around, and the position update after a list row is
 * removed.
 */
package com.music.player.freemusic.hdmusicplayerplus.util;

import android.util.Log;

import com.music.player.freemusic.hdmusicplayerplus.object.SongData;

import java.util.ArrayList;

public class Constant {
    public static final String ACTION_PLAY = "volume_booster_play";
    public static final String ACTION_PAUSE = "volume_booster_pause";
    public static final String ACTION_NEXT = "volume_booster_next";
    public static final String ACTION_PRE = "volume_booster_pre";
    public static final String ACTION_CLOSE_NOTIFICATION = "volum_booster_close_noti";
    public static final String ACTION_CLICK_NOTIFICATION = "volum_booster_click_notification";
    public static final String ACTION_UPDATE_SONG_INFO = "volum_booster_update_song_info";
    public static final String ACTION_UPDATE_TIME = "volum_booster_update_currentime";
    public static final String ACTION_START_CHANGE_SEEKBAR = "volum_booster_start_change_seekbar";
    public static final String ACTION_STOP_CHANGE_SEEKBAR = "volum_booster_stop_change_seekbar";
    public static final String LAST_PLAY = "LAST_PLAY";
    public static final String RECENT = "RECENT";
    public static final String ALL_FAV_SONG = "ALL_FAV_SONG";
    public static final String PLAY_LIST1 = "playlist";

    public static final String SHARED_PREFS = "ConnectPreferences";
    public static final String GETDATA_COUNT = "getdata_count";
    public static final String IS_RATE = "is_rate";

    /**
     * These lists are single shared instances, so a change made through one screen is seen by
     * every other reader.
     */
    public static ArrayList<DataProvider> jksolapp_array = new ArrayList<>();
    public static ArrayList<SongData> PLAY_LIST = new ArrayList<>();
    public static ArrayList<SongData> mListSongPlaylist = new ArrayList<>();

    public static int item_count = 20;

    /**
     * Playback mode flags; nothing in this class saves them.
     */
    public static boolean repeate = false;
    public static boolean editing = false;
    public static boolean shuffle = false;
    public static boolean isplay = false;

    public static String Play_name = "";
    public static boolean playall = true;
    public static boolean isallfolder = false;
    public static int fromToMain;
    public static final String WIRE_PROTOCOL_VERSION = "5";
    public final static int INVILID_VALUE = -1;
    public static boolean canClickMenu = false;
    public static int currentPos = 0;
    public static boolean isPlayingFirst;
    public static int positionInAlbum = 0;

    /**
     * Page indexes run from 0 to 4, and the _TAG strings below are defined for the first four.
     */
    public final static int COVER_PAGE = 0;
    public final static int BAR_PAGE = 1;
    public final static int GD_PAGE = 2;
    public final static int SEA_PAGE = 3;
    public final static int PULSE_PAGE = 4;

    public final static String COVER_PAGE_TAG = "siv";
    public final static String BAR_PAGE_TAG = "vv_bar";
    public final static String GD_PAGE_TAG = "vv_gd";
    public final static String SEA_PAGE_TAG = "vv_sea";

    public static final int CENTER = Integer.MAX_VALUE;

    /**
     * Changed only by checkAndShowAdsSwipe.
     */
    private static int count = 0;

    /**
     * Counts calls and resets to 0 on every 30th call after logging, so the logged value runs from
     * 1 through 30 and then starts again at 1.
     */
    public static void checkAndShowAdsSwipe() {
        count++;
        Log.e("test_swipe", "hehehe : "+count);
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
        // Only a removal strictly above positionInAlbum shifts it; removing that exact row leaves
        // it unchanged.
        if (pos < positionInAlbum) {
            positionInAlbum--;
        }
        // Example with currentPlaying 5: removing row 2 returns 4, removing row 5 returns -1, and
        // removing row 7 returns 5 unchanged.
        if (pos < currentPlaying) {
            return currentPlaying - 1;
        }
        return pos == currentPlaying ? -1 : currentPlaying;
    }
}
