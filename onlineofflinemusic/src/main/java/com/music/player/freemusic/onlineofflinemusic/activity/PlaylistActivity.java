/*
 * Shows a full-screen playlist screen that hosts Playlist_Fragment above a mini player bar for the
 * song at Constant.positionInAlbum in the shared Constant.mListSongPlaylist. The bar's play and
 * next buttons drive MusicPlayerService through its singleton. The bar's icon, progress and song
 * details change only when MessageEvent strings arrive on the default EventBus. State is shared
 * through static Constant fields (isPlayingFirst, isplay, the list and its index) rather than
 * passed in. On each song-info event the current song is saved as the last play and merged into a
 * Gson-serialized recent list kept by SharedPreferencesUtil1.
 */
package com.music.player.freemusic.onlineofflinemusic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.music.player.freemusic.onlineofflinemusic.R;
import com.music.player.freemusic.onlineofflinemusic.fragment.Playlist_Fragment;
import com.music.player.freemusic.onlineofflinemusic.object.SongData;
import com.music.player.freemusic.onlineofflinemusic.service.MusicPlayerService;
import com.music.player.freemusic.onlineofflinemusic.util.Constant;
import com.music.player.freemusic.onlineofflinemusic.util.MessageEvent;
import com.music.player.freemusic.onlineofflinemusic.util.SharedPreferencesUtil1;
import com.music.player.freemusic.onlineofflinemusic.util.ToastUtil;
import com.music.player.freemusic.onlineofflinemusic.view.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

public class PlaylistActivity extends AppCompatActivity{
    private ImageView image_back,image_play,image_next;
    private TextView txt_currnt_song_name,txt_artist_name,txt_current_song_artist;
    private LinearLayout layout_play;
    private CircleImageView image_current_song;

