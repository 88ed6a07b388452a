/*
 * Static helpers that read Android's MediaStore audio tables and the app's own DBAdapter tables
 * and turn their rows into SongData lists for songs, albums, artists, genres, folders and
 * playlists. Most song builders query MediaStore.Audio.Media, keep only rows whose DATA path names
 * an existing regular file, and put the media store _ID into the composer field. Category builders
 * pack a category into one SongData: for albums, genres and system playlists the category id goes
 * into albumId, its name into album and its song count, as text, into numOfSong. The
 * add*ToPlaylist methods read those values back to pick the matching songs, check each path with
 * getPlaylistSongDATA and insert only paths not yet stored for that playlist name. Folder_list
 * fills a folder table through DBAdapter that getFolderSong and addFolderToPlaylist read back, and
 * methods that use a DBAdapter open it before their queries and close it afterwards.
 */
package com.music.player.freemusic.mp3musicplayerpro.util;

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

import com.music.player.freemusic.mp3musicplayerpro.R;
import com.music.player.freemusic.mp3musicplayerpro.object.SongData;
import com.ypyproductions.utils.StringUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class UtilFunctions {

    /**
     * Log tag used by the failure logs in Folder_list and addTracksToPlaylist; the other log calls
     * in this class use their own literal tags.
     */
    static String LOG_CLASS = "UtilFunctions";

    /**
     * Returns true when any entry from ActivityManager.getRunningServices has a component class
     * name exactly equal to serviceClassName, so the caller must pass the fully qualified class
     * name. Integer.MAX_VALUE asks for as many entries as the system will return, so the scan is
     * not cut short by the limit argument.
     */
    public static boolean isServiceRunning(String serviceClassName, Context mContext) {
        final ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);

        for (ActivityManager.RunningServiceInfo runningServiceInfo : services) {
            if (serviceClassName.equals(runningServiceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the full song list from the media store, sorted by title. Each row becomes a SongData
     * with title, artist, album, duration, path, album id, size and the store _ID; a row is kept
     * only when its DATA path is non-empty and names an existing regular file. If no row passes,
     * the list is empty.
     */
    public static ArrayList<SongData> listOfSongs(Context context) {
        new DBAdapter(context);
        ArrayList<SongData> listSongs = new ArrayList<SongData>();
        Uri allsongsuri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String selection = null;

        String[] projection = {
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.MIME_TYPE
        };
        String sortOrder = "title ASC";
        // A null projection returns every column, which is why ARTIST, ALBUM, DURATION, ALBUM_ID
        // and SIZE can be read below; "title ASC" sets the order of the returned list.
        Cursor cursor = context.getContentResolver().query(allsongsuri, null, selection, null,
                sortOrder);
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
            String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
            String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
            long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
            String fullpath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)); // .mp3 path

            long album_id = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
            String audioId = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID)); // _id of entry in media store
            String size = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
            SongData songData = new SongData();
            songData.setTitle(name);
            songData.setSize(size);
            songData.setAlbum(album);
            songData.setArtist(artist);
            songData.setDuration(duration);
            songData.setPath(fullpath);
            songData.setAlbumId(album_id);
            // The media store _ID is kept in the composer field; addTracksToPlaylist takes such an
            // id and looks the row up by _ID, and the playlist table stores it as its first value.
            songData.setComposer(audioId);
            songData.setSelected(0);
            // Rows can point at files removed since the last media scan, so both exists() and
            // isFile() must hold; a directory path or a stale entry is dropped here.
            if (!StringUtils.isEmptyString(fullpath)) {
                File file = new File(fullpath);
                Log.e("jdsakaskdsada", file.exists() + " +++++ " + file.isFile() + "");
                if (file.exists() && file.isFile()) {
                    listSongs.add(songData);
                    Log.e("audioId", "    " + fullpath);

                }
            }
        }
        cursor.close();
        Log.e("SIZE123", "SIZE: " + listSongs.size());
        return listSongs;

    }


    /**
     * Builds one SongData per distinct album name from MediaStore.Audio.Albums, in "album ASC"
     * order. Each entry carries the album _ID as albumId, the album name, artist, album art path
     * and, via numOfsongs, the number of that album's songs whose files exist. Albums whose count
     * is zero are left out of the result.
     */
    public static ArrayList<SongData> Album_list(Context context) {
        List<String> albums = new ArrayList<String>();
        ArrayList<SongData> listSongs = new ArrayList<SongData>();

        ContentResolver contentResolver = context.getContentResolver();
        final String MAX_ID_MEDIA_PROJECTION[] = new String[]{
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.AlbumColumns.ALBUM_ART,
                MediaStore.Audio.AlbumColumns.NUMBER_OF_SONGS
        };
        Uri uri_album = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
        String selection = null;
        String sortOrder = "album ASC";
        Cursor cursor_album = contentResolver.query(uri_album, null, selection, null, sortOrder);
        ArrayList<SongData> arrayList_album = new ArrayList<SongData>();
        cursor_album.moveToFirst();
        if (cursor_album != null && cursor_album.getCount() > 0) {
            do {

                // get column index
                int id = cursor_album.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM);
                Log.e("AlbumInfo", " , " + cursor_album.getString(id));

                // get column album
                int albumNameIndex = cursor_album.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM);

                // get column artist
                int artistIndex = cursor_album.getColumnIndexOrThrow(MediaStore.Audio.Albums.ARTIST);
                int albumArtIndex = cursor_album.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM_ART);

                // get column number of tracks
                int numOfTracksCol = cursor_album.getColumnIndexOrThrow(MediaStore.Audio.AlbumColumns.NUMBER_OF_SONGS);
                SongData songData = new SongData();
                songData.setAlbumId(cursor_album.getLong(cursor_album.getColumnIndexOrThrow(MediaStore.Audio.Albums._ID)));
                songData.setAlbum(cursor_album.getString(albumNameIndex));
                songData.setArtist(cursor_album.getString(artistIndex));
                songData.setAlbumArt(cursor_album.getString(albumArtIndex));
                songData.setSelected(0);

                // albums records each name already seen, so when two album rows share a name only
                // the first in sort order is used. The name is recorded before the count is
                // checked, so a name whose first row counted 0 stays skipped for later rows too.
                if (albums != null && !albums.contains(cursor_album.getString(albumNameIndex))) {
                    // numOfsongs matches on the album name, not on the album _ID, so its count
                    // covers every media row carrying this name.
                    int numberofsong = numOfsongs(context, cursor_album.getString(albumNameIndex));
                    songData.setNumofSong(String.valueOf(numberofsong));
                    albums.add(cursor_album.getString(albumNameIndex));
                    // Example: an album row whose 3 media entries all point at deleted files gets
                    // numberofsong 0 and is not added, while one with 2 existing files is added
                    // with numOfSong "2".
                    if (numberofsong != 0) {
                        listSongs.add(songData);
                    }
                    int number = 0;
                    Log.e("numberofsong1", String.valueOf(number));

                } else if (albums == null) {
                    albums.add(cursor_album.getString(albumNameIndex));
                    int numberofsong = numOfsongs(context, cursor_album.getString(albumNameIndex));
                    songData.setNumofSong(String.valueOf(numberofsong));
                    if (numberofsong != 0) {
                        listSongs.add(songData);
                    }
                }

            } while (cursor_album.moveToNext());
        }
        cursor_album.close();

        return listSongs;

    }

    /**
     * Counts the media store songs whose ALBUM equals albumname and whose DATA path is an existing
     * regular file. The other columns read inside the loop do not affect the result; only the file
     * test adds to count.
     */
    public static int numOfsongs(Context context, String albumname) {
        Uri allsongsuri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(allsongsuri, null, MediaStore.Audio.Media.ALBUM + " = ?", new String[]{albumname}, null);
        ArrayList<SongData> arrayList = new ArrayList<SongData>();
        int count = 0;
        cursor.moveToFirst();
        do {
            String name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
            String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
            String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
            long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
            String fullpath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)); // .mp3 path

            long album_id = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
            String composer = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.COMPOSER));
            String size = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));

            Log.e("albumvdfggdxcv", fullpath);

            File file = new File(fullpath);

            // Example: 4 rows for the album, one of them pointing at a removed file, give a count
            // of 3.
            if (file.exists() && file.isFile()) {
                count++;
                Log.e("audioId", "    " + count);

            }
        } while (cursor.moveToNext());
        cursor.close();
        return count;
    }

    /**
     * Returns the ALBUM_ID of the last media row whose ARTIST equals artistname, in the order the
     * store returns rows. The value is an album id, the kind of value getAlbumart takes to load
     * artwork.
     */
    public static long getArtistimage(Context context, String artistname) {
        ContentResolver contentResolver = context.getContentResolver();
        final String MAX_ID_MEDIA_PROJECTION[] = new String[]{
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.AlbumColumns.ALBUM_ART,
                MediaStore.Audio.AlbumColumns.NUMBER_OF_SONGS
        };

        Uri allsongsuri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Log.e("artistname", artistname);
        Cursor cursor = contentResolver.query(allsongsuri, null, MediaStore.Audio.Media.ARTIST + " = ?", new String[]{artistname}, null);
        ArrayList<SongData> arrayList = new ArrayList<SongData>();
        int count = 0;
        cursor.moveToFirst();
        cursor.moveToFirst();
        long audioIddd = 0;
        if (cursor != null) {

            do {
                String name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                String fullpath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)); // .mp3 path

                long album_id = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                String audioId = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID)); // _id of entry in media store
                // Each row overwrites audioIddd, so only the last row's album id survives the
                // loop.
                audioIddd = album_id;
                Log.e("audioId", "    " + audioIddd);

                Log.e("AlbumInfo", " , " + album);
            } while (cursor.moveToNext());
            cursor.close();
        }

        return audioIddd;
    }

    /**
     * Returns the songs whose ALBUM equals albumname and whose file exists, in the store's default
     * order. Each SongData carries title, album, size, artist, duration, path, album id and the
     * store _ID in composer.
     */
    public static ArrayList<SongData> getAlbumSong(Context context, String albumname) {
        Uri allsongsuri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(allsongsuri, null, MediaStore.Audio.Media.ALBUM + " = ?", new String[]{albumname}, null);
        ArrayList<SongData> arrayList = new ArrayList<SongData>();
        int count = 0;
        cursor.moveToFirst();
        // The first getString runs before any row check; on an empty result it throws
        // CursorIndexOutOfBoundsException, which is a RuntimeException, so the catch below turns
        // that case into an empty list.
        try {
            do {
                SongData songData = new SongData();
                String name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                String fullpath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)); // .mp3 path

                long album_id = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                String audioId = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID)); // _id of entry in media store
                String size = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                Log.e("albumvdfggdxcv", audioId);
                songData.setTitle(name);
                songData.setAlbum(album);
                songData.setSize(size);
                songData.setArtist(artist);
                songData.setDuration(duration);
                songData.setPath(fullpath);
                songData.setAlbumId(album_id);
                songData.setComposer(audioId);

                // Only rows whose DATA path is an existing regular file go into the result, as in
                // listOfSongs.
                File file = new File(fullpath);

                if (file.exists() && file.isFile()) {
                    arrayList.add(songData);
                    Log.e("audioId", "    " + fullpath);

                }
            } while (cursor.moveToNext());
            cursor.close();

        } catch (RuntimeException ex) {
            cursor.close();
            Log.d("SIZE", "SIZE: " + arrayList.size());
        }
        return arrayList;
    }

    /**
     * Replaces the literal "<unknown>" with defaultVal; any other value, including null, is
     * returned unchanged. Example: ("<unknown>", "Various") gives "Various", ("Rock", "Various")
     * gives "Rock".
     */
    private static String parseUnknown(String val, String defaultVal) {
        if (val != null && val.equals("<unknown>")) {
            return defaultVal;
        }
        return val;
    }

    /**
     * Builds artist entries from MediaStore.Audio.Artists in "artist ASC" order. For each artist,
     * getNoArtistSong counts media rows with that artist name whose files exist; artists with a
     * count of zero are left out, and the count replaces numOfSong for those kept.
     */
    public static ArrayList<SongData> Artist_list(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        final String MAX_ID_MEDIA_PROJECTION[] = new String[]{
                MediaStore.Audio.Artists._ID,
                MediaStore.Audio.Artists.NUMBER_OF_ALBUMS,
                MediaStore.Audio.Artists._COUNT,
                MediaStore.Audio.Artists.ARTIST

        };

        String sortby = "artist ASC";
        Cursor cursor = contentResolver.query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, null, null, null, sortby);

        ArrayList<SongData> arrayList = new ArrayList<SongData>();
        cursor.moveToFirst();
        if (cursor != null && cursor.getCount() > 0) {
            do {
                int IdIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Artists._ID);
                int STrackIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.NUMBER_OF_TRACKS);
                int artistIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.ARTIST);
                SongData songData = new SongData();
                songData.setAlbumId(cursor.getLong(IdIndex));
                songData.setAlbum(cursor.getString(artistIndex));
                songData.setNumofSong(cursor.getString(artistIndex));
                songData.setArtist(cursor.getString(IdIndex));
                songData.setSelected(0);
                // The count comes from the media table by artist name, not from the Artists
                // table's own track column, so it reflects only files still on disk.
                int number = getNoArtistSong(context, cursor.getString(artistIndex));
                if (number != 0) {
                    songData.setNumofSong(String.valueOf(number));
                    arrayList.add(songData);
                }
                Log.e("ArtistInfo", cursor.getString(IdIndex) + " , " + cursor.getString(STrackIndex) + " , " + cursor.getString(artistIndex));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return arrayList;

    }

    /**
     * Counts the media store songs whose ARTIST equals artist and whose DATA path is an existing
     * regular file. The other columns read per row and arrayList play no part in the result; the
     * SIZE log therefore always prints 0.
     */
    public static int getNoArtistSong(Context context, String artist) {
        Uri allsongsuri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(allsongsuri, null, MediaStore.Audio.Media.ARTIST + " = ?", new String[]{artist}, null);
        ArrayList<SongData> arrayList = new ArrayList<SongData>();
        int count = 0;
        cursor.moveToFirst();
        do {
            String name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
            String artis = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
            String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
            long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
            String fullpath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)); // .mp3 path

            long album_id = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
            String composer = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.COMPOSER));
            String size = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
            Log.e("albumvdfggdxcv", artis + "  " + album);

            File file = new File(fullpath);

            // Example: 5 rows for the artist with 2 missing files return 3.
            if (file.exists() && file.isFile()) {
                count++;
                Log.e("audioId", "    " + fullpath);
            }
        } while (cursor.moveToNext());
        cursor.close();
        Log.d("SIZE", "SIZE: " + arrayList.size());
        return count;
    }

    /**
     * Lists genres from MediaStore.Audio.Genres in name order. For each genre it queries the
     * genre's member table and adds a SongData only when that table has at least one row, with the
     * genre _ID in albumId, the genre name in album and the member count in numOfSong. Member rows
     * are counted without checking whether their files exist.
     */
    public static ArrayList<SongData> Genre_list(Context context) {
        Log.e("Tag-Genre name", "abc");
        final String[] Neew_Genre_Projection = new String[]{
                MediaStore.Audio.Genres.NAME, MediaStore.Audio.Genres._ID
        };

        final String[] Genre_column = new String[]{
                MediaStore.Audio.Media.DISPLAY_NAME
        };

        ArrayList<SongData> arrayList = new ArrayList<>();

        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI,
                Neew_Genre_Projection,
                null,
                null,
                MediaStore.Audio.Genres.NAME + " ASC");

        cursor.moveToFirst();

        if (cursor.getCount() > 0) {
            do {
                int groupIdIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Genres.NAME);
                int number = cursor.getColumnIndexOrThrow(MediaStore.Audio.Genres._ID);
                Log.e("Tag-Genre name", cursor.getString(number));
                // The genre _ID is read as text and parsed; the value becomes both the
                // member-table key and the albumId that getGenreSong, getGenreSongImage and
                // addGenreToPlaylist later take as the genre id.
                long genreId = Long.parseLong(cursor.getString(number));
                Uri genraeUri = MediaStore.Audio.Genres.Members.getContentUri("external", genreId);
                // Only DISPLAY_NAME is requested because just the row count is used; membersCursor
                // is closed on every pass so one cursor is not left open per genre.
                Cursor membersCursor = context.getContentResolver().query(genraeUri, Genre_column, null, null, null);
                // Example: a genre with 12 members gets numOfSong "12"; a genre with no members is
                // skipped.
                if (membersCursor.getCount() != 0) {
                    SongData songData = new SongData();
                    songData.setAlbumId(genreId);
                    songData.setAlbum(cursor.getString(groupIdIndex));
                    songData.setNumofSong(String.valueOf(membersCursor.getCount()));
                    songData.setSelected(0);
                    arrayList.add(songData);
                }
                membersCursor.close();

            } while (cursor.moveToNext());
            cursor.close();
        }

        return arrayList;
    }

    /**
     * Returns every member of the given genre as a SongData, in the member table's default order.
     * Unlike the album and artist readers, no file-existence check is made, so rows for deleted
     * files are included. The genre id is normally the albumId that Genre_list stored.
     */
    public static ArrayList<SongData> getGenreSong(Context context, long genreId) {
        System.out.println("iddsffadsfadsf    " + genreId);
        ArrayList<SongData> arrPlayfile = new ArrayList<SongData>();
        Uri uri = MediaStore.Audio.Genres.Members.getContentUri("external", genreId);
        final String[] STAR = new String[]{
                MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media._ID
        };
        // The projection names the seven columns read below, so getColumnIndex finds each of them.
        Cursor playlistMembersCursor = context.getContentResolver()
                .query(
                        MediaStore.Audio.Genres.Members.getContentUri("external", genreId),
                        STAR, null, null, null);
        System.out.println("Tag-Number of songs for this genre" + playlistMembersCursor.getCount());
        playlistMembersCursor.moveToFirst();
        try {
            if (playlistMembersCursor != null) {
                do {
                    SongData songData = new SongData();
                    String name = playlistMembersCursor.getString(playlistMembersCursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                    String artist = playlistMembersCursor.getString(playlistMembersCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                    String album = playlistMembersCursor.getString(playlistMembersCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                    long duration = playlistMembersCursor.getLong(playlistMembersCursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                    String fullpath = playlistMembersCursor.getString(playlistMembersCursor.getColumnIndex(MediaStore.Audio.Media.DATA)); // .mp3 path

                    long album_id = playlistMembersCursor.getLong(playlistMembersCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                    String audioId = playlistMembersCursor.getString(playlistMembersCursor.getColumnIndex(MediaStore.Audio.Media._ID)); // _id of entry in media store
                    Log.e("cmhnmhbmhbgnmjgbmj", artist + "  " + album_id);
                    songData.setTitle(name);
                    songData.setAlbum(album);
                    songData.setArtist(artist);
                    songData.setDuration(duration);
                    songData.setPath(fullpath);
                    songData.setAlbumId(album_id);
                    songData.setComposer(audioId);
                    // Each member row is added as read; no filter is applied at this point.
                    arrPlayfile.add(songData);

                } while (playlistMembersCursor.moveToNext());
                playlistMembersCursor.close();
            }
        } catch (CursorIndexOutOfBoundsException ex) {
            playlistMembersCursor.close();
            Log.e("sakjdfkjdszh", String.valueOf(ex));
        }


        return arrPlayfile;
    }

    /**
     * Returns the ALBUM_ID of the last member row of the genre, or 0 when no row could be read.
     * The value is an album id, the kind getAlbumart takes.
     */
    public static long getGenreSongImage(Context context, long genreId) {
        System.out.println("iddsffadsfadsf    " + genreId);
        long thumnailUrl = 0;
        ArrayList<SongData> arrPlayfile = new ArrayList<SongData>();
        Uri uri = MediaStore.Audio.Genres.Members.getContentUri("external", genreId);
        final String[] STAR = new String[]{
                MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.COMPOSER
        };
        Cursor playlistMembersCursor = context.getContentResolver()
                .query(
                        MediaStore.Audio.Genres.Members.getContentUri("external", genreId),
                        null, null, null, null);
        System.out.println("Tag-Number of songs for this genre" + playlistMembersCursor.getCount());

        if (playlistMembersCursor != null) {
            // On an empty result moveToFirst leaves the cursor past the end; the first getString
            // then throws, the catch swallows it, moveToNext returns false and the method returns
            // 0.
            playlistMembersCursor.moveToFirst();
            do {
                try {
                    String name = playlistMembersCursor.getString(playlistMembersCursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                    String artist = playlistMembersCursor.getString(playlistMembersCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                    String album = playlistMembersCursor.getString(playlistMembersCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                    long duration = playlistMembersCursor.getLong(playlistMembersCursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                    String fullpath = playlistMembersCursor.getString(playlistMembersCursor.getColumnIndex(MediaStore.Audio.Media.DATA)); // .mp3 path

                    long album_id = playlistMembersCursor.getLong(playlistMembersCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                    // Each readable row overwrites thumnailUrl, so the last row whose columns
                    // could be read wins; a row that throws before this line keeps the previous
                    // value.
                    thumnailUrl = album_id;
                    try {
                        String composer = playlistMembersCursor.getString(playlistMembersCursor.getColumnIndex(MediaStore.Audio.Media.COMPOSER));
                        Log.e("albumvdfggdxcv", artist + "  " + album);
                    } catch (Exception ignored) {
                    }
                } catch (Exception ignored) {
                }
            } while (playlistMembersCursor.moveToNext());
            playlistMembersCursor.close();
        }

        return thumnailUrl;
    }

    /**
     * Returns the songs whose ARTIST equals artistname and whose files exist, in the store's
     * default order, with the same fields as getAlbumSong. Any runtime failure stops the scan and
     * returns what was collected so far.
     */
    public static ArrayList<SongData> getArtistSong(Context context, String artistname) {
        ArrayList<SongData> arrayList = new ArrayList<SongData>();
        try {
            Uri allsongsuri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

            Cursor cursor = context.getContentResolver().query(allsongsuri, null, MediaStore.Audio.Media.ARTIST + " = ?", new String[]{artistname}, null);
            cursor.moveToFirst();
            // The getCount check keeps an empty result from reaching getString, so an artist with
            // no rows yields an empty list.
            if (cursor != null && cursor.getCount() > 0) {
                do {
                    SongData songData = new SongData();

                    String name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                    String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                    String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                    long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                    String fullpath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)); // .mp3 path

                    long album_id = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                    String audioId = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID)); // _id of entry in media store
                    String size = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                    Log.e("albumvdfggdxcv", artist + "  " + album);
                    songData.setTitle(name);
                    songData.setSize(size);
                    songData.setAlbum(album);
                    songData.setArtist(artist);
                    songData.setDuration(duration);
                    songData.setPath(fullpath);
                    songData.setAlbumId(album_id);
                    songData.setComposer(audioId);
                    File file = new File(fullpath);

                    if (file.exists() && file.isFile()) {
                        arrayList.add(songData);
                        Log.e("audioId", "    " + fullpath);

                    }
                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (RuntimeException ex) {
            Log.d("SIZE", "SIZE: " + arrayList.size());
        }
        return arrayList;

    }

    /**
     * Builds one entry per directory holding songs, in the order the first song of each directory
     * appears when all songs are sorted by title. Each entry has the directory path in path, the
     * last directory segment in title and album, and that first song's album id. Songs are first
     * looked up in the folder table; uncached songs are counted only if their file exists, and are
     * then cached.
     */
    public static ArrayList<SongData> Folder_list(Context context) {
        ArrayList<SongData> arrayList_new = new ArrayList<>();
        DBAdapter dbAdapter = new DBAdapter(context);
        Cursor cursor = null;

        try {
            dbAdapter.open();
            Uri folderlistUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

            String sortOrder = "title ASC";
            cursor = context.getContentResolver().query(folderlistUri, null, null,
                    null, sortOrder);
            ArrayList<SongData> arrayList = new ArrayList<>();
            ArrayList<String> directorylist = new ArrayList<>();
            // Unlike the methods using do-while, this loop checks moveToNext before the first
            // read, so an empty media table yields an empty list.
            while (cursor.moveToNext()) {
                String directory = "";
                String imagename = "";
                SongData songData = new SongData();

                String name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                String fullpath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)); // .mp3 path

                long album_id = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                String audioId = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID)); // _id of entry in media store
                String size = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));

                File file = new File(fullpath);

                // Example: "/sdcard/Music/Rock/a.mp3" gives directory "/sdcard/Music/Rock" and
                // imagename "Rock". The substring after the last "/" is the folder's own name.
                File parentfile = new File(file.getAbsolutePath());
                directory = parentfile.getParent();
                songData.setPath(directory);
                imagename = directory.substring(directory.lastIndexOf("/") + 1);
                songData.setTitle(imagename);
                songData.setAlbum(imagename);
                songData.setAlbumId(album_id);
                songData.setSelected(0);

                Log.e("directory", directory);
                // songs already cached in the folder table are listed without checking the file again
                Cursor c = dbAdapter.getFolderSong(fullpath);
                // directorylist holds directories already represented, so each directory appears
                // once, using the first song seen in it.
                if (c.getCount() > 0) {
                    if (directorylist != null && !directorylist.contains(directory)) {
                        directorylist.add(directory);
                        Log.e("Image name ", imagename);
                        Log.e("enter", "enter");
                        arrayList_new.add(songData);

                    } else if (directorylist == null) {
                        Log.e("Image name ", imagename);
                        Log.e("enterelse", "enterelse");
                        arrayList_new.add(songData);
                    }
                    c.close();
                } else {
                    c.close();
                    File file1 = new File(fullpath);
                    // A song not yet in the folder table is kept only when its file exists; a
                    // stale media row is neither listed nor cached.
                    if (file1.exists() && file1.isFile()) {
                        if (directorylist != null && !directorylist.contains(directory)) {
                            directorylist.add(directory);
                            Log.e("Image name ", imagename);
                            Log.e("enter", "enter");
                            arrayList_new.add(songData);

                        } else if (directorylist == null) {
                            Log.e("Image name ", imagename);
                            Log.e("enterelse", "enterelse");
                            arrayList_new.add(songData);
                        }
                        // The cached row stores the folder name imagename, not the full directory,
                        // next to the song's full path, so two directories with the same last
                        // segment share the same folder name in the table.
                        dbAdapter.insertFolderSong(audioId, name, String.valueOf(duration), artist, album, imagename, fullpath,
                                String.valueOf(album_id), size);
                        Log.e("inserted", "inserted");
                    }
                }
            }
            cursor.close();
            dbAdapter.close();
            Log.d("SIZE", "SIZE: " + arrayList_new);
        } catch (Exception ignored) {
            // Any failure ends the scan: it is logged, the cursor and database are closed, and the
            // directories collected so far are returned.
            Log.e(LOG_CLASS, "Folder scan failed", ignored);
            if (cursor != null) {
                cursor.close();
            }
            dbAdapter.close();
        }
        return arrayList_new;
    }

    /**
     * Reads the cached songs for directoryPath from the folder table and maps them to SongData. An
     * empty or null result returns an empty list.
     */
    public static ArrayList<SongData> getFolderSong(Context context, String directoryPath) {
        DBAdapter dbAdapter = new DBAdapter(context);
        dbAdapter.open();
        ArrayList<SongData> dataArrayList = new ArrayList<>();
        Cursor cc = dbAdapter.getFolderSongData(directoryPath);

        if (cc != null) {
            if (cc.moveToFirst()) {
                if (cc.getCount() > 0) {
                    do {
                        SongData songData = new SongData();
                        Log.e("albumlist", cc.getString(0) + "   " + cc.getString(1) + "     " + cc.getString(2) + "   " + cc.getString(3) + "   " + cc.getString(4) + "   "
                                + cc.getString(5) + "   " + cc.getString(6));
                        // Positions 0, 1, 3, 4 and 6 line up with the first, second, fourth, fifth
                        // and seventh arguments Folder_list passes to insertFolderSong: the store
                        // _ID, title, artist, album and full path.
                        songData.setComposer(cc.getString(0));
                        songData.setTitle(cc.getString(1));
                        songData.setArtist(cc.getString(3));
                        songData.setAlbum(cc.getString(4));
                        songData.setPath(cc.getString(6));
                        dataArrayList.add(songData);
                    } while (cc.moveToNext());
                }
            }
        }
        if (cc != null) {
            cc.close();
        }
        dbAdapter.close();

        return dataArrayList;
    }

    /**
     * Decodes the album artwork for album_id from the media store's albumart content URI, opened
     * read-only. A null return means no art could be read or decoded; getDefaultAlbumArt gives the
     * bundled fallback image.
     */
    public static Bitmap getAlbumart(Context context, Long album_id) {
        Bitmap bm = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            final Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");

            Uri uri = ContentUris.withAppendedId(sArtworkUri, album_id);
            ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r");

            if (pfd != null) {
                FileDescriptor fd = pfd.getFileDescriptor();
                bm = BitmapFactory.decodeFileDescriptor(fd, null, options);
                // The bitmap is fully decoded before the descriptor is closed, so closing here
                // does not affect bm.
                pfd.close();
                fd = null;
            }

        } catch (Error ee) {
        } catch (Exception e) {
        }
        // Both catches are empty: a missing artwork entry (FileNotFoundException), any other
        // Exception or an Error such as running out of memory while decoding all end with bm still
        // null.
        return bm;
    }

    /**
     * Decodes the bundled disk_player drawable; on any Exception or Error the result is null.
     */
    public static Bitmap getDefaultAlbumArt(Context context) {
        Bitmap defaultArtBitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            defaultArtBitmap = BitmapFactory.decodeResource(
                    context.getResources(), R.drawable.disk_player, options);
        } catch (Error ee) {
        } catch (Exception e) {
        }
        return defaultArtBitmap;
    }

    /**
     * Formats a duration in milliseconds as total minutes and seconds with the pattern "%02d :
     * %02d ", including the inner spaces and the trailing space. Minutes are not wrapped into
     * hours, so long tracks show three or more minute digits.
     */
    public static String getDuration(long durationInMilli) {
        long second = (durationInMilli / 1000) % 60;
        long minute = (durationInMilli / (1000 * 60)) % 60;
        long hour = (durationInMilli / (1000 * 60 * 60));

        String minutes = "" + minute;
        String seconds = "" + second;
        String hours = "" + hour;
        if (second < 10) {
            seconds = "0" + seconds;
        }
        if (minute < 10) {
            minutes = "0" + minutes;
        }
        if (hour > 0) {
            hours += ":" + minutes + ":" + seconds;
        } else {
            hours = minutes + ":" + seconds;
        }

        // Example: 3725000 ms gives toMinutes 62 and toSeconds 3725, so seconds are 3725 - 62*60 =
        // 5 and the result is "62 : 05 ". For 65000 ms the result is "01 : 05 ".
        String time = String.format(
                "%02d : %02d ",
                TimeUnit.MILLISECONDS.toMinutes((long) durationInMilli),
                TimeUnit.MILLISECONDS.toSeconds((long) durationInMilli)
                        - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
                        .toMinutes((long) durationInMilli)));
        Log.e("timer", time);
        return time;
    }

    /**
     * True on API level 16 and above, the level where Android added expanded notification styles.
     */
    public static boolean currentVersionSupportBigNotification() {

        return (Build.VERSION.SDK_INT >= 16);
    }

    /**
     * True on API level 14 and above, the level where the platform's lock-screen remote control
     * API became available.
     */
    public static boolean currentVersionSupportLockScreenControls() {
        return (Build.VERSION.SDK_INT >= 14);
    }


    /**
     * Lists the system playlists from MediaStore.Audio.Playlists, one SongData each, with the
     * playlist name in album, the playlist _ID in albumId and the member count in numOfSong.
     */
    public static ArrayList<SongData> PlaySongsFromAPlaylist(Context context) {
        Uri allsongsuri = MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI;

        // The "*" projection requests all columns, so NAME and _ID are both present; the getCount
        // check keeps an empty table from reaching getString.
        Cursor cc = context.getContentResolver().query(allsongsuri, new String[]{"*"}, null, null, null);
        ArrayList<SongData> arrayList = new ArrayList<>();

        cc.moveToFirst();
        if (cc.getCount() > 0) {
            do {
                SongData songData = new SongData();
                String songPlaylistname = cc.getString(cc.getColumnIndexOrThrow(MediaStore.Audio.Playlists.NAME));
                String songPlaylistid = cc.getString(cc.getColumnIndexOrThrow(MediaStore.Audio.Playlists._ID));
                Log.e("playlist", songPlaylistname);
                songData.setAlbum(songPlaylistname);
                // numOfSong holds the playlist's member count. The playlist _ID is stored as
                // albumId.
                Cursor members = context.getContentResolver().query(MediaStore.Audio.Playlists.Members.getContentUri("external", Long.parseLong(songPlaylistid)), null, null, null, null);
                songData.setNumofSong(String.valueOf(members != null ? members.getCount() : 0));
                if (members != null) {
                    members.close();
                }
                songData.setAlbumId(cc.getLong(cc.getColumnIndex(MediaStore.Audio.Playlists._ID)));
                arrayList.add(songData);

            } while (cc.moveToNext());
            cc.close();
        }


        return arrayList;
    }

    /**
     * Looks up the media row whose _ID equals id and inserts it into the app playlist named
     * playlistName unless a row with the same path is already stored for that name. A toast then
     * reports either the addition, using the title of the passed songData, or "Already Inserted".
     * A null id does nothing.
     */
    public static void addTracksToPlaylist(Context application, String id, String playlistName, SongData songData) {

        if (id != null) {
            DBAdapter databaseHelper = new DBAdapter(application);
            Cursor cursor123 = null;
            try {
                System.out.println("databaseisklj " + id);
                Uri allsongsuri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                String selection = android.provider.MediaStore.Audio.Media._ID + " = ?";
                // _ID is unique, so this query returns at most one row; the do-while therefore
                // normally runs once and inerted reflects that one song.
                cursor123 = application.getContentResolver().query(allsongsuri, null, selection, new String[]{id}, null);
                ArrayList<SongData> arrayList = new ArrayList<SongData>();
                cursor123.moveToFirst();
                boolean inerted = false;
                databaseHelper.open();
                if (cursor123 != null) {
                    do {
                        SongData songData1 = new SongData();
                        String name = cursor123.getString(cursor123.getColumnIndex(android.provider.MediaStore.Audio.Media.TITLE));
                        String artist = cursor123.getString(cursor123.getColumnIndex(android.provider.MediaStore.Audio.Media.ARTIST));
                        String album = cursor123.getString(cursor123.getColumnIndex(android.provider.MediaStore.Audio.Media.ALBUM));
                        long duration = cursor123.getLong(cursor123.getColumnIndex(android.provider.MediaStore.Audio.Media.DURATION));
                        String fullpath = cursor123.getString(cursor123.getColumnIndex(android.provider.MediaStore.Audio.Media.DATA)); // .mp3 path
                        long album_id = cursor123.getLong(cursor123.getColumnIndex(android.provider.MediaStore.Audio.Media.ALBUM_ID));
                        String audioId = cursor123.getString(cursor123.getColumnIndex(android.provider.MediaStore.Audio.Media._ID)); // _id of entry in media store
                        String size = cursor123.getString(cursor123.getColumnIndexOrThrow(android.provider.MediaStore.Audio.Media.SIZE));
                        Log.e("albumlist", "    " + album_id);
                        // The duplicate test is by full path and playlist name, so the same file
                        // cannot be stored twice under one playlist name even with a different id.
                        Cursor cursor = databaseHelper.getPlaylistSongDATA(fullpath, playlistName);
                        if (cursor.getCount() > 0) {
                            inerted = true;
                            cursor.close();
                        } else {
                            inerted = false;
                            // Values are stored as text: duration and album id go through
                            // String.valueOf, which getPlylist_from_database later parses back
                            // with Long.parseLong.
                            databaseHelper.insertPlaylistSong(audioId, name, String.valueOf(duration), artist, album, playlistName,
                                    fullpath, String.valueOf(album_id), size);
                            cursor.close();
                            Log.e("inserted", "inserted");
                        }
                        Log.e("audioId", "    " + audioId);
                        songData1.setTitle(name);
                        songData1.setAlbum(album);
                        songData1.setArtist(artist);
                        songData1.setSize(size);
                        songData1.setDuration(duration);
                        songData1.setPath(fullpath);
                        songData1.setAlbumId(album_id);
                        songData1.setComposer(audioId);
                        arrayList.add(songData1);

                    }
                    while (cursor123.moveToNext());
                    // The toast names songData.getTitle(), the caller's object, not the title read
                    // from the row.
                    if (!inerted) {
                        Toast.makeText(application, songData.getTitle() + " added into " + playlistName, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(application, "Already Inserted", Toast.LENGTH_SHORT).show();
                    }
                    cursor123.close();
                    databaseHelper.close();
                }

            } catch (Exception e) {
                // Any failure is logged, reported to the user with a toast, and the cursor and
                // database are closed.
                Log.e(LOG_CLASS, "addTracksToPlaylist failed", e);
                Toast.makeText(application, "Could not add to " + playlistName, Toast.LENGTH_SHORT).show();
                if (cursor123 != null) {
                    cursor123.close();
                }
                databaseHelper.close();
            }
        }
    }

    /**
     * Adds every existing file of the album named songids to the app playlist playlistName,
     * skipping paths already stored under that name, then shows one toast for the whole album.
     * songids is matched against the ALBUM column, so it is an album name.
     */
    public static void addAlbumToPlaylist(Context holderActivity, String songids, String playlistName) {
        Log.d("TAG", "addAlbumToPlaylist: " + songids);
        DBAdapter dbAdapter = new DBAdapter(holderActivity);
        dbAdapter.open();
        Uri allsongsuri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

        // Matching on the name means albums that share a name are all included.
        Cursor cursor = holderActivity.getContentResolver().query(allsongsuri, null, MediaStore.Audio.Media.ALBUM + " = ?", new String[]{songids}, null);
        ArrayList<SongData> arrayList = new ArrayList<SongData>();
        cursor.moveToFirst();
        // inerted becomes false once any file is inserted, so "Already Inserted" shows only when
        // none was.
        boolean inerted = true;
        if (cursor != null) {
            do {
                SongData songData = new SongData();
                String name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                String fullpath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)); // .mp3 path
                long album_id = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                String audioId = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID)); // _id of entry in media store
                String size = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                Log.e("albumvdfggdxcv", fullpath);
                songData.setTitle(name);
                songData.setAlbum(album);
                songData.setSize(size);
                songData.setArtist(artist);
                songData.setDuration(duration);
                songData.setPath(fullpath);
                songData.setAlbumId(album_id);
                songData.setComposer(audioId);
                File file = new File(fullpath);

                // Missing files are neither inserted nor counted, so an album whose files are all
                // gone ends with inerted still true and shows "Already Inserted".
                if (file.exists() && file.isFile()) {
                    arrayList.add(songData);
                    Cursor cursor_playlist = dbAdapter.getPlaylistSongDATA(fullpath, playlistName);
                    if (cursor_playlist != null) {
                        if (cursor_playlist.getCount() > 0) {

                            cursor_playlist.close();
                        } else {
                            inerted = false;
                            dbAdapter.insertPlaylistSong(audioId, name, String.valueOf(duration), artist, album, playlistName,
                                    fullpath, String.valueOf(album_id), size);
                            cursor_playlist.close();
                            Log.e("inserted", "inserted");
                        }
                        Log.e("audioId", "    " + fullpath);
                    }
                }

            } while (cursor.moveToNext());
            // Example: 3 existing files, 2 already stored: one insert sets inerted false and the
            // toast reads "<album> added into <playlist>".
            if (!inerted) {
                Toast.makeText(holderActivity, songids + " added into " + playlistName, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(holderActivity, "Already Inserted", Toast.LENGTH_SHORT).show();
            }
            cursor.close();

        }
        dbAdapter.close();

    }

    /**
     * Adds every existing file of the artist named songids to the app playlist playlistName,
     * skipping paths already stored under that name. songids is matched against the ARTIST column,
     * so it is an artist name.
     */
    public static void addArtistToPlaylist(Context holderActivity, String songids, String playlistName) {
        DBAdapter dbAdapter = new DBAdapter(holderActivity);
        dbAdapter.open();
        Uri allsongsuri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

        Cursor cursor = holderActivity.getContentResolver().query(allsongsuri, null, MediaStore.Audio.Media.ARTIST + " = ?", new String[]{songids}, null);
        ArrayList<SongData> arrayList = new ArrayList<SongData>();
        cursor.moveToFirst();
        boolean inerted = true;
        do {
            SongData songData = new SongData();
            String name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
            String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
            String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
            long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
            String fullpath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)); // .mp3 path

            long album_id = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
            String audioId = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID)); // _id of entry in media store
            String size = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
            Log.e("albumvdfggdxcv", fullpath);
            songData.setTitle(name);
            songData.setAlbum(album);
            songData.setSize(size);
            songData.setArtist(artist);
            songData.setDuration(duration);
            songData.setPath(fullpath);
            songData.setAlbumId(album_id);
            songData.setComposer(audioId);
            File file = new File(fullpath);

            // Only existing files reach the playlist check; each new path is inserted with the
            // same nine values used by addTracksToPlaylist.
            if (file.exists() && file.isFile()) {
                arrayList.add(songData);
                Cursor cursor_playlist = dbAdapter.getPlaylistSongDATA(fullpath, playlistName);
                if (cursor_playlist.getCount() > 0) {

                    cursor_playlist.close();
                } else {
                    inerted = false;
                    dbAdapter.insertPlaylistSong(audioId, name, String.valueOf(duration), artist, album, playlistName,
                            fullpath, String.valueOf(album_id), size);
                    cursor_playlist.close();
                    Log.e("inserted", "inserted");
                }
                Log.e("audioId", "    " + fullpath);
            }

        } while (cursor.moveToNext());
        // A success toast is not shown here. Only the already-present message appears, and only
        // when no file was inserted.
        if (inerted) {
            Toast.makeText(holderActivity, "Already Inserted", Toast.LENGTH_SHORT).show();
        }
        cursor.close();

        dbAdapter.close();

    }

    /**
     * Adds the existing files of a genre to the app playlist playlistName, skipping paths already
     * stored under that name. The genre id is read from data.getAlbumId(), which is where
     * Genre_list stored the genre _ID.
     */
    public static void addGenreToPlaylist(Context holderActivity, SongData data, String playlistName) {
        DBAdapter dbAdapter = new DBAdapter(holderActivity);
        dbAdapter.open();
        Uri allsongsuri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

        // The members URI for that genre id returns the media columns read below, so the same
        // field reads as for album and artist rows work here.
        Cursor cc = holderActivity.getContentResolver().query(MediaStore.Audio.Genres.Members.getContentUri("external", data.getAlbumId()), null, null, null, null);
        ArrayList<SongData> arrayList = new ArrayList<SongData>();
        cc.moveToFirst();
        boolean inerted = true;
        if (cc != null) {
            do {
                SongData songData = new SongData();
                String name = cc.getString(cc.getColumnIndex(MediaStore.Audio.Media.TITLE));
                String artist = cc.getString(cc.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                String album = cc.getString(cc.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                long duration = cc.getLong(cc.getColumnIndex(MediaStore.Audio.Media.DURATION));
                String fullpath = cc.getString(cc.getColumnIndex(MediaStore.Audio.Media.DATA)); // .mp3 path

                long album_id = cc.getLong(cc.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                String audioId = cc.getString(cc.getColumnIndex(MediaStore.Audio.Media._ID)); // _id of entry in media store
                String size = cc.getString(cc.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                Log.e("albumvdfggdxcv", fullpath);
                songData.setTitle(name);
                songData.setAlbum(album);
                songData.setSize(size);
                songData.setArtist(artist);
                songData.setDuration(duration);
                songData.setPath(fullpath);
                songData.setAlbumId(album_id);
                songData.setComposer(audioId);
                File file = new File(fullpath);

                if (file.exists() && file.isFile()) {
                    arrayList.add(songData);
                    Cursor cursor_playlist = dbAdapter.getPlaylistSongDATA(fullpath, playlistName);
                    if (cursor_playlist.getCount() > 0) {

                        cursor_playlist.close();
                    } else {
                        inerted = false;
                        dbAdapter.insertPlaylistSong(audioId, name, String.valueOf(duration), artist, album, playlistName,
                                fullpath, String.valueOf(album_id), size);
                        cursor_playlist.close();
                        Log.e("inserted", "inserted");
                    }
                    Log.e("audioId", "    " + fullpath);
                }

            } while (cc.moveToNext());
            // The toast appears only when no file was inserted; a successful addition shows no
            // message.
            if (inerted) {
                Toast.makeText(holderActivity, "Already Inserted", Toast.LENGTH_SHORT).show();
            }

        }
        cc.close();

        dbAdapter.close();

    }

    /**
     * Adds the songs of the folder named songids to the app playlist playlistName. songids is a
     * folder name as produced by Folder_list, the last segment of a directory path, not a full
     * path.
     */
    public static void addFolderToPlaylist(Context holderActivity, String songids, String playlistName) {
        DBAdapter dbAdapter = new DBAdapter(holderActivity);
        dbAdapter.open();
        Uri allsongsuri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        dbAdapter.open();
        ArrayList<SongData> arrayList_folder = new ArrayList<>();
        // The cached folder rows are mapped into arrayList_folder; column 7 is parsed as the album
        // id, matching the eighth value Folder_list passes to insertFolderSong.
        Cursor c = dbAdapter.getFolderSongData(songids);
        if (c.moveToFirst()) {
            if (c.getCount() > 0) {
                do {
                    SongData songDataFolder = new SongData();

                    Log.e("albumlist", c.getString(0) + "   " + c.getString(1) + "     " + c.getString(2) + "   " + c.getString(3) + "   " + c.getString(4) + "   "
                            + c.getString(5) + "   " + c.getString(6));

                    songDataFolder.setTitle(c.getString(1));
                    songDataFolder.setArtist(c.getString(3));
                    songDataFolder.setAlbum(c.getString(4));
                    songDataFolder.setAlbumId(Long.parseLong(c.getString(7)));
                    songDataFolder.setPath(c.getString(6));

                    arrayList_folder.add(songDataFolder);
                } while (c.moveToNext());
            }
        }
        // The media store's songs whose folder (the last segment before the file name) is this one.
        Cursor cursor = holderActivity.getContentResolver().query(allsongsuri, null, MediaStore.Audio.Media.DATA + " like ? and " + MediaStore.Audio.Media.DATA + " not like ?",
                new String[]{"%/" + songids + "/%", "%/" + songids + "/%/%"}, null);
        // Example: for songids "Rock", "/sdcard/Music/Rock/a.mp3" matches the first pattern and
        // not the second, so it is added; "/sdcard/Music/Rock/live/b.mp3" also matches the second
        // pattern and is excluded. An empty result skips the loop.
        if (cursor.moveToFirst())
        do {
            SongData songData = new SongData();
            String name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
            String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
            String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
            long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
            String fullpath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)); // .mp3 path

            long album_id = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
            String audioId = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID)); // _id of entry in media store
            String size = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
            Log.e("albumvdfggdxcv", fullpath);
            songData.setTitle(name);
            songData.setAlbum(album);
            songData.setSize(size);
            songData.setArtist(artist);
            songData.setDuration(duration);
            songData.setPath(fullpath);
            songData.setAlbumId(album_id);
            songData.setComposer(audioId);
            File file = new File(fullpath);

            if (file.exists() && file.isFile()) {
                arrayList_folder.add(songData);
                Cursor cursor_playlist = dbAdapter.getPlaylistSongDATA(fullpath, playlistName);
                // Here each path already present shows its own "already Inserted" toast, and new
                // inserts show none, unlike the single summary toast of the album method.
                if (cursor_playlist.getCount() > 0) {
                    Toast.makeText(holderActivity, "already Inserted", Toast.LENGTH_SHORT).show();

                    cursor_playlist.close();
                } else {
                    dbAdapter.insertPlaylistSong(audioId, name, String.valueOf(duration), artist, album, playlistName, fullpath,
                            String.valueOf(album_id), size);
                    Log.e("inserted", "inserted");
                }
                Log.e("audioId", "    " + fullpath);
            }

        } while (cursor.moveToNext());
        cursor.close();

        dbAdapter.close();

    }

    /**
     * Lists the app's own playlists: for each row of the playlist table the name in column 1 goes
     * into album and the number of stored songs for that name goes into numOfSong.
     */
    public static ArrayList<SongData> getDatabaseData(Context list) {
        DBAdapter dbAdapter = new DBAdapter(list);
        dbAdapter.open();
        ArrayList<SongData> dataArrayList = new ArrayList<>();
        Cursor cc = dbAdapter.getPlaylist();

        if (cc.moveToFirst()) {
            do {
                SongData songData = new SongData();
                Log.e("albumlist", cc.getString(1));
                songData.setAlbum(cc.getString(1));
                // Songs are looked up by playlist name, the same key the add*ToPlaylist methods
                // store, and the cursor is closed each pass.
                Cursor songsCursor = dbAdapter.getPlaylistSong(cc.getString(1));
                songData.setNumofSong(String.valueOf(songsCursor.getCount()));
                songsCursor.close();
                dataArrayList.add(songData);
            } while (cc.moveToNext());
        }
        cc.close();
        dbAdapter.close();
        return dataArrayList;
    }

    /**
     * Reads the songs stored under playlistname_database and maps each row back to a SongData. The
     * getCount check makes an empty playlist return an empty list.
     */
    public static ArrayList<SongData> getPlylist_from_database(Context list, String playlistname_database) {
        DBAdapter dbAdapter = new DBAdapter(list);
        dbAdapter.open();
        ArrayList<SongData> dataArrayList = new ArrayList<>();
        Cursor cc = dbAdapter.getPlaylistSong(playlistname_database);
        if (cc.getCount() > 0) {
            cc.moveToFirst();
            do {
                SongData songData = new SongData();
                Log.e("albumlist", cc.getString(7));
                songData.setTitle(cc.getString(1));
                songData.setAlbum(cc.getString(4));
                songData.setArtist(cc.getString(3));
                // Columns 2 and 7 hold text written with String.valueOf(long) by the insert calls
                // in this class, so Long.parseLong reads them back as duration and album id.
                songData.setDuration(Long.parseLong(cc.getString(2)));
                songData.setPath(cc.getString(6));
                songData.setAlbumId(Long.parseLong(cc.getString(7)));
                songData.setSize(cc.getString(8));
                // Column 0 holds the store _ID, which goes back into composer as in the other song
                // builders.
                songData.setComposer(cc.getString(0));

                dataArrayList.add(songData);
            } while (cc.moveToNext());
        }
        cc.close();
        dbAdapter.close();
        return dataArrayList;
    }


    /**
     * No filter or sort order is given, so rows come in the store's default order, and no
     * file-existence check is made.
     */
    public static ArrayList<SongData> PlaylistSong(Context application) {
        DBAdapter databaseHelper = new DBAdapter(application);
        Uri allsongsuri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

        // This reads every audio row and adds a SongData for each one to the returned list.
        Cursor cursor123 = application.getContentResolver().query(allsongsuri, null, null, null, null);
        ArrayList<SongData> arrayList = new ArrayList<SongData>();
        cursor123.moveToFirst();
        databaseHelper.open();

        // The first row is read before any count check; each row becomes a SongData with title,
        // album, artist, duration, path, album id and the store _ID in composer.
        do {
            SongData songData1 = new SongData();
            String name = cursor123.getString(cursor123.getColumnIndex(android.provider.MediaStore.Audio.Media.TITLE));
            String artist = cursor123.getString(cursor123.getColumnIndex(android.provider.MediaStore.Audio.Media.ARTIST));
            String album = cursor123.getString(cursor123.getColumnIndex(android.provider.MediaStore.Audio.Media.ALBUM));
            long duration = cursor123.getLong(cursor123.getColumnIndex(android.provider.MediaStore.Audio.Media.DURATION));
            String fullpath = cursor123.getString(cursor123.getColumnIndex(android.provider.MediaStore.Audio.Media.DATA)); // .mp3 path

            long album_id = cursor123.getLong(cursor123.getColumnIndex(android.provider.MediaStore.Audio.Media.ALBUM_ID));
            String audioId = cursor123.getString(cursor123.getColumnIndex(android.provider.MediaStore.Audio.Media._ID)); // _id of entry in media store
            Log.e("albumlist", "    " + album_id);

            Log.e("audioId", "    " + audioId);
            songData1.setTitle(name);
            songData1.setAlbum(album);
            songData1.setArtist(artist);
            songData1.setDuration(duration);
            songData1.setPath(fullpath);
            songData1.setAlbumId(album_id);
            songData1.setComposer(audioId);
            arrayList.add(songData1);

        }
        while (cursor123.moveToNext());

        cursor123.close();
        databaseHelper.close();
        return arrayList;
    }
}
