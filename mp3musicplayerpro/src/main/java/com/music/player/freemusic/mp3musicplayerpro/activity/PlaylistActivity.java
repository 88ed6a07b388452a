/*
 * Shows a playlist screen that hosts Playlist_Fragment, plus a mini player bar that mirrors the
 * shared playback state held in Constant. Taps on the bar's controls call the MusicPlayerService
 * singleton directly. The service's play/pause, progress and song-change notices come back as
 * MessageEvent posts on the default EventBus. The activity registers in onStart and unregisters
 * only in onDestroy, so it keeps reacting while stopped. Each song change also stores the current
 * song as last played and adds it to a recent list, both kept as JSON through
 * SharedPreferencesUtil1.
 */
package com.music.player.freemusic.mp3musicplayerpro.activity;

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
import com.music.player.freemusic.mp3musicplayerpro.R;
import com.music.player.freemusic.mp3musicplayerpro.fragment.Playlist_Fragment;
import com.music.player.freemusic.mp3musicplayerpro.object.SongData;
import com.music.player.freemusic.mp3musicplayerpro.service.MusicPlayerService;
import com.music.player.freemusic.mp3musicplayerpro.util.Constant;
import com.music.player.freemusic.mp3musicplayerpro.util.MessageEvent;
import com.music.player.freemusic.mp3musicplayerpro.util.SharedPreferencesUtil1;
import com.music.player.freemusic.mp3musicplayerpro.util.ToastUtil;
import com.music.player.freemusic.mp3musicplayerpro.view.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

