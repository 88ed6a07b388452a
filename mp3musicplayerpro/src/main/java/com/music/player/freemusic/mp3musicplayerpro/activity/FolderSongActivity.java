/*
 * Shows the songs of one folder in a fast-scroll list, with a mini player bar for the current
 * track and an options menu for each song. The song list lives in a static field filled through
 * getArrayList, and init hands it to the adapter, so it must be set before the activity is
 * created. Row taps and the play, next and shuffle controls drive the MusicPlayerService singleton
 * through shared Constant fields (playlist, position, play flags). EventBus messages received
 * between onStart and onDestroy update the icons, progress bar and song info. Each played track is
 * saved as the last play and added to a stored JSON recent list, and deleting a song removes it
 * from the provider, both stored lists, the database and the screen.
 */
package com.music.player.freemusic.mp3musicplayerpro.activity;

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
import com.music.player.freemusic.mp3musicplayerpro.R;
import com.music.player.freemusic.mp3musicplayerpro.adapter.DifferentAllSongAdapter;
import com.music.player.freemusic.mp3musicplayerpro.bottomdialog.BaseBottomDialog;
import com.music.player.freemusic.mp3musicplayerpro.bottomdialog.BottomDialog;
import com.music.player.freemusic.mp3musicplayerpro.object.SongData;
import com.music.player.freemusic.mp3musicplayerpro.service.MusicPlayerService;
import com.music.player.freemusic.mp3musicplayerpro.util.AdManager;
import com.music.player.freemusic.mp3musicplayerpro.util.Constant;
import com.music.player.freemusic.mp3musicplayerpro.util.DBAdapter;
import com.music.player.freemusic.mp3musicplayerpro.util.Functions;
import com.music.player.freemusic.mp3musicplayerpro.util.MessageEvent;
import com.music.player.freemusic.mp3musicplayerpro.util.SharedPreferencesUtil1;
import com.music.player.freemusic.mp3musicplayerpro.util.ToastUtil;
import com.music.player.freemusic.mp3musicplayerpro.view.CircleImageView;
import com.music.player.freemusic.mp3musicplayerpro.view.fastscrollrecyclerview.AlphabetIndexFastScrollRecyclerView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

public class FolderSongActivity extends AppCompatActivity {

    private TextView txt_title, delete_song_file, add_to_playlist, set_as_ringtone, song_detail, share, total_song, txt_currnt_song_name, txt_current_song_artist;
    private ImageView image_back, image_play, image_next;
    private AlphabetIndexFastScrollRecyclerView all_song_recyclerview;
    /**
     * Static, so it is shared by every instance of this activity. Whatever list was last passed to
     * getArrayList is what init counts and binds.
     */
    private static ArrayList<SongData> songData = new ArrayList<>();
    private CircleImageView image_current_song;
    private BaseBottomDialog getBaseBottomDialog;
    BaseBottomDialog baseBottomDialog;
    /**
     * Index of the row last started from a tap. It starts at -1 so the first tap on any row always
     * starts playback.
     */
    private int currentPlaying = -1;
    private DifferentAllSongAdapter differentAllSongAdapter;
    private LinearLayout layout_play, layout_shuffle;
    public MusicPlayerService musicPlayerService;
    private ProgressBar song_progressbar;
    /**
     * Time of the last accepted play or shuffle tap. It is set when the object is built, so a tap
     * within 500 ms of creation is ignored by the double-tap guard.
     */
    private long timeClickPause = System.currentTimeMillis();
    private String title = "";
    Gson gson = new Gson();
    /**
     * Gson needs this TypeToken to rebuild an ArrayList<SongData> from JSON, because generic
     * element types are erased at runtime.
     */
    Type type1 = new TypeToken<ArrayList<SongData>>() {
    }.getType();
    private boolean adLoaded = false;
    private long delta;

