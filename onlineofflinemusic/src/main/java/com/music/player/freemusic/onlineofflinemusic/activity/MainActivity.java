package com.music.player.freemusic.onlineofflinemusic.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ContentResolver;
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
import com.music.player.freemusic.onlineofflinemusic.R;
import com.music.player.freemusic.onlineofflinemusic.object.SongData;
import com.music.player.freemusic.onlineofflinemusic.service.MusicPlayerService;
import com.music.player.freemusic.onlineofflinemusic.service.MyCallReceiver;
import com.music.player.freemusic.onlineofflinemusic.service.RestartServiceReceiver;
import com.music.player.freemusic.onlineofflinemusic.service.SupportService;
import com.music.player.freemusic.onlineofflinemusic.util.AdManager;
import com.music.player.freemusic.onlineofflinemusic.util.Constant;
import com.music.player.freemusic.onlineofflinemusic.util.DataProvider;
import com.music.player.freemusic.onlineofflinemusic.util.MessageEvent;
import com.music.player.freemusic.onlineofflinemusic.util.SharedPreferencesUtil1;
import com.music.player.freemusic.onlineofflinemusic.util.ToastUtil;
import com.music.player.freemusic.onlineofflinemusic.util.UtilFunctions;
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

public class MainActivity extends AppCompatActivity{

    private static final int CODE_WRITE_SETTINGS_PERMISSION = 1001;
    private MyCallReceiver callReceiver;
    private TextView total_all_song;
    private TextView total_favourite;
    private TextView total_playlist;
    private TextView total_recent;

    private LinearLayout layout_all_song;
    private LinearLayout layout_favourite;
    private LinearLayout layout_playlist;
    private LinearLayout layout_recent;


    private RelativeLayout top_layout;

    private TextView txt_song_name;
    private TextView txt_singer;

    private ImageView image_play;
    private ImageView image_play_song;
    private ImageView image_search;

    // music service
    private MusicPlayerService musicPlayerService;
    private SongData songData;

    private long timeClickPause = System.currentTimeMillis();

    private ArrayList<SongData> allFileDatas = new ArrayList<>();
    Gson gson=new Gson();
    Type type = new TypeToken<ArrayList<SongData>>() {
    }.getType();

    Type type1 = new TypeToken<SongData>() {
    }.getType();
    String url = "https://api.flickr.com/services/rest/?method=flickr.photosets.getPhotos&api_key="+"YOUR_FLICKR_API_KEY"+"&user_id=YOUR_FLICKR_USER_ID&format=json&photoset_id=72157686077928460&nojsoncallback=1";

    private long delta;

