package com.music.player.freemusic.onlinemp3player;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.music.player.freemusic.onlinemp3player.activity.MainActivity;
import com.music.player.freemusic.onlinemp3player.adapter.CustomFilter;
import com.music.player.freemusic.onlinemp3player.bottomdialog.BottomDialog;
import com.music.player.freemusic.onlinemp3player.fragment.AlbumsFragment;
import com.music.player.freemusic.onlinemp3player.fragment.ArtistFragment;
import com.music.player.freemusic.onlinemp3player.object.SongData;
import com.music.player.freemusic.onlinemp3player.service.MusicPlayerService;
import com.music.player.freemusic.onlinemp3player.util.Constant;
import com.music.player.freemusic.onlinemp3player.util.Functions;
import com.music.player.freemusic.stubs.Device;
import com.music.player.freemusic.stubs.PhotoListServer;
import com.music.player.freemusic.stubs.Songs;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device for the app's tests: a media store over a folder of three songs (titles A to Z:
 * Amber Sky, Blue Morning, Cold River), the app's shared state as at a fresh start, and the
 * activities a test started, closed after it. AsyncTasks run their background part at once on
 * the calling thread (their results still come through the main looper), so idle() sees them done.
 * The home screen's promo fetch goes to the photo-list stand-in on this machine.
 * Animations end at once: the playing row's endless equalizer animation would otherwise move the
 * looper clock (and the songs) on whenever the looper idles.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PlayerTestBase {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    protected File music;
    protected Application app;
    protected MusicPlayerService service;
    protected PhotoListServer photoList;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void device() throws IOException {
        app = RuntimeEnvironment.getApplication();
        music = tmp.newFolder("Music");
        Songs.write(music, "Blue Morning", "Anna Lee", "First Light", 4);
        Songs.write(music, "Cold River", "The Stones", "Roads", 3);
        Songs.write(music, "Amber Sky", "Anna Lee", "First Light", 5);
        Device.installMediaStore(music);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ClassParameter.from(float.class, 0f));
        Constant.mListSongPlaylist = new ArrayList<>();
        Constant.PLAY_LIST = new ArrayList<>();
        Constant.jksolapp_array.clear();
        Constant.positionInAlbum = 0;
        Constant.isPlayingFirst = false;
        Constant.isplay = false;
        Constant.shuffle = false;
        Constant.repeate = false;
        Constant.playall = true;
        Constant.Play_name = "";
        CustomFilter.filteredPlayers1 = new ArrayList<>();
        AlbumsFragment.stringArrayListHashMap.clear();
        ArtistFragment.stringArrayListHashMap.clear();
        Functions.callback = null;
        MusicPlayerService.mMediaPlayer = null;
        MusicPlayerService.mPlayListControlService = null;
    }

    @After
    public void closeActivities() {
        for (ActivityController<?> controller : started) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                EventBus.getDefault().unregister(controller.get());
            }
        }
        if (service != null) {
            EventBus.getDefault().unregister(service);
        }
        if (photoList != null) {
            photoList.stop();
        }
    }

    protected void grantPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE);
    }

    /** The playback service as the system runs it after MainActivity's startService. */
    protected MusicPlayerService startPlayer() {
        service = Robolectric.buildService(MusicPlayerService.class).create().startCommand(0, 1).get();
        return service;
    }

    /** Permissions granted, the player service running and the home screen open. */
    protected <T extends Activity> T startWithPlayer(Class<T> type) {
        grantPermissions();
        startPlayer();
        return start(type);
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, null);
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        started.add(controller);
        if (controller.get() instanceof MainActivity) {
            try {
                if (photoList == null) {
                    photoList = PhotoListServer.start();
                }
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            ReflectionHelpers.setField(controller.get(), "url", photoList.url());
        }
        controller.setup();
        idle();
        return controller.get();
    }

    /** Starts the activity that the given one asked for last, with that intent. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T startNext(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** Lets 100 ms of display frames pass (layout) and runs what is due. */
    protected static void idle() {
        idleFor(100);
    }

    /** Waits out (in real time, as the screens measure it) the 500 ms in which a second tap is ignored. */
    protected static void debounce() throws InterruptedException {
        Thread.sleep(510);
    }

    /** Lets the given time pass on the main looper (playback, delayed posts). */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // what a volume fade posts from inside the looper, and the layout it asks for, come after
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static void clickRow(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** The view of the activity's fragment of the given type (a page of a pager). */
    protected static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The bottom sheet shown last by the activity. */
    protected static View sheet(FragmentActivity activity) {
        activity.getSupportFragmentManager().executePendingTransactions();
        idle();
        return ((BottomDialog) activity.getSupportFragmentManager().findFragmentByTag("BottomDialog")).getView();
    }

    /** Taps the row of that name ("Create new Playlist" or a playlist) in the add-to-playlist sheet. */
    protected static void pickPlaylist(FragmentActivity activity, String name) {
        LinearLayout rows = sheet(activity).findViewById(R.id.lyt_playlist);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView row = rows.getChildAt(i).findViewById(R.id.txt_playlist_name);
            if (row.getText().toString().equals(name)) {
                click(row);
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** A song of the folder as the lists hold it: path, title and artist. */
    protected SongData song(String artist, String title) {
        SongData song = new SongData();
        song.setPath(new File(music, artist + " - " + title + ".wav").getAbsolutePath());
        song.setTitle(title);
        song.setArtist(artist);
        return song;
    }

    /** The file name ("Artist - Title.wav") of the song the player holds, or null. */
    protected String playing() {
        DataSource source = shadowOf(MusicPlayerService.mMediaPlayer).getDataSource();
        for (File song : music.listFiles()) {
            if (DataSource.toDataSource(song.getAbsolutePath()).equals(source)) {
                return song.getName();
            }
        }
        return null;
    }
}
