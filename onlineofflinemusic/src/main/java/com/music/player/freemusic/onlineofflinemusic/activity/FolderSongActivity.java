/*
 * Shows the songs of one folder as a fast-scroll list, with a mini player bar, shuffle and play
 * buttons, and a per-song bottom-sheet menu. The song list sits in a static field that
 * getArrayList fills before the screen is built, and playback state lives in the global Constant
 * fields and the MusicPlayerService singleton. Row taps and menu actions come back through the
 * inner CommucationListSong, which starts playback or opens the menu sheet whose actions are wired
 * by initView and initDelete. Player changes come back as EventBus messages that refresh the play
 * icon, the song info, the progress bar and the saved last-played and recent lists.
 */
package com.music.player.freemusic.onlineofflinemusic.activity;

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
import com.music.player.freemusic.onlineofflinemusic.R;
import com.music.player.freemusic.onlineofflinemusic.adapter.DifferentAllSongAdapter;
import com.music.player.freemusic.onlineofflinemusic.bottomdialog.BaseBottomDialog;
import com.music.player.freemusic.onlineofflinemusic.bottomdialog.BottomDialog;
import com.music.player.freemusic.onlineofflinemusic.object.SongData;
import com.music.player.freemusic.onlineofflinemusic.service.MusicPlayerService;
import com.music.player.freemusic.onlineofflinemusic.util.AdManager;
import com.music.player.freemusic.onlineofflinemusic.util.Constant;
import com.music.player.freemusic.onlineofflinemusic.util.DBAdapter;
import com.music.player.freemusic.onlineofflinemusic.util.Functions;
import com.music.player.freemusic.onlineofflinemusic.util.MessageEvent;
import com.music.player.freemusic.onlineofflinemusic.util.SharedPreferencesUtil1;
import com.music.player.freemusic.onlineofflinemusic.util.ToastUtil;
import com.music.player.freemusic.onlineofflinemusic.view.CircleImageView;
import com.music.player.freemusic.onlineofflinemusic.view.fastscrollrecyclerview.AlphabetIndexFastScrollRecyclerView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

public class FolderSongActivity extends AppCompatActivity {
    private TextView txt_title;
    private TextView total_song;
    private ImageView image_back;
    private AlphabetIndexFastScrollRecyclerView all_song_recyclerview;
    private LinearLayout layout_play;
    private CircleImageView image_current_song;
    private TextView txt_currnt_song_name, txt_current_song_artist;
    private ProgressBar song_progressbar;
    private ImageView image_play, image_next;
    private LinearLayout layout_shuffle;
    private DifferentAllSongAdapter differentAllSongAdapter;
    public MusicPlayerService musicPlayerService;
    /**
     * Position of the last row started from this screen; starting at -1 means the first row tap
     * always starts playback.
     */
    private int currentPlaying = -1;
    /**
     * Static, so it is shared by every instance of this screen; the adapter built in init gets
     * whatever list this refers to at that moment, so getArrayList has to be called before the
     * activity is created.
     */
    private static ArrayList<SongData> songData = new ArrayList<>();
    private long delta;
    /**
     * Time of the last accepted or rejected tap on play or shuffle, used for the 500 ms debounce;
     * because it starts at construction, a tap within half a second of opening the screen is
     * ignored.
     */
    private long timeClickPause = System.currentTimeMillis();
    private String title = "";

    //dialog
    BaseBottomDialog baseBottomDialog;
    /**
     * The song menu sheet; its actions dismiss it through this field, while baseBottomDialog holds
     * the delete-confirmation sheet opened from it.
     */
    private BaseBottomDialog getBaseBottomDialog;
    private TextView add_to_playlist, set_as_ringtone, delete_song_file, song_detail, share;
    Gson gson = new Gson();
    /**
     * Generic types are erased at runtime, so Gson needs this token to rebuild the stored JSON
     * arrays as ArrayList<SongData>; type below is the same token.
     */
    Type type1 = new TypeToken<ArrayList<SongData>>() {
    }.getType();
    private boolean adLoaded = false;
    Type type = new TypeToken<ArrayList<SongData>>() {
    }.getType();
    /**
     * Scratch list reused by initDelete to load, edit and store the saved recent and video lists.
     */
    ArrayList<SongData> allFileDatas1 = new ArrayList<>();

