/*
 * Shows the now-playing screen for the shared playlist held in Constant, indexed by
 * Constant.positionInAlbum, and drives playback through the MusicPlayerService singleton. init()
 * fills the views from the current song and from the mode flags in Constant. click() then wires
 * the volume, seek, transport, repeat-mode and favorite controls. Progress and play-state changes
 * come back as EventBus MessageEvent strings, which getEventBus routes to the icon, info and
 * seek-bar updates. The activity and the service share state through Constant's static fields, so
 * every change made here is visible to the service and to other screens.
 */
package com.music.player.freemusic.onlinemp3player.activity;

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
import com.music.player.freemusic.onlinemp3player.R;
import com.music.player.freemusic.onlinemp3player.adapter.PlayinSongPagerAdapter;
import com.music.player.freemusic.onlinemp3player.object.SongData;
import com.music.player.freemusic.onlinemp3player.service.MusicPlayerService;
import com.music.player.freemusic.onlinemp3player.util.AdManager;
import com.music.player.freemusic.onlinemp3player.util.Constant;
import com.music.player.freemusic.onlinemp3player.util.MessageEvent;
import com.music.player.freemusic.onlinemp3player.util.SharedPreferencesUtil1;
import com.music.player.freemusic.onlinemp3player.util.ToastUtil;
import com.music.player.freemusic.onlinemp3player.util.Utilities;
import com.music.player.freemusic.onlinemp3player.view.ViewPagerIndicator;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

/**
 * The activity is subscribed to EventBus from onStart until onDestroy, so all event-driven UI
 * updates land here during that window.
 */
public class PlaySongActivity extends AppCompatActivity {

    private TextView txt_song_name;

    private TextView txt_artist_name;

    private ImageView image_volume;

    private SeekBar seekbar_volume;

    private TextView txt_current_duration;

    private ViewPager play_song_viepager;

    private SeekBar seekbar_song_duration;

    private TextView txt_total_duration;

    private ImageView image_repeat;

    private ImageView image_pre;

    private ImageView image_play;

    private ImageView image_next;

    private ImageView image_fav;

    private ViewPagerIndicator mIndicatorDefault;

    private PlayinSongPagerAdapter playinSongPagerAdapter;

    /**
     * Replaced with MusicPlayerService.getInstance() in each control handler before use.
     */
    private MusicPlayerService musicPlayerService;

    /**
     * Time since the last accepted play tap, recomputed on every tap and compared against 500 ms.
     */
    private long delta;

    /**
     * Set when the activity is constructed, so a play tap within 500 ms of creation is also
     * ignored.
     */
    private long timeClickPause = System.currentTimeMillis();

    /**
     * Changed only by the favorite button, which treats it as the current state of that button.
     */
    private boolean isFavorite = false;

    private AudioManager audioManager;


    Gson gson = new Gson();
    /**
     * TypeToken keeps the generic type ArrayList<SongData> so Gson can rebuild the favorites list
     * from stored JSON.
     */
    Type type = new TypeToken<ArrayList<SongData>>() {
    }.getType();
    /**
     * In-memory copy of the favorites list, reloaded from SharedPreferencesUtil1 before it is read
     * and written back after each change.
     */
    private ArrayList<SongData> allFileDatas = new ArrayList<>();

