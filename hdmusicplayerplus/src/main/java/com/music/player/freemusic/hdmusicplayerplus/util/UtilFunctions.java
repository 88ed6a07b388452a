/*
 * Reads the device's external audio library through MediaStore queries and the app's own DBAdapter
 * tables, and turns the rows into SongData lists of songs, albums, artists, genres, folders and
 * playlists. Most list builders walk a cursor one row at a time, copy column values into a new
 * SongData, and keep a row only when its DATA path names an existing regular file. Folder_list
 * fills a folder table that getFolderSong and addFolderToPlaylist read back by folder name. The
 * add*ToPlaylist methods insert rows into a playlist table that getDatabaseData and
 * getPlylist_from_database read by position. All methods are static, and the class shares no state
 * apart from the LOG_CLASS tag.
 */
package com.music.player.freemusic.hdmusicplayerplus.util;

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

import com.music.player.freemusic.hdmusicplayerplus.R;
import com.music.player.freemusic.hdmusicplayerplus.object.SongData;
import com.ypyproductions.utils.StringUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class UtilFunctions
{
	/**
	 * Tag for the error logs written when Folder_list or addTracksToPlaylist catch an exception.
	 */
	static String LOG_CLASS = "UtilFunctions";

	/**
	 * Returns true at the first running service whose component class name equals serviceClassName
	 * exactly, and false after the whole list is checked. The match is a plain string equality, so
	 * the caller must pass the same fully qualified name the system reports.
	 */
	public static boolean isServiceRunning(String serviceClassName, Context context)
	{

		final ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE sets no practical cap, so the search covers every service the system
		// returns.
		final List<ActivityManager.RunningServiceInfo> services = activityManager
				.getRunningServices(Integer.MAX_VALUE);

		for (ActivityManager.RunningServiceInfo runningServiceInfo : services)
		{
			if (serviceClassName.equals(runningServiceInfo.service.getClassName()))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns every external audio row, ordered by title ascending, whose DATA path is non-empty
	 * and points at an existing regular file. Rows the media index still lists but whose file is
	 * gone are dropped here rather than shown.
	 */
	public static ArrayList<SongData> listOfSongs(Context context)
	{
		DBAdapter dbAdapter = new DBAdapter(context);
		Uri mediaStoreUri; // Ổ chứa của media là ổ nào
		mediaStoreUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

		// lấy danh sách bài hát  - sắp xếp theo title
		ContentResolver contentResolver = context.getContentResolver();
		// A null projection returns all columns, which the loop needs because it reads ARTIST,
		// ALBUM, DURATION, ALBUM_ID and SIZE as well as the title.
		Cursor cursor = contentResolver.query(mediaStoreUri, null, null, null, MediaStore.Audio.Media.TITLE + " ASC");
		ArrayList<SongData> listOfAllAudios = new ArrayList<>();

		String[] acc_filter = new String[]{MediaStore.Audio.Media.DATA,
				MediaStore.Audio.Media._ID,
				MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.DISPLAY_NAME,
				MediaStore.Audio.Media.MIME_TYPE

		};
		//cursor.moveToNext(): true nếu bản ghi i tồn tại
		while (cursor.moveToNext()) // đọc từng dòng của cursor trả ra những bản ghi có nội dung thỏa mãn biểu thc
		{
			//lấy ra các thông tin có trong Cursor
			String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
			String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
			String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
			long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
			String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
			long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
			// The MediaStore _ID is kept through setComposer below, the same slot getAlbumSong,
			// getArtistSong and getGenreSong use for it.
			String audioId = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
			// getColumnIndexOrThrow makes a missing SIZE column raise IllegalArgumentException
			// instead of passing index -1 to getString.
			String size = cursor
					.getString(cursor
							.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.SIZE));


			SongData curAudio = new SongData();
			curAudio.setTitle(title);
			curAudio.setSize(size);
			curAudio.setAlbum(album);
			curAudio.setArtist(artist);
			curAudio.setDuration(duration);
			curAudio.setPath(path);
			curAudio.setAlbumId(albumId);
			curAudio.setComposer(audioId);
			// Each entry starts with selection value 0.
			curAudio.setSelected(0);

			// Only a path that StringUtils.isEmptyString does not report as empty reaches the File
			// checks.
			if (!StringUtils.isEmptyString(path))
			{
				File file = new File(path);
				Log.e("jdsakaskdsada", String.valueOf(file.exists() + " +++++ " + file.isFile()));
				// exists() alone would also accept a directory, so isFile() limits the list to
				// regular files.
				if (file.exists() && file.isFile())
				{
					listOfAllAudios.add(curAudio);
					Log.e("audioId", "    " + path);


				}
			}
		}
		cursor.close();

		Log.e("SIZE123", "SIZE: " + listOfAllAudios.size());
		return listOfAllAudios;
	}

	/**
	 * Builds one SongData per distinct album name from the Albums table, sorted by album. An entry
	 * is kept only when numOfsongs finds at least one existing file for that name. albumId holds
	 * the album _ID, album and artist hold the names, albumArt holds the ALBUM_ART column, and
	 * numofSong holds the on-disk count as a string.
	 */
	public static ArrayList<SongData> Album_list(Context context)
	{
		ArrayList<SongData> listOfAllAudios = new ArrayList<>();
		// Holds album names, not ids, that have already been handled. If two Albums rows share a
		// title, for example two artists' albums both named "Greatest Hits", only the first row in
		// sort order produces an entry.
		ArrayList<String> albumid2 = new ArrayList<>();
		ContentResolver musicResolver = context.getContentResolver();
		String[] albumLimiter = new String[]{MediaStore.Audio.Albums._ID, MediaStore.Audio.AlbumColumns.ALBUM, MediaStore.Audio.Albums.ARTIST,
				MediaStore.Audio.Albums.ALBUM_ART, MediaStore.Audio.Albums.NUMBER_OF_SONGS};
		Cursor musicCursor = context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.Media.ALBUM + " ASC");
		int cx = 0;
		// Moving to the first row before the count test lets the do-while read row 0 on its first
		// pass.
		musicCursor.moveToFirst();
		Cursor cursor = musicCursor;
		if (cursor != null && cursor.getCount() > 0)
		{
			do
			{
				int albumid = cursor
						.getColumnIndexOrThrow(MediaStore.Audio.AlbumColumns.ALBUM);
				Log.e("AlbumInfo", " , " + cursor.getString(albumid));
				int albumidClm = cursor.getColumnIndexOrThrow(android.provider.MediaStore.Audio.AlbumColumns.ALBUM);

				int aristClm = cursor
						.getColumnIndexOrThrow(android.provider.MediaStore.Audio.AlbumColumns.ARTIST);
				int imageClm = cursor
						.getColumnIndexOrThrow(MediaStore.Audio.AlbumColumns.ALBUM_ART);
				int noofSongClm = cursor
						.getColumnIndexOrThrow(MediaStore.Audio.AlbumColumns.NUMBER_OF_SONGS);
				SongData curAudio = new SongData();
				curAudio.setAlbumId(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums._ID)));
				curAudio.setAlbum(cursor.getString(albumidClm));
				curAudio.setArtist(cursor.getString(aristClm));
				curAudio.setAlbumArt(cursor.getString(imageClm));

				curAudio.setSelected(0);

				// Counting goes by name through numOfsongs, which runs one more MediaStore query
				// for each distinct album.
				if (albumid2 != null && !albumid2.contains(cursor.getString(albumidClm)))
				{
					int numberofsong = numOfsongs(context, cursor.getString(albumidClm));
					curAudio.setNumofSong(String.valueOf(numberofsong));
					albumid2.add(cursor.getString(albumidClm));
					// An album whose indexed tracks all lack a file on disk counts 0 and is left
					// out, but its name stays in albumid2, so a later row with the same name is
					// not retried.
					if (numberofsong != 0)
					{
						listOfAllAudios.add(curAudio);
					}
					Log.e("numberofsong1", String.valueOf(cx));
				} else if (albumid2 == null)
				{
					albumid2.add(cursor.getString(albumidClm));

					int numberofsong = numOfsongs(context, cursor.getString(albumidClm));
					curAudio.setNumofSong(String.valueOf(numberofsong));
					if (numberofsong != 0)
					{
						listOfAllAudios.add(curAudio);
					}
				}

			} while (cursor.moveToNext());


		}
		musicCursor.close();
		return listOfAllAudios;
	}

	/**
	 * Counts the external audio rows whose ALBUM column equals albumNaming and whose DATA path is
	 * an existing regular file. Matching is by name, so tracks of different albums that share the
	 * title are counted together. When nothing matches, moveToFirst returns false, the loop is
	 * skipped and 0 is returned.
	 */
	public static int numOfsongs(Context context, String albumNaming)
	{
		Uri mediaStoreUri; // Ổ chứa của media là ổ nào
		mediaStoreUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

		ContentResolver contentResolver = context.getContentResolver();
		// The name is bound through selectionArgs, so quotes or other SQL characters in an album
		// title need no escaping.
		String selection = MediaStore.Audio.Media.ALBUM + " = ?";
		String[] selectionArgs = new String[]{albumNaming};

		String sortOrder = null;

		Cursor cursor = contentResolver.query(mediaStoreUri, null, selection, selectionArgs, sortOrder);
		ArrayList<SongData> listOfAllAudios = new ArrayList<>();

		int j = 0;
		if (cursor.moveToFirst()) do
		{
			String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
			String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
			String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
			long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
			String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
			long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
			String audioId = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.COMPOSER));
			String size = cursor
					.getString(cursor
							.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.SIZE));

			Log.e("albumvdfggdxcv", path);


			File file = new File(path);
			// Only files present on disk add to j. For example, five indexed rows of which two
			// files were deleted give 3.
			if (file.exists() && file.isFile())
			{
				j++;
				Log.e("audioId", "    " + j);

			}

		} while (cursor.moveToNext());
		cursor.close();
		return j;
	}

	/**
	 * Returns the ALBUM_ID of the last audio row whose ARTIST equals artistname, which callers can
	 * use as an album-art key. artistimage2 starts at 0 and is overwritten on every row, so with
	 * matched rows A, B and C, C's album id is returned.
	 */
	public static long getArtistimage(Context context, String artistname)
	{
		long artistimage2 = 0;

		ContentResolver musicResolver = context.getContentResolver();
		String[] albumLimiter = new String[]{MediaStore.Audio.Albums._ID, MediaStore.Audio.AlbumColumns.ALBUM, MediaStore.Audio.Albums.ARTIST,
				MediaStore.Audio.Albums.ALBUM_ART, MediaStore.Audio.Albums.NUMBER_OF_SONGS};
		String selection = MediaStore.Audio.Media.ARTIST + " = ?";
		Log.e("artistname", artistname);
		String[] selectionArgs = new String[]{artistname};

		Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, selection, selectionArgs, null);
		ArrayList<SongData> listOfAllAudios = new ArrayList<>();

		cursor.moveToFirst();
		cursor.moveToFirst();
		Cursor cursor1 = cursor;
		if (cursor1 != null)
		{
			do
			{
				String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
				String artist1 = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
				String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
				long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
				String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
				long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
				String audioId = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
				Log.e("audioId", "    " + albumId);
				Log.e("AlbumInfo", " , " + album);

				// Each pass replaces the previous value, so the last row's album id wins.
				artistimage2 = albumId;

			} while (cursor.moveToNext());
			cursor1.close();
		}
		return artistimage2;

	}

	/**
	 * Lists the songs whose ALBUM equals albumName and whose DATA path is an existing regular
	 * file, in the provider's default order because sortOrder is null. Each entry carries title,
	 * album, size, artist, duration, path, album id and the _ID in composer.
	 */
	public static ArrayList<SongData> getAlbumSong(Context context, String albumName)
	{
		Uri mediaStoreUri; // Ổ chứa của media là ổ nào
		mediaStoreUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

		ContentResolver contentResolver = context.getContentResolver();
		String selection = MediaStore.Audio.Media.ALBUM + " = ?";
		String[] selectionArgs = new String[]{albumName};

		String sortOrder = null;

		Cursor cursor = contentResolver.query(mediaStoreUri, null, selection, selectionArgs, sortOrder);
		ArrayList<SongData> listOfAllAudios = new ArrayList<>();

		cursor.moveToFirst();
		// A RuntimeException thrown while reading ends the loop, the cursor is closed in the catch
		// and the list gathered so far is returned. This includes the
		// CursorIndexOutOfBoundsException raised when no row matched and moveToFirst left the
		// cursor off any row.
		try
		{
			do
			{
				SongData curAudio = new SongData();

				String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
				String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
				String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
				long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
				String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
				long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
				String audioId = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
				String size = cursor
						.getString(cursor
								.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.SIZE));

				Log.e("albumvdfggdxcv", audioId);


				curAudio.setTitle(title);
				curAudio.setAlbum(album);
				curAudio.setSize(size);
				curAudio.setArtist(artist);
				curAudio.setDuration(duration);
				curAudio.setPath(path);
				curAudio.setAlbumId(albumId);
				curAudio.setComposer(audioId);

				// Only regular files that exist are added. Rows whose file is missing are read but
				// skipped.
				File file = new File(path);
				if (file.exists() && file.isFile())
				{ listOfAllAudios.add(curAudio);
					Log.e("audioId", "    " + path);

				}
			} while (cursor.moveToNext());
			cursor.close();
		}
		catch (RuntimeException runtimeException)
		{
			cursor.close();
			Log.d("SIZE", "SIZE: " + listOfAllAudios.size());

		}
		return listOfAllAudios;
	}

	/**
	 * Returns actualUnknownString when maybeUnknown is the literal "<unknown>". Any other value,
	 * null included, comes back unchanged.
	 */
	private static String parseUnknown(String maybeUnknown, String actualUnknownString)
	{
		if (maybeUnknown != null && maybeUnknown.equals("<unknown>"))
		{
			return actualUnknownString;
		}
		return maybeUnknown;
	}

	/**
	 * Builds one SongData per row of the Artists table, sorted by artist, keeping only artists for
	 * whom getNoArtistSong finds at least one existing file. The fields are filled as follows:
	 * album holds the artist name, artist holds the artist _ID read as a string, albumId holds the
	 * same _ID as a long, and numofSong holds the on-disk track count.
	 */
	public static ArrayList<SongData> Artist_list(Context context)
	{
		ContentResolver musicResolver = context.getContentResolver();
		String[] artistLimiter = new String[]{
				MediaStore.Audio.Artists._ID,
				MediaStore.Audio.Artists.NUMBER_OF_ALBUMS,
				MediaStore.Audio.Artists._COUNT,
				MediaStore.Audio.Artists.ARTIST,
		};

		Cursor musicCursor = musicResolver.query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.Media.ARTIST + " ASC");
		ArrayList<SongData> listOfAllArtist = new ArrayList<>();
		musicCursor.moveToFirst();
		if (musicCursor != null && musicCursor.getCount() > 0)
		{
			do
			{
				// The column indexes are looked up again on every row. They do not change between
				// rows, so the values stay the same.
				int album = musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Artists._ID);
				int album1 = musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.NUMBER_OF_TRACKS);
				int album2 = musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.ARTIST);
				SongData curAudio = new SongData();
				curAudio.setAlbumId(musicCursor.getLong(album));
				curAudio.setAlbum(musicCursor.getString(album2));
				// numofSong first gets the artist name. It is replaced by the count below only
				// when the artist is kept, so every returned entry carries the count.
				curAudio.setNumofSong(musicCursor.getString(album2));
				curAudio.setArtist(musicCursor.getString(album));
				curAudio.setSelected(0);
				// Runs one extra MediaStore query per artist, matched by exact artist string.
				int numberofsong = getNoArtistSong(context, musicCursor.getString(album2));
				if (numberofsong != 0)
				{
					curAudio.setNumofSong(String.valueOf(numberofsong));
					listOfAllArtist.add(curAudio);
				}
				Log.e("ArtistInfo", musicCursor.getString(album) + " , " + musicCursor.getString(album1) + " , " + musicCursor.getString(album2));


			} while (musicCursor.moveToNext());
		}
		musicCursor.close();
		return listOfAllArtist;
	}

	/**
	 * Counts the same way numOfsongs does, but keyed on the ARTIST column. Rows with exactly that
	 * artist string whose DATA path is an existing regular file add one each, and 0 is returned
	 * when none match.
	 */
	public static int getNoArtistSong(Context context, String artistnaming)
	{
		Uri mediaStoreUri; // Ổ chứa của media là ổ nào
		mediaStoreUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

		ContentResolver contentResolver = context.getContentResolver();
		String selection = MediaStore.Audio.Media.ARTIST + " = ?";
		String[] selectionArgs = new String[]{artistnaming};

		String sortOrder = null;

		Cursor cursor = contentResolver.query(mediaStoreUri, null, selection, selectionArgs, sortOrder);
		ArrayList<SongData> listOfAllAudios = new ArrayList<>();

		int j = 0;
		// The loop runs only when moveToFirst finds a row, so an artist with no rows yields 0.
		if (cursor.moveToFirst()) do
		{
			String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
			String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
			String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
			long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
			String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
			long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
			String audioId = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.COMPOSER));
			String size = cursor
					.getString(cursor
							.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.SIZE));


			Log.e("albumvdfggdxcv", artist + "  " + album);

			File file = new File(path);
			if (file.exists() && file.isFile())
			{j++;
				Log.e("audioId", "    " + path);
			}

		} while (cursor.moveToNext());
		cursor.close();
		Log.d("SIZE", "SIZE: " + listOfAllAudios.size());
		return j;
	}

	/**
	 * Lists genres by name ascending, each with its member count, and skips genres whose Members
	 * query returns no rows. Unlike the song builders it counts members without checking for files
	 * on disk. The genre _ID is stored in albumId, which addGenreToPlaylist reads back through
	 * getAlbumId as the genre id.
	 */
	public static ArrayList<SongData> Genre_list(Context context)
	{
		Log.e("Tag-Genre name", "abc");
		String[] gnrCols = new String[]{MediaStore.Audio.Genres.NAME,
				MediaStore.Audio.Genres._ID};
		// Only DISPLAY_NAME is projected for members because only the row count is used.
		String[] proj = new String[]{MediaStore.Audio.Media.DISPLAY_NAME};

		ArrayList<SongData> genre_list = new ArrayList<>();
		Cursor genrescursor = context.getContentResolver()
				.query(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI,
						gnrCols, null, null,
						MediaStore.Audio.Genres.NAME + " ASC");
		genrescursor.moveToFirst();
		if (genrescursor.getCount() > 0)
		{
			//identify columns to extract from cursor
			int genreNameColumn = genrescursor
					.getColumnIndexOrThrow(MediaStore.Audio.Genres.NAME);
			int genreIdCol = genrescursor
					.getColumnIndexOrThrow(MediaStore.Audio.Genres._ID);

			do
			{
				Log.e("Tag-Genre name", genrescursor.getString(genreIdCol));

				// The genre _ID is read as a string and parsed, then used both as the stored
				// albumId and to build the Members URI.
				long genId = Long.parseLong(genrescursor
						.getString(genreIdCol));

				// Builds a per-genre Members URI on the external volume. Querying it lists the
				// audio rows tagged with that genre.
				Uri songsUri = MediaStore.Audio.Genres.Members
						.getContentUri(MediaStore.VOLUME_EXTERNAL, genId);
				Cursor songscursor = context.getContentResolver().query(
						songsUri, proj, null, null, null);
				// Empty genres are left out. For a non-empty genre, the cursor's count becomes
				// numofSong, for example "12" for twelve members.
				if (songscursor.getCount() != 0)
				{
					SongData curAudio1 = new SongData();

					curAudio1.setAlbumId(genId);
					curAudio1.setAlbum(genrescursor.getString(genreNameColumn));
					curAudio1
							.setNumofSong(String.valueOf(songscursor
									.getCount()));
					curAudio1.setSelected(0);
					genre_list.add(curAudio1);

				}
				// Each member cursor is closed inside the loop, so one cursor is opened and closed
				// per genre rather than kept until the end.
				songscursor.close();
			} while (genrescursor.moveToNext());
			genrescursor.close();
		}
		return genre_list;
	}

	/**
	 * Returns every member song of genre grId with title, album, artist, duration, path, album id
	 * and the _ID in composer, without the file check the other builders apply. For an empty
	 * genre, moveToFirst leaves no current row and the first getString throws
	 * CursorIndexOutOfBoundsException. That exception is caught and logged, and the empty list
	 * comes back.
	 */
	public static ArrayList<SongData> getGenreSong(Context context, long grId)
	{

		System.out.println("iddsffadsfadsf    " + grId);
		ArrayList<SongData> listOfAllGenreSong = new ArrayList<>();
		Uri songsUri = MediaStore.Audio.Genres.Members
				.getContentUri(MediaStore.VOLUME_EXTERNAL, grId);

		// The projection names only the columns read below, so SIZE is not fetched and size stays
		// unset on these entries.
		String[] proj = new String[]{MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.ARTIST,
				MediaStore.Audio.Media.ALBUM,
				MediaStore.Audio.Media.DURATION,
				MediaStore.Audio.Media.DATA,
				MediaStore.Audio.Media.ALBUM_ID,
				MediaStore.Audio.Media._ID

		};
		Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Genres.Members
				.getContentUri(MediaStore.VOLUME_EXTERNAL, grId), proj, null, null, null);

		System.out.println("Tag-Number of songs for this genre"
				+ String.valueOf(cursor.getCount()));

		cursor.moveToFirst();
		if (cursor != null)
		{
			try
			{
				do
				{
					SongData curAudio = new SongData();
					String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
					String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
					String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
					long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
					String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
					long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
					String audioId = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID));

					Log.e("cmhnmhbmhbgnmjgbmj", artist + "  " + albumId);

					curAudio.setTitle(title);
					curAudio.setAlbum(album);
					curAudio.setArtist(artist);
					curAudio.setDuration(duration);
					curAudio.setPath(path);
					curAudio.setAlbumId(albumId);
					curAudio.setComposer(audioId);
					// Every member row is added, whether or not its file still exists.
					listOfAllGenreSong.add(curAudio);
				} while (cursor.moveToNext());

				cursor.close();
			}
			catch (CursorIndexOutOfBoundsException exception)
			{
				Log.e("sakjdfkjdszh", String.valueOf(exception));
			}
		}

		return listOfAllGenreSong;

	}

	/**
	 * Returns the ALBUM_ID of the last member row of genre grId that reads without error, or 0
	 * when none does. Each row's reads have their own try, so a row that throws is skipped and the
	 * loop goes on to the next.
	 */
	public static long getGenreSongImage(Context context, long grId)
	{
		long albumImage = 0;
		System.out.println("iddsffadsfadsf    " + grId);
		ArrayList<SongData> listOfAllGenreSong = new ArrayList<>();
		Uri songsUri = MediaStore.Audio.Genres.Members
				.getContentUri(MediaStore.VOLUME_EXTERNAL, grId);

		String[] proj = new String[]{MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.ARTIST,
				MediaStore.Audio.Media.ALBUM,
				MediaStore.Audio.Media.DURATION,
				MediaStore.Audio.Media.DATA,
				MediaStore.Audio.Media.ALBUM_ID,
				MediaStore.Audio.Media.COMPOSER

		};
		// A null projection fetches all member columns, since COMPOSER and ALBUM_ID are read by
		// name below.
		Cursor cursor = context.getContentResolver().query(songsUri,null,null,null,null);

		System.out.println("Tag-Number of songs for this genre"
				+ String.valueOf(cursor.getCount()));

		if (cursor != null)
		{
			// For an empty genre, the first read throws inside the try, moveToNext then returns
			// false, and albumImage stays 0.
			cursor.moveToFirst();
			do
			{
				try {
					String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
					String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
					String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
					long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
					String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
					long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
					// Overwritten on each successful row, so the last readable row's album id is
					// returned.
					albumImage = albumId;
					String audioId = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.COMPOSER));

					Log.e("albumvdfggdxcv", artist + "  " + album);

				}
				catch (Exception e) {
				}
			} while (cursor.moveToNext());
			cursor.close();
		}
		return albumImage;
	}

	/**
	 * Lists songs whose ARTIST equals artistNaming and whose path is an existing regular file,
	 * carrying size and the _ID in composer. A RuntimeException thrown during the query or the
	 * reads is logged, and the songs gathered up to that point are returned.
	 */
	public static ArrayList<SongData> getArtistSong(Context context, String artistNaming)
	{

		ArrayList<SongData> listOfAllAudios = new ArrayList<>();
		try {
			Uri mediaStoreUri; // Ổ chứa của media là ổ nào
			mediaStoreUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

			ContentResolver contentResolver = context.getContentResolver();
			String selection = MediaStore.Audio.Media.ARTIST + " = ?";
			String[] selectionArgs = new String[]{artistNaming};

			String sortOrder = null;

			Cursor cursor = contentResolver.query(mediaStoreUri, null, selection, selectionArgs, sortOrder);
			cursor.moveToFirst();
			// The loop runs only when the cursor has at least one row.
			if (cursor != null && cursor.getCount() > 0)
			{
				do
				{
					SongData curAudio = new SongData();

					String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
					String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
					String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
					long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
					String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
					long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
					String audioId = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
					String size = cursor
							.getString(cursor
									.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.SIZE));

					Log.e("albumvdfggdxcv", artist + "  " + album);

					curAudio.setTitle(title);
					curAudio.setSize(size);
					curAudio.setAlbum(album);
					curAudio.setArtist(artist);
					curAudio.setDuration(duration);
					curAudio.setPath(path);
					curAudio.setAlbumId(albumId);
					curAudio.setComposer(audioId);

					File file = new File(path);
					// Songs whose file is missing on disk are not returned.
					if (file.exists() && file.isFile())
					{
						listOfAllAudios.add(curAudio);
						Log.e("audioId", "    " + path);
					}
				} while (cursor.moveToNext());

			}
			cursor.close();
		} catch (RuntimeException runtimeException) {
			Log.d("SIZE", "SIZE: " + listOfAllAudios.size());
		}
		return listOfAllAudios;
	}

	/**
	 * Walks all external audio rows by title and returns one SongData per distinct parent
	 * directory. path holds the directory, title and album hold its last segment, and albumId
	 * holds the album id of the first song seen in it. At the same time it fills the DBAdapter
	 * folder table, inserting each existing file whose path the table does not yet hold. Inserted
	 * rows carry the folder name, so getFolderSong can later read them back by that name.
	 */
	public static ArrayList<SongData> Folder_list(Context context)
	{
		ArrayList<SongData> listOfAllAudios = new ArrayList<>();
		DBAdapter dbAdapter = new DBAdapter(context);
		Cursor cursor = null;
		try {
			dbAdapter.open();
			Uri mediaStoreUri; // Ổ chứa của media là ổ nào
			mediaStoreUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

			// lấy danh sách bài hát  - sắp xếp theo title
			ContentResolver contentResolver = context.getContentResolver();
			cursor = contentResolver.query(mediaStoreUri, null, null, null, MediaStore.Audio.Media.TITLE + " ASC");
			ArrayList<String> folderlist = new ArrayList<>();

			//cursor.moveToNext(): true nếu bản ghi i tồn tại
			while (cursor.moveToNext()) // đọc từng dòng của cursor trả ra những bản ghi có nội dung thỏa mãn biểu thc
			{
				SongData curAudio1 = new SongData();

				//lấy ra các thông tin có trong Cursor
				String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
				String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
				String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
				long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
				String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
				long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
				String audioId = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
				String size = cursor
						.getString(cursor
								.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.SIZE));

				// Taking the absolute path and then getParent yields the directory. For example,
				// /storage/emulated/0/Music/a.mp3 gives /storage/emulated/0/Music.
				File file = new File(path);
				File absoluteFile = new File(file.getAbsolutePath());
				String path1 = absoluteFile.getParent();
				curAudio1.setPath(path1);

				// Keeps only the text after the last slash, which is Music in that example. Two
				// folders with the same last segment under different parents therefore share a
				// display name.
				String substring = path1.substring(path1.lastIndexOf("/") + 1);
				curAudio1.setTitle(substring);

				curAudio1.setAlbum(substring);
				curAudio1.setAlbumId(albumId);

				curAudio1.setSelected(0);
				Log.e("directory", path1);

				// A positive count means this song's path is already in the folder table. The
				// song's folder is then listed without a disk check and nothing is inserted again.
				Cursor dbdata = dbAdapter.getFolderSong(path);

				if (dbdata.getCount() > 0)
				{
					// folderlist holds directories already listed, so each folder appears once
					// however many songs it contains. For example, ten songs in Music produce one
					// entry.
					if (folderlist != null && !folderlist.contains(path1))
					{
						folderlist.add(path1);

						Log.e("Image name ", substring);
						Log.e("enter", "enter");
						listOfAllAudios.add(curAudio1);
					} else if (folderlist == null)
					{
						Log.e("Image name ", substring);
						Log.e("enterelse", "enterelse");
						listOfAllAudios.add(curAudio1);
					}
					// The lookup cursor is closed in both branches, so one cursor per song is not
					// left open across the scan.
					dbdata.close();
				} else
				{
					File file1 = new File(path);
					if (file1.exists() && file1.isFile())
					{
						if (folderlist != null && !folderlist.contains(path1))
						{
							folderlist.add(path1);

							Log.e("Image name ", substring);
							Log.e("enter", "enter");
							listOfAllAudios.add(curAudio1);
						} else if (folderlist == null)
						{
							Log.e("Image name ", substring);
							Log.e("enterelse", "enterelse");
							listOfAllAudios.add(curAudio1);
						}
						// Inserts every existing file that is not yet stored, even when its folder
						// was already listed by an earlier song. The folder name goes in the slot
						// that getFolderSong later searches.
						dbAdapter.insertFolderSong(audioId, title, String.valueOf(duration), artist, album, substring, path, String.valueOf(albumId), size);

						Log.e("inserted", "inserted");
					}
					dbdata.close();
				}
			}
			cursor.close();
			dbAdapter.close();
			Log.d("SIZE", "SIZE: " + listOfAllAudios);
		} catch (Exception e) {
			Log.e(LOG_CLASS, "Folder scan failed", e);
			if (cursor != null) {
				cursor.close();
			}
			dbAdapter.close();
		}
		return listOfAllAudios;
	}

	/**
	 * Reads the songs that Folder_list stored for folder name folnaming and maps their columns by
	 * position. Column 0 goes to composer, 1 to title, 3 to artist, 4 to album and 6 to path.
	 * These are the positions of the id, title, artist, album and path arguments that Folder_list
	 * passes to insertFolderSong.
	 */
	public static ArrayList<SongData> getFolderSong(Context context, String folnaming)
	{
		DBAdapter dbAdapter = new DBAdapter(context);

		dbAdapter.open();
		Cursor dbdata = dbAdapter.getFolderSongData(folnaming);
		ArrayList<SongData> listOfAllAudiosfolder = new ArrayList<>();
		if (dbdata != null)
		{
			// An empty result leaves moveToFirst false and returns an empty list. The count check
			// below only runs once a first row exists.
			if (dbdata.moveToFirst())
			{
				if (dbdata.getCount() > 0)
				{
					do
					{
						SongData curAudio1 = new SongData();

						Log.e("albumlist", dbdata.getString(0) + "   " + dbdata.getString(1) + "     " + dbdata.getString(2) + "   " + dbdata.getString(3) + "   " + dbdata.getString(4) + "   " + dbdata.getString(5) + "   " + dbdata.getString(6));

						curAudio1.setComposer(dbdata.getString(0));
						curAudio1.setTitle(dbdata.getString(1));
						curAudio1.setArtist(dbdata.getString(3));
						curAudio1.setAlbum(dbdata.getString(4));
						curAudio1.setPath(dbdata.getString(6));
						listOfAllAudiosfolder.add(curAudio1);


					} while (dbdata.moveToNext());
				}
			}
		}
		// Both the cursor and the adapter are closed whether or not rows were found.
		if (dbdata != null) dbdata.close();
		dbAdapter.close();
		return listOfAllAudiosfolder;
	}

	/**
	 * Decodes the album art for album_id from the media store's albumart URI. It returns null when
	 * the provider gives no descriptor or when any Exception or Error, OutOfMemoryError included,
	 * is thrown while opening or decoding.
	 */
	public static Bitmap getAlbumart(Context context, Long album_id)
	{
		Bitmap bm = null;
		try
		{
			final BitmapFactory.Options options = new BitmapFactory.Options();
			Uri sArtworkUri = Uri
					.parse("content://media/external/audio/albumart");
			Uri album_arturi = ContentUris.withAppendedId(sArtworkUri, album_id);

			ParcelFileDescriptor pfd;
			pfd = context.getContentResolver()
					.openFileDescriptor(album_arturi, "r");


			if (pfd != null)
			{
				FileDescriptor fd = pfd.getFileDescriptor();
				// Default options decode the image at full size. A null result from
				// decodeFileDescriptor is returned as null.
				bm = BitmapFactory.decodeFileDescriptor(fd, null, options);
				pfd.close();
			}
		} catch (Error ee)
		{
		} catch (Exception e)
		{
		}
		return bm;
	}

	/**
	 * Decodes the bundled disk_player drawable for use when an album has no art. It returns null
	 * if decoding throws.
	 */
	public static Bitmap getDefaultAlbumArt(Context context)
	{
		Bitmap bm = null;
		try
		{
			final BitmapFactory.Options options = new BitmapFactory.Options();
			bm = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.disk_player, options
			);
		} catch (Error ee)
		{
		} catch (Exception e)
		{
		}
		return bm;
	}

	/**
	 * Formats a millisecond duration as minutes and seconds, each padded to at least two digits,
	 * with a space on each side of the colon and a trailing space. Minutes are not wrapped at 60,
	 * so 3725000 ms comes back as "62 : 05 ".
	 */
	public static String getDuration(long duration)
	{
		long total_dur = duration / 1000;

		long total_secs = total_dur % 60;

		long total_mins = ((total_dur - total_secs) / 60) % 60;

		long total_hours = (total_dur - total_mins * 60 - total_secs) / 3600;

		String hour = total_hours + "";

		String min = total_mins + "";

		String sec = total_secs + "";

		if (total_secs < 10)

		{

			sec = "0" + total_secs;

		}

		if (total_mins < 10)

		{

			min = "0" + total_mins;

		}
		String currentDur;

		if (total_hours > 0)

		{

			currentDur = hour + ":" + min + ":" + sec;

		} else

		{

			currentDur = min + ":" + sec;

		}

		// toSeconds minus the whole minutes converted back to seconds leaves the remaining 0 to 59
		// seconds. For example, 65000 ms gives 1 minute and 65 - 60 = 5 seconds, formatted as "01
		// : 05 ".
		String timeSpan = String.format("%02d : %02d ",
				TimeUnit.MILLISECONDS.toMinutes((long) duration),
				TimeUnit.MILLISECONDS.toSeconds((long) duration) -
						TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
								.toMinutes((long) duration)));

		Log.e("timer", timeSpan);
		return timeSpan;


	}

	/**
	 * True on API level 16 (Jelly Bean) and above, false below it.
	 */
	public static boolean currentVersionSupportBigNotification()
	{
		int sdkVersion = Build.VERSION.SDK_INT;
		if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN)
		{
			return true;
		}
		return false;
	}

	/**
	 * True on API level 14 (Ice Cream Sandwich) and above, false below it.
	 */
	public static boolean currentVersionSupportLockScreenControls()
	{
		int sdkVersion = Build.VERSION.SDK_INT;
		if (sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
				)
		{
			return true;
		}
		return false;
	}

	/**
	 * Lists the system playlists with their number of tracks in numOfSong and the playlist _ID in
	 * albumId.
	 */
	public static ArrayList<SongData> PlaySongsFromAPlaylist(Context context)
	{
		Cursor cursor;
		Uri mediaStoreUri; // Ổ chứa của media là ổ nào

		mediaStoreUri = MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI;
		ContentResolver cr = context.getContentResolver();

		// content://media/external/audio/playlists


		String[] proj = new String[]{"*"};
		// The "*" projection selects every playlist column, from which NAME and _ID are read by
		// name.
		cursor = cr.query(mediaStoreUri, proj,
				null, null, null);
		ArrayList<SongData> playlistQuery = new ArrayList<>();
		cursor.moveToFirst();
		if (cursor.getCount() > 0)
		{
			do
			{

				SongData curAudio = new SongData();

				String name = cursor
						.getString(cursor
								.getColumnIndexOrThrow(MediaStore.Audio.Playlists.NAME));
				long id = cursor.getLong(cursor.getColumnIndexOrThrow(android.provider.BaseColumns._ID));
				// Runs one Members query per playlist. A null cursor counts as 0 members, and a
				// non-null cursor is closed right after it is counted.
				Cursor members = cr.query(MediaStore.Audio.Playlists.Members.getContentUri("external", id), null, null, null, null);

				Log.e("playlist", name);

				curAudio.setAlbum(name);
				curAudio.setNumofSong(String.valueOf(members != null ? members.getCount() : 0));
				if (members != null) members.close();
				curAudio.setAlbumId(cursor.getLong(cursor.getColumnIndex(android.provider.BaseColumns._ID)));
				playlistQuery.add(curAudio);
			} while (cursor.moveToNext());
			cursor.close();
		}
		return playlistQuery;
	}

	/**
	 * Looks up the audio rows whose _ID equals tracksIDs and inserts each one into app playlist
	 * playID, unless getPlaylistSongDATA already returns a row for that path and playlist. Unlike
	 * the album and artist variants, it does not check whether the file exists on disk. isInserted
	 * is set again on every row, so the toast reflects only the last row. With a single id, that
	 * row is the one looked up.
	 */
	public static void addTracksToPlaylist(Context context,
										   String tracksIDs, String playID, SongData name1)
	{

		// A null tracksIDs does nothing and shows no toast.
		if (tracksIDs != null)
		{

			// Any exception is logged and reported with a toast, and the cursor and database are
			// closed.
			DBAdapter dbAdapter = new DBAdapter(context);
			Cursor cursor = null;
			try
			{
				System.out.println("databaseisklj " + tracksIDs);
				Uri mediaStoreUri; // Ổ chứa của media là ổ nào
				mediaStoreUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

				ContentResolver contentResolver = context.getContentResolver();
				String selection = MediaStore.Audio.AudioColumns._ID + " = ?";
				// The id is bound as a selection argument and compared with _ID, so one id string
				// normally matches at most one row.
				String[] selectionArgs = new String[]{tracksIDs};

				String sortOrder = null;

				cursor = contentResolver.query(mediaStoreUri, null, selection, selectionArgs, sortOrder);
				ArrayList<SongData> listOfAllAudios = new ArrayList<>();

				//để trỏ vào bản ghi đầu tiên
				cursor.moveToFirst();
				dbAdapter.open();
				if (cursor != null)
				{
					boolean isInserted = true;
					do
					{
						SongData curAudio = new SongData();

						String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
						String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
						String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
						long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
						String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
						long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
						String audioId = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
						String size = cursor
								.getString(cursor
										.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.SIZE));

						Log.e("albumlist", "    " + albumId);

						// A positive count means this path is already in playlist playID, so it is
						// not inserted a second time.
						Cursor dbdata = dbAdapter.getPlaylistSongDATA(path, playID);
							if (dbdata.getCount() > 0)
							{
								isInserted = false;
								dbdata.close();
							} else
							{
								isInserted = true;
								dbAdapter.insertPlaylistSong(audioId, title, String.valueOf(duration), artist, album, playID, path, String.valueOf(albumId), size);

								Log.e("inserted", "inserted");
								dbdata.close();
							}


						Log.e("audioId", "    " + audioId);

						curAudio.setTitle(title);
						curAudio.setAlbum(album);
						curAudio.setArtist(artist);
						curAudio.setSize(size);
						curAudio.setDuration(duration);
						curAudio.setPath(path);
						curAudio.setAlbumId(albumId);
						curAudio.setComposer(audioId);
						listOfAllAudios.add(curAudio);
					} while (cursor.moveToNext());
					if (!isInserted)
					{
						Toast.makeText(context, "Already Inserted", Toast.LENGTH_SHORT).show();
					} else
					{
						// name1 supplies the title shown, so it must not be null here. A null
						// would throw inside the try and lead to the "Could not add" toast
						// instead.
						Toast.makeText(context, name1.getTitle() + " added into " + playID, Toast.LENGTH_LONG).show();
					}
					cursor.close();
					dbAdapter.close();
				}
			} catch (Exception e)
			{
				Log.e(LOG_CLASS, "addTracksToPlaylist failed", e);
				Toast.makeText(context, "Could not add into " + playID, Toast.LENGTH_SHORT).show();
				if (cursor != null) {
					cursor.close();
				}
				dbAdapter.close();
			}
		}
	}


	/**
	 * Adds every existing file of album namingalbum to playlist playID, skipping paths that are
	 * already in it. It then shows "Already Inserted", or the album name and playlist on success.
	 * The adapter is opened before the query and closed after the loop.
	 */
	public static void addAlbumToPlaylist(Context context, String namingalbum, String playID)
	{
		Log.d("TAG", "addAlbumToPlaylist: " + namingalbum);
		DBAdapter dbAdapter = new DBAdapter(context);
		dbAdapter.open();
		Uri mediaStoreUri; // Ổ chứa của media là ổ nào
		mediaStoreUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

		ContentResolver contentResolver = context.getContentResolver();
		String selection = MediaStore.Audio.Media.ALBUM + " = ?";
		String[] selectionArgs = new String[]{namingalbum};

		String sortOrder = null;

		// Matching is by album name, so tracks from different albums that share the name are added
		// together.
		Cursor cursor = contentResolver.query(mediaStoreUri, null, selection, selectionArgs, sortOrder);
		ArrayList<SongData> listOfAllAudios = new ArrayList<>();

		//để trỏ vào bản ghi đầu tiên
		cursor.moveToFirst();
		if (cursor != null)
		{
			boolean isInserted = false;
			do
			{
				SongData curAudio = new SongData();

				String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
				String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
				String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
				long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
				String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
				long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
				String audioId = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
				String size = cursor
						.getString(cursor
								.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.SIZE));


				Log.e("albumvdfggdxcv", path);

				curAudio.setTitle(title);
				curAudio.setAlbum(album);
				curAudio.setSize(size);
				curAudio.setArtist(artist);
				curAudio.setDuration(duration);
				curAudio.setPath(path);
				curAudio.setAlbumId(albumId);
				curAudio.setComposer(audioId);

				File file = new File(path);
				if (file.exists() && file.isFile())
				{
					listOfAllAudios.add(curAudio);
					Cursor dbdata = dbAdapter.getPlaylistSongDATA(path, playID);
					// A null lookup cursor neither inserts the song nor sets isInserted.
					if (dbdata != null)
					{
						if (dbdata.getCount() > 0)
						{
							dbdata.close();
						} else
						{
							// A single new insert is enough for the success toast, even if the
							// rest of the album was already in the playlist.
							isInserted = true;
							dbAdapter.insertPlaylistSong(audioId, title, String.valueOf(duration), artist, album, playID, path, String.valueOf(albumId), size);

							Log.e("inserted", "inserted");
							dbdata.close();
						}
						Log.e("audioId", "    " + path);
					}
				}
			} while (cursor.moveToNext());
			// isInserted is set once any file is inserted. If none was, including when no file in
			// the album exists on disk, "Already Inserted" is shown.
			if (!isInserted)
			{
				Toast.makeText(context, "Already Inserted", Toast.LENGTH_SHORT).show();
			} else
			{
				Toast.makeText(context, namingalbum + " added into " + playID, Toast.LENGTH_LONG).show();
			}
			cursor.close();

		}
		dbAdapter.close();

	}

	/**
	 * Adds every existing file whose ARTIST equals namingalbum to playlist playID, skipping paths
	 * that are already in it. Only the "Already Inserted" toast exists here, so a successful add
	 * shows no message.
	 */
	public static void addArtistToPlaylist(Context context, String namingalbum, String playID)
	{
		DBAdapter dbAdapter = new DBAdapter(context);
		dbAdapter.open();
		Uri mediaStoreUri; // Ổ chứa của media là ổ nào
		mediaStoreUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

		ContentResolver contentResolver = context.getContentResolver();
		String selection = MediaStore.Audio.Media.ARTIST + " = ?";
		String[] selectionArgs = new String[]{namingalbum};

		String sortOrder = null;

		// Matching is by exact artist string, with the name passed as a bound selection argument.
		Cursor cursor = contentResolver.query(mediaStoreUri, null, selection, selectionArgs, sortOrder);
		ArrayList<SongData> listOfAllAudios = new ArrayList<>();

		//để trỏ vào bản ghi đầu tiên
		cursor.moveToFirst();
		boolean isInserted = false;
		do
		{
			SongData curAudio = new SongData();

			String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
			String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
			String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
			long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
			String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
			long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
			String audioId = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
			String size = cursor
					.getString(cursor
							.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.SIZE));


			Log.e("albumvdfggdxcv", path);

			curAudio.setTitle(title);
			curAudio.setAlbum(album);
			curAudio.setSize(size);
			curAudio.setArtist(artist);
			curAudio.setDuration(duration);
			curAudio.setPath(path);
			curAudio.setAlbumId(albumId);
			curAudio.setComposer(audioId);

			File file = new File(path);
			// Only files present on disk are checked against the playlist and inserted.
			if (file.exists() && file.isFile())
			{
				listOfAllAudios.add(curAudio);

				Cursor dbdata = dbAdapter.getPlaylistSongDATA(path, playID);
				if (dbdata.getCount() > 0)
				{
					dbdata.close();
				} else
				{
					isInserted = true;
					dbAdapter.insertPlaylistSong(audioId, title, String.valueOf(duration), artist, album, playID, path, String.valueOf(albumId), size);
					Log.e("inserted", "inserted");
					dbdata.close();
				}
				Log.e("audioId", "    " + path);
			}
		} while (cursor.moveToNext());
		// Shown when no file was inserted, whether because each one was already in the playlist or
		// because none existed on disk.
		if (!isInserted)
		{
			Toast.makeText(context, "Already Inserted", Toast.LENGTH_SHORT).show();
		}
		cursor.close();

		dbAdapter.close();

	}

	/**
	 * Adds the existing files among the members of genre generId.getAlbumId(), the slot where
	 * Genre_list stores the genre _ID, to playlist playID, skipping paths that are already in it.
	 * The members are read with all columns, since SIZE and _ID are read by name below.
	 */
	public static void addGenreToPlaylist(Context context, SongData generId, String playID)
	{

		DBAdapter dbAdapter = new DBAdapter(context);
		dbAdapter.open();
		Uri mediaStoreUri; // Ổ chứa của media là ổ nào
		mediaStoreUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

		ContentResolver contentResolver = context.getContentResolver();
		Uri songsUri = MediaStore.Audio.Genres.Members
				.getContentUri(MediaStore.VOLUME_EXTERNAL, generId.getAlbumId());
		// mediaStoreUri is not used for this query. The rows come from the genre's Members URI.
		Cursor c = contentResolver.query(songsUri, null, null, null, null);
		ArrayList<SongData> listOfAllAudios = new ArrayList<>();

		//để trỏ vào bản ghi đầu tiên
		c.moveToFirst();
		if (c != null)
		{
			boolean isInserted = false;
			do
			{
				SongData curAudio = new SongData();

				String title = c.getString(c.getColumnIndex(MediaStore.Audio.Media.TITLE));
				String artist = c.getString(c.getColumnIndex(MediaStore.Audio.Media.ARTIST));
				String album = c.getString(c.getColumnIndex(MediaStore.Audio.Media.ALBUM));
				long duration = c.getLong(c.getColumnIndex(MediaStore.Audio.Media.DURATION));
				String path = c.getString(c.getColumnIndex(MediaStore.Audio.Media.DATA));
				long albumId = c.getLong(c.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
				String audioId = c.getString(c.getColumnIndex(MediaStore.Audio.Media._ID));
				String size = c
						.getString(c
								.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.SIZE));


				Log.e("albumvdfggdxcv", path);

				curAudio.setTitle(title);
				curAudio.setAlbum(album);
				curAudio.setSize(size);
				curAudio.setArtist(artist);
				curAudio.setDuration(duration);
				curAudio.setPath(path);
				curAudio.setAlbumId(albumId);
				curAudio.setComposer(audioId);

				File file = new File(path);
				// A member whose file is missing is neither listed nor inserted.
				if (file.exists() && file.isFile())
				{
					listOfAllAudios.add(curAudio);
					Cursor dbdata = dbAdapter.getPlaylistSongDATA(path, playID);
					if (dbdata.getCount() > 0)
					{
						dbdata.close();
					} else
					{
						isInserted = true;
						dbAdapter.insertPlaylistSong(audioId, title, String.valueOf(duration), artist, album, playID, path, String.valueOf(albumId), size);

						Log.e("inserted", "inserted");
						dbdata.close();
					}


					Log.e("audioId", "    " + path);

				}
			} while (c.moveToNext());
			// Shown only when no existing file of the genre was inserted.
			if (!isInserted)
			{
				Toast.makeText(context, "Already Inserted", Toast.LENGTH_SHORT).show();
			}
		}
		c.close();
		dbAdapter.close();
	}

	/**
	 * Gathers songs for folder name namingalbum first from the folder table and then from the
	 * media store. It then inserts each media-store file that exists on disk and is not already in
	 * playID. Unlike the other add methods, it shows "already Inserted" once for every duplicate
	 * file rather than once at the end.
	 */
	public static void addFolderToPlaylist(Context context, String namingalbum, String playID)
	{
		DBAdapter dbAdapter = new DBAdapter(context);
		dbAdapter.open();
		Uri mediaStoreUri; // Ổ chứa của media là ổ nào
		mediaStoreUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

		dbAdapter.open();
		ArrayList<SongData> listOfAllAudios = new ArrayList<>();
		// Reads the rows Folder_list stored under this folder name. Their columns are read by the
		// same positions as the arguments of insertFolderSong.
		Cursor cursor2 = dbAdapter.getFolderSongData(namingalbum);

		if (cursor2.moveToFirst())
		{

			if (cursor2.getCount() > 0)
			{
				do
				{
					SongData curAudio1 = new SongData();

					Log.e("albumlist", cursor2.getString(0) + "   " + cursor2.getString(1) + "     " + cursor2.getString(2) + "   " + cursor2.getString(3) + "   " + cursor2.getString(4) + "   " + cursor2.getString(5) + "   " + cursor2.getString(6));

					curAudio1.setTitle(cursor2.getString(1));
					curAudio1.setArtist(cursor2.getString(3));
					curAudio1.setAlbum(cursor2.getString(4));
					curAudio1.setPath(cursor2.getString(6));
					// Column 7 holds the album id that Folder_list stored as a string. A null or
					// non-numeric value there makes parseLong throw NumberFormatException.
					curAudio1.setAlbumId(Long.parseLong(cursor2.getString(7)));

					listOfAllAudios.add(curAudio1);


				} while (cursor2.moveToNext());
			}
		}
		// The media store's songs whose folder (the last segment before the file name) is this one.
		Cursor cursor = context.getContentResolver().query(mediaStoreUri, null, MediaStore.Audio.Media.DATA + " like ? and " + MediaStore.Audio.Media.DATA + " not like ?",
				new String[]{"%/" + namingalbum + "/%", "%/" + namingalbum + "/%/%"}, null);
		boolean isInserted = true;
		//để trỏ vào bản ghi đầu tiên
		if (cursor.moveToFirst())
		do
		{
			SongData curAudio = new SongData();

			String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
			String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
			String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
			long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
			String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
			long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
			String audioId = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
			String size = cursor
					.getString(cursor
							.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.SIZE));


			Log.e("albumvdfggdxcv", path);

			curAudio.setTitle(title);
			curAudio.setAlbum(album);
			curAudio.setSize(size);
			curAudio.setArtist(artist);
			curAudio.setDuration(duration);
			curAudio.setPath(path);
			curAudio.setAlbumId(albumId);
			curAudio.setComposer(audioId);

			File file = new File(path);
			if (file.exists() && file.isFile())
			{
				listOfAllAudios.add(curAudio);

				Cursor dbdata = dbAdapter.getPlaylistSongDATA(path, playID);
				// A duplicate path is reported with its own toast immediately, so a folder of four
				// songs already in the playlist shows four toasts.
				if (dbdata.getCount() > 0)
				{
					isInserted = false;
					Toast.makeText(context, "already Inserted", Toast.LENGTH_SHORT).show();
					dbdata.close();
				} else
				{
					isInserted = true;
					dbAdapter.insertPlaylistSong(audioId, title, String.valueOf(duration), artist, album, playID, path, String.valueOf(albumId), size);
					Log.e("inserted", "inserted");
					dbdata.close();
				}
				Log.e("audioId", "    " + path);

			}
		} while (cursor.moveToNext());
		cursor.close();
		dbAdapter.close();
	}

	/**
	 * Lists the app's stored playlists. Column 1 of each getPlaylist row is the name, which goes
	 * into album. numofSong is the number of rows getPlaylistSong returns for that name.
	 */
	public static ArrayList<SongData> getDatabaseData(Context context)
	{
		DBAdapter dbAdapter = new DBAdapter(context);

		dbAdapter.open();
		Cursor dbdata = dbAdapter.getPlaylist();
		ArrayList<SongData> listOfAllAudiosfolder = new ArrayList<>();

		if (dbdata.moveToFirst())
		{
			do
			{
				SongData curAudio1 = new SongData();

				Log.e("albumlist", dbdata.getString(1));
				curAudio1.setAlbum(dbdata.getString(1));

				// Runs one song query per playlist. The song cursor is closed as soon as it has
				// been counted.
				Cursor songdata = dbAdapter.getPlaylistSong(dbdata.getString(1));
				curAudio1.setNumofSong(String.valueOf(songdata.getCount()));
				songdata.close();

				listOfAllAudiosfolder.add(curAudio1);
			} while (dbdata.moveToNext());

		}
		dbdata.close();
		dbAdapter.close();
		return listOfAllAudiosfolder;
	}

	/**
	 * Rebuilds playlist namingalbum's songs from the stored rows by column position: 0 to
	 * composer, 1 title, 2 duration, 3 artist, 4 album, 6 path, 7 album id and 8 size. These
	 * positions match the argument order that the add methods pass to insertPlaylistSong.
	 */
	public static ArrayList<SongData> getPlylist_from_database(Context context, String namingalbum)
	{
		DBAdapter dbAdapter = new DBAdapter(context);

		dbAdapter.open();
		Cursor dbdata = dbAdapter.getPlaylistSong(namingalbum);
		ArrayList<SongData> listOfAllAudiosfolder = new ArrayList<>();
		// An empty playlist skips the loop and returns an empty list.
		if (dbdata.getCount() > 0)
		{
			dbdata.moveToFirst();

			do
			{
				SongData curAudio1 = new SongData();

				Log.e("albumlist", dbdata.getString(7));

				curAudio1.setTitle(dbdata.getString(1));
				curAudio1.setAlbum(dbdata.getString(4));
				curAudio1.setArtist(dbdata.getString(3));
				// Duration and album id were stored as strings through String.valueOf, so they are
				// parsed back here. A null or non-numeric value makes parseLong throw
				// NumberFormatException.
				curAudio1.setDuration(Long.parseLong(dbdata.getString(2)));
				curAudio1.setPath(dbdata.getString(6));
				curAudio1.setAlbumId(Long.parseLong(dbdata.getString(7)));
				curAudio1.setSize(dbdata.getString(8));
				curAudio1.setComposer(dbdata.getString(0));
				listOfAllAudiosfolder.add(curAudio1);

			} while (dbdata.moveToNext());


		}
		dbdata.close();
		dbAdapter.close();
		return listOfAllAudiosfolder;
	}

	/**
	 * Walks every external audio row and returns a SongData per row.
	 */
	public static ArrayList<SongData> PlaylistSong(Context context)
	{
		DBAdapter dbAdapter = new DBAdapter(context);
		Uri mediaStoreUri; // Ổ chứa của media là ổ nào
		mediaStoreUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

		ContentResolver contentResolver = context.getContentResolver();
		// A null projection and null sort order return every column in the provider's default
		// order.
		Cursor cursor = contentResolver.query(mediaStoreUri, null, null, null, null);
		ArrayList<SongData> listOfAllAudios = new ArrayList<>();


		//để trỏ vào bản ghi đầu tiên
		cursor.moveToFirst();
		dbAdapter.open();
		do
		{
			SongData curAudio1 = new SongData();

			//lấy ra các thông tin có trong Cursor
			String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
			String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
			String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
			long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
			String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
			long albumid = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
			String audioId = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
			Log.e("albumlist", "    " + albumid);
			curAudio1.setTitle(title);
			curAudio1.setAlbum(album);
			curAudio1.setArtist(artist);
			curAudio1.setDuration(duration);
			curAudio1.setPath(path);
			curAudio1.setAlbumId(albumid);
			curAudio1.setComposer(audioId);
			// Every row is added, with no check that its file still exists on disk.
			listOfAllAudios.add(curAudio1);
			Log.e("audioId", "    " + audioId);

		} while (cursor.moveToNext());
		cursor.close();
		dbAdapter.close();
		return listOfAllAudios;

	}


}
