/*
 * Scans the device media store for albums on a background task, keeps those with songs that exist
 * as files, and shows them in a fast-scroll list. onCreateView inflates the layout, init wires the
 * views, then AsyncTaskRunner runs album_list off the main thread and onPostExecute attaches an
 * AlbumAdapter over listOfSongs. album_list calls numOfsongs once per distinct album name.
 * numOfsongs counts existing files and also stores that album's songs in the static
 * stringArrayListHashMap, which a tapped row later reads by album name before opening
 * FolderSongActivity. Once loading ends, loaddata fills a promotional banner from
 * Constant.jksolapp_array.
 */
package com.music.player.freemusic.hdmusicplayerplus.fragment;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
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
import com.music.player.freemusic.hdmusicplayerplus.R;
import com.music.player.freemusic.hdmusicplayerplus.activity.FolderSongActivity;
import com.music.player.freemusic.hdmusicplayerplus.adapter.AlbumAdapter;
import com.music.player.freemusic.hdmusicplayerplus.object.SongData;
import com.music.player.freemusic.hdmusicplayerplus.util.Constant;
import com.music.player.freemusic.hdmusicplayerplus.util.Functions;
import com.music.player.freemusic.hdmusicplayerplus.view.SquareImageView;
import com.music.player.freemusic.hdmusicplayerplus.view.fastscrollrecyclerview.AlphabetIndexFastScrollRecyclerView;
import com.ypyproductions.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the albums on the device that contain playable songs.
 */

public class AlbumsFragment extends Fragment {
    public AlphabetIndexFastScrollRecyclerView all_song_recyclerview;
    private View view;
    private TextView txt_no_music;
    /**
     * Album rows shown by the adapter. The list is filled on the background task and read on the
     * main thread only in onPostExecute, so the adapter is built after the scan has finished.
     */
    private ArrayList<SongData> listOfSongs = new ArrayList<>();

    /**
     * Songs per album name, written by numOfsongs. Querying an album again replaces its earlier
     * entry, and nothing in this class removes entries.
     */
    public static HashMap<String, ArrayList<SongData>> stringArrayListHashMap = new HashMap<>();
    private ProgressBar progressView;

