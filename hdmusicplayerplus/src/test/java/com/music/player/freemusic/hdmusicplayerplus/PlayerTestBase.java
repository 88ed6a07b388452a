package com.music.player.freemusic.hdmusicplayerplus;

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
import android.widget.ImageView;
import android.widget.TextView;

import com.music.player.freemusic.hdmusicplayerplus.activity.*;
import com.music.player.freemusic.hdmusicplayerplus.adapter.CustomFilter;
import com.music.player.freemusic.hdmusicplayerplus.fragment.*;
import com.music.player.freemusic.hdmusicplayerplus.object.SongData;
import com.music.player.freemusic.hdmusicplayerplus.service.MusicPlayerService;
import com.music.player.freemusic.hdmusicplayerplus.util.*;
import com.music.player.freemusic.stubs.*;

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
 * The device for the app's tests: a tall screen (the lists show all their rows), a media store over
 * a folder of three songs (titles A to Z: Amber Sky, Blue Morning, Cold River), the app's shared
 * state as at a fresh start, and the activities a test started, closed after it. AsyncTasks run
 * their background part at once on the calling thread (their results still come through the main
 * looper). Animations end at once: the playing row's endless equalizer animation would otherwise
 * move the looper clock (and the songs) on whenever the looper idles.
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
        Constant.jksolapp_array.clear();
        Constant.positionInAlbum = 0;
        Constant.isPlayingFirst = false;
        Constant.isplay = false;
        Constant.shuffle = false;
        Constant.repeate = false;
        Constant.playall = true;
        CustomFilter.filteredPlayers1 = new ArrayList<>();
        AlbumsFragment.stringArrayListHashMap.clear();
        ArtistFragment.stringArrayListHashMap.clear();
        MusicPlayerService.mMediaPlayer = null;
        MusicPlayerService.mPlayListControlService = null;
        ReflectionHelpers.setStaticField(AdManager.class, "instance", null);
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

    /** Permissions granted and the playback service running, as the system runs it after MainActivity's startService. */
    protected void startPlayer() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        service = Robolectric.buildService(MusicPlayerService.class).create().startCommand(0, 1).get();
    }

    protected <T extends Activity> T startWithPlayer(Class<T> type) {
        startPlayer();
        return start(type, null);
    }

    /** The home screen's card played (its first song, Amber Sky) and opened: the now-playing screen. */
    protected PlaySongActivity nowPlaying() throws Exception {
        MainActivity home = startWithPlayer(MainActivity.class);
        debounce();
        click(home.findViewById(R.id.image_play));
        click(home.findViewById(R.id.top_layout));
        return startNext(home);
    }

    /** The all-songs screen opened from the home screen's tile. */
    protected AllSongActivity allSongs() throws Exception {
        MainActivity home = startWithPlayer(MainActivity.class);
        click(home.findViewById(R.id.layout_all_song));
        return startNext(home);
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

    /** The activity, to be created, closed after the test; the home screen's promo fetch goes to a closed port. */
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

    /** Lets the time pass on the main looper, then what a volume fade posts from inside the looper. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Waits out, in real time as the screens measure it, the 500 ms in which a second tap is ignored. */
    protected static void debounce() throws InterruptedException {
        Thread.sleep(510);
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static void clickRow(RecyclerView list, int position) {
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** The activity the given one asked for last. */
    protected static Class<?> opened(Activity from) throws ClassNotFoundException {
        return Class.forName(shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    protected static String text(Activity activity, int id) {
        return texts(activity.findViewById(id));
    }

    /** The drawable resource the image view shows. */
    protected static int icon(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    protected static boolean isPlaying() {
        return MusicPlayerService.mMediaPlayer.isPlaying();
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
            all.append(all.length() == 0 || text.isEmpty() ? "" : " | ").append(text);
        }
        return all.toString();
    }

    /** Clicks the text view under the given view that shows the text. */
    protected static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            click(view);
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The bottom sheet shown last by the activity. */
    protected static View sheet(FragmentActivity activity) {
        activity.getSupportFragmentManager().executePendingTransactions();
        idle();
        return activity.getSupportFragmentManager().findFragmentByTag("BottomDialog").getView();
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
