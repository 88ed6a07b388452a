// Device stand-in entry point for the start command and tests under Robolectric: installs the media
// store over a folder of songs (with the songs made playable) and waits for queued DB actions.
package com.music.player.freemusic.stubs;

import android.content.pm.ProviderInfo;

import com.ypyproductions.task.IDBCallback;
import com.ypyproductions.utils.DBListExcuteAction;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ContentProviderController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class Device {

    /**
     * The authorities the media store answers: "media", and "0@media", the same store named with the
     * user id, which RingtoneManager.setActualDefaultRingtoneUri asks for the ringtone's type.
     */
    public static final String MEDIA_AUTHORITIES = MediaStoreProvider.AUTHORITY + ";0@" + MediaStoreProvider.AUTHORITY;

    private static MediaStoreProvider mediaStore;

    private Device() {
    }

    /**
     * Builds the media store over the folder's audio files (recursively) and registers it for the
     * "media" authority with Robolectric's ContentResolver; every song is registered with
     * Robolectric's MediaPlayer (playable, or failing in setDataSource if it is not audio). Call it
     * in each test (Robolectric resets providers and MediaPlayer data between tests).
     */
    public static MediaStoreProvider installMediaStore(File folder) {
        // The apps target SDK 28, so on a device their external storage is the legacy one.
        ShadowEnvironment.setIsExternalStorageLegacy(true);
        ProviderInfo info = new ProviderInfo();
        info.authority = MEDIA_AUTHORITIES;
        ContentProviderController<MediaStoreProvider> controller =
                Robolectric.buildContentProvider(MediaStoreProvider.class);
        controller.get().setFolder(folder);
        controller.create(info);
        mediaStore = controller.get();
        return mediaStore;
    }

    /** The media store installed last, or null. */
    public static MediaStoreProvider mediaStore() {
        return mediaStore;
    }

    /** Scans the installed media store's folder again (after files were added, changed or removed). */
    public static List<AudioFile> rescan() {
        if (mediaStore == null) {
            throw new IllegalStateException("installMediaStore(folder) first");
        }
        return mediaStore.rescan();
    }

    /**
     * Waits until every action queued so far on DBListExcuteAction has run (its queue runs in order,
     * so a marker queued now runs after them). Returns false if that took longer than the timeout.
     */
    public static boolean awaitQueuedDbActions(long timeoutMs) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        DBListExcuteAction.getInstance().queueAction(new IDBCallback() {
            @Override
            public void onAction() {
                done.countDown();
            }
        });
        return done.await(timeoutMs, TimeUnit.MILLISECONDS);
    }
}
