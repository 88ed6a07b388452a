/*
 * Runs playback of the shared song list as a foreground media service. One static MediaPlayer is
 * created in onCreate, with equalizer, bass boost, virtualizer and reverb bound to its audio
 * session, and every control path uses it: notification button broadcasts, MediaSession callbacks,
 * audio focus changes, phone call state and headset unplugging. playSong resets the player,
 * rebuilds the notification and prepares the file asynchronously. onPrepared starts playback, and
 * one second later a session play command runs onPlay, which takes audio focus and publishes the
 * playing state. Track changes move Constant.positionInAlbum through Constant.mListSongPlaylist,
 * honouring the shuffle and repeat flags, and playback changes are announced to the rest of the
 * app as EventBus messages.
 */
package com.music.player.freemusic.onlineofflinemusic.service;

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

import com.music.player.freemusic.onlineofflinemusic.R;
import com.music.player.freemusic.onlineofflinemusic.activity.MainActivity;
import com.music.player.freemusic.onlineofflinemusic.util.Constant;
import com.music.player.freemusic.onlineofflinemusic.util.FileUtil;
import com.music.player.freemusic.onlineofflinemusic.util.ImusicQueryFromMediaStore;
import com.music.player.freemusic.onlineofflinemusic.util.MessageEvent;
import com.music.player.freemusic.onlineofflinemusic.util.SharedPreferencesUtil;
import com.music.player.freemusic.onlineofflinemusic.util.SharedPreferencesUtil1;
import com.music.player.freemusic.onlineofflinemusic.util.ToastUtil;
import com.music.player.freemusic.onlineofflinemusic.util.Utilities;

import java.io.IOException;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

public class MusicPlayerService extends MediaBrowserServiceCompat implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, AudioManager.OnAudioFocusChangeListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnInfoListener {

    /**
     * Static so other classes can reach the player without binding. It is replaced only in
     * createMedia and in the IllegalStateException handler of clickPlayMusic.
     */
    public static MediaPlayer mMediaPlayer;
    /**
     * Set in onCreate, so getInstance returns null until the service has been created. onDestroy
     * does not clear it, so it keeps pointing at this instance afterwards.
     */
    public static MusicPlayerService mPlayListControlService;
    public static NotificationManager notificationmanager;
    /**
     * Rebuilt by showNotification for every song. onPlay, onPause and clickPlayMusic change the
     * play icon on these same objects and then repost status, so they must not run before the
     * first playSong.
     */
    static RemoteViews views;
    static RemoteViews bigViews;
    public static String TAG = "MusicPlayerService";
    /**
     * Notification id used when the notification is first shown and when it is cancelled on API 15
     * and below.
     */
    public static final int STATUS_BAR_NOTIFICATION = 10000;
    /**
     * Built in showNotification on API 16 and above, and status1 on older platforms. The play and
     * pause paths repost it so that an icon change becomes visible.
     */
    Notification status;
    NotificationCompat.Builder status1;
    private TelephonyManager telephonyManager;
    private PhoneStateListener phoneStateListener;

    private MediaSessionCompat mMediaSessionCompat;
    /**
     * Set when a transient focus loss paused playback, so the next focus gain resumes it.
     */
    private boolean isAudioLostTransient;
    /**
     * Set while ducked, so the next focus gain only restores the volume and does not toggle
     * playback.
     */
    private boolean isNewNotifySound = false;
    /**
     * Set only when a call paused playback. Only those pauses are resumed when the call ends.
     */
    private boolean isPausedInCall = false;
    /**
     * Static handler that carries the progress ticker and the delayed resume after focus gain.
     * playSong clears the ticker from it.
     */
    private static Handler mHandler = new Handler();
    SharedPreferencesUtil sPre;
    /**
     * Static so any class can reach the live effects. createMedia creates all four together.
     */
    public static PresetReverb mReverb;
    public static Equalizer mEqualizer;
    public static BassBoost mBassbooter;
    public static Virtualizer mVirtualizer;
    public SharedPreferencesUtil1 sharedPreferencesUtil1;
    /**
     * Routes transport commands from the session into this service. These come from the lock
     * screen, media buttons and the delayed play and pause calls in this class.
     */
    private MediaSessionCompat.Callback mMediaSessionCallback = new MediaSessionCallback();


