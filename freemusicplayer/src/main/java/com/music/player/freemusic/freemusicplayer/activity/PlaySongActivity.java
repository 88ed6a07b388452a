/*
 * Shows the now-playing screen for the song at Constant.positionInAlbum in the shared
 * Constant.mListSongPlaylist, and turns taps into calls on the MusicPlayerService singleton. The
 * screen keeps no playback state of its own: play state, repeat mode and the current index live in
 * Constant fields that both this activity and the service read and write. Updates flow back as
 * EventBus MessageEvent strings, which getEventBus turns into icon, text and seek bar changes.
 * Favorites are kept as a Gson-encoded list of SongData in SharedPreferencesUtil1, reloaded before
 * each read or change. A few controls count presses or page visits and show an interstitial ad
 * from AdManager at a set count.
 */
package com.music.player.freemusic.freemusicplayer.activity;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.music.player.freemusic.freemusicplayer.R;
import com.music.player.freemusic.freemusicplayer.adapter.PlayinSongPagerAdapter;
import com.music.player.freemusic.freemusicplayer.object.SongData;
import com.music.player.freemusic.freemusicplayer.service.MusicPlayerService;
import com.music.player.freemusic.freemusicplayer.util.AdManager;
import com.music.player.freemusic.freemusicplayer.util.Constant;
import com.music.player.freemusic.freemusicplayer.util.MessageEvent;
import com.music.player.freemusic.freemusicplayer.util.SharedPreferencesUtil1;
import com.music.player.freemusic.freemusicplayer.util.ToastUtil;
import com.music.player.freemusic.freemusicplayer.util.Utilities;
import com.music.player.freemusic.freemusicplayer.view.ViewPagerIndicator;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

/**
 * The activity subscribes to EventBus only between onStart and onDestroy. Every handler reaches
 * the service through MusicPlayerService.getInstance() at click time, not through a stored
 * reference.
 */
public class PlaySongActivity extends AppCompatActivity {

    private ImageView image_volume, image_repeat, image_pre, image_play, image_next, image_fav;
    private TextView txt_artist_name, txt_song_name, txt_current_duration, txt_total_duration;
    private ViewPager play_song_viepager;
    private SeekBar seekbar_volume, seekbar_song_duration;
    private PlayinSongPagerAdapter playinSongPagerAdapter;
    private MusicPlayerService musicPlayerService;
    private ViewPagerIndicator mIndicatorDefault;
    private AudioManager audioManager;
    /**
     * Time since the last accepted play tap, in milliseconds. The debounce in the play handler
     * compares it with timeClickPause.
     */
    private long delta;
    /**
     * Set when the activity object is built, so a play tap within 500 ms of construction is
     * ignored.
     */
    private long timeClickPause = System.currentTimeMillis();
    /**
     * Flips on each favorite tap. It starts false for every song and updateSongInfor never sets
     * it, so it can differ from the favorite icon that updateSongInfor shows.
     */
    private boolean isFavorite = false;
    Gson gson = new Gson();
    /**
     * Anonymous TypeToken subclass that keeps the generic type, so Gson can decode the stored JSON
     * as ArrayList<SongData> rather than raw maps.
     */
    Type type = new TypeToken<ArrayList<SongData>>() {
    }.getType();
    /**
     * In-memory copy of the favorites list. It is replaced from preferences only when the stored
     * string is non-empty, so with nothing stored the previous contents stay.
     */
    private ArrayList<SongData> allFileDatas = new ArrayList<>();

