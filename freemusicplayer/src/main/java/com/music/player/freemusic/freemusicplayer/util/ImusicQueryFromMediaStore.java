/*
 * Connects the player to MediaStore: getAllListSong turns external audio rows into SongData
 * objects that callers read back through getdatawithoutads. The album-art helpers turn an album id
 * into an art URI, and isNetworkAvailable reports connectivity. The only state is the static song
 * list.
 */
package com.music.player.freemusic.freemusicplayer.util;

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

import com.music.player.freemusic.freemusicplayer.object.SongData;
import com.ypyproductions.utils.StringUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.util.ArrayList;

/**
 * Reads audio rows from MediaStore. Matches are collected in the static listOfSongs1, which is
 * cleared at the start of each call.
 */
public class ImusicQueryFromMediaStore {
    /**
     * getdatawithoutads hands out this same list object, so a later scan also changes any list a
     * caller already holds.
     */
    public static ArrayList<SongData> listOfSongs1 = new ArrayList<>();

    public ImusicQueryFromMediaStore() {
    }

    /**
     * Queries every column of every external audio row, sorted by title ascending, and keeps only
     * rows whose DATA path is non-empty and names an existing regular file.
     */
    public static ArrayList<SongData> getAllListSong(Context context) {
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String selection = null;
        String[] selectionArgs = null;
        String sortOrder = MediaStore.Audio.Media.TITLE + " ASC";
        Cursor cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, sortOrder);
        ArrayList<SongData> listOfSongs = new ArrayList<>();
        listOfSongs1.clear();
        String[] columns = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.MIME_TYPE};
        while (cursor.moveToNext()) {
            String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
            String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
            String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
            long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
            String data = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));

            long albumid = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
            String dataid = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
            // getColumnIndexOrThrow throws if the SIZE column is absent, unlike the getColumnIndex
            // lookups above.
            String size = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
            SongData songData = new SongData();
            songData.setTitle(title);
            songData.setSize(size);
            songData.setAlbum(album);
            songData.setArtist(artist);
            songData.setDuration(duration);
            songData.setPath(data);
            songData.setAlbumId(albumid);
            // The composer field carries the MediaStore _ID, which Functions passes on when adding
            // a single track.
            songData.setComposer(dataid);
            songData.setSelected(0);
            if (!StringUtils.isEmptyString(data)) {
                File file = new File(data);
                if (file.exists() && file.isFile()) {
                    listOfSongs1.add(songData);

                }

            }

        }
        cursor.close();
        Log.e("SIZE123", "SIZE: " + listOfSongs.size());
        return listOfSongs;
    }

    public static ArrayList<SongData> getdatawithoutads() {
        return listOfSongs1;
    }


    /**
     * True only when an active network exists and reports itself connected.
     */
    public static boolean isNetworkAvailable(Context context) {


        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if ((connectivity.getActiveNetworkInfo() != null) && connectivity.getActiveNetworkInfo().isConnected()

                ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the album-art URI only if its content opens and decodes into a bitmap, so a non-null
     * result means art is present. Any Error or Exception gives null.
     */
    public static Uri getAlbumartURI(Context context, Long albumId) {
        Uri sArtworkUri = null;
        Bitmap sBitmap = null;
        BitmapFactory.Options sBitmapOptions = new BitmapFactory.Options();
        try {
            sArtworkUri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
            ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(sArtworkUri, "r");

            if (pfd != null) {
                try {
                    FileDescriptor fd = pfd.getFileDescriptor();
                    sBitmap = BitmapFactory.decodeFileDescriptor(fd, null, sBitmapOptions);
                } finally {
                    // Closed in finally so the descriptor is released even when decoding throws.
                    pfd.close();
                }
            }
        } catch (Error ee) {
        } catch (Exception e) {
        }

        if (sBitmap == null) {
            return null;
        } else {
            return sArtworkUri;
        }
    }

    /**
     * Builds the same URI without checking that any art exists.
     */
    public static Uri getAlbumartURI(Long albumId) {
        Uri sArtworkUri;

        sArtworkUri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);


        return sArtworkUri;
    }
}
