// Device stand-in entry point for the start command and tests under Robolectric: installs the media
// store over a folder of songs (with the songs made playable).
package com.music.player.freemusic.stubs;

import android.content.pm.ProviderInfo;


import org.robolectric.Robolectric;
import org.robolectric.android.controller.ContentProviderController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.List;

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

    /** Scans the installed media store's folder again (after files were added, changed or removed). */
    public static List<AudioFile> rescan() {
        if (mediaStore == null) {
            throw new IllegalStateException("installMediaStore(folder) first");
        }
        return mediaStore.rescan();
    }
}
