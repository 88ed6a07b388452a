/*
 * Reads the device's external audio collection from MediaStore, sorted by title, and turns each
 * row into a SongData. Only rows whose path is an existing regular file are kept, in the static
 * listOfSongs1, which getdatawithoutads returns; getAllListSong must run first for that list to be
 * filled. Also checks network connectivity and builds album art URIs, one variant confirming that
 * the art can be decoded.
 */
package com.music.player.freemusic.onlineofflinemusic.util;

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

import com.music.player.freemusic.onlineofflinemusic.object.SongData;
import com.ypyproductions.utils.StringUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.util.ArrayList;

public class ImusicQueryFromMediaStore {

    /**
     * Cleared at the start of each getAllListSong call, so calling it again does not add every
     * song a second time.
     */
    public static ArrayList<SongData> listOfSongs1 = new ArrayList();
    public static ArrayList<SongData> getAllListSong(Context context) {
		listOfSongs1.clear();
		Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		ContentResolver cr = context.getContentResolver();
		// A null projection returns every column, so the lookups below find any column MediaStore
		// provides.
		Cursor cur = cr.query(uri, null, null, null, MediaStore.Audio.Media.TITLE + " ASC");
		ArrayList<SongData> mp3Files = new ArrayList();
		String[] columns = {MediaStore.Audio.Media.DATA,MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.MIME_TYPE};

			// starts before the first row, so every row is read
			while (cur.moveToNext()) {

                String title = cur.getString(cur.getColumnIndex(MediaStore.Audio.Media.TITLE));
                String artist = cur.getString(cur.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                String album = cur.getString(cur.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                long duration = cur.getLong(cur.getColumnIndex(MediaStore.Audio.Media.DURATION));
				String data = cur.getString(cur.getColumnIndex(MediaStore.Audio.Media.DATA));
				long album_id = cur.getLong(cur.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
				String mid = cur.getString(cur.getColumnIndex(MediaStore.Audio.Media._ID));
				// Unlike the lookups above, this one throws IllegalArgumentException if SIZE is
				// missing.
				int columnIndex = cur.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE);
				String size =  cur.getString(columnIndex);
				SongData mp3File = new SongData();
				mp3File.setTitle(title);
				mp3File.setSize(size);
				mp3File.setAlbum(album);
				mp3File.setArtist(artist);
                mp3File.setDuration(duration);
                mp3File.setPath(data);
                mp3File.setAlbumId(album_id);
				// The composer slot carries the MediaStore _ID as a string; Functions reads it
				// back when adding a single track.
				mp3File.setComposer(mid);
				mp3File.setSelected(0);

				// Rows with an empty path, or whose file is gone or is a directory, are dropped.
				if (!StringUtils.isEmptyString(data)) {
					File file = new File(data);
					if (file.exists() && file.isFile()) {
						listOfSongs1.add(mp3File);
					}
				}
			}
		cur.close();

		Log.e("SIZE123", "SIZE: " + mp3Files.size());
		return mp3Files;
	}

	public static ArrayList<SongData> getdatawithoutads(){
		return listOfSongs1;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// True only when an active network exists and reports itself connected.
		return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
	}
	/**
	 * Returns the art URI only when its file descriptor opens and decodes to a bitmap. Any
	 * Exception or Error, OutOfMemoryError included, yields null.
	 */
	public static Uri getAlbumartURI(Context mContext, Long albumid){
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		Uri uri = null;
		ParcelFileDescriptor pfd = null;
		try {
			Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
			uri = ContentUris.withAppendedId(sArtworkUri, albumid);
			pfd = mContext.getContentResolver().openFileDescriptor(uri, "r");
			if (pfd != null) {
				FileDescriptor fd = pfd.getFileDescriptor();
				bitmap = BitmapFactory.decodeFileDescriptor(fd, null, options);
			}
		} catch (Error | Exception e) {
			bitmap = null;
		} finally {
			// The descriptor is closed on every path, and a failure to close is ignored.
			if (pfd != null) {
				try {
					pfd.close();
				} catch (Exception e) {
				}
			}
		}
		if (bitmap == null) {
			return null;
		}
		return uri;
	}

	/**
	 * Builds the same URI without checking that any art exists for the id.
	 */
	public static Uri getAlbumartURI(Long albumid){
		Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
		Uri uri = ContentUris.withAppendedId(sArtworkUri, albumid);
		return uri;
	}

}
