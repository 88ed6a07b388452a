/*
 * Shows the songs of one folder in a fast-scroll list and lets the user play, shuffle or skip them
 * through the shared MusicPlayerService instance. The static songData list is the source for the
 * adapter, the song count, the shared playlist in Constant and every row action. A bottom sheet
 * per row offers add to playlist, ringtone, delete, details and share, and the delete path also
 * cleans the saved recent and video lists and a database entry. EventBus messages from playback
 * update the mini player's icon, title, artwork and progress bar, and record the last played and
 * recent songs in shared preferences.
 */
package com.music.player.freemusic.musicboxaudioplayer.activity;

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
import com.music.player.freemusic.musicboxaudioplayer.R;
import com.music.player.freemusic.musicboxaudioplayer.adapter.DifferentAllSongAdapter;
import com.music.player.freemusic.musicboxaudioplayer.bottomdialog.BaseBottomDialog;
import com.music.player.freemusic.musicboxaudioplayer.bottomdialog.BottomDialog;
import com.music.player.freemusic.musicboxaudioplayer.object.SongData;
import com.music.player.freemusic.musicboxaudioplayer.service.MusicPlayerService;
import com.music.player.freemusic.musicboxaudioplayer.util.AdManager;
import com.music.player.freemusic.musicboxaudioplayer.util.Constant;
import com.music.player.freemusic.musicboxaudioplayer.util.DBAdapter;
import com.music.player.freemusic.musicboxaudioplayer.util.Functions;
import com.music.player.freemusic.musicboxaudioplayer.util.MessageEvent;
import com.music.player.freemusic.musicboxaudioplayer.util.SharedPreferencesUtil1;
import com.music.player.freemusic.musicboxaudioplayer.util.ToastUtil;
import com.music.player.freemusic.musicboxaudioplayer.view.CircleImageView;
import com.music.player.freemusic.musicboxaudioplayer.view.fastscrollrecyclerview.AlphabetIndexFastScrollRecyclerView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

/**
 * Screen for a single folder's songs with a mini player bar; it relies on Constant for playback
 * state shared with other screens.
 */
public class FolderSongActivity extends AppCompatActivity {

    /**
     * Starts as a plain new object in init, but every click handler replaces it with getInstance()
     * before calling playback methods.
     */
    public MusicPlayerService musicPlayerService;
    private ImageView image_back;
    private TextView total_song;
    private AlphabetIndexFastScrollRecyclerView all_song_recyclerview;
    private DifferentAllSongAdapter differentAllSongAdapter;
    /**
     * Static, so every instance of this screen and the getArrayList setter share one list; the
     * adapter, the delete path and the shuffle button all read this same reference.
     */
    private static ArrayList<SongData> songData = new ArrayList<>();
    /**
     * Row index last started from this screen; -1 means nothing yet, so the first tap on any row
     * always starts playback.
     */
    private int currentPlaying = -1;
    /**
     * Set when the activity object is built, so a play or shuffle tap within 500 ms of
     * construction is already treated as a repeat and dropped.
     */
    private long timeClickPause = System.currentTimeMillis();
    private long delta;
    /**
     * Holds the delete confirmation sheet so initDelete's buttons can dismiss it.
     */
    BaseBottomDialog baseBottomDialog;
    private TextView add_to_playlist, set_as_ringtone, delete_song_file, song_detail, share;
    /**
     * Holds the per-row options sheet so each option handler in initView can dismiss it before
     * acting.
     */
    private BaseBottomDialog getBaseBottomDialog;

    private LinearLayout layout_play;
    private ProgressBar song_progressbar;
    private CircleImageView image_current_song;
    private TextView txt_currnt_song_name, txt_current_song_artist;
    private ImageView image_play, image_next;
    private LinearLayout layout_shuffle;
    private String title = "";

    /**
     * Replaces the shared static list; it has to run before init so the adapter and the "Total"
     * count see the folder's songs.
     */
    public void getArrayList(ArrayList<SongData> songData) {
        this.songData = songData;
    }

