/*
 * Shows a circular bar visualizer, bound to the music service's audio session, around the current
 * song's album art, plus a bottom-sheet menu of actions on that song. The current song is read
 * from Constant.mListSongPlaylist at Constant.positionInAlbum, both when the view is built and
 * when an EventBus song-info message arrives. The menu's delete action opens a second confirmation
 * sheet whose handler removes the file, purges it from two stored JSON lists and the database,
 * drops it from the in-memory list and moves playback on. EventBus registration spans onStart to
 * onDestroy, and onDestroy also releases the visualizer.
 */
package com.music.player.freemusic.freemusicplayer.fragment;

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
import com.music.player.freemusic.freemusicplayer.R;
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
import com.music.player.freemusic.freemusicplayer.view.CircleImageView;
import com.music.player.freemusic.freemusicplayer.visualizer.CircleBarVisualizer;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

public class VisualizerFragment extends Fragment {
    private View view;
    private RelativeLayout circle_layout;
    private ImageView create_playlist, menu_image;
    /**
     * Confirmation sheet opened by the delete action; both of its buttons in initDelete dismiss
     * it.
     */
    public BaseBottomDialog baseBottomDialog;
    /**
     * Action menu sheet; each action wired in initView dismisses it first.
     */
    private BaseBottomDialog baseBottomDialog1;
    private TextView add_to_playlist, set_as_ringtone, delete_song_file, song_detail, share;
    private CircleImageView circle_imageview;
    private CircleBarVisualizer circle_visualizer;
    private MusicPlayerService musicPlayerService;

