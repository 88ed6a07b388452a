package com.music.player.freemusic.hdmusicplayerplus.service;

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

import com.music.player.freemusic.hdmusicplayerplus.R;
import com.music.player.freemusic.hdmusicplayerplus.activity.MainActivity;
import com.music.player.freemusic.hdmusicplayerplus.util.Constant;
import com.music.player.freemusic.hdmusicplayerplus.util.FileUtil;
import com.music.player.freemusic.hdmusicplayerplus.util.ImusicQueryFromMediaStore;
import com.music.player.freemusic.hdmusicplayerplus.util.MessageEvent;
import com.music.player.freemusic.hdmusicplayerplus.util.SharedPreferencesUtil;
import com.music.player.freemusic.hdmusicplayerplus.util.SharedPreferencesUtil1;
import com.music.player.freemusic.hdmusicplayerplus.util.ToastUtil;
import com.music.player.freemusic.hdmusicplayerplus.util.Utilities;

import java.io.IOException;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

/**
 * Playback service behind the media session and the status-bar notification. The player, its audio
 * effects and the notification views are static, so there is one shared set per process, and the
 * last created instance is reachable through getInstance.
 */
public class MusicPlayerService extends MediaBrowserServiceCompat implements
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener,
        AudioManager.OnAudioFocusChangeListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnInfoListener {
    public static String TAG = "MusicPlayerService";
    public static final int STATUS_BAR_NOTIFICATION = 10000;
    public static NotificationManager notificationmanager;
    NotificationCompat.Builder status1;
    private TelephonyManager telephonyManager;
    private PhoneStateListener phoneStateListener;
    public static MediaPlayer mMediaPlayer;
    public static PresetReverb mReverb;
    public static MusicPlayerService mPlayListControlService;
    public static Equalizer mEqualizer;
    public SharedPreferencesUtil1 sharedPreferencesUtil1;
    private static Handler mHandler = new Handler();
    SharedPreferencesUtil sPre;
    public static BassBoost mBassbooter;
    public static Virtualizer mVirtualizer;
    static RemoteViews views, bigViews;
    Notification status;
    public BroadcastReceiver ControllPlayerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals("volume_booster_play")) {
                    clickPlayMusic();
                    Log.e("Playcontrol", "play/pause");
                } else
                if (intent.getAction().equals("volume_booster_next")) {
                    clickNextMusic();
                } else if (intent.getAction().equals("volume_booster_pre")) {
                    clickPreMusic();
                    Log.e("Playcontrol", "pre");
                } else if (intent.getAction().equals("volum_booster_close_noti")) {
                    Log.e("Close", "Pause");
                     pauseMedia();
                    EventBus.getDefault().post(new MessageEvent("volume_booster_pause"));
                    // onPause reads this flag once to skip re-posting the notification, then
                    // clears it.
                    clickCloseNotifi = true;
                    // The one-second delay lets the fade-out started by pauseMedia run before the
                    // session is told to pause. The session's onPause then sees clickCloseNotifi
                    // set and skips re-posting the notification.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mMediaSessionCompat.getController().getTransportControls().pause();
                        }
                    }, 1000);
                    if (Build.VERSION.SDK_INT > 15)
                        stopForeground(true);
                    else
                        closeNotification();
                    // The manager is nulled after the notification is closed. Any later call to
                    // closeNotification, or any pre-16 notify call, will fail until
                    // showNotification assigns the manager again.
                    notificationmanager = null;
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    };
    public boolean clickCloseNotifi = false;
    private boolean isAudioLostTransient;
    private BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        private boolean headsetConnected = false;

        @Override
        public void onReceive(Context context, Intent intent) {
            // This receiver only reacts to a change of the "state" extra. A repeated plug event
            // with the same state leaves headsetSwitch as it was.
            if (intent.hasExtra("state")) {
                if (headsetConnected && intent.getIntExtra("state", 0) == 0) {
                    headsetConnected = false;
                    headsetSwitch = 0;
                } else if (!headsetConnected && intent.getIntExtra("state", 0) == 1) {
                    headsetConnected = true;
                    headsetSwitch = 1;
                }
            }
            // This switch runs on every broadcast, not only on changes. While headsetSwitch stays
            // 0, each further headset broadcast pauses playback again.
            switch (headsetSwitch) {
                case (0):
                    headsetDisconnected();
                    break;
                case (1):
                    break;
            }
        }
    };
    private MediaSessionCompat mMediaSessionCompat;
    /**
     * Starts at 1, meaning connected, so the first broadcast does not pause playback unless it
     * actually reports state 0 after a connected state.
     */
    private int headsetSwitch = 1;
    private boolean isNewNotifySound = false;


    private boolean isPausedInCall = false;
    private MediaSessionCompat.Callback mMediaSessionCallback = new MediaSessionCompat.Callback() {
        static final String TAG = "MediaSession";

        @Override
        public void onPlay() {
            super.onPlay();

            // Without audio focus, the request is ignored. The session state and the notification
            // are left unchanged.
            if (!successfullyRetrievedAudioFocus()) {
                return;

            }

            mMediaSessionCompat.setActive(true);
            setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING);
            if (!mMediaPlayer.isPlaying()) {
                playMedia(false);
                EventBus.getDefault().post(new MessageEvent("volume_booster_play"));

                Log.e(TAG, "ACTION_PAUSE: ");
            }

            Log.e(TAG, "onPlay: ");

            views.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_pause);
            bigViews.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_pause);
            // On API 16 and above the notification is posted through startForeground with id 500.
            // showNotification uses id STATUS_BAR_NOTIFICATION for the same purpose.
            if (Build.VERSION.SDK_INT > 15)startForeground(500, status);
            else notificationmanager.notify(STATUS_BAR_NOTIFICATION,
                    status1.build());
        }

        @Override
        public void onPause() {
            super.onPause();
            try {
                setMediaPlaybackState(PlaybackStateCompat.STATE_PAUSED);
                if (mMediaPlayer.isPlaying()) {
                    pauseMedia();
                    EventBus.getDefault().post(new MessageEvent("volume_booster_pause"));
                    Log.e(TAG, "ACTION_PLAY: ");
                }

                Log.e(TAG, "onPause: ");
                views.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_play);
                bigViews.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_play);
                Log.d("Player Service", "Pause");
                // This skips re-posting the notification when the pause came from the close
                // button. Re-posting would bring back the notification the user just dismissed.
                if(!clickCloseNotifi){
                    if (Build.VERSION.SDK_INT > 15)
                        startForeground(500,status);
                    else
                        notificationmanager.notify(STATUS_BAR_NOTIFICATION,
                                status1.build());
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
            stopSelf();
        }
    };

    public void onCreate() {
        Log.d(TAG, "onCreate");
        super.onCreate();
        sPre = new SharedPreferencesUtil();
        mPlayListControlService = this;
        createMedia();
        initMediaSession();
        try {
            // The registration is checked first because registering an already registered
            // subscriber makes EventBus throw.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (EventBusException ex) {
            ex.printStackTrace();
        }
        registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("volum_booster_close_noti");
        intentFilter.addAction("volume_booster_pre");
        intentFilter.addAction("volume_booster_play");
        intentFilter.addAction("volume_booster_pause");
        intentFilter.addAction("volume_booster_next");
        intentFilter.addAction("volum_booster_click_notification");
        registerReceiver(ControllPlayerReceiver, intentFilter);

    }

    public PresetReverb getmReverb() {
        return mReverb;
    }

    public static MusicPlayerService getInstance() {
        return mPlayListControlService;
    }
    @Subscribe
    public void getEventBus(MessageEvent messageEvent) {
        // seekbarState is local and is never read, so this handler has no effect beyond the
        // switch.
        int seekbarState = -1;
        switch (messageEvent.getMessage()) {
            case "volum_booster_start_change_seekbar":
                break;
            case "volum_booster_stop_change_seekbar":

                seekbarState = 1;
        }
    }

    public void onDestroy() {
        Log.e("music service", "onDestroy: ");
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (EventBusException e) {
            e.printStackTrace();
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

        // On API 16 and above the player is paused but not released. Below 16, closeNotification
        // both pauses it and cancels the notification.
        if (Build.VERSION.SDK_INT > 15) {
            mMediaPlayer.pause();
            stopForeground(true);
        }
        else closeNotification();
        notificationmanager = null;
        // Resets the shared playlist position to "none".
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
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            Log.d(TAG, "onStartCommand");
            // A new listener is registered on every start command. Earlier listeners are never
            // unregistered, so each one keeps reacting to call state.
            telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            phoneStateListener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String incomingNumber) {
                    switch (state) {

                        case TelephonyManager.CALL_STATE_RINGING:
                        case TelephonyManager.CALL_STATE_OFFHOOK:
                            if (mMediaPlayer.isPlaying()) {
                                pauseMedia();
                                isPausedInCall = true;
                            }
                            break;
                        case TelephonyManager.CALL_STATE_IDLE:
                            // Playback resumes only if it was this listener that paused it for the
                            // call.
                            if ((mMediaPlayer != null) && isPausedInCall) {
                                isPausedInCall = false;
                                playMedia(false);
                            }
                            break;
                    }
                }
            };
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart(intent, startId);
        // START_STICKY_COMPATIBILITY asks the system to restart the service after it is killed. It
        // does not promise to redeliver the last intent.
        return START_STICKY_COMPATIBILITY;
    }

    /**
     * Starts the 100 ms progress loop. Calling this again without first removing the task adds a
     * second loop. playSong removes the task before each new song.
     */
    public void updateProgressBar() {
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    public BassBoost getmBassbooter() {
        return mBassbooter;
    }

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

            // Every effect is created on this player's audio session id. If the player is replaced
            // later, as in the IllegalStateException path of clickPlayMusic, these effects stay
            // bound to the old session.
            mEqualizer = new Equalizer(0, mMediaPlayer.getAudioSessionId());

            mBassbooter = new BassBoost(0, mMediaPlayer.getAudioSessionId());
            mVirtualizer = new Virtualizer(0, mMediaPlayer.getAudioSessionId());
            sharedPreferencesUtil1 = new SharedPreferencesUtil1(getApplicationContext());
            mReverb = new PresetReverb(0, mMediaPlayer.getAudioSessionId());
            try {
                if (SharedPreferencesUtil1.getturnON_OFEQUALIZER().equals("1")) {
                    mEqualizer.setEnabled(true);
                    mReverb.setEnabled(true);
                    mBassbooter.setEnabled(true);
                    mVirtualizer.setEnabled(true);
                    // A stored value that is not an integer makes parseInt throw
                    // NumberFormatException. None of the inner catches handle it, so it reaches
                    // the outer catch, and the remaining effect setup in this block is skipped.
                    mReverb.setPreset((short) Integer.parseInt(SharedPreferencesUtil1.getnumnbernumberPresetReverb()));
                    // The stored progress is scaled by 18/1000 before it becomes a strength. For
                    // example, a stored "500" gives 500 * 18 / 1000 = 9. Integer division
                    // truncates, so any stored value below 56 gives a strength of 0.
                    mBassbooter.setStrength((short) ((Integer.parseInt(SharedPreferencesUtil1.getnumnberProgressBassBooster())) * 18 / 1000));
                    mVirtualizer.setStrength((short) ((Integer.parseInt(SharedPreferencesUtil1.getnumnberProgressVirtualize())) * 18 / 1000));
                    // Only the bass boost is attached as the auxiliary effect, and it is sent at
                    // full level. The equalizer, virtualizer and reverb are created on the same
                    // audio session id but are never attached here.
                    mMediaPlayer.attachAuxEffect(mBassbooter.getId());
                    mMediaPlayer.setAuxEffectSendLevel(1.0f);
                    // This chain overrides the preset set just above for the values 0 to 6. Any
                    // other stored number keeps whatever setPreset accepted, or fails there with
                    // IllegalArgumentException.
                    if (Integer.parseInt(SharedPreferencesUtil1.getnumnbernumberPresetReverb()) == 0) {
                        mReverb.setPreset(PresetReverb.PRESET_NONE);
                    } else if (Integer.parseInt(SharedPreferencesUtil1.getnumnbernumberPresetReverb()) == 1) {
                        SharedPreferencesUtil1.setnumnbernumberPresetReverb("1");
                        mReverb.setPreset(PresetReverb.PRESET_LARGEHALL);
                    } else if (Integer.parseInt(SharedPreferencesUtil1.getnumnbernumberPresetReverb()) == 2) {
                        SharedPreferencesUtil1.setnumnbernumberPresetReverb("2");
                        mReverb.setPreset(PresetReverb.PRESET_LARGEROOM);
                    } else if (Integer.parseInt(SharedPreferencesUtil1.getnumnbernumberPresetReverb()) == 3) {
                        SharedPreferencesUtil1.setnumnbernumberPresetReverb("3");
                        mReverb.setPreset(PresetReverb.PRESET_MEDIUMHALL);
                    } else if (Integer.parseInt(SharedPreferencesUtil1.getnumnbernumberPresetReverb()) == 4) {
                        SharedPreferencesUtil1.setnumnbernumberPresetReverb("4");
                        mReverb.setPreset(PresetReverb.PRESET_MEDIUMROOM);
                    } else if (Integer.parseInt(SharedPreferencesUtil1.getnumnbernumberPresetReverb()) == 5) {
                        SharedPreferencesUtil1.setnumnbernumberPresetReverb("5");
                        mReverb.setPreset(PresetReverb.PRESET_SMALLROOM);
                    } else if (Integer.parseInt(SharedPreferencesUtil1.getnumnbernumberPresetReverb()) == 6) {
                        SharedPreferencesUtil1.setnumnbernumberPresetReverb("6");
                        mReverb.setPreset(PresetReverb.PRESET_PLATE);
                    }
                } else {
                    mEqualizer.setEnabled(false);
                    mReverb.setEnabled(false);
                    mBassbooter.setEnabled(false);
                    mVirtualizer.setEnabled(false);

                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (UnsupportedOperationException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {

        }
    }

    public Virtualizer getmVirtualizer() {
        return mVirtualizer;
    }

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

    @Nullable
    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, @Nullable Bundle rootHints) {
        // Returning null refuses every media browser client. Only the session token and the
        // notification are exposed.
        return null;
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {

    }

    private boolean successfullyRetrievedAudioFocus() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);

        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    private void initMediaSession() {
        mMediaSessionCompat = new MediaSessionCompat(getApplicationContext(), "VolumeBoosterMusicService",
                new ComponentName(getApplicationContext(), MediaButtonReceiver.class), null);

        mMediaSessionCompat.setCallback(mMediaSessionCallback);
        // The pending intent below uses request code 0 and flags 0, so an existing matching
        // pending intent is reused as it is.
        mMediaSessionCompat.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

        Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        mediaButtonIntent.setClass(this, MediaButtonReceiver.class);
        mMediaSessionCompat.setMediaButtonReceiver(
                PendingIntent.getBroadcast(this, 0,
                        mediaButtonIntent, 0));

        setSessionToken(mMediaSessionCompat.getSessionToken());
    }

    /**
     * Album art is loaded off the main thread. All three art keys use the same URI, which is
     * decoded three separate times.
     */
    private void initMediaSessionMetadata() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();
                metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, FileUtil.loadBitmapFromUri(MusicPlayerService.this,
                        ImusicQueryFromMediaStore.getAlbumartURI(MusicPlayerService.this, Long.valueOf(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbumId())), null));
                metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, FileUtil.loadBitmapFromUri(MusicPlayerService.this,
                        ImusicQueryFromMediaStore.getAlbumartURI(MusicPlayerService.this, Long.valueOf(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbumId())), null));
                metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, FileUtil.loadBitmapFromUri(MusicPlayerService.this,
                        ImusicQueryFromMediaStore.getAlbumartURI(MusicPlayerService.this, Long.valueOf(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbumId())), null));
                metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle());
                metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
                metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbum());
                // Both the track number and the track count are set to the playlist size, not the
                // current index.
                metadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, Constant.mListSongPlaylist.size());
                metadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, Constant.mListSongPlaylist.size());
                mMediaSessionCompat.setMetadata(metadataBuilder.build());
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void setMediaPlaybackState(int state) {
        PlaybackStateCompat.Builder playbackstateBuilder = new PlaybackStateCompat.Builder();
        playbackstateBuilder.setActions(getAvailablePlayerLockScreenActions());
        // The position is reported as unknown with a speed of 0, so controllers cannot show
        // progress from this state.
        playbackstateBuilder.setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0);
        mMediaSessionCompat.setPlaybackState(playbackstateBuilder.build());
    }

    private long getAvailablePlayerLockScreenActions() {
        return PlaybackStateCompat.ACTION_PLAY
                | PlaybackStateCompat.ACTION_PAUSE
                | PlaybackStateCompat.ACTION_PLAY_PAUSE
                | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;
    }

    /**
     * The volume fades from 1 down to about 0 in 0.1 steps, 30 ms apart, which takes roughly 300
     * ms. The actual pause happens on the main thread in onPostExecute. The player is left at the
     * low volume, so a later play fades back up.
     */
    public void pauseMedia() {
        if (mMediaPlayer.isPlaying()) {
            new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {
                    float volume = 1f;
                    // Because floats are inexact, the loop runs about 10 or 11 steps before volume
                    // drops to 0 or below.
                    while (volume > 0f) {
                        mMediaPlayer.setVolume(volume, volume);
                        volume -= 0.1f;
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
     * start() runs on the main thread in onPreExecute before the fade-in begins, so playback
     * starts at whatever volume the player has at that moment.
     */
    private void playMedia(boolean isStartSeekBar) {

        if (!mMediaPlayer.isPlaying()) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    mMediaPlayer.start();
                }

                @Override
                protected Void doInBackground(Void... params) {
                    float volume = 0f;
                    // The fade stops just under 1, at about 0.9 to 1.0. The last setVolume call
                    // therefore does not always reach full volume.
                    while (volume < 1f) {
                        mMediaPlayer.setVolume(volume, volume);
                        volume += 0.1f;
                        try {
                            Thread.sleep(30);

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    return null;
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            // Every caller in this class passes false. The progress loop is started only from
            // onPrepared.
            if (isStartSeekBar) {
                updateProgressBar();
            }
        }
    }

    public boolean isPlaying() {
        try {
            return mMediaPlayer.isPlaying();
        } catch (Exception e) {
            return false;
        }
    }

    public void playSong(String Path, String nameMusic, String nameSinger) {
        // The old progress loop is stopped before reset(). Otherwise getCurrentPosition would be
        // polled on a player with no data source.
        mHandler.removeCallbacks(mUpdateTimeTask);
        mMediaPlayer.reset();
        try {
            EventBus.getDefault().post(new MessageEvent("volum_booster_update_song_info"));
            // The notification is rebuilt for every song. This replaces the static views, so the
            // play and pause icon updates made elsewhere apply to the new views.
            showNotification(this, nameMusic, nameSinger);
            try {
                mMediaPlayer.setDataSource(Path);
                mMediaPlayer.prepareAsync();
                // The stream type is set after prepareAsync. MediaPlayer only honours it before
                // preparation, so here it has no effect on this song.
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                initMediaSessionMetadata();

                // One second later a play is issued through the session, which marks the session
                // active and playing. onPrepared starts the player independently of this.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mMediaSessionCompat.getController().getTransportControls().play();
                    }
                }, 1000);
            } catch (IOException e) {
                ToastUtil.showToast(getApplicationContext(), "mp3 not found");
                e.printStackTrace();
                // On a missing file the next song is chosen. If every entry fails, this keeps
                // cycling through the playlist.
                clickNextMusic();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                ToastUtil.showToast(this,"Can not play this Song");
                clickNextMusic();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void clickPlayMusic() {
        try {
            // isPlaying is called before the null check, so a null player throws
            // NullPointerException. That exception is not caught here.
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
                    if (Build.VERSION.SDK_INT > 15)
                        startForeground(500, status);
                    else
                        notificationmanager.notify(STATUS_BAR_NOTIFICATION,
                                status1.build());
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
                    if (Build.VERSION.SDK_INT > 15)
                        startForeground(500, status);
                    else
                        notificationmanager.notify(STATUS_BAR_NOTIFICATION,
                                status1.build());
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


    public void clickNextMusic() {
        Log.v("btnNext", "btnNext");
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                float volume = 1f;

                while (volume > 0f) {

                    mMediaPlayer.setVolume(volume, volume);
                    volume -= 0.1f;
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
                // The end of the list wraps to 0. Shuffle may pick the current index again. With
                // repeate set, the index stays the same for exactly one skip, and the flag is then
                // cleared.
                if (Constant.positionInAlbum < Constant.mListSongPlaylist.size() - 1) {
                    if (Constant.shuffle) {
                        Random ran = new Random();
                        // Shuffle only applies before the last position. From the last position,
                        // the next song is always index 0.
                        int pos = ran.nextInt(Constant.mListSongPlaylist.size());
                        Constant.positionInAlbum = pos;
                    } else {
                        if (Constant.repeate) {
                            Constant.repeate = false;
                        } else {
                            Constant.positionInAlbum++;
                        }
                    }
                } else {
                    Constant.positionInAlbum = 0;
                }
                // The next song is loaded with the player still faded down. Volume is restored to
                // 1 right after playSong returns.
                playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
                mMediaPlayer.setVolume(1f, 1f);

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void clickPreMusic() {
        Log.d("btnPrevious", "btnPrevious");
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                float volume = 1f;
                while (volume > 0f) {
                    mMediaPlayer.setVolume(volume, volume);
                    volume -= 0.1f;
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
                Log.d(TAG, "onPostExecute: "+Constant.positionInAlbum+"      "+Constant.mListSongPlaylist.size());
                // Going back from index 0 wraps to the last song. Shuffle and repeate behave as
                // they do in clickNextMusic.
                if (Constant.positionInAlbum > 0) {
                    if (Constant.shuffle) {
                        Random ran = new Random();
                        int pos = ran.nextInt(Constant.mListSongPlaylist.size());
                        Constant.positionInAlbum = pos;
                    } else {
                        if (Constant.repeate) {
                            Constant.repeate = false;
                        } else {
                            Constant.positionInAlbum--;
                        }
                    }
                } else {
                    Constant.positionInAlbum = Constant.mListSongPlaylist.size() - 1;
                }

                playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
                mMediaPlayer.setVolume(1f, 1f);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void closeNotification() {
        notificationmanager.cancel(STATUS_BAR_NOTIFICATION);
        Log.e("Close", "Pause");
        if (mMediaPlayer != null) mMediaPlayer.pause();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Same index rules as clickNextMusic. The index advances even when isPlayingFirst is
        // false, so the position moves without starting a song.
        if (Constant.positionInAlbum < Constant.mListSongPlaylist.size() - 1) {
            if (Constant.shuffle) {
                Random ran = new Random();
                int pos = ran.nextInt(Constant.mListSongPlaylist.size());
                Constant.positionInAlbum = pos;
            } else {
                if (Constant.repeate) {
                    Constant.repeate = false;
                } else {
                    Constant.positionInAlbum++;
                }
            }
        } else {
            Constant.positionInAlbum = 0;
        }
        try {
            // Auto-advance happens only while Constant.isPlayingFirst is set. The index change
            // above happens either way.
            if (Constant.isPlayingFirst) {
                playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Runnable mUpdateTimeTask = new Runnable() {
        @Override
        public void run() {
            long currentDuration = 0;
            try {
                currentDuration = mMediaPlayer.getCurrentPosition();

            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Posts the elapsed time and the progress percentage about every 100 ms. For
                // example, 30000 ms into a 120000 ms song is sent as "0:30" with a progress of 25,
                // assuming Utilities gives a percentage.
                EventBus.getDefault().post(new MessageEvent("volum_booster_update_currentime", Utilities.milliSecondsToTimer(currentDuration), Utilities.getProgressPercentage(currentDuration, mMediaPlayer.getDuration())));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The task reschedules itself without any stop condition. Only removeCallbacks in
            // playSong ends the loop.
            mHandler.postDelayed(this, 100);
        }
    };

    @Override
    public void onPrepared(MediaPlayer mp) {

        mMediaPlayer.start();
        updateProgressBar();

    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {

    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // After a transient loss that this class paused, playback resumes one second later
                // by toggling through clickPlayMusic.
                if (isAudioLostTransient) {
                    if (!mMediaPlayer.isPlaying()) {
                        // We were playing when we lost transient focus. We assume we should
                        // continue playing.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                clickPlayMusic();
                            }
                        }, 1000);

                        isAudioLostTransient = false;
                    }
                } else {
                    // On a plain gain with no duck and no transient pause recorded, a playing
                    // player is toggled. clickPlayMusic therefore pauses it.
                    if (!isNewNotifySound) {
                        if (mMediaPlayer.isPlaying()) clickPlayMusic();
                    }
                }
                // Volume is reset to full after any gain, which also undoes the 0.3 duck level.
                isNewNotifySound = false;
                mMediaPlayer.setVolume(1.0f, 1.0f);

                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (mMediaPlayer != null) {
                    mMediaPlayer.setVolume(0.3f, 0.3f);
                }
                isNewNotifySound = true;

                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // clickPlayMusic toggles, so it is called only while playing, which makes it a
                // pause. The flag records that this pause should be undone on regain.
                if (mMediaPlayer.isPlaying()) {
                    clickPlayMusic();
                    isAudioLostTransient = true;
                }

                break;

            case AudioManager.AUDIOFOCUS_LOSS:
                if (mMediaPlayer.isPlaying()) clickPlayMusic();

                break;
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {

        // Returning false makes MediaPlayer call onCompletion after an error, which advances to
        // the next song.
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public Bitmap getDefaultAlbumArt(Context context) {
        Bitmap bm = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.disk_player, options);
        } catch (Error | Exception ee) {
        }

        return bm;
    }

    private void showNotification(Context context, String nameMusic, String nameSinger) {
        views = new RemoteViews(getPackageName(), R.layout.notification_music_bar);
        bigViews = new RemoteViews(getPackageName(), R.layout.notification_music_bar_big);

        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // All four broadcast pending intents share request code 100. They differ by action, so
        // each resolves to its own intent.
        PendingIntent intent = PendingIntent.getActivity(context, 100,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        PendingIntent notifPrevSong = PendingIntent.getBroadcast(context, 100,
                new Intent("volume_booster_pre"),
                0);
        PendingIntent notifPlay = PendingIntent.getBroadcast(context,
                100, new Intent("volume_booster_play"),
                0);
        PendingIntent notifNext = PendingIntent.getBroadcast(context, 100,
                new Intent("volume_booster_next"),
                0);
        PendingIntent notifclose = PendingIntent.getBroadcast(context, 100,
                new Intent("volum_booster_close_noti"),
                0);

        views.setOnClickPendingIntent(R.id.layout_notification, intent);
        bigViews.setOnClickPendingIntent(R.id.layout_notification, intent);

        views.setOnClickPendingIntent(R.id.status_bar_play, notifPlay);
        bigViews.setOnClickPendingIntent(R.id.status_bar_play, notifPlay);

        views.setOnClickPendingIntent(R.id.status_bar_next, notifNext);
        bigViews.setOnClickPendingIntent(R.id.status_bar_next, notifNext);

        // Only the big layout gets the previous-song button.
        bigViews.setOnClickPendingIntent(R.id.status_bar_prev, notifPrevSong);
        views.setOnClickPendingIntent(R.id.status_bar_collapse, notifclose);
        bigViews.setOnClickPendingIntent(R.id.status_bar_collapse, notifclose);

        views.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_pause);
        bigViews.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_pause);
        views.setTextViewText(R.id.status_bar_track_name, nameMusic);
        bigViews.setTextViewText(R.id.status_bar_track_name, nameMusic);
        views.setTextViewText(R.id.status_bar_artist_name, nameSinger);
        bigViews.setTextViewText(R.id.status_bar_artist_name, nameSinger);

        notificationmanager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);


        if (Build.VERSION.SDK_INT > 15) {
            if (Build.VERSION.SDK_INT >= 26) {
                // Creating a channel that already exists with this id updates its name only. The
                // importance is kept from the first creation.
                NotificationChannel notificationChannel = new NotificationChannel("channel-01", "Channel Name", NotificationManager.IMPORTANCE_HIGH);
                notificationmanager.createNotificationChannel(notificationChannel);
                status = new Notification.Builder(context, "channel-01").build();
            } else if (Build.VERSION.SDK_INT >= 16) {
                status = new Notification.Builder(context).build();
            }
            status.contentView = views;
            status.bigContentView = bigViews;
            // Auto-cancel plus DEFAULT_LIGHTS. Tapping the layout opens MainActivity with
            // SINGLE_TOP.
            status.flags = Notification.FLAG_AUTO_CANCEL;
            if (Build.VERSION.SDK_INT >= 21) status.icon = R.drawable.icon_noti;
            else status.icon = R.drawable.app_icon;
            status.defaults = 0;
            status.defaults |= Notification.DEFAULT_LIGHTS;

            // This posts with id STATUS_BAR_NOTIFICATION, while play and pause re-post with id 500. Both ids end up
            // as the service's foreground notification in turn.
            startForeground(STATUS_BAR_NOTIFICATION, status);

        } else {
            // Before API 16, the notification is posted as a plain notification, not a foreground
            // one, and the close path cancels it through the manager.
            status1 = new NotificationCompat.Builder(context).setTicker("iMusic").setAutoCancel(true).setContent(views);
            notificationmanager.notify(STATUS_BAR_NOTIFICATION, status1.build());
        }
    }
}
