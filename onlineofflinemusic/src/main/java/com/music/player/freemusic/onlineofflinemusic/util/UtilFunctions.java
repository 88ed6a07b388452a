/*
 * Static helpers that read the device's MediaStore audio tables and the app's DBAdapter tables,
 * and turn their rows into SongData lists of songs, albums, artists, genres, folders and
 * playlists. Most song listings query MediaStore.Audio.Media with a null projection and read
 * columns by name. Many of them keep a row only when its _data path names an existing regular
 * file, so their lists and counts follow the files actually on storage. The group listings call
 * counting helpers (numOfsongs, getNoArtistSong) or member queries for each group, and drop groups
 * whose count is zero. Folder_list records songs through insertFolderSong, which getFolderSong and
 * addFolderToPlaylist read back; the add*ToPlaylist methods write to the playlist table unless the
 * path is already stored for that playlist. SongData fields are reused across kinds: Album may
 * hold an album, artist, genre, folder or playlist name, AlbumId an album, artist, genre or
 * playlist id, and composer usually the MediaStore _id.
 */
package com.music.player.freemusic.onlineofflinemusic.util;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.music.player.freemusic.onlineofflinemusic.R;
import com.music.player.freemusic.onlineofflinemusic.object.SongData;
import com.ypyproductions.utils.StringUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class UtilFunctions {
	/**
	 * Tag for the error logs written when Folder_list or addTracksToPlaylist fail; the other log
	 * calls use their own literal tags.
	 */
	static String LOG_CLASS = "UtilFunctions";

	/**
	 * Returns true when any running service reported by ActivityManager has a component class name
	 * equal to classname. The caller must pass the fully qualified name, such as a value from
	 * Class.getName(), not a simple class name.
	 */
	public static boolean isServiceRunning(String classname, Context context) {
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for as many running services as the system will report, so no
		// match is lost to a small limit.
		for (ActivityManager.RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if (classname.equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Builds the full song list from every external MediaStore audio row, ordered by title
	 * ascending. A row is kept only when its _data path points at an existing regular file, so
	 * entries whose files were deleted drop out even though MediaStore still lists them.
	 */
	public static ArrayList<SongData> listOfSongs(Context context) {
		DBAdapter mdbAdapter=new DBAdapter(context);

		Uri songURI = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		String songSortOrder = MediaStore.Audio.Media.TITLE+ " ASC";
		ContentResolver songContentResolver = context.getContentResolver();
		// A null projection returns every column, which the by-name lookups below depend on;
		// title, artist, album, duration, _data, album_id, _id and size are all read by name.
		Cursor mCursor = songContentResolver.query(songURI,null, null,null, songSortOrder);

		ArrayList<SongData> mSongData = new ArrayList<SongData>();
		String[] COLUMNS = {
				MediaStore.Audio.Media.DATA,
				MediaStore.Audio.Media._ID,
				MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.DISPLAY_NAME,
				MediaStore.Audio.Media.MIME_TYPE,

		};
		// moveToNext starts from before the first row, so an empty result skips the loop and
		// yields an empty list.
		while (mCursor.moveToNext()) {

			String songTitle = mCursor.getString(mCursor.getColumnIndex("title"));
			String songArtist = mCursor.getString(mCursor.getColumnIndex("artist"));
			String songAlbum = mCursor.getString(mCursor.getColumnIndex("album"));
			long songDuration = mCursor.getLong(mCursor.getColumnIndex("duration"));
			String dATAsonG = mCursor.getString(mCursor.getColumnIndex("_data"));
			long albumId = mCursor.getLong(mCursor.getColumnIndex("album_id"));
			String audioId=mCursor.getString(mCursor.getColumnIndex("_id"));
			// SIZE is looked up with getColumnIndexOrThrow, so a missing size column throws here
			// instead of the lookup returning -1.
			String audioSize = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
			SongData mSongData2 = new SongData();
			mSongData2.setTitle(songTitle);
			mSongData2.setSize(audioSize);
			mSongData2.setAlbum(songAlbum);
			mSongData2.setArtist(songArtist);
			mSongData2.setDuration(songDuration);
			mSongData2.setPath(dATAsonG);
			mSongData2.setAlbumId(albumId);
			// The MediaStore _id goes through setComposer, as in most song builders in this class,
			// so the composer field carries the track id rather than a composer name.
			mSongData2.setComposer(audioId);
			mSongData2.setSelected(0);
			// Rows whose path StringUtils.isEmptyString rejects are skipped before any File is
			// built. The File test then excludes paths that are missing or are directories.
			if (!StringUtils.isEmptyString(dATAsonG)) {

			File filter= new File(dATAsonG);
			Log.e("jdsakaskdsada",String.valueOf(filter.exists()+" +++++ "+filter.isFile()));
				// Only rows that pass both checks are added, so the list can be shorter than the
				// cursor's row count.
				if (!filter.exists() || !filter.isFile()) {
				//exclude
				} else {
				//include
				mSongData.add(mSongData2);
			 	Log.e("audioId","    "+dATAsonG);

				}
			}

		}
		mCursor.close();
		Log.e("SIZE123","SIZE: "+mSongData.size());
		return mSongData;
	}



	/**
	 * Lists albums from the MediaStore album table, ordered by name, with one SongData per
	 * distinct album name and the count of existing files for that name. Album rows that share a
	 * name collapse into the first one seen, and albums whose count is 0 are left out.
	 */
	public static ArrayList<SongData> Album_list(final Context context) {

		ArrayList<String> alist = new ArrayList<String>();
		ArrayList<String> selectedAlbumData = new ArrayList<String>();
		ContentResolver mContentResolver = context.getContentResolver();
		final String[] COLUMNS = {
				MediaStore.Audio.Albums._ID,
				MediaStore.Audio.Albums.ALBUM,
				MediaStore.Audio.Albums.ARTIST,
				MediaStore.Audio.Albums.ALBUM_ART,
				MediaStore.Audio.Albums.NUMBER_OF_SONGS };

		String sortOrder = MediaStore.Audio.Albums.ALBUM
				+ " ASC";

		Cursor mCursor = mContentResolver.query(
				MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, null, null, null, sortOrder);
		ArrayList<SongData> mSongDataObjectArrayList = new ArrayList<SongData>();
		// Because the query is sorted by ALBUM, rows that share a name come next to each other;
		// alist still records every name, so any repeat is caught.
		mCursor.moveToFirst();
		if (mCursor != null) {
			if (mCursor.getCount() > 0) {
				do {
					int albumID = mCursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM);
					Log.e("AlbumInfo", " , " + mCursor.getString(albumID));

					final int albumCOL = mCursor
							.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM);
					final int artistCOL = mCursor
							.getColumnIndexOrThrow(MediaStore.Audio.Albums.ARTIST);
					final int albumArt = mCursor
							.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM_ART);
					final int songCOL = mCursor
							.getColumnIndexOrThrow(MediaStore.Audio.Albums.NUMBER_OF_SONGS);
					SongData mSongDataObject = new SongData();
					// AlbumId gets the album table's _id, the same kind of id that getAlbumart
					// appends to the albumart URI.
					mSongDataObject.setAlbumId(mCursor.getLong(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Albums._ID)));

					mSongDataObject.setAlbum(mCursor.getString(albumCOL));
					mSongDataObject.setArtist(mCursor.getString(artistCOL));
					mSongDataObject.setAlbumArt(mCursor.getString(albumArt));

					mSongDataObject.setSelected(0);

					int numberofsong;
					// alist holds the album names already handled, so only the first row of each
					// name is counted. Example: two rows named Hits by different artists give one
					// entry, with the artist from the first row and a count from numOfsongs that
					// covers the songs of both, because numOfsongs filters on album name only.
					if (alist != null
							&& !alist.contains(mCursor.getString(albumCOL))) {

						// numOfsongs runs one MediaStore query for each new album name and counts
						// only files that exist.
						numberofsong = numOfsongs(context, mCursor.getString(albumCOL));
						mSongDataObject.setNumofSong(String.valueOf(numberofsong));
						alist.add(mCursor.getString(albumCOL));
						// An album whose files are all gone gets a count of 0 and is not listed,
						// though its name stays in alist.
						if(numberofsong!=0) {
							mSongDataObjectArrayList.add(mSongDataObject);
						}
						Log.e("numberofsong1", String.valueOf(0));
					} else if (alist == null) {
						alist.add(mCursor.getString(albumCOL));
						numberofsong = numOfsongs(context, mCursor.getString(albumCOL));
						mSongDataObject.setNumofSong(String.valueOf(numberofsong));
						if(numberofsong!=0) {
							mSongDataObjectArrayList.add(mSongDataObject);
						}
					}

				} while (mCursor.moveToNext());
			}
		}
		mCursor.close();

		return mSongDataObjectArrayList;
	}

	/**
	 * Counts MediaStore songs whose album column equals albumname through the = ? selection and
	 * whose _data path is an existing regular file.
	 */
	public static int numOfsongs(Context mContext, String albumname) {
		int i=0;
		Cursor mCursor = null;

		ContentResolver mContentResolver = mContext
				.getContentResolver();
		Uri devUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		// The album name is bound as a selection argument rather than concatenated into the SQL,
		// so quotes in names such as Rock 'n' Roll need no escaping.
		mCursor = mContentResolver.query(devUri,
				null, MediaStore.Audio.Media.ALBUM
						+ " = ?", new String[]{
						albumname

				}, null);
		ArrayList<SongData> mSongDataArrayList = new ArrayList<SongData>();
		mCursor.moveToFirst();
		// The do-while reads the first row before testing, so it relies on moveToFirst having
		// found one; Album_list passes only names taken from existing album rows.
		do {

			String songTitle = mCursor.getString(mCursor
					.getColumnIndex("title"));
			String songArtist = mCursor.getString(mCursor
					.getColumnIndex("artist"));
			String songAlbum = mCursor.getString(mCursor
					.getColumnIndex("album"));
			long songDuration = mCursor.getLong(mCursor
					.getColumnIndex("duration"));
			String dATAsonG = mCursor.getString(mCursor
					.getColumnIndex("_data"));
			long albumId = mCursor.getLong(mCursor
					.getColumnIndex("album_id"));
			String audioId=mCursor.getString(mCursor.getColumnIndex("composer"));
			String audioSize = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
			Log.e("albumvdfggdxcv",dATAsonG);
			File filter= new File(dATAsonG);
			// Only paths that name an existing regular file increment i, so the result runs from 0
			// up to the number of matching rows.
			if (!filter.exists() || !filter.isFile()) {
				//exclude
			} else {
				//include
				i++;
				Log.e("audioId"  ,"    "+i);

	}
		} while (mCursor.moveToNext());
		mCursor.close();
		return i;

	}

	/**
	 * Returns the album_id of a song by artistname, in the form getAlbumart takes. The loop
	 * overwrites albumid on every row, so if the matching songs come back on albums 7 then 9, the
	 * result is 9.
	 */
	public static long getArtistimage(Context mContext, String artistname) {

		long albumid=0;
		ContentResolver mContentResolver = mContext
				.getContentResolver();
		final String[] COLUMNS = {
				MediaStore.Audio.Albums._ID,
				MediaStore.Audio.Albums.ALBUM,
				MediaStore.Audio.Albums.ARTIST,
				MediaStore.Audio.Albums.ALBUM_ART,
				MediaStore.Audio.Albums.NUMBER_OF_SONGS };
		String dATAsonG =null;
		Log.e("artistname",artistname);
		Cursor cs = mContentResolver
				.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
						null,
						MediaStore.Audio.Media.ARTIST
								+ " = ?"
						, new String[]{
								artistname

						}, null);

		ArrayList<SongData> mSongDataArrayList = new ArrayList<SongData>();
		// moveToFirst places the cursor on the first match, and the do-while reads that row before
		// it advances.
		cs.moveToFirst();
		cs.moveToFirst();
		if (cs != null) {

			        do {
				        String songTitle = cs.getString(cs
						        .getColumnIndex("title"));
				        String songArtist = cs.getString(cs
						        .getColumnIndex("artist"));
				        String songAlbum = cs.getString(cs
						        .getColumnIndex("album"));
				        long songDuration = cs.getLong(cs
						        .getColumnIndex("duration"));
				        dATAsonG = cs.getString(cs
						        .getColumnIndex("_data"));
				        long albumId = cs.getLong(cs
						        .getColumnIndex("album_id"));
				        String audioId = cs.getString(cs.getColumnIndex("_id"));
				        Log.e("audioId", "    " + albumId);
				        Log.e("AlbumInfo", " , " + songAlbum);

				        albumid=albumId;

			        } while (cs.moveToNext());
			        cs.close();
		        }
		return albumid;
	}

	/**
	 * Returns the songs whose album equals albumTitle and whose file exists, in the order
	 * MediaStore returns them, since no sort order is given.
	 */
	public static ArrayList<SongData> getAlbumSong(Context mContext,
			String albumTitle) {
		Cursor mCursor = null;

		ContentResolver mContentResolver = mContext
				.getContentResolver();

		Uri devUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		mCursor = mContentResolver.query(devUri,
		                                 null, MediaStore.Audio.Media.ALBUM
						                 + " = ?",
		                                 new String[]{
		                                 albumTitle

		                                 }, null);

		ArrayList<SongData> mSongDataArrayList = new ArrayList<SongData>();
		mCursor.moveToFirst();

		// Any RuntimeException closes the cursor and returns the songs gathered so far. This
		// includes the CursorIndexOutOfBoundsException raised when the album has no rows and the
		// first read runs on an unpositioned cursor, so an unknown album yields an empty list.
		try {
			do {
					SongData mSongDataObject = new SongData();
					String songTitle = mCursor.getString(mCursor
							.getColumnIndex("title"));
					String songArtist = mCursor.getString(mCursor
							.getColumnIndex("artist"));
					String songAlbum = mCursor.getString(mCursor
							.getColumnIndex("album"));
					long songDuration = mCursor.getLong(mCursor
							.getColumnIndex("duration"));
					String dATAsonG = mCursor.getString(mCursor
							.getColumnIndex("_data"));
					long albumId = mCursor.getLong(mCursor
							.getColumnIndex("album_id"));
					String audioId = mCursor.getString(mCursor
							.getColumnIndex("_id"));
					String audioSize = mCursor.getString(mCursor
							.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
					Log.e("albumvdfggdxcv", audioId);

					mSongDataObject.setTitle(songTitle);
					mSongDataObject.setAlbum(songAlbum);
					mSongDataObject.setSize(audioSize);
					mSongDataObject.setArtist(songArtist);
					mSongDataObject.setDuration(songDuration);
					mSongDataObject.setPath(dATAsonG);
					mSongDataObject.setAlbumId(albumId);
					// Composer again carries the MediaStore _id, and size is kept as the string
					// read from the SIZE column.
					mSongDataObject.setComposer(audioId);

					File filter = new File(dATAsonG);
					if (!filter.exists() || !filter.isFile()) {
						//exclude
					} else {
						//include
						mSongDataArrayList.add(mSongDataObject);
						Log.e("audioId", "    " + dATAsonG);
					}
			} while (mCursor.moveToNext());
			mCursor.close();
		} catch (RuntimeException e) {
			mCursor.close();
			Log.d("SIZE", "SIZE: " + mSongDataArrayList.size());
		}
		return mSongDataArrayList;
	}
	/**
	 * Maps MediaStore's UNKNOWN_STRING placeholder to defaultText and passes any other value
	 * through; null stays null rather than becoming defaultText.
	 */
	private static String parseUnknown(String val, String defaultText) {
		if (val == null) {
			return null;
		}
		if (val.equals(MediaStore.UNKNOWN_STRING)) {
			return defaultText;
		}
		return val;
	}

	/**
	 * Lists artists from the MediaStore artist table, ordered by name, keeping only those with at
	 * least one existing file. AlbumId holds the artist _id, Album the artist name, Artist the _id
	 * as a string, and NumofSong the file count.
	 */
	public static ArrayList<SongData> Artist_list(Context context) {
		ContentResolver mContentResolver = context.getContentResolver();
		final String[] COLUMNS = { MediaStore.Audio.Artists._ID,
				MediaStore.Audio.Artists.NUMBER_OF_ALBUMS,
				MediaStore.Audio.Artists._COUNT,
				MediaStore.Audio.Artists.ARTIST };
		String sortOrder = MediaStore.Audio.Artists.ARTIST + " ASC";
		Cursor mCursor = mContentResolver.query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, null, null, null, sortOrder);
		ArrayList<SongData> mSongDataObjectArrayList = new ArrayList<SongData>();
		mCursor.moveToFirst();
		if (mCursor != null) {
			if (mCursor.getCount() > 0) {
				do {
					final int artistCOL = mCursor
							.getColumnIndexOrThrow(MediaStore.Audio.Artists._ID);
					final int songCOL = mCursor
							.getColumnIndexOrThrow(MediaStore.Audio.Artists.NUMBER_OF_TRACKS);
					final int albumCOL = mCursor
							.getColumnIndexOrThrow(MediaStore.Audio.Artists.ARTIST);
					SongData mSongDataObject = new SongData();
					// artistCOL indexes the artist table's _id column and albumCOL its ARTIST name
					// column, so AlbumId receives the id and Album the name.
					mSongDataObject.setAlbumId(mCursor.getLong(artistCOL));
					mSongDataObject.setAlbum(mCursor.getString(albumCOL));
					// This first NumofSong value is the artist name; every entry that reaches the
					// list has it replaced by the count below.
					mSongDataObject.setNumofSong(mCursor.getString(albumCOL));
					mSongDataObject.setArtist(mCursor.getString(artistCOL));
					mSongDataObject.setSelected(0);

					// getNoArtistSong runs one query per artist and counts only rows whose file
					// exists; NUMBER_OF_TRACKS, read through songCOL, appears only in the log
					// line.
					int numberofsong = getNoArtistSong(context, mCursor.getString(albumCOL));
					if (numberofsong != 0) {
						mSongDataObject.setNumofSong(String.valueOf(numberofsong));
						mSongDataObjectArrayList.add(mSongDataObject);
					}
					Log.e("ArtistInfo", mCursor.getString(artistCOL) + " , "
							               + mCursor.getString(songCOL) + " , "
							               + mCursor.getString(albumCOL));

				} while (mCursor.moveToNext());
			}

		}
		mCursor.close();

		return mSongDataObjectArrayList;

	}

	/**
	 * Counts songs whose artist equals artistname exactly and whose _data path is an existing
	 * regular file. Artist_list passes names from existing artist rows, and the do-while reads the
	 * first row before testing, so it relies on that.
	 */
	public static int getNoArtistSong(Context mContext, String artistname) {
		int i = 0;
		Cursor mCursor = null;
		ContentResolver mContentResolver = mContext.getContentResolver();
		Uri devUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

		mCursor = mContentResolver.query(devUri, null, MediaStore.Audio.Media.ARTIST + " = ?", new String[] { artistname }, null);

		ArrayList<SongData> mSongDataArrayList = new ArrayList<SongData>();
		mCursor.moveToFirst();

			do {

					String songTitle = mCursor.getString(mCursor.getColumnIndex("title"));
					String songArtist = mCursor.getString(mCursor.getColumnIndex("artist"));
					String songAlbum = mCursor.getString(mCursor.getColumnIndex("album"));
					long songDuration = mCursor.getLong(mCursor.getColumnIndex("duration"));
					String dATAsonG = mCursor.getString(mCursor.getColumnIndex("_data"));
					long albumId = mCursor.getLong(mCursor.getColumnIndex("album_id"));
					String audioId = mCursor.getString(mCursor.getColumnIndex("composer"));
					String audioSize = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
					Log.e("albumvdfggdxcv", songArtist + "  " + songAlbum);
					// Missing files and directories are not counted, so an artist whose files were
					// all deleted yields 0 and Artist_list drops that artist.
					File filter = new File(dATAsonG);
					if (!filter.exists() || !filter.isFile()) {
						//exclude
					} else {
						//include
						i++;
						Log.e("audioId", "    " + dATAsonG);
					}
			} while (mCursor.moveToNext());
		mCursor.close();
		Log.d("SIZE", "SIZE: " + mSongDataArrayList.size());
		return i;
	}

	/**
	 * Lists MediaStore genres, ordered by name, with their member counts, and leaves out genres
	 * without members. AlbumId holds the genre id, the value that getGenreSong, getGenreSongImage
	 * and addGenreToPlaylist pass to Genres.Members.getContentUri.
	 */
	public static ArrayList<SongData> Genre_list(Context context) {
		ContentResolver mContentResolver = context.getContentResolver();
		Log.e("Tag-Genre name", "abc");
		final String[] COLUMNS = { MediaStore.Audio.Genres.NAME,
				MediaStore.Audio.Genres._ID };

		final String[] COLUMNS2 = {MediaStore.Files.FileColumns.DISPLAY_NAME};

		String sortOrder = MediaStore.Audio.Genres.NAME + " ASC";
		ArrayList<SongData> mSongDataObjectArrayList = new ArrayList<SongData>();
		Cursor mCursor = mContentResolver.query(
				MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, COLUMNS, null, null,
				sortOrder);
		mCursor.moveToFirst();
		// Unlike the album and artist lists, the count here is the raw number of member rows;
		// files on storage are not checked.
		if (mCursor.getCount() > 0) {
			do {
				final int genres = mCursor
						.getColumnIndexOrThrow(MediaStore.Audio.Genres.NAME);
				final int id = mCursor
						.getColumnIndexOrThrow(MediaStore.Audio.Genres._ID);
				Log.e("Tag-Genre name", mCursor.getString(id));
				// The _id is parsed to a long because Genres.Members.getContentUri takes the
				// numeric genre id; "external" selects the external volume.
				long genId = Long.parseLong(mCursor.getString(id));
				Uri genreUri = MediaStore.Audio.Genres.Members.getContentUri(
						"external", genId);
				// This is a second query for each genre. Only DISPLAY_NAME is projected because
				// only getCount is used.
				Cursor gencur = context.getContentResolver().query(genreUri,
						COLUMNS2, null, null, null);
				if(gencur.getCount()!=0) {
					SongData mSongDataObject = new SongData();
					mSongDataObject.setAlbumId(genId);
					mSongDataObject.setAlbum(mCursor.getString(genres));
					mSongDataObject.setNumofSong(String.valueOf(gencur.getCount()));
					mSongDataObject.setSelected(0);

					mSongDataObjectArrayList.add(mSongDataObject);
				}
				// Each per-genre cursor is closed before the loop moves on, so at most two cursors
				// are open at once.
				gencur.close();
			} while (mCursor.moveToNext());

			mCursor.close();
		}

		return mSongDataObjectArrayList;

	}

	/**
	 * Returns every member song of a genre without checking that the files exist and without
	 * setting size; the order is whatever the members query returns.
	 */
	public static ArrayList<SongData> getGenreSong(Context mContext,
			long genId) {

		System.out.println("iddsffadsfadsf    " + genId);
		ArrayList<SongData> mSongDataArrayList = new ArrayList<SongData>();
		Uri genreUri = MediaStore.Audio.Genres.Members.getContentUri(
				"external", genId);
		final String[] COLUMNS = {

				MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.ARTIST,
				MediaStore.Audio.Media.ALBUM,
				MediaStore.Audio.Media.DURATION,
				MediaStore.Audio.Media.DATA,
				MediaStore.Audio.Media.ALBUM_ID,
				MediaStore.Audio.Media._ID

		};

		Cursor gencur = mContext.getContentResolver().query(
				MediaStore.Audio.Genres.Members.getContentUri("external",
				                                              genId), COLUMNS, null, null, null);
		System.out.println("Tag-Number of songs for this genre"
				                   + (gencur.getCount()));

		// For a genre without members, the first read throws CursorIndexOutOfBoundsException. The
		// catch below handles it by closing the cursor, and an empty list is returned.
		gencur.moveToFirst();
		if (gencur != null) {
			try {
				do {
					SongData mSongDataObject = new SongData();
					String songTitle = gencur.getString(gencur
							.getColumnIndex("title"));
					String songArtist = gencur.getString(gencur
							.getColumnIndex("artist"));
					String songAlbum = gencur.getString(gencur
							.getColumnIndex("album"));
					long songDuration = gencur.getLong(gencur
							.getColumnIndex("duration"));
					String dATAsonG = gencur.getString(gencur
							.getColumnIndex("_data"));
					long albumId = gencur.getLong(gencur
							.getColumnIndex("album_id"));
					String audioId = gencur.getString(gencur
							.getColumnIndex("_id"));
					Log.e("cmhnmhbmhbgnmjgbmj", songArtist + "  " + albumId);

					mSongDataObject.setTitle(songTitle);
					mSongDataObject.setAlbum(songAlbum);
					mSongDataObject.setArtist(songArtist);
					mSongDataObject.setDuration(songDuration);
					mSongDataObject.setPath(dATAsonG);
					mSongDataObject.setAlbumId(albumId);
					// Composer receives the _id column as returned by the members query.
					mSongDataObject.setComposer(audioId);
					mSongDataArrayList.add(mSongDataObject);

				} while (gencur.moveToNext());
				gencur.close();
			}

		catch (CursorIndexOutOfBoundsException e)
		{
			gencur.close();
			Log.e("sakjdfkjdszh",String.valueOf(e));
		}
		}
		return mSongDataArrayList;
	}

	/**
	 * Returns the album_id of the last member row of a genre that could be read, in the form
	 * getAlbumart takes, or 0 when no row could be read.
	 */
	public static long getGenreSongImage(Context mContext,
			long genId) {

		System.out.println("iddsffadsfadsf    " + genId);
		ArrayList<SongData> mSongDataArrayList = new ArrayList<SongData>();
		Uri genreUri = MediaStore.Audio.Genres.Members.getContentUri(
				"external", genId);
		final String[] COLUMNS = {

				MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.ARTIST,
				MediaStore.Audio.Media.ALBUM,
				MediaStore.Audio.Media.DURATION,
				MediaStore.Audio.Media.DATA,
				MediaStore.Audio.Media.ALBUM_ID,
				MediaStore.Audio.Media.COMPOSER
		};



		Cursor gencur = mContext.getContentResolver().query(genreUri,
				null, null, null, null);
		System.out.println("Tag-Number of songs for this genre"
				+ (gencur.getCount()));

		long albumid=0;
		if (gencur != null ) {
			gencur.moveToFirst();

			// A row whose reads throw is skipped with continue. Inside a do-while, continue still
			// evaluates moveToNext, so the loop advances instead of repeating the row. For an
			// empty genre, the first read throws, moveToNext then ends the loop, and 0 is
			// returned.
			do {
				String songArtist;
				String songAlbum;
				try
				{
					String songTitle = gencur.getString(gencur
							.getColumnIndex("title"));
					songArtist = gencur.getString(gencur
							.getColumnIndex("artist"));
					songAlbum = gencur.getString(gencur
							.getColumnIndex("album"));
					long songDuration = gencur.getLong(gencur
							.getColumnIndex("duration"));
					String dATAsonG = gencur.getString(gencur
							.getColumnIndex("_data"));
					albumid = gencur.getLong(gencur
							.getColumnIndex("album_id"));
				}catch (Exception e) {
					continue;
				}
				// Composer is read in its own try, so a missing column skips only the log line and
				// leaves the album id already captured.
				try
				{
					String audioId = gencur.getString(gencur
							.getColumnIndex("composer"));
					Log.e("albumvdfggdxcv", songArtist + "  " + songAlbum);

				}catch (Exception e) {

				}

			} while (gencur.moveToNext());
			gencur.close();
		}


		return albumid;
	}

	/**
	 * Works like getAlbumSong but filters on an exact artist name: it returns songs whose file
	 * exists, in MediaStore order, with composer holding the _id.
	 */
	public static ArrayList<SongData> getArtistSong(Context mContext,
			String artistname) {
		Cursor mCursor = null;
		ArrayList<SongData> mSongDataArrayList = new ArrayList<SongData>();
		try {
			ContentResolver mContentResolver = mContext
					.getContentResolver();
			Uri devUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
			mCursor = mContentResolver.query(devUri, null, MediaStore.Audio.Media.ARTIST
					+ " = ?", new String[]{artistname}, null);
			mCursor.moveToFirst();
			if (mCursor != null) {
				// getCount guards the do-while, so an artist without songs returns an empty list
				// without reaching the catch.
				if (mCursor.getCount() > 0) {
					do {
						SongData mSongDataObject = new SongData();
						String songTitle = mCursor.getString(mCursor
								.getColumnIndex("title"));
						String songArtist = mCursor.getString(mCursor
								.getColumnIndex("artist"));
						String songAlbum = mCursor.getString(mCursor
								.getColumnIndex("album"));
						long songDuration = mCursor.getLong(mCursor
								.getColumnIndex("duration"));
						String dATAsonG = mCursor.getString(mCursor
								.getColumnIndex("_data"));
						long albumId = mCursor.getLong(mCursor
								.getColumnIndex("album_id"));
						String audioId = mCursor.getString(mCursor
								.getColumnIndex("_id"));
						String audioSize = mCursor.getString(mCursor
								.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
						Log.e("albumvdfggdxcv", songArtist + "  " + songAlbum);

						mSongDataObject.setTitle(songTitle);
						mSongDataObject.setSize(audioSize);
						mSongDataObject.setAlbum(songAlbum);
						mSongDataObject.setArtist(songArtist);
						mSongDataObject.setDuration(songDuration);
						mSongDataObject.setPath(dATAsonG);
						mSongDataObject.setAlbumId(albumId);
						mSongDataObject.setComposer(audioId);
						File filter = new File(dATAsonG);
						if (!filter.exists() || !filter.isFile()) {
							//exclude
						} else {
							//include
							mSongDataArrayList.add(mSongDataObject);
							Log.e("audioId", "    " + dATAsonG);
						}
					} while (mCursor.moveToNext());
				}

			}
			mCursor.close();
		} catch (RuntimeException e) {
			if (mCursor != null) {
				mCursor.close();
			}
			Log.d("SIZE", "SIZE: " + mSongDataArrayList.size());
		}

		return mSongDataArrayList;
	}

	/**
	 * Builds one entry per distinct parent directory of MediaStore songs. Files that exist and are
	 * not yet stored in the app database's folder table are recorded there through
	 * insertFolderSong.
	 */
	public static ArrayList<SongData> Folder_list(Context context) {
		ArrayList<SongData> mSongDataArrayList = new ArrayList<SongData>();
		DBAdapter mdbAdapter = new DBAdapter(context);
		Cursor mCursor = null;
		// The database is opened before the loop because each row may query through mdbAdapter or
		// insert into it.
		try {
			//open db
			mdbAdapter.open();

			Uri songURI = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
			String songSortOrder = MediaStore.Audio.Media.TITLE + " ASC";
			ContentResolver songContentResolver = context.getContentResolver();

				mCursor = songContentResolver.query(songURI, null, null, null, songSortOrder);

			ArrayList<String> alist = new ArrayList<String>();
			ArrayList<String> flist = new ArrayList<String>();
			// The cursor comes from a title-ascending query, so folders appear in the order of
			// their alphabetically first song.
			while (mCursor.moveToNext()) {
					SongData mSongDataObject = new SongData();
					String songTitle = mCursor.getString(mCursor
							.getColumnIndex("title"));
					String songArtist = mCursor.getString(mCursor
							.getColumnIndex("artist"));
					String songAlbum = mCursor.getString(mCursor
							.getColumnIndex("album"));
					long songDuration = mCursor.getLong(mCursor
							.getColumnIndex("duration"));
					String dATAsonG = mCursor.getString(mCursor
							.getColumnIndex("_data"));
					long albumId = mCursor.getLong(mCursor
							.getColumnIndex("album_id"));
					String audioId = mCursor.getString(mCursor
							.getColumnIndex("_id"));
					String audioSize = mCursor.getString(mCursor
							.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));

					File flist1 =   new File(dATAsonG);

					// Example: _data /storage/emulated/0/Music/Rock/a.mp3 gives cDir
					// /storage/emulated/0/Music/Rock and tName Rock. Path holds the directory,
					// while Title and Album hold its last segment.
					String cDir=new File(flist1.getAbsolutePath()).getParent();
					mSongDataObject.setPath(cDir);
					//Split out the last part
					String tName = cDir.substring(cDir.lastIndexOf("/") + 1);
					mSongDataObject.setTitle(tName);
					mSongDataObject.setAlbum(tName);
					mSongDataObject.setAlbumId(albumId);
					mSongDataObject.setSelected(0);


					Log.e("directory",cDir);

					// A non-empty result for this file path means the song was recorded earlier,
					// so the folder is listed without checking storage or inserting the song
					// again.
					Cursor currentCursor = mdbAdapter.getFolderSong(dATAsonG);

					if (currentCursor.getCount() > 0) {
						// flist holds the directory paths already listed, so each directory
						// appears once however many songs it has. Two different directories both
						// named Rock still give two entries titled Rock.
						if (flist != null && !flist.contains(cDir)) {

							flist.add(cDir);
							Log.e("Image name ", tName);
							Log.e("enter","enter");
							mSongDataArrayList.add(mSongDataObject);

						}else if (flist == null) {
							Log.e("Image name ", tName);
							Log.e("enterelse","enterelse");
							mSongDataArrayList.add(mSongDataObject);

						}
						currentCursor.close();

					}else {
						currentCursor.close();

						// Files not yet recorded are checked on storage first; missing paths and
						// directories neither add a folder nor get recorded.
						File filter= new File(dATAsonG);
						if (!filter.exists() || !filter.isFile()) {
							//exclude
						} else {
							//include

							if (flist != null && !flist.contains(cDir)) {

								flist.add(cDir);
								Log.e("Image name ", tName);
								Log.e("enter","enter");
								mSongDataArrayList.add(mSongDataObject);

							} else if (flist == null) {
								Log.e("Image name ", tName);
								Log.e("enterelse","enterelse");
								mSongDataArrayList.add(mSongDataObject);

							}
							// The sixth argument is the folder name tName, not the full directory
							// path; the playlist inserts use the same position for the playlist
							// title.
							mdbAdapter.insertFolderSong(audioId, songTitle, String.valueOf(songDuration), songArtist, songAlbum, tName, dATAsonG, String.valueOf(albumId), audioSize);
							Log.e("inserted", "inserted");


							}
					}
				}
			mCursor.close();
			//close db
			mdbAdapter.close();
			Log.d("SIZE", "SIZE: " + mSongDataArrayList);

		}catch (Exception e) {
			Log.e(LOG_CLASS, "Folder_list failed", e);
			if (mCursor != null) {
				mCursor.close();
			}
			mdbAdapter.close();
		}

		return mSongDataArrayList;

		}

	/**
	 * Reads back, in cursor order, the songs that getFolderSongData returns for dir from the app
	 * database, without checking the files on storage.
	 */
	public static ArrayList<SongData> getFolderSong(Context mContext,
			String dir) {
		DBAdapter mdbAdapter = new DBAdapter(mContext);
		//open db
		mdbAdapter.open();
		ArrayList<SongData> mSongDataArrayList = new ArrayList<SongData>();
		Cursor mCursor = mdbAdapter.getFolderSongData(dir);

		if (mCursor != null) {
			// moveToFirst is tested first, so an empty result skips the loop and returns an empty
			// list.
			if (mCursor.moveToFirst() && mCursor.getCount() > 0) {
				do {
					SongData mSongDataObject = new SongData();
					Log.e("albumlist",mCursor.getString(0)+"   "+mCursor.getString(1)+"     "+mCursor.getString(2)+"   "+mCursor.getString(3)+"   "+mCursor.getString(4)+"   "+mCursor.getString(5)+"   "+mCursor.getString(6));

					// Column 0 goes to composer, where the other builders keep the MediaStore _id.
					// Columns 1, 3, 4 and 6 are read as title, artist, album and path, the same
					// positions those values take in the insertFolderSong call.
					mSongDataObject.setComposer(mCursor.getString(0));
					mSongDataObject.setTitle(mCursor.getString(1));

					mSongDataObject.setArtist(mCursor.getString(3));

					mSongDataObject.setAlbum(mCursor.getString(4));
					mSongDataObject.setPath(mCursor.getString(6));
					mSongDataArrayList.add(mSongDataObject);
				} while (mCursor.moveToNext());

			}
			mCursor.close();

		}
		//close db
		mdbAdapter.close();

		return mSongDataArrayList;

	}

	public static Bitmap getAlbumart(Context context, Long album_id) {
		Bitmap bm = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		try {
			Uri sArtworkUri = Uri
					.parse("content://media/external/audio/albumart");

			Uri uri = ContentUris.withAppendedId(sArtworkUri, album_id);

			ParcelFileDescriptor pfd = context.getContentResolver()
					.openFileDescriptor(uri, "r");

			// Mode "r" opens the descriptor read-only; the null check covers a provider that
			// returns no descriptor.
			if (pfd != null) {
				FileDescriptor fd = pfd.getFileDescriptor();

				bm = BitmapFactory.decodeFileDescriptor(fd, null, options);
				pfd.close();

			}
		} catch (Error ee) {
		} catch (Exception e) {
		}
		return bm;
	}

	/**
	 * Decodes the disk_player drawable resource with default options; any Error or Exception
	 * leaves the result null.
	 */
	public static Bitmap getDefaultAlbumArt(Context context) {
		/** art of the default bitmap */
		Bitmap bm = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		try {


			bm = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.disk_player, options);

		} catch (Error ee) {
		} catch (Exception e) {
		}
		return bm;
	}

	// To get the Total Duration of the Current Song
	public static String getDuration(long songDuration) {

		// The returned text comes only from the TimeUnit format below. It gives the total minutes,
		// not wrapped at 60, then the seconds within the minute, each with at least two digits,
		// separated by " : " and followed by a space.
		final long minuteSecs = 1000 * 60;
		long seconds = (songDuration / 1000) % 60;
		long minutes = (songDuration / minuteSecs) % 60;
		long hours = (songDuration / (minuteSecs * 60));
		String secondsStr = (seconds < 10 ? "0" : "") + seconds;
		String minutesStr = (minutes < 10 ? "0" : "") + minutes;
		String hoursStr = hours + "";
		if (hours > 0) {
			hoursStr = hoursStr + ":";
			minutesStr = minutesStr + ":";
		} else
			hoursStr = "";
		String duration = minutesStr + secondsStr;

		// Example: 3725000 ms gives toMinutes 62 and toSeconds 3725; subtracting 62 * 60 = 3720
		// leaves 5, so the result is "62 : 05 ". A 45000 ms track gives "00 : 45 ".
		String timer = String.format(
				"%02d : %02d ",
				TimeUnit.MILLISECONDS.toMinutes((long) songDuration),
				TimeUnit.MILLISECONDS.toSeconds((long) songDuration)
						- TimeUnit.MINUTES
						.toSeconds(TimeUnit.MILLISECONDS
								           .toMinutes((long) songDuration)));
		Log.e("timer", timer);

		return timer;
	}


	/**
	 * True from API 16, Jelly Bean, onward.
	 */
	public static boolean currentVersionSupportBigNotification() {
		int sdkVersion = Build.VERSION.SDK_INT;
		if(sdkVersion >= Build.VERSION_CODES.JELLY_BEAN)
		{
			return true;
		}
		return false;
	}

	/**
	 * True from API 14, Ice Cream Sandwich, onward.
	 */
	public static boolean currentVersionSupportLockScreenControls() {
		int sdkVersion = Build.VERSION.SDK_INT;
		if(sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			return true;
		}
		return false;
	}
