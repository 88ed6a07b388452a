/*
 * Drives the full-screen player: it shows the current song from the shared playlist in Constant,
 * mirrors playback state from the music service, and sends the user's taps back as service calls
 * and EventBus messages. init fills the views from Constant.mListSongPlaylist at
 * Constant.positionInAlbum, and click wires every control. While the activity is registered on
 * EventBus, getEventBus receives play, pause, song-change and progress messages and repaints the
 * views. Favorites are kept as a JSON list of SongData in SharedPreferencesUtil1 and are reloaded
 * on each toggle and each song change. Interstitial ads are tried once per tap counter, through
 * AdManager.
 */
package com.music.player.freemusic.onlineofflinemusic.activity;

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
import com.music.player.freemusic.onlineofflinemusic.R;
import com.music.player.freemusic.onlineofflinemusic.adapter.PlayinSongPagerAdapter;
import com.music.player.freemusic.onlineofflinemusic.object.SongData;
import com.music.player.freemusic.onlineofflinemusic.service.MusicPlayerService;
import com.music.player.freemusic.onlineofflinemusic.util.AdManager;
import com.music.player.freemusic.onlineofflinemusic.util.Constant;
import com.music.player.freemusic.onlineofflinemusic.util.MessageEvent;
import com.music.player.freemusic.onlineofflinemusic.util.SharedPreferencesUtil1;
import com.music.player.freemusic.onlineofflinemusic.util.ToastUtil;
import com.music.player.freemusic.onlineofflinemusic.util.Utilities;
import com.music.player.freemusic.onlineofflinemusic.view.ViewPagerIndicator;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

public class PlaySongActivity extends AppCompatActivity {

    private TextView txt_song_name, txt_artist_name, txt_current_duration, txt_total_duration;
    private ImageView image_volume, image_repeat, image_pre, image_play, image_next, image_fav;
    private SeekBar seekbar_volume, seekbar_song_duration;
    private ViewPager play_song_viepager;
    private PlayinSongPagerAdapter playinSongPagerAdapter;
    private AudioManager audioManager;
    /**
     * Time of the last handled play tap, used to drop taps that come within 500 ms of it; it
     * starts at construction time, so a tap in the first half second after the activity is created
     * is also dropped.
     */
    private long timeClickPause = System.currentTimeMillis();
    private long delta;
    /**
     * Whether the current song is in the stored favorites; updateSongInfor sets it from storage
     * and the favorite tap flips it.
     */
    private boolean isFavorite = false;
    Gson gson = new Gson();
    /**
     * Element type Gson needs to rebuild the stored favorites JSON as an ArrayList of SongData,
     * since the generic type is lost at run time.
     */
    Type type = new TypeToken<ArrayList<SongData>>() {
    }.getType();
    /**
     * In-memory copy of the favorites, reloaded from preferences before each read and written back
     * whole after each change.
     */
    private ArrayList<SongData> allFileDatas = new ArrayList<>();
    /**
     * Position in the repeat-mode cycle: 0, 1 and 2 lead to shuffle, repeat and play-all on the
     * next tap.
     */
    private int count = 0;


