/*
 * Shows the current play queue, Constant.mListSongPlaylist, lets the user play an item, and offers
 * per-song actions from a bottom sheet. songData is the same list object as the queue, not a copy,
 * so removals change both. A tap goes to XuLyTuongTacItem, which plays through the
 * MusicPlayerService singleton. The menu sheet offers add to playlist, ringtone, delete, details
 * and share, and three of these actions show an interstitial ad on roughly one tap in three.
 * Confirming a delete removes the file, purges the song from two JSON lists in shared preferences
 * and from the database, then rebuilds the adapter. The fragment listens on EventBus between
 * onStart and onDestroy and redraws rows on play, pause and song-info messages.
 */
package com.music.player.freemusic.musicboxaudioplayer.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.music.player.freemusic.musicboxaudioplayer.R;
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
import com.music.player.freemusic.musicboxaudioplayer.view.fastscrollrecyclerview.AlphabetIndexFastScrollRecyclerView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

public class AllPlayingSongFragment extends Fragment {

    private View view;
    private AllSongAdapter allSongAdapter;
    private AlphabetIndexFastScrollRecyclerView all_song_recyclerview;
    private ArrayList<SongData> songData = new ArrayList<>();
    /**
     * Index this screen last started, or -1 before any; adjusted by Constant.rowRemoved when a row
     * is deleted.
     */
    private int currentPlaying = -1;
    private MusicPlayerService musicPlayerService;
    /**
     * Delete-confirmation sheet; songBottomDialog holds the action sheet that opens it.
     */
    private BaseBottomDialog baseBottomDialog;
    private TextView add_to_playlist;
    private TextView set_as_ringtone;
    private TextView delete_song_file;
    private TextView song_detail;
    private TextView share;
    BaseBottomDialog songBottomDialog;
    /**
     * The TypeToken keeps the element type, so Gson rebuilds SongData objects rather than generic
     * maps when reading the saved lists.
     */
    Gson gson = new Gson();
    Type type = new TypeToken<ArrayList<SongData>>() {
    }.getType();

