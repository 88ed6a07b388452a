/*
 * Lists the device's albums from the media store, keeping only albums that still have at least one
 * audio file on disk. onCreateView inflates the layout and starts an AsyncTask. Its background
 * step runs album_list, which walks the album table and, for each album name not yet seen, calls
 * numOfsongs to count that album's existing files and cache its songs in the static
 * stringArrayListHashMap. onPostExecute binds an AlbumAdapter over listOfSongs, shows "No Album"
 * when the list is empty, and fills a promo banner from Constant.jksolapp_array. Tapping an album
 * passes the cached list for that album name to FolderSongActivity.
 */
package com.music.player.freemusic.mp3musicplayerpro.fragment;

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
import com.music.player.freemusic.mp3musicplayerpro.R;
import com.music.player.freemusic.mp3musicplayerpro.activity.FolderSongActivity;
import com.music.player.freemusic.mp3musicplayerpro.adapter.AlbumAdapter;
import com.music.player.freemusic.mp3musicplayerpro.object.SongData;
import com.music.player.freemusic.mp3musicplayerpro.util.Constant;
import com.music.player.freemusic.mp3musicplayerpro.util.Functions;
import com.music.player.freemusic.mp3musicplayerpro.view.SquareImageView;
import com.music.player.freemusic.mp3musicplayerpro.view.fastscrollrecyclerview.AlphabetIndexFastScrollRecyclerView;
import com.ypyproductions.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class AlbumsFragment extends Fragment {
    /**
     * Keyed by album name and shared by every instance. numOfsongs replaces the entry for a name
     * each time it counts that album, storing only songs whose path is an existing file. clickSong
     * reads it by the tapped row's album name, so an album has to be counted before it can be
     * opened.
     */
    public static HashMap<String, ArrayList<SongData>> stringArrayListHashMap = new HashMap<>();
    /**
     * Filled on the background thread by album_list and read on the UI thread in onPostExecute. It
     * is cleared in onCreateView before each load, and album_list appends to it.
     */
    private ArrayList<SongData> listOfSongs = new ArrayList<>();
    private TextView txt_no_music;
    private View view;
    public AlphabetIndexFastScrollRecyclerView all_song_recyclerview;
    private ProgressBar progressView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_album, container, false);
        init();
        // The field outlives the view, so this clear has to run before execute; the task then
        // appends to the same list from its background thread.
        listOfSongs.clear();
        new AsyncTaskRunner().execute();

        return view;
    }

    /**
     * Hides the progress bar and the empty text. Because onPreExecute shows the progress bar only
     * after execute is called, init must run before the task starts.
     */
    private void init() {
        all_song_recyclerview = (AlphabetIndexFastScrollRecyclerView) view.findViewById(R.id.all_song_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        all_song_recyclerview.setLayoutManager(linearLayoutManager);
        progressView = (ProgressBar) view.findViewById(R.id.progressView);
        progressView.setVisibility(View.GONE);
        txt_no_music = (TextView) view.findViewById(R.id.txt_no_music);
        txt_no_music.setVisibility(View.GONE);
    }

    /**
     * Returns the listOfSongs field itself, not a new list. mListAlbum is local to one call and
     * holds album names already handled. If two rows share a name, for example "Hits" by two
     * artists, only the first row's id, artist and art are kept, and numOfsongs counts every song
     * with that name.
     */
    public ArrayList<SongData> album_list(Context context) {

      ArrayList<String> mListAlbum = new ArrayList<>();
         // Orders the rows by album name ascending, and this order carries straight through to the
         // adapter.
         String sortOrder = MediaStore.Audio.Media.ALBUM + " ASC";

        // Cursor rows are one per album. This cursor is closed before returning.
        Cursor albumCursor = context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, null, null, null, sortOrder);
       // A null or empty cursor skips the loop, so listOfSongs stays empty after the clear in
       // onCreateView and the "No Album" text appears.
       if (albumCursor != null && albumCursor.getCount() > 0) {
           albumCursor.moveToFirst();

           do {
               int id = albumCursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM);
               Log.e("AlbumInfo", " , " + albumCursor.getString(id));
               // id holds the ALBUM column index, not an album id. setAlbumId below reads the
               // album's _ID column instead.
               id = albumCursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM);
               int artist = albumCursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ARTIST);
               int albumart = albumCursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM_ART);
               // The media store's own song count is not read. setNumofSong below takes the count
               // of files that numOfsongs finds on disk.
               albumCursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.NUMBER_OF_SONGS);
               final SongData songData = new SongData();
               songData.setAlbumId(albumCursor.getLong(albumCursor.getColumnIndexOrThrow(MediaStore.Audio.Albums._ID)));
               songData.setAlbum(albumCursor.getString(id));
               songData.setArtist(albumCursor.getString(artist));
               songData.setAlbumArt(albumCursor.getString(albumart));
               songData.setSelected(0);
               // Only the first row with a given album name is counted and added.
               if (mListAlbum != null && !mListAlbum.contains(albumCursor.getString(id))) {
                   int cnt = numOfsongs(context, albumCursor.getString(id));
                   songData.setNumofSong(String.valueOf(cnt));
                   mListAlbum.add(albumCursor.getString(id));
                   // An album whose files are all missing is marked as seen but not listed. Its
                   // map entry still holds an empty list.
                   if (cnt != 0) {
                       listOfSongs.add(songData);
                   }
                   Log.e("numberofsong1", String.valueOf(0));
               } else if (mListAlbum == null) {
                   mListAlbum.add(albumCursor.getString(id));
                   int cnt = numOfsongs(context, albumCursor.getString(id));
                   songData.setNumofSong(String.valueOf(cnt));
                   if (cnt != 0) {
                       listOfSongs.add(songData);
                   }
               }
           }
           while (albumCursor.moveToNext());
       }
        // Closed after the loop, whether or not any row was read.
        if (albumCursor != null) {
            albumCursor.close();
        }
        return listOfSongs;
    }

    /**
     * onPreExecute shows the progress bar on the UI thread, doInBackground queries off it, and
     * onPostExecute binds the results back on the UI thread. The parameters and the result are not
     * used.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            // getActivity is null once the fragment is detached. Nothing is loaded then, and
            // onPostExecute returns early through the same check.
            Context context = getActivity();
            if (context != null) {
                album_list(context);
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (getActivity() == null) {
                return;
            }
            // The adapter gets the live listOfSongs reference, so the rows it shows are whatever
            // album_list appended.
            AlbumAdapter albumAdapter = new AlbumAdapter(getActivity(), listOfSongs, new CommucationListSong());
            all_song_recyclerview.setAdapter(albumAdapter);
            progressView.setVisibility(View.GONE);
            if (listOfSongs.size() == 0) {
                txt_no_music.setText("No Album");
                txt_no_music.setVisibility(View.VISIBLE);
            }
            // Runs only after binding, and only while an activity is attached, because
            // isNetworkAvailable and Glide both need getActivity.
            loaddata();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the banner from the third entry (index 2) of Constant.jksolapp_array. The banner is
     * visible only when a network is connected and the array has at least three entries. For
     * example, with a size of 2 it is hidden even when online. The click listener is attached in
     * either case.
     */
    private void loaddata() {
        SquareImageView folder_pic = (SquareImageView) view.findViewById(R.id.albumimage);
        TextView txt_file_name = (TextView) view.findViewById(R.id.txt_artist_name);
        TextView txt_no_of_song = (TextView) view.findViewById(R.id.txt_total_song);

        LinearLayout ads_layout = (LinearLayout) view.findViewById(R.id.ads_layout);
        if (isNetworkAvailable()) {
            ads_layout.setVisibility(View.VISIBLE);
        } else {
            ads_layout.setVisibility(View.GONE);
        }
        // The first check adds nothing, since any size of 3 or more is already non-zero.
        if (Constant.jksolapp_array.size() != 0 && Constant.jksolapp_array.size() >= 3) {

                Glide.with(getActivity()).load(Constant.jksolapp_array.get(2).geturl()).into(folder_pic);

                txt_file_name.setText("" + Constant.jksolapp_array.get(2).getappname());

                txt_no_of_song.setText(Constant.jksolapp_array.get(2).getappname() + " 'Easy to play' game for all ages.");
        } else {
            ads_layout.setVisibility(View.GONE);
        }
        ads_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String packagename = Constant.jksolapp_array.get(2).getpackagename();
                try {
                    // Tries a market: URI first. If no installed activity handles it,
                    // ActivityNotFoundException leads to the https store page for the same
                    // package.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packagename)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + packagename)));
                }
            }
        });

    }

    /**
     * True only when an active network exists and reports itself connected. It dereferences
     * getActivity, so it must be called while the fragment is attached.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Queries every audio row whose album column equals the name and builds a SongData for each
     * one. It keeps a song only when the path is non-empty and points to an existing regular file,
     * so the returned count equals the size of the cached list. For example, 5 rows with 2 deleted
     * files return 3 and cache 3 songs. The do-while reads the first row before any check, so it
     * expects the query to return at least one row.
     */
    public static int numOfsongs(Context context, String album) {
        Uri allsongsuri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

        Cursor cursor = context.getContentResolver().query(allsongsuri, null, "album = ?", new String[]{album}, null);
        ArrayList<SongData> songData = new ArrayList<>();
        cursor.moveToFirst();
        int cnt = 0;
        do {
            int titleColumnId = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);

            int mArtistColum = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST);
            int mAlbumColum = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM);
            int mDurationColum = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION);
            int mPathColum = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA);
            int mAlbumIdColum = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM_ID);
            int mIdCol = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
            int mSize = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE);

            String mTitle = cursor.getString(titleColumnId);
            String mArtist = cursor.getString(mArtistColum);
            String mAlbum = cursor.getString(mAlbumColum);
            long mDuration = cursor.getLong(mDurationColum);
            String mPath = cursor.getString(mPathColum);
            long mAlbumId = cursor.getLong(mAlbumIdColum);
            String songSize = cursor.getString(mSize);
            String mId = cursor.getString(mIdCol);
            SongData songModel = new SongData();
            songModel.setTitle(mTitle);
            songModel.setSize(songSize);
            songModel.setAlbum(mAlbum);
            songModel.setArtist(mArtist);
            songModel.setDuration(mDuration);
            songModel.setPath(mPath);
            songModel.setAlbumId(mAlbumId);
            // The composer field carries this row's _ID string.
            songModel.setComposer(mId);
            songModel.setSelected(0);
            if (!StringUtils.isEmptyString(mPath)) {
                File file = new File(mPath);
                if (file.exists() && file.isFile()) {
                    cnt++;
                    songData.add(songModel);
                    Log.e("audioId", "    " + cnt);

                }
            }
        }
        while (cursor.moveToNext());
        cursor.close();
        // Replaces any earlier list for this album name.
        stringArrayListHashMap.put(album, songData);
        return cnt;

    }

    /**
     * Bridges adapter row taps to navigation and to the add-to-playlist menu. The index i refers
     * to a position in listOfSongs.
     */
    class CommucationListSong implements AlbumAdapter.CommucationListSong {

        @Override
        public void clickSong(int i) {
            Constant.isallfolder = true;
            FolderSongActivity mSongActivity = new FolderSongActivity();
            // Looks up the cached songs by the row's album name, then the intent carries that same
            // name as the "name" extra.
            mSongActivity.getArrayList(stringArrayListHashMap.get(listOfSongs.get(i).getAlbum()));
            Intent intent = new Intent(getActivity(), FolderSongActivity.class);
            intent.putExtra("name", listOfSongs.get(i).getAlbum());
            startActivity(intent);
        }

        @Override
        public void clickMenu(int i) {
            // Passes mode 2 for album rows, while the queue fragment passes 0.
            Functions.addtoplaylist(getActivity(), getFragmentManager(), listOfSongs.get(i), 2);
        }
    }

}
