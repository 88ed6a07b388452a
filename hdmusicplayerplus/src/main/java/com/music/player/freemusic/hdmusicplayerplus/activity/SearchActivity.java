/*
 * Provides a song search screen with a mini player bar, built around the shared song list in
 * Constant.mListSongPlaylist and the singleton MusicPlayerService. Typing in the search field runs
 * SearchAdapter's filter, and the results are read from CustomFilter.filteredPlayers1. Tapping a
 * result makes that filtered list the shared playlist and plays the tapped song. A row's menu
 * opens a bottom dialog for playlist, ringtone, delete, detail and share actions. EventBus
 * messages from playback keep the play icon, progress bar, song info and the JSON-encoded recent
 * list in SharedPreferencesUtil1 current, so the activity must stay registered for as long as it
 * shows playback state.
 */
package com.music.player.freemusic.hdmusicplayerplus.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.music.player.freemusic.hdmusicplayerplus.R;
import com.music.player.freemusic.hdmusicplayerplus.adapter.CustomFilter;
import com.music.player.freemusic.hdmusicplayerplus.adapter.SearchAdapter;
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

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

/**
 * Reads and writes the static playback state in Constant from the click handlers, the event
 * handler and the inner adapter callback, so every change here is seen by any other code that uses
 * Constant.
 */
