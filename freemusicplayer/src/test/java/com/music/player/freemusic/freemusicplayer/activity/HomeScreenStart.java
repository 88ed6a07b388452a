package com.music.player.freemusic.freemusicplayer.activity;

import android.Manifest;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.music.player.freemusic.freemusicplayer.R;

import com.music.player.freemusic.stubs.Device;
import com.music.player.freemusic.stubs.PhotoListServer;
import com.music.player.freemusic.stubs.Songs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): MainActivity under Robolectric with its permissions granted, on the
 * media-store stand-in over a folder of songs (-Dsongs=FOLDER, else three sample songs in
 * target/songs) and the photo-list stand-in, printing what the home screen shows.
 * Run: mvn -q -pl freemusicplayer test -Dtest=HomeScreenStart -Dsongs=FOLDER
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenStart {

    @Test
    public void start() throws Exception {
        File songs = new File(System.getProperty("songs", "target/songs"));
        if (System.getProperty("songs") == null) {
            Songs.write(songs, "Blue Morning", "Anna Lee", "First Light", 4);
            Songs.write(songs, "Cold River", "The Stones Band", "Roads", 3);
            Songs.write(songs, "Amber Sky", "Anna Lee", "First Light", 5);
        }
        Device.installMediaStore(songs);
        dalvik.system.CloseGuard.setEnabled(false); // the app leaves cursors open: no reports of them here
        PhotoListServer photoList = PhotoListServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        controller.get().url = photoList.url();
        controller.setup();
        for (int i = 0; i < 50 && photoList.requestCount() == 0; i++) {
            Thread.sleep(100);
        }
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        System.out.println("== " + app.getString(R.string.app_name) + ": home screen (songs from " + songs.getAbsolutePath() + ")");
        print(controller.get().findViewById(android.R.id.content), "");
        System.out.println("promo entries fetched: " + com.music.player.freemusic.freemusicplayer.util.Constant.jksolapp_array.size());
        photoList.stop();
    }

    /** Prints each shown text of the view tree, under the id of its view. */
    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()) + ": ";
            System.out.println(indent + id + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
