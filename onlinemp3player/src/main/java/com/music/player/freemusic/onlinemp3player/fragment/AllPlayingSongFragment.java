/*
 * Shows the current play queue from Constant.mListSongPlaylist and lets the user play a song, add
 * it to a playlist, set it as a ringtone, view its details, share it or delete it. songData is
 * assigned the same list object as the shared queue, so removing from one removes from the other.
 * Tapping a row stores the position in currentPlaying and Constant.positionInAlbum and has the
 * MusicPlayerService singleton play that path. The row menu opens a bottom sheet whose actions
 * look the song up by position in the shared queue. Deleting removes the file through the content
 * resolver, removes the song from two JSON lists in shared preferences and from a database table,
 * then rebuilds the adapter.
 */
package com.music.player.freemusic.onlinemp3player.fragment;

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
import com.music.player.freemusic.onlinemp3player.R;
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
import com.music.player.freemusic.onlinemp3player.view.fastscrollrecyclerview.AlphabetIndexFastScrollRecyclerView;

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
    private ArrayList<SongData> songData = new ArrayList<>();
    /**
     * -1 means no row has been tapped yet in this fragment.
     */
    private int currentPlaying = -1;
    private MusicPlayerService musicPlayerService;
    private AllSongAdapter allSongAdapter;

    /**
     * Holds the delete-confirmation sheet so its buttons can dismiss it.
     */
    private  BaseBottomDialog baseBottomDialog;

    private TextView add_to_playlist,set_as_ringtone,delete_song_file,song_detail,share;
    /**
     * Holds the options sheet so each action can dismiss it before acting.
     */
    BaseBottomDialog songOptionsDialog;

    Gson gson = new Gson();
    /**
     * Generics are erased at runtime, so Gson needs this TypeToken type to turn stored JSON back
     * into an ArrayList of SongData rather than a list of maps.
     */
    Type type = new TypeToken<ArrayList<SongData>>() {
    }.getType();
    /**
     * Scratch list, refilled for each stored list during a delete.
     */
    ArrayList<SongData> allFileDatas = new ArrayList<>();



    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        view = layoutInflater.inflate(R.layout.fragment_all_song, viewGroup, false);

        all_song_recyclerview = view.findViewById(R.id.all_song_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        all_song_recyclerview.setLayoutManager(layoutManager);

        // Replaced by the service singleton when a song is played.
        musicPlayerService = new MusicPlayerService();

        // Reference assignment: the adapter and the delete flow work on the shared queue itself.
        songData = Constant.mListSongPlaylist;

        allSongAdapter = new AllSongAdapter(songData, new CommucationListSong());
        all_song_recyclerview.setAdapter(allSongAdapter);


        return view;
    }

    /**
     * Adapter callbacks; pos is a row index into the shared queue.
     */
    class CommucationListSong implements AllSongAdapter.CommucationListSong {

        CommucationListSong() {
        }

        public void clickSong(int pos) {
            XuLyTuongTacItem(pos);
        }

        @Override
        public void clickMenu(final int pos) {
            // bindView runs when the sheet's layout is created, and initView then wires its
            // buttons to the tapped position.
            songOptionsDialog = BottomDialog.create(getFragmentManager())
                    .setViewListener(new BottomDialog.ViewListener() {
                        @Override
                        public void bindView(View v) {
                            initView(pos,v);
                        }
                    })

                    .setLayoutRes(R.layout.dialog_all_song_fragment)

                    .setDimAmount(0.5f)
                    .setTag("BottomDialog")
                    .show();

        }
    }

    /**
     * Every action dismisses the options sheet first. Add, delete and details also try an
     * interstitial ad one time in three, showing it only if loaded and otherwise requesting one.
     */
    private void initView(final int pos, View view) {

        add_to_playlist = (TextView) view.findViewById(R.id.add_to_playlist);
       set_as_ringtone= (TextView) view.findViewById(R.id.set_as_ringtone);
       delete_song_file= (TextView) view.findViewById(R.id.delete_song_file);
       song_detail= (TextView) view.findViewById(R.id.song_detail);
       share= (TextView) view.findViewById(R.id.share);


        add_to_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                songOptionsDialog.dismiss();
                // nextInt(3) returns 0, 1 or 2, so this branch runs about one time in three.
                if (new Random().nextInt(3) == 1) {
                    AdManager adManager = AdManager.getInstance();
                    InterstitialAd ad = adManager.getAd();
                    if (ad != null) {
                        if (ad.isLoaded())
                            ad.show();
                    } else {
                        // With no ad object yet, one is requested and nothing is shown this time.
                        adManager.createAd(getActivity());
                    }
                }
                Functions.addtoplaylist(getActivity(), getFragmentManager(), Constant.mListSongPlaylist.get(pos), 0);

            }
        });

        set_as_ringtone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                songOptionsDialog.dismiss();
                Functions.SetAsRingtone(getActivity(),Constant.mListSongPlaylist.get(pos));
            }
        });

        delete_song_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                songOptionsDialog.dismiss();
                if (new Random().nextInt(3) == 1) {
                    AdManager adManager = AdManager.getInstance();
                    InterstitialAd ad = adManager.getAd();
                    if (ad != null) {
                        if (ad.isLoaded())
                            ad.show();
                    } else {
                        adManager.createAd(getActivity());
                    }
                }
                // Deletion needs a second tap in this confirmation sheet.
                baseBottomDialog = BottomDialog.create(getFragmentManager())
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View v) {
                                initDelete(v,pos );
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
                songOptionsDialog.dismiss();
                if (new Random().nextInt(3) == 1) {
                    AdManager adManager = AdManager.getInstance();
                    InterstitialAd ad = adManager.getAd();
                    if (ad != null) {
                        if (ad.isLoaded())
                            ad.show();
                    } else {
                        adManager.createAd(getActivity());
                    }
                }
                Functions.showDialogOptions(getActivity(), Constant.mListSongPlaylist.get(pos));
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                songOptionsDialog.dismiss();
                // Shares by file path.
                Functions.share(getActivity(),Constant.mListSongPlaylist.get(pos).getPath());
            }
        });

    }

    private void initDelete(View view, final int pos) {
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_delete = (Button) view.findViewById(R.id.btn_delete);

        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(Constant.mListSongPlaylist.get(pos).getPath());
                // Builds a content URI through FileProvider with the authority
                // "<package>.provider"; getUriForFile throws IllegalArgumentException when the
                // file lies outside the provider's configured paths.
                Uri uri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", file);
                // If the resolver removed no rows and the file still exists, the delete is treated
                // as failed: the sheet closes and no list is changed. If the file is gone, the
                // cleanup below still runs.
                if (getActivity().getContentResolver().delete(uri, null, null) == 0 && file.exists()) {
                    baseBottomDialog.dismiss();
                    return;
                }

                allFileDatas = new ArrayList<>();
                // An empty stored string means nothing is saved, so parsing is skipped and the
                // empty list is written back.
                if (!SharedPreferencesUtil1.getRecentMusicData(getActivity()).equals("")) {
                    allFileDatas = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getActivity()), type);
                }
                // contains and remove match through SongData's equals, so whether the entry is
                // found depends on that method.
                if (allFileDatas.contains(Constant.mListSongPlaylist.get(pos))) {
                    allFileDatas.remove(Constant.mListSongPlaylist.get(pos));
                }
                SharedPreferencesUtil1.setRecentMusicData(getActivity(), gson.toJson(allFileDatas));

                // Same cleanup for the second stored list, read through getVideoData.
                allFileDatas = new ArrayList<>();
                if (!SharedPreferencesUtil1.getVideoData(getActivity()).equals("")) {
                    allFileDatas = gson.fromJson(SharedPreferencesUtil1.getVideoData(getActivity()), type);
                }
                if (allFileDatas.contains(Constant.mListSongPlaylist.get(pos))) {
                    allFileDatas.remove(Constant.mListSongPlaylist.get(pos));
                }
                SharedPreferencesUtil1.setVideoData(getActivity(), gson.toJson(allFileDatas));

                // The database must be opened before the row is removed and closed after it.
                DBAdapter db = new DBAdapter(getActivity());
                db.open();
                db.deleteFolderSong(Constant.mListSongPlaylist.get(pos).getPath());
                db.close();


                // Removes by object, and since songData is usually the shared queue itself, this
                // also shrinks Constant.mListSongPlaylist.
                songData.remove(Constant.mListSongPlaylist.get(pos));
                Constant.mListSongPlaylist = songData;
                // currentPlaying is adjusted by Constant.rowRemoved for the removed position.
                currentPlaying = Constant.rowRemoved(pos, currentPlaying);

                // A new adapter is bound instead of notifying the old one, so the list is redrawn
                // from the updated queue.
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

    public void XuLyTuongTacItem(int pos)


    {
        // Points the shared queue at this fragment's list before indexing it, so the service plays
        // from what is displayed.
        Constant.mListSongPlaylist = songData;
        BaseCreative baseCreative = new BaseCreative();

        // A repeat tap on the song playing now does nothing, so it neither restarts nor pauses
        // the song.
        if (pos != currentPlaying || pos != Constant.positionInAlbum) {
            // Both position fields are updated before playSong, since the player reads the queue
            // entry at Constant.positionInAlbum.
            currentPlaying = pos;
            Constant.positionInAlbum = currentPlaying;
            Constant.isPlayingFirst = true;

            musicPlayerService = MusicPlayerService.getInstance();
            // Plays the chosen entry's path, title and artist.
            musicPlayerService.playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath(),
                    Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle(),
                    Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());

        }

    }

    @Override
    public void onStart() {
        super.onStart();

        try {
            // onStart can run again after onStop while the fragment is still registered, because
            // unregistering only happens in onDestroy; the check avoids registering twice.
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

    @Subscribe
    public void getEventBus(MessageEvent messageEvent) {
        String event = messageEvent.getMessage();
        // Unknown messages fall through the switch and are ignored.
        switch (event) {

            case "volume_booster_play":
                Log.d("getEventBus11", "ACTION_PLAY");
                // A play event sets Constant.isplay to false, a pause event sets it to true, and
                // each then redraws the rows.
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
        }
    }


}
