/*
 * Filters the shared playlist in Constant.mListSongPlaylist as the user types, plays a tapped
 * result, and offers a bottom-sheet menu per song (add to playlist, ringtone, delete, details,
 * share). A mini-player bar at the bottom drives the MusicPlayerService singleton through its play
 * and next buttons. Player changes come back as EventBus messages to getEventBus, which refreshes
 * the play icon, song info and progress bar and keeps the stored recent-song list. State is shared
 * through static fields in Constant and CustomFilter.filteredPlayers1, which clickSong and the
 * delete path treat as the current search results. The bus is joined in onStart and left in
 * onDestroy, so messages also arrive while the activity is stopped.
 */
package com.music.player.freemusic.onlineofflinemusic.activity;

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
import com.music.player.freemusic.onlineofflinemusic.R;
import com.music.player.freemusic.onlineofflinemusic.adapter.CustomFilter;
import com.music.player.freemusic.onlineofflinemusic.adapter.SearchAdapter;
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

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

public class SearchActivity extends AppCompatActivity {

    private LinearLayout layout_play;
    private ProgressBar song_progressbar;
    private CircleImageView image_current_song;
    private TextView txt_currnt_song_name, txt_current_song_artist;
    private ImageView image_play, image_next;
    public MusicPlayerService musicPlayerService;
    private EditText edt_search;
    private RecyclerView recylerview_search;
    private SearchAdapter searchAdapter;
    private ImageView serach_back;
    /**
     * Starts at creation time, so a play tap within 500 ms of the activity being created is also
     * dropped.
     */
    private long timeClickPause=System.currentTimeMillis();
    private long delta;
    private Gson gson = new Gson();
    /**
     * Runtime type for ArrayList<SongData>, needed so Gson rebuilds the stored JSON arrays as
     * SongData objects rather than generic maps.
     */
    Type type = new TypeToken<ArrayList<SongData>>() {
    }.getType();
    /**
     * Result index last started by clickSong; -1 means none yet, so the first tap on any row
     * always plays.
     */
    private int currentPlaying = -1;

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
            public void onClick(View view) {
                Intent intent = new Intent(SearchActivity.this, PlaySongActivity.class);
                startActivity(intent);
            }
        });

        image_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Ignore taps that come within 500 ms of the previous one
                    delta=System.currentTimeMillis()-timeClickPause;
                    Log.e("test_click", "delta : "+delta+"   start time = "+timeClickPause);
                    // A dropped tap still resets the timer, so a burst of fast taps is ignored
                    // until 500 ms pass with no tap at all.
                    if(delta<500){
                        timeClickPause=System.currentTimeMillis();
                        return;
                    }
                    if (Constant.mListSongPlaylist.isEmpty()) {
                        ToastUtil.showToast(SearchActivity.this, "No Media");
                    } else {
                        musicPlayerService = MusicPlayerService.getInstance();
                        // isPlayingFirst false means nothing has started, so playback begins at
                        // index 0 instead of toggling a player that has no song.
                        if (!Constant.isPlayingFirst) {
                            Constant.isPlayingFirst = true;
                            Constant.positionInAlbum = 0;
                            musicPlayerService.playSong(
                                    Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath(),
                                    Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle(),
                                    Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
                        } else {
                            // Toggles play/pause only when the service already holds a media
                            // player; otherwise the tap does nothing.
                            if (musicPlayerService.getMediaPlayer() != null) {
                                Constant.isPlayingFirst = true;
                                musicPlayerService.clickPlayMusic();
                            }
                        }
                    }
                    timeClickPause=System.currentTimeMillis();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        image_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This message goes out on the same bus the activity listens to, but getEventBus
                // has no case for it, so it is ignored here.
                EventBus.getDefault().post(new MessageEvent("volume_booster_next"));
                musicPlayerService = MusicPlayerService.getInstance();
                musicPlayerService.clickNextMusic();
            }
        });
    }

    private void init() {
        serach_back=findViewById(R.id.serach_back);
        edt_search = findViewById(R.id.edt_search);
        recylerview_search = findViewById(R.id.recylerview_search);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(),
                LinearLayoutManager.VERTICAL, false);
        recylerview_search.setLayoutManager(layoutManager);
        // The adapter starts over the whole shared playlist; row taps and menu taps come back
        // through CommucationListSong.
        searchAdapter = new SearchAdapter(Constant.mListSongPlaylist, new CommucationListSong());
        recylerview_search.setAdapter(searchAdapter);

                // filteredPlayers1 is static, so results left from an earlier search decide
                // whether the list is visible on arrival.
                if (CustomFilter.filteredPlayers1.size()==0){
                    recylerview_search.setVisibility(View.GONE);
                }else {
                        recylerview_search.setVisibility(View.VISIBLE);
                }

            serach_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each keystroke reruns the adapter's filter; visibility then depends only on the
                // query length, so clearing the box hides the list even if results remain.
                searchAdapter.getFilter().filter(charSequence);

                if (charSequence.length()==0) {
                    recylerview_search.setVisibility(View.GONE);
                }else {
                    recylerview_search.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.d("TAG", "publishResults-----: "+ CustomFilter.filteredPlayers1.size());

            }
        });

        layout_play = findViewById(R.id.layout_play);
        song_progressbar = findViewById(R.id.song_progressbar);
        // Progress is on a 0–100 scale; updateSeekBar passes event values straight through.
        song_progressbar.setMax(100);
        image_current_song = findViewById(R.id.image_current_song);
        txt_currnt_song_name = findViewById(R.id.txt_currnt_song_name);
        txt_current_song_artist = findViewById(R.id.txt_current_song_artist);
        image_play = findViewById(R.id.image_play);
        image_next = findViewById(R.id.image_next);
        updateSongInfor();
        // The pause icon shows only when a song has started and Constant.isplay is false
        // (playing); every other case shows play.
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
     * Adapter callback that turns row taps into playback and menu taps into the option sheet.
     */
    class CommucationListSong implements SearchAdapter.CommucationListSong {
        private MusicPlayerService musicPlayerService;

        @Override
        public void clickSong(int positionInAlbum) {
            // A repeat tap on the row already started is ignored while it is still the current
            // song, so it never restarts the song.
            if (positionInAlbum != currentPlaying || positionInAlbum != Constant.positionInAlbum) {
                currentPlaying = positionInAlbum;
                // Assignment shares the list object rather than copying it, so positionInAlbum
                // indexes the search results and later removals from filteredPlayers1 also shorten
                // the playlist.
                Constant.mListSongPlaylist = CustomFilter.filteredPlayers1;
                Constant.positionInAlbum = positionInAlbum;
                Constant.isPlayingFirst = true;
                musicPlayerService = MusicPlayerService.getInstance();
                musicPlayerService.playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath(),
                        Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle(),
                        Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
            }
        }

        @Override
        public void clickMenu(final int position) {
            // The sheet's views exist only once it is shown, so initView is called from bindView
            // with the tapped position.
            BottomDialog.create(getSupportFragmentManager())
                    .setViewListener(new BottomDialog.ViewListener() {
                        @Override
                        public void bindView(View v) {
                            initView(position, v);
                        }
                    }).setLayoutRes(R.layout.dialog_all_song_fragment)
                    .setDimAmount(0.5f).setTag("BottomDialog")
                    .show();
        }

    }


    /**
     * Option views of the menu sheet, looked up again each time a menu opens.
     */
    private TextView add_to_playlist, set_as_ringtone, delete_song_file, song_detail, share;
    /**
     * Scratch list reused by the delete handler for both stored song lists.
     */
    ArrayList<SongData> allFileDatas1 = new ArrayList<>();
    /**
     * Delete confirmation sheet, kept in a field so the buttons bound in initDelete can dismiss
     * it.
     */
    BaseBottomDialog baseBottomDialog;

    /**
     * Every option reads the song at pos from CustomFilter.filteredPlayers1, the list the rows
     * show.
     */
    private void initView(final int pos, View view) {
        add_to_playlist = view.findViewById(R.id.add_to_playlist);
        set_as_ringtone = view.findViewById(R.id.set_as_ringtone);
        delete_song_file = view.findViewById(R.id.delete_song_file);
        song_detail = view.findViewById(R.id.song_detail);
        share = view.findViewById(R.id.share);

        add_to_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // nextInt(3) returns 0, 1 or 2, so about one tap in three tries an interstitial;
                // it is shown only if already loaded, and if the manager has none, createAd is
                // requested and this tap shows nothing. The playlist action runs either way.
                int random = new Random().nextInt(3);
                if (random == 1) {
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
                Functions.addtoplaylist(SearchActivity.this, getSupportFragmentManager(), CustomFilter.filteredPlayers1.get(pos), 0);
            }
        });

        set_as_ringtone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Functions.SetAsRingtone(SearchActivity.this, CustomFilter.filteredPlayers1.get(pos));
            }
        });

        delete_song_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int random = new Random().nextInt(3);
                if (random == 1) {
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
                // A second sheet asks for confirmation; the file is removed only from its delete
                // button.
                baseBottomDialog = BottomDialog.create(getSupportFragmentManager())
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View v) {
                                initDelete(v, pos);
                            }
                        }).setLayoutRes(R.layout.dialog_delete)
                        .setDimAmount(0.5f).setTag("BottomDialog")
                        .show();


            }
        });

        song_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int random = new Random().nextInt(3);
                if (random == 1) {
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

                Functions.showDialogOptions(SearchActivity.this, CustomFilter.filteredPlayers1.get(pos));
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the file path is passed to the share helper.
                Functions.share(SearchActivity.this, CustomFilter.filteredPlayers1.get(pos).getPath());
            }
        });
    }

    /**
     * pos must still point at the chosen song in CustomFilter.filteredPlayers1 when delete is
     * pressed.
     */
    private void initDelete(View view, final int pos) {

        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        Button btn_delete = view.findViewById(R.id.btn_delete);

        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The file is deleted through a FileProvider content URI with authority
                // packageName + ".provider"; getUriForFile throws IllegalArgumentException if the
                // path lies outside the provider's configured roots.
                File delFile = new File(CustomFilter.filteredPlayers1.get(pos).getPath());
                String AUTHORITY = getApplicationContext().getApplicationContext().getPackageName() + ".provider";
                Uri uriOfFile = FileProvider.getUriForFile(getApplicationContext(), AUTHORITY, delFile);
                if (getApplicationContext().getContentResolver().delete(uriOfFile, null, null) == 0 && delFile.exists()) {
                    baseBottomDialog.dismiss();
                    return;
                }

                // The stored list is parsed only when non-empty; otherwise allFileDatas1 stays
                // empty. contains and remove rely on SongData.equals and drop the first match
                // only.
                allFileDatas1 = new ArrayList<>();
                if (!SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()).equals(""))
                    allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()), type);
                if (allFileDatas1.contains(CustomFilter.filteredPlayers1.get(pos))) {
                    allFileDatas1.remove(CustomFilter.filteredPlayers1.get(pos));
                }
                SharedPreferencesUtil1.setRecentMusicData(getApplicationContext(), gson.toJson(allFileDatas1));

                // Reset before loading the second store, so when that store is empty the recent
                // list is not written into it.
                allFileDatas1 = new ArrayList<>();
                if (!SharedPreferencesUtil1.getVideoData(getApplicationContext()).equals(""))
                    allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getVideoData(getApplicationContext()), type);
                if (allFileDatas1.contains(CustomFilter.filteredPlayers1.get(pos))) {
                    allFileDatas1.remove(CustomFilter.filteredPlayers1.get(pos));
                }
                SharedPreferencesUtil1.setVideoData(getApplicationContext(), gson.toJson(allFileDatas1));


                // Removes the database rows tied to this path, opening and closing the adapter
                // around the single call.
                DBAdapter db=new DBAdapter(getApplicationContext());
                db.open();
                db.deleteFolderSong(CustomFilter.filteredPlayers1.get(pos).getPath());
                db.close();

                // This removal must come after every lookup by pos above, since it shifts later
                // indexes down by one. The new adapter points at the shortened filtered list
                // instead of the list the first adapter was built on.
                if (Constant.mListSongPlaylist == CustomFilter.filteredPlayers1 && pos < Constant.positionInAlbum) {
                    Constant.positionInAlbum--;
                }
                if (pos < currentPlaying) {
                    currentPlaying--;
                } else if (pos == currentPlaying) {
                    currentPlaying = -1;
                }
                CustomFilter.filteredPlayers1.remove(CustomFilter.filteredPlayers1.get(pos));
                searchAdapter=new SearchAdapter(CustomFilter.filteredPlayers1, new CommucationListSong());
                recylerview_search.setAdapter(searchAdapter);
                baseBottomDialog.dismiss();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baseBottomDialog.dismiss();
            }
        });
    }

    @Override
    protected void onStart() {
        // The isRegistered check stops a second register call each time the activity becomes
        // visible again, because unregistering happens only in onDestroy.
        super.onStart();
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (EventBusException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (EventBusException ex) {
            ex.printStackTrace();

        }
    }

    /**
     * No thread mode is given, so EventBus delivers on the posting thread; the view updates here
     * assume posts come from the main thread.
     */
    @Subscribe
    public void getEventBus(MessageEvent messageEvent) {

        switch (messageEvent.getMessage()) {
            case "volume_booster_play":
                Log.d("getEventBus11", "ACTION_PLAY");
                // A play message sets isplay false and shows the pause icon; a pause message does
                // the reverse. notifyDataSetChanged rebinds every row so the adapter can redraw
                // against the new flag.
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
                // Stores the now-current song as JSON for last play, then appends it to the recent
                // list if absent. The list only grows here and is never trimmed.
                SharedPreferencesUtil1.setLastPlay(getApplicationContext(), gson.toJson(Constant.mListSongPlaylist.get(Constant.positionInAlbum)));
                ArrayList<SongData> allFileDatas1 = new ArrayList<>();
                if (!SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()).equals(""))
                    allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()), type);
                if(allFileDatas1.size()==0)
                {
                    allFileDatas1.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
                }else {
                    // The probe SongData carries only the path, so whether an existing entry
                    // matches depends on how SongData.equals compares fields.
                    SongData songData=new SongData();
                    songData.setPath(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath());
                    if(!allFileDatas1.contains(songData)) {
                        allFileDatas1.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
                    }
                }
                SharedPreferencesUtil1.setRecentMusicData(getApplicationContext(), gson.toJson(allFileDatas1));
                break;
            case "volum_booster_update_currentime":
                Log.d("getEventBus11", "ACTION_UPDATE_TIME");
                // Moves the mini bar's progress to the value carried by the event.
                updateSeekBar(messageEvent);
                break;
        }
    }

    /**
     * Album art is loaded from the MediaStore album-art URI built from the song's album id, with
     * the disk image shown while loading. An empty playlist or out-of-range positionInAlbum throws
     * IndexOutOfBoundsException, which is swallowed, so the bar keeps its old text.
     */
    public void updateSongInfor() {
        try {
            txt_currnt_song_name.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle());
            txt_current_song_artist.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
            String uri = "content://media/external/audio/albumart/" + Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbumId();
            Glide.with(getApplicationContext()).
                    load(uri).apply(new RequestOptions().
                    placeholder(R.drawable.disk_player)).into(image_current_song);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateSeekBar(MessageEvent eventSeekBar) {
        // ProgressBar clamps the value to 0–100, the range set in init.
        song_progressbar.setProgress(eventSeekBar.getmProgress());
    }


}
