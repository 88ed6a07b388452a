/*
 * Shows the now-playing screen: the album art in a circle scaled to its layout, a circular bar
 * visualizer attached to the MusicPlayerService's MediaPlayer session, and a menu of song actions.
 * The current song is always Constant.mListSongPlaylist at Constant.positionInAlbum. The menu
 * bottom sheet offers ringtone, delete, details and share. Delete opens a second confirmation
 * sheet that removes the file, its entries in two stored JSON lists and its database row, then
 * advances playback. The fragment listens on EventBus from onStart until onDestroy and reloads the
 * art when the song info changes.
 */
package com.music.player.freemusic.onlineofflinemusic.fragment;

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
import com.music.player.freemusic.onlineofflinemusic.R;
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
import com.music.player.freemusic.onlineofflinemusic.view.CircleImageView;
import com.music.player.freemusic.onlineofflinemusic.visualizer.CircleBarVisualizer;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

public class VisualizerFragment extends Fragment {

    private ImageView create_playlist;
    private CircleBarVisualizer circle_visualizer;
    private CircleImageView circle_imageview;
    private RelativeLayout circle_layout;
    private View view;
    private MusicPlayerService musicPlayerService;
    private TextView add_to_playlist, set_as_ringtone, delete_song_file, song_detail, share;
    private ImageView menu_image;
    Gson gson = new Gson();
    /**
     * A Gson type token for ArrayList<SongData> is needed because generic types are erased at
     * runtime. initDelete uses it to parse the stored JSON lists.
     */
    Type type = new TypeToken<ArrayList<SongData>>() {
    }.getType();
    ArrayList<SongData> allFileDatas1 = new ArrayList<>();
    /**
     * baseBottomDialog1 is the action menu sheet and baseBottomDialog the delete confirmation.
     * Each click handler dismisses the sheet it came from.
     */
    private BaseBottomDialog baseBottomDialog1;
    public BaseBottomDialog baseBottomDialog;

