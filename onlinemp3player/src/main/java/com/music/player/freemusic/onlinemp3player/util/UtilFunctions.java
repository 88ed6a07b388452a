/*
 * Builds SongData lists from the device's MediaStore audio tables and from the app's DBAdapter
 * tables, and adds helpers for album art, duration text, API-level checks and a running-service
 * check. Each listing method queries a content URI, walks the cursor, copies columns into new
 * SongData objects and often keeps a row only when its DATA path is an existing regular file.
 * Album_list and Artist_list call numOfsongs and getNoArtistSong once per group, so they run one
 * extra MediaStore query per album or artist. Folder_list fills DBAdapter's folder table, which
 * getFolderSong and addFolderToPlaylist read back by column position. The add...ToPlaylist methods
 * write DBAdapter playlist rows after a per-path duplicate check, and getDatabaseData and
 * getPlylist_from_database read those rows back.
 */
package com.music.player.freemusic.onlinemp3player.util;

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
import android.provider.MediaStore.Audio.AlbumColumns;
import android.provider.MediaStore.Audio.Albums;
import android.provider.MediaStore.Audio.ArtistColumns;
import android.provider.MediaStore.Audio.Artists;
import android.provider.MediaStore.Audio.AudioColumns;
import android.provider.MediaStore.Audio.Media;
import android.util.Log;
import android.widget.Toast;

