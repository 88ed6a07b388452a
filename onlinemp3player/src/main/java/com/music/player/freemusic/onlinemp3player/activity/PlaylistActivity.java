/*
 * Shows a full-screen playlist screen: a Playlist_Fragment fills the frame, and a mini-player bar
 * shows the song at Constant.positionInAlbum in Constant.mListSongPlaylist. The bar reads shared
 * playback state from Constant and sends play, pause and next to the MusicPlayerService singleton;
 * tapping the bar opens PlaySongActivity. Updates come back as EventBus MessageEvents, which
 * getEventBus turns into icon, text, progress and stored-history changes. The activity registers
 * with EventBus in onStart and unregisters only in onDestroy, so it keeps receiving events while
 * stopped.
 */
package com.music.player.freemusic.onlinemp3player.activity;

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
import com.music.player.freemusic.onlinemp3player.R;
import com.music.player.freemusic.onlinemp3player.fragment.Playlist_Fragment;
import com.music.player.freemusic.onlinemp3player.object.SongData;
import com.music.player.freemusic.onlinemp3player.service.MusicPlayerService;
import com.music.player.freemusic.onlinemp3player.util.Constant;
import com.music.player.freemusic.onlinemp3player.util.MessageEvent;
import com.music.player.freemusic.onlinemp3player.util.SharedPreferencesUtil1;
import com.music.player.freemusic.onlinemp3player.util.ToastUtil;
import com.music.player.freemusic.onlinemp3player.view.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

