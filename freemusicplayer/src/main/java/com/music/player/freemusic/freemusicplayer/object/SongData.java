package com.music.player.freemusic.freemusicplayer.object;

/**
 * One song as read from the media store, a playlist or a folder. Stored as JSON (Gson) in the
 * favourite, recent and last-played preferences. Two songs are the same song when their paths are
 * equal, so a probe holding only a path finds and removes a song in a list.
 */
public class SongData {
    private String title;
    private String album;
    private String albumArt;
    private long albumId;
    private String artist;
    private String composer;
    private long duration;
    private String numofSong;
    private String path;
    private int selected;
    private String size;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getAlbumArt() {
        return albumArt;
    }

    public void setAlbumArt(String albumArt) {
        this.albumArt = albumArt;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    /** The media store _ID of the song is carried here. */
    public String getComposer() {
        return composer;
    }

    public void setComposer(String composer) {
        this.composer = composer;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getNumofSong() {
        return numofSong;
    }

    public void setNumofSong(String numofSong) {
        this.numofSong = numofSong;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SongData)) return false;
        String other = ((SongData) o).path;
        return path == null ? other == null : path.equals(other);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
