package com.music.player.freemusic.mp3musicplayerpro;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.music.player.freemusic.mp3musicplayerpro.activity.MainActivity;
import com.music.player.freemusic.mp3musicplayerpro.adapter.CustomFilter;
import com.music.player.freemusic.mp3musicplayerpro.bottomdialog.BottomDialog;
import com.music.player.freemusic.mp3musicplayerpro.fragment.AlbumsFragment;
import com.music.player.freemusic.mp3musicplayerpro.fragment.ArtistFragment;
import com.music.player.freemusic.mp3musicplayerpro.object.SongData;
import com.music.player.freemusic.mp3musicplayerpro.service.MusicPlayerService;
import com.music.player.freemusic.mp3musicplayerpro.util.Constant;
import com.music.player.freemusic.mp3musicplayerpro.util.Functions;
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

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device for the app's tests: a media store over a folder of three songs (titles A to Z:
 * Amber Sky, Blue Morning, Cold River; long enough not to end unless a test lets them), the app's
 * shared state as at a fresh start, the promo list served on this machine, and the activities a
 * test started, closed after it. AsyncTasks run their background part at once on the calling
 * thread (their results still come through the main looper), so idle() sees them done.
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
        Songs.write(music, "Blue Morning", "Anna Lee", "First Light", 40);
        Songs.write(music, "Cold River", "The Stones", "Roads", 30);
        Songs.write(music, "Amber Sky", "Anna Lee", "First Light", 50);
        Device.installMediaStore(music);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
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
        if (photoList != null) {
            photoList.stop();
        }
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
            promoListHere((MainActivity) controller.get());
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

    /** Points the home screen's promo fetch at the photo-list stand-in on this machine. */
    private void promoListHere(MainActivity home) {
        try {
            if (photoList == null) {
                photoList = PhotoListServer.start();
            }
            Field url = MainActivity.class.getDeclaredField("url");
            url.setAccessible(true);
            url.set(home, photoList.url());
        } catch (IOException | ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * Clicks a button that drops a click coming within 500 ms of the screen's start or of its
     * last click, measured on the wall clock (System.currentTimeMillis is not Robolectric's).
     */
    protected static void tap(View view) throws InterruptedException {
        Thread.sleep(520);
        click(view);
    }

    protected static void clickRow(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** A list laid out on a phone-sized screen, so its rows exist. */
    protected static RecyclerView list(View parent) {
        RecyclerView list = parent.findViewById(R.id.all_song_recyclerview);
        if (list == null) {
            list = parent.findViewById(R.id.recylerview_search);
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    protected static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static int icon(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    protected static <T extends Fragment> T page(FragmentActivity screen, Class<T> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Picks a playlist row (or "Create new Playlist") in the add-to-playlist sheet. */
    protected static void pickPlaylist(FragmentActivity screen, String name) {
        LinearLayout rows = sheet(screen).findViewById(R.id.lyt_playlist);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView row = rows.getChildAt(i).findViewById(R.id.txt_playlist_name);
            if (row.getText().toString().equals(name)) {
                click(row);
                return;
            }
        }
        throw new AssertionError("no playlist row " + name);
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
