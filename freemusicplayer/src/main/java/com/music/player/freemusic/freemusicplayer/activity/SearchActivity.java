/*
 * Hosts a song search screen with a mini player bar, and acts on the shared playlist held in
 * Constant. Typing filters a SearchAdapter built over Constant.mListSongPlaylist, and the static
 * CustomFilter.filteredPlayers1 holds the current matches. Tapping a match replaces the global
 * playlist with those matches and asks the MusicPlayerService singleton to play it. A row's menu
 * opens bottom dialogs for adding to a playlist, ringtone, details, sharing and deletion. Deletion
 * clears the song from stored JSON lists, the database and the visible results. EventBus messages
 * from the player, received between onStart and onDestroy, keep the play icon, title, artist,
 * cover, progress bar and stored recent list current.
 */
package com.music.player.freemusic.freemusicplayer.activity;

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
import com.music.player.freemusic.freemusicplayer.R;
import com.music.player.freemusic.freemusicplayer.adapter.CustomFilter;
import com.music.player.freemusic.freemusicplayer.adapter.SearchAdapter;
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
    private TextView txt_currnt_song_name,txt_current_song_artist;
    private ImageView image_play, image_next;
    public MusicPlayerService musicPlayerService;
    /**
     * Time of the last accepted play tap, starting at construction, so a play tap within 500 ms of
     * the activity being created is also ignored.
     */
    private long timeClickPause = System.currentTimeMillis();
    /**
     * Milliseconds since the last play tap, recomputed on every tap and used only for the 500 ms
     * debounce.
     */
    private long delta;

    private TextView add_to_playlist, set_as_ringtone, delete_song_file, song_detail, share;

    private Gson gson = new Gson();
    /**
     * Gson cannot recover ArrayList<SongData> from the class alone because generics are erased, so
     * this captured Type lets the stored JSON strings be read back as a typed list.
     */
    Type type = new TypeToken<ArrayList<SongData>>() {
    }.getType();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        init();
        // init must run before click, because click attaches listeners to layout_play, image_play
        // and image_next, which are only looked up in init.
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
                    // Debounce: with a previous tap at 800 ms and this tap at 1000 ms, delta is
                    // 200, below 500, so the stamp moves to 1000 and the tap is dropped; a further
                    // tap at 1400 is dropped as well, since it is measured from 1000.
                    delta = System.currentTimeMillis() - timeClickPause;
                    Log.e("test_click","delta : "+delta +"   start time = "+timeClickPause);
                    if(delta < 500){
                        timeClickPause = System.currentTimeMillis();
                        return;
                    }
                    if (Constant.mListSongPlaylist.isEmpty()) {
                        ToastUtil.showToast(SearchActivity.this,"No Media");
                    } else {
                        musicPlayerService = MusicPlayerService.getInstance();
                        // The first play after launch starts index 0 of the shared playlist from
                        // scratch; later taps only toggle the existing player, and only when it
                        // already has a MediaPlayer.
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
                    // The stamp is updated only after an accepted tap, so a steady stream of fast
                    // taps keeps being swallowed until a 500 ms gap occurs.
                    timeClickPause = System.currentTimeMillis();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        image_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message goes out on EventBus first, then the service is told to advance;
                // this screen does not read Constant or change the play icon here itself.
                EventBus.getDefault().post(new MessageEvent("volume_booster_next"));
                musicPlayerService = MusicPlayerService.getInstance();
                musicPlayerService.clickNextMusic();
            }
        });
    }

    /**
     * Index in the filtered results of the last song started from this screen; -1 means none yet,
     * so the first tap on any row always plays.
     */
    private int currentPlaying = -1;
    /**
     * Scratch list reused by the delete handler to load, edit and save the stored JSON song lists.
     */
    ArrayList<SongData> allFileDatas1 = new ArrayList<>();

    private void init() {
        serach_back = (ImageView) findViewById(R.id.serach_back);
        edt_search = (EditText) findViewById(R.id.edt_search);
        recylerview_search = (RecyclerView) findViewById(R.id.recylerview_search);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.VERTICAL,false);
        recylerview_search.setLayoutManager(linearLayoutManager);
        // The adapter starts over the whole shared playlist; the filter narrows it and leaves the
        // matches in CustomFilter.filteredPlayers1.
        searchAdapter = new SearchAdapter(Constant.mListSongPlaylist, new CommucationListSong());
        recylerview_search.setAdapter(searchAdapter);
        // The list stays hidden until a previous or current filter has left at least one match in
        // the static result list.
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
                // Android's Filter runs asynchronously and publishes later, so the visibility
                // change below depends only on the typed length and not on whether anything
                // matched.
                searchAdapter.getFilter().filter(s);
                if (s.length() == 0) {
                    recylerview_search.setVisibility(View.GONE);
                } else {
                    recylerview_search.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This log runs before the asynchronous filter publishes, so it can still report
                // the size from the previous query.
                Log.d("TAG", "publishResults-----: " + CustomFilter.filteredPlayers1.size());
            }
        });

        layout_play = (LinearLayout) findViewById(R.id.layout_play);
        song_progressbar = (ProgressBar) findViewById(R.id.song_progressbar);
        // With a maximum of 100, progress values arriving from the player are treated as
        // percentages; ProgressBar clamps anything outside 0 to 100.
        song_progressbar.setMax(100);
        image_current_song = (CircleImageView) findViewById(R.id.image_current_song);
        txt_currnt_song_name = (TextView) findViewById(R.id.txt_currnt_song_name);
        txt_current_song_artist = (TextView) findViewById(R.id.txt_current_song_artist);
        image_play = (ImageView) findViewById(R.id.image_play);
        image_next = (ImageView) findViewById(R.id.image_next);

        updateSongInfor();
        // Before anything has played, the play icon is shown; after that, the icon follows
        // Constant.isplay, with true (paused) showing play.
        if (Constant.isPlayingFirst == false) {
            image_play.setImageResource(R.drawable.play);
        } else {
            if (Constant.isplay == false) {
                image_play.setImageResource(R.drawable.pause);
            } else {
                image_play.setImageResource(R.drawable.play);
            }
        }
    }

    /**
     * Receives row taps from SearchAdapter; position indexes the filtered results the adapter is
     * showing.
     */
    class CommucationListSong implements SearchAdapter.CommucationListSong {
        private MusicPlayerService musicPlayerService;

        @Override
        public void clickSong(int position) {
            // Tapping the song that is already current does nothing, so a second tap does not
            // restart it.
            if (position != currentPlaying || position != Constant.positionInAlbum) {
                currentPlaying = position;
                // The global playlist becomes the filtered list itself, not a copy, so next and
                // previous in the service walk the search matches, and later edits to
                // filteredPlayers1 also change the playlist.
                Constant.mListSongPlaylist = CustomFilter.filteredPlayers1;
                Constant.positionInAlbum = position;
                Constant.isPlayingFirst = true;
                musicPlayerService = MusicPlayerService.getInstance();
                musicPlayerService.playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
            }
        }

        @Override
        public void clickMenu(final int position) {
            // The dialog content is bound lazily through bindView, so initView wires the buttons
            // each time the menu is shown for a new position.
            BottomDialog.create(getSupportFragmentManager())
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
     * The menu TextView fields are overwritten each time a menu opens; the listeners capture pos,
     * so each one acts on the row that was tapped.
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
                // nextInt(3) returns 0, 1 or 2, so about one tap in three tries an interstitial;
                // if none exists yet, one is created and nothing is shown on that tap.
                int randomInter = new Random().nextInt(3);
                if (randomInter == 1) {
                    AdManager mAdsManager = AdManager.getInstance();
                    InterstitialAd interstitialAd = mAdsManager.getAd();
                    if (interstitialAd != null) {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    } else {
                        mAdsManager.createAd(getApplicationContext());
                    }
                }
                // The action goes ahead whether or not an ad was shown.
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
                int randomInter = new Random().nextInt(3);
                if (randomInter == 1) {
                    AdManager mAdsManager = AdManager.getInstance();
                    InterstitialAd interstitialAd = mAdsManager.getAd();
                    if (interstitialAd != null) {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    } else {
                        mAdsManager.createAd(getApplicationContext());
                    }
                }
                // The dialog is stored in baseBottomDialog so the Delete and Cancel buttons built
                // in initDelete can close it.
                baseBottomDialog = BottomDialog.create(getSupportFragmentManager())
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
                int randomInter = new Random().nextInt(3);
                if (randomInter == 1) {
                    AdManager mAdsManager = AdManager.getInstance();
                    InterstitialAd interstitialAd = mAdsManager.getAd();
                    if (interstitialAd != null) {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    } else {
                        mAdsManager.createAd(getApplicationContext());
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
     * Deletes the song at pos and then removes every stored reference to it, in a fixed order: the
     * file through its content URI, the recent list, the video list, the database rows, and
     * finally the visible results.
     */
    private void initDelete(View v, final int pos) {
        Button cancel = (Button) v.findViewById(R.id.btn_cancel);
        Button delete = (Button) v.findViewById(R.id.btn_delete);

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(CustomFilter.filteredPlayers1.get(pos).getPath());
                // The URI authority is the package name plus ".provider", so it must match the
                // FileProvider declared for the app, or getUriForFile throws.
                Uri uri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getApplicationContext().getPackageName() + ".provider", file);
                if (getApplicationContext().getContentResolver().delete(
                        uri, null, null) == 0 && file.exists()) {
                    baseBottomDialog.dismiss();
                    return;
                }


                // An empty stored string means nothing was saved yet, so parsing is skipped and
                // the list is rewritten without the song.
                allFileDatas1 = new ArrayList<>();
                if (!SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()).equals("")) {
                    allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()), type);
                }
                if (allFileDatas1.contains(CustomFilter.filteredPlayers1.get(pos))) {
                    allFileDatas1.remove(CustomFilter.filteredPlayers1.get(pos));
                }
                SharedPreferencesUtil1.setRecentMusicData(getApplicationContext(), gson.toJson(allFileDatas1));


                // Reset so that, when no video data is stored, the recent list just written is not
                // saved again as video data.
                allFileDatas1 = new ArrayList<>();
                if (!SharedPreferencesUtil1.getVideoData(getApplicationContext()).equals("")) {
                    allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getVideoData(getApplicationContext()), type);
                }
                if (allFileDatas1.contains(CustomFilter.filteredPlayers1.get(pos))) {
                    allFileDatas1.remove(CustomFilter.filteredPlayers1.get(pos));
                }
                SharedPreferencesUtil1.setVideoData(getApplicationContext(), gson.toJson(allFileDatas1));


                // The adapter is opened just for this one call and closed straight after.
                DBAdapter dbAdapter = new DBAdapter(getApplicationContext());
                dbAdapter.open();
                dbAdapter.deleteFolderSong(CustomFilter.filteredPlayers1.get(pos).getPath());
                dbAdapter.close();

                if (Constant.mListSongPlaylist == CustomFilter.filteredPlayers1 && pos < Constant.positionInAlbum) {
                    Constant.positionInAlbum--;
                }
                if (pos < currentPlaying) {
                    currentPlaying--;
                } else if (pos == currentPlaying) {
                    currentPlaying = -1;
                }
                // The adapter is rebuilt over the shortened static list instead of being notified,
                // so positions passed to the click callbacks are renumbered from zero.
                CustomFilter.filteredPlayers1.remove(CustomFilter.filteredPlayers1.get(pos));
                searchAdapter = new SearchAdapter(CustomFilter.filteredPlayers1, new CommucationListSong());
                recylerview_search.setAdapter(searchAdapter);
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

    BaseBottomDialog baseBottomDialog;

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // The check prevents the EventBusException from double registration when onStart runs
            // again after onStop, because unregistering only happens in onDestroy.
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
     * Player state arrives as string messages; the strings must match what the sender posts
     * exactly, and unknown messages are ignored.
     */
    @Subscribe
    public void getEventBus(MessageEvent messageEvent) {
        String message = messageEvent.getMessage();
        switch (message) {
            case "volume_booster_play":
                Log.d("getEventBus11", "ACTION_PLAY");
                Constant.isplay = false;
                image_play.setImageResource(R.drawable.pause);
                // The adapter is redrawn so rows that show play state can update.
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
                /**
                 * update song ten song, ten ca si, dua vao recent song.
                 */
                image_play.setImageResource(R.drawable.pause);
                updateSongInfor();
                // The current song is saved as JSON so the last played track can be restored
                // later.
                SharedPreferencesUtil1.setLastPlay(getApplicationContext(), gson.toJson(Constant.mListSongPlaylist.get(Constant.positionInAlbum)));

                ArrayList<SongData> allFileDatas = new ArrayList<>();
                if (!SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()).equals("")) {
                    allFileDatas = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()), type);
                }
                // A new song is appended to the stored recent list only when no equal entry
                // exists; with an empty list it is added directly.
                if (allFileDatas.size() == 0) {
                    allFileDatas.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
                } else {
                    // The probe carries only the path, so the contains test finds an existing
                    // entry only by whatever SongData.equals compares against a path-only object.
                    SongData songData = new SongData();
                    songData.setPath(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath());
                    if (!allFileDatas.contains(songData)) {
                        allFileDatas.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
                    }
                }
                SharedPreferencesUtil1.setRecentMusicData(getApplicationContext(), gson.toJson(allFileDatas));
                break;
            case "volum_booster_update_currentime":
                Log.d("getEventBus11", "ACTION_UPDATE_TIME");
                updateSeekBar(messageEvent);
                break;
        }
    }

    /**
     * Reads the current song from the shared playlist and position; an index outside the list
     * throws, is caught, and leaves the previous title, artist and cover showing.
     */
    public void updateSongInfor() {
        try {
            txt_currnt_song_name.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle());
            txt_current_song_artist.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
            // The cover is loaded through the media store album art URI built from the song's
            // album id, and the disk image is the placeholder shown until it loads.
            Uri albumCoverUri = Uri.parse("content://media/external/audio/albumart/" + Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbumId());
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.disk_player);
            Glide.with(getApplicationContext()).load(albumCoverUri.toString()).apply(requestOptions).into(image_current_song);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called for each time-update message, so the bar moves only while the player posts progress.
     */
    public void updateSeekBar(MessageEvent messageEvent) {
        song_progressbar.setProgress(messageEvent.getmProgress());
    }
}
