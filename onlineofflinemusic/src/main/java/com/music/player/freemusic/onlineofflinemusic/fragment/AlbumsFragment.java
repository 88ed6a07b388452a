/*
 * Lists on-device albums that have at least one existing audio file, and opens an album's songs
 * when it is tapped. onCreateView clears listOfSongs and starts AsyncTaskRunner, whose background
 * step runs album_list. For each new album name, album_list calls numOfsongs, which counts that
 * album's existing files and also stores them in the static stringArrayListHashMap. onPostExecute
 * then binds listOfSongs to an AlbumAdapter and runs loaddata, which fills a promotional row from
 * Constant.jksolapp_array. A tap on an album row looks up its songs in that map by album name, so
 * the map is filled before the list is shown.
 */
package com.music.player.freemusic.onlineofflinemusic.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.music.player.freemusic.onlineofflinemusic.R;
import com.music.player.freemusic.onlineofflinemusic.activity.FolderSongActivity;
import com.music.player.freemusic.onlineofflinemusic.adapter.AlbumAdapter;
import com.music.player.freemusic.onlineofflinemusic.object.SongData;
import com.music.player.freemusic.onlineofflinemusic.util.Constant;
import com.music.player.freemusic.onlineofflinemusic.util.Functions;
import com.music.player.freemusic.onlineofflinemusic.view.SquareImageView;
import com.music.player.freemusic.onlineofflinemusic.view.fastscrollrecyclerview.AlphabetIndexFastScrollRecyclerView;
import com.ypyproductions.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class AlbumsFragment extends Fragment {

    /**
     * Filled on the background thread by album_list and read on the main thread by onPostExecute
     * and the click callbacks. Adapter positions index into this list.
     */
    private ArrayList<SongData> listOfSongs = new ArrayList<>();
    private ProgressBar progressView;
    private TextView txt_no_music;
    private View view;
    /**
     * Maps an album name to that album's existing song files. numOfsongs writes it and clickSong
     * reads it. It is static, so it outlives the fragment, and a later load of the same album name
     * replaces the earlier entry.
     */
    public static HashMap<String, ArrayList<SongData>> stringArrayListHashMap = new HashMap<>();
    public AlphabetIndexFastScrollRecyclerView all_song_recyclerview;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_album, container, false);
        init();
        // album_list only appends, so clearing here, before the task starts, keeps a second
        // onCreateView on the same fragment from listing each album twice.
        listOfSongs.clear();
        new AsyncTaskRunner().execute();

        return view;
    }


    /**
     * Needs view to be inflated already. Both status views start hidden, and onPreExecute later
     * shows the progress bar.
     */
    private void init() {
        all_song_recyclerview = (AlphabetIndexFastScrollRecyclerView) view.findViewById(R.id.all_song_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        all_song_recyclerview.setLayoutManager(layoutManager);
        progressView = (ProgressBar) view.findViewById(R.id.progressView);
        progressView.setVisibility(View.GONE);
        txt_no_music = (TextView) view.findViewById(R.id.txt_no_music);
        txt_no_music.setVisibility(View.GONE);
    }


    /**
     * Appends one SongData per distinct album name, in ascending album order, and only when at
     * least one of its files exists. The result is the same listOfSongs field, which onCreateView
     * clears before each load.
     */
    public ArrayList<SongData> album_list(Context context) {
        ArrayList<String> alist = new ArrayList<String>();
        // Rows come back sorted by album name, so the list is alphabetical without any further
        // sorting.
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.Albums.ALBUM + " ASC");

        if (cursor != null && cursor.moveToFirst()) {
            do {

                // This holds the ALBUM column index, not an album id.
                int albumId = cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM);
                Log.e("AlbumInfo", " , " + cursor.getString(albumId));
                int albumName_index = cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM);
                int albumArtist = cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ARTIST);
                int albumArt = cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM_ART);
                cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.NUMBER_OF_SONGS);
                SongData song = new SongData();
                song.setAlbumId(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums._ID)));
                song.setAlbum(cursor.getString(albumName_index));
                song.setArtist(cursor.getString(albumArtist));
                song.setAlbumArt(cursor.getString(albumArt));
                song.setSelected(0);
                // Only the first row for a given name is kept. For example, two album rows both
                // named "Hits" from different artists give one entry with the first row's artist.
                // numOfsongs matches by name alone, so that entry counts the songs of both.
                if (alist != null && !alist.contains(cursor.getString(albumName_index))) {
                    // As a side effect, this also fills stringArrayListHashMap for this name,
                    // which clickSong relies on.
                    int serchedSongNumber = numOfsongs(context, cursor.getString(albumName_index));
                    song.setNumofSong(String.valueOf(serchedSongNumber));
                    alist.add(cursor.getString(albumName_index));
                    // An album whose files are all missing or have no path gets a count of 0 and
                    // is left out. Its name still goes into alist, so later rows with that name
                    // are skipped too.
                    if (serchedSongNumber != 0) {
                        listOfSongs.add(song);
                    }
                    Log.e("numberofsong1", String.valueOf(0));
                } else if (alist == null) {
                    alist.add(cursor.getString(albumName_index));
                    int serchedSongNumber = numOfsongs(context, cursor.getString(albumName_index));
                    song.setNumofSong(String.valueOf(serchedSongNumber));
                    if (serchedSongNumber != 0) {
                        listOfSongs.add(song);
                    }
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return listOfSongs;
    }


    /**
     * Fills the ad layout from entry 2 of Constant.jksolapp_array: the image loads through Glide,
     * along with the name and a one-line blurb. Visibility is first set from network state, and
     * the size checks can then hide the row again. With fewer than three entries it stays hidden
     * even when online.
     */
    private void loaddata() {

        SquareImageView singer_img = (SquareImageView) view.findViewById(R.id.albumimage);
        TextView txt_singer_name = (TextView) view.findViewById(R.id.txt_artist_name);
        TextView txt_total_song = (TextView) view.findViewById(R.id.txt_total_song);
        LinearLayout ads_layout = (LinearLayout) view.findViewById(R.id.ads_layout);

        if (isNetworkAvailable()) {
            ads_layout.setVisibility(View.VISIBLE);
        } else {
            ads_layout.setVisibility(View.GONE);
        }

        if (Constant.jksolapp_array.size() == 0) {
            ads_layout.setVisibility(View.GONE);
        } else if (Constant.jksolapp_array.size() < 3) {
            ads_layout.setVisibility(View.GONE);
        } else {
            Glide.with(getActivity()).load(Constant.jksolapp_array.get(2).geturl()).into(singer_img);
            txt_singer_name.setText("" + Constant.jksolapp_array.get(2).getappname());

            txt_total_song.setText(Constant.jksolapp_array.get(2).getappname() + " 'Easy to play' game for all ages.");
        }


        // The package name is read from entry 2 at tap time. The listener first tries the store
        // app's market URI and, if no activity can handle it, opens the same listing as a web
        // page.
        ads_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String app_package_name = Constant.jksolapp_array.get(2).getpackagename();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app_package_name)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app_package_name)));
                }

            }
        });


    }


    /**
     * Runs the album query off the main thread. onPreExecute shows the progress bar,
     * doInBackground fills listOfSongs, and onPostExecute binds the result on the main thread.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {


        @Override
        protected String doInBackground(String... params) {
            Context context = getActivity();
            // If the fragment has no activity at this point, nothing is loaded.
            if (context != null) {
                album_list(context);
            }
            return null;

        }


        @Override
        protected void onPostExecute(String result) {
            // Returns without touching any views once the fragment is detached, since both the
            // adapter and loaddata need the activity.
            if (getActivity() == null) {
                return;
            }
            AlbumAdapter song = new AlbumAdapter(getActivity(), listOfSongs, new CommucationListSong());
            all_song_recyclerview.setAdapter(song);
            progressView.setVisibility(View.GONE);
            if (listOfSongs.size() == 0) {
                txt_no_music.setText("No Album");
                txt_no_music.setVisibility(View.VISIBLE);
            }
            loaddata();

        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Matches audio rows whose ALBUM column equals the given name exactly. Each row becomes a
     * SongData that stores its media _ID as composer. A row is counted and kept only when its DATA
     * path is non-empty and points to an existing regular file. The kept list replaces any earlier
     * map entry for album, so an album with no existing files maps to an empty list and returns 0.
     */
    public static int numOfsongs(final Context con, String album) {


        Uri uri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = con.getContentResolver().
                query(uri, null, MediaStore.Audio.Media.ALBUM + " = ?", new String[]{album}, null);


        ArrayList<SongData> serchedSongs = new ArrayList<SongData>();

        String title;
        String artist;
        String album_name;
        long duration;
        String filePath;
        long albumId;
        String slected_id;
        String size;
        int counter = 0;
        // The do/while reads rows only when there is a first row. A null cursor is not handled
        // here.
        if (cursor.moveToFirst()) do {
            title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
            artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
            album_name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
            duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
            filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
            albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
            slected_id = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
            size = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
            SongData song = new SongData();
            song.setTitle(title);
            song.setSize(size);
            song.setAlbum(album_name);
            song.setArtist(artist);
            song.setDuration(duration);
            song.setPath(filePath);
            song.setAlbumId(albumId);
            song.setComposer(slected_id);
            song.setSelected(0);
            // A row with an empty path, or with a path to a deleted file or a directory, is built
            // but dropped. The count can therefore be lower than the album's NUMBER_OF_SONGS.
            if (!StringUtils.isEmptyString(filePath)) {
                File file = new File(filePath);
                if (file.exists() && file.isFile()) {
                    ++counter;
                    serchedSongs.add(song);
                    Log.e("audioId", "    " + counter);
                }
            }

        } while (cursor.moveToNext());
        cursor.close();
        stringArrayListHashMap.put(album, serchedSongs);
        return counter;
    }

    /**
     * Returns true only when an active network exists and reports itself connected. It needs a
     * non-null activity, which onPostExecute's attach check provides.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    class CommucationListSong implements AlbumAdapter.CommucationListSong {

        @Override
        public void clickSong(int position) {

            Constant.isallfolder = true;

            FolderSongActivity folderSongActivity = new FolderSongActivity();
            // Looks up by album name, so this gets the list stored by the last numOfsongs call for
            // that name.
            ArrayList<SongData> serchedSong = AlbumsFragment.stringArrayListHashMap.get(listOfSongs.get(position).getAlbum());
            // The list is passed through getArrayList on a locally created instance before the
            // real activity is started, with the album name sent as the "name" extra.
            folderSongActivity.getArrayList(serchedSong);
            Intent songsIntent = new Intent(getActivity(), FolderSongActivity.class);
            songsIntent.putExtra("name", listOfSongs.get(position).getAlbum());
            startActivity(songsIntent);
        }

        @Override
        public void clickMenu(int position) {
            // Passes the album entry itself, with mode 2, rather than one of its songs.
            Functions.addtoplaylist(getActivity(), getFragmentManager(), listOfSongs.get(position), 2);

        }
    }

}
