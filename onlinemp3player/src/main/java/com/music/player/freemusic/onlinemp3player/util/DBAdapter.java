package com.music.player.freemusic.onlinemp3player.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBAdapter {

    private static final String TAG = "DBAdapter";
    private static final String DATABASE_NAME = "Music_Player";
    /**
     * A version above 1 triggers onUpgrade, which drops the three tables and creates them again.
     */
    private static final int DATABASE_VERSION = 1;

    //playlist table name
    private static final String PLAYLIST = "playlist";

    private final Context context;

    private DatabaseHelper DBHelper;
    private SQLiteDatabase db;

    public DBAdapter(Context ctx) {
        this.context = ctx;
        DBHelper = new DatabaseHelper(context);
    }

    /**
     * onCreate runs only once per database file. Schema strings edited later do not reach existing
     * installs unless the version changes.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // DATABASE_PLAYLIST and the other schema strings are static finals declared further
            // down. They are already set when the helper runs, because class initialisation
            // finishes first.
            db.execSQL(DATABASE_PLAYLIST);
            db.execSQL(DATABASE_PLAYLIST_SONG);
            db.execSQL(DATAABSE_FOLDER_SONG);
            Log.e("error:", "Table create");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(TAG, "Upgrading database from version " + oldVersion
                    + " to " + newVersion + ", which will destroy all old data");
            db.execSQL("DROP TABLE IF EXISTS " + PLAYLIST);
            db.execSQL("DROP TABLE IF EXISTS " + PLAYLIST_SONG);
            db.execSQL("DROP TABLE IF EXISTS " + FOLDER_SONG);
            onCreate(db);
        }
    }

    /**
     * open must be called before any insert, query or delete, or db is still null. The readable
     * handle replaces the writable one, and SQLite normally returns the same writable database for
     * both.
     */
    public DBAdapter open() throws SQLException {
        db = DBHelper.getWritableDatabase();
        db = DBHelper.getReadableDatabase();
        return this;
    }

    public void close() {
        DBHelper.close();
    }

    public long insertPlaylisname(String name) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("playlist_name", name);
        Log.e("error:", "inserting");
        // insert returns -1 on failure, for example when name is null and hits the not null
        // constraint on playlist_name.
        return db.insert(PLAYLIST, null, initialValues);
    }

    /**
     * Every column in playlist_song is text not null, so passing null for any argument makes the
     * insert fail.
     */
    public long insertPlaylistSong(String audio_id, String audio_name, String audio_duration,
                                   String artist, String album_name, String playlist_name, String data, String album_id, String size) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("audio_id", audio_id);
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

    public long insertFolderSong(String audio_id, String audio_name, String audio_duration,
                                 String artist, String album_name, String folder_name, String data, String album_id, String size) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("audio_id", audio_id);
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
     * Cursors are already moved to the first row, and a query with no match leaves the cursor past
     * the end. Callers must check the move result or the count, and must close the cursor.
     */
    public Cursor getPlaylist_name(String name) {

        // Playlist names are not unique in the schema. Duplicate names give more than one row, and
        // distinct does not merge them because the ids differ.
        Cursor mCursor = db.query(true, PLAYLIST, new String[]{
                        "id", "playlist_name"}, "playlist_name=?", new String[]{String.valueOf(name)}, null, null, null,
                null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    public Cursor getPlaylist() {


        Cursor mCursor = db.query(true, PLAYLIST, new String[]{
                        "id", "playlist_name"}, null, null, null, null, null,
                null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    public Cursor getPlaylistSong(String name) {

        // The distinct query drops songs that are exact duplicates in every selected column, so
        // the same file added twice to a playlist shows once.
        Cursor mCursor = db.query(true, PLAYLIST_SONG, new String[]{
                        "audio_id",
                        "audio_name",
                        "audio_duration",
                        "artist",
                        "album_name",
                        "playlist_name",
                        "data",
                        "album_id",
                        "size"}, "playlist_name=?", new String[]{String.valueOf(name)},
                null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }

        return mCursor;

    }

    public Cursor getPlaylistSongDATA(String data, String name) {
        Cursor mCursor = db.query(true, PLAYLIST_SONG, new String[]{
                        "audio_id",
                        "audio_name",
                        "audio_duration",
                        "artist",
                        "album_name",
                        "playlist_name",
                        "data",
                        "album_id",
                        "size"}, "data=? AND playlist_name=?", new String[]{data, String.valueOf(name)},
                null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }

        return mCursor;

    }

    public Cursor getFolderSong(String data) {
        Cursor mCursor = db.query(true, FOLDER_SONG, new String[]{
                        "audio_id",
                        "audio_name",
                        "audio_duration",
                        "artist",
                        "album_name",
                        "folder_name",
                        "data",
                        "album_id",
                        "size"}, "data=?", new String[]{data},
                null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }

        return mCursor;

    }


    public Cursor getFolderSongData(String folderData) {


        Cursor mCursor = db.query(true, FOLDER_SONG, new String[]{
                        "audio_id",
                        "audio_name",
                        "audio_duration",
                        "artist",
                        "album_name",
                        "folder_name",
                        "data",
                        "album_id",
                        "size"}, "folder_name=?", new String[]{String.valueOf(folderData)},
                null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }

        return mCursor;

    }

    /**
     * Removes the song from this playlist only; other playlists that hold this audio_id keep it.
     */
    public void deletePlylistSong(String audio_id, String playlist_name) {

        // Delete playlist song from playlist_song table
        db.delete(PLAYLIST_SONG, "audio_id=? and playlist_name=?",
                new String[]{String.valueOf(audio_id), playlist_name});


    }

    /**
     * Deleting from both tables keeps playlist rows from pointing at a file that was removed from
     * the folder list.
     */
    public void deleteFolderSong(String data) {
        Log.e("deletevalue", data);
        // delete song from folder song table
        db.delete(FOLDER_SONG, "data=?",
                new String[]{data});

        // delete song from playlist song table
        db.delete(PLAYLIST_SONG, "data=?",
                new String[]{data});

    }

    /**
     * Both the playlist row and its songs are matched by name, so all playlists that share this
     * name lose their songs together.
     */
    public void deleteAllPlylistSong(String playlist_name) {

        // Delete the playlist and all of its songs
        db.delete(PLAYLIST, "playlist_name=?",
                new String[]{String.valueOf(playlist_name)});

        db.delete(PLAYLIST_SONG, "playlist_name=?",
                new String[]{String.valueOf(playlist_name)});

    }

    /**
     * no_of_song has no declared type, so SQLite gives it no type affinity. It is never written by
     * insertPlaylisname and stays null.
     */
    private static final String DATABASE_PLAYLIST = "create table " +
            PLAYLIST + " (id integer primary key autoincrement," +
            "playlist_name text not null,no_of_song);";

    //Playlist song table name
    private static final String PLAYLIST_SONG = "playlist_song";

    //Create playlist song table
    private static final String DATABASE_PLAYLIST_SONG = "create table " +
            PLAYLIST_SONG + " (audio_id text not null,audio_name text not null," +
            "audio_duration text not null,artist text not null,album_name text not null," +
            "playlist_name text not null,data text not null,album_id text not null,size text not null);";

    //folder song table name
    private static final String FOLDER_SONG = "folder_song";

    //Create folder song table
    private static final String DATAABSE_FOLDER_SONG = "create table " +
            FOLDER_SONG + " (audio_id text not null,audio_name text not null," +
            "audio_duration text not null,artist text not null,album_name text not null," +
            "folder_name text not null,data text not null,album_id text not null,size text not null);";


}