public class SearchActivity extends AppCompatActivity {
    private ImageView serach_back, image_next;
    private EditText edt_search;
    private SearchAdapter searchAdapter;
    private RecyclerView recylerview_search;
    private CircleImageView image_current_song;
    private ImageView image_play;
    BaseBottomDialog baseBottomDialog;
    private TextView txt_currnt_song_name, txt_current_song_artist, add_to_playlist, set_as_ringtone, delete_song_file, song_detail, share;
    private LinearLayout layout_play;
    private ProgressBar song_progressbar;
    public MusicPlayerService musicPlayerService;
    /**
     * Starts at construction time, so a play click within 500 ms of the activity being created is
     * treated as too fast and ignored.
     */
    private long timeClickPause = System.currentTimeMillis();
    private long delta;
    private Gson gson = new Gson();
    /**
     * TypeToken keeps the generic type ArrayList<SongData> for Gson, which a plain class literal
     * would lose to erasure; every fromJson call below uses it to decode the stored song lists.
     */
    Type type = new TypeToken<ArrayList<SongData>>() {
    }.getType();
    /**
     * Holds the row index of the last song started from the search results, with -1 meaning none,
     * so clickSong can skip a repeat tap on the same row.
     */
    private int currentPlaying = -1;
    /**
     * Used only as scratch space by the delete handler, which reloads it from preferences each
     * time before editing it.
     */
    ArrayList<SongData> allFileDatas1 = new ArrayList<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // init must run before click, because click attaches listeners to views that init looks
        // up.
        init();
        click();
    }

    private void click() {
        layout_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchActivity.this, PlaySongActivity.class);
                startActivity(intent);

            }
        });
        image_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Measures the time since the last accepted or rejected click; for example,
                    // clicks at 1000 ms and 1300 ms give a delta of 300, so the second click is
                    // dropped.
                    delta = System.currentTimeMillis() - timeClickPause;

                    Log.e("test_click", "delta : " + delta + "   start time = " + timeClickPause);
                    // ignore clicks that come too quickly after the previous one
                    if (delta < 500L) {
                        // Resetting the timestamp on a dropped click means a burst of taps keeps
                        // being ignored until there is a 500 ms gap.
                        timeClickPause = System.currentTimeMillis();
                        return;
                    }
                    if (Constant.mListSongPlaylist.isEmpty()) {
                        ToastUtil.showToast(SearchActivity.this, "No Media");
                    } else {

                            musicPlayerService = MusicPlayerService.getInstance();

                        // On the first play in the session, playback starts from index 0 of the
                        // shared playlist and the flag is set, so later clicks take the pause or
                        // resume branch.
                        if (!Constant.isPlayingFirst) {
                            Constant.isPlayingFirst = true;
                            Constant.positionInAlbum = 0;
                            musicPlayerService.playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());

                        } else {

                            // The pause or resume toggle runs only when the service already has a
                            // media player; otherwise the click does nothing beyond updating the
                            // timestamp.
                            if (musicPlayerService.getMediaPlayer() != null) {
                                Constant.isPlayingFirst = true;
                                musicPlayerService.clickPlayMusic();

                            }
                        }
                    }
                    // Taken after the work is done, so the 500 ms window counts from the end of
                    // the previous accepted click.
                    timeClickPause = System.currentTimeMillis();
                } catch (Exception e) {
                    // Any exception, such as an index out of range on positionInAlbum, is logged
                    // and swallowed, and the timestamp is left unchanged.
                    e.printStackTrace();

                }

            }
        });
        image_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted before the service is asked to skip, so subscribers get
                // "volume_booster_next" ahead of the track change.
                EventBus.getDefault().post(new MessageEvent("volume_booster_next"));
                musicPlayerService = MusicPlayerService.getInstance();
                musicPlayerService.clickNextMusic();

            }
        });
    }

    private void init() {
        serach_back = findViewById(R.id.serach_back);
        edt_search = findViewById(R.id.edt_search);
        recylerview_search = findViewById(R.id.recylerview_search);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recylerview_search.setLayoutManager(linearLayoutManager);
        // The adapter starts with the whole shared playlist, and filtering narrows what it shows.
        searchAdapter = new SearchAdapter(Constant.mListSongPlaylist, new CommucationListSong());
        recylerview_search.setAdapter(searchAdapter);
        // The list starts hidden when there are no filter results from an earlier search.
        if (CustomFilter.filteredPlayers1.size() == 0) {
            recylerview_search.setVisibility(View.GONE);
        } else {
            recylerview_search.setVisibility(View.VISIBLE);
        }


        serach_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Visibility below depends on the query length, not on how many results the filter
                // returns, so an empty query always hides the list.
                searchAdapter.getFilter().filter(s);

                if (s.length() == 0) {
                    recylerview_search.setVisibility(View.GONE);
                } else {
                    recylerview_search.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("TAG", "publishResults-----: " + CustomFilter.filteredPlayers1.size());

            }
        });

        layout_play = findViewById(R.id.layout_play);
        song_progressbar = findViewById(R.id.song_progressbar);
        // Progress values from update events are read on a 0 to 100 scale.
        song_progressbar.setMax(100);
        image_current_song = findViewById(R.id.image_current_song);
        txt_currnt_song_name = findViewById(R.id.txt_currnt_song_name);
        txt_current_song_artist = findViewById(R.id.txt_current_song_artist);
        image_play = findViewById(R.id.image_play);
        image_next = findViewById(R.id.image_next);
        // Called only after the song name, artist and cover views are looked up, since
        // updateSongInfor writes into them.
        updateSongInfor();
        // The icon shows play until something has been played in this session; after that it
        // follows Constant.isplay.
        if (!Constant.isPlayingFirst) {
            image_play.setImageResource(R.drawable.play);
        } else {
            if (!Constant.isplay) {
                image_play.setImageResource(R.drawable.pause);
            } else {
                image_play.setImageResource(R.drawable.play);

            }
        }

    }

    /**
     * Binds the row menu dialog's options; every handler looks up pos in
     * CustomFilter.filteredPlayers1, the list the rows show.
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

                // nextInt(3) returns 0, 1 or 2, so the ad branch runs on about one click in three.
                Random rd = new Random();
                if (rd.nextInt(3) == 1) {
                    AdManager adManager = AdManager.getInstance();
                   InterstitialAd mInterstitialAd = adManager.getAd();
                    // An ad is shown only when one exists and has loaded; if none exists, one is
                    // created for a later click, and the action below still runs either way.
                    if (mInterstitialAd != null) {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }

                    } else {
                        adManager.createAd(getApplicationContext());

                    }
                }
                Functions.addtoplaylist(SearchActivity.this, getSupportFragmentManager(), CustomFilter.filteredPlayers1.get(pos), 0);

            }
        });
        set_as_ringtone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Functions.SetAsRingtone(SearchActivity.this, CustomFilter.filteredPlayers1.get(pos));

            }
        });
        delete_song_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Random rd = new Random();
                if (rd.nextInt(3) == 1) {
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
                // The dialog is kept in a field so the delete and cancel buttons wired in
                // initDelete can dismiss it.
                baseBottomDialog  =  BottomDialog.create(getSupportFragmentManager())
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View view) {
                                initDelete(view, pos);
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
                Random rd = new Random();
                if (rd.nextInt(3) == 1) {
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
                Functions.showDialogOptions(SearchActivity.this, CustomFilter.filteredPlayers1.get(pos));

            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Functions.share(SearchActivity.this, CustomFilter.filteredPlayers1.get(pos).getPath());

            }
        });

    }

    /**
     * Deletes the song at postion of CustomFilter.filteredPlayers1 from storage and then from every
     * stored list.
     */
    private void initDelete(View view, int postion) {
        Button btn_cancel, btn_delete;
        btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_delete = view.findViewById(R.id.btn_delete);

        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(CustomFilter.filteredPlayers1.get(postion).getPath());


                // FileProvider builds a content URI under the authority packageName + ".provider",
                // and it throws IllegalArgumentException if the file lies outside the provider's
                // configured paths.
                Uri pp = FileProvider.getUriForFile(
                        getApplicationContext(),
                        getApplicationContext().getApplicationContext().getPackageName() + ".provider",
                        file);
                if (getApplicationContext().getContentResolver().delete(pp, null, null) == 0 && file.exists()) {
                    baseBottomDialog.dismiss();
                    return;
                }

                // An empty stored string means there is no recent list yet, and an empty list is
                // then written back as a JSON array.
                allFileDatas1 = new ArrayList<>();
                if (!SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()).equals("")) {
                    allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()), type);
                }
                // contains and remove compare entries with SongData's own equality, which decides
                // whether the stored copy matches this object.
                if (allFileDatas1.contains(CustomFilter.filteredPlayers1.get(postion))) {
                    allFileDatas1.remove(CustomFilter.filteredPlayers1.get(postion));
                }
                SharedPreferencesUtil1.setRecentMusicData(getApplicationContext(), gson.toJson(allFileDatas1));

                // Cleared first so the second stored list does not start from the recent list's
                // contents when its own stored string is empty.
                allFileDatas1  = new ArrayList<>();
                if (!SharedPreferencesUtil1.getVideoData(getApplicationContext()).equals("")) {
                    allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getVideoData(getApplicationContext()), type);
                }
                if (allFileDatas1.contains(CustomFilter.filteredPlayers1.get(postion))) {
                    allFileDatas1.remove(CustomFilter.filteredPlayers1.get(postion));
                }
                SharedPreferencesUtil1.setVideoData(getApplicationContext(), gson.toJson(allFileDatas1));

                // The database connection is opened only for this one delete by path and closed
                // right after it.
                DBAdapter db = new DBAdapter(getApplicationContext());
                db.open();
                db.deleteFolderSong(CustomFilter.filteredPlayers1.get(postion).getPath());
                db.close();
                // After the result is removed, a new adapter is built on the shortened filtered
                // list so the rows and positions match the data again.
                CustomFilter.filteredPlayers1.remove(CustomFilter.filteredPlayers1.get(postion));
                if (postion < currentPlaying) {
                    currentPlaying--;
                } else if (postion == currentPlaying) {
                    currentPlaying = -1;
                }
                // The queue shifts too when it is this same filtered list.
                if (Constant.mListSongPlaylist == CustomFilter.filteredPlayers1 && postion < Constant.positionInAlbum) {
                    Constant.positionInAlbum--;
                }
               searchAdapter = new SearchAdapter(CustomFilter.filteredPlayers1, new CommucationListSong());
                recylerview_search.setAdapter(searchAdapter);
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
    protected void onStart() {
        super.onStart();
        try {
            // onStart runs each time the screen returns to the foreground, so the isRegistered
            // check avoids registering twice, which would make EventBus throw.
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
            // Unregistering here ends the event handling set up in onStart; without it the bus
            // would keep calling into a destroyed activity.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);

            }
        } catch (EventBusException e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void getEventBus(MessageEvent messageEvent) {
        // The case strings must match exactly what the service posts; an unknown message falls
        // through the switch and does nothing.
        switch (messageEvent.getMessage()) {
            case "volume_booster_play":
                Log.d("getEventBus11", "ACTION_PLAY");
                // Only the flag and the icon change here; the adapter is redrawn so its rows can
                // pick up the new Constant.isplay value.
                Constant.isplay = false;

                image_play.setImageResource(R.drawable.pause);
                searchAdapter.notifyDataSetChanged();
                break;
            case "volume_booster_pause":
                Log.d("getEventBus11", "ACTION_PAUSE");

                image_play.setImageResource(R.drawable.play);

                Constant.isplay = true;
                searchAdapter.notifyDataSetChanged();

                break;
            case "volum_booster_update_song_info":
                Log.d("getEventBus11", "ACTION_UPDATE_SONG_INFO");
                image_play.setImageResource(R.drawable.pause);
                updateSongInfor();
                // Saves the now-playing song as JSON so it can be restored as the last played
                // track.
                SharedPreferencesUtil1.setLastPlay(getApplicationContext(), gson.toJson(Constant.mListSongPlaylist.get(Constant.positionInAlbum)));
                ArrayList<SongData> allFileDatas = new ArrayList<>();
                if (!SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()).equals("")) {
                    allFileDatas = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()), type);
                }
                // An empty or missing recent list gets the current song added with no duplicate
                // check.
                if (allFileDatas.size()==0){
                    allFileDatas.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));

                }

            else {
                    // The probe SongData carries only the path, so the duplicate check finds a
                    // match only if SongData equality accepts an object with just that field set.
                    SongData songData = new SongData();

                  songData.setPath(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath());

                    if (!allFileDatas.contains(songData)) {
                        allFileDatas.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));

                    }
                }
                // The whole recent list is encoded again and written back on every song change.
                SharedPreferencesUtil1.setRecentMusicData(getApplicationContext(), gson.toJson(allFileDatas));
                break;

            case "volum_booster_update_currentime":
                Log.d("getEventBus11", "ACTION_UPDATE_TIME");

                updateSeekBar(messageEvent);
                break;

        }
    }

    /**
     * Fills the mini player from the entry at Constant.positionInAlbum; an empty list or an
     * out-of-range index throws, and the catch below leaves the old text in place.
     */
    public void updateSongInfor() {
        try {
            txt_currnt_song_name.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle());
            txt_current_song_artist.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
            // The cover comes from the MediaStore album art content URI for the song's album id;
            // Glide shows the disk placeholder while loading and when no art exists.
            String mCoverPath = "content://media/external/audio/albumart/" + Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbumId();
            Glide.with(getApplicationContext()).load(mCoverPath).apply(new RequestOptions().placeholder(R.drawable.disk_player)).into(image_current_song);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void updateSeekBar(MessageEvent messageEvent) {
        // The value is used as is against the maximum of 100 set in init.
        song_progressbar.setProgress(messageEvent.getmProgress());
    }

    /**
     * Receives row taps and menu taps from SearchAdapter; its positions refer to the list the
     * adapter is currently showing.
     */
    class CommucationListSong implements SearchAdapter.CommucationListSong {
        private MusicPlayerService musicPlayerService;

        @Override
        public void clickSong(int pos) {
            if (pos != currentPlaying || pos != Constant.positionInAlbum) {
                currentPlaying = pos;
                // Assigns the filtered list object itself as the shared playlist, so later changes
                // to filteredPlayers1, such as the delete handler's removal, also change the
                // playlist.
                Constant.mListSongPlaylist = CustomFilter.filteredPlayers1;
                Constant.positionInAlbum = pos;
              // Setting this flag sends later play button clicks to the pause and resume path
              // instead of restarting from index 0.
              Constant.isPlayingFirst = true;
                    musicPlayerService = MusicPlayerService.getInstance();
                    musicPlayerService.playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
                }

        }

        @Override
        public void clickMenu(int position) {

            // Each menu tap builds a new bottom dialog, and bindView passes the row position to
            // initView when the layout is inflated.
            BottomDialog.create(getSupportFragmentManager())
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
}
