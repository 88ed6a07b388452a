/*
 * Runs music playback as a foreground Android service built around one static MediaPlayer, with
 * equalizer, bass boost, virtualizer and preset reverb effects bound to its audio session.
 * Notification buttons send broadcasts to ControllPlayerReceiver, which calls clickPlayMusic,
 * clickNextMusic or clickPreMusic. A track change picks an index in the shared Constant playlist
 * and goes through playSong, whose prepareAsync ends in onPrepared starting playback and the 100
 * ms progress ticker. A MediaSessionCompat mirrors play and pause for media buttons. Headset
 * unplug, phone calls and audio focus changes pause or resume playback, and progress and state
 * changes are posted to the default EventBus as MessageEvent strings. createMedia runs in
 * onCreate, and showNotification, called from playSong, must run before the play and pause paths
 * that reuse its notification and RemoteViews.
 */
package com.music.player.freemusic.musicboxaudioplayer.service;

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

import com.music.player.freemusic.musicboxaudioplayer.R;
import com.music.player.freemusic.musicboxaudioplayer.activity.MainActivity;
import com.music.player.freemusic.musicboxaudioplayer.util.Constant;
import com.music.player.freemusic.musicboxaudioplayer.util.FileUtil;
import com.music.player.freemusic.musicboxaudioplayer.util.ImusicQueryFromMediaStore;
import com.music.player.freemusic.musicboxaudioplayer.util.MessageEvent;
import com.music.player.freemusic.musicboxaudioplayer.util.SharedPreferencesUtil;
import com.music.player.freemusic.musicboxaudioplayer.util.SharedPreferencesUtil1;
import com.music.player.freemusic.musicboxaudioplayer.util.ToastUtil;
import com.music.player.freemusic.musicboxaudioplayer.util.Utilities;

import java.io.IOException;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

/**
 * The service registers itself as the listener for every MediaPlayer callback and for audio focus
 * changes, so player events and focus events all arrive on this one object and act on the static
 * player and the shared playlist position.
 */
