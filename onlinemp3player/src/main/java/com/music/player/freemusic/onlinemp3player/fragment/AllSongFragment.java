/*
 * Lists the device media store's audio files whose paths point to existing files, shows them in a
 * fast-scroll list, and starts playback from it. onCreateView wires the views and the shuffle
 * button, then an AsyncTask scans the media store off the main thread into songData. When the scan
 * finishes, it installs an AllSongAdapter whose row and menu taps come back through
 * CommucationListSong. songData is also published as Constant.mListSongPlaylist, and the play
 * paths index into that shared list, so row positions and player positions line up. Player
 * messages arriving on EventBus update Constant.isplay and refresh the rows.
 */
package com.music.player.freemusic.onlinemp3player.fragment;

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
import com.music.player.freemusic.onlinemp3player.R;
import com.music.player.freemusic.onlinemp3player.activity.PlaySongActivity;
import com.music.player.freemusic.onlinemp3player.adapter.AllSongAdapter;
import com.music.player.freemusic.onlinemp3player.animation.BaseCreative;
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
import com.music.player.freemusic.onlinemp3player.view.fastscrollrecyclerview.AlphabetIndexFastScrollRecyclerView;
import com.ypyproductions.utils.StringUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

public class AllSongFragment extends Fragment{
    private View view;
    /**
     * Milliseconds between the current shuffle tap and the previous one, recomputed on each tap.
     */
    private long delta;
    private ProgressBar progressView;
    private TextView txt_no_music;
    private AlphabetIndexFastScrollRecyclerView all_song_recyclerview;
    private AllSongAdapter allSongAdapter;
    /**
     * Backing list for the rows; the pos values from the adapter index into it. onCreateView
     * replaces it with a fresh list before each scan, and it shrinks when a file is deleted.
     */
    private ArrayList<SongData> songData = new ArrayList<>();
    private TextView total_song;
    private LinearLayout shuffle_layout;
    /**
     * Row index last started from this fragment, or -1 before any row tap; XuLyTuongTacItem
     * compares against it to decide whether a tap restarts playback.
     */
    private int currentPlaying = -1;
    /**
     * Starts at construction time, so a shuffle tap within 500 ms of the fragment being created is
     * also ignored.
     */
    private long timeClickPause = System.currentTimeMillis();
    private MusicPlayerService musicPlayerService;
    /**
     * Row menu sheet; every action in it dismisses it before doing its work.
     */
    private BaseBottomDialog baseBottomDialog1;
    private TextView add_to_playlist , set_as_ringtone , delete_song_file , song_detail , share;
    /**
     * Delete confirmation sheet opened from the row menu; both of its buttons dismiss it.
     */
    BaseBottomDialog baseBottomDialog;
    /**
     * Gson and this list type decode and re-encode the song lists stored in SharedPreferences when
     * a file is deleted.
     */
    Gson gson = new Gson();
    Type type = new TypeToken<ArrayList<SongData>>() {
    }.getType();
    /**
     * Scratch list reused by initDelete for each stored list in turn.
     */
    ArrayList<SongData> allFileDatas1 = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_all_song,container,false);
        all_song_recyclerview = view.findViewById(R.id.all_song_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        all_song_recyclerview.setLayoutManager(linearLayoutManager);
        total_song = view.findViewById(R.id.total_song);
        shuffle_layout = view.findViewById(R.id.shuffle_layout);
        shuffle_layout.setVisibility(View.VISIBLE);
        // Placeholder instance; the play paths replace it with MusicPlayerService.getInstance()
        // before calling into it.
        musicPlayerService = new MusicPlayerService();
        progressView = view.findViewById(R.id.progressView);
        progressView.setVisibility(View.GONE);
        txt_no_music = view.findViewById(R.id.txt_no_music);
        txt_no_music.setVisibility(View.GONE);
        shuffle_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mode flags and the playlist are written before the debounce check, so even
                // an ignored tap leaves shuffle on and repeat and play-all off.
                Constant.shuffle = true;
                Constant.repeate = false;
                Constant.playall = false;
                Constant.mListSongPlaylist = songData;
                try {
                    delta = System.currentTimeMillis() - timeClickPause;
                    Log.e("test_click", "delta : " + delta + "   start time = " + timeClickPause);
                    // ignore taps that follow the previous one too quickly
                    if (delta < 500) {
                        // Worked example: taps at 1000 ms and 1300 ms give a delta of 300, so the
                        // second tap is dropped and the timestamp moves to 1300. A third tap must
                        // then come at least 500 ms after 1300. The return also skips opening
                        // PlaySongActivity.
                        timeClickPause = System.currentTimeMillis();
                        return;
                    }
                    if (songData.isEmpty()) {
                        ToastUtil.showToast(getActivity(), "No Media");
                    } else {
                        musicPlayerService = MusicPlayerService.getInstance();
                        // The first start in a session begins at index 0 of songData. Once
                        // something has started, the tap is handed to clickPlayMusic instead, but
                        // only when the service holds a media player; if it holds none, nothing is
                        // started here.
                        if (!Constant.isPlayingFirst) {
                            Constant.isPlayingFirst = true;
                            Constant.positionInAlbum = 0;
                            musicPlayerService.playSong(songData.get(Constant.positionInAlbum).getPath(), songData.get(Constant.positionInAlbum).getTitle(), songData.get(Constant.positionInAlbum).getArtist());
                        } else if (musicPlayerService.getMediaPlayer() != null) {
                            Constant.isPlayingFirst = true;
                            musicPlayerService.clickPlayMusic();
                        }
                    }

                    timeClickPause = System.currentTimeMillis();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Opens after every tap that passes the debounce, including one on an empty list
                // or one whose playback threw above.
                Intent intent = new Intent(getActivity(), PlaySongActivity.class);
                startActivity(intent);
            }
        });
        // The shuffle listener reads the songData field when tapped, not when created, so it sees
        // this new list that the scan fills in the background.
        songData = new ArrayList<>();
        new AsyncTaskRunner().execute();
        return view;
    }

    /**
     * Fills songData from MediaStore, sorted by title in ascending order. It runs from
     * doInBackground, so it must not touch views. Rows are only appended; onCreateView renews
     * songData before each scan. The projection array is built but the query passes null,
     * which returns every column.
     */
    public void getSong(Context context) {
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.Audio.Media.MIME_TYPE};
        String orderBy = MediaStore.Audio.Media.TITLE + " ASC";
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, orderBy);
        // Columns are looked up by name on each row. SIZE uses the throwing lookup, so a missing
        // SIZE column aborts the scan.
        while (cursor.moveToNext()) {
            String songName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
            String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
            String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
            long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
            String data = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
            long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
            String id = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
            String size = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
            SongData songData1 = new SongData();
            songData1.setTitle(songName);
            songData1.setSize(size);
            songData1.setAlbum(album);
            songData1.setArtist(artist);
            songData1.setDuration(duration);
            songData1.setPath(data);
            songData1.setAlbumId(albumId);
            // The media store _ID is kept in the composer field, and SIZE is kept as a string.
            songData1.setComposer(id);
            songData1.setSelected(0);
            // Rows whose DATA path is empty, missing on disk or not a regular file are dropped.
            // The list can therefore hold fewer songs than the media store reports.
            if (!StringUtils.isEmptyString(data)) {
                File file = new File(data);
                if (file.exists() && file.isFile()) {
                    songData.add(songData1);
                }
            }
        }
        cursor.close();
        // Publishes the filled list as the current playlist, as the play paths also do.
        Constant.mListSongPlaylist = songData;
        Log.d("TAG", "getSong: " + songData.size());
    }

    /**
     * Forwards row taps and menu taps from AllSongAdapter. pos indexes songData, the list the rows
     * show, which the menu actions read.
     */
    class CommucationListSong implements AllSongAdapter.CommucationListSong {

        @Override
        public void clickSong(int pos) {
            // Republishes songData before playing, so the player indexes the same list as the rows
            // even if Constant.mListSongPlaylist was pointed elsewhere after the scan.
            Constant.mListSongPlaylist = songData;
            XuLyTuongTacItem(pos);
        }


        @Override
        public void clickMenu(final int pos) {
            // Each open builds a new sheet. Its bindView runs initView with the tapped pos, which
            // rebinds the shared action fields to this sheet's views.
            baseBottomDialog1 = BottomDialog.create(getFragmentManager())
                    .setViewListener(new BottomDialog.ViewListener() {
                        @Override
                        public void bindView(View view) {
                            initView(pos , view);
                        }
                    })
                    .setLayoutRes(R.layout.dialog_all_song_fragment)
                    .setDimAmount(0.5f)
                    .setTag("BottomDialog")
                    .show();

        }
    }

    /**
     * Fills the promotion row under the list from entry 0 of Constant.jksolapp_array. The row is
     * first shown only while a network is connected, then hidden whenever the array is empty, so
     * both conditions must hold for it to be visible. The text fields are set only when an entry
     * exists.
     */
    private void loadData() {
        TextView txt_app_title = view.findViewById(R.id.txt_song_name);
        TextView txt_app_desc = view.findViewById(R.id.txt_song_artist);
        LinearLayout ads_layout = view.findViewById(R.id.ads_layout);

        if (isNetworkAvailable()) {
            ads_layout.setVisibility(View.VISIBLE);
        } else {
            ads_layout.setVisibility(View.GONE);
        }

        if (Constant.jksolapp_array.size() == 0 || !(Constant.jksolapp_array.size() >= 1)) {
            ads_layout.setVisibility(View.GONE);
        } else {
            txt_app_title.setText("" + Constant.jksolapp_array.get(0).getappname());
            txt_app_desc.setText("" + Constant.jksolapp_array.get(0).getappname() + " 'Easy to play' game for all ages.");
        }

        ads_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads entry 0 at tap time. It tries the store app link first and falls back to
                // the web store page when no activity handles the first intent.
                String appPackageName = Constant.jksolapp_array.get(0).getpackagename();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
    }

    /**
     * Returns true only when an active network exists and reports itself connected; no active
     * network gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Binds the five actions of the row menu sheet for the song at pos. Three of them (add to
     * playlist, delete, details) may first try to show an interstitial before acting.
     */
    private void initView(final int pos, View view) {
        add_to_playlist = view.findViewById(R.id.add_to_playlist);
        set_as_ringtone = view.findViewById(R.id.set_as_ringtone);
        delete_song_file = view.findViewById(R.id.delete_song_file);
        song_detail = view.findViewById(R.id.song_detail);
        share = view.findViewById(R.id.share);
        add_to_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseBottomDialog1.dismiss();
                Random rand = new Random();
                // nextInt(3) yields 0, 1 or 2, so an ad is tried on about one tap in three. When
                // no ad object exists, one is created for a later tap and nothing is shown now;
                // when one exists but is not loaded, nothing is shown either. The action below
                // runs in every case.
                int random = rand.nextInt(3);
                if (random == 1) {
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
                Random rand = new Random();
                int random = rand.nextInt(3);
                if (random == 1) {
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
                // The file is not deleted here; a second confirmation sheet opens, and initDelete
                // binds its buttons to the same pos.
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
                Random rand = new Random();
                int random = rand.nextInt(3);
                if (random == 1) {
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
                Functions.showDialogOptions(getActivity(), songData.get(pos));
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseBottomDialog1.dismiss();
                // Shares by file path only; the other song fields are not passed.
                Functions.share(getActivity(), songData.get(pos).getPath());
            }
        });
    }

    /**
     * Binds the confirmation sheet. Delete removes the file through the content resolver and then
     * clears the song from both stored lists, the folder table and the visible list; cancel only
     * closes the sheet.
     */
    private void initDelete(View view, final int pos) {
        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        Button btn_delete = view.findViewById(R.id.btn_delete);
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(songData.get(pos).getPath());
                // The resolver delete targets a FileProvider URI whose authority is the package
                // name plus ".provider".
                Uri fileUri = FileProvider.getUriForFile(getActivity(),
                        getActivity().getApplicationContext().getPackageName() + ".provider", file);
                // Cleanup is skipped only when the resolver reports zero rows and the file is
                // still on disk. If the file is gone, the steps below still run even with a zero
                // count.
                if (getActivity().getContentResolver().delete(fileUri, null, null) == 0 && file.exists()) {
                    baseBottomDialog.dismiss();
                    return;
                }

                // An empty stored string means nothing has been saved yet. Gson is skipped in that
                // case and the list stays empty, so the write below stores "[]".
                allFileDatas1 = new ArrayList<>();
                if (!SharedPreferencesUtil1.getRecentMusicData(getActivity()).equals("")) {
                    allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getActivity()), type);
                }
                // contains and remove compare with SongData.equals, so a stored entry is dropped
                // only if it equals the row's object under that method.
                if (allFileDatas1.contains(songData.get(pos))) {
                    allFileDatas1.remove(songData.get(pos));
                }
                SharedPreferencesUtil1.setRecentMusicData(getActivity(), gson.toJson(allFileDatas1));
                allFileDatas1 = new ArrayList<>();
                // Applies the same decode, remove and re-encode steps to the second stored list.
                if (!SharedPreferencesUtil1.getVideoData(getActivity()).equals("")) {
                    allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getVideoData(getActivity()), type);
                }
                if (allFileDatas1.contains(songData.get(pos))) {
                    allFileDatas1.remove(songData.get(pos));
                }
                SharedPreferencesUtil1.setVideoData(getActivity(), gson.toJson(allFileDatas1));
                // For each delete, the database is opened, the row for this path is removed, and
                // the database is closed again.
                DBAdapter dbAdapter = new DBAdapter(getActivity());
                dbAdapter.open();
                dbAdapter.deleteFolderSong(songData.get(pos).getPath());
                dbAdapter.close();

                // currentPlaying is recomputed from the removed index before the list changes,
                // using whatever Constant.rowRemoved returns.
                currentPlaying = Constant.rowRemoved(pos, currentPlaying);
                // The song is taken out of songData by object, not by pos.
                songData.remove(songData.get(pos));
                Constant.mListSongPlaylist = songData;
                // A new adapter replaces the old one instead of a notify call on the existing
                // adapter.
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
     * Plays the song at pos and refreshes the rows. Playback restarts unless pos equals both
     * currentPlaying and Constant.positionInAlbum. With both at 3, tapping 3 does nothing and
     * tapping 5 sets both to 5 and plays it. If positionInAlbum was moved to 4 elsewhere, tapping
     * 3 plays it again.
     */
    public void XuLyTuongTacItem(int pos) {
        try {
            Constant.mListSongPlaylist = songData;
            new BaseCreative();
            if (pos != currentPlaying || pos != Constant.positionInAlbum) {
                currentPlaying = pos;
                Constant.positionInAlbum = currentPlaying;
                Constant.isPlayingFirst = true;
                musicPlayerService = MusicPlayerService.getInstance();
                musicPlayerService.playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
            }
        } catch (Exception e) {
        }
        // Any exception from the lookup or the service is dropped silently, and this refresh still
        // runs.
        allSongAdapter.notifyDataSetChanged();
    }

    /**
     * Runs the media scan off the main thread. onPreExecute shows the spinner, doInBackground
     * calls getSong, and onPostExecute builds the adapter back on the main thread.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            progressView.setVisibility(View.VISIBLE);

        }

        @Override
        protected String doInBackground(String... params) {
            // getActivity() can be null if the fragment detaches during the scan. In that case
            // the scan is skipped.
            Context context = getActivity();
            if (context != null) {
                getSong(context);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Returns when the fragment has detached, because the views and getActivity() can no
            // longer be used.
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
            // The promotion row is filled only after the scan has finished.
            loadData();
        }

        @Override
        protected void onProgressUpdate(String... text) {

        }
    }

    @Override
    public void onStart() {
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
     * Handles player messages by their text. Play sets Constant.isplay to false and pause sets it
     * to true, each followed by a refresh. The song info message only refreshes the rows. The time
     * message is logged and otherwise ignored, and unknown messages match no case.
     */
    @Subscribe
    public void getEventBus(MessageEvent event) {
        switch (event.getMessage()) {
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
