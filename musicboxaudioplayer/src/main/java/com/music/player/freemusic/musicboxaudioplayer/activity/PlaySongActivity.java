/*
 * Runs the now-playing screen for the song at Constant.positionInAlbum in
 * Constant.mListSongPlaylist, and turns taps into calls on the MusicPlayerService singleton. Most
 * of its state lives in static Constant fields shared with other code: the playlist, the position,
 * the play-mode flags, and isplay, which is true while playback is paused. Playback updates arrive
 * over EventBus as string messages, and getEventBus uses them to swap the play icon, move the
 * progress bar and refresh the song labels. Favourites are a JSON list of SongData stored through
 * SharedPreferencesUtil1 and re-read before each check or change. init must run before click,
 * because click attaches listeners to the views init looks up.
 */
package com.music.player.freemusic.musicboxaudioplayer.activity;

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
import com.music.player.freemusic.musicboxaudioplayer.R;
import com.music.player.freemusic.musicboxaudioplayer.adapter.PlayinSongPagerAdapter;
import com.music.player.freemusic.musicboxaudioplayer.object.SongData;
import com.music.player.freemusic.musicboxaudioplayer.service.MusicPlayerService;
import com.music.player.freemusic.musicboxaudioplayer.util.AdManager;
import com.music.player.freemusic.musicboxaudioplayer.util.Constant;
import com.music.player.freemusic.musicboxaudioplayer.util.MessageEvent;
import com.music.player.freemusic.musicboxaudioplayer.util.SharedPreferencesUtil1;
import com.music.player.freemusic.musicboxaudioplayer.util.ToastUtil;
import com.music.player.freemusic.musicboxaudioplayer.util.Utilities;
import com.music.player.freemusic.musicboxaudioplayer.view.ViewPagerIndicator;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

public class PlaySongActivity extends AppCompatActivity {

    private TextView txt_song_name, txt_artist_name, txt_total_duration, txt_current_duration;
    private ImageView image_fav, image_pre, image_play, image_next, image_repeat, image_volume;
    private SeekBar seekbar_volume, seekbar_song_duration;
    /**
     * Each handler below replaces this with MusicPlayerService.getInstance() before using it, so
     * only the icon check in init uses the instance created there.
     */
    private MusicPlayerService musicPlayerService;
    /**
     * Time of the last play tap, accepted or swallowed, in milliseconds. It starts at
     * construction, so a tap within 500 ms of the screen being built is ignored.
     */
    private long timeClickPause = System.currentTimeMillis();
    private long delta;
    /**
     * Drives the favourite toggle only; it starts false on every new screen and is not read back
     * from the stored list.
     */
    private boolean isFavorite = false;
    private ViewPager play_song_viepager;
    private PlayinSongPagerAdapter playinSongPagerAdapter;
    Gson gson = new Gson();
    /**
     * Gson needs this captured generic type to turn the stored JSON back into ArrayList<SongData>.
     * A plain class literal would lose the element type.
     */
    Type type = new TypeToken<ArrayList<SongData>>() {
    }.getType();
    /**
     * Favourites list as last loaded from preferences. It stays as it was, empty at first, when
     * the stored string is empty.
     */
    private ArrayList<SongData> allFileDatas = new ArrayList<>();

    private ViewPagerIndicator mIndicatorDefault;

