/*
 * Lists the albums in the device media store, loading them on a background task and showing them
 * in a fast-scroll list. album_list walks the album rows sorted by name, and for each new album
 * name numOfsongs queries that album's tracks, keeps those whose file is present, caches them in
 * the static map under the album name and returns the count. Albums with no present songs are left
 * out. onPostExecute then binds listOfSongs to an AlbumAdapter, shows "No Album" when the list is
 * empty, and calls loaddata to fill a promo row from Constant.jksolapp_array. Tapping an album
 * gives its cached songs to FolderSongActivity and starts it.
 */
package com.music.player.freemusic.onlinemp3player.fragment;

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
import com.music.player.freemusic.onlinemp3player.R;
import com.music.player.freemusic.onlinemp3player.activity.FolderSongActivity;
import com.music.player.freemusic.onlinemp3player.adapter.AlbumAdapter;
import com.music.player.freemusic.onlinemp3player.object.SongData;
import com.music.player.freemusic.onlinemp3player.util.Constant;
import com.music.player.freemusic.onlinemp3player.util.Functions;
import com.music.player.freemusic.onlinemp3player.view.SquareImageView;
import com.music.player.freemusic.onlinemp3player.view.fastscrollrecyclerview.AlphabetIndexFastScrollRecyclerView;
import com.ypyproductions.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class AlbumsFragment extends Fragment {

    /**
     * Static, so it is shared by all instances and outlives the fragment; numOfsongs fills it and
     * clickSong reads it. Keys are album names, so two albums with the same name share one entry.
     */
    public static HashMap<String, ArrayList<SongData>> stringArrayListHashMap = new HashMap();
    public AlphabetIndexFastScrollRecyclerView all_song_recyclerview;

    private View view;
    /**
     * Adapter positions are indexes into this list, which is why clickSong and clickMenu can look
     * up the album by position.
     */
    private ArrayList<SongData> listOfSongs = new ArrayList();

    private ProgressBar progressView;
    private TextView txt_no_music;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        this.view = layoutInflater.inflate(R.layout.fragment_album, viewGroup, false);
        // init must run before the task starts, because onPreExecute shows progressView and would
        // otherwise hit a null field.
        this.init();

        // album_list only appends, so a fresh list here keeps a recreated view from listing every
        // album twice.
        listOfSongs = new ArrayList();
        // onPreExecute and onPostExecute run on the main thread and doInBackground runs on a
        // worker thread, so the list is built off the UI thread.
        new AsyncTaskRunner().execute();
        return this.view;
    }

    private void init()

    {
        all_song_recyclerview = view.findViewById(R.id.all_song_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        all_song_recyclerview.setLayoutManager(layoutManager);


        progressView = (ProgressBar) view.findViewById(R.id.progressView);
        // Both views stay hidden until the task shows the spinner or finds no albums.
        progressView.setVisibility(View.GONE);
        txt_no_music = view.findViewById(R.id.txt_no_music);
        txt_no_music.setVisibility(View.GONE);

    }

    /**
     * Adapter callbacks; pos and positon are row indexes into listOfSongs.
     */
    class CommucationListSong implements AlbumAdapter.CommucationListSong {

        CommucationListSong() {
        }

        public void clickSong(int pos) {
            Constant.isallfolder = true;
            // Passes the songs numOfsongs cached under this album name, which is the whole merged
            // set for every album with that name; HashMap.get gives null for a name that was never
            // scanned.
            new FolderSongActivity().getArrayList(stringArrayListHashMap.get(listOfSongs.get(pos).getAlbum()));
            Intent intent = new Intent(getActivity(), FolderSongActivity.class);

            // The activity receives the album name under the "name" extra.
            intent.putExtra("name", listOfSongs.get(pos).getAlbum());
            startActivity(intent);

        }

        public void clickMenu(int positon) {
            Functions.addtoplaylist(getActivity(), getFragmentManager(), listOfSongs.get(positon), 2);
        }
    }


    /**
     * Builds one SongData per distinct album name, in the ascending order of the query, and
     * appends to the listOfSongs field, which onCreateView renews before each load.
     */
    public ArrayList<SongData> album_list(Context context) {

        // Album names already handled in this pass; contains is a linear search, so deduplication
        // costs grow with the square of the album count.
        ArrayList<String> albm_list = new ArrayList<String>();
        Cursor OurSongsdata = context.getContentResolver().query(
                MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, null, null, null,
                MediaStore.Audio.Albums.ALBUM + " ASC");
        // The cursor is moved only after the null check, so a null cursor is skipped.
        if (OurSongsdata != null && OurSongsdata.getCount() > 0) {
            // A cursor starts before the first row, so it must be moved there before the do-while
            // reads the current row and then advances.
            OurSongsdata.moveToFirst();


            do {

                int albmid_column_index = OurSongsdata
                        .getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM);

                String alb_name = OurSongsdata.getString(albmid_column_index);
                Log.e("AlbumInfo", " , " + alb_name);

                int albm_column_index = OurSongsdata
                        .getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM);
                int albmarts_column_index = OurSongsdata
                        .getColumnIndexOrThrow(MediaStore.Audio.Albums.ARTIST);
                int artist_column_index = OurSongsdata
                        .getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM_ART);
                int no_of_songs_column_index = OurSongsdata
                        .getColumnIndexOrThrow(MediaStore.Audio.Albums.NUMBER_OF_SONGS);
                // A new SongData is built for every row but is kept only when its name is new and
                // it has at least one present song.
                SongData album = new SongData();


                // This stores the album id read from the row.
                album.setAlbumId(OurSongsdata.getLong(OurSongsdata
                        .getColumnIndexOrThrow(MediaStore.Audio.Albums._ID)));
                album.setAlbum(OurSongsdata.getString(albm_column_index));
                album.setArtist(OurSongsdata.getString(albmarts_column_index));
                album.setAlbumArt(OurSongsdata.getString(artist_column_index));
                album.setSelected(0);

                // Only the first row with a given name is used, e.g. two "Greatest Hits" rows by
                // different artists give one entry, carrying the first row's artist, id and art.
                if (albm_list != null
                        && !albm_list.contains(OurSongsdata
                        .getString(albm_column_index))) {

                    // The song count comes from files found on disk, not from the store's own
                    // per-album count, and this call also fills the static cache.
                    int count = numOfsongs(context, OurSongsdata.getString(albm_column_index));
                    album.setNumofSong(String.valueOf(count));
                    albm_list.add(OurSongsdata.getString(albm_column_index));

                    // The name is recorded even when the count is 0, so a later row with the same
                    // name is skipped too.
                    if (count != 0)
                        listOfSongs.add(album);
                    Log.e("numberofsong1", String.valueOf(0));

                } else if (albm_list == null) {

                    albm_list.add(OurSongsdata.getString(albm_column_index));
                    int count = numOfsongs(context, OurSongsdata.getString(albm_column_index));
                    album.setNumofSong(String.valueOf(count));
                    if (count != 0)
                        listOfSongs.add(album);

                }


            } while (OurSongsdata.moveToNext());


        }
        // Closed whether or not any rows were read, which releases the query's resources.
        if (OurSongsdata != null) {
            OurSongsdata.close();
        }

        // Returns the same field instance that onPostExecute binds, not a copy.
        return listOfSongs;
    }


    /**
     * Runs the album scan off the main thread and binds the result when done.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {

            // getActivity() is read on the worker thread; if the fragment is detached by then it
            // returns null and the scan is skipped.
            Context context = getActivity();
            if (context != null) {
                album_list(context);
            }

            return null;
        }

        /**
         * Returning early when the fragment has no activity avoids building an adapter and
         * touching views after it is detached.
         */
        protected void onPostExecute(String result) {
            if (getActivity() == null) {
                return;
            }

            // The adapter holds the listOfSongs reference that the click callbacks also index.
            AlbumAdapter albumAdapter = new AlbumAdapter(getActivity(), listOfSongs, new CommucationListSong());

            all_song_recyclerview.setAdapter(albumAdapter);
            // Hides the spinner that onPreExecute showed.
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
     * Shows the promo row only when a network is connected and the shared list has at least 3
     * entries, filling it from the third entry (index 2).
     */
    private void loaddata() {
        SquareImageView albumimage = (SquareImageView) view.findViewById(R.id.albumimage);
        TextView txt_artist_name = (TextView) view.findViewById(R.id.txt_artist_name);
        TextView txt_total_song = (TextView) view.findViewById(R.id.txt_total_song);
        LinearLayout ads_layout = view.findViewById(R.id.ads_layout);

        // Visibility is set from the network first and may then be forced to GONE by the list-size
        // checks, so both conditions must hold for the row to show.
        if (isNetworkAvailable()) {
            ads_layout.setVisibility(View.VISIBLE);
        } else {
            ads_layout.setVisibility(View.GONE);
        }


        if (Constant.jksolapp_array.size() != 0) {

            if (Constant.jksolapp_array.size() >= 3) {

                Glide.with(getActivity()).load(Constant.jksolapp_array.get(2).geturl()).into(albumimage);
                txt_artist_name.setText("" + Constant.jksolapp_array.get(2).getappname());
                txt_total_song.setText(Constant.jksolapp_array.get(2).getappname() + " 'Easy to play' game for all ages.");
            } else {
                ads_layout.setVisibility(View.GONE);
            }
        } else {
            ads_layout.setVisibility(View.GONE);
        }


        // Opens the store page for the entry's package through the market scheme; when no app
        // handles that, ActivityNotFoundException leads to the same page on the web.
        ads_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String package_name = Constant.jksolapp_array.get(2).getpackagename();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + package_name)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                            + package_name)));
                }
            }
        });
    }

    /**
     * Connected means an active network exists and reports connected; this needs a non-null
     * activity, which onPostExecute checks before loaddata runs.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    // Counts the album's songs whose files still exist and caches them by album name.
    public static int numOfsongs(Context context, String album_name) {
        // Matches tracks by album name and not by album id, so every track from any album sharing
        // the name is counted.
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

        Cursor mCursor = context.getContentResolver().query(
                uri,
                null,
                MediaStore.Audio.AudioColumns.ALBUM + "=?",
                new String[]{album_name},
                null);
        // These songs become the cached list for the album name.
        ArrayList<SongData> listSong = new ArrayList<>();
        int count = 0;
        // With an empty result moveToFirst fails and no row is read.
        if (mCursor.moveToFirst()) do {
            String title = mCursor.getString(mCursor
                    .getColumnIndex(MediaStore.Audio.Media.TITLE));
            String artist = mCursor.getString(mCursor
                    .getColumnIndex(MediaStore.Audio.Media.ARTIST));
            String album = mCursor.getString(mCursor
                    .getColumnIndex(MediaStore.Audio.Media.ALBUM));
            long duration = mCursor.getLong(mCursor
                    .getColumnIndex(MediaStore.Audio.Media.DURATION));
            String data = mCursor.getString(mCursor
                    .getColumnIndex(MediaStore.Audio.Media.DATA));
            long _id = mCursor.getLong(mCursor
                    .getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
            String composer = mCursor.getString(mCursor
                    .getColumnIndex(MediaStore.Audio.Media._ID));

            String _size = mCursor.getString(mCursor
                    .getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
            SongData model = new SongData();
            model.setTitle(title);
            model.setSize(_size);
            model.setAlbum(album);
            model.setArtist(artist);
            model.setDuration(duration);
            model.setPath(data);
            model.setAlbumId(_id);
            model.setComposer(composer);
            model.setSelected(0);
            // A row is counted only when its path is non-empty and points to an existing regular
            // file, so missing files and directories are skipped.
            if (!StringUtils.isEmptyString(data)) {
                File file = new File(data);
                if (file.exists() && file.isFile()) {
                    count++;
                    listSong.add(model);
                    Log.e("audioId", "    " + count);
                }
            }
        } while (mCursor.moveToNext());
        mCursor.close();
        // put replaces any earlier list for this name, even with an empty one, so the cache
        // reflects the latest scan.
        stringArrayListHashMap.put(album_name, listSong);
        // The count always equals listSong.size(), since both grow in the same branch.
        return count;


    }

}
