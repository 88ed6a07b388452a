/*
 * Stores user playlists and per-folder song lists in a local SQLite database through
 * SQLiteOpenHelper. A caller builds the adapter, calls open() before any other method, and calls
 * close() when done; until open() runs, the db field is null. Playlist songs link to their
 * playlist by name, not by id. Every query method returns a cursor already moved to its first row.
 */
package com.music.player.freemusic.hdmusicplayerplus.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBAdapter {

    private static final String TAG = "DBAdapter";

    private static final String PLAYLIST = "playlist";
    private static final String PLAYLIST_SONG = "playlist_song";
    private static final String FOLDER_SONG = "folder_song";

    /**
     * The no_of_song column has no declared type, and rows inserted by insertPlaylisname leave it
     * null.
     */
    private static final String DATABASE_PLAYLIST = "create table " + PLAYLIST + " (id integer primary key autoincrement,"
            + "playlist_name text not null,no_of_song);";

    /**
     * Each song row copies all its metadata as text and names its playlist in playlist_name. With
     * no key or unique constraint, the same song can be stored more than once in one playlist.
     */
    private static final String DATABASE_PLAYLIST_SONG = "create table " + PLAYLIST_SONG + " (audio_id text not null,"
            + "audio_name text not null,audio_duration text not null,artist text not null,album_name text not null,playlist_name text not null,data text not null,album_id text not null,size text not null);";

    /**
     * Same layout as the playlist song table, with folder_name in place of playlist_name.
     */
    private static final String DATAABSE_FOLDER_SONG = "create table " + FOLDER_SONG + " (audio_id text not null,"
            + "audio_name text not null,audio_duration text not null,artist text not null,album_name text not null,folder_name text not null,data text not null,album_id text not null,size text not null);";
    private static final String DATABASE_NAME = "Music_Player";

    /**
     * Raising this number makes onUpgrade drop and rebuild all three tables, which loses every
     * stored playlist.
     */
    private static final int DATABASE_VERSION = 1;

    private SQLiteDatabase db;
    private final Context context;

    private DatabaseHelper DBHelper;

    /**
     * Only builds the helper; no database is opened until open() is called.
     */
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
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                              int newVersion) {
            Log.w(TAG, "Upgrading database from version " + oldVersion
                    + " to " + newVersion + ", which will destroy all old data");
            db.execSQL("DROP TABLE IF EXISTS " + PLAYLIST);
            db.execSQL("DROP TABLE IF EXISTS " + PLAYLIST_SONG);
            db.execSQL("DROP TABLE IF EXISTS " + FOLDER_SONG);
            onCreate(db);
        }
    }

    /**
     * Throws SQLException if the database cannot be opened. After the first call the helper holds
     * a writable database, which the second call returns, so later inserts and deletes work.
     */
    public DBAdapter open() throws SQLException {
        db = DBHelper.getWritableDatabase();
        db = DBHelper.getReadableDatabase();
        return this;
    }

    /**
     * Closes the helper's database; open() must run again before any further query or write.
     */
    public void close() {
        DBHelper.close();
    }


    /**
     * Returns the new row id, or -1 if the insert fails; duplicate names are not rejected here.
     */
    public long insertPlaylisname(String name) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("playlist_name", name);
        Log.e("error:", "inserting");
        return db.insert(PLAYLIST, null, initialValues);
    }

    /**
     * Every argument maps to a not-null column, so a null value makes the insert fail and return
     * -1 instead of throwing.
     */
    public long insertPlaylistSong(String id, String audio_name, String audio_duration, String artist, String album_name, String playlist_name, String data, String album_id, String size) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("audio_id", id);
        initialValues.put("audio_name", audio_name);
        initialValues.put("audio_duration", audio_duration);
        initialValues.put("artist", artist);
        initialValues.put("album_name", album_name);
        initialValues.put("playlist_name", playlist_name);
        initialValues.put("data", data);
        initialValues.put("album_id", album_id);
        initialValues.put("size", size);
        return db.insert(PLAYLIST_SONG, null, initialValues);
    }

    public long insertFolderSong(String id, String audio_name, String audio_duration, String artist, String album_name, String folder_name, String data, String album_id, String size) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("audio_id", id);
        initialValues.put("audio_name", audio_name);
        initialValues.put("audio_duration", audio_duration);
        initialValues.put("artist", artist);
        initialValues.put("album_name", album_name);
        initialValues.put("folder_name", folder_name);
        initialValues.put("data", data);
        initialValues.put("album_id", album_id);
        initialValues.put("size", size);
        return db.insert(FOLDER_SONG, null, initialValues);
    }


    /**
     * A distinct query on the exact name. The cursor is empty, with moveToFirst having returned
     * false, when no playlist has that name. String.valueOf turns a null name into the text
     * "null".
     */
    public Cursor getPlaylist_name(String name) {
        Cursor mCursor =
                db.query(true, PLAYLIST, new String[]{
                                "id", "playlist_name",
                        }, "playlist_name=?", new String[]{String.valueOf(name)},
                        null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * There is no ORDER BY, so rows come back in whatever order SQLite returns them.
     */
    public Cursor getPlaylist() {
        Cursor mCursor =
                db.query(true, PLAYLIST, new String[]{
                                "id", "playlist_name",
                        }, null, null,
                        null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * The query is distinct over all nine columns, so duplicate rows of the same song in one
     * playlist come back once.
     */
    public Cursor getPlaylistSong(String playlist_name) {
        Cursor mCursor =
                db.query(true, PLAYLIST_SONG, new String[]{
                                "audio_id", "audio_name",
                                "audio_duration", "artist", "album_name", "playlist_name", "data", "album_id", "size",
                        }, "playlist_name=?", new String[]{String.valueOf(playlist_name)},
                        null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }


    /**
     * Finds rows with this path in the named playlist. The path is inlined as a SQL literal with
     * each single quote doubled, so it's.mp3 becomes it''s.mp3, while the name is bound as an
     * argument.
     */
    public Cursor getPlaylistSongDATA(String data, String name) {
        String escapedData = data.replaceAll("'", "''");
        Cursor mCursor =
                db.query(true, PLAYLIST_SONG, new String[]{
                                "audio_id", "audio_name",
                                "audio_duration", "artist", "album_name", "playlist_name", "data", "album_id", "size",
                        }, "data='" + escapedData + "' AND playlist_name=?", new String[]{String.valueOf(name)},
                        null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Searches every folder for this path, using the same quote doubling.
     */
    public Cursor getFolderSong(String data) {
        String escapedData = data.replaceAll("'", "''");
        Cursor mCursor =
                db.query(true, FOLDER_SONG, new String[]{
                                "audio_id", "audio_name",
                                "audio_duration", "artist", "album_name", "folder_name", "data", "album_id", "size",
                        }, "data='" + escapedData + "'", null,
                        null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }


    /**
     * Returns all songs stored under one folder name, which is bound as an argument.
     */
    public Cursor getFolderSongData(String folder_name) {
        Cursor mCursor =
                db.query(true, FOLDER_SONG, new String[]{
                                "audio_id", "audio_name",
                                "audio_duration", "artist", "album_name", "folder_name", "data", "album_id", "size",
                        }, "folder_name=?", new String[]{String.valueOf(folder_name)},
                        null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    public void deletePlylistSong(String audio_id, String playlist_name) {
        // This removes the song from this playlist only; other playlists keep it.
        db.delete(PLAYLIST_SONG, "audio_id=? and playlist_name=?", new String[]{String.valueOf(audio_id), playlist_name});
    }

    /**
     * Removes the path from every folder and from every playlist, not just one.
     */
    public void deleteFolderSong(String data) {
        Log.e("deletevalue", data);
        String escapedData = data.replaceAll("'", "''");
        db.delete(FOLDER_SONG, "data='" + escapedData + "'", null);
        db.delete(PLAYLIST_SONG, "data='" + escapedData + "'", null);
    }

    /**
     * Deletes the playlist row and then its songs as two separate statements; a name that does not
     * exist deletes nothing.
     */
    public void deleteAllPlylistSong(String playlist_name) {
        db.delete(PLAYLIST, "playlist_name=?", new String[]{String.valueOf(playlist_name)});
        db.delete(PLAYLIST_SONG, "playlist_name=?", new String[]{String.valueOf(playlist_name)});
    }
}
