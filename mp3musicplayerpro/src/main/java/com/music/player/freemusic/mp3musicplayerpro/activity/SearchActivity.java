/*
 * Provides a song search screen with a mini player bar. Typing filters the shared playlist
 * `Constant.mListSongPlaylist` through the `SearchAdapter` filter, whose results land in
 * `CustomFilter.filteredPlayers1`. Tapping a result makes that filtered list the active playlist
 * and plays through the `MusicPlayerService` singleton. A per-item bottom menu offers playlist,
 * ringtone, delete, detail and share actions. Player state arrives back as EventBus `MessageEvent`
 * strings, which update the play icon, track info, progress bar and the recent-songs JSON kept in
 * `SharedPreferencesUtil1`.
 */
package com.music.player.freemusic.mp3musicplayerpro.activity;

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
import com.music.player.freemusic.mp3musicplayerpro.R;
import com.music.player.freemusic.mp3musicplayerpro.adapter.CustomFilter;
import com.music.player.freemusic.mp3musicplayerpro.adapter.SearchAdapter;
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

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

public class SearchActivity extends AppCompatActivity {

    private CircleImageView image_current_song;
    private TextView txt_currnt_song_name,txt_current_song_artist;
    private ImageView image_play,image_next;
    private EditText edt_search;
    private ImageView serach_back;
    private RecyclerView recylerview_search;
    private SearchAdapter searchAdapter;
    public MusicPlayerService musicPlayerService;
    /**
     * Time of the last accepted play/pause tap, used to drop taps that come less than 500 ms
     * apart. It starts at construction time, so a tap within half a second of the screen opening
     * is ignored.
     */
    private long timeClickPause=System.currentTimeMillis();
    private LinearLayout layout_play;
    private long delta;

    private ProgressBar song_progressbar;