    public PresetReverb getmReverb() {
        return mReverb;
    }

    /**
     * Returns the last created instance, or null before onCreate has run.
     */
    public static MusicPlayerService getInstance() {
        return mPlayListControlService;
    }

    @Subscribe
    public void getEventBus(MessageEvent messageEvent) {
        switch (messageEvent.getMessage()) {
            case "volum_booster_start_change_seekbar":
                break;
            case "volum_booster_stop_change_seekbar":
                break;
            default:
        }
    }

    @Override
    public void onCreate() {

        Log.d(TAG, "onCreate");
        super.onCreate();
        sPre = new SharedPreferencesUtil();

        mPlayListControlService = this;
        // Order matters: the player and its effects must exist before the session, because the
        // session callbacks use mMediaPlayer.
        createMedia();
        initMediaSession();
        try {
            // The isRegistered check prevents a second register, which EventBus would reject with
            // EventBusException.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (EventBusException e) {
            // Ignore this exception, just make sure we register
            e.printStackTrace();
        }
        // ACTION_HEADSET_PLUG is a sticky broadcast, so the receiver gets the current plug state
        // as soon as it is registered.
        registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        // These are the actions the notification buttons broadcast in showNotification.
        // "volum_booster_click_notification" has no branch in ControllPlayerReceiver, so it has no
        // effect.
        IntentFilter filter = new IntentFilter();
        filter.addAction("volum_booster_close_noti");
        filter.addAction("volume_booster_pre");
        filter.addAction("volume_booster_play");
        filter.addAction("volume_booster_pause");
        filter.addAction("volume_booster_next");
        filter.addAction("volum_booster_click_notification");
        registerReceiver(ControllPlayerReceiver, filter);
    }

    @Override
    public void onDestroy() {
        Log.e("music service", "onDestroy: ");
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (EventBusException e) {
            // Ignore this exception, just make sure we unregister
            e.printStackTrace();
        }
        // Each release is guarded by a null check because createMedia swallows exceptions and may
        // have left a field unset.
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


        // On API 16 and above the notification was attached through startForeground, so leaving
        // the foreground state also removes it. Older platforms cancel it through
        // closeNotification, which also pauses the player.
        if (Build.VERSION.SDK_INT > 15) {
            mMediaPlayer.pause();
            stopForeground(true);
        } else {
            closeNotification();
        }
        notificationmanager = null;
        // -1 marks that no song is selected. Reading mListSongPlaylist at -1 throws, so a valid
        // index must be chosen before MetadataTask or playSong reads the list again.
        Constant.positionInAlbum = -1;
        super.onDestroy();
    }

    public MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    public Equalizer getEqualizer() {
        return mEqualizer;
    }


