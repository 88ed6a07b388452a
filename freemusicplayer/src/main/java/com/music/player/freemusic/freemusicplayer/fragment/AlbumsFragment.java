/*
 * Shows the device's albums in a fast-scroll list, loading them on a background AsyncTask and
 * attaching an AlbumAdapter in onPostExecute. album_list reads the MediaStore album table sorted
 * by name and calls numOfsongs once for each distinct album name. numOfsongs queries the media
 * table for that name, counts the rows whose file path still exists on disk, and stores those rows
 * in the static stringArrayListHashMap under the album name. Tapping an album reads its songs from
 * that map, so album_list must have run before a click can find anything. After loading, loaddata
 * fills a promo row from the shared Constant.jksolapp_array.
 */
package com.music.player.freemusic.freemusicplayer.fragment;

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
import com.music.player.freemusic.freemusicplayer.R;
import com.music.player.freemusic.freemusicplayer.activity.FolderSongActivity;
import com.music.player.freemusic.freemusicplayer.adapter.AlbumAdapter;
import com.music.player.freemusic.freemusicplayer.object.SongData;
import com.music.player.freemusic.freemusicplayer.util.Constant;
import com.music.player.freemusic.freemusicplayer.util.Functions;
import com.music.player.freemusic.freemusicplayer.view.SquareImageView;
import com.music.player.freemusic.freemusicplayer.view.fastscrollrecyclerview.AlphabetIndexFastScrollRecyclerView;
import com.ypyproductions.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class AlbumsFragment extends Fragment {

    private View view;
    private ProgressBar progressView;
    public AlphabetIndexFastScrollRecyclerView all_song_recyclerview;
    private TextView txt_no_music;
    /**
     * Replaced as a whole in doInBackground by album_list's result. The adapter and the click
     * callbacks index into it by row position, so the positions match because the adapter is built
     * from this same list.
     */
    private ArrayList<SongData> listOfSongs = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_album, container, false);
        // init must run before the task starts, because onPreExecute and onPostExecute use the
        // views it binds.
        init();
        // Loading runs off the main thread, and its results are applied in onPostExecute.
        new AsyncTaskRunner().execute();

        return view;
    }

    private void init() {
        all_song_recyclerview = view.findViewById(R.id.all_song_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        all_song_recyclerview.setLayoutManager(linearLayoutManager);

        progressView = view.findViewById(R.id.progressView);
        // Starts hidden; onPreExecute shows it and onPostExecute hides it again.
        progressView.setVisibility(View.GONE);

        txt_no_music = view.findViewById(R.id.txt_no_music);
        txt_no_music.setVisibility(View.GONE);
    }


    /**
     * Builds a new list of albums, sorted by name, and returns it. As a side effect
     * numOfsongs fills stringArrayListHashMap for every album name it visits.
     */
    public ArrayList<SongData> album_list(Context context) {
        // Album names already handled. Only the first row for each name is kept, because
        // numOfsongs and the cache are keyed by name alone. For example, two album rows both
        // titled "Greatest Hits" give one entry, whose count covers the songs of both.
        ArrayList<String> albums = new ArrayList<>();
        // This local list shadows the field; doInBackground assigns the returned list to the
        // field.
        ArrayList<SongData> listOfSongs = new ArrayList<>();
        ContentResolver cr = context.getContentResolver();
        // A null projection returns every column, and "album ASC" orders rows by album name, so
        // the returned list is alphabetical.
        Cursor cursor = cr.query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, null, null,
                null, "album ASC");
        // A null or empty cursor returns an empty list.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM);
                Log.e("AlbumInfo", " , " + cursor.getString(columnIndex));
                int albumname = cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM);
                int artistname = cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ARTIST);
                int albumarts = cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM_ART);
                cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.NUMBER_OF_SONGS);
                SongData songData = new SongData();
                // The album's ID comes from the album table's own _ID column.
                songData.setAlbumId(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums._ID)));
                songData.setAlbum(cursor.getString(albumname));
                songData.setArtist(cursor.getString(artistname));
                songData.setAlbumArt(cursor.getString(albumarts));
                songData.setSelected(0);
                if (albums != null) {


                    // numOfsongs runs once per distinct name, and it also writes the cache entry
                    // that clickSong later reads.
                    if (!albums.contains(cursor.getString(albumname))) {
                        int size = numOfsongs(context, cursor.getString(albumname));
                        songData.setNumofSong(String.valueOf(size));

                        albums.add(cursor.getString(albumname));
                        // An album whose songs have no file left on disk (size 0) is marked as
                        // seen but not listed.
                        if (size != 0) {
                            listOfSongs.add(songData);
                        }
                        Log.e("numberofsong1", String.valueOf(0));
                    }
                } else if (albums == null) {

                    albums.add(cursor.getString(albumname));
                    int size = numOfsongs(context, cursor.getString(albumname));
                    songData.setNumofSong(String.valueOf(size));
                    if (size != 0) {
                        listOfSongs.add(songData);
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
     * Callbacks that AlbumAdapter invokes with a row position, which indexes listOfSongs, the same
     * list given to the adapter.
     */
    class CommucationListSong implements AlbumAdapter.CommucationListSong {

        @Override
        public void clickSong(int possition) {
            Constant.isallfolder = true;

            // Hands FolderSongActivity the cached song list for this album name, which numOfsongs
            // filled during loading. The album name also travels in the "name" extra.
            new FolderSongActivity().getArrayList(stringArrayListHashMap.get(listOfSongs.get(possition).getAlbum()));
            Intent intent = new Intent(getActivity(), FolderSongActivity.class);
            intent.putExtra("name", listOfSongs.get(possition).getAlbum());
            startActivity(intent);

        }

        @Override
        public void clickMenu(int possition) {
            // Passes the tapped album's entry, not a single song, to the add-to-playlist flow.
            Functions.addtoplaylist(getActivity(), getFragmentManager(), listOfSongs.get(possition),2);
        }
    }

    /**
     * The result travels through the listOfSongs field; doInBackground returns null.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // getActivity is null once the fragment is detached; the list then keeps its previous
            // contents, which are empty on the first load.
            Context context = getActivity();
            if (context != null) {
                listOfSongs = album_list(context);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Skips all UI work if the fragment has left its activity by the time loading
            // finishes.
            if (getActivity() == null) {
                return;
            }

            AlbumAdapter all_song_Adapterr = new AlbumAdapter(getActivity(), listOfSongs, new CommucationListSong());
            all_song_recyclerview.setAdapter(all_song_Adapterr);
            progressView.setVisibility(View.GONE);
            // Shows "No Album" when no album has an existing file.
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
     * Fills the promo row from entry index 2 of Constant.jksolapp_array. The row stays visible
     * only while a network connection is active and the array holds at least three entries; in
     * every other case it is hidden.
     */
    private void loaddata() {
        final  SquareImageView imageView = view.findViewById(R.id.albumimage);
        final TextView gamename=view.findViewById(R.id.txt_artist_name);
        TextView txt =view.findViewById(R.id.txt_total_song);

        LinearLayout linearLayout=view.findViewById(R.id.ads_layout);
        if (isNetworkAvailable()) {
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }

      if (Constant.jksolapp_array.size() !=0 )
        {
            if (Constant.jksolapp_array.size() >=3)
            {
                Glide.with(getActivity()).load(Constant.jksolapp_array.get(2).geturl()).into(imageView);
                gamename.setText(""+ Constant.jksolapp_array.get(2).getappname());
               txt.setText((""+Constant.jksolapp_array.get(2).getappname()+" 'Easy to play' game for all ages."));

            }
            else
            {
                linearLayout.setVisibility(View.GONE);
            }
        }
        else
        {
            linearLayout.setVisibility(View.GONE);
        }

        // Opens the promoted package's store page through the market: scheme. If no app handles
        // that scheme (ActivityNotFoundException), it opens the web page instead.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String  packageName = Constant.jksolapp_array.get(2).getpackagename();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
        });


    }
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // Returns true only when an active network exists and reports itself as connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    // Counts the album's songs whose files still exist and caches them by album name
    public static int numOfsongs(Context context, String album) {
        int count = 0;
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // Matches ALBUM exactly to the given name, so albums that share a title are merged into
        // one count.
        Cursor cursor1 = context.getContentResolver().query(uri, null, MediaStore.Audio.Media.ALBUM
                + " = ?", new String[]{album}, null);
        ArrayList<SongData> arrayList = new ArrayList<>();
        cursor1.moveToFirst();
        do {
            String title = cursor1.getString(cursor1.getColumnIndex(MediaStore.Audio.Media.TITLE));

            String artistName = cursor1.getString(cursor1.getColumnIndex(MediaStore.Audio.Media.ARTIST));

            String albumName = cursor1.getString(cursor1.getColumnIndex(MediaStore.Audio.Media.ALBUM));
            long lenth = cursor1.getLong(cursor1.getColumnIndex(MediaStore
                    .Audio.Media.DURATION));
            String latlang = cursor1.getString(cursor1.getColumnIndex(MediaStore.Audio.Media.DATA));
            long albumID = cursor1.getLong(cursor1.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
            // The row's media _ID is kept in the SongData composer field.
            String Id = cursor1.getString(cursor1.getColumnIndex(MediaStore.Audio.Media._ID));
            final String audioSize = cursor1.getString(cursor1
                    .getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
            SongData songData = new SongData();
            songData.setTitle(title);
            songData.setSize(audioSize);
            songData.setAlbum(albumName);
            songData.setArtist(artistName);
            songData.setDuration(lenth);
            songData.setPath(latlang);
            songData.setAlbumId(albumID);
            songData.setComposer(Id);
            songData.setSelected(0);
            // A row counts only if its DATA path is non-empty and names an existing regular file.
            // For example, 5 rows where 2 files were deleted give a count of 3 and a cached list
            // of 3.
            if (!StringUtils.isEmptyString(latlang)) {
                File file = new File(latlang);
                if (file.exists() && file.isFile()) {
                    count++;
                    arrayList.add(songData);
                    Log.e("audioId", "    " + count);
                }
            }
        } while (cursor1.moveToNext());
        cursor1.close();
        // Overwrites any earlier entry for the same album name.
        stringArrayListHashMap.put(album, arrayList);
        return count;
    }


    /**
     * Maps each album name to its songs that still have files. numOfsongs writes it on the loading
     * thread and clickSong reads it on the main thread; because it is static, it is shared by
     * every instance of the fragment.
     */
    public static HashMap<String, ArrayList<SongData>> stringArrayListHashMap = new HashMap<>();

}
