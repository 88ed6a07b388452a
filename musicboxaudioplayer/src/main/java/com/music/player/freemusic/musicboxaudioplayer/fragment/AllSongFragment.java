/*
 * Lists the audio files the media store reports that still exist on disk, as an alphabetically
 * indexed list, and drives playback and per-song actions from it. When the view is created, a
 * background task fills songData from the media store; then the adapter is built over that list,
 * and the shuffle bar and a promotion banner are wired up. Row taps go through CommucationListSong
 * to XuLyTuongTacItem, which starts the chosen song on the shared MusicPlayerService. Menu taps
 * open a bottom sheet whose options index songData by row position. songData is also published as
 * Constant.mListSongPlaylist, and EventBus play-state messages redraw the rows.
 */
package com.music.player.freemusic.musicboxaudioplayer.fragment;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.music.player.freemusic.musicboxaudioplayer.R;
import com.music.player.freemusic.musicboxaudioplayer.activity.PlaySongActivity;
import com.music.player.freemusic.musicboxaudioplayer.adapter.AllSongAdapter;
import com.music.player.freemusic.musicboxaudioplayer.animation.BaseCreative;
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
import com.music.player.freemusic.musicboxaudioplayer.view.fastscrollrecyclerview.AlphabetIndexFastScrollRecyclerView;
import com.ypyproductions.utils.StringUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