    /**
     * Each start command registers a fresh CallStateListener. START_STICKY_COMPATIBILITY asks the
     * system to restart the service after it is killed, without a guarantee that onStartCommand
     * runs again.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            Log.d(TAG, "onStartCommand");
            telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            phoneStateListener = new CallStateListener();
            // Any failure here is only logged, so the service still runs, just without pausing for
            // calls.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart(intent, startId);
        return START_STICKY_COMPATIBILITY;
    }

    public Runnable mUpdateTimeTask = new UpdateTimeTask();

    /**
     * Ticks every 100 ms on mHandler, posting the elapsed time text and the progress percentage.
     * It reschedules itself unconditionally, so the chain keeps running, even while paused, until
     * playSong removes it.
     */
    class UpdateTimeTask implements Runnable {
        @Override
        public void run() {
            long currentDuration = 0;
            try {
                // If the player throws in its current state, the elapsed time falls back to 0 and
                // the event is still attempted.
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
    }

    /**
     * Only queues the first tick. playSong clears all queued ticks before loading a new track, so
     * the chain restarted by onPrepared is the one left running.
     */
    public void updateProgressBar() {
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

        public BassBoost getmBassbooter() {
        return mBassbooter;
    }

    /**
     * Builds the player and registers this service for all six listener callbacks. It then
     * attaches the four effects to the player's audio session with priority 0 and applies the
     * stored effect settings. Every failure is swallowed, so callers cannot tell whether the
     * effects exist.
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
            // Effects bound to this session id act only on this player's output; a new MediaPlayer
            // would have a different session id.
            mEqualizer = new Equalizer(0, mMediaPlayer.getAudioSessionId());
            mBassbooter = new BassBoost(0, mMediaPlayer.getAudioSessionId());
            mVirtualizer = new Virtualizer(0, mMediaPlayer.getAudioSessionId());
            sharedPreferencesUtil1 = new SharedPreferencesUtil1(getApplicationContext());
            mReverb = new PresetReverb(0, mMediaPlayer.getAudioSessionId());

            try {
                // The stored on/off flag is compared to "1". Any other value leaves all four
                // effects disabled.
                if (SharedPreferencesUtil1.getturnON_OFEQUALIZER().equals("1")) {

                    mEqualizer.setEnabled(true);
                    mReverb.setEnabled(true);
                    mBassbooter.setEnabled(true);
                    mVirtualizer.setEnabled(true);

                    // The stored preset number is applied raw first. The chain below then maps 0
                    // to 6 to the named constants, so a value outside that range keeps this raw
                    // cast.
                    mReverb.setPreset((short) Integer.parseInt(SharedPreferencesUtil1.getnumnbernumberPresetReverb()));
                    // Stored progress is scaled by 18/1000 with integer division. For example, 500
                    // gives 500*18/1000 = 9, and any value below 56 gives 0.
                    mBassbooter.setStrength((short) (Integer.parseInt(SharedPreferencesUtil1.getnumnberProgressBassBooster()) * 18 / 1000));
                    mVirtualizer.setStrength((short) (Integer.parseInt(SharedPreferencesUtil1.getnumnberProgressVirtualize()) * 18 / 1000));
                    // Sends the player's output to the bass boost as an auxiliary effect at the
                    // full send level of 1.0.
                    mMediaPlayer.attachAuxEffect(mBassbooter.getId());
                    mMediaPlayer.setAuxEffectSendLevel(1.0f);
                    // Each branch writes back the same number it just read, then sets the preset.
                    // A string that Integer.parseInt rejects throws NumberFormatException, which
                    // the IllegalArgumentException catch below absorbs.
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
                    // Disabled effects stay attached to the session, so they can be switched on
                    // later through the static fields without recreating the player.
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

    /**
     * Pauses with a fade when a call rings or is answered. Playback resumes once the phone goes
     * idle, but only if this listener did the pausing.
     */
    class CallStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    if (mMediaPlayer != null) {
                        if (isPausedInCall) {
                            isPausedInCall = false;
                            playMedia(false);
                        }
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                case TelephonyManager.CALL_STATE_RINGING:
                    // Ringing and off-hook share this branch. isPausedInCall is set only when
                    // audio was actually playing, so a song the user had paused stays paused after
                    // the call.
                    if (mMediaPlayer.isPlaying()) {
                        pauseMedia();
                        isPausedInCall = true;
                    }
                    break;
            }
        }
    }


    /**
     * 1 means connected, which is the start value, and 0 means unplugged. It keeps its last value
     * between broadcasts.
     */
    private int headsetSwitch = 1;

    private BroadcastReceiver headsetReceiver = new HeadsetReceiver();

    /**
     * headsetConnected starts false, so an unplug is recognised only after a plug-in event has
     * been seen, such as the sticky one delivered at registration.
     */
    class HeadsetReceiver extends BroadcastReceiver {
        private boolean headsetConnected = false;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("state")) {
                if (headsetConnected && intent.getIntExtra("state", 0) == 0) {
                    headsetConnected = false;
                    headsetSwitch = 0;
                } else if (!headsetConnected && intent.getIntExtra("state", 0) == 1) {
                    headsetConnected = true;
                    headsetSwitch = 1;
                }
            }

