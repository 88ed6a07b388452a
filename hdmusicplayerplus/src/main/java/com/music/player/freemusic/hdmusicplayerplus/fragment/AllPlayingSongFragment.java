/*
 * Shows the current playing list in a fast-scroll list and lets the user play, share, set as
 * ringtone, add to a playlist, view details of or delete a song. songData is set to the list
 * object held in Constant.mListSongPlaylist and written back to it on each tap or delete, and
 * playback reads the song at Constant.positionInAlbum from that list. Row taps go through
 * CommucationListSong to XuLyTuongTacItem. The row menu opens a bottom dialog wired by initView,
 * and its delete item opens a second dialog wired by initDelete. From onStart to onDestroy,
 * EventBus play, pause and song-info messages refresh the adapter.
 */
package com.music.player.freemusic.hdmusicplayerplus.fragment;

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
import com.music.player.freemusic.hdmusicplayerplus.R;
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
import com.music.player.freemusic.hdmusicplayerplus.view.fastscrollrecyclerview.AlphabetIndexFastScrollRecyclerView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

/**
 * Displays the songs of the current playing list.
 */

public class AllPlayingSongFragment extends Fragment {
    private AlphabetIndexFastScrollRecyclerView all_song_recyclerview;
    private View view;
    private ArrayList<SongData> songData = new ArrayList<>();
    /**
     * Delete-confirmation dialog, set when the delete item is chosen and dismissed by either of
     * its buttons.
     */
    private BaseBottomDialog baseBottomDialog;
    private TextView add_to_playlist, set_as_ringtone, delete_song_file, song_detail, share;
    private MusicPlayerService musicPlayerService;
    /**
     * Position last started from this fragment, -1 until a row is tapped; it is compared with
     * Constant.positionInAlbum to decide whether a tap plays.
     */
    private int currentPlaying = -1;
    /**
     * Row menu dialog; every menu item dismisses it before acting.
     */
    BaseBottomDialog baseBottomDialog1;

    /**
     * Gson and a list type token, used to read and rewrite the stored JSON song lists when a file
     * is deleted.
     */
    Gson gson = new Gson();
    Type type = new TypeToken<ArrayList<SongData>>() {}.getType();

    /**
     * Scratch list that initDelete reuses for each stored JSON list in turn.
     */
    ArrayList<SongData> allFileDatas1 = new ArrayList<>();
    private AllSongAdapter allSongAdapter;

    public AllPlayingSongFragment() {
        // Required empty public constructor
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_all_song, container, false);
        all_song_recyclerview = (AlphabetIndexFastScrollRecyclerView) view.findViewById(R.id
                .all_song_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        all_song_recyclerview.setLayoutManager(linearLayoutManager);
        // A plain instance is created here; XuLyTuongTacItem replaces it with
        // MusicPlayerService.getInstance() before playing.
        musicPlayerService = new MusicPlayerService();
        // Keeps the same list object instead of copying it, so removals in initDelete change the
        // list the player reads.
        songData = Constant.mListSongPlaylist;
        allSongAdapter = new AllSongAdapter(songData, new CommucationListSong());
        all_song_recyclerview.setAdapter(allSongAdapter);

        return view;
    }

    class CommucationListSong implements AllSongAdapter.CommucationListSong {

        @Override
        public void clickSong(int i) {
            XuLyTuongTacItem(i);
        }

        @Override
        public void clickMenu(final int i) {
            // Every menu opening builds a new dialog and stores it in baseBottomDialog1 for the
            // item handlers to dismiss. pos is captured, so each action works on the tapped row.
            baseBottomDialog1 = BottomDialog.create(getFragmentManager())
                    .setViewListener(new BottomDialog.ViewListener() {
                        @Override
                        public void bindView(View v) {

                            initView(i, v);
                        }
                    }).setLayoutRes(R.layout.dialog_all_song_fragment)
                    .setDimAmount(0.5f)
                    .setTag("BottomDialog")
                    .show();
        }
    }

