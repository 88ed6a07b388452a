/*
 * Shows the current play queue held in Constant.mListSongPlaylist, playing a tapped row or opening
 * a bottom sheet of actions for it. songData and Constant.mListSongPlaylist refer to the same list
 * object, so removing an item through one changes the shared queue. The sheet's delete action
 * opens a confirmation sheet. On confirm, it deletes the file through the content resolver,
 * removes the song from two JSON lists in shared preferences and from a database table, then
 * rebinds the adapter. EventBus messages, received from onStart until onDestroy, toggle
 * Constant.isplay and refresh the rows.
 */
package com.music.player.freemusic.mp3musicplayerpro.fragment;

import android.content.ContentResolver;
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
import com.music.player.freemusic.mp3musicplayerpro.R;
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
import com.music.player.freemusic.mp3musicplayerpro.view.fastscrollrecyclerview.AlphabetIndexFastScrollRecyclerView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

public class AllPlayingSongFragment extends Fragment {
    private View view;
    private AlphabetIndexFastScrollRecyclerView all_song_recyclerview;
    private AllSongAdapter allSongAdapter;
    private MusicPlayerService musicPlayerService;
    private ArrayList<SongData> songData = new ArrayList<>();
    /**
     * The value -1 means no row has been started from this fragment. It is compared in
     * XuLyTuongTacItem and shifted through Constant.rowRemoved when a row is deleted.
     */
    private int currentPlaying = -1;
    /**
     * baseBottomDialog1 is the action sheet and baseBottomDialog is the delete confirmation. The
     * listeners dismiss through these fields, so each one is assigned by its show call before its
     * buttons can be tapped.
     */
    private BaseBottomDialog baseBottomDialog, baseBottomDialog1;
    private TextView add_to_playlist, set_as_ringtone, delete_song_file, song_detail, share;
    Gson gson = new Gson();
    /**
     * The TypeToken keeps the generic element type, so fromJson yields SongData elements rather
     * than generic maps.
     */
    Type type = new TypeToken<ArrayList<SongData>>() {
    }.getType();
    /**
     * A scratch list that initDelete reuses, first for the recent-music list and then for the
     * video-data list.
     */
    ArrayList<SongData> allFileDatas1 = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_all_song, container, false);
        all_song_recyclerview = (AlphabetIndexFastScrollRecyclerView) view.findViewById(R.id.all_song_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        all_song_recyclerview.setLayoutManager(linearLayoutManager);
        // Replaced by MusicPlayerService.getInstance() before any playback in XuLyTuongTacItem.
        musicPlayerService = new MusicPlayerService();
        // Aliases the shared queue rather than copying it, so later removals through songData
        // change Constant.mListSongPlaylist.
        songData = Constant.mListSongPlaylist;
        allSongAdapter = new AllSongAdapter(songData, new CommucationListSong());
        all_song_recyclerview.setAdapter(allSongAdapter);

        return view;
    }

    /**
     * Wires the action sheet's buttons. postion is fixed when the sheet opens, and every action
     * reads the queue at that index when tapped.
     */
    private void initView(final int postion, View view) {
        add_to_playlist = (TextView) view.findViewById(R.id.add_to_playlist);
        set_as_ringtone = (TextView) view.findViewById(R.id.set_as_ringtone);
        delete_song_file = (TextView) view.findViewById(R.id.delete_song_file);
        song_detail = (TextView) view.findViewById(R.id.song_detail);
        share = (TextView) view.findViewById(R.id.share);
        add_to_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseBottomDialog1.dismiss();
                Random random1 = new Random();
                // nextInt(3) yields 0, 1 or 2, so about one tap in three shows the interstitial if
                // it is loaded, or asks AdManager to create one when none exists. The playlist
                // action runs either way.
                int ran = random1.nextInt(3);
                if (ran == 1) {
                    final AdManager adManager = AdManager.getInstance();
                    InterstitialAd apIntersitlAd = adManager.getAd();
                    if (apIntersitlAd != null) {
                        if (apIntersitlAd.isLoaded())
                            apIntersitlAd.show();

                    } else {
                        adManager.createAd(getActivity());


                    }
                }

                Functions.addtoplaylist(getActivity(), getFragmentManager(), Constant.mListSongPlaylist.get(postion), 0);
            }
        });
        set_as_ringtone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseBottomDialog1.dismiss();
                Functions.SetAsRingtone(getActivity(), Constant.mListSongPlaylist.get(postion));
            }
        });
        delete_song_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseBottomDialog1.dismiss();
                Random random1 = new Random();
                // Uses the same one-in-three ad step, and then opens the delete confirmation.
                int ran = random1.nextInt(3);
                if (ran == 1) {
                    final AdManager adManager = AdManager.getInstance();
                    InterstitialAd apIntersitlAd = adManager.getAd();
                    if (apIntersitlAd != null) {
                        if (apIntersitlAd.isLoaded())
                            apIntersitlAd.show();

                    } else {
                        adManager.createAd(getActivity());


                    }
                }
                // The confirmation layout's buttons are bound by initDelete with the same
                // position.
                baseBottomDialog = BottomDialog.create(getFragmentManager())
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View view) {
                                initDelete(view, postion);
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
                Random random1 = new Random();
                // Uses the same one-in-three ad step before showing the details dialog.
                int ran = random1.nextInt(3);
                if (ran == 1) {
                    final AdManager adManager = AdManager.getInstance();
                    InterstitialAd apIntersitlAd = adManager.getAd();
                    if (apIntersitlAd != null) {
                        if (apIntersitlAd.isLoaded())
                            apIntersitlAd.show();

                    } else {
                        adManager.createAd(getActivity());


                    }
                }
                Functions.showDialogOptions(getActivity(), Constant.mListSongPlaylist.get(postion));
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseBottomDialog1.dismiss();
                Functions.share(getActivity(), Constant.mListSongPlaylist.get(postion).getPath());
            }
        });
    }


    /**
     * Runs only after the user confirms. Every lookup by postion has to happen before the removal
     * at the end, because after it that index points to the next song.
     */
    private void initDelete(View view, final int postion) {
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_delete = (Button) view.findViewById(R.id.btn_delete);
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File filetobedeletePath = new File(Constant.mListSongPlaylist.get(postion).getPath());
                // Builds a content URI through FileProvider, using the package name plus
                // ".provider" as the authority.
                Uri deleteUri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", filetobedeletePath);
                ContentResolver contentResolver = getActivity().getContentResolver();
                // Zero deleted rows with the file still present counts as failure: the dialog
                // closes and nothing else changes. Zero rows with the file already gone carries on
                // with the cleanup.
                if (contentResolver.delete(deleteUri, null, null) == 0 && filetobedeletePath.exists()) {
                    baseBottomDialog.dismiss();
                    return;
                }
                // An empty stored string means nothing has been saved yet, so the field stays an
                // empty list instead of parsing "".
                allFileDatas1 = new ArrayList<>();
                // Reads the stored JSON, removes the entry that matches this song, and writes the
                // list back.
                if (!SharedPreferencesUtil1.getRecentMusicData(getActivity()).equals("")) {
                    allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getActivity()), type);
                }
                if (allFileDatas1.contains(Constant.mListSongPlaylist.get(postion))) {
                    allFileDatas1.remove(Constant.mListSongPlaylist.get(postion));
                }
                SharedPreferencesUtil1.setRecentMusicData(getActivity(), gson.toJson(allFileDatas1));
                allFileDatas1 = new ArrayList<>();

                // Applies the same scrub to the list stored under getVideoData.
                if (!SharedPreferencesUtil1.getVideoData(getActivity()).equals("")) {
                    allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getVideoData(getActivity()), type);
                }
                if (allFileDatas1.contains(Constant.mListSongPlaylist.get(postion))) {
                    allFileDatas1.remove(Constant.mListSongPlaylist.get(postion));
                }
                SharedPreferencesUtil1.setVideoData(getActivity(), gson.toJson(allFileDatas1));
                // Opens the database, deletes by file path, and closes it again.
                DBAdapter dbAdapter = new DBAdapter(getActivity());
                dbAdapter.open();
                dbAdapter.deleteFolderSong(Constant.mListSongPlaylist.get(postion).getPath());
                dbAdapter.close();


                // Because songData is the same list, this removal also changes the queue. The
                // reassignment keeps both names pointing to the same object.
                songData.remove(Constant.mListSongPlaylist.get(postion));
                Constant.mListSongPlaylist = songData;
                currentPlaying = Constant.rowRemoved(postion, currentPlaying);

                // A new adapter is bound rather than notifying the old one.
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
     * Receives row taps and menu taps from AllSongAdapter. The position is an index into the
     * shared queue.
     */
    class CommucationListSong implements AllSongAdapter.CommucationListSong {
        @Override
        public void clickSong(int position) {
            XuLyTuongTacItem(position);
        }

        @Override
        public void clickMenu(final int i) {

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

    /**
     * Starts playback of the tapped row through the MusicPlayerService singleton. Tapping the row
     * that is already playing does nothing, and currentPlaying follows the rows when a song is
     * deleted from the queue.
     */
    public void XuLyTuongTacItem(int position) {
        Constant.mListSongPlaylist = songData;
        BaseCreative baseCreative = new BaseCreative();
        // Playback is skipped only when position equals both currentPlaying and
        // Constant.positionInAlbum. For example, with currentPlaying 3 and positionInAlbum changed
        // elsewhere to 5, tapping row 3 starts it again.
        if (position != currentPlaying || position != Constant.positionInAlbum) {
            currentPlaying = position;
            Constant.positionInAlbum = position;
            Constant.isPlayingFirst = true;
            musicPlayerService = MusicPlayerService.getInstance();
            // Sends the path, title and artist of the queue entry at the new position to the
            // service singleton.
            musicPlayerService.playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());

        }
    }

    @Override
    public void onStart() {
        super.onStart();

        try {
            // The isRegistered guard stops a second register on each onStart, because EventBus
            // throws when an object is registered twice.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }

        } catch (EventBusException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering happens here rather than in onStop, so events keep refreshing the adapter
        // while the fragment is stopped.
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }

        } catch (EventBusException ex) {
            ex.printStackTrace();
        }
    }


    @Subscribe
    public void getEventBus(MessageEvent event) {
        // Play sets Constant.isplay to false and pause sets it to true, and then each redraws the
        // rows. The time-update message is only logged.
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