    /**
     * Scratch list reused in turn for each saved list during a delete.
     */
    ArrayList<SongData> allFileDatas1 = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_all_song, container, false);
        all_song_recyclerview = (AlphabetIndexFastScrollRecyclerView) view.findViewById(R.id.all_song_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), (int) LinearLayoutManager.VERTICAL, false);
        all_song_recyclerview.setLayoutManager(linearLayoutManager);
        musicPlayerService = new MusicPlayerService();
        // Assigns the shared queue itself, so the adapter and Constant.mListSongPlaylist see the
        // same items.
        songData = Constant.mListSongPlaylist;

        allSongAdapter = new AllSongAdapter(songData, new CommucationListSong());
        all_song_recyclerview.setAdapter(allSongAdapter);
        return view;
    }

    /**
     * Binds the action-sheet rows for item i; each listener reads
     * Constant.mListSongPlaylist.get(i) at tap time, not when the sheet opened.
     */
    private void initView(final int i, View view) {

        add_to_playlist = view.findViewById(R.id.add_to_playlist);
        set_as_ringtone = view.findViewById(R.id.set_as_ringtone);
        delete_song_file = view.findViewById(R.id.delete_song_file);
        song_detail = view.findViewById(R.id.song_detail);
        share = view.findViewById(R.id.share);


        add_to_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action sheet is closed first so the ad or next dialog is not shown beneath
                // it.
                songBottomDialog.dismiss();

                Random random = new Random();

                // nextInt(3) yields 0, 1 or 2, so the ad branch runs only on 1, about one tap in
                // three.
                final int position = random.nextInt(3);

                if (position == 1) {
                    AdManager adManager = AdManager.getInstance();
                    InterstitialAd interstitialAd = adManager.getAd();

                    // With no ad object yet, createAd prepares one for a later tap; nothing is
                    // shown on this tap, and an ad that has not finished loading is skipped too.
                    if (interstitialAd != null) {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    } else {
                        adManager.createAd(getActivity());
                    }
                }

                Functions.addtoplaylist(getActivity(), getFragmentManager(), Constant.mListSongPlaylist.get(i), 0);
            }
        });

        set_as_ringtone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                songBottomDialog.dismiss();
                Functions.SetAsRingtone(getActivity(), Constant.mListSongPlaylist.get(i));
            }
        });

        delete_song_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                songBottomDialog.dismiss();
                Random random = new Random();
                final int position = random.nextInt(3);
                if (position == 1) {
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
                // A second sheet asks for confirmation; initDelete binds its buttons for the same
                // index i.
                baseBottomDialog = BottomDialog.create(getFragmentManager())
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View view) {
                                initDelete(view, i);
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
                songBottomDialog.dismiss();
                Random random = new Random();
                final int position = random.nextInt(3);

                if (position == 1) {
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

                Functions.showDialogOptions(getActivity(), Constant.mListSongPlaylist.get(i));
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                songBottomDialog.dismiss();
                // Shares the song by its file path.
                Functions.share(getActivity(), Constant.mListSongPlaylist.get(i).getPath());
            }
        });
    }

    /**
     * Binds the confirm sheet's buttons; i is copied into a final local for the listener.
     */
    private void initDelete(View view, int pos) {
        final int i = pos;
        Button btn_cancle = view.findViewById(R.id.btn_cancel);
        Button btn_delete = view.findViewById(R.id.btn_delete);
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                File deleteCoolFile = new File(Constant.mListSongPlaylist.get(i).getPath());
                // Builds a content URI with the app package name plus ".provider" as authority for
                // the resolver delete.
                Uri deleteCoolFileUri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", deleteCoolFile);

                // The delete counts as failed only when the resolver removed no rows and the file
                // still exists; the sheet then closes with no cleanup, while zero rows with the
                // file gone still proceeds.
                if (getActivity().getContentResolver().delete(deleteCoolFileUri, null, null) == 0 && deleteCoolFile.exists()) {
                    baseBottomDialog.dismiss();
                    return;
                }

                // An empty saved string means no list stored yet; the field then stays empty.
                allFileDatas1 = new ArrayList<>();
                if (!SharedPreferencesUtil1.getRecentMusicData(getActivity()).equals("")) {

                    allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getActivity()), type);
                }
                // ArrayList.remove drops the first element equal to the song by SongData.equals.
                if (allFileDatas1.contains(Constant.mListSongPlaylist.get(i))) {
                    allFileDatas1.remove(Constant.mListSongPlaylist.get(i));
                }
                // The list is written back as JSON even when nothing was removed.
                SharedPreferencesUtil1.setRecentMusicData(getActivity(), gson.toJson(allFileDatas1));

                allFileDatas1 = new ArrayList<>();
                // The second saved list, read with getVideoData, gets the same treatment as the
                // recent list.
                if (!SharedPreferencesUtil1.getVideoData(getActivity()).equals("")) {

                    allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getVideoData(getActivity()), type);
                }
                if (allFileDatas1.contains(Constant.mListSongPlaylist.get(i))) {
                    allFileDatas1.remove(Constant.mListSongPlaylist.get(i));
                }
                SharedPreferencesUtil1.setVideoData(getActivity(), gson.toJson(allFileDatas1));


                // The database is opened only for this one delete by path and closed right after.
                DBAdapter dbAdapter = new DBAdapter(getActivity());
                dbAdapter.open();
                dbAdapter.deleteFolderSong(Constant.mListSongPlaylist.get(i).getPath());
                dbAdapter.close();

                // currentPlaying is recomputed from the removed index before the row is taken out.
                currentPlaying = Constant.rowRemoved(i, currentPlaying);
                // get(i) is read before removal; since songData and the queue are normally the
                // same object, this removes the song from both, and the next line keeps them
                // pointing at one list.
                songData.remove(Constant.mListSongPlaylist.get(i));
                Constant.mListSongPlaylist = songData;

                // A new adapter is bound instead of notifying the old one, so positions are
                // rebuilt from the shortened list.
                allSongAdapter = new AllSongAdapter(songData, new CommucationListSong());
                all_song_recyclerview.setAdapter(allSongAdapter);
                baseBottomDialog.dismiss();
            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseBottomDialog.dismiss();

            }
        });
    }

    /**
     * Receives adapter taps with positions in songData.
     */
    class CommucationListSong implements AllSongAdapter.CommucationListSong {

        @Override
        public void clickSong(int i) {
            XuLyTuongTacItem(i);
        }

        @Override
        public void clickMenu(final int i) {
            // Stored in songBottomDialog so the listeners bound in initView can dismiss it.
            songBottomDialog = BottomDialog.create(getFragmentManager())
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

    /**
     * Plays the tapped item through the shared MusicPlayerService; tapping the item this screen
     * started while the player is still at it does nothing.
     */
    public void XuLyTuongTacItem(int position) {

        // Makes this screen's list the queue before indexing into it.
        Constant.mListSongPlaylist = songData;
        BaseCreative baseCreative = new BaseCreative();
        // start playback only when a different item is picked
        if (position != currentPlaying || position != Constant.positionInAlbum) {

            currentPlaying = position;
            Constant.positionInAlbum = position;
            Constant.isPlayingFirst = true;

            musicPlayerService = MusicPlayerService.getInstance();
            // Passes the chosen item's path, title and artist to the shared player.
            musicPlayerService.playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath(),
                    Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist()
            );

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // The isRegistered check prevents the EventBusException a second register would raise
            // when onStart runs again; the subscription lasts through onStop until onDestroy.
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
     * With the default thread mode the handler runs on the thread that posted the event.
     */
    @Subscribe
    public void getEventBus(MessageEvent messageEvent) {

        switch (messageEvent.getMessage()) {

            case "volume_booster_play":
                Log.d("getEventBus11", "ACTION_PLAY");
                // Play sets Constant.isplay to false and pause sets it to true; each then redraws
                // the rows.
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
            // Time updates are logged only; no row is redrawn.
            case "volum_booster_update_currentime":
                Log.d("getEventBus11", "ACTION_UPDATE_TIME");

                break;
            default:
                break;
        }
    }
}
