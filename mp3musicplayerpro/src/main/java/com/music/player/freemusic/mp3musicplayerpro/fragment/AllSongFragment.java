/*
 * Loads the device's audio files from MediaStore on a background task, shows them in an alphabet
 * fast-scroll list, and starts playback through the MusicPlayerService singleton when a row or the
 * shuffle bar is tapped. Each row also opens a bottom-sheet menu whose actions (playlist,
 * ringtone, delete, details, share) work on the same index into songData. Playback state is shared
 * with the rest of the app through static Constant fields, mainly mListSongPlaylist,
 * positionInAlbum and isPlayingFirst. The adapter is created only in onPostExecute after loading,
 * and EventBus messages later refresh it.
 */
package com.music.player.freemusic.mp3musicplayerpro.fragment;

import android.content.ActivityNotFoundException;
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

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.music.player.freemusic.mp3musicplayerpro.R;
import com.music.player.freemusic.mp3musicplayerpro.activity.PlaySongActivity;
import com.music.player.freemusic.mp3musicplayerpro.adapter.AllSongAdapter;
import com.music.player.freemusic.mp3musicplayerpro.animation.BaseCreative;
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
import com.music.player.freemusic.mp3musicplayerpro.view.fastscrollrecyclerview.AlphabetIndexFastScrollRecyclerView;
import com.ypyproductions.utils.StringUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

/**
 * Use for load all song of device
 * <p>
 * <p>
 * - Load danh sach bai hat cua thiet bi
 */

