/*
 * Shows a circular bar visualizer tied to the audio session of the MusicPlayerService media
 * player, with the current song's album art in a circle at its centre. The current song is always
 * Constant.mListSongPlaylist at Constant.positionInAlbum, so both must be valid whenever the view
 * is built, a menu action runs or art is reloaded. The menu icon opens a bottom sheet with song
 * actions; delete opens a second sheet that removes the file, drops it from two saved JSON lists
 * and the database, removes it from the shared list and moves playback to the next song. The
 * fragment registers with EventBus in onStart and reloads the album art when a song-info message
 * arrives.
 */
package com.music.player.freemusic.musicboxaudioplayer.fragment;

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
import com.music.player.freemusic.musicboxaudioplayer.R;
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
import com.music.player.freemusic.musicboxaudioplayer.view.CircleImageView;
import com.music.player.freemusic.musicboxaudioplayer.visualizer.CircleBarVisualizer;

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
    private CircleImageView circle_imageview;
    private RelativeLayout circle_layout;

    private ImageView create_playlist, menu_image;
    private MusicPlayerService musicPlayerService;
    private TextView add_to_playlist, set_as_ringtone, delete_song_file, song_detail, share;
    Gson gson = new Gson();
    /**
     * Gson type token for ArrayList<SongData>, used to decode the JSON lists kept in preferences.
     */
    Type type = new TypeToken<ArrayList<SongData>>() {
    }.getType();
    /**
     * Scratch list reused in initDelete for each saved list in turn.
     */
    ArrayList<SongData> allFileDatas1 = new ArrayList<>();
    /**
     * baseBottomDialog is the delete confirmation sheet and baseBottomDialog1 the action menu;
     * each menu handler dismisses baseBottomDialog1 first, so it assumes the menu sheet was shown.
     */
    public BaseBottomDialog baseBottomDialog;
    private BaseBottomDialog baseBottomDialog1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_visualizer, container, false);
        init();
        return view;
    }

    private void init() {

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // ask the user for the write-settings permission when it is not granted
            boolean settingsCanWrite = Settings.System.canWrite(getActivity());
            if (!settingsCanWrite) {
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                // The settings screen opens on top, and init carries on without waiting for the
                // user's choice.
                startActivity(intent);
            }
        }
        circle_layout = view.findViewById(R.id.circle_layout);
        create_playlist = view.findViewById(R.id.create_playlist);
        menu_image = view.findViewById(R.id.menu_image);

        // Runs after layout, when circle_layout has real sizes, which is why circle_imageview can
        // be assigned later in init. The image is sized to the layout divided by 1.58; a 790 by
        // 632 pixel layout gives a 500 by 400 image. The listener removes itself, so the sizing
        // happens once.
        circle_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                circle_imageview.getLayoutParams().width = (int) (circle_layout.getWidth() / 1.58);
                circle_imageview.getLayoutParams().height = (int) (circle_layout.getHeight() / 1.58);
                circle_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        // The field outlives the view, so when the view is recreated the visualizer bound to the
        // old view is released before the field points at the new one; on the first call it is
        // null.
        if (circle_visualizer != null) {
            try {
                circle_visualizer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        circle_visualizer = (CircleBarVisualizer) view.findViewById(R.id.circle_visualizer);
        circle_visualizer.setColor(ContextCompat.getColor(getActivity(), R.color.below_text_color));
        circle_imageview = view.findViewById(R.id.circle_imageview);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        Log.d("TAG", "init: " + circle_visualizer.getWidth() + "   " + circle_visualizer.getHeight() + "   \n" + circle_imageview.getWidth() + "   " + circle_imageview.getHeight());
        // A null service instance also ends in the catch below with a NullPointerException.
        musicPlayerService = MusicPlayerService.getInstance();
        // Any failure while attaching the visualizer is logged, leaving the visualizer without
        // a player.
        try {

            // The session id is taken from the static mMediaPlayer field once getMediaPlayer
            // reports a player.
            if (musicPlayerService.getMediaPlayer() != null) {
                Log.d("TAG", "init: " + MusicPlayerService.mMediaPlayer.getAudioSessionId());
                circle_visualizer.setPlayer(MusicPlayerService.mMediaPlayer.getAudioSessionId());
            }
        } catch (Exception e) {
            Log.e("TAG", "init: could not attach visualizer", e);
        }


        // positionInAlbum must index into mListSongPlaylist or init throws. The art comes from the
        // media store album-art URI for the song's album id, and Glide shows disk_player as the
        // placeholder.
        final String albumArtUri = "content://media/external/audio/albumart/" + Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbumId();
        Glide.with(getActivity()).load(albumArtUri).apply(new RequestOptions().placeholder(R.drawable.disk_player)).into(circle_imageview);
        create_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Functions.addtoplaylist(getActivity(), getFragmentManager(), Constant.mListSongPlaylist.get(Constant.positionInAlbum), 0);

            }
        });
        menu_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu sheet binds its actions to the positionInAlbum current when the icon is
                // tapped.
                baseBottomDialog1 = BottomDialog.create(getFragmentManager()).setViewListener(new BottomDialog.ViewListener() {
                    public void bindView(View view) {
                        VisualizerFragment.this.initView(Constant.positionInAlbum, view);
                    }

                }).setLayoutRes(R.layout.dialog_all_song_fragment).setDimAmount(0.5f).setTag("BottomDialog").show();

            }

        });


    }

    /**
     * pos is fixed when the sheet is bound, so every action works on that song even if playback
     * moves on while the sheet is open.
     */
    private void initView(final int pos, View view) {
        add_to_playlist = view.findViewById(R.id.add_to_playlist);
        set_as_ringtone = view.findViewById(R.id.set_as_ringtone);
        delete_song_file = view.findViewById(R.id.delete_song_file);
        song_detail = view.findViewById(R.id.song_detail);
        share = view.findViewById(R.id.share);
        // A view set to GONE takes no clicks, so the add-to-playlist handler below cannot be
        // reached from this sheet.
        add_to_playlist.setVisibility(View.GONE);

        add_to_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseBottomDialog1.dismiss();
                int min = 0;
                int max = 3;
                int diff = max - min;
                Random random = new Random();
                // nextInt(3) yields 0, 1 or 2 and only 1 takes the ad path, so about one click in
                // three tries an ad. The ad is shown only if it has loaded; with no ad, createAd
                // is called and none is shown this time. The action below runs either way.
                int i = random.nextInt(diff);

                if (i == 1) {

                    AdManager mInstance = AdManager.getInstance();
                    InterstitialAd mInterstitialAd = mInstance.getAd();
                    if (mInterstitialAd != null) {

                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();

                        }
                    } else {
                        mInstance.createAd(getActivity());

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
                int min = 0;
                int max = 3;
                int diff = max - min;
                Random random = new Random();
                int i = random.nextInt(diff);

                if (i == 1) {

                    AdManager mInstance = AdManager.getInstance();
                    InterstitialAd mInterstitialAd = mInstance.getAd();
                    if (mInterstitialAd != null) {

                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();

                        }
                    } else {
                        mInstance.createAd(getActivity());

                    }
                }

                // Opens the confirmation sheet; its buttons act on the same pos.
                baseBottomDialog = BottomDialog.create(getFragmentManager()).setViewListener(new BottomDialog.ViewListener() {
                    public void bindView(View view) {
                        VisualizerFragment.this.initDelete(view, pos);
                    }

                }).setLayoutRes(R.layout.dialog_delete).setDimAmount(0.5f).setTag("BottomDialog").show();

            }
        });
        song_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseBottomDialog1.dismiss();

                int min = 0;
                int max = 3;
                int diff = max - min;
                Random random = new Random();
                int i = random.nextInt(diff);

                if (i == 1) {

                    AdManager mInstance = AdManager.getInstance();
                    InterstitialAd mInterstitialAd = mInstance.getAd();
                    if (mInterstitialAd != null) {

                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();

                        }
                    } else {
                        mInstance.createAd(getActivity());

                    }
                }

                Functions.showDialogOptions(getActivity(), Constant.mListSongPlaylist.get(pos));

            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                baseBottomDialog1.dismiss();

                // Sharing passes only the song's file path.
                Functions.share(getActivity(), Constant.mListSongPlaylist.get(pos).getPath());

            }
        });
    }

    /**
     * index must still point at the song chosen in the menu; the delete handler reads that entry
     * several times and removes it from the shared list only at the end.
     */
    private void initDelete(View view, final int index) {

        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_delete = (Button) view.findViewById(R.id.btn_delete);
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File videoFileToDelete = new File(Constant.mListSongPlaylist.get(index).getPath());
                // The content URI uses the authority made of the package name plus ".provider", so
                // that provider must cover the song's path.
                Uri fileToDeleteUri = FileProvider.getUriForFile(getActivity(),
                        getActivity().getApplicationContext().getPackageName() + ".provider",
                        videoFileToDelete);



                // Deletion counts as failed only when the resolver removed nothing and the file is
                // still present; then the sheet closes and no saved data is touched. If the
                // resolver reports zero rows but the file is gone, the cleanup below still runs.
                if (getActivity().getContentResolver().delete(fileToDeleteUri, null, null) == 0 && videoFileToDelete.exists()) {
                    baseBottomDialog.dismiss();
                    return;
                }

                // An empty preference string means no saved list. In that case the list stays
                // empty.
                allFileDatas1 = new ArrayList<>();
                if (!SharedPreferencesUtil1.getRecentMusicData(getActivity()).equals("")) {

                    allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getActivity()), type);

                }

                // contains and remove compare through SongData's equals. The list is written back
                // even when nothing was removed.
                if (allFileDatas1.contains(Constant.mListSongPlaylist.get(index)))
                    allFileDatas1.remove(Constant.mListSongPlaylist.get(index));

                SharedPreferencesUtil1.setRecentMusicData(getActivity(), gson.toJson(allFileDatas1));
                allFileDatas1 = new ArrayList<>();

                // Same removal for the list saved through getVideoData.
                if (!SharedPreferencesUtil1.getVideoData(getActivity()).equals("")) {

                    allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getVideoData(getActivity()), type);

                }

                if (allFileDatas1.contains(Constant.mListSongPlaylist.get(index)))
                    allFileDatas1.remove(Constant.mListSongPlaylist.get(index));

                SharedPreferencesUtil1.setVideoData(getActivity(), gson.toJson(allFileDatas1));

                DBAdapter mydb = new DBAdapter(getActivity());
                mydb.open();
                // Database rows are removed by the song's path.
                mydb.deleteFolderSong(Constant.mListSongPlaylist.get(index).getPath());
                mydb.close();

                // The entry leaves the shared list before the next-song event is posted and the
                // service is told to advance.
                Constant.mListSongPlaylist.remove(Constant.mListSongPlaylist.get(index));
                EventBus.getDefault().post(new MessageEvent("volume_booster_next"));
                musicPlayerService = MusicPlayerService.getInstance();
                musicPlayerService.clickNextMusic();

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
     * The isRegistered check lets onStart run again without registering twice; registration errors
     * are only printed.
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (EventBusException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Unregistering here rather than in onStop keeps getEventBus receiving messages while the
     * fragment is stopped. A null visualizer is caught by the catch below.
     */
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
        try {
            circle_visualizer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the song-info message does work; the other cases log. The case strings must match the
     * posted messages exactly as written.
     */
    @Subscribe
    public void getEventBus(MessageEvent messageEvent) {
        switch (messageEvent.getMessage()) {

            case "volume_booster_play": {

                Log.d("getEventBus11", "ACTION_PLAY");
            }
            break;
            case "volume_booster_pause": {
                Log.d("getEventBus11", "ACTION_PAUSE");
            }
            break;
            case "volum_booster_update_song_info": {
                Log.d("getEventBus11", "ACTION_UPDATE_SONG_INFO");

                // Reloads the art for whatever positionInAlbum now points at, with the same URI
                // and placeholder as init.
                final String albumArtUri = "content://media/external/audio/albumart/" + Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbumId();
                Glide.with(getActivity()).load(albumArtUri).apply(new RequestOptions().placeholder(R.drawable.disk_player)).into(circle_imageview);

            }
            break;
            case "volum_booster_update_currentime": {
                Log.d("getEventBus11", "ACTION_UPDATE_TIME");
            }
            break;

            default:
                break;
        }

    }

}