    private MusicPlayerService musicPlayerService;
    private ViewPagerIndicator mIndicatorDefault;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_song);
        init();
        click();
    }

    /**
     * Reads Constant.mListSongPlaylist at Constant.positionInAlbum directly, so that list must be
     * non-empty and the index in range before this activity is created, or onCreate throws.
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
        txt_song_name.setText("" + Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle());
        txt_artist_name.setText("" + Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
        musicPlayerService = new MusicPlayerService();
        // The icon chosen here is overwritten by the Constant.isplay check at the end of init, so
        // that flag decides what the user sees.
        if (musicPlayerService.isPlaying()) {
            image_play.setImageResource(R.drawable.pause);
        } else {
            image_play.setImageResource(R.drawable.play);
        }
        // Full song info, including duration and favorite state, is only filled once a song has
        // been started; before that only the title and artist are shown.
        if (Constant.isPlayingFirst) {
            updateSongInfor();
        }

        // Shuffle wins over repeat when both flags are set; with neither set, the play-all icon is
        // shown.
        if (Constant.shuffle) {
            image_repeat.setImageResource(R.drawable.shuffle);
            count = 1;
        } else if (Constant.repeate) {
            image_repeat.setImageResource(R.drawable.repeat);
            count = 2;
        } else {
            image_repeat.setImageResource(R.drawable.all);
        }

        mIndicatorDefault = findViewById(R.id.indicator_default);
        // Indicator and pager both start on page 2, so the pages to the left are reached by
        // swiping back.
        mIndicatorDefault.setViewPager(play_song_viepager,2);
        play_song_viepager.setCurrentItem(2);

        // Constant.isplay true means playback is paused, so the play icon is shown; false means
        // playing, so the pause icon is shown.
        if (Constant.isplay) {
            image_play.setImageResource(R.drawable.play);
        } else {
            image_play.setImageResource(R.drawable.pause);
        }
    }

    private void click() {
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        // The seekbar's range is the music stream's own range, so its progress is a raw volume
        // step and can be passed straight to setStreamVolume.
        seekbar_volume.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        seekbar_volume.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        seekbar_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Fires for user drags and also for setProgress calls from onKeyDown, so the
                // hardware volume keys change the system volume through this path; flag 0 means no
                // system volume panel appears.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, i, 0);
                if (i == 0) {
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

        //repeat
        image_repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap moves one step through shuffle, then repeat, then play-all, then back
                // to shuffle, and sets exactly one of the three Constant flags. The cycle starts
                // from the mode the flags held when the activity opened.
                if (count == 0) {
                    count++;
                    Constant.shuffle = true;
                    Constant.repeate = false;
                    Constant.playall = false;
                    image_repeat.setImageResource(R.drawable.shuffle);
                } else if (count == 1) {
                    count++;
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

        //favorite
        image_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty stored string means no favorites have been saved yet; the in-memory
                // list is then kept as it is.
                if (!SharedPreferencesUtil1.getVideoData(getApplicationContext()).equals("")) {
                    allFileDatas = new ArrayList<>();
                    allFileDatas = gson.fromJson(SharedPreferencesUtil1.getVideoData(getApplicationContext()),
                            type);
                }

                if (isFavorite) {
                    isFavorite = false;
                    image_fav.setImageResource(R.drawable.favorite);
                    // The probe SongData carries only the path, so contains and remove find a
                    // stored entry only if SongData equality compares paths.
                    SongData songData = new SongData();
                    songData.setPath(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath());
                    if (allFileDatas.contains(songData)) {
                        allFileDatas.remove(songData);
                    }
                } else {
                    isFavorite = true;
                    image_fav.setImageResource(R.drawable.favorite_fill);
                    // An empty list takes the song directly. Otherwise the same path probe is used
                    // so that a song already stored is not added twice.
                    if (allFileDatas.size() == 0) {
                        allFileDatas.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
                    } else {
                        SongData songData1 = new SongData();
                        songData1.setPath(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath());
                        if (!allFileDatas.contains(songData1)) {
                            allFileDatas.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
                        }
                    }
                }
                // The whole list is serialized and saved after every toggle, so storage always
                // matches the list just edited.
                SharedPreferencesUtil1.setVideoData(getApplicationContext(), gson.toJson(allFileDatas));
                Log.d("TAG", "onClick: " + allFileDatas.size());
            }
        });

        //seekbar change
        seekbar_song_duration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The start and stop messages bracket a user drag of the position bar so that
                // EventBus subscribers can react to it.
                EventBus.getDefault().post(new MessageEvent("volum_booster_start_change_seekbar"));
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                EventBus.getDefault().post(new MessageEvent("volum_booster_stop_change_seekbar"));
                int currentDuration = seekBar.getProgress();
                if (MusicPlayerService.getInstance().getMediaPlayer() == null) {
                    return;
                }
                // Converts bar progress into a position in milliseconds, scaled by the current
                // track length; this needs the service's MediaPlayer to exist, or the call throws.
                int curentDuration = Utilities.progressToTimer(currentDuration, MusicPlayerService.getInstance().getMediaPlayer().getDuration());
                musicPlayerService = MusicPlayerService.getInstance();
                musicPlayerService.getMediaPlayer().seekTo(curentDuration);
            }
        });

        //btn next
        image_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The service is fetched as the shared instance here, not the local object made in
                // init.
                EventBus.getDefault().post(new MessageEvent("volume_booster_next"));
                musicPlayerService = MusicPlayerService.getInstance();
                musicPlayerService.clickNextMusic();
                // count1 is shared by next and previous, so the ad is tried only on the eighth
                // combined tap. Later taps push it past 8 and never try again while the activity
                // lives.
                count1 = count1 + 1;
                if (count1 == 8) {
                    AdManager manager = AdManager.getInstance();
                    InterstitialAd ad = manager.getAd();
                    // If no ad object exists yet, one is requested and nothing is shown on this
                    // tap. A loaded ad is shown; an unloaded one is skipped silently.
                    if (ad != null) {
                        if (ad.isLoaded()) {
                            ad.show();
                        }
                    } else {
                        manager.createAd(getApplicationContext());
                    }
                }
            }
        });

        //btn pre
        image_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new MessageEvent("volume_booster_pre"));
                musicPlayerService = MusicPlayerService.getInstance();
                musicPlayerService.clickPreMusic();

                // Shares the next button's count1, so taps on either button add to the same total
                // of eight.
                count1 = count1 + 1;
                if (count1 == 8) {
                    AdManager manager = AdManager.getInstance();
                    InterstitialAd ad = manager.getAd();
                    if (ad != null) {
                        if (ad.isLoaded()) {
                            ad.show();
                        }
                    } else {
                        manager.createAd(getApplicationContext());
                    }
                }
            }
        });

        //btn play
        image_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Debounce: with a last handled tap at 1000 ms and a new tap at 1300 ms, delta
                    // is 300 and the tap is ignored, but the stamp moves to 1300. A burst of quick
                    // taps keeps pushing the window forward.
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
                        // The first play tap after launch always starts the song at index 0,
                        // whatever positionInAlbum held. Later taps toggle the loaded player
                        // through clickPlayMusic.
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
                    // The stamp is renewed after a handled tap as well, so the 500 ms window
                    // counts from the last tap of either kind.
                    timeClickPause = System.currentTimeMillis();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        //click viewpager
        play_song_viepager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // ad counts how many times page 1 has been selected. The show attempt runs on
                // every page change while the count is exactly 1, and stops once page 1 is
                // selected a second time.
                if (i == 1) {
                    ad = ad + 1;
                }
                if (ad == 1) {
                    AdManager manager = AdManager.getInstance();
                    InterstitialAd adstart = manager.getAd();
                    if (adstart != null) {
                        if (adstart.isLoaded()) {
                            adstart.show();
                        }
                    } else {
                        manager.createAd(getApplicationContext());
                    }
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    /**
     * Counter of visits to pager page 1, read by the page listener to decide when to try an
     * interstitial.
     */
    public int ad = 0;

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so the isRegistered check prevents a
        // second registration, which EventBus would reject.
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
        // Unregistering only here keeps the activity receiving events while it is stopped but not
        // destroyed.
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
     * Combined tap count of the next and previous buttons, used to try an ad on the eighth tap.
     */
    public int count1 = 0;

    /**
     * Called by EventBus for every posted MessageEvent; messages not named in the switch are
     * ignored. The handler touches views directly, so the events must arrive on the main thread.
     */
    @Subscribe
    public void getEventBus(MessageEvent messageEvent) {
        switch (messageEvent.getMessage()) {
            case "volume_booster_play": {
                Log.d("getEventBus11", "ACTION_PLAY");
                image_play.setImageResource(R.drawable.pause);
                // Starting playback sets isplay to false, which is the playing state in this
                // class's convention. The pager adapter is refreshed so its pages can redraw for
                // the new state.
                Constant.isplay = false;
                playinSongPagerAdapter.notifyDataSetChanged();
                break;
            }
            case "volume_booster_pause": {
                Log.d("getEventBus11", "ACTION_PAUSE");
                image_play.setImageResource(R.drawable.play);
                Constant.isplay = true;
                playinSongPagerAdapter.notifyDataSetChanged();
                break;
            }
            case "volum_booster_update_song_info": {
                Log.d("getEventBus11", "ACTION_UPDATE_SONG_INFO");
                // A song change always shows the pause icon first, then updateSongInfor sets it
                // again from the isPlayingFirst and isplay flags.
                image_play.setImageResource(R.drawable.pause);
                updateSongInfor();
                break;
            }
            case "volum_booster_update_currentime": {
                Log.d("getEventBus11", "ACTION_UPDATE_TIME");
                updateSeekBar(messageEvent);
                break;
            }

        }
    }

    /**
     * Repaints everything tied to the current index: text, total duration, favorite state,
     * repeat-mode icon and play icon. Any exception, such as an index out of range, is logged and
     * leaves the views partly updated.
     */
    public void updateSongInfor() {
        try {
            txt_song_name.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle());
            txt_artist_name.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
            String sArtworkUri = "content://media/external/audio/albumart/" + Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbumId();
            // The total duration is taken from the playlist entry, not from the player, so it is
            // known before playback starts.
            txt_total_duration.setText("" + Utilities.milliSecondsToTimer(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getDuration()));

            if (!SharedPreferencesUtil1.getVideoData(getApplicationContext()).equals("")) {
                allFileDatas = new ArrayList<>();
                allFileDatas = gson.fromJson(SharedPreferencesUtil1.getVideoData(getApplicationContext()),
                        type);
            }

            // Favorite state is always read again from storage rather than from isFavorite, so a
            // change saved elsewhere shows up on the next song change.
            SongData songData = new SongData();
            songData.setPath(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath());
            // keep the toggle state in step with the shown icon
            if (allFileDatas.contains(songData)) {
                isFavorite = true;
                image_fav.setImageResource(R.drawable.favorite_fill);
            } else {
                isFavorite = false;
                image_fav.setImageResource(R.drawable.favorite);
            }

            if (Constant.shuffle)
                image_repeat.setImageResource(R.drawable.shuffle);
            else if (Constant.repeate) {
                image_repeat.setImageResource(R.drawable.repeat);
            } else {
                image_repeat.setImageResource(R.drawable.all);
            }

            // Before the first play the play icon is always shown. After that, isplay true means
            // paused and shows play, and false shows pause.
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
        // The volume keys are consumed here and routed through the volume seekbar. SeekBar clamps
        // progress to 0 through max, so presses past either end leave the volume unchanged, and
        // onProgressChanged applies each change to the stream.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            int seekbar_valum = seekbar_volume.getProgress();
            seekbar_volume.setProgress(seekbar_valum + 1);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            int seekbar_valum = seekbar_volume.getProgress();
            seekbar_volume.setProgress(seekbar_valum - 1);
            return true;
        }
        // All other keys keep their default handling, such as Back.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Applies a progress message from the service: the bar position is used as sent and the
     * elapsed time is already formatted text.
     */
    public void updateSeekBar(MessageEvent messageEvent) {
        seekbar_song_duration.setProgress(messageEvent.getmProgress());
        txt_current_duration.setText(messageEvent.getmCurrentTime());
    }


}
