/*
 * Search screen over the shared song list, with a mini player bar at the bottom. Typing in the
 * search field runs the adapter's filter, whose results are kept in the static
 * CustomFilter.filteredPlayers1. Tapping a result makes those filtered results the global playlist
 * in Constant and asks the MusicPlayerService singleton to play it. Each result's menu opens a
 * bottom sheet with playlist, ringtone, delete, detail and share actions, all indexing
 * Constant.mListSongPlaylist by the tapped position. Playback changes arrive as EventBus messages,
 * which refresh the play icon, song info and progress bar and update the recent-music JSON kept in
 * preferences.
 */
package com.music.player.freemusic.onlinemp3player.activity;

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
import com.music.player.freemusic.onlinemp3player.R;
import com.music.player.freemusic.onlinemp3player.adapter.CustomFilter;
import com.music.player.freemusic.onlinemp3player.adapter.SearchAdapter;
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

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

public class SearchActivity extends AppCompatActivity {


    private ImageView serach_back;
    private EditText edt_search;

    private RecyclerView recylerview_search;
    private SearchAdapter searchAdapter;

    private LinearLayout layout_play;
    private ProgressBar song_progressbar;
    private CircleImageView image_current_song;
    private TextView txt_currnt_song_name, txt_current_song_artist;

    private ImageView image_play, image_next;

    /**
     * Public, and reassigned from MusicPlayerService.getInstance() right before every use, so it
     * only holds whichever instance was current at the last click.
     */
    public MusicPlayerService musicPlayerService;

    private TextView add_to_playlist, set_as_ringtone, delete_song_file, song_detail, share;

    /**
     * Holds the delete confirmation sheet so the OK and Cancel buttons bound in initDelete can
     * dismiss it; it is assigned only when delete_song_file is tapped.
     */
    BaseBottomDialog baseBottomDialog;
    /**
     * Starts at construction time, so a play click within 500 ms of the activity being created is
     * also ignored.
     */
    private long timeClickPause = System.currentTimeMillis();
    private long delta;

    private Gson gson = new Gson();
    /**
     * Gson needs this token to turn stored JSON back into ArrayList<SongData>; ArrayList.class
     * alone would lose the element type.
     */
    Type type = new TypeToken<ArrayList<SongData>>() {
    }.getType();
    /**
     * Filtered-list index of the last tapped result; -1 means none yet, so the first tap always
     * plays. Tapping the same index again is ignored while it is still the playing position.
     */
    private int currentPlaying = -1;
    /**
     * Scratch list that the delete handler reuses, first for the recent-music list and then for
     * the second stored list.
     */
    ArrayList<SongData> allFileDatas1 = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // init must run before click, because click attaches listeners to layout_play, image_play
        // and image_next, which are looked up in init.
        init();

