/*
 * Reads device audio from MediaStore into SongData objects, and adds helpers for network state and
 * album-art URIs. getAllListSong scans every external audio row in title order and keeps those
 * whose file exists in the static listOfSongs1. getdatawithoutads hands out that same list. Of the
 * two album-art helpers, only the one taking a Context checks that art can actually be decoded.
 */
package com.music.player.freemusic.hdmusicplayerplus.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;

import com.music.player.freemusic.hdmusicplayerplus.object.SongData;
import com.ypyproductions.utils.StringUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.util.ArrayList;

public class ImusicQueryFromMediaStore {
    /**
     * Shared result of the last getAllListSong scan. The scan clears it first, and
     * getdatawithoutads returns this same instance, so holders of it see later scans' changes.
     */
    public static ArrayList<SongData> listOfSongs1 =new ArrayList<>();

    public static ArrayList<SongData> getAllListSong(final Context context) {

        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = context.getContentResolver();
        // A null projection returns all columns, which the loop reads by name. Rows come sorted by
        // title, ascending.
        Cursor cursor = contentResolver.query(uri, null, null, null, MediaStore.Audio.AudioColumns.TITLE + " ASC");
        ArrayList<SongData> listOfSongs = new ArrayList<>();

        String[] cursor_cols = {
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.MIME_TYPE
        };

        listOfSongs1.clear();
        while (cursor.moveToNext()) {
            String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
            String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
            String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
            long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
            String data = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
            long albumid = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
            String id = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
            String size = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));

            final SongData model ;

                model = new SongData();
            model.setTitle(title);
            model.setSize(size);
            model.setAlbum(album);
            model.setArtist(artist);
            model.setDuration(duration);
            model.setPath(data);
            model.setAlbumId(albumid);
            // The MediaStore _ID is kept in the composer field, and playlist code reads it back
            // through getComposer.
            model.setComposer(id);
            model.setSelected(0);

            // Only rows whose DATA path names an existing regular file are kept, so entries for
            // removed files are dropped.
            if (!StringUtils.isEmptyString(data)) {
                File f = new File(data);
                if (f.exists() && f.isFile()) {
                    // listOfSongs1 is cleared before each scan, so repeated calls do not append duplicates.
                    listOfSongs1.add(model);
                }
            }

        }
        cursor.close();
        Log.e("SIZE123", "SIZE: " + listOfSongs.size());
        return listOfSongs;

    }

    public static ArrayList<SongData> getdatawithoutads()
    {
        return listOfSongs1;
    }


    public static boolean isNetworkAvailable(Context c) {

        ConnectivityManager cm = (ConnectivityManager) c
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when there is an active network and it reports itself connected.
        return (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo()
                .isConnected());
    }


    /**
     * Returns the album-art URI for mAlbumId only when the provider opens it and BitmapFactory
     * decodes a bitmap from it. No art, an open failure, or even an Error while decoding all give
     * null. The decoded bitmap is used only for this check.
     */
    public static Uri getAlbumartURI(Context context, Long mAlbumId) {
        Uri uri = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bitmap = null;
        try {
            uri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), mAlbumId);
            ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r");
            if (pfd != null) {
                FileDescriptor fd = pfd.getFileDescriptor();
                try {
                    bitmap = BitmapFactory.decodeFileDescriptor(fd, null, options);
                } finally {
                    // The descriptor is closed even if decoding throws.
                    pfd.close();
                }
            }
        } catch (Error ee) {
        } catch (Exception e) {
        }
        if (bitmap == null) {
            uri = null;
        }
        return uri;
    }

    /**
     * Builds the same album-art URI without checking that any art exists. mAlbumId must not be
     * null, because it is unboxed.
     */
    public static Uri getAlbumartURI(Long mAlbumId) {
        Uri uri;
        uri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), mAlbumId);
        return uri;
    }
}