    public MusicPlayerService musicPlayerService;
    private Fragment fragment;
    private FrameLayout framelayout_playlist;
    private ProgressBar song_progressbar;
    /**
     * Milliseconds since the last play tap, recomputed on every tap and compared with 500 to drop
     * rapid repeats.
     */
    private long delta;
    /**
     * Set when the activity object is built, so a play tap within 500 ms of creation is ignored.
     */
    private long timeClickPause = System.currentTimeMillis();
    private Gson gson=new Gson();
    /**
     * Captures the generic ArrayList<SongData> type for Gson; a plain class literal loses the
     * element type and Gson would not build SongData elements.
     */
    Type type=new TypeToken<ArrayList<SongData>>(){}.getType();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_playlist);
        image_back=findViewById(R.id.image_back);
        txt_artist_name=findViewById(R.id.txt_artist_name);
        framelayout_playlist=findViewById(R.id.framelayout_playlist);
        // A new fragment replaces the container's content on every onCreate, including when the
        // activity is recreated.
        fragment=new Playlist_Fragment();
        FragmentManager fragmentManager=this.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.framelayout_playlist,fragment);
        fragmentTransaction.commit();
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        init();
    }
    private void init(){
        layout_play=(LinearLayout)findViewById(R.id.layout_play);
        song_progressbar=(ProgressBar)findViewById(R.id.song_progressbar);
        song_progressbar.setMax(100);
        image_current_song=findViewById(R.id.image_current_song);
        txt_currnt_song_name=(TextView)findViewById(R.id.txt_currnt_song_name);
        txt_current_song_artist=(TextView)findViewById(R.id.txt_current_song_artist);
        image_play=(ImageView)findViewById(R.id.image_play);
        image_next=(ImageView)findViewById(R.id.image_next);
        // Before anything has played the icon is always play; afterwards a true Constant.isplay
        // (paused) shows the play icon.
        if (!Constant.isPlayingFirst){
            image_play.setImageResource(R.drawable.play);
        }else if (!Constant.isplay){
            image_play.setImageResource(R.drawable.pause);
        }else {
            image_play.setImageResource(R.drawable.play);
        }
        // Fills title, artist and art from the shared list; a bad index or empty list is caught
        // inside and leaves the views as they were.
        updateSongInfor();
        layout_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(PlaylistActivity.this, PlaySongActivity.class);
                startActivity(intent);

            }
        });
        image_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    delta = System.currentTimeMillis() - timeClickPause;
                    Log.e("test_click", "delta : " + delta + "   start time = " + timeClickPause);
                    // Ignore clicks that come less than 500 ms after the previous one
                    if (delta >= 500) {
                        if (Constant.mListSongPlaylist.isEmpty()) {
                            ToastUtil.showToast(PlaylistActivity.this, "No Media");
                        } else {
                            // Fetched on each tap rather than cached, so the current singleton is
                            // always used.
                            musicPlayerService = MusicPlayerService.getInstance();
                            if (!Constant.isPlayingFirst) {
                                Constant.isPlayingFirst = true;
                                // The first tap always starts at index 0, whatever positionInAlbum
                                // held before.
                                Constant.positionInAlbum = 0;
                                musicPlayerService.playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath(),
                                        Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle(),
                                        Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
                            } else {
                                // With no media player the tap does nothing; the icon is not
                                // changed here in any branch and waits for the play or pause
                                // event.
                                if (musicPlayerService.getMediaPlayer() != null) {
                                    Constant.isPlayingFirst = true;
                                    musicPlayerService.clickPlayMusic();
                                }
                            }
                        }
                        // The timestamp moves on both branches, so a burst of taps keeps being
                        // ignored until a 500 ms gap: taps at 0, 300 and 600 ms leave only the
                        // first acted on, because 600 minus 300 is 300.
                        timeClickPause = System.currentTimeMillis();
                    } else {
                        timeClickPause = System.currentTimeMillis();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        image_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted before the service call; this activity's own subscriber has
                // no case for this string and ignores it.
                EventBus.getDefault().post(new MessageEvent("volume_booster_next"));
                musicPlayerService = MusicPlayerService.getInstance();
                musicPlayerService.clickNextMusic();
            }
        });
    }
    @Override
    protected void onStart(){
        super.onStart();
        try {
            // The check keeps repeated onStart calls from registering twice, which EventBus
            // rejects with an exception.
            if (!EventBus.getDefault().isRegistered(this)){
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
            // Unregistering only if registered avoids the exception EventBus throws for an unknown
            // subscriber.
            if (EventBus.getDefault().isRegistered(this)){
                EventBus.getDefault().unregister(this);
            }
        } catch (EventBusException e) {
            e.printStackTrace();
        }
    }
    /**
     * With the default thread mode this runs on the poster's thread, and it touches views, so
     * events must be posted from the main thread.
     */
    @Subscribe
    public void getEventBus(MessageEvent messageEvent){
        // Strings must match the posters exactly, including the "volum_booster" spelling of the
        // last two cases; anything else falls through and is ignored.
        switch (messageEvent.getMessage()){
            case "volume_booster_play":{
                Log.d("getEventBus11","ACTION_PLAY");
                image_play.setImageResource(R.drawable.pause);
                Constant.isplay=false;
                break;
            }
            case "volume_booster_pause":{
                Log.d("getEventBus11","ACTION_PAUSE");
                image_play.setImageResource(R.drawable.play);
                Constant.isplay=true;
                break;
            }
            case "volum_booster_update_currentime":{
                Log.d("getEventBus11","ACTION_UPDATE_TIME");
                updateSeekBar(messageEvent);
                break;
            }
            case "volum_booster_update_song_info":{
                Log.d("getEventBus11","ACTION_UPDATE_SONG_INFO");
                image_play.setImageResource(R.drawable.pause);
                updateSongInfor();
                // Stores the current song alone as JSON; an index outside the list throws here and
                // the event is not handled further.
                SharedPreferencesUtil1.setLastPlay(getApplicationContext(),gson.toJson(Constant.mListSongPlaylist.get(Constant.positionInAlbum)));
                // Add the current song to the recently played list unless a song with the same path is already there
                ArrayList<SongData> listArray= new ArrayList<>();
                // An empty stored string means no recent list yet, so the new empty list is kept
                // instead of parsing.
                if (!SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()).equals("")){
                    listArray=gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()),type);
                }
                // An empty list needs no duplicate check, so the song is added directly.
                if (listArray.size() == 0){
                    listArray.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
                }  else {
                    // The probe has only its path set, and contains compares with SongData.equals,
                    // so duplicate detection depends on which fields that method checks.
                    SongData songData=new SongData();
                    songData.setPath(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath());
                    if (!listArray.contains(songData)) {
                        listArray.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
                    }
                }
                // The whole list is serialized and rewritten each time; nothing limits its length,
                // so it grows by one entry per new song.
                SharedPreferencesUtil1.setRecentMusicData(getApplicationContext(),gson.toJson(listArray));
                break;
            }
        }
    }
    public void updateSongInfor() {
        try {
            txt_currnt_song_name.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle());
            txt_current_song_artist.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
            // Builds a MediaStore album-art content URI from the song's album id; Glide shows
            // disk_player until it loads or when it fails.
            String imgUri = "content://media/external/audio/albumart/" + Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbumId();
            RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.disk_player);
            Glide.with(getApplicationContext()).load(imgUri).apply(requestOptions).into(image_current_song);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void updateSeekBar(MessageEvent messageEvent){
        // The bar's max is 100, so mProgress is read as a percentage; ProgressBar clamps values
        // outside 0 to 100.
        song_progressbar.setProgress(messageEvent.getmProgress());
    }
}