public class PlaylistActivity extends AppCompatActivity {
    private ImageView image_back;
    private TextView txt_artist_name;
    private FrameLayout framelayout_playlist;
    private Fragment fragment;
    private LinearLayout layout_play;
    private ProgressBar song_progressbar;
    private CircleImageView image_current_song;
    private TextView txt_currnt_song_name, txt_current_song_artist;
    private ImageView image_play, image_next;
    private long delta;
    /**
     * Set when the activity is constructed, so a play tap within 500 ms of creation is ignored
     * too.
     */
    private long timeClickPause = System.currentTimeMillis();
    public MusicPlayerService musicPlayerService;
    private Gson gson = new Gson();
    /**
     * Captures the generic ArrayList<SongData> type so Gson can rebuild a typed list despite
     * erasure.
     */
    Type type = new TypeToken<ArrayList<SongData>>() {
    }.getType();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is requested before setContentView, while the window is still being set up.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_playlist);
        image_back = (ImageView) findViewById(R.id.image_back);
        txt_artist_name = (TextView) findViewById(R.id.txt_artist_name);
        framelayout_playlist = (FrameLayout) findViewById(R.id.framelayout_playlist);
        // A new fragment is created on every onCreate, and replace() drops any fragment already in
        // the container.
        fragment = new Playlist_Fragment();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        fragmentTransaction.replace(R.id.framelayout_playlist, fragment);
        fragmentTransaction.commit();
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        init();
    }

    private void init() {
        layout_play = (LinearLayout) findViewById(R.id.layout_play);
        song_progressbar = (ProgressBar) findViewById(R.id.song_progressbar);
        // Progress events are shown against a maximum of 100, so they are read as percentages.
        song_progressbar.setMax(100);
        image_current_song = (CircleImageView) findViewById(R.id.image_current_song);
        txt_currnt_song_name = (TextView) findViewById(R.id.txt_currnt_song_name);
        txt_current_song_artist = (TextView) findViewById(R.id.txt_current_song_artist);
        image_play = (ImageView) findViewById(R.id.image_play);
        image_next = (ImageView) findViewById(R.id.image_next);

        // Before anything has been played the icon is always "play", whatever Constant.isplay
        // holds.
        if (!Constant.isPlayingFirst) {
            image_play.setImageResource(R.drawable.play);
        } else {
            if (!Constant.isplay) {
                image_play.setImageResource(R.drawable.pause);
            } else {
                image_play.setImageResource(R.drawable.play);
            }
        }
        // Fills the bar at once from Constant instead of waiting for the next song-info event.
        updateSongInfor();
        layout_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(PlaylistActivity.this, PlaySongActivity.class);
                startActivity(intent);
            }
        });
        image_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // Ignore taps that come within 500 ms of the previous one
                    delta = System.currentTimeMillis() - timeClickPause;
                    Log.e("test_click", "delta : " + delta + "   start time = " + timeClickPause);
                    // A rejected tap still moves timeClickPause forward, so a steady run of taps
                    // 300 ms apart is ignored for as long as it lasts.
                    if (delta < 500) {
                        timeClickPause = System.currentTimeMillis();
                        return;
                    }
                    if (Constant.mListSongPlaylist.isEmpty()) {
                        ToastUtil.showToast(PlaylistActivity.this, "No Media");
                    } else {
                        musicPlayerService = MusicPlayerService.getInstance();

                        // The first play starts the playlist from index 0. Later taps toggle the
                        // existing player through clickPlayMusic, and do nothing if the service
                        // has no MediaPlayer yet.
                        if (!Constant.isPlayingFirst) {
                            Constant.isPlayingFirst = true;
                            Constant.positionInAlbum = 0;

                            musicPlayerService.playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
                        } else {
                            if (musicPlayerService.getMediaPlayer() != null) {
                                Constant.isPlayingFirst = true;
                                musicPlayerService.clickPlayMusic();

                            }
                        }
                    }
                    // Reached after handled taps, including the "No Media" case. Any exception
                    // jumps to the catch and leaves the old timestamp in place.
                    timeClickPause = System.currentTimeMillis();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        image_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is posted before the service is asked to skip, so subscribers hear it
                // first.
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
            // The isRegistered guard stops a second registration when onStart runs again after
            // onStop.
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
            // Unregistering only here keeps events arriving while the activity is stopped but not
            // yet destroyed.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (EventBusException e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void getEventBus(MessageEvent messageEvent) {
        // Message strings must match the sender's spelling exactly. Unknown messages fall through
        // without effect.
        switch (messageEvent.getMessage()) {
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
                updateSeekBar(messageEvent);
                break;

            case "volum_booster_update_song_info":
                Log.d("getEventBus11", "ACTION_UPDATE_SONG_INFO");
                image_play.setImageResource(R.drawable.pause);
                updateSongInfor();

                // Stores the song at positionInAlbum as last played. This assumes the shared
                // playlist still holds that index when the event arrives.
                SharedPreferencesUtil1.setLastPlay(getApplicationContext(), gson.toJson(Constant.mListSongPlaylist.get(Constant.positionInAlbum)));

                ArrayList<SongData> mylstUser = new ArrayList<>();

                // An empty stored value leaves mylstUser as a new empty list. Otherwise the stored
                // JSON is parsed back into SongData objects.
                if (!SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()).equals("")) {

                    mylstUser = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()), type);
                }
                // With an empty list the current song is added without a duplicate check.
                if (mylstUser.size() == 0)
                {
                    mylstUser.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
                }
                else {
                    // The probe carries only the path. A song is skipped as a duplicate only when
                    // SongData's equality treats this probe as matching a stored entry.
                    SongData songData = new SongData();
                    songData.setPath(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath());
                    if (!mylstUser.contains(songData)) {
                        mylstUser.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
                    }
                }

                // The whole list is written back on each song change, and nothing here limits its
                // size.
                SharedPreferencesUtil1.setRecentMusicData(getApplicationContext(), gson.toJson(mylstUser));
                break;

        }
    }

    public void updateSongInfor() {
        try {
            // If the playlist is empty or the index is out of range, the catch swallows the
            // exception and the bar keeps its old text and image.
            txt_currnt_song_name.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle());
            txt_current_song_artist.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
            // Album art is loaded from the media store's album-art content URI for the song's
            // album id. Glide shows disk_player while loading.
            String uri = "content://media/external/audio/albumart/" + Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbumId();
            Glide.with(getApplicationContext())
                    .load(uri)
                    .apply(new RequestOptions().placeholder(R.drawable.disk_player))
                    .into(image_current_song);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateSeekBar(MessageEvent messageEvent) {
        // ProgressBar clamps the value to 0..100, so out-of-range values show as empty or full.
        song_progressbar.setProgress(messageEvent.getmProgress());
    }
}
