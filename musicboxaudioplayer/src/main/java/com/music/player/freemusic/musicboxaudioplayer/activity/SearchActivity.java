/*
 * Shows a search screen over the shared song list in Constant.mListSongPlaylist, with a mini
 * player bar underneath it. Typing in the search box runs SearchAdapter's filter, and the matches
 * are kept in CustomFilter.filteredPlayers1. Tapping a match makes that filtered list the global
 * playlist and has the MusicPlayerService singleton play it. The row menu opens bottom dialogs for
 * playlist, ringtone, delete, details and share. EventBus messages from playback keep the play
 * icon, progress bar, song labels and the stored recent and last-played lists up to date.
 */
package com.music.player.freemusic.musicboxaudioplayer.activity;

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
import com.music.player.freemusic.musicboxaudioplayer.R;
import com.music.player.freemusic.musicboxaudioplayer.adapter.CustomFilter;
import com.music.player.freemusic.musicboxaudioplayer.adapter.SearchAdapter;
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

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

/**
 * The activity owns no playback state of its own: the playlist, position and play flags all live
 * in static Constant fields shared with the rest of the app, so every handler reads and writes
 * those.
 */
public class SearchActivity extends AppCompatActivity {
    private ImageView serach_back;
    private EditText edt_search;
    private RecyclerView recylerview_search;
    private LinearLayout layout_play;
    private ProgressBar song_progressbar;
    private CircleImageView image_current_song;
    private TextView txt_currnt_song_name,txt_current_song_artist;
    private ImageView image_play, image_next;
    public MusicPlayerService musicPlayerService;
    /**
     * Set when the activity is built, so a tap on play within 500 ms of creation is treated as a
     * repeated click and ignored.
     */
    private long timeClickPause = System.currentTimeMillis();
    private long delta;
    private Gson gson = new Gson();
    /**
     * Gson needs this token to rebuild an ArrayList<SongData> from stored JSON, because the
     * generic element type is erased at runtime; both stored song lists are read with it.
     */
    Type type = new TypeToken<ArrayList<SongData>>() {
    }.getType();
    /**
     * Starts at -1 so the first tap on any row always starts playback; later taps on the same row
     * index do nothing while the player is still at that index.
     */
    private int currentPlaying = -1;
    BaseBottomDialog baseBottomDialog;
    private SearchAdapter searchAdapter;
    /**
     * Scratch list for the delete handler, loaded from and written back to preferences there.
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
                    // Debounce: the time since the last accepted tap, e.g. taps at 1000 ms and
                    // 1300 ms give 300, so the second is dropped.
                    delta = System.currentTimeMillis() - timeClickPause;
                    Log.e("test_click", "delta : " + delta + "   start time = " + timeClickPause);
                    // check if delta < 500 => click many times continuously
                    if (delta < 500) {
                        // ignore it
                        timeClickPause = System.currentTimeMillis();
                        return;
                    }

                    // With an empty shared playlist there is nothing to play, so only a toast is
                    // shown and the service is not touched.
                    if (Constant.mListSongPlaylist.isEmpty()) {
                        ToastUtil.showToast(SearchActivity.this, "No Media");
                    } else {
                        musicPlayerService = MusicPlayerService.getInstance();
                        // If nothing has played yet in this run, playback starts from the first
                        // song of the list rather than resuming.
                        if (!Constant.isPlayingFirst) {
                            Constant.isPlayingFirst = true;
                            Constant.positionInAlbum = 0;
                            musicPlayerService.playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
                        } else {
                            // A resume or pause toggle needs an existing media player; without one
                            // the tap does nothing.
                            if (musicPlayerService.getMediaPlayer() != null) {
                                Constant.isPlayingFirst = true;
                                musicPlayerService.clickPlayMusic();
                            }
                        }
                    }
                    // Reached only for accepted taps that did not throw, so any exception above
                    // leaves the old timestamp in place.
                    timeClickPause = System.currentTimeMillis();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        image_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next event is posted before the service is asked to skip, so subscribers see
                // it first.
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


        LinearLayoutManager layoutManagerSong = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recylerview_search.setLayoutManager(layoutManagerSong);
        // The adapter starts from the whole shared playlist; its filter narrows that into
        // CustomFilter.filteredPlayers1.
        searchAdapter = new SearchAdapter(Constant.mListSongPlaylist, new CommucationListSong());
        recylerview_search.setAdapter(searchAdapter);

        // The list starts hidden unless a previous search left matches in the static filtered
        // list.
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
                // Every keystroke re-filters. An empty query hides the list instead of showing
                // every song.
                searchAdapter.getFilter().filter(s);
                if (s.length() == 0){
                    recylerview_search.setVisibility(View.GONE);
                }else {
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
        song_progressbar.setMax(100);
        image_current_song = findViewById(R.id.image_current_song);
        txt_currnt_song_name = findViewById(R.id.txt_currnt_song_name);
        txt_current_song_artist = findViewById(R.id.txt_current_song_artist);
        image_play = findViewById(R.id.image_play);
        image_next = findViewById(R.id.image_next);
        // Called only after the mini-player views above are found, since it writes to them.
        updateSongInfor();
        // Picks the mini-player icon from the shared flags: play when nothing has started yet,
        // otherwise pause or play depending on Constant.isplay.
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
     * Bridges row taps from SearchAdapter to playback and to the per-song menu.
     */
    class CommucationListSong implements SearchAdapter.CommucationListSong {
        private MusicPlayerService musicPlayerService;

