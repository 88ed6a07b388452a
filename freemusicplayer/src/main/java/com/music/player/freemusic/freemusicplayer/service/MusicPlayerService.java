/*
 * Runs music playback as a foreground media service. One static MediaPlayer, with audio effects
 * attached, plays songs picked by index from the shared playlist in Constant. Commands arrive from
 * notification button broadcasts, from MediaSession transport controls and from direct calls
 * through getInstance, and most of them end in clickPlayMusic, clickNextMusic, clickPreMusic or
 * playSong. playSong resets the player, rebuilds the notification and prepares asynchronously,
 * then a second later asks the session to play; the session callback requests audio focus and
 * fades the sound in. Progress and play/pause changes reach the rest of the app as EventBus
 * MessageEvents, and headset unplugs, phone calls and audio focus losses pause playback.
 */
package com.music.player.freemusic.freemusicplayer.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaButtonReceiver;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.RemoteViews;

import com.music.player.freemusic.freemusicplayer.R;
import com.music.player.freemusic.freemusicplayer.activity.MainActivity;
import com.music.player.freemusic.freemusicplayer.util.Constant;
import com.music.player.freemusic.freemusicplayer.util.FileUtil;
import com.music.player.freemusic.freemusicplayer.util.ImusicQueryFromMediaStore;
import com.music.player.freemusic.freemusicplayer.util.MessageEvent;
import com.music.player.freemusic.freemusicplayer.util.SharedPreferencesUtil;
import com.music.player.freemusic.freemusicplayer.util.SharedPreferencesUtil1;
import com.music.player.freemusic.freemusicplayer.util.ToastUtil;
import com.music.player.freemusic.freemusicplayer.util.Utilities;

import java.io.IOException;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

/**
 * The service is its own listener for MediaPlayer events and audio focus changes, so createMedia
 * and successfullyRetrievedAudioFocus pass this rather than separate listener objects.
 */