    public VisualizerFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_visualizer, container, false);
        init();
        return view;
    }


    private void init() {
        // From API 23 (M), writing system settings needs a user grant. When the grant is missing,
        // the system's write-settings screen is opened, and init carries on without waiting for
        // the outcome.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(getActivity())) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                startActivity(intent);
            }
        }
        circle_layout = view.findViewById(R.id.circle_layout);
        create_playlist = view.findViewById(R.id.create_playlist);
        menu_image = view.findViewById(R.id.menu_image);
        // Sizing waits for layout because widths read as 0 before it. Dividing by 1.58 makes the
        // image about 63% of the layout, e.g. a 316 px wide layout gives a 200 px wide image.
        // circle_imageview is only assigned further down in init, which works because this
        // callback fires on a later layout pass.
        circle_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                circle_imageview.getLayoutParams().width = (int) (circle_layout.getWidth() / 1.58);
                circle_imageview.getLayoutParams().height = (int) (circle_layout.getHeight() / 1.58);
                // Removing the listener makes the sizing run only on the first layout pass rather
                // than on every later one.
                circle_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        // If init runs while a visualizer is still held, the old one is released before the field
        // is replaced. A failure there is only printed.
        if (circle_visualizer != null) {
            try {
                circle_visualizer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        circle_visualizer = view.findViewById(R.id.circle_visualizer);
        circle_visualizer.setColor(ContextCompat.getColor(getActivity(), R.color.below_text_color));
        circle_imageview = view.findViewById(R.id.circle_imageview);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        Log.d("TAG", "init: " + circle_visualizer.getWidth() + "   " + circle_visualizer.getHeight() + "   \n" + circle_imageview.getWidth() + "   " + circle_imageview.getHeight());

        // The service is fetched as a singleton. Only when it has a MediaPlayer is that player's
        // audio session id handed to the visualizer.
        musicPlayerService = MusicPlayerService.getInstance();

        // Exceptions from the service or the visualizer are logged, and the fragment still shows
        // without a visualizer.
        try {
            if (musicPlayerService.getMediaPlayer() != null) {
                Log.d("TAG", "init: " + MusicPlayerService.mMediaPlayer.getAudioSessionId());
                circle_visualizer.setPlayer(MusicPlayerService.mMediaPlayer.getAudioSessionId());
            }
        } catch (Exception e) {
            Log.e("TAG", "init: could not attach visualizer", e);
        }

        // Art comes from the MediaStore album art content URI for the current song's album id,
        // with disk_player shown until it loads. positionInAlbum must be a valid index into
        // mListSongPlaylist, or get throws.
        String artPath = "content://media/external/audio/albumart/" + Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbumId();

        Glide.with(getActivity())
                .load(artPath)
                .apply(new RequestOptions().placeholder(R.drawable.disk_player))
                .into(circle_imageview);

        create_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Functions.addtoplaylist(getActivity(), getFragmentManager(), Constant.mListSongPlaylist.get(Constant.positionInAlbum), 0);
            }
        });

        menu_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet's rows are bound in initView with positionInAlbum as read at bind
                // time. That position is captured as final, so every action in the sheet targets
                // that same index.
                baseBottomDialog1 = BottomDialog.create(getFragmentManager())
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View v) {
                                initView(Constant.positionInAlbum, v);
                            }
                        })
                        .setLayoutRes(R.layout.dialog_all_song_fragment)
                        .setDimAmount(0.5f)
                        .setTag("BottomDialog")
                        .show();
            }
        });
    }

    private void initView(final int pos, View view) {

        add_to_playlist = view.findViewById(R.id.add_to_playlist);
        set_as_ringtone = view.findViewById(R.id.set_as_ringtone);
        delete_song_file = view.findViewById(R.id.delete_song_file);
        song_detail = view.findViewById(R.id.song_detail);
        share = view.findViewById(R.id.share);

        // The add-to-playlist row is hidden in this sheet; adding the current song is done through
        // the create_playlist icon instead.
        add_to_playlist.setVisibility(View.GONE);
        add_to_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baseBottomDialog1.dismiss();
                Random rand = new Random();
                // nextInt(3) returns 0, 1 or 2, so an interstitial is tried on about one tap in
                // three. A loaded ad is shown, a missing one is created, and one that exists but
                // is not loaded is skipped. The playlist action runs in every case.
                if (rand.nextInt(3) == 1) {
                    AdManager adManager = AdManager.getInstance();
                    InterstitialAd mInterstitialAd = adManager.getAd();
                    if (mInterstitialAd != null) {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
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
            public void onClick(View view) {
                baseBottomDialog1.dismiss();
                Functions.SetAsRingtone(getActivity(), Constant.mListSongPlaylist.get(pos));
            }
        });

        delete_song_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baseBottomDialog1.dismiss();
                Random rand = new Random();
                // Same one-in-three ad check as in add_to_playlist; the delete confirmation opens
                // regardless of the outcome.
                if (rand.nextInt(3) == 1) {
                    AdManager adManager = AdManager.getInstance();
                    InterstitialAd mInterstitialAd = adManager.getAd();
                    if (mInterstitialAd != null) {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    } else {
                        adManager.createAd(getActivity());
                    }
                }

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
            public void onClick(View view) {
                baseBottomDialog1.dismiss();
                Random rand = new Random();
                // Same ad check; the details dialog for the song at pos then opens in every case.
                if (rand.nextInt(3) == 1) {
                    AdManager adManager = AdManager.getInstance();
                    InterstitialAd mInterstitialAd = adManager.getAd();
                    if (mInterstitialAd != null) {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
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
            public void onClick(View view) {
                baseBottomDialog1.dismiss();
                Functions.share(getActivity(), Constant.mListSongPlaylist.get(pos).getPath());
            }
        });
    }

    /**
     * Wires the confirmation sheet. Delete removes the song at pos from disk, from the two stored
     * lists, from the database and from mListSongPlaylist, in that order. Cancel only closes the
     * sheet.
     */
    private void initDelete(View view, final int pos) {
        Button cancel_dialog = view.findViewById(R.id.btn_cancel);
        Button delete_song1 = view.findViewById(R.id.btn_delete);

        delete_song1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The file is deleted through the content resolver using a FileProvider URI whose
                // authority is the package name plus ".provider". That authority must match the
                // provider declared for the app, or getUriForFile throws.
                File file = new File(Constant.mListSongPlaylist.get(pos).getPath());
                Uri fileUri = FileProvider.getUriForFile(
                        getActivity(),
                        getActivity().getApplicationContext()
                                .getPackageName() + ".provider", file);
                int success = getActivity().getContentResolver().delete(fileUri, null, null);
                // Deletion counts as failed only when no row was removed and the file is still on
                // disk; then the sheet closes and nothing else changes. If the resolver reports 0
                // but the file is gone, cleanup still runs.
                if (success == 0 && file.exists()) {
                    baseBottomDialog.dismiss();
                    return;
                }
                // An empty stored string means no list is saved yet; allFileDatas1 then stays
                // empty.
                allFileDatas1 = new ArrayList<>();
                if (!SharedPreferencesUtil1.getRecentMusicData(getActivity()).equals("")) {
                    allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getActivity()), type);
                }
                // Removal relies on SongData equality, and the list is written back as JSON even
                // when nothing matched.
                if (allFileDatas1.contains(Constant.mListSongPlaylist.get(pos))) {
                    allFileDatas1.remove(Constant.mListSongPlaylist.get(pos));
                }
                SharedPreferencesUtil1.setRecentMusicData(getActivity(), gson.toJson(allFileDatas1));

                // The same steps run for the list kept through getVideoData and setVideoData,
                // which uses the same SongData JSON type.
                allFileDatas1 = new ArrayList<>();
                if (!SharedPreferencesUtil1.getVideoData(getActivity()).equals("")) {
                    allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getVideoData(getActivity()), type);
                }
                if (allFileDatas1.contains(Constant.mListSongPlaylist.get(pos))) {
                    allFileDatas1.remove(Constant.mListSongPlaylist.get(pos));
                }
                SharedPreferencesUtil1.setVideoData(getActivity(), gson.toJson(allFileDatas1));

                DBAdapter dbAdapter = new DBAdapter(getActivity());
                dbAdapter.open();
                // The database entry is matched by the song's file path.
                dbAdapter.deleteFolderSong(Constant.mListSongPlaylist.get(pos).getPath());
                dbAdapter.close();
                // Removing the entry shifts later songs down by one index. The volume_booster_next
                // event is then posted and the service's clickNextMusic is called before the sheet
                // closes.
                Constant.mListSongPlaylist.remove(Constant.mListSongPlaylist.get(pos));
                EventBus.getDefault().post(new MessageEvent("volume_booster_next"));
                musicPlayerService = MusicPlayerService.getInstance();
                musicPlayerService.clickNextMusic();
                baseBottomDialog.dismiss();
            }
        });

        cancel_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baseBottomDialog.dismiss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times while unregistering happens only in onDestroy, so
        // registration is guarded by isRegistered. Registering the same subscriber twice makes
        // EventBus throw EventBusException.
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
        try {
            // Any failure while releasing, including a null visualizer when init never ran, is
            // printed rather than thrown.
            circle_visualizer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //EventBus
    @Subscribe
    public void getEventBus(MessageEvent event) {
        // Only the song-info message does work: it reloads the album art for the song now at
        // positionInAlbum. The other messages are only logged, and unknown ones are ignored. The
        // message strings must match the sender's exactly.
        switch (event.getMessage()) {
            case "volum_booster_update_currentime":
                Log.d("getEventBus11", "ACTION_UPDATE_TIME");
                break;
            case "volume_booster_play":
                Log.d("getEventBus11", "ACTION_PLAY");
                break;
            case "volum_booster_update_song_info":
                Log.d("getEventBus11", "ACTION_UPDATE_SONG_INFO");
                String artPath = "content://media/external/audio/albumart/" + Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbumId();
                Glide.with(getActivity())
                        .load(artPath)
                        .apply(new RequestOptions().placeholder(R.drawable.disk_player))
                        .into(circle_imageview);
                break;
            case "volume_booster_pause":
                Log.d("getEventBus11", "ACTION_PAUSE");
                break;
            default:
                break;
        }

    }
}
