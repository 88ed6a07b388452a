package com.music.player.freemusic.onlinemp3player.util;

import android.util.Log;

import com.music.player.freemusic.onlinemp3player.object.SongData;

import java.util.ArrayList;

public class Constant {

    public static final String ACTION_PLAY = "volume_booster_play";
    public static final String ACTION_NEXT = "volume_booster_next";
    public static final String ACTION_PRE = "volume_booster_pre";
    public static final String ACTION_PAUSE = "volume_booster_pause";
    public static final String ACTION_CLOSE_NOTIFICATION = "volum_booster_close_noti";
    public static final String ACTION_CLICK_NOTIFICATION = "volum_booster_click_notification";
    public static final String ACTION_UPDATE_SONG_INFO = "volum_booster_update_song_info";
    public static final String ACTION_UPDATE_TIME = "volum_booster_update_currentime";
    public static final String ACTION_START_CHANGE_SEEKBAR = "volum_booster_start_change_seekbar";
    public static final String ACTION_STOP_CHANGE_SEEKBAR = "volum_booster_stop_change_seekbar";
    public final static int INVILID_VALUE = -1;


    public static final int COVER_PAGE = 0;
    public static final int BAR_PAGE = 1;
    public static final int GD_PAGE = 2;
    public static final int SEA_PAGE = 3;
    public static final int PULSE_PAGE = 4;
    /**
     * Integer.MAX_VALUE is used as a marker value, so it can never clash with the page indexes 0
     * to 4.
     */
    public static final int CENTER = Integer.MAX_VALUE;

    public static final String COVER_PAGE_TAG = "siv";
    public static final String BAR_PAGE_TAG = "vv_bar";
    public static final String GD_PAGE_TAG = "vv_gd";
    public static final String SEA_PAGE_TAG = "vv_sea";

    public static final String WIRE_PROTOCOL_VERSION = "5";

    /**
     * The mutable statics below are shared, process-wide playback state. They are reset only when
     * the process restarts.
     */
    public static boolean playall = true;

    public static boolean isplay;
    public static int currentPos = 0;
    public static int fromToMain = 0;
    public static String Play_name = "";
    public static int item_count = 20;

    public static int positionInAlbum;

    /**
     * PLAY_LIST and mListSongPlaylist are separate lists, so changes to one never show up in the
     * other.
     */
    public static ArrayList<SongData> PLAY_LIST = new ArrayList<>();
    public static ArrayList<SongData> mListSongPlaylist = new ArrayList<SongData>();
    public static final String PLAY_LIST1 = "playlist";
    public static final String ALL_FAV_SONG = "ALL_FAV_SONG";
    public static final String RECENT = "RECENT";

    public static final String LAST_PLAY = "LAST_PLAY";

    public static boolean editing;

    public static final String IS_RATE = "is_rate";

    public static final String GETDATA_COUNT = "getdata_count";

    public static final String SHARED_PREFS = "ConnectPreferences";

    public static boolean repeate = false;
    public static boolean shuffle = false;

    public static boolean canClickMenu;

    public static ArrayList<DataProvider> jksolapp_array = new ArrayList<DataProvider>();

    public static boolean isPlayingFirst;
    public static boolean isallfolder;

    /**
     * The counter runs from 1 to 29 and then goes back to 0 on its 30th call, so the logged value
     * never reaches 30.
     */
    public static void checkAndShowAdsSwipe() {
        count++;
        Log.e("test_swipe", "hehehe : " + count);
        if (count == 30) {
            count = 0;
        }
    }

    /**
     * Static initialisation runs before any method call, so the counter starts at 0 even though it
     * is declared below the method.
     */
    private static int count = 0;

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
