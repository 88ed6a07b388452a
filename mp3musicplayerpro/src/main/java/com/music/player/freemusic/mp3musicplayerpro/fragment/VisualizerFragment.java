/*
 * Shows a circular bar visualizer around the album art of the song at Constant.positionInAlbum in
 * Constant.mListSongPlaylist. It offers a button to add that song to a playlist and a bottom menu
 * of song actions. init binds the views, sizes the art once the layout is measured, attaches the
 * visualizer to MusicPlayerService's audio session and loads the art with Glide. The menu leads to
 * ringtone, details, share and delete actions; delete opens a second confirm dialog, which
 * initDelete handles. The fragment listens on the default EventBus from onStart to onDestroy and
 * reloads the art when a song-info message arrives.
 */
package com.music.player.freemusic.mp3musicplayerpro.fragment;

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
import com.music.player.freemusic.mp3musicplayerpro.R;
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
import com.music.player.freemusic.mp3musicplayerpro.view.CircleImageView;
import com.music.player.freemusic.mp3musicplayerpro.visualizer.CircleBarVisualizer;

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
    private CircleBarVisualizer circle_visualizer;
    private CircleImageView circle_imageview;
    private ImageView create_playlist, menu_image;
    private MusicPlayerService musicPlayerService;

    private TextView delete_song_file, song_detail, share, add_to_playlist, set_as_ringtone;

    /**
     * baseBottomDialog holds the delete confirm dialog and baseBottomDialog1 holds the action
     * menu. Each click handler dismisses the dialog it was opened from.
     */
    public BaseBottomDialog baseBottomDialog;
    private BaseBottomDialog baseBottomDialog1;

    /**
     * The Gson instance and the list type decode and re-encode the JSON song lists that
     * SharedPreferencesUtil1 keeps during a delete. allFileDatas1 is scratch space reused for each
     * of those lists.
     */
    Gson gson = new Gson();
    Type type = new TypeToken<ArrayList<SongData>>() {
    }.getType();
    ArrayList<SongData> allFileDatas1 = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_visualizer, container, false);
        init();

        return view;
    }

    private void init() {
        // On Android M and later, writing system settings needs a grant from the user, so the
        // system screen for it opens when the grant is missing. init carries on without waiting
        // for the user's answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean settingsCanWrite = Settings.System.canWrite(getActivity());

            if (!settingsCanWrite) {
                Intent changeSystemWritePermission = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                startActivity(changeSystemWritePermission);
            }
        }

        circle_layout = view.findViewById(R.id.circle_layout);
        create_playlist = view.findViewById(R.id.create_playlist);
        menu_image = view.findViewById(R.id.menu_image);

        // The layout has no size until it is measured, so sizing waits for the first global
        // layout. circle_imageview is assigned further down, but this listener only runs after
        // init returns, so the field is set by then.
        circle_layout.getViewTreeObserver().addOnGlobalLayoutListener(new
                ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The image takes the layout size divided by 1.58. For a 790 by 632 layout
                        // that gives 500 by 400. The listener then removes itself, so this runs
                        // once.
                        circle_imageview.getLayoutParams().width = (int) (circle_layout.getWidth() / 1.58);
                        circle_imageview.getLayoutParams().height = (int) (circle_layout.getHeight() / 1.58);
                        circle_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });

        // A visualizer left from an earlier init is released before the field is rebound to the
        // view in the new layout. Errors from release are only printed.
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

        musicPlayerService = MusicPlayerService.getInstance();
        // The visualizer attaches to the player's audio session only when a MediaPlayer exists;
        // any failure is logged and leaves the visualizer without a player.
        try {
            if (musicPlayerService.getMediaPlayer() != null) {
                Log.d("TAG", "init: " + MusicPlayerService.mMediaPlayer.getAudioSessionId());
                circle_visualizer.setPlayer(MusicPlayerService.mMediaPlayer.getAudioSessionId());
            }
        } catch (Exception e) {
            Log.e("TAG", "init: could not attach visualizer", e);
        }

        // The art is loaded from the MediaStore album art URI for the current song's album id, and
        // the placeholder shows while it loads. positionInAlbum must be a valid index into
        // mListSongPlaylist, or get throws here.
        String path = "content://media/external/audio/albumart/" + Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbumId();
        Glide.with(getActivity())
                .load(path)
                .apply(new RequestOptions().placeholder(R.drawable.disk_player))
                .into(circle_imageview);

        create_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The song is read from the shared list at click time rather than at init, so the
                // button follows later changes to positionInAlbum.
                Functions.addtoplaylist(getActivity(), getFragmentManager(), Constant.mListSongPlaylist.get(Constant.positionInAlbum), 0);
            }
        });

        menu_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu binds its rows through initView using the position read when the menu
                // opens. Its actions keep working on that song even if playback moves on.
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

    /**
     * Every handler captures pos. Each one first dismisses the menu and then acts on
     * mListSongPlaylist.get(pos).
     */
    private void initView(final int pos, View v) {

        add_to_playlist = v.findViewById(R.id.add_to_playlist);
        set_as_ringtone = v.findViewById(R.id.set_as_ringtone);
        delete_song_file = v.findViewById(R.id.delete_song_file);
        song_detail = v.findViewById(R.id.song_detail);
        share = v.findViewById(R.id.share);

        // The add-to-playlist row is hidden, so the handler below only runs if the row is made
        // visible again.
        add_to_playlist.setVisibility(View.GONE);

        add_to_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baseBottomDialog1.dismiss();
                Random r = new Random();
                // nextInt(3) returns 0, 1 or 2, so an ad is tried on about one click in three. A
                // loaded ad is shown. With no ad object, a new one is requested instead, and an ad
                // that is still loading is skipped.
                int temp = r.nextInt(3);
                if (temp == 1) {
                    AdManager adsHelper = AdManager.getInstance();
                    InterstitialAd interstitialAd = adsHelper.getAd();
                    if (interstitialAd != null) {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();

                        }
                    } else
                        adsHelper.createAd(getActivity());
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
                Random r = new Random();
                // The same one-in-three ad step as in the add-to-playlist handler.
                int temp = r.nextInt(3);
                if (temp == 1) {
                    AdManager adsHelper = AdManager.getInstance();
                    InterstitialAd interstitialAd = adsHelper.getAd();
                    if (interstitialAd != null) {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();

                        }
                    } else
                        adsHelper.createAd(getActivity());
                }
                // The confirm dialog is kept in baseBottomDialog so that initDelete's buttons can
                // dismiss it.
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
                Random r = new Random();
                // The same one-in-three ad step before the song details dialog opens.
                int temp = r.nextInt(3);
                if (temp == 1) {
                    AdManager adsHelper = AdManager.getInstance();
                    InterstitialAd interstitialAd = adsHelper.getAd();
                    if (interstitialAd != null) {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();

                        }
                    } else
                        adsHelper.createAd(getActivity());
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
     * Confirm removes the file and each stored record of the song at pos. Cancel only closes the
     * dialog.
     */
    private void initDelete(View view, final int pos) {
        final Button btnCancel = view.findViewById(R.id.btn_cancel);
        Button btnDelete = view.findViewById(R.id.btn_delete);

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                File file = new File(Constant.mListSongPlaylist.get(pos).getPath());
                // The file becomes a content URI under the "<package>.provider" authority and is
                // deleted through the ContentResolver.
                Uri mImageCaptureUri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider",
                        file);
                // If no row was deleted and the file still exists, the dialog closes and the
                // lists, database and playback are left untouched. If no row was deleted but the
                // file is already gone, cleanup still runs.
                if (getActivity().getContentResolver().delete(mImageCaptureUri, null, null) == 0 && file.exists()) {
                    baseBottomDialog.dismiss();
                    return;
                }
                // An empty stored string means no list has been saved yet; allFileDatas1 then
                // stays an empty list.
                allFileDatas1 = new ArrayList<>();
                if (!SharedPreferencesUtil1.getRecentMusicData(getActivity()).equals("")) {
                    allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getActivity()), type);
                }
                if (allFileDatas1.contains(Constant.mListSongPlaylist.get(pos))) {
                    allFileDatas1.remove(Constant.mListSongPlaylist.get(pos));
                }
                SharedPreferencesUtil1.setRecentMusicData(getActivity(), gson.toJson(allFileDatas1));

                // The same removal is repeated for the list stored through getVideoData and
                // setVideoData, reusing allFileDatas1.
                allFileDatas1 = new ArrayList<>();
                if (!SharedPreferencesUtil1.getVideoData(getActivity()).equals("")) {
                    allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getVideoData(getActivity()), type);
                }
                if (allFileDatas1.contains(Constant.mListSongPlaylist.get(pos))) {
                    allFileDatas1.remove(Constant.mListSongPlaylist.get(pos));
                }
                SharedPreferencesUtil1.setVideoData(getActivity(), gson.toJson(allFileDatas1));

                // The song's path is removed from the database and then from the in-memory list.
                // After that removal, pos points at the song that followed, if there is one.
                DBAdapter db = new DBAdapter(getActivity());
                db.open();
                db.deleteFolderSong(Constant.mListSongPlaylist.get(pos).getPath());
                db.close();
                Constant.mListSongPlaylist.remove(Constant.mListSongPlaylist.get(pos));
                // Listeners receive "volume_booster_next" and the service moves to the next track,
                // so playback does not stay on the removed song.
                EventBus.getDefault().post(new MessageEvent("volume_booster_next"));
                musicPlayerService = MusicPlayerService.getInstance();
                musicPlayerService.clickNextMusic();
                baseBottomDialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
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
            // isRegistered prevents a second registration when onStart runs again. Registration
            // lasts until onDestroy, so messages also arrive while the fragment is stopped.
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
            // Releases the visualizer bound in init. Any failure, including the case where init
            // never set the field, is only printed.
            circle_visualizer.release();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only the song-info message changes the view, reloading the art for the current
     * positionInAlbum. Play, pause and time messages are only logged, and any other message
     * matches no case and is ignored.
     */
    @Subscribe
    public void getEventBus(MessageEvent messageEvent) {
        switch (messageEvent.getMessage()) {
            case "volume_booster_play":
                Log.d("getEventBus11", "ACTION_PLAY");
                break;
            case "volume_booster_pause":
                Log.d("getEventBus11", "ACTION_PAUSE");
                break;
            case "volum_booster_update_song_info":
                Log.d("getEventBus11", "ACTION_UPDATE_SONG_INFO");
                String path = "content://media/external/audio/albumart/" + Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbumId();
                Glide.with(getActivity())
                        .load(path)
                        .apply(new RequestOptions().placeholder(R.drawable.disk_player))
                        .into(circle_imageview);

                break;
            case "volum_booster_update_currentime":
                Log.d("getEventBus11", "ACTION_UPDATE_TIME");
                break;
        }
    }
}
