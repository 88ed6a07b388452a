/*
 * Runs the home screen of a music player. It gathers storage, audio and phone-state permissions,
 * scans the device's audio library into a shared song list, and shows counts for all songs,
 * favourites, playlists and recents beside the last-played track. Setup runs in init followed by
 * click, either straight from onCreate when permissions are already held or later from
 * onRequestPermissionsResult, because click needs the views that init looks up. Playback goes
 * through MusicPlayerService, whose play, pause and song-change events arrive over EventBus and
 * update the button, the labels and the stored last-played and recent lists. State is shared with
 * other screens through static fields on Constant and JSON strings kept by SharedPreferencesUtil1,
 * and a Flickr photo set is fetched to queue icon downloads for listed apps that are not
 * installed.
 */
package com.music.player.freemusic.mp3musicplayerpro.activity;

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
import com.music.player.freemusic.mp3musicplayerpro.R;
import com.music.player.freemusic.mp3musicplayerpro.object.SongData;
import com.music.player.freemusic.mp3musicplayerpro.service.MusicPlayerService;
import com.music.player.freemusic.mp3musicplayerpro.service.MyCallReceiver;
import com.music.player.freemusic.mp3musicplayerpro.service.RestartServiceReceiver;
import com.music.player.freemusic.mp3musicplayerpro.service.SupportService;
import com.music.player.freemusic.mp3musicplayerpro.util.AdManager;
import com.music.player.freemusic.mp3musicplayerpro.util.Constant;
import com.music.player.freemusic.mp3musicplayerpro.util.DataProvider;
import com.music.player.freemusic.mp3musicplayerpro.util.MessageEvent;
import com.music.player.freemusic.mp3musicplayerpro.util.SharedPreferencesUtil1;
import com.music.player.freemusic.mp3musicplayerpro.util.ToastUtil;
import com.music.player.freemusic.mp3musicplayerpro.util.UtilFunctions;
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
    /**
     * Request code shared by the write-settings screen and the WRITE_SETTINGS request used below
     * Android 6; it is kept apart from code 1, which Get_CameraAndStorage_Permission uses for the
     * runtime permission group.
     */
    private static final int CODE_WRITE_SETTINGS_PERMISSION = 1001;

    /**
     * Folder under the external storage root where downloadImage looks for icons it already has;
     * its name matches the public directory the downloads are written to.
     */
    public static String APP_PURCHASEICON_PATH = Environment.getExternalStorageDirectory() + "/img_purchase";
    private MusicPlayerService musicPlayerService;
    private MyCallReceiver callReceiver;
    private RelativeLayout top_layout;
    private TextView total_all_song, total_favourite, total_playlist, total_recent;
    private LinearLayout layout_all_song, layout_favourite, layout_playlist, layout_recent;
    private TextView txt_song_name, txt_singer;
    private ImageView image_play, image_play_song, image_search;
    Gson gson = new Gson();
    /**
     * Gson needs a TypeToken to keep the element type of a generic list; this one decodes the
     * stored favourites and recent lists, and type1 below decodes a single last-played song.
     */
    Type type = new TypeToken<ArrayList<SongData>>() {
    }.getType();
    Type type1 = new TypeToken<SongData>() {
    }.getType();

    /**
     * Favourites decoded from preferences; it starts empty so its size reads 0 when nothing is
     * stored.
     */
    private ArrayList<SongData> allFileDatas = new ArrayList<>();

    /**
     * delta and timeClickPause debounce the play button; the start value is the construction time,
     * so a tap within 500 ms of the activity being built is ignored.
     */
    private long delta;
    private long timeClickPause = System.currentTimeMillis();


    /**
     * Last-played song restored from preferences, or the first scanned song when none is stored;
     * getSong compares each scanned path against it.
     */
    private SongData songData;


    /**
     * Endpoint for loaddata, which expects a JSON body with a photoset object holding a photo
     * array.
     */
    String url = "https://api.flickr.com/services/rest/?method=flickr.photosets.getPhotos&api_key=YOUR_FLICKR_API_KEY&user_id=YOUR_FLICKR_USER_ID&format=json&photoset_id=72157686077928460&nojsoncallback=1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // When a permission is missing, isStoragePermissionGranted has already asked for it and
        // returns false; init and click then run later from onRequestPermissionsResult.
        if (isStoragePermissionGranted()) {
            init();
            click();
        }


    }

    private void init() {

        // Write-settings access is checked first; on Android 6 and later a missing grant opens the
        // system settings screen, and the answer comes back through onActivityResult.
        youDesirePermissionCode(this);


        try {

            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The interstitial is checked half a second later: a loaded ad is shown, a missing one
            // is created for a later visit, and an existing ad that has not finished loading is
            // left alone.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdManager adManager = AdManager.getInstance();
                    InterstitialAd ad = adManager.getAd();
                    if (ad != null) {
                        if (ad.isLoaded()) {
                            ad.show();
                        }
                    } else {
                        adManager.createAd(getApplicationContext());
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

            startService(new Intent(MainActivity.this, MusicPlayerService.class));

            // Services and receivers sit in their own try so a failure here does not skip loading
            // the counts below; callReceiver is kept so onDestroy can unregister it.
            try {
                startService(new Intent(this, SupportService.class));
                registerReceiver(new RestartServiceReceiver(), new IntentFilter("YouWillNeverKillMe"));
                callReceiver = new MyCallReceiver();
                registerReceiver(callReceiver, new IntentFilter("android.intent.action.PHONE_STATE"));
            } catch (Exception e) {
            }

            // An empty preference string means nothing is stored, and the favourites list then
            // stays empty.
            if (!SharedPreferencesUtil1.getVideoData(getApplicationContext()).equals("")) {
                allFileDatas = new ArrayList<>();

                allFileDatas = gson.fromJson(SharedPreferencesUtil1.getVideoData(getApplicationContext()), type);
            }

            // The last-played song must be restored before getSong runs, because getSong matches
            // each scanned path against it to set Constant.positionInAlbum.
            if (!SharedPreferencesUtil1.getLastPlay(getApplicationContext()).equals("")) {
                songData = gson.fromJson(SharedPreferencesUtil1.getLastPlay(getApplicationContext()), type1);
                Log.d("TAG", "init123: " + songData.getPath());
            }

            getSong(getApplicationContext());

            total_favourite.setText(allFileDatas.size() + " Songs");

            // songData is set here only if preferences held a song or getSong found at least one
            // file; otherwise the outer catch ends init at this point, so the recent count and
            // loaddata are skipped.
            txt_song_name.setText(songData.getTitle() + "");
            txt_singer.setText(songData.getArtist() + "");

            // Album art is loaded through the media store's albumart content path for the album
            // id, with disk_player shown while Glide loads it.
            String uri = "content://media/external/audio/albumart/" + songData.getAlbumId();

            Glide.with(getApplicationContext()).load(uri).apply(new RequestOptions()
                    .placeholder(R.drawable.disk_player)).into(image_play_song);

            ArrayList<SongData> mListSearch = new ArrayList<>();

            // Recents come from their own preference string, using the same list encoding as
            // favourites.
            if (!SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()).equals("")) {
                mListSearch = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()), type);
            }
            total_recent.setText(mListSearch.size() + " Songs");


            // loaddata runs last and its response arrives asynchronously, so nothing above waits
            // on it.
            loaddata();


        } catch (Exception e) {
        }


    }

    /**
     * Rebuilds Constant.mListSongPlaylist from the media store in title order, keeping only rows
     * whose DATA path is an existing file. index counts only kept rows, so positionInAlbum is an
     * index into the new list: with rows A (file gone), B and C, and C last played, the list is
     * [B, C] and positionInAlbum becomes 1. If several rows match the path ignoring case, the last
     * one wins.
     */
    public void getSong(Context context) {
        Uri allSongsUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Cursor c = context.getContentResolver().query(allSongsUri, null, null, null, "title ASC");
        Constant.mListSongPlaylist = new ArrayList<>();


        String[] projection = new String[]{
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Images.Media.MIME_TYPE};
        int index = 0;
        while (c.moveToNext()) {
            String tilte = c.getString(c.getColumnIndex(MediaStore.Audio.Media.TITLE));
            String artist = c.getString(c.getColumnIndex(MediaStore.Audio.Media.ARTIST));
            String album = c.getString(c.getColumnIndex(MediaStore.Audio.Media.ALBUM));
            long duration = c.getLong(c.getColumnIndex(MediaStore.Audio.Media.DURATION));
            String path = c.getString(c.getColumnIndex(MediaStore.Audio.Media.DATA));
            long albumId = c.getLong(c.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
            // The composer field receives the row's _ID value.
            String displayName = c.getString(c.getColumnIndex(MediaStore.Audio.Media._ID));
            String size = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));

            // Empty paths, missing files and directories are dropped and do not advance index.
            if (!StringUtils.isEmptyString(path)) {
                File file = new File(path);
                if (file.exists() && file.isFile()) {
                    SongData songData = new SongData();
                    songData.setTitle(tilte);
                    songData.setSize(size);
                    songData.setAlbum(album);
                    songData.setArtist(artist);
                    songData.setDuration(duration);
                    songData.setPath(path);
                    songData.setAlbumId(albumId);
                    songData.setComposer(displayName);
                    songData.setSelected(0);
                    Constant.mListSongPlaylist.add(songData);

                    if (this.songData != null && this.songData.getPath().equalsIgnoreCase(songData.getPath())) {
                        Constant.positionInAlbum = index;
                    }
                    index++;
                }
            }

        }
        try {
            // With no last-played song, playback starts from the first scanned song; on an empty
            // library get(0) throws and the catch skips both totals below.
            if (this.songData == null) {
                this.songData = Constant.mListSongPlaylist.get(0);
                Constant.positionInAlbum = 0;
            }

            total_all_song.setText(Constant.mListSongPlaylist.size() + " Songs");

            // The playlists are stored on Constant so other screens read the same list.
            Constant.PLAY_LIST = UtilFunctions.getDatabaseData(getApplicationContext());

            total_playlist.setText(Constant.PLAY_LIST.size() + " playlists");
        } catch (Exception e) {
        }
        // The cursor is closed after the try, so it is released even when the totals step fails.
        c.close();
    }

    /**
     * Fetches the photo set. For each photo whose title names an app that is not installed, it
     * builds a thumbnail URL, queues the image download and appends a DataProvider to
     * Constant.jksolapp_array. The array is appended to and never cleared here, so each call adds
     * its entries again. Volley runs both listeners on the main thread.
     */
    public void loaddata() {

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("getappR ", "callling" + response);

                if (!response.equals(null)) {
                    //the response is not null
                    try {
                        JSONObject object = new JSONObject(response);
                        //getting the array
                        JSONObject photoset = object.getJSONObject("photoset");

                        JSONArray array = photoset.getJSONArray("photo");

                        for (int i = 0; i < array.length(); i++) {

                            //getting all the object from array list at index i
                            JSONObject jsonObject = array.getJSONObject(i);
                            //creating a new provider object and initializing its values
                            DataProvider provider = new DataProvider();
                            // title has the form "<package name>_<app name>"
                            String[] titl = jsonObject.getString("title").split("_");
                            // The title is split on underscores: "com.example.app_Player" gives
                            // package "com.example.app" and app name "Player". The title needs at
                            // least one underscore, and any text after a second underscore is
                            // dropped.
                            String package_name = titl[0];
                            String app_name = titl[1];
                            // Installed apps are skipped entirely, so neither an icon nor an entry
                            // is added for them.
                            boolean is_app_installed = isAppInstalled(package_name, getApplicationContext());
                            if (!is_app_installed) {
                                provider.setfarm(jsonObject.getString("farm"));
                                provider.setid(jsonObject.getString("id"));
                                provider.setserverid(jsonObject.getString("server"));
                                provider.setsecret(jsonObject.getString("secret"));
                                provider.setpackagename(package_name);
                                provider.setappname(app_name);
                                //build the thumbnail url from the provider's values
                                String url = "https://farm" + provider.getfarm() + ".staticflickr.com/" + provider.getserverid() + "/" + provider.getid() + "_" + provider.getsecret()
                                        + "_s.jpg";
                                // This local url shadows the endpoint field; it joins farm,
                                // server, id and secret, and the _s suffix selects one of the
                                // service's size variants.
                                provider.seturl(url);
                                //this downloadImage function will download the image.
                                downloadImage(provider.geturl(), provider.getappname());
                                // The provider is added only after its download is queued, so each
                                // listed entry has a matching icon request.
                                Constant.jksolapp_array.add(provider);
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

        //this request queue will process our json data request.
        RequestQueue queue = Volley.newRequestQueue(MainActivity.this);
        // A new request queue is built on each call.
        queue.add(stringRequest);
    }

    /**
     * A package counts as installed only if it has a launch intent, so an installed package
     * without a launchable activity is treated as missing.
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
     * Queues a download of the icon to img_purchase/<name>.jpg in external storage unless that
     * file already exists, so each name is fetched once and later calls for it do nothing.
     * Downloads may use Wi-Fi or mobile data, but not while roaming.
     */
    public void downloadImage(String url, String name) {
        File direct = new File(Environment.getExternalStorageDirectory()
                + "/img_purchase/");
        // The folder is created first so the existence check below and the download destination
        // refer to a real directory.
        if (!direct.exists()) {
            direct.mkdirs();
        }

        File imgs = new File(APP_PURCHASEICON_PATH + "/" + name + ".jpg");
        if (!imgs.exists()) {
            DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            Uri downloadUri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(
                    downloadUri);

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                    | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false).setTitle(name + ".jpg")
                    .setDescription("Downloading " + name + ".jpg")
                    .setDestinationInExternalPublicDir("/img_purchase/", name + ".jpg");

            // If the download service is unavailable, nothing is queued.
            if (mgr != null) {
                mgr.enqueue(request);
            }
            File file = new File(direct + name + ".jpg");
        }

    }


    /**
     * Refreshes the favourites and playlist counts each time the screen returns, because other
     * screens may have changed them; before init has run the views are still null and the catch
     * absorbs the resulting exception.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // When the preference is now empty, allFileDatas keeps whatever it held before.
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
     * Wires the tiles and buttons; it must run after init, which assigns every view used here.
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
                // The list is handed over through getArrayList on a separately built
                // FolderSongActivity; the intent itself carries only the screen title.
                if (allFileDatas.size() != 0) {
                    FolderSongActivity folderSongActivity = new FolderSongActivity();
                    folderSongActivity.getArrayList(allFileDatas);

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
                // Recents are re-read from preferences on each tap, so songs added by getEventBus
                // since init are included.
                ArrayList<SongData> mListSearch = new ArrayList<>();

                if (!SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()).equals("")) {
                    mListSearch = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()), type);
                }

                if (mListSearch.size() != 0) {
                    FolderSongActivity folderSongActivity = new FolderSongActivity();
                    folderSongActivity.getArrayList(mListSearch);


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
                    // A tap less than 500 ms after the last recorded time is dropped and also
                    // resets that time, so steady taps keep being dropped. With the last time at
                    // 1000 ms, a tap at 1300 is ignored and moves it to 1300, and a tap at 1700 is
                    // ignored again.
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
                        // While Constant.isPlayingFirst is false, a tap starts the song at
                        // positionInAlbum through playSong; after that, taps toggle playback
                        // through clickPlayMusic, and only once the service has a media player.
                        if (!Constant.isPlayingFirst) {
                            Constant.isPlayingFirst = true;
                            musicPlayerService.playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum)
                                            .getPath(),
                                    Constant.mListSongPlaylist.get(Constant.positionInAlbum)
                                            .getTitle(),
                                    Constant.mListSongPlaylist
                                            .get(Constant.positionInAlbum).getArtist());
                        } else if (musicPlayerService.getMediaPlayer() != null) {
                            Constant.isPlayingFirst = true;
                            musicPlayerService.clickPlayMusic();
                        }

                    }
                    // Taps that get through also reset the debounce time.
                    timeClickPause = System.currentTimeMillis();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        image_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, SearchActivity.class));
            }
        });
    }

    /**
     * Registering here and removing in onDestroy keeps the subscription through onStop, so events
     * sent while the screen is hidden still update its views; the isRegistered check avoids a
     * second registration when onStart runs again.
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
        try {
            // callReceiver is null when init never ran; unregisterReceiver then throws and the
            // catch logs it.
            unregisterReceiver(callReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles MusicPlayerService messages by string. Play and pause swap the button icon and time
     * updates only log. A song change refreshes the labels, saves the song at positionInAlbum as
     * last played and adds it to the stored recent list. With EventBus's default thread mode this
     * runs on the thread that posts the event.
     */
    @Subscribe
    public void getEventBus(MessageEvent messageEvent) {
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
            case "volum_booster_update_song_info":
                Log.d("getEventBus11", "ACTION_UPDATE_SONG_INFO");
                image_play.setImageResource(R.drawable.ic_notifi_pause);
                updateSongInfor();
                SharedPreferencesUtil1.setLastPlay(getApplicationContext(), gson.toJson(Constant.mListSongPlaylist.get(Constant.positionInAlbum)));
                ArrayList<SongData> mListSearch = new ArrayList<>();

                if (!SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()).equals("")) {
                    mListSearch = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()), type);
                }

                // New songs are appended at the end, and the list is not trimmed here.
                if (mListSearch.size() == 0) {
                    mListSearch.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
                } else {
                    // Membership is checked with a probe carrying only the path, so whether a
                    // stored song counts as present depends on how SongData defines equality.
                    SongData songData1 = new SongData();
                    songData1.setPath(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath());

                    if (!mListSearch.contains(songData1)) {
                        mListSearch.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
                    }
                }
                // Written back as JSON so the recent tile and other screens read the updated list.
                SharedPreferencesUtil1.setRecentMusicData(getApplicationContext(), gson.toJson(mListSearch));
                break;
        }
    }

    /**
     * Shows the title, artist and album art of the song at Constant.positionInAlbum; an empty list
     * or out-of-range position is caught and logged, leaving the old labels in place.
     */
    public void updateSongInfor() {
        try {
            txt_song_name.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle());
            txt_singer.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
            String uri = "content://media/external/audio/albumart/" + Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbumId();
            Glide.with(getApplicationContext()).load(uri).apply(new RequestOptions()
                    .placeholder(R.drawable.disk_player)).into(image_play_song);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Collects whichever of storage write, audio recording and phone state are not yet granted and
     * asks for them in one request with code 1, answered in onRequestPermissionsResult. Nothing is
     * requested when all three are held. Both branches below issue the same request;
     * permissionsNeeded only decides which log line is written.
     */
    @TargetApi(23)
    private void Get_CameraAndStorage_Permission() {
        Log.e("enterout", "enter");
        Log.e("enterin", "enter");
        List<String> permissionsNeeded = new ArrayList<String>();

        final List<String> permissionsList = new ArrayList<String>();
        if (!addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            permissionsNeeded.add("Read Storage");
        if (!addPermission(permissionsList, Manifest.permission.RECORD_AUDIO))
            permissionsNeeded.add("Record Audio");
        if (!addPermission(permissionsList, Manifest.permission.READ_PHONE_STATE))
            permissionsNeeded.add("Phone state");


        if (permissionsList.size() > 0) {
            if (permissionsNeeded.size() > 0) {
                for (int i = 0; i < 1; i++)
                    Log.e("forloop0", "forloop");
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 1);
                return;
            } else {
                Log.e("outsiceforloop0", "forloop");
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 1);
                return;
            }
        }

    }

    /**
     * Adds the permission to the list whenever it is not granted; returns true when it is granted
     * or when the system advises showing a rationale, and false otherwise.
     */
    @TargetApi(23)
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            if (!shouldShowRequestPermissionRationale(permission))
                return false;
        }
        return true;
    }

    /**
     * On Android 6 and later, all three permissions must be held; if any is missing the request is
     * started and false is returned. Earlier versions grant them at install, so true is returned.
     */
    public boolean isStoragePermissionGranted() {
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) &&
                    (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) &&
                    (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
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
     * Only logs; canWrite is reached only for code 1001, which youDesirePermissionCode passes to
     * startActivityForResult just on Android 6 and later, where canWrite exists.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_WRITE_SETTINGS_PERMISSION && Settings.System.canWrite(this)) {
            Log.d("TAG", "MainActivity.CODE_WRITE_SETTINGS_PERMISSION success");
        }
    }

    /**
     * Setup runs when the first entry of grantResults is granted, whatever the request code; for
     * code 1 that entry is the first permission added to the list, which is storage write whenever
     * it was missing.
     */
    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("requestcode", String.valueOf(grantResults));
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            init();
            click();
        }

        if (requestCode == CODE_WRITE_SETTINGS_PERMISSION && grantResults.length > 0) {
            switch (grantResults[0]) {
                case PackageManager.PERMISSION_GRANTED:
                    break;
                default:
                    return;
            }
        }

    }

    /**
     * Checks write-settings access: on Android 6 and later through Settings.System.canWrite,
     * opening the system screen for this package with code 1001 when it is missing; below that it
     * checks WRITE_SETTINGS as a normal permission and requests it with the same code, answered in
     * onRequestPermissionsResult.
     */
    public static void youDesirePermissionCode(Activity context) {
        boolean permission;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            permission = Settings.System.canWrite(context);
        } else {
            permission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_SETTINGS) == PackageManager.PERMISSION_GRANTED;
        }

        if (!permission) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                context.startActivityForResult(intent, CODE_WRITE_SETTINGS_PERMISSION);
            } else {
                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_SETTINGS}, CODE_WRITE_SETTINGS_PERMISSION);
            }
        }
    }
}