    /**
     * Replaces the shared static list; callers set it before starting the activity so init can
     * count and show it.
     */
    public void getArrayList(ArrayList<SongData> mSongs) {
        songData = mSongs;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen flag is set before the content view is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_folder_song);
        // init must run first because click attaches listeners to views that init looks up.
        init();
        click();
    }


    private void loadBannerAds() {
        // The banner starts hidden and is only revealed from the load callback, so a failed load
        // leaves no empty space.
        AdView mAdView = findViewById(R.id.adView);
        mAdView.setVisibility(View.GONE);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Records the load outcome; the visibility check below uses the list size at the
                // time the ad arrives.
                adLoaded = true;
                // Only show the banner when the list is short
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
        // The folder name passed by the caller becomes the title; a missing extra gives a null
        // title.
        title = getIntent().getStringExtra("name");
        txt_title = findViewById(R.id.txt_title);
        txt_title.setText(title);
        total_song = findViewById(R.id.total_song);
        image_back = findViewById(R.id.image_back);
        all_song_recyclerview = findViewById(R.id.all_song_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        all_song_recyclerview.setLayoutManager(linearLayoutManager);
        differentAllSongAdapter = new DifferentAllSongAdapter(songData, new CommucationListSong());
        all_song_recyclerview.setAdapter(differentAllSongAdapter);
        // A fresh service object is held until a button or row tap swaps it for the shared
        // instance from getInstance.
        musicPlayerService = new MusicPlayerService();
        layout_play = findViewById(R.id.layout_play);
        song_progressbar = findViewById(R.id.song_progressbar);
        // The bar runs from 0 to 100, so updateSeekBar treats incoming progress as a percentage.
        song_progressbar.setMax(100);
        image_current_song = findViewById(R.id.image_current_song);
        txt_currnt_song_name = findViewById(R.id.txt_currnt_song_name);
        txt_current_song_artist = findViewById(R.id.txt_current_song_artist);
        image_play = findViewById(R.id.image_play);
        image_next = findViewById(R.id.image_next);
        layout_shuffle = findViewById(R.id.layout_shuffle);



        total_song.setText("Total " + songData.size());
        // Before anything has played the button always shows play; afterwards it mirrors
        // Constant.isplay, true (paused) giving the play icon.
        if (!Constant.isPlayingFirst) {
            image_play.setImageResource(R.drawable.play);
        } else {
            if (!Constant.isplay) {
                image_play.setImageResource(R.drawable.pause);
            } else {
                image_play.setImageResource(R.drawable.play);
            }
        }
        // Fills the mini player from the shared playlist, so a song started on another screen is
        // shown here.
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


        layout_shuffle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shuffle mode is set and the folder list becomes the global playlist before the
                // play logic runs, so the service picks from these songs.
                Constant.shuffle = true;
                Constant.repeate = false;
                Constant.playall = false;
                Constant.mListSongPlaylist = songData;

                try {
                    // Example: a tap at 1000 ms after a tap at 1300 ms later gives delta 300, so
                    // it is dropped and the stamp moves to 1300; a tap at 1900 then gives 600 and
                    // is accepted.
                    delta = System.currentTimeMillis() - timeClickPause;
                    Log.e("test_click", "delta : " + delta + "   start time = " + timeClickPause);
                    // Ignore taps that come too quickly after the previous one
                    if (delta < 500) {
                        timeClickPause = System.currentTimeMillis();
                        // Returning here also skips opening the player screen below.
                        return;
                    } else {

                        if (songData.isEmpty()) {
                            ToastUtil.showToast(FolderSongActivity.this, "No Media");
                        } else {
                            musicPlayerService = MusicPlayerService.getInstance();
                            // The first play ever starts the folder's first song; once something
                            // has played, the tap toggles the current song instead, and only if
                            // the service already has a media player.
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
                    }
                    // Accepted taps update the stamp too, so the 500 ms window always counts from
                    // the latest tap.
                    timeClickPause = System.currentTimeMillis();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Reached after any non-debounced tap, including an empty folder or a caught
                // exception, so the player screen still opens.
                Intent intent = new Intent(FolderSongActivity.this, PlaySongActivity.class);
                startActivity(intent);
            }
        });
        layout_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FolderSongActivity.this, PlaySongActivity.class);
                startActivity(intent);

            }
        });
        image_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Same debounce and first-play logic as the shuffle button, without changing
                    // the play mode or the global playlist.
                    delta = System.currentTimeMillis() - timeClickPause;
                    Log.e("test_click", "delta : " + delta + "   start time = " + timeClickPause);
                    if (delta < 500) {
                        timeClickPause = System.currentTimeMillis();
                        return;
                    } else {

                        if (songData.isEmpty()) {
                            ToastUtil.showToast(FolderSongActivity.this, "No Media");
                        } else {
                            musicPlayerService = MusicPlayerService.getInstance();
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
                    }
                    timeClickPause = System.currentTimeMillis();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Rebinds all rows after the play state may have changed.
                differentAllSongAdapter.notifyDataSetChanged();
            }
        });
        image_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Other subscribers are told about the skip before the service moves to the next
                // song.
                EventBus.getDefault().post(new MessageEvent("volume_booster_next"));
                musicPlayerService = MusicPlayerService.getInstance();
                musicPlayerService.clickNextMusic();
            }
        });
    }

    /**
     * Wires the menu sheet rows for the song at position in the shared list; every action first
     * dismisses the menu sheet held in getBaseBottomDialog.
     */
    private void initView(int position, View view) {
        add_to_playlist = view.findViewById(R.id.add_to_playlist);
        set_as_ringtone = view.findViewById(R.id.set_as_ringtone);
        delete_song_file = view.findViewById(R.id.delete_song_file);
        song_detail = view.findViewById(R.id.song_detail);
        share = view.findViewById(R.id.share);
        add_to_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseBottomDialog.dismiss();
                // nextInt(3) returns 0, 1 or 2, so roughly one tap in three tries an interstitial;
                // a loaded ad is shown, a missing ad is requested for later, and an ad that exists
                // but is not loaded does nothing.
                if (new Random().nextInt(3) == 1) {
                    AdManager adManager = AdManager.getInstance();
                    InterstitialAd ad1 = adManager.getAd();
                    if (ad1 != null) {
                        if (ad1.isLoaded()) {
                            ad1.show();
                        }
                    } else {
                        adManager.createAd(getApplicationContext());
                    }
                }

                Log.d("TAG", "onClick45555: " + songData.get(position).getPath());
                // The final argument 0 is passed unchanged to Functions.addtoplaylist.
                Functions.addtoplaylist(FolderSongActivity.this, getSupportFragmentManager(), songData.get(position), 0);
            }
        });
        set_as_ringtone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseBottomDialog.dismiss();
                Functions.SetAsRingtone(getApplicationContext(), songData.get(position));
            }
        });
        delete_song_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseBottomDialog.dismiss();
                if (new Random().nextInt(3) == 1) {
                    AdManager adManager = AdManager.getInstance();
                    InterstitialAd ad1 = adManager.getAd();
                    if (ad1 != null) {
                        if (ad1.isLoaded()) {
                            ad1.show();
                        }
                    } else {
                        adManager.createAd(getApplicationContext());
                    }
                }
                // Opens a second sheet asking for confirmation; the file is only removed when its
                // delete button is pressed in initDelete.
                baseBottomDialog = BottomDialog.create(getSupportFragmentManager())
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View view) {
                                initDelete(view, position);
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
                    InterstitialAd ad1 = adManager.getAd();
                    if (ad1 != null) {
                        if (ad1.isLoaded()) {
                            ad1.show();
                        }
                    } else {
                        adManager.createAd(getApplicationContext());
                    }
                }
                // Same one-in-three ad attempt as above, then the song's details are shown.
                Functions.showDialogOptions(FolderSongActivity.this, songData.get(position));
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseBottomDialog.dismiss();
                Functions.share(FolderSongActivity.this, songData.get(position).getPath());
            }
        });
    }

    /**
     * Removes the song at position from storage and from every list this screen keeps, then
     * rebuilds the list; baseBottomDialog must already refer to the open confirmation sheet, which
     * both buttons dismiss.
     */
    private void initDelete(View view, int position) {
        Button cancel = view.findViewById(R.id.btn_cancel);
        Button delete = view.findViewById(R.id.btn_delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File fdelete = new File(songData.get(position).getPath());
                // The URI authority is the package name plus ".provider", so it has to match the
                // FileProvider declared by the app for getUriForFile to succeed.
                Uri uri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getApplicationContext().getPackageName() + ".provider", fdelete);
                if (getApplicationContext().getContentResolver().delete(uri, null, null) == 0 && fdelete.exists()) {
                    baseBottomDialog.dismiss();
                    return;
                }

                // An empty stored string means no recent list was saved, so Gson is skipped and
                // an empty list is edited.
                allFileDatas1 = new ArrayList<>();
                if (!SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()).equals("")) {
                    allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()), type);
                }
                // contains and remove use SongData.equals, so a stored copy is only dropped if it
                // counts as equal to this object.
                if (allFileDatas1.contains(songData.get(position))) {
                    allFileDatas1.remove(songData.get(position));
                }
                SharedPreferencesUtil1.setRecentMusicData(getApplicationContext(), gson.toJson(allFileDatas1));

                // Reset before loading the video list so entries from the recent list are not
                // carried into it.
                allFileDatas1 = new ArrayList<>();
                if (!SharedPreferencesUtil1.getVideoData(getApplicationContext()).equals("")) {
                    allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getVideoData(getApplicationContext()), type);
                }
                if (allFileDatas1.contains(songData.get(position))) {
                    allFileDatas1.remove(songData.get(position));
                }
                SharedPreferencesUtil1.setVideoData(getApplicationContext(), gson.toJson(allFileDatas1));
                DBAdapter dbAdapter = new DBAdapter(getApplicationContext());
                dbAdapter.open();
                // The folder-song table is cleaned by path, with the adapter opened and closed
                // around the single call.
                dbAdapter.deleteFolderSong(songData.get(position).getPath());
                dbAdapter.close();
                // Removal happens after every lookup above, because those still read the song at
                // position.
                songData.remove(position);
                currentPlaying = Constant.rowRemoved(position, currentPlaying);
                // The global playlist is pointed at the shortened list so the service does not
                // index past its end.
                Constant.mListSongPlaylist = songData;
                // A new adapter is set rather than notifying the old one, so every row is rebound
                // with its new position.
                differentAllSongAdapter = new DifferentAllSongAdapter(songData, new CommucationListSong());
                all_song_recyclerview.setAdapter(differentAllSongAdapter);

                baseBottomDialog.dismiss();

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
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
        // The isRegistered check keeps a second onStart, after the screen was stopped and shown
        // again, from registering twice, which EventBus would reject.
        super.onStart();
        try {
            // Registration lasts from onStart to onDestroy, so events still arrive while the
            // screen is stopped in the background.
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
            // Unregistering here keeps EventBus from posting to a destroyed activity and its
            // detached views.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (EventBusException e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void getEventBus(MessageEvent messageEvent) {
        // Dispatches on the message text; unknown messages fall through the switch and are
        // ignored.
        switch (messageEvent.getMessage()) {
            case "volume_booster_play":
                Log.d("getEventBus11", "ACTION_PLAY");
                image_play.setImageResource(R.drawable.pause);
                // The play and pause events set Constant.isplay as written here, and init reads
                // that flag to choose the play icon.
                Constant.isplay = false;
                differentAllSongAdapter.notifyDataSetChanged();
                break;
            case "volume_booster_pause":
                Log.d("getEventBus11", "ACTION_PAUSE");
                image_play.setImageResource(R.drawable.play);
                Constant.isplay = true;
                differentAllSongAdapter.notifyDataSetChanged();
                break;
            case "volum_booster_update_song_info":
                Log.d("getEventBus11", "ACTION_UPDATE_SONG_INFO");
                differentAllSongAdapter.notifyDataSetChanged();
                image_play.setImageResource(R.drawable.pause);
                // A song change refreshes the bar, stores the current song as last played, and
                // appends it to the recent list when not already there.
                updateSongInfor();
                SharedPreferencesUtil1.setLastPlay(getApplicationContext(), gson.toJson(Constant.mListSongPlaylist.get(Constant.positionInAlbum)));
                ArrayList<SongData> allFileDatas1 = new ArrayList<>();
                if (!SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()).equals("")) {
                    allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()), type1);
                }
                // An empty recent list takes the song directly; otherwise a probe holding only the
                // path is tested, so a match depends on how SongData.equals treats the other
                // fields.
                if (allFileDatas1.size() == 0) {
                    allFileDatas1.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
                } else {
                    SongData songData1 = new SongData();
                    songData1.setPath(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath());
                    if (!allFileDatas1.contains(songData1)) {
                        allFileDatas1.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
                    }
                }
                SharedPreferencesUtil1.setRecentMusicData(getApplicationContext(), gson.toJson(allFileDatas1));
                break;
            case "volum_booster_update_currentime":
                Log.d("getEventBus11", "ACTION_UPDATE_TIME");
                // Progress updates only move the bar; the song text is refreshed by the
                // song-change event.
                updateSeekBar(messageEvent);
                break;
        }

    }

    /**
     * Callback the adapter uses for row and menu taps, turning positions in the shared list into
     * playback and menu sheets.
     */
    class CommucationListSong implements DifferentAllSongAdapter.CommucationListSong {
        @Override
        public void clickSong(int position) {
            // A row tap always makes this folder the global playlist, even when the song is
            // already playing.
            Constant.mListSongPlaylist = songData;
            // Tapping the row that is already playing does not restart it; example: tapping row 3
            // twice plays once, but both taps record last-played and recent data.
            if (position != currentPlaying || position != Constant.positionInAlbum) {
                currentPlaying = position;
                Constant.positionInAlbum = position;
                Constant.isPlayingFirst = true;
                musicPlayerService = MusicPlayerService.getInstance();
                musicPlayerService.playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
            }
            SharedPreferencesUtil1.setLastPlay(getApplicationContext(), gson.toJson(Constant.mListSongPlaylist.get(Constant.positionInAlbum)));
            ArrayList<SongData> allFileDatas1 = new ArrayList<>();
            if (!SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()).equals("")) {
                allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()), type1);
            }
            // Same recent-list update as the song-change event: the song is appended unless an
            // entry with its path is already found.
            if (allFileDatas1.size() == 0) {
                allFileDatas1.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
            } else {
                SongData songData1 = new SongData();
                songData1.setPath(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath());
                if (!allFileDatas1.contains(songData1)) {
                    allFileDatas1.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
                }
            }
            SharedPreferencesUtil1.setRecentMusicData(getApplicationContext(), gson.toJson(allFileDatas1));

        }

        @Override
        public void clickMenu(int position) {
            // The sheet is kept in getBaseBottomDialog so the actions wired by initView can
            // dismiss it; bindView receives the tapped position.
            getBaseBottomDialog = BottomDialog.create(getSupportFragmentManager())
                    .setViewListener(new BottomDialog.ViewListener() {
                        @Override
                        public void bindView(View view) {
                            initView(position, view);
                        }
                    })
                    .setLayoutRes(R.layout.dialog_all_song_fragment)
                    .setDimAmount(0.5f)
                    .setTag("BottomDialog")
                    .show();
        }
    }

    /**
     * Reads the current song from Constant.mListSongPlaylist at Constant.positionInAlbum, so it
     * shows whatever any screen last played.
     */
    public void updateSongInfor() {
        try {
            txt_currnt_song_name.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle());
            txt_current_song_artist.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
            // The album art URI is the media store album-art path with the song's album id
            // appended; Glide shows the disk placeholder until the image loads.
            String s1 = "content://media/external/audio/albumart" + "/" + Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbumId();
            Glide.with(getApplicationContext()).load(s1).apply(new RequestOptions().placeholder(R.drawable.disk_player)).into(image_current_song);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateSeekBar(MessageEvent messageEvent) {
        // Progress comes straight from the event and is read against the maximum of 100 set in
        // init.
        song_progressbar.setProgress(messageEvent.getmProgress());
    }
}
