/*
 * Shows the songs of one folder in a fast-scroll list with a mini player bar, and sends taps to
 * the shared MusicPlayerService singleton. The song list lives in a static field filled through
 * getArrayList. Playback state is shared through Constant fields (current playlist, position, play
 * flags) that this screen both reads and writes. Row taps and the shuffle and play buttons start
 * or toggle playback. Track changes and progress come back as EventBus MessageEvents, registered
 * in onStart and dropped in onDestroy; they redraw the mini player and keep the last-played and
 * recent-songs records in SharedPreferencesUtil1. A row's menu opens a bottom sheet of actions,
 * and delete opens a second confirmation sheet that removes the file and scrubs it from stored
 * lists and the database.
 */
package com.music.player.freemusic.freemusicplayer.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.music.player.freemusic.freemusicplayer.R;
import com.music.player.freemusic.freemusicplayer.adapter.DifferentAllSongAdapter;
import com.music.player.freemusic.freemusicplayer.bottomdialog.BaseBottomDialog;
import com.music.player.freemusic.freemusicplayer.bottomdialog.BottomDialog;
import com.music.player.freemusic.freemusicplayer.object.SongData;
import com.music.player.freemusic.freemusicplayer.service.MusicPlayerService;
import com.music.player.freemusic.freemusicplayer.util.AdManager;
import com.music.player.freemusic.freemusicplayer.util.Constant;
import com.music.player.freemusic.freemusicplayer.util.DBAdapter;
import com.music.player.freemusic.freemusicplayer.util.Functions;
import com.music.player.freemusic.freemusicplayer.util.MessageEvent;
import com.music.player.freemusic.freemusicplayer.util.SharedPreferencesUtil1;
import com.music.player.freemusic.freemusicplayer.util.ToastUtil;
import com.music.player.freemusic.freemusicplayer.view.CircleImageView;
import com.music.player.freemusic.freemusicplayer.view.fastscrollrecyclerview.AlphabetIndexFastScrollRecyclerView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

public class FolderSongActivity extends AppCompatActivity {
    /**
     * Static, so one list is shared by every instance of this screen and outlives any single one;
     * the adapter, the total count, playback and delete all read it. It must be filled before the
     * screen is created, because init reads its size and hands it to the adapter once.
     */
    private static ArrayList<SongData> songData = new ArrayList<>();
    private TextView txt_title;
    private TextView total_song;
    private ImageView image_back;
    private AlphabetIndexFastScrollRecyclerView all_song_recyclerview;
    private DifferentAllSongAdapter differentAllSongAdapter;

    BaseBottomDialog baseBottomDialog;
    /**
     * Row index last started from this screen. Starting at -1 means the first row tap always
     * starts playback, while a repeat tap on the same row does not restart the song.
     */
    private int currentPlaying = -1;
    public MusicPlayerService musicPlayerService;
    /**
     * One debounce clock shared by the shuffle and play buttons: a tap within 500 ms of the
     * previous tap on either is ignored. Because it starts at construction time, taps in the first
     * half second after the screen is built are ignored too.
     */
    private long timeClickPause = System.currentTimeMillis(), delta;
    private LinearLayout layout_play;
    private ProgressBar song_progressbar;
    private CircleImageView image_current_song;
    private ImageView image_play, image_next;
    private TextView txt_currnt_song_name, txt_current_song_artist;
    private String title = "";
    private LinearLayout layout_shuffle;
    Gson gson = new Gson();
    /**
     * type1 and type describe the same ArrayList<SongData> shape for Gson; type1 is used when
     * recording recent songs, type when deleting.
     */
    Type type1 = new TypeToken<ArrayList<SongData>>() {
    }.getType();
    Type type = new TypeToken<ArrayList<SongData>>() {
    }.getType();
    /**
     * Scratch list used only while deleting, refilled from each stored JSON list in turn.
     */
    ArrayList<SongData> allFileDatas1 = new ArrayList<>();
    private TextView add_to_playlist, set_as_ringtone, delete_song_file, song_detail, share;

