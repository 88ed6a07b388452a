// Device stand-in: the device's media store (authority "media") under Robolectric, which has none.
// Its audio rows come from scanning one folder; registered by the start command and tests (Device).
package com.music.player.freemusic.stubs;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Answers the media store URIs the apps use, on any volume name (external, external_primary,
 * internal: all one store, as the scanned folder is not under Robolectric's external storage):
 * <ul>
 * <li>{@code <volume>/audio/media}, {@code .../media/#}: the songs (query, insert, update, delete;
 * openFile on an item opens the song's file, getType gives its MIME type);</li>
 * <li>{@code .../audio/albums}, {@code .../albums/#}, {@code .../artists}, {@code .../artists/#},
 * {@code .../artists/#/albums}: built from the songs;</li>
 * <li>{@code .../audio/genres}, {@code .../genres/#}, {@code .../genres/#/members},
 * {@code .../media/#/genres}, {@code .../audio/playlists}, {@code .../playlists/#},
 * {@code .../playlists/#/members}: empty (the scanner reads no genres, the device has no playlists);</li>
 * <li>{@code .../audio/albumart/#}: no album art, openFile throws FileNotFoundException.</li>
 * </ul>
 * Selections, selection arguments, projections (null, listed, or "*") and sort orders are run by
 * SQLite on an in-memory database. Query cursors watch their URI; changes notify.
 */
public class MediaStoreProvider extends ContentProvider {

    public static final String AUTHORITY = "media";

    /** Duration given to Robolectric's MediaPlayer for a playable song whose header has none. */
    public static final int FALLBACK_DURATION_MS = 1000;

    private static final String AUDIO = "audio";
    private static final String ALBUMS = "albums";
    private static final String ARTISTS = "artists";
    private static final String GENRES = "audio_genres";
    private static final String GENRES_MAP = "audio_genres_map";
    private static final String GENRE_MEMBERS = "audio_genres_members";
    private static final String PLAYLISTS = "audio_playlists";
    private static final String PLAYLISTS_MAP = "audio_playlists_map";
    private static final String PLAYLIST_MEMBERS = "audio_playlists_members";

    /** The song columns after _id, as the members views repeat them. */
    private static final String[] SONG_COLUMNS = {
            "_data", "_display_name", "_size", "mime_type", "title", "artist", "artist_id",
            "album", "album_id", "album_artist", "composer", "genre", "duration", "year", "track",
            "bookmark", "date_added", "date_modified", "is_music", "is_ringtone", "is_notification",
            "is_alarm", "is_podcast", "bucket_display_name", "volume_name"};

    private enum Kind {
        MEDIA, MEDIA_ID, MEDIA_ID_GENRES, ALBUMS, ALBUMS_ID, ARTISTS, ARTISTS_ID, ARTIST_ALBUMS,
        GENRES, GENRES_ID, GENRE_MEMBERS, PLAYLISTS, PLAYLISTS_ID, PLAYLIST_MEMBERS, ALBUMART_ID
    }

    /** A parsed media store URI: its kind, volume and the ids in its path. */
    private static final class Target {
        final Kind kind;
        final String volume;
        final long id;

        Target(Kind kind, String volume, long id) {
            this.kind = kind;
            this.volume = volume;
            this.id = id;
        }
    }

    private File folder;
    private SQLiteDatabase db;
    private final Map<String, Long> albumIds = new HashMap<>();
    private final Map<String, Long> artistIds = new HashMap<>();
    /** What was last read of each file in the store, by path. */
    private final Map<String, AudioFile> scanned = new LinkedHashMap<>();
    private long nextSongId = 1;

    /** The folder whose audio files are the store's songs; set before onCreate, or rescan after. */
    public synchronized void setFolder(File folder) {
        this.folder = folder;
    }

    public synchronized File getFolder() {
        return folder;
    }

    @Override
    public boolean onCreate() {
        synchronized (this) {
            db = SQLiteDatabase.create(null);
            createSchema();
        }
        rescan();
        return true;
    }

    @Override
    public void shutdown() {
        synchronized (this) {
            if (db != null) {
                db.close();
            }
        }
    }

    private void createSchema() {
        db.execSQL("CREATE TABLE " + AUDIO + " ("
                + "_id INTEGER PRIMARY KEY, _data TEXT UNIQUE, _display_name TEXT, _size INTEGER,"
                + " mime_type TEXT, title TEXT, artist TEXT, artist_id INTEGER, album TEXT,"
                + " album_id INTEGER, album_artist TEXT, composer TEXT, genre TEXT,"
                + " duration INTEGER DEFAULT 0, year INTEGER, track INTEGER DEFAULT 0, bookmark INTEGER,"
                + " date_added INTEGER, date_modified INTEGER, is_music INTEGER DEFAULT 1,"
                + " is_ringtone INTEGER DEFAULT 0, is_notification INTEGER DEFAULT 0,"
                + " is_alarm INTEGER DEFAULT 0, is_podcast INTEGER DEFAULT 0,"
                + " bucket_display_name TEXT, volume_name TEXT DEFAULT 'external_primary')");
        db.execSQL("CREATE VIEW " + ALBUMS + " AS SELECT album_id AS _id, album_id, album,"
                + " CASE WHEN COUNT(DISTINCT artist) = 1 THEN MIN(artist) ELSE 'Various Artists' END AS artist,"
                + " MIN(artist_id) AS artist_id, COUNT(*) AS numsongs,"
                + " MIN(year) AS minyear, MAX(year) AS maxyear, MIN(year) AS first_year, MAX(year) AS last_year,"
                + " NULL AS album_art FROM " + AUDIO + " GROUP BY album_id");
        db.execSQL("CREATE VIEW " + ARTISTS + " AS SELECT artist_id AS _id, artist,"
                + " COUNT(DISTINCT album_id) AS number_of_albums, COUNT(*) AS number_of_tracks"
                + " FROM " + AUDIO + " GROUP BY artist_id");
        db.execSQL("CREATE TABLE " + GENRES + " (_id INTEGER PRIMARY KEY, name TEXT)");
        db.execSQL("CREATE TABLE " + GENRES_MAP + " (_id INTEGER PRIMARY KEY, audio_id INTEGER, genre_id INTEGER)");
        db.execSQL("CREATE TABLE " + PLAYLISTS + " (_id INTEGER PRIMARY KEY, name TEXT, _data TEXT,"
                + " date_added INTEGER, date_modified INTEGER)");
        db.execSQL("CREATE TABLE " + PLAYLISTS_MAP + " (_id INTEGER PRIMARY KEY, audio_id INTEGER,"
                + " playlist_id INTEGER, play_order INTEGER)");
        StringBuilder songColumns = new StringBuilder();
        for (String column : SONG_COLUMNS) {
            songColumns.append(", a.").append(column);
        }
        db.execSQL("CREATE VIEW " + GENRE_MEMBERS + " AS SELECT a._id AS _id" + songColumns
                + ", m.audio_id AS audio_id, m.genre_id AS genre_id"
                + " FROM " + GENRES_MAP + " m JOIN " + AUDIO + " a ON a._id = m.audio_id");
        db.execSQL("CREATE VIEW " + PLAYLIST_MEMBERS + " AS SELECT m._id AS _id" + songColumns
                + ", m.audio_id AS audio_id, m.playlist_id AS playlist_id, m.play_order AS play_order"
                + " FROM " + PLAYLISTS_MAP + " m JOIN " + AUDIO + " a ON a._id = m.audio_id");
        db.execSQL("CREATE TRIGGER audio_cleanup AFTER DELETE ON " + AUDIO + " BEGIN"
                + " DELETE FROM " + GENRES_MAP + " WHERE audio_id = old._id;"
                + " DELETE FROM " + PLAYLISTS_MAP + " WHERE audio_id = old._id; END");
    }

    // ---------------------------------------------------------------- scanning

    /**
     * Brings the songs in line with the folder, as the device's media scanner does: a new file gets
     * a row, a changed file (size or date) gets its tag, duration and size read again (its flags,
     * such as is_ringtone, stay), a row whose file is gone is removed. Then every song is registered
     * with Robolectric's MediaPlayer (see {@link #registerPlayback}) and the change is notified.
     *
     * @return the songs read from the folder, by path
     */
    public List<AudioFile> rescan() {
        List<AudioFile> found = new ArrayList<>();
        synchronized (this) {
            if (db == null) {
                return found;
            }
            File root = folder;
            List<File> files = root == null ? new ArrayList<>() : AudioFile.listAudioFiles(root);
            long now = System.currentTimeMillis() / 1000L;
            db.beginTransaction();
            try {
                for (File file : files) {
                    AudioFile audio;
                    try {
                        audio = AudioFile.read(file);
                    } catch (IOException e) {
                        continue;
                    }
                    found.add(audio);
                    long id = songIdForPath(audio.path);
                    if (id < 0) {
                        ContentValues values = valuesOf(audio);
                        values.put("_id", nextSongId++);
                        values.put("date_added", now);
                        db.insert(AUDIO, null, values);
                    } else {
                        AudioFile before = scanned.get(audio.path);
                        if (before == null || before.size != audio.size || before.dateModified != audio.dateModified) {
                            db.update(AUDIO, valuesOf(audio), "_id = " + id, null);
                        }
                    }
                    scanned.put(audio.path, audio);
                }
                removeRowsOfMissingFiles();
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        for (AudioFile audio : found) {
            registerPlayback(audio);
        }
        notifyAudioChange(Uri.parse("content://" + AUTHORITY + "/external/audio/media"));
        return found;
    }

    private void removeRowsOfMissingFiles() {
        List<Long> gone = new ArrayList<>();
        try (Cursor c = db.query(AUDIO, new String[]{"_id", "_data"}, null, null, null, null, null)) {
            while (c.moveToNext()) {
                String path = c.getString(1);
                if (path == null || !new File(path).exists()) {
                    gone.add(c.getLong(0));
                    scanned.remove(path);
                }
            }
        }
        for (long id : gone) {
            db.delete(AUDIO, "_id = " + id, null);
        }
    }

    private long songIdForPath(String path) {
        try (Cursor c = db.query(AUDIO, new String[]{"_id"}, "_data = ?", new String[]{path},
                null, null, null)) {
            return c.moveToFirst() ? c.getLong(0) : -1;
        }
    }

    /** The columns the scanner reads from a file. */
    private ContentValues valuesOf(AudioFile audio) {
        ContentValues values = new ContentValues();
        values.put("_data", audio.path);
        values.put("_display_name", audio.displayName);
        values.put("_size", audio.size);
        values.put("mime_type", audio.mimeType);
        values.put("title", audio.title);
        values.put("artist", audio.artist);
        values.put("artist_id", artistId(audio.artist));
        values.put("album", audio.album);
        values.put("album_id", albumId(audio.album));
        values.put("album_artist", audio.artist);
        values.putNull("composer");
        values.put("duration", audio.durationMs);
        if (audio.year > 0) {
            values.put("year", audio.year);
        } else {
            values.putNull("year");
        }
        values.put("track", audio.track);
        values.put("date_modified", audio.dateModified);
        File parent = audio.file.getAbsoluteFile().getParentFile();
        values.put("bucket_display_name", parent == null ? null : parent.getName());
        return values;
    }

    /** The album id for an album name: the same name always gets the same id. */
    private long albumId(String album) {
        String key = album == null ? AudioFile.UNKNOWN : album;
        Long id = albumIds.get(key);
        if (id == null) {
            id = (long) albumIds.size() + 1;
            albumIds.put(key, id);
        }
        return id;
    }

    /** The artist id for an artist name: the same name always gets the same id. */
    private long artistId(String artist) {
        String key = artist == null ? AudioFile.UNKNOWN : artist;
        Long id = artistIds.get(key);
        if (id == null) {
            id = (long) artistIds.size() + 1;
            artistIds.put(key, id);
        }
        return id;
    }

    /**
     * Makes the song playable, or not, for Robolectric's MediaPlayer, which the apps give the file
     * path: a file with an audio header gets a MediaInfo with its duration ({@link
     * #FALLBACK_DURATION_MS} if none could be read); any other file makes setDataSource throw an
     * IOException, as on a device.
     */
    public static void registerPlayback(AudioFile audio) {
        DataSource source = DataSource.toDataSource(audio.path);
        if (audio.playable) {
            int duration = audio.durationMs > 0 ? (int) Math.min(audio.durationMs, Integer.MAX_VALUE) : FALLBACK_DURATION_MS;
            ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(duration, 0));
        } else {
            ShadowMediaPlayer.addException(source,
                    new IOException("setDataSource failed.: status=0x80000000 (" + audio.path + " is not audio)"));
        }
    }

    // ---------------------------------------------------------------- URIs

    private static Target parse(Uri uri) {
        List<String> s = uri.getPathSegments();
        if (s.size() < 3 || !"audio".equals(s.get(1))) {
            return null;
        }
        String volume = s.get(0);
        String kind = s.get(2);
        int n = s.size();
        long id = n >= 4 ? parseId(s.get(3)) : -1;
        if (n >= 4 && id < 0) {
            return null;
        }
        switch (kind) {
            case "media":
                if (n == 3) return new Target(Kind.MEDIA, volume, -1);
                if (n == 4) return new Target(Kind.MEDIA_ID, volume, id);
                if (n == 5 && "genres".equals(s.get(4))) return new Target(Kind.MEDIA_ID_GENRES, volume, id);
                return null;
            case "albums":
                if (n == 3) return new Target(Kind.ALBUMS, volume, -1);
                if (n == 4) return new Target(Kind.ALBUMS_ID, volume, id);
                return null;
            case "artists":
                if (n == 3) return new Target(Kind.ARTISTS, volume, -1);
                if (n == 4) return new Target(Kind.ARTISTS_ID, volume, id);
                if (n == 5 && "albums".equals(s.get(4))) return new Target(Kind.ARTIST_ALBUMS, volume, id);
                return null;
            case "genres":
                if (n == 3) return new Target(Kind.GENRES, volume, -1);
                if (n == 4) return new Target(Kind.GENRES_ID, volume, id);
                if (n == 5 && "members".equals(s.get(4))) return new Target(Kind.GENRE_MEMBERS, volume, id);
                return null;
            case "playlists":
                if (n == 3) return new Target(Kind.PLAYLISTS, volume, -1);
                if (n == 4) return new Target(Kind.PLAYLISTS_ID, volume, id);
                if (n == 5 && "members".equals(s.get(4))) return new Target(Kind.PLAYLIST_MEMBERS, volume, id);
                return null;
            case "albumart":
                if (n == 4) return new Target(Kind.ALBUMART_ID, volume, id);
                return null;
            default:
                return null;
        }
    }

    private static long parseId(String segment) {
        try {
            long id = Long.parseLong(segment);
            return id >= 0 ? id : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Target parseOrThrow(Uri uri) {
        Target target = parse(uri);
        if (target == null) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        return target;
    }

    private static String andWhere(String where, String selection) {
        return TextUtils.isEmpty(selection) ? where : where + " AND (" + selection + ")";
    }

    // ---------------------------------------------------------------- ContentProvider

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        Target t = parseOrThrow(uri);
        String table;
        String where = null;
        switch (t.kind) {
            case MEDIA: table = AUDIO; break;
            case MEDIA_ID: table = AUDIO; where = "_id = " + t.id; break;
            case MEDIA_ID_GENRES:
                table = GENRES;
                where = "_id IN (SELECT genre_id FROM " + GENRES_MAP + " WHERE audio_id = " + t.id + ")";
                break;
            case ALBUMS: table = ALBUMS; break;
            case ALBUMS_ID: table = ALBUMS; where = "_id = " + t.id; break;
            case ARTISTS: table = ARTISTS; break;
            case ARTISTS_ID: table = ARTISTS; where = "_id = " + t.id; break;
            case ARTIST_ALBUMS:
                table = ALBUMS;
                where = "_id IN (SELECT album_id FROM " + AUDIO + " WHERE artist_id = " + t.id + ")";
                break;
            case GENRES: table = GENRES; break;
            case GENRES_ID: table = GENRES; where = "_id = " + t.id; break;
            case GENRE_MEMBERS: table = GENRE_MEMBERS; where = "genre_id = " + t.id; break;
            case PLAYLISTS: table = PLAYLISTS; break;
            case PLAYLISTS_ID: table = PLAYLISTS; where = "_id = " + t.id; break;
            case PLAYLIST_MEMBERS: table = PLAYLIST_MEMBERS; where = "playlist_id = " + t.id; break;
            default: throw new IllegalArgumentException("Not queryable: " + uri);
        }
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(table);
        if (where != null) {
            builder.appendWhere(where);
        }
        Cursor cursor = builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(resolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        Target t = parse(uri);
        if (t == null) {
            return null;
        }
        switch (t.kind) {
            case MEDIA: return "vnd.android.cursor.dir/audio";
            case MEDIA_ID: {
                try (Cursor c = db.query(AUDIO, new String[]{"mime_type"}, "_id = " + t.id, null, null, null, null)) {
                    return c.moveToFirst() ? c.getString(0) : null;
                }
            }
            case ALBUMS: case ARTIST_ALBUMS: return "vnd.android.cursor.dir/albums";
            case ALBUMS_ID: return "vnd.android.cursor.item/album";
            case ARTISTS: return "vnd.android.cursor.dir/artists";
            case ARTISTS_ID: return "vnd.android.cursor.item/artist";
            case GENRES: case MEDIA_ID_GENRES: return "vnd.android.cursor.dir/genre";
            case GENRES_ID: return "vnd.android.cursor.item/genre";
            case GENRE_MEMBERS: case PLAYLIST_MEMBERS: return "vnd.android.cursor.dir/audio";
            case PLAYLISTS: return "vnd.android.cursor.dir/playlist";
            case PLAYLISTS_ID: return "vnd.android.cursor.item/playlist";
            default: return null;
        }
    }

    /**
     * Adds a song (only {@code <volume>/audio/media}). Columns not given are read from the file at
     * _data, as the device scans a file it is told about; album_id and artist_id follow album and
     * artist. Returns the new row's URI, or null if the row could not be added (e.g. _data is
     * already in the store).
     */
    @Override
    public Uri insert(Uri uri, ContentValues given) {
        Target t = parseOrThrow(uri);
        if (t.kind != Kind.MEDIA) {
            throw new UnsupportedOperationException("Insert not supported on " + uri);
        }
        long id;
        AudioFile audio = null;
        synchronized (this) {
            ContentValues values = new ContentValues();
            String path = given == null ? null : given.getAsString("_data");
            if (path != null && new File(path).isFile()) {
                try {
                    audio = AudioFile.read(new File(path));
                    values.putAll(valuesOf(audio));
                } catch (IOException e) {
                    audio = null;
                }
            }
            if (given != null) {
                values.putAll(given);
            }
            if (!values.containsKey("title") && path != null) {
                values.put("title", AudioFile.fromFileName(new File(path).getName())[0]);
            }
            if (values.getAsString("artist") == null) {
                values.put("artist", AudioFile.UNKNOWN);
            }
            if (values.getAsString("album") == null) {
                values.put("album", AudioFile.UNKNOWN);
            }
            values.put("artist_id", artistId(values.getAsString("artist")));
            values.put("album_id", albumId(values.getAsString("album")));
            if (!values.containsKey("date_added")) {
                values.put("date_added", System.currentTimeMillis() / 1000L);
            }
            if (!values.containsKey("_id")) {
                values.put("_id", nextSongId);
            }
            id = db.insert(AUDIO, null, values);
            if (id < 0) {
                return null;
            }
            nextSongId = Math.max(nextSongId, id + 1);
            if (audio != null) {
                scanned.put(audio.path, audio);
            }
        }
        if (audio != null) {
            registerPlayback(audio);
        }
        Uri row = ContentUris.withAppendedId(uri, id);
        notifyAudioChange(row);
        return row;
    }

    /** Changes songs ({@code .../audio/media} with a selection, or one {@code .../media/#}). */
    @Override
    public int update(Uri uri, ContentValues given, String selection, String[] selectionArgs) {
        Target t = parseOrThrow(uri);
        String where;
        if (t.kind == Kind.MEDIA) {
            where = selection;
        } else if (t.kind == Kind.MEDIA_ID) {
            where = andWhere("_id = " + t.id, selection);
        } else {
            throw new UnsupportedOperationException("Update not supported on " + uri);
        }
        int count;
        synchronized (this) {
            ContentValues values = new ContentValues(given);
            if (values.containsKey("artist")) {
                if (values.getAsString("artist") == null) {
                    values.put("artist", AudioFile.UNKNOWN);
                }
                values.put("artist_id", artistId(values.getAsString("artist")));
            }
            if (values.containsKey("album")) {
                if (values.getAsString("album") == null) {
                    values.put("album", AudioFile.UNKNOWN);
                }
                values.put("album_id", albumId(values.getAsString("album")));
            }
            count = values.size() == 0 ? 0 : db.update(AUDIO, values, where, selectionArgs);
        }
        if (count > 0) {
            notifyAudioChange(uri);
        }
        return count;
    }

    /** Removes songs ({@code .../audio/media} with a selection, or one {@code .../media/#}); the files stay. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Target t = parseOrThrow(uri);
        String where;
        if (t.kind == Kind.MEDIA) {
            where = selection;
        } else if (t.kind == Kind.MEDIA_ID) {
            where = andWhere("_id = " + t.id, selection);
        } else {
            throw new UnsupportedOperationException("Delete not supported on " + uri);
        }
        int count;
        synchronized (this) {
            Set<String> paths = new HashSet<>();
            try (Cursor c = db.query(AUDIO, new String[]{"_data"}, where, selectionArgs, null, null, null)) {
                while (c.moveToNext()) {
                    paths.add(c.getString(0));
                }
            }
            count = db.delete(AUDIO, where, selectionArgs);
            for (String path : paths) {
                scanned.remove(path);
            }
        }
        if (count > 0) {
            notifyAudioChange(uri);
        }
        return count;
    }

    /**
     * A song item opens its file; album art has none here (FileNotFoundException, which is what
     * Glide and the apps' openFileDescriptor calls get on a device for an album without art).
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Target t = parse(uri);
        if (t != null && t.kind == Kind.MEDIA_ID) {
            String path = null;
            synchronized (this) {
                try (Cursor c = db.query(AUDIO, new String[]{"_data"}, "_id = " + t.id, null, null, null, null)) {
                    if (c.moveToFirst()) {
                        path = c.getString(0);
                    }
                }
            }
            if (path == null || !new File(path).isFile()) {
                throw new FileNotFoundException("No file for " + uri);
            }
            return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
        }
        if (t != null && t.kind == Kind.ALBUMART_ID) {
            throw new FileNotFoundException("No album art for " + uri);
        }
        throw new FileNotFoundException("No file for " + uri);
    }

    private ContentResolver resolver() {
        return getContext().getContentResolver();
    }

    /** Notifies the changed URI and the collections built from the songs. */
    private void notifyAudioChange(Uri changed) {
        if (getContext() == null) {
            return;
        }
        ContentResolver resolver = resolver();
        Target t = parse(changed);
        String volume = t == null ? "external" : t.volume;
        String base = "content://" + AUTHORITY + "/" + volume + "/audio/";
        resolver.notifyChange(changed, null);
        Uri media = Uri.parse(base + "media");
        if (!media.equals(changed)) {
            resolver.notifyChange(media, null);
        }
        resolver.notifyChange(Uri.parse(base + "albums"), null);
        resolver.notifyChange(Uri.parse(base + "artists"), null);
    }
}
