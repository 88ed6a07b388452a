// Device stand-in part: what the device's media scanner reads from one audio file (ID3v1 tag or file
// name, duration from the WAV/MP3 header, whether its header is audio at all). Plain Java.
package com.music.player.freemusic.stubs;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class AudioFile {

    /** The artist (and album artist) name the media store gives when none is known. */
    public static final String UNKNOWN = "<unknown>";

    private static final String[] EXTENSIONS = {".mp3", ".wav", ".ogg", ".m4a", ".flac", ".aac"};
    private static final String[] MIME_TYPES =
            {"audio/mpeg", "audio/x-wav", "audio/ogg", "audio/mp4", "audio/flac", "audio/aac"};

    // Bit rates in kbit/s by bitrate index, per MPEG version and layer (index 0 = free, 15 = bad).
    private static final int[] MPEG1_LAYER1 =
            {0, 32, 64, 96, 128, 160, 192, 224, 256, 288, 320, 352, 384, 416, 448};
    private static final int[] MPEG1_LAYER2 =
            {0, 32, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384};
    private static final int[] MPEG1_LAYER3 =
            {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] MPEG2_LAYER1 =
            {0, 32, 48, 56, 64, 80, 96, 112, 128, 144, 160, 176, 192, 224, 256};
    private static final int[] MPEG2_LAYER23 =
            {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};

    /** How far past the ID3v2 tag the first MPEG frame header is looked for. */
    private static final int MPEG_SYNC_SEARCH = 64 * 1024;

    public final File file;
    /** Absolute path, as stored in _data and passed by the apps to MediaPlayer.setDataSource. */
    public final String path;
    public final String displayName;
    public final String mimeType;
    public final String title;
    public final String artist;
    public final String album;
    /** Year from the tag, 0 when unknown. */
    public final int year;
    /** Track number from an ID3v1.1 tag, 0 when unknown. */
    public final int track;
    /** Duration in milliseconds, 0 when it cannot be read from the header. */
    public final long durationMs;
    public final long size;
    /** Last modification, in seconds since the epoch (the media store's date_modified). */
    public final long dateModified;
    /** Whether the file begins with a known audio header (ID3, RIFF, MPEG sync, OggS, fLaC, ftyp). */
    public final boolean playable;

    private AudioFile(File file, String title, String artist, String album, int year, int track,
                      long durationMs, boolean playable) {
        this.file = file;
        this.path = file.getAbsolutePath();
        this.displayName = file.getName();
        this.mimeType = mimeTypeOf(file.getName());
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.year = year;
        this.track = track;
        this.durationMs = durationMs;
        this.size = file.length();
        this.dateModified = file.lastModified() / 1000L;
        this.playable = playable;
    }

    /** Whether the file name has one of the audio extensions the scanner picks up. */
    public static boolean isAudioName(String name) {
        return extensionIndex(name) >= 0;
    }

    /** The MIME type for the file name's extension; "audio/*" for another name. */
    public static String mimeTypeOf(String name) {
        int index = extensionIndex(name);
        return index >= 0 ? MIME_TYPES[index] : "audio/*";
    }

    private static int extensionIndex(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (int i = 0; i < EXTENSIONS.length; i++) {
            if (lower.endsWith(EXTENSIONS[i]) && lower.length() > EXTENSIONS[i].length()) {
                return i;
            }
        }
        return -1;
    }

    /** The audio files under the folder, recursively (hidden entries skipped), sorted by path. */
    public static List<File> listAudioFiles(File folder) {
        List<File> found = new ArrayList<>();
        collect(folder, found);
        Collections.sort(found);
        return found;
    }

    private static void collect(File dir, List<File> found) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                collect(child, found);
            } else if (child.isFile() && isAudioName(child.getName())) {
                found.add(child);
            }
        }
    }

    /** Reads what the media scanner knows about one file. */
    public static AudioFile read(File file) throws IOException {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            long length = in.length();
            byte[] head = new byte[12];
            int headLength = readAt(in, 0, head);
            boolean playable = isAudioHeader(head, headLength);

            String[] fromName = fromFileName(file.getName());
            String title = fromName[0];
            String artist = fromName[1];
            File parent = file.getAbsoluteFile().getParentFile();
            String album = parent != null && !parent.getName().isEmpty() ? parent.getName() : UNKNOWN;
            int year = 0;
            int track = 0;

            boolean hasTag = false;
            if (length >= 128) {
                byte[] tag = new byte[128];
                if (readAt(in, length - 128, tag) == 128 && tag[0] == 'T' && tag[1] == 'A' && tag[2] == 'G') {
                    hasTag = true;
                    String tagTitle = tagText(tag, 3, 30);
                    String tagArtist = tagText(tag, 33, 30);
                    String tagAlbum = tagText(tag, 63, 30);
                    String tagYear = tagText(tag, 93, 4);
                    if (!tagTitle.isEmpty()) {
                        title = tagTitle;
                    }
                    if (!tagArtist.isEmpty()) {
                        artist = tagArtist;
                    }
                    if (!tagAlbum.isEmpty()) {
                        album = tagAlbum;
                    }
                    if (tagYear.matches("\\d{4}")) {
                        year = Integer.parseInt(tagYear);
                    }
                    // ID3v1.1: a zero byte before the last comment byte, which is the track number.
                    if (tag[125] == 0 && tag[126] != 0) {
                        track = tag[126] & 0xFF;
                    }
                }
            }

            long audioEnd = hasTag ? length - 128 : length;
            long duration = 0;
            if (playable) {
                if (startsWith(head, headLength, "RIFF")) {
                    duration = wavDuration(in, length);
                } else if (startsWith(head, headLength, "ID3") || isMpegSync(head, headLength, 0)) {
                    duration = mpegDuration(in, audioEnd);
                }
            }
            return new AudioFile(file, title, artist, album, year, track, duration, playable);
        }
    }

    /** "Artist - Title.ext" gives {title, artist}; another name gives {name without extension, <unknown>}. */
    static String[] fromFileName(String fileName) {
        String base = fileName;
        int dot = base.lastIndexOf('.');
        if (dot > 0) {
            base = base.substring(0, dot);
        }
        int dash = base.indexOf(" - ");
        if (dash > 0 && dash + 3 < base.length()) {
            String artist = base.substring(0, dash).trim();
            String title = base.substring(dash + 3).trim();
            if (!artist.isEmpty() && !title.isEmpty()) {
                return new String[]{title, artist};
            }
        }
        return new String[]{base, UNKNOWN};
    }

    private static String tagText(byte[] tag, int offset, int length) {
        int end = offset + length;
        int stop = offset;
        while (stop < end && tag[stop] != 0) {
            stop++;
        }
        return new String(tag, offset, stop - offset, StandardCharsets.ISO_8859_1).trim();
    }

    private static int readAt(RandomAccessFile in, long position, byte[] buffer) throws IOException {
        in.seek(position);
        int total = 0;
        while (total < buffer.length) {
            int n = in.read(buffer, total, buffer.length - total);
            if (n < 0) {
                break;
            }
            total += n;
        }
        return total;
    }

    private static boolean startsWith(byte[] data, int length, String magic) {
        return startsWithAt(data, length, 0, magic);
    }

    private static boolean startsWithAt(byte[] data, int length, int offset, String magic) {
        if (length < offset + magic.length()) {
            return false;
        }
        for (int i = 0; i < magic.length(); i++) {
            if (data[offset + i] != (byte) magic.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isMpegSync(byte[] data, int length, int offset) {
        return length >= offset + 2 && (data[offset] & 0xFF) == 0xFF && (data[offset + 1] & 0xE0) == 0xE0;
    }

    /** Whether the first bytes are a header a player knows: ID3, RIFF, MPEG/ADTS sync, OggS, fLaC, ....ftyp. */
    static boolean isAudioHeader(byte[] head, int length) {
        return startsWith(head, length, "ID3")
                || startsWith(head, length, "RIFF")
                || isMpegSync(head, length, 0)
                || startsWith(head, length, "OggS")
                || startsWith(head, length, "fLaC")
                || startsWithAt(head, length, 4, "ftyp");
    }

    /** WAV: data chunk size / byte rate of the fmt chunk. */
    private static long wavDuration(RandomAccessFile in, long length) throws IOException {
        byte[] chunk = new byte[8];
        long position = 12; // after "RIFF" <size> "WAVE"
        long byteRate = 0;
        while (position + 8 <= length) {
            if (readAt(in, position, chunk) < 8) {
                break;
            }
            String id = new String(chunk, 0, 4, StandardCharsets.ISO_8859_1);
            long size = littleEndian32(chunk, 4);
            long body = position + 8;
            if (id.equals("fmt ")) {
                byte[] fmt = new byte[16];
                if (readAt(in, body, fmt) == 16) {
                    byteRate = littleEndian32(fmt, 8);
                }
            } else if (id.equals("data")) {
                long dataSize = Math.min(size, length - body);
                return byteRate > 0 ? dataSize * 1000L / byteRate : 0;
            }
            position = body + size + (size & 1); // chunks are padded to an even size
        }
        return 0;
    }

    /** MP3: skip an ID3v2 tag, read the first frame header, estimate from its bit rate (CBR). */
    private static long mpegDuration(RandomAccessFile in, long audioEnd) throws IOException {
        long start = 0;
        byte[] id3 = new byte[10];
        if (readAt(in, 0, id3) == 10 && id3[0] == 'I' && id3[1] == 'D' && id3[2] == '3') {
            long tagSize = ((id3[6] & 0x7F) << 21) | ((id3[7] & 0x7F) << 14) | ((id3[8] & 0x7F) << 7) | (id3[9] & 0x7F);
            boolean footer = (id3[5] & 0x10) != 0;
            start = 10 + tagSize + (footer ? 10 : 0);
        }
        if (start >= audioEnd) {
            return 0;
        }
        byte[] window = new byte[(int) Math.min(MPEG_SYNC_SEARCH, audioEnd - start)];
        int read = readAt(in, start, window);
        for (int i = 0; i + 4 <= read; i++) {
            if (!isMpegSync(window, read, i)) {
                continue;
            }
            int bitrate = mpegBitrate(window[i + 1] & 0xFF, window[i + 2] & 0xFF);
            if (bitrate > 0) {
                long audioBytes = audioEnd - (start + i);
                return audioBytes * 8L / bitrate; // bits / (kbit/s) = ms
            }
        }
        return 0;
    }

    /** The bit rate in kbit/s of the frame header bytes 1 and 2, or 0 if they are not a valid header. */
    static int mpegBitrate(int b1, int b2) {
        int version = (b1 >> 3) & 0x3;   // 0 = MPEG 2.5, 1 = reserved, 2 = MPEG 2, 3 = MPEG 1
        int layer = (b1 >> 1) & 0x3;     // 1 = layer III, 2 = layer II, 3 = layer I, 0 = reserved
        int bitrateIndex = (b2 >> 4) & 0xF;
        int sampleRateIndex = (b2 >> 2) & 0x3;
        if (version == 1 || layer == 0 || bitrateIndex == 0 || bitrateIndex == 15 || sampleRateIndex == 3) {
            return 0;
        }
        int[] table;
        if (version == 3) {
            table = layer == 3 ? MPEG1_LAYER1 : layer == 2 ? MPEG1_LAYER2 : MPEG1_LAYER3;
        } else {
            table = layer == 3 ? MPEG2_LAYER1 : MPEG2_LAYER23;
        }
        return table[bitrateIndex];
    }

    private static long littleEndian32(byte[] data, int offset) {
        return (data[offset] & 0xFFL)
                | (data[offset + 1] & 0xFFL) << 8
                | (data[offset + 2] & 0xFFL) << 16
                | (data[offset + 3] & 0xFFL) << 24;
    }

    @Override
    public String toString() {
        return path + " [" + artist + " / " + album + " / " + title + ", " + durationMs + " ms"
                + (playable ? "" : ", unplayable") + "]";
    }
}