            // Acts on the remembered switch, not on the current intent. Any later broadcast that
            // leaves it at 0 therefore pauses again.
            switch (headsetSwitch) {
                case (0):
                    headsetDisconnected();
                    break;
            }
        }
    }

    /**
     * Pauses at once without a fade and tells the UI. One second later it sends a session pause,
     * so onPause publishes the paused state and refreshes the notification. mMediaSessionCompat
     * must still be set when that runnable fires.
     */
    private void headsetDisconnected() {

        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }

        EventBus.getDefault().post(new MessageEvent("volume_booster_pause"));
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                mMediaSessionCompat.getController().getTransportControls().pause();

            }
        };
        handler.postDelayed(runnable, 1000);
    }

    /**
     * Returning a null root refuses every browse connection; only the session token is published.
     */
    @Override
    @Nullable
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, @Nullable Bundle rootHints) {
        return null;
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {

    }

    /**
     * Requests lasting focus on the music stream. Only a granted result lets onPlay proceed, and
     * later focus changes arrive in onAudioFocusChange.
     */
    private boolean successfullyRetrievedAudioFocus() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int result = audioManager.requestAudioFocus(this,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * The MediaButtonReceiver component routes hardware media buttons to this session, and the
     * flags let the session handle them. setSessionToken publishes the session to browser clients.
     */
    private void initMediaSession() {
        ComponentName mediaButtonReceiver = new ComponentName(getApplicationContext(), MediaButtonReceiver.class);
        mMediaSessionCompat = new MediaSessionCompat(getApplicationContext(), "VolumeBoosterMusicService", mediaButtonReceiver, null);

        mMediaSessionCompat.setCallback(mMediaSessionCallback);
        mMediaSessionCompat.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
                MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

        Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        mediaButtonIntent.setClass(this, MediaButtonReceiver.class);
        mMediaSessionCompat.setMediaButtonReceiver(PendingIntent.getBroadcast(this, 0, mediaButtonIntent, 0));

        setSessionToken(mMediaSessionCompat.getSessionToken());
    }


    /**
     * Runs on the thread pool because building the metadata decodes album art from storage.
     */
    private void initMediaSessionMetadata() {
        new MetadataTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * The position is always reported as unknown with speed 0, so clients cannot work out a
     * playback position from this state.
     */
    private void setMediaPlaybackState(int state) {
        PlaybackStateCompat.Builder playbackstateBuilder = new PlaybackStateCompat.Builder();
        playbackstateBuilder.setActions(getAvailablePlayerLockScreenActions());
        playbackstateBuilder.setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0);
        mMediaSessionCompat.setPlaybackState(playbackstateBuilder.build());
    }


    private long getAvailablePlayerLockScreenActions() {
        long actions = PlaybackStateCompat.ACTION_PLAY |
                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS |
                PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                PlaybackStateCompat.ACTION_PAUSE |
                PlaybackStateCompat.ACTION_PLAY_PAUSE;

        return actions;
    }

    /**
     * Handles session transport commands. onPlay and onPause also change the notification play
     * icon and repost the notification, so they expect showNotification to have run.
     */
    class MediaSessionCallback extends MediaSessionCompat.Callback {
        static final String TAG = "MediaSession";

        @Override
        public void onPlay() {
            super.onPlay();
            // Without granted focus the command is ignored entirely: the session is not activated
            // and the state does not change.
            if (successfullyRetrievedAudioFocus()) {
                mMediaSessionCompat.setActive(true);
                setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING);
                // The player is usually already running here, because onPrepared started it before
                // the delayed session play arrives. This check keeps the fade-in from restarting
                // it.
                if (!mMediaPlayer.isPlaying()) {
                    playMedia(false);
                    EventBus.getDefault().post(new MessageEvent("volume_booster_play"));
                    Log.e(TAG, "ACTION_PAUSE: ");
                }
                Log.e(TAG, "onPlay: ");
                views.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_pause);
                bigViews.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_pause);
                // Reposts the foreground notification so the changed icon becomes visible. Older
                // platforms renotify through status1.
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

                // The paused state is published even when the player is not playing. This happens,
                // for example, when clickPlayMusic has already faded it out before its delayed
                // pause command arrives.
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
                // The close button sets clickCloseNotifi just before it sends its delayed pause.
                // Skipping startForeground here keeps the removed notification from coming back,
                // and the flag is then cleared for the next pause.
                if (clickCloseNotifi != true) {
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


        /**
         * Stopping the session stops the whole service, which then runs onDestroy.
         */
        @Override
        public void onStop() {
            super.onStop();
            MusicPlayerService.this.stopSelf();
        }


    }


    /**
     * Builds session metadata from the song at Constant.positionInAlbum, so that index must be
     * valid when the task runs. setMetadata is called from the worker thread.
     */
    class MetadataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();


            // Album art is decoded three times, one full load for each of the three art keys.
            metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, FileUtil.loadBitmapFromUri(MusicPlayerService.this, ImusicQueryFromMediaStore.getAlbumartURI(MusicPlayerService.this, Long.valueOf(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbumId())), null));
            metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, FileUtil.loadBitmapFromUri(MusicPlayerService.this, ImusicQueryFromMediaStore.getAlbumartURI(MusicPlayerService.this, Long.valueOf(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbumId())), null));
            metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, FileUtil.loadBitmapFromUri(MusicPlayerService.this, ImusicQueryFromMediaStore.getAlbumartURI(MusicPlayerService.this, Long.valueOf(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbumId())), null));
            metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle());
            metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
            metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbum());
            // Both the track number and the track count are set to the playlist size; for example,
            // both are 12 for a 12-song list.
            metadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, Constant.mListSongPlaylist.size());
            metadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, Constant.mListSongPlaylist.size());

            mMediaSessionCompat.setMetadata(metadataBuilder.build());

            return null;
        }
    }

    /**
     * Starts the player on the UI thread in onPreExecute. A worker thread then raises the volume
     * from 0 in steps of 0.1 every 30 ms, about 300 ms in all.
     */
    class FadeInTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // start() runs before the first setVolume, so the first moments play at whatever
            // volume was last set.
            mMediaPlayer.start();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            for (float i = 0f; i < 1.f; i += 0.1f) {
                mMediaPlayer.setVolume(i, i);

                try {
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }
    }

    /**
     * Lowers the volume from 1 in steps of 0.1 every 30 ms, then pauses on the UI thread. The
     * volume is left near 0 until the next fade-in, skip or focus gain raises it.
     */
    class FadeOutTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {

            for (float i = 1f; i > 0.f; i -= 0.1f) {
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
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            mMediaPlayer.pause();
        }
    }

    /**
     * Does nothing when the player is not playing. The pause itself happens only when the fade-out
     * ends, so isPlaying stays true for about 300 ms after this call.
     */
    public void pauseMedia() {
        if (mMediaPlayer.isPlaying()) {
            new FadeOutTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Every caller in this class passes false, so the progress ticker is not restarted here. The
     * fade-in is skipped when the player is already running.
     */
    private void playMedia(boolean isNewTrack) {
        if (!mMediaPlayer.isPlaying()) {
            new FadeInTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            if (isNewTrack) {
                updateProgressBar();
            }
        }
    }

    /**
     * Returns false instead of throwing when the player is in a state where isPlaying fails.
     */
    public boolean isPlaying(){
        try{
            return mMediaPlayer.isPlaying();
        }catch (Exception e){
            return false;
        }
    }

    /**
     * Runs in this order: stop the ticker, reset, announce the new song, rebuild the notification,
     * then load the file. prepareAsync returns at once. onPrepared starts playback, and
     * PlayRunnable, one second later, drives onPlay for audio focus, session state and the
     * notification icons.
     */
    public void playSong(String path, String songTitle, String artistName) {

        mHandler.removeCallbacks(mUpdateTimeTask);
        mMediaPlayer.reset();
        try {
            EventBus.getDefault().post(new MessageEvent("volum_booster_update_song_info"));
            showNotification(MusicPlayerService.this, songTitle, artistName);
            try {
                mMediaPlayer.setDataSource(path);
                mMediaPlayer.prepareAsync();
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // Metadata is read from Constant, not from the arguments, so positionInAlbum must
                // already point at this song.
                initMediaSessionMetadata();

                Handler handler = new Handler();
                Runnable runnable = new PlayRunnable();
                // The one-second delay usually gives prepareAsync time to finish, so onPlay finds
                // the player already started.
                handler.postDelayed(runnable, 1000);


            } catch (IOException e) {
                // A missing or unreadable file skips to the next track through clickNextMusic,
                // which fades and then calls playSong again.
                ToastUtil.showToast(getApplicationContext(), "mp3 not found");
                e.printStackTrace();
                clickNextMusic();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                // An illegal player state also shows a message and skips ahead.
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
     * Sends play through the session controller, so the command passes through
     * MediaSessionCallback.onPlay and its focus check.
     */
    class PlayRunnable implements Runnable {
        @Override
        public void run() {
            mMediaSessionCompat.getController().getTransportControls().play();

        }
    }

    /**
     * Toggles playback: pausing fades out and resuming fades in. In both cases a matching session
     * command follows one second later, so the session state and notification catch up once the
     * fade is done.
     */
    public void clickPlayMusic() {
        try {
            if (mMediaPlayer.isPlaying()) {
                if (mMediaPlayer != null) {

                    pauseMedia();
                    EventBus.getDefault().post(new MessageEvent("volume_booster_pause"));

                    Handler mHandler = new Handler();
                    Runnable mfinish = new Runnable() {
                        @Override
                        public void run() {
                            mMediaSessionCompat.getController().getTransportControls().pause();

                        }

                    };
                    // The one-second delay lets the fade-out of about 300 ms finish. onPause then
                    // finds the player stopped and does not fade again.
                    mHandler.postDelayed(mfinish, 1000);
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
                    {
                        // playMedia starts the player at once in its onPreExecute. onPlay, run one
                        // second later, therefore sees it playing and does not start another fade.
                        playMedia(false);
                        EventBus.getDefault().post(new MessageEvent("volume_booster_play"));
                        Runnable mfinish = new Runnable() {
                            @Override
                            public void run() {
                                mMediaSessionCompat.getController().getTransportControls().play();
                            }
                        };
                        Handler mHandler = new Handler();
                        mHandler.postDelayed(mfinish, 1000);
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
            }
        }catch (IllegalStateException e){
            // The new player gets only the completion listener and the stream type, and no data
            // source; the next playSong supplies one.
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            e.printStackTrace();
        }
    }

    /**
     * Receives the notification button broadcasts built in showNotification; each intent action
     * selects one control path.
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
                    Handler handler = new Handler();
                    Runnable runnable = new PauseRunnable();
                    handler.postDelayed(runnable, 1000);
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

        class PauseRunnable implements Runnable {
            @Override
            public void run() {
                mMediaSessionCompat.getController().getTransportControls().pause();

            }
        }
    };
    /**
     * Set only by the close action and cleared by the next MediaSessionCallback.onPause.
     */
    public boolean clickCloseNotifi = false;

    /**
     * Fades out on a worker thread, then picks the next index on the UI thread and plays that song
     * at full volume.
     */
    public void clickNextMusic() {
        Log.v("btnNext", "btnNext");

        AsyncTask<Void, Void, Void> volDownTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                for (float i = 1.f; i > 0.f; i -= 0.1f) {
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
            protected void onPostExecute(Void params) {

                // Example with 5 songs: index 2 moves to 3, or to a random 0 to 4 with shuffle.
                // With repeat it stays at 2 once and repeat is cleared. Index 4 wraps to 0
                // whatever the flags are.
                if (Constant.positionInAlbum < Constant.mListSongPlaylist.size() - 1) {
                    if (Constant.shuffle) {
                        Constant.positionInAlbum = new Random().nextInt(Constant.mListSongPlaylist.size());
                    } else if (Constant.repeate) {
                        Constant.repeate = false;
                    } else
                        Constant.positionInAlbum = Constant.positionInAlbum + 1;
                } else {
                    Constant.positionInAlbum = 0;
                }
                playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
                // Restores full volume after the fade-out; playSong has already reset the player
                // by this point.
                mMediaPlayer.setVolume(1, 1);
            }
        };
        volDownTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Uses the same fade-then-switch pattern as clickNextMusic, moving backwards through the list.
     */
    public void clickPreMusic() {
        Log.d("btnPrevious", "btnPrevious");
        AsyncTask<Void, Void, Void> volDownTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                for (float i = 1.f; i > 0.f; i -= 0.1f) {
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
            protected void onPostExecute(Void params) {

                Log.d(TAG, "onPostExecute: " + Constant.positionInAlbum + "      " + Constant.mListSongPlaylist.size());
                // Example with 5 songs: index 3 moves to 2, or to a random index with shuffle, or
                // stays once with repeat. Index 0 wraps to 4 whatever the flags are.
                if (Constant.positionInAlbum > 0) {
                    if (Constant.shuffle) {
                        Constant.positionInAlbum = new Random().nextInt(Constant.mListSongPlaylist.size());
                    } else if (Constant.repeate) {
                        Constant.repeate = false;
                    } else {

                        Constant.positionInAlbum = Constant.positionInAlbum - 1;
                    }
                } else
                    Constant.positionInAlbum = Constant.mListSongPlaylist.size() - 1;
                playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
                mMediaPlayer.setVolume(1, 1);
            }
        };

        volDownTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


    }


    /**
     * Called only on API 15 and below. It cancels the notification posted by showNotification and
     * pauses without a fade, so notificationmanager must have been set by showNotification.
     */
    public void closeNotification() {
        notificationmanager.cancel(STATUS_BAR_NOTIFICATION);
        Log.e("Close", "Pause");
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    /**
     * Uses the same index rules as clickNextMusic but without a fade. The index advances even when
     * Constant.isPlayingFirst is false; in that case nothing is played.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (Constant.positionInAlbum < Constant.mListSongPlaylist.size() - 1) {
            if (Constant.shuffle) {
                Constant.positionInAlbum = new Random().nextInt(Constant.mListSongPlaylist.size());
            } else if (Constant.repeate) {
                Constant.repeate = false;
            } else {
                Constant.positionInAlbum = Constant.positionInAlbum + 1;
            }

        } else {
            Constant.positionInAlbum = 0;
        }
        try {
            if (Constant.isPlayingFirst) {

                playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    /**
     * Returning false makes MediaPlayer call onCompletion after an error, so a failing track
     * advances to the next one.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    /**
     * Starts as soon as preparation finishes, without the fade-in, so a new song begins at the
     * current volume.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        mMediaPlayer.start();
        updateProgressBar();
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {

    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    /**
     * Returns null instead of delegating to MediaBrowserServiceCompat, so no client can bind,
     * browser clients included.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * Focus changes drive playback through clickPlayMusic, which toggles. Each branch therefore
     * checks the playing state before calling it.
     */
    @Override
    public void onAudioFocusChange(int audioFocusChange) {
        switch (audioFocusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:

                // After a transient loss, playback resumes one second after focus returns, and
                // only if nothing has restarted it in the meantime.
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
                    // With no transient loss and no duck before it, a gain while playing calls
                    // clickPlayMusic, which pauses.
                    if (!isNewNotifySound) {
                        if (mMediaPlayer.isPlaying())
                            clickPlayMusic();
                    }
                }
                // Any gain ends ducking and restores full volume.
                isNewNotifySound = false;
                mMediaPlayer.setVolume(1.0f, 1.0f);

                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (mMediaPlayer.isPlaying()) {
                    clickPlayMusic();
                    isAudioLostTransient = true;
                }
                break;
            // Ducks to 30% volume without pausing, and marks the duck so the next gain only
            // restores the volume.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (mMediaPlayer != null) {
                    mMediaPlayer.setVolume(0.3f, 0.3f);
                }
                isNewNotifySound = true;
                break;
            // A lasting loss pauses but sets no flag, so playback does not resume on a later gain.
            case AudioManager.AUDIOFOCUS_LOSS:
                if (mMediaPlayer.isPlaying()) {
                    clickPlayMusic();
                }
                break;
        }

    }

    /**
     * Returns null when decoding fails for any reason; catching Error also absorbs out-of-memory
     * errors.
     */
    public Bitmap getDefaultAlbumArt(Context context) {
        Bitmap bm = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            bm = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.disk_player, options);
        } catch (Error | Exception ignored) {
        }
        return bm;
    }


    /**
     * Rebuilds both notification layouts for the given song and wires their buttons to broadcasts
     * that ControllPlayerReceiver handles. It then posts the notification, putting the service in
     * the foreground on API 16 and above.
     */
    private void showNotification(final Context context, String songTitle, String artistName) {

        views = new RemoteViews(getPackageName(), R.layout.notification_music_bar);
        bigViews = new RemoteViews(getPackageName(), R.layout.notification_music_bar_big);

        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        // All of these PendingIntents share request code 100. They stay distinct because their
        // actions or target components differ, and FLAG_UPDATE_CURRENT refreshes the activity
        // intent on each song.
        PendingIntent intent = PendingIntent.getActivity(context, 100,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        PendingIntent bPrevious = PendingIntent.getBroadcast(context, 100,
                new Intent("volume_booster_pre"), 0);
        PendingIntent bPause = PendingIntent.getBroadcast(context, 100,
                new Intent("volume_booster_play"), 0);
        PendingIntent bNext = PendingIntent.getBroadcast(context, 100,
                new Intent("volume_booster_next"), 0);
        PendingIntent bClose = PendingIntent.getBroadcast(context, 100,
                new Intent("volum_booster_close_noti"), 0);

        views.setOnClickPendingIntent(R.id.layout_notification, intent);
        bigViews.setOnClickPendingIntent(R.id.layout_notification, intent);
        views.setOnClickPendingIntent(R.id.status_bar_play, bPause);
        bigViews.setOnClickPendingIntent(R.id.status_bar_play, bPause);
        views.setOnClickPendingIntent(R.id.status_bar_next, bNext);
        bigViews.setOnClickPendingIntent(R.id.status_bar_next, bNext);
        // The previous button exists only on the big layout.
        bigViews.setOnClickPendingIntent(R.id.status_bar_prev, bPrevious);
        views.setOnClickPendingIntent(R.id.status_bar_collapse, bClose);
        bigViews.setOnClickPendingIntent(R.id.status_bar_collapse, bClose);

        // Shows the pause glyph because playback is about to start.
        views.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_pause);
        bigViews.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_pause);

        views.setTextViewText(R.id.status_bar_track_name, songTitle);
        bigViews.setTextViewText(R.id.status_bar_track_name, songTitle);

        views.setTextViewText(R.id.status_bar_artist_name, artistName);
        bigViews.setTextViewText(R.id.status_bar_artist_name, artistName);

        notificationmanager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT > 15) {
            // API 26 and above requires a channel. Creating the same channel id again for each
            // song does not add a duplicate channel.
            if (Build.VERSION.SDK_INT >= 26) {
                int importance = NotificationManager.IMPORTANCE_HIGH;

                NotificationChannel mChannel = new NotificationChannel(
                        "channel-01", "Channel Name", importance);
                notificationmanager.createNotificationChannel(mChannel);
                status = new Notification.Builder(context, "channel-01").build();
            } else if (Build.VERSION.SDK_INT >= 16) {
                status = new Notification.Builder(context).build();
            }
            status.contentView = views;
            status.bigContentView = bigViews;
            status.flags = Notification.FLAG_AUTO_CANCEL;
            if (Build.VERSION.SDK_INT >= 21) {
                status.icon = R.drawable.icon_noti;

            } else {
                status.icon = R.drawable.app_icon;
            }

            // Clears all defaults and then keeps only the lights default, so a song change brings
            // no sound or vibration.
            status.defaults = 0;
            status.defaults |= Notification.DEFAULT_LIGHTS;
            // The same id is used for every song, so startForeground replaces the previous
            // notification instead of adding another.
            startForeground(STATUS_BAR_NOTIFICATION, status);
        } else {
            // Kept in status1 so that onPlay, onPause and clickPlayMusic can repost it with the
            // updated icon on these older platforms.
            status1 = new NotificationCompat.Builder(context)
                    .setTicker("iMusic").setAutoCancel(true).setContent(views);
            notificationmanager.notify(STATUS_BAR_NOTIFICATION,
                    status1.build());
        }

    }


}
