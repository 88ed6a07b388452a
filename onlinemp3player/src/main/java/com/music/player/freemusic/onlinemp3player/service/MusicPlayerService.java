/*
 * Plays songs from the shared playlist in Constant through one static MediaPlayer, with equalizer,
 * bass boost, virtualizer and preset reverb bound to its audio session, and mirrors play, pause,
 * next and previous into a MediaSessionCompat, a custom RemoteViews notification and EventBus
 * messages. onCreate builds the player and effects, the session and two broadcast receivers;
 * onStartCommand adds a call-state listener. playSong resets the player, rebuilds the notification
 * and prepares asynchronously; onPrepared starts playback and a 100 ms progress ticker, and one
 * second later a session play() updates session state and icons. onCompletion, clickNextMusic and
 * clickPreMusic move Constant.positionInAlbum and call playSong again, while static fields and
 * getInstance let other classes reach the running service, player and effects.
 */
package com.music.player.freemusic.onlinemp3player.service;

import android.annotation.SuppressLint;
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

import com.music.player.freemusic.onlinemp3player.R;
import com.music.player.freemusic.onlinemp3player.activity.MainActivity;
import com.music.player.freemusic.onlinemp3player.util.Constant;
import com.music.player.freemusic.onlinemp3player.util.FileUtil;
import com.music.player.freemusic.onlinemp3player.util.ImusicQueryFromMediaStore;
import com.music.player.freemusic.onlinemp3player.util.MessageEvent;
import com.music.player.freemusic.onlinemp3player.util.SharedPreferencesUtil;
import com.music.player.freemusic.onlinemp3player.util.SharedPreferencesUtil1;
import com.music.player.freemusic.onlinemp3player.util.ToastUtil;
import com.music.player.freemusic.onlinemp3player.util.Utilities;

import java.io.IOException;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as every MediaPlayer listener and as the audio focus listener; the error, info, buffering
 * and seek handlers do no work of their own.
 */
@SuppressLint("NewApi")
public class MusicPlayerService extends MediaBrowserServiceCompat implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, AudioManager.OnAudioFocusChangeListener, MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnInfoListener {

    public static String TAG = "MusicPlayerService";
    /**
     * One player is shared through this static field; createMedia creates it, and the
     * IllegalStateException path of clickPlayMusic replaces it.
     */
    public static MediaPlayer mMediaPlayer;
    /**
     * Like the reverb, bass boost and virtualizer below, the equalizer is created in createMedia
     * on mMediaPlayer's audio session id, so it shapes only that player's output.
     */
    public static Equalizer mEqualizer;
    public static PresetReverb mReverb;
    /**
     * Assigned by showNotification; onDestroy and the close action set it back to null, and
     * closeNotification and the pre-API-16 paths call through it.
     */
    public static NotificationManager notificationmanager;
    /**
     * Collapsed and expanded notification layouts, rebuilt on each showNotification; the play
     * button icon is swapped in them by onPlay, onPause and clickPlayMusic before the notification
     * is posted again.
     */
    static RemoteViews views;
    static RemoteViews bigViews;
    /**
     * Set to this in onCreate and returned by getInstance, which gives null until a service
     * instance has been created.
     */
    public static MusicPlayerService mPlayListControlService;
    /**
     * The ID showNotification, closeNotification and the pre-16 branches use; the media session
     * callbacks and clickPlayMusic call startForeground with 500 instead.
     */
    public static final int STATUS_BAR_NOTIFICATION = 10000;
    public static BassBoost mBassbooter;
    public static Virtualizer mVirtualizer;
    SharedPreferencesUtil sPre;
    /**
     * Built on API 16 and above; status1 below is the builder used only below API 16.
     */
    Notification status;
    public SharedPreferencesUtil1 sharedPreferencesUtil1;
    NotificationCompat.Builder status1;
    /**
     * Created when the class loads and bound to that thread's looper; it runs mUpdateTimeTask and
     * the delayed resume in onAudioFocusChange.
     */
    private static Handler mHandler = new Handler();
    /**
     * Set when a transient focus loss pauses playing music, so the next focus gain resumes it.
     */
    private boolean isAudioLostTransient;
    private MediaSessionCompat mMediaSessionCompat;
    private PhoneStateListener phoneStateListener;
    private TelephonyManager telephonyManager;
    /**
     * True only when a ringing or active call paused music that was playing, so the idle state
     * resumes playback only in that case.
     */
    private boolean isPausedInCall = false;

