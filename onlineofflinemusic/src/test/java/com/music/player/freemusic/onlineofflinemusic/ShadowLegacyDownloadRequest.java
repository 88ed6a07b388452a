package com.music.player.freemusic.onlineofflinemusic;

import android.app.DownloadManager;
import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;

/**
 * Device stand-in (registered in robolectric.properties): DownloadManager.Request as the device
 * gives it to this app, which targets SDK 28 and so keeps legacy external storage: a public
 * folder of any name is made on external storage. Robolectric's own shadow refuses every folder
 * but the standard ones from SDK 29 on, as the platform does only for apps without legacy storage.
 */
@Implements(DownloadManager.Request.class)
public class ShadowLegacyDownloadRequest extends ShadowDownloadManager.ShadowRequest {

    @RealObject
    private DownloadManager.Request request;

    @Implementation
    @Override
    protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
        File folder = Environment.getExternalStoragePublicDirectory(dirType);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IllegalStateException("Unable to create directory: " + folder.getAbsolutePath());
        }
        setDestinationFromBase(folder, subPath);
        return request;
    }
}
