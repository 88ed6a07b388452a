/*
 * Shows a playlist screen: a Playlist_Fragment fills the frame, and a mini-player bar below it
 * mirrors and drives playback through the MusicPlayerService singleton. The bar reads shared
 * static state in Constant: the song list mListSongPlaylist, the index positionInAlbum, and the
 * flags isPlayingFirst and isplay. It reacts to string-keyed MessageEvents on the default
 * EventBus. Play and pause events swap the icon, time events move the progress bar, and song-info
 * events refresh the title, artist and art, and also save the last-played song and a recent-songs
 * JSON list. Events are received from onStart until onDestroy, so they still arrive while the
 * activity is stopped.
 */
package com.music.player.freemusic.musicboxaudioplayer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.music.player.freemusic.musicboxaudioplayer.R;
import com.music.player.freemusic.musicboxaudioplayer.fragment.Playlist_Fragment;
import com.music.player.freemusic.musicboxaudioplayer.object.SongData;
import com.music.player.freemusic.musicboxaudioplayer.service.MusicPlayerService;
import com.music.player.freemusic.musicboxaudioplayer.util.Constant;
import com.music.player.freemusic.musicboxaudioplayer.util.MessageEvent;
import com.music.player.freemusic.musicboxaudioplayer.util.SharedPreferencesUtil1;
import com.music.player.freemusic.musicboxaudioplayer.util.ToastUtil;
import com.music.player.freemusic.musicboxaudioplayer.view.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

public class PlaylistActivity extends AppCompatActivity{
    private ImageView image_back;
    private TextView txt_artist_name;
    private Fragment fragment;
    private FrameLayout framelayout_playlist;
    private LinearLayout layout_play;
    private ProgressBar song_progressbar;
    private CircleImageView image_current_song;
    private TextView txt_currnt_song_name;
    private TextView txt_current_song_artist;
    private ImageView image_play;
    private ImageView image_next;
    public MusicPlayerService musicPlayerService ;
    /**
     * Starts at construction time, so a tap on play within 500 ms of the activity being created is
     * treated as a repeat and ignored.
     */
    private long timeClickPause = System.currentTimeMillis();
    private long delta;

