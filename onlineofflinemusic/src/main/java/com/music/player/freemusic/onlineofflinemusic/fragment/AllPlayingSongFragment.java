/*
 * Shows the current play queue, Constant.mListSongPlaylist, in a fast-scroll list and plays a
 * tapped row through the MusicPlayerService singleton. songData is the same list object as
 * Constant.mListSongPlaylist, so removing a song from one changes both. A row's menu opens a
 * bottom sheet with actions to add to a playlist, set a ringtone, delete the file, show details or
 * share, and some of these may first show an interstitial ad. EventBus messages about playback set
 * Constant.isplay and redraw the rows.
 */
package com.music.player.freemusic.onlineofflinemusic.fragment;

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
import com.music.player.freemusic.onlineofflinemusic.R;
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
import com.music.player.freemusic.onlineofflinemusic.view.fastscrollrecyclerview.AlphabetIndexFastScrollRecyclerView;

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
    private MusicPlayerService musicPlayerService;
    /**
     * The row this fragment last started, or -1 before any tap. XuLyTuongTacItem and the delete
     * path keep it in step with the list.
     */
    private int currentPlaying = -1;


    private BaseBottomDialog baseBottomDialog;

    /**
     * The action sheet opened by clickMenu, which every action dismisses first. baseBottomDialog
     * holds the delete confirmation sheet that is opened from it.
     */
    BaseBottomDialog baseBottomDialog1;
    private TextView delete_song_file, add_to_playlist, set_as_ringtone, song_detail, share;


    Gson gson = new Gson();
    /**
     * The TypeToken keeps the generic type, so Gson returns an ArrayList of SongData rather than a
     * list of untyped maps.
     */
    Type type = new TypeToken<ArrayList<SongData>>() {
    }.getType();

    /**
     * A scratch list that initDelete reuses for both the recent list and the video list.
     */
    ArrayList<SongData> allFileDatas1 = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_all_song, container, false);
        all_song_recyclerview = (AlphabetIndexFastScrollRecyclerView) view.findViewById(R.id.all_song_recyclerview);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        all_song_recyclerview.setLayoutManager(mLinearLayoutManager);

        musicPlayerService = new MusicPlayerService();
        // This assigns the reference, not a copy, so the adapter shows the shared queue and
        // initDelete edits it directly.
        songData = Constant.mListSongPlaylist;

        allSongAdapter = new AllSongAdapter(songData, new CommucationListSong());
        all_song_recyclerview.setAdapter(allSongAdapter);

        return view;
    }

    class CommucationListSong implements AllSongAdapter.CommucationListSong {

        @Override
        public void clickSong(int position) {
            XuLyTuongTacItem(position);
        }

        @Override
        public void clickMenu(final int position) {

            // Opens the action sheet and wires its views through initView once the layout is
            // inflated. position is captured and later read from Constant.mListSongPlaylist, so it
            // must still point to the same song when an action is tapped.
            baseBottomDialog1 = BottomDialog.create(getFragmentManager())
                    .setViewListener(new BottomDialog.ViewListener() {
                        @Override
                        public void bindView(View view) {
                            AllPlayingSongFragment.this.initView(position, view);
                        }
                    })
                    .setLayoutRes(R.layout.dialog_all_song_fragment)
                    .setDimAmount(0.5f)
                    .setTag("BottomDialog")
                    .show();

        }
    }

    private void initView(final int pos, View v) {
        add_to_playlist = (TextView) v.findViewById(R.id.add_to_playlist);
        set_as_ringtone = (TextView) v.findViewById(R.id.set_as_ringtone);
        delete_song_file = (TextView) v.findViewById(R.id.delete_song_file);
        song_detail = (TextView) v.findViewById(R.id.song_detail);
        share = (TextView) v.findViewById(R.id.share);

        add_to_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                baseBottomDialog1.dismiss();
                // nextInt(3) returns 0, 1 or 2, so an ad is considered on about one tap in three.
                // A loaded ad is shown and an unloaded one is left as it is. If there is no ad at
                // all, one is created for a later tap. The playlist action runs in every case.
                Random r = new Random();
                int random = r.nextInt(3);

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

                Functions.addtoplaylist(getActivity(), getFragmentManager(), Constant.mListSongPlaylist.get(pos), 0);
            }
        });

        set_as_ringtone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseBottomDialog1.dismiss();
                Functions.SetAsRingtone(getActivity(), Constant.mListSongPlaylist.get(pos));
            }
        });

        delete_song_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                baseBottomDialog1.dismiss();

                Random r = new Random();
                int random = r.nextInt(3);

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

                // Deletion goes through a second confirmation sheet. initDelete binds its buttons
                // and keeps the same pos.
                baseBottomDialog = BottomDialog.create(getFragmentManager())
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View v) {
                                AllPlayingSongFragment.this.initDelete(v, pos);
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
                int random = r.nextInt(3);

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

                Functions.showDialogOptions(getActivity(), Constant.mListSongPlaylist.get(pos));
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                baseBottomDialog1.dismiss();

                Functions.share(getActivity(), Constant.mListSongPlaylist.get(pos).getPath());
            }
        });

    }

    /**
     * Deletes song pos only after confirmation. The file is removed through a content URI from
     * FileProvider, whose authority is the package name plus ".provider". The song is then taken
     * out of the stored recent and video lists, the database and the queue, and the list is
     * rebound.
     */
    private void initDelete(View v, final int pos) {
        Button btn_cancel = (Button) v.findViewById(R.id.btn_cancel);
        Button btn_delete = (Button) v.findViewById(R.id.btn_delete);

        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                File selectedSong = new File(Constant.mListSongPlaylist.get(pos).getPath());

                Uri fileUri = FileProvider.getUriForFile(getActivity(),
                        getActivity().getApplicationContext().getPackageName() + ".provider",
                        selectedSong);

                // Stops only when both conditions hold. A zero count with the file already gone
                // still goes on to clean up, so entries for a missing file are removed.
                if (getActivity().getContentResolver().delete(fileUri, null, null) == 0 && selectedSong.exists()) {
                    baseBottomDialog.dismiss();
                    return;
                }

                // An empty stored string means no saved list; allFileDatas1 then stays empty.
                allFileDatas1 = new ArrayList<>();
                if (!SharedPreferencesUtil1.getRecentMusicData(getActivity()).equals("")) {

                    allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getActivity()), type);
                }
                // ArrayList's contains and remove compare with SongData's equals, so an entry
                // decoded from JSON matches only if equals compares fields and not identity.
                if (allFileDatas1.contains(Constant.mListSongPlaylist.get(pos))) {
                    allFileDatas1.remove(Constant.mListSongPlaylist.get(pos));
                }
                // The list is written back even when nothing was removed. An empty list is stored
                // as "[]" rather than "".
                SharedPreferencesUtil1.setRecentMusicData(getActivity(), gson.toJson(allFileDatas1));

                // Remove from video data
                {
                    allFileDatas1 = new ArrayList<>();

                    if (!SharedPreferencesUtil1.getVideoData(getActivity()).equals("")) {

                        allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getVideoData(getActivity()), type);
                    }
                    if (allFileDatas1.contains(Constant.mListSongPlaylist.get(pos))) {
                        allFileDatas1.remove(Constant.mListSongPlaylist.get(pos));
                    }
                    SharedPreferencesUtil1.setVideoData(getActivity(), gson.toJson(allFileDatas1));
                }

                DBAdapter dbAdapter = new DBAdapter(getActivity());

                dbAdapter.open();
                dbAdapter.deleteFolderSong(Constant.mListSongPlaylist.get(pos).getPath());
                dbAdapter.close();

                // The argument is looked up before the removal runs, so the song at pos is the one
                // taken out of the shared queue.
                songData.remove(Constant.mListSongPlaylist.get(pos));
                currentPlaying = Constant.rowRemoved(pos, currentPlaying);
                Constant.mListSongPlaylist = songData;
                // Sets a fresh adapter rather than notifying the old one, so every row is rebuilt
                // from the shortened list.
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
     * Plays the song at position unless it is the one this fragment last started and still the
     * current song. A repeat tap on that row does nothing, even after playback has stopped.
     */
    public void XuLyTuongTacItem(int position) {
        // The tapped list becomes the player queue before any indexing, so playSong reads path,
        // title and artist from the list the row came from.
        Constant.mListSongPlaylist = songData;
        BaseCreative baseCreative = new BaseCreative();
        // Example: after a tap on row 3 both values are 3, so a second tap on row 3 is skipped. If
        // Constant.positionInAlbum has since become 5, a tap on row 3 plays it again.
        if (position != currentPlaying || position != Constant.positionInAlbum) {

            currentPlaying = position;

            Constant.positionInAlbum = position;
            Constant.isPlayingFirst = true;

            // Fetches the singleton, which replaces the instance created in onCreateView.
            musicPlayerService = MusicPlayerService.getInstance();
            musicPlayerService.playSong(
                    Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath(),
                    Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle(),
                    Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());

        }
    }


    @Override
    public void onStart() {
        super.onStart();
        try {
            // onStart can run many times while only onDestroy unregisters. EventBus throws when
            // the same subscriber registers twice, so the isRegistered check prevents that.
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
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (EventBusException ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Dispatches playback messages by their string. A play message sets Constant.isplay to false
     * and a pause message sets it to true. Those two messages and the song-info message all redraw
     * every row. Time updates and unknown strings change nothing.
     */
    @Subscribe
    public void getEventBus(MessageEvent messageEvent) {
        String ACTION = messageEvent.getMessage();

        switch (ACTION) {
            case "volume_booster_play": {
                Log.d("getEventBus11", "ACTION_PLAY");
                Constant.isplay = false;
                allSongAdapter.notifyDataSetChanged();
                break;
            }
            case "volume_booster_pause": {
                Log.d("getEventBus11", "ACTION_PAUSE");
                Constant.isplay = true;
                allSongAdapter.notifyDataSetChanged();
                break;
            }
            case "volum_booster_update_song_info": {
                Log.d("getEventBus11", "ACTION_UPDATE_SONG_INFO");
                allSongAdapter.notifyDataSetChanged();
                break;
            }
            case "volum_booster_update_currentime": {
                Log.d("getEventBus11", "ACTION_UPDATE_TIME");

                break;
            }

        }
    }

}
