/*
 * Runs background music playback as a media browser service. It owns one shared MediaPlayer with
 * an equalizer, bass boost, virtualizer and reverb bound to its audio session, plus a media
 * session and a custom foreground notification. Songs come from the playlist and index held in
 * Constant. playSong resets the player, rebuilds the notification and prepares the track
 * asynchronously, then one second later asks the session to play, and the session callback takes
 * audio focus and updates the state and the notification. Notification buttons, media buttons,
 * track completion, headset unplug, phone calls and audio focus changes all reach the same play,
 * pause and track-stepping helpers, while EventBus messages tell subscribers about playback
 * changes and progress every 100 ms.
 */
package com.music.player.freemusic.mp3musicplayerpro.service;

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

import com.music.player.freemusic.mp3musicplayerpro.R;
import com.music.player.freemusic.mp3musicplayerpro.activity.MainActivity;
import com.music.player.freemusic.mp3musicplayerpro.util.Constant;
import com.music.player.freemusic.mp3musicplayerpro.util.FileUtil;
import com.music.player.freemusic.mp3musicplayerpro.util.ImusicQueryFromMediaStore;
import com.music.player.freemusic.mp3musicplayerpro.util.MessageEvent;
import com.music.player.freemusic.mp3musicplayerpro.util.SharedPreferencesUtil;
import com.music.player.freemusic.mp3musicplayerpro.util.SharedPreferencesUtil1;
import com.music.player.freemusic.mp3musicplayerpro.util.ToastUtil;
import com.music.player.freemusic.mp3musicplayerpro.util.Utilities;

import java.io.IOException;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

/**
 * The service registers itself in createMedia as the player's completion, prepared, error,
 * buffering, seek and info listener, and as the audio focus listener when onPlay requests focus.
 * The player, its effects, the notification views and the handler are static fields, so any code
 * that reaches them through the class shares them.
 */
