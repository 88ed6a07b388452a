/*
 * Reads the external audio table sorted by title and turns each row into SongData. Rows whose file
 * exists on disk are kept in the static listOfSongs1, which getdatawithoutads hands out. The class
 * also has a connectivity check and two ways to build album-art URIs.
 */
package com.music.player.freemusic.mp3musicplayerpro.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;

import com.music.player.freemusic.mp3musicplayerpro.object.SongData;
import com.ypyproductions.utils.StringUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.util.ArrayList;

public class ImusicQueryFromMediaStore {

    /**
     * getAllListSong clears this list and then appends every song it finds.
     */
    public static ArrayList<SongData> listOfSongs1 = new ArrayList<>();
    public static ArrayList<SongData> getAllListSong(Context context) {

        Uri songUri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // A null projection returns all columns.
        Cursor c = context.getContentResolver().query(songUri, null, null, null, "title ASC");

        ArrayList<SongData> listOfSongs = new ArrayList<>();
        listOfSongs1.clear();
        c.moveToPosition(-1);
        String[] whereClause = new String[]{MediaStore.Files.FileColumns.DATA,MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.TITLE,MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.MIME_TYPE};
        while (c.moveToNext()) {
            String songTitle = c.getString(c.getColumnIndex(android.provider.MediaStore.Audio.Media.TITLE));
            String artistName = c.getString(c.getColumnIndex(android.provider.MediaStore.Audio.Media.ARTIST));
            String albumName = c.getString(c.getColumnIndex(android.provider.MediaStore.Audio.Media.ALBUM));
            long duration = c.getLong(c.getColumnIndex(android.provider.MediaStore.Audio.Media.DURATION));
            final String path=c.getString(c.getColumnIndex(android.provider.MediaStore.Audio.Media.DATA) );
            final long album_id=c.getLong(c.getColumnIndex(android.provider.MediaStore.Audio.Media.ALBUM_ID) );
            // The _ID is stored in the composer field; Functions later passes it on when adding a
            // single track to a playlist.
            final String ID=c.getString(c.getColumnIndex(MediaStore.Files.FileColumns._ID));
            // getColumnIndexOrThrow throws if SIZE is missing, while the lookups above would get
            // -1.
            final String sizeindex = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));

            SongData songData = new SongData();
            songData.setTitle(songTitle);
            songData.setSize(sizeindex);
            songData.setAlbum(albumName);
            songData.setArtist(artistName);
            songData.setDuration(duration);
            songData.setPath(path);
            songData.setAlbumId(album_id);
            songData.setComposer(ID);
            songData.setSelected(0);

            // Rows with an empty path, or whose file is gone or is not a regular file, are left
            // out.
            if (!StringUtils.isEmptyString( path)){
                File songFile=new File( path );
                if (songFile.exists() && songFile.isFile() ){

                    listOfSongs1.add(songData);
                }
            }

        }
        c.close();
        Log.e("SIZE123", "SIZE: "+listOfSongs.size());
        return listOfSongs;
    }

    public static ArrayList<SongData> getdatawithoutads() {
        return listOfSongs1;
    }


   /**
    * True only when an active network exists and reports connected; no active network gives false.
    */
   public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService( Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }


     /**
      * Returns the art URI only if a bitmap actually decodes from it, otherwise null. Both Errors
      * and Exceptions are caught and lead to null.
      */
     public static Uri  getAlbumartURI( Context context, Long albumId){
        Bitmap bm = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        Uri albumArtUri = null;
        try {
            Uri sArtworkUri = Uri
                    .parse("content://media/external/audio/albumart");
             albumArtUri = ContentUris.withAppendedId(sArtworkUri, albumId);

            ParcelFileDescriptor pfd = context.getContentResolver()
                    .openFileDescriptor(albumArtUri, "r");

            if (pfd != null) {
                FileDescriptor fd = pfd.getFileDescriptor();
                bm = BitmapFactory.decodeFileDescriptor(fd,null,options);
                pfd.close();
            }

        } catch(Error ee){}
        catch (Exception e) {
        }

        return bm == null ? null : albumArtUri;
    }



    public static Uri  getAlbumartURI(Long albumId){

        Uri sArtworkUri = Uri
                .parse("content://media/external/audio/albumart");
        Uri albumArtUri = ContentUris.withAppendedId(sArtworkUri, albumId);


        return  albumArtUri;
    }






}
