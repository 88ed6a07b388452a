/*
 * Lists device artists that have at least one song file present on disk, and below the list shows
 * a promo panel built from one entry of Constant.jksolapp_array. onCreateView inflates the layout,
 * looks up the views in init, then starts AsyncTaskRunner. Its background step calls artist_list,
 * which fills albumData and, through getNoArtistSong, fills the static stringArrayListHashMap
 * keyed by artist name. onPostExecute binds albumData to an ArtistAdapter and then calls loaddata.
 * Tapping a row looks up that artist's cached songs in the map by name, so clickSong relies on the
 * scan having already run.
 */
package com.music.player.freemusic.onlinemp3player.fragment;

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
import android.provider.MediaStore.Audio.Artists;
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
import com.music.player.freemusic.onlinemp3player.adapter.ArtistAdapter;
import com.music.player.freemusic.onlinemp3player.object.SongData;
import com.music.player.freemusic.onlinemp3player.util.Constant;
import com.music.player.freemusic.onlinemp3player.util.Functions;
import com.music.player.freemusic.onlinemp3player.view.CircleImageView;
import com.music.player.freemusic.onlinemp3player.view.fastscrollrecyclerview.AlphabetIndexFastScrollRecyclerView;
import com.ypyproductions.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ArtistFragment extends Fragment {
    /**
     * Static, so cached song lists outlive this fragment and are shared by every instance. Each
     * scan overwrites entries per artist name, and nothing here clears the map.
     */
    public static HashMap<String, ArrayList<SongData>> stringArrayListHashMap = new HashMap<String,
            ArrayList<SongData>>();
    private ProgressBar progressView;
    private View view;
    private AlphabetIndexFastScrollRecyclerView all_song_recyclerview;
    private TextView txt_no_music;
    /**
     * Filled on the background thread by artist_list and read on the main thread by onPostExecute
     * and the click handlers.
     */
    private ArrayList<SongData> albumData = new ArrayList<>();

    public ArtistFragment() {
        // Required empty public constructor
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_artist, container, false);
        init();
        // Replaced before the task starts, so a recreated view does not append to the rows of an
        // earlier scan.
        albumData = new ArrayList<>();
        // init must come first because onPreExecute shows progressView, which init looks up.
        new AsyncTaskRunner().execute();
        return view;
    }

    /**
     * Sets up a vertical list and hides both the spinner and the empty message until the task
     * decides what to show.
     */
    private void init() {
        all_song_recyclerview = (AlphabetIndexFastScrollRecyclerView) view.findViewById
                (R.id.all_song_recyclerview);
        LinearLayoutManager all_song_recyclerview_lyt = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        all_song_recyclerview.setLayoutManager(all_song_recyclerview_lyt);
        progressView = (ProgressBar) view.findViewById(R.id.progressView);
        progressView.setVisibility(View.GONE);
        txt_no_music = (TextView) view.findViewById(R.id.txt_no_music);
        txt_no_music.setVisibility(View.GONE);

    }

    /**
     * Runs the artist scan off the main thread; params and result are not used, and doInBackground
     * returns null.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressView.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // When the fragment is detached, getActivity returns null, the scan is skipped and
            // albumData stays empty.
            Context context = getActivity();
            if (context != null) {
                ArtistFragment.this.artist_list(context);
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Stops here if the fragment was detached during the scan, since the adapter and
            // loaddata both need an activity.
            if (getActivity() == null) {
                return;
            }
            ArtistAdapter all_song_data = new ArtistAdapter(getActivity(), albumData, new
                    CommucationListSong());
            all_song_recyclerview.setAdapter(all_song_data);
            progressView.setVisibility(View.GONE);
            // An empty result still gets an adapter, so the list shows no rows, along with the "No
            // Artist" message.
            if (albumData.size() == 0) {
                txt_no_music.setText("" + "No Artist");
                txt_no_music.setVisibility(View.VISIBLE);
            }
            loaddata();
        }
    }

    /**
     * Fills the promo panel from index 1 of Constant.jksolapp_array. The panel is shown only when
     * a network is connected and the array holds at least two entries; with size 1 it stays hidden
     * even when online.
     */
    private void loaddata() {
        CircleImageView songicon = (CircleImageView) view.findViewById(R.id.albumimage);
        TextView albumname = (TextView) view.findViewById(R.id.txt_artist_name);
        TextView numofSong = (TextView) view.findViewById(R.id.txt_total_song);
        LinearLayout ads_layout = (LinearLayout) view.findViewById(R.id.ads_layout);


        if (isNetworkAvailable()) {
            ads_layout.setVisibility(View.VISIBLE);
        } else {
            ads_layout.setVisibility(View.GONE);
        }

        // The check size() >= 2 already covers size() != 0, and index 1 needs two entries.
        if (Constant.jksolapp_array.size() != 0 && Constant.jksolapp_array.size() >= 2) {

            Glide.with(getActivity()).load(Constant.jksolapp_array.get(1).geturl()).into
                    (songicon);
            albumname.setText("" + Constant.jksolapp_array.get(1).getappname());
            numofSong.setText(Constant.jksolapp_array.get(1).getappname() + "  " +
                    "is a smarter home for all your photos and videos.");

        } else {
            ads_layout.setVisibility(View.GONE);
        }

        // The listener is attached even when the panel is hidden, and it reads index 1 again at
        // click time.
        ads_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String packagenema = Constant.jksolapp_array.get(1).getpackagename();
                // Tries the market scheme first. If no app handles it, the
                // ActivityNotFoundException falls back to the web store page with the same package
                // id.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id"
                            + "=" + packagenema)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google" +
                            ".com/store/apps/details?id=" + packagenema)));
                }
            }
        });

    }

    /**
     * Treats a missing active network as offline. It calls getActivity, so it is only reached
     * after the null check in onPostExecute.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context
                .CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Queries the artists table sorted by artist name, ascending. Each artist with a nonzero
     * on-disk song count is appended to albumData, and that same list is returned.
     */
    public ArrayList<SongData> artist_list(Context context) {

        Uri uri = android.provider.MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI;
        ContentResolver cr = context.getContentResolver();

        String order = Artists.ARTIST + " ASC";
        Cursor cursor = cr.query(uri, null, null, null, order);
        // A null cursor is skipped below.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                // Column indexes are looked up on every row; getColumnIndexOrThrow throws if a
                // column is missing.
                int idcolumnindex = cursor.getColumnIndexOrThrow(Artists._ID);

                cursor.getColumnIndexOrThrow(Artists.NUMBER_OF_TRACKS);

                int artictindex = cursor.getColumnIndexOrThrow(Artists.ARTIST);

                SongData SongData = new SongData();
                // The row's ID goes into the album id, and the ID column's text into the artist
                // field.
                SongData.setAlbumId(cursor.getLong(idcolumnindex));
                // The album field holds the artist name. clickSong later uses getAlbum as the key
                // into stringArrayListHashMap, which matches the key getNoArtistSong stores under.
                SongData.setAlbum(cursor.getString(artictindex));
                // This value is replaced by the song count below if the artist is kept.
                SongData.setNumofSong(cursor.getString(artictindex));
                SongData.setArtist(cursor.getString(idcolumnindex));
                SongData.setSelected(0);
                // Runs one extra media query per artist, and that query also fills the cache for
                // this name.
                int SONGno = getNoArtistSong(context, cursor.getString(artictindex));

                // An artist whose track files are all missing gets a count of 0 and is left out of
                // the list.
                if (SONGno != 0) {
                    SongData.setNumofSong("" + SONGno);
                    albumData.add(SongData);
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        return albumData;
    }

    // Counts the artist's songs that exist on disk and caches them by artist name.
    public int getNoArtistSong(Context context, String artistName) {
        int mSongCount = 0;
        ArrayList<SongData> songs = new ArrayList<SongData>();
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

        // Selects media rows whose ARTIST exactly equals the name, which is passed as a bound
        // argument, with no ordering.
        Cursor cursor = context.getContentResolver().query(uri, null, MediaStore.Audio.Media
                        .ARTIST + " = ?",
                new String[]{artistName}, null);

        // When no rows match, it returns 0 without touching the cache, so an earlier entry for
        // that name stays.
        if (!cursor.moveToFirst()) {
            cursor.close();
            return 0;
        }

        // The do-while reads the first row only after moveToFirst succeeded above.
        do {
            String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
            String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
            String book = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
            long duration = cursor.getLong(cursor.getColumnIndex(MediaStore
                    .Audio.Media.DURATION));
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
            long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
            String audioId = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
            String size = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media
                    .SIZE));

            SongData lb = new SongData();
            lb.setTitle(title);
            lb.setSize(size);
            lb.setAlbum(book);
            lb.setArtist(artist);
            lb.setDuration(duration);
            lb.setPath(path);
            lb.setAlbumId(albumId);
            // The media row ID is stored in the composer field.
            lb.setComposer(audioId);
            lb.setSelected(0);

            // Counts and caches only rows with a non-empty path whose file exists as a regular
            // file. For example, three rows where one file was deleted give a count of 2.
            if (!StringUtils.isEmptyString(path)) {
                File song = new File(path);

                if (song.exists() && song.isFile()) {
                    mSongCount++;
                    songs.add(lb);

                    Log.e("audioId", " " + "   " + path);

                }
            }
        } while (cursor.moveToNext());
        // Replaces any earlier list for this name, even with an empty list when no file survived.
        stringArrayListHashMap.put(artistName, songs);
        cursor.close();
        Log.d("SIZE", "SIZE" + ": " + artistName + "   " + stringArrayListHashMap.size());

        return mSongCount;
    }

    /**
     * Row callbacks from ArtistAdapter; position indexes albumData as it was bound in
     * onPostExecute.
     */
    class CommucationListSong implements ArtistAdapter.CommucationListSong {
        @Override
        public void clickSong(int position) {
            Constant.isallfolder = true;
            // getArrayList is called on a directly constructed instance, and the activity is then
            // launched separately by intent.
            FolderSongActivity folderSongActivity = new FolderSongActivity();
            String name = albumData.get(position).getAlbum();
            // Looks up the list by artist name; a name missing from the map yields null.
            ArrayList<SongData> listofsong = (ArrayList<SongData>) stringArrayListHashMap.get
                    (name);
            folderSongActivity.getArrayList(listofsong);
            Intent sendActivity = new Intent(getActivity(), FolderSongActivity.class);
            sendActivity.putExtra("name", albumData.get(position).getAlbum());
            startActivity(sendActivity);

        }

        @Override
        public void clickMenu(int position) {
            // Passes this row's SongData, whose album field holds the artist name, together with
            // the value 1.
            Functions.addtoplaylist(getActivity(), getFragmentManager(), albumData.get(position),
                    1);
        }
    }
}
