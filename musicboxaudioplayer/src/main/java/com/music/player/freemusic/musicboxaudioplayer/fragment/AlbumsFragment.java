/*
 * Lists the device's albums from the media store and opens the songs of a tapped album.
 * onCreateView inflates the layout, wires the list in init, then starts AsyncTaskRunner: the
 * background step calls album_list, which for each distinct album name calls numOfsongs to count
 * the album's existing files and cache them in the static stringArrayListHashMap. onPostExecute
 * then binds AlbumAdapter over listOfSongs, shows "No Album" when nothing was found, and fills a
 * promo banner via loaddata. listOfSongs is written on the background thread and read on the main
 * thread only after the task finishes, and its indices are the adapter positions that the click
 * callbacks receive.
 */
package com.music.player.freemusic.musicboxaudioplayer.fragment;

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
import com.music.player.freemusic.musicboxaudioplayer.R;
import com.music.player.freemusic.musicboxaudioplayer.activity.FolderSongActivity;
import com.music.player.freemusic.musicboxaudioplayer.adapter.AlbumAdapter;
import com.music.player.freemusic.musicboxaudioplayer.object.SongData;
import com.music.player.freemusic.musicboxaudioplayer.util.Constant;
import com.music.player.freemusic.musicboxaudioplayer.util.Functions;
import com.music.player.freemusic.musicboxaudioplayer.view.SquareImageView;
import com.music.player.freemusic.musicboxaudioplayer.view.fastscrollrecyclerview.AlphabetIndexFastScrollRecyclerView;
import com.ypyproductions.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class AlbumsFragment extends Fragment {
    /**
     * Album entries in album-name order; the adapter and both click callbacks index into this list
     * by adapter position.
     */
    private ArrayList<SongData> listOfSongs = new ArrayList<>();
    private TextView txt_no_music;
    private ProgressBar progressView;
    private View view;
    public AlphabetIndexFastScrollRecyclerView all_song_recyclerview;
    /**
     * Static map from album name to that album's songs whose files exist, filled by numOfsongs and
     * read by clickSong; being static, it outlives this fragment and is shared by all its
     * instances.
     */
    public static HashMap<String, ArrayList<SongData>> stringArrayListHashMap = new HashMap<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_album, container, false);
        // Must run before the task starts, since onPreExecute and onPostExecute use the views it
        // looks up.
        init();
        // A fresh list keeps a recreated view from appending to the albums of an earlier load on
        // the same fragment instance.
        listOfSongs = new ArrayList<>();
        // The media-store queries run off the main thread; results reach the UI in onPostExecute.
        new AsyncTaskRunner().execute();
        return view;

    }

    private void init() {
        all_song_recyclerview = (AlphabetIndexFastScrollRecyclerView) view.findViewById(R.id.all_song_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), (int) LinearLayoutManager.VERTICAL, false);
        all_song_recyclerview.setLayoutManager(linearLayoutManager);
        progressView = (ProgressBar) view.findViewById(R.id.progressView);
        // Both stay hidden until the task decides: onPreExecute shows the progress bar and
        // onPostExecute shows the empty message only for zero albums.
        progressView.setVisibility(View.GONE);
        txt_no_music = view.findViewById(R.id.txt_no_music);
        txt_no_music.setVisibility(View.GONE);
    }

    /**
     * Walks every media-store album sorted by name and appends one entry per distinct album name
     * to listOfSongs, which onCreateView renews before each load, and returns that field.
     */
    public ArrayList<SongData> album_list(Context context) {

        // Album names already handled, so rows sharing a name yield one entry; the first row in
        // sort order supplies its id, artist and art.
        ArrayList<String> albumList = new ArrayList<String>();

        // A null projection returns every column; rows are sorted by album name ascending.
        Cursor mCursor = context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.Albums.ALBUM + " ASC");

        // On a null or empty cursor the loop is skipped and listOfSongs is returned as it was.
        if (mCursor != null && mCursor.getCount() > 0) {
            mCursor.moveToFirst();

            do {

                // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent,
                // which would end the background load.
                int idColumn = mCursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM);
                int albumColumn = mCursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM);
                int artistColumn = mCursor.getColumnIndexOrThrow("artist");

                int albumArtColumn = mCursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM_ART);
                int totalSongColumn = mCursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.NUMBER_OF_SONGS);


                Log.e("AlbumInfo", " , " + mCursor.getString(idColumn));

                SongData objAllBean = new SongData();
                objAllBean.setAlbumId(mCursor.getLong(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Albums._ID)));
                objAllBean.setAlbum(mCursor.getString(albumColumn));
                objAllBean.setArtist(mCursor.getString(artistColumn));
                objAllBean.setAlbumArt(mCursor.getString(albumArtColumn));
                objAllBean.setSelected(0);
                // String.equals decides sameness, so names differing only in case count as
                // different albums.
                if (albumList != null && !albumList.contains(mCursor.getString(albumColumn))) {

                    // A second query per album; besides the count it refreshes the album's entry
                    // in stringArrayListHashMap.
                    int audioId = numOfsongs(context, mCursor.getString(albumColumn));

                    objAllBean.setNumofSong(String.valueOf(audioId));
                    albumList.add(mCursor.getString(albumColumn));
                    // An album whose 4 rows all point to deleted files counts 0 and is left out,
                    // but its name is still recorded, so later rows with that name are skipped
                    // too.
                    if (audioId != 0)
                        listOfSongs.add(objAllBean);

                    Log.e("numberofsong1", String.valueOf(0));


                } else if (albumList == null) {
                    albumList.add(mCursor.getString(albumColumn));
                    int audioId = numOfsongs(context, mCursor.getString(albumColumn));
                    objAllBean.setNumofSong(String.valueOf(audioId));
                    if (audioId != 0)
                        listOfSongs.add(objAllBean);
                }
            } while (mCursor.moveToNext());
        }
        // The cursor is closed whether or not any row was read.
        if (mCursor != null) {
            mCursor.close();
        }

        // Returns the field itself, the same object onPostExecute later hands to the adapter.
        return listOfSongs;

    }

    /**
     * Uses getActivity without a null check; its only caller runs after onPostExecute has
     * confirmed the activity is present.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Fills the promo banner from the third entry of Constant.jksolapp_array with its image, name
     * and tagline.
     */
    private void loaddata() {
        final SquareImageView square_imageview = (SquareImageView) view.findViewById(R.id.albumimage);
        final TextView artist_name = (TextView) view.findViewById(R.id.txt_artist_name);
        TextView txt_total_song = (TextView) view.findViewById(R.id.txt_total_song);
        final LinearLayout ads_layout = (LinearLayout) view.findViewById(R.id.ads_layout);
        if (isNetworkAvailable()) {
            ads_layout.setVisibility(View.VISIBLE);
        } else {
            ads_layout.setVisibility(View.GONE);
        }

        // Index 2 is read below, so the banner is filled only with at least three entries; with
        // fewer it is hidden even when online.
        if (Constant.jksolapp_array.size() != 0 && Constant.jksolapp_array.size() >= 3) {
            Glide.with(getActivity()).load(Constant.jksolapp_array.get(2).geturl()).into(square_imageview);
            artist_name.setText("" + Constant.jksolapp_array.get(2).getappname());
            txt_total_song.setText(Constant.jksolapp_array.get(2).getappname() + " 'Easy to play' game for all ages.");
        } else {
            ads_layout.setVisibility(View.GONE);
        }

        // The package name is read when the banner is tapped, not when it was filled.
        ads_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String packagename = Constant.jksolapp_array.get(2).getpackagename();
                try {
                    // The market: URI opens a store app; if no activity handles it,
                    // ActivityNotFoundException triggers the web URL instead.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + packagename)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + packagename)));
                }
            }
        });
    }

    /**
     * Counts the songs of one album whose file path is non-empty and points to an existing regular
     * file, and stores those songs under the album name in stringArrayListHashMap, replacing any
     * earlier entry. An album with no rows counts 0.
     */
    public static int numOfsongs(Context c, String albumName) {
        ContentResolver cr1 = c.getContentResolver();

        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // The album name is a bound argument, so quotes or other characters in it need no
        // escaping.
        String selection = MediaStore.Audio.Media.ALBUM + " = ?";
        String[] selectionArgs = {
                albumName};
        Cursor cursor = cr1.query(uri, null, selection, selectionArgs, null);
        ArrayList<SongData> songData = new ArrayList<>();
        // No rows: returns 0 without touching the map, so any earlier entry for this name stays.
        if (!cursor.moveToFirst()) {
            cursor.close();
            return 0;
        }
        int count = 0;
        do {
            String name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE));
            String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.ArtistColumns.ARTIST));
            String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AlbumColumns.ALBUM));
            long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION));
            String data = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA));
            long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AlbumColumns.ALBUM_ID));
            String audioId = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns._ID));
            String size = cursor.getString(cursor.getColumnIndexOrThrow("_size"));

            SongData sleepSongDatasModel = new SongData();
            sleepSongDatasModel.setTitle(name);
            sleepSongDatasModel.setSize(size);
            sleepSongDatasModel.setAlbum(album);
            sleepSongDatasModel.setArtist(artist);
            sleepSongDatasModel.setDuration(duration);
            sleepSongDatasModel.setPath(data);
            sleepSongDatasModel.setAlbumId(albumId);
            // The media row id goes into the composer field via setComposer.
            sleepSongDatasModel.setComposer(audioId);
            sleepSongDatasModel.setSelected(0);
            // only songs whose file still exists on disk are counted
            if (!StringUtils.isEmptyString(data)) {
                File file = new File(data);
                if (file.exists() && file.isFile()) {
                    count++;
                    // Only songs that pass the file check are kept, so the stored list's size
                    // equals the returned count.
                    songData.add(sleepSongDatasModel);
                    Log.e("audioId", "    " + count);
                }
            }

        } while (cursor.moveToNext());

        cursor.close();
        // put replaces the previous list for this album name.
        stringArrayListHashMap.put(albumName, songData);
        return count;
    }


    /**
     * Receives adapter taps; i is a position in listOfSongs.
     */
    class CommucationListSong implements AlbumAdapter.CommucationListSong {

        @Override
        public void clickSong(int i) {
            Constant.isallfolder = true;
            // Passes the album's cached song list to FolderSongActivity through a separately
            // created instance before the activity itself is started.
            new FolderSongActivity().getArrayList(stringArrayListHashMap.get(listOfSongs.get(i).getAlbum()));
            Intent intent = new Intent(getActivity(), FolderSongActivity.class);
            intent.putExtra("name", listOfSongs.get(i).getAlbum());
            startActivity(intent);
        }

        @Override
        public void clickMenu(int i) {
            // Adds the album entry to a playlist with mode 2; the all-songs screen passes 0 for a
            // single song.
            Functions.addtoplaylist(getActivity(), getFragmentManager(), listOfSongs.get(i), 2);
        }
    }

    /**
     * The String type parameters carry nothing; doInBackground returns null and the result is
     * ignored.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // getActivity is null once the fragment is detached; the load is then skipped and the
            // list stays empty.
            Context context = getActivity();
            if (context != null) {
                album_list(context);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Skips all view work if the fragment was detached while the query ran.
            if (getActivity() == null) {
                return;
            }
            AlbumAdapter songAdapter = new AlbumAdapter(getActivity(), listOfSongs, new CommucationListSong());
            all_song_recyclerview.setAdapter(songAdapter);
            progressView.setVisibility(View.GONE);
            // "No Album" shows only when no album had at least one existing file.
            if (listOfSongs.size() == 0) {

                txt_no_music.setText("No Album");
                txt_no_music.setVisibility(View.VISIBLE);

            }
            // The banner is filled after the list is bound.
            loaddata();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the spinner is visible during the
            // query.
            progressView.setVisibility(View.VISIBLE);
        }

    }


}