public class MusicPlayerService extends MediaBrowserServiceCompat implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener
        , AudioManager.OnAudioFocusChangeListener, MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnInfoListener {
    SharedPreferencesUtil sPre;
    private MediaSessionCompat mMediaSessionCompat;
    private MediaSessionCompat.Callback mMediaSessionCallback = new SessionCallback();
    /**
     * Id under which showNotification posts the notification and closeNotification cancels it.
     */
    public static final int STATUS_BAR_NOTIFICATION = 10000;
    /**
     * Reports playback progress: each run posts the elapsed time as timer text plus a percentage
     * of the duration, then reschedules itself 100 ms later on the shared static handler, so once
     * started it keeps running until playSong removes it.
     */
    public class UpdateTimeTask implements Runnable {

        public UpdateTimeTask() {
        }

        public void run() {
            long currentPosition = 0;
            // getCurrentPosition can throw when the player is in a state that does not allow it;
            // the position then stays 0 and the event is still attempted.
            try {
                currentPosition = MusicPlayerService.mMediaPlayer.getCurrentPosition();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // getDuration is called here, so a failure in it is caught on its own and skips only
            // this event, not the rescheduling below.
            try {
                EventBus.getDefault().post(new MessageEvent("volum_booster_update_currentime", Utilities.milliSecondsToTimer(currentPosition), Utilities.getProgressPercentage(currentPosition, MusicPlayerService.mMediaPlayer.getDuration())));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Rescheduling sits outside both try blocks, so a failing player does not stop the
            // loop.
            MusicPlayerService.mHandler.postDelayed(this, 100);
        }
    }
    /**
     * Holds the effect settings read in createMedia; the reverb mapping there also writes values
     * back through it.
     */
    public SharedPreferencesUtil1 sharedPreferencesUtil1;
    /**
     * Set by the close action of ControllPlayerReceiver so that the next SessionCallback.onPause
     * does not re-post the foreground notification; onPause clears it again.
     */
    public boolean clickCloseNotifi = false;
    /**
     * dung cho notification
     **/
    public BroadcastReceiver ControllPlayerReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals("volume_booster_play")) {
                    MusicPlayerService.this.clickPlayMusic();
                    Log.e("Playcontrol", "play/pause");
                } else if (intent.getAction().equals("volume_booster_next")) {
                    MusicPlayerService.this.clickNextMusic();
                } else if (intent.getAction().equals("volume_booster_pre")) {
                    MusicPlayerService.this.clickPreMusic();
                    Log.e("Playcontrol", "pre");
                } else if (intent.getAction().equals("volum_booster_close_noti")) {
                    // Close pauses with a fade, tells listeners, marks the close and a second
                    // later moves the session to paused, while the notification is removed right
                    // here.
                    Log.e("Close", "Pause");
                    pauseMedia();

                    EventBus.getDefault().post(new MessageEvent("volume_booster_pause"));

                    clickCloseNotifi = true;
                    // The session pause runs only after the flag above is set, so
                    // SessionCallback.onPause sees clickCloseNotifi as true and keeps the
                    // notification down.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mMediaSessionCompat.getController().getTransportControls().pause();
                        }
                    }, 1000);
                    // From API 16 the notification is the foreground one started in
                    // showNotification, so stopForeground with true removes it; older versions
                    // cancel it by id.
                    if (Build.VERSION.SDK_INT > 15) {
                        stopForeground(true);
                    } else {
                        closeNotification();
                    }
                    notificationmanager = null;
                }
            } catch (IllegalStateException e) {
                // Only IllegalStateException, which player calls raise in invalid states, is
                // caught here; other exceptions propagate.
                e.printStackTrace();
            }
        }
    };

    /**
     * Static so that other components and the inner runnables share one player; createMedia
     * creates it, and clickPlayMusic may replace it with a bare instance.
     */
    public static MediaPlayer mMediaPlayer;
    /**
     * The four effects are bound to the audio session of the player created in createMedia, so
     * they act on that player instance only.
     */
    public static Equalizer mEqualizer;
    public static BassBoost mBassbooter;
    public static Virtualizer mVirtualizer;
    public static PresetReverb mReverb;
    /**
     * Points at the most recently created service; set in onCreate and returned by getInstance.
     */
    public static MusicPlayerService mPlayListControlService;
    /**
     * Filled in by showNotification and set to null on close and in onDestroy, so the notify calls
     * that use it depend on a song having been shown first.
     */
    public static NotificationManager notificationmanager;
    public static String TAG = "MusicPlayerService";
    /**
     * status is used from API 16 and status1 below it; showNotification builds both, and the play
     * and pause paths re-post them.
     */
    Notification status;
    NotificationCompat.Builder status1;
    private PhoneStateListener phoneStateListener;
    private TelephonyManager telephonyManager;
    private BroadcastReceiver headsetReceiver = new HeadsetReceiver();
    /**
     * 1 while a headset is connected or no unplug has been seen, 0 after an unplug;
     * HeadsetReceiver pauses whenever it reads 0.
     */
    private int headsetSwitch = 1;
    /**
     * Set when a transient focus loss paused playback, so that the next focus gain resumes it.
     */
    private boolean isAudioLostTransient;
    /**
     * Set when focus was lost with ducking allowed, so that the following gain only restores the
     * volume.
     */
    private boolean isNewNotifySound = false;
    /**
     * Shared by all instances; updateProgressBar posts the progress task on it and playSong
     * removes it.
     */
    private static Handler mHandler = new Handler();
    /**
     * Set when a ringing or off-hook call paused playback, so that only those pauses are resumed
     * once the phone is idle again.
     */
    private boolean isPausedInCall = false;
    /**
     * A single runnable instance, so removeCallbacks in playSong finds every posting made by
     * updateProgressBar and by the task itself.
     */
    public Runnable mUpdateTimeTask = new UpdateTimeTask();
    /**
     * Small and expanded notification layouts; showNotification rebuilds them and the play icon is
     * changed on them in place, which needs showNotification to have run first.
     */
    static RemoteViews views;
    static RemoteViews bigViews;

    public MusicPlayerService() {
    }

    public PresetReverb getmReverb() {
        return mReverb;
    }

    /**
     * Returns null until onCreate has run for the first time.
     */
    public static MusicPlayerService getInstance() {
        return mPlayListControlService;
    }

    @Subscribe
    public void getEventBus(MessageEvent event) {
        String message = event.getMessage();
        Integer caseIndex = Integer.valueOf(-1);
        // Switching on hashCode first and confirming with equals maps each known string to an
        // index; any other message, including one whose hash collides, leaves the index at -1.
        switch (message.hashCode()) {
            case -1017708308:
                if (message.equals("volum_booster_start_change_seekbar")) {
                    caseIndex = Integer.valueOf(0);
                    break;
                }
                break;
            case 253881382:
                if (message.equals("volum_booster_stop_change_seekbar")) {
                    caseIndex = Integer.valueOf(1);
                    break;
                }
                break;
        }
        switch (caseIndex.intValue()) {
            case 0:
                return;
            case 1:
                return;
            default:
                return;
        }
    }

    /**
     * createMedia runs before initMediaSession, so the player and effects exist by the time any
     * session callback or broadcast can reach them.
     */
    public void onCreate() {
        Log.d(TAG, "onCreate");
        super.onCreate();
        this.sPre = new SharedPreferencesUtil();
        mPlayListControlService = this;
        createMedia();
        initMediaSession();

        // EventBus throws EventBusException when a subscriber registers twice, hence the
        // isRegistered check; other registration failures are only logged.
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (EventBusException e) {
            e.printStackTrace();
        }
        // HEADSET_PLUG is a sticky broadcast, so the receiver gets the current plug state as soon
        // as it is registered.
        registerReceiver(this.headsetReceiver, new IntentFilter("android.intent.action.HEADSET_PLUG"));

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("volum_booster_close_noti");
        intentFilter.addAction("volume_booster_pre");
        intentFilter.addAction("volume_booster_play");
        intentFilter.addAction("volume_booster_pause");
        intentFilter.addAction("volume_booster_next");
        intentFilter.addAction("volum_booster_click_notification");
        registerReceiver(this.ControllPlayerReceiver, intentFilter);
    }

    /**
     * Releases the session and the reverb, bass boost and virtualizer, pauses the player and
     * removes the notification, then resets the playlist index.
     */
    public void onDestroy() {
        String TAG = "music service";
        Log.e(TAG, "onDestroy: ");
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (EventBusException e) {
            e.printStackTrace();
        }
        if (mMediaSessionCompat!= null) {
            mMediaSessionCompat.release();
            mMediaSessionCompat= null;
        }
        if (mReverb != null) {
            mReverb.release();
            mReverb = null;
        }
        if (mBassbooter != null) {
            mBassbooter.release();
            mBassbooter = null;
        }
        if (mVirtualizer != null) {
            mVirtualizer.release();
            mVirtualizer = null;
        }

        if (Build.VERSION.SDK_INT > 15) {
            mMediaPlayer.pause();
            stopForeground(true);
        } else {
            closeNotification();

        }
        notificationmanager = null;
        // -1 marks that no position is selected; onCompletion and clickNextMusic then move it to
        // 0, since -1 is below size - 1 for any non-empty list.
        Constant.positionInAlbum = -1;
        super.onDestroy();

    }

    public MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    public Equalizer getEqualizer() {
        return mEqualizer;
    }

    @Nullable
    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, @Nullable Bundle rootHints) {
        return null;
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {

    }

    /**
     * Each start command creates and registers a new call-state listener; 32 is
     * TelephonyManager.LISTEN_CALL_STATE.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            Log.d(TAG, "onStartCommand");
            this.telephonyManager = (TelephonyManager) getSystemService("phone");
            this.phoneStateListener = new PhoneStateListener() {
                // States 0, 1 and 2 are the TelephonyManager idle, ringing and off-hook call
                // states; ringing and off-hook both pause a playing song.
                public void onCallStateChanged(int state, String phoneNumber) {
                    switch (state) {
                        case 0:
                            // Only playback that this listener paused is resumed, with a fade-in;
                            // a song the user paused stays paused.
                            if (MusicPlayerService.mMediaPlayer != null && MusicPlayerService.this.isPausedInCall) {
                                MusicPlayerService.this.isPausedInCall = false;
                                MusicPlayerService.this.playMedia(false);
                                return;
                            }
                            return;
                        case 1:
                        case 2:
                            if (MusicPlayerService.mMediaPlayer.isPlaying()) {
                                MusicPlayerService.this.pauseMedia();
                                MusicPlayerService.this.isPausedInCall = true;
                                return;
                            }
                            return;
                        default:
                            return;
                    }
                }
            };
            this.telephonyManager.listen(this.phoneStateListener, 32);


        } catch (Exception e) {
            e.printStackTrace();
        }
        // START_STICKY_COMPATIBILITY asks the system to recreate the service after it is killed,
        // without promising that onStartCommand runs again.
        super.onStart(intent, startId);
        return START_STICKY_COMPATIBILITY;
    }

    /**
     * Starts the progress loop after 100 ms; onPrepared calls this once per prepared song, after
     * playSong has removed the previous loop.
     */
    public void updateProgressBar() {
        mHandler.postDelayed(this.mUpdateTimeTask, 100);
    }

    public BassBoost getmBassbooter() {
        return mBassbooter;
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Builds a new player wired to this service's listeners, creates the four effects on its audio
     * session and applies the saved settings when the saved on/off value is "1". Exceptions
     * outside the inner catches are swallowed, so a failure partway can leave the player created
     * while later effects are still null.
     */
    public void createMedia() {
        try {
            Log.d(TAG, "createMedia");
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnBufferingUpdateListener(this);
            mMediaPlayer.setOnSeekCompleteListener(this);
            mMediaPlayer.setOnInfoListener(this);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Priority 0 with the player's session id binds each effect to this player's output.
            mEqualizer = new Equalizer(0, mMediaPlayer.getAudioSessionId());
            mBassbooter = new BassBoost(0, mMediaPlayer.getAudioSessionId());
            mVirtualizer = new Virtualizer(0, mMediaPlayer.getAudioSessionId());
            sharedPreferencesUtil1 = new SharedPreferencesUtil1(getApplicationContext());
            mReverb = new PresetReverb(0, mMediaPlayer.getAudioSessionId());

            try {
                if (sharedPreferencesUtil1.getturnON_OFEQUALIZER().equals("1")) {

                    mEqualizer.setEnabled(true);
                    mReverb.setEnabled(true);
                    mBassbooter.setEnabled(true);
                    mVirtualizer.setEnabled(true);

                    // The raw saved value set here is then replaced by the mapping below: stored 0
                    // to 6 map to presets 0, 5, 3, 4, 2, 1 and 6, each branch writes back the same
                    // string it matched, and any other value keeps the raw preset.
                    mReverb.setPreset((short) Integer.parseInt(sharedPreferencesUtil1.getnumnbernumberPresetReverb()));
                    // Strength scaling example: a saved progress of 500 gives 500 * 18 / 1000 = 9
                    // and 1000 gives 18; integer division drops fractions, so values below 56 give
                    // 0.
                    mBassbooter.setStrength((short) (Integer.parseInt(sharedPreferencesUtil1.getnumnberProgressBassBooster()) * 18 / 1000));
                    mVirtualizer.setStrength((short) (Integer.parseInt(sharedPreferencesUtil1.getnumnberProgressVirtualize()) * 18 / 1000));
                    // Besides being bound to the session, the bass boost is attached as an
                    // auxiliary effect with full send level 1.0.
                    mMediaPlayer.attachAuxEffect(mBassbooter.getId());
                    mMediaPlayer.setAuxEffectSendLevel(1.0f);

                    // Map the stored reverb choice to a PresetReverb preset
                    if (Integer.parseInt(sharedPreferencesUtil1.getnumnbernumberPresetReverb()) == 0) {
                        mReverb.setPreset((short) 0);
                    } else if (Integer.parseInt(sharedPreferencesUtil1.getnumnbernumberPresetReverb()) == 1) {
                        sharedPreferencesUtil1.setnumnbernumberPresetReverb("1");
                        mReverb.setPreset((short) 5);
                    } else if (Integer.parseInt(sharedPreferencesUtil1.getnumnbernumberPresetReverb()) == 2) {
                        sharedPreferencesUtil1.setnumnbernumberPresetReverb("2");
                        mReverb.setPreset((short) 3);
                    } else if (Integer.parseInt(sharedPreferencesUtil1.getnumnbernumberPresetReverb()) == 3) {
                        sharedPreferencesUtil1.setnumnbernumberPresetReverb("3");
                        mReverb.setPreset((short) 4);
                    } else if (Integer.parseInt(sharedPreferencesUtil1.getnumnbernumberPresetReverb()) == 4) {
                        sharedPreferencesUtil1.setnumnbernumberPresetReverb("4");
                        mReverb.setPreset((short) 2);
                    } else if (Integer.parseInt(sharedPreferencesUtil1.getnumnbernumberPresetReverb()) == 5) {
                        sharedPreferencesUtil1.setnumnbernumberPresetReverb("5");
                        mReverb.setPreset((short) 1);
                    } else if (Integer.parseInt(sharedPreferencesUtil1.getnumnbernumberPresetReverb()) == 6) {
                        sharedPreferencesUtil1.setnumnbernumberPresetReverb("6");
                        mReverb.setPreset((short) 6);
                    }


                } else {
                    mEqualizer.setEnabled(false);
                    mReverb.setEnabled(false);
                    mBassbooter.setEnabled(false);
                    mVirtualizer.setEnabled(false);

                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException en) {
                // A non-numeric saved value raises NumberFormatException, a subclass of
                // IllegalArgumentException, which lands here after the effects have already been
                // enabled.
                en.printStackTrace();
            } catch (UnsupportedOperationException unE) {
                unE.printStackTrace();
            }
        } catch (Exception e) {

        }
    }

    public Virtualizer getmVirtualizer() {
        return mVirtualizer;
    }

    /**
     * MediaPlayer calls this when a song ends. It moves the shared index by the same rules as
     * clickNextMusic but without a fade. With five songs, index 2 becomes 3, and index 4 wraps to
     * 0 before shuffle or repeat are checked. Shuffle picks any of 0 to 4, the current one
     * included. Repeat keeps the index once and clears the flag, so the same song plays again.
     */
    public void onCompletion(MediaPlayer mediaPlayer) {

        if (Constant.positionInAlbum < Constant.mListSongPlaylist.size() - 1) {
            if (Constant.shuffle) {
                Constant.positionInAlbum = new Random().nextInt(Constant.mListSongPlaylist.size());
            } else if (Constant.repeate) {
                Constant.repeate = false;
            } else {
                Constant.positionInAlbum++;
            }
        } else {
            Constant.positionInAlbum = 0;
        }
        try {
            // A song plays only while Constant.isPlayingFirst is true; otherwise just the index
            // moves. With an empty list the index becomes 0 and get throws, which is logged here.
            if (Constant.isPlayingFirst) {
                playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle(),
                        Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        return false;
    }

    /**
     * The cases are the AudioManager focus constants: -3 loss with ducking allowed, -2 transient
     * loss, -1 permanent loss, 1 gain. Pausing goes through clickPlayMusic, which toggles, so each
     * loss branch checks isPlaying first to make it a pause.
     */
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case -3:
                if (mMediaPlayer != null) {
                    mMediaPlayer.setVolume(0.3f, 0.3f);
                }
                this.isNewNotifySound = true;
                return;
            case -2:
                if (mMediaPlayer.isPlaying()) {
                    clickPlayMusic();

                    this.isAudioLostTransient = true;
                    return;
                }
                return;
            case -1:
                if (mMediaPlayer.isPlaying()) {
                    clickPlayMusic();
                    return;
                }
                return;
            case 1:
                // After a transient loss the resume waits a second and again toggles through
                // clickPlayMusic; otherwise, unless the gain follows a duck, a playing player is
                // toggled by clickPlayMusic. Every gain restores full volume.
                if (this.isAudioLostTransient) {
                    if (!mMediaPlayer.isPlaying()) {
                        mHandler.postDelayed(new Runnable() {
                            public void run() {
                                MusicPlayerService.this.clickPlayMusic();
                            }
                        }, 1000);
                        this.isAudioLostTransient = false;
                    }
                } else if (!this.isNewNotifySound && mMediaPlayer.isPlaying()) {
                    clickPlayMusic();
                }
                this.isNewNotifySound = false;
                mMediaPlayer.setVolume(1.0f, 1.0f);
                return;
            default:
                return;
        }
    }

    public void onSeekComplete(MediaPlayer mediaPlayer) {

    }

    /**
     * Runs when the prepareAsync started in playSong completes, so playback and the progress loop
     * start only on a prepared player.
     */
    public void onPrepared(MediaPlayer mediaPlayer) {
        mMediaPlayer.start();
        updateProgressBar();

    }

    /**
     * Returning false makes MediaPlayer call onCompletion after an error, so a failed song moves
     * the index on through onCompletion.
     */
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        return false;
    }

    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {

    }

    /**
     * Pauses at once without the fade and tells listeners; a second later the session is moved to
     * paused, whose callback updates the playback state and the notification icon.
     */
    private void headsetDisconnected() {
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
        EventBus.getDefault().post(new MessageEvent("volume_booster_pause"));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mMediaSessionCompat.getController().getTransportControls().pause();
            }
        }, 1000);
    }

    /**
     * Creates the session with the media-button and transport-control flags, routes media-button
     * broadcasts to MediaButtonReceiver and publishes the token; transport commands then arrive at
     * SessionCallback.
     */
    private void initMediaSession() {
        ComponentName mediaButtonReceiver = new ComponentName(getApplicationContext(), MediaButtonReceiver.class);
        mMediaSessionCompat = new MediaSessionCompat(getApplicationContext(), "VolumeBoosterMusicService", mediaButtonReceiver, null);
        mMediaSessionCompat.setCallback(mMediaSessionCallback);
        mMediaSessionCompat.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        mediaButtonIntent.setClass(this, MediaButtonReceiver.class);
        mMediaSessionCompat.setMediaButtonReceiver(PendingIntent.getBroadcast(this, 0, mediaButtonIntent, 0));
        setSessionToken(mMediaSessionCompat.getSessionToken());
    }

    /**
     * Reads the current playlist entry on a pool thread when the task runs, so if the index
     * changes first the metadata describes the new song. Album art is decoded three times, once
     * per artwork key, and both track number and track count are set to the list size.
     */
    private void initMediaSessionMetadata() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();

                metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON,
                        FileUtil.loadBitmapFromUri(MusicPlayerService.this,
                                ImusicQueryFromMediaStore.getAlbumartURI(MusicPlayerService.this,
                                        Long.valueOf(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbumId())),
                                null));
                metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART,
                        FileUtil.loadBitmapFromUri(MusicPlayerService.this,
                                ImusicQueryFromMediaStore.getAlbumartURI(MusicPlayerService.this,
                                        Long.valueOf(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbumId())),
                                null));
                metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART,
                        FileUtil.loadBitmapFromUri(MusicPlayerService.this,
                                ImusicQueryFromMediaStore.getAlbumartURI(MusicPlayerService.this,
                                        Long.valueOf(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbumId())),
                                null));
                //Track and album name
                metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle());
                metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
                metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbum());
                metadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, Constant.mListSongPlaylist.size());
                metadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, Constant.mListSongPlaylist.size());

                mMediaSessionCompat.setMetadata(metadataBuilder.build());

                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Position is reported as unknown and speed as 0, so controllers get only the state and the
     * available actions.
     */
    private void setMediaPlaybackState(int state) {
        PlaybackStateCompat.Builder playbackStateBuilder = new PlaybackStateCompat.Builder();
        playbackStateBuilder.setActions(getAvailablePlayerLockScreenActions());
        playbackStateBuilder.setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0);
        mMediaSessionCompat.setPlaybackState(playbackStateBuilder.build());
    }

    /**
     * Tracks the plug state from the "state" extra, 1 plugged and 0 unplugged, and changes
     * headsetSwitch only on a real transition. Once it is 0, every later broadcast that does not
     * report a plug-in calls headsetDisconnected again.
     */
    class HeadsetReceiver extends BroadcastReceiver {
        private boolean headsetConnected = false;

        HeadsetReceiver() {
        }

        public void onReceive(Context context, Intent intent) {
            // Example: the sticky broadcast right after registration reports 0 while
            // headsetConnected is still false, so nothing changes, the switch stays 1 and no pause
            // happens.
            if (intent.hasExtra("state")) {
                if (this.headsetConnected && intent.getIntExtra("state", 0) == 0) {
                    this.headsetConnected = false;
                    MusicPlayerService.this.headsetSwitch = 0;
                } else if (!this.headsetConnected && intent.getIntExtra("state", 0) == 1) {
                    this.headsetConnected = true;
                    MusicPlayerService.this.headsetSwitch = 1;
                }
            }
            if (MusicPlayerService.this.headsetSwitch != 0) {
                return;
            }
            MusicPlayerService.this.headsetDisconnected();
        }
    }


    /**
     * Does nothing unless playing. Otherwise it fades the volume from 1.0 down in 0.1 steps every
     * 30 ms on a pool thread, about a third of a second, then pauses on the main thread in
     * onPostExecute. The volume stays near 0 until playMedia fades it back up or a caller sets it
     * to 1.
     */
    public void pauseMedia() {
        if (mMediaPlayer.isPlaying()) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    float currentVolume = 1f;
                    while (currentVolume > 0f) {
                        mMediaPlayer.setVolume(currentVolume, currentVolume);
                        currentVolume -= 0.1f;
                        try {
                            Thread.sleep(30);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    mMediaPlayer.pause();
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        }

    }

    /**
     * Starts the player on the main thread in onPreExecute, before the background fade from 0 up
     * to 1 in 0.1 steps every 30 ms. Passing true also restarts the progress loop; the callers
     * here pass false, so the loop started in onPrepared keeps running.
     */
    private void playMedia(final boolean isStateChanged) {
        if (!mMediaPlayer.isPlaying()) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    mMediaPlayer.start();
                }

                @Override
                protected Void doInBackground(Void... voids) {
                    float currentVolume = 0f;
                    while (currentVolume < 1f) {
                        mMediaPlayer.setVolume(currentVolume, currentVolume);
                        currentVolume += 0.1f;
                        try {
                            Thread.sleep(30);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    return null;
                }


            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            if (isStateChanged) {
                updateProgressBar();
            }
        }
    }

    /**
     * Receives transport controls from the session, including the delayed play and pause requests
     * this service sends to itself through getController.
     */
    class SessionCallback extends MediaSessionCompat.Callback {
        static final String TAG = "MediaSession";

        SessionCallback() {
        }

        /**
         * Acts only when audio focus is granted; state 3 is STATE_PLAYING. It fades in if not
         * already playing, shows the pause icon and re-posts the foreground notification, so
         * views, bigViews and status must already exist from showNotification.
         */
        public void onPlay() {
            super.onPlay();
            if (MusicPlayerService.this.successfullyRetrievedAudioFocus()) {
                MusicPlayerService.this.mMediaSessionCompat.setActive(true);
                MusicPlayerService.this.setMediaPlaybackState(3);
                if (!mMediaPlayer.isPlaying()) {
                    MusicPlayerService.this.playMedia(false);
                    EventBus.getDefault().post(new MessageEvent("volume_booster_play"));
                    Log.e(TAG, "ACTION_PAUSE: ");
                }
                Log.e(TAG, "onPlay: ");
                MusicPlayerService.views.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_pause);
                MusicPlayerService.bigViews.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_pause);
                if (Build.VERSION.SDK_INT > 15) {
                    startForeground(500, status);
                } else {
                    notificationmanager.notify(STATUS_BAR_NOTIFICATION, status1.build());
                }
            }
        }

        /**
         * State 2 is STATE_PAUSED. The icon switches to play and the notification is re-posted
         * unless the close button set clickCloseNotifi; the flag is cleared either way, so it
         * affects one pause only, and exceptions such as layouts not yet built are logged.
         */
        public void onPause() {
            super.onPause();
            try {
                MusicPlayerService.this.setMediaPlaybackState(2);
                if (mMediaPlayer.isPlaying()) {
                    pauseMedia();
                    EventBus.getDefault().post(new MessageEvent("volume_booster_pause"));
                    Log.e(TAG, "ACTION_PLAY: ");
                }
                Log.e(TAG, "onPause: ");

                MusicPlayerService.views.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_play);
                MusicPlayerService.bigViews.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_play);
                Log.d("Player Service", "Pause");
                if (!MusicPlayerService.this.clickCloseNotifi) {
                    if (Build.VERSION.SDK_INT > 15) {
                        startForeground(500, status);
                    } else {
                        notificationmanager.notify(STATUS_BAR_NOTIFICATION, status1.build());
                    }
                }
                MusicPlayerService.this.clickCloseNotifi = false;

            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d("Player Service", "Play");

        }

        /**
         * Stopping the session stops the service, which leads to onDestroy.
         */
        public void onStop() {
            super.onStop();
            MusicPlayerService.this.stopSelf();
        }

        public void onSkipToNext() {
            MusicPlayerService.this.clickNextMusic();
        }

        public void onSkipToPrevious() {
            MusicPlayerService.this.clickPreMusic();
        }
    }

    /**
     * Compares against AUDIOFOCUS_REQUEST_GRANTED, which is 1, so a failed or delayed request
     * counts as not granted; later focus changes come back through onAudioFocusChange.
     */
    private boolean successfullyRetrievedAudioFocus() {
        return ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).requestAudioFocus((OnAudioFocusChangeListener) this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == 1;
    }

    /**
     * Returns false instead of throwing when the player is in a state where isPlaying fails.
     */
    public boolean isPlaying() {
        try {
            return mMediaPlayer.isPlaying();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Stops the progress loop, resets the player and rebuilds the notification before loading the
     * new path, so the old song's progress events end first. prepareAsync returns at once;
     * onPrepared starts playback, and a second later a session play request runs
     * SessionCallback.onPlay for focus, state and icon.
     */
    public void playSong(String positionPath, final String titleSong, String artistName) {
        mHandler.removeCallbacks(this.mUpdateTimeTask);
        mMediaPlayer.reset();

        try {

            EventBus.getDefault().post(new MessageEvent("volum_booster_update_song_info"));
            showNotification(MusicPlayerService.this, titleSong, artistName);

            try {
                mMediaPlayer.setDataSource(positionPath);
                mMediaPlayer.prepareAsync();
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                initMediaSessionMetadata();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mMediaSessionCompat.getController().getTransportControls().play();
                    }
                }, 1000);

            } catch (IOException e) {
                // A file that cannot be opened, or an IllegalStateException, shows a toast and
                // moves on to the next song; bad-argument and security errors are only logged.
                ToastUtil.showToast(getApplicationContext(), "mp3 not found");
                e.printStackTrace();
                clickNextMusic();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                ToastUtil.showToast(this, "Can not play this Song");
                clickNextMusic();
            }

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }


    }


    /**
     * Toggles between pause and play. Both paths tell listeners through EventBus, set the
     * notification icon and re-post the notification at once, then a second later mirror the
     * change into the session, whose onPause or onPlay repeats the icon and notification update.
     */
    public void clickPlayMusic() {
        try {
            if (mMediaPlayer.isPlaying()) {
                if (mMediaPlayer != null) {
                    pauseMedia();
                    EventBus.getDefault().post(new MessageEvent("volume_booster_pause"));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mMediaSessionCompat.getController().getTransportControls().pause();
                        }
                    }, 1000);
                    views.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_play);
                    bigViews.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_play);
                    Log.d("Player Service", "Pause");
                    if (Build.VERSION.SDK_INT > 15) {
                        startForeground(500, status);
                    } else {
                        notificationmanager.notify(STATUS_BAR_NOTIFICATION, status1.build());
                    }
                    Log.d("Player Service", "Pause");

                }

            } else {
                if (mMediaPlayer != null) {
                    playMedia(false);
                    EventBus.getDefault().post(new MessageEvent("volume_booster_play"));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mMediaSessionCompat.getController().getTransportControls().play();
                        }
                    }, 1000);
                    views.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_pause);
                    bigViews.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_pause);
                    if (Build.VERSION.SDK_INT > 15) {
                        startForeground(500, status);
                    } else {
                        notificationmanager.notify(STATUS_BAR_NOTIFICATION, status1.build());

                    }
                    Log.d("Player Service", "Play");
                }


            }


        } catch (IllegalStateException e) {
            // The static player is replaced by a new idle one with only the completion listener
            // and the music stream set; createMedia is not run again.
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            e.printStackTrace();
        }

    }


    /**
     * Fades out on a pool thread, then on the main thread moves the index and plays. With five
     * songs index 1 becomes 2 and index 4 wraps to 0, shuffle picks any of 0 to 4, and repeat
     * keeps the index once and clears the flag. Volume is set back to full right after playSong,
     * since the fade left it near 0.
     */
    public void clickNextMusic() {
        Log.v("btnNext", "btnNext");
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                float currentVolume = 1f;
                while (currentVolume > 0f) {
                    mMediaPlayer.setVolume(currentVolume, currentVolume);
                    currentVolume -= 0.1f;
                    try {
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if (Constant.positionInAlbum < Constant.mListSongPlaylist.size() - 1) {
                    if (Constant.shuffle) {
                        Constant.positionInAlbum = new Random().nextInt(Constant.mListSongPlaylist.size());
                    } else if (Constant.repeate) {
                        Constant.repeate = false;
                    } else {
                        Constant.positionInAlbum++;
                    }

                } else {
                    Constant.positionInAlbum = 0;
                }
                playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle(),
                        Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());

                mMediaPlayer.setVolume(1f, 1f);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Works like clickNextMusic but backwards: with five songs index 3 becomes 2 and index 0 wraps
     * to 4. Shuffle and repeat apply only while the index is above 0.
     */
    public void clickPreMusic() {
        Log.d("btnPrevious", "btnPrevious");

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                float currentVolume = 1f;
                while (currentVolume > 0f) {
                    mMediaPlayer.setVolume(currentVolume, currentVolume);
                    currentVolume -= 0.1f;
                    try {
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                Log.d(TAG, "onPostExecute: " + Constant.positionInAlbum + "      " + Constant.mListSongPlaylist.size());
                if (Constant.positionInAlbum > 0) {
                    if (Constant.shuffle) {
                        Constant.positionInAlbum = new Random().nextInt(Constant.mListSongPlaylist.size());
                    } else if (Constant.repeate) {
                        Constant.repeate = false;
                    } else {
                        Constant.positionInAlbum--;
                    }
                } else {
                    Constant.positionInAlbum = Constant.mListSongPlaylist.size() - 1;
                }
                playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath(),
                        Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle(),
                        Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());

                mMediaPlayer.setVolume(1f, 1f);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Used below API 16 and from onDestroy there; the pause here has no fade.
     */
    public void closeNotification() {
        // STATUS_BAR_NOTIFICATION is the id the notification is posted with below API 16.
        notificationmanager.cancel(STATUS_BAR_NOTIFICATION);
        Log.e("Close", "Pause");
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    /**
     * Decodes the bundled default cover; any Error or Exception while decoding, such as running
     * out of memory, yields null.
     */
    public Bitmap getDefaultAlbumArt(Context context) {
        Bitmap bm = null;
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            bm = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.disk_player, options);
        } catch (Error ee) {
        } catch (Exception e) {
        }
        return bm;
    }


    /**
     * Rebuilds both layouts for each song with the two text lines and wires the buttons to the
     * broadcast actions that ControllPlayerReceiver listens for. From API 16 it starts the service
     * in the foreground; below that it posts a plain notification. The play button starts with the
     * pause icon because this runs as a new song begins.
     */
    private void showNotification(Context context, String songName, String tilteAlbume) {
        // khai-bao-content-ancontent
        views = new RemoteViews(getPackageName(), R.layout.notification_music_bar);
        bigViews = new RemoteViews(getPackageName(), R.layout.notification_music_bar_big);
        // gan-content-vao-notification-khi-click-vao-notification-onclick-pending-intent

        Intent notIntent = new Intent(context, MainActivity.class);
        notIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // All four PendingIntents share request code 100 but carry different actions, so the
        // system keeps them as separate intents.
        PendingIntent contentPendingIntent = PendingIntent.getActivity(context, 100, notIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent buttonPrevious = new Intent("volume_booster_pre");
        PendingIntent pendingPrevious = PendingIntent.getBroadcast(context, 100,
                buttonPrevious, 0);


        Intent buttonPlay = new Intent("volume_booster_play");
        PendingIntent pendingPlay = PendingIntent.getBroadcast(context, 100,
                buttonPlay, 0);

        Intent buttonNext = new Intent("volume_booster_next");
        PendingIntent pendingNext = PendingIntent.getBroadcast(context, 100,
                buttonNext, 0);

        Intent buttonClose = new Intent("volum_booster_close_noti");
        PendingIntent pendingClose = PendingIntent.getBroadcast(context, 100,
                buttonClose, 0);

        views.setOnClickPendingIntent(R.id.layout_notification, contentPendingIntent);
        bigViews.setOnClickPendingIntent(R.id.layout_notification, contentPendingIntent);


        views.setOnClickPendingIntent(R.id.status_bar_play,
                pendingPlay);
        bigViews.setOnClickPendingIntent(R.id.status_bar_play,
                pendingPlay);


        views.setOnClickPendingIntent(R.id.status_bar_next,
                pendingNext);
        bigViews.setOnClickPendingIntent(R.id.status_bar_next,
                pendingNext);

        // Only the expanded layout gets a previous-button handler.
        bigViews.setOnClickPendingIntent(R.id.status_bar_prev,
                pendingPrevious);

        views.setOnClickPendingIntent(R.id.status_bar_collapse, pendingClose);
        bigViews.setOnClickPendingIntent(R.id.status_bar_collapse, pendingClose);

        views.setImageViewResource(R.id.status_bar_play,
                R.drawable.ic_notifi_pause);
        bigViews.setImageViewResource(R.id.status_bar_play,
                R.drawable.ic_notifi_pause);


        views.setTextViewText(R.id.status_bar_track_name, songName);
        bigViews.setTextViewText(R.id.status_bar_track_name, songName);

        views.setTextViewText(R.id.status_bar_artist_name, tilteAlbume);
        bigViews.setTextViewText(R.id.status_bar_artist_name, tilteAlbume);

        notificationmanager = (NotificationManager) getSystemService
                (Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT > 15) {
            String NOTIFICATION_CHANNEL_ID = "channel-01";
            // From API 26 a notification must name a channel, so the channel is created before the
            // builder uses its id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Channel Name", importance);
                notificationmanager.createNotificationChannel(notificationChannel);
                status = new Notification.Builder(context, NOTIFICATION_CHANNEL_ID).build();
            } else if (Build.VERSION.SDK_INT >= 16) {
                status = new Notification.Builder(context).build();
            }
            // The custom views are set directly on the built notification rather than through the
            // builder, and assigning flags replaces any flags the builder set.
            status.contentView = views;
            status.bigContentView = bigViews;
            status.flags = Notification.FLAG_AUTO_CANCEL;
            if (Build.VERSION.SDK_INT >= 21) {
                status.icon = R.drawable.icon_noti;
            } else {
                status.icon = R.drawable.app_icon;
            }
            status.defaults = 0;
            // defaults is cleared and then only default lights are requested, so there is no
            // default sound or vibration.
            status.defaults |= Notification.DEFAULT_LIGHTS;
            // Keeps the service in the foreground while this notification is shown.
            startForeground(STATUS_BAR_NOTIFICATION, status);

        } else {
            // Below API 16 the compat builder carries only the small layout.
            status1 = new NotificationCompat.Builder(context).setTicker("iMusic").setAutoCancel
                    (true).setContent(views);
            notificationmanager.notify(STATUS_BAR_NOTIFICATION, status1.build());
        }


    }


    /**
     * Actions that lock-screen and other session controllers may offer: play/pause, play, pause,
     * previous and next.
     */
    private long getAvailablePlayerLockScreenActions() {
        long playerAction = PlaybackStateCompat.ACTION_PLAY_PAUSE |
                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS |
                PlaybackStateCompat.ACTION_PLAY |
                PlaybackStateCompat.ACTION_PAUSE;
        playerAction |= PlaybackStateCompat.ACTION_SKIP_TO_NEXT;
        return playerAction;
    }

}