    /**
     * Returns no binder for any intent; control reaches the service through broadcasts, the media
     * session and the static instance.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public PresetReverb getmReverb() {
        return mReverb;
    }

    public static MusicPlayerService getInstance() {
        return mPlayListControlService;
    }

    /**
     * Receives every MessageEvent on the default bus once onCreate has registered the service; any
     * message other than the two listed leaves integer at -1.
     */
    @Subscribe
    public void getEventBus(MessageEvent event) {
        Integer integer = -1;
        switch (event.getMessage()) {
            case "volum_booster_start_change_seekbar":
                integer = 0;
                break;
            case "volum_booster_stop_change_seekbar":
                integer = 1;
                break;
        }
        switch (integer) {
            case 0:
                break;
            case 1:
                break;
        }

    }


    @SuppressLint("CheckResult")
    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate");
        super.onCreate();
        sPre = new SharedPreferencesUtil();
        // Published before createMedia runs, so getInstance returns this service from here on.
        mPlayListControlService = this;
        // The player and effects come first because initMediaSession's callbacks and the receivers
        // registered below all call mMediaPlayer.
        createMedia();
        initMediaSession();
        try {
            // EventBus throws when the same subscriber registers twice, hence the isRegistered
            // check; any EventBusException is only logged.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (EventBusException el) {
            el.printStackTrace();
        }

