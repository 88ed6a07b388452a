package com.music.player.freemusic.onlinemp3player;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.music.player.freemusic.onlinemp3player.activity.MainActivity;
import com.music.player.freemusic.onlinemp3player.adapter.CustomFilter;
import com.music.player.freemusic.onlinemp3player.fragment.AlbumsFragment;
import com.music.player.freemusic.onlinemp3player.fragment.ArtistFragment;
import com.music.player.freemusic.onlinemp3player.object.SongData;
import com.music.player.freemusic.onlinemp3player.service.MusicPlayerService;
import com.music.player.freemusic.onlinemp3player.util.Constant;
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

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device every test runs on: three songs in the media-store stand-in (A to Z: Amber Sky,
 * Blue Morning, Cold River), the app's permissions granted, the photo-list stand-in for the
 * home screen's promo fetch, and the app's static state as at a fresh start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    protected Application app;
    protected File songs;
    protected PhotoListServer photoList;
    protected final Gson gson = new Gson();

    @Before
    public void setUpDevice() throws Exception {
        resetAppState();
        app = RuntimeEnvironment.getApplication();
        songs = temp.newFolder("songs");
        Songs.write(songs, "Blue Morning", "Anna Lee", "First Light", 4);
        Songs.write(songs, "Cold River", "The Stones Band", "Roads", 3);
        Songs.write(songs, "Amber Sky", "Anna Lee", "First Light", 5);
        Device.installMediaStore(songs);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDownDevice() {
        if (photoList != null) {
            photoList.stop();
        }
        resetAppState();
    }

    /** The app keeps its state in statics, which outlive a Robolectric test: start each test afresh. */
    private static void resetAppState() {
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
        MusicPlayerService.mPlayListControlService = null;
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The playback service, created and started as the system does on MainActivity's startService. */
    protected MusicPlayerService startService() {
        return Robolectric.buildService(MusicPlayerService.class).create().startCommand(0, 1).get();
    }

    /** The launcher's home screen, its promo fetch pointed at the photo-list stand-in. */
    protected ActivityController<MainActivity> home() throws Exception {
        if (photoList == null) {
            photoList = PhotoListServer.start();
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        Field url = MainActivity.class.getDeclaredField("url");
        url.setAccessible(true);
        url.set(controller.get(), photoList.url());
        return controller.setup();
    }

    /** Starts the activity that the given one started last, as the system would. */
    protected <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run on (posted delays, the player's progress and completion). */
    protected static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Idles the main looper until the condition holds (background tasks post their results). */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        idle();
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Waits out the 500 ms by which the play buttons ignore a tap after the previous one. */
    protected static void pastDebounce() throws InterruptedException {
        Thread.sleep(520);
    }

    protected File song(String fileName) {
        return new File(songs, fileName);
    }

    protected SongData songAt(int index) {
        return Constant.mListSongPlaylist.get(index);
    }

    protected String currentTitle() {
        return Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle();
    }

    /** Titles of a list of songs, in order. */
    protected static String titles(java.util.List<SongData> list) {
        StringBuilder out = new StringBuilder();
        for (SongData song : list) {
            out.append(out.length() == 0 ? "" : ", ").append(song.getTitle());
        }
        return out.toString();
    }

    /** Puts a song list (JSON, as the app keeps it) in the default preferences under the key. */
    protected void storeSongs(String key, SongData... list) {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(key, gson.toJson(new ArrayList<>(Arrays.asList(list)))).commit();
    }

    /** The row views a RecyclerView shows once laid out. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