    private TextView txt_title;
    Gson gson = new Gson();
    /**
     * Gson needs this captured generic type to rebuild an ArrayList of SongData from the JSON
     * saved in preferences rather than a list of raw maps.
     */
    Type type1 = new TypeToken<ArrayList<SongData>>() {
    }.getType();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_folder_song);
        init();
        click();
    }

    /**
     * Set by the banner listener; nothing in this screen reads it back.
     */
    private boolean adLoaded = false;

    /**
     * The banner stays hidden while loading and only appears once an ad arrives; a failed load
     * leaves it hidden.
     */
    private void loadBannerAds() {
        AdView adView = (AdView) findViewById(R.id.adView);
        adView.setVisibility(View.GONE);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adLoaded = true;
                // With 10 or more songs the banner stays hidden even after it loads; for example 9
                // songs shows it, 10 does not.
                if (songData.size() < 10) {
                    adView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                adLoaded = false;
            }
        });
        adView.loadAd(adRequest);
    }

    /**
     * Looks up every view, builds the adapter over songData, sets the play icon from the shared
     * state and fills the mini player; runs once from onCreate.
     */
    private void init() {
        // The folder name comes from the launching intent's "name" extra; if it is missing the
        // title is simply set to null.
        title = getIntent().getStringExtra("name");
        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText(title);
        total_song = (TextView) findViewById(R.id.total_song);
        image_back = (ImageView) findViewById(R.id.image_back);
        all_song_recyclerview = (AlphabetIndexFastScrollRecyclerView) findViewById(R.id.all_song_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        all_song_recyclerview.setLayoutManager(linearLayoutManager);
        // The adapter reports row taps and menu taps back through CommucationListSong, which
        // drives playback and the options sheet.
        differentAllSongAdapter = new DifferentAllSongAdapter(songData, new CommucationListSong());
        all_song_recyclerview.setAdapter(differentAllSongAdapter);
        musicPlayerService = new MusicPlayerService();
        layout_play = (LinearLayout) findViewById(R.id.layout_play);
        song_progressbar = (ProgressBar) findViewById(R.id.song_progressbar);
        // Progress values arriving through updateSeekBar are read against this maximum of 100.
        song_progressbar.setMax(100);
        image_current_song = (CircleImageView) findViewById(R.id.image_current_song);
        txt_currnt_song_name = (TextView) findViewById(R.id.txt_currnt_song_name);
        txt_current_song_artist = (TextView) findViewById(R.id.txt_current_song_artist);
        image_play = (ImageView) findViewById(R.id.image_play);
        image_next = (ImageView) findViewById(R.id.image_next);
        layout_shuffle = (LinearLayout) findViewById(R.id.layout_shuffle);
        // Counts what is in songData at creation time only; the text is not refreshed after a
        // delete.
        total_song.setText("Total " + songData.size());
        // Before anything has ever been played the play icon is always shown; afterwards the icon
        // follows Constant.isplay, with true (paused) giving the play icon.
        if (!Constant.isPlayingFirst) {
            image_play.setImageResource(R.drawable.play);
        } else {
            if (!Constant.isplay) {
                image_play.setImageResource(R.drawable.pause);
            } else {
                image_play.setImageResource(R.drawable.play);
            }
        }
        // Fills the mini player from the shared playlist and position, which may belong to another
        // screen's list if playback started elsewhere.
        updateSongInfor();
        loadBannerAds();

    }

    /**
     * Wires the back, shuffle, mini player, play and next controls; each relies on views found in
     * init.
     */
    private void click() {
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        layout_shuffle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shuffle flags and the shared playlist are set before the debounce check, so
                // even a tap that gets dropped switches the mode to shuffle over this folder.
                Constant.shuffle = true;
                Constant.repeate = false;
                Constant.playall = false;
                Constant.mListSongPlaylist = songData;
                try {
                    // Debounce: with timeClickPause at 1000 ms, a tap at 1300 gives delta 300,
                    // resets the mark to 1300 and returns; a later tap at 1900 gives 600 and goes
                    // through. Because dropped taps also reset the mark, steady rapid tapping
                    // keeps being ignored.
                    delta = System.currentTimeMillis() - timeClickPause;
                    Log.e("test_click", "delta : " + delta + "   start time = " + timeClickPause);
                    // ignore repeated clicks within 500 ms
                    if (delta < 500) {
                        timeClickPause = System.currentTimeMillis();
                        // This return is inside the try, so a dropped tap also skips opening the
                        // player screen below.
                        return;
                    } else {
                        if (songData.isEmpty()) {
                            ToastUtil.showToast(FolderSongActivity.this, "No Media");
                        } else {
                            musicPlayerService = musicPlayerService.getInstance();
                            // First play since launch starts the folder at position 0; once
                            // something has played, the tap goes to clickPlayMusic on the existing
                            // player instead, and nothing happens if the service has no media
                            // player.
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
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached after any tap that was not debounced, including when the list is empty
                // and only the "No Media" toast was shown.
                Intent intent = new Intent(FolderSongActivity.this, PlaySongActivity.class);
                startActivity(intent);
            }
        });
        // Tapping the mini player bar only opens the full player screen; it does not change
        // playback.
        layout_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FolderSongActivity.this, PlaySongActivity.class);
                startActivity(intent);
            }
        });
        // Same start-or-toggle logic as shuffle, without changing the play mode or opening the
        // player screen.
        image_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    delta = System.currentTimeMillis() - timeClickPause;
                    Log.e("test_click", "delta : " + delta + "   start time = " + timeClickPause);
                    // ignore repeated clicks within 500 ms
                    if (delta < 500) {
                        timeClickPause = System.currentTimeMillis();
                        return;
                    } else {
                        if (songData.isEmpty()) {
                            ToastUtil.showToast(FolderSongActivity.this, "No Media");
                        } else {
                            musicPlayerService = musicPlayerService.getInstance();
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
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even for a debounced tap, so list rows are redrawn to match whatever
                // playback state is current.
                differentAllSongAdapter.notifyDataSetChanged();

            }
        });
        image_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts a message that this screen's own handler does not match, then asks the
                // service to move to the next song; there is no debounce here.
                EventBus.getDefault().post(new MessageEvent("volume_booster_next"));
                musicPlayerService = musicPlayerService.getInstance();
                musicPlayerService.clickNextMusic();
            }
        });

    }

    /**
     * Binds the options sheet for row pos; the five option fields are reassigned every time a menu
     * opens, so they always point at the sheet currently shown.
     */
    private void initView(final int pos, View v) {
        add_to_playlist = (TextView) v.findViewById(R.id.add_to_playlist);
        set_as_ringtone = (TextView) v.findViewById(R.id.set_as_ringtone);
        delete_song_file = (TextView) v.findViewById(R.id.delete_song_file);
        song_detail = (TextView) v.findViewById(R.id.song_detail);
        share = (TextView) v.findViewById(R.id.share);

        add_to_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseBottomDialog.dismiss();
                // nextInt(3) gives 0, 1 or 2, so an interstitial is attempted on roughly one tap
                // in three. If an ad object exists it is shown only when loaded; if none exists
                // one is created for a later tap and nothing is shown now.
                int max = 3;
                Random r = new Random();
                int i = r.nextInt(max);
                if (i == 1) {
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
                // The song is read by position when tapped, so pos must still index the same song
                // in songData.
                Functions.SetAsRingtone(getApplicationContext(), songData.get(pos));
            }
        });
        delete_song_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseBottomDialog.dismiss();
                int max = 3;
                Random r = new Random();
                int i = r.nextInt(max);
                if (i == 1) {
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
                // Delete does not act at once; it opens a second sheet whose buttons are bound by
                // initDelete with the same row position.
                baseBottomDialog = BottomDialog.create(getSupportFragmentManager())
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View v) {
                                initDelete(v, pos);
                            }
                        })
                        .setLayoutRes(R.layout.dialog_delete)
                        .setDimAmount(0.5f)            //Dialog window dim amount(can change window background dark level),range:0.0f-1.0f
                        .setTag("BottomDialog")
                        .show();
            }
        });
        song_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseBottomDialog.dismiss();
                int max = 3;
                Random r = new Random();
                int i = r.nextInt(max);
                if (i == 1) {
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
                Functions.showDialogOptions(FolderSongActivity.this, (SongData) songData.get(pos));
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
     * Binds the delete confirmation buttons; the delete button removes the file and every saved
     * trace of the song, then rebuilds the list.
     */
    private void initDelete(View v, final int pos) {
        Button btn_cancel, btn_delete;
        btn_cancel = (Button) v.findViewById(R.id.btn_cancel);
        btn_delete = (Button) v.findViewById(R.id.btn_delete);
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(songData.get(pos).getPath());
                // The file is addressed through a content URI whose authority is the package name
                // plus ".provider", and deleted through the content resolver rather than
                // File.delete.
                Uri fileUri = FileProvider.getUriForFile(getApplicationContext(),
                        getApplicationContext().getApplicationContext().getPackageName() + ".provider",
                        file);
                if (getApplicationContext().getContentResolver().delete(fileUri, null, null) == 0 && file.exists()) {
                    baseBottomDialog.dismiss();
                    return;
                }

                // Loads the saved recent list only when the stored string is non-empty, removes
                // this song if present and writes the list back; the contains and remove calls
                // depend on SongData equality.
                allFileDatas1 = new ArrayList<>();
                if (!SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()).equals("")) {
                    allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()), type);
                }
                if (allFileDatas1.contains(songData.get(pos))) {
                    allFileDatas1.remove(songData.get(pos));
                }
                SharedPreferencesUtil1.setRecentMusicData(getApplicationContext(), gson.toJson(allFileDatas1));

                // Reset between the two lists so entries read from the recent list are not written
                // into the video data when that preference is empty.
                allFileDatas1 = new ArrayList<>();

                if (!SharedPreferencesUtil1.getVideoData(getApplicationContext()).equals("")) {
                    allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getVideoData(getApplicationContext()), type);
                }
                if (allFileDatas1.contains(songData.get(pos))) {
                    allFileDatas1.remove(songData.get(pos));
                }
                SharedPreferencesUtil1.setVideoData(getApplicationContext(), gson.toJson(allFileDatas1));

                // The database is opened, used once and closed within this click.
                DBAdapter dbAdapter = new DBAdapter(getApplicationContext());
                dbAdapter.open();
                dbAdapter.deleteFolderSong(songData.get(pos).getPath());
                dbAdapter.close();

                // Removing by position is done last because every step above reads
                // songData.get(pos); removing earlier would shift indexes and make those reads hit
                // the next song.
                currentPlaying = Constant.rowRemoved(pos, currentPlaying);
                songData.remove(pos);
                Constant.mListSongPlaylist = songData;
                // A fresh adapter over the shortened list replaces the old one, and the shared
                // playlist is pointed at the same list so playback indexes match the rows.
                differentAllSongAdapter = new DifferentAllSongAdapter(songData, new CommucationListSong());
                all_song_recyclerview.setAdapter(differentAllSongAdapter);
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
            if (EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this);
        } catch (EventBusException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on the message string; messages that match no case, such as the "next" message
     * this screen posts, are ignored here.
     */
    @Subscribe
    public void getEventBus(MessageEvent messageEvent) {
        String act = messageEvent.getMessage();
        switch (act) {

            case "volume_booster_play":
                Log.d("getEventBus11", "ACTION_PLAY");
                image_play.setImageResource(R.drawable.pause);
                Constant.isplay = false;
                // Redrawing the rows lets the adapter reflect the new play or pause state.
                differentAllSongAdapter.notifyDataSetChanged();
                break;
            case "volume_booster_pause":
                Log.d("getEventBus11", "ACTION_PAUSE");
                image_play.setImageResource(R.drawable.play);
                Constant.isplay = true;
                differentAllSongAdapter.notifyDataSetChanged();
                break;
            // A new song started somewhere: the mini player is refilled, the song is stored as
            // last played and it is added to the recent list.
            case "volum_booster_update_song_info":
                Log.d("getEventBus11", "ACTION_UPDATE_SONG_INFO");
                differentAllSongAdapter.notifyDataSetChanged();
                image_play.setImageResource(R.drawable.pause);
                updateSongInfor();
                SharedPreferencesUtil1.setLastPlay(getApplicationContext(), gson.toJson(Constant.mListSongPlaylist.get(Constant.positionInAlbum)));

                ArrayList<SongData> musicDataArrayList = new ArrayList<>();
                if (!SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()).equals("")) {
                    musicDataArrayList = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()), type1);
                }
                // An empty or missing recent list just gets the current song. Otherwise a probe
                // SongData carrying only the path is checked with contains, so duplicates are
                // caught only as far as SongData equality compares paths; new songs are appended
                // at the end and existing ones keep their place.
                if (musicDataArrayList.size() == 0) {
                    musicDataArrayList.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
                } else {
                    SongData videoMedia = new SongData();
                    videoMedia.setPath(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath());
                    if (!musicDataArrayList.contains(videoMedia)) {
                        musicDataArrayList.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
                    }
                }

                SharedPreferencesUtil1.setRecentMusicData(getApplicationContext(), gson.toJson(musicDataArrayList));

                break;
            case "volum_booster_update_currentime":
                Log.d("getEventBus11", "ACTION_UPDATE_TIME");
                // Progress events arrive repeatedly during playback and only move the progress
                // bar.
                updateSeekBar(messageEvent);
                break;
        }
    }

    /**
     * Shows the title, artist and album artwork of the song at Constant.positionInAlbum in the
     * shared playlist.
     */
    public void updateSongInfor() {
        try {
            txt_currnt_song_name.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle());
            txt_current_song_artist.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
            String sArtworkUri = "content://media/external/audio/albumart/";
            // The artwork URI is the media store album art base followed by the album id; Glide
            // shows the disk placeholder until it loads and keeps it if the load fails.
            String path = sArtworkUri + Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbumId();
            Glide.with(getApplicationContext()).load(path).apply(new RequestOptions().placeholder(R.drawable.disk_player)).into(image_current_song);

        } catch (Exception e) {
            // An empty playlist or an out-of-range position throws here, and catching it leaves
            // the mini player unchanged instead of crashing the screen.
            e.printStackTrace();
        }
    }

    public void updateSeekBar(MessageEvent messageEvent) {
        // The event's progress is passed straight to the bar, whose maximum init set to 100.
        song_progressbar.setProgress(messageEvent.getmProgress());

    }

    /**
     * The same list type as type1; the delete path uses this one.
     */
    Type type = new TypeToken<ArrayList<SongData>>() {
    }.getType();
    /**
     * Scratch list reused by the delete path for the recent and video lists.
     */
    ArrayList<SongData> allFileDatas1 = new ArrayList<>();

    /**
     * Receives row and menu taps from the adapter and turns them into playback or the options
     * sheet.
     */
    class CommucationListSong implements DifferentAllSongAdapter.CommucationListSong {

        @Override
        public void clickSong(int positionInAlbum) {
            // Any row tap makes this folder the shared playlist, so next, previous and the mini
            // player then work over these songs.
            Constant.mListSongPlaylist = songData;
            if (positionInAlbum != currentPlaying || positionInAlbum != Constant.positionInAlbum) {
                currentPlaying = positionInAlbum;
                Constant.positionInAlbum = positionInAlbum;
                Constant.isPlayingFirst = true;
                musicPlayerService = musicPlayerService.getInstance();
                musicPlayerService.playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());

            }
            SharedPreferencesUtil1.setLastPlay(getApplicationContext(), gson.toJson(Constant.mListSongPlaylist.get(Constant.positionInAlbum)));

            ArrayList<SongData> musicDataArrayList = new ArrayList<>();
            if (!SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()).equals("")) {
                musicDataArrayList = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()), type1);
            }
            if (musicDataArrayList.size() == 0) {
                musicDataArrayList.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
            } else {
                SongData videoMedia = new SongData();
                videoMedia.setPath(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath());
                if (!musicDataArrayList.contains(videoMedia)) {
                    musicDataArrayList.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
                }
            }

            SharedPreferencesUtil1.setRecentMusicData(getApplicationContext(), gson.toJson(musicDataArrayList));
        }


        @Override
        public void clickMenu(final int i) {
            getBaseBottomDialog = BottomDialog.create(getSupportFragmentManager())
                    .setViewListener(new BottomDialog.ViewListener() {
                        @Override
                        public void bindView(View v) {
                            initView(i, v);
                        }
                    })
                    .setLayoutRes(R.layout.dialog_all_song_fragment)
                    .setDimAmount(0.5f)            //Dialog window dim amount(can change window background dark level),range:0.0f-1.0f
                    .setTag("BottomDialog")
                    .show();

        }
    }

}
