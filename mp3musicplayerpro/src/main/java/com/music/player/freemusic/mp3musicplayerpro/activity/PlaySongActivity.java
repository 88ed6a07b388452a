/*
 * Drives the now-playing screen: it shows the current track from the shared playlist and position,
 * relays user actions to the MusicPlayerService singleton, and repaints itself from MessageEvent
 * posts on the default EventBus. The song list, position, first-play flag and playback-mode flags
 * are static fields in Constant, so this screen and the service read and write the same state
 * instead of passing it around. Favorites are kept as a Gson JSON list of SongData in
 * SharedPreferencesUtil1, re-read whenever a fresh view of it is needed. Some next, previous and
 * page-swipe actions also show a shared interstitial ad from AdManager.
 */
package com.music.player.freemusic.mp3musicplayerpro.activity;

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
import com.music.player.freemusic.mp3musicplayerpro.R;
import com.music.player.freemusic.mp3musicplayerpro.adapter.PlayinSongPagerAdapter;
import com.music.player.freemusic.mp3musicplayerpro.object.SongData;
import com.music.player.freemusic.mp3musicplayerpro.service.MusicPlayerService;
import com.music.player.freemusic.mp3musicplayerpro.util.AdManager;
import com.music.player.freemusic.mp3musicplayerpro.util.MessageEvent;
import com.music.player.freemusic.mp3musicplayerpro.util.SharedPreferencesUtil1;
import com.music.player.freemusic.mp3musicplayerpro.util.ToastUtil;
import com.music.player.freemusic.mp3musicplayerpro.util.Utilities;
import com.music.player.freemusic.mp3musicplayerpro.view.ViewPagerIndicator;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

import static com.music.player.freemusic.mp3musicplayerpro.util.Constant.isPlayingFirst;
import static com.music.player.freemusic.mp3musicplayerpro.util.Constant.isplay;
import static com.music.player.freemusic.mp3musicplayerpro.util.Constant.mListSongPlaylist;
import static com.music.player.freemusic.mp3musicplayerpro.util.Constant.playall;
import static com.music.player.freemusic.mp3musicplayerpro.util.Constant.positionInAlbum;
import static com.music.player.freemusic.mp3musicplayerpro.util.Constant.repeate;
import static com.music.player.freemusic.mp3musicplayerpro.util.Constant.shuffle;

public class PlaySongActivity extends AppCompatActivity {

    private static final String ACTION_PLAY = "volume_booster_play";

    private static final String ACTION_PAUSE = "volume_booster_pause";

    private static final String ACTION_NEXT = "volume_booster_next";

    private static final String ACTION_PRE = "volume_booster_pre";

    private static final String ACTION_UPDATE_TIME = "volum_booster_update_currentime";

