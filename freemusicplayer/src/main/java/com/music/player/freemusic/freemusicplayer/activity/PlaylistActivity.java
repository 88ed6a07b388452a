/*
 * Runs the playlist screen: it loads a Playlist_Fragment into a frame and keeps a mini-player bar
 * that shows the current song, a progress bar and play and next buttons. Playback state is held in
 * static fields of Constant (the playlist, the current index, the first-play flag and the play
 * flag) and in the MusicPlayerService singleton, which this activity reads and drives. The
 * playback side reports back through EventBus string messages. getEventBus turns these into icon
 * changes, progress updates, refreshed song details and a saved last-played and recent-songs
 * history. init looks up views in the layout, so it must run after setContentView.
 */
package com.music.player.freemusic.freemusicplayer.activity;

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
import com.music.player.freemusic.freemusicplayer.R;
import com.music.player.freemusic.freemusicplayer.fragment.Playlist_Fragment;
import com.music.player.freemusic.freemusicplayer.object.SongData;
import com.music.player.freemusic.freemusicplayer.service.MusicPlayerService;
import com.music.player.freemusic.freemusicplayer.util.Constant;
import com.music.player.freemusic.freemusicplayer.util.MessageEvent;
import com.music.player.freemusic.freemusicplayer.util.SharedPreferencesUtil1;
import com.music.player.freemusic.freemusicplayer.util.ToastUtil;
import com.music.player.freemusic.freemusicplayer.view.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

public class PlaylistActivity extends AppCompatActivity {
    private LinearLayout layout_play;
    private ImageView image_back, image_play, image_next;
    private FrameLayout framelayout_playlist;
    private Fragment fragment;
    private TextView txt_artist_name, txt_currnt_song_name, txt_current_song_artist;
    private ProgressBar song_progressbar;
    private CircleImageView image_current_song;
    private Gson gson;
    private Type type;
    public MusicPlayerService musicPlayerService;
    /**
     * delta holds the time since the last tap, whether that tap was accepted or ignored.
     * timeClickPause starts at construction time, so a tap within 500 ms of the activity being
     * created is ignored too.
     */
    private long delta, timeClickPause = System.currentTimeMillis();