public class PlaylistActivity extends AppCompatActivity {
    private ImageView image_back, image_play, image_next;
    private FrameLayout framelayout_playlist;
    private Fragment fragment;
    private TextView txt_artist_name, txt_currnt_song_name, txt_current_song_artist;
    private CircleImageView image_current_song;
    private LinearLayout layout_play;
    /**
     * Starts at construction time, so a play click within 500 ms of the activity being created is
     * also ignored by the debounce.
     */
    private long timeClickPause = System.currentTimeMillis();
    private long delta;
    private ProgressBar song_progressbar;
    public MusicPlayerService musicPlayerService;
    private Gson gson = new Gson();
    /**
     * Gson needs this TypeToken to rebuild an ArrayList<SongData> from JSON, because the element
     * type is erased at runtime; getEventBus uses it to read the recent-songs list.
     */
    Type type = new TypeToken<ArrayList<SongData>>() {
    }.getType();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_playlist);
        image_back = findViewById(R.id.image_back);
        txt_artist_name = findViewById(R.id.txt_artist_name);
        framelayout_playlist = findViewById(R.id.framelayout_playlist);

        fragment = new Playlist_Fragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in framelayout_playlist before adding the new one.
        fragmentTransaction.replace(R.id.framelayout_playlist, fragment);
        fragmentTransaction.commit();

        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Must follow setContentView, because init looks up every mini-player view with
        // findViewById.
        init();
    }

    private void init() {
        layout_play = findViewById(R.id.layout_play);
        song_progressbar = findViewById(R.id.song_progressbar);
        song_progressbar.setMax(100);
        image_current_song = findViewById(R.id.image_current_song);
        txt_currnt_song_name = findViewById(R.id.txt_currnt_song_name);
        txt_current_song_artist = findViewById(R.id.txt_current_song_artist);
        image_play = findViewById(R.id.image_play);
        image_next = findViewById(R.id.image_next);

        // Before anything has played, the button always shows the play icon; after that, the icon
        // follows Constant.isplay, which getEventBus sets, with true (paused) showing the play icon.
        if (!Constant.isPlayingFirst) {
            image_play.setImageResource(R.drawable.play);
        } else {
            if (Constant.isplay == false) {
                image_play.setImageResource(R.drawable.pause);
            } else {
                image_play.setImageResource(R.drawable.play);
            }
        }

        // If the playlist is empty or the index is out of range, updateSongInfor catches the
        // exception and the default texts stay.
        updateSongInfor();

        layout_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PlaylistActivity.this, PlaySongActivity.class);
                startActivity(intent);
            }
        });

        image_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Example: last click at 1000 ms and this click at 1300 ms gives a delta of
                    // 300, so the click is dropped and the timestamp moves to 1300; a steady burst
                    // of fast clicks keeps being dropped until a 500 ms gap occurs.
                    delta = System.currentTimeMillis() - timeClickPause;
                    Log.e("test_click", "delta : " + delta + "   start time = " + timeClickPause);
                    // Ignore clicks that follow the previous one within 500 ms
                    if (delta < 500) {
                        timeClickPause = System.currentTimeMillis();
                        return;
                    }

                    if (Constant.mListSongPlaylist.isEmpty()) {
                        ToastUtil.showToast(PlaylistActivity.this, "No Media");
                    } else {
                        musicPlayerService = MusicPlayerService.getInstance();
                        // The first play always starts from index 0 through playSong; later clicks
                        // only toggle through clickPlayMusic, and only when the service already
                        // holds a MediaPlayer.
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
                    // Updated after every handled click, including the "No Media" case, so the
                    // next click is measured from this one.
                    timeClickPause = System.currentTimeMillis();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        image_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the play button, next has no debounce; the event is posted before the
                // service is told to skip.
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
            // The isRegistered check stops a second register call on a later onStart, because
            // unregistering only happens in onDestroy.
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

    @Subscribe
    public void getEventBus(MessageEvent eventMediaType) {
        // Matching is exact on these strings, including the "volum_booster" spelling, so the
        // posting side must send the same text; unmatched messages are ignored.
        switch (eventMediaType.getMessage()) {
            case "volume_booster_play":
                Log.d("getEventBus11", "ACTION_PLAY");
                image_play.setImageResource(R.drawable.pause);
                // The play event stores false and the pause event stores true; init reads this
                // same flag to pick the icon when the screen is rebuilt.
                Constant.isplay = false;
                break;
            case "volume_booster_pause":
                Log.d("getEventBus11", "ACTION_PAUSE");
                image_play.setImageResource(R.drawable.play);
                Constant.isplay = true;
                break;
            case "volum_booster_update_song_info":
                Log.d("getEventBus11", "ACTION_UPDATE_SONG_INFO");
                image_play.setImageResource(R.drawable.pause);
                updateSongInfor();
                // Saves the current song as JSON as the last played entry; an empty playlist here
                // would throw, since this call is outside any try.
                SharedPreferencesUtil1.setLastPlay(getApplicationContext(), gson.toJson(Constant.mListSongPlaylist.get(Constant.positionInAlbum)));
                ArrayList<SongData> arrayList = new ArrayList<>();
                if (!SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()).equals("")) {
                    // Reads the stored recent list only when something non-empty is saved;
                    // otherwise an empty list is used.
                    arrayList = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()), type);
                }
                if (arrayList.size() == 0) {
                    arrayList.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
                } else {
                    // The duplicate check uses a SongData carrying only the path, so contains
                    // matches it against stored entries through SongData.equals.
                    SongData songData = new SongData();
                    songData.setPath(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath());
                    if (!arrayList.contains(songData)) {
                        // New songs go to the end of the list, and the whole list is written back
                        // as JSON each time a song changes.
                        arrayList.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
                    }
                }
                SharedPreferencesUtil1.setRecentMusicData(getApplicationContext(), gson.toJson(arrayList));
                break;
            case "volum_booster_update_currentime":
                Log.d("getEventBus11", "ACTION_UPDATE_TIME");
                // The progress value comes from the event itself rather than being read from the
                // service.
                updateSeekBar(eventMediaType);
                break;
        }
    }

    public void updateSongInfor() {
        try {
            txt_currnt_song_name.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle());
            txt_current_song_artist.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
            // Album art is loaded from the MediaStore album-art content URI built from the song's
            // album id; Glide shows disk_player while the image loads.
            String drawable = "content://media/external/audio/albumart/" + Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbumId();
            Glide.with(getApplicationContext()).load(drawable).apply(new RequestOptions().placeholder(R.drawable.disk_player)).into(image_current_song);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateSeekBar(MessageEvent eventMediaType) {
        // The bar's max was set to 100 in init, so mProgress is treated as a percentage;
        // ProgressBar clamps values outside 0 to 100.
        song_progressbar.setProgress(eventMediaType.getmProgress());
    }
}
