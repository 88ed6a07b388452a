/*
 * Lists the audio files in the device media store whose paths point to existing files, and lets
 * the user start playback, shuffle, or act on one song. onCreateView wires the views and starts a
 * background scan that fills songData. onPostExecute then builds the adapter, shows the count and
 * fills a promotion banner. Row taps and row menus come back through the adapter callback, which
 * plays through the shared MusicPlayerService or opens bottom dialogs whose handlers act on the
 * row's index in songData. Playback state is shared through static fields of Constant, chiefly the
 * queue in mListSongPlaylist and the index in positionInAlbum, and EventBus messages from the
 * player redraw the rows.
 */
package com.music.player.freemusic.hdmusicplayerplus.fragment;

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
import com.music.player.freemusic.hdmusicplayerplus.R;
import com.music.player.freemusic.hdmusicplayerplus.activity.PlaySongActivity;
import com.music.player.freemusic.hdmusicplayerplus.adapter.AllSongAdapter;
import com.music.player.freemusic.hdmusicplayerplus.animation.BaseCreative;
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
import com.music.player.freemusic.hdmusicplayerplus.view.fastscrollrecyclerview.AlphabetIndexFastScrollRecyclerView;
import com.ypyproductions.utils.StringUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

/**
 * songData is handed to Constant.mListSongPlaylist by reference. While the two point to the same
 * object, removing a row here also changes the list the player reads from.
 */
public class AllSongFragment extends Fragment {
    private View view;
    private AlphabetIndexFastScrollRecyclerView all_song_recyclerview;
    private ArrayList<SongData> songData = new ArrayList<>();
    private AllSongAdapter allSongAdapter;
    private TextView total_song, txt_no_music;
    private LinearLayout shuffle_layout;
    private MusicPlayerService musicPlayerService;
    private ProgressBar progressView;
    /**
     * Index of the row last started by a tap here. -1 means none since the fragment was created,
     * so the first tap on any row always plays it.
     */
    private int currentPlaying = -1;
    /**
     * Time of the last shuffle click, whether accepted or dropped, used to drop clicks under 500
     * ms apart. Because it starts at construction time, a click within 500 ms of the fragment
     * being created is also dropped.
     */
    private long timeClickPause = System.currentTimeMillis();
    private long delta;

    /**
     * Option menu dialog for one row; each option handler bound in initView dismisses it before
     * acting.
     */
    private BaseBottomDialog baseBottomDialog1;
    /**
     * Delete confirmation dialog opened from the row menu; both buttons wired in initDelete close
     * it.
     */
    BaseBottomDialog baseBottomDialog;
    private TextView add_to_playlist, set_as_ringtone, delete_song_file, song_detail, share;
    /**
     * Gson and the list type used to read and write the stored song lists as JSON arrays of
     * SongData.
     */
    Gson gson = new Gson();
    Type type = new TypeToken<ArrayList<SongData>>() {
    }.getType();
    /**
     * Scratch list reused by initDelete for each stored list it rewrites.
     */
    ArrayList<SongData> allFileDatas1 = new ArrayList<>();


    @Nullable