    public PlaylistActivity() {

        gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic ArrayList<SongData> type, which
        // erasure would otherwise lose, so Gson can rebuild a typed list from stored JSON; it is
        // built once and reused on every song-info event.
        type = new TypeToken<ArrayList<SongData>>() {
        }.getType();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flags are set before setContentView so the layout is inflated into a
        // full-screen window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_playlist);
        image_back = (ImageView) findViewById(R.id.image_back);
        txt_artist_name = (TextView) findViewById(R.id.txt_artist_name);
        framelayout_playlist = (FrameLayout) findViewById(R.id.framelayout_playlist);
        fragment = new Playlist_Fragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace swaps out whatever is already in the container, and each onCreate installs a
        // fresh fragment instance.
        ft.replace(R.id.framelayout_playlist, fragment);
        ft.commit();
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
        // With a maximum of 100, progress values act as percentages: a progress of 37 fills 37% of
        // the bar.
        song_progressbar.setMax(100);
        image_current_song = (CircleImageView) findViewById(R.id.image_current_song);
        txt_currnt_song_name = (TextView) findViewById(R.id.txt_currnt_song_name);
        txt_current_song_artist = (TextView) findViewById(R.id.txt_current_song_artist);
        image_play = (ImageView) findViewById(R.id.image_play);
        image_next = (ImageView) findViewById(R.id.image_next);
        // Until something has been played the button always shows play; after that the icon
        // follows Constant.isplay, with true (paused) showing play.
        if (!Constant.isPlayingFirst) {
            image_play.setImageResource(R.drawable.play);
        } else {
            if (!Constant.isplay) {
                image_play.setImageResource(R.drawable.pause);
            } else {
                image_play.setImageResource(R.drawable.play);
            }
        }
        // Fills in the current song straight away; failures such as an empty playlist are caught
        // inside updateSongInfor.
        updateSongInfor();
        layout_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent_play = new Intent(PlaylistActivity.this, PlaySongActivity.class);
            startActivity(intent_play);
            }
        });
        image_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    delta = System.currentTimeMillis() - timeClickPause;
                    Log.e("test_click", "delta : " + delta + "   start time = " + timeClickPause);
                    // Ignore taps that come within 500 ms of the previous one
                    if (delta < 500) {
                        // An ignored tap also restarts the window, so a run of taps each under 500
                        // ms apart is dropped entirely. With taps 300 ms apart, every delta is 300
                        // and none gets through until a 500 ms gap occurs.
                        timeClickPause = System.currentTimeMillis();
                        return;
                    }
                    if (Constant.mListSongPlaylist.isEmpty()) {
                        ToastUtil.showToast(PlaylistActivity.this, "No Media");
                    } else {
                        musicPlayerService = MusicPlayerService.getInstance();
                        // The first tap ever starts the playlist at index 0 and sets the flag, so
                        // later taps toggle playback instead.
                        if (!Constant.isPlayingFirst) {
                            Constant.isPlayingFirst = true;
                            Constant.positionInAlbum = 0;
                            musicPlayerService.playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
                        } else {
                            // Without a media player this tap does nothing, but the timestamp
                            // below is still updated.
                            if (musicPlayerService.getMediaPlayer() != null) {
                                Constant.isPlayingFirst = true;
                                musicPlayerService.clickPlayMusic();
                            }
                        }
                    }
                    // This line is reached only when nothing threw; after an exception, the next
                    // tap is measured from the earlier timestamp.
                    timeClickPause = System.currentTimeMillis();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        image_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is posted before the service call. This activity's own subscriber has no
                // case for this message and ignores it.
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
            // onStart runs every time the activity comes back into view, and a second register
            // call throws EventBusException, hence the check. Registration lasts until onDestroy,
            // so events still arrive while the activity is stopped.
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
    public void getEventBus(MessageEvent event) {
        // Messages are matched by exact string and unmatched ones are ignored; a null message
        // would throw from the string switch.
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
            case "volum_booster_update_song_info":
                Log.d("getEventBus11", "ACTION_UPDATE_SONG_INFO");
                image_play.setImageResource(R.drawable.pause);
                updateSongInfor();
                // This runs outside any try, so positionInAlbum must be a valid index into the
                // playlist. The current song is stored as JSON as the last played item.
                SharedPreferencesUtil1.setLastPlay(getApplicationContext(), gson.toJson(Constant.mListSongPlaylist.get(Constant.positionInAlbum)));
                ArrayList<SongData> listRecent = new ArrayList<>();
                // The stored history is read twice: once to test for emptiness and once to parse
                // it. An empty value leaves the new empty list in place.
                if (!SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()).equals("")) {
                    listRecent = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()), type);
                }
                if (listRecent.size() == 0) {
                    listRecent.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
                } else {
                    // The probe carries only the current path, so whether the song counts as
                    // already present depends on how SongData defines equality. New songs are
                    // appended at the end, and the list is never trimmed.
                    SongData s = new SongData();
                    s.setPath(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath());
                    if (!listRecent.contains(s)) {
                        listRecent.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
                    }
                }
                // The whole list is serialized again and written back, replacing the previous
                // history.
                SharedPreferencesUtil1.setRecentMusicData(getApplicationContext(), gson.toJson(listRecent));
                break;
            case "volum_booster_update_currentime":
                Log.d("getEventBus11", "ACTION_UPDATE_TIME");
                updateSeekBar(event);
                break;
        }
    }

    public void updateSongInfor() {
        try {
            // Any failure, such as an empty playlist or an out-of-range index, is caught and
            // printed, and the previous text stays on screen.
            txt_currnt_song_name.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle());
            txt_current_song_artist.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
            // Builds a MediaStore album-art content URI from the song's album id. Glide shows
            // disk_player as a placeholder while the image loads.
            String albumArtUri = "content://media/external/audio/albumart/" + Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbumId();
            Glide.with(getApplicationContext())
                    .load(albumArtUri)
                    .apply(new RequestOptions().placeholder(R.drawable.disk_player))
                    .into(image_current_song);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateSeekBar(MessageEvent event) {
        // The event value is applied without scaling, so the sender must supply a 0–100 value;
        // ProgressBar clamps anything outside its range.
        song_progressbar.setProgress(event.getmProgress());
    }
}