public class AllSongFragment extends Fragment {
    private AlphabetIndexFastScrollRecyclerView all_song_recyclerview;
    private TextView total_song;
    private LinearLayout shuffle_layout;
    private AllSongAdapter allSongAdapter;
    private MusicPlayerService musicPlayerService;
    private ProgressBar progressView;
    private TextView txt_no_music;
    /**
     * Rows shown by the adapter; getSong appends to it off the UI thread, and the same reference
     * is handed to the adapter and to Constant.mListSongPlaylist, so removals here are seen by
     * both.
     */
    private ArrayList<SongData> songData = new ArrayList<SongData>();
    private View view;
    /**
     * Index into songData of the row this fragment last started; -1 until the first tap.
     */
    private int currentPlaying = -1;
    /**
     * Row menu dialog, kept so each menu action can dismiss it before acting.
     */
    private BaseBottomDialog baseBottomDialog1;
    /**
     * Delete confirmation dialog, kept so initDelete's buttons can dismiss it.
     */
    BaseBottomDialog baseBottomDialog;
    private TextView add_to_playlist, set_as_ringtone, delete_song_file, song_detail, share;
    /**
     * Time of the last shuffle click; starts at construction, so a click within 500 ms of creating
     * the fragment is also ignored.
     */
    private long timeClickPause = System.currentTimeMillis();
    private long delta;
    Gson gson = new Gson();
    /**
     * Describes ArrayList<SongData> so Gson can rebuild the stored JSON lists as typed lists.
     */
    Type type = new TypeToken<ArrayList<SongData>>() {
    }.getType();
    /**
     * Scratch list reused when editing each stored JSON list during a delete.
     */
    ArrayList<SongData> allFileDatas1 = new ArrayList<SongData>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_all_song, container, false);
        // A fresh list on every view creation, so a rebuilt view is loaded again from scratch
        // instead of appending to the old rows.
        songData = new ArrayList<SongData>();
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
        // For suffle music
        // - Xu ly su kien khi nhan vao shuffle
        shuffle_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These flags are set before the click is checked below, so even an ignored quick
                // second click changes them.
                Constant.shuffle = true;
                Constant.repeate = false;
                Constant.playall = false;
                Constant.mListSongPlaylist = songData;
                try {
                    // Debounce: with the last click at t=1000 ms and this one at t=1300 ms, delta
                    // is 300 and the click is ignored; the timestamp still moves to 1300, so
                    // another click at 1700 is ignored as well.
                    delta = System.currentTimeMillis() - timeClickPause;

                    Log.e("test_click", "delta : " + delta + "   start time = " + timeClickPause);
                    if (delta < 500) {

                        timeClickPause = System.currentTimeMillis();
                        // Returning here also skips opening PlaySongActivity at the end.
                        return;
                    }
                    if (!songData.isEmpty()) {
                        musicPlayerService = MusicPlayerService.getInstance();
                        // The first play in the app starts at index 0; after that the shuffle bar
                        // only calls clickPlayMusic on the existing player and picks no new song
                        // itself.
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

                    } else {
                        ToastUtil.showToast(getActivity(), "No Media");
                    }
                    timeClickPause = System.currentTimeMillis();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Runs after the empty-list toast and after a caught exception too; only the
                // debounce return skips it.
                Intent intent = new Intent(getActivity(), PlaySongActivity.class);
                startActivity(intent);
            }
        });
        // Songs are read off the UI thread; the adapter is built when the task finishes.
        AsyncTaskRunner asyncTaskRunner = new AsyncTaskRunner();
        asyncTaskRunner.execute();
        return view;
    }

    /**
     * Get song list current
     * <p>
     * - Lay danh sach bai hat  hien tai
     *
     * @param context
     */
    public void getSong(Context context) {

        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // All columns of the external audio table, sorted by title ascending, which gives the
        // order the alphabet index follows.
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, MediaStore.Audio.Media.TITLE + " ASC");
        String[] strArray = new String[5];
        strArray = new String[]{
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.MIME_TYPE
        };
        // Each row becomes a SongData; the loop's local songData shadows the field, so the add
        // below uses this.songData explicitly.
        while (cursor.moveToNext()) {
            String strTitle = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
            String strArtist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
            String strAlbum = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
            long strDuration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));

            String strPath1 = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));

            long strAlbumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
            // The composer field receives the row's MediaStore _ID value.
            String strComposer = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
            String strSize = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
            SongData songData = new SongData();

            songData.setTitle(strTitle);
            songData.setSize(strSize);
            songData.setAlbum(strAlbum);
            songData.setArtist(strArtist);
            songData.setDuration(strDuration);
            songData.setPath(strPath1);
            songData.setAlbumId(strAlbumId);
            songData.setComposer(strComposer);
            songData.setSelected(0);
            // A row is kept only when its DATA path is non-empty and names an existing regular
            // file, so the total shown counts files actually on disk.
            if (!StringUtils.isEmptyString(strPath1)) {
                File videoFile = new File(strPath1);
                if (videoFile.exists() && videoFile.isFile()) {
                    this.songData.add(songData);
                }
            }
        }
        cursor.close();
        // After the loop this is the field list, so the player's playlist shares the loaded rows.
        Constant.mListSongPlaylist = songData;
        Log.d("TAG", "getSong: " + songData.size());
    }

    private void loadData() {


        TextView ads_name = (TextView) view.findViewById(R.id.txt_song_name);
        TextView ads_desc = (TextView) view.findViewById(R.id.txt_song_artist);
        LinearLayout ads_layout = (LinearLayout) view.findViewById(R.id.ads_layout);
        // The promo row needs both a connected network and at least one entry in
        // Constant.jksolapp_array; the second check can hide it again.
        if (isNetworkAvailable()) {
            ads_layout.setVisibility(View.VISIBLE);
        } else {
            ads_layout.setVisibility(View.GONE);
        }

        if (Constant.jksolapp_array.size() == 0 || Constant.jksolapp_array.size() < 1) {
            ads_layout.setVisibility(View.GONE);
        } else {
            // Only the first entry of the array is shown, and it is the one the click opens.
            ads_name.setText("" + Constant.jksolapp_array.get(0).getappname());
            ads_desc.setText(Constant.jksolapp_array.get(0).getappname() + " '" + "Easy to play" + "' game for all ages.");
        }

        ads_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String packagename = Constant.jksolapp_array.get(0).getpackagename();

                try {
                    // Tries the store app's market scheme first; if no activity can handle it, the
                    // same package is opened as a web store page.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packagename)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packagename)));
                }
            }
        });
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists and reports it is connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * For initial view in bottom dialog
     * <p>
     * - Khoi tao cac view trong bottom dialog
     *
     * @param pos
     * @param view
     */

    private void initView(int pos, View view) {
        // Views come from the menu layout passed in by clickMenu; pos is the tapped row's index
        // into songData.
        add_to_playlist = (TextView) view.findViewById(R.id.add_to_playlist);
        set_as_ringtone = (TextView) view.findViewById(R.id.set_as_ringtone);
        delete_song_file = (TextView) view.findViewById(R.id.delete_song_file);
        song_detail = (TextView) view.findViewById(R.id.song_detail);
        share = (TextView) view.findViewById(R.id.share);
        add_to_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is dismissed before each action so the next dialog or screen is not
                // stacked over it.
                baseBottomDialog1.dismiss();
                Random random2 = new Random();
                // nextInt(3) returns 0, 1 or 2, so an interstitial is tried on about one click in
                // three; a cached ad is shown only if loaded, and with none cached one is created
                // without being shown now.
                int randomNumBanner = random2.nextInt(3);
                if (randomNumBanner == 1) {
                    AdManager adManager = AdManager.getInstance();
                    final InterstitialAd ad = adManager.getAd();
                    if (ad != null) {
                        if (ad.isLoaded()) {
                            ad.show();

                        }
                    } else {
                        adManager.createAd(getActivity());
                    }
                }
                // Actions use the index into songData, the adapter rows passed to clickMenu.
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
                Random random2 = new Random();

                int randomNumBanner = random2.nextInt(3);
                if (randomNumBanner == 1) {
                    AdManager adManager = AdManager.getInstance();
                    final InterstitialAd ad = adManager.getAd();
                    if (ad != null) {
                        if (ad.isLoaded()) {
                            ad.show();

                        }
                    } else {
                        adManager.createAd(getActivity());
                    }
                }
                // Deletion needs a second confirmation sheet, stored in baseBottomDialog and bound
                // to the same row by initDelete.
                baseBottomDialog = BottomDialog.create(getFragmentManager())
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
                baseBottomDialog1.dismiss();
                Random random2 = new Random();

                int randomNumBanner = random2.nextInt(3);
                if (randomNumBanner == 1) {
                    AdManager adManager = AdManager.getInstance();
                    final InterstitialAd ad = adManager.getAd();
                    if (ad != null) {
                        if (ad.isLoaded()) {
                            ad.show();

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
     * For delete song
     * <p>
     * - Xoa bai hat
     *
     * @param view
     * @param pos
     */
    private void initDelete(View view, int pos) {

        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_delete = (Button) view.findViewById(R.id.btn_delete);
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path is read from the current songData at click time, so pos must still
                // match the row when the delete is confirmed.
                File fdelete = new File(songData.get(pos).getPath());
                // The content URI uses the authority formed by the package name plus ".provider",
                // which must match a FileProvider declared by the app.
                Uri fileUri = FileProvider.getUriForFile(
                        getActivity(),
                        getActivity().getApplicationContext()
                                .getPackageName() + ".provider", fdelete);
                // The delete is abandoned only when the resolver removed nothing and the file is
                // still on disk; if the file is gone anyway, the cleanup below still runs.
                if (getActivity().getContentResolver().delete(fileUri, null, null) == 0 && fdelete.exists()) {
                    baseBottomDialog.dismiss();
                    return;
                }
                // Stored JSON is parsed only when the preference string is not empty; otherwise
                // the list starts empty.
                allFileDatas1 = new ArrayList<SongData>();
                if (!SharedPreferencesUtil1.getRecentMusicData(getActivity()).equals("")) {
                    allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getActivity()), type);
                }
                // Removal from both stored lists relies on SongData.equals matching the stored
                // copy rebuilt from JSON.
                if (allFileDatas1.contains(songData.get(pos))) {
                    allFileDatas1.remove(songData.get(pos));
                }

                SharedPreferencesUtil1.setRecentMusicData(getActivity(), gson.toJson(allFileDatas1));
                allFileDatas1 = new ArrayList<SongData>();
                // The second stored list, read through getVideoData, is cleaned the same way and
                // written back even if nothing was removed.
                if (!SharedPreferencesUtil1.getVideoData(getActivity()).equals("")) {
                    allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getVideoData(getActivity()), type);
                }
                if (allFileDatas1.contains(songData.get(pos))) {
                    allFileDatas1.remove(songData.get(pos));
                }
                SharedPreferencesUtil1.setVideoData(getActivity(), gson.toJson(allFileDatas1));
                DBAdapter adpter = new DBAdapter(getActivity());
                adpter.open();
                // Database rows are removed by file path, not by list index.
                adpter.deleteFolderSong(songData.get(pos).getPath());
                adpter.close();
                // Removing from songData also changes Constant.mListSongPlaylist when it points at
                // the same list, before the reassignment below.
                songData.remove(songData.get(pos));
                Constant.mListSongPlaylist = songData;
                // Keeps the played-row index in step with the shortened list, using the removed
                // position.
                currentPlaying = Constant.rowRemoved(pos, currentPlaying);
                // A new adapter is set rather than notifying the old one, which resets the list
                // view to the updated rows.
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
     * Ham xu ly su kien khi chon bai hat trong danh sach
     *
     * @param positionInTotal
     */
    public void XuLyTuongTacItem(int positionInTotal) {

        try {
            Constant.mListSongPlaylist = songData;
            BaseCreative baseCreative = new BaseCreative();
            // A tap replays unless the row matches both currentPlaying and positionInAlbum: with
            // both at 3, tapping 3 does nothing and tapping 5 plays 5; if another screen moved
            // positionInAlbum to 7, tapping 3 starts it again.
            if (positionInTotal != currentPlaying || positionInTotal != Constant.positionInAlbum) {
                currentPlaying = positionInTotal;
                Constant.positionInAlbum = positionInTotal;
                // Marks that playback has started, which makes the shuffle bar toggle the player
                // instead of starting index 0.
                Constant.isPlayingFirst = true;
                musicPlayerService = MusicPlayerService.getInstance();
                musicPlayerService.playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());

            }
        } catch (Exception e) {
        }
        // Runs whether or not a song started, because exceptions above are swallowed, so the
        // adapter can redraw the playing marker.
        allSongAdapter.notifyDataSetChanged();

    }

    /* Call to client view song result */
    class CommucationListSong implements AllSongAdapter.CommucationListSong {


        @Override
        public void clickSong(int positionInTotal) {
            // The shared playlist is pointed at this list before playing so the index refers to
            // these rows.
            Constant.mListSongPlaylist = songData;
            XuLyTuongTacItem(positionInTotal);

        }

        @Override
        public void clickMenu(int i) {
            // Opens the row menu; the dialog is saved first so initView's handlers can close it
            // later.
            baseBottomDialog1 = BottomDialog.create(getFragmentManager())
                    .setViewListener(new BottomDialog.ViewListener() {


                        @Override
                        public void bindView(View view) {
                            initView(i, view);
                        }
                    })
                    .setLayoutRes(R.layout.dialog_all_song_fragment)
                    .setDimAmount(0.5f)
                    .setTag("BottomDialog")
                    .show();

        }
    }

    /* Call to AsyncTask get data in background*/
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // getActivity is null once the fragment is detached, and then no songs are loaded.
            Context context = getActivity();
            if (context != null) {
                getSong(context);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // A task finishing after the fragment is detached leaves the views untouched.
            if (getActivity() == null) {
                return;
            }
            // The count is taken after getSong finished, when the list no longer changes off the
            // UI thread.
            total_song.setText("Total " + songData.size());
            allSongAdapter = new AllSongAdapter(songData, new CommucationListSong());
            all_song_recyclerview.setAdapter(allSongAdapter);
            progressView.setVisibility(View.GONE);
            // The empty text is only shown here, never hidden again by this task.
            if (songData.size() == 0) {
                txt_no_music.setVisibility(View.VISIBLE);
            }
            // The promo row is set up after loading, so its network check runs once per load.
            loadData();

        }


        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the spinner is visible while the
            // query runs.
            progressView.setVisibility(View.VISIBLE);

        }

        @Override
        protected void onProgressUpdate(String... text) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // The isRegistered check keeps repeated onStart calls from registering twice, which
            // EventBus rejects with an exception.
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
            // Unregistering only in onDestroy keeps the fragment subscribed while stopped, so
            // events then still refresh the adapter.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (EventBusException e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void getEventBus(MessageEvent messageEvent) {
        // Messages are matched by exact string; unknown ones fall to the default branch and are
        // ignored.
        switch (messageEvent.getMessage()) {
            case "volume_booster_play":
                Log.d("getEventBus11", "ACTION_PLAY");
                // A play message sets Constant.isplay to false and a pause message sets it to
                // true; the adapter reads the flag when redrawing.
                Constant.isplay = false;
                allSongAdapter.notifyDataSetChanged();
                break;
            case "volume_booster_pause":
                Log.d("getEventBus11", "ACTION_PAUSE");
                Constant.isplay = true;
                allSongAdapter.notifyDataSetChanged();
                break;
            case "volum_booster_update_song_info":
                Log.d("getEventBus11", "ACTION_UPDATE_SONG_INFO");
                allSongAdapter.notifyDataSetChanged();
                break;
            // Time updates are only logged; the list is not redrawn for them.
            case "volum_booster_update_currentime":
                Log.d("getEventBus11", "ACTION_UPDATE_TIME");

                break;
            default:
                break;
        }
    }

}