        click();
    }

    private void click() {

        // Tapping anywhere on the mini player bar opens the full player screen.
        layout_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(SearchActivity.this, PlaySongActivity.class);
                startActivity(i);
            }
        });

        image_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Time since the last handled or ignored click.
                    delta = System.currentTimeMillis() - timeClickPause;
                    Log.e("test_click", "delta : " + delta + "   start time = " + timeClickPause);
                    // Ignore clicks that come within 500 ms of the previous one
                    if (delta < 500) {
                        // An ignored click also moves the timer, so steady fast tapping stays
                        // ignored until a 500 ms gap. Example: last click at 1000, clicks at 1300
                        // (delta 300, ignored, timer 1300), 1700 (delta 400, ignored), 2300 (delta
                        // 600, handled).
                        timeClickPause = System.currentTimeMillis();
                    } else {
                        if (Constant.mListSongPlaylist.isEmpty()) {
                            ToastUtil.showToast(SearchActivity.this, "No Media");
                        } else {
                            musicPlayerService = MusicPlayerService.getInstance();
                            // If nothing has been started yet, playback begins at index 0 of the
                            // playlist. Otherwise the click becomes a play/pause toggle, sent only
                            // when the service already has a MediaPlayer.
                            if (!Constant.isPlayingFirst) {
                                Constant.isPlayingFirst = true;
                                Constant.positionInAlbum = 0;
                                musicPlayerService.playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
                            } else {
                                if (musicPlayerService.getMediaPlayer() != null) {
                                    Constant.isPlayingFirst = true;
                                    musicPlayerService.clickPlayMusic();
                                }
                            }
                        }
                        // The timer is updated after both the empty-list toast and the playback
                        // branch.
                        timeClickPause = System.currentTimeMillis();
                    }


                } catch (Exception e) {
                    // Any exception from the service calls is printed, and the click has no
                    // further effect.
                    e.printStackTrace();
                }
            }
        });

        image_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This activity's own getEventBus has no case for this message, so it reaches only
                // other subscribers. The skip itself is done by the service call that follows.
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
        // The adapter starts over the whole global playlist. Filtering narrows what it shows, and
        // the narrowed list lands in CustomFilter.filteredPlayers1.
        searchAdapter = new SearchAdapter(Constant.mListSongPlaylist,new CommucationListSong());
        recylerview_search.setAdapter(searchAdapter);
        // filteredPlayers1 is static and may still hold results from an earlier visit; when it is
        // empty the list stays hidden until the user types.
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
                // Android's Filter runs in the background and publishes later, so filteredPlayers1
                // may still show the previous results at this point.
                searchAdapter.getFilter().filter(s);
                // An empty query hides the list whatever the filter returns.
                if (s.length() == 0) {
                    recylerview_search.setVisibility(View.GONE);
                } else {
                    recylerview_search.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Logs the current size, which can lag the text just typed because filtering is
                // asynchronous.
                Log.d("TAG", "publishResults-----: " + CustomFilter.filteredPlayers1.size());


            }
        });

        layout_play = findViewById(R.id.layout_play);
        song_progressbar = findViewById(R.id.song_progressbar);
        // Progress values from update events are read against a maximum of 100.
        song_progressbar.setMax(100);

        image_current_song = findViewById(R.id.image_current_song);
        txt_currnt_song_name = findViewById(R.id.txt_currnt_song_name);
        txt_current_song_artist = findViewById(R.id.txt_current_song_artist);

        image_play = findViewById(R.id.image_play);
        image_next = findViewById(R.id.image_next);

        // Fills the mini player from Constant.positionInAlbum; any failure is swallowed inside
        // updateSongInfor.
        updateSongInfor();

        // Play icon when nothing has been started; otherwise the icon follows Constant.isplay
        // (true, paused, shows play).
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
     * Carries adapter callbacks back into the activity; the positions it receives index the
     * filtered list the adapter shows.
     */
    class CommucationListSong implements SearchAdapter.CommucationListSong {
        private MusicPlayerService musicPlayerService;

        @Override
        public void clickSong(int positionInAlbum) {
            if (positionInAlbum != currentPlaying || positionInAlbum != Constant.positionInAlbum) {
                currentPlaying = positionInAlbum;
                // The global playlist becomes the filtered list object itself, not a copy, so
                // later menu actions and the service index this same list.
                Constant.mListSongPlaylist = CustomFilter.filteredPlayers1;
                Constant.positionInAlbum = positionInAlbum;
                Constant.isPlayingFirst = true;
                musicPlayerService = MusicPlayerService.getInstance();
                // Plays by path, passing title and artist for display.
                musicPlayerService.playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
            }
        }

        @Override
        public void clickMenu(int position) {
            // Opens the action sheet; bindView gets the inflated layout, and the captured position
            // is passed on to initView.
            BottomDialog.create(getSupportFragmentManager()).setViewListener(new BottomDialog.ViewListener() {
                @Override
                public void bindView(View v) {
                    initView(position, v);
                }
            }).setLayoutRes(R.layout.dialog_all_song_fragment).setDimAmount(0.5f).setTag("BottomDialog").show();
        }
    }

    /**
     * Wires the sheet's five actions. Each looks up CustomFilter.filteredPlayers1.get(pos), the
     * list the rows show.
     */
    private void initView(int pos, View v) {
        add_to_playlist = v.findViewById(R.id.add_to_playlist);
        set_as_ringtone = v.findViewById(R.id.set_as_ringtone);
        delete_song_file = v.findViewById(R.id.delete_song_file);
        song_detail = v.findViewById(R.id.song_detail);
        share = v.findViewById(R.id.share);

        add_to_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Show an interstitial ad on roughly one click in three
                Random r = new Random();
                int bottomLimit = 1;
                // When no ad object exists yet, one is created but nothing is shown on this click.
                int num = r.nextInt(3);
                if (num == bottomLimit) {
                    AdManager adManager = AdManager.getInstance();
                    InterstitialAd mInterstitialAd_my_app = adManager.getAd();
                    if (mInterstitialAd_my_app != null) {
                        if (mInterstitialAd_my_app.isLoaded()) {
                            mInterstitialAd_my_app.show();
                        }
                    } else {
                        adManager.createAd(getApplicationContext());
                    }
                }
                // The song is offered for a playlist whether or not an ad was shown.
                Functions.addtoplaylist(SearchActivity.this, getSupportFragmentManager(), CustomFilter.filteredPlayers1.get(pos), 0);


            }
        });

        set_as_ringtone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Functions.SetAsRingtone(SearchActivity.this,CustomFilter.filteredPlayers1.get(pos));
            }
        });
        delete_song_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same one-in-three ad gate as add_to_playlist: nextInt(3) gives 0, 1 or 2, and
                // only 1 triggers it.
                Random r = new Random();
                int bottomLimit = 1;
                int num = r.nextInt(3);
                if (num == bottomLimit) {
                    AdManager adManager = AdManager.getInstance();
                    InterstitialAd mInterstitialAd_my_app = adManager.getAd();
                    if (mInterstitialAd_my_app != null) {
                        if (mInterstitialAd_my_app.isLoaded()) {
                            mInterstitialAd_my_app.show();
                        }
                    } else {
                        adManager.createAd(getApplicationContext());
                    }
                }

                // Kept in baseBottomDialog so that initDelete's buttons can close this
                // confirmation sheet.
                baseBottomDialog = BottomDialog.create(getSupportFragmentManager()).setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        initDelete(v, pos);
                    }
                }).setLayoutRes(R.layout.dialog_delete).setDimAmount(0.5f).setTag("BottomDialog").show();
            }
        });
        song_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Random r = new Random();
                int bottomLimit = 1;
                int num = r.nextInt(3);
                if (num == bottomLimit) {
                    AdManager adManager = AdManager.getInstance();
                    InterstitialAd mInterstitialAd_my_app = adManager.getAd();
                    if (mInterstitialAd_my_app != null) {
                        if (mInterstitialAd_my_app.isLoaded()) {
                            mInterstitialAd_my_app.show();
                        }
                    } else {
                        adManager.createAd(getApplicationContext());
                    }
                }
                // Shows the song's details over this screen.
                Functions.showDialogOptions(SearchActivity.this,CustomFilter.filteredPlayers1.get(pos));
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the song by its file path.
                Functions.share(SearchActivity.this, CustomFilter.filteredPlayers1.get(pos).getPath());
            }
        });

    }


    /**
     * On confirm it deletes the file through the content resolver, then drops the song from two
     * JSON lists in preferences and from the database, and finally from the filtered list shown
     * here.
     */
    private void initDelete(View v, int pos) {

        Button dialog_button_cancel = v.findViewById(R.id.btn_cancel);
        Button dialog_button_ok = v.findViewById(R.id.btn_delete);
        dialog_button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(CustomFilter.filteredPlayers1.get(pos).getPath());
                // The authority is the package name plus ".provider". It must match a FileProvider
                // declared in the manifest, or getUriForFile throws IllegalArgumentException.
                Uri uri = FileProvider.getUriForFile(
                        getApplicationContext(),
                        getApplicationContext().getApplicationContext()
                                .getPackageName() + ".provider", file);
                if (getApplicationContext().getContentResolver().delete(uri, null, null) == 0 && file.exists()) {
                    baseBottomDialog.dismiss();
                    return;
                }
                // An empty stored string means there is no saved list, so parsing is skipped.
                allFileDatas1 = new ArrayList<>();
                if (!SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()).equals("")) {

                    allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()), type);
                }
                // contains and remove depend on SongData.equals matching the stored entry.
                if (allFileDatas1.contains(CustomFilter.filteredPlayers1.get(pos))) {
                    allFileDatas1.remove(CustomFilter.filteredPlayers1.get(pos));
                }
                SharedPreferencesUtil1.setRecentMusicData(getApplicationContext(), gson.toJson(allFileDatas1));

                // Reset so that, when nothing is stored for the second list, the recent-music
                // entries are not written into it.
                allFileDatas1 = new ArrayList<>();
                if (!SharedPreferencesUtil1.getVideoData(getApplicationContext()).equals("")) {
                    allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getVideoData(getApplicationContext()), type);
                }
                if (allFileDatas1.contains(CustomFilter.filteredPlayers1.get(pos))) {
                    allFileDatas1.remove(CustomFilter.filteredPlayers1.get(pos));
                }
                SharedPreferencesUtil1.setVideoData(getApplicationContext(), gson.toJson(allFileDatas1));

                // The database must be opened before deleteFolderSong and closed after it.
                DBAdapter dbAdapter = new DBAdapter(getApplicationContext());
                dbAdapter.open();
                dbAdapter.deleteFolderSong(CustomFilter.filteredPlayers1.get(pos).getPath());
                dbAdapter.close();
                // Removes by value the item at pos, so the first equal entry goes. The adapter is
                // then rebuilt on the shorter list, which hides the deleted row.
                CustomFilter.filteredPlayers1.remove(CustomFilter.filteredPlayers1.get(pos));
                searchAdapter = new SearchAdapter(CustomFilter.filteredPlayers1,new CommucationListSong());
                recylerview_search.setAdapter(searchAdapter);
                // Closes only the confirmation sheet.
                baseBottomDialog.dismiss();
            }
        });
        dialog_button_cancel.setOnClickListener(new View.OnClickListener() {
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
            // The isRegistered check matters because onStart can run again after onStop while
            // unregistering happens only in onDestroy; a second register would throw.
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

    /**
     * With the default POSTING thread mode, handlers run on the thread that posted, and these
     * touch views directly, so the messages must be posted from the main thread.
     */
    @Subscribe
    public void getEventBus(MessageEvent event) {
        switch (event.getMessage()) {
            case "volume_booster_pause":
                Log.d("getEventBus11", "ACTION_PAUSE");
                image_play.setImageResource(R.drawable.play);
                // Sets Constant.isplay, which init reads to choose the play icon, and refreshes
                // the rows so the adapter can redraw.
                Constant.isplay = true;
                searchAdapter.notifyDataSetChanged();
                break;
            case "volume_booster_play":
                Log.d("getEventBus11", "ACTION_PLAY");
                Constant.isplay = false;
                image_play.setImageResource(R.drawable.pause);
                searchAdapter.notifyDataSetChanged();
                break;
            case "volum_booster_update_song_info":
                Log.d("getEventBus11", "ACTION_UPDATE_SONG_INFO");
                image_play.setImageResource(R.drawable.pause);
                updateSongInfor();
                // Saves the song now playing as JSON under the last-play preference.
                SharedPreferencesUtil1.setLastPlay(getApplicationContext(), gson.toJson(Constant.mListSongPlaylist.get(Constant.positionInAlbum)));
                ArrayList<SongData> allFileDatas = new ArrayList<>();
                if (!SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()).equals("")) {
                    allFileDatas = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()), type);
                }
                // An empty list takes the song directly. Otherwise a probe SongData holding only
                // the path is checked, so the song is appended only when contains finds no equal
                // entry.
                if (allFileDatas.size() == 0) {
                    allFileDatas.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
                } else {
                    SongData song = new SongData();
                    song.setPath(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath());
                    if (!allFileDatas.contains(song)) {
                        allFileDatas.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
                    }
                }

                // New songs are appended at the end, so the stored list runs from oldest to newest
                // first play.
                SharedPreferencesUtil1.setRecentMusicData(getApplicationContext(), gson.toJson(allFileDatas));

                break;
            case "volum_booster_update_currentime":
                Log.d("getEventBus11", "ACTION_UPDATE_TIME");
                // Forwards the progress value carried by the event to the bar.
                updateSeekBar(event);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the song at Constant.positionInAlbum. If the playlist is empty the get throws, the
     * exception is printed, and the bar keeps its old text.
     */
    public void updateSongInfor() {
        try {
            txt_currnt_song_name.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle());
            txt_current_song_artist.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
            // Builds the media-store album-art URI from the song's album id; Glide shows
            // disk_player while it loads or when no art exists.
            String uri = "content://media/external/audio/albumart/" + Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbumId();
            Glide.with(getApplicationContext())
                    .load(uri)
                    .apply(new RequestOptions().placeholder(R.drawable.disk_player))
                    .into(image_current_song);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateSeekBar(MessageEvent event) {
        song_progressbar.setProgress(event.getmProgress());
    }

}