public class MusicPlayerService extends MediaBrowserServiceCompat implements
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, AudioManager.OnAudioFocusChangeListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnInfoListener {

    public static String TAG = "MusicPlayerService";
    /**
     * Created in createMedia and replaced in clickPlayMusic only when an IllegalStateException
     * occurs. Most methods use it without a null check, so createMedia must have run first.
     */
    public static MediaPlayer mMediaPlayer;
    /**
     * Created when the class is initialised. It carries the 100 ms progress loop and the delayed
     * resume after a transient focus loss.
     */
    private static Handler mHandler = new Handler();
    /**
     * Compact notification layout, rebuilt by every showNotification call. onPlay, onPause and
     * clickPlayMusic swap its play icon in place before they re-post the notification.
     */
    static RemoteViews views;
    /**
     * Expanded layout, kept in step with views. Only this layout has its previous button wired.
     */
    static RemoteViews bigViews;
    /**
     * Set in showNotification and set to null when the notification is closed or the service is
     * destroyed. The SDK 15 and lower branches call notify on it, so showNotification must have
     * run since the last close.
     */
    public static NotificationManager notificationmanager;
    /**
     * The four effects are bound to the player's audio session in createMedia. onDestroy releases
     * the reverb, bass boost and virtualizer and sets them to null.
     */
    public static BassBoost mBassbooter;
    public static Virtualizer mVirtualizer;
    public static Equalizer mEqualizer;
    public static PresetReverb mReverb;
    /**
     * Notification id that showNotification uses for startForeground and notify, and that
     * closeNotification uses for cancel.
     */
    public static final int STATUS_BAR_NOTIFICATION = 10000;
    /**
     * Set to this in onCreate and returned by getInstance. It stays null until the service has
     * been created.
     */
    public static MusicPlayerService mPlayListControlService;
    SharedPreferencesUtil sPre;
    public SharedPreferencesUtil1 sharedPreferencesUtil1;
    private MediaSessionCompat mMediaSessionCompat;
    private PhoneStateListener phoneStateListener;
    private TelephonyManager telephonyManager;
    /**
     * Set when a call pauses a playing track, so that CallStateListener resumes only what the call
     * paused.
     */
    private boolean isPausedInCall;
    /**
     * Set when focus is lost with ducking allowed. On the next focus gain it suppresses the toggle
     * in the non-transient branch, and then it is cleared.
     */
    private boolean isNewNotifySound = false;
    /**
     * Built by showNotification on SDK 16 and above. startForeground re-posts it whenever the play
     * icon changes.
     */
    Notification status;
    /**
     * Builder used on SDK 15 and below, where notify takes the place of startForeground.
     */
    NotificationCompat.Builder status1;
    /**
     * Set only when a transient focus loss paused a playing track, so that the next focus gain
     * resumes that track after one second.
     */
    private boolean isAudioLostTransient;

    /**
     * Order matters here. The player must exist before initMediaSession, whose callbacks use it.
     * Both must exist before the receivers are registered, because the sticky headset broadcast is
     * delivered as soon as its receiver is registered.
     */
    @Override
    public void onCreate() {

        Log.d(TAG, "onCreate");
        super.onCreate();
        sPre = new SharedPreferencesUtil();

        mPlayListControlService = this;
        // INIT MEDIA PLAYER
        createMedia();

        initMediaSession();

        // The isRegistered check skips a second registration, and an EventBusException is only
        // logged, so service creation goes on.
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (EventBusException e) {
            e.printStackTrace();
        }
        // ACTION_HEADSET_PLUG is a sticky broadcast, so HeadsetReceiver runs once at registration
        // with the current plug state.
        registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        // These actions match the broadcast PendingIntents built in showNotification. The filter
        // has to list every action that ControllPlayerReceiver checks.
        IntentFilter filter = new IntentFilter();
        filter.addAction("volum_booster_close_noti");
        filter.addAction("volume_booster_pre");
        filter.addAction("volume_booster_play");
        filter.addAction("volume_booster_pause");
        filter.addAction("volume_booster_next");
        filter.addAction("volum_booster_click_notification");
        this.registerReceiver(ControllPlayerReceiver, filter);
    }

    public PresetReverb getmReverb() {
        return mReverb;
    }


    /**
     * Returns the most recently created service, or null before the first onCreate. Since onBind
     * returns null, this is how other code reaches the player and its effects.
     */
    public static MusicPlayerService getInstance() {
        return mPlayListControlService;
    }

    /**
     * Subscribed on the default EventBus. Both seekbar messages are accepted without any action,
     * and every other message falls through the switch.
     */
    @Subscribe
    public void getEventBus(MessageEvent event) {

        switch (event.getMessage()) {

            case "volum_booster_start_change_seekbar":
                break;
            case "volum_booster_stop_change_seekbar":
                break;

        }
    }

    /**
     * Unregisters from EventBus, then releases the session and three of the effects. On SDK 16 and
     * above it pauses the player and stopForeground removes the notification; on older versions
     * closeNotification cancels the notification and pauses. Setting positionInAlbum to -1 means a
     * later next step starts at index 0 and a later previous step starts at the last track.
     */
    @Override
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

        // stop foreground and notification
        if (Build.VERSION.SDK_INT > 15) {
            mMediaPlayer.pause();
            stopForeground(true);
        } else {
            closeNotification();
        }
        notificationmanager = null;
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
     * Runs on every start request. Each call creates a new CallStateListener and registers it for
     * call-state changes. Any exception here is logged, and the service then starts without call
     * handling. START_STICKY_COMPATIBILITY asks the system to recreate the service after it is
     * killed, without a guarantee that onStartCommand is called again.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            Log.d(TAG, "onStartCommand");
            telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            phoneStateListener = new CallStateListener();
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart(intent, startId);
        return START_STICKY_COMPATIBILITY;
    }

    /**
     * Schedules the first UpdateTimeTask run 100 ms from now. That task re-posts itself every 100
     * ms until playSong removes it, so each further call here starts another chain alongside the
     * first.
     */
    public void updateProgressBar() {
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    /**
     * A single shared instance, so that removeCallbacks in playSong cancels every pending run of
     * it.
     */
    public Runnable mUpdateTimeTask = new UpdateTimeTask();

    public BassBoost getmBassbooter() {

        return mBassbooter;
    }

    // create MediaPlayer
    public void createMedia() {
        // Builds the player, binds the four effects to its audio session, then applies the stored
        // effect settings. An exception the inner block does not catch, such as a failing effect
        // constructor, is swallowed by the outer catch, and the effect fields after that point are
        // not assigned.
        try {
            Log.d(TAG, "createMedia");
            mMediaPlayer = new MediaPlayer();
            // The service handles every player callback itself. Because onError returns false,
            // MediaPlayer follows an error with onCompletion, which moves to the next track.
            mMediaPlayer.setOnCompletionListener(this); // on completion
            // listener
            mMediaPlayer.setOnPreparedListener(this); // on on prepared
            // listener
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnBufferingUpdateListener(this); // on buffering
            // updating
            mMediaPlayer.setOnSeekCompleteListener(this); // on complete seek
            mMediaPlayer.setOnInfoListener(this);
            // The stream type has to be set before prepare. Here it is set before playSong first
            // gives the player a data source.
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);


            // ---Equalizer----------------------------------------------------
            mEqualizer = new Equalizer(0, mMediaPlayer.getAudioSessionId());


            // Passing the player's session id ties each effect to this player's output.
            mBassbooter = new BassBoost(0,
                    mMediaPlayer.getAudioSessionId());
            mVirtualizer = new Virtualizer(0,
                    mMediaPlayer.getAudioSessionId());
            sharedPreferencesUtil1 = new SharedPreferencesUtil1(getApplicationContext());

            mReverb = new PresetReverb(0, mMediaPlayer.getAudioSessionId());


            try {
                // Effects are enabled only when the stored switch equals the string 1; any other
                // value disables all four. A null value throws a NullPointerException, which only
                // the outer catch handles.
                if (SharedPreferencesUtil1.getturnON_OFEQUALIZER().equals("1")) {
                    mEqualizer.setEnabled(true);
                    mReverb.setEnabled(true);
                    mBassbooter.setEnabled(true);
                    mVirtualizer.setEnabled(true);
                    // The preset is first set from the raw stored number and then overwritten by
                    // the 0 to 6 mapping below, so a value outside 0 to 6 keeps the raw cast. A
                    // non-numeric value throws NumberFormatException, which is a kind of
                    // IllegalArgumentException. The inner catch then logs it after the effects are
                    // already enabled, and the remaining settings are skipped.
                    mReverb.setPreset((short) Integer.parseInt(SharedPreferencesUtil1.getnumnbernumberPresetReverb()));
                    // Strength comes from integer arithmetic on the stored progress: 500 gives 500
                    // * 18 / 1000 = 9, and any value below 56 gives 0. The virtualizer on the next
                    // line uses the same formula.
                    mBassbooter.setStrength((short) (Integer.parseInt(SharedPreferencesUtil1.getnumnberProgressBassBooster()) * 18 / 1000));
                    mVirtualizer.setStrength((short) (Integer.parseInt(SharedPreferencesUtil1.getnumnberProgressVirtualize()) * 18 / 1000));
                    // Only the bass boost is attached as the player's auxiliary effect, with the
                    // send level at full 1.0.
                    mMediaPlayer.attachAuxEffect(mBassbooter.getId());
                    mMediaPlayer.setAuxEffectSendLevel(1.0f);

                    // Maps stored numbers 0 to 6 to named presets, with 0 meaning no reverb. Each
                    // branch writes the same number back to preferences.
                    if (Integer.parseInt(SharedPreferencesUtil1.getnumnbernumberPresetReverb()) == 0)
                        mReverb.setPreset(PresetReverb.PRESET_NONE);
                    else if (Integer.parseInt(SharedPreferencesUtil1.getnumnbernumberPresetReverb()) == 1) {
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
                    // The effects stay constructed and bound to the session, and are only
                    // disabled.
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
     * Registered in onCreate. A single instance keeps the connection state from one broadcast to
     * the next.
     */
    private BroadcastReceiver headsetReceiver = new HeadsetReceiver();


    /**
     * Pauses on unplug only after a plugged state has been seen, because headsetConnected starts
     * false and headsetSwitch starts at 1. If nothing is plugged in at registration, the sticky
     * state 0 matches neither branch, headsetSwitch stays 1 and nothing happens. Plugging in sets
     * both fields to connected, and a later state 0 sets headsetSwitch to 0 and pauses.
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
            // headsetSwitch keeps its last value. A further broadcast while still unplugged,
            // whether with state 0 or with no state extra, therefore calls headsetDisconnected
            // again.
            switch (headsetSwitch) {
                case (0):
                    headsetDisconnected();
                    break;
                case (1):
                    break;
            }
        }

    }

    //Check headset is unplugged, just pause media

    private int headsetSwitch = 1;

    /**
     * Pauses the player at once and tells subscribers. One second later it sends a pause through
     * the session, so that onPause updates the playback state and the notification. By then the
     * player is already paused, so onPause does not fade again.
     */
    private void headsetDisconnected() {
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
        EventBus.getDefault().post(new MessageEvent("volume_booster_pause"));
        new Handler().postDelayed(new HeadsetPauseRunnable(), 1000);


    }

    /**
     * Pauses through the transport controls, so that the session callback makes the state and
     * notification update.
     */
    class HeadsetPauseRunnable implements Runnable {
        @Override
        public void run() {
            mMediaSessionCompat.getController().getTransportControls().pause();
        }
    }


    /**
     * Requests lasting focus for the music stream, with this service as the focus listener. Only a
     * granted result lets onPlay go on; a refused request leaves the session and the player
     * untouched.
     */
    private boolean successfullyRetrievedAudioFocus() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        int result = audioManager.requestAudioFocus(this,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);

        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * Every session command lands here, whether from media buttons or from the delayed transport
     * calls that the service posts to itself after playSong, a headset unplug, the close action
     * and clickPlayMusic.
     */
    private MediaSessionCompat.Callback mMediaSessionCallback = new MediaSessionCompat.Callback() {
        final String TAG = "MediaSession";

        @Override
        public void onPlay() {
            super.onPlay();

            // Without focus the whole request is dropped: the state does not change, nothing plays
            // and the notification is not updated.
            if (successfullyRetrievedAudioFocus()) {

                mMediaSessionCompat.setActive(true);
                setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING);

                // If onPrepared has already started the player, this step is skipped and only the
                // session state and the notification are refreshed.
                if (!mMediaPlayer.isPlaying()) {
                    playMedia(false);
                    EventBus.getDefault().post(new MessageEvent("volume_booster_play"));
                    Log.e(TAG, "ACTION_PAUSE: ");
                }
                Log.e(TAG, "onPlay: ");

                // Needs views, bigViews and status from an earlier showNotification call. The
                // pause icon is shown because playback is now running.
                views.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_pause);
                bigViews.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_pause);
                if (Build.VERSION.SDK_INT > 15) {
                    // The foreground id 500 is used here. showNotification starts foreground with
                    // STATUS_BAR_NOTIFICATION.
                    startForeground(500, status);
                } else {
                    notificationmanager.notify(STATUS_BAR_NOTIFICATION, status1.build());
                }


            }
        }

        // Marks the session paused, fades the player out if it is still playing, and switches the
        // notification icon to play. Exceptions are only logged, so a failure part way through
        // leaves the later steps undone.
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


                // After the close action clickCloseNotifi is true, so the notification is not
                // re-posted and stays removed. The flag is cleared on every pause, so only the
                // pause that follows a close is affected.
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

        // A stop command ends the service through stopSelf.
        @Override
        public void onStop() {
            super.onStop();
            stopSelf();

        }
    };


    /**
     * Creates the session with MediaButtonReceiver as its media button component, so hardware and
     * headset buttons turn into calls on mMediaSessionCallback.
     */
    private void initMediaSession() {
        mMediaSessionCompat = new MediaSessionCompat(getApplicationContext(), "VolumeBoosterMusicService", new ComponentName(getApplicationContext(), MediaButtonReceiver.class), null);

        mMediaSessionCompat.setCallback(mMediaSessionCallback);
        mMediaSessionCompat.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        intent.setClass(this, MediaButtonReceiver.class);

        mMediaSessionCompat.setMediaButtonReceiver(PendingIntent.getBroadcast(this, 0, intent, 0));
        // Publishes the session token that MediaBrowserServiceCompat hands to its clients. It is
        // set once, from onCreate.
        setSessionToken(mMediaSessionCompat.getSessionToken());
    }

    /**
     * Metadata is built on a pool thread because building it decodes album art.
     */
    private void initMediaSessionMetadata() {
        new MetadataTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Reads the current track from Constant.mListSongPlaylist at positionInAlbum, so
     * positionInAlbum must be a valid index when the task runs; playSong's callers set it first.
     * The album id string is parsed with Long.valueOf, and the same art bitmap is loaded three
     * times, once for each art key.
     */
    class MetadataTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {

            MediaMetadataCompat.Builder metadata = new MediaMetadataCompat.Builder();
            metadata.putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, FileUtil.loadBitmapFromUri(MusicPlayerService.this, ImusicQueryFromMediaStore.getAlbumartURI(MusicPlayerService.this, Long.valueOf(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbumId())), null));
            metadata.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, FileUtil.loadBitmapFromUri(MusicPlayerService.this, ImusicQueryFromMediaStore.getAlbumartURI(MusicPlayerService.this, Long.valueOf(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbumId())), null));
            metadata.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, FileUtil.loadBitmapFromUri(MusicPlayerService.this, ImusicQueryFromMediaStore.getAlbumartURI(MusicPlayerService.this, Long.valueOf(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbumId())), null));
            metadata.putString(MediaMetadataCompat.METADATA_KEY_TITLE, Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle());
            metadata.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());

            metadata.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbum());
            // The track number and the track count are both set to the playlist size, so with 12
            // songs each one reads 12.
            long size = Constant.mListSongPlaylist.size();
            metadata.putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, size);
            metadata.putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, size);
            mMediaSessionCompat.setMetadata(metadata.build());
            return null;
        }
    }

    /**
     * Reports the position as unknown with speed 0, so controllers see the state but cannot
     * extrapolate the progress.
     */
    private void setMediaPlaybackState(int state) {
        PlaybackStateCompat.Builder playbackstateBuilder = new PlaybackStateCompat.Builder();

        playbackstateBuilder.setActions(getAvailablePlayerLockScreenActions());
        playbackstateBuilder.setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0.0f);
        mMediaSessionCompat.setPlaybackState(playbackstateBuilder.build());
    }

    /**
     * The same five actions are offered in every playback state.
     */
    private long getAvailablePlayerLockScreenActions() {
        long res;
        res = PlaybackStateCompat.ACTION_PLAY |

                PlaybackStateCompat.ACTION_PAUSE |

                PlaybackStateCompat.ACTION_PLAY_PAUSE |

                PlaybackStateCompat.ACTION_SKIP_TO_NEXT |

                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;
        return res;
    }

    /**
     * Fades out on a pool thread and pauses when the fade ends. It does nothing if the player is
     * not playing.
     */
    public void pauseMedia() {
        if (mMediaPlayer.isPlaying()) {
            new FadeOutTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Starts the player at once and raises the volume in the background. Only animate set to true
     * also restarts the progress loop, and every caller shown passes false.
     */
    private void playMedia(boolean animate) {
        if (!mMediaPlayer.isPlaying()) {
            new FadeInTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            if (animate) {
                updateProgressBar();
            }
        }
    }

    /**
     * start runs on the calling thread in onPreExecute. The background loop then sets the volume
     * to 0.0, 0.1 and upward, one step every 30 ms, for about ten steps or 300 ms.
     */
    class FadeInTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mMediaPlayer.start();
        }

        @Override
        protected Void doInBackground(Void... meme) {
            for (float v = 0.0f; v < 1.0f; v += 0.1f) {
                mMediaPlayer.setVolume(v, v);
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
     * Lowers the volume from 1.0 by 0.1 every 30 ms on a pool thread, about 300 ms in all, then
     * pauses in onPostExecute. The volume stays at the last step; FadeInTask, the track-change
     * paths and a focus gain raise it again.
     */
    class FadeOutTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            mMediaPlayer.pause();
        }

        @Override
        protected Void doInBackground(Void... meme) {
            for (float v = 1.0f; v > 0.0f; v -= 0.1f) {
                mMediaPlayer.setVolume(v, v);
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
     * Returns false when the player throws, for example in a state where isPlaying is not allowed,
     * so callers do not get an exception.
     */
    public boolean isPlaying() {
        try {

            return mMediaPlayer.isPlaying();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Works in this order: stop the progress loop, reset the player, tell subscribers and rebuild
     * the foreground notification, set the source and prepare asynchronously, load the session
     * metadata, and one second later send play through the session. onPrepared starts the player
     * and the progress loop once preparation ends. The delayed play makes onPlay take audio focus
     * and mark the session as playing.
     */
    public void playSong(String songPath, String title, String artist) {
        // Pending progress runs are removed first, so that only the chain onPrepared starts stays
        // alive.
        mHandler.removeCallbacks(mUpdateTimeTask);
        // reset returns the player to the idle state that setDataSource requires.
        mMediaPlayer.reset();
        try {
            EventBus.getDefault().post(new MessageEvent("volum_booster_update_song_info"));
            showNotification(this, title, artist);
            try {
                mMediaPlayer.setDataSource(songPath);
                mMediaPlayer.prepareAsync();
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                initMediaSessionMetadata();
                new Handler().postDelayed(new PlayRunnable(), 1000);
            } catch (IOException e) {
                // A file that cannot be opened leads straight to the next track through
                // clickNextMusic.
                ToastUtil.showToast(getApplicationContext(), "mp3 not found");
                e.printStackTrace();
                clickNextMusic();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                ToastUtil.showToast(MusicPlayerService.this, "Can not play this Song");
                clickNextMusic();

            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posted one second after playSong, so that the session callback, and not playSong, requests
     * focus and updates the state.
     */
    class PlayRunnable implements Runnable {
        @Override
        public void run() {
            mMediaSessionCompat.getController().getTransportControls().play();
        }
    }

    /**
     * Set by the close action, then read and cleared by the next session onPause.
     */
    public boolean clickCloseNotifi = false;
    /**
     * Handles the broadcasts fired by the notification buttons that showNotification builds. Only
     * an IllegalStateException is caught.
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
                    // Close sequence: fade out and tell subscribers, set clickCloseNotifi so the
                    // delayed session pause does not bring the notification back, then drop the
                    // foreground state and the notification.
                    Log.e("Close", "Pause");
                    pauseMedia();
                    EventBus.getDefault().post(new MessageEvent("volume_booster_pause"));
                    clickCloseNotifi = true;
                    new Handler().postDelayed(new PauseRunnable(), 1000);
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

        // The same delayed session pause as HeadsetPauseRunnable. onPause sees clickCloseNotifi
        // while it is still true.
        class PauseRunnable implements Runnable {
            @Override
            public void run() {
                mMediaSessionCompat.getController().getTransportControls().pause();
            }
        }
    };

    /**
     * Toggles playback based on the player's current state: a playing track fades out and a
     * stopped one fades in. Each branch tells subscribers at once, updates the notification icon
     * and the foreground notification, and one second later sends the matching command through the
     * session so its state follows. The fade is done by then, so the session callback finds the
     * player already in the target state and does not act on it twice.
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
            // If the player throws because of its state, it is replaced by a new player that has
            // only the completion listener and the music stream set. It has no data source, so the
            // next playSong is what loads a track into it.
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            e.printStackTrace();
        }

    }

    /**
     * Fades the current track out on a pool thread. Then, on the main thread, it picks the next
     * index, calls playSong and restores full volume. It needs a non-empty playlist.
     */
    public void clickNextMusic() {
        Log.v("btnNext", "btnNext");
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... meme) {
                for (float v = 1.0f; v > 0.0f; v -= 0.1f) {
                    mMediaPlayer.setVolume(v, v);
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

                // Before the last track, shuffle picks any index from 0 to size - 1, possibly the
                // same one. Repeat works once: it clears the flag and replays the current index.
                // Otherwise the index moves up by one. At the last track the index wraps to 0
                // whatever the flags are. With 5 songs, index 2 becomes 3, index 4 becomes 0 and
                // index -1 becomes 0.
                if (Constant.positionInAlbum < (Constant.mListSongPlaylist.size() - 1)) {
                    if (Constant.shuffle) {
                        Random random = new Random();
                        Constant.positionInAlbum = random.nextInt(Constant.mListSongPlaylist.size());
                    } else if (Constant.repeate) {
                        Constant.repeate = false;
                    } else {
                        Constant.positionInAlbum = Constant.positionInAlbum + 1;
                    }

                } else {
                    Constant.positionInAlbum = 0;
                }

                playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());

                // Restores the volume to 1.0 after the fade left it at the last step, while the
                // new track is still preparing.
                mMediaPlayer.setVolume(1.0f, 1.0f);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Works like clickNextMusic but steps backward, with the same fade, shuffle and one-shot
     * repeat.
     */
    public void clickPreMusic() {
        Log.d("btnPrevious", "btnPrevious");
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... meme) {
                for (float v = 1.0f; v > 0.0f; v -= 0.1f) {
                    mMediaPlayer.setVolume(v, v);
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
                // Above index 0, shuffle picks a random index, repeat replays the current one
                // once, and otherwise the index moves down by one. At index 0, or at -1 after
                // onDestroy, it wraps to the last track. With 5 songs, 0 becomes 4 and 3 becomes
                // 2.
                if (Constant.positionInAlbum > 0) {
                    if (Constant.shuffle) {
                        Random random = new Random();
                        Constant.positionInAlbum = random.nextInt(Constant.mListSongPlaylist.size());
                    } else if (Constant.repeate) {
                        Constant.repeate = false;
                    } else {
                        Constant.positionInAlbum = Constant.positionInAlbum - 1;
                    }

                } else {
                    Constant.positionInAlbum = Constant.mListSongPlaylist.size() - 1;
                }
                playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
                mMediaPlayer.setVolume(1.0f, 1.0f);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Used on SDK 15 and below, where the notification is posted with notify instead of
     * startForeground. notificationmanager must not be null when this runs.
     */
    public void closeNotification() {
        notificationmanager.cancel(STATUS_BAR_NOTIFICATION);
        Log.e("Close", "Pause");
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }

    }

    /**
     * Runs when a track ends, and also after an unhandled player error because onError returns
     * false. The index moves by the same rules as in clickNextMusic, but the next song starts only
     * while Constant.isPlayingFirst is true. Any exception from starting it is logged.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {

        if (Constant.positionInAlbum < Constant.mListSongPlaylist.size() - 1) {

            if (Constant.shuffle) {
                Random random = new Random();
                Constant.positionInAlbum = random.nextInt(Constant.mListSongPlaylist.size());
            } else if (Constant.repeate) {
                Constant.repeate = false;
            } else {
                Constant.positionInAlbum = Constant.positionInAlbum + 1;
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

    /**
     * Starting here is what begins playback after prepareAsync, and the progress loop restarts for
     * the new track.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {

        mMediaPlayer.start();

        updateProgressBar();
    }

    /**
     * Focus callback registered by successfullyRetrievedAudioFocus. Pause and resume both go
     * through clickPlayMusic, which toggles, so each branch checks isPlaying first to get the
     * direction it wants.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                //resume playback
                if (isAudioLostTransient) {
                    // The resume after a transient loss waits one second. The flag is cleared only
                    // when the player is not playing at the time of the gain.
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
                    // On a gain that follows neither a transient loss nor a duck, a playing track
                    // is passed to clickPlayMusic, which pauses it.
                    if (!isNewNotifySound && mMediaPlayer.isPlaying()) {
                        clickPlayMusic();
                    }
                }
                // Every gain clears the duck flag and restores full volume, which undoes the 0.3
                // level set on a duck.
                isNewNotifySound = false;
                mMediaPlayer.setVolume(1.0f, 1.0f);
                break;
            // A lasting loss pauses a playing track, and nothing marks the track to be resumed.
            case AudioManager.AUDIOFOCUS_LOSS:
                // Lost focus for an unbounded amount of time: pause playback
                if (mMediaPlayer.isPlaying()) clickPlayMusic();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Lost focus for a short time, but we have to stop playback. We don't release the media player because playback is likely to resume
                if (mMediaPlayer.isPlaying()) {
                    clickPlayMusic();
                    isAudioLostTransient = true;
                }
                break;
            // Ducking keeps playback going at 0.3 volume and sets isNewNotifySound, so the gain
            // that follows does not toggle playback.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Lost focus for a short time, but it's ok to keep playing at an attenuated level
                if (mMediaPlayer != null) {
                    mMediaPlayer.setVolume(0.3f, 0.3f);
                }
                isNewNotifySound = true;
                break;
        }

    }

    /**
     * Each run reads the position, falling back to 0 if the player throws. It posts the position
     * to subscribers as a formatted time and as a percentage of the duration, then re-posts itself
     * 100 ms later. At 30000 ms into a 120000 ms track, the percentage helper receives 30000 and
     * 120000. The loop does not stop by itself; only removeCallbacks in playSong ends it.
     */
    class UpdateTimeTask implements Runnable {
        @Override
        public void run() {
            long currentDuration = 0;
            try {
                currentDuration = mMediaPlayer.getCurrentPosition();

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Post the current time and progress to subscribers
            try {

                EventBus.getDefault().post(new MessageEvent("volum_booster_update_currentime", Utilities
                        .milliSecondsToTimer(currentDuration), Utilities
                        .getProgressPercentage(currentDuration, mMediaPlayer
                                .getDuration())));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Running this thread after 100
            // milliseconds
            mHandler.postDelayed(this, 100);
        }
    }

    /**
     * Decodes the bundled default disc image with default options. Any Exception or Error, such as
     * running out of memory, is swallowed and null is returned.
     */
    public Bitmap getDefaultAlbumArt(Context context) {
        Bitmap bm = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();

            bm = BitmapFactory.decodeResource(context.getResources(),

                    R.drawable.disk_player, options);

        } catch (Error | Exception ee) {
        }
        return bm;
    }

    /**
     * No binder is returned, so nothing can bind to the service. Control comes through the
     * session, broadcasts and EventBus.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Returning false tells MediaPlayer that the info event was not handled.
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    /**
     * Returning false marks the error as not handled, so MediaPlayer then calls onCompletion,
     * which moves to the next track.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    /**
     * Rebuilds both notification layouts for the given title and artist with the pause icon, and
     * wires each button to a broadcast that ControllPlayerReceiver handles. On SDK 16 and above
     * the notification is posted in the foreground, with a channel on SDK 26 and above; older
     * versions post it with notify. playSong calls this for every track, so views, status and
     * notificationmanager hold the latest track.
     */
    private void showNotification(Context context, String title, String artist) {

        views = new RemoteViews(getPackageName(), R.layout.notification_music_bar);
        bigViews = new RemoteViews(getPackageName(), R.layout.notification_music_bar_big);

        Intent intentClick = new Intent(context, MainActivity.class);
        intentClick.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // All the PendingIntents share request code 100 but stay distinct because their actions
        // differ.
        PendingIntent pendingIntentClick = PendingIntent.getActivity(context, 100, intentClick, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntentPre = PendingIntent.getBroadcast(context, 100, new Intent("volume_booster_pre"), 0);
        PendingIntent pendingIntentPlay = PendingIntent.getBroadcast(context, 100, new Intent("volume_booster_play"), 0);

        PendingIntent pendingIntentNext = PendingIntent.getBroadcast(context, 100, new Intent("volume_booster_next"), 0);
        PendingIntent pendingIntentClose = PendingIntent.getBroadcast(context, 100, new Intent("volum_booster_close_noti"), 0);

        views.setOnClickPendingIntent(R.id.layout_notification, pendingIntentClick);
        bigViews.setOnClickPendingIntent(R.id.layout_notification, pendingIntentClick);
        views.setOnClickPendingIntent(R.id.status_bar_play, pendingIntentPlay);
        bigViews.setOnClickPendingIntent(R.id.status_bar_play, pendingIntentPlay);
        views.setOnClickPendingIntent(R.id.status_bar_next, pendingIntentNext);
        bigViews.setOnClickPendingIntent(R.id.status_bar_next, pendingIntentNext);
        // Only the expanded layout gets a previous button handler.
        bigViews.setOnClickPendingIntent(R.id.status_bar_prev, pendingIntentPre);
        views.setOnClickPendingIntent(R.id.status_bar_collapse, pendingIntentClose);
        bigViews.setOnClickPendingIntent(R.id.status_bar_collapse, pendingIntentClose);

        views.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_pause);
        bigViews.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_pause);

        views.setTextViewText(R.id.status_bar_track_name, title);
        bigViews.setTextViewText(R.id.status_bar_track_name, title);
        views.setTextViewText(R.id.status_bar_artist_name, artist);
        bigViews.setTextViewText(R.id.status_bar_artist_name, artist);

        notificationmanager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


        if (Build.VERSION.SDK_INT > 15) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel with an id that already exists does not add a second one, so
                // calling this for every track keeps a single channel.
                String CHANNEL_ID = "channel-01";
                CharSequence name = "Channel Name";
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
                notificationmanager.createNotificationChannel(mChannel);
                status = new Notification.Builder(context, CHANNEL_ID).build();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                status = new Notification.Builder(context).build();
            }

            // The custom layouts are assigned directly to the notification's content fields rather
            // than through the builder.
            status.contentView = views;
            status.bigContentView = bigViews;
            status.flags = Notification.FLAG_AUTO_CANCEL;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                status.icon = R.drawable.icon_noti;
            } else {
                status.icon = R.drawable.app_icon;
            }


            status.defaults = 0;
            status.defaults |= Notification.DEFAULT_LIGHTS;
            // startForeground both shows the notification and keeps the service in the foreground.
            startForeground(STATUS_BAR_NOTIFICATION, status);
        } else {

            // On SDK 15 and below only the compact layout is used, and it is posted with notify,
            // because this path does not use startForeground.
            status1 = new NotificationCompat.Builder(context).setTicker("iMusic").setAutoCancel(true).setContent(views);
            notificationmanager.notify(STATUS_BAR_NOTIFICATION, status1.build());
        }
    }

    /**
     * Registered in onStartCommand. The ringing case has an empty block and no break, so it falls
     * through to the off-hook case, and both pause a playing track and remember that a call paused
     * it. Idle resumes only a track that a call paused, so a track the user paused stays paused.
     */
    class CallStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING: {
                }
                // If at least one call exists or the phone is ringing
                // pause the MediaPlayerService
                case TelephonyManager.CALL_STATE_OFFHOOK: {
                    if (mMediaPlayer.isPlaying()) {
                        pauseMedia();
                        isPausedInCall = true;
                    }
                    break;
                }
                case TelephonyManager.CALL_STATE_IDLE: {
                    // Phone idle. Start playing.
                    if (mMediaPlayer != null) {
                        if (isPausedInCall) {
                            isPausedInCall = false;
                            playMedia(false);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Returning null refuses every media browser connection, so onLoadChildren never has a client
     * to answer.
     */
    @Nullable
    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, @Nullable Bundle rootHints) {
        return null;
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {


    }
}
