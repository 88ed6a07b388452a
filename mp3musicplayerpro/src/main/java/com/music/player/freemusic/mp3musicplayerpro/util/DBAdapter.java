package com.music.player.freemusic.mp3musicplayerpro.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Thin wrapper over three tables. Rows reference each other by name or path strings, not foreign
 * keys, so renames and deletions must touch every table by hand.
 */
public class DBAdapter {

    private static final String TAG = "DBAdapter";
    private static final String FOLDER_SONG = "folder_song";
    private static final String PLAYLIST_SONG = "playlist_song";
    private static final String PLAYLIST = "playlist";


    private static final int DATABASE_VERSION = 1;

    private static final String DATABASE_NAME = "Music_Player";
    private static final String DATABASE_PLAYLIST_SONG =
            "create table playlist_song (audio_id text not null,"
                    + "audio_name text not null,audio_duration text not null,artist text not null,album_name text not null,playlist_name text not null,data text not null,album_id text not null,size text not null);";
    private static final String DATAABSE_FOLDER_SONG =
            "create table folder_song (audio_id text not null,"
                    + "audio_name text not null,audio_duration text not null,artist text not null,album_name text not null,folder_name text not null,data text not null,album_id text not null,size text not null);";
    /**
     * no_of_song is declared with no type and no constraint. Nothing in this class writes it, so
     * it stays null.
     */
    private static final String DATABASE_PLAYLIST =
            "create table playlist (id integer primary key autoincrement,"
                    + "playlist_name text not null,no_of_song);";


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
            Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            // Drops the three tables that onCreate makes, and then calls onCreate again.
            db.execSQL("DROP TABLE IF EXISTS " + PLAYLIST);
            db.execSQL("DROP TABLE IF EXISTS " + PLAYLIST_SONG);
            db.execSQL("DROP TABLE IF EXISTS " + FOLDER_SONG);
            onCreate(db);
        }
    }

    //---opens the database---
    public DBAdapter open() throws SQLException {
        // Both calls return the same writable handle, so the second assignment changes nothing.
        db = DBHelper.getWritableDatabase();
        db = DBHelper.getReadableDatabase();
        return this;
    }

    //---closes the database---
    public void close() {
        // Closes every handle opened by this helper. Cursors returned earlier must not be used
        // after this.
        DBHelper.close();
    }


    //---inserts a playlist name---
    public long insertPlaylisname(String playlistname) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("playlist_name", playlistname);
        Log.e("error:", "inserting");
        // Returns the new row id, or -1 on failure. Duplicate names are not rejected, because
        // playlist_name has no unique constraint.
        return db.insert(PLAYLIST, null, initialValues);
    }

    //---inserts a song into a playlist---
    public long insertPlaylistSong(String audio_id, String audio_name, String audio_dur, String artist, String album, String playlist, String data, String album_id, String size) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("audio_id", audio_id);
        initialValues.put("audio_name", audio_name);
        initialValues.put("audio_duration", audio_dur);
        initialValues.put("artist", artist);
        initialValues.put("album_name", album);
        initialValues.put("playlist_name", playlist);
        initialValues.put("data", data);
        initialValues.put("album_id", album_id);
        initialValues.put("size", size);
        // Returns -1 on failure; any null argument breaks a NOT NULL constraint and makes the
        // insert fail.
        return db.insert(PLAYLIST_SONG, null, initialValues);
    }

    //---inserts a song of a folder---
    public long insertFolderSong(String audio_id, String audio_name, String audio_dur, String artist, String album, String folder_name, String data, String album_id, String size) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("audio_id", audio_id);
        initialValues.put("audio_name", audio_name);
        initialValues.put("audio_duration", audio_dur);
        initialValues.put("artist", artist);
        initialValues.put("album_name", album);
        initialValues.put("folder_name", folder_name);
        initialValues.put("data", data);
        initialValues.put("album_id", album_id);
        initialValues.put("size", size);
        return db.insert(FOLDER_SONG, null, initialValues);
    }

    //---retrieves a playlist by name---
    public Cursor getPlaylist_name(String name) {
        // Cursors are already moved to the first row, so callers must read the current row before
        // calling moveToNext. An empty result leaves the cursor past the end, with getCount() at
        // 0.
        Cursor mCursor =
                db.query(true, PLAYLIST, new String[]{"id",
                                "playlist_name"}, "playlist_name=?", new String[]{String.valueOf(name)}, null, null,
                        null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    //---retrieves all playlists---
    public Cursor getPlaylist() {
        Cursor mCursor =
                db.query(true, PLAYLIST, new String[]{"id",
                                "playlist_name"}, null, null, null, null,
                        null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    //---retrieves the songs of a playlist---
    public Cursor getPlaylistSong(String name) {
        // Distinct query: identical duplicate song rows in a playlist come back only once.
        Cursor mCursor =
                db.query(true, PLAYLIST_SONG, new String[]{"audio_id", "audio_name", "audio_duration", "artist", "album_name", "playlist_name", "data", "album_id", "size"}, "playlist_name=?", new String[]{String.valueOf(name)}, null, null,
                        null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    //---retrieves a song of a playlist by its data path---
    public Cursor getPlaylistSongDATA(String data_str, String playlist) {
        // Has no effect except throwing NullPointerException when data_str is null.
        data_str.length();
        Cursor mCursor =
                db.query(true, PLAYLIST_SONG, new String[]{"audio_id", "audio_name", "audio_duration", "artist", "album_name", "playlist_name", "data", "album_id", "size"}, "data=? AND playlist_name=?", new String[]{data_str, String.valueOf(playlist)}, null, null,
                        null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    //---retrieves a folder song by its data path---
    public Cursor getFolderSong(String data) {
        data.length();
        Cursor mCursor =
                db.query(true, FOLDER_SONG, new String[]{"audio_id", "audio_name", "audio_duration", "artist", "album_name", "folder_name", "data", "album_id", "size"}, "data=?", new String[]{data}, null, null,
                        null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    //---retrieves the songs of a folder---
    public Cursor getFolderSongData(String foldername) {

        Cursor mCursor =
                db.query(true, FOLDER_SONG, new String[]{"audio_id", "audio_name", "audio_duration", "artist", "album_name", "folder_name", "data", "album_id", "size"}, "folder_name=?", new String[]{String.valueOf(foldername)}, null, null,
                        null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    //---deletes a playlist song by its audio id---
    public void deletePlylistSong(String id, String playlist_name) {
        // Removes this audio id from this playlist only; other playlists keep it.
        db.delete(PLAYLIST_SONG, "audio_id=? and playlist_name=?", new String[]{String.valueOf(id), playlist_name});
    }

    public void deleteFolderSong(String data_url) {
        Log.e("deletevalue", data_url);
        // Also removes the path from every playlist so that no playlist entry points to a song
        // that was deleted.
        db.delete(FOLDER_SONG, "data=?", new String[]{data_url});
        db.delete(PLAYLIST_SONG, "data=?", new String[]{data_url});
    }

    //---deletes a playlist and its songs---
    public void deleteAllPlylistSong(String id) {
        // Despite its name, id is matched against playlist_name. No transaction wraps the two
        // deletes, so a failure between them leaves orphan songs behind.
        db.delete(PLAYLIST, "playlist_name=?", new String[]{String.valueOf(id)});
        db.delete(PLAYLIST_SONG, "playlist_name=?", new String[]{String.valueOf(id)});

    }

}