public class MusicPlayerService extends MediaBrowserServiceCompat implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, AudioManager.OnAudioFocusChangeListener, MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnInfoListener {
    /**
     * Notification id used by showNotification for startForeground and by the API 15 and below
     * notify and cancel calls. The play and pause paths pass 500 as the id to startForeground
     * together with the same status object.
     */
    public static final int STATUS_BAR_NOTIFICATION = 10000;
    public static String TAG = "MusicPlayerService";
    /**
     * The effect objects and the player are static, so getInstance callers and the getters see the
     * ones built by the most recent createMedia. onDestroy releases and nulls the reverb, bass
     * booster and virtualizer.
     */
    public static Virtualizer mVirtualizer;
    public static PresetReverb mReverb;
    public static BassBoost mBassbooter;
    public static Equalizer mEqualizer;
    /**
     * Created in createMedia. clickPlayMusic replaces it with a new instance when a call on it
     * throws IllegalStateException.
     */
    public static MediaPlayer mMediaPlayer;
    /**
     * Set in onCreate and returned by getInstance, so it is null until the service has been
     * created once.
     */
    public static MusicPlayerService mPlayListControlService;
    /**
     * Obtained in showNotification and set to null when the close button is pressed or the service
     * is destroyed. closeNotification and the API 15 and below branches dereference it, so they
     * need a song to have been shown since then.
     */
    public static NotificationManager notificationmanager;
    /**
     * Carries the progress ticker and the delayed resume after regaining audio focus. playSong
     * removes pending ticker posts from it before starting a new track.
     */
    private static Handler mHandler = new Handler();
    /**
     * Collapsed and expanded notification layouts, rebuilt by every showNotification call. The
     * play and pause paths swap the play button icon on them, so both are null until the first
     * song has been shown.
     */
    static RemoteViews views;
    static RemoteViews bigViews;
    public SharedPreferencesUtil1 sharedPreferencesUtil1;
    /**
     * Handles the broadcasts sent by the notification buttons, using the actions registered in
     * onCreate. Actions that match none of the branches below are received and ignored. Any
     * IllegalStateException from the player is printed and swallowed.
     */
    public BroadcastReceiver ControllPlayerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // getAction is compared with equals, so a broadcast without an action would throw
                // NullPointerException. The catch below only covers IllegalStateException.
                if (intent.getAction().equals("volume_booster_play")) {
                    MusicPlayerService.this.clickPlayMusic();
                    Log.e("Playcontrol", "play/pause");

                } else if (intent.getAction().equals("volume_booster_next")) {
                    MusicPlayerService.this.clickNextMusic();

                } else if (intent.getAction().equals("volume_booster_pre")) {
                    MusicPlayerService.this.clickPreMusic();
                    Log.e("Playcontrol", "pre");
                } else if (intent.getAction().equals("volum_booster_close_noti")) {


                    Log.e("Close", "Pause");
                    MusicPlayerService.this.pauseMedia();
                    EventBus.getDefault().post(new MessageEvent("volume_booster_pause"));

                    // The flag is raised before the delayed session pause so that the session's
                    // onPause, running one second later, skips re-posting the foreground
                    // notification that is being removed here. onPause lowers the flag again.
                    clickCloseNotifi = true;
                    // The one-second delay lets pauseMedia's fade, 30 ms steps that take a few
                    // hundred milliseconds, finish first. By then the player is paused and onPause
                    // only updates the session state and the icons.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mMediaSessionCompat.getController().getTransportControls().pause();
                        }
                    }, 1000);

                    // On API 16 and up the notification was posted through startForeground, so
                    // stopForeground(true) removes it. Older versions posted it with notify, so
                    // closeNotification cancels it by id.
                    if (Build.VERSION.SDK_INT > 15)// API 16 onwards
                    {
                        MusicPlayerService.this.stopForeground(true);
                    } else// API 15 and below
                    {
                        closeNotification();
                    }
                    // Cleared here; the next playSong call obtains the manager again inside
                    // showNotification.
                    notificationmanager = null;

                }
            } catch (java.lang.IllegalStateException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Notification built by showNotification on API 16 and up. startForeground reuses it each time
     * the play or pause icon changes, so the updated RemoteViews are pushed.
     */
    Notification status;
    /**
     * Builder used only on API 15 and below; the play and pause paths rebuild and notify it to
     * refresh the icon.
     */
    NotificationCompat.Builder status1;
    /**
     * Set only by the close action and reset at the end of every session onPause, so it affects
     * just one pause.
     */
    public boolean clickCloseNotifi = false;
    SharedPreferencesUtil sPre;
    /**
     * Ticker that reads the player position and posts it, formatted by Utilities, as an update
     * event with a percentage of the duration. It then schedules itself again 100 ms later. The
     * chain keeps running while the player is paused and stops only when playSong removes the
     * callbacks.
     */
    public Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            long currentDuration = 0;
            try {
                // getCurrentPosition can throw while the player is reset or not yet prepared; the
                // position then stays 0 for this tick.
                currentDuration = mMediaPlayer.getCurrentPosition();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {

                // getDuration is read here as well, so a player in a bad state ends up in this
                // catch and no event is posted for this tick.
                EventBus.getDefault().post(new MessageEvent("volum_booster_update_currentime", Utilities.milliSecondsToTimer(currentDuration), Utilities.getProgressPercentage(currentDuration, mMediaPlayer.getDuration())));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Rescheduling happens even when both reads failed, so the ticker survives errors
            // during a track change.
            mHandler.postDelayed(this, 100);
        }
    };
    /**
     * Created in initMediaSession and released and nulled in onDestroy. The delayed
     * transport-control runnables dereference it one second after they are posted.
     */
    private MediaSessionCompat mMediaSessionCompat;
    private TelephonyManager telephonyManager;
    private PhoneStateListener phoneStateListener;
    /**
     * Raised when a transient focus loss paused playback, so the next focus gain resumes it.
     */
    private boolean isAudioLostTransient;
    /**
     * Tracks the wired headset from the state extra of ACTION_HEADSET_PLUG broadcasts. Its own
     * connected flag starts false. Every broadcast then checks headsetSwitch, and a value of 0
     * pauses playback.
     */
    private BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        private boolean headsetConnected = false;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("state")) {
                // Example: a sticky broadcast with state 0 at registration matches neither branch
                // because the flag is already false, and headsetSwitch keeps its initial 1, so
                // nothing pauses. After a state 1 broadcast, a state 0 broadcast sets the switch
                // to 0 and pauses.
                if (headsetConnected && intent.getIntExtra("state", 0) == 0) {
                    headsetConnected = false;
                    headsetSwitch = 0;
                } else if (!headsetConnected && intent.getIntExtra("state", 0) == 1) {
                    headsetConnected = true;
                    headsetSwitch = 1;
                }
            }
            // The switch is checked on every broadcast. While it stays 0, each later broadcast
            // that does not report a connection calls headsetDisconnected again.
            switch (headsetSwitch) {
                case (0):
                    headsetDisconnected();
                    break;
                case (1):
                    break;
            }
        }
    };
    /**
     * Starts at 1 so that the first broadcast after registration does not pause playback unless an
     * unplug follows a recorded plug-in.
     */
    private int headsetSwitch = 1;
    /**
     * Raised on a duck-type focus loss. On the next focus gain it blocks the second gain branch
     * and is then cleared.
     */
    private boolean isNewNotifySound = false;
    /**
     * Raised only when a call paused active playback, so an idle call state resumes only what the
     * call paused.
     */
    private boolean isPausedInCall = false;
    /**
     * Transport callbacks from media buttons and the lock screen. They also receive the play and
     * pause commands the service sends to its own session one second after starting or pausing
     * playback.
     */
    private MediaSessionCompat.Callback mMediaSessionCallback = new MediaSessionCompat.Callback() {
        static final String TAG = "MediaSession";

        @Override
        public void onPlay() {
            super.onPlay();
            // Without granted audio focus nothing happens: the session state, the icons and the
            // notification stay unchanged.
            if (successfullyRetrievedAudioFocus()) {
                mMediaSessionCompat.setActive(true);
                setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING);
                // playSong and clickPlayMusic have usually started the player before their delayed
                // play() arrives, so this check stops a second start and a duplicate play event.
                if (!mMediaPlayer.isPlaying()) {
                    MusicPlayerService.this.playMedia(false);
                    EventBus.getDefault().post(new MessageEvent("volume_booster_play"));
                    Log.e(TAG, "ACTION_PAUSE: ");
                }
                Log.e(TAG, "onPlay: ");
                views.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_pause);
                bigViews.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_pause);

                // Re-posting the notification pushes the pause icon just set on views and
                // bigViews. These fields come from showNotification, so this path needs a song to
                // have been shown.
                if (Build.VERSION.SDK_INT > 15)// API 16 onwards
                {
                    MusicPlayerService.this.startForeground(500, status);
                } else// API 15 and below
                {
                    notificationmanager.notify(STATUS_BAR_NOTIFICATION, status1.build());
                }


            }
        }

        @Override
        public void onPause() {
            super.onPause();
            // Everything in onPause is wrapped, so a null view or player before the first song is
            // printed and ignored.
            try {
                MusicPlayerService.this.setMediaPlaybackState(PlaybackStateCompat.STATE_PAUSED);
                if (mMediaPlayer.isPlaying()) {
                    MusicPlayerService.this.pauseMedia();
                    EventBus.getDefault().post(new MessageEvent("volume_booster_pause"));
                    Log.e(TAG, "ACTION_PLAY: ");

                }
                Log.e(TAG, "onPause: ");
                views.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_play);
                bigViews.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_play);
                Log.d("Player Service", "Pause");
                // When the close button caused this pause, the notification is not posted again
                // and stays removed.
                if (!clickCloseNotifi) {
                    if (Build.VERSION.SDK_INT > 15)// API 16 onwards
                    {
                        MusicPlayerService.this.startForeground(500, status);
                    } else// API 15 and below
                    {
                        notificationmanager.notify(STATUS_BAR_NOTIFICATION, status1.build());

                    }
                }
                // Reset unconditionally, so only the one pause that follows the close action skips
                // the notification.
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
            // Stopping the service leads to onDestroy, which releases the session and the effects.
            MusicPlayerService.this.stopSelf();
        }
    };

    public PresetReverb getmReverb() {
        return mReverb;
    }

    /**
     * createMedia runs before the EventBus registration and the receivers, so the player exists
     * before any broadcast or event can reach it.
     */
    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate");
        super.onCreate();
        sPre = new SharedPreferencesUtil();
        // The static instance is recorded before anything else that could fail, so getInstance
        // works even when createMedia swallowed an error.
        mPlayListControlService = this;
        createMedia();
        initMediaSession();
        try {
            // Registering an already registered subscriber throws EventBusException, so the check
            // avoids a double registration and the catch covers what remains.
            if (EventBus.getDefault().isRegistered(this) == false) {
                EventBus.getDefault().register(this);
            }

        } catch (EventBusException e) {
            e.printStackTrace();
        }
        // ACTION_HEADSET_PLUG is a sticky broadcast, so the receiver gets the last headset state
        // right after registration; the headsetSwitch default keeps that first delivery from
        // pausing.
        MusicPlayerService.this.registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("volum_booster_close_noti");
        intentFilter.addAction("volume_booster_pre");
        intentFilter.addAction("volume_booster_play");
        intentFilter.addAction("volume_booster_pause");
        intentFilter.addAction("volume_booster_next");
        intentFilter.addAction("volum_booster_click_notification");
        MusicPlayerService.this.registerReceiver(ControllPlayerReceiver, intentFilter);
    }

    /**
     * Static access to the running service for other classes; returns null before onCreate has
     * run.
     */
    public static MusicPlayerService getInstance() {

        return mPlayListControlService;
    }

    /**
     * Subscribed to every MessageEvent on the default bus, including the ones this service posts
     * itself. The switch narrows the message by hash code first, and equals then confirms the
     * exact text, so a hash match alone never counts.
     */
    @Subscribe
    public void getEventBus(MessageEvent event) {
        Integer valueOf = -1;
        String message = event.getMessage();

        switch (message.hashCode()) {
            case -1017708308:
                if (message.equals("volum_booster_start_change_seekbar")) {
                    valueOf = Integer.valueOf(0);
                }
            case 253881382:
                if (message.equals("volum_booster_stop_change_seekbar")) {
                    valueOf = Integer.valueOf(1);
                }
            default:
        }
    }


    /**
     * Unregisters from EventBus, releases the session and the three effects, pauses and drops the
     * notification, then resets the shared playlist position to -1. The clickPreMusic branch for
     * non-positive positions turns -1 into the last index.
     */
    @Override
    public void onDestroy() {

        Log.e("music service", "onDestroy: ");
        try {
            if (EventBus.getDefault().isRegistered(this) == true) {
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
        // On API 16 and up the player is paused directly before the foreground notification is
        // removed. The older branch pauses inside closeNotification after cancelling.
        if (Build.VERSION.SDK_INT > 15)// API 16 onwards
        {
            mMediaPlayer.pause();
            MusicPlayerService.this.stopForeground(true);
        } else// API 15 and below
        {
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
     * Each start command creates a PhoneStateListener and registers it for call-state changes.
     * Ringing or off-hook pauses active playback with a fade, and the return to idle resumes it
     * only when the call caused the pause.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {
            Log.d(TAG, "onStartCommand");

            // Failures while getting the telephony service or registering the listener are
            // printed, and the start command still completes.
            telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            phoneStateListener = new PhoneStateListener() {
                @Override

                public void onCallStateChanged(int state, String incomingNumber) {
                    // Ringing and off-hook share one branch, so a call being answered after
                    // ringing finds the player already paused and changes nothing.
                    switch (state) {
                        case TelephonyManager.CALL_STATE_OFFHOOK:
                        case TelephonyManager.CALL_STATE_RINGING:
                            if (mMediaPlayer.isPlaying()) {
                                pauseMedia();
                                isPausedInCall = true;
                            }
                            break;
                        case TelephonyManager.CALL_STATE_IDLE:
                            // playMedia(false) does not start a new ticker; the existing one kept
                            // running during the pause.
                            if ((mMediaPlayer != null) && isPausedInCall) {
                                isPausedInCall = false;
                                MusicPlayerService.this.playMedia(false);
                            }
                            break;
                    }
                }
            };

            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // START_STICKY_COMPATIBILITY asks the system to recreate the service after it is killed,
        // without guaranteeing that onStartCommand is called again.
        super.onStart(intent, startId);
        return START_STICKY_COMPATIBILITY;

    }

    /**
     * Starts one ticker chain 100 ms from now. Each call adds a chain, and only playSong removes
     * them.
     */
    public void updateProgressBar() {
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    public BassBoost getmBassbooter() {
        return mBassbooter;
    }

    /**
     * Builds the player, attaches this service as every listener and creates the four effects on
     * the player's audio session at priority 0. It then applies the stored effect settings. The
     * outer catch swallows any failure silently, which can leave later effects and
     * sharedPreferencesUtil1 unassigned when an earlier constructor throws.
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
            // Every effect uses the same audio session id, so they process this player's output. A
            // player created later in clickPlayMusic gets a new session that these effects are not
            // bound to.
            mEqualizer = new Equalizer(0, mMediaPlayer.getAudioSessionId());
            mBassbooter = new BassBoost(0, mMediaPlayer.getAudioSessionId());
            mVirtualizer = new Virtualizer(0, mMediaPlayer.getAudioSessionId());
            // The preference helper is created here rather than in onCreate, so it exists only
            // when createMedia got this far.
            sharedPreferencesUtil1 = new SharedPreferencesUtil1(getApplicationContext());

            mReverb = new PresetReverb(0, mMediaPlayer.getAudioSessionId());
            try {
                // Only the exact string "1" turns the effects on; any other stored value takes the
                // else branch and disables all four.
                if (sharedPreferencesUtil1.getturnON_OFEQUALIZER().equals("1")) {

                    mEqualizer.setEnabled(true);
                    mReverb.setEnabled(true);
                    mBassbooter.setEnabled(true);
                    mVirtualizer.setEnabled(true);

                    // The preset is first set from the raw stored number; the chain below sets it
                    // again for 0 to 6. Any other number keeps this cast value, and a non-numeric
                    // string throws NumberFormatException, which the IllegalArgumentException
                    // catch below handles.
                    mReverb.setPreset((short) Integer.parseInt(sharedPreferencesUtil1.getnumnbernumberPresetReverb()));
                    // The stored progress is multiplied by 18 and divided by 1000 in integer
                    // arithmetic before the cast. For example, a progress of 500 gives 500 * 18 /
                    // 1000 = 9, and any progress below 56 gives 0.
                    mBassbooter.setStrength((short) ((Integer.parseInt(sharedPreferencesUtil1.getnumnberProgressBassBooster())) * 18 / 1000));
                    mVirtualizer.setStrength((short) ((Integer.parseInt(sharedPreferencesUtil1.getnumnberProgressVirtualize())) * 18 / 1000));


                    // Routes the player to the bass booster's id as an auxiliary effect at full
                    // send level 1.0.
                    mMediaPlayer.attachAuxEffect(mBassbooter.getId());
                    mMediaPlayer.setAuxEffectSendLevel(1.0f);

                    // Maps stored values 0 to 6 to PresetReverb constants. Each branch from 1 up
                    // writes the same value back to the preferences, and 0 selects PRESET_NONE.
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
            } catch (java.lang.IllegalStateException e) {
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
     * Overrides the browser service's binder with null, so binding to this service yields no
     * interface. Control reaches it through broadcasts, the static instance and the media session.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Returning null rejects every media browser client that tries to connect.
     */
    @Nullable
    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, @Nullable Bundle rootHints) {
        return null;
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {

    }

    /**
     * Pauses at once without the fade used by pauseMedia, tells the UI, and sends a session pause
     * one second later. That lets onPause update the playback state and the notification icon
     * without pausing again.
     */
    private void headsetDisconnected() {

        if (mMediaPlayer.isPlaying()) {
            // The direct pause skips the fade, so sound stops immediately when the headphones are
            // pulled.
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
     * Requests permanent focus on the music stream with this service as the listener. Anything
     * other than AUDIOFOCUS_REQUEST_GRANTED, such as delayed or failed, counts as not granted.
     */
    private boolean successfullyRetrievedAudioFocus() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        return (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
    }

    /**
     * Creates the session with MediaButtonReceiver as the media button component and this
     * service's callback. It must run before any transport control is sent and before
     * setSessionToken publishes the session.
     */
    private void initMediaSession() {
        mMediaSessionCompat = new MediaSessionCompat(getApplicationContext(), "VolumeBoosterMusicService", new ComponentName(getApplicationContext(), MediaButtonReceiver.class), null);
        mMediaSessionCompat.setCallback(mMediaSessionCallback);
        // These flags let the session receive hardware media buttons and transport controls, which
        // end up in mMediaSessionCallback.
        mMediaSessionCompat.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        mediaButtonIntent.setClass(this, MediaButtonReceiver.class);
        mMediaSessionCompat.setMediaButtonReceiver(PendingIntent.getBroadcast(this, 0, mediaButtonIntent, 0));
        // The browser service accepts a session token only once, so this method is called only
        // from onCreate.
        setSessionToken(mMediaSessionCompat.getSessionToken());
    }

    /**
     * Builds the session metadata on a pool thread from the playlist entry at
     * Constant.positionInAlbum as it is when the task runs. The album art is loaded three times,
     * once per bitmap key, and title, artist, album and playlist size are added.
     */
    private void initMediaSessionMetadata() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                MediaMetadataCompat.Builder metaData = new MediaMetadataCompat.Builder();
                // The index is read again for each key, so a position change while this runs can
                // mix fields from two songs, and a position outside the list throws inside the
                // background task.
                metaData.putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, FileUtil.loadBitmapFromUri(MusicPlayerService.this, ImusicQueryFromMediaStore.getAlbumartURI(MusicPlayerService.this, Long.valueOf(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbumId())), null));
                metaData.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, FileUtil.loadBitmapFromUri(MusicPlayerService.this, ImusicQueryFromMediaStore.getAlbumartURI(MusicPlayerService.this, Long.valueOf(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbumId())), null));
                metaData.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, FileUtil.loadBitmapFromUri(MusicPlayerService.this, ImusicQueryFromMediaStore.getAlbumartURI(MusicPlayerService.this, Long.valueOf(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbumId())), null));
                metaData.putString(MediaMetadataCompat.METADATA_KEY_TITLE, Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle());
                metaData.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
                metaData.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbum());
                //number of songs in playing queue
                metaData.putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, Constant.mListSongPlaylist.size());
                // Both the track number and the track count are set to the playlist size, not to
                // the current index.
                metaData.putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, Constant.mListSongPlaylist.size());
                mMediaSessionCompat.setMetadata(metaData.build());
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Publishes the state with an unknown position and speed 0, together with the fixed action
     * set, so session clients see play or pause but no progress.
     */
    private void setMediaPlaybackState(int state) {
        PlaybackStateCompat.Builder playbackstateBuilder = new PlaybackStateCompat.Builder();
        playbackstateBuilder.setActions(getAvailablePlayerLockScreenActions());
        // PLAYBACK_POSITION_UNKNOWN is passed even for the playing state, so lock-screen UIs
        // cannot show elapsed time from this session.
        playbackstateBuilder.setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0);
        mMediaSessionCompat.setPlaybackState(playbackstateBuilder.build());
    }

    /**
     * Advertises next, previous, play/pause, pause and play. With no stop or seek actions here,
     * clients offer just these controls.
     */
    private long getAvailablePlayerLockScreenActions() {
        return PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS |
                PlaybackStateCompat.ACTION_PLAY_PAUSE |
                PlaybackStateCompat.ACTION_PAUSE |
                PlaybackStateCompat.ACTION_PLAY;
    }

    /**
     * Fades the volume down on a pool thread, then pauses on the main thread in onPostExecute. It
     * acts only when the player is playing at the moment of the call, and the player keeps
     * sounding until the fade ends.
     */
    public void pauseMedia() {
        if (mMediaPlayer.isPlaying()) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    // Steps from 1.0 down by 0.1 with 30 ms sleeps, ending near zero. The volume
                    // stays there after the pause until playMedia or a track change raises it.
                    for (float f = 1; f > 0; f = f - 0.1f) {
                        mMediaPlayer.setVolume(f, f);
                        try {
                            Thread.sleep(30);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    return null;
                }

                // onPostExecute runs on the main thread, so the pause happens on the same thread
                // as the other player calls from broadcasts and session callbacks.
                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    mMediaPlayer.pause();
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Starts the player on the main thread in onPreExecute, then fades the volume up on a pool
     * thread. It does nothing when the player is already playing.
     */
    private void playMedia(boolean updateSeekBar) {
        if (!mMediaPlayer.isPlaying()) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    // Starting in onPreExecute means playback resumes at the faded-down volume
                    // left by pauseMedia and rises from there.
                    mMediaPlayer.start();

                }

                @Override
                protected Void doInBackground(Void... voids) {
                    // Float steps of 0.1 from 0 reach slightly above 1 after ten additions, so the
                    // last volume set is about 0.9 rather than 1.0.
                    for (float f = 0; f < 1; f = f + 0.1f) {
                        mMediaPlayer.setVolume(f, f);
                        try {
                            Thread.sleep(30);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    return null;
                }

            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            // All calls in this class pass false, because the ticker started in onPrepared keeps
            // running through pauses.
            if (updateSeekBar) {
                updateProgressBar();
            }
        }
    }

    /**
     * Any exception, such as IllegalStateException from a player in a bad state, is reported as
     * not playing.
     */
    public boolean isPlaying() {
        try {
            return mMediaPlayer.isPlaying();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Stops the ticker, resets the player, tells the UI and rebuilds the notification, then sets
     * the source and starts asynchronous preparation. onPrepared later starts playback and a new
     * ticker. One second later the session receives play() so its state and icon follow.
     */
    public void playSong(String songPath, String title, String artist) {
        mHandler.removeCallbacks(mUpdateTimeTask);
        // reset returns the player to the idle state, which setDataSource requires; without it, a
        // player holding a previous track would throw IllegalStateException.
        mMediaPlayer.reset();
        try {
            EventBus.getDefault().post(new MessageEvent("volum_booster_update_song_info"));
            // The notification is rebuilt before the source is set, so it shows the new title even
            // if loading then fails.
            showNotification(this, title, artist);
            try {
                mMediaPlayer.setDataSource(songPath);
                // prepareAsync returns at once; playback starts in onPrepared, not here.
                mMediaPlayer.prepareAsync();
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                initMediaSessionMetadata();
                // By the time this runs, onPrepared has usually started the player, so onPlay only
                // updates the session state and icons and does not start playback again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mMediaSessionCompat.getController().getTransportControls().play();
                    }
                }, 1000);

            } catch (IOException e) {
                // An unreadable file shows a toast and skips to the next track, which goes through
                // playSong again for the new index.
                ToastUtil.showToast(getApplicationContext(), "mp3 not found");
                e.printStackTrace();
                clickNextMusic();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            catch (SecurityException e) {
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
     * Toggles playback. A playing player is faded out and paused, and a paused one is faded in. In
     * both branches the UI is notified, a session pause or play is sent one second later, and the
     * icon is swapped and the notification re-posted.
     */
    public void clickPlayMusic() {
        try {
            if (mMediaPlayer.isPlaying()) {

                if (mMediaPlayer != null) {
                    pauseMedia();
                    EventBus.getDefault().post(new MessageEvent("volume_booster_pause"));

                    // The delayed session pause arrives after the fade, so onPause finds the
                    // player paused and only updates state and icons.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mMediaSessionCompat.getController().getTransportControls().pause();
                        }
                    }, 1000);

                    views.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_play);
                    bigViews.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_play);
                    Log.d("Player Service", "Pause");


                    // Re-posting with the same status object refreshes the notification with the
                    // play icon just set.
                    if (Build.VERSION.SDK_INT > 15)// API 16 onwards
                    {
                        MusicPlayerService.this.startForeground(500, status);
                    } else// API 15 and below
                    {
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
                    if (Build.VERSION.SDK_INT > 15)// API 16 onwards
                    {
                        MusicPlayerService.this.startForeground(500, status);
                    } else// API 15 and below
                    {
                        notificationmanager.notify(STATUS_BAR_NOTIFICATION, status1.build());

                    }
                    Log.d("Player Service", "Play");
                }
            }
        } catch (java.lang.IllegalStateException e) {
            // Any IllegalStateException replaces the player with a new instance that only has the
            // completion listener and the music stream type set.
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            e.printStackTrace();
        }
    }

    /**
     * Fades the current track out on a pool thread, then on the main thread chooses the next
     * index, calls playSong and restores full volume.
     */
    public void clickNextMusic() {
        Log.v("btnNext", "btnNext");
        // start a new Task to fade out media
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                for (float f = 1; f > 0; f = f - 0.1f) {
                    mMediaPlayer.setVolume(f, f);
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

                // Index rules, with the list size n: below the last index, shuffle picks a random
                // index in 0 to n-1. A pending repeat is consumed and keeps the same index, so the
                // current song plays again, and otherwise the index goes up by one. At the last
                // index it wraps to 0 whatever the shuffle and repeat flags are.
                if (Constant.positionInAlbum < (Constant.mListSongPlaylist.size() - 1)) {
                    if (Constant.shuffle) {
                        // A random pick can land on the current index, so shuffle can replay the
                        // same song.
                        Constant.positionInAlbum = (new Random()).nextInt(Constant.mListSongPlaylist.size());
                    } else {
                        // Example with 5 songs at index 2: a pending repeat stays at 2 and clears
                        // the flag; without it the index becomes 3. At index 4 it becomes 0.
                        if (Constant.repeate) {
                            Constant.repeate = false;
                        } else {
                            ++Constant.positionInAlbum;
                        }
                    }
                } else {
                    Constant.positionInAlbum = 0;
                }

                MusicPlayerService.this.playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
                // The fade-out left the volume near zero, so it is set back to full after the new
                // track is queued.
                mMediaPlayer.setVolume(1, 1);

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Mirrors clickNextMusic: fade out, choose the previous index on the main thread, play it and
     * restore full volume.
     */
    public void clickPreMusic() {

        Log.d("btnPrevious", "btnPrevious");
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                for (float f = 1; f > 0; f = f - 0.1f) {
                    mMediaPlayer.setVolume(f, f);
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

                // Above index 0, shuffle picks a random index, a pending repeat is consumed and
                // keeps the current one, and otherwise the index drops by one.
                if (Constant.positionInAlbum > 0) {
                    if (Constant.shuffle) {
                        Constant.positionInAlbum = (new Random()).nextInt(Constant.mListSongPlaylist.size());
                    } else {
                        if (Constant.repeate) {
                            Constant.repeate = false;
                        } else {
                            --Constant.positionInAlbum;
                        }
                    }
                } else {
                    // At index 0 or below, including the -1 set by onDestroy, it wraps to the last
                    // song. For example, with 5 songs, index 0 becomes 4.
                    Constant.positionInAlbum = Constant.mListSongPlaylist.size() - 1;
                }
                MusicPlayerService.this.playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
                mMediaPlayer.setVolume(1, 1);

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Cancels the notification by id and pauses without a fade. It dereferences
     * notificationmanager, so it needs showNotification to have run since the last reset to null.
     */
    public void closeNotification() {
        notificationmanager.cancel(STATUS_BAR_NOTIFICATION);
        Log.e("Close", "Pause");
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    /**
     * Called when a track ends, and also after onError returns false. It advances the index with
     * the same rules as clickNextMusic but without a fade. The next track plays only when
     * Constant.isPlayingFirst is true; otherwise the index moves and playback stops.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {

        if (Constant.positionInAlbum < (Constant.mListSongPlaylist.size() - 1)) {

            if (Constant.shuffle) {
                Constant.positionInAlbum = (new Random()).nextInt(Constant.mListSongPlaylist.size());
            } else {
                if (Constant.repeate) {
                    Constant.repeate = false;
                } else {
                    ++Constant.positionInAlbum;
                }
            }
        } else {
            Constant.positionInAlbum = 0;
        }
        try {
            // Any exception from the lookup or from playSong is printed, leaving the player
            // stopped on the old track.
            if (Constant.isPlayingFirst) {
                playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {

    }

    /**
     * Called when prepareAsync from playSong finishes. It starts the player at its current volume
     * and begins a new ticker chain, the one playSong cleared.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {

        mMediaPlayer.start();
        updateProgressBar();
    }

    /**
     * Returning false marks the error as unhandled, so MediaPlayer then calls onCompletion, which
     * moves to the next track.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    /**
     * Reacts to focus changes from the request made in onPlay. Permanent and transient losses go
     * through clickPlayMusic while playing, which pauses. A duck lowers the volume to 0.3, and a
     * gain restores full volume.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {

        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // After a transient loss the paused player resumes through clickPlayMusic one
                // second after the gain. The flag is cleared only when the player was not playing
                // at that moment.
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
                // Full volume is restored on every gain, which undoes the 0.3 volume set by a
                // duck.
                mMediaPlayer.setVolume(1.0f, 1.0f);
                return;
            // A permanent loss pauses through clickPlayMusic but leaves isAudioLostTransient
            // unchanged, so a later gain does not resume on its account.
            case AudioManager.AUDIOFOCUS_LOSS:
                if (mMediaPlayer.isPlaying()) {
                    clickPlayMusic();
                    return;
                }
                return;
            // Only a loss that actually paused playback raises the flag, so a later gain never
            // starts a track the user had paused.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (mMediaPlayer.isPlaying()) {
                    clickPlayMusic();
                    this.isAudioLostTransient = true;
                    return;
                }
                return;
            // Ducking only lowers the volume and raises isNewNotifySound, and the player keeps
            // playing.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (mMediaPlayer != null) {
                    mMediaPlayer.setVolume(0.3f, 0.3f);
                }
                this.isNewNotifySound = true;
                return;
            default:
                return;
        }
    }

    /**
     * Buffering progress is ignored; local files do not need it.
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    /**
     * Returning false leaves every info event unhandled.
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    /**
     * Decodes the default disc image from resources. It returns null when decoding throws any
     * Error or Exception, OutOfMemoryError included, so callers have to handle null.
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

    /**
     * Rebuilds both RemoteViews with the title and artist, wires the click targets, and posts the
     * notification. On API 16 and up it is posted through startForeground with id 10000; on older
     * versions it is posted with notify. The play button shows the pause icon because a new song
     * is about to start.
     */
    private void showNotification(Context context, String title, String artist) {

        views = new RemoteViews(getPackageName(), R.layout.notification_music_bar);
        bigViews = new RemoteViews(getPackageName(), R.layout.notification_music_bar_big);

        //        click intent
        Intent startActivity = new Intent(context, MainActivity.class);
        // NEW_TASK is needed because the activity is started from outside an activity, and
        // SINGLE_TOP reuses an existing top instance instead of stacking another.
        startActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // FLAG_UPDATE_CURRENT keeps one pending intent for the activity, updated in place on every
        // call.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 100, startActivity, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent Pre = new Intent("volume_booster_pre");
        Intent Next = new Intent("volume_booster_next");
        Intent Play = new Intent("volume_booster_play");
        Intent Close = new Intent("volum_booster_close_noti");

        // All four broadcasts share request code 100, but their actions differ, so each stays a
        // separate pending intent. Flag 0 reuses an existing matching one.
        PendingIntent intent1 = PendingIntent.getBroadcast(context, 100, Pre, 0);
        PendingIntent intent2 = PendingIntent.getBroadcast(context, 100, Play, 0);
        PendingIntent intent3 = PendingIntent.getBroadcast(context, 100, Next, 0);
        PendingIntent intent4 = PendingIntent.getBroadcast(context, 100, Close, 0);

//        Set intent
        views.setOnClickPendingIntent(R.id.layout_notification, pendingIntent);
        bigViews.setOnClickPendingIntent(R.id.layout_notification, pendingIntent);
        views.setOnClickPendingIntent(R.id.status_bar_play, intent2);
        bigViews.setOnClickPendingIntent(R.id.status_bar_play, intent2);
        views.setOnClickPendingIntent(R.id.status_bar_next, intent3);
        bigViews.setOnClickPendingIntent(R.id.status_bar_next, intent3);

        // The previous button is wired only on the expanded layout; the collapsed layout has no
        // previous target.
        bigViews.setOnClickPendingIntent(R.id.status_bar_prev, intent1);
        views.setOnClickPendingIntent(R.id.status_bar_collapse, intent4);
        bigViews.setOnClickPendingIntent(R.id.status_bar_collapse, intent4);


        // The pause icon is shown from the start because playSong calls this right before
        // preparation and playback begin.
        views.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_pause);
        bigViews.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_pause);


        views.setTextViewText(R.id.status_bar_track_name, title);
        bigViews.setTextViewText(R.id.status_bar_track_name, title);

        views.setTextViewText(R.id.status_bar_artist_name, artist);
        bigViews.setTextViewText(R.id.status_bar_artist_name, artist);

        notificationmanager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);


        // From API 16 a plain Notification is built and its fields set directly; API 15 and below
        // uses the compat builder with notify instead of foreground mode.
        if (Build.VERSION.SDK_INT > 15)// API 16 onwards
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String NOTIFICATION_CHANNEL_ID_STR = "channel-01";
                // The channel is created on every call with the same id; creating an existing
                // channel again does not add a second one. IMPORTANCE_HIGH sets its importance
                // level.
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID_STR, "Channel Name", NotificationManager.IMPORTANCE_HIGH);
                notificationmanager.createNotificationChannel(notificationChannel);
                status = new Notification.Builder(context, NOTIFICATION_CHANNEL_ID_STR).build();

            } else if (Build.VERSION.SDK_INT >= 16)
                status = new Notification.Builder(context).build();

            // The custom layouts are assigned directly to the built notification, so the builder's
            // own content is replaced by these RemoteViews.
            status.contentView = views;
            status.bigContentView = bigViews;
            // FLAG_AUTO_CANCEL is the only flag set here, so the flags set earlier by the builder
            // are overwritten.
            status.flags = Notification.FLAG_AUTO_CANCEL;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                status.icon = R.drawable.icon_noti;

            } else {
                status.icon = R.drawable.app_icon;
            }

            status.defaults = 0;
            status.defaults |= Notification.DEFAULT_LIGHTS;
            // Uses id 10000 here, while the play and pause paths call startForeground with 500 and
            // this same status object.
            MusicPlayerService.this.startForeground(STATUS_BAR_NOTIFICATION, status);
        } else// API 15 and below
        {
            // On API 15 and below the notification is a compat builder kept in status1, so later
            // icon changes rebuild and notify it under the same id.
            status1 =
                    new NotificationCompat.Builder(context)
                            .setTicker("iMusic")
                            .setAutoCancel(true)
                            .setContent(views);
            notificationmanager.notify(STATUS_BAR_NOTIFICATION, status1.build());
        }
    }

}
