package com.music.player.freemusic.musicboxaudioplayer.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.music.player.freemusic.musicboxaudioplayer.adapter.CustomFilter;
import com.music.player.freemusic.musicboxaudioplayer.bottomdialog.BottomDialog;
import com.music.player.freemusic.musicboxaudioplayer.fragment.AlbumsFragment;
import com.music.player.freemusic.musicboxaudioplayer.fragment.ArtistFragment;
import com.music.player.freemusic.musicboxaudioplayer.service.MusicPlayerService;
import com.music.player.freemusic.musicboxaudioplayer.util.Constant;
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
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What every test starts from: a device whose media store holds three songs (titles A to Z:
 * Amber Sky, Blue Morning, Cold River), the permissions granted, the photo-list stand-in, and the
 * app's shared state as on a fresh launch.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppSetup {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    protected Application app;
    protected File songs;
    protected PhotoListServer photoList;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUpDevice() throws Exception {
        songs = temp.newFolder("Music");
        Songs.write(songs, "Blue Morning", "Anna Lee", "First Light", 4);
        Songs.write(songs, "Cold River", "The Stones Band", "Roads", 3);
        Songs.write(songs, "Amber Sky", "Anna Lee", "First Light", 5);
        Device.installMediaStore(songs);
        photoList = PhotoListServer.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE);
        // The rows' equalizer animates without end: its frames wait for the clock instead of moving it.
        ShadowChoreographer.setPaused(true);
        // The app keeps its state in statics, which outlive a test in Robolectric's sandbox.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Constant.mListSongPlaylist = new ArrayList<>();
        Constant.PLAY_LIST = new ArrayList<>();
        Constant.jksolapp_array.clear();
        Constant.positionInAlbum = 0;
        Constant.isPlayingFirst = Constant.isplay = Constant.shuffle = Constant.repeate = false;
        Constant.playall = true;
        Constant.Play_name = "";
        CustomFilter.filteredPlayers1 = new ArrayList<>();
        AlbumsFragment.stringArrayListHashMap.clear();
        ArtistFragment.stringArrayListHashMap.clear();
        new FolderSongActivity().getArrayList(new ArrayList<>());
        MusicPlayerService.mPlayListControlService = null;
    }

    @After
    public void tearDownDevice() {
        for (ActivityController<?> controller : started) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // an activity the test finished or whose screen failed to come up
            }
        }
        photoList.stop();
    }

    /** The launcher screen, its promo fetch pointed at the photo-list stand-in. */
    protected MainActivity home() {
        try {
            HomeScreenStart.cachePromoIcons();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        controller.get().url = photoList.url();
        return setUp(controller);
    }

    /** The playback service as MainActivity starts it. */
    protected MusicPlayerService service() {
        return Robolectric.buildService(MusicPlayerService.class).create().startCommand(0, 1).get();
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        return setUp(Robolectric.buildActivity(type, intent));
    }

    /** Starts the activity that the given one asked to start last. */
    protected Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen was opened", next != null);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return start(type, next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private <T extends Activity> T setUp(ActivityController<T> controller) {
        started.add(controller);
        controller.setup();
        idle();
        return controller.get();
    }

    /** Runs what is due, and the next frames (the choreographer waits for the clock, see above). */
    protected static void idle() {
        run(20);
    }

    /** Lets the clock run, with what it makes due (a song's play, a fade, a delayed session call). */
    protected static void run(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Waits for background work (AsyncTask, Volley) to post back, idling the main looper. */
    protected static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Plays the tapped queue through fades and the one-second session call. */
    protected static void settle() {
        for (int i = 0; i < 8; i++) {
            try {
                Thread.sleep(60);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper(Duration.ofMillis(150).toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The view of the fragment of that type the activity holds. */
    protected static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The bottom sheet shown last. */
    protected static View sheet(FragmentActivity activity) {
        View shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BottomDialog && ((BottomDialog) fragment).getDialog().isShowing()) {
                shown = fragment.getView();
            }
        }
        assertTrue("no sheet shown", shown != null);
        return shown;
    }

    /** The rows a list shows, laid out on a phone-sized screen. */
    protected static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** Clicks the shown text view under root that reads exactly that text. */
    protected static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (((TextView) view).getText().toString().equals(text)) {
                assertTrue(view.performClick());
                idle();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    protected static void click(View root, int id) {
        assertTrue(root.findViewById(id).performClick());
        idle();
    }

    protected static void click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
        idle();
    }
}
