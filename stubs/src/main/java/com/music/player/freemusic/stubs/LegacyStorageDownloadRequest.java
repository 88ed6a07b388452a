// Device stand-in for Robolectric: DownloadManager.Request as a device runs it for an app on legacy
// external storage (one that targets SDK 28), where any folder of the storage is a download target.
// Robolectric's own request refuses all but the standard folders. Named in robolectric.properties.
package com.music.player.freemusic.stubs;

import android.app.DownloadManager;
import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;

@Implements(DownloadManager.Request.class)
public class LegacyStorageDownloadRequest extends ShadowDownloadManager.ShadowRequest {
    @RealObject
    private DownloadManager.Request request;

    @Override
    @Implementation
    protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) throws Exception {
        if (!Environment.isExternalStorageLegacy()) {
            return super.setDestinationInExternalPublicDir(dirType, subPath);
        }
        File dir = Environment.getExternalStoragePublicDirectory(dirType);
        if (dir.exists() ? !dir.isDirectory() : !dir.mkdirs()) {
            throw new IllegalStateException("Unable to create directory: " + dir.getAbsolutePath());
        }
        setDestinationFromBase(dir, subPath);
        return request;
    }
}