/*To get a playlist*/
	public static ArrayList<SongData> PlaySongsFromAPlaylist(Context mContext) {

		// Lists MediaStore's own playlists, not the app database ones, in provider order: Album
		// holds the playlist name, AlbumId its _id, and NumofSong its member count.
		Uri devUri = MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI;
		Cursor mCursor = mContext.getContentResolver().query(devUri,
		                                                             new String[] { "*" }, null, null,null);

		ArrayList<SongData> mSongDataArrayList = new ArrayList<SongData>();
		mCursor.moveToFirst();
		// getCount guards the do-while, so an empty playlist table returns an empty list.
		if (mCursor != null && mCursor.getCount() > 0) {
			do {
				SongData mSongDataObject = new SongData();

				String playName = mCursor.getString(mCursor
						.getColumnIndexOrThrow(MediaStore.Audio.Playlists.NAME));
				long playId = mCursor.getLong(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Playlists._ID));
				// One members query runs per playlist. Only its count is used, the cursor is
				// closed at once, and a null cursor counts as 0.
				Cursor trackCursor = mContext.getContentResolver().query(MediaStore.Audio.Playlists.Members.getContentUri("external", playId), null, null, null, null);
				String numOfTracks = String.valueOf(trackCursor != null ? trackCursor.getCount() : 0);
				if (trackCursor != null) {
					trackCursor.close();
				}
				Log.e("playlist",playName);

					mSongDataObject.setAlbum(playName);
					mSongDataObject.setNumofSong(numOfTracks);
					mSongDataObject.setAlbumId(mCursor.getLong(mCursor
							.getColumnIndex(MediaStore.Audio.Playlists._ID)));
				mSongDataArrayList.add(mSongDataObject);

			}while(mCursor.moveToNext());

			mCursor.close();
		}
		return mSongDataArrayList;
	}

	/**
	 * Adds one song, looked up by its MediaStore _id, to a playlist in the local database. A song
	 * whose path is already stored under that playlist is not inserted again. Any exception is
	 * logged and reported, and the cursor and database are closed.
	 */
	public static void addTracksToPlaylist(Context mContext,
			String songId, String playlistTitle, SongData mSongDataObject) {

		// A null songId does nothing at all, and no toast is shown.
		if (songId != null) {
			DBAdapter mdbAdapter = new DBAdapter(mContext);
			Cursor mCursor = null;
			try {
				System.out.println("databaseisklj " + songId);

				Uri songURI = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

				ContentResolver mContentResolver = mContext.getContentResolver();

				// songId is bound against the MediaStore _id, so a matching id returns a single
				// row.
				mCursor = mContentResolver.query(songURI,
				                                        null,
				                                        MediaStore.Audio.Media._ID + " = ?", new String[] { songId }, null);

				ArrayList<SongData> mSongDataArrayList = new ArrayList<SongData>();
				mCursor.moveToFirst();
				Boolean isInserted=false;

				//open
				mdbAdapter.open();

				if (mCursor != null) {

					do {
						SongData mSongDataObject1 = new SongData();
						String songTitle = mCursor.getString(mCursor
								.getColumnIndex("title"));
						String songArtist = mCursor.getString(mCursor
								.getColumnIndex("artist"));
						String songAlbum = mCursor.getString(mCursor
								.getColumnIndex("album"));
						long songDuration = mCursor.getLong(mCursor
								.getColumnIndex("duration"));
						String dATAsonG = mCursor.getString(mCursor
								.getColumnIndex("_data"));
						long albumId = mCursor.getLong(mCursor
								.getColumnIndex("album_id"));
						String audioId = mCursor.getString(mCursor
								.getColumnIndex("_id"));
						String audioSize = mCursor.getString(mCursor
								.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));

						Log.e("albumlist", "    " + albumId);

						Cursor currentCursor = mdbAdapter.getPlaylistSongDATA(dATAsonG,playlistTitle);

						if (currentCursor.getCount()>0){
							isInserted=false;
							currentCursor.close();

						}
						else {
							currentCursor.close();
							isInserted=true;
							mdbAdapter.insertPlaylistSong(audioId, songTitle, String.valueOf(songDuration), songArtist, songAlbum, playlistTitle, dATAsonG, String.valueOf(albumId), audioSize);
							Log.e("inserted", "inserted");

						}

						Log.e("audioId", "    " + audioId);

						mSongDataObject1.setTitle(songTitle);
						mSongDataObject1.setAlbum(songAlbum);
						mSongDataObject1.setArtist(songArtist);
						mSongDataObject1.setSize(audioSize);
						mSongDataObject1.setDuration(songDuration);
						mSongDataObject1.setPath(dATAsonG);
						mSongDataObject1.setAlbumId(albumId);
						mSongDataObject1.setComposer(audioId);

						mSongDataArrayList.add(mSongDataObject1);
					} while (mCursor.moveToNext());

					// isInserted is set again on every row, so the toast reflects the last row
					// read; with the single row an _id match gives, that is the song's own
					// outcome.
					if (!isInserted){
						Toast.makeText(mContext,"Already Inserted",Toast.LENGTH_SHORT).show();
					}

					else {
						// The success text uses the title of the SongData passed in by the caller,
						// not the title read from MediaStore.
						Toast.makeText(mContext,mSongDataObject.getTitle()+" added into "+playlistTitle,Toast.LENGTH_LONG).show();

					}
					mCursor.close();

					//close
					mdbAdapter.close();

				}

			} catch (Exception e) {
				Log.e(LOG_CLASS, "addTracksToPlaylist failed", e);
				if (mCursor != null) {
					mCursor.close();
				}
				mdbAdapter.close();
				Toast.makeText(mContext, "Could not add into " + playlistTitle, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Adds every existing file of an album name to the playlist, skipping paths the playlist
	 * already holds. "Already Inserted" shows only when no file was inserted.
	 */
	public static void addAlbumToPlaylist(Context mContext, String alName, String playName) {
		Log.d("TAG", "addAlbumToPlaylist: "+alName);
		DBAdapter mdbAdapter = new DBAdapter(mContext);

		//open
		mdbAdapter.open();

		Uri songURI = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

		ContentResolver mContentResolver = mContext.getContentResolver();

		// The album name is matched exactly through a bound argument, across all artists, with no
		// sort order.
		Cursor mCursor = mContentResolver.query(songURI,
		                                        null,
		                                               "album = ?", new String[] { alName }, null);

		ArrayList<SongData> mSongDataArrayList = new ArrayList<SongData>();
		mCursor.moveToFirst();
		Boolean isInserted=false;
		if (mCursor != null) {

			do {
				SongData mSongDataObject1 = new SongData();
				String songTitle = mCursor.getString(mCursor
						.getColumnIndex("title"));
				String songArtist = mCursor.getString(mCursor
						.getColumnIndex("artist"));
				String songAlbum = mCursor.getString(mCursor
						.getColumnIndex("album"));
				long songDuration = mCursor.getLong(mCursor
						.getColumnIndex("duration"));
				String dATAsonG = mCursor.getString(mCursor
						.getColumnIndex("_data"));
				long albumId = mCursor.getLong(mCursor
						.getColumnIndex("album_id"));
				String audioId = mCursor.getString(mCursor
						.getColumnIndex("_id"));
				String audioSize = mCursor.getString(mCursor
						.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
				Log.e("albumvdfggdxcv", dATAsonG);

				mSongDataObject1.setTitle(songTitle);
				mSongDataObject1.setAlbum(songAlbum);
				mSongDataObject1.setSize(audioSize);
				mSongDataObject1.setArtist(songArtist);
				mSongDataObject1.setDuration(songDuration);
				mSongDataObject1.setPath(dATAsonG);
				mSongDataObject1.setAlbumId(albumId);
				mSongDataObject1.setComposer(audioId);

				File filter= new File(dATAsonG);
				if (!filter.exists() || !filter.isFile()) {
					//exclude
				} else {
					//include

					mSongDataArrayList.add(mSongDataObject1);
					// Example: for an album of three existing files, two of them already in the
					// playlist, one row is inserted and the toast reads "<album> added into
					// <playlist>".
					Cursor currentCursor = mdbAdapter.getPlaylistSongDATA(dATAsonG, playName);
					// When this cursor is null, the file is neither inserted nor counted, so it is
					// skipped without any message.
					if (currentCursor!=null){
						if (currentCursor.getCount() > 0) {
							currentCursor.close();

						} else {
							currentCursor.close();
							mdbAdapter.insertPlaylistSong(audioId, songTitle, String.valueOf(songDuration), songArtist, songAlbum, playName, dATAsonG, String.valueOf(albumId), audioSize);
							Log.e("inserted", "inserted");
							isInserted = true;

						}
					}


					Log.e("audioId", "    " + dATAsonG);
				}

			} while (mCursor.moveToNext());
			if (!isInserted){
				Toast.makeText(mContext,"Already Inserted",Toast.LENGTH_SHORT).show();
			}

			else {
				Toast.makeText(mContext,alName+" added into "+playName,Toast.LENGTH_LONG).show();

			}

			mCursor.close();

		}
		//close
		mdbAdapter.close();

	}

	/**
	 * Adds every existing file of an exact artist match to the playlist, skipping duplicate paths.
	 * Only the "Already Inserted" toast is shown, and only when no file was inserted.
	 */
	public static void addArtistToPlaylist(Context mContext, String artname, String playName) {

		DBAdapter mdbAdapter = new DBAdapter(mContext);

		//open
		mdbAdapter.open();

		Uri songURI = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

		ContentResolver mContentResolver = mContext.getContentResolver();

		// The artist name is matched exactly through a bound argument, across all of that artist's
		// albums.
		Cursor mCursor = mContentResolver.query(songURI,
		                                        null,
		                                               "artist = ?", new String[] { artname }, null);

		ArrayList<SongData> mSongDataArrayList = new ArrayList<SongData>();
		mCursor.moveToFirst();
		Boolean isInserted=false;

			do {
				SongData mSongDataObject1 = new SongData();
				String songTitle = mCursor.getString(mCursor
						.getColumnIndex("title"));
				String songArtist = mCursor.getString(mCursor
						.getColumnIndex("artist"));
				String songAlbum = mCursor.getString(mCursor
						.getColumnIndex("album"));
				long songDuration = mCursor.getLong(mCursor
						.getColumnIndex("duration"));
				String dATAsonG = mCursor.getString(mCursor
						.getColumnIndex("_data"));
				long albumId = mCursor.getLong(mCursor
						.getColumnIndex("album_id"));
				String audioId = mCursor.getString(mCursor
						.getColumnIndex("_id"));
				String audioSize = mCursor.getString(mCursor
						.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
				Log.e("albumvdfggdxcv", dATAsonG);

				mSongDataObject1.setTitle(songTitle);
				mSongDataObject1.setAlbum(songAlbum);
				mSongDataObject1.setSize(audioSize);
				mSongDataObject1.setArtist(songArtist);
				mSongDataObject1.setDuration(songDuration);
				mSongDataObject1.setPath(dATAsonG);
				mSongDataObject1.setAlbumId(albumId);
				mSongDataObject1.setComposer(audioId);

				File filter= new File(dATAsonG);
				if (!filter.exists() || !filter.isFile()) {
					//exclude
				} else {
					//include
					mSongDataArrayList.add(mSongDataObject1);
					Cursor currentCursor = mdbAdapter.getPlaylistSongDATA(dATAsonG, playName);
					if (currentCursor.getCount() > 0) {
						currentCursor.close();

					} else {
						currentCursor.close();

						mdbAdapter.insertPlaylistSong(audioId, songTitle, String.valueOf(songDuration), songArtist, songAlbum, playName, dATAsonG, String.valueOf(albumId), audioSize);
						Log.e("inserted", "inserted");
						isInserted = true;

					}
					Log.e("audioId", "    " + dATAsonG);
				}
			} while (mCursor.moveToNext());
		// Example: three new files insert three rows and show no toast; an artist whose existing
		// files are all in the playlist shows "Already Inserted".
		if (!isInserted){
			Toast.makeText(mContext,"Already Inserted",Toast.LENGTH_SHORT).show();
		}

			mCursor.close();


		//close
		mdbAdapter.close();

	}

	/**
	 * Inserts into playName every existing member file of the genre whose id is in
	 * mSongDataObject1's AlbumId, the field where Genre_list stores it, and skips paths the
	 * playlist already holds. The only toast shown is "Already Inserted", when nothing new was
	 * inserted.
	 */
	public static void addGenreToPlaylist(Context mContext,
			SongData mSongDataObject1, String playName) {
		DBAdapter mdbAdapter = new DBAdapter(mContext);

		//open
		mdbAdapter.open();

		Uri songURI = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		Uri genreUri = MediaStore.Audio.Genres.Members.getContentUri(
				"external", mSongDataObject1.getAlbumId());



		ContentResolver mContentResolver = mContext.getContentResolver();

		// With a null projection, the members query returns its full column set, from which title,
		// artist, album, duration, _data, album_id, _id and size are read by name.
		Cursor mCursor = mContentResolver.query(genreUri,
		                                        null,
		                                            null, null,
		                                            null);

		ArrayList<SongData> mSongDataArrayList = new ArrayList<SongData>();
		mCursor.moveToFirst();
		Boolean isInserted=false;
		if (mCursor != null) {

			do {
				SongData mSongDataObject = new SongData();
				String songTitle = mCursor.getString(mCursor
						.getColumnIndex("title"));
				String songArtist = mCursor.getString(mCursor
						.getColumnIndex("artist"));
				String songAlbum = mCursor.getString(mCursor
						.getColumnIndex("album"));
				long songDuration = mCursor.getLong(mCursor
						.getColumnIndex("duration"));
				String dATAsonG = mCursor.getString(mCursor
						.getColumnIndex("_data"));
				long albumId = mCursor.getLong(mCursor
						.getColumnIndex("album_id"));
				String audioId = mCursor.getString(mCursor
						.getColumnIndex("_id"));
				String audioSize = mCursor.getString(mCursor
						.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
				Log.e("albumvdfggdxcv", dATAsonG);

				mSongDataObject.setTitle(songTitle);
				mSongDataObject.setAlbum(songAlbum);
				mSongDataObject.setSize(audioSize);
				mSongDataObject.setArtist(songArtist);
				mSongDataObject.setDuration(songDuration);
				mSongDataObject.setPath(dATAsonG);
				mSongDataObject.setAlbumId(albumId);
				mSongDataObject.setComposer(audioId);

				File filter= new File(dATAsonG);
				if (!filter.exists() || !filter.isFile()) {
					//exclude
				} else {
					//include
					mSongDataArrayList.add(mSongDataObject);
					Cursor currentCursor = mdbAdapter.getPlaylistSongDATA(dATAsonG, playName);
					if (currentCursor.getCount() > 0) {
						currentCursor.close();

					} else {
						currentCursor.close();
						isInserted = true;
						mdbAdapter.insertPlaylistSong(audioId, songTitle, String.valueOf(songDuration), songArtist, songAlbum, playName, dATAsonG, String.valueOf(albumId), audioSize);
						Log.e("inserted", "inserted");

					}
					Log.e("audioId", "    " + dATAsonG);
				}
			} while (mCursor.moveToNext());
			if (!isInserted) {
				Toast.makeText(mContext, "Already Inserted", Toast.LENGTH_SHORT).show();
			}
		}
		mCursor.close();
		//close
		mdbAdapter.close();
	}

	/**
	 * Adds to playName the existing MediaStore files directly inside any folder named dir,
	 * skipping paths already in the playlist. It first reads the database folder rows for dir,
	 * then queries MediaStore by path pattern and inserts from that second cursor.
	 */
	public static void addFolderToPlaylist(Context mContext, String dir, String playName) {
		DBAdapter mdbAdapter = new DBAdapter(mContext);

		//open
		mdbAdapter.open();
		Cursor mCursor = null;
		Uri songURI = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

		//open
		mdbAdapter.open();
		ArrayList<SongData> mSongDataArrayList = new ArrayList<SongData>();
		Cursor mguriCursor = mdbAdapter.getFolderSongData(dir);
		if (mguriCursor.moveToFirst() && mguriCursor.getCount() > 0) {
			do {
				SongData mSongDataObject = new SongData();
				Log.e("albumlist",mguriCursor.getString(0)+"   "+mguriCursor.getString(1)+"     "+mguriCursor.getString(2)+"   "+mguriCursor.getString(3)+"   "+mguriCursor.getString(4)+"   "+mguriCursor.getString(5)+"   "+mguriCursor.getString(6));

				mSongDataObject.setTitle(mguriCursor.getString(1));

				mSongDataObject.setArtist(mguriCursor.getString(3));

				mSongDataObject.setAlbum(mguriCursor.getString(4));
					// Column 7 must hold a numeric string for Long.parseLong; the insert calls in
					// this class pass the album id as String.valueOf of a long in the eighth
					// argument.
					mSongDataObject.setAlbumId(Long.parseLong(mguriCursor.getString(7)));
				mSongDataObject.setPath(mguriCursor.getString(6));
				mSongDataArrayList.add(mSongDataObject);
			} while (mguriCursor.moveToNext());
		}

		// The media store's songs whose folder (the last segment before the file name) is this one.
		mCursor = mContext.getContentResolver().query(songURI, null, MediaStore.Audio.Media.DATA + " like ? and " + MediaStore.Audio.Media.DATA + " not like ?",
				new String[]{"%/" + dir + "/%", "%/" + dir + "/%/%"}, null);
		// Example: with dir Rock, /sdcard/Music/Rock/a.mp3 matches "%/Rock/%" but not
		// "%/Rock/%/%", so it is used, while /sdcard/Rock/Live/b.mp3 matches both and is excluded.
		// The if guards the do-while, so a folder without songs skips the loop.
		if (mCursor.moveToFirst())

			do {
				SongData mSongDataObject1 = new SongData();
				String songTitle = mCursor.getString(mCursor
						.getColumnIndex("title"));
				String songArtist = mCursor.getString(mCursor
						.getColumnIndex("artist"));
				String songAlbum = mCursor.getString(mCursor
						.getColumnIndex("album"));
				long songDuration = mCursor.getLong(mCursor
						.getColumnIndex("duration"));
				String dATAsonG = mCursor.getString(mCursor
						.getColumnIndex("_data"));
				long albumId = mCursor.getLong(mCursor
						.getColumnIndex("album_id"));
				String audioId = mCursor.getString(mCursor
						.getColumnIndex("_id"));
				String audioSize = mCursor.getString(mCursor
						.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
				Log.e("albumvdfggdxcv", dATAsonG);

				mSongDataObject1.setTitle(songTitle);
				mSongDataObject1.setAlbum(songAlbum);
				mSongDataObject1.setSize(audioSize);
				mSongDataObject1.setArtist(songArtist);
				mSongDataObject1.setDuration(songDuration);
				mSongDataObject1.setPath(dATAsonG);
				mSongDataObject1.setAlbumId(albumId);
				mSongDataObject1.setComposer(audioId);

				File filter= new File(dATAsonG);
				if (!filter.exists() || !filter.isFile()) {
					//exclude
				} else {
					//include

				mSongDataArrayList.add(mSongDataObject1);
				Cursor currentCursor = mdbAdapter.getPlaylistSongDATA(dATAsonG, playName);
				if (currentCursor.getCount() > 0) {

					// A toast is shown for each file already in the playlist, so a folder of five
					// existing duplicates shows five toasts; files that get inserted show nothing.
					Toast.makeText(mContext, "already Inserted", Toast.LENGTH_SHORT).show();
					currentCursor.close();
				} else {
					currentCursor.close();
					mdbAdapter.insertPlaylistSong(audioId, songTitle, String.valueOf(songDuration), songArtist, songAlbum, playName, dATAsonG, String.valueOf(albumId), audioSize);
					Log.e("inserted", "inserted");
				}
					Log.e("audioId", "    " + dATAsonG);
				}

			} while (mCursor.moveToNext());

		mCursor.close();
		//close
		mdbAdapter.close();
	}

	/**
	 * Lists the app database playlists with their song counts: Album holds the playlist name from
	 * column 1 of getPlaylist, and NumofSong the row count of getPlaylistSong for that name.
	 */
	public static ArrayList<SongData> getDatabaseData(Context context) {
		DBAdapter mdbAdapter = new DBAdapter(context);
		//open
		mdbAdapter.open();
		ArrayList<SongData> mDtabaseplaylistSongArrayList = new ArrayList<SongData>();
			Cursor mCursor = mdbAdapter.getPlaylist();
			if (mCursor.moveToFirst()){
				do {
					SongData mDtabaseplaylistSongObject=new SongData();
					Log.e("albumlist", mCursor.getString(1));
					mDtabaseplaylistSongObject.setAlbum(mCursor.getString(1));
					// The per-playlist cursor is only counted, and it is closed before the next
					// playlist is read.
					Cursor songCursor = mdbAdapter.getPlaylistSong(mCursor.getString(1));
					mDtabaseplaylistSongObject.setNumofSong(String.valueOf(songCursor.getCount()));
					songCursor.close();
					mDtabaseplaylistSongArrayList.add(mDtabaseplaylistSongObject);


				}while(mCursor.moveToNext());

			}
			mCursor.close();

		//close
		mdbAdapter.close();

		return mDtabaseplaylistSongArrayList;
	}

	/**
	 * Rebuilds, in cursor order, the SongData list of one app database playlist, without checking
	 * the files on storage.
	 */
	public static ArrayList<SongData> getPlylist_from_database(Context context, String playName) {
		DBAdapter mdbAdapter = new DBAdapter(context);
		//open
		mdbAdapter.open();
		ArrayList<SongData> mDtabaseplaylistSongArrayList = new ArrayList<SongData>();
		Cursor mCursor = mdbAdapter.getPlaylistSong(playName);
		if (mCursor.getCount() > 0) {
			if (mCursor.moveToFirst()){
				do {
					SongData mDtabaseplaylistSongObject=new SongData();
					Log.e("albumlist", mCursor.getString(7));

					mDtabaseplaylistSongObject.setTitle(mCursor.getString(1));
					mDtabaseplaylistSongObject.setAlbum(mCursor.getString(4));
					mDtabaseplaylistSongObject.setArtist(mCursor.getString(3));
					// Columns 2 and 7 are parsed with Long.parseLong. The insertPlaylistSong calls
					// in this class pass the duration and album id as String.valueOf of a long in
					// those argument positions, the third and the eighth; a non-numeric value
					// throws NumberFormatException out of this method.
					mDtabaseplaylistSongObject.setDuration(Long.parseLong(mCursor.getString(2)));
					mDtabaseplaylistSongObject.setPath(mCursor.getString(6));
					mDtabaseplaylistSongObject.setAlbumId(Long.parseLong(mCursor.getString(7)));
					mDtabaseplaylistSongObject.setSize(mCursor.getString(8));
					// Column 0, the first argument of insertPlaylistSong, goes to composer, where
					// the builders above keep the MediaStore _id.
					mDtabaseplaylistSongObject.setComposer(mCursor.getString(0));

					mDtabaseplaylistSongArrayList.add(mDtabaseplaylistSongObject);


				}while(mCursor.moveToNext());
			}
		}
		mCursor.close();
		//close
		mdbAdapter.close();

		return mDtabaseplaylistSongArrayList;
	}

	/**
	 * Walks every MediaStore song and adds a SongData for each to mPlaylistArrayList.
	 */
	public static ArrayList<SongData> PlaylistSong(Context mContext) {
		DBAdapter mdbAdapter = new DBAdapter(mContext);
		Cursor mCursor=null;

			Uri devUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		// There is no selection and no sort order: every external audio row comes back in provider
		// order, with no file-existence check and no size.
		mCursor= mContext.getContentResolver().query(devUri,null,null,null,null);


			ArrayList<SongData> mPlaylistArrayList = new ArrayList<SongData>();
			// The do-while reads the first row before testing, so it relies on at least one song
			// being present.
			mCursor.moveToFirst();
			//open
			mdbAdapter.open();

			do {
				SongData mPlaylistSongObject = new SongData();
				String songTitle = mCursor.getString(mCursor
						.getColumnIndex("title"));
				String songArtist = mCursor.getString(mCursor
						.getColumnIndex("artist"));
				String songAlbum = mCursor.getString(mCursor
						.getColumnIndex("album"));
				long songDuration = mCursor.getLong(mCursor
						.getColumnIndex("duration"));
				String dATAsonG = mCursor.getString(mCursor
						.getColumnIndex("_data"));
				long albumId = mCursor.getLong(mCursor
						.getColumnIndex("album_id"));
				String audioId = mCursor.getString(mCursor
						.getColumnIndex("_id"));

					Log.e("albumlist", "    " + albumId);

					mPlaylistSongObject.setTitle(songTitle);
					mPlaylistSongObject.setAlbum(songAlbum);
					mPlaylistSongObject.setArtist(songArtist);
					mPlaylistSongObject.setDuration(songDuration);
					mPlaylistSongObject
							.setPath(dATAsonG);
					mPlaylistSongObject.setAlbumId(albumId);
					mPlaylistSongObject.setComposer(audioId);
					Log.e("audioId", "    " + audioId);
					mPlaylistArrayList.add(mPlaylistSongObject);

			} while (mCursor.moveToNext());


		mCursor.close();

		//close
		mdbAdapter.close();

		return mPlaylistArrayList;
	}
}