    @Override

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_all_song, container, false);
        all_song_recyclerview = view.findViewById(R.id.all_song_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        all_song_recyclerview.setLayoutManager(linearLayoutManager);

        total_song = view.findViewById(R.id.total_song);
        shuffle_layout = view.findViewById(R.id.shuffle_layout);

        shuffle_layout.setVisibility(View.VISIBLE);
        // Placeholder instance; both playback paths replace it with
        // MusicPlayerService.getInstance() before calling it.
        musicPlayerService = new MusicPlayerService();

        progressView = view.findViewById(R.id.progressView);
        progressView.setVisibility(View.GONE);

        txt_no_music = view.findViewById(R.id.txt_no_music);
        txt_no_music.setVisibility(View.GONE);


        // Shuffle button. It sets the mode flags, points the queue at this list, then either
        // starts the first row or resumes the existing player. Finally it opens PlaySongActivity
        // unless the click was dropped as a repeat.
        shuffle_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flags are set before the debounce check, so even a dropped click leaves
                // shuffle on and repeat and play-all off.
                Constant.shuffle = true;
                Constant.repeate = false;
                Constant.playall = false;
                // The queue is assigned before the debounce check too, so a dropped click still
                // repoints it at this list.
                Constant.mListSongPlaylist = songData;

                try {
                    delta = System.currentTimeMillis() - timeClickPause;
                    Log.e("test_click", "delta : " + delta + "   start time = " + timeClickPause);
                    // Taps at 0 ms and 300 ms: the second gives delta 300, is dropped and moves
                    // the stamp to 300. A third tap at 700 gives delta 400 and is dropped as well,
                    // so tapping faster than every 500 ms keeps being ignored. The early return
                    // also skips opening PlaySongActivity.
                    if (delta < 500) {
                        timeClickPause = System.currentTimeMillis();
                        return;
                    } else {

                        // With no songs a toast is shown, yet the stamp is still updated and
                        // PlaySongActivity still opens below.
                        if (!songData.isEmpty()) {
                            musicPlayerService = MusicPlayerService.getInstance();
                            // If nothing has played yet, row 0 is started and recorded as the
                            // position. Setting isPlayingFirst sends later shuffle clicks down the
                            // resume branch instead.
                            if (!Constant.isPlayingFirst) {
                                Constant.isPlayingFirst = true;
                                Constant.positionInAlbum = 0;

                                musicPlayerService.playSong(songData.get(Constant.positionInAlbum).getPath(), songData.get(Constant.positionInAlbum).getTitle(), songData.get(Constant.positionInAlbum).getArtist());
                            } else {
                                // Resuming needs an existing MediaPlayer. If it is null, the click
                                // leaves playback alone but still opens the player screen.
                                if (musicPlayerService.getMediaPlayer() != null) {
                                    Constant.isPlayingFirst = true;
                                    musicPlayerService.clickPlayMusic();
                                }
                            }
                        } else {
                            ToastUtil.showToast(getActivity(), "No Media");

                        }

                    }
                    timeClickPause = System.currentTimeMillis();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Reached after a normal click, an empty list or a swallowed exception; only the
                // debounce return skips it.
                Intent playSongActivity = new Intent(getActivity(), PlaySongActivity.class);
                startActivity(playSongActivity);
            }
        });
        // A recreated view scans into a new list; the old one may still be the playing queue.
        songData = new ArrayList<>();
        // The scan runs off the main thread. onPreExecute shows the spinner first, and
        // onPostExecute binds the list.
        new AsyncTaskRunner().execute();
        return view;
    }

    /**
     * Queries the external audio table sorted by title and turns each row into a SongData. A row
     * is appended to songData only if its DATA path names an existing regular file; blank paths
     * and missing files are dropped. It appends rather than replaces, so it relies on songData
     * being a fresh list before the scan, which onCreateView ensures.
     */
    public void getSong(Context context) {
        Uri songUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // A null projection returns all columns, which is what lets ARTIST, ALBUM, DURATION,
        // ALBUM_ID and SIZE be read below.
        Cursor songCursor = context.getContentResolver().query(songUri, null, null, null, MediaStore.Audio.Media.TITLE + " ASC");
        String[] projection =
                new String[]{MediaStore.MediaColumns.DATA,
                        MediaStore.Audio.Media._ID,
                        MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media.DISPLAY_NAME,
                        MediaStore.MediaColumns.MIME_TYPE};
        while (songCursor.moveToNext()) {
            String title = songCursor.getString(songCursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
            String artist = songCursor.getString(songCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
            String album = songCursor.getString(songCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
            long duration = songCursor.getLong(songCursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
            String path = songCursor.getString(songCursor.getColumnIndex(MediaStore.Audio.Media.DATA));
            long albumId = songCursor.getLong(songCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
            String sartID = songCursor.getString(songCursor.getColumnIndex(MediaStore.Audio.Media._ID));
            // SIZE uses getColumnIndexOrThrow, which throws IllegalArgumentException if the column
            // is absent. The other lookups use getColumnIndex, which returns -1 instead.
            String size = songCursor.getString(songCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
            SongData song = new SongData();
            song.setTitle(title);
            song.setSize(size);
            song.setAlbum(album);
            song.setArtist(artist);
            song.setDuration(duration);
            song.setPath(path);
            song.setAlbumId(albumId);
            // Here the composer field carries the media store row id, not a composer name.
            song.setComposer(sartID);
            song.setSelected(0);
            // Media store rows whose file is gone from disk are skipped, so the list and its count
            // cover only files that are present.
            if (!StringUtils.isEmptyString(path)) {
                File file = new File(path);
                if (file.exists() && file.isFile()) {
                    songData.add(song);
                }
            }
        }
        songCursor.close();
        // Publishes the scanned list as the player queue; this still runs on the background
        // thread.
        Constant.mListSongPlaylist = songData;
        Log.d("TAG", "getSong: " + songData.size());
    }

    /**
     * Fills the promotion banner from the first entry of Constant.jksolapp_array. The banner is
     * shown only when the device is connected and the array is non-empty. An empty array hides it
     * even when online; with a non-empty array while offline, the texts are set but the banner
     * stays hidden.
     */
    private void loadData() {
        TextView txtName = view.findViewById(R.id.txt_song_name);
        TextView txtDesc = view.findViewById(R.id.txt_song_artist);

        LinearLayout ads_layout = view.findViewById(R.id.ads_layout);
        if (isNetworkAvailable()) {
            ads_layout.setVisibility(View.VISIBLE);
        } else {
            ads_layout.setVisibility(View.GONE);
        }
        if (Constant.jksolapp_array.size() == 0 || Constant.jksolapp_array.size() < 1) {
            ads_layout.setVisibility(View.GONE);
        } else {
            txtName.setText("" + Constant.jksolapp_array.get(0).getappname());
            txtDesc.setText(Constant.jksolapp_array.get(0).getappname() + " 'Easy to play' game for all ages.");
        }
        // The click reads entry 0 of the array at click time, not at load time.
        ads_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String packagename = Constant.jksolapp_array.get(0).getpackagename();
                try {
                    // Tries the store app's market link first. If no activity handles it,
                    // ActivityNotFoundException falls back to the web store address.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packagename)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packagename)));
                }
            }
        });
    }

    /**
     * Returns true when a default network exists and reports itself connected.
     * getActiveNetworkInfo returns null when there is no default network, which counts as offline.
     * The fragment must be attached, because this calls getActivity().
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Binds the five options of a row's menu dialog. pos is fixed when the menu opens, and every
     * option first dismisses the menu. Add, delete and details may show an interstitial before
     * going on to act on the song at pos.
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
                baseBottomDialog1.dismiss();
                Random randomGenerator = new Random();
                // nextInt(3) yields 0, 1 or 2, so roughly one tap in three tries an ad. A loaded
                // ad is shown, and an ad that exists but is not loaded shows nothing. If the
                // manager has no ad, one is requested for a later tap. The playlist action below
                // runs in every case.
                int showAd = randomGenerator.nextInt(3);
                if (showAd == 1) {
                    AdManager adManager = AdManager.getInstance();
                    InterstitialAd interstitialAd = adManager.getAd();
                    if (interstitialAd != null) {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    } else {
                        adManager.createAd(getActivity());
                    }
                }
                // pos indexes songData, the list the rows show.
                Functions.addtoplaylist(getActivity(), getFragmentManager(), songData.get(pos), 0);

            }
        });

        // Ringtone and share skip the ad roll and act at once.
        set_as_ringtone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseBottomDialog1.dismiss();
                Functions.SetAsRingtone(getActivity(), songData.get(pos));

            }
        });
        // Deletion takes two steps: this option opens a confirmation dialog, and the file is
        // removed only by that dialog's Delete button in initDelete.
        delete_song_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseBottomDialog1.dismiss();

                Random randomGenerator = new Random();
                int showAd = randomGenerator.nextInt(3);
                if (showAd == 1) {
                    AdManager adManager = AdManager.getInstance();
                    InterstitialAd interstitialAd = adManager.getAd();
                    if (interstitialAd != null) {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    } else {
                        adManager.createAd(getActivity());
                    }
                }

                // The dialog is kept in baseBottomDialog so the buttons wired in initDelete can
                // dismiss it.
                baseBottomDialog = BottomDialog.create(getFragmentManager())
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(final View v) {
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
                Random randomGenerator = new Random();
                int showAd = randomGenerator.nextInt(3);
                if (showAd == 1) {
                    AdManager adManager = AdManager.getInstance();
                    InterstitialAd interstitialAd = adManager.getAd();
                    if (interstitialAd != null) {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    } else {
                        adManager.createAd(getActivity());
                    }
                }
                // Details uses the same one-in-three ad roll as add and delete.
                Functions.showDialogOptions(getActivity(), songData.get(pos));

            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseBottomDialog1.dismiss();
                // Only the file path is passed to the share helper.
                Functions.share(getActivity(), songData.get(pos).getPath());
            }
        });

    }

    /**
     * Wires the confirmation dialog for row pos. Delete removes the file through a FileProvider
     * content URI. It then purges the song from the two stored JSON lists and the database,
     * removes the row, republishes the queue and binds a new adapter. Cancel only closes the
     * dialog.
     */
    private void initDelete(View v, final int pos) {
        Button btnCancel = v.findViewById(R.id.btn_cancel);
        Button btnDelete = v.findViewById(R.id.btn_delete);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File fileList = new File(songData.get(pos).getPath());
                // The authority is the package name plus ".provider". getUriForFile throws
                // IllegalArgumentException if the path lies outside the roots configured for that
                // provider.
                Uri fileUri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", fileList);
                // Zero rows deleted while the file still exists counts as failure: the dialog
                // closes and nothing else changes. Zero rows with the file already gone still goes
                // on to the clean-up, so a file removed elsewhere is purged from the lists.
                if (getActivity().getContentResolver().delete(fileUri, null, null) == 0 && fileList.exists()) {
                    baseBottomDialog.dismiss();
                    return;
                }


                // An empty stored string means nothing has been saved yet, so parsing is skipped
                // and an empty list is written.
                allFileDatas1 = new ArrayList<>();
                if (!SharedPreferencesUtil1.getRecentMusicData(getActivity()).equals("")) {
                    allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getActivity()), type);
                }
                // contains and remove match by SongData.equals, so the stored entry must compare
                // equal to the row's object.
                if (allFileDatas1.contains(songData.get(pos))) {
                    allFileDatas1.remove(songData.get(pos));
                }
                // The list is written back even when nothing was removed from it.
                SharedPreferencesUtil1.setRecentMusicData(getActivity(), gson.toJson(allFileDatas1));

                allFileDatas1 = new ArrayList<>();
                // The same read, filter and write pass is repeated for the list stored under
                // getVideoData.
                if (!SharedPreferencesUtil1.getVideoData(getActivity()).equals("")) {
                    allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getVideoData(getActivity()), type);
                }
                if (allFileDatas1.contains(songData.get(pos))) {
                    allFileDatas1.remove(songData.get(pos));
                }
                SharedPreferencesUtil1.setVideoData(getActivity(), gson.toJson(allFileDatas1));


                // Deletes the database rows matched by the song's path; the adapter is opened and
                // closed around this single call.
                DBAdapter dbAdapter = new DBAdapter(getActivity());
                dbAdapter.open();
                dbAdapter.deleteFolderSong(songData.get(pos).getPath());
                dbAdapter.close();

                // remove(Object) drops the first element equal to the row, and the queue is then
                // reassigned to the same list object.
                songData.remove(songData.get(pos));
                // currentPlaying is replaced by Constant.rowRemoved's result for the removed
                // index, before any later tap compares against it.
                currentPlaying = Constant.rowRemoved(pos, currentPlaying);
                Constant.mListSongPlaylist = songData;
                // A new adapter is built from songData rather than notifying the old one.
                allSongAdapter = new AllSongAdapter(songData, new CommucationListSong());
                all_song_recyclerview.setAdapter(allSongAdapter);

                baseBottomDialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseBottomDialog.dismiss();
            }
        });
    }

    /**
     * Adapter callback: clickSong plays the tapped row, and clickMenu opens that row's option
     * menu.
     */
    class CommucationListSong implements AllSongAdapter.CommucationListSong {

        @Override
        public void clickSong(int i) {
            // The queue is repointed at this list on every tap, so playback indexes into the rows
            // shown here even if another screen had set a different queue.
            Constant.mListSongPlaylist = songData;
            XuLyTuongTacItem(i);

        }

        @Override
        public void clickMenu(final int i) {
            // The dialog is kept in baseBottomDialog1 so the handlers bound in initView can
            // dismiss it. bindView passes the row index i through to them.
            baseBottomDialog1 = BottomDialog.create(getFragmentManager())
                    .setViewListener(new BottomDialog.ViewListener() {
                        @Override
                        public void bindView(final View v) {
                            initView(i, v);
                        }
                    })
                    .setLayoutRes(R.layout.dialog_all_song_fragment)
                    .setDimAmount(0.5f)
                    .setTag("BottomDialog")
                    .show();
        }
    }


    /**
     * Scans the media store in the background and binds the result on the main thread. The String
     * type parameters carry nothing: no arguments are passed, no progress is published and null is
     * returned.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            // Runs off the main thread and appends to songData. The UI reads that list only in
            // onPostExecute, after the scan has finished. A detached fragment skips the scan.
            Context context = getActivity();
            if (context != null) {
                getSong(context);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String vl) {
            // If the fragment was detached during the scan, nothing is bound and the spinner stays
            // as it was.
            if (getActivity() == null) {
                return;
            }
            // The count covers the files kept after the existence check, not the raw number of
            // media store rows.
            total_song.setText("Total " + songData.size());
            allSongAdapter = new AllSongAdapter(songData, new CommucationListSong());
            all_song_recyclerview.setAdapter(allSongAdapter);
            progressView.setVisibility(View.GONE);
            // An empty scan shows the no-music text; the adapter is still set, with the empty
            // list.
            if (songData.size() == 0) {
                txt_no_music.setVisibility(View.VISIBLE);
            }
            // The banner is filled only after the scan, so it appears together with the list.
            loadData();
        }

        @Override
        protected void onPreExecute() {
            // Shown before the scan starts; onPostExecute hides it when the fragment is still
            // attached.
            progressView.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onProgressUpdate(String... text) {
        }
    }

    /**
     * Plays row i of the queue unless that row is both the last one tapped here and the player's
     * current position. Any exception, such as an index outside the queue, is swallowed. The rows
     * are redrawn afterwards in every case.
     */
    public void XuLyTuongTacItem(int i) {
        try {
            Constant.mListSongPlaylist = songData;
            new BaseCreative();
            // Tapping the row already started, while it is still the current song, does not
            // restart it; only the list is refreshed.
            if (i != currentPlaying || i != Constant.positionInAlbum) {
                // With currentPlaying 3 and positionInAlbum 5, because the player moved on,
                // tapping row 3 restarts it. The tap is ignored only when both values are 3.
                currentPlaying = i;
                Constant.positionInAlbum = i;
                // With isPlayingFirst set, the shuffle button resumes playback instead of starting
                // row 0.
                Constant.isPlayingFirst = true;

                musicPlayerService = MusicPlayerService.getInstance();
                musicPlayerService.playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle(),
                        Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
            }
        } catch (Exception e) {
        }
        // All rows are redrawn after each tap, whether or not playback changed.
        allSongAdapter.notifyDataSetChanged();
    }


    @Override
    public void onStart() {
        // The fragment registers in onStart and unregisters only in onDestroy, so events keep
        // arriving while it is stopped. The isRegistered check avoids the EventBusException a
        // second register would throw when onStart runs again.
        super.onStart();
        try {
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
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (EventBusException e) {
            e.printStackTrace();
        }
    }


    /**
     * No thread mode is given, so EventBus calls this on whichever thread posted the event, and
     * the adapter redraws run there too.
     */
    @Subscribe
    public void getEventBus(MessageEvent messageEvent) {

        // Play and pause set Constant.isplay, to false and true respectively, before redrawing. A
        // song-info change only redraws, a time update only logs, and any other message is
        // ignored.
        switch (messageEvent.getMessage()) {
            case "volume_booster_play":
                Log.d("getEventBus11", "ACTION_PLAY");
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
            case "volum_booster_update_currentime":
                Log.d("getEventBus11", "ACTION_UPDATE_TIME");
                break;
        }
    }
}
