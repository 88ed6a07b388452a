/*
 * Home screen of a local music player. Once storage, audio-recording and phone-state permissions
 * are granted, it starts the playback and support services and scans MediaStore audio into the
 * shared Constant.mListSongPlaylist. It then shows counts for all songs, favourites, playlists and
 * recents, with favourites and recents read as JSON strings from SharedPreferencesUtil1. The
 * last-played song restored from preferences decides Constant.positionInAlbum during the scan, and
 * the play button and the EventBus handler both work through that shared index. EventBus messages
 * from the player update the play icon, the song panel and the stored last-played and recent
 * lists. A remote photo-set JSON list is also fetched; each entry whose package has no launch
 * intent gets its icon downloaded and is appended to Constant.jksolapp_array.
 */
package com.music.player.freemusic.onlinemp3player.activity;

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
import com.music.player.freemusic.onlinemp3player.R;
import com.music.player.freemusic.onlinemp3player.object.SongData;
import com.music.player.freemusic.onlinemp3player.service.MusicPlayerService;
import com.music.player.freemusic.onlinemp3player.service.MyCallReceiver;
import com.music.player.freemusic.onlinemp3player.service.RestartServiceReceiver;
import com.music.player.freemusic.onlinemp3player.service.SupportService;
import com.music.player.freemusic.onlinemp3player.util.AdManager;
import com.music.player.freemusic.onlinemp3player.util.Constant;
import com.music.player.freemusic.onlinemp3player.util.DataProvider;
import com.music.player.freemusic.onlinemp3player.util.MessageEvent;
import com.music.player.freemusic.onlinemp3player.util.SharedPreferencesUtil1;
import com.music.player.freemusic.onlinemp3player.util.ToastUtil;
import com.music.player.freemusic.onlinemp3player.util.UtilFunctions;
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

/**
 * Lifecycle order matters here: onCreate binds views and starts services only when permissions are
 * already granted, onStart registers for EventBus, and onResume re-reads the favourites and
 * playlists every time the screen returns.
 */
public class MainActivity extends AppCompatActivity {
    private TextView total_all_song, total_favourite, total_playlist, total_recent, txt_song_name,
            txt_singer;
    private LinearLayout
            layout_all_song, layout_favourite, layout_playlist, layout_recent;
    private ImageView image_play, image_play_song;
    private RelativeLayout top_layout;
    Gson gson = new Gson();
    /**
     * Gson target type for the list-valued preference strings (favourites from getVideoData and
     * recents from getRecentMusicData); type1 below decodes the single last-played SongData.
     */
    Type type = new TypeToken<ArrayList<SongData>>() {
    }.getType();
    Type type1 = new TypeToken<SongData>() {
    }.getType();
    /**
     * The last-played song, restored from preferences, or the first scanned song when nothing was
     * stored; getSong compares each scanned path against it to set positionInAlbum.
     */
    private SongData songData;
    private MusicPlayerService musicPlayerService;
    /**
     * Debounce state for the play button. Example: the field starts at creation time 0; a click at
     * 1000 gives delta 1000 and is handled; a click at 1300 gives delta 300, is ignored and resets
     * the stamp to 1300; a click at 1700 gives delta 400 and is ignored again.
     */
    private long timeClickPause = System.currentTimeMillis(), delta;
    private ImageView image_search;
    private MyCallReceiver callReceiver;
    /**
     * Favourites decoded from the getVideoData preference; it stays empty when that preference is
     * an empty string.
     */
    private ArrayList<SongData> allFileDatas = new ArrayList<>();


    /**
     * GET endpoint whose JSON holds a photoset.photo array; loaddata reads title, farm, server, id
     * and secret from each item.
     */
    String url = "https://api.flickr.com/services/rest/?method=flickr.photosets.getPhotos&api_key=YOUR_FLICKR_API_KEY&user_id=YOUR_FLICKR_USER_ID&format=json&photoset_id=72157686077928460&nojsoncallback=1";


