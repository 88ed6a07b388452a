/*
 * Shows every audio file that MediaStore reports and that still exists on disk, and lets the user
 * play, shuffle, delete, share or otherwise manage each song. onCreateView starts an AsyncTask
 * that fills songData off the UI thread, then builds the adapter and the promo banner on the UI
 * thread. Row taps and menu taps come back through CommucationListSong, which passes positions
 * into songData to the play and menu helpers. Playback state is shared through static Constant
 * fields and the MusicPlayerService singleton, and EventBus messages from the player trigger row
 * redraws.
 */
package com.music.player.freemusic.onlineofflinemusic.fragment;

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
import com.music.player.freemusic.onlineofflinemusic.R;
import com.music.player.freemusic.onlineofflinemusic.activity.PlaySongActivity;
import com.music.player.freemusic.onlineofflinemusic.adapter.AllSongAdapter;
import com.music.player.freemusic.onlineofflinemusic.animation.BaseCreative;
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
import com.music.player.freemusic.onlineofflinemusic.view.fastscrollrecyclerview.AlphabetIndexFastScrollRecyclerView;
import com.ypyproductions.utils.StringUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

/**
 * Lists device audio from MediaStore, lets the user play, shuffle or manage songs, and refreshes
 * rows on player events. songData is the list shown, and item positions index it; a row tap
 * points Constant.mListSongPlaylist at this same list.
 */
public class AllSongFragment extends Fragment {

    private View view;
    /**
     * Holds the songs in display order; adapter positions, menu positions and
     * Constant.positionInAlbum all index this list, and the same object is published as
     * Constant.mListSongPlaylist.
     */
    private ArrayList<SongData> songData = new ArrayList<>();
    private AllSongAdapter allSongAdapter;
    private MusicPlayerService musicPlayerService;
    /**
     * Index of the row this fragment last started, or -1 before any tap; XuLyTuongTacItem compares
     * a tap against it and initDelete adjusts it after a removal.
     */
    private int currentPlaying = -1;
    private LinearLayout shuffle_layout;
    private TextView add_to_playlist, set_as_ringtone, delete_song_file, song_detail, share, total_song;
    private AlphabetIndexFastScrollRecyclerView all_song_recyclerview;
    /**
     * Holds the delete-confirmation dialog, while baseBottomDialog1 holds the per-song menu;
     * initDelete and initView each dismiss their own dialog.
     */
    BaseBottomDialog baseBottomDialog;
    private BaseBottomDialog baseBottomDialog1;
    private long delta;
    private TextView txt_no_music;

    /**
     * Starts at construction time, so a shuffle tap within 500 ms of the fragment being created is
     * also debounced.
     */
    private long timeClickPause = System.currentTimeMillis();