    Gson gson = new Gson();
    /**
     * Captures the generic type ArrayList<SongData> so Gson rebuilds the stored lists with
     * SongData elements instead of untyped maps.
     */
    Type type = new TypeToken<ArrayList<SongData>>() {
    }.getType();
    /**
     * Scratch list reused in initDelete for each stored list in turn.
     */
    ArrayList<SongData> allFileDatas1 = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_visualizer, container, false);

        init();
        return view;
    }

    /**
     * Wires the new view: the write-settings check, art sizing, visualizer attachment, album art
     * and the two button handlers.
     */
    private void init() {
        // From Android 6.0, writing system settings needs a user grant, so the settings screen is
        // opened when that grant is missing; init carries on without waiting for the result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(!Settings.System.canWrite(getActivity())){
                startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS));
            }
        }
        circle_layout = (RelativeLayout) view.findViewById(R.id.circle_layout);
        create_playlist = (ImageView) view.findViewById(R.id.create_playlist);
        menu_image = (ImageView) view.findViewById(R.id.menu_image);

        // size the album art relative to the visualizer area once it has been laid out
        circle_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The callback runs after init returns, so circle_imageview, which is assigned
                // further down, is set by then. Example: a 790 x 632 layout gives 500 x 400 art.
                circle_imageview.getLayoutParams().width = (int) (circle_layout.getWidth() / 1.58);
                circle_imageview.getLayoutParams().height = (int) (circle_layout.getHeight() / 1.58);
                // Removing the listener limits the sizing to the first layout pass; otherwise
                // every later layout would reset the size.
                circle_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        // A visualizer left from an earlier view of this fragment instance is released before the
        // field is pointed at the new view's one.
        if (circle_visualizer != null) {
            circle_visualizer.release();
        }
        circle_visualizer = (CircleBarVisualizer) view.findViewById(R.id.circle_visualizer);
        circle_visualizer.setColor(ContextCompat.getColor(getActivity(), R.color.below_text_color));
        circle_imageview = (CircleImageView) view.findViewById(R.id.circle_imageview);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        Log.d("TAG", "init: " + circle_visualizer.getWidth() + "   " + circle_visualizer.getHeight() + "   \n" + circle_imageview.getWidth() + "   " + circle_imageview.getHeight());
        musicPlayerService = MusicPlayerService.getInstance();

        // Any failure while attaching the visualizer to the player's audio session is logged,
        // and leaves the visualizer unattached.
        try {
            // Attaching needs an existing player; without one the visualizer stays unattached and
            // the art still loads.
            if (musicPlayerService.getMediaPlayer() != null) {
                Log.d("TAG", "init: " + MusicPlayerService.mMediaPlayer.getAudioSessionId());
                circle_visualizer.setPlayer(MusicPlayerService.mMediaPlayer.getAudioSessionId());
            }
        } catch (Exception e) {
            Log.e("TAG", "init: could not attach visualizer to audio session", e);
        }

        // MediaStore album art URI for the current song's album ID; Glide shows the disk
        // placeholder while it loads.
        String path = "content://media/external/audio/albumart/" + Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbumId();
        Glide.with(getActivity()).load(path)
                .apply(new RequestOptions().placeholder(R.drawable.disk_player))
                .into(circle_imageview);

        create_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Functions.addtoplaylist(getActivity(), getFragmentManager(), Constant.mListSongPlaylist.get(Constant.positionInAlbum), 0);
            }
        });

        menu_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Constant.positionInAlbum is read when the sheet binds its view, and every action
                // in the sheet then works on that index.
                baseBottomDialog1 = BottomDialog.create(getFragmentManager())
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View v) {
                                initView(Constant.positionInAlbum, v);
                            }
                        }).setLayoutRes(R.layout.dialog_all_song_fragment).setDimAmount(0.5f).setTag("BottomDialog").show();
            }
        });

    }

    /**
     * Binds the menu rows; pos is the list index of the song the menu was opened for. The
     * add-to-playlist row is hidden here, which leaves ringtone, delete, details and share
     * visible.
     */
    private void initView(final int pos, View view) {
        add_to_playlist = view.findViewById(R.id.add_to_playlist);
        set_as_ringtone = view.findViewById(R.id.set_as_ringtone);
        delete_song_file = view.findViewById(R.id.delete_song_file);
        song_detail = view.findViewById(R.id.song_detail);
        share = view.findViewById(R.id.share);
        add_to_playlist.setVisibility(View.GONE);

        add_to_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseBottomDialog1.dismiss();
                // show an interstitial roughly one time in three
                Random r = new Random();
                int n = r.nextInt(3);
                if (n == 1) {
                    AdManager adManager = AdManager.getInstance();
                    Object obj = adManager.getAd();
                    // A cached ad is shown only once it has loaded; when none is cached, a new one
                    // is created and nothing is shown this turn.
                    if (obj != null) {
                        if (((InterstitialAd) obj).isLoaded()) {
                            ((InterstitialAd) obj).show();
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

                // Same one-in-three interstitial draw as the add action, made before the
                // confirmation sheet opens.
                Random r = new Random();
                int n = r.nextInt(3);

                if (n == 1) {
                    AdManager adManager = AdManager.getInstance();
                    Object obj = adManager.getAd();
                    if (obj != null) {
                        if (((InterstitialAd) obj).isLoaded()) {
                            ((InterstitialAd) obj).show();
                        }
                    } else {
                        adManager.createAd(getActivity());
                    }
                }
                // The confirmation sheet is kept in baseBottomDialog so that initDelete's buttons
                // can close it.
                baseBottomDialog = BottomDialog.create(getFragmentManager())
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View v) {
                                initDelete(v, pos);
                            }
                        }).setLayoutRes(R.layout.dialog_delete).setDimAmount(0.5f).setTag("BottomDialog").show();

            }
        });

        song_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseBottomDialog1.dismiss();
                // Same interstitial draw, followed by the song's details dialog.
                Random r = new Random();
                int n = r.nextInt(3);

                if (n == 1) {
                    AdManager adManager = AdManager.getInstance();
                    Object obj = adManager.getAd();
                    if (obj != null) {
                        if (((InterstitialAd) obj).isLoaded()) {
                            ((InterstitialAd) obj).show();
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
                // Shares the file path of the song at pos.
                Functions.share(getActivity(), Constant.mListSongPlaylist.get(pos).getPath());
            }
        });
    }


    /**
     * Binds the delete confirmation; cancel only closes the sheet.
     */
    private void initDelete(View v, int pos) {
        Button btn_cancel, btn_yes;
        btn_cancel = v.findViewById(R.id.btn_cancel);
        btn_yes = v.findViewById(R.id.btn_delete);

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File file = new File(Constant.mListSongPlaylist.get(pos).getPath());
                // The authority is the package name plus ".provider", which has to match a
                // FileProvider declared for this app.
                Uri fileUri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", file);
                // Stops only when the resolver deleted nothing and the file is still on disk; if
                // rows were deleted or the file is gone, the cleanup below runs.
                if (getActivity().getContentResolver().delete(fileUri, null, null) == 0 && file.exists()) {
                    baseBottomDialog.dismiss();
                    return;
                }

                allFileDatas1 = new ArrayList<>();
                // An empty string means no list has been stored, so the empty list is kept;
                // otherwise the JSON is parsed back into SongData objects.
                if (!SharedPreferencesUtil1.getRecentMusicData(getActivity()).equals("")) {
                    allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getActivity()), type);
                }
                // Matching uses SongData's equals, so the stored entry is removed only if it
                // compares equal to the in-memory song.
                if (allFileDatas1.contains(Constant.mListSongPlaylist.get(pos))) {
                    allFileDatas1.remove(Constant.mListSongPlaylist.get(pos));
                }
                // The list is written back even when nothing was removed.
                SharedPreferencesUtil1.setRecentMusicData(getActivity(), gson.toJson(allFileDatas1));

                allFileDatas1 = new ArrayList<>();
                // The same purge is applied to the list stored under getVideoData.
                if (!SharedPreferencesUtil1.getVideoData(getActivity()).equals("")) {
                    allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getVideoData(getActivity()), type);
                }
                if (allFileDatas1.contains(Constant.mListSongPlaylist.get(pos))) {
                    allFileDatas1.remove(Constant.mListSongPlaylist.get(pos));
                }
                SharedPreferencesUtil1.setVideoData(getActivity(), gson.toJson(allFileDatas1));

                DBAdapter dbAdapter = new DBAdapter(getActivity());
                dbAdapter.open();
                dbAdapter.deleteFolderSong(Constant.mListSongPlaylist.get(pos).getPath());

                dbAdapter.close();
                // Removed from the in-memory list last because every earlier step looks the song
                // up with get(pos); after this removal, pos would point at another song.
                Constant.mListSongPlaylist.remove(Constant.mListSongPlaylist.get(pos));

                // Posts "volume_booster_next" to subscribers, then asks the service to advance to
                // the next track and closes the sheet.
                EventBus.getDefault().post(new MessageEvent("volume_booster_next"));

                musicPlayerService = MusicPlayerService.getInstance();
                musicPlayerService.clickNextMusic();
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


    @Override
    public void onStart() {
        super.onStart();
        try {
            // The check prevents a second register call, which EventBus rejects with an
            // EventBusException for a subscriber that is already registered.
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this);
        } catch (EventBusException e) {
            e.printStackTrace();
        }
        try {
            // Guarded because circle_visualizer is only set once init has run.
            circle_visualizer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only the song-info message changes the screen, by reloading the album art for the song now
     * at Constant.positionInAlbum. The other listed messages are only logged, and any other text
     * matches no case.
     */
    @Subscribe
    public void getEventBus(MessageEvent event) {
        // Messages are matched by exact string, including the "volum_" spelling used for two of
        // them, so senders must post exactly these texts.
        switch (event.getMessage()) {
            case "volume_booster_play":
                Log.d("getEventBus11", "ACTION_PLAY");
                break;
            case "volume_booster_pause":
                Log.d("getEventBus11", "ACTION_PAUSE");
                break;
            case "volum_booster_update_song_info":
                Log.d("getEventBus11", "ACTION_UPDATE_SONG_INFO");

                String path1 = "content://media/external/audio/albumart/" + Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbumId();
                Glide.with(getActivity()).load(path1)
                        .apply(new RequestOptions().placeholder(R.drawable.disk_player))
                        .into(circle_imageview);
                break;
            case "volum_booster_update_currentime":
                Log.d("getEventBus11", "ACTION_UPDATE_TIME");
                break;
        }
    }
}