    /**
     * Used both for launching the system write-settings screen and for the pre-23 WRITE_SETTINGS
     * request; onActivityResult and onRequestPermissionsResult compare against it.
     */
    private static final int CODE_WRITE_SETTINGS_PERMISSION = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // When a permission is missing, isStoragePermissionGranted starts the request and returns
        // false, so init and click run later from onRequestPermissionsResult instead.
        if (isStoragePermissionGranted()) {
            init();
            click();
        }
    }

    private void init() {
        // May open the system write-settings screen; that result returns through onActivityResult
        // and does not block the setup below.
        youDesirePermissionCode(MainActivity.this);
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // After 500 ms the shared interstitial is shown if it has loaded; if none exists yet
            // one is created and nothing is shown, so the first visit only starts loading an ad.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdManager adManager = AdManager.getInstance();
                    InterstitialAd mInterstitialAd = adManager.getAd();

                    if (mInterstitialAd == null) {
                        adManager.createAd(getApplicationContext());
                        return;
                    }

                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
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

            // The player service is started here because the play button later reaches it through
            // MusicPlayerService.getInstance.
            startService(new Intent(MainActivity.this, MusicPlayerService.class));
            // Kept in its own try so that a failure starting SupportService or registering a
            // receiver does not skip the view setup below; callReceiver is kept for unregistering
            // in onDestroy.
            try {
                startService(new Intent(this, SupportService.class));
                registerReceiver(new RestartServiceReceiver(), new IntentFilter("YouWillNeverKillMe"));
                registerReceiver(callReceiver = new MyCallReceiver(), new IntentFilter("android.intent.action.PHONE_STATE"));
            } catch (Exception e) {
            }

            // An empty stored string means no favourites; otherwise the list is replaced by the
            // decoded JSON.
            if (!SharedPreferencesUtil1.getVideoData
                    (getApplicationContext()).equals("")) {

                allFileDatas = new ArrayList<>();
                allFileDatas = gson.fromJson(SharedPreferencesUtil1.
                        getVideoData(getApplicationContext()), type);
            }

            // The last play must be decoded before getSong runs, because the scan matches paths
            // against songData to choose positionInAlbum.
            if (!SharedPreferencesUtil1.getLastPlay(getApplicationContext()).equals("")) {
                songData = gson.fromJson(SharedPreferencesUtil1.getLastPlay(getApplicationContext()),
                        type1);

                Log.d("TAG", "init123: " + songData.getPath());

            }

            // Fills Constant.mListSongPlaylist and, if no last play was stored, sets songData to
            // the first scanned song, which the lines below then display.
            getSong(getApplicationContext());
            total_favourite.setText(allFileDatas.size() + " Songs");

            txt_song_name.setText("" + songData.getTitle());
            txt_singer.setText("" + songData.getArtist());
            // Album art is requested through the MediaStore albumart content URI for the album id;
            // the disk placeholder shows while loading or when no art exists.
            Glide.with(getApplicationContext()).load("content://media/external/audio/albumart/" +
                    songData.getAlbumId()).apply(new RequestOptions().placeholder(R.drawable.disk_player))
                    .into(image_play_song);

            // Recents are counted from the stored JSON; an empty preference leaves the count at 0.
            ArrayList<SongData> recentList = new ArrayList<>();
            if (!SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()).equals("")) {
                recentList = gson.fromJson(SharedPreferencesUtil1.
                        getRecentMusicData(getApplicationContext()), type);
            }
            total_recent.setText(recentList.size() + " Songs");


            // The request is asynchronous, so its results reach Constant.jksolapp_array only after
            // the callback fires.
            loaddata();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Re-read on every resume so counts reflect what other screens stored meanwhile;
            // onResume also runs after onCreate skipped init, when the views are still unbound and
            // the try absorbs the failure.
            if (!SharedPreferencesUtil1.getVideoData(getApplicationContext()).equals("")) {
                allFileDatas = new ArrayList<>();
                allFileDatas = gson.fromJson(SharedPreferencesUtil1.
                        getVideoData(getApplicationContext()), type);
            }
            total_favourite.setText(allFileDatas.size() + " Songs");
            // Playlists are reloaded from the database into the shared Constant.PLAY_LIST before
            // counting.
            Constant.PLAY_LIST = UtilFunctions.getDatabaseData(getApplicationContext());
            total_playlist.setText(Constant.PLAY_LIST.size() + " playlists");
        } catch (Exception e) {
        }
    }

    private void click() {
        // The top panel showing the current song opens the full player screen.
        top_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // A non-empty favourites list is passed to getArrayList on a new
                // FolderSongActivity instance, then FolderSongActivity is started with the name
                // extra "Favourites"; an empty list shows a toast instead.
                if (allFileDatas.size() != 0) {
                    new FolderSongActivity().getArrayList(allFileDatas);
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
                // Recents are read at click time rather than cached, so entries added by
                // getEventBus since init are included.
                ArrayList<SongData> recentList = new ArrayList<>();
                if (!SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()).equals("")) {
                    recentList = gson.fromJson(SharedPreferencesUtil1.
                            getRecentMusicData(getApplicationContext()), type);
                }
                if (recentList.size() != 0) {
                    new FolderSongActivity().getArrayList(recentList);
                    Intent intent = new Intent(MainActivity.this, FolderSongActivity.class);
                    intent.putExtra("name", "Recents");
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(getApplicationContext(), "No Any Data");
                }
            }
        });

        image_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Time since the last click or ignored click; under 500 ms the click is
                    // dropped, but the stamp still moves forward, so rapid tapping keeps being
                    // ignored.
                    delta = System.currentTimeMillis() - timeClickPause;
                    Log.e("test_click", "delta : " + delta + "   start time = " + timeClickPause);
                    if (delta < 500) {
                        timeClickPause = System.currentTimeMillis();
                        return;
                    }
                    // Nothing to play when the MediaStore scan found no usable files.
                    if (Constant.mListSongPlaylist.isEmpty()) {
                        ToastUtil.showToast(MainActivity.this, "No Media");
                    } else {
                        musicPlayerService = MusicPlayerService.getInstance();
                        // isPlayingFirst false means nothing has been started yet, so the song at
                        // positionInAlbum is played from its path, title and artist; afterwards
                        // clicks toggle through clickPlayMusic, and only while the service holds a
                        // media player.
                        if (!Constant.isPlayingFirst) {
                            Constant.isPlayingFirst = true;
                            musicPlayerService.playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath()
                                    , Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle()
                                    , Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
                        } else {
                            if (musicPlayerService.getMediaPlayer() != null) {
                                Constant.isPlayingFirst = true;
                                musicPlayerService.clickPlayMusic();
                            }
                        }
                    }

                    // Stamped after a handled click as well, so the next click is measured from
                    // this one.
                    timeClickPause = System.currentTimeMillis();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        image_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SearchActivity.class));
            }
        });
    }


    /**
     * Scans the MediaStore external audio table in title order and fills a fresh
     * Constant.mListSongPlaylist, so positionInAlbum indexes this scan.
     */
    public void getSong(Context context) {
        // A new list replaces the shared one, so indexes from an earlier scan no longer apply.
        Constant.mListSongPlaylist = new ArrayList<>();
        Uri musicUri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // A null projection returns all columns; the rows are sorted by title in ascending order.
        Cursor musicCursor = context.getContentResolver().query(musicUri, null, null, null, android.provider.MediaStore.Audio.Media.TITLE + " ASC");
        String[] proj = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.MIME_TYPE};
        // Counts only the rows that are kept, so it equals the index in mListSongPlaylist.
        // Example: rows A (file missing), B, C give B index 0 and C index 1.
        int position = 0;

        while (musicCursor.moveToNext()) {
            String title = musicCursor.getString(musicCursor.getColumnIndex(android.provider.MediaStore.Audio.Media.TITLE));
            String author = musicCursor.getString(musicCursor.getColumnIndex(android.provider.MediaStore.Audio.Media.ARTIST));
            String album = musicCursor.getString(musicCursor.getColumnIndex(android.provider.MediaStore.Audio.Media.ALBUM));
            long duration = musicCursor.getLong(musicCursor.getColumnIndex(android.provider.MediaStore.Audio.Media.DURATION));
            String path = musicCursor.getString(musicCursor.getColumnIndex(MediaStore.Audio.Media.DATA));
            long albumId = musicCursor.getLong(musicCursor.getColumnIndex(android.provider.MediaStore.Audio.Media.ALBUM_ID));

            String id = musicCursor.getString(musicCursor.getColumnIndex(android.provider.MediaStore.Audio.Media._ID));
            // Holds the SIZE column as a string and is stored through setSize;
            // getColumnIndexOrThrow throws if that column is absent.
            String filepath = musicCursor.getString(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));

            // Rows whose path is empty, does not exist, or is not a regular file are skipped and
            // do not advance position.
            if (StringUtils.isEmptyString(path))
                continue;
            File file = new File(path);
            if (!file.exists() || !file.isFile())
                continue;

            SongData songData = new SongData();
            songData.setTitle(title);
            songData.setSize(filepath);
            songData.setAlbum(album);
            songData.setArtist(author);
            songData.setDuration(duration);
            songData.setPath(path);
            songData.setAlbumId(albumId);
            // The MediaStore _ID is stored in the composer field.
            songData.setComposer(id);
            songData.setSelected(0);
            Constant.mListSongPlaylist.add(songData);
            // MainActivity.this.songData is the restored last play, shadowed here by the local
            // songData; a case-insensitive path match sets positionInAlbum, and if several rows
            // match, the last one wins.
            if (MainActivity.this.songData != null) {
                if (MainActivity.this.songData.getPath().equalsIgnoreCase(songData.getPath()))
                    Constant.positionInAlbum = position;
            }
            position++;

        }
        try {
            // Here songData is the field again. With no stored last play, the first scanned song
            // becomes current at index 0; an empty scan makes get(0) throw, and the catch then
            // also skips the count texts below.
            if (songData == null) {
                songData = Constant.mListSongPlaylist.get(0);
                Constant.positionInAlbum = 0;
            }
            total_all_song.setText(Constant.mListSongPlaylist.size() + " Songs");
            Constant.PLAY_LIST = UtilFunctions.getDatabaseData(getApplicationContext());
            total_playlist.setText(Constant.PLAY_LIST.size() + " playlists");
        } catch (Exception e) {
        }

        // The cursor is closed only after the loop and the count updates.
        musicCursor.close();
    }

    public void loaddata() {

        // Volley delivers both listeners on the main thread, so the callbacks can touch the
        // activity directly.
        StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("getappR ", "callling" + response);

                        if (!response.equals(null)) {
                            try {

                                JSONObject mainObjectphoto = new JSONObject(response);
                                JSONObject mainphoto = mainObjectphoto.getJSONObject("photoset");
                                JSONArray jsonArray_photo = mainphoto.getJSONArray("photo");
                                // Each photo entry describes one promoted app; entries whose
                                // package has a launch intent are skipped.
                                for (int i = 0; i < jsonArray_photo.length(); i++) {
                                    JSONObject TempResult = jsonArray_photo.getJSONObject(i);
                                    DataProvider tempWorksheetData = new DataProvider();

                                    // title is "<package name>_<app name>"
                                    String[] str = TempResult.getString("title").split("_");
                                    // Example: a title "x.y_Foo" gives package "x.y" and app name
                                    // "Foo"; any parts after a second underscore are dropped.
                                    String pgk_name = str[0], app_name = str[1];

                                    // An app counts as installed when the package manager returns
                                    // a launch intent for it.
                                    if (!isAppInstalled(pgk_name, getApplicationContext())) {

                                        tempWorksheetData.setfarm(TempResult.getString("farm"));
                                        tempWorksheetData.setid(TempResult.getString("id"));
                                        tempWorksheetData.setserverid(TempResult.getString("server"));
                                        tempWorksheetData.setsecret(TempResult.getString("secret"));
                                        tempWorksheetData.setpackagename(pgk_name);
                                        tempWorksheetData.setappname(app_name);
                                        // The host is built from the farm number and the path from
                                        // server, id and secret with the "_s.jpg" suffix. Example:
                                        // farm 5, server 100, id 7, secret ab give host farm5 and
                                        // path "100/7_ab_s.jpg".
                                        String icon_url = "https://farm"
                                                + tempWorksheetData.getfarm() + ".staticflickr.com/"
                                                + tempWorksheetData.getserverid() + "/" + tempWorksheetData.getid() + "_" + tempWorksheetData.getsecret() + "_s.jpg";

                                        tempWorksheetData.seturl(icon_url);

                                        // The icon is saved under the app name, so two entries
                                        // with the same app name share one file.
                                        downloadImage(tempWorksheetData.geturl(), tempWorksheetData.getappname());
                                        // The shared array is appended to and never cleared here,
                                        // so each call of loaddata adds its entries again.
                                        Constant.jksolapp_array.add(tempWorksheetData);
                                    }

                                }

                                Log.d("TAG", "onResponse: " + Constant.jksolapp_array.size());
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }


                        }

                    }


                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("error is ", "" + error);


                    }
                }
        );
        // A new request queue is created on every call.
        RequestQueue queue = Volley.newRequestQueue(this);

        queue.add(postRequest);


    }

    /**
     * Packages that are installed but have no launcher activity also count as not installed.
     */
    private boolean isAppInstalled(String packageName, Context context) {
        Intent mIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (mIntent != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Folder at the external storage root where the icons are saved; downloadImage checks for
     * existing files here.
     */
    public static String APP_PURCHASEICON_PATH = Environment.getExternalStorageDirectory() + "/img_purchase";

    public void downloadImage(String paramURL, String appname) {
        // Created up front so the existence check below and the download destination refer to a
        // folder that exists.
        File newFolder = new File(Environment.getExternalStorageDirectory() + "/img_purchase/");
        if (!newFolder.exists()) {
            newFolder.mkdirs();
        }

        File file = new File(APP_PURCHASEICON_PATH + "/" + appname + ".jpg");

        // The download is queued only when no file named after the app already exists, so each
        // icon is fetched once per name.
        if (!file.exists()) {
            DownloadManager downloadManager;
            downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(paramURL);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // Allowed over mobile or Wi-Fi but not while roaming; the destination is the same
            // img_purchase folder and file name that the existence check uses.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI).setAllowedOverRoaming(false).setTitle(appname + ".jpg")
                    .setDescription("Downloading " + appname + ".jpg")
                    .setDestinationInExternalPublicDir("/img_purchase/", appname + ".jpg");

            // getSystemService can return null, in which case nothing is queued.
            if (downloadManager != null) {
                downloadManager.enqueue(request);
            }
            String fileName = appname + ".jpg";

            File mediaFile = new File(newFolder + fileName);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        try {
            // onStart runs every time the screen becomes visible, so the isRegistered check
            // prevents a second registration; unregistering happens only in onDestroy, so events
            // are still received while the screen is stopped.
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
        try {
            // callReceiver is null when init never ran or registration failed; the resulting
            // exception is caught and logged.
            unregisterReceiver(callReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void getEventBus(MessageEvent messageEvent) {
        // Messages other than the four cases fall through the switch unhandled; the time-update
        // case only logs.
        switch (messageEvent.getMessage()) {
            case "volume_booster_play":
                Log.d("getEventBus11", "ACTION_PLAY");
                image_play.setImageResource(R.drawable.ic_notifi_pause);
                break;
            case "volume_booster_pause":
                Log.d("getEventBus11", "ACTION_PAUSE");
                image_play.setImageResource(R.drawable.ic_notifi_play);
                break;
            case "volum_booster_update_currentime":
                Log.d("getEventBus11", "ACTION_UPDATE_TIME");
                break;
            // A new song started: the icon switches to pause, the panel is refreshed and the song
            // at positionInAlbum is saved as the last play.
            case "volum_booster_update_song_info":
                Log.d("getEventBus11", "ACTION_UPDATE_SONG_INFO");
                image_play.setImageResource(R.drawable.ic_notifi_pause);
                updateSongInfor();
                SharedPreferencesUtil1.setLastPlay(getApplicationContext(), gson.toJson
                        (Constant.mListSongPlaylist.get(Constant.positionInAlbum)));
                ArrayList<SongData> recentList = new ArrayList<>();
                if (!SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()).equals("")) {
                    recentList = gson.fromJson(SharedPreferencesUtil1.
                            getRecentMusicData(getApplicationContext()), type);
                }
                // Recents grow by appending; with an empty list the current song is added
                // directly.
                if (recentList.size() == 0)
                    recentList.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
                else {
                    // The probe carries only the path, so contains depends on SongData.equals
                    // matching it against full entries.
                    SongData temp = new SongData();
                    temp.setPath(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath());
                    if (!recentList.contains(temp))
                        recentList.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
                }
                SharedPreferencesUtil1.setRecentMusicData(getApplicationContext(), gson.toJson(recentList));

                break;
        }
    }


    public void updateSongInfor() {
        try {
            // Reads the current entry through the shared positionInAlbum, so the panel follows
            // whatever index the player last set.
            txt_song_name.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle());
            txt_singer.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
            Glide.with(getApplicationContext()).load("content://media/external/audio/albumart/" +
                    Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbumId())
                    .apply(new RequestOptions().placeholder(R.drawable.disk_player))
                    .into(image_play_song);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Collects the three permissions that are not yet granted and requests them all with request
     * code 1; both request branches pass the same array and differ only in logging.
     */
    @TargetApi(23)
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
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                        1);
                return;
            }
            Log.e("outsiceforloop0", "forloop");
            requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                    1);
        }
        return;

    }


    @TargetApi(23)
    private boolean addPermission(List<String> permissionsList, String permission) {
        // A permission that is not granted is always added to the list; the method returns false
        // only when it is not granted and no rationale should be shown, and true otherwise.
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // Check for Rationale Option
            if (!shouldShowRequestPermissionRationale(permission))
                return false;
        }
        return true;
    }


    /**
     * Below API 23 returns true without checking; from 23 on, all three permissions must be
     * granted, otherwise the request starts and the method returns false.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // canWrite exists only from API 23; a granted write-settings result is only logged.
        if (requestCode == CODE_WRITE_SETTINGS_PERMISSION && Settings.System.canWrite(this)) {
            Log.d("TAG", "MainActivity.CODE_WRITE_SETTINGS_PERMISSION success");
        }
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissionName, int[] permissionResult) {
        super.onRequestPermissionsResult(requestCode, permissionName, permissionResult);
        Log.e("requestcode", String.valueOf(permissionResult));
        // Any request code whose first result is granted runs init and click, and only the first
        // entry is checked, so the other permissions may still be denied.
        if (permissionResult.length > 0 && permissionResult[0] == PackageManager.PERMISSION_GRANTED) {
            init();
            click();
        }

        // A result for the write-settings request code gets no further handling here.
        if (requestCode == CODE_WRITE_SETTINGS_PERMISSION) {
            if (permissionResult[0] == 0) {

            }
        }
    }

    /**
     * Checks whether the app may write system settings: from API 23 through
     * Settings.System.canWrite, which opens the system settings screen when false, and below that
     * through a WRITE_SETTINGS permission check and request, both using
     * CODE_WRITE_SETTINGS_PERMISSION.
     */
    public static void youDesirePermissionCode(Activity context) {
        boolean permission;
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            permission = Settings.System.canWrite(context);
        } else {
            permission = PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_SETTINGS);
        }
        if (!permission) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                context.startActivityForResult(intent, CODE_WRITE_SETTINGS_PERMISSION);
            } else {
                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_SETTINGS}, CODE_WRITE_SETTINGS_PERMISSION);
            }
        }
    }


}
