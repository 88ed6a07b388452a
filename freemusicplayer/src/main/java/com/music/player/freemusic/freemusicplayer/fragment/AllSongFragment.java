/*
 * Lists every audio file in the device's media store, plays songs from it, and offers a per-song
 * menu for playlist, ringtone, delete, details and share actions. Creating the view starts a
 * background task that fills songData, then binds it to the fast-scroll list. songData is the one
 * list the rows show. The same reference is put into Constant.mListSongPlaylist, so later removals
 * also change what the player reads. Play and pause events come in over EventBus and refresh the
 * rows. The fragment registers for them in onStart and unregisters in onDestroy.
 */
package com.music.player.freemusic.freemusicplayer.fragment;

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
import com.music.player.freemusic.freemusicplayer.R;
import com.music.player.freemusic.freemusicplayer.activity.PlaySongActivity;
import com.music.player.freemusic.freemusicplayer.adapter.AllSongAdapter;
import com.music.player.freemusic.freemusicplayer.animation.BaseCreative;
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
import com.music.player.freemusic.freemusicplayer.view.fastscrollrecyclerview.AlphabetIndexFastScrollRecyclerView;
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
    private AllSongAdapter allSongAdapter;
    private MusicPlayerService musicPlayerService;
    private ProgressBar progressView;
    /**
     * Filled by getSong on the background thread and read by every click handler by position.
     * onCreateView replaces it with an empty list before each load, so a recreated view rescans
     * from scratch.
     */
    private ArrayList<SongData> songData = new ArrayList<>();
    private AlphabetIndexFastScrollRecyclerView all_song_recyclerview;
    /**
     * Index in songData last started from this fragment. -1 means none has been started yet, so
     * the first tap on any row always plays.
     */
    private int currentPlaying = -1;
    /**
     * Handle for the per-song menu sheet. Each menu action dismisses it before doing its own work.
     */
    private BaseBottomDialog baseBottomDialog1;
    /**
     * Handle for the delete confirmation sheet opened from the menu. Both of its buttons dismiss
     * it.
     */
    BaseBottomDialog baseBottomDialog;
    private TextView add_to_playlist, set_as_ringtone, delete_song_file, song_detail, share;
    private TextView total_song;
    private LinearLayout shuffle_layout;
    private TextView txt_no_music;
    private long delta;
    /**
     * Time of the last handled shuffle tap. It starts at creation time, so a tap within 500 ms of
     * the fragment being built is also ignored.
     */
    private long timeClickPause = System.currentTimeMillis();
    Gson gson = new Gson();
    /**
     * Runtime type of an ArrayList of SongData. Gson needs it to rebuild the stored recent and
     * video lists from JSON.
     */
    Type type = new TypeToken<ArrayList<SongData>>() {
    }.getType();
    /**
     * Scratch list reused by the delete handler while it edits each stored JSON list in turn.
     */
    ArrayList<SongData> allFileDatas1 = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_all_song, container, false);
        all_song_recyclerview = view.findViewById(R.id.all_song_recyclerview);
        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        all_song_recyclerview.setLayoutManager(linearlayoutmanager);
        total_song = view.findViewById(R.id.total_song);

        shuffle_layout = view.findViewById(R.id.shuffle_layout);
        shuffle_layout.setVisibility(View.VISIBLE);

        musicPlayerService = new MusicPlayerService();
        progressView = view.findViewById(R.id.progressView);
        progressView.setVisibility(View.GONE);
        txt_no_music = view.findViewById(R.id.txt_no_music);
        txt_no_music.setVisibility(View.GONE);

        shuffle_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Shuffle mode is switched on and repeat and play-all are switched off before
                // anything plays, so the service sees the new mode on its first track.
                Constant.shuffle = true;
                Constant.repeate = false;
                Constant.playall = false;

                // Shares the list reference rather than a copy, so the player and this fragment
                // index the same songs.
                Constant.mListSongPlaylist = songData;

                try {
                    delta = System.currentTimeMillis() - timeClickPause;
                    Log.e("test_click", "delta : " + delta + "   start time = " + timeClickPause);
                    // Ignore taps that follow the previous one within 500 ms
                    if (delta < 500) {

                        timeClickPause = System.currentTimeMillis();
                        return;
                    } else {
                        // With an empty library only a toast is shown. The player screen below
                        // still opens.
                        if (songData.isEmpty()) {
                            ToastUtil.showToast(getActivity(), "No Media");
                        } else {
                            // Replaces the placeholder service built in onCreateView with the
                            // shared instance before any playback call.
                            musicPlayerService = MusicPlayerService.getInstance();
                            // On the first play in the session, playback starts at index 0 of the
                            // list. Later taps go to clickPlayMusic on the existing player, and
                            // only when a MediaPlayer exists.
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
                        // The timestamp is also refreshed on ignored taps, so rapid tapping keeps
                        // pushing the 500 ms window forward.
                        timeClickPause = System.currentTimeMillis();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached after a handled tap or after a caught exception. The debounce return
                // skips it, so ignored taps never open the player screen.
                Intent intent = new Intent(getActivity(), PlaySongActivity.class);
                startActivity(intent);
            }
        });

        // Cleared before the task starts so getSong appends to a fresh list and never duplicates
        // rows from an earlier view.
        songData = new ArrayList<>();
        new AsyncTaskRunner().execute();

        return view;
    }

    /**
     * Runs on the AsyncTask worker thread and appends straight into the songData field. It must
     * finish before onPostExecute reads that list.
     */
    public void getSong(Context context) {
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // Requests every column, sorted by title in ascending order, so rows come out alphabetical
        // for the alphabet fast-scroll index.
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, MediaStore.Audio.Media.TITLE + " ASC");
        String[] columnName = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.MIME_TYPE};
        while (cursor.moveToNext()) {
            String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE));
            String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST));
            String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM));
            long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION));
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA));
            long album_id = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM_ID));
            String id = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns._ID));
            // This is the only lookup that throws when the column is absent. The other lookups use
            // getColumnIndex.
            String size = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));

            SongData songData = new SongData();
            songData.setTitle(title);
            songData.setSize(size);
            songData.setAlbum(album);
            songData.setArtist(artist);
            songData.setDuration(duration);
            songData.setPath(path);
            songData.setAlbumId(album_id);
            // The media store _ID is kept through setComposer, and the selection flag starts at 0.
            songData.setComposer(id);
            songData.setSelected(0);

            // Rows whose path is empty, missing on disk or not a regular file are dropped. The
            // stored list can therefore be shorter than the cursor's row count.
            if (!StringUtils.isEmptyString(path)) {
                File file = new File(path);
                if (file.exists() && file.isFile()) {
                    this.songData.add(songData);
                }
            }
        }
        cursor.close();
        // Publishes the loaded list as the current playlist so playback can start before any row
        // is tapped.
        Constant.mListSongPlaylist = this.songData;
        Log.d("TAG", "getSong: " + songData.size());
    }

    /**
     * Fills the promo row at the bottom of the list from the first entry of
     * Constant.jksolapp_array.
     */
    private void loadData() {
        TextView address_textview = (TextView) view.findViewById(R.id.txt_song_name);
        TextView song_name = (TextView) view.findViewById(R.id.txt_song_artist);
        LinearLayout ads_layout = (LinearLayout) view.findViewById(R.id.ads_layout);

        // The visibility set here is only provisional. The array check below hides the row again
        // when the array is empty, so the row shows only when online and the array has an entry.
        if (isNetworkAvailable()) {
            ads_layout.setVisibility(View.VISIBLE);
        } else {
            ads_layout.setVisibility(View.GONE);
        }

        if (Constant.jksolapp_array.size() == 0 || Constant.jksolapp_array.size() < 1) {
            ads_layout.setVisibility(View.GONE);
        } else {
            address_textview.setText("" + Constant.jksolapp_array.get(0).getappname());
            song_name.setText(Constant.jksolapp_array.get(0).getappname() + " 'Easy to play' game for all ages.");
        }

        ads_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a Play Store intent from the first entry's package name when the row is
                // tapped.
                String facebookpostID = Constant.jksolapp_array.get(0).getpackagename();
                try {
                    Intent appstore = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + facebookpostID));
                    startActivity(appstore);
                } catch (ActivityNotFoundException anfe) {
                    Intent webstore = new Intent(Intent.ACTION_VIEW, Uri
                            .parse("https://play.google.com/store/apps/details?id=" + facebookpostID));
                    startActivity(webstore);

                }
            }
        });
    }

    private boolean isNetworkAvailable() {
        // Returns true only when there is an active network and it reports connected. A null
        // NetworkInfo, as when no network is active, counts as offline.
        ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }


    /**
     * Callbacks the adapter fires for row taps and row menu taps. Positions index songData.
     */
    class CommucationListSong implements AllSongAdapter.CommucationListSong {
        @Override
        public void clickSong(int position) {
            Constant.mListSongPlaylist = songData;
            XuLyTuongTacItem(position);
        }

        @Override
        public void clickMenu(final int position) {
            // Builds and shows the menu sheet. The view listener runs when the sheet's layout is
            // ready, so initView wires the buttons against the menu's own view, not the fragment's
            // view.
            baseBottomDialog1 = BottomDialog.create(getFragmentManager())
                    .setViewListener(new BottomDialog.ViewListener() {
                        @Override
                        public void bindView(View view) {
                            initView(position, view);
                        }
                    }).setLayoutRes(R.layout.dialog_all_song_fragment)
                    .setDimAmount(0.5f)
                    .setTag("BottomDialog").show();
        }
    }

    /**
     * pos indexes songData, the list the rows show, read at click time.
     */
    private void initView(int pos, View view) {
        add_to_playlist = view.findViewById(R.id.add_to_playlist);
        set_as_ringtone = view.findViewById(R.id.set_as_ringtone);
        delete_song_file = view.findViewById(R.id.delete_song_file);
        song_detail = view.findViewById(R.id.song_detail);
        share = view.findViewById(R.id.share);

        add_to_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baseBottomDialog1.dismiss();
                Random random = new Random();
                // nextInt(3) returns 0, 1 or 2, so roughly one tap in three tries an interstitial.
                // If no ad object exists yet, one is created instead and nothing is shown. A
                // loaded ad is shown. An unloaded ad is skipped.
                if (random.nextInt(3) == 1) {
                    AdManager adManager = AdManager.getInstance();
                    InterstitialAd mInterstitialAd = adManager.getAd();
                    if (mInterstitialAd != null) {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    } else
                        adManager.createAd(getActivity());
                }
                // The song is looked up only when this is tapped, so it reflects songData at that
                // moment.
                Functions.addtoplaylist(getActivity(), getFragmentManager(), songData.get(pos), 0);
            }
        });

        set_as_ringtone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baseBottomDialog1.dismiss();
                Functions.SetAsRingtone(getActivity(), songData.get(pos));
            }
        });

        delete_song_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baseBottomDialog1.dismiss();
                Random random = new Random();
                if (random.nextInt(3) == 1) {
                    AdManager adManager = AdManager.getInstance();
                    InterstitialAd mInterstitialAd = adManager.getAd();
                    if (mInterstitialAd != null) {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    } else
                        adManager.createAd(getActivity());
                }

                // Opens a second sheet to confirm the delete. The position is passed on unchanged
                // to initDelete.
                baseBottomDialog = BottomDialog.create(getFragmentManager())
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View view) {
                                initDelete(view, pos);
                            }
                        }).setLayoutRes(R.layout.dialog_delete)
                        .setDimAmount(0.5f)
                        .setTag("BottomDialog").show();
            }
        });

        song_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baseBottomDialog1.dismiss();
                Random random = new Random();
                if (random.nextInt(3) == 1) {
                    AdManager adManager = AdManager.getInstance();
                    InterstitialAd mInterstitialAd = adManager.getAd();
                    if (mInterstitialAd != null) {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    } else
                        adManager.createAd(getActivity());
                }
                Functions.showDialogOptions(getActivity(), songData.get(pos));
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baseBottomDialog1.dismiss();
                Functions.share(getActivity(), songData.get(pos).getPath());
            }
        });

    }

    /**
     * Deletion runs in a fixed order: the file through the provider URI, then the recent list,
     * then the video list, then the DB row, and finally the in-memory list. Every step before the
     * removal reads songData.get(pos), so songData.remove must stay last or the
     * later lookups would hit a shifted index.
     */
    private void initDelete(View view, int pos) {
        View cancel;
        cancel = view.findViewById(R.id.btn_cancel);

        ((Button) view.findViewById(R.id.btn_delete)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a content URI for the file through this package's FileProvider authority,
                // the package name plus ".provider".
                File file = new File(songData.get(pos).getPath());
                Uri uri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", file);
                // Aborts only when the resolver deleted nothing and the file is still on disk. If
                // it deleted nothing but the file is already gone, cleanup goes ahead, so stale
                // entries still leave the lists.
                if (getActivity().getContentResolver().delete(uri, null, null) == 0 && file.exists()) {
                    baseBottomDialog.dismiss();
                    return;
                }

                allFileDatas1 = new ArrayList<>();
                // An empty stored string means no recent list was saved. Gson parsing is skipped,
                // and an empty list is written back.
                if (!SharedPreferencesUtil1.getRecentMusicData(getActivity()).equals("")) {
                    allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getActivity()), type);
                }
                if (allFileDatas1.contains(songData.get(pos))) {
                    allFileDatas1.remove(songData.get(pos));
                }
                SharedPreferencesUtil1.setRecentMusicData(getActivity(), gson.toJson(allFileDatas1));
                allFileDatas1 = new ArrayList<>();

                // The stored video list gets the same treatment: parse when present, drop the
                // song, then write it back as JSON.
                if (!SharedPreferencesUtil1.getVideoData(getActivity()).equals("")) {
                    allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getVideoData(getActivity()), type);
                }
                if (allFileDatas1.contains(songData.get(pos))) {
                    allFileDatas1.remove(songData.get(pos));
                }
                SharedPreferencesUtil1.setVideoData(getActivity(), gson.toJson(allFileDatas1));

                // Removes the song's row from the local database by path, opening and closing the
                // connection around the single call.
                DBAdapter db = new DBAdapter(getActivity());
                db.open();
                db.deleteFolderSong(songData.get(pos).getPath());
                db.close();

                // currentPlaying is adjusted for the removed row before the list shrinks, using
                // the position being deleted.
                currentPlaying = Constant.rowRemoved(pos, currentPlaying);
                // Removes by object, which drops the first element equal to it. A new adapter is
                // then set rather than notifying the old one.
                songData.remove(songData.get(pos));

                Constant.mListSongPlaylist = songData;

                allSongAdapter = new AllSongAdapter(songData, new CommucationListSong());
                all_song_recyclerview.setAdapter(allSongAdapter);
                baseBottomDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baseBottomDialog.dismiss();
            }
        });
    }

    /**
     * Starts playback of the tapped row and redraws the list so the playing state shows.
     */
    public void XuLyTuongTacItem(int pos) {
        try {
            Constant.mListSongPlaylist = songData;
            BaseCreative baseCreative = new BaseCreative();
            // Playback restarts unless both trackers already equal pos. With currentPlaying 3 and
            // positionInAlbum 3, tapping row 3 does nothing, while tapping row 5 plays song 5 and
            // sets both to 5.
            if (pos != currentPlaying || pos != Constant.positionInAlbum) {
                currentPlaying = pos;
                Constant.positionInAlbum = pos;
                Constant.isPlayingFirst = true;
                musicPlayerService = MusicPlayerService.getInstance();
                musicPlayerService.playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());

            }
        } catch (Exception e) {
        }
        // Runs even when playback threw, because the empty catch swallows any exception above.
        allSongAdapter.notifyDataSetChanged();
    }


    private class AsyncTaskRunner extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            // The fragment may already be detached when the worker runs. The scan is then skipped
            // and songData stays empty.
            Context context = getActivity();
            if (context != null) {
                getSong(context);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Skips all view work when the fragment has lost its activity before the scan
            // finished.
            if (getActivity() == null) {
                return;
            }
            // The total counts only the songs that passed the file-existence check in getSong.
            total_song.setText("Total " + songData.size());
            allSongAdapter = new AllSongAdapter(songData, new CommucationListSong());
            all_song_recyclerview.setAdapter(allSongAdapter);
            progressView.setVisibility(View.GONE);

            // The empty-library message is shown here after loading. onCreateView hides it.
            if (songData.size() == 0) {
                txt_no_music.setVisibility(View.VISIBLE);
            }

            // Runs after the list is bound, since it fills the promo row from the same inflated
            // view.
            loadData();

        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground. onPostExecute hides the spinner again.
            progressView.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onProgressUpdate(String... values) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // The isRegistered guard stops a second registration each time onStart repeats, for
            // example after returning from another screen.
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
            // fragment is stopped but still alive.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (EventBusException e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void getEventBus(MessageEvent messageEvent) {
        // Matches exact message strings. Unknown messages fall through, and the time-update
        // message only logs.
        switch (messageEvent.getMessage()) {
            case "volum_booster_update_currentime":
                Log.d("getEventBus11", "ACTION_UPDATE_TIME");
                break;
            // The play message sets Constant.isplay to false and the pause message sets it to
            // true. The adapter reads that flag when it redraws rows.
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
            // Song-info changes only trigger a redraw, so the adapter can mark the newly playing
            // row.
            case "volum_booster_update_song_info":
                Log.d("getEventBus11", "ACTION_UPDATE_SONG_INFO");
                allSongAdapter.notifyDataSetChanged();
                break;
        }
    }
}