    public AlbumsFragment() {
        // Required empty public constructor
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_album, container, false);
        init();
        // Cleared before the task starts, so a recreated view does not append a second copy of the
        // albums to the list this fragment instance keeps.
        listOfSongs.clear();
        new AsyncTaskRunner().execute();
        return view;
    }

    /**
     * Finds the list, progress bar and empty-state text in the inflated view. Both indicators
     * start hidden, and onPreExecute later shows the progress bar.
     */
    private void init() {
        all_song_recyclerview = (AlphabetIndexFastScrollRecyclerView) view.findViewById(R.id
                .all_song_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        all_song_recyclerview.setLayoutManager(linearLayoutManager);
        progressView = (ProgressBar) view.findViewById(R.id.progressView);
        progressView.setVisibility(View.GONE);
        txt_no_music = (TextView) view.findViewById(R.id.txt_no_music);
        txt_no_music.setVisibility(View.GONE);
    }

    /**
     * Builds one entry per distinct album name that has at least one existing song file, in
     * ascending album order; entries are appended to the listOfSongs field, which onCreateView
     * clears before each load.
     */
    public ArrayList<SongData> album_list(Context context) {
        ArrayList<String> getAlbums = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        // Rows come back sorted by album name, and the same name may appear on more than one row;
        // the getAlbums check below collapses those rows.
        Cursor cursor = resolver.query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, null, null, null, "album ASC");
        // A null or empty cursor skips the loop and returns the list unchanged.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                int idx = cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM);
                Log.e("AlbumInfo", " , " + cursor.getString(idx));
                int i1 = cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM);
                int i2 = cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ARTIST);
                int i3 = cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM_ART);
                cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.NUMBER_OF_SONGS);
                SongData info = new SongData();
                // The id comes from this album row, while the song count and the cached songs are
                // keyed by album name only.
                info.setAlbumId(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums._ID)));
                info.setAlbum(cursor.getString(i1));
                info.setArtist(cursor.getString(i2));
                info.setAlbumArt(cursor.getString(i3));
                info.setSelected(0);


                // Only the first row for each album name is counted and kept. For example, two
                // rows named X yield one entry, whose artist and art come from the first of them.
                if (getAlbums != null && !getAlbums.contains(cursor.getString(i1))) {
                    int songCount = numOfsongs(context, cursor.getString(i1));
                    info.setNumofSong(String.valueOf(songCount));
                    getAlbums.add(cursor.getString(i1));

                    // Albums whose count is 0, such as those whose listed files are all missing on
                    // disk, are left out of the list. numOfsongs has still stored an empty list
                    // for them.
                    if (songCount != 0) {
                        listOfSongs.add(info);
                    }
                    Log.e("numberofsong1", String.valueOf(0));
                } else if (getAlbums == null) {
                    getAlbums.add(cursor.getString(i1));
                    int songCount = numOfsongs(context, cursor.getString(i1));
                    info.setNumofSong(String.valueOf(songCount));
                    if (songCount != 0) {
                        listOfSongs.add(info);
                    }
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        // Returns the field itself; doInBackground ignores the return value, and onPostExecute
        // reads the field directly.
        return listOfSongs;
    }

    /**
     * onPreExecute shows the progress bar, doInBackground fills listOfSongs off the main thread,
     * and onPostExecute builds the adapter and hides the bar.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // getActivity() is read on the background thread; a detached fragment skips the scan.
            Context context = getActivity();
            if (context != null) {
                album_list(context);
            }
            return null;
        }


        @Override
        protected void onPostExecute(String result) {
            // Returns without touching any views if the fragment was detached before the scan
            // finished.
            if (getActivity() == null) {
                return;
            }
            AlbumAdapter albumAdapter = new AlbumAdapter(getActivity(), listOfSongs, new CommucationListSong());
            all_song_recyclerview.setAdapter(albumAdapter);
            progressView.setVisibility(View.GONE);
            // An empty result keeps the empty adapter attached and also shows a "No Album"
            // message.
            if (listOfSongs.size() == 0) {
                txt_no_music.setText("No Album");
                txt_no_music.setVisibility(View.VISIBLE);
            }
            // The banner is filled only after the scan, so it appears together with the list.
            loaddata();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Receives taps from AlbumAdapter as positions in listOfSongs.
     */
    class CommucationListSong implements AlbumAdapter.CommucationListSong {

        @Override
        public void clickSong(int i) {
            Constant.isallfolder = true;
            // Looks up the album's cached songs in stringArrayListHashMap by album name and passes
            // them to getArrayList on a new FolderSongActivity object. The activity itself is then
            // started with the album name as an extra.
            new FolderSongActivity().getArrayList(stringArrayListHashMap.get(listOfSongs.get(i).getAlbum()));

            Intent i1 = new Intent(getActivity(), FolderSongActivity.class);
            i1.putExtra("name", listOfSongs.get(i).getAlbum());
            startActivity(i1);

        }

        @Override
        public void clickMenu(int i) {
            Functions.addtoplaylist(getActivity(), getFragmentManager(), listOfSongs.get(i), 2);
        }
    }


    /**
     * The banner ends up visible only when a network is connected and Constant.jksolapp_array has
     * at least three entries. Its image, name and click target all come from the entry at index 2.
     */
    private void loaddata() {

        SquareImageView albumimage = (SquareImageView) view.findViewById(R.id.albumimage);
        TextView txt_artist_name = (TextView) view.findViewById(R.id.txt_artist_name);
        TextView txt_total_song = (TextView) view.findViewById(R.id.txt_total_song);
        LinearLayout ads_layout = (LinearLayout) view.findViewById(R.id.ads_layout);

        if (isNetworkAvailable()) {
            ads_layout.setVisibility(View.VISIBLE);
        } else {
            ads_layout.setVisibility(View.GONE);
        }

        if (Constant.jksolapp_array.size() != 0) {
            if (Constant.jksolapp_array.size() >= 3) {
                Glide.with(getActivity())
                        .load(Constant.jksolapp_array.get(2).geturl())
                        .into(albumimage);
                txt_artist_name.setText("" + Constant.jksolapp_array.get(2).getappname());
                txt_total_song.setText(Constant.jksolapp_array.get(2).getappname() + " 'Easy to play' game for all ages.");

            } else {
                ads_layout.setVisibility(View.GONE);
            }

        } else {
            ads_layout.setVisibility(View.GONE);
        }

        // Opens the store page for the package of entry 2 through a market: URI. If no activity
        // handles that, it falls back to an https web page for the same package id.
        ads_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String app_package_name = Constant.jksolapp_array.get(2).getpackagename();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app_package_name)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app_package_name)));

                }

            }
        });

    }

    /**
     * Returns true only when an active network exists and is connected. It needs the fragment to
     * be attached, because it reaches the system service through getActivity().
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Counts the existing song files of the given album and caches them in stringArrayListHashMap.
     */
    public static int numOfsongs(Context context, String albumName) {
        ArrayList<SongData> songDataArrayList = new ArrayList<>();
        ContentResolver cr = context.getContentResolver();

        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // Matches media rows whose album column equals albumName exactly. The name is passed as a
        // bound argument, so it needs no escaping.
        String selection = MediaStore.Audio.Media.ALBUM + " = ?";
        String[] selArgs = {
                albumName
        };
        // An empty cursor skips the do-while, so the album counts 0 songs.
        Cursor cursor = cr.query(uri, null,
                selection, selArgs, null);

        int temp = 0;
        if (cursor.moveToFirst()) do {
            String title = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Audio.Media.TITLE));
            String artist = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Audio.Media.ARTIST));
            String alubum = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Audio.Media.ALBUM));

            long duration = cursor.getLong(cursor
                    .getColumnIndex(MediaStore.Audio.Media.DURATION));
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
            long album_id = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
            String audioId = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
            String size = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));

            SongData songData = new SongData();
            songData.setTitle(title);
            songData.setSize(size);
            songData.setAlbum(alubum);
            songData.setArtist(artist);
            songData.setDuration(duration);
            songData.setPath(path);
            songData.setAlbumId(album_id);
            // The media _ID string is stored in the composer field of SongData.
            songData.setComposer(audioId);
            songData.setSelected(0);
            // A row counts only when its DATA path is non-empty and names an existing regular
            // file. For example, 5 rows with 2 deleted files give temp = 3 and a stored list of 3
            // songs.
            if (!StringUtils.isEmptyString(path)) {
                File file = new File(path);
                if (file.exists() && file.isFile()) {
                    temp = temp + 1;
                    songDataArrayList.add(songData);
                    Log.e("audioId", "    " + temp);
                }
            }


        } while (cursor.moveToNext());
        cursor.close();
        // The list is stored even when empty, replacing any earlier list under the same album
        // name; the returned count equals the stored list's size.
        stringArrayListHashMap.put(albumName, songDataArrayList);
        return temp;
    }
}
