package com.music.player.freemusic.freemusicplayer;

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
import android.view.ViewGroup;
import android.widget.TextView;

import com.music.player.freemusic.freemusicplayer.activity.MainActivity;
import com.music.player.freemusic.freemusicplayer.adapter.CustomFilter;
import com.music.player.freemusic.freemusicplayer.bottomdialog.BottomDialog;
import com.music.player.freemusic.freemusicplayer.fragment.AlbumsFragment;
import com.music.player.freemusic.freemusicplayer.fragment.ArtistFragment;
import com.music.player.freemusic.freemusicplayer.object.SongData;
import com.music.player.freemusic.freemusicplayer.service.MusicPlayerService;
import com.music.player.freemusic.freemusicplayer.util.AdManager;
import com.music.player.freemusic.freemusicplayer.util.Constant;
import com.music.player.freemusic.freemusicplayer.util.Functions;
import com.music.player.freemusic.stubs.Device;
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
import org.robolectric.annotation.Config;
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
 * The device for the app's tests (a tall screen, so the lists show all their rows): a media store over a folder of three songs (titles A to Z:
 * Amber Sky, Blue Morning, Cold River), the app's shared state as at a fresh start, and the
 * activities a test started, closed after it. AsyncTasks run their background part at once on
 * the calling thread (their results still come through the main looper), so idle() sees them done.
 * Animations end at once: the playing row's endless equalizer animation would otherwise move the
 * looper clock (and the songs) on whenever the looper idles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public abstract class PlayerTestBase {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    protected File music;
    protected Application app;
    protected MusicPlayerService service;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void device() throws IOException {
        app = RuntimeEnvironment.getApplication();
        music = tmp.newFolder("Music");
        Songs.write(music, "Blue Morning", "Anna Lee", "First Light", 4);
        Songs.write(music, "Cold River", "The Stones", "Roads", 3);
        Songs.write(music, "Amber Sky", "Anna Lee", "First Light", 5);
        Device.installMediaStore(music);
        dalvik.system.CloseGuard.setEnabled(false); // the app leaves cursors open: no reports of them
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
        ReflectionHelpers.setStaticField(AdManager.class, "instance", null);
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
        ActivityController<T> controller = build(type, intent);
        controller.setup();
        idle();
        return controller.get();
    }

    /** The activity, not yet created, closed after the test; the home screen's promo fetch goes to a closed local port. */
    protected <T extends Activity> ActivityController<T> build(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        started.add(controller);
        if (controller.get() instanceof MainActivity) {
            ReflectionHelpers.setField(controller.get(), "url", "http://127.0.0.1:9/");
        }
        return controller;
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

    /** The texts shown under the view, " | " between them. */
    protected static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            if (!text.isEmpty()) {
                all.append(all.length() == 0 ? "" : " | ").append(text);
            }
        }
        return all.toString();
    }

    /** The texts of the list's row. */
    protected static String row(RecyclerView list, int position) {
        return texts(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** The bottom sheet shown last by the activity. */
    protected static View sheet(FragmentActivity activity) {
        activity.getSupportFragmentManager().executePendingTransactions();
        idle();
        return ((BottomDialog) activity.getSupportFragmentManager().findFragmentByTag("BottomDialog")).getView();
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
