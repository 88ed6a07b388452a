/*
 * Lists the songs of one folder, drives playback through the shared MusicPlayerService instance,
 * and shows a mini player bar with the current title, artist, artwork, play icon and progress. The
 * song list is held in a static field set through getArrayList, and the folder title comes from
 * the "name" intent extra. Row taps and the play and shuffle controls write the current playlist,
 * position and playing flags into Constant's static fields, then call the service. Each song the
 * user starts is also saved as Gson JSON to the last-played and recent lists in
 * SharedPreferencesUtil1. The service reports back through EventBus MessageEvent strings, which
 * update the play icon, song info and progress bar.
 */
package com.music.player.freemusic.onlinemp3player.activity;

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
import com.music.player.freemusic.onlinemp3player.R;
import com.music.player.freemusic.onlinemp3player.adapter.DifferentAllSongAdapter;
import com.music.player.freemusic.onlinemp3player.bottomdialog.BaseBottomDialog;
import com.music.player.freemusic.onlinemp3player.bottomdialog.BottomDialog;
import com.music.player.freemusic.onlinemp3player.object.SongData;
import com.music.player.freemusic.onlinemp3player.service.MusicPlayerService;
import com.music.player.freemusic.onlinemp3player.util.AdManager;
import com.music.player.freemusic.onlinemp3player.util.Constant;
import com.music.player.freemusic.onlinemp3player.util.DBAdapter;
import com.music.player.freemusic.onlinemp3player.util.Functions;
import com.music.player.freemusic.onlinemp3player.util.MessageEvent;
import com.music.player.freemusic.onlinemp3player.util.SharedPreferencesUtil1;
import com.music.player.freemusic.onlinemp3player.util.ToastUtil;
import com.music.player.freemusic.onlinemp3player.view.CircleImageView;
import com.music.player.freemusic.onlinemp3player.view.fastscrollrecyclerview.AlphabetIndexFastScrollRecyclerView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

public class FolderSongActivity extends AppCompatActivity {
    /**
     * Static, so one list is shared by every instance of this activity and keeps its contents
     * between launches; the adapter, counters, menus and delete all work on it by index.
     */
    private static ArrayList<SongData> songData = new ArrayList<>();
    private TextView txt_title;
    private TextView total_song;
    private DifferentAllSongAdapter differentAllSongAdapter;
    private AlphabetIndexFastScrollRecyclerView all_song_recyclerview;
    private ImageView image_back;
    public MusicPlayerService musicPlayerService;
    private LinearLayout layout_play;
    private CircleImageView image_current_song;
    private TextView txt_currnt_song_name;
    private TextView txt_current_song_artist;
    private ImageView image_play;
    private LinearLayout layout_shuffle;
    private ProgressBar song_progressbar;
    /**
     * Row index last started from this screen; -1 means nothing yet, so the first row tap always
     * starts playback.
     */
    private int currentPlaying = -1;
    /**
     * Time of the last handled or ignored play or shuffle tap, used by the 500 ms debounce;
     * starting at construction time means a tap within 500 ms of opening the screen is ignored
     * too.
     */
    private long timeClickPause = System.currentTimeMillis(), delta;
    private String title = "";
    private ImageView image_next;
    Gson gson = new Gson();

    /**
     * Replaces the shared static list; the adapter built in init keeps the list current at that
     * moment, so this must run before the activity is created to be shown.
     */
    public void getArrayList(ArrayList<SongData> tmpList) {
        this.songData = tmpList;
    }