    /**
     * Holds the per-song options sheet so its action handlers can close it before acting;
     * baseBottomDialog holds the delete confirmation sheet opened from it.
     */
    private BaseBottomDialog getBaseBottomDialog;

    /**
     * Writes the static field through an instance, so the new list becomes the one every instance
     * of this screen sees.
     */
    public void getArrayList(ArrayList<SongData> songData) {
        this.songData = songData;
    }

    /**
     * Set by the banner listener to record whether the last load succeeded.
     */
    private boolean adLoaded = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_folder_song);
        // init must run before click, because the listeners are attached to views that init looks
        // up.
        init();
        click();
    }

    private void loadBannerAds() {
        AdView mAdView = findViewById(R.id.adView);
        // The banner starts hidden and is shown only when a load succeeds and this folder has
        // fewer than 10 songs; for example, a folder of 12 songs keeps it hidden even after a
        // successful load. A failed load only clears adLoaded.
        mAdView.setVisibility(View.GONE);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                adLoaded = true;
                if (songData.size() < 10) {
                    mAdView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                adLoaded = false;
            }
        });
        mAdView.loadAd(adRequest);
    }

    private void init() {

        //Get the folder name from the intent
        title = getIntent().getStringExtra("name");
        txt_title = findViewById(R.id.txt_title);
        txt_title.setText(title);
        total_song = findViewById(R.id.total_song);
        image_back = findViewById(R.id.image_back);
        all_song_recyclerview = findViewById(R.id.all_song_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        all_song_recyclerview.setLayoutManager(layoutManager);
        //Initialize the constructor and pass the parameters
        differentAllSongAdapter = new DifferentAllSongAdapter(songData, new CommucationListSong());
        all_song_recyclerview.setAdapter(differentAllSongAdapter);
        musicPlayerService = new MusicPlayerService();
        //Bind the mini player views
        layout_play = findViewById(R.id.layout_play);
        song_progressbar = findViewById(R.id.song_progressbar);
        song_progressbar.setMax(100);
        image_current_song = findViewById(R.id.image_current_song);
        txt_currnt_song_name = findViewById(R.id.txt_currnt_song_name);
        txt_current_song_artist = findViewById(R.id.txt_current_song_artist);
        image_play = findViewById(R.id.image_play);
        image_next = findViewById(R.id.image_next);
        layout_shuffle = findViewById(R.id.layout_shuffle);
        total_song.setText("Total " + songData.size());
        // Until anything has played this session (isPlayingFirst false) the button always shows
        // play; after that, it shows pause while playing (Constant.isplay false) and play otherwise.
        if (!Constant.isPlayingFirst) {
            image_play.setImageResource(R.drawable.play);
        } else {
            if (!Constant.isplay) {
                image_play.setImageResource(R.drawable.pause);
            } else {
                image_play.setImageResource(R.drawable.play);
            }
        }
        // Fills the mini player from the shared playlist and position, which may still point at a
        // list chosen on another screen, since Constant.mListSongPlaylist is global.
        updateSongInfor();

        loadBannerAds();
    }

    private void click() {
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //Turn on shuffle mode for this folder, start playback and open the player screen

        layout_shuffle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shuffle is turned on, repeat and play-all off, and the shared playlist pointed
                // at this folder's list before anything starts, so whatever reads these shared
                // settings later sees this folder.
                Constant.shuffle = true;
                Constant.repeate = false;
                Constant.playall = false;
                Constant.mListSongPlaylist = songData;
                try {
                    delta = System.currentTimeMillis() - timeClickPause;
                    Log.e("test_click", "delta : " + delta + "   start time = " + timeClickPause);

                    // A tap under 500 ms after the last one only restarts the clock and returns,
                    // so the player screen is not opened either. Example: taps at 1000 ms and 1300
                    // ms give delta 300, and the second is dropped.
                    if (delta < 500L) {
                        timeClickPause = System.currentTimeMillis();
                        return;
                    }
                    // An empty folder only shows a toast, but the player screen below is still
                    // opened.
                    if (songData.isEmpty()) {
                        ToastUtil.showToast(FolderSongActivity.this, "No Media");
                    } else {
                        musicPlayerService = MusicPlayerService.getInstance();
                        // If nothing has played yet this session, the first row (position 0)
                        // starts; otherwise the existing player goes to clickPlayMusic, which is
                        // skipped when the service has no MediaPlayer.
                        if (!Constant.isPlayingFirst) {
                            Constant.isPlayingFirst = true;
                            Constant.positionInAlbum = 0;
                            musicPlayerService.playSong(songData.get(Constant.positionInAlbum).getPath(), songData.get(Constant.positionInAlbum).getTitle(), songData.get(Constant.positionInAlbum).getArtist());
                        } else {
                            if (musicPlayerService.getMediaPlayer() != null) {
                                Constant.isPlayingFirst = true;
                                musicPlayerService.clickPlayMusic();
                            }
                        }
                    }
                    timeClickPause = System.currentTimeMillis();
                } catch (Exception E) {
                    E.printStackTrace();
                }
                // Reached after a normal tap or after a caught exception, but never after a
                // debounced tap.
                Intent intent = new Intent(FolderSongActivity.this, PlaySongActivity.class);
                startActivity(intent);
            }
        });
        //Set click listener on play button so that it go to play song activity
        layout_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FolderSongActivity.this, PlaySongActivity.class);
                startActivity(intent);
            }
        });
        //Toggles playback, ignoring clicks that come too quickly after the previous one
        image_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    delta = System.currentTimeMillis() - timeClickPause;
                    Log.e("test_click", "delta : " + delta + "   start time = " + timeClickPause);

                    // Same 500 ms debounce as the shuffle button and the same timeClickPause, so a
                    // play tap right after a shuffle tap is dropped too.
                    if (delta < 500L) {
                        timeClickPause = System.currentTimeMillis();
                        return;
                    }
                    if (songData.isEmpty()) {
                        ToastUtil.showToast(FolderSongActivity.this, "No Media");
                    } else {
                        musicPlayerService = MusicPlayerService.getInstance();
                        // First play of the session starts row 0 of this folder; any later tap
                        // hands the current player to clickPlayMusic instead of choosing a row.
                        if (!Constant.isPlayingFirst) {

                            Constant.isPlayingFirst = true;
                            Constant.positionInAlbum = 0;
                            musicPlayerService.playSong(songData.get(Constant.positionInAlbum).getPath(), songData.get(Constant.positionInAlbum).getTitle(), songData.get(Constant.positionInAlbum).getArtist());
                        } else {
                            if (musicPlayerService.getMediaPlayer() != null) {
                                Constant.isPlayingFirst = true;
                                musicPlayerService.clickPlayMusic();
                            }
                        }
                    }
                    timeClickPause = System.currentTimeMillis();
                } catch (Exception E) {
                    E.printStackTrace();
                }
                // Redraws the rows after the playback change; a debounced tap returns before this
                // and redraws nothing.
                differentAllSongAdapter.notifyDataSetChanged();
            }
        });
        image_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event goes out before the service call; this screen's own subscriber has no
                // case for this message, so it changes nothing here.
                EventBus.getDefault().post(new MessageEvent("volume_booster_next"));
                musicPlayerService = MusicPlayerService.getInstance();
                musicPlayerService.clickNextMusic();
            }
        });
    }


    /**
     * Binds the options sheet for the row at pos. Every handler captures pos and works on that row
     * of songData as it is when tapped, and each first dismisses the options sheet through
     * getBaseBottomDialog, which clickMenu sets before this runs.
     */
    private void initView(int pos, View view) {

        add_to_playlist = view.findViewById(R.id.add_to_playlist);
        set_as_ringtone = view.findViewById(R.id.set_as_ringtone);
        delete_song_file = view.findViewById(R.id.delete_song_file);
        song_detail = view.findViewById(R.id.song_detail);
        share = view.findViewById(R.id.share);
        add_to_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseBottomDialog.dismiss();
                // nextInt(3) returns 0, 1 or 2, so about one tap in three tries an interstitial. A
                // held, loaded ad is shown; a held ad that is not loaded shows nothing; with none
                // held, createAd is asked for one for a later tap. The playlist action runs in
                // every case.
                if (new Random().nextInt(3) == 1) {

                    AdManager adManager = AdManager.getInstance();
                    InterstitialAd mInterstitialAd = adManager.getAd();

                    if (mInterstitialAd != null) {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    } else {
                        adManager.createAd(getApplicationContext());
                    }
                }
                Log.d("TAG", "onClick45555: " + songData.get(pos).getPath());
                Functions.addtoplaylist(FolderSongActivity.this, getSupportFragmentManager(), songData.get(pos), 0);
            }
        });
        set_as_ringtone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseBottomDialog.dismiss();
                // The ringtone action has no ad attempt and acts on the row at once.
                Functions.SetAsRingtone(getApplicationContext(), songData.get(pos));
            }
        });
        delete_song_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseBottomDialog.dismiss();

                // Same one-in-three ad attempt, then a second sheet asks for confirmation; the
                // delete itself is in initDelete, bound with the same pos.
                if (new Random().nextInt(3) == 1) {

                    AdManager adManager = AdManager.getInstance();
                    InterstitialAd mInterstitialAd = adManager.getAd();

                    if (mInterstitialAd != null) {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    } else {
                        adManager.createAd(getApplicationContext());
                    }
                }
                baseBottomDialog = BottomDialog.create(getSupportFragmentManager())
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View v) {
                                initDelete(v, pos);
                            }
                        })
                        .setLayoutRes(R.layout.dialog_delete)
                        .setDimAmount(0.5f)
                        .setTag("BottomDialog")
                        .show();
            }
        });

        song_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseBottomDialog.dismiss();
                if (new Random().nextInt(3) == 1) {

                    AdManager adManager = AdManager.getInstance();
                    InterstitialAd mInterstitialAd = adManager.getAd();

                    if (mInterstitialAd != null) {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    } else {
                        adManager.createAd(getApplicationContext());
                    }
                }
                // Same one-in-three ad attempt as above before the details dialog opens.
                Functions.showDialogOptions(FolderSongActivity.this, songData.get(pos));
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseBottomDialog.dismiss();
                // Share passes only the file path of the row; no ad attempt.
                Functions.share(FolderSongActivity.this, songData.get(pos).getPath());
            }
        });
    }

    /**
     * Wires the confirmation sheet. Delete removes the row's file and then scrubs it, in order,
     * from the stored recent list, the list under getVideoData, the database and the in-memory
     * list; cancel only closes the sheet.
     */
    private void initDelete(View v, int pos) {
        Button btn_cancel, btn_delete;
        btn_delete = v.findViewById(R.id.btn_delete);
        btn_cancel = v.findViewById(R.id.btn_cancel);

        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(songData.get(pos).getPath());
                // The URI uses the authority packageName + ".provider"; getUriForFile throws if
                // the path lies outside that provider's configured roots, and nothing here catches
                // it, so none of the later steps would run.
                Uri fileUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getApplicationContext().getPackageName() + ".provider", file);
                if (getApplicationContext().getContentResolver().delete(fileUri, null,
                        null) == 0 && file.exists()) {
                    baseBottomDialog.dismiss();
                    return;
                }
                // An empty stored string means no list, so allFileDatas1 starts empty and is
                // written back. contains and remove rely on SongData.equals, so whether the row
                // matches depends on how it compares entries.
                allFileDatas1 = new ArrayList<>();
                if (!SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()).equals("")) {
                    allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()), type);
                }
                if (allFileDatas1.contains(songData.get(pos))) {
                    allFileDatas1.remove(songData.get(pos));
                }
                SharedPreferencesUtil1.setRecentMusicData(getApplicationContext(), gson.toJson(allFileDatas1));
                // Reset so the second list does not start from the first list's entries when
                // nothing is stored under it.
                allFileDatas1 = new ArrayList<>();

                // Same read, remove and write-back as for the recent list, applied to the list
                // stored through getVideoData.
                if (!SharedPreferencesUtil1.getVideoData(getApplicationContext()).equals("")) {
                    allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getVideoData(getApplicationContext()), type);
                }
                if (allFileDatas1.contains(songData.get(pos))) {
                    allFileDatas1.remove(songData.get(pos));
                }

                SharedPreferencesUtil1.setVideoData(getApplicationContext(), gson.toJson(allFileDatas1));
                // The database row is found by file path, with the connection opened just for this
                // call and closed right after.
                DBAdapter dbAdapter = new DBAdapter(getApplicationContext());
                dbAdapter.open();
                dbAdapter.deleteFolderSong(songData.get(pos).getPath());
                dbAdapter.close();
                // Removing from the static list shifts every later row up by one. The shared
                // playlist is pointed at it again, and a fresh adapter is set so the list redraws
                // without the row.
                currentPlaying = Constant.rowRemoved(pos, currentPlaying);
                songData.remove(pos);
                Constant.mListSongPlaylist = songData;

                differentAllSongAdapter = new DifferentAllSongAdapter(songData, new CommucationListSong());
                all_song_recyclerview.setAdapter(differentAllSongAdapter);

                // Closes only the confirmation sheet; the options sheet was already dismissed when
                // delete was chosen.
                baseBottomDialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseBottomDialog.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // onStart runs again each time the screen comes back, for example from
            // PlaySongActivity, while registration is dropped only in onDestroy; the guard keeps
            // EventBus from throwing on a second register.
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Registration lasts from the first onStart until onDestroy, so events also arrive
            // while the screen is stopped in the background.
            if (EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this);
        } catch (EventBusException e) {
            e.printStackTrace();
        }
    }

    /**
     * With no threadMode given, EventBus delivers on the posting thread, and these handlers touch
     * views directly.
     */
    @Subscribe
    public void getEventBus(MessageEvent messageEvent) {
        String message = messageEvent.getMessage();
        // Messages with no case here, such as "volume_booster_next", are ignored.
        switch (message) {
            case "volume_booster_play":
                Log.d("getEventBus11", "ACTION_PLAY");
                // Shows the pause icon, sets the shared flag and redraws the rows so they reflect
                // playback.
                image_play.setImageResource(R.drawable.pause);
                Constant.isplay = false;
                differentAllSongAdapter.notifyDataSetChanged();
                break;

            case "volume_booster_pause":
                Log.d("getEventBus11", "ACTION_PAUSE");
                // Shows the play icon, sets the shared flag and redraws the rows.
                image_play.setImageResource(R.drawable.play);
                Constant.isplay = true;
                differentAllSongAdapter.notifyDataSetChanged();
                break;

            case "volum_booster_update_song_info":
                Log.d("getEventBus11", "ACTION_UPDATE_SONG_INFO");
                // On a track change the rows are redrawn, the pause icon shown and the mini player
                // refreshed, then the now-current song is saved as last played.
                differentAllSongAdapter.notifyDataSetChanged();
                image_play.setImageResource(R.drawable.pause);
                updateSongInfor();
                SharedPreferencesUtil1.setLastPlay(getApplicationContext(), gson.toJson(Constant.mListSongPlaylist.get(Constant.positionInAlbum)));
                ArrayList<SongData> dataArrayList = new ArrayList<>();
                // The recent list is appended to, never trimmed here, so it keeps first-play
                // order. Example: stored empty gives [current]; stored [A, B] with current B stays
                // [A, B]; current C gives [A, B, C]. The lookup uses a probe SongData with only
                // its path set, so a match depends on SongData.equals.
                if (!SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()).equals("")) {
                    dataArrayList = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()), type1);
                }

                if (dataArrayList.size() == 0) {
                    dataArrayList.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
                } else {
                    SongData data = new SongData();
                    data.setPath(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath());
                    if (!dataArrayList.contains(data)) {
                        dataArrayList.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
                    }
                }
                SharedPreferencesUtil1.setRecentMusicData(getApplicationContext(), gson.toJson(dataArrayList));

                break;
            case "volum_booster_update_currentime":
                Log.d("getEventBus11", "ACTION_UPDATE_TIME");
                // Progress ticks from the service only move the mini player's progress bar.
                updateSeekBar(messageEvent);
                break;
        }

    }

    /* create update song information UI method */

    public void updateSongInfor() {
        // Any exception, such as an empty shared playlist or a position past its end, is caught
        // and logged, leaving the mini player as it was.
        try {

            txt_currnt_song_name.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle());
            txt_current_song_artist.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
            // Album art is loaded from the media store album-art URI built from the song's album
            // id; Glide shows disk_player until the image loads.
            String strSongAlbumPathOG = "content://media/external/audio/albumart/" + Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbumId();
            Glide.with(getApplicationContext()).load(strSongAlbumPathOG).apply(new RequestOptions().placeholder(R.drawable.disk_player)).into(image_current_song);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //set progress as current duration
    public void updateSeekBar(MessageEvent messageEvent) {
        // The bar's maximum was set to 100 in init, and ProgressBar clamps values outside 0 to
        // 100.
        song_progressbar.setProgress(messageEvent.getmProgress());
    }

    //different song communication class
    class CommucationListSong implements DifferentAllSongAdapter.CommucationListSong {
        @Override
        public void
        clickSong(int positionInAlbum) {
            // The shared playlist is pointed at this folder on every tap, even a repeat tap on the
            // current row.
            Constant.mListSongPlaylist = songData;
            // A repeat tap on the row last started here does not restart it; a different row sets
            // the shared position, marks playback as started and plays that song.
            if (positionInAlbum != currentPlaying || positionInAlbum != Constant.positionInAlbum) {
                currentPlaying = positionInAlbum;
                Constant.positionInAlbum = positionInAlbum;
                Constant.isPlayingFirst = true;
                musicPlayerService = MusicPlayerService.getInstance();
                musicPlayerService.playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());

            }
            // Even a repeat tap re-saves the last-played song and runs the same recent-list update
            // as the track-change event: appended only when no entry matches a path-only probe.
            SharedPreferencesUtil1.setLastPlay(getApplicationContext(), gson.toJson(Constant.mListSongPlaylist.get(Constant.positionInAlbum)));
            ArrayList<SongData> dataArrayList = new ArrayList<>();
            if (!SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()).equals("")) {
                dataArrayList = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()), type1);
            }

            if (dataArrayList.size() == 0) {
                dataArrayList.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
            } else {
                SongData data = new SongData();
                data.setPath(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath());
                if (!dataArrayList.contains(data)) {
                    dataArrayList.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
                }
            }
            SharedPreferencesUtil1.setRecentMusicData(getApplicationContext(), gson.toJson(dataArrayList));
        }

        @Override
        public void clickMenu(int position) {
            // The sheet is stored in getBaseBottomDialog before initView runs in bindView, so the
            // action handlers there can dismiss it.
            getBaseBottomDialog = BottomDialog.create(getSupportFragmentManager())
                    .setViewListener(new BottomDialog.ViewListener() {
                        @Override
                        public void bindView(View v) {
                            initView(position, v);
                        }
                    })
                    .setLayoutRes(R.layout.dialog_all_song_fragment)
                    .setDimAmount(0.5f)
                    .setTag("BottomDialog")
                    .show();
        }
    }
}