    public static String APP_PURCHASEICON_PATH = Environment.getExternalStorageDirectory() + "/img_purchase";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (isStoragePermissionGranted()) {
            init();
            click();
        }
    }

    /**
     * Builds the home screen once storage, audio and phone-state permissions are held: starts
     * services, restores saved lists, scans audio and requests the promo list.
     */
    private void init() {

        // Opens the system write-settings screen for result when that access is missing; the
        // result arrives in onActivityResult under CODE_WRITE_SETTINGS_PERMISSION.
        youDesirePermissionCode(MainActivity.this);
        try {

            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // Half a second after setup, the interstitial is shown if one is already loaded; if
            // none exists yet, one is created to be loaded for a later show.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdManager adManagar = AdManager.getInstance();
                    InterstitialAd interstitialAd = adManagar.getAd();
                    if (interstitialAd != null) {

                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }

                    } else {

                        adManagar.createAd(getApplicationContext());
                    }
                }
            }, 500);

            top_layout = (RelativeLayout) findViewById(R.id.top_layout);

            layout_all_song = (LinearLayout) findViewById(R.id.layout_all_song);
            layout_favourite = (LinearLayout) findViewById(R.id.layout_favourite);
            layout_playlist = (LinearLayout) findViewById(R.id.layout_playlist);
            layout_recent = (LinearLayout) findViewById(R.id.layout_recent);

            total_all_song = (TextView) findViewById(R.id.total_all_song);
            total_favourite = (TextView) findViewById(R.id.total_favourite);
            total_playlist = (TextView) findViewById(R.id.total_playlist);
            total_recent = (TextView) findViewById(R.id.total_recent);

            txt_song_name = (TextView) findViewById(R.id.txt_song_name);
            txt_singer = (TextView) findViewById(R.id.txt_singer);


            image_play = (ImageView) findViewById(R.id.image_play);
            image_play_song = (ImageView) findViewById(R.id.image_play_song);
            image_search = (ImageView) findViewById(R.id.image_search);



            // The player service is started before the click handlers run, since image_play reads
            // MusicPlayerService.getInstance().
            startService(new Intent(this, MusicPlayerService.class));
            try {
                startService(new Intent(this, SupportService.class));
                // The restart receiver listens for the custom "YouWillNeverKillMe" action string,
                // which must match the sender of that broadcast.
                registerReceiver(new RestartServiceReceiver(), new IntentFilter(
                        "YouWillNeverKillMe"));
                callReceiver = new MyCallReceiver();
                registerReceiver(callReceiver, new IntentFilter("android.intent.action.PHONE_STATE"));

            } catch (Exception e) {
            }
            // An empty string means nothing stored; otherwise the stored JSON is parsed as a list
            // of SongData and drives the favourites count.
            if (!SharedPreferencesUtil1.getVideoData(getApplicationContext()).equals("")) {

                allFileDatas = new ArrayList<>();
                allFileDatas = gson.fromJson(SharedPreferencesUtil1.getVideoData(getApplicationContext()), type);
            }

            // The last played song is restored before getSong so the scan can locate its position
            // in the list.
            if (!SharedPreferencesUtil1.getLastPlay(getApplicationContext()).equals("")) {
                songData = gson.fromJson(SharedPreferencesUtil1.getLastPlay(getApplicationContext()), type1);
                Log.d("TAG", "init123: " + songData.getPath());
            }
            // The whole body sits in one try block, so any failure here skips the remaining
            // counters, song info and loaddata.
            getSong(getApplicationContext());

            total_favourite.setText(allFileDatas.size() + " Songs");

            // Shows the restored song, or the first scanned one; the album art URI is the media
            // store album art path plus the album id, e.g. album id 12 gives ".../albumart/12".
            txt_song_name.setText("" + songData.getTitle());
            txt_singer.setText("" + songData.getArtist());
            String art_uri = "content://media/external/audio/albumart/" + songData.getAlbumId();
            Glide.with(getApplicationContext()).load(art_uri).apply(new RequestOptions().placeholder(R.drawable.disk_player)).into(image_play_song);

            ArrayList<SongData> fileDataList = new ArrayList<>();

            if (!SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()).equals("")) {
                fileDataList = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()), type);
            }
            total_recent.setText(fileDataList.size() + " Songs");

            loaddata();



        } catch (Exception e) {
        }
    }

    /**
     * Scans the external audio store sorted by title and fills Constant.mListSongPlaylist, then
     * sets the all-songs and playlist counters.
     */
    public void getSong(Context context) {

        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(uri, null, null, null, MediaStore.Audio.Media.TITLE + " ASC");
        Constant.mListSongPlaylist = new ArrayList<>();
        // The outer loop runs its body once and leaves through the return at the end, so the
        // cursor is read a single time per call.
        while (true) {
            final String[] columns = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.MIME_TYPE};
            // i counts only rows whose file exists on disk, so it is an index into the songs added
            // by this call and is stored as Constant.positionInAlbum.
            int i = 0;
            while (cursor.moveToNext()) {
                String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE));
                String artst = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST));
                String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM));
                long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION));
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA));
                long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                String composer = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
                String size = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                // Rows with an empty path or a path that is not an existing regular file are
                // dropped and do not advance i.
                if (!StringUtils.isEmptyString(path)) {
                    File f = new File(path);
                    if (f.exists() && f.isFile()) {
                        SongData songData = new SongData();
                        songData.setTitle(title);
                        songData.setSize(size);
                        songData.setAlbum(album);
                        songData.setArtist(artst);
                        songData.setDuration(duration);
                        songData.setPath(path);
                        songData.setAlbumId(albumId);
                        songData.setComposer(composer);
                        songData.setSelected(0);
                        // Songs go into a fresh shared list, so positionInAlbum indexes this scan.
                        Constant.mListSongPlaylist.add(songData);
                        // When a last-played song was restored from preferences, its position is
                        // found by a case-insensitive path match; on duplicate paths the last
                        // match wins.
                        if (this.songData != null) {
                            if (this.songData.getPath().equalsIgnoreCase(songData.getPath())) {
                                Constant.positionInAlbum = i;
                            }
                        }
                        i++;

                    }

                }
            }

            try {
                // With no restored song, the first scanned song becomes current at position 0; on
                // an empty list get(0) throws and the catch below leaves the counters unset.
                if (this.songData == null) {
                    this.songData = Constant.mListSongPlaylist.get(0);
                    Constant.positionInAlbum = 0;
                }
                total_all_song.setText(Constant.mListSongPlaylist.size() + " Songs");

                Constant.PLAY_LIST = UtilFunctions.getDatabaseData(getApplicationContext());
                total_playlist.setText(Constant.PLAY_LIST.size() + " playlists");
            } catch (Exception e) {
            }
            cursor.close();

            return;
        }
    }
