/*
 * Shows the now-playing screen: a circular bar visualizer tied to the player's audio session, the
 * current song's album art in a circle sized to its container, and a menu of song actions in
 * bottom dialogs. The current song is read from Constant.mListSongPlaylist at
 * Constant.positionInAlbum. init builds the view and wires the buttons. The menu dialog's view is
 * bound by initView, and its delete entry opens a second dialog that initDelete binds. The
 * fragment stays subscribed to EventBus from onStart until onDestroy, and reloads the album art
 * when a song-info update arrives.
 */
package com.music.player.freemusic.hdmusicplayerplus.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.music.player.freemusic.hdmusicplayerplus.R;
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
import com.music.player.freemusic.hdmusicplayerplus.view.CircleImageView;
import com.music.player.freemusic.hdmusicplayerplus.visualizer.CircleBarVisualizer;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

public class VisualizerFragment extends Fragment {

    private View view;
    private CircleBarVisualizer circle_visualizer;
    private MusicPlayerService musicPlayerService;
    private RelativeLayout circle_layout;
    private CircleImageView circle_imageview;
    private ImageView create_playlist, menu_image;
    private TextView set_as_ringtone, delete_song_file, song_detail, share, add_to_playlist;
    /**
     * baseBottomDialog1 holds the song-actions menu so each entry can close it. baseBottomDialog
     * holds the delete confirmation opened from that menu.
     */
    public BaseBottomDialog baseBottomDialog;
    private BaseBottomDialog baseBottomDialog1;

