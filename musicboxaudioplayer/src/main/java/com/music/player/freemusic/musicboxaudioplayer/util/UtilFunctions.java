/*
 * Reads the device's MediaStore audio tables and the app's own DBAdapter database to build the
 * SongData lists shown for songs, albums, artists, genres, folders and playlists, and writes
 * tracks into app playlists. A typical list builder runs a ContentResolver query, walks the cursor
 * copying title, artist, album, duration, path, album id and size into a new SongData, and keeps a
 * row when its DATA path is an existing regular file. SongData fields are reused: the MediaStore
 * _ID goes into composer, and group lists put the group id in albumId and its name in album. Every
 * DBAdapter query or insert here comes after open() and before close(). The remaining helpers
 * format durations, decode album art and check the API level and running services.
 */
package com.music.player.freemusic.musicboxaudioplayer.util;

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

import com.music.player.freemusic.musicboxaudioplayer.R;
import com.music.player.freemusic.musicboxaudioplayer.object.SongData;
import com.ypyproductions.utils.StringUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Static helpers only; apart from the media store and the DBAdapter database they read and write,
 * no state carries from one call to the next.
 */
public class UtilFunctions {
    /**
     * Log tag for the exceptions caught in Folder_list and addTracksToPlaylist.
     */
    static String LOG_CLASS = "UtilFunctions";