    private Gson gson = new Gson();
    /**
     * Gson needs this captured generic type to turn the stored recent-songs JSON back into an
     * ArrayList<SongData>, because the element type is erased at runtime.
     */
    Type type = new TypeToken<ArrayList<SongData>>() {
    }.getType();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is set before setContentView so the layout is laid out without the status
        // bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_playlist);
        image_back = (ImageView)findViewById(R.id.image_back);
        txt_artist_name = (TextView)findViewById(R.id.txt_artist_name);
        framelayout_playlist = (FrameLayout)findViewById(R.id.framelayout_playlist);
        // A new fragment is put in with replace every time onCreate runs, so the frame never holds
        // two copies of it.
        fragment = new Playlist_Fragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.framelayout_playlist,fragment);
        transaction.commit();
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Must come after setContentView, because init looks up the bar's views with findViewById.
        init();

    }

    private void init(){

        layout_play = (LinearLayout)findViewById(R.id.layout_play);
        song_progressbar = (ProgressBar)findViewById(R.id.song_progressbar);
        song_progressbar.setMax(100);
        image_current_song = (CircleImageView) findViewById(R.id.image_current_song);
        txt_currnt_song_name = (TextView)findViewById(R.id.txt_currnt_song_name);
        txt_current_song_artist = (TextView)findViewById(R.id.txt_current_song_artist);
        image_play = (ImageView)findViewById(R.id.image_play);
        image_next = (ImageView)findViewById(R.id.image_next);
        //check play or pause
        if (!Constant.isPlayingFirst) {
            image_play.setImageResource(R.drawable.play);
        } else {
            if (!Constant.isplay) {
                image_play.setImageResource(R.drawable.pause);
            } else {
                image_play.setImageResource(R.drawable.play);
            }
        }

        // Fills the bar from the shared list and index as they stand now. An empty list or a bad
        // index leaves the views unchanged, because updateSongInfor catches the exception.
        updateSongInfor();
        layout_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PlaylistActivity.this,PlaySongActivity.class);
                startActivity(intent);
            }
        });
        image_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ignore clicks that come within 500 ms of the previous one
                try{
                    // Any gap under 500 ms also resets the timestamp, so a steady burst of taps
                    // keeps being ignored. For example, if the last tap was at 800 and the next
                    // comes at 1000, delta is 200, so the stamp moves to 1000 and nothing happens.
                    // A tap at 1400 then gives a delta of 400 and is ignored too.
                    delta = System.currentTimeMillis() - timeClickPause;
                    Log.e("test_click", "delta : " + delta + "   start time = " + timeClickPause);
                    if(delta<500){
                        timeClickPause = System.currentTimeMillis();
                        return;
                    }
                    if (Constant.mListSongPlaylist.isEmpty()) {
                        ToastUtil.showToast(PlaylistActivity.this,"No Media");
                    } else {
                        musicPlayerService = MusicPlayerService.getInstance();
                        // check is playing or not
                        if (!Constant.isPlayingFirst) {
                            Constant.isPlayingFirst = true;
                            Constant.positionInAlbum=0;
                            musicPlayerService.playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath(),
                                    Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle(),
                                    Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
                        } else {
                            if (musicPlayerService.getMediaPlayer() != null) {
                                Constant.isPlayingFirst = true;
                                musicPlayerService.clickPlayMusic();
                            }
                        }
                    }
                    // Handled clicks, including the "No Media" toast, restart the 500 ms window.
                    // If an exception is thrown, the stamp is not updated.
                    timeClickPause = System.currentTimeMillis();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        image_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The next event is posted before the service is asked to move on, so subscribers
                // see it first.
                EventBus.getDefault().post(new MessageEvent("volume_booster_next"));
                musicPlayerService = MusicPlayerService.getInstance();
                musicPlayerService.clickNextMusic();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // onStart runs each time the activity comes back into view, and EventBus throws when
            // the same subscriber is registered twice. The isRegistered check stops that.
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
    }


    /**
     * No thread mode is given, so this handler runs on whatever thread posted the event while it
     * touches views. Messages that match no case are ignored.
     */
    @Subscribe
    public void getEventBus(MessageEvent event) {
        switch (event.getMessage()) {
            case "volume_booster_play":
                Log.d("getEventBus11", "ACTION_PLAY");
                image_play.setImageResource(R.drawable.pause);
                Constant.isplay = false;
                break;
            case "volume_booster_pause":
                Log.d("getEventBus11", "ACTION_PAUSE");
                image_play.setImageResource(R.drawable.play);
                Constant.isplay = true;
                break;
            case "volum_booster_update_currentime":
                Log.d("getEventBus11", "ACTION_UPDATE_TIME");
                updateSeekBar(event);
                break;
            case "volum_booster_update_song_info":
                Log.d("getEventBus11", "ACTION_UPDATE_SONG_INFO");
                image_play.setImageResource(R.drawable.pause);
                updateSongInfor();

                // The current song is saved as JSON as the last-played entry, whether or not it is
                // already in the recent list.
                SharedPreferencesUtil1.setLastPlay(getApplicationContext(), gson.toJson(Constant.mListSongPlaylist.get(Constant.positionInAlbum)));
                ArrayList<SongData> listData = new ArrayList<>();
                // An empty stored string means no recent list exists yet, so the new empty list is
                // used in its place.
                if (!SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()).equals("")) {
                    listData = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()), type);
                }

                if(listData.size()==0){
                    listData.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
                }else{
                    // A probe SongData carrying only the current path is tested with contains, so
                    // whether a song counts as already listed depends on SongData's equals. When
                    // no match is found, the full song object is appended to the end.
                    SongData mData = new SongData();
                    mData.setPath(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath());
                    if(!listData.contains(mData)) {
                        listData.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
                    }
                }

                // The whole list is written back every time, including when nothing was added.
                SharedPreferencesUtil1.setRecentMusicData(getApplicationContext(), gson.toJson(listData));

                break;
            default:
                break;
        }

    }

    public void updateSongInfor() {
        try {
            txt_currnt_song_name.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle());
            txt_current_song_artist.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());

            // The art is loaded from the media store's album-art URI for the song's album id. The
            // disk_player placeholder shows while it loads or when there is no art.
            String pathAlbumArt = "content://media/external/audio/albumart/" + Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbumId();
            Glide.with(getApplicationContext()).load(pathAlbumArt)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.disk_player)).into(image_current_song);

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void updateSeekBar(MessageEvent event) {
        // The bar's max is 100, so progress is read as a percentage, and ProgressBar clamps values
        // outside 0 to 100.
        song_progressbar.setProgress(event.getmProgress());
    }

}