    // inisilaize gson and get arraylist with its type.
    Gson gson = new Gson();
    Type type = new TypeToken<ArrayList<SongData>>() {
    }.getType();
    /**
     * Scratch list that initDelete reuses for each stored JSON song list it edits.
     */
    ArrayList<SongData> allFileDatas = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_visualizer, container, false);
        init();

        return view;
    }

    private void init() {

        // From Android 6.0, writing system settings needs a per-app grant. Without it, the
        // system's settings screen is opened each time the view is built, and the fragment carries
        // on without waiting for a result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(getActivity())) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                startActivity(intent);
            }
        }

        circle_layout = view.findViewById(R.id.circle_layout);
        create_playlist = view.findViewById(R.id.create_playlist);
        menu_image = view.findViewById(R.id.menu_image);

        // View sizes are only known after layout, so the image is resized in a one-time global
        // layout callback. circle_imageview is assigned further down, which works because the
        // callback runs only after layout.
        ViewTreeObserver vto = circle_layout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // The image gets the layout's size divided by 1.58; for example, a 948 × 790 px
                // layout gives a 600 × 500 px image.
                circle_imageview.getLayoutParams().width = (int) (circle_layout.getWidth() / 1.58);
                circle_imageview.getLayoutParams().height = (int) (circle_layout.getHeight() / 1.58);
                // Removing the listener makes the resize happen only on the first layout pass.
                circle_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        // A recreated view gets a new visualizer; the one bound for the previous view is let go.
        if (circle_visualizer != null) {
            try {
                circle_visualizer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        circle_visualizer = (CircleBarVisualizer) view.findViewById(R.id.circle_visualizer);
        // The bar colour comes from a colour resource, resolved against the hosting activity.
        circle_visualizer.setColor(ContextCompat.getColor(getActivity(), R.color.below_text_color));
        circle_imageview = (CircleImageView) view.findViewById(R.id.circle_imageview);

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        Log.d("TAG", "init: " + circle_visualizer.getWidth() + "   " + circle_visualizer.getHeight() + "   \n" + circle_imageview.getWidth() + "   " + circle_imageview.getHeight());
        musicPlayerService = MusicPlayerService.getInstance();

        // Any failure while attaching the visualizer is logged, leaving the bars without an audio
        // session.
        try {
            // The visualizer is bound to the static mMediaPlayer's audio session only when the
            // service reports a player. With no player, the bars stay unbound.
            if (musicPlayerService.getMediaPlayer() != null) {
                Log.d("TAG", "init: " + MusicPlayerService.mMediaPlayer.getAudioSessionId());
                circle_visualizer.setPlayer(MusicPlayerService.mMediaPlayer.getAudioSessionId());
            }
        } catch (Exception e) {
            Log.e("TAG", "init: could not attach visualizer", e);
        }

        // Album art is looked up through the media store's albumart content URI for the current
        // song's album ID. The disk_player drawable is shown while it loads.
        String art = "content://media/external/audio/albumart/" + Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbumId();
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.disk_player);

        Glide.with(getActivity()).load(art)
                .apply(options)
                .into(circle_imageview);

        create_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adds whichever song is current when the button is tapped, since the position is
                // read at click time.
                Functions.addtoplaylist(getActivity(), getFragmentManager(), Constant.mListSongPlaylist.get(Constant.positionInAlbum), 0);
            }
        });

        menu_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // bindView passes the position that is current when the dialog is shown. Every
                // menu entry then acts on that song, even if playback moves on while the dialog is
                // open.
                baseBottomDialog1 = BottomDialog.create(getFragmentManager())
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View v) {
                                initView(Constant.positionInAlbum, v);
                            }
                        })
                        .setLayoutRes(R.layout.dialog_all_song_fragment) //layout id
                        .setDimAmount(0.5f) //Dialog window mask level, from 0-1
                        .setTag("BottomDialog")
                        .show();
            }
        });

    }

    private void initView(int pos, View view) {
        add_to_playlist = view.findViewById(R.id.add_to_playlist);
        set_as_ringtone = view.findViewById(R.id.set_as_ringtone);
        delete_song_file = view.findViewById(R.id.delete_song_file);
        song_detail = view.findViewById(R.id.song_detail);
        share = view.findViewById(R.id.share);
        // The add-to-playlist entry is hidden, so its handler below cannot be reached by a tap.
        add_to_playlist.setVisibility(View.GONE);
        add_to_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baseBottomDialog1.dismiss();

                Random obj = new Random();
                // nextInt(3) returns 0, 1 or 2, and only 1 triggers an ad, so roughly one click in
                // three. A loaded ad is shown, a missing ad is created, and an ad still loading is
                // left alone. The action below runs in every case.
                int rand_num = obj.nextInt(3);

                if (rand_num == 1) {
                    AdManager instance = AdManager.getInstance();
                    InterstitialAd mInterstitialAd = instance.getAd();
                    if (mInterstitialAd != null) {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    } else {
                        instance.createAd(getActivity());
                    }
                }

                Functions.addtoplaylist(getActivity(), getFragmentManager(), Constant.mListSongPlaylist.get(pos), 0);
            }
        });
        set_as_ringtone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baseBottomDialog1.dismiss();
                // The menu closes before the ringtone is set for the chosen song.
                Functions.SetAsRingtone(getActivity(), Constant.mListSongPlaylist.get(pos));
            }
        });
        delete_song_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baseBottomDialog1.dismiss();

                Random obj = new Random();
                int rand_num = obj.nextInt(3);

                if (rand_num == 1) {
                    AdManager instance = AdManager.getInstance();
                    InterstitialAd mInterstitialAd = instance.getAd();
                    if (mInterstitialAd != null) {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    } else {
                        instance.createAd(getActivity());
                    }
                }

                // The confirmation dialog is stored in baseBottomDialog, which initDelete's
                // buttons dismiss.
                baseBottomDialog = BottomDialog.create(getFragmentManager())
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View v) {
                                initDelete(v, pos);
                            }
                        })
                        .setLayoutRes(R.layout.dialog_delete) //layout id
                        .setDimAmount(0.5f) //Dialog window mask level, from 0-1
                        .setTag("BottomDialog")
                        .show();


            }
        });
        song_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baseBottomDialog1.dismiss();


                Random obj = new Random();
                int rand_num = obj.nextInt(3);

                if (rand_num == 1) {
                    AdManager instance = AdManager.getInstance();
                    InterstitialAd mInterstitialAd = instance.getAd();
                    if (mInterstitialAd != null) {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    } else {
                        instance.createAd(getActivity());
                    }
                }


                // The details dialog may follow an interstitial, since the ad gate above runs
                // first.
                Functions.showDialogOptions(getActivity(), Constant.mListSongPlaylist.get(pos));
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baseBottomDialog1.dismiss();
                // Shares the song by its file path.
                Functions.share(getActivity(), Constant.mListSongPlaylist.get(pos).getPath());
            }
        });

    }

    private void initDelete(View view, int pos) {
        Button cancel, delete;
        cancel = view.findViewById(R.id.btn_cancel);
        delete = view.findViewById(R.id.btn_delete);

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File myfile = new File(Constant.mListSongPlaylist.get(pos).getPath());
                // The file is deleted through the app's FileProvider, whose authority is the
                // package name plus ".provider". The resolver returns how many rows it removed.
                Uri uri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", myfile);
                // If nothing was deleted and the file still exists, the delete failed: the dialog
                // closes and no list is touched. If the file is already gone, the cleanup below
                // runs even with a count of zero.
                if (getActivity().getContentResolver().delete(uri, null, null) == 0 && myfile.exists()) {
                    baseBottomDialog.dismiss();
                    return;
                }
                // An empty stored string means no saved list, so parsing is skipped and the
                // list stays empty.
                allFileDatas = new ArrayList<>();
                if (!SharedPreferencesUtil1.getRecentMusicData(getActivity()).equals("")) {
                    allFileDatas = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getActivity()), type);
                }

                // contains and remove match the song through SongData's equals, so a stored copy
                // is dropped only when it compares equal to the list entry.
                if (allFileDatas.contains(Constant.mListSongPlaylist.get(pos))) allFileDatas.remove(Constant.mListSongPlaylist.get(pos));

                // The list is written back even when nothing was removed from it.
                SharedPreferencesUtil1.setRecentMusicData(getActivity(), gson.toJson(allFileDatas));

                allFileDatas = new ArrayList<>();

                // The same removal is applied to the second stored list, which is read with
                // getVideoData and written back as JSON.
                if (!SharedPreferencesUtil1.getVideoData(getActivity()).equals("")) {
                    allFileDatas = gson.fromJson(SharedPreferencesUtil1.getVideoData(getActivity()), type);
                }

                if (allFileDatas.contains(Constant.mListSongPlaylist.get(pos))) allFileDatas.remove(Constant.mListSongPlaylist.get(pos));

                SharedPreferencesUtil1.setVideoData(getActivity(), gson.toJson(allFileDatas));


                // The song's path is the key used to remove it from the database.
                DBAdapter dbAdapter = new DBAdapter(getActivity());
                dbAdapter.open();
                dbAdapter.deleteFolderSong(Constant.mListSongPlaylist.get(pos).getPath());
                dbAdapter.close();


                // Removes by object, so the current list loses the deleted song before the event
                // and the skip below are fired.
                Constant.mListSongPlaylist.remove(Constant.mListSongPlaylist.get(pos));


                // Posts to the default bus, then asks the service to move to the next track. The
                // dialog closes last.
                EventBus.getDefault().post(new MessageEvent("volume_booster_next"));

                musicPlayerService = MusicPlayerService.getInstance();
                musicPlayerService.clickNextMusic();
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

    @Override
    public void onStart() {
        super.onStart();
        try {
            // EventBus throws on a second register of the same subscriber, so registration is
            // checked first. This way a fragment started again after onStop is not registered
            // twice.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (EventBusException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Because unregistering happens here rather than in onStop, the fragment keeps receiving
        // events while stopped, until it is destroyed.
        super.onDestroy();
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (EventBusException e) {
            e.printStackTrace();
        }
        try {
            // Releases the visualizer bound in init; a failure is only printed.
            circle_visualizer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs on the posting thread, which is EventBus's default mode. The keys must match the
     * sender's strings exactly, including the differing "volume_booster" and "volum_booster"
     * spellings. Only the song-info key does any work; the others just log.
     */
    @Subscribe
    public void getEventBus(MessageEvent event) {

        switch (event.getMessage()) {
            case "volume_booster_play":
                Log.d("getEventBus11", "ACTION_PLAY");
                break;
            case "volume_booster_pause":
                Log.d("getEventBus11", "ACTION_PAUSE");
                break;
            case "volum_booster_update_song_info":
                Log.d("getEventBus11", "ACTION_UPDATE_SONG_INFO");
                // Reloads the art for the song now at positionInAlbum, the same way init does.
                String art = "content://media/external/audio/albumart/" + Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbumId();
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.disk_player);

                Glide.with(getActivity()).load(art)
                        .apply(options)
                        .into(circle_imageview);

                break;
            case "volum_booster_update_currentime":
                Log.d("getEventBus11", "ACTION_UPDATE_TIME");
                break;
        }
    }

}
