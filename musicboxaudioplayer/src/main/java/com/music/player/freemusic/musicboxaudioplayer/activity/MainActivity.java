/*
 * Home screen of the music player. It checks for storage, audio and phone-state permissions, and
 * once they are granted it looks up the views, starts the playback and helper services, and scans
 * the device audio library into Constant.mListSongPlaylist. It then shows counts for all songs,
 * favourites, playlists and recents, taken from shared preferences and the playlist database. The
 * mini player shows the last-played song, or the first scanned song when none is stored, and an
 * EventBus subscriber keeps its icon and song info in step with playback while adding each newly
 * started song to the stored recents. init must run before click, because the click listeners use
 * the views that init looks up.
 */
package com.music.player.freemusic.musicboxaudioplayer.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.music.player.freemusic.musicboxaudioplayer.R;
import com.music.player.freemusic.musicboxaudioplayer.object.SongData;
import com.music.player.freemusic.musicboxaudioplayer.service.MusicPlayerService;
import com.music.player.freemusic.musicboxaudioplayer.service.MyCallReceiver;
import com.music.player.freemusic.musicboxaudioplayer.service.RestartServiceReceiver;
import com.music.player.freemusic.musicboxaudioplayer.service.SupportService;
import com.music.player.freemusic.musicboxaudioplayer.util.AdManager;
import com.music.player.freemusic.musicboxaudioplayer.util.Constant;
import com.music.player.freemusic.musicboxaudioplayer.util.DataProvider;
import com.music.player.freemusic.musicboxaudioplayer.util.MessageEvent;
import com.music.player.freemusic.musicboxaudioplayer.util.SharedPreferencesUtil1;
import com.music.player.freemusic.musicboxaudioplayer.util.ToastUtil;
import com.music.player.freemusic.musicboxaudioplayer.util.UtilFunctions;
import com.ypyproductions.utils.StringUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    private RelativeLayout top_layout;
    private LinearLayout layout_all_song, layout_favourite, layout_playlist, layout_recent;
    private TextView total_all_song, total_favourite, total_playlist, total_recent;
    private TextView txt_song_name, txt_singer;
    private ImageView image_play, image_play_song, image_search;
    private MusicPlayerService musicPlayerService;
    /**
     * Gson target types: type decodes the stored favourites and recents lists, and type1 decodes
     * the single last-played song.
     */
    Gson gson = new Gson();
    Type type = new TypeToken<ArrayList<SongData>>() {
    }.getType();
    Type type1 = new TypeToken<SongData>() {
    }.getType();
    private SongData songData;
    /**
     * delta and timeClickPause debounce the play button. Because timeClickPause starts at
     * construction time, a tap within 500 ms of the activity being created is ignored.
     */
    private long delta;
    private long timeClickPause = System.currentTimeMillis();
    /**
     * Favourites decoded from the getVideoData JSON. The list stays empty, not null, when that
     * preference is an empty string.
     */
    private ArrayList<SongData> allFileDatas = new ArrayList<>();
    private MyCallReceiver callReceiver;
    /**
     * Request code shared by the write-settings screen and the pre-M WRITE_SETTINGS request. It is
     * matched in both onActivityResult and onRequestPermissionsResult.
     */
    private static final int CODE_WRITE_SETTINGS_PERMISSION = 1001;
    /**
     * Folder for downloaded promotion icons, one file per app named "<app name>.jpg";
     * downloadImage checks it before queueing a download.
     */
    public static String APP_PURCHASEICON_PATH = Environment.getExternalStorageDirectory() + "/img_purchase";
    /**
     * Endpoint returning a photo set as plain JSON. In each photo, the title carries a package
     * name and an app name joined by "_".
     */
    String url = "https://api.flickr.com/services/rest/?method=flickr.photosets.getPhotos&api_key=YOUR_FLICKR_API_KEY&user_id=00000000@N00&format=json&photoset_id=72157686077928460&nojsoncallback=1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // When permissions are missing, isStoragePermissionGranted starts the request and returns
        // false, so init and click are deferred to onRequestPermissionsResult.
        if (isStoragePermissionGranted()) {
            init();
            click();

        }
    }

    private void init() {
        // Runs on every init, so the system write-settings screen can open each time the
        // permission is still missing.
        youDesirePermissionCode(MainActivity.this);

        // A single catch-all wraps the whole setup, so an exception at any step skips every later
        // step without any message.
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // Waits 500 ms before handling the ad. An existing ad is shown only if it has finished
            // loading, and when none exists one is created so it can be shown on a later visit.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdManager adMgr = AdManager.getInstance();
                    InterstitialAd interstitialAd = adMgr.getAd();
                    if (interstitialAd != null) {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    } else {
                        adMgr.createAd(getApplicationContext());
                    }
                }
            }, 500);

            top_layout = findViewById(R.id.top_layout);
            layout_all_song = findViewById(R.id.layout_all_song);
            layout_favourite = findViewById(R.id.layout_favourite);
            layout_playlist = findViewById(R.id.layout_playlist);
            layout_recent = findViewById(R.id.layout_recent);
            total_all_song = findViewById(R.id.total_all_song);
            total_favourite = findViewById(R.id.total_favourite);
            total_playlist = findViewById(R.id.total_playlist);
            total_recent = findViewById(R.id.total_recent);
            txt_song_name = findViewById(R.id.txt_song_name);
            txt_singer = findViewById(R.id.txt_singer);
            image_play = findViewById(R.id.image_play);
            image_play_song = findViewById(R.id.image_play_song);

            image_search = findViewById(R.id.image_search);
            startService(new Intent(this, MusicPlayerService.class));

            // Inner try so that a failure to start SupportService or register a receiver does not
            // stop the song scan and counts that follow.
            try {
                startService(new Intent(this, SupportService.class));
                // This receiver is not kept in a field, so onDestroy unregisters only
                // callReceiver.
                registerReceiver(new RestartServiceReceiver(), new IntentFilter(
                        "YouWillNeverKillMe"));
                callReceiver = new MyCallReceiver();
                registerReceiver(callReceiver,
                        new IntentFilter("android.intent.action.PHONE_STATE"));
            } catch (Exception e) {
            }
            // An empty string means nothing is stored, and allFileDatas then keeps its current
            // list.
            if (!SharedPreferencesUtil1.getVideoData(getApplicationContext()).equals("")) {
                allFileDatas = new ArrayList<>();
                allFileDatas = gson.fromJson(SharedPreferencesUtil1.getVideoData(getApplicationContext()), type);
            }
            // The last-played song is decoded before getSong, because the scan compares each path
            // against it to set Constant.positionInAlbum.
            if (!SharedPreferencesUtil1.getLastPlay(getApplicationContext()).equals("")) {

                songData = gson.fromJson(SharedPreferencesUtil1.getLastPlay(getApplicationContext()), type1);
                Log.d("TAG", "init123: " + songData.getPath());
            }
            // Fills the song list and the current position, and falls back to the first scanned
            // song when nothing was stored, so songData is set before the mini player is filled
            // below.
            getSong(getApplicationContext());
            total_favourite.setText(allFileDatas.size() + " Songs");
            // Concatenating with "" turns a null title or artist into the text "null" rather than
            // throwing.
            txt_song_name.setText(songData.getTitle() + "");
            txt_singer.setText(songData.getArtist() + "");

            // Album art is read from the media store by album id, and Glide shows the disk_player
            // drawable while it loads.
            String uri = "content://media/external/audio/albumart/" + songData.getAlbumId();
            Glide.with(getApplicationContext())
                    .load(uri)
                    .apply(new RequestOptions().placeholder(R.drawable.disk_player))
                    .into(image_play_song);
            // Recents are only counted here; the click handler decodes them again, so it sees the
            // latest stored list.
            ArrayList<SongData> recentMusicArrayList = new ArrayList<>();
            if (!SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()).equals("")) {
                recentMusicArrayList = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()), type);
            }
            total_recent.setText(recentMusicArrayList.size() + " Songs");

            loaddata();
        } catch (Exception e) {
        }
    }

    /**
     * Queries all external audio sorted by title and rebuilds Constant.mListSongPlaylist from
     * scratch. Only rows whose path exists as a regular file are kept. Constant.positionInAlbum
     * becomes the kept-list index of the last-played path, compared case-insensitively.
     */
    public void getSong(Context context) {
        Uri uri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

        Cursor c = context.getContentResolver().query(uri, null, null, null,
                MediaStore.Audio.Media.TITLE + " ASC");
        Constant.mListSongPlaylist = new ArrayList<>();
        String path = MediaStore.Audio.Media.DATA;
        String _id = MediaStore.Images.Media._ID;

        String[] projection = new String[]{path, _id, MediaStore.Images.Media.TITLE,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.MIME_TYPE};

        // j counts only kept songs, so it stays aligned with list indexes. With rows A (file
        // missing), B and C, and C last played, A is skipped, B gets 0 and C gets 1.
        int j = 0;
        // The cursor starts before the first row, so moveToNext visits every row
        while (c.moveToNext()) {
            String title, artist, album, path_song;
            long duration, album_id;
            String composer, size;
            title = c.getString(c.getColumnIndex(MediaStore.Audio.Media.TITLE));
            artist = c.getString(c
                    .getColumnIndex(MediaStore.Audio.Media.ARTIST));
            album = c.getString(c.getColumnIndex(MediaStore.Audio.Media.ALBUM));
            duration = c.getLong(c
                    .getColumnIndex(MediaStore.Audio.Media.DURATION));
            path_song = c.getString(c
                    .getColumnIndex(MediaStore.Audio.Media.DATA));
            album_id = c
                    .getLong(c
                            .getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
            // The composer field is filled from the _ID column, not from a composer column.
            composer = c.getString(c
                    .getColumnIndex(MediaStore.Audio.Media._ID));
            // getColumnIndexOrThrow throws if SIZE is absent, whereas getColumnIndex returns -1.
            size = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));

            // Rows with an empty or null path are skipped before any File is created.
            if (!StringUtils.isEmptyString(path_song)) {
                File f1;
                f1 = new File(path_song);
                if (f1.exists() && f1.isFile()) {

                    SongData tmpSongData = new SongData();
                    tmpSongData.setTitle(title);
                    tmpSongData.setSize(size);
                    tmpSongData.setAlbum(album);
                    tmpSongData.setArtist(artist);
                    tmpSongData.setDuration(duration);
                    tmpSongData.setPath(path_song);
                    tmpSongData.setAlbumId(album_id);
                    tmpSongData.setComposer(composer);
                    tmpSongData.setSelected(0);
                    Constant.mListSongPlaylist.add(tmpSongData);

                    if (songData != null && songData.getPath().equalsIgnoreCase(tmpSongData.getPath())) {
                        Constant.positionInAlbum = j;
                    }
                    j++;
                }
            }
        }
        // With no kept songs, get(0) throws and the catch swallows it, so songData stays null and
        // the song and playlist totals are not updated.
        try {
            if (songData == null) {
                songData = Constant.mListSongPlaylist.get(0);
                Constant.positionInAlbum = 0;
            }
            total_all_song.setText(Constant.mListSongPlaylist.size() + " Songs");
            // Playlists are reloaded from the database into the shared static list before they are
            // counted.
            Constant.PLAY_LIST = UtilFunctions.getDatabaseData(getApplicationContext());
            total_playlist.setText(Constant.PLAY_LIST.size() + " playlists");
        } catch (Exception e) {

        }

        //Remember to close the cursor when you are done
        c.close();

    }

    /**
     * Fetches the promotion list with Volley and, for each listed app that is not installed,
     * builds a DataProvider card. It starts an icon download for each card and appends it to
     * Constant.jksolapp_array. Installed apps are skipped.
     */
    public void loaddata() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, this.url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("getappR ", "callling" + response);
                        if (!response.equals(null)) {
                            try {

                                JSONObject jsonObject = new JSONObject(response);
                                JSONObject json = jsonObject.getJSONObject("photoset");

                                JSONArray a_array = json.getJSONArray("photo");
                                for (int i = 0; i < a_array.length(); i++) {
                                    JSONObject array_object = a_array.getJSONObject(i);
                                    DataProvider card = new DataProvider();
                                    String title = array_object.getString("title");
                                    // Given a title like "com.example.app_My App", the package is
                                    // "com.example.app" and the app name is "My App"; any text
                                    // after a second "_" is dropped.
                                    String packagename = title.split("_")[0];
                                    String app_name = title.split("_")[1];
                                    boolean isinstall = isAppInstalled(packagename, getApplicationContext());
                                    if (!isinstall) {
                                        card.setfarm(array_object.getString("farm"));
                                        card.setid(array_object.getString("id"));
                                        card.setserverid(array_object.getString("server"));
                                        card.setsecret(array_object.getString("secret"));
                                        card.setpackagename(packagename);
                                        card.setappname(app_name);
                                        // The thumbnail address is built from the farm, server, id
                                        // and secret fields, with the "_s" size suffix.
                                        String url = "https://farm" + card.getfarm() + ".staticflickr.com/" + card.getserverid() + "/" + card.getid() + "_" + card.getsecret() + "_s.jpg";
                                        card.seturl(url);
                                        downloadImage(card.geturl(), card.getappname());
                                        // Each call appends to the shared static list without
                                        // clearing it, so a second successful response adds the
                                        // same cards again.
                                        Constant.jksolapp_array.add(card);
                                    }
                                }
                                Log.d("TAG", "onResponse: " + Constant.jksolapp_array.size());

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error is ", "" + error);
            }
        });
        // A new request queue is created on every call.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Treats a package as installed only if it has a launch intent, so installed apps without a
     * launcher entry count as not installed.
     */
    private boolean isAppInstalled(String packageName, Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        Intent app = pm.getLaunchIntentForPackage(packageName);
        return app != null;
    }

    /**
     * Makes sure the icon folder exists, then queues a DownloadManager job unless "<app_name>.jpg"
     * is already there. The job runs over mobile or Wi-Fi but not while roaming, and saves into
     * the public external folder of the same name.
     */
    public void downloadImage(String url, final String app_name) {
        File image_dir = new File(Environment.getExternalStorageDirectory() + "/img_purchase/");
        if (!image_dir.exists()) {
            image_dir.mkdirs();
        }
        File dir = new File(APP_PURCHASEICON_PATH + "/" + app_name + ".jpg");
        if (!dir.exists()) {
            DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            Uri downloadUri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(downloadUri);
            request.setAllowedNetworkTypes(
                    DownloadManager.Request.NETWORK_MOBILE
                            | DownloadManager.Request.NETWORK_WIFI)
                    .setAllowedOverRoaming(false).setTitle(app_name + ".jpg")
                    .setDescription("Downloading " + app_name + ".jpg")
                    .setDestinationInExternalPublicDir("/img_purchase/", app_name + ".jpg");

            // getSystemService may return null, and the request is then dropped without being
            // queued.
            if (mgr != null) {
                mgr.enqueue(request);
            }
            File imgFile = new File(image_dir + app_name + ".jpg");
        }
    }

    /**
     * Re-reads favourites and playlists on every return to this screen, so counts changed in other
     * screens are shown. Any exception here is swallowed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (!SharedPreferencesUtil1.getVideoData(getApplicationContext()).equals("")) {
                allFileDatas = new ArrayList<>();
                allFileDatas = gson.fromJson(SharedPreferencesUtil1.getVideoData(getApplicationContext()), type);
            }
            total_favourite.setText(allFileDatas.size() + " Songs");
            Constant.PLAY_LIST = UtilFunctions.getDatabaseData(getApplicationContext());
            total_playlist.setText(Constant.PLAY_LIST.size() + " playlists");
        } catch (Exception e) {
        }

    }

    /**
     * Attaches the navigation and playback listeners; the views must already have been looked up
     * by init.
     */
    private void click() {
        top_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, PlaySongActivity.class);
                startActivity(intent);
            }
        });
        layout_all_song.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, AllSongActivity.class);
                startActivity(intent);
            }
        });
        layout_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, PlaylistActivity.class);
                startActivity(intent);
            }
        });
        layout_favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The favourites list is handed over through getArrayList on a separately
                // constructed FolderSongActivity, and the "name" extra supplies the screen title.
                // An empty list shows a toast instead.
                if (allFileDatas.size() != 0) {
                    FolderSongActivity folderSong = new FolderSongActivity();
                    folderSong.getArrayList(allFileDatas);
                    Intent intent = new Intent(MainActivity.this, FolderSongActivity.class);
                    intent.putExtra("name", "Favourites");
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(getApplicationContext(), "No Any Data");
                }
            }
        });
        layout_recent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recents are decoded fresh from preferences on each tap, so songs added by the
                // event handler are included.
                ArrayList<SongData> allRecentMusic = new ArrayList<>();
                if (!SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()).equals("")) {
                    allRecentMusic = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()), type);
                }
                if (allRecentMusic.size() != 0) {
                    FolderSongActivity folderSong = new FolderSongActivity();
                    folderSong.getArrayList(allRecentMusic);
                    Intent intent = new Intent(MainActivity.this, FolderSongActivity.class);
                    intent.putExtra("name", "Recents");
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(getApplicationContext(), "No Any Data");
                }
            }
        });
        // Debounce: a tap less than 500 ms after the last tap resets the timer and is ignored.
        // Taps at 1000 and 1300 ms give a delta of 300, which is ignored, and a further tap at
        // 1700 ms (delta 400) is ignored too, so steady rapid tapping never gets through.
        image_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    delta = System.currentTimeMillis() - timeClickPause;
                    Log.e("test_click", "delta : " + delta + "   start time = " + timeClickPause);
                    if (delta < 500) {
                        timeClickPause = System.currentTimeMillis();
                        return;
                    }
                    if (Constant.mListSongPlaylist.isEmpty()) {
                        ToastUtil.showToast(MainActivity.this, "No Media");
                    } else {
                        musicPlayerService = MusicPlayerService.getInstance();
                        // The first press in the app plays the song at Constant.positionInAlbum by
                        // path, title and artist. Later presses toggle through clickPlayMusic, but
                        // only if the service already has a media player.
                        if (!Constant.isPlayingFirst) {
                            Constant.isPlayingFirst = true;
                            musicPlayerService.playSong(
                                    Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath(),
                                    Constant.mListSongPlaylist.get(Constant.positionInAlbum)
                                            .getTitle(),
                                    Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
                        } else {
                            if (musicPlayerService.getMediaPlayer() != null) {
                                Constant.isPlayingFirst = true;
                                musicPlayerService.clickPlayMusic();
                            }
                        }
                    }
                    // The timer is also updated after a handled tap, which starts the next 500 ms
                    // window.
                    timeClickPause = System.currentTimeMillis();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        image_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, SearchActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Checks before registering because onStart runs on every return to the screen, while
     * unregistering happens only in onDestroy, so events still arrive while the activity is
     * stopped.
     */
    @Override
    protected void onStart() {
        super.onStart();
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (EventBusException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (EventBusException e) {
            e.printStackTrace();
        }
        // Separate try so that a failure to unregister does not depend on the EventBus step.
        try {
            unregisterReceiver(callReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reacts to playback broadcasts by their message text: play and pause switch the icon, a song
     * change refreshes the mini player and saves state, and time updates are only logged.
     */
    @Subscribe
    public void getEventBus(MessageEvent mMessageEvent) {
        String message = mMessageEvent.getMessage();
        switch (message) {
            case "volume_booster_play":
                Log.d("getEventBus11", "ACTION_PLAY");
                image_play.setImageResource(R.drawable.ic_notifi_pause);
                break;
            case "volume_booster_pause":
                Log.d("getEventBus11", "ACTION_PAUSE");
                image_play.setImageResource(R.drawable.ic_notifi_play);
                break;
            case "volum_booster_update_song_info":
                Log.d("getEventBus11", "ACTION_UPDATE_SONG_INFO");
                image_play.setImageResource(R.drawable.ic_notifi_pause);
                updateSongInfor();
                // Stores the now-current song as last played, so init can restore it on the next
                // launch.
                SharedPreferencesUtil1.setLastPlay(getApplicationContext(), gson.toJson(Constant.mListSongPlaylist.get(Constant.positionInAlbum)));
                ArrayList<SongData> allRecentMusic = new ArrayList<>();
                if (!SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()).equals("")) {
                    allRecentMusic = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()), type);
                }
                // An empty recents list takes the song directly. Otherwise a probe with only its
                // path set is passed to contains, so an already listed song keeps its place and a
                // new one is appended at the end.
                if (allRecentMusic.size() == 0) {
                    allRecentMusic.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
                } else {
                    SongData songData = new SongData();
                    songData.setPath(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath());
                    if (!allRecentMusic.contains(songData)) {
                        allRecentMusic.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
                    }
                }
                SharedPreferencesUtil1.setRecentMusicData(getApplicationContext(), gson.toJson(allRecentMusic));

                break;
            case "volum_booster_update_currentime":
                Log.d("getEventBus11", "ACTION_UPDATE_TIME");

                break;
            default:
                break;
        }
    }

    /**
     * Fills the mini player from the song at Constant.positionInAlbum, as init does for the stored
     * song; any exception is logged and leaves the views as they were.
     */
    public void updateSongInfor() {
        try {
            txt_song_name.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle());
            txt_singer.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
            String uri = "content://media/external/audio/albumart/" + Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbumId();
            Glide.with(getApplicationContext())
                    .load(uri)
                    .apply(new RequestOptions().placeholder(R.drawable.disk_player))
                    .into(image_play_song);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects whichever of storage write, audio recording and phone state are not yet granted,
     * and requests them all in one system dialog with request code 1. Nothing is requested when
     * all are granted.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void Get_CameraAndStorage_Permission() {


        Log.e("enterout", "enter");
        Log.e("enterin", "enter");
        List<String> permissionsNeeded = new ArrayList<String>();

        List<String> permissionsList = new ArrayList<String>();
        if (!addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            permissionsNeeded.add("Read Storage");
        if (!addPermission(permissionsList, Manifest.permission.RECORD_AUDIO))
            permissionsNeeded.add("Record Audio");
        if (!addPermission(permissionsList, Manifest.permission.READ_PHONE_STATE))
            permissionsNeeded.add("Phone state");

        if (permissionsList.size() > 0) {
            if (permissionsNeeded.size() > 0) {

                for (int i = 0; i < 1; i++) {
                    Log.e("forloop0", "forloop");
                }
            } else {
                Log.e("outsiceforloop0", "forloop");
            }

            requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 1);
            return;
        }

    }

    /**
     * Adds the permission to the list when it is not granted. Returns false only when it is
     * missing and no rationale should be shown, and true when it is granted or a rationale
     * applies.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // Check for Rationale Option
            if (!shouldShowRequestPermissionRationale(permission))
                return false;
        }
        return true;
    }

    /**
     * On API 23 and above all three permissions must be granted; otherwise the request is started
     * and false is returned. Below 23 they are granted at install time.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) && (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) && (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
                Log.v("sdcard", "Permission is granted");
                return true;
            } else {

                Log.v("sdcard", "Permission is revoked");
                Get_CameraAndStorage_Permission();
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("sdcard", "Permission is granted");
            return true;
        }
    }

    /**
     * Receives the result of the write-settings screen opened by youDesirePermissionCode, and only
     * logs when writing is now allowed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_WRITE_SETTINGS_PERMISSION && Settings.System.canWrite(this)) {
            Log.d("TAG", "MainActivity.CODE_WRITE_SETTINGS_PERMISSION success");
        }
    }

    /**
     * Only the first grant result is checked, so init and click run when the first requested
     * permission is granted even if others are denied. For example, storage granted and audio
     * denied still runs init.
     */
    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("requestcode", String.valueOf(grantResults));
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            init();
            click();

        }
        switch (requestCode) {
            case CODE_WRITE_SETTINGS_PERMISSION:
                int result = grantResults[0];
                break;
        }
    }

    /**
     * On M and above, checks Settings.System.canWrite and, when it is false, opens the system
     * screen for this package, whose result reaches onActivityResult. Below M it asks with
     * requestPermissions, and a granted result there reaches onRequestPermissionsResult, which
     * runs init and click.
     */
    public static void youDesirePermissionCode(Activity context) {
        boolean permission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permission = Settings.System.canWrite(context);
        } else {
            permission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_SETTINGS)
                    == PackageManager.PERMISSION_GRANTED;
        }
        if (!permission) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                context.startActivityForResult(intent, CODE_WRITE_SETTINGS_PERMISSION);
            } else {
                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_SETTINGS}, CODE_WRITE_SETTINGS_PERMISSION);
            }
        }
    }
}