    /**
     * Position in the mode cycle for the repeat button: 0 goes to shuffle, 1 to repeat, 2 to
     * play-all and back to 0. It starts from the mode Constant already holds.
     */
    private int count = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_song);
        init();
        click();
    }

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
        // Requires a non-empty playlist and a valid positionInAlbum; get() throws otherwise,
        // before any listener is attached.
        txt_song_name.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle() + "");
        txt_artist_name.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist() + "");
        musicPlayerService = new MusicPlayerService();
        if (musicPlayerService.isPlaying()) {
            image_play.setImageResource(R.drawable.pause);
        } else {
            image_play.setImageResource(R.drawable.play);

        }
        // Duration, favourite state and icons are only filled in once something has been played.
        if (Constant.isPlayingFirst) {
            updateSongInfor();
        }
        // Shuffle is checked before repeate, and any other combination shows the play-all icon.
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
        // The indicator is bound to the pager and told to start on page index 2, matching the
        // current item set on the next line.
        mIndicatorDefault.setViewPager(play_song_viepager, 2);
        play_song_viepager.setCurrentItem(2);
        // This sets the final play icon and replaces the one chosen from isPlaying above. isplay
        // true means paused, so the play icon is shown.
        if (Constant.isplay) {
            image_play.setImageResource(R.drawable.play);

        } else {
            image_play.setImageResource(R.drawable.pause);
        }
    }

    private AudioManager audioManager;

    private void click() {

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The bar's range is the device's own music-stream range, so a progress value maps
        // one-to-one to a volume step.
        seekbar_volume.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        seekbar_volume.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        seekbar_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Flags 0 changes the volume without showing the system volume panel. Progress
                // changes from onKeyDown also pass through here.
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

        image_repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each tap sets exactly one of shuffle, repeate and playall, and the icon matches
                // the chosen mode.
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
                // Reloads favourites on every tap so edits made elsewhere since the last load are
                // not overwritten when the list is saved below.
                if (!SharedPreferencesUtil1.getVideoData(getApplicationContext()).equals("")) {
                    allFileDatas = new ArrayList<SongData>();
                    allFileDatas = gson.fromJson(SharedPreferencesUtil1.getVideoData(getApplicationContext()), type);
                }
                if (isFavorite) {

                    isFavorite = false;
                    image_fav.setImageResource(R.drawable.favorite);
                    // A probe holding only the current song's path is used for contains/remove.
                    // Matching therefore depends on how SongData equality treats a path-only
                    // object.
                    SongData songData1 = new SongData();
                    songData1.setPath(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath());
                    if (allFileDatas.contains(songData1)) {
                        allFileDatas.remove(songData1);
                    }
                } else {
                    isFavorite = true;
                    image_fav.setImageResource(R.drawable.favorite_fill);
                    // When the list is empty, the song is added without a duplicate check.
                    // Otherwise the path probe keeps the same song from being added twice.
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

                // The whole list is written back as JSON after each toggle, replacing the stored
                // value.
                SharedPreferencesUtil1.setVideoData(getApplicationContext(), gson.toJson(allFileDatas));
                Log.d("TAG", "onClick: " + allFileDatas.size());

            }
        });
        seekbar_song_duration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Tells subscribers that the user is dragging, so they can react while the bar is
                // held.
                EventBus.getDefault().post(new MessageEvent("volum_booster_start_change_seekbar"));
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                EventBus.getDefault().post(new MessageEvent("volum_booster_stop_change_seekbar"));
                int progress = seekBar.getProgress();
                if (MusicPlayerService.getInstance().getMediaPlayer() == null) {
                    return;
                }
                // Converts the bar position into a position within the current track's duration,
                // using the singleton's MediaPlayer.
                int currentPosition = Utilities.progressToTimer(progress, MusicPlayerService.getInstance().getMediaPlayer().getDuration());
                musicPlayerService = MusicPlayerService.getInstance();
                musicPlayerService.getMediaPlayer().seekTo(currentPosition);

            }
        });


        image_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new MessageEvent("volume_booster_next"));
                musicPlayerService = MusicPlayerService.getInstance();
                musicPlayerService.clickNextMusic();

                // count1 is shared with the previous button, so the ad attempt happens on the
                // eighth next-or-previous tap combined. Nothing here resets it, so later taps do
                // not trigger it again.
                count1 = count1 + 1;
                if (count1 == 8) {
                    AdManager adManager = AdManager.getInstance();
                    InterstitialAd interstitialAd = adManager.getAd();
                    // If no ad is held, one is requested instead of shown. If an ad is held but
                    // not yet loaded, this tap does nothing.
                    if (interstitialAd != null) {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();

                        }

                    } else {
                        adManager.createAd(getApplicationContext());

                    }
                }
            }
        });
        image_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new MessageEvent("volume_booster_pre"));
                musicPlayerService = MusicPlayerService.getInstance();
                musicPlayerService.clickPreMusic();
                count1 = count1 + 1;
                if (count1 == 8) {
                    AdManager adManager = AdManager.getInstance();
                    InterstitialAd interstitialAd = adManager.getAd();
                    if (interstitialAd != null) {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();

                        }

                    } else {
                        adManager.createAd(getApplicationContext());

                    }
                }
            }
        });
        image_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    // Debounce: a tap less than 500 ms after the previous one is dropped, and it
                    // still resets the timestamp. For taps at 1000, 1300 and 1700 ms, the second
                    // and third are both dropped, because each gap is measured from the tap just
                    // before it.
                    delta = System.currentTimeMillis() - timeClickPause;
                    Log.e("test_click", "delta : " + delta + "   start time = " + timeClickPause);
                    if (delta < 500) {
                        timeClickPause = System.currentTimeMillis();
                        return;
                    }
                    // With an empty playlist the user gets a toast, and the timestamp below is
                    // still updated.
                    if (Constant.mListSongPlaylist.isEmpty()) {
                        ToastUtil.showToast(PlaySongActivity.this, "No Media");
                    } else {
                        musicPlayerService = MusicPlayerService.getInstance();
                        // The first play always starts from position 0 and passes that song's
                        // path, title and artist to playSong. After that, taps toggle through
                        // clickPlayMusic.
                        if (!Constant.isPlayingFirst) {
                            Constant.isPlayingFirst = true;
                            Constant.positionInAlbum = 0;
                            musicPlayerService.playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
                        } else {
                            // clickPlayMusic is skipped when the service has no MediaPlayer yet.
                            if (musicPlayerService.getMediaPlayer() != null) {
                                Constant.isPlayingFirst = true;
                                musicPlayerService.clickPlayMusic();
                            }

                        }
                    }
                    // Any exception from the service is only printed, and the icon waits for the
                    // play/pause event.
                    timeClickPause = System.currentTimeMillis();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        play_song_viepager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // ad counts how many times page 1 has been selected. While it equals 1, every page
                // selection, not only page 1, tries to show or request the interstitial.
                if (i == 1) {
                    ad = ad + 1;
                }
                if (ad == 1) {
                    AdManager adManager = AdManager.getInstance();
                    InterstitialAd interstitialAd = adManager.getAd();
                    if (interstitialAd != null) {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();

                        }

                    } else {
                        adManager.createAd(getApplicationContext());

                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // The check stops a second registration when onStart runs again after the screen
            // returns from the background. Registration lasts until onDestroy.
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
     * With the default thread mode, this runs on the thread that posted the event, so the view
     * updates assume posts come from the main thread.
     */
    @Subscribe
    public void getEventBus(MessageEvent messageEvent) {

        switch (messageEvent.getMessage()) {
            case "volume_booster_play":
                Log.d("getEventBus11", "ACTION_PLAY");
                image_play.setImageResource(R.drawable.pause);
                // The stored flag is inverted relative to its name: playing sets isplay to false,
                // and pausing sets it to true.
                Constant.isplay = false;
                playinSongPagerAdapter.notifyDataSetChanged();
                break;
            case "volume_booster_pause":
                Log.d("getEventBus11", "ACTION_PAUSE");
                image_play.setImageResource(R.drawable.play);
                Constant.isplay = true;
                playinSongPagerAdapter.notifyDataSetChanged();
                break;
            case "volum_booster_update_currentime":
                Log.d("getEventBus11", "ACTION_UPDATE_TIME");
                // The event carries both the bar progress and the formatted current time.
                updateSeekBar(messageEvent);
                break;
            case "volum_booster_update_song_info":
                Log.d("getEventBus11", "ACTION_UPDATE_SONG_INFO");
                // The pause icon is set first. updateSongInfor then resets the icon from
                // isPlayingFirst and isplay.
                image_play.setImageResource(R.drawable.pause);

                updateSongInfor();
                break;
        }

    }

    /**
     * Refreshes labels, total duration, favourite icon, mode icon and play icon for the song at
     * Constant.positionInAlbum. Any exception, such as an out-of-range position, is printed, and
     * the views set before it keep their new values.
     */
    public void updateSongInfor() {
        try {
            txt_song_name.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle());
            txt_artist_name.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
            String sArtworkUri = "content://media/external/audio/albumart/" + Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbumId();
            txt_total_duration.setText(Utilities.milliSecondsToTimer(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getDuration()) + "");
            // Reloads favourites so the filled or empty heart reflects the stored list, using the
            // same path-only probe as the favourite button.
            if (!SharedPreferencesUtil1.getVideoData(getApplicationContext()).equals("")) {
                allFileDatas = new ArrayList<SongData>();
                allFileDatas = gson.fromJson(SharedPreferencesUtil1.getVideoData(getApplicationContext()), type);
            }

            SongData songData1 = new SongData();
            songData1.setPath(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath());
            if (allFileDatas.contains(songData1)) {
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
            // Before the first play, the play icon always shows. After it, isplay decides the
            // icon: true shows play, false shows pause.
            if (!Constant.isPlayingFirst) {
                image_play.setImageResource(R.drawable.play);
            } else {
                if (Constant.isplay) {
                    image_play.setImageResource(R.drawable.play);
                } else {
                    image_play.setImageResource(R.drawable.pause);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys move the volume bar by one step instead of the system handler. SeekBar keeps
        // the value within 0 to max, and onProgressChanged applies it to the stream. Returning
        // true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            int am = seekbar_volume.getProgress();
            seekbar_volume.setProgress(am + 1);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            int am = seekbar_volume.getProgress();
            seekbar_volume.setProgress(am - 1);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void updateSeekBar(MessageEvent messageEvent) {
        // The progress value is used as given, so it must already be on the bar's scale.
        seekbar_song_duration.setProgress(messageEvent.getmProgress());
        txt_current_duration.setText(messageEvent.getmCurrentTime());

    }
    /**
     * Combined count of next and previous taps, used to trigger one interstitial attempt at
     * exactly eight.
     */
    public int count1 = 0;

    /**
     * Number of times the pager page at index 1 has been selected.
     */
    public int ad = 0;
}
