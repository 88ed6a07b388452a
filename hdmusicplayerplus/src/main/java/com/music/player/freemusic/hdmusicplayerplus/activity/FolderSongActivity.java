/*
 * Lists the songs of one folder, starts or toggles playback through the shared MusicPlayerService,
 * and shows a mini player with the current song, its cover and a progress bar. The song list comes
 * from the static list set by getArrayList before the screen is built; init wraps that list in the
 * adapter, and taps pass rows back through CommucationListSong. Playback state lives in Constant
 * (mListSongPlaylist, positionInAlbum, isPlayingFirst, isplay), which taps here write and player
 * events read. Player updates arrive as EventBus string messages in getEventBus, and recently
 * played songs are kept as a JSON list in SharedPreferencesUtil1.
 */
package com.music.player.freemusic.hdmusicplayerplus.activity;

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
import com.music.player.freemusic.hdmusicplayerplus.R;
import com.music.player.freemusic.hdmusicplayerplus.adapter.DifferentAllSongAdapter;
import com.music.player.freemusic.hdmusicplayerplus.bottomdialog.BaseBottomDialog;
import com.music.player.freemusic.hdmusicplayerplus.bottomdialog.BottomDialog;
import com.music.player.freemusic.hdmusicplayerplus.object.SongData;
import com.music.player.freemusic.hdmusicplayerplus.service.MusicPlayerService;
import com.music.player.freemusic.hdmusicplayerplus.util.AdManager;
import com.music.player.freemusic.hdmusicplayerplus.util.Constant;
import com.music.player.freemusic.hdmusicplayerplus.util.DBAdapter;
import com.music.player.freemusic.hdmusicplayerplus.util.Functions;
import com.music.player.freemusic.hdmusicplayerplus.util.MessageEvent;
import com.music.player.freemusic.hdmusicplayerplus.util.SharedPreferencesUtil1;
import com.music.player.freemusic.hdmusicplayerplus.util.ToastUtil;
import com.music.player.freemusic.hdmusicplayerplus.view.CircleImageView;
import com.music.player.freemusic.hdmusicplayerplus.view.fastscrollrecyclerview.AlphabetIndexFastScrollRecyclerView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

public class FolderSongActivity extends AppCompatActivity{
    private TextView txt_title,total_song;
    private ImageView image_back,image_play,image_next;
    private AlphabetIndexFastScrollRecyclerView all_song_recyclerview;
    private DifferentAllSongAdapter differentAllSongAdapter;
    /**
     * Static, so every instance of this screen shares it. Rows, the shuffle playlist and the
     * delete handler all use this same object, and it is also handed to
     * Constant.mListSongPlaylist, so an in-place removal here is seen through that reference too.
     */
    private static ArrayList<SongData> songData = new ArrayList<>();
    /**
     * Row last tapped on this screen. It starts at -1, so the first tap always starts playback;
     * tapping the same row again while it is still the current song skips the restart but still
     * records the song as recent.
     */
    private int currentPlaying = -1;
    private LinearLayout layout_shuffle,layout_play;
    public MusicPlayerService musicPlayerService;
    private ProgressBar song_progressbar;
    private CircleImageView image_current_song;
    private TextView txt_currnt_song_name,txt_current_song_artist;
    private BaseBottomDialog getBaseBottomDialog;
    private TextView add_to_playlist, set_as_ringtone, delete_song_file, song_detail, share;
    /**
     * Set when the activity object is built, so a play or shuffle tap within 500 ms of that moment
     * counts as a repeat and is dropped.
     */
    private long timeClickPause = System.currentTimeMillis();
    private long delta;
    private String title = "";
    Gson gson = new Gson();
    /**
     * Gson needs the generic list type to turn stored JSON back into ArrayList<SongData>. type1 is
     * used for recent-song tracking and the identical type is used by the delete handler.
     */
    Type type1 = new TypeToken<ArrayList<SongData>>() {
    }.getType();
    private boolean adLoaded=false;
    Type type = new TypeToken<ArrayList<SongData>>() {
    }.getType();
    /**
     * Scratch list reused by the delete handler for each list it reads from preferences.
     */
    ArrayList<SongData> allFileDatas1 = new ArrayList<>();