        // ACTION_HEADSET_PLUG is a sticky broadcast, so headsetReceiver runs at once with the last
        // known plug state.
        IntentFilter filterHeadset = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headsetReceiver, filterHeadset);

        // The pre, play, next and close actions match the broadcast PendingIntents built in
        // showNotification for the notification buttons.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("volum_booster_close_noti");
        intentFilter.addAction("volume_booster_pre");
        intentFilter.addAction("volume_booster_play");
        intentFilter.addAction("volume_booster_pause");
        intentFilter.addAction("volume_booster_next");
        intentFilter.addAction("volum_booster_click_notification");
        registerReceiver(ControllPlayerReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        Log.e("music service", "onDestroy: ");
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (EventBusException el) {
            el.printStackTrace();
        }

        if (mMediaSessionCompat != null) {
            mMediaSessionCompat.release();
            mMediaSessionCompat = null;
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

        // On API 16 and above the notification belongs to startForeground, so stopForeground(true)
        // removes it; older versions posted it through notificationmanager, and closeNotification
        // cancels it.
        if (Build.VERSION.SDK_INT > 15) {
            mMediaPlayer.pause();
            stopForeground(true);
        } else {
            closeNotification();
        }

        notificationmanager = null;
        // Puts the shared playlist index at -1, below every valid index.
        Constant.positionInAlbum = -1;
        super.onDestroy();
    }

    public MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    public Equalizer getEqualizer() {
        return mEqualizer;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        try {
            Log.d(TAG, "onStartCommand");
            // Each start command builds a new listener and registers it for call-state changes; a
            // failure here is only logged, and the service still starts.
            telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

            phoneStateListener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String incomingNumber) {
                    switch (state) {
                        case TelephonyManager.CALL_STATE_IDLE:
                            // Resumes only when this listener paused the music; playMedia(false)
                            // does not start another ticker chain because onPrepared already
                            // started one.
                            if (mMediaPlayer != null && isPausedInCall) {
                                isPausedInCall = false;
                                playMedia(false);
                            }
                            break;
                        case TelephonyManager.CALL_STATE_OFFHOOK:
                        // Ringing and an active call both fade out playing music and remember that
                        // they did so.
                        case TelephonyManager.CALL_STATE_RINGING:
                            if (mMediaPlayer.isPlaying()) {
                                pauseMedia();
                                isPausedInCall = true;
                            }
                            break;
                    }
                }
            };
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // START_STICKY_COMPATIBILITY lets the system recreate the service after it is killed,
        // without promising that onStartCommand runs again.
        super.onStart(intent, startId);
        return START_STICKY_COMPATIBILITY;
    }

    /**
     * Posts mUpdateTimeTask after 100 ms; the task then reposts itself, so each call adds one more
     * chain, and all pending posts are cleared only by removeCallbacks in playSong.
     */
    public void updateProgressBar() {
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }


    public BassBoost getmBassbooter() {
        return mBassbooter;
    }

    /**
     * Builds a new player wired to this service's listeners and creates the four effects on its
     * session; if a constructor throws, the outer catch ends the method silently and the later
     * effects are not created here.
     */
    @SuppressLint("LongLogTag")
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
            // Priority 0 is passed for each effect created on this session.
            mEqualizer = new Equalizer(0, mMediaPlayer.getAudioSessionId());
            mBassbooter = new BassBoost(0, mMediaPlayer.getAudioSessionId());
            mVirtualizer = new Virtualizer(0, mMediaPlayer.getAudioSessionId());
            sharedPreferencesUtil1 = new SharedPreferencesUtil1(getApplicationContext());
            mReverb = new PresetReverb(0, mMediaPlayer.getAudioSessionId());
            try {
                // The stored switch must be exactly the string "1" to enable all four effects; any
                // other value disables them.
                if (sharedPreferencesUtil1.getturnON_OFEQUALIZER().equals("1")) {
                    mEqualizer.setEnabled(true);
                    mReverb.setEnabled(true);
                    mBassbooter.setEnabled(true);
                    mVirtualizer.setEnabled(true);

                    // Integer.parseInt throws NumberFormatException, a subclass of
                    // IllegalArgumentException, so a non-numeric stored value is caught by the
                    // second catch and leaves the remaining settings unapplied.
                    mReverb.setPreset((short) Integer.parseInt(sharedPreferencesUtil1.getnumnbernumberPresetReverb()));
                    // Stored progress is scaled by 18/1000 in integer arithmetic: a progress of
                    // 500 gives 500*18 = 9000, and 9000/1000 = 9; a progress of 1000 gives 18;
                    // anything below 56 gives 0.
                    mBassbooter.setStrength((short)
                            (Integer.parseInt(sharedPreferencesUtil1.getnumnberProgressBassBooster()) * (18) / 1000));
                    mVirtualizer.setStrength((short)
                            (Integer.parseInt(sharedPreferencesUtil1.getnumnberProgressVirtualize()) * (18) / 1000));
                    // Attaches the effect with the bass boost's id as the player's auxiliary
                    // effect, at a send level of 1.0.
                    mMediaPlayer.attachAuxEffect(mBassbooter.getId());
                    mMediaPlayer.setAuxEffectSendLevel(1.0f);

                    // Maps the stored preset number onto a PresetReverb constant: 0 is none, and 1
                    // to 6 are large hall, large room, medium hall, medium room, small room and
                    // plate; any other number keeps the raw value set above, and each matched
                    // branch writes the same string back.
                    if (Integer.parseInt(sharedPreferencesUtil1.getnumnbernumberPresetReverb()) == 0) {
                        mReverb.setPreset(PresetReverb.PRESET_NONE);
                    } else if (Integer.parseInt(sharedPreferencesUtil1.getnumnbernumberPresetReverb()) == 1) {
                        sharedPreferencesUtil1.setnumnbernumberPresetReverb("1");
                        mReverb.setPreset(PresetReverb.PRESET_LARGEHALL);

                    } else if (Integer.parseInt(sharedPreferencesUtil1.getnumnbernumberPresetReverb()) == 2) {
                        sharedPreferencesUtil1.setnumnbernumberPresetReverb("2");
                        mReverb.setPreset(PresetReverb.PRESET_LARGEROOM);
                    } else if (Integer.parseInt(sharedPreferencesUtil1.getnumnbernumberPresetReverb()) == 3) {
                        sharedPreferencesUtil1.setnumnbernumberPresetReverb("3");
                        mReverb.setPreset(PresetReverb.PRESET_MEDIUMHALL);
                    } else if (Integer.parseInt(sharedPreferencesUtil1.getnumnbernumberPresetReverb()) == 4) {
                        sharedPreferencesUtil1.setnumnbernumberPresetReverb("4");
                        mReverb.setPreset(PresetReverb.PRESET_MEDIUMROOM);
                    } else if (Integer.parseInt(sharedPreferencesUtil1.getnumnbernumberPresetReverb()) == 5) {
                        sharedPreferencesUtil1.setnumnbernumberPresetReverb("5");
                        mReverb.setPreset(PresetReverb.PRESET_SMALLROOM);
                    } else if (Integer.parseInt(sharedPreferencesUtil1.getnumnbernumberPresetReverb()) == 6) {
                        sharedPreferencesUtil1.setnumnbernumberPresetReverb("6");
                        mReverb.setPreset(PresetReverb.PRESET_PLATE);
                    }
                } else {
                    mEqualizer.setEnabled(false);
                    mReverb.setEnabled(false);
                    mBassbooter.setEnabled(false);
                    mVirtualizer.setEnabled(false);
                }
            } catch (IllegalStateException e1) {
                e1.printStackTrace();
            } catch (IllegalArgumentException e2) {
                e2.printStackTrace();
            } catch (UnsupportedOperationException e3) {
                e3.printStackTrace();
            }
        } catch (Exception e) {
        }
    }

    public Virtualizer getmVirtualizer() {
        return mVirtualizer;
    }

    /**
     * Tracks the last plug state seen, so only a real transition from connected to unplugged sets
     * headsetSwitch to 0.
     */
    private boolean headsetConnected = false;

    /**
     * Starts at 1, so the first sticky broadcast with state 0 and headsetConnected false matches
     * neither branch and does not pause.
     */
    private int headsetSwitch = 1;
    private BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            // Trace: plugging in gives state 1, so headsetConnected becomes true and headsetSwitch
            // 1; unplugging then gives state 0, which sets headsetSwitch to 0 and pauses.
            if (intent.hasExtra("state")) {
                if (headsetConnected && intent.getIntExtra("state", 0) == 0) {
                    headsetConnected = false;
                    headsetSwitch = 0;
                } else if (!headsetConnected && intent.getIntExtra("state", 0) == 1) {
                    headsetConnected = true;
                    headsetSwitch = 1;
                }
            }
            // headsetSwitch stays 0 until a headset connects again, so any plug broadcast received
            // in between pauses again.
            if (headsetSwitch == 0) {
                headsetDisconnected();
            }
        }
    };

    /**
     * Pauses at once, without the fade, then after one second sends pause through the session,
     * whose onPause sets STATE_PAUSED and the play icon; onPause skips pauseMedia because the
     * player is no longer playing.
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
     * Requests permanent focus on the music stream with this service as the listener; onPlay
     * proceeds only when the request is granted.
     */
    private boolean successfullyRetrievedAudioFocus() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        int result = audioManager.requestAudioFocus(this,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    private void initMediaSession() {
        // Media button events are routed to the support library's MediaButtonReceiver, which
        // forwards them to this session.
        ComponentName mediaButtonReceiver = new ComponentName(getApplicationContext(), MediaButtonReceiver.class);
        mMediaSessionCompat = new MediaSessionCompat(getApplicationContext(), "VolumeBoosterMusicService", mediaButtonReceiver, null);

        mMediaSessionCompat.setCallback(mMediaSessionCallback);
        // These flags make the session receive both hardware media buttons and transport-control
        // calls, and both end in mMediaSessionCallback.
        mMediaSessionCompat.setFlags(
                MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                        | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
        );

        Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        mediaButtonIntent.setClass(this, MediaButtonReceiver.class);
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(this, 0, mediaButtonIntent, 0);
        mMediaSessionCompat.setMediaButtonReceiver(pendingIntent);

        // Gives the token to MediaBrowserServiceCompat; it may be set only once per service
        // instance, otherwise it throws IllegalStateException.
        setSessionToken(mMediaSessionCompat.getSessionToken());
    }

    /**
     * Reached through the session's transport controls, which playSong, clickPlayMusic,
     * headsetDisconnected and the close action call one second after acting, and through media
     * buttons.
     */
    private MediaSessionCompat.Callback mMediaSessionCallback = new MediaSessionCompat.Callback() {
    static final String TAG = "MediaSession";

        @Override
        public void onPlay() {
            // Without granted audio focus nothing happens: the session stays inactive and the
            // icons stay as they are.
            super.onPlay();
            if (successfullyRetrievedAudioFocus()) {
                mMediaSessionCompat.setActive(true);
                setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING);
                // After playSong, onPrepared has usually started the player by the time this runs,
                // so only the session state, icons and notification change; otherwise playMedia
                // fades in.
                if (!mMediaPlayer.isPlaying()) {
                    playMedia(false);
                    EventBus.getDefault().post(new MessageEvent("volume_booster_play"));
                    Log.e(TAG, "ACTION_PAUSE: " );
                }
                Log.e(TAG, "onPlay: ");
                // Assumes showNotification has already built views and bigViews for the current
                // song.
                views.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_pause);
                bigViews.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_pause);
                if (Build.VERSION.SDK_INT > 15) {
                    startForeground(500, status);
                } else {
                    notificationmanager.notify(STATUS_BAR_NOTIFICATION, status1.build());
                }
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            try {
                setMediaPlaybackState(PlaybackStateCompat.STATE_PAUSED);

                if (mMediaPlayer.isPlaying()){
                    pauseMedia();
                    EventBus.getDefault().post(new MessageEvent("volume_booster_pause"));
                    Log.e(TAG, "ACTION_PLAY: " );
                }
                Log.e(TAG, "onPause: " );
                views.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_play);
                bigViews.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_play);
                Log.d("Player Service", "Pause");
                // After the close action the notification must stay removed, so the foreground
                // post is skipped once and the flag is then cleared; trace: close sets the flag,
                // one second later pause() arrives here, skips startForeground and resets the flag
                // to false.
                if (!clickCloseNotifi) {
                    if (Build.VERSION.SDK_INT > 15) {
                        startForeground(500, status);
                    } else {
                        notificationmanager.notify(STATUS_BAR_NOTIFICATION, status1.build());
                    }
                }
                clickCloseNotifi = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d("Player Service", "Play");
        }

        @Override
        public void onSkipToNext() {
            clickNextMusic();
        }

        @Override
        public void onSkipToPrevious() {
            clickPreMusic();
        }

        @Override
        public void onStop() {
            super.onStop();
            // Stopping the service leads to onDestroy, which releases the session and effects.
            stopSelf();
        }
    };

    /**
     * Builds the session metadata on a pool thread and reads Constant.positionInAlbum when the
     * task runs, not when it is queued.
     */
    private void initMediaSessionMetadata() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();
                // The same album-art URI is resolved and decoded three times, once for each of the
                // display icon, album art and art keys.
                metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON,
                        FileUtil.loadBitmapFromUri(MusicPlayerService.this, ImusicQueryFromMediaStore.getAlbumartURI(MusicPlayerService.this, Long.valueOf(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbumId())), null));
                metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART,
                        FileUtil.loadBitmapFromUri(MusicPlayerService.this, ImusicQueryFromMediaStore.getAlbumartURI(MusicPlayerService.this, Long.valueOf(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbumId())), null));
                metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART,
                        FileUtil.loadBitmapFromUri(MusicPlayerService.this, ImusicQueryFromMediaStore.getAlbumartURI(MusicPlayerService.this, Long.valueOf(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbumId())), null));
                metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle());
                metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
                metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbum());
                // The track number and the track count are both set to the playlist size.
                metadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, Constant.mListSongPlaylist.size());
                metadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, Constant.mListSongPlaylist.size());
                mMediaSessionCompat.setMetadata(metadataBuilder.build());
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Position is reported as unknown with speed 0, so controllers show no progress from the
     * session.
     */
    private void setMediaPlaybackState(int state) {
        PlaybackStateCompat.Builder playbackstateBuilder = new PlaybackStateCompat.Builder();
        playbackstateBuilder.setActions(getAvailablePlayerLockScreenActions());
        playbackstateBuilder.setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0);
        mMediaSessionCompat.setPlaybackState(playbackstateBuilder.build());
    }

    /**
     * Bitmask of the actions controllers and the lock screen may offer; ACTION_PLAY_PAUSE lets a
     * single button toggle.
     */
    private long getAvailablePlayerLockScreenActions() {
        return PlaybackStateCompat.ACTION_PLAY_PAUSE
                | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                | PlaybackStateCompat.ACTION_PLAY
                | PlaybackStateCompat.ACTION_PAUSE;
    }


    /**
     * Does nothing unless the player is playing at call time; otherwise volume steps down from 1.0
     * by 0.1 every 30 ms (about ten steps, roughly 300 ms) on a pool thread, then pause() runs on
     * the main thread in onPostExecute.
     */
    public void pauseMedia() {
        if (mMediaPlayer.isPlaying()) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    // Volume is left at the last faded value; playMedia fades it back up on the
                    // next start.
                    for (float i = 1.0f; i > 0.0f; i -= 0.1f) {
                        mMediaPlayer.setVolume(i, i);
                        try {
                            Thread.sleep(30);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    super.onPostExecute(result);
                    mMediaPlayer.pause();
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Does nothing if the player is already playing; start() runs in onPreExecute on the calling
     * thread before the fade, and isPlayFirst only decides whether another ticker chain begins.
     */
    private void playMedia(final boolean isPlayFirst) {
        if (!mMediaPlayer.isPlaying()) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    mMediaPlayer.start();
                }

                @Override
                protected Void doInBackground(Void... voids) {
                    // Fades from 0.0 in 0.1 steps every 30 ms; the loop stops once i reaches 1.0,
                    // so the last value set is about 0.9.
                    for (float i = 0.0f; i < 1.0f; i += 0.1f) {
                        mMediaPlayer.setVolume(i, i);
                        try {
                            Thread.sleep(30);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    return null;
                }

            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            // Every call shown in this class passes false, so the progress ticker here comes from
            // onPrepared.
            if (isPlayFirst) {
                updateProgressBar();
            }
        }
    }

    /**
     * Any exception from the player, such as an illegal state, is reported as not playing.
     */
    public boolean isPlaying() {
        try {
            return mMediaPlayer.isPlaying();
        } catch (Exception ex) {
            return false;
        }
    }

    public void playSong(String path, String nameSong, String artist) {
        // Clears every pending mUpdateTimeTask post, ending all ticker chains before the next
        // onPrepared starts a new one.
        mHandler.removeCallbacks(mUpdateTimeTask);
        // reset returns the player to the idle state, the only state in which setDataSource is
        // allowed.
        mMediaPlayer.reset();
        try {
            EventBus.getDefault().post(new MessageEvent("volum_booster_update_song_info"));
            // The notification is rebuilt and put in the foreground before preparing, so its title
            // and artist change even if loading then fails.
            showNotification(this, nameSong, artist);
            try {
                mMediaPlayer.setDataSource(path);
                // Preparation finishes asynchronously in onPrepared, which starts playback.
                mMediaPlayer.prepareAsync();
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                initMediaSessionMetadata();
                // One second later the session play() reaches onPlay, which requests audio focus
                // and marks the session as playing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mMediaSessionCompat.getController().getTransportControls().play();
                    }
                }, 1000);
            } catch (IOException e1) {
                ToastUtil.showToast(getApplicationContext(), "mp3 not found");
                e1.printStackTrace();
                clickNextMusic();
            } catch (IllegalArgumentException e2) {
                e2.printStackTrace();
            } catch (SecurityException e3) {
                e3.printStackTrace();
            } catch (IllegalStateException e4) {
                e4.printStackTrace();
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
     * Toggles playback: a playing player fades out and reports pause, a stopped one fades in and
     * reports play; each branch sends the matching transport control one second later and re-posts
     * the notification with the swapped icon.
     */
    public void clickPlayMusic() {
        try {
            if (mMediaPlayer.isPlaying()) {
                if (mMediaPlayer != null) {
                    pauseMedia();
                    EventBus.getDefault().post(new MessageEvent("volume_booster_pause"));
                    // The delayed pause reaches onPause after the fade, which has already paused,
                    // so onPause only updates state and icons.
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
                    // The delayed play reaches onPlay, which requests audio focus and activates
                    // the session.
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
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            e.printStackTrace();
        }
    }

    /**
     * Set by the close action and read and cleared by the session onPause, so that one pause does
     * not bring the notification back.
     */
    public boolean clickCloseNotifi = false;

    /**
     * Handles the notification button broadcasts built in showNotification; only
     * IllegalStateException is caught here.
     */
    public BroadcastReceiver ControllPlayerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals("volume_booster_play")) {
                    clickPlayMusic();
                    Log.e("Playcontrol", "play/pause");

                } else if (intent.getAction().equals("volume_booster_next")) {
                    clickNextMusic();

                } else if (intent.getAction().equals("volume_booster_pre")) {
                    clickPreMusic();
                    Log.e("Playcontrol", "pre");

                } else if (intent.getAction().equals("volum_booster_close_noti")) {
                    Log.e("Close", "Pause");
                    pauseMedia();
                    EventBus.getDefault().post(new MessageEvent("volume_booster_pause"));
                    clickCloseNotifi = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mMediaSessionCompat.getController().getTransportControls().pause();
                        }
                    }, 1000);
                    if (Build.VERSION.SDK_INT > 15) {
                        stopForeground(true);
                    } else {
                        closeNotification();
                    }
                    notificationmanager = null;
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Fades out on a pool thread, then picks the next index on the main thread and plays it.
     */
    public void clickNextMusic() {
        Log.v("btnNext", "btnNext");
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                for (float i = 1.0f; i > 0.0f; i -= 0.1f) {
                    mMediaPlayer.setVolume(i, i);
                    try {
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Not at the end: shuffle picks any index in [0, size), the current one included;
                // a set repeate flag is cleared and the index kept, so the same song plays once
                // more; otherwise the index moves forward. At the end it wraps to 0 whatever the
                // flags; with size 5, index 2 goes to 3 and index 4 goes to 0.
                if (Constant.positionInAlbum < Constant.mListSongPlaylist.size() - 1) {
                    if (Constant.shuffle) {
                        Random random = new Random();
                        int index = random.nextInt(Constant.mListSongPlaylist.size());
                        Constant.positionInAlbum = index;
                    } else if (Constant.repeate) {
                        Constant.repeate = false;
                    } else {
                        Constant.positionInAlbum++;
                    }
                } else {
                    Constant.positionInAlbum = 0;
                }
                playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
                // Restores full volume after the fade, so the new song does not start at the faded
                // level.
                mMediaPlayer.setVolume(1, 1);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Mirror of clickNextMusic, moving backward.
     */
    public void clickPreMusic() {
        Log.d("btnPrevious", "btnPrevious");
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                for (float i = 1.0f; i > 0.0f; i -= 0.1f) {
                    mMediaPlayer.setVolume(i, i);
                    try {
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                Log.d(TAG, "onPostExecute: " + Constant.positionInAlbum + "      " + Constant.mListSongPlaylist.size());
                // Above 0, the shuffle and repeate rules match clickNextMusic but the index steps
                // back; at 0 it wraps to the last song, so with size 5, index 0 goes to 4.
                if (Constant.positionInAlbum > 0) {
                    if (Constant.shuffle) {
                        Random random = new Random();
                        int index = random.nextInt(Constant.mListSongPlaylist.size());
                        Constant.positionInAlbum = index;
                    } else if (Constant.repeate) {
                        Constant.repeate = false;
                    } else {
                        Constant.positionInAlbum--;
                    }
                } else {
                    Constant.positionInAlbum = Constant.mListSongPlaylist.size() - 1;
                }
                playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
                mMediaPlayer.setVolume(1, 1);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Cancels the notification posted with STATUS_BAR_NOTIFICATION and pauses at once, without a
     * fade.
     */
    public void closeNotification() {
        notificationmanager.cancel(STATUS_BAR_NOTIFICATION);
        Log.e("Close", "Pause");
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }


    /**
     * Uses the same index rules as clickNextMusic but without a fade, and loads the song only
     * while Constant.isPlayingFirst is true.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // With an empty playlist, size - 1 is -1, so the index becomes 0 and get(0) throws
        // IndexOutOfBoundsException, which the catch below logs.
        if (Constant.positionInAlbum < Constant.mListSongPlaylist.size() - 1) {
            if (Constant.shuffle) {
                Random random = new Random();
                int index = random.nextInt(Constant.mListSongPlaylist.size());
                Constant.positionInAlbum = index;
            } else if (Constant.repeate) {
                Constant.repeate = false;
            } else {
                Constant.positionInAlbum++;
            }
        } else {
            Constant.positionInAlbum = 0;
        }
        try {
            if (Constant.isPlayingFirst)
                playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mMediaPlayer.start();
        updateProgressBar();
    }

    /**
     * Pauses and resumes by calling clickPlayMusic, which toggles, so each branch checks isPlaying
     * first to pick the direction it needs.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // Gain after a transient loss resumes after one second; the flag is cleared only
                // if the player was not playing at that moment.
                if (isAudioLostTransient) {
                    if (!mMediaPlayer.isPlaying()) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                clickPlayMusic();
                            }
                        }, 1000);
                        isAudioLostTransient = false;
                    }
                } else {
                    // On gain not preceded by a duck, a playing player is toggled, which pauses
                    // it; after a duck nothing toggles. Trace: duck sets volume to 0.3 and the
                    // flag; gain skips the toggle, clears the flag and sets volume back to 1.
                    if (!isNewNotifySound) {
                        if (mMediaPlayer.isPlaying())
                            clickPlayMusic();
                    }
                }
                isNewNotifySound = false;
                mMediaPlayer.setVolume(1, 1);
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // A permanent loss pauses without marking it transient, so a later gain does not
                // resume.
                if (mMediaPlayer.isPlaying()) {
                    clickPlayMusic();
                }
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (mMediaPlayer.isPlaying()) {
                    clickPlayMusic();
                    isAudioLostTransient = true;
                }
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Ducking lowers the volume to 0.3 instead of pausing.
                if (mMediaPlayer != null) mMediaPlayer.setVolume(0.3f, 0.3f);
                isNewNotifySound = true;
                break;

            default:
                break;
        }
    }

    /**
     * Set by a duck and cleared by any focus gain.
     */
    private boolean isNewNotifySound = false;

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {

    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {

    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
        return false;
    }

    /**
     * Gives null when decoding throws any Exception or Error, an OutOfMemoryError included.
     */
    public Bitmap getDefaultAlbumArt(Context context) {
        Bitmap bm = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            bm = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.disk_player, options);
        } catch (Error ee) {
        } catch (Exception e) {
        }
        return bm;
    }

    @Nullable
    @Override
    public BrowserRoot onGetRoot(@NonNull String s, int i, @Nullable Bundle bundle) {
        return null;
    }

    @Override
    public void onLoadChildren(@NonNull String s, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {

    }

    /**
     * Builds both layouts, wires their buttons to broadcasts received by ControllPlayerReceiver,
     * and puts the notification in the foreground, or posts it below API 16.
     */
    private void showNotification(Context context, String nameSong, String nameArtist) {
        views = new RemoteViews(getPackageName(), R.layout.notification_music_bar);
        bigViews = new RemoteViews(getPackageName(), R.layout.notification_music_bar_big);
        // Tapping the notification body opens MainActivity, reusing it when it is already on top.
        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent intent = PendingIntent.getActivity(context, 100,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // All four PendingIntents share request code 100 but have different actions, and intents
        // that differ by action are not equal, so each stays a separate PendingIntent.
        PendingIntent pendingIntentClickPre = PendingIntent.getBroadcast(
                context, 100, new Intent("volume_booster_pre"), 0);

        PendingIntent pendingIntentClickPlay = PendingIntent.getBroadcast(
                context, 100, new Intent("volume_booster_play"), 0);

        PendingIntent pendingIntentClickNext = PendingIntent.getBroadcast(
                context, 100, new Intent("volume_booster_next"), 0);
        PendingIntent pendingIntentClickClose = PendingIntent.getBroadcast(
                context, 100, new Intent("volum_booster_close_noti"), 0);


        views.setOnClickPendingIntent(R.id.layout_notification, intent);
        bigViews.setOnClickPendingIntent(R.id.layout_notification, intent);

        views.setOnClickPendingIntent(R.id.status_bar_play, pendingIntentClickPlay);
        bigViews.setOnClickPendingIntent(R.id.status_bar_play, pendingIntentClickPlay);

        views.setOnClickPendingIntent(R.id.status_bar_next, pendingIntentClickNext);
        bigViews.setOnClickPendingIntent(R.id.status_bar_next, pendingIntentClickNext);
        // Only the expanded layout has a previous button.
        bigViews.setOnClickPendingIntent(R.id.status_bar_prev, pendingIntentClickPre);

        views.setOnClickPendingIntent(R.id.status_bar_collapse, pendingIntentClickClose);
        bigViews.setOnClickPendingIntent(R.id.status_bar_collapse, pendingIntentClickClose);

        // A new notification always shows the pause icon, because it is built just before the song
        // starts.
        views.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_pause);
        bigViews.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_pause);
        views.setTextViewText(R.id.status_bar_track_name, nameSong);
        bigViews.setTextViewText(R.id.status_bar_track_name, nameSong);
        views.setTextViewText(R.id.status_bar_artist_name, nameArtist);
        bigViews.setTextViewText(R.id.status_bar_artist_name, nameArtist);

        notificationmanager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT > 15) {

            // Creating the channel on every call is allowed; creating a channel that already
            // exists with the same ID does not make a second one.
            if (Build.VERSION.SDK_INT >= 26) {

                String CHANNEL_ONE_ID = "channel-01";
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID, "Channel Name", NotificationManager.IMPORTANCE_HIGH);

                notificationmanager.createNotificationChannel(notificationChannel);

                status = new Notification.Builder(context, CHANNEL_ONE_ID).build();
            } else if (Build.VERSION.SDK_INT >= 16) {

                status = new Notification.Builder(context)
                        .build();
            }

            status.contentView = views;
            status.bigContentView = bigViews;
            // FLAG_AUTO_CANCEL is set on the custom views, with a small icon picked by API level
            // and only the default lights.
            status.flags = Notification.FLAG_AUTO_CANCEL;

            if (Build.VERSION.SDK_INT >=21) {
                status.icon = R.drawable.icon_noti;
            } else{
                status.icon = R.drawable.app_icon;
            }

            status.defaults = 0;
            status.defaults |= Notification.DEFAULT_LIGHTS;

            startForeground(STATUS_BAR_NOTIFICATION, status);
        } else {

            // Below API 16 the compat builder shows only the collapsed layout and is posted with
            // notify, not as a foreground notification.
            status1 = new NotificationCompat.Builder(context)
                    .setTicker("iMusic")
                    .setAutoCancel(true)
                    .setContent(views);


            notificationmanager.notify(STATUS_BAR_NOTIFICATION, status1.build());
        }
    }

    /**
     * Each run reads the current position (0 if that throws), posts it as formatted time plus a
     * percentage of the duration, and reposts itself 100 ms later on mHandler, about ten events a
     * second per chain.
     */
    public Runnable mUpdateTimeTask = new Runnable() {
        @SuppressLint("LongLogTag")
        public void run() {
            long currentDuration = 0;
            try {
                currentDuration = mMediaPlayer.getCurrentPosition();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                EventBus.getDefault().post(new MessageEvent("volum_booster_update_currentime", Utilities.milliSecondsToTimer(currentDuration), Utilities.getProgressPercentage(currentDuration, mMediaPlayer.getDuration())));
            } catch (Exception e) {
                e.printStackTrace();
            }
            mHandler.postDelayed(this, 100);
        }
    };
}
