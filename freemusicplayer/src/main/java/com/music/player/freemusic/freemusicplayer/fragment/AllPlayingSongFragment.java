/*
 * Lists the shared play queue, Constant.mListSongPlaylist, and lets the user play, add to a
 * playlist, set as ringtone, delete, inspect or share any entry. onCreateView binds the adapter to
 * that queue list itself, so a row tap plays the song at that position through the
 * MusicPlayerService singleton and updates Constant.positionInAlbum. Each row's menu opens a
 * bottom sheet whose buttons act on the tapped position. Delete opens a second confirmation sheet;
 * once the file is gone, it removes the song from the saved recent and video lists, the database
 * and the queue, then rebuilds the adapter. From onStart until onDestroy the fragment listens on
 * the default EventBus and redraws rows on play, pause and song-info messages.
 */
package com.music.player.freemusic.freemusicplayer.fragment;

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
import com.music.player.freemusic.freemusicplayer.R;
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
import com.music.player.freemusic.freemusicplayer.view.fastscrollrecyclerview.AlphabetIndexFastScrollRecyclerView;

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

    private MusicPlayerService musicPlayerService;

    private ArrayList<SongData> songData = new ArrayList<>();
    /**
     * The position this fragment last started, or -1 before any tap. Constant.rowRemoved adjusts
     * it when a row is deleted.
     */
    private int currentPlaying = -1;
    private AllSongAdapter allSongAdapter;
    private TextView add_to_playlist, set_as_ringtone, delete_song_file, song_detail, share;

    private BaseBottomDialog baseBottomDialog;
    /**
     * Holds the row-menu sheet so each of its buttons can dismiss it; baseBottomDialog holds the
     * delete confirmation sheet.
     */
    BaseBottomDialog baseBottomDialog1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_all_song, container, false);
        all_song_recyclerview = view.findViewById(R.id.all_song_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        all_song_recyclerview.setLayoutManager(linearLayoutManager);
        // Replaced by MusicPlayerService.getInstance() in XuLyTuongTacItem before any song is
        // played.
        musicPlayerService = new MusicPlayerService();
        // Aliases the shared queue rather than copying it, so removing an item from songData also
        // removes it from Constant.mListSongPlaylist.
        songData = Constant.mListSongPlaylist;
        allSongAdapter = new AllSongAdapter(songData, new CommucationListSong());
        all_song_recyclerview.setAdapter(allSongAdapter);

        return view;
    }

    class CommucationListSong implements AllSongAdapter.CommucationListSong {

        @Override
        public void clickSong(int possition) {

            XuLyTuongTacItem(possition);

        }

        @Override
        public void clickMenu(final int position) {

            // Keeps the sheet so initView's handlers can dismiss it; the row position is captured
            // here for every button.
            baseBottomDialog1 = BottomDialog.create(getFragmentManager())
                    .setViewListener(new BottomDialog.ViewListener() {
                        @Override
                        public void bindView(View v) {
                            initView(position, v);
                        }
                    }).setLayoutRes(R.layout.dialog_all_song_fragment)
                    .setDimAmount(0.5f).setTag("BottomDialog").show();

        }

    }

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
                // nextInt(3) returns 0, 1 or 2, so an ad is tried on about one tap in three. A
                // loaded interstitial is shown; if no ad object exists yet, one is created
                // instead.
                int ran_ad = new Random().nextInt(3);
                if (ran_ad == 1) {
                    AdManager adManager = AdManager.getInstance();
                    InterstitialAd mInterstitial = adManager.getAd();
                    if (mInterstitial != null) {
                        if (mInterstitial.isLoaded()) {
                            mInterstitial.show();
                        }
                    } else {
                        adManager.createAd(getActivity());
                    }
                }

                // pos indexes the shared queue, which matches the adapter's rows because songData
                // aliases it.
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
                int ran_ad = new Random().nextInt(3);
                if (ran_ad == 1) {
                    AdManager adManager = AdManager.getInstance();
                    InterstitialAd mInterstitial = adManager.getAd();
                    if (mInterstitial != null) {
                        if (mInterstitial.isLoaded()) {
                            mInterstitial.show();
                        }
                    } else {
                        adManager.createAd(getActivity());
                    }
                }
                // Opens the confirmation sheet, and initDelete binds its buttons for the same
                // position.
                baseBottomDialog = BottomDialog.create(getFragmentManager())
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View v) {
                                initDelete(v, pos);
                            }
                        }).setLayoutRes(R.layout.dialog_delete)
                        .setDimAmount(0.5f).setTag("BottomDialog").show();

            }
        });
        song_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseBottomDialog1.dismiss();
                int ran_ad = new Random().nextInt(3);
                if (ran_ad == 1) {
                    AdManager adManager = AdManager.getInstance();
                    InterstitialAd mInterstitial = adManager.getAd();
                    if (mInterstitial != null) {
                        if (mInterstitial.isLoaded()) {
                            mInterstitial.show();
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
    private void initDelete(View v, final int pos) {

        Button cancelButton = (Button) v.findViewById(R.id.btn_cancel);
        Button deleteButton = (Button) v.findViewById(R.id.btn_delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File file = new File(Constant.mListSongPlaylist.get(pos).getPath());
                // Deletes through the content resolver, using a FileProvider URI whose authority
                // is the package name plus ".provider".
                Uri uri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", file);
                // If the resolver removed no rows and the file is still on disk, the delete counts
                // as failed: only the sheet closes. Zero rows with the file already gone still
                // goes on with the cleanup.
                if (getActivity().getContentResolver().delete(uri, null, null) == 0 && file.exists()) {
                    baseBottomDialog.dismiss();
                    return;
                }

                allFileDatas1 = new ArrayList<>();
                // An empty preference string means nothing is saved yet; otherwise the JSON is
                // parsed as a SongData list using the shared TypeToken type.
                if (!SharedPreferencesUtil1.getRecentMusicData(getActivity()).equals("")) {
                    allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getActivity()), type);
                }

                // Matching uses SongData.equals, so the saved copy must compare equal to the queue
                // entry to be removed.
                if (allFileDatas1.contains(Constant.mListSongPlaylist.get(pos))) {
                    allFileDatas1.remove(Constant.mListSongPlaylist.get(pos));
                }
                SharedPreferencesUtil1.setRecentMusicData(getActivity(), gson.toJson(allFileDatas1));

                allFileDatas1 = new ArrayList<>();
                // The saved video list is cleaned the same way as the recent list above.
                if (!SharedPreferencesUtil1.getVideoData(getActivity()).equals("")) {
                    allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getVideoData(getActivity()), type);
                }

                if (allFileDatas1.contains(Constant.mListSongPlaylist.get(pos))) {
                    allFileDatas1.remove(Constant.mListSongPlaylist.get(pos));
                }
                SharedPreferencesUtil1.setVideoData(getActivity(), gson.toJson(allFileDatas1));

                // Removes the song's database record by its file path.
                DBAdapter dbAdapter = new DBAdapter(getActivity());
                dbAdapter.open();
                dbAdapter.deleteFolderSong(Constant.mListSongPlaylist.get(pos).getPath());
                dbAdapter.close();
                // Computed from the index before the entry is removed from the list.
                currentPlaying = Constant.rowRemoved(pos, currentPlaying);
                // Because songData and the shared queue are the same list, this single removal
                // updates both; the reassignment keeps them aliased.
                songData.remove(Constant.mListSongPlaylist.get(pos));
                Constant.mListSongPlaylist = songData;

                // A fresh adapter is built on the shortened list instead of notifying the old one.
                allSongAdapter = new AllSongAdapter(songData, new CommucationListSong());
                all_song_recyclerview.setAdapter(allSongAdapter);

                baseBottomDialog.dismiss();

            }

        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baseBottomDialog.dismiss();
            }
        });

    }

    /**
     * Used by initDelete to read and write the saved song lists as JSON; allFileDatas1 is reused
     * as scratch space for each list.
     */
    Gson gson = new Gson();
    Type type = new TypeToken<ArrayList<SongData>>() {
    }.getType();
    ArrayList<SongData> allFileDatas1 = new ArrayList<>();

    /**
     * Makes the shown list the active queue and plays the tapped song. Tapping the row this
     * fragment started, while it is still the playing position, does nothing.
     */
    public void XuLyTuongTacItem(int position) {

        Constant.mListSongPlaylist = songData;
        new BaseCreative();
        if (position != currentPlaying || position != Constant.positionInAlbum) {
            currentPlaying = position;
            Constant.positionInAlbum = currentPlaying;
            Constant.isPlayingFirst = true;
            musicPlayerService = MusicPlayerService.getInstance();

            // Plays by path, passing the title and artist, for the entry at
            // Constant.positionInAlbum, which now equals the tapped position.
            musicPlayerService.playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath(),
                    Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle(),
                    Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());

        }

    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // The isRegistered check stops a second onStart from registering again, which EventBus
            // would reject with an exception.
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
            // Unregistering only here means events still reach the fragment between onStop and
            // onDestroy.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (EventBusException e) {
            e.printStackTrace();
        }

    }
    /**
     * EventBus calls this on the posting thread, its default mode. A play message sets
     * Constant.isplay to false and a pause message sets it to true, and both redraw the rows. Time
     * updates are only logged, and unknown messages are ignored.
     */
    @Subscribe
    public void getEventBus(MessageEvent messageEvent) {
        switch (messageEvent.getMessage()) {
            case "volume_booster_play":
                Log.d("getEventBus11","ACTION_PLAY");
                Constant.isplay=false;
                allSongAdapter.notifyDataSetChanged();
                break;
            case "volume_booster_pause":
                Log.d("getEventBus11","ACTION_PAUSE");
                Constant.isplay=true;
                allSongAdapter.notifyDataSetChanged();
                break;
            case "volum_booster_update_currentime":
                Log.d("getEventBus11","ACTION_UPDATE_TIME");
                break;
            case "volum_booster_update_song_info":
                Log.d("getEventBus11","ACTION_UPDATE_SONG_INFO");
                allSongAdapter.notifyDataSetChanged();
                break;
        }
    }
}