    /**
     * Returns true when a running service's component class name equals serviceClassName, false
     * when none does or the list is empty.
     */
    public static boolean isServiceRunning(String serviceClassName, Context context) {
        final ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service with no cap; on newer platform releases
        // the system limits this list to the calling app's own services.
        final List<ActivityManager.RunningServiceInfo> services = activityManager
                .getRunningServices(Integer.MAX_VALUE);

        for (ActivityManager.RunningServiceInfo runningServiceInfo : services) {
            // The match is exact against ComponentName's class name, which is fully qualified, so
            // callers pass something like MyService.class.getName(); a simple class name never
            // matches.
            if (serviceClassName.equals(runningServiceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns every media store audio row, sorted by title, whose DATA path names an existing
     * regular file, as a SongData with title, size, album, artist, duration, path, album id and
     * _ID filled in.
     */
    public static ArrayList<SongData> listOfSongs(Context context) {
        new DBAdapter(context);
        Uri uri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        ContentResolver musicResolver = context.getContentResolver();
        // A null projection fetches all columns; rows are appended in the order read, so the
        // returned list keeps this ascending title order.
        Cursor musicCursor = musicResolver.query(uri, null, null, null, MediaStore.Audio.Media.TITLE + " ASC");
        ArrayList<SongData> listOfSongs = new ArrayList();
        String[] trackData = {
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.MIME_TYPE
        };
        // moveToNext starts from before the first row, so an empty cursor skips the loop and an
        // empty list is returned.
        while (musicCursor.moveToNext()) {
            String title = musicCursor.getString(musicCursor
                    .getColumnIndex(MediaStore.Audio.Media.TITLE));
            String artist = musicCursor.getString(musicCursor
                    .getColumnIndex(MediaStore.Audio.Media.ARTIST));
            String album = musicCursor.getString(musicCursor
                    .getColumnIndex(MediaStore.Audio.Media.ALBUM));
            long duration = musicCursor.getLong(musicCursor
                    .getColumnIndex(MediaStore.Audio.Media.DURATION));
            String dataUrl = musicCursor.getString(musicCursor
                    .getColumnIndex(MediaStore.Audio.Media.DATA));
            long albumId = musicCursor.getLong(musicCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
            String audioId = musicCursor.getString(musicCursor
                    .getColumnIndex(MediaStore.Audio.Media._ID));
            // SIZE is looked up with getColumnIndexOrThrow, so a cursor without that column fails
            // here with IllegalArgumentException instead of getting -1 as getColumnIndex gives for
            // the other columns.
            String size = musicCursor.getString(musicCursor
                    .getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
            SongData songData = new SongData();
            songData.setTitle(title);
            songData.setSize(size);
            songData.setAlbum(album);
            songData.setArtist(artist);
            songData.setDuration(duration);
            songData.setPath(dataUrl);
            songData.setAlbumId(albumId);
            // composer carries the media store _ID as text, not a composer name; the playlist and
            // folder code below stores and reads the id through this same field.
            songData.setComposer(audioId);
            // Every freshly built item starts unselected.
            songData.setSelected(0);
            // Rows with an empty DATA, or whose path is gone or is not a regular file such as a
            // directory, are dropped, so the list can be shorter than the cursor.
            if(!StringUtils.isEmptyString(dataUrl))
            {
                File file = new File(dataUrl);
                Log.e("jdsakaskdsada", "" + file.exists() + " +++++ " + file.isFile());
                if (file.exists() && file.isFile()) {
                    listOfSongs.add(songData);
                    Log.e("audioId", "    " + dataUrl);
                }
            }

        }
        musicCursor.close();
        Log.e("SIZE123", "SIZE: " + listOfSongs.size());
        return listOfSongs;
    }

    /**
     * Builds one SongData per distinct album name, sorted by name, with albumId set to the Albums
     * _ID, album, artist, album art path and numofSong set to the count of existing files under
     * that name; albums whose count is zero are left out.
     */
    public static ArrayList<SongData> Album_list(Context context) {
        ArrayList<String> albumname=new ArrayList<>();
        ArrayList<SongData> numofsong=new ArrayList<>();
        SongData songData;
        ContentResolver musicResolver = context.getContentResolver();
        String[] proj = {
                MediaStore.Audio.Albums._ID,
                MediaStore.Audio.Albums.ALBUM,
                MediaStore.Audio.Albums.ARTIST,
                MediaStore.Audio.Albums.ALBUM_ART,
                MediaStore.Audio.Albums.NUMBER_OF_SONGS};
        Uri uri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
        // Sorting by album name also fixes which row wins when two albums share a name, because
        // the first one read is kept.
        Cursor musicCursor = musicResolver.query(uri, null, null, null, MediaStore.Audio.Albums.ALBUM + " ASC");
        ArrayList<SongData> albumList = new ArrayList();

        musicCursor.moveToFirst();
        //check for media files
        if (musicCursor != null && musicCursor.getCount() > 0) {

            do {
                //get album details

                int albumColumn = musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM);
                Log.e("AlbumInfo", " , " + musicCursor.getString(albumColumn));
                int albumIdColumn = musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM);
                int artistIdColumn = musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ARTIST);
                int album_art = musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM_ART);
                int number_of_songs = musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.NUMBER_OF_SONGS);
                songData=new SongData();
                // albumId holds the Albums table _ID, the value getAlbumart appends to the album
                // art URI.
                songData.setAlbumId(musicCursor.getLong(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Albums._ID)));
                songData.setAlbum(musicCursor.getString(albumIdColumn));
                songData.setArtist(musicCursor.getString(artistIdColumn));
                songData.setAlbumArt(musicCursor.getString(album_art));
                songData.setSelected(0);
                // albumname records names already handled, so a repeated name is skipped; two
                // album rows both called Greatest Hits by different artists give one item,
                // carrying the first row's _ID, artist and art.
                if (albumname != null && albumname.contains(musicCursor.getString(albumIdColumn))) {
                }
                else if (albumname == null) {
                    albumname.add(musicCursor.getString(albumIdColumn));
                    int total = numOfsongs(context, musicCursor.getString(albumIdColumn));
                    songData.setNumofSong(String.valueOf(total));

                    if (total != 0) {
                        albumList.add(songData);
                    }
                } else {
                    albumname.add(musicCursor.getString(albumIdColumn));

                    // The count is by album name, not id, so it covers every track with that name
                    // across artists; with 10 and 12 existing files in the two Greatest Hits
                    // albums, the single item shows numofSong "22".
                    int total = numOfsongs(context, musicCursor.getString(albumIdColumn));
                    songData.setNumofSong(String.valueOf(total));
                    // An album whose tracks all lack files on disk is not listed.
                    if (total != 0) {
                        albumList.add(songData);
                    }
                    Log.e("numberofsong1", String.valueOf(0));
                }
            }
            while (musicCursor.moveToNext());
        }
        musicCursor.close();
        return albumList;
    }
    /**
     * Counts media rows whose ALBUM equals album exactly and whose DATA path is an existing
     * regular file; the other columns read in the loop do not affect the count.
     */
    public static int numOfsongs(Context context, String album) {
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        ContentResolver musicResolver = context.getContentResolver();
        // The name is passed as a bound argument to "= ?", so quotes in an album name cannot break
        // the SQL, and the match is exact text equality.
        Cursor musicCursor = musicResolver.query(uri, null, MediaStore.Audio.Media.ALBUM + " = ?", new String[]{album}, null);
        ArrayList<SongData> listOfSongs = new ArrayList();
        musicCursor.moveToFirst();
        int count = 0;
        do {

            String title = musicCursor.getString(musicCursor
                    .getColumnIndex(MediaStore.Audio.Media.TITLE));
            String artist = musicCursor.getString(musicCursor
                    .getColumnIndex(MediaStore.Audio.Media.ARTIST));
            String album1 = musicCursor.getString(musicCursor
                    .getColumnIndex(MediaStore.Audio.Media.ALBUM));
            long duration = musicCursor.getLong(musicCursor
                    .getColumnIndex(MediaStore.Audio.Media.DURATION));
            String dataUrl = musicCursor.getString(musicCursor
                    .getColumnIndex(MediaStore.Audio.Media.DATA));
            long albumId = musicCursor.getLong(musicCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
            String composer = musicCursor.getString(musicCursor
                    .getColumnIndex(MediaStore.Audio.Media.COMPOSER));
            String size = musicCursor.getString(musicCursor
                    .getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
            Log.e("albumvdfggdxcv", dataUrl);
            File file = new File(dataUrl);
            // A library row for a deleted or moved file is not counted, which is why this can be
            // lower than the album's NUMBER_OF_SONGS column.
            if (file.exists() && file.isFile()){
                count++;

                Log.e("audioId", "    " + count);
            }
        }
        while (musicCursor.moveToNext());

        musicCursor.close();
        return count;
    }
    /**
     * Returns the ALBUM_ID of one media row by the given artist, a value getAlbumart can turn into
     * a cover picture for that artist.
     */
    public static long getArtistimage(Context context, String artist) {
        ContentResolver musicResolver = context.getContentResolver();
        String[] proj = {
                MediaStore.Audio.Albums._ID,
                MediaStore.Audio.Albums.ALBUM,
                MediaStore.Audio.Albums.ARTIST,
                MediaStore.Audio.Albums.ALBUM_ART,
                MediaStore.Audio.Albums.NUMBER_OF_SONGS};

        Log.e("artistname",artist);
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // No sort order is given, so the order of this artist's rows, and thus which one is read
        // last, is left to the provider.
        Cursor musicCursor = musicResolver.query(uri, null, MediaStore.Audio.Media.ARTIST + " = ?", new String[]{artist}, null);
        ArrayList<SongData> albumList = new ArrayList();
        long audioId = 0;
        musicCursor.moveToFirst();

        musicCursor.moveToFirst();
            if (musicCursor != null) {

                do {

                    String title = musicCursor.getString(musicCursor
                            .getColumnIndex(MediaStore.Audio.Media.TITLE));
                    String artist1 = musicCursor.getString(musicCursor
                            .getColumnIndex(MediaStore.Audio.Media.ARTIST));
                    String album = musicCursor.getString(musicCursor
                            .getColumnIndex(MediaStore.Audio.Media.ALBUM));
                    long duration = musicCursor.getLong(musicCursor
                            .getColumnIndex(MediaStore.Audio.Media.DURATION));
                    String dataUrl = musicCursor.getString(musicCursor
                            .getColumnIndex(MediaStore.Audio.Media.DATA));
                    long albumId = musicCursor.getLong(musicCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                    String audioId1 = musicCursor.getString(musicCursor
                            .getColumnIndex(MediaStore.Audio.Media._ID));
                    // Each pass overwrites audioId with the row's ALBUM_ID, so the value returned
                    // is the album id of the last row the cursor visits, not a track id.
                    audioId = albumId;
                    Log.e("audioId", "    " + audioId);
                    Log.e("AlbumInfo", " , " + album);
                }
                while (musicCursor.moveToNext());

                    musicCursor.close();


            }
        return audioId;
    }
    /**
     * Returns the songs whose ALBUM equals albumname and whose DATA path is an existing regular
     * file, each with title, album, size, artist, duration, path, album id and _ID.
     */
    public static ArrayList<SongData> getAlbumSong(Context context, String albumname) {

        Uri uri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        ContentResolver musicResolver = context.getContentResolver();
        Cursor musicCursor = musicResolver.query(uri, null, MediaStore.Audio.Media.ALBUM + " = ?", new String[]{albumname}, null);
        ArrayList<SongData> listOfSongs = new ArrayList();
        musicCursor.moveToFirst();
        // The loop reads the first row before any count check, so a name with no rows throws
        // CursorIndexOutOfBoundsException; this catch, or any other RuntimeException while
        // reading, closes the cursor and returns the songs gathered so far, empty in that case.
        try {
            do {
                SongData songData = new SongData();
                String title = musicCursor.getString(musicCursor
                        .getColumnIndex(MediaStore.Audio.Media.TITLE));
                String artist = musicCursor.getString(musicCursor
                        .getColumnIndex(MediaStore.Audio.Media.ARTIST));
                String album = musicCursor.getString(musicCursor
                        .getColumnIndex(MediaStore.Audio.Media.ALBUM));
                long duration = musicCursor.getLong(musicCursor
                        .getColumnIndex(MediaStore.Audio.Media.DURATION));
                String dataUrl = musicCursor.getString(musicCursor
                        .getColumnIndex(MediaStore.Audio.Media.DATA));
                long albumId = musicCursor.getLong(musicCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                String audioId = musicCursor.getString(musicCursor
                        .getColumnIndex(MediaStore.Audio.Media._ID));


                String size = musicCursor.getString(musicCursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                Log.e("albumvdfggdxcv", audioId);
                songData.setTitle(title);
                songData.setAlbum(album);
                songData.setSize(size);
                songData.setArtist(artist);
                songData.setDuration(duration);
                songData.setPath(dataUrl);
                songData.setAlbumId(albumId);
                songData.setComposer(audioId);
                // Existence is checked per file, so a stale library entry is skipped without
                // affecting the others.
                File file = new File(dataUrl);
                if (file.exists() && file.isFile()) {

                    listOfSongs.add(songData);
                    Log.e("audioId", "    " + dataUrl);
                }
            }
            while (musicCursor.moveToNext());
            musicCursor.close();
        } catch (RuntimeException e) {
            musicCursor.close();
            Log.d("SIZE", "SIZE: " + listOfSongs.size());
        }
        return listOfSongs;
    }
    /**
     * Returns unknown when str is exactly "<unknown>" (case-sensitive) and str unchanged
     * otherwise, null included; parseUnknown("<unknown>", "Unknown artist") gives "Unknown
     * artist".
     */
    private static String parseUnknown(String str, String unknown) {
        if (str != null && str.equals("<unknown>")) {
            return unknown;
        }
        return str;
    }

    /**
     * Builds one SongData per media store artist, sorted by name, keeping artists who have at
     * least one existing file; albumId holds the artist _ID, album the artist name, artist the _ID
     * as text and numofSong the existing-file count.
     */
    public static ArrayList<SongData> Artist_list(Context context) {
        ContentResolver musicResolver = context.getContentResolver();
        String[] proj = {
                MediaStore.Audio.Artists._ID,
                MediaStore.Audio.Artists.NUMBER_OF_ALBUMS,
                MediaStore.Audio.Artists._COUNT,
                MediaStore.Audio.Artists.ARTIST};
        Uri uri = MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI;
        // Rows come back in ascending artist name order and are appended in that order.
        Cursor musicCursor = musicResolver.query(uri, null, null, null, MediaStore.Audio.Artists.ARTIST + " ASC");
        ArrayList<SongData> artistList = new ArrayList();
        musicCursor.moveToFirst();

        //check for media files
        if (musicCursor != null && musicCursor.getCount() > 0) {

            do {
                //get artist details
                int artistId = musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Artists._ID);
                int number_of_albums = musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.NUMBER_OF_TRACKS);
                int artistName = musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.ARTIST);
                SongData songData = new SongData();
                // The artist's _ID goes to albumId and its name to album, the same slots album and
                // genre items use for their id and display name.
                songData.setAlbumId(musicCursor.getLong(artistId));
                songData.setAlbum(musicCursor.getString(artistName));
                songData.setNumofSong(musicCursor.getString(artistName));
                songData.setArtist(musicCursor.getString(artistId));
                songData.setSelected(0);

                // The count comes from getNoArtistSong by artist name; when it is non-zero it
                // replaces the numofSong set above and the item is added, otherwise the artist is
                // not listed.
                int total_album = getNoArtistSong(context, musicCursor.getString(artistName));
                if (total_album != 0) {
                    songData.setNumofSong(String.valueOf(total_album));
                    //add to list
                    artistList.add(songData);
                }

                Log.e("ArtistInfo", musicCursor.getString(artistId) + " , " + musicCursor.getString(number_of_albums) + " , " + musicCursor.getString(artistName));
            }
            while (musicCursor.moveToNext());
        }
        musicCursor.close();

        return artistList;
    }

    /**
     * Counts media rows whose ARTIST equals artist exactly and whose DATA path is an existing
     * regular file, walking the cursor as numOfsongs does for albums.
     */
    public static int getNoArtistSong(Context context, String artist) {
        Uri uri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        ContentResolver musicResolver = context.getContentResolver();
        Cursor musicCursor = musicResolver.query(uri, null, MediaStore.Audio.Media.ARTIST + " = ?", new String[]{artist}, null);
        ArrayList<SongData> listOfSongs = new ArrayList();
        musicCursor.moveToFirst();
        int count = 0;
        do {

            String title = musicCursor.getString(musicCursor
                    .getColumnIndex(MediaStore.Audio.Media.TITLE));
            String artist1 = musicCursor.getString(musicCursor
                    .getColumnIndex(MediaStore.Audio.Media.ARTIST));
            String album1 = musicCursor.getString(musicCursor
                    .getColumnIndex(MediaStore.Audio.Media.ALBUM));
            long duration = musicCursor.getLong(musicCursor
                    .getColumnIndex(MediaStore.Audio.Media.DURATION));
            String dataUrl = musicCursor.getString(musicCursor
                    .getColumnIndex(MediaStore.Audio.Media.DATA));
            long albumId = musicCursor.getLong(musicCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
            String composer = musicCursor.getString(musicCursor
                    .getColumnIndex(MediaStore.Audio.Media.COMPOSER));
            String size = musicCursor.getString(musicCursor
                    .getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
            Log.e("albumvdfggdxcv", artist1 + "  " + album1);
            File file = new File(dataUrl);
            // Only files that still exist as regular files add to count.
            if (file.exists() && file.isFile()) {
                count++;
                Log.e("audioId", "    " + dataUrl);
            }
        }
        while (musicCursor.moveToNext());
        musicCursor.close();
        Log.d("SIZE", "SIZE: " + listOfSongs.size());
        return count;
    }

    /**
     * Builds one SongData per genre that has at least one member, sorted by genre name, with
     * albumId holding the genre _ID, album the name and numofSong the member count.
     */
    public static ArrayList<SongData> Genre_list(Context context) {
        Log.e("Tag-Genre name", "abc");
        String[] genreProjection = {
                MediaStore.Audio.Genres.NAME,
                MediaStore.Audio.Genres._ID
        };
        String[] genreMemberProjection = {
                MediaStore.Audio.AudioColumns.DISPLAY_NAME
        };
        ArrayList<SongData> GenreList = new ArrayList();
        SongData songData;
        // Only the name and _ID columns are fetched for genres, since nothing else is read from
        // this cursor.
        Cursor cur = context.getContentResolver().query(
                MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI,
                genreProjection,
                null,
                null,
                MediaStore.Audio.Genres.NAME + " ASC");

        cur.moveToFirst();
        if (cur.getCount() > 0) {
            do {
                int genreName = cur.getColumnIndexOrThrow(MediaStore.Audio.Genres.NAME);
                int genreId = cur.getColumnIndexOrThrow(MediaStore.Audio.Genres._ID);
                Log.e("Tag-Genre name", cur.getString(genreId));
                // The _ID is read as text and parsed into the long that
                // Genres.Members.getContentUri needs for the member query.
                long genId = Long.parseLong(cur.getString(genreId));
                Uri Uri2 = MediaStore.Audio.Genres.Members.getContentUri("external", genId);
                // A second query per genre lists its members; only its row count is used, so the
                // projection holds a single column.
                Cursor cur2 = context.getContentResolver()
                        .query(Uri2, genreMemberProjection, null, null, null);
                // Genres without members are left out; the count is of member rows and, unlike
                // album and artist counts, does not check that the files exist.
                if (cur2.getCount() != 0) {

                    songData = new SongData();
                    songData.setAlbumId(genId);
                    songData.setAlbum(cur.getString(genreName));
                    songData.setNumofSong(String.valueOf(cur2.getCount()));
                    songData.setSelected(0);
                    GenreList.add(songData);
                }
                cur2.close();
            } while (cur.moveToNext());
            cur.close();
        }
        return GenreList;
    }

    /**
     * Returns every member track of the genre with id g_id, in provider order, as SongData with
     * title, album, artist, duration, path, album id and _ID; no file existence check is made.
     */
    public static ArrayList<SongData> getGenreSong(Context context, long g_id) {

        System.out.println("iddsffadsfadsf    " + g_id);
        ArrayList<SongData> playlistProj = new ArrayList<SongData>();
        Uri audioUri = MediaStore.Audio.Genres.Members.getContentUri("external", g_id);
        String[] playlistProjection = {
                MediaStore.Audio.AudioColumns.TITLE,
                MediaStore.Audio.AudioColumns.ARTIST,
                MediaStore.Audio.AudioColumns.ALBUM,
                MediaStore.Audio.AudioColumns.DURATION,
                MediaStore.Audio.AudioColumns.DATA,
                MediaStore.Audio.AudioColumns.ALBUM_ID,
                MediaStore.Audio.AudioColumns._ID};
        Cursor cur = context.getContentResolver()
                .query(audioUri, playlistProjection, null, null, null);
        System.out.println("Tag-Number of songs for this genre" + String.valueOf(cur.getCount()));

        cur.moveToFirst();
        if (cur != null) {
            // For a genre with no members the first read throws CursorIndexOutOfBoundsException,
            // which is caught here, so the cursor is closed and an empty list returned; other
            // exception types are not caught.
            try {

                do {
                    SongData songData = new SongData();
                    String title = cur.getString(cur
                            .getColumnIndex(MediaStore.Audio.Media.TITLE));
                    String artist1 = cur.getString(cur
                            .getColumnIndex(MediaStore.Audio.Media.ARTIST));
                    String album1 = cur.getString(cur
                            .getColumnIndex(MediaStore.Audio.Media.ALBUM));
                    long duration = cur.getLong(cur
                            .getColumnIndex(MediaStore.Audio.Media.DURATION));
                    String dataUrl = cur.getString(cur
                            .getColumnIndex(MediaStore.Audio.Media.DATA));
                    long albumId = cur.getLong(cur.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                    String audioId = cur.getString(cur
                            .getColumnIndex(MediaStore.Audio.Media._ID));
                    Log.e("cmhnmhbmhbgnmjgbmj", artist1 + "  " + albumId);
                    songData.setTitle(title);
                    songData.setAlbum(album1);
                    songData.setArtist(artist1);
                    songData.setDuration(duration);
                    songData.setPath(dataUrl);
                    songData.setAlbumId(albumId);
                    songData.setComposer(audioId);
                    // Every member row is added, including ones whose file is missing from disk.
                    playlistProj.add(songData);
                } while (cur.moveToNext());
                cur.close();
            } catch (CursorIndexOutOfBoundsException e) {
                cur.close();
                Log.e("sakjdfkjdszh", String.valueOf(e));

            }
        }

        return playlistProj;
    }

    /**
     * Returns the ALBUM_ID of the last member row of genre g_id that could be read, or 0 when none
     * could, giving getAlbumart an id for a genre picture.
     */
    public static long getGenreSongImage(Context context, long g_id) {

        System.out.println("iddsffadsfadsf    " + g_id);
        ArrayList<SongData> playlistProj = new ArrayList<SongData>();
        Uri audioUri = MediaStore.Audio.Genres.Members.getContentUri("external", g_id);
        String[] playlistProjection = {
                MediaStore.Audio.AudioColumns.TITLE,
                MediaStore.Audio.AudioColumns.ARTIST,
                MediaStore.Audio.AudioColumns.ALBUM,
                MediaStore.Audio.AudioColumns.DURATION,
                MediaStore.Audio.AudioColumns.DATA,
                MediaStore.Audio.AudioColumns.ALBUM_ID,
                MediaStore.Audio.AudioColumns.COMPOSER};

        // All columns are requested, so ALBUM_ID and the other media columns are available on the
        // member rows.
        Cursor cur = context.getContentResolver()
                .query(audioUri, null, null, null, null);
        System.out.println("Tag-Number of songs for this genre" + String.valueOf(cur.getCount()));
        long albumId = 0;

        cur.moveToFirst();
        if (cur != null) {
            do {
                // Each row is read inside its own try, so a row that throws is skipped and albumId
                // keeps the last value read; for an empty genre the first read throws, is caught,
                // moveToNext ends the loop and 0 is returned.
                try {

                    String title = cur.getString(cur
                            .getColumnIndex(MediaStore.Audio.Media.TITLE));
                    String artist1 = cur.getString(cur
                            .getColumnIndex(MediaStore.Audio.Media.ARTIST));
                    String album1 = cur.getString(cur
                            .getColumnIndex(MediaStore.Audio.Media.ALBUM));
                    long duration = cur.getLong(cur
                            .getColumnIndex(MediaStore.Audio.Media.DURATION));
                    String dataUrl = cur.getString(cur
                            .getColumnIndex(MediaStore.Audio.Media.DATA));
                    albumId = cur.getLong(cur.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));

                    try {
                        String composer = cur.getString(cur
                                .getColumnIndex(MediaStore.Audio.Media.COMPOSER));
                        Log.e("albumvdfggdxcv", artist1 + "  " + album1);
                    } catch (Exception e) {

                    }
                } catch (Exception e) {
                }

            }
            while (cur.moveToNext());

        }
        cur.close();

        return albumId;
    }

    /**
     * Returns the songs whose ARTIST equals artistName exactly and whose DATA path is an existing
     * regular file, each with title, size, album, artist, duration, path, album id and _ID.
     */
    public static ArrayList<SongData> getArtistSong(Context context, String artistName) {

        ArrayList<SongData> listOfSongs = new ArrayList();
        // A RuntimeException anywhere in the query or loop is logged and the songs gathered up to
        // that point are returned.
        try {
            Uri uri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            ContentResolver musicResolver = context.getContentResolver();
            Cursor musicCursor = musicResolver.query(uri, null, MediaStore.Audio.Media.ARTIST + " = ?", new String[]{artistName}, null);
            musicCursor.moveToFirst();
            // The count check lets an artist with no rows return an empty list without reading a
            // row.
            if (musicCursor != null && musicCursor.getCount() > 0) {
                do {
                    SongData songData = new SongData();
                    String title = musicCursor.getString(musicCursor
                            .getColumnIndex(MediaStore.Audio.Media.TITLE));
                    String artist = musicCursor.getString(musicCursor
                            .getColumnIndex(MediaStore.Audio.Media.ARTIST));
                    String album = musicCursor.getString(musicCursor
                            .getColumnIndex(MediaStore.Audio.Media.ALBUM));
                    long duration = musicCursor.getLong(musicCursor
                            .getColumnIndex(MediaStore.Audio.Media.DURATION));
                    String dataUrl = musicCursor.getString(musicCursor
                            .getColumnIndex(MediaStore.Audio.Media.DATA));
                    long albumId = musicCursor.getLong(musicCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                    String audioId = musicCursor.getString(musicCursor
                            .getColumnIndex(MediaStore.Audio.Media._ID));
                    String size = musicCursor.getString(musicCursor
                            .getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                    Log.e("albumvdfggdxcv", artist + "  " + album);
                    songData.setTitle(title);
                    songData.setSize(size);
                    songData.setAlbum(album);
                    songData.setArtist(artist);
                    songData.setDuration(duration);
                    songData.setPath(dataUrl);
                    songData.setAlbumId(albumId);
                    songData.setComposer(audioId);
                    File file = new File(dataUrl);
                    if (file.exists() && file.isFile()) {
                        listOfSongs.add(songData);
                        Log.e("audioId", "    " + dataUrl);
                    }
                }
                while (musicCursor.moveToNext());

            }
            musicCursor.close();
        } catch (RuntimeException e) {
            Log.d("SIZE", "SIZE: " + listOfSongs.size());
        }
        return listOfSongs;
    }


    /**
     * Builds one SongData per directory that holds a listed song, with path set to the directory,
     * title and album to its last segment and albumId to the first song's album id; along the way
     * each newly seen existing file is recorded in the DBAdapter folder table for getFolderSong
     * and addFolderToPlaylist to read.
     */
    public static ArrayList<SongData> Folder_list(Context context) {
        ArrayList<SongData> folderList = new ArrayList<>();
        DBAdapter danatellodbfolder = null;
        Cursor musicCursor = null;
        try {
            danatellodbfolder = new DBAdapter(context);
            danatellodbfolder.open();
            Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            ContentResolver musicResolver = context.getContentResolver();
            // Every media row is walked in title order, so the song that first reveals a folder,
            // and whose albumId the folder item carries, is the one earliest by title.
            musicCursor = musicResolver.query(uri, null, null, null, MediaStore.Audio.Media.TITLE + " ASC");
            ArrayList<String> memList = new ArrayList<>();
            while (musicCursor.moveToNext()) {
                SongData songData = new SongData();
                String title = musicCursor.getString(musicCursor
                        .getColumnIndex(MediaStore.Audio.Media.TITLE));
                String artist = musicCursor.getString(musicCursor
                        .getColumnIndex(MediaStore.Audio.Media.ARTIST));
                String album = musicCursor.getString(musicCursor
                        .getColumnIndex(MediaStore.Audio.Media.ALBUM));
                long duration = musicCursor.getLong(musicCursor
                        .getColumnIndex(MediaStore.Audio.Media.DURATION));
                String dataUrl = musicCursor.getString(musicCursor
                        .getColumnIndex(MediaStore.Audio.Media.DATA));
                long albumId = musicCursor.getLong(musicCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                String audioId = musicCursor.getString(musicCursor
                        .getColumnIndex(MediaStore.Audio.Media._ID));
                String size = musicCursor.getString(musicCursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                File file = new File(dataUrl);
                // getParent of the absolute path is the containing directory; for
                // "/x/Music/Rock/a.mp3" the folder path is "/x/Music/Rock".
                File parentDir = new File(file.getAbsolutePath());
                String parent = parentDir.getParent();
                songData.setPath(parent);
                // The name is the text after the last "/": "/x/Music/Rock" gives "Rock", while a
                // file directly under "/" gives an empty name.
                String folderName = parent.substring(parent.lastIndexOf("/") + 1);
                songData.setTitle(folderName);
                songData.setAlbum(folderName);
                songData.setAlbumId(albumId);
                songData.setSelected(0);
                Log.e("directory", parent);
                // When the database already has a row for this file path, the folder is listed
                // without checking the file on disk.
                Cursor folderData = danatellodbfolder.getFolderSong(dataUrl);
                if (folderData.getCount() > 0) {
                    // memList holds full directory paths, so a folder is listed once even with
                    // many songs, while two different directories both named Rock give two items
                    // that both show "Rock".
                    if (memList != null && memList.contains(parent)) {
                    } else if (memList == null) {
                        memList.add(parent);
                        Log.e("Image name ", folderName);
                        Log.e("enterelse", "enterelse");
                        folderList.add(songData);
                    } else {
                        memList.add(parent);
                        Log.e("Image name ", folderName);
                        Log.e("enter", "enter");
                        folderList.add(songData);
                    }
                    folderData.close();
                } else {
                    folderData.close();
                    File file1 = new File(dataUrl);
                    if (file1.exists() && file1.isFile()) {
                        if (memList != null && memList.contains(parent)) {
                        } else if (memList == null) {
                            memList.add(parent);
                            Log.e("Image name ", folderName);
                            Log.e("enterelse", "enterelse");
                            folderList.add(songData);
                        } else {
                            memList.add(parent);
                            Log.e("Image name ", folderName);
                            Log.e("enter", "enter");
                            folderList.add(songData);
                        }
                        // The folder value stored is folderName, the last path segment, not the
                        // full directory path, so files from two same-named directories are stored
                        // under the same folder value.
                        danatellodbfolder.insertFolderSong(audioId, title, String.valueOf(duration), artist, album, folderName, dataUrl, String.valueOf(albumId), size);
                        Log.e("inserted", "inserted");
                    }
                }
            }
            musicCursor.close();
            danatellodbfolder.close();
            Log.d("SIZE", "SIZE: " + folderList);
        } catch (Exception e) {
            Log.e(LOG_CLASS, "Folder_list", e);
            if (musicCursor != null) {
                musicCursor.close();
            }
            if (danatellodbfolder != null) {
                danatellodbfolder.close();
            }
        }
        return folderList;
    }

    /**
     * Returns the DBAdapter folder-table rows for dir as SongData, with no media store lookup and
     * no file existence check.
     */
    public static ArrayList<SongData> getFolderSong(Context context, String dir) {
        DBAdapter danatellodbfolder = new DBAdapter(context);
        danatellodbfolder.open();
        ArrayList<SongData> albumlist = new ArrayList<SongData>();
        Cursor cursor = danatellodbfolder.getFolderSongData(dir);
        // A null cursor or one with no rows leaves the list empty; the cursor and the database are
        // closed either way.
        if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
            do {
                SongData playlistSong = new SongData();
                Log.e("albumlist", cursor.getString(0) + "   " + cursor.getString(1) + "     " + cursor.getString(2) + "   " + cursor.getString(3) + "   " + cursor.getString(4) + "   " + cursor.getString(5) + "   " + cursor.getString(6));
                // The column indices follow the argument order Folder_list passes to
                // insertFolderSong: 0 the _ID, 1 title, 3 artist, 4 album, 6 file path; duration,
                // album id and size are not copied.
                playlistSong.setComposer(cursor.getString(0));
                playlistSong.setTitle(cursor.getString(1));
                playlistSong.setArtist(cursor.getString(3));
                playlistSong.setAlbum(cursor.getString(4));
                playlistSong.setPath(cursor.getString(6));
                albumlist.add(playlistSong);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        danatellodbfolder.close();
        return albumlist;
    }

    /**
     * Decodes the album art image stored for album_id, returning null when there is none or it
     * cannot be read.
     */
    public static Bitmap getAlbumart(Context context, Long album_id) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bm = null;
        // Every Error, such as OutOfMemoryError on a large image, and every Exception end in a
        // null return, so callers need a fallback such as getDefaultAlbumArt.
        try {

            final Uri sArtworkUri = Uri
                    .parse("content://media/external/audio/albumart");

            Uri uri = ContentUris.withAppendedId(sArtworkUri, album_id);

            // openFileDescriptor opens the art read-only and throws FileNotFoundException when the
            // album has no art, which also ends in null.
            ParcelFileDescriptor pfd = context.getContentResolver()
                    .openFileDescriptor(uri, "r");

            if (pfd != null) {
                FileDescriptor fd = pfd.getFileDescriptor();
                // Default options decode the image at full size.
                bm = BitmapFactory.decodeFileDescriptor(fd, null, options);
                pfd.close();
            }
        } catch (Error ee) {
        } catch (Exception e) {
        }
        return bm;
    }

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
     * Formats a millisecond duration as two-digit total minutes, " : ", two-digit seconds and a
     * trailing space.
     */
    public static String getDuration(long time) {

        String producedDate = "";

        long seconds = time / 1000 % 60;
        long minutes = time / (60 * 1000) % 60;
        long hours = time / (60 * 60 * 1000);

        String secondsString = seconds < 10 ? "0" + seconds : "" + seconds;
        String minutesString = minutes < 10 ? "0" + minutes : "" + minutes;
        String hoursString = "" + hours;

        if (hours > 0) {
            producedDate = hoursString + ":" + minutesString + ":"
                    + secondsString;
        } else {
            producedDate = minutesString + ":" + secondsString;
        }

        double input = time;

       // Minutes are total minutes, not wrapped at an hour: 125000 ms gives 2 minutes and 125 -
       // 120 = 5 seconds, so "02 : 05 ", and 3725000 ms gives "62 : 05 ".
       String output = String.format("%02d : %02d ", TimeUnit.MILLISECONDS.toMinutes((long) input),
                TimeUnit.MILLISECONDS.toSeconds((long) input) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) input)));
        // The formatted string is logged on every call.
        Log.e("timer", output);

        return output;
    }

    /**
     * True from API level 16 (JELLY_BEAN) up, the level where expanded notification styles are
     * available.
     */
    public static boolean currentVersionSupportBigNotification() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * True from API level 14 (ICE_CREAM_SANDWICH) up, the level that introduced lock screen remote
     * controls.
     */
    public static boolean currentVersionSupportLockScreenControls() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /**
     * Lists the system MediaStore playlists. albumId holds the playlist _ID and numofSong its
     * member count. An empty result returns an empty list.
     */
    public static ArrayList<SongData> PlaySongsFromAPlaylist(Context context) {
        Uri uri = MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI;
        // The "*" projection fetches every playlist column, including NAME and _ID read below.
        String[] ccursor_cols = new String[]{"*"};
        ContentResolver cr = context.getContentResolver();
        Cursor musicCursor = cr.query(uri, ccursor_cols, null, null, null);
        ArrayList<SongData> listOfSongs = new ArrayList();
        musicCursor.moveToFirst();
        // The count check keeps an empty playlist table from reading a row.
        if (musicCursor.getCount() > 0) {
            do {
                SongData songData = new SongData();
                String title = musicCursor.getString(musicCursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Playlists.NAME));
                String id = musicCursor.getString(musicCursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Playlists._ID));
                Log.e("playlist", title);
                songData.setAlbum(title);
                songData.setAlbumId(musicCursor.getLong(musicCursor
                        .getColumnIndex(MediaStore.Audio.Playlists._ID)));
                // A Playlists.Members query per playlist gives its member count; only getCount is
                // used, and members whose files are gone still count.
                Cursor members = cr.query(MediaStore.Audio.Playlists.Members.getContentUri("external", songData.getAlbumId()), null, null, null, null);
                songData.setNumofSong(String.valueOf(members.getCount()));
                members.close();
                listOfSongs.add(songData);
            }
            while (musicCursor.moveToNext());
            musicCursor.close();

        }
        return listOfSongs;
    }

    /**
     * Adds the MediaStore track with id audioId to the app playlist named playlistname, unless a
     * row with the same path is already there. A toast reports either "Already Inserted" or that
     * the track was added. A null audioId does nothing; a failure is logged and reported.
     */
    public static void addTracksToPlaylist(Context context, String audioId, String playlistname, SongData songData) {
        if (audioId != null) {
            DBAdapter duplicate = new DBAdapter(context);
            Cursor musicCursor = null;
            try {
                System.out.println("databaseisklj " + audioId);
                Uri uri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                ContentResolver musicResolver = context.getContentResolver();
                // The bound _ID filter matches at most one row, since _ID is unique in the media
                // table.
                musicCursor = musicResolver.query(uri, null, MediaStore.Audio.Media._ID + " = ?", new String[]{audioId}, null);
                ArrayList<SongData> listOfSongs = new ArrayList();
                musicCursor.moveToFirst();
                // check reflects the last row processed: true when that row was inserted, false
                // when it was already present.
                boolean check = false;
                duplicate.open();
                do {
                    if (musicCursor != null) {
                        SongData playlistSong = new SongData();
                        String title = musicCursor.getString(musicCursor
                                .getColumnIndex(MediaStore.Audio.Media.TITLE));
                        String artist = musicCursor.getString(musicCursor
                                .getColumnIndex(MediaStore.Audio.Media.ARTIST));
                        String album = musicCursor.getString(musicCursor
                                .getColumnIndex(MediaStore.Audio.Media.ALBUM));
                        long duration = musicCursor.getLong(musicCursor
                                .getColumnIndex(MediaStore.Audio.Media.DURATION));
                        String dataUrl = musicCursor.getString(musicCursor
                                .getColumnIndex(MediaStore.Audio.Media.DATA));
                        long albumId = musicCursor.getLong(musicCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                        String audioId1 = musicCursor.getString(musicCursor
                                .getColumnIndex(MediaStore.Audio.Media._ID));
                        String size = musicCursor.getString(musicCursor
                                .getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));

                        Log.e("albumlist", "    " + albumId);
                        // Duplicates are detected by file path and playlist name, not by _ID, so
                        // the same file stays a duplicate even if the media store reissues its id.
                        Cursor duplicateSong = duplicate.getPlaylistSongDATA(dataUrl, playlistname);
                        if (duplicateSong.getCount() > 0) {
                            check = false;
                            duplicateSong.close();
                        } else {
                            // The argument order is _ID, title, duration, artist, album, playlist
                            // name, path, album id, size, the order whose indices
                            // getPlylist_from_database reads back.
                            duplicate.insertPlaylistSong(audioId1, title, String.valueOf(duration), artist, album, playlistname, dataUrl, String.valueOf(albumId), size);
                            duplicateSong.close();
                            Log.e("inserted", "inserted");
                            check = true;
                        }

                        Log.e("audioId", "    " + audioId1);
                        playlistSong.setTitle(title);
                        playlistSong.setAlbum(album);
                        playlistSong.setArtist(artist);
                        playlistSong.setSize(size);
                        playlistSong.setDuration(duration);
                        playlistSong.setPath(dataUrl);
                        playlistSong.setAlbumId(albumId);
                        playlistSong.setComposer(audioId1);
                        listOfSongs.add(playlistSong);
                    }
                }
                while (musicCursor.moveToNext());

                if (check == false) {
                    Toast.makeText(context, "Already Inserted", Toast.LENGTH_SHORT).show();
                } else {
                    // The success message uses the title from the songData argument, not the title
                    // read from the media store row.
                    Toast.makeText(context, songData.getTitle() + " added into " + playlistname, Toast.LENGTH_LONG).show();

                }

                musicCursor.close();
                duplicate.close();

            }catch (Exception e)
            {
                // An audioId with no media row lands here, because the first read on the empty
                // cursor throws CursorIndexOutOfBoundsException, and the user sees "Could not add
                // to" the playlist.
                Log.e(LOG_CLASS, "addTracksToPlaylist", e);
                Toast.makeText(context, "Could not add to " + playlistname, Toast.LENGTH_SHORT).show();
                if (musicCursor != null) {
                    musicCursor.close();
                }
                duplicate.close();
            }



        }

    }
    /**
     * Adds every existing file of the named album to the playlist, skipping paths already in it.
     * One toast follows: "Already Inserted" if no track was inserted, otherwise a success message.
     */
    public static void addAlbumToPlaylist(Context context,String albumName, String playlistname) {

        Log.d("TAG", "addAlbumToPlaylist: "+albumName);
        boolean isInserted = false;
        DBAdapter duplicate = new DBAdapter(context);
        duplicate.open();
        Uri uri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        ContentResolver musicResolver = context.getContentResolver();
        // The match is exact album name, so tracks from every album sharing that name are added.
        Cursor musicCursor = musicResolver.query(uri, null, MediaStore.Audio.Media.ALBUM + " = ?", new String[]{albumName}, null);
        ArrayList<SongData> listOfSongs = new ArrayList();
        musicCursor.moveToFirst();
        if (musicCursor != null) {
            do
            {
                SongData songData = new SongData();
                String title = musicCursor.getString(musicCursor
                        .getColumnIndex(MediaStore.Audio.Media.TITLE));
                String artist = musicCursor.getString(musicCursor
                        .getColumnIndex(MediaStore.Audio.Media.ARTIST));
                String album = musicCursor.getString(musicCursor
                        .getColumnIndex(MediaStore.Audio.Media.ALBUM));
                long duration = musicCursor.getLong(musicCursor
                        .getColumnIndex(MediaStore.Audio.Media.DURATION));
                String dataUrl = musicCursor.getString(musicCursor
                        .getColumnIndex(MediaStore.Audio.Media.DATA));
                long albumId = musicCursor.getLong(musicCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                String audioId = musicCursor.getString(musicCursor
                        .getColumnIndex(MediaStore.Audio.Media._ID));
                String size = musicCursor.getString(musicCursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                Log.e("albumvdfggdxcv", dataUrl);
                songData.setTitle(title);
                songData.setAlbum(album);
                songData.setSize(size);
                songData.setArtist(artist);
                songData.setDuration(duration);
                songData.setPath(dataUrl);
                songData.setAlbumId(albumId);
                songData.setComposer(audioId);
                File file = new File(dataUrl);

                if (file.exists() && file.isFile()) {
                    listOfSongs.add(songData);
                    // The lookup is by file path within this playlist, so running this twice
                    // inserts nothing the second time.
                    Cursor duplicateSong = duplicate.getPlaylistSongDATA(dataUrl, playlistname);
                    // isInserted is set once any track is inserted and stays set.
                    if (duplicateSong != null) {
                        if (duplicateSong.getCount() > 0) {
                            duplicateSong.close();
                        } else {
                            duplicate.insertPlaylistSong(audioId, title, String.valueOf(duration), artist, album, playlistname, dataUrl, String.valueOf(albumId), size);
                            duplicateSong.close();
                            Log.e("inserted", "inserted");
                            isInserted = true;
                        }
                        Log.e("audioId", "    " + dataUrl);
                    }

                }
            } while (musicCursor.moveToNext());
            // A single toast reports the whole album, so a partly new album still shows the
            // success message.
            if (isInserted == false) {
                Toast.makeText(context, "Already Inserted", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, albumName + " added into " + playlistname, Toast.LENGTH_LONG).show();

            }
            musicCursor.close();
        }
        duplicate.close();
    }

    /**
     * Adds every existing file by the named artist to the playlist, skipping paths already in it.
     * Only the duplicate outcome shows a toast, when no file was inserted.
     */
    public static void addArtistToPlaylist(Context context,String artistName, String playlistname) {
        boolean isInserted = false;
        DBAdapter duplicate = new DBAdapter(context);
        duplicate.open();
        Uri uri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        ContentResolver musicResolver = context.getContentResolver();
        // Exact artist name match, with no sort order, so tracks are inserted in provider order.
        Cursor musicCursor = musicResolver.query(uri, null, MediaStore.Audio.Media.ARTIST + " = ?", new String[]{artistName}, null);
        ArrayList<SongData> listOfSongs = new ArrayList();
        musicCursor.moveToFirst();

        do {
            SongData songData = new SongData();
            String title = musicCursor.getString(musicCursor
                    .getColumnIndex(MediaStore.Audio.Media.TITLE));
            String artist = musicCursor.getString(musicCursor
                    .getColumnIndex(MediaStore.Audio.Media.ARTIST));
            String album = musicCursor.getString(musicCursor
                    .getColumnIndex(MediaStore.Audio.Media.ALBUM));
            long duration = musicCursor.getLong(musicCursor
                    .getColumnIndex(MediaStore.Audio.Media.DURATION));
            String dataUrl = musicCursor.getString(musicCursor
                    .getColumnIndex(MediaStore.Audio.Media.DATA));
            long albumId = musicCursor.getLong(musicCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
            String audioId = musicCursor.getString(musicCursor
                    .getColumnIndex(MediaStore.Audio.Media._ID));
            String size = musicCursor.getString(musicCursor
                    .getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
            Log.e("albumvdfggdxcv", dataUrl);
            songData.setTitle(title);
            songData.setAlbum(album);
            songData.setSize(size);
            songData.setArtist(artist);
            songData.setDuration(duration);
            songData.setPath(dataUrl);
            songData.setAlbumId(albumId);
            songData.setComposer(audioId);
            File file = new File(dataUrl);

            if (file.exists() && file.isFile()) {
                listOfSongs.add(songData);
                // Existing paths in this playlist are skipped silently; only the summary toast
                // below reports them.
                Cursor duplicateSong = duplicate.getPlaylistSongDATA(dataUrl, playlistname);
                if (duplicateSong.getCount() > 0) {
                    duplicateSong.close();
                } else {
                    duplicate.insertPlaylistSong(audioId, title, String.valueOf(duration), artist, album, playlistname, dataUrl, String.valueOf(albumId), size);
                    duplicateSong.close();
                    Log.e("inserted", "inserted");
                    isInserted = true;
                }
                Log.e("audioId", "    " + dataUrl);

            }
        } while (musicCursor.moveToNext());
        // When at least one track was inserted no toast is shown.
        if (isInserted == false) {
            Toast.makeText(context, "Already Inserted", Toast.LENGTH_SHORT).show();
        }
        musicCursor.close();
        duplicate.close();
    }

    /**
     * Inserts each member of the genre whose id is genreSong.getAlbumId(), the id Genre_list
     * stores there, into the named playlist when its file exists and its path is not already in
     * that playlist; a toast appears only when nothing was inserted.
     */
    public static void addGenreToPlaylist(Context context, SongData genreSong, String playlistname) {
        boolean isInserted = false;
        DBAdapter duplicate = new DBAdapter(context);
        duplicate.open();
        Uri uri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        ContentResolver musicResolver = context.getContentResolver();
        // The member rows come from the genre's Members URI, which carries the same media columns
        // read below.
        Uri Uri2 = MediaStore.Audio.Genres.Members.getContentUri("external", genreSong.getAlbumId());
        Cursor musicCursor = musicResolver.query(Uri2, null, null, null, null);
        ArrayList<SongData> listOfSongs = new ArrayList();
        musicCursor.moveToFirst();
        if (musicCursor != null) {
            do
            {
                SongData songData = new SongData();
                String title = musicCursor.getString(musicCursor
                        .getColumnIndex(MediaStore.Audio.Media.TITLE));
                String artist = musicCursor.getString(musicCursor
                        .getColumnIndex(MediaStore.Audio.Media.ARTIST));
                String album = musicCursor.getString(musicCursor
                        .getColumnIndex(MediaStore.Audio.Media.ALBUM));
                long duration = musicCursor.getLong(musicCursor
                        .getColumnIndex(MediaStore.Audio.Media.DURATION));
                String dataUrl = musicCursor.getString(musicCursor
                        .getColumnIndex(MediaStore.Audio.Media.DATA));
                long albumId = musicCursor.getLong(musicCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                String audioId = musicCursor.getString(musicCursor
                        .getColumnIndex(MediaStore.Audio.Media._ID));
                String size = musicCursor.getString(musicCursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                Log.e("albumvdfggdxcv", dataUrl);
                songData.setTitle(title);
                songData.setAlbum(album);
                songData.setSize(size);
                songData.setArtist(artist);
                songData.setDuration(duration);
                songData.setPath(dataUrl);
                songData.setAlbumId(albumId);
                songData.setComposer(audioId);
                File file = new File(dataUrl);

                if (file.exists() && file.isFile()) {
                    listOfSongs.add(songData);
                    Cursor duplicateSong = duplicate.getPlaylistSongDATA(dataUrl, playlistname);
                    if (duplicateSong.getCount() > 0) {
                        duplicateSong.close();
                    } else {
                        // isInserted is set before the insert runs, so it records that at least
                        // one new path was found.
                        isInserted = true;
                        duplicate.insertPlaylistSong(audioId, title, String.valueOf(duration), artist, album, playlistname, dataUrl, String.valueOf(albumId), size);
                        duplicateSong.close();
                        Log.e("inserted", "inserted");
                    }
                    Log.e("audioId", "    " + dataUrl);
                }

            }
            while (musicCursor.moveToNext());
            if (isInserted == false) {
                Toast.makeText(context, "Already Inserted", Toast.LENGTH_SHORT).show();
            }

        }
        musicCursor.close();
        duplicate.close();
    }

    /**
     * Inserts the media store tracks found directly in any directory named folderName into the
     * named playlist, skipping files that are missing or whose path is already in it; each skipped
     * duplicate shows its own toast and no success toast is shown.
     */
    public static void addFolderToPlaylist(Context context,String folderName, String playlistname) {
        DBAdapter duplicate = new DBAdapter(context);
        duplicate.open();
        Uri uri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        duplicate.open();
        ArrayList<SongData> albumlist = new ArrayList<SongData>();
        // The folder table rows stored by Folder_list for this folder name are read first into
        // albumlist.
        Cursor cursor = duplicate.getFolderSongData(folderName);
        if (cursor.moveToFirst() && cursor.getCount() > 0) {
            do {
                SongData playlistSong = new SongData();
                Log.e("albumlist", cursor.getString(0) + "   " + cursor.getString(1) + "     " + cursor.getString(2) + "   " + cursor.getString(3) + "   " + cursor.getString(4) + "   " + cursor.getString(5) + "   " + cursor.getString(6));
                playlistSong.setTitle(cursor.getString(1));
                playlistSong.setArtist(cursor.getString(3));
                playlistSong.setAlbum(cursor.getString(4));
                // Column 7 holds the album id that Folder_list stored as String.valueOf(albumId),
                // so it parses back to a long.
                playlistSong.setAlbumId(Long.parseLong(cursor.getString(7)));
                playlistSong.setPath(cursor.getString(6));
                albumlist.add(playlistSong);
            } while (cursor.moveToNext());
        }
        // The media store's songs whose folder (the last segment before the file name) is this one.
        Cursor musicCursor = context.getContentResolver().query(uri, null, MediaStore.Audio.Media.DATA + " like ? and " + MediaStore.Audio.Media.DATA + " not like ?",
                new String[]{"%/" + folderName + "/%", "%/" + folderName + "/%/%"}, null);
        // For folderName "Rock", "/a/Rock/x.mp3" and "/b/Rock/z.mp3" both match while
        // "/a/Rock/live/y.mp3" fails the second pattern; "_" or "%" in the name act as LIKE
        // wildcards, and with no matching row nothing is inserted.
        if (musicCursor.moveToFirst())
        do
        {
            SongData songData = new SongData();
            String title = musicCursor.getString(musicCursor
                    .getColumnIndex(MediaStore.Audio.Media.TITLE));
            String artist = musicCursor.getString(musicCursor
                    .getColumnIndex(MediaStore.Audio.Media.ARTIST));
            String album = musicCursor.getString(musicCursor
                    .getColumnIndex(MediaStore.Audio.Media.ALBUM));
            long duration = musicCursor.getLong(musicCursor
                    .getColumnIndex(MediaStore.Audio.Media.DURATION));
            String dataUrl = musicCursor.getString(musicCursor
                    .getColumnIndex(MediaStore.Audio.Media.DATA));
            long albumId = musicCursor.getLong(musicCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
            String audioId = musicCursor.getString(musicCursor
                    .getColumnIndex(MediaStore.Audio.Media._ID));
            String size = musicCursor.getString(musicCursor
                    .getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
            Log.e("albumvdfggdxcv", dataUrl);
            songData.setTitle(title);
            songData.setAlbum(album);
            songData.setSize(size);
            songData.setArtist(artist);
            songData.setDuration(duration);
            songData.setPath(dataUrl);
            songData.setAlbumId(albumId);
            songData.setComposer(audioId);
            File file = new File(dataUrl);

            if (file.exists() && file.isFile()) {
                albumlist.add(songData);
                Cursor duplicateSong = duplicate.getPlaylistSongDATA(dataUrl, playlistname);
                if (duplicateSong.getCount() > 0) {
                    // This toast fires for every duplicate file, so re-adding a folder of ten
                    // known files shows ten of them.
                    Toast.makeText(context, "already Inserted", Toast.LENGTH_SHORT).show();
                    duplicateSong.close();
                } else {
                    duplicate.insertPlaylistSong(audioId, title, String.valueOf(duration), artist, album, playlistname, dataUrl, String.valueOf(albumId), size);
                    duplicateSong.close();
                    Log.e("inserted", "inserted");
                }
                Log.e("audioId", "    " + dataUrl);
            }

        }
        while (musicCursor.moveToNext());
        musicCursor.close();
        duplicate.close();
    }
    /**
     * Returns one SongData per app playlist, with album set to the playlist name from column 1 and
     * numofSong to the number of rows getPlaylistSong finds for that name.
     */
    public static ArrayList<SongData> getDatabaseData(Context context) {
        DBAdapter danatellodb = new DBAdapter(context);
        danatellodb.open();
        ArrayList<SongData> list = new ArrayList<>();
        Cursor playlist = danatellodb.getPlaylist();
        if (playlist.moveToFirst()) {
            do {
                SongData playlistSong = new SongData();
                Log.e("albumlist", playlist.getString(1));
                playlistSong.setAlbum(playlist.getString(1));
                // Songs are counted per playlist name, so two playlist rows with the same name
                // report the same count.
                Cursor PlaylistSong = danatellodb.getPlaylistSong(playlist.getString(1));
                playlistSong.setNumofSong(String.valueOf(PlaylistSong.getCount()));
                PlaylistSong.close();
                list.add(playlistSong);
            } while (playlist.moveToNext());
        }
        playlist.close();
        danatellodb.close();
        return list;
    }
    /**
     * Returns the tracks of the named app playlist from the database, with no media store lookup
     * and no file existence check.
     */
    public static ArrayList<SongData> getPlylist_from_database(Context context, String songPlaylistName) {
        DBAdapter danatellodb = new DBAdapter(context);
        danatellodb.open();
        ArrayList<SongData> albumlist = new ArrayList<SongData>();
        Cursor cursor = danatellodb.getPlaylistSong(songPlaylistName);
        // An empty playlist skips the loop and returns an empty list.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                SongData playlistSong = new SongData();
                Log.e("albumlist", cursor.getString(7));
                playlistSong.setTitle(cursor.getString(1));
                playlistSong.setAlbum(cursor.getString(4));
                playlistSong.setArtist(cursor.getString(3));
                // Duration and album id were stored as decimal text by insertPlaylistSong's
                // callers and parse back to longs here; non-numeric text would throw
                // NumberFormatException.
                playlistSong.setDuration(Long.parseLong(cursor.getString(2)));
                playlistSong.setPath(cursor.getString(6));
                playlistSong.setAlbumId(Long.parseLong(cursor.getString(7)));
                playlistSong.setSize(cursor.getString(8));
                // Column 0 holds the media _ID, kept in composer as in the media store lists.
                playlistSong.setComposer(cursor.getString(0));
                albumlist.add(playlistSong);
            } while (cursor.moveToNext());
        }
        cursor.close();
        danatellodb.close();
        return albumlist;
    }

    /**
     * Reads every MediaStore audio row and returns a SongData for each. The first row is read
     * without checking the count.
     */
    public static ArrayList<SongData> PlaylistSong(Context context) {
        DBAdapter danatellodb = new DBAdapter(context);
        Uri uri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        ContentResolver musicResolver = context.getContentResolver();
        Cursor musicCursor = musicResolver.query(uri, null, null, null, null);
        ArrayList<SongData> albumlist = new ArrayList<SongData>();
        // Unlike listOfSongs, no sort order is given and no file existence check is made, so every
        // row is returned in provider order.
        musicCursor.moveToFirst();
        danatellodb.open();
        do {
            SongData playlistSong = new SongData();
            String title = musicCursor.getString(musicCursor
                    .getColumnIndex(MediaStore.Audio.Media.TITLE));
            String artist = musicCursor.getString(musicCursor
                    .getColumnIndex(MediaStore.Audio.Media.ARTIST));
            String album = musicCursor.getString(musicCursor
                    .getColumnIndex(MediaStore.Audio.Media.ALBUM));
            long duration = musicCursor.getLong(musicCursor
                    .getColumnIndex(MediaStore.Audio.Media.DURATION));
            String dataUrl = musicCursor.getString(musicCursor
                    .getColumnIndex(MediaStore.Audio.Media.DATA));
            long albumId = musicCursor.getLong(musicCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
            String audioId = musicCursor.getString(musicCursor
                    .getColumnIndex(MediaStore.Audio.Media._ID));
            Log.e("albumlist", "    " + albumId);
            playlistSong.setTitle(title);
            playlistSong.setAlbum(album);
            playlistSong.setArtist(artist);
            playlistSong.setDuration(duration);
            playlistSong.setPath(dataUrl);
            playlistSong.setAlbumId(albumId);
            playlistSong.setComposer(audioId);
            albumlist.add(playlistSong);
            Log.e("audioId", "    " + audioId);

        }

        while (musicCursor.moveToNext());
        musicCursor.close();
        danatellodb.close();
        return albumlist;
    }

}
