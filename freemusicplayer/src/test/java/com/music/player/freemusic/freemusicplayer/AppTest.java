package com.music.player.freemusic.freemusicplayer;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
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
import com.music.player.freemusic.freemusicplayer.fragment.AlbumsFragment;
import com.music.player.freemusic.freemusicplayer.fragment.ArtistFragment;
import com.music.player.freemusic.freemusicplayer.object.SongData;
import com.music.player.freemusic.freemusicplayer.service.MusicPlayerService;
import com.music.player.freemusic.freemusicplayer.service.SupportService;
import com.music.player.freemusic.freemusicplayer.util.Constant;
import com.music.player.freemusic.freemusicplayer.util.UtilFunctions;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device every test starts from: three songs in two folders in the media store, the app's
 * permissions granted, the photo-list stand-in for the promo fetch, and none of the app's
 * process-wide state left from an earlier test. Background work (AsyncTask) runs in place and
 * posts its results to the main looper, which the tests idle. The app's classes are instrumented
 * so that their clock (the screens' 500 ms tap guards) is the looper's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowLegacyStorageRequest.class, ShadowDeviceVisualizer.class}, instrumentedPackages = "com.music.player.freemusic.freemusicplayer")
public abstract class AppTest {
    public static final String AMBER = "Amber Sky", BLUE = "Blue Morning", COLD = "Cold River";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    protected Application app;
    protected File songs;
    protected PhotoListServer photoList;
    protected ActivityController<MainActivity> homeScreen;

    @Before
    public void setUpDevice() throws Exception {
        resetApp();
        app = RuntimeEnvironment.getApplication();
        songs = tmp.newFolder("songs");
        Songs.write(new File(songs, "First Light"), BLUE, "Anna Lee", "First Light", 4);
        Songs.write(new File(songs, "First Light"), AMBER, "Anna Lee", "First Light", 5);
        Songs.write(new File(songs, "Roads"), COLD, "The Stones Band", "Roads", 3);
        Device.installMediaStore(songs);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Frames (the playing row's equalizer bars) run as time passes, not as fast as they can.
        ShadowChoreographer.setPaused(true);
        photoList = PhotoListServer.start();
    }

    @After
    public void stopServer() {
        photoList.stop();
    }

    private static void resetApp() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        Constant.isplay = false;
        Constant.isPlayingFirst = false;
        Constant.Play_name = "";
        Constant.repeate = false;
        Constant.shuffle = false;
        Constant.playall = true;
        Constant.positionInAlbum = 0;
        Constant.jksolapp_array = new ArrayList<>();
        Constant.PLAY_LIST = new ArrayList<>();
        Constant.mListSongPlaylist = new ArrayList<>();
        CustomFilter.filteredPlayers1 = new ArrayList<>();
        AlbumsFragment.stringArrayListHashMap = new HashMap<>();
        ArtistFragment.stringArrayListHashMap = new HashMap<>();
        MusicPlayerService.mPlayListControlService = null;
        MusicPlayerService.mMediaPlayer = null;
    }

    /** Starts the launcher screen, with its promo url on the stand-in, and the services it starts. */
    protected MainActivity home() {
        homeScreen = Robolectric.buildActivity(MainActivity.class);
        ReflectionHelpers.setField(homeScreen.get(), "url", photoList.url());
        homeScreen.setup();
        settle();
        runStartedServices();
        return homeScreen.get();
    }

    /** Comes back to the home screen from a screen it opened. */
    protected void backHome() {
        homeScreen.pause().stop().restart().start().resume();
        idle();
    }

    /** Does what the system does for startService: creates and starts each service asked for. */
    protected void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            if (name.equals(MusicPlayerService.class.getName())) {
                Robolectric.buildService(MusicPlayerService.class, intent).create().startCommand(0, 1);
            } else if (name.equals(SupportService.class.getName())) {
                Robolectric.buildService(SupportService.class, intent).create().startCommand(0, 1);
            }
        }
    }

    /** The player service the app started (home() first). */
    protected static MusicPlayerService player() {
        return MusicPlayerService.getInstance();
    }

    /** Runs what is due on the main looper, and the next frame (which lifts a layout's hold on it). */
    protected static void idle() {
        pass(20);
    }

    /** Lets time pass on the main looper (debounces, delayed session calls, playback). */
    protected static void pass(long millis) {
        for (long step = 0; step < millis; step += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(10, millis - step)));
        }
    }

    /** Lets a new screen draw its first frames and its lists load. */
    protected static void settle() {
        for (int i = 0; i < 4; i++) {
            pass(50);
        }
    }

    /** Taps a view once the screen's 500 ms tap guard has passed, and runs what it posts. */
    protected static void tap(View view) {
        pass(600);
        view.performClick();
        idle();
    }

    /** The activity the app asked to start next (and that it is of the given class). */
    protected Intent nextStarted(Class<? extends Activity> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, type), intent == null ? null : intent.getComponent());
        return intent;
    }

    /** Builds the activity the app asked for, as the system would. */
    protected <T extends Activity> T open(Class<T> type) {
        Intent intent = nextStarted(type);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Title of the song the player is on. */
    protected static String current() {
        return Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle();
    }

    /** The fragment of that class that the activity holds (a page, a sheet...). */
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + activity);
    }

    /** The view of the bottom sheet shown last over the activity. */
    protected static View sheet(FragmentActivity activity) {
        idle();
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("BottomDialog");
        if (sheet == null || sheet.getView() == null) {
            throw new AssertionError("no sheet shown");
        }
        return sheet.getView();
    }

    /** Taps the row of the playlist sheet (create_playlist) that has this text. */
    protected static void pick(FragmentActivity activity, String name) {
        ViewGroup rows = sheet(activity).findViewById(R.id.lyt_playlist);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView row = rows.getChildAt(i).findViewById(R.id.txt_playlist_name);
            if (row.getText().toString().equals(name)) {
                row.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** The row at that position of a list, laid out as on a phone screen. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of one view of each row of a list, top to bottom. */
    protected static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(text(row(list, i), id));
        }
        return texts;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Playlist name to the paths of its songs, as the app's table holds them. */
    protected List<String> playlist(String name) {
        List<String> paths = new ArrayList<>();
        for (SongData songData : UtilFunctions.getPlylist_from_database(app, name)) {
            paths.add(songData.getPath());
        }
        return paths;
    }

    /** A song of the device as the media store lists it: title, artist, album and path. */
    protected SongData song(String title) {
        boolean cold = title.equals(COLD);
        SongData songData = new SongData();
        songData.setTitle(title);
        songData.setArtist(cold ? "The Stones Band" : "Anna Lee");
        songData.setAlbum(cold ? "Roads" : "First Light");
        songData.setPath(new File(songs, songData.getAlbum() + "/" + songData.getArtist() + " - " + title + ".wav").getAbsolutePath());
        return songData;
    }
}