    /**
     * Writes the static field, so the list is replaced for all instances. It has to run before
     * onCreate for the total count and the adapter to show this list.
     */
    public void getArrayList(ArrayList<SongData> arrayList) {
        this.songData = arrayList;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView so the first layout pass already runs
        // without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_folder_song);
        // init must run before click, because the listeners in click are attached to views that
        // init looks up.
        init();
        click();
    }

    private void loadBannerAds() {
        AdView mAdView = findViewById(R.id.adView);
        // The banner stays hidden until an ad has actually loaded, so an empty ad slot never takes
        // space.
        mAdView.setVisibility(View.GONE);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adLoaded = true;
                // The banner is shown only for short lists. For example, a folder of 8 songs makes
                // it visible, while one with 25 songs keeps it GONE even though adLoaded becomes
                // true.
                if (songData.size() < 10)
                    mAdView.setVisibility(View.VISIBLE);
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
        // The folder name comes from the "name" intent extra. If the extra is absent,
        // getStringExtra returns null and the title is left empty.
        title = getIntent().getStringExtra("name");
        txt_title = findViewById(R.id.txt_title);
        txt_title.setText(title);
        total_song = findViewById(R.id.total_song);
        image_back = findViewById(R.id.image_back);
        all_song_recyclerview = findViewById(R.id.all_song_recyclerview);
        LinearLayoutManager linearLayout = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        all_song_recyclerview.setLayoutManager(linearLayout);
        // The adapter is given the static list itself, so later changes to songData show up after
        // notifyDataSetChanged.
        differentAllSongAdapter = new DifferentAllSongAdapter(songData, new CommucationListSong());
        all_song_recyclerview.setAdapter(differentAllSongAdapter);
        // This instance is only a placeholder. Every click handler replaces it with
        // MusicPlayerService.getInstance() before calling the service.
        musicPlayerService = new MusicPlayerService();
        layout_play = findViewById(R.id.layout_play);
        song_progressbar = findViewById(R.id.song_progressbar);
        // A max of 100 means updateSeekBar treats the progress in each event as a percentage.
        // ProgressBar clamps values outside 0..100.
        song_progressbar.setMax(100);
        image_current_song = findViewById(R.id.image_current_song);
        txt_currnt_song_name = findViewById(R.id.txt_currnt_song_name);
        txt_current_song_artist = findViewById(R.id.txt_current_song_artist);
        image_play = findViewById(R.id.image_play);
        image_next = findViewById(R.id.image_next);
        layout_shuffle = findViewById(R.id.layout_shuffle);
        total_song.setText("Total " + songData.size());
        // Icon choice: if nothing has been played yet, the play icon is shown. Otherwise the icon
        // follows Constant.isplay, where true (paused) shows play.
        if (!Constant.isPlayingFirst) {
            image_play.setImageResource(R.drawable.play);
        } else {
            if (!Constant.isplay) {
                image_play.setImageResource(R.drawable.pause);
            } else {
                image_play.setImageResource(R.drawable.play);
            }
        }
        // Shows whichever track Constant.positionInAlbum points to in the shared playlist. That
        // can be a track from a different folder, if another screen set the playlist.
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
                // Shuffle mode is switched on and the other modes are cleared before playback
                // starts. This folder's list becomes the shared playlist even when the tap is
                // later ignored by the guard.
                Constant.shuffle = true;
                Constant.repeate = false;
                Constant.playall = false;
                Constant.mListSongPlaylist = songData;
                try {
                    // Double-tap guard. With the last accepted tap at 700 ms and a new tap at 1000
                    // ms, delta is 300, so the tap is dropped and the time moves to 1000. The
                    // return leaves onClick, so PlaySongActivity is not opened either.
                    delta = System.currentTimeMillis() - timeClickPause;
                    Log.e("test_click", "delta : " + delta + "   start time = " + timeClickPause);
                    if (delta < 500) {
                        timeClickPause = System.currentTimeMillis();
                        return;
                    }
                    if (songData.isEmpty()) {
                        ToastUtil.showToast(FolderSongActivity.this, "No Media");
                    } else {
                        musicPlayerService = MusicPlayerService.getInstance();
                        // On the very first playback the folder plays from index 0. After that,
                        // the existing media player is left to clickPlayMusic, and if that player
                        // is null nothing is played.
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
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Reached for every accepted tap, including the empty-list case after the "No
                // Media" toast.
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
        // Uses the same 500 ms guard and first-play logic as shuffle, but keeps the current
        // playback modes and stays on this screen. It then refreshes the rows so the adapter can
        // redraw the playing state.
        image_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    delta = System.currentTimeMillis() - timeClickPause;
                    Log.e("test_click", "delta : " + delta + "   start time = " + timeClickPause);
                    if (delta < 500) {
                        timeClickPause = System.currentTimeMillis();
                        return;
                    }
                    if (songData.isEmpty()) {
                        ToastUtil.showToast(FolderSongActivity.this, "No Media");
                    } else {
                        musicPlayerService = MusicPlayerService.getInstance();
                        if (Constant.isPlayingFirst==false) {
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
                } catch (Exception e) {
                    e.printStackTrace();
                }
                differentAllSongAdapter.notifyDataSetChanged();
            }
        });
        image_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "volume_booster_next" event is posted before the service is told to skip.
                // Subscribers, including this activity, see the message first.
                EventBus.getDefault().post(new MessageEvent("volume_booster_next"));
                musicPlayerService = MusicPlayerService.getInstance();
                musicPlayerService.clickNextMusic();
            }
        });
    }

    /**
     * Receives row and menu taps from DifferentAllSongAdapter. Positions index the static songData
     * list.
     */
    class CommucationListSong implements DifferentAllSongAdapter.CommucationListSong {
        @Override
        public void clickSong(int position) {
            // This folder becomes the shared playlist on every tap, so next, previous and the
            // player screen step through this folder.
            Constant.mListSongPlaylist = songData;
            // Tapping the row that is already playing does not restart it. The last-play and
            // recent-list writes below still happen.
            if (position != currentPlaying || position != Constant.positionInAlbum) {
                currentPlaying = position;
                Constant.positionInAlbum = position;
                Constant.isPlayingFirst = true;
                musicPlayerService = MusicPlayerService.getInstance();
                musicPlayerService.playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath(),
                        Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
            }

            // The current track is stored as JSON so it can be restored later as the last one
            // played.
            SharedPreferencesUtil1.setLastPlay(getApplicationContext(), gson.toJson(Constant.mListSongPlaylist.get(Constant.positionInAlbum)));
            ArrayList<SongData> tempList1 = new ArrayList<>();

            // An empty stored string means no recent list exists yet, so the new empty list is
            // used as it is.
            if (!SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()).equals("")) {
                tempList1 = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()), type1);
            }
            if (tempList1.size() == 0) {
                tempList1.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
            } else {
                // The probe carries only the path, so whether contains finds an existing entry
                // depends on how SongData defines equality. A match leaves the stored list
                // unchanged, so each track is added once.
                SongData songData = new SongData();
                songData.setPath(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath());

                if (!tempList1.contains(songData)) {
                    tempList1.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
                }
            }
            SharedPreferencesUtil1.setRecentMusicData(getApplicationContext(), gson.toJson(tempList1));
        }

        @Override
        public void clickMenu(final int position) {
            // Opens the per-song options sheet. The view is bound through initView only once the
            // dialog inflates its layout, so pos is captured as final for the listeners.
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

    /**
     * Wires the five menu actions for the song at pos. Every action first dismisses the sheet
     * through getBaseBottomDialog, which clickMenu sets just before showing it.
     */
    private void initView(final int pos, View v) {
        add_to_playlist = v.findViewById(R.id.add_to_playlist);
        set_as_ringtone = v.findViewById(R.id.set_as_ringtone);
        delete_song_file = v.findViewById(R.id.delete_song_file);
        song_detail = v.findViewById(R.id.song_detail);
        share = v.findViewById(R.id.share);
        add_to_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseBottomDialog.dismiss();
                // nextInt(3) returns 0, 1 or 2, so only 1 in 3 taps can lead to an interstitial.
                // It is shown only if already loaded. When there is no ad, one is created for a
                // later tap, and the tap itself shows nothing.
                int random1 = new Random().nextInt(3);
                if (random1 == 1) {
                    AdManager instance = AdManager.getInstance();
                    InterstitialAd ad = instance.getAd();
                    if (ad != null) {
                        if (ad.isLoaded())
                            ad.show();
                    } else {
                        instance.createAd(getApplicationContext());
                    }
                }
                Log.d("TAG", "onClick45555: " + songData.get(pos).getPath());
                // The trailing 0 is passed through to Functions.addtoplaylist unchanged.
                Functions.addtoplaylist(FolderSongActivity.this, getSupportFragmentManager(), songData.get(pos), 0);
            }
        });
        set_as_ringtone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseBottomDialog.dismiss();
                Functions.SetAsRingtone(getApplicationContext(), songData.get(pos));
            }
        });
        delete_song_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseBottomDialog.dismiss();
                int random1 = new Random().nextInt(3);
                if (random1 == 1) {
                    AdManager instance = AdManager.getInstance();
                    InterstitialAd ad = instance.getAd();
                    if (ad != null) {
                        if (ad.isLoaded())
                            ad.show();
                    } else {
                        instance.createAd(getApplicationContext());
                    }
                }
                // Deletion goes through a second confirmation sheet. Its handle is kept in
                // baseBottomDialog so the buttons in initDelete can close it.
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
                int random1 = new Random().nextInt(3);
                if (random1 == 1) {
                    AdManager instance = AdManager.getInstance();
                    InterstitialAd ad = instance.getAd();
                    if (ad != null) {
                        if (ad.isLoaded())
                            ad.show();
                    } else {
                        instance.createAd(getApplicationContext());
                    }
                }
                Functions.showDialogOptions(FolderSongActivity.this, songData.get(pos));
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseBottomDialog.dismiss();
                Functions.share(FolderSongActivity.this, songData.get(pos).getPath());
            }
        });
    }

    /**
     * Scratch list reused by the delete handler for the stored recent and video lists. The
     * instance initializer below gives it a non-null value before any delete.
     */
    ArrayList<SongData> allFileDatas1;
    Type type = new TypeToken<ArrayList<SongData>>() {
    }.getType();

    {
        allFileDatas1 = new ArrayList<>();
    }

    /**
     * Binds the confirm and cancel buttons of the delete sheet for the song at pos.
     */
    private void initDelete(View v, int pos) {
        Button noBtn, yesBtn;
        noBtn = v.findViewById(R.id.btn_cancel);
        yesBtn = v.findViewById(R.id.btn_delete);

        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every step reads songData.get(pos) before the removal at the end. Removing the
                // entry earlier would shift the indexes, so these steps would act on a different
                // song.
                File file = new File(songData.get(pos).getPath());
                // Builds a content URI through the FileProvider whose authority is the package
                // name plus ".provider", then asks the content resolver to delete it.
                Uri uri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getApplicationContext().getPackageName() + ".provider", file);
                if (getApplicationContext().getContentResolver().delete(uri, null, null) == 0 && file.exists()) {
                    baseBottomDialog.dismiss();
                    return;
                }
                allFileDatas1 = new ArrayList<>();
                if (!SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()).equals("")) {
                    // Drops the song from the stored recent list and writes the list back, so the
                    // recent screen no longer shows a deleted file.
                    allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()), type);
                }

                if (allFileDatas1.contains(songData.get(pos))) {
                    allFileDatas1.remove(songData.get(pos));
                }

                SharedPreferencesUtil1.setRecentMusicData(getApplicationContext(), gson.toJson(allFileDatas1));

                // Reset so the next section never starts from the recent list when no video data
                // is stored.
                allFileDatas1 = new ArrayList<>();

                if (!SharedPreferencesUtil1.getVideoData(getApplicationContext()).equals("")) {
                    allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getVideoData(getApplicationContext()), type);
                }

                if (allFileDatas1.contains(songData.get(pos))) {
                    allFileDatas1.remove(songData.get(pos));

                }

                SharedPreferencesUtil1.setVideoData(getApplicationContext(),gson.toJson(allFileDatas1));

                DBAdapter dbAdapter = new DBAdapter(getApplicationContext());
                dbAdapter.open();
                // Also removes the folder entry for this path from the database. The adapter is
                // opened and closed within this one handler.
                dbAdapter.deleteFolderSong(songData.get(pos).getPath());
                dbAdapter.close();

                // Removes the song from the shared static list and republishes it as the playlist.
                // A new adapter is then attached so the counts and positions are rebuilt from the
                // shorter list.
                songData.remove(songData.get(pos));
                Constant.mListSongPlaylist = songData;
                currentPlaying = Constant.rowRemoved(pos, currentPlaying);
                differentAllSongAdapter = new DifferentAllSongAdapter(songData, new CommucationListSong());
                all_song_recyclerview.setAdapter(differentAllSongAdapter);
                baseBottomDialog.dismiss();
            }
        });

        noBtn.setOnClickListener(new View.OnClickListener() {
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
            // The isRegistered check keeps a second onStart, for example after returning from
            // PlaySongActivity, from registering the same subscriber twice.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (EventBusException eventBusException) {
            eventBusException.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Unregistering only in onDestroy keeps events arriving while the activity is stopped
            // in the background, so its icons stay current when it returns.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (EventBusException e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void getEventBus(MessageEvent messageEvent) {
        // Dispatches on the message string. Strings that match none of the cases are ignored.
        switch (messageEvent.getMessage()) {
            case "volume_booster_play":
                Log.d("getEventBus11", "ACTION_PLAY");
                image_play.setImageResource(R.drawable.pause);
                // These handlers write Constant.isplay, which init reads to choose the icon when
                // the screen is next created: false here goes with the pause icon, and true below
                // goes with the play icon.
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
                updateSongInfor();
                // When the track changes, the new current track is recorded as last play and in
                // the recent list, using the same path-based check as clickSong. This keeps
                // automatic track changes in the history too.
                SharedPreferencesUtil1.setLastPlay(getApplicationContext(), gson.toJson(Constant.mListSongPlaylist.get(Constant.positionInAlbum)));
                ArrayList<SongData> tempList = new ArrayList<>();

                if (!SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()).equals("")) {
                    tempList = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()), type1);
                }
                if (tempList.size() == 0) {
                    tempList.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
                } else {
                    SongData songData = new SongData();
                    songData.setPath(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath());

                    if (!tempList.contains(songData)) {
                        tempList.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
                    }
                }
                SharedPreferencesUtil1.setRecentMusicData(getApplicationContext(), gson.toJson(tempList));

                break;
            case "volum_booster_update_currentime":
                Log.d("getEventBus11", "ACTION_UPDATE_TIME");
                // Forwards the event's progress to the mini player bar.
                updateSeekBar(messageEvent);
                break;
        }
    }

    /**
     * Reads the shared playlist at Constant.positionInAlbum. A null playlist or an out-of-range
     * index throws inside the try, which leaves the previous title, artist and artwork on screen.
     */
    public void updateSongInfor() {
        try {
            txt_currnt_song_name.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle());
            txt_current_song_artist.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());

            // The album id is appended to the album-art content URI. Glide shows the disk_player
            // placeholder while loading and keeps it when a song has no artwork.
            String imagePath = "content://media/external/audio/albumart/" + Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbumId();
            RequestOptions options = new RequestOptions().placeholder(R.drawable.disk_player);
            Glide.with(getApplicationContext()).load(imagePath).apply(options).into(image_current_song);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the progress value is used. With a max of 100, a progress of 45 fills 45 percent of the
     * bar.
     */
    public void updateSeekBar(MessageEvent messageEvent) {
        song_progressbar.setProgress(messageEvent.getmProgress());
    }
}