    /**
     * Step in the repeat-button cycle (0 leads to shuffle, 1 to repeat, 2 to all). It starts from
     * the mode Constant holds when the screen opens.
     */
    private int count= 0;
    /**
     * Counts selections of pager page 1. The ad logic acts only while this is exactly 1.
     */
    public int ad=0;
    /**
     * Counts next and previous taps together. It is never reset, so the ad check on it can pass
     * only once per activity.
     */
    public int count1= 0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_song);
        // init() must run before click(), because the listeners in click() are attached to the
        // views that init() looks up.
        init();
        click();
    }

    private void init(){
        txt_song_name = (TextView) findViewById(R.id.txt_song_name);
        txt_artist_name = (TextView) findViewById(R.id.txt_artist_name);

        image_volume = (ImageView) findViewById(R.id.image_volume);
        seekbar_volume = (SeekBar) findViewById(R.id.seekbar_volume);

        txt_current_duration = (TextView) findViewById(R.id.txt_current_duration);
        seekbar_song_duration = (SeekBar) findViewById(R.id.seekbar_song_duration);
        txt_total_duration = (TextView) findViewById(R.id.txt_total_duration);

        play_song_viepager = (ViewPager) findViewById(R.id.play_song_viepager);
        playinSongPagerAdapter = new PlayinSongPagerAdapter(getSupportFragmentManager());
        play_song_viepager.setAdapter(playinSongPagerAdapter);


        image_repeat = (ImageView) findViewById(R.id.image_repeat);
        image_pre = (ImageView) findViewById(R.id.image_pre);
        image_play = (ImageView) findViewById(R.id.image_play);
        image_next = (ImageView) findViewById(R.id.image_next);
        image_fav = (ImageView) findViewById(R.id.image_fav);

        // Reads directly from the shared playlist, so the list must hold an entry at
        // positionInAlbum before this screen opens.
        txt_song_name.setText(""+Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle());
        txt_artist_name.setText(""+Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());

        musicPlayerService = new MusicPlayerService();
        if (musicPlayerService.isPlaying()) {
            image_play.setImageResource(R.drawable.pause);
        } else {
            image_play.setImageResource(R.drawable.play);
        }

        // Full info (duration, favorite and mode icons) is filled only once playback has started
        // at least once.
        if (Constant.isPlayingFirst) {
            updateSongInfor();
        }

        // Shuffle takes priority over repeate; if neither is set, the icon falls back to play-all.
        if(Constant.shuffle){
            image_repeat.setImageResource(R.drawable.shuffle);
            count = 1;
        } else if(Constant.repeate){
            image_repeat.setImageResource(R.drawable.repeat);
            count = 2;
        }else {
            image_repeat.setImageResource(R.drawable.all);
        }
        mIndicatorDefault = (ViewPagerIndicator) findViewById(R.id.indicator_default);
        // The indicator is bound to the pager before page 2 is selected, so it starts on that
        // page.
        mIndicatorDefault.setViewPager(play_song_viepager, 2);
        play_song_viepager.setCurrentItem(2);

        // Overrides the icon chosen from isPlaying() above, so the final play/pause icon follows
        // Constant.isplay, where true shows the play icon.
        if (Constant.isplay) {
            image_play.setImageResource(R.drawable.play);
        } else {
            image_play.setImageResource((R.drawable.pause));
        }
    }

    private void click(){
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The bar's range is the music stream's own volume range, so progress values map
        // one-to-one to volume steps.
        seekbar_volume.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));

        seekbar_volume.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        seekbar_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Runs for both user drags and programmatic setProgress calls, including those
                // from onKeyDown. Flags 0 means the system shows no volume UI of its own.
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

        image_repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap moves through the cycle: count 0 sets shuffle and moves to 1, then 1
                // sets repeate and moves to 2, then 2 sets playall and resets to 0. Exactly one of
                // the three flags is true after each tap.
                if(count==0){
                    count=count+1;
                    Constant.shuffle=true;
                   Constant.repeate=false;
                   Constant.playall= false;
                       image_repeat.setImageResource(R.drawable.shuffle);

                }else if(count==1){
                    count=count+1;
                    Constant.shuffle=false;
                    Constant.repeate=true;
                    Constant.playall= false;
                    image_repeat.setImageResource(R.drawable.repeat);

                }else if(count==2) {
                    count=0;
                    Constant.shuffle = false;
                    Constant.repeate = false;
                    Constant.playall= true;
                        image_repeat.setImageResource(R.drawable.all);
                }

            }
        });

        image_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the stored list on every tap when stored data is non-empty, so edits
                // made elsewhere are included before this one.
                if (!SharedPreferencesUtil1.getVideoData(getApplicationContext()).equals("")) {
                    allFileDatas = new ArrayList<>();
                    allFileDatas = gson.fromJson(SharedPreferencesUtil1.getVideoData(getApplicationContext()), type);

                }
                    if (isFavorite) {
                        isFavorite = false;
                           image_fav.setImageResource(R.drawable.favorite);
                        // The lookup uses a new SongData that carries only the path, so whether
                        // contains/remove find a match depends on how SongData compares instances.
                        SongData sd = new SongData();
                        sd.setPath(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath());
                        if (allFileDatas.contains(sd)) {
                            allFileDatas.remove(sd);
                        }

                    } else {
                     isFavorite = true;
                           image_fav.setImageResource(R.drawable.favorite_fill);

                        // An empty list cannot hold a duplicate, so the current song is added
                        // without a lookup.
                        if (allFileDatas.size() == 0) {
                            allFileDatas.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
                        } else {
                            SongData sd = new SongData();
                            sd.setPath(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath());
                            // Adds the current song only if no entry with the same path is already
                            // stored, so it is never listed twice.
                            if (!allFileDatas.contains(sd)) {
                                allFileDatas.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
                            }
                        }
                    }
                // Written back after either branch, so every tap saves the list, even when nothing
                // changed.
                SharedPreferencesUtil1.setVideoData(getApplicationContext(), gson.toJson(allFileDatas));
                Log.d("TAG", "onClick: " + allFileDatas.size());
            }
        });

        seekbar_song_duration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Tells other listeners that a drag has begun, so they can stop pushing progress
                // while the user holds the thumb.
                EventBus.getDefault().post(new MessageEvent("volum_booster_start_change_seekbar"));

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                EventBus.getDefault().post(new MessageEvent("volum_booster_stop_change_seekbar"));
                if (MusicPlayerService.getInstance().getMediaPlayer() == null) {
                    return;
                }
                // The total length comes from the live MediaPlayer. Utilities.progressToTimer
                // scales the bar's progress by it to get the position handed to seekTo.
                int totalDuration = MusicPlayerService.getInstance().getMediaPlayer().getDuration();
                int currentPosition = Utilities.progressToTimer(seekBar.getProgress(), totalDuration);
                musicPlayerService = MusicPlayerService.getInstance();
                musicPlayerService.getMediaPlayer().seekTo(currentPosition);
            }
        });

        image_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted before the service switches tracks; the song info itself is
                // refreshed later through the update-song-info event.
                EventBus.getDefault().post(new MessageEvent("volume_booster_next"));
                musicPlayerService = MusicPlayerService.getInstance();
                musicPlayerService.clickNextMusic();
                count1++;
                // True only on the eighth next/previous tap. If no ad object exists yet, one is
                // created instead of shown, and it will not be shown later by this counter.
                if (count1==8){
                    AdManager adManager = AdManager.getInstance();
                    InterstitialAd ad = adManager.getAd();

                    if(ad!=null){
                        if (ad.isLoaded()){
                            ad.show();
                        }
                    }else{
                        adManager.createAd(getApplicationContext());
                    }
                }
            }
        });

        image_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageEvent("volume_booster_pre"));
                musicPlayerService = MusicPlayerService.getInstance();
                musicPlayerService.clickPreMusic();
                count1++;
                // Shares count1 with the next button, so a mix of 8 taps triggers the check.
                if (count1==8) {
                    AdManager adManager1 = AdManager.getInstance();

                    InterstitialAd ad = adManager1.getAd();
                    if(ad !=null){
                        if(ad.isLoaded()){
                            ad.show();
                        }
                    }else{
                        adManager1.createAd(getApplicationContext());
                    }
                }
            }
        });

        image_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Debounce: a tap less than 500 ms after the last recorded one is dropped but
                    // still resets the timestamp, so continuous rapid tapping keeps being ignored.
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
                        // The first ever play starts from index 0, not from the current
                        // positionInAlbum, and marks playback as started.
                        if(!Constant.isPlayingFirst){
                            Constant.isPlayingFirst = true;
                            Constant.positionInAlbum = 0;
                            musicPlayerService.playSong(
                                    Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath(),
                                    Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle(),
                                    Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist()
                            );
                        }else if (musicPlayerService.getMediaPlayer() != null) {
                            // Later taps go to clickPlayMusic, and only when the service already
                            // has a MediaPlayer.
                            Constant.isPlayingFirst = true;
                            musicPlayerService.clickPlayMusic();
                        }
                    }
                    // Recorded for every accepted tap, including the "No Media" case.
                    timeClickPause = System.currentTimeMillis();

                } catch (Exception e) {
                    // Any exception is only printed, so a failed play tap leaves the UI unchanged.
                    e.printStackTrace();
                }
            }
        });
        play_song_viepager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }


            @Override
            public void onPageSelected(int position){

                // Counts only arrivals on page 1; other pages leave the counter as it is.
                if(position==1){
                    ad++;
                }

                // With ad exactly 1 this runs only on the first visit to page 1. Later visits push
                // the counter past 1 and skip it.
                if (ad==1)

                {

                    AdManager adManager1 = AdManager.getInstance();
                    // This local ad shadows the int field of the same name inside this block.
                    InterstitialAd ad = adManager1.getAd();
                    if (ad != null) {
                        if (ad.isLoaded()) {
                            ad.show();
                        }
                    } else {
                        adManager1.createAd(getApplicationContext());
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
            // onStart runs on every return to the foreground, so the isRegistered check stops a
            // second registration, which EventBus would reject.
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
            // Unregistering only here keeps the activity receiving events while stopped but not
            // yet destroyed.
            if (EventBus.getDefault().isRegistered(this)){
                EventBus.getDefault().unregister(this);
            }
        } catch (EventBusException e){
            e.printStackTrace();
        }
    }

    @Subscribe
    public void getEventBus(MessageEvent messageEvent) {
        // Messages not listed here, such as the start, stop, next and previous events this
        // activity posts, are ignored.
        switch (messageEvent.getMessage()) {
            case "volum_booster_update_song_info":
                Log.d("getEventBus11", "ACTION_UPDATE_SONG_INFO");
                image_play.setImageResource(R.drawable.pause);
                updateSongInfor();
                break;
            case "volume_booster_pause":
                Log.d("getEventBus11", "ACTION_PAUSE");
                image_play.setImageResource(R.drawable.play);
                // isplay=true marks the paused state; init() and updateSongInfor read it to choose
                // the play icon.
                Constant.isplay=true;
                // Refreshes the pager fragments so they pick up the new Constant.isplay value.
                playinSongPagerAdapter.notifyDataSetChanged();
                break;
            case "volume_booster_play":
                Log.d("getEventBus11", "ACTION_PLAY");
                image_play.setImageResource(R.drawable.pause);
                Constant.isplay=false;
                playinSongPagerAdapter.notifyDataSetChanged();
                break;
            case "volum_booster_update_currentime":
                Log.d("getEventBus11", "ACTION_UPDATE_TIME");
                // The event itself carries both the progress and the formatted time shown.
                updateSeekBar(messageEvent);
                break;
        }
    }

    public void updateSongInfor() {
        try {
            txt_song_name.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle());
            txt_artist_name.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());

            String IMG_URI = "content://media/external/audio/albumart/" + Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbumId();

            // The total time comes from the playlist entry's stored duration, not from the
            // MediaPlayer used when seeking.
            txt_total_duration.setText("" + Utilities.milliSecondsToTimer(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getDuration()));


            // Reloads favorites from storage on each song change, so the heart icon and isFavorite
            // match the stored list.
            if (!SharedPreferencesUtil1.getVideoData(getApplicationContext()).equals("")) {
                allFileDatas = new ArrayList<>();
                allFileDatas = gson.fromJson(SharedPreferencesUtil1.getVideoData(getApplicationContext()), type);
                }
                    SongData sd = new SongData();
                    sd.setPath(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath());
                    if(allFileDatas.contains(sd)){
                        isFavorite = true;
                        image_fav.setImageResource(R.drawable.favorite_fill);
                    }else {
                        isFavorite = false;
                        image_fav.setImageResource(R.drawable.favorite);
                    }


                if(Constant.shuffle){
                    image_repeat.setImageResource(R.drawable.shuffle);
                } else if(Constant.repeate){
                    image_repeat.setImageResource(R.drawable.repeat);
                }else {
                    image_repeat.setImageResource(R.drawable.all);
                }

            // Before the first play the play icon is always shown; afterwards isplay decides, with
            // true meaning paused.
            if(!Constant.isPlayingFirst){
                image_play.setImageResource(R.drawable.play);
            }else{
                if(Constant.isplay) {
                    image_play.setImageResource(R.drawable.play);
                }else{
                    image_play.setImageResource(R.drawable.pause);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // Up one step
            int level = seekbar_volume.getProgress();
            // SeekBar keeps progress within 0 to max, so pressing at either end does nothing. The
            // change reaches onProgressChanged, which sets the stream volume.
            seekbar_volume.setProgress(level + 1);
            // Returning true consumes the key, so the system does not also change the volume.
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Down one step
            int level = seekbar_volume.getProgress();
            seekbar_volume.setProgress(level - 1);
            return true;
        } else {
            // All other keys, including back, get the default handling.
            return super.onKeyDown(keyCode, event);
        }
    }

    public void updateSeekBar(MessageEvent messageEvent) {
        // Progress is set as sent; its scale must match the one progressToTimer uses when seeking.
        seekbar_song_duration.setProgress(messageEvent.getmProgress());
        txt_current_duration.setText(messageEvent.getmCurrentTime());
    }

}
