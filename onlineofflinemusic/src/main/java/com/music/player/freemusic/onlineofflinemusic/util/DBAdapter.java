package com.music.player.freemusic.onlineofflinemusic.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBAdapter {
    // version of database
    private static final int DATABASE_VERSION = 1;

    private static final String TAG = "DBAdapter";

    // database and table names
    private static final String DATABASE_NAME = "Music_Player";
    private static final String PLAYLIST = "playlist";
    private static final String PLAYLIST_SONG = "playlist_song";
    private static final String FOLDER_SONG = "folder_song";

    /**
     * no_of_song is declared with no type, so SQLite accepts any value there; inserts leave it
     * null.
     */
    private static final String DATABASE_PLAYLIST = "create table "
            + PLAYLIST
            + " (id integer primary key autoincrement,"
            + "playlist_name text not null,"
            + "no_of_song"
            + ");";

    /**
     * Songs link to a playlist by its name, not by the playlist id, so renaming a playlist would
     * orphan its songs.
     */
    private static final String DATABASE_PLAYLIST_SONG = "create table "
            + PLAYLIST_SONG
            + " (audio_id text not null,"
            + "audio_name text not null,"
            + "audio_duration text not null,"
            + "artist text not null,"
            + "album_name text not null,"
            + "playlist_name text not null,"
            + "data text not null,"
            + "album_id text not null,"
            + "size text not null);";

    private static final String DATAABSE_FOLDER_SONG = "create table "
            + FOLDER_SONG
            + " (audio_id text not null,"
            + "audio_name text not null,"
            + "audio_duration text not null,"
            + "artist text not null,"
            + "album_name text not null,"
            + "folder_name text not null,"
            + "data text not null,"
            + "album_id text not null,"
            + "size text not null);";

    private final Context context;

    private DatabaseHelper DBHelper;
    private SQLiteDatabase db;



    public DBAdapter(Context ctx)
    {
        this.context = ctx;
        DBHelper = new DatabaseHelper(context);
    }

    /**
     * Opens or creates the database; onCreate runs only when no database file exists yet.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper
    {
        DatabaseHelper(Context context)
        {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db)
        {
            db.execSQL(DATABASE_PLAYLIST);
            db.execSQL(DATABASE_PLAYLIST_SONG);
            db.execSQL(DATAABSE_FOLDER_SONG);
            Log.e("error:","Table create");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {
            Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            // Drops the three tables onCreate creates, so onCreate can create them again.
            db.execSQL("DROP TABLE IF EXISTS " + PLAYLIST);
            db.execSQL("DROP TABLE IF EXISTS " + PLAYLIST_SONG);
            db.execSQL("DROP TABLE IF EXISTS " + FOLDER_SONG);
            onCreate(db);
        }
    }

    //---opens the database---
    public DBAdapter open() throws SQLException
    {
        // Both calls return the same helper-managed database; the readable one stays writable once
        // the writable open has succeeded.
        db = DBHelper.getWritableDatabase();
        db = DBHelper.getReadableDatabase();
        return this;
    }

    //---closes the database---
    public void close()
    {
        // Closing the helper closes the database, so open() has to be called again before any
        // other method.
        DBHelper.close();
    }



    //---insert a playlist name into the database---
    public long insertPlaylisname( String playlist_name)
    {
        ContentValues initialValues = new ContentValues();
        initialValues.put("playlist_name", playlist_name);
        Log.e("error:","inserting");
        // Returns the new row id, or -1 on failure; duplicate names are allowed because
        // playlist_name is not unique.
        return db.insert(PLAYLIST, null, initialValues);
    }

    //---insert Song into the perticular list---
    public long insertPlaylistSong(String audio_id, String audio_name,String audio_duration,String artist,String album_name,String playlist_name,String data,String album_id,String size)
    {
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
        // Every column is not null, so passing null for any field makes insert return -1.
        return db.insert(PLAYLIST_SONG, null, initialValues);
    }

    //---insert SONG into FOLDER ---
    public long insertFolderSong(String audio_id, String audio_name,String audio_duration,String artist,String album_name,String folder_name,String data,String album_id,String size)
    {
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
    //--- fatching perticular playlist form database ---
    public Cursor getPlaylist_name(String playlist_name)
    {
        // Cursors come back already moved to the first row; callers should check the result of
        // moveToFirst or the count before reading, since an empty result has no row.
        Cursor cur = db.query(true, PLAYLIST, new String[] {
                        "id",
                        "playlist_name"},"playlist_name=?",
                new String[] {String.valueOf(playlist_name)}, null, null, null, null );
        if (cur != null)
        {
            cur.moveToFirst();
        }
        return cur;
    }

    //--- fatching all playlist from database ---
    public Cursor getPlaylist()
    {
        Cursor cur = db.query(true, PLAYLIST, new String[] {
                        "id",
                        "playlist_name"}, null,
                null, null, null, null, null );
        if (cur != null)
        {
            cur.moveToFirst();
        }
        return cur;
    }


    //--- fatching Perticular playlist's songs from database ---
    public Cursor getPlaylistSong(String playlist_name)
    {
        Cursor cur = db.query(true, PLAYLIST_SONG, new String[] {
                        "audio_id","audio_name","audio_duration","artist","album_name","playlist_name","data","album_id","size"},"playlist_name=?",
                new String[] {String.valueOf(playlist_name)}, null,null, null, null);
        if (cur != null)
        {
            cur.moveToFirst();
        }
        return cur;
    }

    //--- fatching Perticular playlist's songs from database ---
    public Cursor getPlaylistSongDATA(String data1,String playlist_name)
    {
        // The path is put straight into the SQL text, so single quotes are doubled to keep the
        // literal intact, e.g. it's becomes it''s.
        data1=data1.replaceAll("\'", "''");
        Cursor cur = db.query(true, PLAYLIST_SONG, new String[] {
                        "audio_id","audio_name","audio_duration","artist","album_name","playlist_name","data","album_id","size"},"data='" + data1 + "' AND playlist_name=?",
                new String[] {String.valueOf(playlist_name)}, null,null, null, null);
        if (cur != null)
        {
            cur.moveToFirst();
        }
        return cur;
    }


    //--- fatching album song from database using data ---
    public Cursor getFolderSong(String data1)
    {
        data1=data1.replaceAll("\'", "''");
        Cursor cur = db.query(true, FOLDER_SONG, new String[] {
                        "audio_id","audio_name","audio_duration","artist","album_name","folder_name","data","album_id","size"},"data='"+data1+"'",
                null, null,null, null, null);
        if (cur != null)
        {
            cur.moveToFirst();
        }
        return cur;
    }


    //--- fatching folder song's info form database According to its folder name ---
    public Cursor getFolderSongData(String folder_name)
    {
        Cursor cur = db.query(true, FOLDER_SONG, new String[] {
                        "audio_id","audio_name","audio_duration","artist","album_name","folder_name","data","album_id","size"},"folder_name=?",
                new String[] {String.valueOf(folder_name)}, null,null, null, null);
        if (cur != null)
        {
            cur.moveToFirst();
        }
        return cur;
    }

    //--Delete perticular song from any Play list
    public void deletePlylistSong(String audio_id, String playlist_name)
    {
        // Deletes the song from this playlist only; other playlists keep it.
        db.delete(PLAYLIST_SONG, "audio_id=? and playlist_name=?", new String[] {String.valueOf(audio_id), playlist_name});
    }

    //--Delete a song from folders and playlists
    public void deleteFolderSong(String data1)
    {
        // data1 must not be null: both the log call and replaceAll need a value.
        Log.e("deletevalue",data1);
        data1=data1.replaceAll("\'", "''");
        // Removes the file path from folders and from all playlists so neither keeps pointing at a
        // deleted song.
        db.delete(FOLDER_SONG, "data='"+data1+"'", null);
        db.delete(PLAYLIST_SONG, "data='"+data1+"'", null);
    }

    //--Delete a perticular list
    public void deleteAllPlylistSong(String playlist_name)
    {
        // Deletes the playlist row and then its songs; the two deletes are not in one transaction.
        db.delete(PLAYLIST, "playlist_name=?", new String[] {String.valueOf(playlist_name)});
        db.delete(PLAYLIST_SONG, "playlist_name=?", new String[] {String.valueOf(playlist_name)});
    }

}
