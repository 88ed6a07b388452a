/*
 * Reads device audio from MediaStore into SongData objects, checks connectivity and builds
 * album-art URIs. getAllListSong fills a new list and the static listOfSongs1, which
 * getdatawithoutads later returns without querying again, so it stays empty until getAllListSong
 * has run. Of the two album-art helpers, one confirms that the art decodes and the other only
 * builds the URI.
 */
package com.music.player.freemusic.onlinemp3player.util;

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
import android.provider.MediaStore.Audio;
import android.provider.MediaStore.Audio.Media;
import android.util.Log;

import com.music.player.freemusic.onlinemp3player.object.SongData;
import com.ypyproductions.utils.StringUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.util.ArrayList;

public class ImusicQueryFromMediaStore {

    /**
     * Cleared at the start of each getAllListSong call, so calling it again adds no duplicates.
     */
    public static ArrayList<SongData> listOfSongs1 = new ArrayList<SongData>();

    /**
     * Queries all external audio, sorted by title. Only entries whose path is an existing file are
     * appended to listOfSongs1 and to the returned list.
     */
    public static ArrayList<SongData> getAllListSong(Context context) {
        SongData model = null;
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        ContentResolver musicResolver = context.getContentResolver();
        // A null projection returns every column, so each getColumnIndex lookup below finds its
        // column.
        Cursor musicCursor = musicResolver.query(uri, null, null, null,
                Audio.Media.TITLE + " ASC");
        ArrayList<SongData> listOfSongs = new ArrayList<SongData>();
        listOfSongs1.clear();

        String[] order = {Media.DATA, Media._ID, Media.TITLE, Media.DISPLAY_NAME, Media.MIME_TYPE};

        while (musicCursor.moveToNext()) {
            String titleTemp = musicCursor.getString(musicCursor.getColumnIndex(Audio.Media.TITLE));

            String artistTemp = musicCursor.getString(musicCursor.getColumnIndex(Audio.Media.ARTIST));

            String albumTemp = musicCursor.getString(musicCursor.getColumnIndex(Audio.Media.ALBUM));

            long durationTemp = musicCursor.getLong(musicCursor.getColumnIndex(Audio.Media.DURATION));

            String pathTemp = musicCursor.getString(musicCursor.getColumnIndex(Audio.Media.DATA));

            long albumIdTemp = musicCursor.getLong(musicCursor.getColumnIndex(Audio.Media.ALBUM_ID));

            // The MediaStore _ID is stored in the composer field and the SIZE column in size;
            // Functions reads the id back with getComposer() when adding a single song to a
            // playlist.
            String composer = musicCursor.getString(musicCursor.getColumnIndex(Audio.Media._ID));
            String folder = musicCursor.getString(musicCursor.getColumnIndexOrThrow(Media.SIZE));
            model = new SongData();
            model.setTitle(titleTemp);
            model.setSize(folder);
            model.setAlbum(albumTemp);
            model.setArtist(artistTemp);
            model.setDuration(durationTemp);
            model.setPath(pathTemp);
            model.setAlbumId(albumIdTemp);
            model.setComposer(composer);
            model.setSelected(0);

            if (!StringUtils.isEmptyString(pathTemp)) {

                File file = new File(pathTemp);
                // Rows whose file has been removed are skipped here, so both lists hold only files
                // that exist at query time.
                if (file.exists() && file.isFile()) {
                    listOfSongs1.add(model);
                    listOfSongs.add(model);
                }
            }
        }
        musicCursor.close();
        Log.e("SIZE123", "SIZE: " + listOfSongs.size());
        return listOfSongs;
    }


    /**
     * Returns the shared static list itself, so callers see later clears and refills made by
     * getAllListSong.
     */
    public static ArrayList<SongData> getdatawithoutads() {
        return listOfSongs1;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // False when there is no active network or when it is not connected.
        return connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * Returns the album-art URI only if the image behind it opens and decodes; any Exception or
     * Error, such as a missing art file or running out of memory, yields null. The decoded bitmap
     * is not kept.
     */
    public static Uri getAlbumartURI(Context context, Long albumId) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        Uri uri = null;
        try {
            uri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
            ParcelFileDescriptor pfd = context.getContentResolver()
                    .openFileDescriptor(uri, "r");

            if (pfd != null) {
                try {
                    FileDescriptor fd = pfd.getFileDescriptor();
                    bitmap = BitmapFactory.decodeFileDescriptor(fd, null,
                            options);
                } finally {
                    pfd.close();
                }
            } else {
                bitmap = null;
            }

        } catch (Error ee) {
        } catch (Exception e) {
        }

        if (bitmap == null) {
            return null;
        } else {
            return uri;
        }

    }

    //get album art
    public static Uri getAlbumartURI(Long albumId) {

        Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");

        Uri uri = ContentUris.withAppendedId(albumArtUri, albumId);

        return uri;
    }
}
