package com.music.player.freemusic.onlineofflinemusic;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.music.player.freemusic.onlineofflinemusic.activity.MainActivity;
import com.music.player.freemusic.onlineofflinemusic.activity.MainActivityUrl;
import com.music.player.freemusic.onlineofflinemusic.adapter.CustomFilter;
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
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device for the tests: the media store over three songs (A to Z: Amber Sky, Blue Morning,
 * Cold River; albums First Light (2), Roads; artists Anna Lee (2), The Stones Band), the promo
 * stand-in, the permissions granted, the app's state as at a fresh start. AsyncTasks and Volley
 * run on their own threads: waitUntil lets them finish.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PlayerTestBase {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    protected Application app;
    protected File songs;
    protected File amber;
    protected File blue;
    protected File cold;
    protected PhotoListServer photoList;
    private final List<ActivityController<?>> activities = new ArrayList<>();

    @Before
    public void device() throws Exception {
        app = RuntimeEnvironment.getApplication();
        songs = tmp.newFolder("Music");
        blue = Songs.write(songs, "Blue Morning", "Anna Lee", "First Light", 40);
        cold = Songs.write(songs, "Cold River", "The Stones Band", "Roads", 30);
        amber = Songs.write(songs, "Amber Sky", "Anna Lee", "First Light", 50);
        Device.installMediaStore(songs);
        photoList = PhotoListServer.start();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE);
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
        MusicPlayerService.mPlayListControlService = null;
        MusicPlayerService.mMediaPlayer = null;
    }

    @After
    public void closeScreens() throws Exception {
        Thread.sleep(400); // a volume fade still running ends in this test, not in the next
        idle();
        for (ActivityController<?> controller : activities) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen the test closed already
            }
        }
        photoList.stop();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Starts the launcher screen as the user does, its promo fetch pointed at the stand-in. */
    protected MainActivity home() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        activities.add(controller);
        MainActivityUrl.set(controller.get(), photoList.url());
        controller.setup();
        idle();
        return controller.get();
    }

    /** The home screen with the player service it starts running, as after a launch. */
    protected MainActivity launch() {
        MainActivity home = home();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MusicPlayerService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(MusicPlayerService.class, started).create().startCommand(0, 1);
        return home;
    }

    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        activities.add(controller);
        controller.setup();
        idle();
        return controller.get();
    }

    /** Starts the screen that the last tap opened, after checking it is of the given class. */
    protected <T extends Activity> T next(Class<T> screen) {
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedActivity();
            assertNotNull("opened no " + screen.getSimpleName(), intent);
        } while (intent.getComponent() == null || !screen.getName().equals(intent.getComponent().getClassName()));
        return start(screen, intent);
    }

    /** Runs what is due on the main thread. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the given time pass on the main thread's clock (playback, delayed posts). */
    protected static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main thread until the condition holds, while background work goes on. */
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

    protected static void tap(View view) {
        assertTrue("not shown: " + view, view.isShown());
        view.performClick();
        idle();
    }

    /** Taps a play or shuffle button, which drops a tap within 500 ms (wall clock) of the last. */
    protected static void tapLater(View view) throws InterruptedException {
        Thread.sleep(550);
        tap(view);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The screen opened the "Share Audio Clip" chooser for the song through the app's FileProvider. */
    protected static void assertSharing(Activity screen, File song) {
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals("Share Audio Clip", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.music.player.freemusic.onlineofflinemusic.provider", stream.getAuthority());
        assertEquals(song.getName(), stream.getLastPathSegment());
    }

    protected static void assertPlaying(File song) {
        assertEquals(song.getName(), DataSource.toDataSource(song.getAbsolutePath()),
                shadowOf(MusicPlayerService.mMediaPlayer).getDataSource());
    }

    /** Waits for the player to be given the song (after a volume fade), then for it to start. */
    protected static void awaitSong(File song) throws InterruptedException {
        waitUntil(song.getName(), () -> MusicPlayerService.mMediaPlayer != null
                && DataSource.toDataSource(song.getAbsolutePath()).equals(shadowOf(MusicPlayerService.mMediaPlayer).getDataSource()));
        pass(1500);
    }

    /** The screen's page of that kind. */
    protected static <T extends Fragment> T page(FragmentActivity screen, Class<T> kind) {
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(page)) {
                return kind.cast(page);
            }
        }
        throw new AssertionError("no page " + kind.getSimpleName());
    }

    /** The list of the screen's page of that kind, once the page has loaded it. */
    protected static RecyclerView list(FragmentActivity screen, Class<? extends Fragment> kind) throws InterruptedException {
        RecyclerView list = page(screen, kind).getView().findViewById(R.id.all_song_recyclerview);
        waitUntil(kind.getSimpleName() + "'s list", () -> list.getAdapter() != null);
        return list;
    }

    /** The row of the list at the position, laid out. */
    protected static View row(RecyclerView list, int position) {
        layOut(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** Measures and lays out a list (lists bind their rows only then). */
    protected static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
    }

    /** The bottom sheet (song options, playlists, delete confirmation) the screen opened last. */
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
            View row = rows.getChildAt(i).findViewById(R.id.txt_playlist_name);
            if (text(rows.getChildAt(i), R.id.txt_playlist_name).equals(name)) {
                tap(row);
                return;
            }
        }
        throw new AssertionError("no playlist row " + name);
    }
}