    /**
     * Step in the three-state repeat cycle (0, 1, 2). init sets it from the mode Constant holds,
     * so the first tap on the repeat button moves on to the next mode.
     */
    private int count = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_song);

        init();
        click();

    }

    /**
     * Binds views and fills them from the shared Constant state. The playlist must hold an entry
     * at Constant.positionInAlbum, because get is called here outside any try block and an
     * out-of-range index would make onCreate throw.
     */
    private void init() {
        txt_song_name = findViewById(R.id.txt_song_name);
        txt_artist_name = findViewById(R.id.txt_artist_name);

        image_volume = findViewById(R.id.image_volume);
        seekbar_volume = findViewById(R.id.seekbar_volume);

        txt_current_duration = findViewById(R.id.txt_current_duration);
        seekbar_song_duration = findViewById(R.id.seekbar_song_duration);
        txt_total_duration = findViewById(R.id.txt_total_duration);

        play_song_viepager = findViewById(R.id.play_song_viepager);
        playinSongPagerAdapter = new PlayinSongPagerAdapter(getSupportFragmentManager());
        play_song_viepager.setAdapter(playinSongPagerAdapter);


        image_repeat = findViewById(R.id.image_repeat);
        image_pre = findViewById(R.id.image_pre);
        image_play = findViewById(R.id.image_play);
        image_next = findViewById(R.id.image_next);
        image_fav = findViewById(R.id.image_fav);
        // Concatenating with "" turns a null title or artist into the text "null" instead of
        // passing null to setText.
        txt_song_name.setText("" + Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle());
        txt_artist_name.setText("" + Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());

        musicPlayerService = new MusicPlayerService();
        if (musicPlayerService.isPlaying()) {
            image_play.setImageResource(R.drawable.pause);
        } else {
            image_play.setImageResource(R.drawable.play);
        }
        // Full song info, including total duration and favorite state, is drawn only once playback
        // has started at least once. Before that only the title and artist above are shown.
        if (Constant.isPlayingFirst) {
            updateSongInfor();
        }
        // Shuffle is checked before repeat, so if both flags were true the shuffle icon would win.
        // This order matches updateSongInfor.
        if (Constant.shuffle) {
            image_repeat.setImageResource(R.drawable.shuffle);
            count = 1;
        } else if (Constant.repeate) {
            image_repeat.setImageResource(R.drawable.repeat);
            count = 2;
        } else {
            image_repeat.setImageResource(R.drawable.all);
        }
        mIndicatorDefault = (ViewPagerIndicator) findViewById(R.id.indicator_default);
        // The indicator and the pager both start on page index 2. The page listener's ad counter
        // responds to later selections of page 1.
        mIndicatorDefault.setViewPager(play_song_viepager, 2);
        play_song_viepager.setCurrentItem(2);
        // This runs last in init, so Constant.isplay decides the final play icon. Constant.isplay
        // is true while paused: the pause event sets it to true and shows the play icon.
        if (Constant.isplay) {
            image_play.setImageResource(R.drawable.play);
        } else {
            image_play.setImageResource(R.drawable.pause);
        }

    }

    /**
     * Wires every control. The AudioManager is fetched here before the volume bar is sized, so the
     * bar's range matches the music stream's real volume steps.
     */
    private void click() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        seekbar_volume.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        seekbar_volume.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        seekbar_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for user drags and for setProgress calls from onKeyDown alike, because
                // fromUser is ignored. Progress maps one to one onto the music stream's volume
                // index, and 0 switches the icon to mute.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                if (progress == 0) {
                    image_volume.setImageResource(R.drawable.mute);
                } else {
                    image_volume.setImageResource(R.drawable.volume);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Cycles shuffle -> repeat one -> play all
        image_repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (count == 0) {
                    count = count + 1;
                    Constant.shuffle = true;
                    Constant.repeate = false;
                    Constant.playall = false;
                    image_repeat.setImageResource(R.drawable.shuffle);
                } else if (count == 1) {
                    count = count + 1;
                    Constant.shuffle = false;
                    Constant.repeate = true;
                    Constant.playall = false;
                    image_repeat.setImageResource(R.drawable.repeat);
                } else if (count == 2) {
                    count = 0;
                    Constant.shuffle = false;
                    Constant.repeate = false;
                    Constant.playall = true;
                    image_repeat.setImageResource(R.drawable.all);
                }
            }
        });
        image_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads favorites before each toggle so changes saved elsewhere are not
                // overwritten by a stale in-memory list.
                if (!SharedPreferencesUtil1.getVideoData(getApplicationContext()).equals("")) {
                    allFileDatas = new ArrayList<>();
                    allFileDatas = gson.fromJson(SharedPreferencesUtil1.getVideoData(getApplicationContext()), type);
                }
                // Both membership checks build a probe SongData that carries only the current
                // song's path, so the match depends on how SongData defines equality.
                if (isFavorite) {
                    isFavorite = false;
                    image_fav.setImageResource(R.drawable.favorite);
                    SongData songData = new SongData();
                    songData.setPath(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath());
                    if (allFileDatas.contains(songData)) {
                        allFileDatas.remove(songData);
                    }
                } else {
                    isFavorite = true;
                    image_fav.setImageResource(R.drawable.favorite_fill);
                    // An empty list skips the membership check. Otherwise the song is added only
                    // if the probe finds no match, so repeated taps do not add duplicates.
                    if (allFileDatas.size() == 0) {
                        allFileDatas.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
                    } else {
                        SongData songData = new SongData();
                        songData.setPath(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath());
                        if (!allFileDatas.contains(songData)) {
                            allFileDatas.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
                        }
                    }
                }
                // The whole list is written back on every tap, including a removal that found
                // nothing, so stored preferences always mirror allFileDatas.
                SharedPreferencesUtil1.setVideoData(getApplicationContext(), gson.toJson(allFileDatas));
                Log.d("TAG", "onClick: " + allFileDatas.size());
            }
        });

        seekbar_song_duration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                EventBus.getDefault().post(new MessageEvent("volum_booster_start_change_seekbar"));
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                EventBus.getDefault().post(new MessageEvent("volum_booster_stop_change_seekbar"));
                if (MusicPlayerService.getInstance().getMediaPlayer() == null) {
                    return;
                }
                int currentPosition = Utilities.progressToTimer(seekBar.getProgress(), MusicPlayerService.getInstance().getMediaPlayer().getDuration());
                musicPlayerService = MusicPlayerService.getInstance();
                musicPlayerService.getMediaPlayer().seekTo(currentPosition);
            }
        });
        image_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageEvent("volume_booster_pre"));
                musicPlayerService = MusicPlayerService.getInstance();
                musicPlayerService.clickPreMusic();
                // count1 is shared with the next button, so previous and next taps add up
                // together. The ad logic runs only when the sum is exactly 8, for example 5
                // previous plus 3 next, and never again for this activity instance.
                count1 = count1 + 1;
                if (count1 == 8) {
                    AdManager adManager = AdManager.getInstance();
                    InterstitialAd ad = adManager.getAd();
                    // If no ad object exists yet, one is only created and not shown, so the eighth
                    // tap in that case shows nothing.
                    if (ad != null) {
                        if (ad.isLoaded()) {
                            ad.show();
                        }
                    } else {
                        adManager.createAd(getApplicationContext());
                    }
                }
            }
        });
        image_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Ignore clicks that come too fast after the previous one
                    delta = System.currentTimeMillis() - timeClickPause;
                    Log.e("test_click", "delta : " + delta + "   start time = " + timeClickPause);
                    if (delta < 500) {
                        timeClickPause = System.currentTimeMillis();
                        return;
                    }
                    if (Constant.mListSongPlaylist.isEmpty()) {
                        ToastUtil.showToast(PlaySongActivity.this, "No Media");
                    } else {
                        musicPlayerService = MusicPlayerService.getInstance();

                        // On the very first play, playback always starts from index 0 of the
                        // playlist, whatever positionInAlbum was. Later taps hand play or pause
                        // over to the service.
                        if (!Constant.isPlayingFirst) {
                            Constant.isPlayingFirst = true;
                            Constant.positionInAlbum = 0;
                            musicPlayerService.playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath(),
                                    Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());

                        } else {
                            // After the first play, a tap does nothing unless the service already
                            // holds a MediaPlayer.
                            if (musicPlayerService.getMediaPlayer() != null) {
                                Constant.isPlayingFirst = true;
                                musicPlayerService.clickPlayMusic();
                            }
                        }
                    }
                    // Reached only by accepted taps, including the "No Media" case, so the next
                    // debounce window is measured from here.
                    timeClickPause = System.currentTimeMillis();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        image_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageEvent("volume_booster_next"));
                musicPlayerService = MusicPlayerService.getInstance();
                musicPlayerService.clickNextMusic();
                count1 = count1 + 1;
                // Same shared count1 threshold as the previous button; see the note there.
                if (count1 == 8) {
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
            }
        });
        play_song_viepager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only selecting page 1 raises the field ad. Inside the next block, the local
                // InterstitialAd named ad hides that int field.
                if (position == 1) {
                    ad = ad + 1;
                }
                // The check runs on every page selection, not only for page 1. For example, after
                // page 1 is selected once, ad is 1, so returning to page 0 triggers the ad logic
                // again. A second visit to page 1 makes ad 2, and after that nothing triggers.
                if (ad == 1) {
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
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // The isRegistered check stops a second register call when onStart runs again after
            // onStop, since the subscriber is removed only in onDestroy.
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
            // Unregistering in onDestroy keeps the bus from calling into this activity after it is
            // gone. Between onStop and onDestroy, events still update its views.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (EventBusException e) {
            e.printStackTrace();
        }
    }

    /**
     * No threadMode is given, so EventBus calls this on the thread that posted the event. Messages
     * that match no case are ignored.
     */
    @Subscribe
    public void getEventBus(MessageEvent event) {
        String TAG1 = "getEventBus11";
        switch (event.getMessage()) {
            case "volume_booster_play":
                Log.d(TAG1, "ACTION_PLAY");
                image_play.setImageResource(R.drawable.pause);
                // Playing shows the pause icon and clears isplay. The pager adapter is told to
                // refresh so its pages can redraw for the new state.
                Constant.isplay = false;
                playinSongPagerAdapter.notifyDataSetChanged();

                break;
            case "volume_booster_pause":
                Log.d(TAG1, "ACTION_PAUSE");
                image_play.setImageResource(R.drawable.play);
                Constant.isplay = true;
                playinSongPagerAdapter.notifyDataSetChanged();
                break;
            // Sent when the track changes. The pause icon is set first, and then updateSongInfor
            // sets the play icon again from isPlayingFirst and isplay.
            case "volum_booster_update_song_info":
                Log.d(TAG1, "ACTION_UPDATE_SONG_INFO");
                image_play.setImageResource(R.drawable.pause);
                updateSongInfor();
                break;
            case "volum_booster_update_currentime":
                Log.d(TAG1, "ACTION_UPDATE_TIME");
                updateSeekBar(event);
                break;
        }
    }

    /**
     * Redraws every per-song view from Constant. Any exception, such as an index outside the
     * playlist, is caught and printed, which leaves the views partly updated.
     */
    public void updateSongInfor() {
        try {
            txt_song_name.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle());
            txt_artist_name.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
            String Album_art = "content://media/external/audio/albumart/" + Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbumId();
            txt_total_duration.setText("" + Utilities.milliSecondsToTimer(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getDuration()));
            // Favorites are reloaded here too, so the heart icon reflects what is stored and not
            // just this screen's taps.
            if (!SharedPreferencesUtil1.getVideoData(getApplicationContext()).equals("")) {
                allFileDatas = new ArrayList<>();
                allFileDatas = gson.fromJson(SharedPreferencesUtil1.getVideoData(getApplicationContext()), type);
            }
            SongData songData = new SongData();
            songData.setPath(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath());
            if (allFileDatas.contains(songData)) {
                isFavorite = true;
                image_fav.setImageResource(R.drawable.favorite_fill);
            } else {
                isFavorite = false;
                image_fav.setImageResource(R.drawable.favorite);
            }
            if (Constant.shuffle) {
                image_repeat.setImageResource(R.drawable.shuffle);
            } else if (Constant.repeate) {
                image_repeat.setImageResource(R.drawable.repeat);
            } else {
                image_repeat.setImageResource(R.drawable.all);
            }
            // Before the first play the icon is always play. After it, isplay true means paused
            // and shows play, and isplay false shows pause.
            if (!Constant.isPlayingFirst) {
                image_play.setImageResource(R.drawable.play);
            } else {
                if (Constant.isplay) {
                    image_play.setImageResource(R.drawable.play);
                } else {
                    image_play.setImageResource(R.drawable.pause);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both volume keys are consumed here and only move the seek bar by one step. The bar's
        // listener then applies the new level to the music stream, so the system volume panel does
        // not appear.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            int volume = seekbar_volume.getProgress();
            // SeekBar clamps progress to its range, so pressing at the maximum, or pressing down
            // at 0, leaves the volume unchanged.
            seekbar_volume.setProgress(volume + 1);

            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            int volume = seekbar_volume.getProgress();
            seekbar_volume.setProgress(volume - 1);

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Copies the progress and the formatted current time carried by the event onto the bar and
     * label. The activity does no time math of its own here.
     */
    public void updateSeekBar(MessageEvent mEvent) {
        seekbar_song_duration.setProgress(mEvent.getmProgress());
        txt_current_duration.setText(mEvent.getmCurrentTime());

    }

    /**
     * Counts selections of pager page 1. The ad is shown only while this equals 1.
     */
    public int ad = 0;
    /**
     * Count of previous and next taps combined. It drives the ad at exactly 8 and is never reset.
     */
    public int count1 = 0;


}