        @Override
        public void clickSong(int pos) {
            int positionInAlbum = pos;
            if (positionInAlbum != currentPlaying || positionInAlbum != Constant.positionInAlbum) {
                currentPlaying = positionInAlbum;
                // Replaces the global playlist with the filtered matches, so the service's next
                // and previous and the mini player then step through search results only.
                Constant.mListSongPlaylist = CustomFilter.filteredPlayers1;
                Constant.positionInAlbum = positionInAlbum;
                Constant.isPlayingFirst = true;

                musicPlayerService = MusicPlayerService.getInstance();
                musicPlayerService.playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());

            }
        }

        @Override
        public void clickMenu(int pos) {
            // Opens the per-song menu as a bottom sheet; initView wires its options once the
            // layout is inflated, passing on the same pos.
            BottomDialog.create(getSupportFragmentManager()).setViewListener(new BottomDialog.ViewListener() {
                @Override
                public void bindView(View v) {
                    initView(pos, v);
                }
            }).setLayoutRes(R.layout.dialog_all_song_fragment).setDimAmount(0.5f).setTag("BottomDialog").show();
        }
    }

    /**
     * Each menu option looks its song up as CustomFilter.filteredPlayers1.get(pos), the list the
     * rows show, at the time of the click.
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
                // About one click in three tries an interstitial: it is shown only if one exists
                // and has loaded. If none exists, one is created for a later click and nothing is
                // shown now.
                if (new Random().nextInt(3) == 1) {
                    AdManager adManager = AdManager.getInstance();
                    InterstitialAd admobInterstitialAd = adManager.getAd();
                    if (admobInterstitialAd != null) {
                        if (admobInterstitialAd.isLoaded()) {
                            admobInterstitialAd.show();
                        }
                    } else {
                        adManager.createAd(getApplicationContext());
                    }
                }
                // The playlist action runs on every click, whether or not an ad was shown.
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
                if (new Random().nextInt(3) == 1) {
                    AdManager adManager = AdManager.getInstance();
                    InterstitialAd admobInterstitialAd = adManager.getAd();
                    if (admobInterstitialAd != null) {
                        if (admobInterstitialAd.isLoaded()) {
                            admobInterstitialAd.show();
                        }
                    } else {
                        adManager.createAd(getApplicationContext());
                    }
                }
                // Kept in a field so the Delete and Cancel buttons in initDelete can dismiss this
                // sheet.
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
                if (new Random().nextInt(3) == 1) {
                    AdManager adManager = AdManager.getInstance();
                    InterstitialAd admobInterstitialAd = adManager.getAd();
                    if (admobInterstitialAd != null) {
                        if (admobInterstitialAd.isLoaded()) {
                            admobInterstitialAd.show();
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
     * Wires the delete confirmation sheet. Delete removes the song from storage, from both stored
     * JSON lists, from the database folder table and from the on-screen results.
     */
    private void initDelete(View v, int pos) {
        Button btn_cancel = v.findViewById(R.id.btn_cancel);
        Button btn_delete = v.findViewById(R.id.btn_delete);
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                File file = new File(CustomFilter.filteredPlayers1.get(pos).getPath());
                // The file is turned into a content URI under the app's own ".provider" authority
                // and deleted through the content resolver.
                Uri uri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getApplicationContext().getPackageName() + ".provider", file);
                if (getApplicationContext().getContentResolver().delete(uri, null, null) == 0 && file.exists()) {
                    baseBottomDialog.dismiss();
                    return;
                }
                {

                    // An empty stored string means no recent list yet, so the scratch list stays
                    // empty and is saved back.
                    allFileDatas1 = new ArrayList<>();
                    if (!SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()).equals("")) {
                        allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()), type);
                    }

                    // Removal depends on how SongData defines equality, since the stored entries
                    // are objects rebuilt from JSON.
                    if (allFileDatas1.contains(CustomFilter.filteredPlayers1.get(pos))) {
                        allFileDatas1.remove(CustomFilter.filteredPlayers1.get(pos));
                    }
                    SharedPreferencesUtil1.setRecentMusicData(getApplicationContext(), gson.toJson(allFileDatas1));
                    // Cleared before the video block so, when no video data is stored, the recent
                    // songs just saved are not written into the video list.
                    allFileDatas1 = new ArrayList<>();
                }

                {

                    if (!SharedPreferencesUtil1.getVideoData(getApplicationContext()).equals("")) {
                        allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getVideoData(getApplicationContext()), type);
                    }

                    if (allFileDatas1.contains(CustomFilter.filteredPlayers1.get(pos))) {
                        allFileDatas1.remove(CustomFilter.filteredPlayers1.get(pos));
                    }
                    SharedPreferencesUtil1.setVideoData(getApplicationContext(), gson.toJson(allFileDatas1));
                }
                DBAdapter dbAdapter = new DBAdapter(getApplicationContext());
                dbAdapter.open();
                dbAdapter.deleteFolderSong(CustomFilter.filteredPlayers1.get(pos).getPath());
                dbAdapter.close();
                // The entry is removed from the static filtered list by looking it up at pos, and
                // a new adapter is built on the shortened list so the rows reflect the deletion.
                CustomFilter.filteredPlayers1.remove(CustomFilter.filteredPlayers1.get(pos));
                searchAdapter = new SearchAdapter(CustomFilter.filteredPlayers1, new CommucationListSong());

                recylerview_search.setAdapter(searchAdapter);
                // Relies on baseBottomDialog having been set when this sheet was opened.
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

    /**
     * Option views of whichever per-song menu was opened last; initView reassigns them each time.
     */
    private TextView add_to_playlist,
            set_as_ringtone,
            delete_song_file,
            song_detail,
            share;

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // onStart runs again after every restart, so the check prevents a second registration,
            // which EventBus would reject.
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
            // Unregistered only on destroy, so events keep arriving while the activity is stopped
            // in the background.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (EventBusException e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void getEventBus(MessageEvent messageEvent) {
        String message = messageEvent.getMessage();
        // Messages are matched by exact string, so a sender must use these spellings, including
        // the differing "volume" and "volum" prefixes.
        switch (message) {
            case "volume_booster_play":
                Log.d("getEventBus11", "ACTION_PLAY");
                // Play sets Constant.isplay false and shows the pause icon; pause does the
                // opposite. The adapter is refreshed so rows can redraw against the new flag.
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
            case "volum_booster_update_currentime":
                Log.d("getEventBus11", "ACTION_UPDATE_TIME");
                // Only the progress bar moves on time updates; no other view is touched.
                updateSeekBar(messageEvent);
                break;
            case "volum_booster_update_song_info":
                Log.d("getEventBus11", "ACTION_UPDATE_SONG_INFO");
                // A new song has started, so the icon switches to pause, and the labels, art and
                // stored lists are refreshed for Constant.positionInAlbum.
                image_play.setImageResource(R.drawable.pause);
                updateSongInfor();

                // The current song is saved as JSON as the last played item.
                SharedPreferencesUtil1.setLastPlay(getApplicationContext(), gson.toJson(Constant.mListSongPlaylist.get(Constant.positionInAlbum)));

                ArrayList<SongData> favouriteSongDatas = new ArrayList<>();
                if (!SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()).equals("")) {
                    favouriteSongDatas = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()), type);
                }
                // An empty recent list simply gets the current song added.
                if (favouriteSongDatas.size() == 0) {
                    favouriteSongDatas.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
                } else {
                    // The probe carries only the path, so whether the song counts as already
                    // present depends on how SongData defines equality.
                    SongData recentPlay=new SongData();
                    recentPlay.setPath(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath());
                    if (!favouriteSongDatas.contains(recentPlay)) {
                        favouriteSongDatas.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
                    }
                }
                // The recent list is always written back, even when nothing was added.
                SharedPreferencesUtil1.setRecentMusicData(getApplicationContext(), gson.toJson(favouriteSongDatas));
                break;

        }
    }

    /**
     * Fills the mini player from the song at Constant.positionInAlbum. An out-of-range index or
     * other failure is caught and printed, leaving the previous text and image in place.
     */
    public void updateSongInfor() {
        try {
            txt_currnt_song_name.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle());
            txt_current_song_artist.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
            String mUriAlbums = "content://media/external/audio/albumart";
            String path =   mUriAlbums+"/" + Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbumId();
            // The disk image is the placeholder shown while the art loads.
            Glide.with(getApplicationContext()).load(path).apply(new RequestOptions().placeholder(R.drawable.disk_player)).into(image_current_song);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public void updateSeekBar(MessageEvent messageEvent) {
        // The value is applied against the maximum of 100 set in init, so senders are expected to
        // report progress as a percentage.
        song_progressbar.setProgress(messageEvent.getmProgress());
    }
}
