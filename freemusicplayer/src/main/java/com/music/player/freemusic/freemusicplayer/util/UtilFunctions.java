/*
 * Reads audio metadata from the Android media store and from a local DBAdapter database, and turns
 * the rows into SongData lists for songs, albums, artists, genres, folders and playlists. Most
 * list methods query a content URI, copy each cursor row into a SongData, and keep only rows whose
 * DATA path is an existing regular file. Several SongData fields are reused across kinds: the
 * album field carries the album, artist, genre, folder or playlist name, albumId can carry a genre
 * or playlist id, and composer usually carries the media _ID. Folder_list caches songs into a
 * folder table that getFolderSong and addFolderToPlaylist read back, and the add…ToPlaylist
 * methods fill a playlist table that getDatabaseData and getPlylist_from_database read back by
 * column position.
 */
package com.music.player.freemusic.freemusicplayer.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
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

import com.music.player.freemusic.freemusicplayer.R;
import com.music.player.freemusic.freemusicplayer.object.SongData;
import com.ypyproductions.utils.StringUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Deprecation warnings are silenced for the whole class, which calls
 * ActivityManager.getRunningServices and reads the media store DATA path column.
 */
@SuppressWarnings("deprecation")
public class UtilFunctions {

	/**
	 * Log tag used by the catch blocks of Folder_list and addTracksToPlaylist.
	 */
	static String LOG_CLASS = "UtilFunctions";