    /**
     * Replaces the shared list with the given one. init hands the list to the adapter, so this
     * must be called before the activity is created for the rows and the total to show these
     * songs.
     */
    public void getArrayList(ArrayList<SongData> songDatas) {
        songData = songDatas;

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
              WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_folder_song);
        // init must run before click, because click attaches listeners to views that init looks
        // up.
        init();
        click();
    }

    /**
     * The banner stays hidden until an ad loads, and is then shown only for short folders: with 7
     * songs it becomes visible, with 12 it stays gone.
     */
    private void loadBannerAds() {
        final AdView mAdView = (AdView) findViewById(R.id.adView);
        mAdView.setVisibility(View.GONE);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adLoaded=true;
                if (songData.size()<10){
                    mAdView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                adLoaded=false;

            }
        });
        mAdView.loadAd(adRequest);
    }

    private void init() {
        title = getIntent().getStringExtra("name");
        txt_title=findViewById(R.id.txt_title);
        txt_title.setText(title);
        total_song=findViewById(R.id.total_song);
        image_back=findViewById(R.id.image_back);
        all_song_recyclerview=findViewById(R.id.all_song_recyclerview);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.VERTICAL,false);
        all_song_recyclerview.setLayoutManager(layoutManager);
        // The adapter holds the same list object as songData, so later in-place changes appear
        // after a notify.
        differentAllSongAdapter=new DifferentAllSongAdapter(songData,new CommucationListSong());
        all_song_recyclerview.setAdapter(differentAllSongAdapter);
        // The click handlers replace this with MusicPlayerService.getInstance() before they call
        // any player method.
        musicPlayerService = new MusicPlayerService();

        layout_play=findViewById(R.id.layout_play);
        song_progressbar=findViewById(R.id.song_progressbar);
        // Progress values from "volum_booster_update_currentime" events are shown against this
        // maximum of 100.
        song_progressbar.setMax(100);

        image_current_song=findViewById(R.id.image_current_song);
        txt_currnt_song_name=findViewById(R.id.txt_currnt_song_name);
        txt_current_song_artist=findViewById(R.id.txt_current_song_artist);
        image_play=findViewById(R.id.image_play);
        image_next=findViewById(R.id.image_next);
        layout_shuffle=findViewById(R.id.layout_shuffle);
        total_song.setText("Total "+songData.size());
        // The play icon appears when nothing has been played yet. Otherwise the icon follows
        // Constant.isplay, which getEventBus sets when play or pause messages arrive.
        if (!Constant.isPlayingFirst){
            image_play.setImageResource(R.drawable.play);
        } else if (!Constant.isplay) {
            image_play.setImageResource(R.drawable.pause);
        } else {
            image_play.setImageResource(R.drawable.play);
        }
        // Fills the mini player from the global playlist and position, which may come from a list
        // chosen on another screen.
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
                // Turns shuffle on and the other modes off, then uses the same start-or-toggle
                // logic as the play button. Afterwards it opens the player screen.
                Constant.shuffle = true;
                Constant.repeate = false;
                Constant.playall = false;
                // This runs before the repeat check, so even a dropped tap makes this folder the
                // active playlist.
                Constant.mListSongPlaylist = songData;

                try {
                    // ignore clicks within 500 ms of the previous one
                    delta = System.currentTimeMillis() - timeClickPause;
                    Log.e("test_click", "delta : " + delta + "   start time = " + timeClickPause);
                    // The timestamp is refreshed on a dropped tap as well, so a stream of taps
                    // keeps extending the window. If the last accepted tap was at 0 ms, taps at
                    // 300 and 600 ms are both dropped; a tap at 1200 ms is accepted.
                    if (delta < 500) {
                        timeClickPause = System.currentTimeMillis();
                        return;
                    }
                    if (songData.isEmpty()){
                        ToastUtil.showToast(FolderSongActivity.this,"No Media");
                    }else {
                        musicPlayerService = MusicPlayerService.getInstance();
                        // The first play of the session always starts at index 0. After that the
                        // tap toggles the current song through clickPlayMusic, and nothing happens
                        // when the service has no MediaPlayer.
                        if (!Constant.isPlayingFirst) {
                            Constant.isPlayingFirst = true;
                            Constant.positionInAlbum = 0;
                            musicPlayerService.playSong(songData.get(Constant.positionInAlbum).getPath(), songData.get(Constant.positionInAlbum).getTitle(),songData.get(Constant.positionInAlbum).getArtist());

                        } else {
                            if (musicPlayerService.getMediaPlayer() != null) {
                                Constant.isPlayingFirst = true;
                                musicPlayerService.clickPlayMusic();
                            }


                        }
                    }
                    // Recorded only after a tap is accepted. An exception thrown inside the block
                    // skips it.
                    timeClickPause = System.currentTimeMillis();
                } catch (Exception e) {
                    e.printStackTrace();

                }
                // Reached for accepted taps and for an empty folder, where the toast is shown
                // first. The early return for a repeated tap leaves onClick before this point.
                Intent intent=new Intent(FolderSongActivity.this,PlaySongActivity.class);
                startActivity(intent);

            }
        });

        layout_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(FolderSongActivity.this,PlaySongActivity.class);
                startActivity(intent);
            }
        });
        image_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try{
                    // ignore clicks within 500 ms of the previous one
                    delta = System.currentTimeMillis() - timeClickPause;
                    Log.e("test_click","delta : "+delta+"   start time = "+timeClickPause);
                    if (delta < 500) {
                        timeClickPause = System.currentTimeMillis();
                        return;
                    }
                    if (songData.isEmpty()){
                        ToastUtil.showToast(FolderSongActivity.this,"No Media");
                    }else {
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

                    timeClickPause = System.currentTimeMillis();
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Redraws the rows so the adapter can show the new play state.
                differentAllSongAdapter.notifyDataSetChanged();

            }
        });

        image_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageEvent("volume_booster_next"));
                // Skips to the next song through the shared service. The mini player and rows
                // update later, when the "volum_booster_update_song_info" event arrives.
                musicPlayerService = MusicPlayerService.getInstance();
                musicPlayerService.clickNextMusic();
            }
        });
    }

    /**
     * Receives row and menu taps from the adapter. Positions are indexes into songData.
     */
    class CommucationListSong implements DifferentAllSongAdapter.CommucationListSong{

        @Override
        public void clickSong(int pos) {
            // Tapping a row makes this folder the playlist that the player and other screens read.
            Constant.mListSongPlaylist = songData;

            if (pos != currentPlaying || pos != Constant.positionInAlbum) {
                currentPlaying = pos;
                Constant.positionInAlbum = pos;
                Constant.isPlayingFirst = true;
                musicPlayerService = MusicPlayerService.getInstance();
                musicPlayerService.playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
            }
            // Saves the tapped song as JSON for the last-played entry.
            SharedPreferencesUtil1.setLastPlay(getApplicationContext(), gson.toJson(Constant.mListSongPlaylist.get(Constant.positionInAlbum)));
            ArrayList<SongData> recentsong = new ArrayList<>();
            // An empty stored string means no recent songs yet, so the fresh empty list is kept.
            if (!SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()).equals("")) {
                recentsong = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()), type1);
            }
            if (recentsong.size() == 0) {
                recentsong.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
            } else {
                // Builds a probe that has only the path set. Whether a song already counts as
                // recent depends on how SongData compares in contains. New songs are added at the
                // end, and this code never trims the list.
                SongData temp = new SongData();
                temp.setPath(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath());
                if (!recentsong.contains(temp))
                    recentsong.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
            }
            SharedPreferencesUtil1.setRecentMusicData(getApplicationContext(), gson.toJson(recentsong));
        }

        @Override
        public void clickMenu(int pos) {
            // Opens the per-song options sheet. Its buttons are wired in initView with the tapped
            // position captured.
            getBaseBottomDialog = BottomDialog.create(getSupportFragmentManager())
                    .setViewListener(new BottomDialog.ViewListener() {
                        @Override
                        public void bindView(View v) {
                            initView(pos,v);
                        }

                    })

                    .setLayoutRes(R.layout.dialog_all_song_fragment)
                    .setDimAmount(0.5f)
                    .setTag("BottomDialog")
                    .show();

        }
    }
    /**
     * Looks up the option buttons in the inflated sheet. Each handler closes the sheet first, then
     * acts on songData.get(pos) using the position captured when the sheet was bound.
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
                Random r = new Random();
                // nextInt(3) returns 0, 1 or 2, and only 1 triggers an ad, which is about one tap
                // in three.
                int randomNumber = r.nextInt(3);
                if (randomNumber == 1) {
                    AdManager adManager1 = AdManager.getInstance();
                    InterstitialAd communicationAd = adManager1.getAd();
                    // An ad that exists but has not finished loading is not shown. If the manager
                    // has no ad at all, one is created so a later roll can show it.
                    if (communicationAd != null) {
                        if (communicationAd.isLoaded()) {
                            communicationAd.show();
                        }
                    } else {
                        adManager1.createAd(getApplicationContext());
                    }
                }
                Log.d("TAG", "onClick45555: "+songData.get(pos).getPath());
                // The trailing 0 is passed through unchanged to Functions.addtoplaylist.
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
                    Random r = new Random();
                    int randomNumber = r.nextInt(3);
                    if (randomNumber == 1) {
                        AdManager adManager1 = AdManager.getInstance();
                        InterstitialAd communicationAd = adManager1.getAd();
                        if (communicationAd != null) {
                            if (communicationAd.isLoaded()) {
                                communicationAd.show();
                            }
                        } else {
                            adManager1.createAd(getApplicationContext());
                        }
                    }
                    // The confirmation sheet is kept in a separate field, baseBottomDialog, so the
                    // buttons in initDelete close this sheet and not the options sheet that was
                    // just dismissed.
                    baseBottomDialog= BottomDialog.create(getSupportFragmentManager())
                            .setViewListener(new BottomDialog.ViewListener() {
                                @Override
                                public void bindView(View v) {
                                    initDelete(v,pos);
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
                Random r = new Random();
                int randomNumber = r.nextInt(3);
                if (randomNumber == 1) {
                    AdManager adManager1 = AdManager.getInstance();
                    InterstitialAd communicationAd = adManager1.getAd();
                    if (communicationAd != null) {
                        if (communicationAd.isLoaded()) {
                            communicationAd.show();
                        }
                    } else {
                        adManager1.createAd(getApplicationContext());
                    }
                }
                // Shows the details dialog for the song at the captured position.
                Functions.showDialogOptions(FolderSongActivity.this,songData.get(pos));
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseBottomDialog.dismiss();
                // Shares the song by its file path.
                Functions.share(FolderSongActivity.this, songData.get(pos).getPath());
            }
        });
    }
    /**
     * Holds the delete confirmation sheet while it is open. initDelete's buttons dismiss it.
     */
    BaseBottomDialog baseBottomDialog;
    private void initDelete(View v, int pos) {
        Button btn_cancel = v.findViewById(R.id.btn_cancel);
        Button btn_delete =v.findViewById(R.id.btn_delete);

        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file is turned into a content URI using the authority "<package>.provider"
                // and deleted through the content resolver. When nothing was deleted and the file is
                // still there, the song is kept.
                File file = new File(songData.get(pos).getPath());
                Uri uri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getApplicationContext().getPackageName() + ".provider", file);
                if (getApplicationContext().getContentResolver().delete(uri, null, null) == 0 && file.exists()) {
                    baseBottomDialog.dismiss();
                    return;
                }

                // Removes the song from the stored recent list. Both contains and remove depend on
                // SongData equality.
                allFileDatas1 = new ArrayList<>();
                if (!SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()).equals("")) {
                    allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()), type);
                }
                if (allFileDatas1.contains(songData.get(pos))) {
                    allFileDatas1.remove(songData.get(pos));
                }
                SharedPreferencesUtil1.setRecentMusicData(getApplicationContext(), gson.toJson(allFileDatas1));

                // Reset before the second list is read, so that if no video data is stored,
                // entries from the recent list are not written into it.
                allFileDatas1 = new ArrayList<>();
                if (!SharedPreferencesUtil1.getVideoData(getApplicationContext()).equals("")) {
                    allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getVideoData(getApplicationContext()), type);
                }
                if (allFileDatas1.contains(songData.get(pos))) {
                    allFileDatas1.remove(songData.get(pos));
                }
                SharedPreferencesUtil1.setVideoData(getApplicationContext(), gson.toJson(allFileDatas1));

                // Removes the folder entry keyed by path, opening the database just for this call
                // and closing it afterwards.
                DBAdapter mDBHelper = new DBAdapter(getApplicationContext());
                mDBHelper.open();
                mDBHelper.deleteFolderSong(songData.get(pos).getPath());
                mDBHelper.close();
                // This removal has to come last, because every step above reads songData.get(pos).
                // Removing first would shift the indexes, so the steps above would act on the
                // following song or run past the end.
                songData.remove(pos);
                currentPlaying = Constant.rowRemoved(pos, currentPlaying);
                Constant.mListSongPlaylist = songData;
                // A fresh adapter is set instead of a notify, so all rows rebind with positions
                // that match the shortened list.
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
            // onStart runs each time the screen becomes visible, while unregistering happens only
            // in onDestroy. The check avoids registering twice, and events keep arriving while the
            // screen is stopped.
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
        // Player messages are plain strings, and any message not matched here is ignored.
        switch (messageEvent.getMessage()) {

            case "volume_booster_play":
                Log.d("getEventBus11", "ACTION_PLAY");
                image_play.setImageResource(R.drawable.pause);
                // Play and pause messages set the icon and Constant.isplay directly. init reads
                // this flag to choose the icon the next time the screen is built.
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
                // Refreshes the mini player from the global playlist position for the song the
                // service now reports.
                updateSongInfor();
                // This repeats clickSong's last-played and recent-song bookkeeping, so songs
                // reached by next, previous or automatic advance are recorded as well.
                SharedPreferencesUtil1.setLastPlay(getApplicationContext(), gson.toJson(Constant.mListSongPlaylist.get(Constant.positionInAlbum)));
                ArrayList<SongData> recentsong = new ArrayList<>();
                if (!SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()).equals("")) {
                    recentsong = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()), type1);
                }
                if (recentsong.size() == 0) {
                    recentsong.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
                } else {
                    SongData temp = new SongData();
                    temp.setPath(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath());
                    if (!recentsong.contains(temp))
                        recentsong.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
                }
                SharedPreferencesUtil1.setRecentMusicData(getApplicationContext(), gson.toJson(recentsong));
                break;

            case "volum_booster_update_currentime":
                Log.d("getEventBus11", "ACTION_UPDATE_TIME");
                // Time updates only move the progress bar; everything else is left as is.
                updateSeekBar(messageEvent);
                break;
        }
    }

    public void updateSongInfor() {
        // An empty playlist or an out-of-range position throws here and is caught, leaving the
        // previous text and cover in place.
        try {
            txt_currnt_song_name.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle());
            txt_current_song_artist.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
            // Builds the MediaStore album-art URI from the song's album id. Glide shows the disk
            // placeholder while the cover loads.
            String albumArt = "content://media/external/audio/albumart/" + Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbumId();
            Glide.with(getApplicationContext()).load(albumArt).apply(new RequestOptions().placeholder(R.drawable.disk_player)).into(image_current_song);

        } catch (Exception e) {
            e.printStackTrace();

        }


    }

    public void updateSeekBar(MessageEvent messageEvent) {

        // The progress value is used as given from the event, against the bar maximum of 100 set
        // in init.
        song_progressbar.setProgress(messageEvent.getmProgress());
    }

}