    /**
     * Shared Gson instance for every read and write of the song lists kept as JSON strings in
     * preferences.
     */
    private Gson gson = new Gson();
    /**
     * Captures the full generic `ArrayList<SongData>` type so Gson can build typed lists despite
     * erasure.
     */
    Type type = new TypeToken<ArrayList<SongData>>() {}.getType();
    /**
     * Position of the last song started from the search list; -1 means none yet, so the first tap
     * always plays.
     */
    private int currentPlaying=-1;
    /**
     * Scratch list reused by the delete handler for the recent and video lists read from
     * preferences.
     */
    ArrayList<SongData> allFileDatas1= new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // `init()` must run before `click()`, because `click()` attaches listeners to views that
        // `init()` looks up.
        init();
        click();
    }

    private void click() {
        layout_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(SearchActivity.this,PlaySongActivity.class);
                startActivity(intent);
            }
        });
        image_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Example: a tap at 1000 ms and another at 1300 ms gives delta 300, so the
                    // second is dropped and the timestamp moves to 1300. Steady fast tapping
                    // therefore keeps being ignored until a 500 ms gap occurs.
                    delta=System.currentTimeMillis()-timeClickPause;
                    Log.e("test_click","delta : "+delta+"   start time = "+timeClickPause);
                    if(delta<500){
                        timeClickPause=System.currentTimeMillis();
                        return;
                    }
                    if(Constant.mListSongPlaylist.isEmpty()) {
                        ToastUtil.showToast(SearchActivity.this,"No Media");
                    }else {
                        musicPlayerService= MusicPlayerService.getInstance();

                        // The first play since start begins the playlist at index 0. Later taps
                        // only toggle the service's existing media player, and do nothing if it
                        // has none.
                        if (Constant.isPlayingFirst==false){
                            Constant.isPlayingFirst=true;
                            Constant.positionInAlbum=0;
                            musicPlayerService.playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath(),Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle(),Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
                        }else {
                            if (musicPlayerService.getMediaPlayer()!=null){
                                Constant.isPlayingFirst=true;
                                musicPlayerService.clickPlayMusic();
                            }
                        }
                    }
                    // Updated only for taps that got past the debounce, including the "No Media"
                    // case.
                    timeClickPause=System.currentTimeMillis();

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        image_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Announces the skip to subscribers before asking the service to advance.
                EventBus.getDefault().post(new MessageEvent("volume_booster_next"));
                musicPlayerService= MusicPlayerService.getInstance();
                musicPlayerService.clickNextMusic();
            }
        });
    }

    private void init() {
        serach_back=findViewById(R.id.serach_back);
        edt_search=findViewById(R.id.edt_search);
        recylerview_search=findViewById(R.id.recylerview_search);
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                getApplicationContext(),
                LinearLayoutManager.VERTICAL,
                false
        );
        recylerview_search.setLayoutManager(layoutManager);
        // The adapter is seeded with the global playlist. Its filter fills
        // `CustomFilter.filteredPlayers1`, which later handlers index into.
        searchAdapter=new SearchAdapter(Constant.mListSongPlaylist,new CommucationListSong());
        recylerview_search.setAdapter(searchAdapter);
        // The list is hidden when the last filter result is empty, so an earlier search's results
        // can show on reopening.
        if (CustomFilter.filteredPlayers1.size()==0){
            recylerview_search.setVisibility(View.GONE);
        }else {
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
                // Every edit re-runs the filter. An empty query hides the list, whatever the
                // filter returned.
                searchAdapter.getFilter().filter(s);
                if (s.length()==0){
                    recylerview_search.setVisibility(View.GONE);
                }else {
                    recylerview_search.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("TAG", "publishResults-----: "+CustomFilter.filteredPlayers1.size());
            }

        });

        layout_play=findViewById(R.id.layout_play);
        song_progressbar=findViewById(R.id.song_progressbar);
        song_progressbar.setMax(100);
        image_current_song=findViewById(R.id.image_current_song);
        txt_currnt_song_name=findViewById(R.id.txt_currnt_song_name);
        txt_current_song_artist=findViewById(R.id.txt_current_song_artist);
        image_play=findViewById(R.id.image_play);
        image_next=findViewById(R.id.image_next);
        updateSongInfor();
        // Picks the initial play/pause icon from global state. Nothing has played yet means the
        // play icon.
        if (Constant.isPlayingFirst==false){
            image_play.setImageResource(R.drawable.play);
        }else {
            if (Constant.isplay==false){
                image_play.setImageResource(R.drawable.pause);
            }else {
                image_play.setImageResource(R.drawable.play);
            }
        }
    }

    /**
     * Receives row callbacks from `SearchAdapter` and plays songs or opens the item menu.
     */
    class CommucationListSong implements SearchAdapter.CommucationListSong {

        private MusicPlayerService musicPlayerService;
        @Override
        public void clickSong(int pos) {
            // A repeat tap on the playing position is ignored, so the song does not restart.
            if (pos==currentPlaying && pos==Constant.positionInAlbum){

            }else {
                currentPlaying=pos;
                // After this assignment the global playlist and the filtered list are the same
                // list object until either name is reassigned. `pos` from the filtered rows then
                // indexes the playlist directly.
                Constant.mListSongPlaylist=CustomFilter.filteredPlayers1;
                Constant.positionInAlbum=pos;
                Constant.isPlayingFirst=true;
                musicPlayerService= MusicPlayerService.getInstance();
                musicPlayerService.playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath(),Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle(),Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());


            }
        }

        @Override
        public void clickMenu(final int pos) {
            // Opens a dimmed bottom sheet whose buttons are wired by `initView` for the chosen
            // position.
            BottomDialog.create(getSupportFragmentManager())
                    .setViewListener(new BottomDialog.ViewListener() {
                        @Override
                        public void bindView(View view) {
                            initView(pos, view);
                        }
                    })
                    .setLayoutRes(R.layout.dialog_all_song_fragment)
                    .setDimAmount(0.5f)
                    .setTag("BottomDialog")
                    .show();
        }
    }

    private TextView add_to_playlist, set_as_ringtone, delete_song_file,
            song_detail, share;

    BaseBottomDialog baseBottomDialog;
    /**
     * Wires the bottom-sheet options for row `pos`. Each handler looks the song up by `pos` in
     * `CustomFilter.filteredPlayers1`, the list the rows show, at the moment of the click.
     */
    private void initView(int pos, View view) {

        add_to_playlist = (TextView) view.findViewById(R.id.add_to_playlist);
        set_as_ringtone = (TextView) view.findViewById(R.id.set_as_ringtone);
        delete_song_file = (TextView) view.findViewById(R.id.delete_song_file);
        song_detail = (TextView) view.findViewById(R.id.song_detail);
        share = (TextView) view.findViewById(R.id.share);
        add_to_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Random r = new Random();
                // `nextInt(3)` returns 0, 1 or 2, so the ad branch runs on about one click in
                // three. If no ad exists yet, one is created but not shown on this click. The
                // playlist action runs either way.
                int rand=r.nextInt(3);
                if(rand == 1) {
                    // Show Interstitial ad
                    AdManager adManager = AdManager.getInstance();
                    InterstitialAd interstitialAd = adManager.getAd();
                    if(interstitialAd != null) {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    } else
                        adManager.createAd(getApplicationContext());
                }
                // The last argument, 0, is passed through to `Functions.addtoplaylist` unchanged.
                Functions.addtoplaylist(SearchActivity.this, getSupportFragmentManager(),CustomFilter.filteredPlayers1.get(pos),0);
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

                // Same one-in-three interstitial roll as above, before the delete confirmation
                // opens.
                Random r = new Random();
                int rand=r.nextInt(3);
                if(rand == 1) {
                    // Show Interstitial ad
                    AdManager adManager = AdManager.getInstance();
                    InterstitialAd interstitialAd = adManager.getAd();
                    if(interstitialAd != null) {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    } else
                        adManager.createAd(getApplicationContext());
                }
                // The dialog is kept in a field so the confirm and cancel buttons in `initDelete`
                // can dismiss it.
                baseBottomDialog=BottomDialog.create(getSupportFragmentManager())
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
                // Same one-in-three interstitial roll, before the detail dialog is shown.
                Random r = new Random();
                int rand=r.nextInt(3);
                if(rand == 1) {
                    // Show Interstitial ad
                    AdManager adManager = AdManager.getInstance();
                    InterstitialAd interstitialAd = adManager.getAd();
                    if(interstitialAd != null) {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    } else
                        adManager.createAd(getApplicationContext());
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
     * Wires the delete confirmation. Confirming removes the song file through the content
     * resolver, drops it from the stored recent and video lists and the database, then rebuilds
     * the search list.
     */
    private void initDelete(View view, final int pos) {
        Button btn_cancel=(Button) view.findViewById(R.id.btn_cancel);
        Button btn_delete=(Button) view.findViewById(R.id.btn_delete);
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(CustomFilter.filteredPlayers1.get(pos).getPath());
                // The URI authority is the app's package name plus ".provider", which must match a
                // FileProvider declared for this app.
                Uri furi = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getApplicationContext().getPackageName() + ".provider", file);
                if (getApplicationContext().getContentResolver().delete(furi, null, null) == 0 && file.exists()) {
                    baseBottomDialog.dismiss();
                    return;
                }

                // An empty stored string means no list was saved, so Gson is skipped and the
                // list stays empty.
                allFileDatas1=new ArrayList<>();
                if (!SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()).equals("")) {
                    allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()), type);
                }
                // Removal depends on `SongData` equality matching the stored copy, which has been
                // rebuilt from JSON.
                if (allFileDatas1.contains(CustomFilter.filteredPlayers1.get(pos))) {
                    allFileDatas1.remove(CustomFilter.filteredPlayers1.get(pos));
                }
                SharedPreferencesUtil1.setRecentMusicData(getApplicationContext(), gson.toJson(allFileDatas1));

                // Reset before reading the video list, so an empty video entry does not write the
                // recent list into video storage.
                allFileDatas1=new ArrayList<>();
                if (!SharedPreferencesUtil1.getVideoData(getApplicationContext()).equals("")) {
                    allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getVideoData(getApplicationContext()), type);
                }
                if (allFileDatas1.contains(CustomFilter.filteredPlayers1.get(pos))) {
                    allFileDatas1.remove(CustomFilter.filteredPlayers1.get(pos));
                }
                SharedPreferencesUtil1.setVideoData(getApplicationContext(), gson.toJson(allFileDatas1));

                // The database is opened, used for a single path-based delete, and closed right
                // away.
                DBAdapter db = new DBAdapter(getApplicationContext());
                db.open();
                db.deleteFolderSong(CustomFilter.filteredPlayers1.get(pos).getPath());
                db.close();
                // Removes by element rather than by index. The adapter is then rebuilt over the
                // shrunken filtered list so the rows reflect the deletion.
                CustomFilter.filteredPlayers1.remove(CustomFilter.filteredPlayers1.get(pos));
                searchAdapter=new SearchAdapter(CustomFilter.filteredPlayers1,new CommucationListSong());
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
        // Registering only when not yet registered avoids EventBus's duplicate-registration
        // exception when the activity restarts.
        try{
            if (!EventBus.getDefault().isRegistered(SearchActivity.this)) {
                EventBus.getDefault().register(SearchActivity.this);
            }
        }
        catch (EventBusException e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try{
            // Unregistering happens only on destroy, so events that arrive while the screen is
            // stopped still update its views.
            if (EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this);
        }
        catch (EventBusException e){
            e.printStackTrace();
        }
    }

    /**
     * Dispatches player broadcasts by message string. Unknown strings fall through the switch and
     * are ignored.
     */
    @Subscribe
    public void getEventBus(MessageEvent event)
    {
        switch (event.getMessage())
        {
            case "volume_booster_play":
                Log.d("getEventBus11","ACTION_PLAY");
                // The icon and `Constant.isplay` are set here exactly as written. `init()` reads
                // this flag to choose its starting icon.
                Constant.isplay=false;
                image_play.setImageResource(R.drawable.pause);
                // Redraws the rows so they pick up the new playback state.
                searchAdapter.notifyDataSetChanged();
                break;

            case "volume_booster_pause":
                Log.d("getEventBus11","ACTION_PAUSE");
                image_play.setImageResource(R.drawable.play);
                Constant.isplay=true;
                searchAdapter.notifyDataSetChanged();
                break;

            case "volum_booster_update_song_info":
                Log.d("getEventBus11","ACTION_UPDATE_SONG_INFO");
                image_play.setImageResource(R.drawable.pause);
                updateSongInfor();

                // Saves the now-playing song as JSON so it can be restored as the last played
                // track.
                SharedPreferencesUtil1.setLastPlay(getApplicationContext(),gson.toJson(Constant.mListSongPlaylist.get(Constant.positionInAlbum)));

                ArrayList<SongData> allFileDatas=new ArrayList<>();
                if (!SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()).equals("")){
                    allFileDatas=gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()),type);
                }

                if(allFileDatas.size()==0){
                    allFileDatas.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
                }else {
                    // A probe carrying only the path is used for the duplicate check. Whether an
                    // existing entry matches therefore depends on how `SongData` defines equality.
                    SongData songData1=new SongData();
                    songData1.setPath(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath());
                    if (allFileDatas.contains(songData1)){

                    }else {
                        // New songs go on the end of the recent list, and nothing is ever trimmed
                        // here.
                        allFileDatas.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
                    }
                }
                SharedPreferencesUtil1.setRecentMusicData(getApplicationContext(),gson.toJson(allFileDatas));

                break;

            case "volum_booster_update_currentime":
                Log.d("getEventBus11","ACTION_UPDATE_TIME");
                updateSeekBar(event);
                break;

        }

    }

    /**
     * Fills the mini player from the current playlist entry. If the index is out of range or the
     * list is empty, the catch leaves the previous text and image in place.
     */
    public void updateSongInfor() {
        try{
            txt_currnt_song_name.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle());
            txt_current_song_artist.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
            // The album-art URI is built from the song's album id under the media store's external
            // album-art path.
            String imageURI = String.valueOf("content://media/external/audio/albumart/" + Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbumId());

            // Glide shows the disk placeholder while loading. It also shows it when a song has no
            // album art at that URI.
            Glide.with(getApplicationContext())
                    .load(imageURI)
                    .apply(new RequestOptions().placeholder(R.drawable.disk_player))
                    .into(image_current_song);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


    }
    /**
     * Handles progress events. `init()` sets the bar's maximum to 100, so `getmProgress()` is
     * shown as a 0–100 fraction of the track.
     */
    public void updateSeekBar(MessageEvent event)
    {
        song_progressbar.setProgress(event.getmProgress());
    }
}