    private ProgressBar progressView;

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
        // This instance is replaced by MusicPlayerService.getInstance() before any playback call
        // in this class.
        musicPlayerService = new MusicPlayerService();
        progressView = (ProgressBar) view.findViewById(R.id.progressView);
        progressView.setVisibility(View.GONE);
        txt_no_music = (TextView) view.findViewById(R.id.txt_no_music);
        txt_no_music.setVisibility(View.GONE);
        shuffle_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The play-mode flags and the playlist are set before the debounce check, so even
                // an ignored tap changes them.
                Constant.shuffle = true;
                Constant.repeate = false;
                Constant.playall = false;
                Constant.mListSongPlaylist = songData;
                try {
                    // Example: if the last tap was at 10,000 ms and this one is at 10,300, delta
                    // is 300, the stamp moves to 10,300 and nothing else runs; a tap at 10,900
                    // then gives 600 and goes on.
                    delta = System.currentTimeMillis() - timeClickPause;
                    Log.e("test_click", "delta : " + delta + "   start time = " + timeClickPause);
                    // ignore repeated taps within half a second
                    if (delta < 500) {
                        // An ignored tap also refreshes the stamp, so taps kept under 500 ms apart
                        // stay ignored, and the early return skips opening PlaySongActivity.
                        timeClickPause = System.currentTimeMillis();
                        return;
                    }
                    if (songData.isEmpty()) {
                        ToastUtil.showToast(getActivity(), "No Media");
                    } else {
                        musicPlayerService = MusicPlayerService.getInstance();
                        // If no song has been started yet, playback starts at index 0 of songData;
                        // otherwise the existing player is handed to clickPlayMusic, but only when
                        // it already has a MediaPlayer.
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
                    }
                    // The stamp moves only after a real attempt, so the next 500 ms window counts
                    // from this tap.
                    timeClickPause = System.currentTimeMillis();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after every tap that passed the debounce, even when the list was empty or
                // playback threw.
                Intent intent = new Intent(getActivity(), PlaySongActivity.class);
                startActivity(intent);
            }
        });
        // The click listener reads the songData field when it fires, so it sees this fresh list
        // rather than the one from the field initializer.
        songData = new ArrayList<>();
        new AsyncTaskRunner().execute();
        return view;
    }

    /**
     * onPreExecute shows the spinner, doInBackground fills songData on a worker thread, and
     * onPostExecute builds the adapter on the UI thread once loading is done.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {

        @Override
        protected void onProgressUpdate(String... values) {
        }

        @Override
        protected String doInBackground(String... params) {
            // With no attached activity there is no resolver to query, so songData stays empty.
            Context context = getActivity();
            if (context != null) {
                getSong(context);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Stops before touching views when the fragment has been detached while the query ran.
            if (getActivity() == null) {
                return;
            }
            total_song.setText("Total " + songData.size());
            // A new adapter is built only after loading ends, so rows appear all at once rather
            // than while the list grows.
            allSongAdapter = new AllSongAdapter(songData, new CommucationListSong());
            all_song_recyclerview.setAdapter(allSongAdapter);
            progressView.setVisibility(View.GONE);
            // The empty-state text is only ever shown here, never hidden again in this class.
            if (songData.size() == 0) {
                txt_no_music.setVisibility(View.VISIBLE);
            }
            // The promo banner is wired only after the song list is ready.
            loadData();
        }

        @Override
        protected void onPreExecute() {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends every row whose DATA path names an existing regular file; rows with an empty path or
     * a missing file are dropped. onCreateView starts a fresh songData before each load.
     */
    public void getSong(Context context) {
        Uri musicUri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // A null projection returns all columns, and the sort order puts songs in ascending title
        // order, which is the order they are shown in.
        Cursor cursor = context.getContentResolver().query(musicUri, null, null, null, "title ASC");
        String[] STAR = {"_data", "_id", MediaStore.Audio.Media.TITLE, "_display_name", "mime_type"};
        while (cursor.moveToNext()) {
            String title = cursor
                    .getString(cursor
                            .getColumnIndex(android.provider.MediaStore.Audio.Media.TITLE));

            String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));

            String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));

            long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION));

            String path = cursor
                    .getString(cursor
                            .getColumnIndex(android.provider.MediaStore.Audio.Media.DATA));

            long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));

            String aID = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID));

            // SIZE is looked up with getColumnIndexOrThrow, so a missing column throws here, while
            // the other lookups use getColumnIndex, which returns -1 instead.
            String size = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));

            SongData songData1 = new SongData();

            songData1.setTitle(title);
            songData1.setSize(size);
            songData1.setAlbum(album);
            songData1.setArtist(artist);
            songData1.setDuration(duration);
            songData1.setPath(path);
            songData1.setAlbumId(albumId);
            // The MediaStore _ID string is stored through setComposer.
            songData1.setComposer(aID);
            songData1.setSelected(0);
            // Existence is checked per row, so MediaStore entries whose files were removed outside
            // the app never reach the list.
            if (!StringUtils.isEmptyString(path)) {
                File file = new File(path);
                if (file.exists() && file.isFile()) {
                    songData.add(songData1);
                }
            }
        }
        cursor.close();
        // Publishes the same list object, not a copy, so later removals from songData are seen
        // through Constant.mListSongPlaylist too.
        Constant.mListSongPlaylist = songData;
        Log.d("TAG", "getSong: " + songData.size());
    }

    private void loadData() {
        TextView font_textView = (TextView) view.findViewById(R.id.txt_song_name);
        TextView font_textView1 = (TextView) view.findViewById(R.id.txt_song_artist);
        LinearLayout ads_layout = (LinearLayout) view.findViewById(R.id.ads_layout);

        // Network state only sets the first visibility; an empty Constant.jksolapp_array then
        // hides the banner even when online.
        if (isNetworkAvailable()) {
            ads_layout.setVisibility(View.VISIBLE);
        } else {
            ads_layout.setVisibility(View.GONE);
        }

        if (Constant.jksolapp_array.size() == 0) {
            ads_layout.setVisibility(View.GONE);
        } else if (Constant.jksolapp_array.size() >= 1) {
            // Only entry 0 of the list is used, for both the name line and the tagline.
            font_textView.setText(Constant.jksolapp_array.get(0).getappname() + "");
            font_textView1.setText(Constant.jksolapp_array.get(0).getappname() + " 'Easy to play' game for all ages." + "");
        }

        ads_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The package name is read when the banner is clicked, not when it is wired.
                String url = Constant.jksolapp_array.get(0).getpackagename();
                try {
                    // Tries the market: scheme first; if no installed app handles it,
                    // ActivityNotFoundException falls back to the web store page.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + url)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + url)));
                }
            }
        });
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager c = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = c.getActiveNetworkInfo();

        // A null active network means no connection, so the method returns false; getActivity()
        // must be attached when this is called.
        return net != null && net.isConnected();
    }

    /**
     * Wires the per-song menu for the item at pos. pos indexes songData, the list the adapter
     * displayed.
     */
    private void initView(final int pos, View view) {
        add_to_playlist = (TextView) view.findViewById(R.id.add_to_playlist);
        set_as_ringtone = (TextView) view.findViewById(R.id.set_as_ringtone);
        delete_song_file = (TextView) view.findViewById(R.id.delete_song_file);
        song_detail = (TextView) view.findViewById(R.id.song_detail);
        share = (TextView) view.findViewById(R.id.share);
        // Each handler dismisses the menu first, and pos is the index captured when the menu
        // opened, read against songData at click time.
        add_to_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseBottomDialog1.dismiss();
                Random r = new Random();
                // nextInt(3) yields 0, 1 or 2, so roughly one tap in three tries an interstitial;
                // an ad that exists but is not loaded shows nothing, and a missing one is only
                // created for a later tap.
                int a = r.nextInt(3);
                if (a == 1) {
                    AdManager adManagerclass = AdManager.getInstance();
                    InterstitialAd ad = adManagerclass.getAd();
                    if (ad != null) {
                        if (ad.isLoaded()) {
                            ad.show();
                        }
                    } else {
                        adManagerclass.createAd(getActivity());
                    }
                }
                Functions.addtoplaylist(getActivity(), getFragmentManager(), songData.get(pos), 0);
            }
        });
        set_as_ringtone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseBottomDialog1.dismiss();
                // Unlike add, delete and details, ringtone and share never try to show an ad.
                Functions.SetAsRingtone(getActivity(), songData.get(pos));
            }
        });
        delete_song_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseBottomDialog1.dismiss();
                Random r = new Random();
                int a = r.nextInt(3);
                if (a == 1) {
                    AdManager adManagerclass = AdManager.getInstance();
                    InterstitialAd ad = adManagerclass.getAd();
                    if (ad != null) {
                        if (ad.isLoaded()) {
                            ad.show();
                        }

                    } else {
                        adManagerclass.createAd(getActivity());
                    }
                }
                // Opens a second dialog for confirmation, kept in baseBottomDialog, and passes the
                // same pos on to initDelete.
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
                int a = r.nextInt(3);
                if (a == 1) {
                    AdManager adManagerclass = AdManager.getInstance();
                    InterstitialAd ad = adManagerclass.getAd();
                    if (ad != null) {
                        if (ad.isLoaded()) {
                            ad.show();
                        }
                    } else {
                        adManagerclass.createAd(getActivity());
                    }
                }
                Functions.showDialogOptions(getActivity(), songData.get(pos));
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseBottomDialog1.dismiss();
                // Only the file path is passed on for sharing.
                Functions.share(getActivity(), songData.get(pos).getPath());
            }
        });
    }

    Gson gson = new Gson();
    /**
     * The TypeToken keeps the generic element type, so Gson rebuilds an ArrayList of SongData
     * rather than of generic maps.
     */
    Type type = new TypeToken<ArrayList<SongData>>() {
    }.getType();
    /**
     * Scratch list reused in turn for the recent-music store and the video store in initDelete.
     */
    ArrayList<SongData> allFileDatas1 = new ArrayList<>();

    private void initDelete(View view, final int pos) {
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_delete = (Button) view.findViewById(R.id.btn_delete);
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The file is wrapped in a content URI under this app's authority, packageName
                // plus ".provider", before asking the resolver to delete it.
                File file = new File(songData.get(pos).getPath());
                Uri photoURI = FileProvider.getUriForFile(getActivity(),
                        getActivity().getApplicationContext().getPackageName() + ".provider",
                        file);
                // Only when no row was deleted and the file still exists does the method stop with
                // nothing changed; if rows were deleted, or the file is already gone, cleanup goes
                // on.
                if (getActivity().getContentResolver().delete(photoURI, null, null) == 0 && file.exists()) {
                    baseBottomDialog.dismiss();
                    return;
                }
                allFileDatas1 = new ArrayList<SongData>();
                if (!SharedPreferencesUtil1.getRecentMusicData(getActivity()).equals("")) {
                    // An empty stored string skips parsing, so allFileDatas1 stays empty; it is
                    // reset to a new list before each read for that reason.
                    allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getActivity()), type);
                }
                // contains and remove match entries through SongData's equals.
                if (allFileDatas1.contains(songData.get(pos))) {
                    allFileDatas1.remove(songData.get(pos));
                }
                // Written back even when nothing matched, so an empty stored string becomes the
                // JSON "[]" after a delete.
                SharedPreferencesUtil1.setRecentMusicData(getActivity(), gson.toJson(allFileDatas1));
                allFileDatas1 = new ArrayList<SongData>();
                // Same read, remove and write cycle as above, applied to the video store.
                if (!SharedPreferencesUtil1.getVideoData(getActivity()).equals("")) {
                    allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getVideoData(getActivity()), type);
                }
                if (allFileDatas1.contains(songData.get(pos))) {
                    allFileDatas1.remove(songData.get(pos));
                }
                SharedPreferencesUtil1.setVideoData(getActivity(), gson.toJson(allFileDatas1));
                // Removes the path from the database between open and close, so the connection is
                // held only for this one call.
                DBAdapter dbAdapter = new DBAdapter(getActivity());
                dbAdapter.open();
                dbAdapter.deleteFolderSong(songData.get(pos).getPath());
                dbAdapter.close();
                // This removal shifts every later position of songData by one; a fresh adapter is
                // set so rows rebind to the
                // new indices.
                songData.remove(songData.get(pos));
                // Constant.rowRemoved gets the removed index and the old currentPlaying, and its
                // result replaces currentPlaying for the next tap comparison.
                currentPlaying = Constant.rowRemoved(pos, currentPlaying);
                // Republished so the shared playlist keeps pointing at the shortened list.
                Constant.mListSongPlaylist = songData;
                allSongAdapter = new AllSongAdapter(songData, new CommucationListSong());
                all_song_recyclerview.setAdapter(allSongAdapter);
                // The dialog closes only after the list and adapter are updated.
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


    /**
     * Receives the adapter's row and menu callbacks, with positions that index songData.
     */
    class CommucationListSong implements AllSongAdapter.CommucationListSong {

        @Override
        public void clickSong(int position) {
            // Re-pointing the shared playlist here makes the next and previous controls follow
            // this fragment's list after a tap.
            Constant.mListSongPlaylist = songData;
            XuLyTuongTacItem(position);
        }

        @Override
        public void clickMenu(final int position) {
            // The menu dialog is stored in baseBottomDialog1 so initView's handlers can dismiss
            // it.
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

    /**
     * Starts the tapped song unless it is already current, then redraws the rows.
     */
    public void XuLyTuongTacItem(final int position) {
        try {
            Constant.mListSongPlaylist = songData;
            BaseCreative baseCreative = new BaseCreative();
            // The song is skipped only when both indices equal position; example: with
            // currentPlaying 3 and positionInAlbum 3, a tap on 3 does nothing, but if
            // positionInAlbum has moved to 4, a tap on 3 plays again.
            if (position != currentPlaying || position != Constant.positionInAlbum) {
                // currentPlaying is local to this fragment, so a tap on that same index is ignored
                // only while it is still the current song.
                currentPlaying = position;
                Constant.positionInAlbum = position;
                Constant.isPlayingFirst = true;
                musicPlayerService = MusicPlayerService.getInstance();
                // Reads from Constant.mListSongPlaylist, which was just set to songData, so index
                // and list agree.
                musicPlayerService.playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath(),
                        Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle(),
                        Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
            }
        } catch (Exception e) {
        }
        // Runs whether or not playback started, because any exception above is swallowed.
        allSongAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // onStart runs each time the fragment becomes visible, and the check stops EventBus
            // from rejecting a second register of the same subscriber.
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
            // Unregistering only in onDestroy means events keep arriving while the fragment is
            // stopped but still alive.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (EventBusException e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void getEventBus(MessageEvent messageEvent) {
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
                // Time updates only log, so rows are not redrawn on every progress tick.
                Log.d("getEventBus11", "ACTION_UPDATE_TIME");
                break;
        }
    }
}
