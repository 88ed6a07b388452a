// Device stand-in helper for tests and the start command: writes small song files (a silent WAV with
// an ID3v1 tag, or a file that is not audio) for the media store to scan.
package com.music.player.freemusic.stubs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Random;

public final class Songs {

    /** 8 kHz, mono, 8-bit PCM: 8000 bytes a second. */
    private static final int SAMPLE_RATE = 8000;

    private Songs() {
    }

    /**
     * Writes "&lt;artist&gt; - &lt;title&gt;.wav" in the folder (created if needed): the given seconds of
     * silence as 8 kHz mono 8-bit PCM, followed by an ID3v1 tag with title, artist and album.
     */
    public static File write(File folder, String title, String artist, String album, int seconds) throws IOException {
        File file = new File(folder, safeName(artist + " - " + title) + ".wav");
        writeWav(file, seconds, id3v1(title, artist, album));
        return file;
    }

    /** Writes "&lt;name&gt;.mp3" holding bytes that are no audio header: listed, but not playable. */
    public static File writeUnplayable(File folder, String name) throws IOException {
        File file = new File(folder, safeName(name) + ".mp3");
        byte[] data = new byte[2048];
        new Random(name.hashCode()).nextBytes(data);
        byte[] text = "This is not an audio file.\n".getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(text, 0, data, 0, text.length);
        write(file, data);
        return file;
    }

    private static void writeWav(File file, int seconds, byte[] tag) throws IOException {
        int dataSize = Math.max(0, seconds) * SAMPLE_RATE;
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + dataSize + 128);
        out.write(ascii("RIFF"));
        out.write(le32(36 + dataSize));
        out.write(ascii("WAVE"));
        out.write(ascii("fmt "));
        out.write(le32(16));
        out.write(le16(1));            // PCM
        out.write(le16(1));            // mono
        out.write(le32(SAMPLE_RATE));  // sample rate
        out.write(le32(SAMPLE_RATE));  // byte rate = rate * channels * bytes per sample
        out.write(le16(1));            // block align
        out.write(le16(8));            // bits per sample
        out.write(ascii("data"));
        out.write(le32(dataSize));
        byte[] silence = new byte[dataSize];
        Arrays.fill(silence, (byte) 0x80); // 8-bit PCM is unsigned: 128 is silence
        out.write(silence);
        if (tag != null) {
            out.write(tag);
        }
        write(file, out.toByteArray());
    }

    private static byte[] id3v1(String title, String artist, String album) {
        byte[] tag = new byte[128];
        byte[] magic = ascii("TAG");
        System.arraycopy(magic, 0, tag, 0, 3);
        putText(tag, 3, 30, title);
        putText(tag, 33, 30, artist);
        putText(tag, 63, 30, album);
        tag[127] = (byte) 0xFF; // no genre
        return tag;
    }

    private static void putText(byte[] tag, int offset, int length, String text) {
        if (text == null) {
            return;
        }
        byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
        System.arraycopy(bytes, 0, tag, offset, Math.min(length, bytes.length));
    }

    private static String safeName(String name) {
        return name.replace('/', '_').replace('\\', '_').replace('\0', '_');
    }

    private static void write(File file, byte[] data) throws IOException {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("Cannot create " + parent);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }

    private static byte[] le32(int v) {
        return new byte[]{(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)};
    }

    private static byte[] le16(int v) {
        return new byte[]{(byte) v, (byte) (v >> 8)};
    }
}