	/**
	 * Returns true as soon as one running service has exactly the given class name, and false when
	 * none matches or the list is empty. getClassName gives the fully qualified name, so the
	 * caller must pass the full name, such as "a.b.PlayerService", not just "PlayerService".
	 */
	public static boolean isServiceRunning(String serviceClassName, Context context) {
		final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE as the limit asks for every running service, so a match is not missed
		// because the list was cut short.
		final List<RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);
		for (RunningServiceInfo runningServiceInfo : services) {
			if (serviceClassName.equals(runningServiceInfo.service.getClassName())) {
				return true;
			}
		}
		return false;
	}
	// Scan All song
		public static ArrayList<SongData> listOfSongs(Context mActivity) {
			DBAdapter dbAdapter=new DBAdapter(mActivity);
			

			 Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;  

			  ContentResolver cr = mActivity.getContentResolver(); 

			// All columns of every external audio row are requested, sorted by title ascending, so
			// the returned list comes out in title order.
			Cursor musiccursor = cr.query(uri, null, null, null, "title ASC");
			

			ArrayList<SongData> songsFiles = new ArrayList<SongData>();
			String[] columns = { MediaStore.Audio.Media.DATA,
					MediaStore.Audio.Media._ID,
					MediaStore.Audio.Media.TITLE,
					MediaStore.MediaColumns.DISPLAY_NAME,
					MediaStore.Audio.Media.MIME_TYPE };
			;
			

			
			// A new cursor starts before the first row, so moveToNext visits each row once and
			// stops at the end; a cursor with no rows gives an empty list.
			while (musiccursor.moveToNext()) {
				
				String songTitle = musiccursor.getString(musiccursor
						.getColumnIndex(MediaStore.Audio.Media.TITLE));
				String artistname = musiccursor.getString(musiccursor
						.getColumnIndex(MediaStore.Audio.Media.ARTIST));
				String albumname = musiccursor.getString(musiccursor
						.getColumnIndex(MediaStore.Audio.Media.ALBUM));
				long duration = musiccursor.getLong(musiccursor
						.getColumnIndex(MediaStore.Audio.Media.DURATION));
				String path = musiccursor.getString(musiccursor
						.getColumnIndex(MediaStore.Audio.Media.DATA));
				long albumid = musiccursor.getLong(musiccursor
						.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
				// The media _ID is read as text and stored in the composer field below; the
				// playlist code later passes this value back as the _ID to look a song up.
				String songid=musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media._ID));
				
				// getColumnIndexOrThrow throws IllegalArgumentException when SIZE is missing,
				// unlike getColumnIndex above, which returns -1.
				String songsize=musiccursor.getString(musiccursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));
				SongData songData=new SongData();
				songData.setTitle(songTitle);
				songData.setSize(songsize);
				songData.setAlbum(albumname);
				songData.setArtist(artistname);
				songData.setDuration(duration);
				songData.setPath(path);
				songData.setAlbumId(albumid);
				songData.setComposer(songid);
				// Every scanned song starts unselected.
				songData.setSelected(0);
				

				// Rows with no path are dropped before any File is built from them.
				if(!StringUtils.isEmptyString(path)) {
					
					File file=new File(path);
					Log.e("jdsakaskdsada", file.exists()+" +++++ "+file.isFile());
					// Only paths that exist on disk and are regular files are kept, so media store
					// rows for deleted files or directories do not reach the list.
					if(file.exists()) {
						if(file.isFile())
						{
							songsFiles.add(songData);
							Log.e("audioId", "    " + path);
						}
					}
				}
				
			}
			musiccursor.close();
			Log.e("SIZE123", "SIZE: " + songsFiles.size());
			return songsFiles;
		}

		/* Scan All Album */
		public static ArrayList<SongData> Album_list(Context applicationContext) {

			 // Album names already handled; a later Albums row with the same name as an earlier
			 // one is skipped, so each name appears at most once in the result.
			 ArrayList<String> album =new ArrayList<String>();
			 ArrayList<String> paths =new ArrayList<String>();
			
			 ContentResolver musicResolver = applicationContext.getContentResolver();

			 String[] proj = new String[] {
				     MediaStore.Audio.Albums._ID,
				     MediaStore.Audio.Albums.ALBUM,
				     MediaStore.Audio.Albums.ARTIST,
				     MediaStore.Audio.Albums.ALBUM_ART,
				     MediaStore.Audio.Albums.NUMBER_OF_SONGS 
				};

				// All album columns are requested, sorted by album name ascending, so the result
				// is in name order.
				Cursor albumListCursor = applicationContext.getContentResolver().query(
				     MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, 
				     null, null, null, MediaStore.Audio.Albums.ALBUM +" ASC");

			ArrayList<SongData> albumsearchSong = new ArrayList<SongData>();

			// When the cursor has no rows the do-while is skipped and an empty list is returned.
			albumListCursor.moveToFirst();
			if (albumListCursor != null && albumListCursor.getCount() > 0) {
				do {
					// This index is for the ALBUM column and is used only for logging.
					int idcolumn = albumListCursor
							.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM);
					Log.e("AlbumInfo",  " , " + albumListCursor.getString(idcolumn));
					int albumname = albumListCursor
							.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM);
					int artist = albumListCursor
							.getColumnIndexOrThrow(MediaStore.Audio.Albums.ARTIST);
					int albumart = albumListCursor
							.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM_ART);
					int noofsongs = albumListCursor
							.getColumnIndexOrThrow(MediaStore.Audio.Albums.NUMBER_OF_SONGS);
					
					SongData songData = new SongData();
					// Stores the album's _ID.
					songData.setAlbumId(albumListCursor.getLong(albumListCursor
							.getColumnIndexOrThrow(MediaStore.Audio.Albums._ID)));
					songData.setAlbum(albumListCursor.getString(albumname));
					songData.setArtist(albumListCursor.getString(artist));
					songData.setAlbumArt(albumListCursor.getString(albumart));
					songData.setSelected(0);
					if(album!=null)
					{
						// The first row for a given name wins; a second album with the same name,
						// even from another artist, is not listed.
						if(!album.contains(albumListCursor.getString(albumname)))
						{
							

							// The count comes from the Media table, not NUMBER_OF_SONGS, and
							// counts only files that still exist. For example, an album with three
							// media rows where one file was deleted gets "2".
							int count=	numOfsongs(applicationContext, albumListCursor.getString(albumname));
							
							songData.setNumofSong(String.valueOf(count));
							
							// The name is recorded even when the count is zero, so later rows with
							// that name are also skipped.
							album.add(albumListCursor.getString(albumname));
							// Albums whose files are all missing are left out of the result.
							if(count!=0)
							{
							albumsearchSong.add(songData);
							}
							Log.e("numberofsong1", String.valueOf(0));
						}
					
						
					}		

					else
					{
						if(album==null)
						{
							album.add(albumListCursor.getString(albumname));
							int count=	numOfsongs(applicationContext, albumListCursor.getString(albumname));
							songData.setNumofSong(String.valueOf(count));
							if(count!=0)
							{
							albumsearchSong.add(songData);
							}
						}

					}
					
									
				} while (albumListCursor.moveToNext());

			}

			albumListCursor.close();
			return albumsearchSong;
		}

		/**
		 * Counts media rows whose album column equals searchAlbums and whose path is an existing
		 * regular file, as used by Album_list for its song counts.
		 */
		public static int numOfsongs(Context applicationContext,
				String searchAlbums) {

			Uri musicUri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
			ContentResolver musicResolver = applicationContext
					.getContentResolver();
			// The album name is passed as a bound argument, so quotes or other SQL characters in
			// it are matched literally.
			Cursor cur = musicResolver.query(musicUri, null, "album = ?",
					new String[] { searchAlbums }, null);

			ArrayList<SongData> songsFiles = new ArrayList<SongData>();
			// The do-while reads the first row without checking moveToFirst, so the query must
			// return at least one row; Album_list passes names taken from existing album rows.
			cur.moveToFirst();
			int i=0;
			do {
				String songTitle = cur.getString(cur
						.getColumnIndex(MediaStore.Audio.Media.TITLE));
				String artistname = cur.getString(cur
						.getColumnIndex(MediaStore.Audio.Media.ARTIST));
				String albumname = cur.getString(cur
						.getColumnIndex(MediaStore.Audio.Media.ALBUM));
				long duration = cur.getLong(cur
						.getColumnIndex(MediaStore.Audio.Media.DURATION));
				String path = cur.getString(cur
						.getColumnIndex(MediaStore.Audio.Media.DATA));
				long albumid = cur.getLong(cur
						.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
				
				
				String songid=cur.getString(cur.getColumnIndex(MediaStore.Audio.Media.COMPOSER));
				String songsize=cur.getString(cur.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));
				Log.e("albumvdfggdxcv", path);

				File file=new File(path);
				if(file.exists()) {
					if(file.isFile())
					{
							// Only existing regular files are counted, matching the filter used
							// when songs are listed.
							i++;
							Log.e("audioId", "    " + i);
					}
				}
				
			} while (cur.moveToNext());
			cur.close();
			return i;
			
		}
		
		 /**
		  * Returns the ALBUM_ID of the media rows for the given artist, a value getAlbumart can
		  * take to load a picture.
		  */
		 public  static long getArtistimage(Context context,String searchArtist) {


         	ContentResolver musicResolver = context.getContentResolver();
             
             String[] proj = new String[] {
				     MediaStore.Audio.Albums._ID,
				     MediaStore.Audio.Albums.ALBUM,
				     MediaStore.Audio.Albums.ARTIST,
				     MediaStore.Audio.Albums.ALBUM_ART,
				     MediaStore.Audio.Albums.NUMBER_OF_SONGS 
				};
                  
            Log.e("artistname", searchArtist);
             // Matches the artist column exactly against searchArtist as a bound argument.
             Cursor cur = musicResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                     null, 
                     "artist = ?" , 
                     new String[]{searchArtist}, null);

             ArrayList<SongData> songsFiles = new ArrayList<SongData>();
             cur.moveToFirst();

             
             	long artistart = 0;
             	cur.moveToFirst();
             	
             	if (cur != null) {
					// As in numOfsongs, the first row is read before any check, so the artist must
					// have at least one media row.
					do {
						
						String songTitle = cur.getString(cur
								.getColumnIndex(MediaStore.Audio.Media.TITLE));
						String artistname = cur.getString(cur
								.getColumnIndex(MediaStore.Audio.Media.ARTIST));
						String albumname = cur.getString(cur
								.getColumnIndex(MediaStore.Audio.Media.ALBUM));
						long duration = cur.getLong(cur
								.getColumnIndex(MediaStore.Audio.Media.DURATION));
						String path = cur.getString(cur
								.getColumnIndex(MediaStore.Audio.Media.DATA));
						// The value is overwritten on every row, so the last row's album id wins;
						// rows with album ids 5 then 9 return 9.
						artistart = cur.getLong(cur
								.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
						String songid=cur.getString(cur.getColumnIndex(MediaStore.Audio.Media._ID));
				    
						Log.e("audioId", "    " + artistart);
						
						Log.e("AlbumInfo",  " , " + albumname);
						
						
					} while (cur.moveToNext());
					cur.close(); 
			}
			return artistart;
			
		}
		
		
		/* Scan Songs from Album */
		public static ArrayList<SongData> getAlbumSong(Context mActivity,
				String searchAlbums) {

			Uri musicUri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
			ContentResolver musicResolver = mActivity
					.getContentResolver();
			// Selects every media row whose album column equals searchAlbums.
			Cursor cur = musicResolver.query(musicUri, null, "album = ?",
					new String[] { searchAlbums }, null);

			ArrayList<SongData> songsFiles = new ArrayList<SongData>();
			cur.moveToFirst();
		
			// For an album with no rows, the first getString throws
			// CursorIndexOutOfBoundsException, a RuntimeException; the catch closes the cursor and
			// returns the songs gathered so far, an empty list in that case.
			try {
    		do
       		{
			SongData songData=new SongData();
			String songTitle = cur.getString(cur
					.getColumnIndex(MediaStore.Audio.Media.TITLE));
			String artistname = cur.getString(cur
					.getColumnIndex(MediaStore.Audio.Media.ARTIST));
			String albumname = cur.getString(cur
					.getColumnIndex(MediaStore.Audio.Media.ALBUM));
			long duration = cur.getLong(cur
					.getColumnIndex(MediaStore.Audio.Media.DURATION));
			String path = cur.getString(cur
					.getColumnIndex(MediaStore.Audio.Media.DATA));
			long albumid = cur.getLong(cur
					.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
			
			
			String songid=cur.getString(cur.getColumnIndex(MediaStore.Audio.Media._ID));
			String songsize=cur.getString(cur.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));
			Log.e("albumvdfggdxcv", songid);
			songData.setTitle(songTitle);
			songData.setAlbum(albumname);
			songData.setSize(songsize);
			songData.setArtist(artistname);
			songData.setDuration(duration);
			songData.setPath(path);
			songData.setAlbumId(albumid);
			// composer carries the media _ID, as in listOfSongs.
			songData.setComposer(songid);
			

				// Songs whose file is gone are left out.
				File file=new File(path);
				if(file.exists()) {
					if(file.isFile())
					{
		             	songsFiles.add(songData);
						Log.e("audioId", "    " + path);
					}
				}
				
				} while (cur.moveToNext());
			cur.close();
			}
			catch(RuntimeException e) { 
			cur.close();
			Log.d("SIZE", "SIZE: "+ songsFiles.size()+""); }

			

			return songsFiles;
		}
		
		/**
		 * Replaces the media store placeholder "<unknown>" with the given text, so
		 * parseUnknown("<unknown>", "Unknown artist") gives "Unknown artist"; null and any other
		 * value are returned unchanged.
		 */
		private static String parseUnknown(String val, String unknown) {
			if (val != null && val.equals("<unknown>")) {
				return unknown;
			}
			return val;
		}
		/* Scan Artist */
		public static ArrayList<SongData> Artist_list(Context context) {
			String[] projection = { MediaStore.Audio.Artists._ID,
					MediaStore.Audio.Artists.NUMBER_OF_ALBUMS,
					MediaStore.Audio.Artists._COUNT,
					MediaStore.Audio.Artists.ARTIST, };

			ContentResolver musicResolver = context.getContentResolver();
			// All artist columns are requested, sorted by artist name ascending.
			Cursor artistCursor = musicResolver.query(
					MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, null, null,
					null, MediaStore.Audio.Artists.ARTIST +" ASC");

			ArrayList<SongData> songsFiles = new ArrayList<SongData>();

			artistCursor.moveToFirst();
			// An empty artist cursor skips the loop and yields an empty list.
			if (artistCursor != null && artistCursor.getCount() > 0) {

				do {
						
							int artistid = artistCursor
							.getColumnIndexOrThrow(MediaStore.Audio.Artists._ID);
					// The track-count column index is used only in the log line below.
					int noalbumid = artistCursor
							.getColumnIndexOrThrow(MediaStore.Audio.Artists.NUMBER_OF_TRACKS);
					int albumName = artistCursor
							.getColumnIndexOrThrow(MediaStore.Audio.Artists.ARTIST);

				SongData songData = new SongData();
				// albumId holds the artist _ID and the album field holds the artist name, so list
				// screens can show the name in the album slot.
				songData.setAlbumId(artistCursor.getLong(artistid));
				songData.setAlbum(artistCursor.getString(albumName));
				songData.setNumofSong(artistCursor.getString(albumName));
				// The artist field receives the artist _ID as text, not the name.
				songData.setArtist(artistCursor.getString(artistid));
				songData.setSelected(0);
				// The count is taken by name from the Media table; for example, an artist with
				// four media rows of which three files exist gets "3", replacing the name stored
				// just above.
				int noArtistSong=getNoArtistSong(context,artistCursor.getString(albumName));
				if(noArtistSong!=0)
				{
				songData.setNumofSong(String.valueOf(noArtistSong));
				songsFiles.add(songData);
				}
				 Log.e("ArtistInfo",artistCursor.getString(artistid) + " , "
							+ artistCursor.getString(noalbumid)+ " , "
							+ artistCursor.getString(albumName));
				} while (artistCursor.moveToNext());

			}

			artistCursor.close();
			return songsFiles;
		}
		/**
		 * Counts media rows whose artist column equals the given name and whose path is an
		 * existing regular file; the parameter albumNAme carries that artist name.
		 */
		public static int getNoArtistSong(Context context, String albumNAme) {
			Uri musicUri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
			ContentResolver musicResolver = context
					.getContentResolver();
			Cursor cur = musicResolver.query(musicUri, null, "artist = ?",
					new String[] { albumNAme }, null);

			ArrayList<SongData> songsFiles = new ArrayList<SongData>();
			// The first row is read without checking moveToFirst, so the artist must have at least
			// one media row; Artist_list passes names taken from the Artists table.
			cur.moveToFirst();
			int i=0;
			do
        	{
			
			String songTitle = cur.getString(cur
					.getColumnIndex(MediaStore.Audio.Media.TITLE));
			String artistname = cur.getString(cur
					.getColumnIndex(MediaStore.Audio.Media.ARTIST));
			String albumname = cur.getString(cur
					.getColumnIndex(MediaStore.Audio.Media.ALBUM));
			long duration = cur.getLong(cur
					.getColumnIndex(MediaStore.Audio.Media.DURATION));
			String path = cur.getString(cur
					.getColumnIndex(MediaStore.Audio.Media.DATA));
			long albumid = cur.getLong(cur
					.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
			
			
			String songid=cur.getString(cur.getColumnIndex(MediaStore.Audio.Media.COMPOSER));
			String songsize=cur.getString(cur.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));
			Log.e("albumvdfggdxcv", artistname + "  "+albumname);
			
			File file=new File(path);
			if(file.exists()) {
				if(file.isFile())
				{
					// Only existing regular files are counted, so the number matches what
					// getArtistSong returns for the same artist.
					i++;
					Log.e("audioId", "    " + path);
				}
			}
			} while (cur.moveToNext());
			cur.close();
			Log.d("SIZE", "SIZE: "+ songsFiles.size()+"");

			return i;
		}
		/* Scan Genre */
		public static ArrayList<SongData> Genre_list(Context context) {
			Log.e("Tag-Genre name", "abc");
			String[] mProjection = new String[] { "name", "_id" };
			// The members query only needs a row count, so a single column is requested.
			String[] memProjection = new String[] { "_display_name" };
			ContentResolver musicResolver = context
					.getContentResolver();
			ArrayList<SongData> songsFiles = new ArrayList<SongData>();

			Cursor genrecursor = musicResolver.query(
					MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, mProjection,
					null, null, MediaStore.Audio.Genres.NAME+" ASC");

			genrecursor.moveToFirst();
			// An empty genre table gives an empty list.
			if (genrecursor.getCount() > 0) {
				 
				do {
					
					int idx = genrecursor
							.getColumnIndexOrThrow(MediaStore.Audio.Genres.NAME);
					int gid = genrecursor
							.getColumnIndexOrThrow(MediaStore.Audio.Genres._ID);
					Log.e("Tag-Genre name",
							genrecursor.getString(gid));
					// The genre _ID is read as text and parsed back to a long for the members URI.
					long idgenre = Long.parseLong(genrecursor.getString(gid));
					
					// Builds the members URI for this genre on the external volume.
					Uri membersuri = MediaStore.Audio.Genres.Members
							.getContentUri("external", idgenre);
					
					// Cursor over the members of this genre
					Cursor memcursor = context.getContentResolver().query(
							membersuri, memProjection, null, null, null);

					// Unlike albums and artists, the count here is the raw member row count,
					// without checking that the files exist; a genre with four member rows gets
					// "4".
					if (memcursor.getCount() != 0) {

						SongData songData = new SongData();
						// albumId holds the genre id; getGenreSong and addGenreToPlaylist pass it
						// back to Genres.Members.getContentUri.
						songData.setAlbumId(idgenre);
						songData.setAlbum(genrecursor.getString(idx));
						songData.setNumofSong(String.valueOf(memcursor.getCount()));

						songData.setSelected(0);
						songsFiles.add(songData);

					}
					memcursor.close();
				} while (genrecursor.moveToNext());
				genrecursor.close();
			}

			return songsFiles;
		}

		/*Scan Songs from Genre */
		public static ArrayList<SongData> getGenreSong(final Context mActivity,
				final long sgid) {
			System.out.println("iddsffadsfadsf    "+ sgid);
				ArrayList<SongData> songsFiles = new ArrayList<SongData>();

				Uri gmuri = MediaStore.Audio.Genres.Members
						.getContentUri("external", sgid);

				// Only these seven columns are requested, so size is not available and is not set
				// on the results.
				String[] mcursorcols = new String[] { MediaStore.Audio.Media.TITLE,
						MediaStore.Audio.Media.ARTIST,
						MediaStore.Audio.Media.ALBUM,
						MediaStore.Audio.Media.DURATION,
						MediaStore.Audio.Media.DATA,
						MediaStore.Audio.Media.ALBUM_ID,
				        MediaStore.Audio.Media._ID
				};

				Cursor memcursor1 = mActivity.getContentResolver().query(
						MediaStore.Audio.Genres.Members.getContentUri("external", sgid),
						mcursorcols, null, null, null);
		
				System.out.println("Tag-Number of songs for this genre"
						+ String.valueOf(memcursor1.getCount()));

				memcursor1.moveToFirst();
				 // Adding songs to list array
				if (memcursor1 != null) {
					// An empty genre makes the first read throw CursorIndexOutOfBoundsException,
					// which is caught and logged, and the empty list is returned.
					try{
					do {
				
						SongData songData = new SongData();
							String songTitle = memcursor1.getString(memcursor1
									.getColumnIndex(MediaStore.Audio.Media.TITLE));
							String artistname = memcursor1.getString(memcursor1
									.getColumnIndex(MediaStore.Audio.Media.ARTIST));
							String albumname = memcursor1.getString(memcursor1
									.getColumnIndex(MediaStore.Audio.Media.ALBUM));
							long duration = memcursor1.getLong(memcursor1
									.getColumnIndex(MediaStore.Audio.Media.DURATION));
							String path = memcursor1.getString(memcursor1
									.getColumnIndex(MediaStore.Audio.Media.DATA));
							long albumid = memcursor1.getLong(memcursor1
									.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
							
							// composer receives the _ID column as returned by the members URI.
							String songid=memcursor1.getString(memcursor1.getColumnIndex(MediaStore.Audio.Media._ID));
							Log.e("cmhnmhbmhbgnmjgbmj", artistname + "  "+albumid);
							songData.setTitle(songTitle);
							songData.setAlbum(albumname);
							songData.setArtist(artistname);
							songData.setDuration(duration);
							songData.setPath(path);
							songData.setAlbumId(albumid);
							songData.setComposer(songid);
							
							// Every member row is added, with no file existence check.
							songsFiles.add(songData);
						
					} while (memcursor1.moveToNext());
					memcursor1.close();
					}
					catch(CursorIndexOutOfBoundsException e)
					{
			Log.e("sakjdfkjdszh", String.valueOf(e));		
					}
				}
			return songsFiles;
		}
		
		/**
		 * Returns the ALBUM_ID of the members of genre sgid, as a value for getAlbumart.
		 */
		public static long getGenreSongImage(final Context mActivity,
				final long sgid) {
				System.out.println("iddsffadsfadsf    "+ sgid);
				ArrayList<SongData> songsFiles = new ArrayList<SongData>();
				long artistart=0l;
				String songTitle = null;
			  
				Uri gmuri = MediaStore.Audio.Genres.Members
						.getContentUri("external", sgid);

				String[] mcursorcols = new String[] { MediaStore.Audio.Media.TITLE,
						MediaStore.Audio.Media.ARTIST,
						MediaStore.Audio.Media.ALBUM,
						MediaStore.Audio.Media.DURATION,
						MediaStore.Audio.Media.DATA,
						MediaStore.Audio.Media.ALBUM_ID,
						MediaStore.Audio.Media.COMPOSER};

				// All columns are requested from the members URI.
				Cursor memcursor1 = mActivity.getContentResolver()
						.query(gmuri, null, null, null, null);
				System.out.println("Tag-Number of songs for this genre"
						+ String.valueOf(memcursor1.getCount()));

				if (memcursor1 != null) {
					 memcursor1.moveToFirst();
					do {
						// The try wraps each row, so a read failure on one row is swallowed and
						// the loop moves on; with no rows, moveToFirst fails, the first read
						// throws and is caught, moveToNext returns false and 0 is returned.
						try{
						
						songTitle = memcursor1.getString(memcursor1
									.getColumnIndex(MediaStore.Audio.Media.TITLE));
						String artistname = memcursor1.getString(memcursor1
									.getColumnIndex(MediaStore.Audio.Media.ARTIST));
							String albumname = memcursor1.getString(memcursor1
									.getColumnIndex(MediaStore.Audio.Media.ALBUM));
							long duration = memcursor1.getLong(memcursor1
									.getColumnIndex(MediaStore.Audio.Media.DURATION));
							String path = memcursor1.getString(memcursor1
									.getColumnIndex(MediaStore.Audio.Media.DATA));
							 // Overwritten per row, so the last row that reads without error sets
							 // the returned id.
							 artistart = memcursor1.getLong(memcursor1
									.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
							String songid=memcursor1.getString(memcursor1
									.getColumnIndex(MediaStore.Audio.Media.COMPOSER));
							Log.e("albumvdfggdxcv", artistname + "  "+albumname);							
						} catch(Exception e){}
						
					} while (memcursor1.moveToNext());
					memcursor1.close();
				}
				 
			return artistart;
		}
		 
		/* Scan Songs from Artist */
		public static ArrayList<SongData> getArtistSong(Context mActivity,
				String searchArtist) {

			ArrayList<SongData> songsFiles = new ArrayList<SongData>();
			Cursor cur = null;
			try {
			 // The artist name is a bound argument and must match the column exactly.
			 cur = mActivity.getContentResolver().query(
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
					"artist = ?", new String[] { searchArtist }, null);
		
				cur.moveToFirst();
				// An artist with no rows skips the loop and returns an empty list.
				if (cur != null && cur.getCount() > 0) {
		
					do
		       		{
					SongData songData=new SongData();
				String songTitle = cur.getString(cur
						.getColumnIndex(MediaStore.Audio.Media.TITLE));
				String artistname = cur.getString(cur
						.getColumnIndex(MediaStore.Audio.Media.ARTIST));
				String albumname = cur.getString(cur
						.getColumnIndex(MediaStore.Audio.Media.ALBUM));
				long duration = cur.getLong(cur
						.getColumnIndex(MediaStore.Audio.Media.DURATION));
				String path = cur.getString(cur
						.getColumnIndex(MediaStore.Audio.Media.DATA));
				long albumid = cur.getLong(cur
						.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
				
				
				String songid=cur.getString(cur.getColumnIndex(MediaStore.Audio.Media._ID));
				String songsize=cur.getString(cur.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));
				Log.e("albumvdfggdxcv", artistname + "  "+albumname);
				songData.setTitle(songTitle);
				songData.setSize(songsize);
				songData.setAlbum(albumname);
				songData.setArtist(artistname);
				songData.setDuration(duration);
				songData.setPath(path);
				songData.setAlbumId(albumid);
				songData.setComposer(songid);
				File file=new File(path);
				// Only files that exist and are regular files are returned.
				if(file.exists()) {
					if(file.isFile())
					{
					 	songsFiles.add(songData);
						Log.e("audioId", "    " + path);
					}
				}
				
					} while (cur.moveToNext());
				}
				cur.close();
				
			}
			catch(RuntimeException e) { 
			// On a runtime failure the cursor is closed when it was opened and the songs gathered
			// so far are returned.
			if (cur != null) {
				cur.close();
			}
			Log.d("SIZE", "SIZE: "+ songsFiles.size()+""); }
				
			return songsFiles;

		}

		/* Scan Folder */
		public static ArrayList<SongData> Folder_list(Context context) {
			 
			
				ArrayList<SongData> songsFiles = new ArrayList<SongData>();
				DBAdapter dbAdapter=new DBAdapter(context);
				Cursor musiccursor = null;
				try {
				// The adapter is closed after the scan, or in the catch block when the scan fails.
				dbAdapter.open();

			 Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;   

			  ContentResolver cr = context.getContentResolver(); 

			// Every external audio row, sorted by title, so each folder entry takes its album id
			// from the first song in title order.
			musiccursor = cr.query(uri, null, null, null, "title ASC");
			ArrayList<String> directories = new ArrayList<String>();
 			 	ArrayList<String> playDircetory = new ArrayList<String>();
			while (musiccursor.moveToNext()) {
				SongData songData=new SongData();
				String songTitle = musiccursor.getString(musiccursor
						.getColumnIndex(MediaStore.Audio.Media.TITLE));
				String artistname = musiccursor.getString(musiccursor
						.getColumnIndex(MediaStore.Audio.Media.ARTIST));
				String albumname = musiccursor.getString(musiccursor
						.getColumnIndex(MediaStore.Audio.Media.ALBUM));
				long duration = musiccursor.getLong(musiccursor
						.getColumnIndex(MediaStore.Audio.Media.DURATION));
				String path = musiccursor.getString(musiccursor
						.getColumnIndex(MediaStore.Audio.Media.DATA));
				long albumid = musiccursor.getLong(musiccursor
						.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
				String songid=musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media._ID));
				
				String songsize=musiccursor.getString(musiccursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));
				
				File file=new File(path);
				
				// This File is the song itself, so getParent gives the directory that contains it.
				File parentFile = new File(file.getAbsolutePath());

				// For "/storage/emulated/0/Music/Rock/a.mp3" the directory is
				// "/storage/emulated/0/Music/Rock".
				String directory = parentFile.getParent();
					// The path field of a folder entry holds the directory, not a song path.
					songData.setPath(directory);
					// Takes the text after the last slash, "Rock" in the example; with no slash,
					// lastIndexOf gives -1 and the whole string is used.
					String foldername=directory.substring(directory.lastIndexOf("/")+1);
					songData.setTitle(foldername);
					songData.setAlbum(foldername);
					songData.setAlbumId(albumid);
					songData.setSelected(0);

					Log.e("directory", directory);
					
					// Looks up the song's own path in the folder table to see whether it was
					// cached by an earlier scan.
					Cursor cursor=dbAdapter.getFolderSong(path);
							if(cursor.getCount()>0)
							{

								if (playDircetory != null) {
									// playDircetory holds directories already emitted, so a folder
									// with ten songs yields one entry.
									if (!playDircetory.contains(directory)) {
										playDircetory.add(directory);
										Log.e("Image name ", foldername);
										Log.e("enter", "enter");
										songsFiles.add(songData);
									}
								} else if (playDircetory == null) {
									Log.e("Image name ", foldername);
									Log.e("enterelse", "enterelse");
							
									songsFiles.add(songData);
								}
								// The lookup cursor is closed in both branches.
								cursor.close();
							}
							else
							{
								cursor.close();
								// Only uncached songs whose file exists as a regular file create a
								// folder entry and get cached; cached songs add their folder
								// without this check.
								if(file.exists()) {
									if(file.isFile()) {
								if (playDircetory != null) {
									if (!playDircetory.contains(directory)) {
										playDircetory.add(directory);
										Log.e("Image name ", foldername);
										Log.e("enter", "enter");
										songsFiles.add(songData);

									}
								} else if (playDircetory == null) {
									Log.e("Image name ", foldername);
									Log.e("enterelse", "enterelse");
									songsFiles.add(songData);

								}
									// Arguments go in the order id, title, duration, artist,
									// album, folder name, path, album id, size; getFolderSong and
									// addFolderToPlaylist read positions 0 to 7 in this same
									// order.
									dbAdapter.insertFolderSong(songid,
											songTitle, String.valueOf(duration),
											artistname, albumname, foldername,
											path, String.valueOf(albumid),songsize);
									Log.e("inserted", "inserted");

							}
									
						}
					}
							
				
			}
				musiccursor.close();
				dbAdapter.close();
				
				Log.d("SIZE", "SIZE: "+ songsFiles +"");
				}
				catch(Exception e)
				{
					// Any failure is logged and the cursor and adapter are released; the folder
					// entries collected up to that point are still returned.
					Log.e(LOG_CLASS, "Folder scan failed", e);
					if (musiccursor != null && !musiccursor.isClosed()) {
						musiccursor.close();
					}
					dbAdapter.close();
					
				}
			return songsFiles;

		}

		/* Scan songs from Folder */
		public static ArrayList<SongData> getFolderSong(final Context context,
				final String searchFolder) {

			
			DBAdapter dbAdapter = new DBAdapter(context);
			dbAdapter.open();

			

			ArrayList<SongData> songsFiles = new ArrayList<SongData>();
			Cursor cursor = dbAdapter.getFolderSongData(searchFolder);
			if (cursor != null) {
				// A folder with no cached rows returns an empty list.
				if (cursor.moveToFirst() && cursor.getCount() > 0) {
					do {
						SongData songData = new SongData();
						Log.e("albumlist", cursor.getString(0) + "   "
								+ cursor.getString(1) + "     "
								+ cursor.getString(2) + "   "
								+ cursor.getString(3) + "   "
								+ cursor.getString(4) + "   "
								+ cursor.getString(5) + "   "
								+ cursor.getString(6));

						// Position 0 holds the media id, stored in composer; duration, album id
						// and size are not set here.
						songData.setComposer(cursor.getString(0));
						songData.setTitle(cursor.getString(1));
						songData.setArtist(cursor.getString(3));
						songData.setAlbum(cursor.getString(4));
						songData.setPath(cursor.getString(6));
						
						songsFiles.add(songData);
					} while (cursor.moveToNext());

				}
				cursor.close();
			}
			dbAdapter.close();

			return songsFiles;
		}
		
		/**
		 * Loads the album art for album_id from the media store's albumart URI, returning null
		 * when there is none or decoding fails.
		 */
		public static Bitmap getAlbumart(Context context, Long album_id)
		{
			Bitmap bm = null;
		    BitmapFactory.Options options = new BitmapFactory.Options();
		    try 
		    {
		        final Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");

		        // album_id is unboxed here, so a null id throws NullPointerException, which the
		        // catch below turns into a null result.
		        Uri uri = ContentUris.withAppendedId(sArtworkUri, album_id);

		        // The descriptor is closed after decoding.
		        ParcelFileDescriptor pfd = context.getContentResolver()
		            .openFileDescriptor(uri, "r");

		        if (pfd != null) 
		        {
		            FileDescriptor fd = pfd.getFileDescriptor();
		            bm = BitmapFactory.decodeFileDescriptor(fd, null, options);
		            pfd.close();
		        }
		    } 
		    catch (Error ee) {} 
		    catch (Exception e) {} 
		    return bm;
		}
		
		
		/**
		 * Decodes the bundled default disk image, returning null if decoding throws.
		 */
		public static Bitmap getDefaultAlbumArt(Context context) 
		{
		    Bitmap bm = null;
		    BitmapFactory.Options options = new BitmapFactory.Options();
		    try {
		        bm = BitmapFactory.decodeResource(context.getResources(),R.drawable.disk_player, options);
		    } catch (Error ee) {
		    } catch (Exception e) {
		    }
		    return bm;
		}
		
		 public static String getDuration(final long milliseconds) {
		        String timer = "";

		        // Convert total duration into time
		        final long sec = (milliseconds / 1000) % 60;
		        final long min = (milliseconds / (60 * 1000)) % 60;
		        final long hours = (milliseconds / (60 * 60 * 1000));

		        timer += sec < 10 ? "0" + sec : "" + sec;
		        timer = (min < 10 ? "0" + min : "" + min) + ":" + timer;
		        if (hours > 0) {
		            timer = "" + hours + ":" + timer;
		        }

		        // The returned text is total minutes, then remaining seconds, both zero-padded,
		        // with spaces around the colon and a trailing space. For 65,000 ms it is "01 : 05
		        // "; for 3,725,000 ms minutes are 62 and seconds 3725 - 3720 = 5, giving "62 : 05
		        // ", as minutes are not folded into hours.
		        String text = String.format(
		        		"%02d : %02d ",
		        		TimeUnit.MILLISECONDS.toMinutes((long) milliseconds),
		        		TimeUnit.MILLISECONDS.toSeconds((long) milliseconds) -
		        		TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) milliseconds)));
		        Log.e("timer",text);
		        return text;

		}
		 /**
		  * True on API level 16 (Jelly Bean) and later.
		  */
		 public static boolean currentVersionSupportBigNotification() {
		        int sdkVersion = Build.VERSION.SDK_INT;
		        if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN) {
		            return true;
		        }
		        return false;
		    }

		    /**
		     * True on API level 14 (Ice Cream Sandwich) and later.
		     */
		    public static boolean currentVersionSupportLockScreenControls() {
		        int sdkVersion = Build.VERSION.SDK_INT;
		        if (sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
		            return true;
		        }
		        return false;
		    }

			/**
			 * Lists playlists from the media store, with each playlist's member count in the
			 * song-count field and its _ID in the album id field.
			 */
			public static ArrayList<SongData> PlaySongsFromAPlaylist(Context context) {
				ContentResolver musicResolver = context.getContentResolver();
				Uri int_uri = MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI;
				// Requests every column of the playlists table.
				Cursor cursor = musicResolver.query(int_uri,
						new String[] { "*" }, null, null, null);
				ArrayList<SongData> songsFiles = new ArrayList<SongData>();

				cursor.moveToFirst();
				// With no playlists the loop is skipped and an empty list is returned.
				if (cursor.getCount() > 0) {

					do {

							int idx = cursor
								.getColumnIndexOrThrow(MediaStore.Audio.Playlists.NAME);
						int _ID = cursor
								.getColumnIndexOrThrow(MediaStore.Audio.Playlists._ID);
						String a = cursor.getString(idx);
						Log.e("playlist", a);
						SongData songData = new SongData();

						songData.setAlbum(a);
						// Opens a members cursor per playlist only to count its rows; the count
						// includes every member, with no file check.
						Cursor members = context.getContentResolver().query(MediaStore.Audio.Playlists.Members.getContentUri("external", cursor.getLong(_ID)), null, null, null, null);
						songData.setNumofSong(String.valueOf(members != null ? members.getCount() : 0));
						if (members != null) {
							members.close();
						}
						// albumId carries the playlist _ID.
						songData.setAlbumId(cursor.getLong(cursor
								.getColumnIndex(MediaStore.Audio.Playlists._ID)));
						songsFiles.add(songData);
					} while (cursor.moveToNext());

					cursor.close();

				}
				return songsFiles;
			}
			
			/**
			 * Adds the media row whose _ID equals songTitle to the local playlist playlistName
			 * unless that path is already in it; the parameter named songTitle is matched against
			 * the _ID column, so callers pass a media id.
			 */
			public static void addTracksToPlaylist(Context context,
					String songTitle,String playlistName,SongData song) {
				// A null id does nothing and shows no toast.
				if(songTitle!=null)
				{
				DBAdapter dbAdapter=new DBAdapter(context);
				Cursor cur = null;
				try
				{
					System.out.println("databaseisklj "+songTitle);
					Uri	musicUri= MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

					  ContentResolver musicResolver = context.getContentResolver(); 
					    // _ID is unique, so this query returns at most one row.
					    cur = musicResolver.query(musicUri,null,MediaStore.Audio.Media._ID + " = ?",new String[]{songTitle},null);
					
					ArrayList<SongData> songsFiles = new ArrayList<SongData>();
					// moveToFirst runs before the null check, so a null cursor throws; the outer
					// catch reports it with a toast.
					cur.moveToFirst();
					dbAdapter.open();
					// An empty result is reported and released here instead of entering the loop.
					if (cur.getCount() == 0) {
						cur.close();
						dbAdapter.close();
						Toast.makeText(context, "Song not found", Toast.LENGTH_SHORT).show();
					} else if (cur != null) {
						// Reset for each row; with a single matching row it tells whether that row
						// was inserted.
						boolean inserted=false;
						do
			       		{
						SongData songData=new SongData();
					String songTitle1 = cur.getString(cur
							.getColumnIndex(MediaStore.Audio.Media.TITLE));
					String artistname = cur.getString(cur
							.getColumnIndex(MediaStore.Audio.Media.ARTIST));
					String albumname = cur.getString(cur
							.getColumnIndex(MediaStore.Audio.Media.ALBUM));
					long duration = cur.getLong(cur
							.getColumnIndex(MediaStore.Audio.Media.DURATION));
					String path = cur.getString(cur
							.getColumnIndex(MediaStore.Audio.Media.DATA));
					long albumid = cur.getLong(cur
							.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
					
					
					String songid=cur.getString(cur.getColumnIndex(MediaStore.Audio.Media._ID));
					String songsize=cur.getString(cur.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));
					Log.e("albumlist", "    "+albumid);
					// A song counts as already present when the playlist table has a row with the
					// same path and playlist name.
					Cursor cursor=dbAdapter.getPlaylistSongDATA(path,playlistName);

					if(cursor.getCount()>0)
					{
						cursor.close();
						inserted=false;
					}
					else
					{
						cursor.close();
						// Columns go in the same order as the folder table: id, title, duration,
						// artist, album, playlist name, path, album id, size;
						// getPlylist_from_database reads them back by these positions.
						dbAdapter.insertPlaylistSong(songid,songTitle1,String.valueOf(duration),artistname, albumname, playlistName,path,String.valueOf(albumid),songsize);
						Log.e("inserted", "inserted");
						inserted=true;
					}
					Log.e("audioId", "    " + songid);
					songData.setTitle(songTitle1);
					songData.setAlbum(albumname);
					songData.setArtist(artistname);
					songData.setSize(songsize);
					songData.setDuration(duration);
					songData.setPath(path);
					songData.setAlbumId(albumid);
					songData.setComposer(songid);
					songsFiles.add(songData);
					} while (cur.moveToNext());
					if(inserted) {
						// The success message uses the title of the SongData passed in, not the
						// title read from the media store.
						Toast.makeText(context, song.getTitle()+  " added into "+playlistName, Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(context, "Already Inserted", Toast.LENGTH_SHORT).show();
					}
					cur.close();
					dbAdapter.close();
	
					}
				}
				catch(Exception e)
				{
					Log.e(LOG_CLASS, "addTracksToPlaylist failed", e);
					// On failure the cursor and adapter are released and a failure toast names the
					// playlist.
					if (cur != null) {
						cur.close();
					}
					dbAdapter.close();
					Toast.makeText(context, "Could not add into " + playlistName, Toast.LENGTH_SHORT).show();
				}
				}
		  }
			
			/**
			 * Adds every existing song file of the album named name to playlistName, skipping
			 * paths already in that playlist, then shows one summary toast.
			 */
			public static void addAlbumToPlaylist(Context applicationContext,String name,String playlistName) {
				Log.d("TAG", "addAlbumToPlaylist: "+name);

				DBAdapter dbAdapter=new DBAdapter(applicationContext);
				dbAdapter.open();
				Uri	musicUri= MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

				ContentResolver musicResolver = applicationContext.getContentResolver();
				// The album name is a bound argument and must match exactly.
				Cursor cur = musicResolver.query(musicUri, null, "album = ?",
						new String[]{name}, null);

						ArrayList<SongData> songsFiles = new ArrayList<SongData>();
				// The loop reads the first row without checking moveToFirst, so the album must
				// have at least one media row.
				cur.moveToFirst();
				boolean inserted=false;
						if(cur!=null)
						{
				do
				{
					SongData songData=new SongData();
					String songTitle1 = cur.getString(cur
							.getColumnIndex(MediaStore.Audio.Media.TITLE));
					String artistname = cur.getString(cur
							.getColumnIndex(MediaStore.Audio.Media.ARTIST));
					String albumname = cur.getString(cur
							.getColumnIndex(MediaStore.Audio.Media.ALBUM));
					long duration = cur.getLong(cur
							.getColumnIndex(MediaStore.Audio.Media.DURATION));
					String path = cur.getString(cur
							.getColumnIndex(MediaStore.Audio.Media.DATA));
					long albumid = cur.getLong(cur
							.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));


					String songid=cur.getString(cur.getColumnIndex(MediaStore.Audio.Media._ID));
					String songsize=cur.getString(cur.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));
					Log.e("albumvdfggdxcv", path);

					songData.setTitle(songTitle1);
					songData.setAlbum(albumname);
					songData.setSize(songsize);
					songData.setArtist(artistname);
					songData.setDuration(duration);
					songData.setPath(path);
					songData.setAlbumId(albumid);
					songData.setComposer(songid);
                    File file=new File(path);
					if(file.exists()) {
						if(file.isFile())
						{
							songsFiles.add(songData);
						// Each existing file is checked against the playlist by path before
						// insertion, so running this twice inserts nothing the second time.
						Cursor cursor=dbAdapter.getPlaylistSongDATA(path,playlistName);
						if(cursor!=null)
						{
							if(cursor.getCount()>0)
							{
								cursor.close();
							}
							else
							{
							 inserted=true;
								cursor.close();
								// Same column order as in addTracksToPlaylist.
								dbAdapter.insertPlaylistSong(songid,songTitle1,String.valueOf(duration),artistname, albumname, playlistName,path,String.valueOf(albumid),songsize);
								Log.e("inserted", "inserted");
							}

							Log.e("audioId", "    " + path);


						}

					}
					}
				} while (cur.moveToNext());

				// The flag is set once any file is inserted; "Already Inserted" shows only when
				// none was.
				if(inserted) {
					Toast.makeText(applicationContext, name+  " added into "+playlistName, Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(applicationContext, "Already Inserted", Toast.LENGTH_SHORT).show();
				}
				cur.close();
						}

				dbAdapter.close();
			}

			/**
			 * Adds every existing song file of the artist named name to the playlist
			 * newPlaylistNameEditText, skipping paths already there; only the "Already Inserted"
			 * toast is shown, and only when nothing was inserted.
			 */
			public static  void addArtistToPlaylist(final Context applicationContext,
					String name, String newPlaylistNameEditText) {
				DBAdapter dbAdapter=new DBAdapter(applicationContext);
				dbAdapter.open();
				Uri	musicUri= MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

				ContentResolver musicResolver = applicationContext.getContentResolver();
				// The first row is read without checking moveToFirst, so the artist must have at
				// least one media row.
				Cursor cur = musicResolver.query(musicUri, null, "artist = ?",
						new String[]{name}, null);

				ArrayList<SongData> songsFiles = new ArrayList<SongData>();
				cur.moveToFirst();
				// The flag starts true, so an artist with no existing files shows "Already
				// Inserted"; it turns false once any file is inserted.
				boolean toast=true;
				do
				{
					SongData songData=new SongData();
					String songTitle1 = cur.getString(cur
							.getColumnIndex(MediaStore.Audio.Media.TITLE));
					String artistname = cur.getString(cur
							.getColumnIndex(MediaStore.Audio.Media.ARTIST));
					String albumname = cur.getString(cur
							.getColumnIndex(MediaStore.Audio.Media.ALBUM));
					long duration = cur.getLong(cur
							.getColumnIndex(MediaStore.Audio.Media.DURATION));
					String path = cur.getString(cur
							.getColumnIndex(MediaStore.Audio.Media.DATA));
					long albumid = cur.getLong(cur
							.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));


					String songid=cur.getString(cur.getColumnIndex(MediaStore.Audio.Media._ID));
					String songsize=cur.getString(cur.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));
					Log.e("albumvdfggdxcv", path);

					songData.setTitle(songTitle1);
					songData.setAlbum(albumname);
					songData.setSize(songsize);
					songData.setArtist(artistname);
					songData.setDuration(duration);
					songData.setPath(path);
					songData.setAlbumId(albumid);
					songData.setComposer(songid);
					File file=new File(path);
					if(file.exists()) {
						if(file.isFile())
						{
							songsFiles.add(songData);

					// Duplicate check by path within this playlist, as in addAlbumToPlaylist.
					Cursor cursor=dbAdapter.getPlaylistSongDATA(path,newPlaylistNameEditText);
					if(cursor.getCount()>0)
					{
						cursor.close();
					}
					else
					{
						toast=false;
						cursor.close();
						dbAdapter.insertPlaylistSong(songid,songTitle1,String.valueOf(duration),artistname, albumname, newPlaylistNameEditText,path,String.valueOf(albumid),songsize);
						Log.e("inserted", "inserted");

					}


					Log.e("audioId", "    " + path);

						}
					}
				} while (cur.moveToNext());

				if(toast)
				{
					Toast.makeText(applicationContext, "Already Inserted", Toast.LENGTH_SHORT).show();
				}
				cur.close();
				dbAdapter.close();
			
	}

			/**
			 * Adds the existing song files of a genre to playlistName; song.getAlbumId() must
			 * carry the genre id, as Genre_list sets it.
			 */
			public static void addGenreToPlaylist(
					Context context,SongData song, String playlistName) {
				DBAdapter dbAdapter=new DBAdapter(context);
				dbAdapter.open();
					Uri	musicUri= MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
	
		        // All member columns of that genre are requested, including SIZE for the insert
		        // below.
		        Cursor cur = context.getContentResolver().query(MediaStore.Audio.Genres.Members.getContentUri("external", song.getAlbumId()),null, null, null,
		                null);
					
					ArrayList<SongData> songsFiles = new ArrayList<SongData>();
					cur.moveToFirst();
					if (cur != null) {
						// As with artists, the toast shows only when no file was inserted, and a
						// genre with no existing files shows "Already Inserted".
						boolean toast=true;
						do
			       		{
							
						SongData songData=new SongData();
					String songTitle1 = cur.getString(cur
							.getColumnIndex(MediaStore.Audio.Media.TITLE));
					String artistname = cur.getString(cur
							.getColumnIndex(MediaStore.Audio.Media.ARTIST));
					String albumname = cur.getString(cur
							.getColumnIndex(MediaStore.Audio.Media.ALBUM));
					long duration = cur.getLong(cur
							.getColumnIndex(MediaStore.Audio.Media.DURATION));
					String path = cur.getString(cur
							.getColumnIndex(MediaStore.Audio.Media.DATA));
					long albumid = cur.getLong(cur
							.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
					
					
					String songid=cur.getString(cur.getColumnIndex(MediaStore.Audio.Media._ID));
					String songsize=cur.getString(cur.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));
					Log.e("albumvdfggdxcv", path);
					songData.setTitle(songTitle1);
					songData.setAlbum(albumname);
					songData.setSize(songsize);
					songData.setArtist(artistname);
					songData.setDuration(duration);
					songData.setPath(path);
					songData.setAlbumId(albumid);
					songData.setComposer(songid);
					java.io.File file=new File(path);
					if(file.exists()) {
						if(file.isFile())
						{
							songsFiles.add(songData);
						// A path already in the playlist is skipped; new paths are inserted with
						// the same column order as the other add methods.
						Cursor cursor=dbAdapter.getPlaylistSongDATA(path,playlistName);
						if(cursor.getCount()>0)
						{
							cursor.close();
						}
						else
						{   toast=false;
							cursor.close();
							dbAdapter.insertPlaylistSong(songid,songTitle1,String.valueOf(duration),artistname, albumname, playlistName,path,String.valueOf(albumid),songsize);
							Log.e("inserted", "inserted");
						}
						
						Log.e("audioId", "    " + path);
							
						
						}
					}
					} while (cur.moveToNext());

					
					if(toast)
					{
						Toast.makeText(context, "Already Inserted", Toast.LENGTH_SHORT).show();
					}
					}
					
					cur.close();
					
					dbAdapter.close();
				}

			/**
			 * Collects the cached songs of a folder and adds the folder's songs to the playlist.
			 */
			public static void addFolderToPlaylist(final Context context,String name,String playlistName) {
				DBAdapter dbAdapter=new DBAdapter(context);
				dbAdapter.open();
				Uri	musicUri= MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				dbAdapter.open();

				ArrayList<SongData> songsFiles = new ArrayList<SongData>();
				// Reads the folder table rows cached for this folder name by Folder_list.
				Cursor cursor = dbAdapter.getFolderSongData(name);
				if (cursor.moveToFirst()) {
					if (cursor.getCount() > 0) {
						do {
							SongData songData = new SongData();
							Log.e("albumlist", cursor.getString(0) + "   "
									+ cursor.getString(1) + "     "
									+ cursor.getString(2) + "   "
									+ cursor.getString(3) + "   "
									+ cursor.getString(4) + "   "
									+ cursor.getString(5) + "   "
									+ cursor.getString(6));


							songData.setTitle(cursor.getString(1));
							songData.setArtist(cursor.getString(3));
							songData.setAlbum(cursor.getString(4));
							// Position 7 holds the album id stored as text; a non-numeric value
							// here throws NumberFormatException.
							songData.setAlbumId(Long.parseLong(cursor
									.getString(7)));
							songData.setPath(cursor.getString(6));

							 songsFiles.add(songData);
						} while (cursor.moveToNext());
					}
				}

				// The media store's songs whose folder (the last segment before the file name) is
				// this one, as the folder table names it.
				Cursor cur=context.getContentResolver().query(musicUri, null, MediaStore.Audio.Media.DATA + " like ? and " + MediaStore.Audio.Media.DATA + " not like ?",
						new String[]{"%/" + name + "/%", "%/" + name + "/%/%"}, null);
				// With no matching rows the loop is skipped, while the cursor close below still
				// runs.
				if (cur.moveToFirst())
					do
					{
						SongData songData=new SongData();
					String songTitle1 = cur.getString(cur
							.getColumnIndex(MediaStore.Audio.Media.TITLE));
					String artistname = cur.getString(cur
							.getColumnIndex(MediaStore.Audio.Media.ARTIST));
					String albumname = cur.getString(cur
							.getColumnIndex(MediaStore.Audio.Media.ALBUM));
					long duration = cur.getLong(cur
							.getColumnIndex(MediaStore.Audio.Media.DURATION));
					String path = cur.getString(cur
							.getColumnIndex(MediaStore.Audio.Media.DATA));
					long albumid = cur.getLong(cur
							.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
					
					
					String songid=cur.getString(cur.getColumnIndex(MediaStore.Audio.Media._ID));
					String songsize=cur.getString(cur.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));
					Log.e("albumvdfggdxcv", path);

					songData.setTitle(songTitle1);
					songData.setAlbum(albumname);
					songData.setSize(songsize);
					songData.setArtist(artistname);
					songData.setDuration(duration);
					songData.setPath(path);
					songData.setAlbumId(albumid);
					songData.setComposer(songid);

					 File file=new File(path);
					if(file.exists()) {
						if(file.isFile())
						{
							songsFiles.add(songData);
					
						Cursor cursor1=dbAdapter.getPlaylistSongDATA(path,playlistName);
						// A toast is shown for each duplicate file, so a folder with five songs
						// already in the playlist shows five toasts.
						if(cursor1.getCount()>0)
						{
							Toast.makeText(context, "already Inserted", Toast.LENGTH_SHORT).show();
							cursor1.close();
						}
						else
						{
							dbAdapter.insertPlaylistSong(songid,songTitle1,String.valueOf(duration),artistname, albumname, playlistName,path,String.valueOf(albumid),songsize);
							Log.e("inserted", "inserted");
						}
						
						Log.e("audioId", "    " + path);
						
					
						}
					}	
					} while (cur.moveToNext());
					cur.close();
					
					
				dbAdapter.close();
			}
			/**
			 * Lists the local playlists, each with its name at position 1 and its number of stored
			 * songs.
			 */
			public static ArrayList<SongData> getDatabaseData(
					Context context) {
				DBAdapter dbAdapter=new DBAdapter(context);
				dbAdapter.open();
				ArrayList<SongData> songsFiles = new ArrayList<SongData>();
				    Cursor cursor=dbAdapter.getPlaylist();
				    // An empty playlist table returns an empty list.
				    if(cursor.moveToFirst())
				    {

				    		do {
				    			SongData songData=new SongData();
							Log.e("albumlist", cursor.getString(1));
	    			songData.setAlbum(cursor.getString(1));
			    	// Each playlist row opens a second cursor just to count its songs; that cursor
			    	// is closed once counted.
			    	Cursor countCursor=dbAdapter.getPlaylistSong(cursor.getString(1));
			    	songData.setNumofSong(String.valueOf(countCursor.getCount()));
			    	countCursor.close();
			    	songsFiles.add(songData);
		       		} while (cursor.moveToNext());
		    			}
				    cursor.close();
				   
				dbAdapter.close();
				return songsFiles;
			}
				
			/**
			 * Returns the songs stored locally for playlistName, reading the columns by position
			 * in the order insertPlaylistSong writes them.
			 */
			public static ArrayList<SongData> getPlylist_from_database(
					Context context,String playlistName) {
				DBAdapter dbAdapter=new DBAdapter(context);
				dbAdapter.open();
				ArrayList<SongData> songsFiles = new ArrayList<SongData>();
				Cursor cursor=dbAdapter.getPlaylistSong(playlistName);

				 // A playlist with no rows returns an empty list.
				 if(cursor.getCount()>0)
				 {
					 cursor.moveToFirst();
					 do
					{
						SongData songData = new SongData();
						Log.e("albumlist", cursor.getString(7));
						// Position 0 is the media id (into composer), 1 title, 2 duration, 3
						// artist, 4 album, 6 path, 7 album id, 8 size; position 5, the playlist
						// name, is not read.
						songData.setTitle(cursor.getString(1));
						songData.setAlbum(cursor.getString(4));
						songData.setArtist(cursor.getString(3));
						// Duration was stored as text with String.valueOf, so 215000 is stored as
						// "215000" and parsed back to 215000 here.
						songData.setDuration(Long.parseLong(cursor.getString(2)));
						songData.setPath(cursor.getString(6));
						songData.setAlbumId(Long.parseLong(cursor.getString(7)));
						songData.setSize(cursor.getString(8));
						songData.setComposer(cursor.getString(0));
					       songsFiles.add(songData);
		       		} while (cursor.moveToNext());
				 }
				
				   
				// The cursor and adapter opened above are closed before returning.
				cursor.close();
				dbAdapter.close();
				return songsFiles;
			}
			
			/**
			 * Returns every external audio row in the media store's default order, without the
			 * file existence check the other scans use.
			 */
			public static ArrayList<SongData> PlaylistSong(
					Context context) {
				DBAdapter dbAdapter=new DBAdapter(context);

				 Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;  

				  ContentResolver cr = context.getContentResolver(); 

				Cursor musiccursor = cr.query(uri, null, null, null, null);
				ArrayList<SongData> songsFiles = new ArrayList<SongData>();
				// The loop reads the first row without checking moveToFirst, so at least one audio
				// row must exist.
				musiccursor.moveToFirst();
				dbAdapter.open();
				do
				{
					SongData songData=new SongData();
				String songTitle = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
				String artistname = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
				String albumname = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
				long duration = musiccursor.getLong(musiccursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
				String path = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.DATA));
				long albumid = musiccursor.getLong(musiccursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
				String songid=musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media._ID));
				Log.e("albumlist", "    "+albumid);
				songData.setTitle(songTitle);
				songData.setAlbum(albumname);
				songData.setArtist(artistname);
				songData.setDuration(duration);
				songData.setPath(path);
				songData.setAlbumId(albumid);
				// composer carries the media _ID, as in the other song lists.
				songData.setComposer(songid);
				songsFiles.add(songData);

				Log.e("audioId", "    " + songid);
				} while (musiccursor.moveToNext());
				musiccursor.close();
				dbAdapter.close();
				return songsFiles;
			}
		
		
}
