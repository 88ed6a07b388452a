package com.music.player.freemusic.freemusicplayer;

import android.app.DownloadManager;
import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;

/**
 * DownloadManager.Request as the device gives it to this app: it targets SDK 28, so it keeps the
 * legacy external storage, where setDestinationInExternalPublicDir makes any folder (the promo
 * icons' "/img_purchase/"). Robolectric's own shadow takes only the standard folders from SDK 29 on.
 */
@Implements(DownloadManager.Request.class)
public class ShadowLegacyStorageRequest extends ShadowDownloadManager.ShadowRequest {

    @RealObject
    private DownloadManager.Request request;

    @Implementation
    @Override
    protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
        File folder = Environment.getExternalStoragePublicDirectory(dirType);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IllegalStateException("Unable to create directory: " + folder);
        }
        setDestinationFromBase(folder, subPath);
        return request;
    }
}