public class AllSongFragment extends Fragment {
    private View view;
    private AlphabetIndexFastScrollRecyclerView all_song_recyclerview;
    private ProgressBar progressView;
    private TextView total_song, txt_no_music, add_to_playlist, set_as_ringtone,
            delete_song_file, song_detail, share;
    private LinearLayout shuffle_layout;
    /**
     * Rows shown by the adapter; every position passed back from the adapter, pos included,
     * indexes this list.
     */
    private ArrayList<SongData> songData = new ArrayList<>();
    /**
     * Index of the song last started from this list; -1 until a row is tapped. XuLyTuongTacItem
     * compares it with Constant.positionInAlbum to decide whether a tap restarts playback.
     */
    private int currentPlaying = -1;
    private AllSongAdapter allSongAdapter;
    /**
     * Set at construction, so a shuffle click within 500 ms of the fragment being created is also
     * ignored by the debounce.
     */
    private long timeClickPause = System.currentTimeMillis();
    private long delta;
    private MusicPlayerService musicPlayerService;
    /**
     * Holds the per-song options sheet opened by clickMenu; each option's listener dismisses it
     * before acting.
     */
    private BaseBottomDialog baseBottomDialog1;
    /**
     * Holds the delete confirmation sheet; initDelete's buttons dismiss it.
     */
    BaseBottomDialog baseBottomDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_all_song, container, false);
        all_song_recyclerview = (AlphabetIndexFastScrollRecyclerView) view.findViewById(R.id.all_song_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        all_song_recyclerview.setLayoutManager(linearLayoutManager);

        total_song = (TextView) view.findViewById(R.id.total_song);
        shuffle_layout = (LinearLayout) view.findViewById(R.id.shuffle_layout);
        shuffle_layout.setVisibility(View.VISIBLE);
        musicPlayerService = new MusicPlayerService();

        progressView = (ProgressBar) view.findViewById(R.id.progressView);
        progressView.setVisibility(View.GONE);

        txt_no_music = (TextView) view.findViewById(R.id.txt_no_music);
        txt_no_music.setVisibility(View.GONE);

        shuffle_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These shared flags and the playlist are set before the debounce check, so even
                // an ignored click leaves shuffle on and points the player at this list.
                Constant.shuffle = true;
                Constant.repeate = false;
                Constant.playall = false;
                Constant.mListSongPlaylist = songData;
                try {
                    delta = System.currentTimeMillis() - timeClickPause;
                    Log.e("test_click", "delta : " + delta + "   start time = " + timeClickPause);
                    // Ignore clicks that follow the previous one too quickly
                    if (delta < 500) {
                        timeClickPause = System.currentTimeMillis();
                        return;
                    }
                    // An empty list only shows a toast; the timestamp is still updated and
                    // PlaySongActivity still opens below.
                    if (songData.isEmpty()) {
                        ToastUtil.showToast(getActivity(), "No Media");
                    }

                    else {
                        musicPlayerService = MusicPlayerService.getInstance();
                        // If nothing has played yet, playback starts at index 0 of this list.
                        // Otherwise the existing player is toggled through clickPlayMusic, and
                        // only if it already has a MediaPlayer.
                        if (!Constant.isPlayingFirst) {
                            Constant.isPlayingFirst = true;
                            Constant.positionInAlbum = 0;
                            musicPlayerService.playSong(songData.get(Constant.positionInAlbum).getPath(),
                                    songData.get(Constant.positionInAlbum).getTitle(),
                                    songData.get(Constant.positionInAlbum).getArtist());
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
                // Reached after a successful or failed attempt alike, because exceptions are
                // caught and printed above; only the debounce return skips it.
                Intent intent = new Intent(getActivity(), PlaySongActivity.class);
                startActivity(intent);
            }
        });
        // Cleared before the task runs because getSong appends to this field rather than replacing
        // it.
        songData = new ArrayList<>();
        new AsyncTaskRunner().execute();

        return view;
    }

    /**
     * Runs on the AsyncTask's background thread and appends one SongData per usable media row to
     * the songData field. Rows come sorted by title ascending; with a null projection the cursor
     * carries every column, and columns are then looked up by name.
     */
    public void getSong(Context context) {
        Uri allsongsuri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(allsongsuri, null, null, null, "title ASC");

        String[] selectString = new String[]{MediaStore.Audio.Media.DATA, MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.Audio.Media.MIME_TYPE};
        while (cursor.moveToNext()) {
            // The local SongData declared below shadows the field, which is why the add uses
            // this.songData.
            String title = cursor.getString(cursor.getColumnIndex("title"));
            String artist = cursor.getString(cursor.getColumnIndex("artist"));
            String album = cursor.getString(cursor.getColumnIndex("album"));
            long duration = cursor.getLong(cursor.getColumnIndex("duration"));
            String path = cursor.getString(cursor.getColumnIndex("_data"));
            long albumID = cursor.getLong(cursor.getColumnIndex("album_id"));
            String id = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
            // getColumnIndexOrThrow throws IllegalArgumentException if the size column is absent,
            // which ends the scan before the cursor is closed.
            String size = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));

            SongData songData = new SongData();
            songData.setTitle(title);
            songData.setSize(size);
            songData.setAlbum(album);
            songData.setArtist(artist);
            songData.setDuration(duration);
            songData.setPath(path);
            songData.setAlbumId(albumID);
            // The media row's _ID is stored through setComposer.
            songData.setComposer(id);
            songData.setSelected(0);

            // Only rows with a non-empty path naming an existing regular file are kept, so entries
            // for files removed outside the media store are dropped.
            if (!StringUtils.isEmptyString(path)) {
                File fsong = new File(path);
                if (fsong.exists() && fsong.isFile()) {
                    this.songData.add(songData);
                }
            }
        }
        cursor.close();
        // The loop's local variable is out of scope here, so this shares the field list itself
        // with Constant.
        Constant.mListSongPlaylist = songData;
        Log.d("TAG", "getSong: " + songData.size());
    }

    /**
     * Sets up the promotion banner once the list is loaded. It ends up visible only when a network
     * is connected and Constant.jksolapp_array has at least one entry; otherwise it is hidden and
     * cannot be clicked.
     */
    private void loadData() {
        TextView txt_song_name = (TextView) view.findViewById(R.id.txt_song_name);
        TextView txt_song_artist = (TextView) view.findViewById(R.id.txt_song_artist);

        LinearLayout ads_layout = (LinearLayout) view.findViewById(R.id.ads_layout);
        if (isNetworkAvailable()) {
            ads_layout.setVisibility(View.VISIBLE);
        } else {
            ads_layout.setVisibility(View.GONE);
        }

        // The empty-list check runs after the network check, so an empty list hides the banner
        // even when online.
        if (Constant.jksolapp_array.size() == 0 || Constant.jksolapp_array.size() < 1) {
            ads_layout.setVisibility(View.GONE);
        } else {
            txt_song_name.setText("" + Constant.jksolapp_array.get(0).getappname());
            txt_song_artist.setText(Constant.jksolapp_array.get(0).getappname() + " 'Easy to play' game for all ages.");
        }

        ads_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the store listing for the first entry's package name. If no activity
                // handles the market URI, ActivityNotFoundException falls back to the web listing.
                String Url = Constant.jksolapp_array.get(0).getpackagename();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Url)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + Url)));
                }
            }
        });
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // unavailable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * pos is captured by every listener below and indexes songData, the list the rows show.
     */
    private void initView(int pos, View view) {
        // These view fields are rebound each time an options sheet is inflated, so they always
        // refer to the latest sheet.
        add_to_playlist = (TextView) view.findViewById(R.id.add_to_playlist);
        set_as_ringtone = (TextView) view.findViewById(R.id.set_as_ringtone);
        delete_song_file = (TextView) view.findViewById(R.id.delete_song_file);
        song_detail = (TextView) view.findViewById(R.id.song_detail);
        share = (TextView) view.findViewById(R.id.share);

        add_to_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseBottomDialog1.dismiss();
                Random r = new Random();
                // nextInt(3) yields 0, 1 or 2, so an interstitial is attempted on about one tap in
                // three. A loaded ad is shown, an unloaded one is skipped, and a missing one is
                // requested for a later tap.
                int rads = r.nextInt(3);
                if (rads == 1) {
                    AdManager adManager = AdManager.getInstance();
                    com.google.android.gms.ads.InterstitialAd mInterstitialAd = adManager.getAd();
                    if (mInterstitialAd != null) {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    } else {
                        adManager.createAd(getActivity());
                    }
                }
                // The song is added whether or not an ad was shown.
                Functions.addtoplaylist(getActivity(), getFragmentManager(), songData.get(pos), 0);
            }
        });

        set_as_ringtone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseBottomDialog1.dismiss();
                Functions.SetAsRingtone(getActivity(), songData.get(pos));
            }
        });

        delete_song_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseBottomDialog1.dismiss();
                Random r = new Random();
                int rads = r.nextInt(3);
                if (rads == 1) {
                    AdManager adManager = AdManager.getInstance();
                    com.google.android.gms.ads.InterstitialAd mInterstitialAd = adManager.getAd();
                    if (mInterstitialAd != null) {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    } else {
                        adManager.createAd(getActivity());
                    }
                }
                // Opens a second sheet for confirmation; deletion itself happens only when its
                // delete button is pressed in initDelete.
                baseBottomDialog = BottomDialog.create(getFragmentManager())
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
                baseBottomDialog1.dismiss();
                Random r = new Random();
                int rads = r.nextInt(3);
                if (rads == 1) {
                    AdManager adManager = AdManager.getInstance();
                    com.google.android.gms.ads.InterstitialAd mInterstitialAd = adManager.getAd();
                    if (mInterstitialAd != null) {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    } else {
                        adManager.createAd(getActivity());
                    }
                }
                Functions.showDialogOptions(getActivity(), songData.get(pos));
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseBottomDialog1.dismiss();
                Functions.share(getActivity(), songData.get(pos).getPath());
            }
        });
    }

    /**
     * Deletes the song at pos after confirmation, then purges it from the stored recent list, the
     * list stored through getVideoData/setVideoData and the database, before updating songData and
     * rebuilding the adapter.
     */
    private void initDelete(View view, int pos) {
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_delete = (Button) view.findViewById(R.id.btn_delete);
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Everything below reads index pos from songData, the list the rows show. The
                // removal from songData comes last; removing it
                // earlier would shift pos to a different song for the later steps.
                File file = new File(songData.get(pos).getPath());
                // FileProvider.getUriForFile throws IllegalArgumentException when the path is
                // outside the roots configured for the package-name-plus-".provider" authority.
                Uri mSaveVideoPath = FileProvider.getUriForFile(getActivity(),
                        getActivity().getApplicationContext().getPackageName() + ".provider", file);
                ContentResolver resolver = getActivity().getContentResolver();
                // delete returns the number of rows removed. Zero rows with the file still present
                // aborts with nothing else changed; zero rows with the file already gone still
                // runs the cleanup below.
                if (resolver.delete(mSaveVideoPath, null, null) == 0 && file.exists()) {
                    baseBottomDialog.dismiss();
                    return;
                }

                // When the stored recent data is empty, allFileDatas1 starts empty.
                allFileDatas1 = new ArrayList<>();
                if (!SharedPreferencesUtil1.getRecentMusicData(getActivity()).equals("")) {
                    allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getActivity()), type);
                }
                // contains and remove match through SongData's equals, so a stored entry is
                // removed only if it compares equal to the row's object.
                if (allFileDatas1.contains(songData.get(pos))) {
                    allFileDatas1.remove(songData.get(pos));
                }
                SharedPreferencesUtil1.setRecentMusicData(getActivity(), gson.toJson(allFileDatas1));

                allFileDatas1 = new ArrayList<>();
                if (!SharedPreferencesUtil1.getVideoData(getActivity()).equals("")) {
                    allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getVideoData(getActivity()), type);
                }
                if (allFileDatas1.contains(songData.get(pos))) {
                    allFileDatas1.remove(songData.get(pos));
                }
                SharedPreferencesUtil1.setVideoData(getActivity(), gson.toJson(allFileDatas1));
                DBAdapter db = new DBAdapter(getActivity());
                db.open();
                db.deleteFolderSong(songData.get(pos).getPath());
                db.close();

                // Constant.rowRemoved receives the removed index and the current playing index,
                // and its result becomes the new currentPlaying.
                currentPlaying = Constant.rowRemoved(pos, currentPlaying);
                // Removing by object drops the first element equal to it, which is the one at pos
                // unless an earlier equal entry exists.
                songData.remove(songData.get(pos));
                Constant.mListSongPlaylist = songData;
                // A fresh adapter is set instead of a notify call, so the list redraws from the
                // shortened songData.
                allSongAdapter = new AllSongAdapter(songData, new CommucationListSong());
                all_song_recyclerview.setAdapter(allSongAdapter);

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
     * Handles a row tap by starting the song at positon through the shared MusicPlayerService and
     * recording it as both currentPlaying and Constant.positionInAlbum.
     */
    public void XuLyTuongTacItem(int positon) {
        try {
            Constant.mListSongPlaylist = songData;
            BaseCreative mCreative = new BaseCreative();
            // Playback restarts unless both indexes already equal positon. Example: both at 3,
            // tapping 3 does nothing new and tapping 5 plays index 5. If positionInAlbum has moved
            // to 4 elsewhere, tapping 3 replays song 3.
            if (positon != currentPlaying || positon != Constant.positionInAlbum) {
                currentPlaying = positon;
                Constant.positionInAlbum = positon;
                Constant.isPlayingFirst = true;
                musicPlayerService = MusicPlayerService.getInstance();
                musicPlayerService.playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath(),
                        Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle(),
                        Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
            }
        } catch (Exception e) {

        }
        // Runs even when playback was not restarted, so rows that depend on the current position
        // redraw.
        allSongAdapter.notifyDataSetChanged();
    }


    /**
     * Loads the song list off the main thread. onPreExecute shows the spinner, doInBackground
     * fills songData, and onPostExecute builds the adapter and hides the spinner. The String type
     * parameters carry nothing; the result is always null.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            Context context = getActivity();
            // The fragment may already be detached by the time this runs, in which case no query
            // is made.
            if (context != null) {
                getSong(context);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Returns early when the fragment was detached during the load, so no views are
            // touched.
            if (getActivity() == null) {
                return;
            }
            total_song.setText("Total " + songData.size());
            allSongAdapter = new AllSongAdapter(songData, new CommucationListSong());
            all_song_recyclerview.setAdapter(allSongAdapter);

            progressView.setVisibility(View.GONE);
            if (songData.size() == 0) {
                txt_no_music.setVisibility(View.VISIBLE);
            }
            // Called only after loading, so the banner is set up even when the list is empty.
            loadData();
        }

        @Override
        protected void onPreExecute() {
            progressView.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onProgressUpdate(String... values) {
        }
    }

    /**
     * Scratch list reused by initDelete for each stored JSON list it rewrites.
     */
    ArrayList<SongData> allFileDatas1 = new ArrayList<>();
    Gson gson = new Gson();
    /**
     * The TypeToken keeps the generic element type, so Gson builds SongData objects instead of
     * plain maps when reading the stored lists.
     */
    Type type = new TypeToken<ArrayList<SongData>>() {
    }.getType();

    /**
     * Callback handed to every AllSongAdapter this fragment creates; it receives row positions
     * into songData.
     */
    class CommucationListSong implements AllSongAdapter.CommucationListSong {

        @Override
        public void clickSong(int position) {
            Constant.mListSongPlaylist = songData;
            XuLyTuongTacItem(position);
        }

        @Override
        public void clickMenu(int position) {
            // The sheet's view is bound through bindView, which hands the inflated layout and this
            // row's position to initView.
            baseBottomDialog1 = BottomDialog.create(getFragmentManager())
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
    @Override
    public void onStart() {
        super.onStart();
        try {
            // The isRegistered check keeps a second onStart from registering twice, which EventBus
            // rejects with an EventBusException.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (EventBusException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unregistering in onDestroy rather than onStop keeps events arriving while the
            // fragment is stopped.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (EventBusException e) {
            e.printStackTrace();
        }
    }
    @Subscribe
    public void getEventBus(MessageEvent event) {

        // Messages are matched by exact string; any other message falls through with no effect.
        switch (event.getMessage()) {
            case "volume_booster_play":
                Log.d("getEventBus11","ACTION_PLAY");
                // The play message sets Constant.isplay to false and the pause message sets it to
                // true; both then redraw the rows.
                Constant.isplay = false;
                allSongAdapter.notifyDataSetChanged();
                break;
            case "volume_booster_pause":
                Log.d("getEventBus11","ACTION_PAUSE");
                Constant.isplay = true;
                allSongAdapter.notifyDataSetChanged();
                break;
            case "volum_booster_update_song_info":

                Log.d("getEventBus11","ACTION_UPDATE_SONG_INFO");
                allSongAdapter.notifyDataSetChanged();
                break;
            // Playback time updates are only logged and do not redraw the list.
            case "volum_booster_update_currentime":


                Log.d("getEventBus11","ACTION_UPDATE_TIME");
                break;
        }
    }
}