/**
 * Fetches the promo photo list and, for each entry whose package has no launch intent on this
 * device, records it and downloads its icon.
 */
public void loaddata(){

        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {

                        Log.e("getappR ", "callling" + s);
                        if (!s.equals(null)) {
                            try {
                                int i;


                                JSONObject android = new JSONObject(s);


                                JSONObject jsonada = android.getJSONObject("photoset");
                                JSONArray Countrydetails = jsonada.getJSONArray("photo");
                                for (i = 0; i < Countrydetails.length(); i++) {


                                    JSONObject Countrydatas = Countrydetails.getJSONObject(i);


                                    DataProvider data = new DataProvider();

                                    // photo titles are "<package name>_<app name>"
                                    String[] arraySplit = Countrydatas.getString("title").split("_");
                                    String packname=arraySplit[0];
                                    String appnme=arraySplit[1];

                                    if (isAppInstalled(packname,getApplicationContext())) {

                                    }else {


                                        data.setfarm(Countrydatas.getString("farm"));
                                        data.setid(Countrydatas.getString("id"));
                                        data.setserverid(Countrydatas.getString("server"));
                                        data.setsecret(Countrydatas.getString("secret"));

                                        data.setpackagename(packname);
                                        data.setappname(appnme);
                                        data.seturl("https://farm"+data.getfarm()+".staticflickr.com/"+data.getserverid()+"/"+data.getid()+"_"+data.getsecret()+"_s.jpg");

                                        downloadImage(data.geturl(),data.getappname());
                                        // Entries are appended to the static list on every
                                        // response, so the list grows across activity instances.
                                        Constant.jksolapp_array.add(data);

                                    }
                                }


                                Log.d("TAG", "onResponse: "+Constant.jksolapp_array.size());

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.e("error is ", "" + volleyError);
                    }
                }
        );
        // A new Volley queue is created for each call.
        RequestQueue requestQueue = Volley.newRequestQueue(MainActivity.this);
        requestQueue.add(stringRequest);




    }
    /**
     * An app counts as installed only if the package manager returns a launch intent for it;
     * packages without a launcher activity count as not installed.
     */
    private boolean isAppInstalled(String packageName,Context context) {

        Intent mIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);

        if (mIntent != null) {

            return true;

        } else {

            return false;

        }

    }

    /**
     * Queues a DownloadManager download of an icon into the img_purchase folder under the app
     * name, skipping it if that file already exists.
     */
    public void downloadImage(String image, String img_id) {

        File folder = new File(Environment.getExternalStorageDirectory() +
                "/img_purchase/");

        // The folder is created up front so the existence check on the icon file has a stable
        // location.
        if (!folder.exists())

        {

            folder.mkdirs();

        }

        File ImgFile = new File(APP_PURCHASEICON_PATH + "/" + img_id + ".jpg");

        if (!ImgFile.exists())

        {

            DownloadManager mManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

            Uri downloadUri = Uri.parse(image);

            DownloadManager.Request mRequest = new DownloadManager.Request(

                    downloadUri);

            // Roaming is disallowed, so on a roaming mobile connection the download waits.
            mRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI

                    | DownloadManager.Request.NETWORK_MOBILE)

                    .setAllowedOverRoaming(false).setTitle(img_id + ".jpg")

                    .setDescription("Downloading " + img_id + ".jpg")

                    .setDestinationInExternalPublicDir("/img_purchase/",

                            img_id + ".jpg");

            // The download service can be unavailable, in which case nothing is queued.
            if (mManager != null){
                mManager.enqueue(mRequest);

            }

            File imgdir = new File(folder + img_id + ".jpg");

        }

    }

    /**
     * Re-reads favourites and playlists each time the screen returns, since other screens change
     * them; this assumes init has already bound the views.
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

    private void click() {


        top_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(MainActivity.this, PlaySongActivity.class);
                startActivity(intent);

            }
        });


        layout_all_song.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent=new Intent(MainActivity.this, AllSongActivity.class);
                startActivity(intent);

            }
        });

        layout_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent=new Intent(MainActivity.this, PlaylistActivity.class);
                startActivity(intent);

            }
        });

        layout_favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The list is handed to FolderSongActivity through getArrayList on a separate
                // instance before the activity is started.
                if (allFileDatas.size() != 0) {
                    FolderSongActivity folderSongAdapter = new FolderSongActivity();
                    folderSongAdapter.getArrayList(allFileDatas);
                    Intent i = new Intent(MainActivity.this, FolderSongActivity.class);
                    i.putExtra("name", "Favourites");
                    startActivity(i);

                } else {
                    ToastUtil.showToast(getApplicationContext(), "No Any Data");
                }

            }
        });

        layout_recent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Recents are read again on each tap so entries added by the event handler are
                // included.
                ArrayList<SongData> fileDataList = new ArrayList<>();
                if (!SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()).equals("")){
                    fileDataList = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()), type);
                }

                if (fileDataList.size() != 0) {
                    FolderSongActivity folderSongAdapter = new FolderSongActivity();
                    folderSongAdapter.getArrayList(fileDataList);
                    Intent i = new Intent(MainActivity.this, FolderSongActivity.class);
                    i.putExtra("name", "Recents");
                    startActivity(i);

                } else {
                    ToastUtil.showToast(getApplicationContext(), "No Any Data");
                }

            }
        });

        image_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Taps less than 500 ms after the previous handled tap are ignored but still
                    // restart the 500 ms window, e.g. taps at 0, 300 and 600 ms handle only the
                    // first.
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

                        // The first tap plays the song at positionInAlbum from the start; later
                        // taps toggle through clickPlayMusic once a media player exists.
                        if (!Constant.isPlayingFirst) {
                            Constant.isPlayingFirst = true;
                            musicPlayerService.playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
                        } else {
                            if (musicPlayerService.getMediaPlayer() != null) {
                                Constant.isPlayingFirst = true;
                                musicPlayerService.clickPlayMusic();
                            }
                        }
                    }
                    timeClickPause = System.currentTimeMillis();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        image_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MainActivity.this, SearchActivity.class);

                startActivity(intent);


            }
        });


    }



    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Registration is checked first because EventBus throws on a second register of the
            // same subscriber.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (EventBusException ebe) {
            ebe.printStackTrace();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (EventBusException ebe) {
            ebe.printStackTrace();
        }

        try {
            unregisterReceiver(callReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Subscribe One EventBus
    @SuppressWarnings("unused")
    @Subscribe
    public void getEventBus(MessageEvent messageEvent) {
        // These event strings must match the sender exactly, including the "volum_booster"
        // spelling of the last two cases.
        switch (messageEvent.getMessage()) {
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
                // The now-playing song is saved as JSON so the next launch restores it in init.
                SharedPreferencesUtil1.setLastPlay(getApplicationContext(),gson.toJson(Constant.mListSongPlaylist.get(Constant.positionInAlbum)));

                ArrayList<SongData> fileDataList = new ArrayList<>();
                if (!SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()).equals("")) {
                        fileDataList = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()), type);
                }

                // A song is appended to recents only when no stored entry equals a SongData
                // carrying just its path; the result is that containment depends on
                // SongData.equals.
                if (fileDataList.size() == 0) {
                   fileDataList.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
                } else {
                    SongData songData = new SongData();
                    songData.setPath(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath());
                    if (!fileDataList.contains(songData)) {
                        fileDataList.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
                    }
                }
                SharedPreferencesUtil1.setRecentMusicData(getApplicationContext(), gson.toJson(fileDataList));

                break;

            case "volum_booster_update_currentime":
                Log.d("getEventBus11", "ACTION_UPDATE_TIME");
                break;
        }
    }


    /**
     * Refreshes title, artist and album art from the song at Constant.positionInAlbum; an
     * out-of-range position is caught and only logged.
     */
    public void updateSongInfor() {

        try {


            txt_song_name.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle());
            txt_singer.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
            String art_uri = "content://media/external/audio/albumart/" + Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbumId();
            Glide.with(getApplicationContext()).load(art_uri).apply(new RequestOptions().placeholder(R.drawable.disk_player)).into(image_play_song);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @TargetApi(Build.VERSION_CODES.M)
    private void Get_CameraAndStorage_Permission() {
        Log.e("enterout", "enter");

        Log.e("enterin", "enter");

        final List<String> permissionsList = new ArrayList<>();
        final List<String> permissionsNeeded = new ArrayList<>();
        // Each permission not yet granted goes into permissionsList; both branches below request
        // the same list with request code 1.
        if (!addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            permissionsNeeded.add("Read Storage");
        if (!addPermission(permissionsList,Manifest.permission.RECORD_AUDIO)) {
            permissionsNeeded.add("Record Audio");
        }
        if (!addPermission(permissionsList,Manifest.permission.READ_PHONE_STATE)) {
            permissionsNeeded.add("Phone state");
        }

        if (permissionsList.size() > 0) {
            if (permissionsNeeded.size() > 0) {
                for (int i = 0; i < 1; i++){
                    Log.e("forloop0", "forloop");
                }

                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 1);

            } else {
                Log.e("outsiceforloop0", "forloop");

                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 1);

            }

        }

    }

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
     * Below API 23 the permissions are granted at install, so true is returned without checks;
     * otherwise all three must be granted or a request is started.
     */
    public boolean isStoragePermissionGranted() {

        if (Build.VERSION.SDK_INT >= 23) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    &&(ActivityCompat.checkSelfPermission(this,Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this,Manifest.permission.READ_PHONE_STATE ) == PackageManager.PERMISSION_GRANTED)) {
                Log.v("sdcard", "Permission is granted");
                return true;
            } else {
                Log.v("sdcard", "Permission is revoked");
                Get_CameraAndStorage_Permission();
                return false;
            }
        } else {
            Log.v("sdcard", "Permission is granted");
            return true;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_WRITE_SETTINGS_PERMISSION && android.provider.Settings.System.canWrite(this)) {
            Log.d("TAG", "MainActivity.CODE_WRITE_SETTINGS_PERMISSION success");
        }
    }


    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("requestcode", String.valueOf(grantResults));
        // Setup runs when the first result is granted, which is the storage permission since it is
        // added to the request first.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            init();
            click();
        }

        if (requestCode == CODE_WRITE_SETTINGS_PERMISSION && grantResults.length > 0) {
            int grantResult = grantResults[0];
        }
    }
    /**
     * From API 23 write-settings access is checked with Settings.System.canWrite and requested
     * through the system settings screen; earlier it is checked as a normal permission.
     */
    public static void youDesirePermissionCode(Activity context){
        boolean permission;
        if(Build.VERSION.SDK_INT >=23) {
            permission = android.provider.Settings.System.canWrite(context);
        }else{
            permission = PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_SETTINGS);
        }
        if (permission) {
        } else {
            if(Build.VERSION.SDK_INT >=23) {
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                context.startActivityForResult(intent, CODE_WRITE_SETTINGS_PERMISSION);
            } else {
                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_SETTINGS}, CODE_WRITE_SETTINGS_PERMISSION);
            }
        }
    }
    }