    private static final String ACTION_UPDATE_SONG_INFO = "volum_booster_update_song_info";
    private static final String ACTION_START_CHANGE_SEEKBAR = "volum_booster_start_change_seekbar";
    private static final String ACTION_STOP_CHANGE_SEEKBAR = "volum_booster_stop_change_seekbar";
    private TextView txt_song_name, txt_artist_name, txt_current_duration, txt_total_duration;
    private ImageView image_next, image_pre, image_fav, image_play, image_volume, image_repeat;
    private SeekBar seekbar_volume, seekbar_song_duration;
    private ViewPager play_song_viepager;
    private ViewPagerIndicator mIndicatorDefault;
    private AudioManager audioManager;
    private PlayinSongPagerAdapter playinSongPagerAdapter;
    private MusicPlayerService musicPlayerService;
    /**
     * Milliseconds between the current play tap and the last recorded one, used by the play
     * button's 500 ms debounce.
     */
    private long delta = 0;
    /**
     * Set when the activity is constructed, so a play tap within 500 ms of opening the screen is
     * dropped as too soon.
     */
    private long timeClickPause = System.currentTimeMillis();
    /**
     * Local toggle for the heart icon; it starts false on every launch and is not set from the
     * stored list, so updateSongInfor only changes the icon.
     */
    private boolean isFavorite = false;
    Gson gson= new Gson();
    /**
     * Runtime type token so Gson can rebuild the stored JSON as ArrayList<SongData>; a plain class
     * literal would lose the element type.
     */
    Type type= new TypeToken<ArrayList<SongData>>() {}.getType();
    /**
     * In-memory copy of the favorites list; it stays empty when the stored string is empty and is
     * replaced by the parsed list otherwise.
     */
    private ArrayList<SongData> allFileDatas= new ArrayList<>();
    /**
     * Position in the three-step mode cycle of the repeat button; init sets it from the mode
     * showing, so the first tap moves on to the next mode.
     */
    private int count = 0;
    /**
     * Counts how often pager page 1 has been selected; the ad check in onPageSelected compares it
     * with 1.
     */
    public int ad=0;
    /**
     * Next and previous taps combined; the ad is tried only when this reaches exactly 8, and it is
     * never reset, so later taps don't retry.
     */
    public int count1=0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_song);
        init();
        click();
    }

    /**
     * Binds the views and paints the initial state from the static playlist fields; it needs
     * mListSongPlaylist to be non-empty and positionInAlbum in range, or the title lookup throws
     * during onCreate.
     */
    private void init() {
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
        // Concatenating with an empty string means a null title or artist is shown as the text
        // null rather than failing.
        txt_song_name.setText("" + mListSongPlaylist.get(positionInAlbum).getTitle());
        txt_artist_name.setText("" + mListSongPlaylist.get(positionInAlbum).getArtist());

        // A fresh instance, not getInstance(), so this first icon comes from that object's state;
        // the isplay check at the end of init sets the icon that is finally shown.
        musicPlayerService = new MusicPlayerService();
        if (musicPlayerService.isPlaying()) {
            image_play.setImageResource(R.drawable.pause);
        } else {
            image_play.setImageResource(R.drawable.play);
        }

        // Full track info, favorites heart and duration are painted only once something has been
        // played; before that just title and artist are set.
        if (isPlayingFirst) {
            updateSongInfor();
        }

        // Shuffle takes precedence over repeat; with neither flag set the all icon is shown,
        // matching the playall branch of the mode cycle.
        if (shuffle) {
            image_repeat.setImageResource(R.drawable.shuffle);
            count = 1;
        } else {
           if(repeate) {
               image_repeat.setImageResource(R.drawable.repeat);
               count = 2;
           }else{
               image_repeat.setImageResource(R.drawable.all);
           }
        }

        mIndicatorDefault = (ViewPagerIndicator) findViewById(R.id.indicator_default);
        // Page 2 is both the indicator's starting page and the pager's current item, so the screen
        // opens on the third page.
        mIndicatorDefault.setViewPager(play_song_viepager, 2);
        play_song_viepager.setCurrentItem(2);
        // isplay is set true on pause and false on play by the event handler, so true here means
        // paused and shows the play icon.
        if (isplay) {
            image_play.setImageResource(R.drawable.play);
        } else {
            image_play.setImageResource(R.drawable.pause);
        }

    }

    private void click() {
        // The volume bar is scaled to the music stream's own range, so its progress is a device
        // volume step, not a percentage.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        seekbar_volume.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        seekbar_volume.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        seekbar_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change, whether from a drag or from the volume keys in onKeyDown,
                // is written straight to the music stream with no flags, so no system volume panel
                // appears.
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
            public void onClick(View view) {
                // Cycle trace: count 0 sets shuffle and moves to 1, count 1 sets repeat and moves
                // to 2, count 2 sets play-all and returns to 0; exactly one of the three flags is
                // true after each tap.
                if(count==0){
                    count++;
                    shuffle=true;
                    repeate=false;
                    playall=false;
                    image_repeat.setImageResource(R.drawable.shuffle);
                }else if(count==1){
                    count++;
                    shuffle=false;
                    repeate=true;
                    playall=false;
                    image_repeat.setImageResource(R.drawable.repeat);
                }else if(count==2){
                    count =0;
                    shuffle=false;
                    repeate=false;
                    playall=true;
                    image_repeat.setImageResource(R.drawable.all);
                }
            }
        });
                image_fav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The stored list is re-read before each toggle so changes made elsewhere
                        // are not overwritten by a stale copy.
                        if (!SharedPreferencesUtil1.getVideoData(getApplicationContext()).equals("")) {
                            allFileDatas = new ArrayList<>();
                            allFileDatas = gson.fromJson(SharedPreferencesUtil1.getVideoData(getApplicationContext()), type);
                        }
                        if (isFavorite) {
                            isFavorite = false;
                            image_fav.setImageResource(R.drawable.favorite);
                            // A SongData carrying only the path is the probe, so contains and
                            // remove match by however SongData defines equality.
                            SongData songData= new SongData();
                            songData.setPath(mListSongPlaylist.get(positionInAlbum).getPath());
                            if (allFileDatas.contains(songData)) {
                                allFileDatas.remove(songData);
                            }
                        } else {
                            isFavorite = true;
                            image_fav.setImageResource(R.drawable.favorite_fill);
                            // Adding to an empty list skips the duplicate check; otherwise the
                            // song is added only if no equal entry is present, keeping one entry
                            // per match.
                            if(allFileDatas.size()==0){
                                allFileDatas.add(mListSongPlaylist.get(positionInAlbum));
                            }else {
                                SongData songData= new SongData();
                                songData.setPath(mListSongPlaylist.get(positionInAlbum).getPath());
                                if(!allFileDatas.contains(songData)) {
                                    allFileDatas.add(mListSongPlaylist.get(positionInAlbum));
                                }
                            }

                        }
                        // The whole list is serialized and saved after every tap, including the
                        // empty list when the last favorite is removed.
                        SharedPreferencesUtil1.setVideoData((getApplicationContext()), gson.toJson(allFileDatas));
                        Log.d("TAG", "onClick: "+allFileDatas.size());
                    }
                });
        seekbar_song_duration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Posted so listeners can pause progress updates while the thumb is held; this
                // activity's own handler has no case for it.
                EventBus.getDefault().post(new MessageEvent(ACTION_START_CHANGE_SEEKBAR));
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                EventBus.getDefault().post(new MessageEvent(ACTION_STOP_CHANGE_SEEKBAR));
                if (MusicPlayerService.getInstance().getMediaPlayer() == null) {
                    return;
                }
                // The bar's progress and the player's total duration are turned into the target
                // position by Utilities.progressToTimer; the seek happens only on release, so
                // dragging does not seek continuously.
                int currentPosition = Utilities.progressToTimer(seekBar.getProgress(), MusicPlayerService.getInstance().getMediaPlayer().getDuration());
                // forward or backward to certain seconds
                musicPlayerService = MusicPlayerService.getInstance();
                musicPlayerService.getMediaPlayer().seekTo(currentPosition);
            }
        });



        image_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event goes out before the service changes track; the service is then asked
                // directly to advance.
                EventBus.getDefault().post(new MessageEvent(ACTION_NEXT));
                musicPlayerService = MusicPlayerService.getInstance();
                musicPlayerService.clickNextMusic();
                count1++;
                // Example: with count1 at 7, the eighth tap on next or previous reaches this
                // check; a loaded ad is shown, a loaded-but-not-ready one is skipped, and a
                // missing one is only created for later.
                if(count1==8){
                    AdManager adManager = AdManager.getInstance();
                    InterstitialAd ad = adManager.getAd();
                    if ( ad != null  ){
                        if (ad.isLoaded()){
                            ad.show();
                        }
                    }else {
                        adManager.createAd(getApplicationContext());
                    }
                }
            }
        });
        image_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new MessageEvent(ACTION_PRE));
                musicPlayerService = MusicPlayerService.getInstance();
                musicPlayerService.clickPreMusic();
                count1++;
                if(count1==8){
                    AdManager adManager = AdManager.getInstance();
                    InterstitialAd ad = adManager.getAd();
                    if ( ad != null  ){
                        if (ad.isLoaded()){
                            ad.show();
                        }
                    }else {
                        adManager.createAd(getApplicationContext());
                    }
                }
            }
        });

        image_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Example: a previous handled tap at 1000 ms and a new tap at 1300 gives delta
                    // 300, so the tap is dropped and the timestamp moves to 1300; a run of quick
                    // taps keeps being dropped until a 500 ms gap.
                    delta = System.currentTimeMillis() - timeClickPause;
                    Log.e("test_click", "delta : " + delta + "   start time = " + timeClickPause);
                    // ignore clicks that come too soon after the previous one
                    if (delta < 500) {
                        timeClickPause = System.currentTimeMillis();
                        return;
                    }
                    if (mListSongPlaylist.isEmpty()) {
                        ToastUtil.showToast(PlaySongActivity.this, "No Media");
                    } else {
                        musicPlayerService = MusicPlayerService.getInstance();
                        // Before any song has played, play starts the list from index 0 regardless
                        // of the position currently shown.
                        if (!isPlayingFirst) {
                            isPlayingFirst = true;
                            positionInAlbum = 0;
                            musicPlayerService.playSong(mListSongPlaylist.get(positionInAlbum).getPath(),
                                    mListSongPlaylist.get(positionInAlbum).getTitle(), mListSongPlaylist.get(positionInAlbum).getArtist());
                        } else if (musicPlayerService.getMediaPlayer() != null) {
                            isPlayingFirst = true;
                            musicPlayerService.clickPlayMusic();
                        }
                    }
                    // Recorded after a handled tap as well, so the 500 ms window always counts
                    // from the most recent tap.
                    timeClickPause = System.currentTimeMillis();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        play_song_viepager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example: selecting page 1 makes the counter 1 and tries the ad; selecting page 2
                // next keeps it at 1 and tries again; a second visit to page 1 makes it 2 and
                // stops all further tries.
                if(position==1){
                    ad++;
                }
                if(ad==1){
                    AdManager adManager = AdManager.getInstance();
                    // This local shadows the int field of the same name only inside this block;
                    // the comparison above still reads the field.
                    InterstitialAd ad = adManager.getAd();
                    if ( ad != null  ){
                        if (ad.isLoaded()){
                            ad.show();
                        }
                    }else {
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
            // The guard avoids registering twice across repeated onStart calls, which EventBus
            // rejects with EventBusException.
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
            // Registration lasts from the first onStart until onDestroy, so events keep updating
            // this screen while it is stopped in the background.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (EventBusException e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void getEventBus(MessageEvent messageEvent) {
        // Only play, pause, track-change and time-update messages are handled; the next, previous
        // and seek messages this screen posts fall through unchanged.
        switch (messageEvent.getMessage()) {
            case ACTION_PLAY:
                Log.d("getEventBus11", "ACTION_PLAY");
                image_play.setImageResource(R.drawable.pause);
                // Keeps the inverted meaning used across the screen: a play event clears isplay
                // and shows the pause icon.
                isplay = false;
                playinSongPagerAdapter.notifyDataSetChanged();
                break;
            case ACTION_PAUSE:
                Log.d("getEventBus11", "ACTION_PAUSE");
                image_play.setImageResource(R.drawable.play);
                isplay = true;
                playinSongPagerAdapter.notifyDataSetChanged();
                break;
            case ACTION_UPDATE_SONG_INFO:
                Log.d("getEventBus11", "ACTION_UPDATE_SONG_INFO");
                // A track change always shows the pause icon first; updateSongInfor then
                // re-chooses it from isPlayingFirst and isplay.
                image_play.setImageResource(R.drawable.pause);
                updateSongInfor();
                break;
            case ACTION_UPDATE_TIME:
                Log.d("getEventBus11", "ACTION_UPDATE_TIME");
                updateSeekBar(messageEvent);
                break;
        }
    }

    /**
     * Repaints everything that depends on the current track from the static fields; any exception,
     * such as an out-of-range position, is printed and leaves the views partly updated.
     */
    public void updateSongInfor() {
        try {
            txt_song_name.setText(mListSongPlaylist.get(positionInAlbum).getTitle());
            txt_artist_name.setText(mListSongPlaylist.get(positionInAlbum).getArtist());
            String artUri = "content://media/external/audio/albumart/" + mListSongPlaylist.get(positionInAlbum).getAlbumId();
            txt_total_duration.setText("" + Utilities.milliSecondsToTimer(mListSongPlaylist.get(positionInAlbum).getDuration()));

            // Favorites are reloaded so the heart and the isFavorite toggle reflect the stored list
            // for the new track.
            if (!SharedPreferencesUtil1.getVideoData(getApplicationContext()).equals("")) {
                allFileDatas = new ArrayList<>();
                allFileDatas = gson.fromJson(SharedPreferencesUtil1.getVideoData(getApplicationContext()), type);
            }
            SongData songData= new SongData();
            songData.setPath(mListSongPlaylist.get(positionInAlbum).getPath());
            if (allFileDatas.contains(songData)) {
                isFavorite = true;
                image_fav.setImageResource(R.drawable.favorite_fill);
            } else {
                isFavorite = false;
                image_fav.setImageResource(R.drawable.favorite);
            }
            if (shuffle) {
                image_repeat.setImageResource(R.drawable.shuffle);
            } else {
                if(repeate) {
                    image_repeat.setImageResource(R.drawable.repeat);
                }else{
                    image_repeat.setImageResource(R.drawable.all);
                }
            }
            // Before first play the icon is always play; after that it follows isplay, which is
            // true while paused.
            if (!isPlayingFirst) {
                image_play.setImageResource(R.drawable.play);
            } else {
                if (isplay) {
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
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // The volume keys move the volume bar by one step instead of the system default;
            // SeekBar clamps the value to 0 through max, and the bar's listener applies it to the
            // stream.
            int higher = seekbar_volume.getProgress();
            higher = higher + 1;
            seekbar_volume.setProgress(higher);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            int lower = seekbar_volume.getProgress();
            lower = lower - 1;
            seekbar_volume.setProgress(lower);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void updateSeekBar(MessageEvent messageEvent) {
        // Progress and current-time text come already computed in the event, so this only copies
        // them into the views.
        seekbar_song_duration.setProgress(messageEvent.getmProgress());
        txt_current_duration.setText(messageEvent.getmCurrentTime());

    }
}
