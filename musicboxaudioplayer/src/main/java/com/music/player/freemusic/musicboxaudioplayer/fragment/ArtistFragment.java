/*
 * Lists the device's music artists that have at least one audio file still present on storage.
 * onCreateView inflates the layout and calls init, then starts AsyncTaskRunner. Its background
 * step calls artist_list, which reads the MediaStore artist table and, for each artist, calls
 * getNoArtistSong to count that artist's existing files and cache them in the static map.
 * onPostExecute binds the rows to ArtistAdapter and then calls loaddata for the promotion row. A
 * tap looks up the cached songs by artist name and opens FolderSongActivity.
 */
package com.music.player.freemusic.musicboxaudioplayer.fragment;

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
import com.music.player.freemusic.musicboxaudioplayer.R;
import com.music.player.freemusic.musicboxaudioplayer.activity.FolderSongActivity;
import com.music.player.freemusic.musicboxaudioplayer.adapter.ArtistAdapter;
import com.music.player.freemusic.musicboxaudioplayer.object.SongData;
import com.music.player.freemusic.musicboxaudioplayer.util.Constant;
import com.music.player.freemusic.musicboxaudioplayer.util.Functions;
import com.music.player.freemusic.musicboxaudioplayer.view.CircleImageView;
import com.music.player.freemusic.musicboxaudioplayer.view.fastscrollrecyclerview.AlphabetIndexFastScrollRecyclerView;
import com.ypyproductions.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ArtistFragment extends Fragment {

    private AlphabetIndexFastScrollRecyclerView all_song_recyclerview;
    private TextView txt_no_music;
    private ProgressBar progressView;
    /**
     * Rows for the adapter, indexed by adapter position in the click callbacks: AlbumId holds the
     * MediaStore artist id, Album holds the artist name and NumofSong holds the count of existing
     * files.
     */
    private ArrayList<SongData> albumData = new ArrayList<>();
    /**
     * Static, so it is shared by every instance and outlives the view; keyed by the artist name
     * exactly as queried, holding only songs whose file exists. Entries are replaced on each scan
     * and never removed here.
     */
    public static HashMap<String, ArrayList<SongData>> stringArrayListHashMap = new HashMap<String, ArrayList<SongData>>();
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable           Bundle savedInstanceState) {
        // The view must exist before init looks up widgets, and init must run before the task,
        // whose callbacks touch progressView and the recycler.
        view = inflater.inflate(R.layout.fragment_artist, container, false);
        init();
        // A fresh list on each view creation keeps a recreated view from adding a second scan's
        // rows to an earlier one.
        albumData = new ArrayList<>();
        new AsyncTaskRunner().execute();
        return view;


    }

    private void init() {
        all_song_recyclerview = (AlphabetIndexFastScrollRecyclerView) view.findViewById(R.id.all_song_recyclerview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        all_song_recyclerview.setLayoutManager(mLayoutManager);
        progressView = (ProgressBar) view.findViewById(R.id.progressView);
        progressView.setVisibility(View.GONE);
        txt_no_music = (TextView) view.findViewById(R.id.txt_no_music);
        txt_no_music.setVisibility(View.GONE);
    }

    private class AsyncTaskRunner extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the spinner shows for the whole
            // scan.
            progressView.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            // Runs off the main thread and appends to albumData, which onCreateView renews.
            Context context = getActivity();
            if (context != null) {
                artist_list(context);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // If the fragment was detached during the scan, binding is skipped because there is no
            // activity for the adapter or loaddata.
            if (getActivity() == null) {
                return;
            }
            // The adapter receives the same list object the click callbacks index into, so
            // positions line up.
            ArtistAdapter artistAdapter = new ArtistAdapter(getActivity(), albumData, new CommucationListSong());
            all_song_recyclerview.setAdapter(artistAdapter);
            progressView.setVisibility(View.GONE);
            // Only an empty result shows the message; the spinner is already hidden either way.
            if (albumData.size() == 0) {
                txt_no_music.setText("No Artist");
                txt_no_music.setVisibility(View.VISIBLE);
            }
            loaddata();
        }
    }

    private void loaddata() {
        CircleImageView image = (CircleImageView) view.findViewById(R.id.albumimage);
        TextView txtname=(TextView) view.findViewById(R.id.txt_artist_name);
        TextView txttotalsong=(TextView) view.findViewById(R.id.txt_total_song);
        LinearLayout linearLayout =(LinearLayout) view.findViewById(R.id.ads_layout);
        // Network state only decides the first visibility; the size check below can still hide the
        // row.
        if (isNetworkAvailable()){
            linearLayout.setVisibility(View.VISIBLE);
        }else {
            linearLayout.setVisibility(View.GONE);
        }
        // Index 1 is read, so at least two entries are required; with fewer the row is hidden even
        // when online.
        if (Constant.jksolapp_array.size()!=0&&Constant.jksolapp_array.size()>=2){
            Glide.with(getActivity()).load(Constant.jksolapp_array.get(1).geturl()).into(image);
            txtname.setText(""+Constant.jksolapp_array.get(1).getappname());
            txttotalsong.setText(Constant.jksolapp_array.get(1).getappname()+"  is a smarter home for all your photos and videos.");
        }else {
            linearLayout.setVisibility(View.GONE);
        }
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entry is read at click time, not when the listener is set.
                String app_packagename=Constant.jksolapp_array.get(1).getpackagename();
                try {
                    // Tries the store app's market URI first; if no activity handles it, the
                    // ActivityNotFoundException falls back to the store's web page.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=" + app_packagename)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("https://play.google.com/store/apps/details?id="
                                    + app_packagename)));
                }
            }
        });
    }
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network getActiveNetworkInfo returns null, giving false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    public ArrayList<SongData> artist_list(Context context) {
        // Rows come out in ascending artist-name order, with zero-count artists dropped below.
        final String sortOrder = MediaStore.Audio.Artists.ARTIST + " ASC";
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, null, null, null, sortOrder);
        // A null or empty cursor skips the loop and returns albumData unchanged.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                int ID = cursor.getColumnIndexOrThrow(MediaStore.Audio.Artists._ID);
                int TRACKS = cursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.NUMBER_OF_TRACKS);
                int ARTIST = cursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.ARTIST);

                SongData obj_model = new SongData();
                obj_model.setAlbumId(cursor.getLong(ID));
                obj_model.setAlbum(cursor.getString(ARTIST));
                obj_model.setNumofSong(cursor.getString(ARTIST));
                obj_model.setArtist(cursor.getString(ID));
                obj_model.setSelected(0);
                // One extra MediaStore query per artist, which also fills the static map. Example:
                // 5 tracks of which 2 files are gone gives 3, and the row shows "3".
                int totalsong = getNoArtistSong(context, cursor.getString(ARTIST));
                // Artists whose files are all missing get no row, though the map still gets an
                // empty list for them.
                if (totalsong != 0) {
                    obj_model.setNumofSong(String.valueOf(totalsong));
                    albumData.add(obj_model);
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return albumData;
    }

    /**
     * Queries every audio row whose artist equals artistName, keeps those with an existing file,
     * stores them in the static map under that name and returns how many were kept.
     */
    public int getNoArtistSong(Context context, String artistName) {
        Uri songUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(songUri, null, MediaStore.Audio.Media.ARTIST + " = ?", new String[]{artistName}, null);
        int i = 0;
        ArrayList<SongData> AlbumList = new ArrayList<SongData>();
        // A query with no matching rows counts 0.
        if (!cursor.moveToFirst()) {
            cursor.close();
            return 0;
        }
        do {
            String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
            String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
            String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
            long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
            long albumid = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
            String audioId = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
            String size = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
            SongData ad = new SongData();
            ad.setTitle(title);
            ad.setSize(size);
            ad.setAlbum(album);
            ad.setArtist(artist);
            ad.setDuration(duration);
            ad.setPath(path);
            ad.setAlbumId(albumid);
            ad.setComposer(audioId);
            ad.setSelected(0);
            // Empty paths and paths that are not existing regular files are neither counted nor
            // cached.
            if (!StringUtils.isEmptyString(path)) {
                File f = new File(path);
                if (f.exists() && f.isFile()) {
                    i++;
                    AlbumList.add(ad);
                    Log.e("audioId", "    " + path);
                }
            }

        } while (cursor.moveToNext());
        // Replaces any earlier list for this name, so a rescan does not accumulate duplicates.
        stringArrayListHashMap.put(artistName, AlbumList);
        cursor.close();
        Log.d("SIZE", "SIZE: " + artistName + "   " + stringArrayListHashMap.size());
        // Always equal to AlbumList.size(), since both grow together.
        return i;
    }

    class CommucationListSong implements ArtistAdapter.CommucationListSong {


        @Override
        public void clickMenu(int position) {
            // Hands the artist row object and the value 1 to the shared playlist helper.
            Functions.addtoplaylist(getActivity(), getFragmentManager(), albumData.get(position), 1);
        }

        @Override
        public void clickSong(int position) {
            // Sets the shared flag before FolderSongActivity is started.
            Constant.isallfolder = true;
            // The song list is passed through getArrayList before the activity starts; the key is
            // the row's Album field, which holds the artist name.
            new FolderSongActivity().getArrayList(stringArrayListHashMap.get(albumData.get(position).getAlbum()));
            Intent intent = new Intent(getActivity(), FolderSongActivity.class);
            intent.putExtra("name", albumData.get(position).getAlbum());
            startActivity(intent);

        }
    }
}