import com.music.player.freemusic.onlinemp3player.R;
import com.music.player.freemusic.onlinemp3player.object.SongData;
import com.ypyproductions.utils.StringUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class UtilFunctions {
    /**
     * Log tag that the catch blocks of Folder_list and addTracksToPlaylist pass to Log.e with the
     * caught exception.
     */
    static String LOG_CLASS = "UtilFunctions";

    /**
     * Returns true when any running service reported by ActivityManager has exactly this class
     * name. The match is on the fully qualified name string, so a short name such as
     * "PlayerService" never matches. On recent platform versions getRunningServices reports only
     * the caller's own services.
     */
    public static boolean isServiceRunning(String serviceClassName, Context context) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Passing Integer.MAX_VALUE asks for every service without a cap, so a match late in the
        // list is not cut off.
        final List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);

        for (ActivityManager.RunningServiceInfo runningServiceInfo : services) {
            // serviceClassName is the receiver of equals, so a null name throws
            // NullPointerException as soon as the list has an entry, while an empty list returns
            // false.
            if (serviceClassName.equals(runningServiceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns every MediaStore audio row whose file exists on disk, ordered by title. The returned
     * list is built fresh on each call and nothing is cached.
     */
    public static ArrayList<SongData> listOfSongs(Context context) {
        DBAdapter dbAdapter = new DBAdapter(context);
        Uri allsongsuri = Media.EXTERNAL_CONTENT_URI;
        // A null projection returns all columns, which the loop needs for SIZE, ALBUM_ID and the
        // other fields read by name. The sort clause makes the result order title order.
        Cursor cursor = context.getContentResolver().query(allsongsuri, null, null, null,
                MediaStore.Audio.Media.TITLE + " ASC");
        ArrayList<SongData> songList = new ArrayList<>();
        String[] cols = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media._ID,
                MediaStore.MediaColumns.TITLE, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.Audio.Media.MIME_TYPE};

        // The cursor starts before the first row, so moveToNext visits each row once and an empty
        // result gives an empty list.
        while (cursor.moveToNext()) {
            String title = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Audio.Media.TITLE));
            String artist = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Audio.Media.ARTIST));
            String album = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Audio.Media.ALBUM));
            long duration = cursor
                    .getLong(cursor
                            .getColumnIndex(MediaStore.Audio.Media.DURATION));
            String path = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Audio.Media.DATA));
            long artId = cursor
                    .getLong(cursor
                            .getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
            String audioId = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Audio.Media._ID));
            String size = cursor
                    .getString(cursor
                            .getColumnIndexOrThrow((MediaStore.Audio.Media.SIZE)));

            SongData songData = new SongData();
            songData.setTitle(title);
            songData.setSize(size);
            songData.setAlbum(album);
            songData.setArtist(artist);
            songData.setDuration(duration);
            songData.setPath(path);
            songData.setAlbumId(artId);
            // Throughout this class the composer field carries the MediaStore _ID of the song, not
            // a composer name. getFolderSong and getPlylist_from_database fill the same field from
            // column 0 of their DB rows.
            songData.setComposer(audioId);
            songData.setSelected(0);

            // Drops rows with an empty path and rows whose indexed file is gone or is a directory.
            // For example, three indexed songs with one deleted file give a list of two.
            if (!StringUtils.isEmptyString(path)) {
                File file = new File(path);
                Log.e("jdsakaskdsada", String.valueOf(file.exists() + " +++++ " + file.isFile()));
                if (file.exists() && file.isFile()) {

                    songList.add(songData);
                    Log.e("audioId", "    " + path);
                }
            }
        }
        cursor.close();
        Log.e("SIZE123", "SIZE: " + songList.size());
        return songList;
    }

    /**
     * Returns one SongData per distinct album name that still has at least one existing file. The
     * album id field holds the Albums _ID, the album art field holds ALBUM_ART, and the song-count
     * field holds the count as a string.
     */
    public static ArrayList<SongData> Album_list(Context context) {

        ArrayList<String> mArrayList_temp_album;
        mArrayList_temp_album = new ArrayList<>();
        ArrayList<SongData> Album_list = new ArrayList<>();
        ContentResolver musicResolver = context.getContentResolver();
        final String[] mCursorCols = new String[]{
                AudioColumns._ID,
                AlbumColumns.ALBUM,
                AudioColumns.ARTIST,
                AlbumColumns.ALBUM_ART,
                AlbumColumns.NUMBER_OF_SONGS,
        };
        // The Albums table has one row per album id, so two albums that share a name, such as two
        // artists' "Greatest Hits", arrive as two rows. They are sorted by name.
        Cursor trackCursor = context.getContentResolver().query(Albums.EXTERNAL_CONTENT_URI, null, null, null,
                MediaStore.Audio.Media.ALBUM + " ASC");
        ArrayList<SongData> songList = new ArrayList<>();

        trackCursor.moveToFirst();
        if (trackCursor != null && trackCursor.getCount() > 0) {
            do {

                int track_id = trackCursor.getColumnIndexOrThrow(AlbumColumns.ALBUM);
                Log.e("AlbumInfo", " , " + trackCursor.getString(track_id));
                int album = trackCursor.getColumnIndexOrThrow(AlbumColumns.ALBUM);
                int artist = trackCursor.getColumnIndexOrThrow(AudioColumns.ARTIST);
                int albumart = trackCursor.getColumnIndexOrThrow(AlbumColumns.ALBUM_ART);
                int no_of_song = trackCursor.getColumnIndexOrThrow(AlbumColumns.NUMBER_OF_SONGS);
                SongData songData = new SongData();
                // This stores the MediaStore album id read from the row.
                songData.setAlbumId(trackCursor.getLong(trackCursor.getColumnIndexOrThrow(Albums._ID)));
                songData.setAlbum(trackCursor.getString(album));
                songData.setArtist(trackCursor.getString(artist));
                songData.setAlbumArt(trackCursor.getString(albumart));
                songData.setSelected(0);
                // Names are deduplicated because numOfsongs counts by album name across every
                // album id. The first row for a name gets the combined count and keeps its id and
                // art, and later rows with that name are skipped.
                if (mArrayList_temp_album != null && !mArrayList_temp_album.contains(trackCursor.getString(album))) {
                    int i = numOfsongs(context, trackCursor
                            .getString(album));
                    songData.setNumofSong(String.valueOf(i));
                    mArrayList_temp_album.add(trackCursor.getString(album));
                    // An album whose indexed files are all missing counts 0 and is left out,
                    // although its name is still recorded so later rows with that name are skipped
                    // too.
                    if (i != 0) {
                        Album_list.add(songData);
                    }
                    Log.e("numberofsong1", String.valueOf(0));
                } else if (mArrayList_temp_album != null) {
                    // already contains, do nothing
                } else {
                    mArrayList_temp_album.add(trackCursor.getString(album));
                    int snum = numOfsongs(context, trackCursor
                            .getString(album));
                    songData.setNumofSong(String.valueOf(snum));
                    if (snum != 0) {
                        Album_list.add(songData);
                    }
                }


            } while (trackCursor.moveToNext());
        }
        trackCursor.close();

        return Album_list;
    }

    /**
     * Counts the MediaStore songs with this exact ALBUM value whose DATA path is an existing
     * regular file. Album_list uses the count both as the displayed song count and to drop empty
     * albums.
     */
    public static int numOfsongs(Context context, String album_name) {
        Uri allsongsuri = Media.EXTERNAL_CONTENT_URI;
        String selection = Media.ALBUM + " = ?";
        Cursor cursor = context.getContentResolver().query(allsongsuri, null,
                selection, new String[]{album_name}, null);
        ArrayList<SongData> songList = new ArrayList<>();
        // The do-while reads the first row before any check. An album name with no media rows
        // therefore makes getString throw CursorIndexOutOfBoundsException out of this method
        // instead of returning 0.
        cursor.moveToFirst();
        int num = 0;
        do {
            String title = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Audio.Media.TITLE));
            String artist = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Audio.Media.ARTIST));
            String album = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Audio.Media.ALBUM));
            long duration = cursor
                    .getLong(cursor
                            .getColumnIndex(MediaStore.Audio.Media.DURATION));
            String path = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Audio.Media.DATA));
            long artId = cursor
                    .getLong(cursor
                            .getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
            String composer = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Audio.Media.COMPOSER));
            String size = cursor
                    .getString(cursor
                            .getColumnIndexOrThrow((MediaStore.Audio.Media.SIZE)));

            Log.e("albumvdfggdxcv", path);

            // Only existing regular files count. With rows for a.mp3 (present) and b.mp3
            // (deleted), num ends at 1.
            File file = new File(path);
            if (file.exists() && file.isFile()) {
                num++;
                Log.e("audioId", "    " + num);
            }
        } while (cursor.moveToNext());

        cursor.close();
        return num;


    }

    /**
     * Returns the ALBUM_ID of the songs by this exact artist name. The loop overwrites longAlbumid
     * on every row, so the value is the album id of the last row the provider returns. It is the
     * kind of key getAlbumart accepts.
     */
    public static long getArtistimage(Context context, String artistname) {
        ContentResolver musicResolver = context.getContentResolver();
        final String[] mCursorCols = new String[]{
                AudioColumns._ID,
                AlbumColumns.ALBUM,
                AudioColumns.ARTIST,
                AlbumColumns.ALBUM_ART,
                AlbumColumns.NUMBER_OF_SONGS,
        };
        Log.e("artistname", artistname);
        Cursor cursor = context.getContentResolver().query(Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Audio.Media.ARTIST + " = ?", new String[]{artistname}, null);
        ArrayList<SongData> songList = new ArrayList<>();
        // The second moveToFirst repeats the first. An artist with no rows leaves the cursor
        // unpositioned, and the first getString inside the loop throws.
        cursor.moveToFirst();

        cursor.moveToFirst();
        long longAlbumid = 0;
        if (cursor != null) {
            do {

                String title = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.Media.TITLE));
                String artist = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.Media.ARTIST));
                String album = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.Media.ALBUM));
                long duration = cursor
                        .getLong(cursor
                                .getColumnIndex(MediaStore.Audio.Media.DURATION));
                String path = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.Media.DATA));
                longAlbumid = cursor
                        .getLong(cursor
                                .getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                String audioId = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.Media._ID));
                Log.e("audioId", "    " + longAlbumid);
                Log.e("AlbumInfo", " , " + album);

            } while (cursor.moveToNext());
            cursor.close();
        }
        return longAlbumid;

    }

    /**
     * Returns the songs whose ALBUM equals album_name and whose files exist, in provider order.
     * The composer field again holds the song _ID.
     */
    public static ArrayList<SongData> getAlbumSong(Context context, String album_name) {

        Uri allsongsuri = Media.EXTERNAL_CONTENT_URI;
        String selection = Media.ALBUM + " = ?";
        Cursor cursor = context.getContentResolver().query(allsongsuri, null,
                selection, new String[]{album_name}, null);
        ArrayList<SongData> songList = new ArrayList<>();
        cursor.moveToFirst();
        // With no matching rows, the first getString throws CursorIndexOutOfBoundsException. That
        // is a RuntimeException, so the catch below closes the cursor and the method returns an
        // empty list.
        try {
            do {
                SongData songData = new SongData();
                String title = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.Media.TITLE));
                String artist = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.Media.ARTIST));
                String album = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.Media.ALBUM));
                long duration = cursor
                        .getLong(cursor
                                .getColumnIndex(MediaStore.Audio.Media.DURATION));
                String path = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.Media.DATA));
                long artId = cursor
                        .getLong(cursor
                                .getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                String audioId = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.Media._ID));
                String size = cursor
                        .getString(cursor
                                .getColumnIndexOrThrow((MediaStore.Audio.Media.SIZE)));

                Log.e("albumvdfggdxcv", audioId);

                songData.setTitle(title);
                songData.setAlbum(album);
                songData.setSize(size);
                songData.setArtist(artist);
                songData.setDuration(duration);
                songData.setPath(path);
                songData.setAlbumId(artId);
                songData.setComposer(audioId);
                File file = new File(path);
                // Rows whose file was removed after indexing are skipped, so the list can be
                // shorter than the cursor count.
                if (file.exists() && file.isFile()) {

                    songList.add(songData);
                    Log.e("audioId", "    " + path);
                }

            } while (cursor.moveToNext());

            cursor.close();

        } catch (RuntimeException e) {
            // The close after the loop is skipped when a read throws, so the cursor is closed
            // here. The returned list keeps every song added before the failing row.
            cursor.close();
            Log.d("SIZE", "SIZE: " + songList.size());
        }
        return songList;
    }

    /**
     * Maps MediaStore's placeholder for an unknown value to defaultVal and returns any other
     * value, null included, unchanged.
     */
    private static String parseUnknown(String val, String defaultVal) {
        if (val != null && val.equals(MediaStore.UNKNOWN_STRING)) {
            return defaultVal;
        }
        return val;
    }

    /**
     * Lists artists from the Artists table in artist order and keeps only those with at least one
     * existing file, as counted by getNoArtistSong. That count, as a string, replaces the
     * song-count field for each kept artist.
     */
    public static ArrayList<SongData> Artist_list(Context context) {


        ArrayList<SongData> Artist_list = new ArrayList<>();
        ContentResolver musicResolver = context.getContentResolver();
        final String[] mCursorCols = new String[]{
                AudioColumns._ID,
                ArtistColumns.NUMBER_OF_ALBUMS,
                AudioColumns._COUNT,
                AudioColumns.ARTIST
        };
        // A null projection returns every Artists column; NUMBER_OF_TRACKS is read only for the
        // log line.
        Cursor cursor = musicResolver.query(Artists.EXTERNAL_CONTENT_URI, null, null, null,
                MediaStore.Audio.Media.ARTIST + " ASC");
        ArrayList<SongData> songList = new ArrayList<>();
        cursor.moveToFirst();
        if (cursor != null && cursor.getCount() > 0) {
            do {

                int track_id = cursor.getColumnIndexOrThrow(AudioColumns._ID);
                int signindex = cursor.getColumnIndexOrThrow(ArtistColumns.NUMBER_OF_TRACKS);
                int artist = cursor.getColumnIndexOrThrow(AudioColumns.ARTIST);
                SongData songData = new SongData();
                songData.setAlbumId(cursor.getLong(track_id));
                songData.setAlbum(cursor.getString(artist));
                songData.setNumofSong(cursor.getString(artist));
                songData.setArtist(cursor.getString(track_id));
                songData.setSelected(0);
                // Runs one extra MediaStore query per artist, so the cost grows with the number of
                // artists times their songs.
                int i = getNoArtistSong(context, cursor.getString(artist));
                if (i != 0) {
                    songData.setNumofSong(String.valueOf(i));
                    Artist_list.add(songData);
                }
                Log.e("ArtistInfo", cursor.getString(track_id) + " , " + cursor.getString(signindex) + " , " + cursor.getString(artist));

            } while (cursor.moveToNext());
        }
        cursor.close();

        return Artist_list;
    }

    /**
     * Counts songs whose ARTIST equals artist_name exactly and whose DATA path is an existing
     * regular file. The name must match the stored value character for character, so "Artist feat.
     * X" is a different artist.
     */
    public static int getNoArtistSong(Context context, String artist_name) {
        Uri allsongsuri = Media.EXTERNAL_CONTENT_URI;
        String selection = Media.ARTIST + " = ?";
        Cursor cursor = context.getContentResolver().query(allsongsuri, null,
                selection, new String[]{artist_name}, null);
        ArrayList<SongData> songList = new ArrayList<>();
        // As in numOfsongs, the do-while reads the first row before checking it exists. A name
        // with no rows throws instead of returning 0.
        cursor.moveToFirst();
        int i = 0;
        do {
            String title = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Audio.Media.TITLE));
            String artist = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Audio.Media.ARTIST));
            String album = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Audio.Media.ALBUM));
            long duration = cursor
                    .getLong(cursor
                            .getColumnIndex(MediaStore.Audio.Media.DURATION));
            String path = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Audio.Media.DATA));
            long artId = cursor
                    .getLong(cursor
                            .getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
            String composer = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Audio.Media.COMPOSER));
            String size = cursor
                    .getString(cursor
                            .getColumnIndexOrThrow((MediaStore.Audio.Media.SIZE)));
            Log.e("albumvdfggdxcv", artist + "  " + album);
            File file = new File(path);
            // For example, five indexed songs by one artist, of which two files were deleted, give
            // i = 3.
            if (file.exists() && file.isFile()) {
                i++;
                Log.e("audioId", "    " + path);

            }

        } while (cursor.moveToNext());

        cursor.close();
        Log.d("SIZE", "SIZE: " + songList.size());
        return i;

    }

    /**
     * Returns one SongData per MediaStore genre that has at least one member. The genre _ID goes
     * into the album id field, the genre name into the album field, and the member count into the
     * song-count field.
     */
    public static ArrayList<SongData> Genre_list(Context context) {
        Log.e("Tag-Genre name", "abc");
        ArrayList<SongData> Genre_list = new ArrayList<>();
        String[] COLUMNS = new String[]{
                MediaStore.Audio.Genres.NAME,
                MediaStore.Audio.Genres._ID,
        };
        // The members query needs only a row count, so one small column is enough for the
        // projection.
        String[] MEMBERS = new String[] {
                MediaStore.Audio.Media.DISPLAY_NAME
        };

        Cursor cr = context.getContentResolver().query(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, COLUMNS, null, null,
                MediaStore.Audio.Genres.NAME + " ASC");
        cr.moveToFirst();
        // The getCount check prevents reading from an empty genres cursor. An empty table returns
        // an empty list without entering the loop.
        if (cr.getCount() > 0) {
            do {

                int Genre_name = cr.getColumnIndexOrThrow(MediaStore.Audio.Genres.NAME);
                int genre_id_index = cr.getColumnIndexOrThrow(MediaStore.Audio.Genres._ID);
                Log.e("Tag-Genre name", cr.getString(genre_id_index));

                // The _ID is read as text and parsed. A non-numeric value throws
                // NumberFormatException, which ends the whole listing.
                long genre_id = Long.parseLong(cr.getString(genre_id_index));
                // Builds the members URI of this genre on the "external" volume, which lists the
                // audio rows tagged with it.
                final Uri uri = MediaStore.Audio.Genres.Members.getContentUri("external", genre_id);

                Cursor detailsCursor = context.getContentResolver().query(uri, MEMBERS, null, null, null);

                // Genres with no members are left out. The genre id stored below is what
                // addGenreToPlaylist later reads back through getAlbumId.
                if (detailsCursor.getCount() != 0) {
                    SongData songData = new SongData();
                    songData.setAlbumId(genre_id);
                    songData.setAlbum(cr.getString(Genre_name));

                    songData.setNumofSong(String.valueOf(detailsCursor.getCount()));
                    songData.setSelected(0);
                    Genre_list.add(songData);
                }
                detailsCursor.close();

            } while (cr.moveToNext());
            cr.close();
        }
        return Genre_list;

    }

    /**
     * Returns the member songs of genre id, in provider order. Unlike the album and artist
     * methods, this one does not check that the files exist, and it does not set size.
     */
    public static ArrayList<SongData> getGenreSong(Context context, long id) {

        System.out.println("iddsffadsfadsf    " + id);
        ArrayList<SongData> songList = new ArrayList<>();
        final Uri uri = MediaStore.Audio.Genres.Members.getContentUri("external", id);

        final String[] mCursorCols = new String[]{
                AudioColumns.TITLE,
                AudioColumns.ARTIST,
                AudioColumns.ALBUM,
                AudioColumns.DURATION,
                AudioColumns.DATA,
                AudioColumns.ALBUM_ID,
                AudioColumns._ID,
        };
        // The projection is limited to mCursorCols, so only those seven columns are present.
        // Reading any other column by name would give index -1.
        Cursor detailsCursor = context.getContentResolver().query(MediaStore.Audio.Genres.Members.getContentUri("external", id), mCursorCols, null, null, null);
        System.out.println("Tag-Number of songs for this genre" + detailsCursor.getCount());
        detailsCursor.moveToFirst();
        if (detailsCursor != null) {
            // An empty genre leaves moveToFirst false, and the first getString throws
            // CursorIndexOutOfBoundsException. It is caught, so an empty list is returned.
            try {
                do {
                    SongData songData = new SongData();
                    String title = detailsCursor.getString(detailsCursor.getColumnIndex(AudioColumns.TITLE));
                    String artist = detailsCursor.getString(detailsCursor.getColumnIndex(AudioColumns.ARTIST));
                    String album = detailsCursor.getString(detailsCursor.getColumnIndex(AudioColumns.ALBUM));
                    long duration = detailsCursor.getLong(detailsCursor.getColumnIndex(AudioColumns.DURATION));
                    String path = detailsCursor.getString(detailsCursor.getColumnIndex(AudioColumns.DATA));
                    long artId = detailsCursor.getLong(detailsCursor.getColumnIndex(AudioColumns.ALBUM_ID));

                    String audioId = detailsCursor.getString(detailsCursor.getColumnIndex(AudioColumns._ID));
                    Log.e("cmhnmhbmhbgnmjgbmj", artist + "  " + artId);

                    songData.setTitle(title);
                    songData.setAlbum(album);
                    songData.setArtist(artist);
                    songData.setDuration(duration);
                    songData.setPath(path);
                    songData.setAlbumId(artId);
                    // Stores the song _ID in the composer field, consistent with the other listing
                    // methods.
                    songData.setComposer(audioId);
                    songList.add(songData);


                } while (detailsCursor.moveToNext());

                detailsCursor.close();

            } catch (CursorIndexOutOfBoundsException e) {
                Log.e("sakjdfkjdszh", String.valueOf(e));
            }
        }
        return songList;
    }

    /**
     * Returns the ALBUM_ID of a member of genre id, for use as an art key. artId is overwritten on
     * every row, so it ends as the album id of the last row read without error.
     */
    public static long getGenreSongImage(Context context, long id) {
        System.out.println("iddsffadsfadsf    " + id);
        long artId = 0;
        ArrayList<SongData> songList = new ArrayList<>();
        final Uri uri = MediaStore.Audio.Genres.Members.getContentUri("external", id);

        final String[] mCursorCols = new String[]{
                AudioColumns.TITLE,
                AudioColumns.ARTIST,
                AudioColumns.ALBUM,
                AudioColumns.DURATION,
                AudioColumns.DATA,
                AudioColumns.ALBUM_ID,
                AudioColumns.COMPOSER,
        };
        // A null projection returns every column, which the per-column reads below depend on.
        Cursor detailsCursor = context.getContentResolver().query(MediaStore.Audio.Genres.Members.getContentUri("external", id), null, null, null, null);
        System.out.println("Tag-Number of songs for this genre" + detailsCursor.getCount());
        if (detailsCursor != null) {
            detailsCursor.moveToFirst();
            // Each row is read inside a try that ignores errors, so a failing row leaves artId at
            // its previous value. For an empty genre the first read throws, is ignored, moveToNext
            // returns false, and the result stays 0.
            do {
                try {
                    String title = detailsCursor.getString(detailsCursor.getColumnIndex(AudioColumns.TITLE));
                    String artist = detailsCursor.getString(detailsCursor.getColumnIndex(AudioColumns.ARTIST));
                    String album = detailsCursor.getString(detailsCursor.getColumnIndex(AudioColumns.ALBUM));
                    long duration = detailsCursor.getLong(detailsCursor.getColumnIndex(AudioColumns.DURATION));
                    String path = detailsCursor.getString(detailsCursor.getColumnIndex(AudioColumns.DATA));
                    artId = detailsCursor.getLong(detailsCursor.getColumnIndex(AudioColumns.ALBUM_ID));

                    try {
                        String audioId = detailsCursor.getString(detailsCursor.getColumnIndex(AudioColumns.COMPOSER));
                        Log.e("albumvdfggdxcv", artist + "  " + album);
                    } catch (Exception e) {

                    }


                } catch (Exception e) {

                }

            } while (detailsCursor.moveToNext());

            detailsCursor.close();
        }
        return artId;
    }

    /**
     * Returns the existing-file songs whose ARTIST equals artist_name. The whole body sits in a
     * try, so any RuntimeException, including a null cursor, returns the songs gathered up to that
     * point.
     */
    public static ArrayList<SongData> getArtistSong(Context context, String artist_name) {

        ArrayList<SongData> songList = new ArrayList<>();
        try {
            Uri allsongsuri = Media.EXTERNAL_CONTENT_URI;
            String selection = Media.ARTIST + " = ?";
            Cursor cursor = context.getContentResolver().query(allsongsuri, null, selection, new String[]{artist_name}, null);

            cursor.moveToFirst();

            // The count check keeps an empty result out of the do-while, so an unknown artist
            // gives an empty list without throwing.
            if (cursor != null && cursor.getCount() > 0) {
                do {
                    SongData songData = new SongData();
                    String title = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Audio.Media.TITLE));
                    String artist = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Audio.Media.ARTIST));
                    String album = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Audio.Media.ALBUM));
                    long duration = cursor
                            .getLong(cursor
                                    .getColumnIndex(MediaStore.Audio.Media.DURATION));
                    String path = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Audio.Media.DATA));
                    long artId = cursor
                            .getLong(cursor
                                    .getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                    String audioId = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Audio.Media._ID));
                    String size = cursor
                            .getString(cursor
                                    .getColumnIndexOrThrow((MediaStore.Audio.Media.SIZE)));
                    Log.e("albumvdfggdxcv", artist + "  " + album);

                    songData.setTitle(title);
                    songData.setSize(size);
                    songData.setAlbum(album);
                    songData.setArtist(artist);
                    songData.setDuration(duration);
                    songData.setPath(path);
                    songData.setAlbumId(artId);
                    songData.setComposer(audioId);
                    File file = new File(path);
                    if (file.exists() && file.isFile()) {

                        songList.add(songData);
                        Log.e("audioId", "    " + path);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (RuntimeException e) {
            Log.d("SIZE", "SIZE: " + songList.size());
        }

        return songList;
    }

    /**
     * Scans every MediaStore song in title order and returns one SongData per distinct parent
     * directory. Title and album hold the directory's last name segment, path holds the full
     * directory, and the album id is the first song's ALBUM_ID. Song rows are cached in
     * DBAdapter's folder table as a side effect.
     */
    public static ArrayList<SongData> Folder_list(Context context) {
        ArrayList<SongData> Folder_list = new ArrayList<>();
        // The adapter is opened inside the try and closed on both the normal and the exception
        // path.
        DBAdapter database = new DBAdapter(context);
        Cursor cursor = null;
        try {
            database.open();
            Uri allsongsuri = Media.EXTERNAL_CONTENT_URI;
            cursor = context.getContentResolver().query(allsongsuri, null, null, null,
                    MediaStore.Audio.Media.TITLE + " ASC");
            ArrayList<String> mArrayList_temp_folder;
            mArrayList_temp_folder = new ArrayList<>();
            ArrayList<SongData> songList = new ArrayList<>();

            while (cursor.moveToNext()) {
                SongData songData = new SongData();
                String title = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.Media.TITLE));
                String artist = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.Media.ARTIST));
                String album = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.Media.ALBUM));
                long duration = cursor
                        .getLong(cursor
                                .getColumnIndex(MediaStore.Audio.Media.DURATION));
                String path = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.Media.DATA));
                long artId = cursor
                        .getLong(cursor
                                .getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                String audioId = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.Media._ID));
                String size = cursor
                        .getString(cursor
                                .getColumnIndexOrThrow((MediaStore.Audio.Media.SIZE)));
                File file = new File(path);

                //Get the parent directory
                final String directory = new File(file.getAbsolutePath()).getParent();
                songData.setPath(directory);

                // Everything after the last slash is the folder's own name. For
                // /storage/emulated/0/Music/Rock that is "Rock"; a directory without a slash keeps
                // its whole text, since index + 1 is 0.
                int index = directory.lastIndexOf("/");

                String sub_folder = directory.substring(index + 1);
                songData.setTitle(sub_folder);
                songData.setAlbum(sub_folder);

                songData.setAlbumId(artId);
                songData.setSelected(0);
                Log.e("directory", directory);

                // Looks up this song's full file path in the folder table to see whether an
                // earlier scan already cached it.
                Cursor folderCursor = database.getFolderSong(path);

                // Already cached: the folder is listed once, on its first song, and nothing is
                // written.
                if (folderCursor.getCount() > 0) {
                    if (mArrayList_temp_folder != null && !mArrayList_temp_folder.contains(directory)) {
                        mArrayList_temp_folder.add(directory);
                        Log.e("Image name ", sub_folder);
                        Log.e("enter", "enter");

                        Folder_list.add(songData);
                    } else if (mArrayList_temp_folder == null) {
                        Log.e("Image name ", sub_folder);
                        Log.e("enterelse", "enterelse");
                        Folder_list.add(songData);
                    }
                    folderCursor.close();
                } else {

                    File file1 = new File(path);
                    // Not cached: only an existing regular file lists its folder and gets a cache
                    // row. A second scan therefore finds every present song cached and inserts
                    // nothing.
                    if (file1.exists() && file1.isFile()) {
                        if (mArrayList_temp_folder != null && !mArrayList_temp_folder.contains(directory)) {
                            mArrayList_temp_folder.add(directory);
                            Log.e("Image name ", sub_folder);
                            Log.e("enter", "enter");

                            Folder_list.add(songData);
                        } else if (mArrayList_temp_folder == null) {
                            Log.e("Image name ", sub_folder);
                            Log.e("enterelse", "enterelse");
                            Folder_list.add(songData);
                        }


                        // The argument order (id, title, duration, artist, album, folder name,
                        // path, album id, size) fixes the column positions that getFolderSong and
                        // addFolderToPlaylist read by index.
                        database.insertFolderSong(audioId, title, String.valueOf(duration), artist, album, sub_folder, path,
                                String.valueOf(artId), size);
                        Log.e("inserted", "inserted");

                    }
                    folderCursor.close();
                }
            }

            cursor.close();
            database.close();
            Log.d("SIZE", "SIZE: " + Folder_list);

        } catch (Exception e) {
            // Any failure logs, releases the cursor and database, and returns the folders found
            // before the failing row.
            Log.e(LOG_CLASS, "Folder scan failed", e);
            if (cursor != null) {
                cursor.close();
            }
            database.close();
        }

        return Folder_list;

    }

    /**
     * Returns the cached folder-table rows that DBAdapter.getFolderSongData matches for
     * folder_pat. It reads only the cache, so songs not yet scanned by Folder_list are absent and
     * file existence is not rechecked.
     */
    public static ArrayList<SongData> getFolderSong(Context context, String folder_pat) {
        DBAdapter dbAdapter = new DBAdapter(context);
        dbAdapter.open();
        ArrayList<SongData> Folder_songList = new ArrayList<>();

        Cursor albumCursor = dbAdapter.getFolderSongData(folder_pat);
        // moveToFirst fails on an empty cursor, so the loop is skipped and an empty list returned.
        if (albumCursor != null && albumCursor.moveToFirst() && albumCursor.getCount() > 0) {

            do {
                SongData songData = new SongData();
                Log.e("albumlist", albumCursor.getString(0) + "   " + albumCursor.getString(1) + "     " + albumCursor.getString(2) + "   " +
                        albumCursor.getString(3) + "   " + albumCursor.getString(4) + "   " + albumCursor.getString(5) + "   " + albumCursor.getString(6));
                // Columns are read by position in the order Folder_list inserts them: 0 is the
                // song id, 1 the title, 3 artist, 4 album and 6 the file path. Changing the insert
                // order breaks these reads.
                songData.setComposer(albumCursor.getString(0));
                songData.setTitle(albumCursor.getString(1));
                songData.setArtist(albumCursor.getString(3));
                songData.setAlbum(albumCursor.getString(4));
                songData.setPath(albumCursor.getString(6));

                Folder_songList.add(songData);
            } while (albumCursor.moveToNext());
        }
        if (albumCursor != null) {
            albumCursor.close();
        }
        dbAdapter.close();

        return Folder_songList;
    }

    /**
     * Decodes the album art that MediaStore holds for album_id. The result is null when there is
     * no art, the URI cannot be opened, or decoding fails.
     */
    public static Bitmap getAlbumart(Context context, Long album_id) {
        Bitmap bm = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            final Uri sArtworkUri = Uri
                    .parse("content://media/external/audio/albumart");

            Uri uri = ContentUris.withAppendedId(sArtworkUri, album_id);

            // When the album has no art, opening the descriptor throws FileNotFoundException. The
            // generic catch below turns that into a null bitmap.
            ParcelFileDescriptor pfd = context.getContentResolver()
                    .openFileDescriptor(uri, "r");

            if (pfd != null) {
                FileDescriptor fd = pfd.getFileDescriptor();
                // Default options decode at full size. An OutOfMemoryError is an Error, which the
                // first catch swallows, so a null result is returned.
                bm = BitmapFactory.decodeFileDescriptor(fd, null, options);
                pfd.close();
            }
        } catch (Error ee) {
        } catch (Exception e) {
        }
        return bm;
    }

    /**
     * Decodes the bundled disk_player drawable as the fallback art. Both Errors and Exceptions are
     * swallowed, so the result may be null.
     */
    public static Bitmap getDefaultAlbumArt(Context context) {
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

    /**
     * Formats a length in milliseconds for display. The returned text uses the String.format at
     * the end.
     */
    public static String getDuration(long currentPosition) {
        String finalTimerString = "";
        String secondsString = "";

        // Convert total duration into time
        long hours = (currentPosition / (1000 * 60 * 60));
        long minutes = (currentPosition % (1000 * 60 * 60))
                / (1000 * 60);
        long seconds = (currentPosition % (1000 * 60 * 60)) % (1000 * 60)
                / 1000;

        // Prepending 0 to seconds if it is one digit
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }
        String minutesString = "";
        if (minutes < 10) {
            minutesString = "0" + minutes;
        } else {
            minutesString = "" + minutes;
        }

        finalTimerString = "" + hours;
        if (hours > 0) {
            finalTimerString = finalTimerString + ":" + minutesString + ":"
                    + secondsString;
        } else {
            finalTimerString = minutesString + ":" + secondsString;
        }
        // The returned text is total minutes and remaining seconds
        double valueLong = currentPosition;
        // For 3,723,000 ms, toMinutes gives 62 and toSeconds gives 3723. 3723 minus 62*60 = 3720
        // leaves 3, so the text is "62 : 03 " with spaces around the colon and a trailing space.
        // Hours are never split out, and a value under one minute gives "00 : ss ".
        finalTimerString = String
                .format(
                        "%02d : %02d ",

                        TimeUnit.MILLISECONDS.toMinutes((long) valueLong),

                        TimeUnit.MILLISECONDS.toSeconds((long) valueLong)
                                - TimeUnit.MINUTES
                                .toSeconds(TimeUnit.MILLISECONDS
                                        .toMinutes((long) valueLong))

                );
        Log.e("timer", finalTimerString);
        return finalTimerString;
    }

    /**
     * True on Jelly Bean (API 16) and newer, where expanded notification layouts exist.
     */
    public static boolean currentVersionSupportBigNotification() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * True on Ice Cream Sandwich (API 14) and newer, where remote-control lock-screen controls
     * exist.
     */
    public static boolean currentVersionSupportLockScreenControls() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /**
     * Lists MediaStore playlists. The number of member tracks goes into the song-count field, the
     * playlist _ID into the album id, and the name into the album field.
     */
    public static ArrayList<SongData> PlaySongsFromAPlaylist(Context context) {
        final Uri cr = MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI;

        final String[] allColumns = new String[]{"*"};
        final Cursor c = context.getContentResolver().query(
                cr, allColumns, null, null, null);

        ArrayList<SongData> Album_playlist = new ArrayList<>();
        c.moveToFirst();
        // The count check avoids reading an empty playlists cursor; with no playlists an empty
        // list is returned.
        if (c.getCount() > 0) {
            do {
                SongData songData = new SongData();
                int name_index = c.getColumnIndexOrThrow(MediaStore.Audio.Playlists.NAME);
                int id_index = c.getColumnIndexOrThrow(MediaStore.Audio.Playlists._ID);
                String Album_playlist_id = c.getString(id_index);
                String Playlist_name = c.getString(name_index);
                Log.e("playlist", Playlist_name);

                songData.setAlbum(Playlist_name);

                // One extra query per playlist counts its members on the external volume; a null
                // cursor counts as 0 songs.
                Cursor trackCursor = context.getContentResolver().query(MediaStore.Audio.Playlists.Members.getContentUri("external", c.getLong(id_index)), null, null, null, null);
                songData.setNumofSong(String.valueOf(trackCursor != null ? trackCursor.getCount() : 0));
                if (trackCursor != null) {
                    trackCursor.close();
                }
                songData.setAlbumId(c.getLong(c.getColumnIndex(MediaStore.Audio.Playlists._ID)));

                Album_playlist.add(songData);
            } while (c.moveToNext());
            c.close();
        }


        return Album_playlist;
    }

    /**
     * playlist_id is matched against the MediaStore Media._ID column, so it picks a song, which is
     * added to the DBAdapter playlist named playlist_name. A null playlist_id does nothing and
     * shows no toast.
     */
    public static void addTracksToPlaylist(Context context, String playlist_id,
                                           String playlist_name, SongData songData1) {
        DBAdapter dbAdapter = null;
        Cursor cursor = null;
        try {
            if (playlist_id != null) {
                dbAdapter = new DBAdapter(context);
                System.out.println("databaseisklj " + playlist_id);
                Uri allsongsuri = Media.EXTERNAL_CONTENT_URI;
                String selection = Media._ID + " = ?";
                cursor = context.getContentResolver().query(allsongsuri, null,
                        selection, new String[]{playlist_id}, null);
                ArrayList<SongData> songList = new ArrayList<>();
                // When the id matches no song, the first getString throws. The catch then closes
                // everything and shows the "Could not add" toast.
                cursor.moveToFirst();
                int i = 0;
                dbAdapter.open();
                if (cursor != null) {
                    do {
                        SongData songData = new SongData();
                        String title = cursor.getString(cursor
                                .getColumnIndex(MediaStore.Audio.Media.TITLE));
                        String artist = cursor.getString(cursor
                                .getColumnIndex(MediaStore.Audio.Media.ARTIST));
                        String album = cursor.getString(cursor
                                .getColumnIndex(MediaStore.Audio.Media.ALBUM));
                        long duration = cursor
                                .getLong(cursor
                                        .getColumnIndex(MediaStore.Audio.Media.DURATION));
                        String path = cursor.getString(cursor
                                .getColumnIndex(MediaStore.Audio.Media.DATA));
                        long artId = cursor
                                .getLong(cursor
                                        .getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                        String audioId = cursor.getString(cursor
                                .getColumnIndex(MediaStore.Audio.Media._ID));
                        String size = cursor
                                .getString(cursor
                                        .getColumnIndexOrThrow((MediaStore.Audio.Media.SIZE)));

                        Log.e("albumlist", "    " + artId);

                        // The duplicate check is by file path and playlist name, so the same file
                        // is never stored twice in one playlist even under a different id.
                        Cursor detailsCursor = dbAdapter.getPlaylistSongDATA(path, playlist_name);

                        // i is reset on every row, so the final toast reflects only the last row
                        // read; with a single _ID match that is the one song.
                        if (detailsCursor.getCount() > 0) {
                            detailsCursor.close();
                            i = 0;
                        } else {
                            i = 1;
                            dbAdapter.insertPlaylistSong(audioId, title, String.valueOf(duration), artist, album, playlist_name, path,
                                    String.valueOf(artId), size);
                            Log.e("inserted", "inserted");
                            detailsCursor.close();

                        }
                        Log.e("audioId", "    " + audioId);

                        songData.setTitle(title);
                        songData.setAlbum(album);
                        songData.setArtist(artist);
                        songData.setSize(size);
                        songData.setDuration(duration);
                        songData.setPath(path);
                        songData.setAlbumId(artId);
                        songData.setComposer(audioId);
                        songList.add(songData);

                    } while (cursor.moveToNext());
                    if (i == 0) {
                        Toast.makeText(context, "Already Inserted", Toast.LENGTH_SHORT).show();

                    } else {
                        // The success text uses songData1's title, not the row just read.
                        Toast.makeText(context, songData1.getTitle() + " added into " + playlist_name, Toast.LENGTH_LONG).show();

                    }
                    cursor.close();
                    dbAdapter.close();
                }
            }
        } catch (Exception e) {
            // Any exception, including a failed open or insert, logs, releases the cursor and
            // adapter if created, and tells the user the add failed.
            Log.e(LOG_CLASS, "Adding to playlist failed", e);
            if (cursor != null) {
                cursor.close();
            }
            if (dbAdapter != null) {
                dbAdapter.close();
            }
            Toast.makeText(context, "Could not add into " + playlist_name, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adds every existing-file song whose ALBUM equals album_name to the DBAdapter playlist
     * playlist_name, skipping paths already in it. One toast sums up the result.
     */
    public static void addAlbumToPlaylist(Context context, String album_name, String playlist_name) {
        Log.d("TAG", "addAlbumToPlaylist: " + album_name);
        DBAdapter dbAdapter = new DBAdapter(context);
        dbAdapter.open();
        Uri allsongsuri = Media.EXTERNAL_CONTENT_URI;
        String selection = Media.ALBUM + " = ?";
        Cursor cursor = context.getContentResolver().query(allsongsuri, null,
                selection, new String[]{album_name}, null);
        ArrayList<SongData> songList = new ArrayList<>();
        // There is no catch here. An album name with no rows makes the first getString throw out
        // of this method to the caller.
        cursor.moveToFirst();
        int i = 0;
        if (cursor != null) {
            do {
                SongData songData = new SongData();
                String title = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.Media.TITLE));
                String artist = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.Media.ARTIST));
                String album = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.Media.ALBUM));
                long duration = cursor
                        .getLong(cursor
                                .getColumnIndex(MediaStore.Audio.Media.DURATION));
                String path = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.Media.DATA));
                long artId = cursor
                        .getLong(cursor
                                .getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                String audioId = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.Media._ID));
                String size = cursor
                        .getString(cursor
                                .getColumnIndexOrThrow((MediaStore.Audio.Media.SIZE)));
                Log.e("albumvdfggdxcv", path);

                songData.setTitle(title);
                songData.setAlbum(album);
                songData.setSize(size);
                songData.setArtist(artist);
                songData.setDuration(duration);
                songData.setPath(path);
                songData.setAlbumId(artId);
                songData.setComposer(audioId);
                File file = new File(path);
                // Only existing regular files are considered, so missing files are neither
                // inserted nor counted as already present.
                if (file.exists() && file.isFile()) {
                    songList.add(songData);

                    // A null cursor from the duplicate lookup skips the song without inserting it.
                    Cursor detailsCursor = dbAdapter.getPlaylistSongDATA(path, playlist_name);

                    if (detailsCursor != null) {
                        if (detailsCursor.getCount() > 0) {
                            detailsCursor.close();
                        } else {
                            i = 1;
                            dbAdapter.insertPlaylistSong(audioId, title, String.valueOf(duration), artist, album, playlist_name, path,
                                    String.valueOf(artId), size);
                            Log.e("inserted", "inserted");
                            detailsCursor.close();

                        }


                        Log.e("audioId", "    " + path);
                    }
                }

            } while (cursor.moveToNext());
            // i is 1 once any file was inserted, so "Already Inserted" shows only when none was.
            if (i == 0) {
                Toast.makeText(context, "Already Inserted", Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(context, album_name + " added into " + playlist_name, Toast.LENGTH_LONG).show();

            }

            cursor.close();
        }
        dbAdapter.close();
    }

    /**
     * album_name is matched against the ARTIST column, so it selects an artist's songs. New paths
     * go into playlist_name; unlike addAlbumToPlaylist, a successful add shows no toast.
     */
    public static void addArtistToPlaylist(Context context, String album_name, String playlist_name) {
        DBAdapter dbAdapter = new DBAdapter(context);
        dbAdapter.open();
        Uri allsongsuri = Media.EXTERNAL_CONTENT_URI;
        String selection = Media.ARTIST + " = ?";
        Cursor cursor = context.getContentResolver().query(allsongsuri, null,
                selection, new String[]{album_name}, null);
        ArrayList<SongData> songList = new ArrayList<>();
        int i = 0;
        // The do-while reads before checking, so an artist with no rows throws from the first
        // getString.
        cursor.moveToFirst();
        do {
            SongData songData = new SongData();
            String title = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Audio.Media.TITLE));
            String artist = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Audio.Media.ARTIST));
            String album = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Audio.Media.ALBUM));
            long duration = cursor
                    .getLong(cursor
                            .getColumnIndex(MediaStore.Audio.Media.DURATION));
            String path = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Audio.Media.DATA));
            long artId = cursor
                    .getLong(cursor
                            .getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
            String audioId = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Audio.Media._ID));
            String size = cursor
                    .getString(cursor
                            .getColumnIndexOrThrow((MediaStore.Audio.Media.SIZE)));
            Log.e("albumvdfggdxcv", path);

            songData.setTitle(title);
            songData.setAlbum(album);
            songData.setSize(size);
            songData.setArtist(artist);
            songData.setDuration(duration);
            songData.setPath(path);
            songData.setAlbumId(artId);
            songData.setComposer(audioId);
            File file = new File(path);
            if (file.exists() && file.isFile()) {
                songList.add(songData);

                Cursor detailsCursor = dbAdapter.getPlaylistSongDATA(path, playlist_name);

                if (detailsCursor.getCount() > 0) {
                    detailsCursor.close();
                } else {
                    i = 1;
                    dbAdapter.insertPlaylistSong(audioId, title, String.valueOf(duration), artist, album, playlist_name, path,
                            String.valueOf(artId), size);
                    Log.e("inserted", "inserted");
                    detailsCursor.close();

                }
                Log.e("audioId", "    " + path);
            }
        } while (cursor.moveToNext());
        // i stays 0 only when every existing file was already present, or there were none; that
        // case alone shows a toast.
        if (i == 0) {
            Toast.makeText(context, "Already Inserted", Toast.LENGTH_SHORT).show();

        }

        cursor.close();
        dbAdapter.close();
    }

    /**
     * Adds the members of a genre to playlist_name. The genre id comes from getAlbumId, which
     * Genre_list fills with the genre _ID, so the SongData passed in must come from Genre_list.
     */
    public static void addGenreToPlaylist(Context context, SongData album_name, String playlist_name) {
        DBAdapter dbAdapter = new DBAdapter(context);
        dbAdapter.open();
        Uri allsongsuri = Media.EXTERNAL_CONTENT_URI;
        long genre_id = album_name.getAlbumId();

        // A null projection returns every column of the members rows, including SIZE and _ID,
        // which are read below by name.
        Cursor detailsCursor = context.getContentResolver().query(MediaStore.Audio.Genres.Members.getContentUri("external", genre_id), null, null, null, null);
        ArrayList<SongData> songList = new ArrayList<>();

        int i = 0;
        // An empty genre makes the first getString in the loop throw out of this method.
        detailsCursor.moveToFirst();

        if (detailsCursor != null) {
            do {
                SongData songData = new SongData();
                String title = detailsCursor.getString(detailsCursor
                        .getColumnIndex(MediaStore.Audio.Media.TITLE));
                String artist = detailsCursor.getString(detailsCursor
                        .getColumnIndex(MediaStore.Audio.Media.ARTIST));
                String album = detailsCursor.getString(detailsCursor
                        .getColumnIndex(MediaStore.Audio.Media.ALBUM));
                long duration = detailsCursor
                        .getLong(detailsCursor
                                .getColumnIndex(MediaStore.Audio.Media.DURATION));
                String path = detailsCursor.getString(detailsCursor
                        .getColumnIndex(MediaStore.Audio.Media.DATA));
                long artId = detailsCursor
                        .getLong(detailsCursor
                                .getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                String audioId = detailsCursor.getString(detailsCursor
                        .getColumnIndex(MediaStore.Audio.Media._ID));
                String size = detailsCursor
                        .getString(detailsCursor
                                .getColumnIndexOrThrow((MediaStore.Audio.Media.SIZE)));
                Log.e("albumvdfggdxcv", path);

                songData.setTitle(title);
                songData.setAlbum(album);
                songData.setSize(size);
                songData.setArtist(artist);
                songData.setDuration(duration);
                songData.setPath(path);
                songData.setAlbumId(artId);
                songData.setComposer(audioId);
                File file = new File(path);
                if (file.exists() && file.isFile()) {
                    songList.add(songData);

                    Cursor detailsCursor1 = dbAdapter.getPlaylistSongDATA(path, playlist_name);

                    if (detailsCursor1.getCount() > 0) {
                        detailsCursor1.close();
                    } else {
                        i = 1;
                        dbAdapter.insertPlaylistSong(audioId, title, String.valueOf(duration), artist, album, playlist_name, path,
                                String.valueOf(artId), size);
                        Log.e("inserted", "inserted");
                        detailsCursor1.close();

                    }
                    Log.e("audioId", "    " + path);
                }
            } while (detailsCursor.moveToNext());
            // As in addArtistToPlaylist, the only feedback is the toast shown when nothing new was
            // inserted.
            if (i == 0) {
                Toast.makeText(context, "Already Inserted", Toast.LENGTH_SHORT).show();

            }
        }


        detailsCursor.close();
        dbAdapter.close();
    }

    /**
     * Adds the songs of a folder to playlist_name. folder_name is used both as the DBAdapter
     * folder key and as a path segment in a LIKE match on MediaStore DATA.
     */
    public static void addFolderToPlaylist(Context context, String folder_name, String playlist_name) {
        DBAdapter dbAdapter = new DBAdapter(context);
        dbAdapter.open();
        Uri allsongsuri = Media.EXTERNAL_CONTENT_URI;
        dbAdapter.open();
        ArrayList<SongData> Folder_songList = new ArrayList<>();

        // Reads the cached folder rows into Folder_songList, with column 7 parsed as the album id.
        // A non-numeric value throws NumberFormatException. This list is only filled and never
        // read.
        Cursor albumCursor = dbAdapter.getFolderSongData(folder_name);
        if (albumCursor.moveToFirst() && albumCursor.getCount() > 0) {

            do {
                SongData songData = new SongData();
                Log.e("albumlist", albumCursor.getString(0) + "   " + albumCursor.getString(1) + "     " + albumCursor.getString(2) + "   " +
                        albumCursor.getString(3) + "   " + albumCursor.getString(4) + "   " + albumCursor.getString(5) + "   " + albumCursor.getString(6));
                songData.setTitle(albumCursor.getString(1));
                songData.setArtist(albumCursor.getString(3));
                songData.setAlbum(albumCursor.getString(4));
                songData.setAlbumId(Long.parseLong(albumCursor.getString(7)));

                songData.setPath(albumCursor.getString(6));

                Folder_songList.add(songData);
            } while (albumCursor.moveToNext());
        }

        // The media store's songs whose folder (the last segment before the file name) is this one.
        Cursor cursor = context.getContentResolver().query(allsongsuri, null, MediaStore.Audio.Media.DATA + " like ? and " + MediaStore.Audio.Media.DATA + " not like ?",
                new String[]{"%/" + folder_name + "/%", "%/" + folder_name + "/%/%"}, null);
        // For folder_name "Rock", "%/Rock/%" matches /sdcard/Music/Rock/a.mp3 and
        // /sdcard/Music/Rock/live/b.mp3, and "%/Rock/%/%" removes b.mp3, which sits one level
        // deeper. An underscore or percent sign in folder_name acts as a LIKE wildcard.
        if (cursor.moveToFirst())
        do {
            SongData songData = new SongData();
            String title = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Audio.Media.TITLE));
            String artist = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Audio.Media.ARTIST));
            String album = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Audio.Media.ALBUM));
            long duration = cursor
                    .getLong(cursor
                            .getColumnIndex(MediaStore.Audio.Media.DURATION));
            String path = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Audio.Media.DATA));
            long artId = cursor
                    .getLong(cursor
                            .getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
            String audioId = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Audio.Media._ID));
            String size = cursor
                    .getString(cursor
                            .getColumnIndexOrThrow((MediaStore.Audio.Media.SIZE)));
            Log.e("albumvdfggdxcv", path);

            songData.setTitle(title);
            songData.setAlbum(album);
            songData.setSize(size);
            songData.setArtist(artist);
            songData.setDuration(duration);
            songData.setPath(path);
            songData.setAlbumId(artId);
            songData.setComposer(audioId);
            File file = new File(path);
            if (file.exists() && file.isFile()) {
                Folder_songList.add(songData);

                Cursor detailsCursor = dbAdapter.getPlaylistSongDATA(path, playlist_name);

                // Each song already in the playlist raises its own toast, so a folder with several
                // duplicates shows several.
                if (detailsCursor.getCount() > 0) {
                    Toast.makeText(context, "already Inserted", Toast.LENGTH_SHORT).show();
                    detailsCursor.close();
                } else {
                    // New paths are inserted without any success toast.
                    dbAdapter.insertPlaylistSong(audioId, title, String.valueOf(duration), artist, album, playlist_name, path,
                            String.valueOf(artId), size);
                    Log.e("inserted", "inserted");

                }
                Log.e("audioId", "    " + path);
            }
        } while (cursor.moveToNext());

        cursor.close();
        dbAdapter.close();
    }

    /**
     * Returns one SongData per DBAdapter playlist row, with the name from column 1 in the album
     * field and the number of stored songs in the song-count field.
     */
    public static ArrayList<SongData> getDatabaseData(Context context) {
        DBAdapter dbAdapter = new DBAdapter(context);
        dbAdapter.open();
        ArrayList<SongData> Album_playlist = new ArrayList<>();

        Cursor c = dbAdapter.getPlaylist();
        if (c.moveToFirst()) {
            do {
                SongData songData = new SongData();

                Log.e("albumlist", c.getString(1));
                songData.setAlbum(c.getString(1));
                // One query per playlist, keyed by the name, counts its songs.
                Cursor cursor = dbAdapter.getPlaylistSong(c.getString(1));
                songData.setNumofSong(String.valueOf(cursor.getCount()));
                cursor.close();
                Album_playlist.add(songData);

            } while (c.moveToNext());
        }
        c.close();
        dbAdapter.close();
        return Album_playlist;
    }

    /**
     * Rebuilds the SongData list of the stored playlist playlist_name from DBAdapter rows. The
     * columns are read by position in the argument order used by insertPlaylistSong above.
     */
    public static ArrayList<SongData> getPlylist_from_database(Context context, String playlist_name) {
        DBAdapter dbAdapter = new DBAdapter(context);
        dbAdapter.open();
        ArrayList<SongData> song_data_table = new ArrayList<>();

        Cursor c = dbAdapter.getPlaylistSong(playlist_name);
        // Checking the count first lets an empty or unknown playlist return an empty list without
        // reading a row.
        if (c.getCount() > 0) {
            c.moveToFirst();
            do {
                SongData albumsdata = new SongData();
                Log.e("albumlist", c.getString(7));

                albumsdata.setTitle(c.getString(1));
                albumsdata.setAlbum(c.getString(4));
                albumsdata.setArtist(c.getString(3));
                // Duration and album id were stored as String.valueOf(long), so they are parsed
                // back. A value that is not a plain integer throws NumberFormatException.
                albumsdata.setDuration(Long.parseLong(c.getString(2)));
                albumsdata.setPath(c.getString(6));

                albumsdata.setAlbumId(Long.parseLong(c.getString(7)));
                albumsdata.setSize(c.getString(8));
                albumsdata.setComposer(c.getString(0));
                song_data_table.add(albumsdata);
            } while (c.moveToNext());
        }
        c.close();
        dbAdapter.close();

        return song_data_table;

    }

    /**
     * Reads every MediaStore song into a SongData object and returns them in songList.
     */
    public static ArrayList<SongData> PlaylistSong(Context context) {
        // No sort order is given, so the list follows provider order. Files are not checked for
        // existence, and the do-while reads the first row before checking, so an empty library
        // throws.
        DBAdapter dbAdapter = new DBAdapter(context);
        Uri allsongsuri = Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(allsongsuri, null, null, null, null);


        ArrayList<SongData> songList = new ArrayList<>();
        cursor.moveToFirst();
        dbAdapter.open();

        do {
            SongData songData = new SongData();
            String title = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Audio.Media.TITLE));
            String artist = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Audio.Media.ARTIST));
            String album = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Audio.Media.ALBUM));
            long duration = cursor
                    .getLong(cursor
                            .getColumnIndex(MediaStore.Audio.Media.DURATION));
            String path = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Audio.Media.DATA));
            long artId = cursor
                    .getLong(cursor
                            .getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
            String audioId = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Audio.Media._ID));
            Log.e("albumlist", "    " + artId);
            songData.setTitle(title);
            songData.setAlbum(album);
            songData.setArtist(artist);
            songData.setDuration(duration);
            songData.setPath(path);
            songData.setAlbumId(artId);
            songData.setComposer(audioId);
            songList.add(songData);


            Log.e("audioId", "    " + audioId);

        } while (cursor.moveToNext());
        cursor.close();
        dbAdapter.close();
        return songList;
    }
}