    /**
     * Gson needs a TypeToken to rebuild a generic ArrayList<SongData>, because the element type is
     * erased at runtime; the same applies to the field "type" below.
     */
    Type type1 = new TypeToken<ArrayList<SongData>>() {
    }.getType();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_folder_song);

        // init must run before click, because click attaches listeners to views that init looks
        // up.
        init();
        click();
    }

    /**
     * Set by the banner listener; nothing else in this class reads it.
     */
    private boolean adLoaded = false;

    private void loadBannerAds() {
        final AdView mAdView = findViewById(R.id.adView);
        // The banner stays hidden unless onAdLoaded reveals it, so a failed load leaves no empty
        // space.
        mAdView.setVisibility(View.GONE);
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adLoaded = true;
                // The banner is only shown for short lists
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
    Type type = new TypeToken<ArrayList<SongData>>() {
    }.getType();

    /**
     * Scratch list reused by the delete handler for both the recent list and the video list.
     */
    ArrayList<SongData> allFileDatas1 = new ArrayList<>();


    private void init() {

        // The activity title is the "name" extra passed by whoever starts the activity.
        title = getIntent().getStringExtra("name");
        txt_title = findViewById(R.id.txt_title);
        txt_title.setText(title);
        total_song = findViewById(R.id.total_song);
        image_back = findViewById(R.id.image_back);

        all_song_recyclerview = findViewById(R.id.all_song_recyclerview);
        LinearLayoutManager linearlayoutManager = new LinearLayoutManager(this.getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        all_song_recyclerview.setLayoutManager(linearlayoutManager);

        // The adapter gets the shared static list, and the callback object lets row taps and menu
        // taps reach this activity.
        differentAllSongAdapter = new DifferentAllSongAdapter(songData, new CommucationListSong());
        all_song_recyclerview.setAdapter(differentAllSongAdapter);

        // Only a placeholder; every handler that plays music replaces this with
        // MusicPlayerService.getInstance() before use.
        musicPlayerService = new MusicPlayerService();

        layout_play = findViewById(R.id.layout_play);

        song_progressbar = findViewById(R.id.song_progressbar);
        // A maximum of 100 makes the progress from MessageEvent.getmProgress a percentage;
        // ProgressBar clamps values outside 0 to 100.
        song_progressbar.setMax(100);

        image_current_song = findViewById(R.id.image_current_song);
        txt_currnt_song_name = findViewById(R.id.txt_currnt_song_name);
        txt_current_song_artist = findViewById(R.id.txt_current_song_artist);
        image_play = findViewById(R.id.image_play);
        image_next = findViewById(R.id.image_next);

        layout_shuffle = findViewById(R.id.layout_shuffle);
        total_song.setText("Total " + songData.size());
        // Shows the play icon when nothing has been played since launch, otherwise picks the icon
        // from Constant.isplay: play when it is true (paused), pause when it is false.
        if (!Constant.isPlayingFirst) {
            image_play.setImageResource(R.drawable.play);
        } else if (!Constant.isplay) {
            image_play.setImageResource(R.drawable.pause);
        } else {
            image_play.setImageResource(R.drawable.play);
        }
        // Fills the mini player from Constant's current playlist and position, which may belong to
        // another screen's list.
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

        // The shuffle button sets shuffle mode, points the global playlist at this folder, starts
        // or toggles playback, and then opens the full player.
        layout_shuffle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.shuffle = true;
                Constant.repeate = false;
                Constant.playall = false;
                // This assignment happens before the debounce check, so even an ignored tap
                // switches the global playlist to this folder.
                Constant.mListSongPlaylist = songData;

                try {
                    delta = System.currentTimeMillis() - timeClickPause;
                    Log.e("test_click", "delta : " + delta + "   start time = " + timeClickPause);
                    // Ignore clicks that come within 500 ms of the previous one
                    if (delta < 500) {
                        timeClickPause = System.currentTimeMillis();
                        return;
                    }
                    if (songData.isEmpty()) {
                        ToastUtil.showToast(FolderSongActivity.this, "No Media");
                    } else {
                        // If nothing has played since launch, the first song of this folder
                        // starts; otherwise clickPlayMusic is called on the existing player, which
                        // only happens when it has a MediaPlayer.
                        musicPlayerService = MusicPlayerService.getInstance();
                        if (!Constant.isPlayingFirst) {
                            Constant.isPlayingFirst = true;
                            Constant.positionInAlbum = 0;
                            musicPlayerService.playSong(songData.get(Constant.positionInAlbum).getPath(), songData.get(Constant.positionInAlbum).getTitle(),
                                    songData.get(Constant.positionInAlbum).getArtist());
                        } else if (musicPlayerService.getMediaPlayer() != null) {
                            Constant.isPlayingFirst = true;
                            musicPlayerService.clickPlayMusic();
                        }
                    }
                    timeClickPause = System.currentTimeMillis();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Reached after a handled tap or after an exception; a debounced tap returns early
                // and never opens the player screen.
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

        // Same debounce and first-play logic as shuffle, without changing the play modes; the list
        // is redrawn afterwards so rows can show the new playing state.
        image_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    delta = System.currentTimeMillis() - timeClickPause;
                    Log.e("test_click", "delta : " + delta + "   start time = " + timeClickPause);
                    // Ignore clicks that come within 500 ms of the previous one
                    if (delta < 500) {
                        timeClickPause = System.currentTimeMillis();
                        return;
                    }
                    if (songData.isEmpty()) {
                        ToastUtil.showToast(FolderSongActivity.this, "No Media");
                    } else {
                        musicPlayerService = MusicPlayerService.getInstance();
                        if (!Constant.isPlayingFirst) {
                            Constant.isPlayingFirst = true;
                            Constant.positionInAlbum = 0;
                            musicPlayerService.playSong(songData.get(Constant.positionInAlbum).getPath(), songData.get(Constant.positionInAlbum).getTitle(),
                                    songData.get(Constant.positionInAlbum).getArtist());
                        } else if (musicPlayerService.getMediaPlayer() != null) {
                            Constant.isPlayingFirst = true;
                            musicPlayerService.clickPlayMusic();
                        }
                    }
                    timeClickPause = System.currentTimeMillis();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                differentAllSongAdapter.notifyDataSetChanged();
            }
        });

        image_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "volume_booster_next" event is posted before the service is asked to skip,
                // so subscribers hear about it before clickNextMusic runs.
                EventBus.getDefault().post(new MessageEvent("volume_booster_next"));
                musicPlayerService = MusicPlayerService.getInstance();
                musicPlayerService.clickNextMusic();
            }
        });

    }

    /**
     * Holds the row menu sheet opened by clickMenu, so each option in initView can close it before
     * acting.
     */
    private BaseBottomDialog getBaseBottomDialog;
    private TextView add_to_playlist, set_as_ringtone, delete_song_file, song_detail, share;

    /**
     * Binds the five options of the row menu sheet to the song at position; that index is captured
     * when the sheet opens, so it refers to the list as it was then.
     */
    private void initView(final int position, View view) {

        add_to_playlist = (TextView) view.findViewById(R.id.add_to_playlist);
        set_as_ringtone = (TextView) view.findViewById(R.id.set_as_ringtone);
        delete_song_file = (TextView) view.findViewById(R.id.delete_song_file);
        song_detail = (TextView) view.findViewById(R.id.song_detail);
        share = (TextView) view.findViewById(R.id.share);

        add_to_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu closes first, then the random interstitial may show, then the action
                // runs.
                getBaseBottomDialog.dismiss();
                // Show an interstitial ad about one time in three
                Random ran = new Random();
                int c = ran.nextInt(3);
                if (c == 1) {
                    AdManager adManager = AdManager.getInstance();
                    InterstitialAd interstitialAd = adManager.getAd();
                    if (interstitialAd != null) {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    } else {
                        // When no interstitial exists yet, createAd is asked to prepare one and
                        // nothing is shown on this tap.
                        adManager.createAd(getApplicationContext());
                    }
                }
                Log.d("TAG", "onClick45555: " + songData.get(position).getPath());
                // The trailing 0 is passed through to Functions.addtoplaylist unchanged.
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


        // Delete does not remove anything yet; it uses the same one-in-three interstitial draw and
        // then opens a second sheet asking for confirmation.
        delete_song_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseBottomDialog.dismiss();
                Random ran = new Random();
                int c = ran.nextInt(3);
                if (c == 1) {
                    AdManager adManager = AdManager.getInstance();
                    InterstitialAd interstitialAd = adManager.getAd();
                    if (interstitialAd != null) {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    } else {
                        adManager.createAd(getApplicationContext());
                    }
                }
                // The confirmation sheet is stored in baseBottomDialog, which initDelete's buttons
                // use to close it.
                baseBottomDialog = BottomDialog.create(getSupportFragmentManager())
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View v) {
                                initDelete(v, position);
                            }
                        }).setLayoutRes(R.layout.dialog_delete)
                        .setDimAmount(0.5f)
                        .setTag("BottomDialog")
                        .show();

            }
        });
        song_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseBottomDialog.dismiss();
                Random ran = new Random();
                int c = ran.nextInt(3);
                if (c == 1) {
                    AdManager adManager = AdManager.getInstance();
                    InterstitialAd interstitialAd = adManager.getAd();
                    if (interstitialAd != null) {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    } else {
                        adManager.createAd(getApplicationContext());
                    }
                }
                // Song details use the same interstitial draw before the details dialog opens.
                Functions.showDialogOptions(FolderSongActivity.this, songData.get(position));
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseBottomDialog.dismiss();
                // Only the file path is passed to the share helper.
                Functions.share(FolderSongActivity.this, songData.get(position).getPath());
            }
        });
    }

    /**
     * The delete confirmation sheet; it is set in the delete option's handler before initDelete's
     * buttons can be tapped.
     */
    BaseBottomDialog baseBottomDialog;

    /**
     * Wires the confirmation sheet; Cancel just closes it, and Delete removes the file and every
     * stored reference to the song before rebuilding the list.
     */
    private void initDelete(View view, final int position) {

        Button cancel, delete;
        cancel = (Button) view.findViewById(R.id.btn_cancel);
        delete = (Button) view.findViewById(R.id.btn_delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File fdelete = new File(songData.get(position).getPath());
                // The file is deleted through a content URI from this app's FileProvider, whose
                // authority is the package name plus ".provider"; getUriForFile throws if the path
                // lies outside the provider's configured roots.
                Uri fileUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getApplicationContext().getPackageName() + ".provider", fdelete);
                if (getApplicationContext().getContentResolver().delete(fileUri, null, null) == 0 && fdelete.exists()) {
                    baseBottomDialog.dismiss();
                    return;
                }
                // Drop the song from the stored recent and video lists
                allFileDatas1 = new ArrayList<SongData>();
                if (!SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()).equals("")) {
                    // When the stored recent string is empty this step is skipped, and the scratch
                    // list stays empty.
                    allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()), type);
                }
                // contains and remove rely on SongData's equals, matching the song from the folder
                // list against entries rebuilt from JSON.
                if (allFileDatas1.contains(songData.get(position))) {
                    allFileDatas1.remove(songData.get(position));
                }
                // The recent list is written back even when nothing was removed, and then the
                // scratch list is cleared before the video list is handled the same way.
                SharedPreferencesUtil1.setRecentMusicData(getApplicationContext(), gson.toJson(allFileDatas1));
                allFileDatas1 = new ArrayList<SongData>();
                if (!SharedPreferencesUtil1.getVideoData(getApplicationContext()).equals("")) {
                    allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getVideoData(getApplicationContext()), type);
                }
                if (allFileDatas1.contains(songData.get(position))) {
                    allFileDatas1.remove(songData.get(position));
                }
                SharedPreferencesUtil1.setVideoData(getApplicationContext(), gson.toJson(allFileDatas1));
                // The DBAdapter is opened, used for the folder-song row with this path, and closed
                // again within the handler.
                DBAdapter dbAdapter = new DBAdapter(getApplicationContext());
                dbAdapter.open();
                dbAdapter.deleteFolderSong(songData.get(position).getPath());
                dbAdapter.close();
                // Removing by index shifts every later song up by one, which is why the adapter is
                // rebuilt below instead of keeping old positions.
                currentPlaying = Constant.rowRemoved(position, currentPlaying);
                songData.remove(position);
                // The global playlist is pointed at the shortened list, with
                // Constant.positionInAlbum shifted along with it.
                Constant.mListSongPlaylist = songData;
                // A fresh adapter over the same list gives every row its new index for later taps
                // and menus.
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

    /**
     * Subscribes in onStart and unsubscribes only in onDestroy, so player events still update this
     * screen while it is stopped in the background.
     */
    @Override
    protected void onStart() {
        super.onStart();
        try {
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
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (EventBusException e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void getEventBus(MessageEvent messageEvent) {
        // The service messages are matched as exact strings, and any other message is ignored.
        switch (messageEvent.getMessage()) {
            case "volume_booster_play":
                Log.d("getEventBus11", "ACTION_PLAY");
                image_play.setImageResource(R.drawable.pause);
                // A play event shows the pause icon and sets Constant.isplay to false; the pause
                // event below does the opposite, and init reads the flag under these meanings.
                Constant.isplay = false;
                differentAllSongAdapter.notifyDataSetChanged();
                break;

            case "volume_booster_pause":
                Log.d("getEventBus11", "ACTION_PAUSE");
                image_play.setImageResource(R.drawable.play);
                Constant.isplay = true;
                differentAllSongAdapter.notifyDataSetChanged();
                break;

            // When the song changes, the mini player is refreshed and the new song is saved as
            // last played and added to the recent list.
            case "volum_booster_update_song_info":
                Log.d("getEventBus11", "ACTION_UPDATE_SONG_INFO");
                differentAllSongAdapter.notifyDataSetChanged();
                image_play.setImageResource(R.drawable.pause);
                updateSongInfor();
                // Throws if Constant's position is out of range for the current playlist, and
                // nothing in this handler catches it.
                String value = gson.toJson(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
                SharedPreferencesUtil1.setLastPlay(getApplicationContext(), value);
                ArrayList<SongData> arrayList = new ArrayList<>();
                // An empty stored string means there is no recent list yet, so an empty list is
                // used instead.
                if (!SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()).equals("")) {
                    arrayList = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()), type1);
                }
                if (arrayList.size() == 0) {
                    arrayList.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
                } else {
                    // The check uses a new SongData that carries only the path, so whether a song
                    // counts as already recent depends on how SongData.equals compares it with the
                    // stored entries.
                    SongData songData = new SongData();
                    songData.setPath(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath());
                    if (!arrayList.contains(songData)) {
                        arrayList.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
                    }
                }
                SharedPreferencesUtil1.setRecentMusicData(getApplicationContext(), gson.toJson(arrayList));
                break;

            // Progress ticks only move the bar; the other mini player fields change on song-info
            // events.
            case "volum_booster_update_currentime":
                Log.d("getEventBus11", "ACTION_UPDATE_TIME");
                updateSeekBar(messageEvent);
                break;
        }
    }

    /**
     * Reads the song at Constant.positionInAlbum from the global playlist; any failure, such as an
     * empty list or a bad index, is logged and leaves the previous text and image on screen.
     */
    public void updateSongInfor() {
        try {
            txt_currnt_song_name.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle());
            txt_current_song_artist.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
            String sArtworkUri = "content://media/external/audio/albumart";
            Uri sArtworkUri1 = Uri.parse(sArtworkUri + "/" + Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbumId());
            Glide.with(getApplicationContext())
                    .load(sArtworkUri1.toString())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.disk_player))
                    .into(image_current_song);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Forwards the percentage carried by the event straight to the bar, whose maximum init set to
     * 100.
     */
    public void updateSeekBar(MessageEvent messageEvent) {
        song_progressbar.setProgress(messageEvent.getmProgress());
    }

    /**
     * Callback the adapter uses for row taps and row menu taps; indices refer to the shared static
     * list.
     */
    class CommucationListSong implements DifferentAllSongAdapter.CommucationListSong {

        /**
         * Always makes this folder the global playlist, even when the tapped song is already
         * playing.
         */
        @Override
        public void clickSong(int positionInAlbum) {
            Constant.mListSongPlaylist = songData;
            // Tapping the row already started from this screen does not restart it while it is
            // still the playing position.
            if (positionInAlbum != currentPlaying || positionInAlbum != Constant.positionInAlbum) {
                currentPlaying = positionInAlbum;
                Constant.positionInAlbum = positionInAlbum;
                Constant.isPlayingFirst = true;
                musicPlayerService = MusicPlayerService.getInstance();
                musicPlayerService.playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath(),
                        Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle(),
                        Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
            }
            // Last-played and recent-list updates run on every tap, including a repeat tap on the
            // current row.
            String value = gson.toJson(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
            SharedPreferencesUtil1.setLastPlay(getApplicationContext(), value);
            ArrayList<SongData> arrayList = new ArrayList<>();
            if (!SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()).equals("")) {
                arrayList = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()), type1);
            }
            if (arrayList.size() == 0) {
                arrayList.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
            } else {
                // Same path-only check as the song-info event; a song already in the recent list
                // is not added or moved.
                SongData songData = new SongData();
                songData.setPath(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath());
                if (!arrayList.contains(songData)) {
                    arrayList.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
                }
            }
            SharedPreferencesUtil1.setRecentMusicData(getApplicationContext(), gson.toJson(arrayList));
        }

        @Override
        public void clickMenu(final int position) {
            // Opens the row menu sheet and keeps it in getBaseBottomDialog; initView binds its
            // options when the sheet inflates its layout.
            getBaseBottomDialog = BottomDialog.create(getSupportFragmentManager())
                    .setViewListener(new BottomDialog.ViewListener() {
                        @Override
                        public void bindView(View v) {
                            initView(position, v);
                        }
                    }).setLayoutRes(R.layout.dialog_all_song_fragment)
                    .setDimAmount(0.5f)
                    .setTag("BottomDialog")
                    .show();

        }
    }

}
