package com.music.player.freemusic.freemusicplayer.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Wraps the Music_Player SQLite database with a playlist table, a playlist_song table and a
 * folder_song table; call open before any query or insert.
 */
public class DBAdapter {

	/**
	 * Raising this runs onUpgrade, which recreates the tables on the same database.
	 */
	private static final int DATABASE_VERSION = 1;

	private static final String PLAYLIST = "playlist";
	private static final String PLAYLIST_SONG = "playlist_song";
	private static final String FOLDER_SONG = "folder_song";

	private static final String TAG = "DBAdapter";

	private static final String DATABASE_NAME = "Music_Player";

	private final Context context;

	private DatabaseHelper DBHelper;
	private SQLiteDatabase db;

	public DBAdapter(Context ctx) {
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {

			db.execSQL(DATABASE_PLAYLIST);
			db.execSQL(DATABASE_PLAYLIST_SONG);
			db.execSQL(DATAABSE_FOLDER_SONG);

			Log.e("error:", "Table create");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion
					+ ", which will destroy all old data");
			db.execSQL("DROP TABLE IF EXISTS " + PLAYLIST);
			db.execSQL("DROP TABLE IF EXISTS " + PLAYLIST_SONG);
			db.execSQL("DROP TABLE IF EXISTS " + FOLDER_SONG);
			onCreate(db);
		}
	}

	// open the DataBase Connection
	public DBAdapter open() throws SQLException {
		// Both calls return the same helper-cached database; the readable one is kept and is still
		// writable while disk space allows.
		db = DBHelper.getWritableDatabase();

		db = DBHelper.getReadableDatabase();

		return this;
	}

	// close connection of DataBase
	public void close() {
		// Closing the helper also closes db, so every method needs a new open call afterwards.
		DBHelper.close();
	}

	// DataBase Querry to create Table in Database
	private static final String DATABASE_PLAYLIST = "create table " + PLAYLIST
			+ " (id integer primary key autoincrement,"
			+ "playlist_name text not null," + "no_of_song" + ");";

	private static final String DATABASE_PLAYLIST_SONG = "create table " + PLAYLIST_SONG + " (audio_id text not null,"
			+ "audio_name text not null," + "audio_duration text not null,"
			+ "artist text not null," + "album_name text not null,"
			+ "playlist_name text not null," + "data text not null," + "album_id text not null,"
			+ "size text not null" + ");";

	private static final String DATAABSE_FOLDER_SONG = "create table " + FOLDER_SONG + " (audio_id text not null,"
			+ "audio_name text not null," + "audio_duration text not null,"
			+ "artist text not null," + "album_name text not null,"
			+ "folder_name text not null," + "data text not null," + "album_id text not null,"
			+ "size text not null" + ");";


	public long insertPlaylisname(String playlist_name) {
		ContentValues cv = new ContentValues();

		cv.put("playlist_name", playlist_name);

		Log.e("error:", "inserting");
		// Returns the new row id, or -1 when the insert fails.
		return db.insert(PLAYLIST, null, cv);
	}

	public long insertPlaylistSong(String audio_id, String audio_name, String audio_duration, String artist,
			String album_name, String playlist_name, String data, String album_id, String size) {
		ContentValues cv = new ContentValues();

		cv.put("audio_id", audio_id);
		cv.put("audio_name", audio_name);
		cv.put("audio_duration", audio_duration);
		cv.put("artist", artist);
		cv.put("album_name", album_name);
		cv.put("playlist_name", playlist_name);
		cv.put("data", data);
		cv.put("album_id", album_id);
		cv.put("size", size);

		// Every column is NOT NULL, so a null argument makes insert return -1 instead of adding
		// the row.
		return db.insert(PLAYLIST_SONG, null, cv);
	}

	public long insertFolderSong(String audio_id, String audio_name, String audio_duration, String artist,
			String album_name, String folder_name, String data, String album_id, String size) {
		ContentValues cv = new ContentValues();

		cv.put("audio_id", audio_id);
		cv.put("audio_name", audio_name);
		cv.put("audio_duration", audio_duration);
		cv.put("artist", artist);
		cv.put("album_name", album_name);
		cv.put("folder_name", folder_name);
		cv.put("data", data);
		cv.put("album_id", album_id);
		cv.put("size", size);

		return db.insert(FOLDER_SONG, null, cv);
	}

	// ---retrieves the Playlist with the given name---
	public Cursor getPlaylist_name(String playlist_name) {
		// Distinct query; a cursor with no rows means no playlist by that name, and moveToFirst
		// then returns false.
		Cursor mCursor = db.query(true, PLAYLIST, new String[] { "id", "playlist_name" },
				"playlist_name=?", new String[] { String.valueOf(playlist_name) }, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}

		return mCursor;
	}

	public Cursor getPlaylist() {
		Cursor mCursor = db.query(true, PLAYLIST, new String[] { "id", "playlist_name" },
				null, null, null, null, null,
				null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;

	}

	public Cursor getPlaylistSong(String playlist_name) {
		Cursor mCursor = db.query(true, PLAYLIST_SONG, new String[] { "audio_id", "audio_name", "audio_duration",
				"artist", "album_name", "playlist_name", "data", "album_id", "size" }, "playlist_name=?",
				new String[] { String.valueOf(playlist_name) }, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	public Cursor getPlaylistSongDATA(String data, String playlist_name) {
		// Quotes are doubled because data is spliced into the WHERE text: a path like it's.mp3
		// becomes it''s.mp3.
		data = data.replaceAll("'", "''");
		Cursor mCursor = db.query(true, PLAYLIST_SONG, new String[] { "audio_id", "audio_name", "audio_duration",
						"artist", "album_name", "playlist_name", "data", "album_id", "size" }, "data=" + "'" + data + "'" + " AND playlist_name=?",
				new String[] { String.valueOf(playlist_name) }, null, null,
				null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;

	}

	public Cursor getFolderSong(String data) {
		data = data.replaceAll("'", "''");
		Cursor mCursor = db.query(true, FOLDER_SONG, new String[] { "audio_id", "audio_name", "audio_duration",
				"artist", "album_name", "folder_name", "data", "album_id", "size" }, "data=" + "'" + data + "'", null, null, null, null,
				null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	public Cursor getFolderSongData(String folder_name) {
		Cursor mCursor = db.query(true, FOLDER_SONG, new String[] { "audio_id", "audio_name", "audio_duration",
				"artist", "album_name", "folder_name", "data", "album_id", "size" }, "folder_name=?",
				new String[] { String.valueOf(folder_name) }, null, null, null,
				null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	public void deletePlylistSong(String audio_id, String playlist_name) {
		// Deletes the song from this playlist only; other playlists keep it.
		db.delete(PLAYLIST_SONG, "audio_id=? and playlist_name=?", new String[] { String.valueOf(audio_id), playlist_name });
	}
	public void deleteFolderSong(String data) {
		Log.e("deletevalue",data);
		data = data.replaceAll("'", "''");
		// A deleted file is removed from both tables so playlists do not point at it.
		db.delete(FOLDER_SONG, "data=" + "'" + data + "'", null);
		db.delete(PLAYLIST_SONG, "data=" + "'" + data + "'", null);
	}

	public void deleteAllPlylistSong(String playlist_name) {
		// Removes the playlist row and all its song rows; with duplicate names every match goes.
		db.delete(PLAYLIST, "playlist_name=?", new String[] { String.valueOf(playlist_name) });
		db.delete(PLAYLIST_SONG, "playlist_name=?", new String[] { String.valueOf(playlist_name) });
	}
}
