package com.music.player.freemusic.mp3musicplayerpro.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

public class FileUtil {

    /** Decodes the picture behind a uri (e.g. an album art uri); null when there is none. */
    public static Bitmap loadBitmapFromUri(Context context, Uri uri, BitmapFactory.Options options) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            return null;
        }
    }
}