    /**
     * Binds the five menu items to the song at pos in Constant.mListSongPlaylist. Add to playlist,
     * delete and details first try an interstitial ad.
     */
    private void initView(final int pos,View view) {
        add_to_playlist = (TextView) view.findViewById(R.id.add_to_playlist);
        set_as_ringtone = (TextView) view.findViewById(R.id.set_as_ringtone);
        delete_song_file = (TextView) view.findViewById(R.id.delete_song_file);
        song_detail = (TextView) view.findViewById(R.id.song_detail);
        share = (TextView) view.findViewById(R.id.share);
        add_to_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseBottomDialog1.dismiss();
                Random rand_background = new Random();
                // nextInt(3) yields 0, 1 or 2, so the ad branch runs on about one tap in three. An
                // existing ad is shown only if it is loaded; when getAd returns null, createAd is
                // called and nothing is shown this time.
                int rand_int1_background = rand_background.nextInt(3);
                if (rand_int1_background == 1) {
                    final AdManager adManager = AdManager.getInstance();
                    InterstitialAd interstitialAd = adManager.getAd();
                    if (interstitialAd != null) {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    } else {
                        adManager.createAd(getActivity());
                    }
                }
                // The playlist action runs whether or not an ad was shown.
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
                Random rand_background = new Random();
                int rand_int1_background = rand_background.nextInt(3);
                if (rand_int1_background == 1) {
                    final AdManager adManager = AdManager.getInstance();
                    InterstitialAd interstitialAd = adManager.getAd();
                    if (interstitialAd != null) {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    } else {
                        adManager.createAd(getActivity());
                    }
                }
                // Only opens the confirmation dialog; the file is untouched until its delete
                // button is pressed in initDelete.
                baseBottomDialog = BottomDialog.create(getFragmentManager())
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View v) {

                                initDelete(v, pos);
                            }
                        }).setLayoutRes(R.layout.dialog_delete)
                        .setDimAmount(0.5f)
                        .setTag("BottomDialog")
                        .show();
            }
        });
        song_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseBottomDialog1.dismiss();
                Random rand_background = new Random();
                int rand_int1_background = rand_background.nextInt(3);
                if (rand_int1_background == 1) {
                    final AdManager adManager = AdManager.getInstance();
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
     * Delete removes the file and the song's entries in the stored lists, the database and the
     * shown list; cancel only closes the dialog.
     */
    private void initDelete(View view, final int pos) {
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_delete = (Button) view.findViewById(R.id.btn_delete);
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(Constant.mListSongPlaylist.get(pos).getPath());
                // Builds a content URI for the file through the FileProvider whose authority is
                // the package name plus ".provider", and asks the resolver to delete it.
                Uri uri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", file);
                // Closes the dialog and stops when the resolver removed nothing and the file is
                // still on disk. If a row was deleted or the file is gone, the cleanup below runs.
                if (getActivity().getContentResolver().delete(uri, null, null) == 0 && file.exists()) {
                    baseBottomDialog.dismiss();
                    return;
                }


                allFileDatas1 = new ArrayList<>();
                // An empty stored value skips parsing and leaves an empty list, which is then
                // written back as the JSON text [].
                if (!SharedPreferencesUtil1.getRecentMusicData(getActivity()).equals("")) {
                    allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getActivity()), type);
                }
                // Removal matches by SongData equality, so the recent list loses the song only if
                // an equal entry was stored.
                if (allFileDatas1.contains(Constant.mListSongPlaylist.get(pos))) {
                    allFileDatas1.remove(Constant.mListSongPlaylist.get(pos));
                }
                SharedPreferencesUtil1.setRecentMusicData(getActivity(), gson.toJson(allFileDatas1));
                allFileDatas1=new ArrayList<>();
                if (!SharedPreferencesUtil1.getVideoData(getActivity()).equals("")) {
                    allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getVideoData(getActivity()), type);
                }
                // Applies the same removal to the list stored through getVideoData and
                // setVideoData.
                if (allFileDatas1.contains(Constant.mListSongPlaylist.get(pos))) {
                    allFileDatas1.remove(Constant.mListSongPlaylist.get(pos));
                }
                SharedPreferencesUtil1.setVideoData(getActivity(), gson.toJson(allFileDatas1));


                DBAdapter dbAdapter = new DBAdapter(getActivity());
                dbAdapter.open();
                // Also deletes the song's path through the database adapter's deleteFolderSong.
                dbAdapter.deleteFolderSong(Constant.mListSongPlaylist.get(pos).getPath());
                dbAdapter.close();

                // The song at pos is read from Constant.mListSongPlaylist and removed from
                // songData. When both fields hold the same list, as onCreateView and
                // XuLyTuongTacItem set them, this one remove shortens both.
                songData.remove(Constant.mListSongPlaylist.get(pos));
                // Constant.rowRemoved recomputes the remembered playing position from the removed
                // row and the old value.
                currentPlaying = Constant.rowRemoved(pos, currentPlaying);
                Constant.mListSongPlaylist = songData;
                // Attaches a new adapter over the shortened list instead of notifying the old one.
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
     * Plays the song at i from the shown list unless it is already the one started from here and
     * still the current one; tapping that row again does nothing.
     */
    public void XuLyTuongTacItem(int i) {
        // Makes the shown list the player's current list before any position is read from it.
        Constant.mListSongPlaylist = songData;
        new BaseCreative();
        // Example: with currentPlaying 3 and Constant.positionInAlbum 5, a tap on row 3 still
        // plays, because only a tap that matches both values is skipped.
        if (i != currentPlaying || i != Constant.positionInAlbum) {
            currentPlaying = i;
            Constant.positionInAlbum = i;
            Constant.isPlayingFirst = true;
            musicPlayerService = MusicPlayerService.getInstance();
            // Passes the path, title and artist of the song at the position just set.
            musicPlayerService.playSong(Constant.mListSongPlaylist.get(Constant
                    .positionInAlbum).getPath(), Constant.mListSongPlaylist.get(Constant
                    .positionInAlbum).getTitle(), Constant.mListSongPlaylist.get(Constant
                    .positionInAlbum).getArtist());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // The isRegistered check avoids the EventBusException that EventBus throws when the
            // same subscriber registers twice, as it would each time onStart runs again.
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
            // Unregistration waits until onDestroy, so events keep arriving while the fragment is
            // only stopped.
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
                // A play message sets Constant.isplay to false and a pause message sets it to
                // true; each then redraws the adapter rows.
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
            // Time updates are only logged, and the list is not redrawn for them.
            case "volum_booster_update_currentime":
                Log.d("getEventBus11", "ACTION_UPDATE_TIME");
                break;
            default:
                break;
        }
    }
}
