/*
 * Wraps an SQLite database of three tables: playlist names, songs saved into named playlists, and
 * songs recorded under folder names. A caller builds the adapter, calls open() so the database
 * field is set, runs inserts, queries and deletes, and ends with close(); any method run before
 * open() finds that field null. Every query is DISTINCT and returns its cursor already moved to
 * the first row, or past the end when nothing matched. Song rows store track metadata as text, and
 * the data column holds a path that deleteFolderSong uses to remove the track from both song
 * tables.
 */
package com.music.player.freemusic.musicboxaudioplayer.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBAdapter {
  private static final int DATABASE_VERSION = 1;
  private static final String DATABASE_NAME = "Music_Player";
  private static final String PLAYLIST = "playlist";
  private static final String PLAYLIST_SONG = "playlist_song";
  private static final String FOLDER_SONG = "folder_song";

  /**
   * The playlist table has no unique constraint on the name, so inserting a name twice adds two
   * rows with different ids; no_of_song has no declared type and is left null by
   * insertPlaylisname.
   */
  private static final String DATABASE_PLAYLIST =
      "create table " + PLAYLIST + " (id integer primary key autoincrement,"
          + "playlist_name text not null,no_of_song);";

  private static final String DATABASE_PLAYLIST_SONG =
      "create table " + PLAYLIST_SONG
          + " (audio_id text not null,audio_name text not null,audio_duration text not "
          + "null,"
          + "artist text not null,album_name text not null,playlist_name text not null"
          + ",data "
          + "text not null,album_id text not null,size text not null);";

  private static final String DATAABSE_FOLDER_SONG =
      "create table " + FOLDER_SONG
          + " (audio_id text not null,audio_name text not null,audio_duration text not "
          + "null,"
          + "artist text not null,album_name text not null,folder_name text not null"
          + ",data "
          + "text not null,album_id text not null,size text not null);";
  private final Context context;

  private static final String TAG = "DBAdapter";
  private SQLiteDatabase db;

  private DatabaseHelper DBHelper;

  public DBAdapter(Context ctx) {
    this.context = ctx;

    DBHelper = new DatabaseHelper(context);
  }

  private static class DatabaseHelper extends SQLiteOpenHelper {
    DatabaseHelper(Context context) {
      super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Called by SQLiteOpenHelper only when the database is first created, on the first
     * getWritableDatabase or getReadableDatabase call.
     */
    @Override public void onCreate(SQLiteDatabase db) {
      db.execSQL(DATABASE_PLAYLIST);

      db.execSQL(DATABASE_PLAYLIST_SONG);

      db.execSQL(DATAABSE_FOLDER_SONG);
      Log.e("error:", "Table create");
    }

    /**
     * Drops the three tables and then runs onCreate again.
     */
    @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      Log.w(TAG,
          "Upgrading database from version " + oldVersion + " to "
              + newVersion + ", which will destroy all old data");
      db.execSQL("DROP TABLE IF EXISTS " + PLAYLIST);
      db.execSQL("DROP TABLE IF EXISTS " + PLAYLIST_SONG);
      db.execSQL("DROP TABLE IF EXISTS " + FOLDER_SONG);
      onCreate(db);
    }
  }

  /**
   * The first call creates or opens the database for writing; getReadableDatabase then returns
   * that same writable database unless it can only be opened read-only, so db normally stays
   * writable.
   */
  public DBAdapter open() throws SQLException {
    db = DBHelper.getWritableDatabase();
    db = DBHelper.getReadableDatabase();
    return this;
  }

  /**
   * Closes the helper's open database, so the adapter needs open() again before further use.
   */
  public void close() {
    DBHelper.close();
  }

  public long insertPlaylisname(String s) {
    ContentValues cv = new ContentValues();
    cv.put("playlist_name", s);
    Log.e("error:", "inserting");
    // insert returns the new row id, or -1 when the row could not be written.
    return db.insert(PLAYLIST, null, cv);
  }

  public long insertPlaylistSong(String audio_id, String audio_name, String audio_duration,
      String artist, String album_name, String playlist_name, String data, String album_id,
      String size) {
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
    return db.insert(PLAYLIST_SONG, null, cv);
  }

  public long insertFolderSong(String audio_id, String audio_name, String audio_duration,
      String artist, String album_name, String folder_name, String data, String album_id,
      String size) {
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

  /**
   * String.valueOf turns a null name into the text "null", so a null argument matches only a
   * playlist actually stored under that text.
   */
  public Cursor getPlaylist_name(String pname) {
    Cursor c = db.query(true, PLAYLIST,
        new String[] { "id", "playlist_name" }, "playlist_name=?",
        new String[] { String.valueOf(pname) },
        null, null,
        null, null);
    if (c != null) {
      c.moveToFirst();
    }
    return c;
  }

  public Cursor getPlaylist() {
    Cursor c =
        db.query(true, PLAYLIST, new String[] { "id", "playlist_name" }, null, null, null, null,
            null, null);
    if (c != null) {
      c.moveToFirst();
    }
    return c;
  }

  public Cursor getPlaylistSong(String p_name) {
    Cursor c = db.query(true, PLAYLIST_SONG,
        new String[] { "audio_id", "audio_name", "audio_duration", "artist", "album_name",
            "playlist_name", "data", "album_id", "size" },
        "playlist_name=?", new String[] { String.valueOf(p_name) }, null, null, null, null);
    if (c != null) {
      c.moveToFirst();
    }
    return c;
  }

  public Cursor getPlaylistSongDATA(String data, String p_name) {
    // Single quotes are doubled so the path can sit inside an SQL string literal: a path ending in
    // it's.mp3 becomes it''s.mp3 and still matches the stored row, while the playlist name is
    // passed as a bound argument.
    String sql_data = data.replaceAll("'", "''");
    Cursor c = db.query(true, PLAYLIST_SONG,
        new String[] { "audio_id", "audio_name", "audio_duration", "artist", "album_name",
            "playlist_name", "data", "album_id", "size" },
        "data" + "='" + sql_data + "' AND playlist_name=?", new String[] { String.valueOf(p_name) },
        null, null,
        null, null);
    if (c != null) {
      c.moveToFirst();
    }
    return c;
  }

  public Cursor getFolderSong(String data) {
    String sql_data = data.replaceAll("'", "''");
    Cursor c = db.query(true, FOLDER_SONG,
        new String[] {
            "audio_id", "audio_name", "audio_duration", "artist", "album_name", "folder_name",
            "data", "album_id", "size"
        }, "data" + "='" + sql_data + "'", null, null, null, null, null);
    if (c != null) {
      c.moveToFirst();
    }
    return c;
  }

  public Cursor getFolderSongData(String folder_name) {

    Cursor c = db.query(true, FOLDER_SONG,
        new String[] {
            "audio_id", "audio_name", "audio_duration", "artist", "album_name", "folder_name",
            "data", "album_id", "size"
        }, "folder_name=?", new String[] { String.valueOf(folder_name) }, null, null, null, null);
    if (c != null) {
      c.moveToFirst();
    }
    return c;
  }

  /**
   * Removes the song from this playlist only; other playlists that hold this audio_id keep it.
   */
  public void deletePlylistSong(String audio_id, String playlist_name) {

    db.delete(PLAYLIST_SONG, "audio_id=? and playlist_name=?", new String[] { String.valueOf(audio_id), playlist_name });
  }

  public void deleteFolderSong(String data) {
    String sql_data = data.replaceAll("'", "''");
    Log.e("deletevalue", data);
    // Removes every row for this path from both tables, so the track leaves the folder list and
    // every playlist that held it.
    db.delete(FOLDER_SONG, "data='" + sql_data + "'", null);
    db.delete(PLAYLIST_SONG, "data='" + sql_data + "'", null);
  }

  public void deleteAllPlylistSong(String pname) {
    // Deletes the playlist's name row and then all its song rows, so no songs remain stored under
    // that name.
    db.delete(PLAYLIST, "playlist_name=?", new String[] { String.valueOf(pname) });
    db.delete(PLAYLIST_SONG, "playlist_name=?", new String[] { String.valueOf(pname) });
  }
}
