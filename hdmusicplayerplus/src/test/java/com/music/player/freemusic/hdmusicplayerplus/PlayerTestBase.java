package com.music.player.freemusic.hdmusicplayerplus;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.music.player.freemusic.hdmusicplayerplus.adapter.CustomFilter;
import com.music.player.freemusic.hdmusicplayerplus.util.Constant;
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

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device for the app's tests: a media store over a folder of three songs (titles A to Z:
 * Amber Sky, Blue Morning, Cold River), the app's shared state as at a fresh start, and the
 * activities a test started, closed after it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PlayerTestBase {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    protected File music;
    protected Application app;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void device() throws IOException {
        app = RuntimeEnvironment.getApplication();
        music = tmp.newFolder("Music");
        Songs.write(music, "Blue Morning", "Anna Lee", "First Light", 4);
        Songs.write(music, "Cold River", "The Stones", "Roads", 3);
        Songs.write(music, "Amber Sky", "Anna Lee", "First Light", 5);
        Device.installMediaStore(music);
        Constant.mListSongPlaylist = new ArrayList<>();
        Constant.jksolapp_array.clear();
        Constant.positionInAlbum = 0;
        Constant.isPlayingFirst = false;
        Constant.isplay = false;
        Constant.shuffle = false;
        Constant.repeate = false;
        CustomFilter.filteredPlayers1 = new ArrayList<>();
    }

    @After
    public void closeActivities() {
        for (ActivityController<?> controller : started) {
            EventBus.getDefault().unregister(controller.get());
        }
    }

    protected void grantPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE);
    }

    protected <T extends Activity> T start(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type);
        started.add(controller);
        controller.setup();
        idle();
        return controller.get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
