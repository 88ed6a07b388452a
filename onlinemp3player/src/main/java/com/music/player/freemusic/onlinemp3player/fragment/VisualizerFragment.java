/*
 * Shows a circular bar visualizer around the current song's album art, with a button to add the
 * song to a playlist and a bottom-sheet menu of song actions. The current song is
 * Constant.mListSongPlaylist at index Constant.positionInAlbum, and the playback session comes
 * from the MusicPlayerService singleton. init sizes the art once layout is known, attaches the
 * visualizer to the player's audio session and loads the art with Glide. Deleting goes through a
 * second confirm sheet, which removes the file, cleans the stored lists and the database, drops
 * the song from the shared list and skips to the next track. The fragment listens on EventBus from
 * onStart until onDestroy and reloads the art when song info changes.
 */
package com.music.player.freemusic.onlinemp3player.fragment;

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
import com.music.player.freemusic.onlinemp3player.R;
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
import com.music.player.freemusic.onlinemp3player.view.CircleImageView;
import com.music.player.freemusic.onlinemp3player.visualizer.CircleBarVisualizer;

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
    private MusicPlayerService musicPlayerService;
    private RelativeLayout circle_layout;
    private ImageView menu_image, create_playlist;
    /**
     * baseBottomDialog is the delete-confirm sheet and baseBottomDialog1 is the song-action menu.
     * Each click handler dismisses the sheet its button belongs to.
     */
    public BaseBottomDialog baseBottomDialog;
    private BaseBottomDialog baseBottomDialog1;
    private TextView add_to_playlist, set_as_ringtone, delete_song_file, song_detail, share;
    /**
     * The TypeToken keeps the generic ArrayList<SongData> type that erasure would lose, so gson
     * can parse the JSON lists stored in preferences. allFileDatas1 is reused as scratch space
     * during delete.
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

        // Settings.System.canWrite exists from API 23. When write access is missing, this opens
        // the system settings screen, and init carries on without waiting for the user.
        if(Build.VERSION.SDK_INT>=23){
            if(!Settings.System.canWrite(getActivity())){
                Intent intent=new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                startActivity(intent);}
        }


        circle_layout = view.findViewById(R.id.circle_layout);
        create_playlist = view.findViewById(R.id.create_playlist);
        menu_image = view.findViewById(R.id.menu_image);
        // Layout sizes are zero until the first layout pass, so sizing waits for this callback.
        // The listener removes itself after running once. For example, a 316 px wide layout gives
        // art 316 / 1.58 = 200 px wide. circle_imageview is assigned below, before the callback
        // can fire.
        circle_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Fit the album art inside the visualizer ring
                circle_imageview.getLayoutParams().width = (int) (circle_layout.getWidth() / 1.58);
                circle_imageview.getLayoutParams().height = (int) (circle_layout.getHeight() / 1.58);
                circle_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        // Only a visualizer left from an earlier init is released. On first creation the field is
        // still null.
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

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int deviceHeight = metrics.heightPixels;
        int deviceWidth = metrics.widthPixels;
        Log.d("TAG", "init: " + circle_visualizer.getWidth() + "   " + circle_visualizer.getHeight() + "   \n" + circle_imageview.getWidth() + "   " + circle_imageview.getHeight());
        // When the service has a player, the visualizer binds to its audio session id. Any
        // exception here is caught and logged, so init still finishes, just without a bound
        // visualizer.
        musicPlayerService = MusicPlayerService.getInstance();
        try {
            if (musicPlayerService.getMediaPlayer() != null) {
                Log.d("TAG", "init: " + MusicPlayerService.mMediaPlayer.getAudioSessionId());
                circle_visualizer.setPlayer(MusicPlayerService.mMediaPlayer.getAudioSessionId());
            }
        } catch (Exception e) {
            Log.e("TAG", "init: could not attach visualizer to audio session", e);
        }
        // The album-art content URI is built from the current song's album id, and the placeholder
        // disk shows while it loads. positionInAlbum must be a valid index into mListSongPlaylist,
        // or get throws.
        String imageUri = "content://media/external/audio/albumart/" + Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbumId();
        Glide.with(getActivity()).load(imageUri).apply(new RequestOptions().placeholder(R.drawable.disk_player)).into(circle_imageview);
        create_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Functions.addtoplaylist(getActivity(), getFragmentManager(), Constant.mListSongPlaylist.get(Constant.positionInAlbum), 0);

            }
        });
        menu_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is built from dialog_all_song_fragment. bindView runs once its view
                // exists and wires the buttons for the current positionInAlbum.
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
     * pos is captured by every handler below, so all menu actions act on the song that was current
     * when the sheet opened.
     */
    private void initView(int pos, View view) {
        add_to_playlist = view.findViewById(R.id.add_to_playlist);
        set_as_ringtone = view.findViewById(R.id.set_as_ringtone);
        delete_song_file = view.findViewById(R.id.delete_song_file);
        song_detail = view.findViewById(R.id.song_detail);
        share = view.findViewById(R.id.share);
        // Hidden, so this sheet offers no add action; adding is done through the create_playlist
        // button.
        add_to_playlist.setVisibility(View.GONE);

        add_to_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseBottomDialog1.dismiss();
                // nextInt(3) returns 0, 1 or 2, so about one tap in three tries an ad. A loaded
                // interstitial is shown, a missing one is requested from AdManager, and an
                // existing but unloaded one is left alone. The menu action runs in every case.
                Random r1 = new Random();
                if (r1.nextInt(3) == 1) {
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
                Random r1 = new Random();
                if (r1.nextInt(3) == 1) {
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
                // The menu is already dismissed, and a separate confirm sheet opens for the same
                // pos.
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
            public void onClick(View v) {
                baseBottomDialog1.dismiss();
                Random r1 = new Random();
                if (r1.nextInt(3) == 1) {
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
     * Wires the confirm sheet. Only the delete button changes files, preferences, the database and
     * the shared song list.
     */
    private void initDelete(View view, int pos) {

        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        Button btn_delete = view.findViewById(R.id.btn_delete);

        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(Constant.mListSongPlaylist.get(pos).getPath());
                // The authority is the package name plus ".provider". FileProvider.getUriForFile
                // throws IllegalArgumentException for a path outside the provider's configured
                // roots.
                Uri uri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", file);
                // The delete stops early only when the resolver removed nothing and the file still
                // exists. If rows were deleted, or the file is already gone, cleanup continues.
                if (getActivity().getContentResolver().delete(uri, null, null) == 0 && file.exists()) {
                    baseBottomDialog.dismiss();
                    return;
                }
                // Drop the deleted song from the stored recent and saved lists
                allFileDatas1 = new ArrayList<>();
                // The stored JSON is parsed only when present, and otherwise the list stays empty.
                // contains and remove match by SongData.equals, so the song is found only if
                // equals treats the two objects as equal.
                if (!SharedPreferencesUtil1.getRecentMusicData(getActivity()).equals("")) {
                    allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getActivity()), type);
                }
                if (allFileDatas1.contains(Constant.mListSongPlaylist.get(pos)))
                    allFileDatas1.remove(Constant.mListSongPlaylist.get(pos));
                // The list is written back even when nothing was removed.
                SharedPreferencesUtil1.setRecentMusicData(getActivity(), gson.toJson(allFileDatas1));
                allFileDatas1 = new ArrayList<>();
                // The same removal is repeated for the list kept under getVideoData.
                if (!SharedPreferencesUtil1.getVideoData(getActivity()).equals("")) {

                    allFileDatas1 = gson.fromJson(SharedPreferencesUtil1.getVideoData(getActivity()), type);

                }
                if (allFileDatas1.contains(Constant.mListSongPlaylist.get(pos)))
                    allFileDatas1.remove(Constant.mListSongPlaylist.get(pos));
                SharedPreferencesUtil1.setVideoData(getActivity(), gson.toJson(allFileDatas1));
                DBAdapter dbAdapter = new DBAdapter(getActivity());
                dbAdapter.open();

                // Database rows for the song are removed by file path.
                dbAdapter.deleteFolderSong(Constant.mListSongPlaylist.get(pos).getPath());
                dbAdapter.close();
                // remove(Object) drops the first equal element, and later songs shift down one
                // index.
                Constant.mListSongPlaylist.remove(Constant.mListSongPlaylist.get(pos));

                // This fragment's own subscriber ignores "volume_booster_next" through the default
                // case. The event is for other listeners, and then the service moves on to the
                // next track.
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

    @Override
    public void onStart() {
        super.onStart();
        try {
            // onStart can run several times before the single onDestroy, so the isRegistered check
            // stops a second register call, which EventBus would reject with an exception.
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
            // Exceptions from release are caught, so teardown completes.
            circle_visualizer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * With no thread mode given, EventBus calls this on the posting thread. The song-info case
     * loads into an ImageView through Glide, which needs the main thread, so that event must be
     * posted from it.
     */
    @Subscribe
    public void getEventBus(MessageEvent messageEvent) {

        // Messages must match these strings exactly. Only the song-info update changes the screen,
        // and the other cases just log.
        switch (messageEvent.getMessage()) {
            case "volume_booster_pause":
                Log.d("getEventBus11", "ACTION_PAUSE");
                break;
            case "volume_booster_play":
                Log.d("getEventBus11", "ACTION_PLAY");
                break;
            case "volum_booster_update_currentime":
                Log.d("getEventBus11", "ACTION_UPDATE_TIME");
                break;
            case "volum_booster_update_song_info":
                Log.d("getEventBus11", "ACTION_UPDATE_SONG_INFO");
                String imageUri = "content://media/external/audio/albumart/" + Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbumId();
                Glide.with(getActivity()).load(imageUri).apply(new RequestOptions().placeholder(R.drawable.disk_player)).into(circle_imageview);
                break;
            default:
                break;
        }
    }
}
