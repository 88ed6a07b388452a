package com.music.player.freemusic.onlineofflinemusic;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.music.player.freemusic.onlineofflinemusic.activity.FolderSongActivity;
import com.music.player.freemusic.onlineofflinemusic.activity.MainActivity;
import com.music.player.freemusic.onlineofflinemusic.activity.MainActivityUrl;
import com.music.player.freemusic.onlineofflinemusic.adapter.CustomFilter;
import com.music.player.freemusic.onlineofflinemusic.fragment.AlbumsFragment;
import com.music.player.freemusic.onlineofflinemusic.fragment.ArtistFragment;
import com.music.player.freemusic.onlineofflinemusic.object.SongData;
import com.music.player.freemusic.onlineofflinemusic.service.MusicPlayerService;
import com.music.player.freemusic.onlineofflinemusic.util.Constant;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What every test of the app starts from: the media-store stand-in over three songs in one folder
 * (titles A to Z: Amber Sky, Blue Morning, Cold River; albums First Light (2) and Roads; artists
 * Anna Lee (2) and The Stones Band), the app's permissions granted, the app's shared state as at
 * a fresh start, and helpers to start its screens and its player service as the system would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    protected Application app;
    protected File songs;
    protected File amber;
    protected File blue;
    protected File cold;
    /** The photo-list stand-in that the home screen's promo fetch asks. */
    protected PhotoListServer photoList;
    private final List<ActivityController<?>> activities = new ArrayList<>();

    @Before
    public void setUpDevice() throws Exception {
        app = RuntimeEnvironment.getApplication();
        resetAppState();
        songs = tmp.newFolder("Music");
        blue = Songs.write(songs, "Blue Morning", "Anna Lee", "First Light", 40);
        cold = Songs.write(songs, "Cold River", "The Stones Band", "Roads", 30);
        amber = Songs.write(songs, "Amber Sky", "Anna Lee", "First Light", 50);
        Device.installMediaStore(songs);
        photoList = PhotoListServer.start();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDownScreens() throws Exception {
        for (ActivityController<?> controller : activities) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen the test already finished
            }
        }
        photoList.stop();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** The app's static state as a fresh process has it. */
    private static void resetAppState() {
        Constant.mListSongPlaylist = new ArrayList<>();
        Constant.positionInAlbum = 0;
        Constant.isPlayingFirst = false;
        Constant.shuffle = false;
        Constant.repeate = false;
        Constant.playall = true;
        Constant.isplay = false;
        Constant.jksolapp_array.clear();
        Constant.PLAY_LIST = new ArrayList<>();
        Constant.Play_name = "";
        CustomFilter.filteredPlayers1 = new ArrayList<>();
        new FolderSongActivity().getArrayList(new ArrayList<SongData>());
        AlbumsFragment.stringArrayListHashMap.clear();
        ArtistFragment.stringArrayListHashMap.clear();
        MusicPlayerService.mPlayListControlService = null;
        MusicPlayerService.mMediaPlayer = null;
    }

    /** Starts the launcher screen as the user does, its promo fetch pointed at the stand-in. */
    protected MainActivity home() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class));
        activities.add(controller);
        MainActivityUrl.set(controller.get(), photoList.url());
        controller.setup();
        idle();
        return controller.get();
    }

    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        activities.add(controller);
        controller.setup();
        idle();
        return controller.get();
    }

    protected <T extends Activity> ActivityController<T> controller(T screen) {
        for (ActivityController<?> controller : activities) {
            if (controller.get() == screen) {
                @SuppressWarnings("unchecked")
                ActivityController<T> found = (ActivityController<T>) controller;
                return found;
            }
        }
        throw new AssertionError("not started here: " + screen);
    }

    /** Starts the screen that the last tap asked for, after checking it is of the given class. */
    protected <T extends Activity> T next(Class<T> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen was opened", intent);
        while (intent != null && !screen.getName().equals(intent.getComponent() == null ? null : intent.getComponent().getClassName())) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("opened no " + screen.getSimpleName(), intent);
        return start(screen, intent);
    }

    /** Creates the player service as the system does on MainActivity's startService. */
    protected MusicPlayerService startedService() {
        Intent started = shadowOf(app).getNextStartedService();
        while (started != null && !MusicPlayerService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        assertNotNull("MusicPlayerService was not started", started);
        ServiceController<MusicPlayerService> service = Robolectric.buildService(MusicPlayerService.class, started);
        service.create().startCommand(0, 1);
        return service.get();
    }

    /** The home screen with the player service running, as after a launch. */
    protected MainActivity launch() {
        MainActivity home = home();
        startedService();
        return home;
    }

    /** Runs what is due on the main thread. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the given time pass on the main thread's clock (e.g. past a tap's 500 ms debounce). */
    protected static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main thread until the condition holds, while background work (AsyncTask, Volley) goes on. */
    protected static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Taps a view. */
    protected static void tap(View view) {
        assertTrue("not shown: " + view, view.isShown());
        view.performClick();
        idle();
    }

    /**
     * Taps a play or shuffle button, whose taps within 500 ms (of the wall clock) of the one
     * before, or of the screen's making, are dropped.
     */
    protected static void tapLater(View view) throws InterruptedException {
        Thread.sleep(550);
        tap(view);
    }

    /** Whether the player was last given this song. */
    protected static void assertPlaying(File song) {
        assertEquals(DataSource.toDataSource(song.getAbsolutePath()),
                shadowOf(MusicPlayerService.mMediaPlayer).getDataSource());
    }

    /** The open bottom sheet (song options, playlists, delete confirmation) of the screen. */
    protected static View sheet(FragmentActivity screen) {
        idle();
        DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("BottomDialog");
        assertNotNull("no sheet open", sheet);
        return sheet.getView();
    }

    /** Taps the row of that name in the open add-to-playlist sheet. */
    protected static void choosePlaylist(FragmentActivity screen, String name) {
        ViewGroup rows = sheet(screen).findViewById(R.id.lyt_playlist);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView row = rows.getChildAt(i).findViewById(R.id.txt_playlist_name);
            if (row.getText().toString().equals(name)) {
                tap(row);
                return;
            }
        }
        throw new AssertionError("no playlist row " + name);
    }

    /** Binds the rows of a list (RecyclerViews lay out only when measured). */
    protected static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
    }

    /** The row of the list at the position, laid out. */
    protected static View row(RecyclerView list, int position) {
        layOut(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }
}
