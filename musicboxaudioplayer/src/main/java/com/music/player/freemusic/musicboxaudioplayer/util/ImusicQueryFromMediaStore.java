/*
 * Reads device audio from MediaStore and builds album art URIs. getAllListSong fills the shared
 * listOfSongs1, and getdatawithoutads hands out that same list, so the query must run first. Of
 * the two getAlbumartURI overloads, one checks that the art really decodes and the other only
 * builds the URI. isNetworkAvailable is a separate connectivity check.
 */
package com.music.player.freemusic.musicboxaudioplayer.util;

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

import com.music.player.freemusic.musicboxaudioplayer.object.SongData;
import com.ypyproductions.utils.StringUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.util.ArrayList;

/**
 * MediaStore audio queries. Songs are collected into a static list, refilled on each call.
 */
public class ImusicQueryFromMediaStore {
    /**
     * Each getAllListSong call clears and refills this list in place, so lists obtained earlier
     * from getdatawithoutads change too.
     */
    public static ArrayList<SongData> listOfSongs1 = new ArrayList<>();


    /**
     * The returned list is always empty. Results go into listOfSongs1, which is cleared at the
     * start of each call.
     */
    public static ArrayList<SongData> getAllListSong(Context context) {

        Uri uri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

        // Takes all columns of the external audio table, sorted by title ascending, with no
        // selection.
        Cursor cursor = context.getContentResolver().query(uri, null, null,
                null, "title ASC");

        ArrayList<SongData> songDataArrayList = new ArrayList<SongData>();
        String[] columns = new String[]{MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.MIME_TYPE};
        listOfSongs1.clear();
        while (cursor.moveToNext()) {

            String name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
            String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
            String albumName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
            long AlbumDuration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
            long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
            String id = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
            String size = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));

            SongData songData = new SongData();
            songData.setTitle(name);
            songData.setSize(size);
            songData.setAlbum(albumName);
            songData.setArtist(artist);
            songData.setDuration(AlbumDuration);
            songData.setPath(path);
            songData.setAlbumId(albumId);
            // The MediaStore _ID is stored in the composer field; Functions reads it back from
            // there when adding a single track to a playlist.
            songData.setComposer(id);
            songData.setSelected(0);

            // only songs whose file is still present are collected
            if (!StringUtils.isEmptyString(path)) {
                File mFileImage = new File(path);
                if (mFileImage.exists() && mFileImage.isFile()) {
                    listOfSongs1.add(songData);

                }
            }

        }
        cursor.close();

        Log.e("SIZE123", "SIZE: " + songDataArrayList.size());


        return songDataArrayList;
    }


    /**
     * Returns the shared list itself, so it is empty until getAllListSong has run.
     */
    public static ArrayList<SongData> getdatawithoutads() {
        return listOfSongs1;

    }


    /**
     * True only when an active network exists and reports itself connected.
     */
    public static boolean isNetworkAvailable(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo()
                .isConnected();


    }

    /**
     * Returns the album art URI only if the art opens and decodes to a bitmap. A missing file, a
     * decode failure, or any Error such as OutOfMemoryError gives null. The descriptor is closed
     * after decoding either way.
     */
    public static Uri getAlbumartURI(Context context, Long albumId) {

        Uri uri = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bitmap = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            uri = ContentUris.withAppendedId(
                    Uri.parse("content://media/external/audio/albumart"), albumId);
            ParcelFileDescriptor parcelFileDescriptor = contentResolver
                    .openFileDescriptor(uri, "r");
            if (parcelFileDescriptor != null) {
                try {
                    FileDescriptor fileDescriptor = parcelFileDescriptor
                            .getFileDescriptor();
                    bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor,
                            null, options);
                } finally {
                    parcelFileDescriptor.close();
                }

            }
        } catch (Error ee) {
            bitmap = null;
        } catch (Exception e) {
            bitmap = null;
        }
        return bitmap == null ? null : uri;
    }

    /**
     * Builds the same URI without checking that any art exists for the album.
     */
    public static Uri getAlbumartURI(Long albumId) {

        Uri uri = null;
        uri = ContentUris.withAppendedId(
                Uri.parse("content://media/external/audio/albumart"), albumId);

        return uri;
    }
}
