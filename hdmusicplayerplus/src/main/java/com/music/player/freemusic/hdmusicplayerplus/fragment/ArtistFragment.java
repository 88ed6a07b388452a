/*
 * Shows the device's music artists in a fast-scroll list. onCreateView sets up the views, clears
 * albumData and starts AsyncTaskRunner, whose worker step runs artist_list. artist_list reads the
 * artists table and calls getNoArtistSong for each artist. That call counts the artist's songs
 * whose files exist and stores them in the static stringArrayListHashMap under the artist name.
 * onPostExecute binds albumData to an ArtistAdapter, shows an empty message when nothing was
 * found, and fills ads_layout through loaddata. Taps arrive through CommucationListSong, which
 * finds the artist's song list in the map by the name kept in each item's album field.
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
import com.music.player.freemusic.hdmusicplayerplus.adapter.ArtistAdapter;
import com.music.player.freemusic.hdmusicplayerplus.object.SongData;
import com.music.player.freemusic.hdmusicplayerplus.util.Constant;
import com.music.player.freemusic.hdmusicplayerplus.util.Functions;
import com.music.player.freemusic.hdmusicplayerplus.view.CircleImageView;
import com.music.player.freemusic.hdmusicplayerplus.view.fastscrollrecyclerview.AlphabetIndexFastScrollRecyclerView;
import com.ypyproductions.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ArtistFragment extends Fragment {

    private View view;
    private AlphabetIndexFastScrollRecyclerView all_song_recyclerview;
    private ProgressBar progressView;
    private TextView txt_no_music;

    /**
     * Keyed by artist name and filled on the worker thread by getNoArtistSong, then read on the
     * main thread when an artist is tapped. Being static, it outlives the fragment. Each scan
     * overwrites the entry for every artist it visits, and nothing in this fragment removes
     * entries.
     */
    public static HashMap<String, ArrayList<SongData>> stringArrayListHashMap = new HashMap<>();

    /**
     * One item per listed artist: the album field holds the artist name (the map key) and
     * numofSong holds the count of existing files. It is written on the worker thread and only
     * read after onPostExecute has run.
     */
    private ArrayList<SongData> albumData = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_artist, container, false);
        init();
        // artist_list appends to this list, so without the clear a recreated view would show every
        // artist twice.
        albumData.clear();
        new AsyncTaskRunner().execute();
        return view;
    }

    private class AsyncTaskRunner extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressView.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            // getActivity returns null once the fragment is detached; the scan is skipped, and
            // onPostExecute makes the same check before touching views.
            Context context = getActivity();
            if (context == null) {
                return null;
            }
            artist_list(context);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (getActivity() == null) {
                return;
            }
            ArtistAdapter artistAdapter = new ArtistAdapter(getActivity(), albumData, new CommucationListSong());
            all_song_recyclerview.setAdapter(artistAdapter);
            
            progressView.setVisibility(View.GONE);
            // init hides the message when the view is built, so it shows only after a load that
            // produced no artists.
            if (albumData.size() == 0) {
                txt_no_music.setText("No Artist");
                txt_no_music.setVisibility(View.VISIBLE);
            }
            // Runs only after the list is bound, and runs again on every load.
            loaddata();
        }
    }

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
     * Network state sets the visibility first, and the size checks can then force it to GONE. The
     * layout is therefore visible only when a network is connected and Constant.jksolapp_array has
     * at least two entries. For example, connected with a size of 1 gives GONE. Offline with a
     * size of 2 fills the views but keeps them hidden.
     */
    private void loaddata() {

        CircleImageView album_image = (CircleImageView) view.findViewById(R.id.albumimage);
        TextView txt_artist_name = (TextView) view.findViewById(R.id.txt_artist_name);
        TextView txt_total_song = (TextView) view.findViewById(R.id.txt_total_song);

        LinearLayout ads_layout = (LinearLayout) view.findViewById(R.id.ads_layout);

        if (isNetworkAvailable()) {
            ads_layout.setVisibility(View.VISIBLE);
        } else {
            ads_layout.setVisibility(View.GONE);
        }
        if (Constant.jksolapp_array.size() == 0) {
            ads_layout.setVisibility(View.GONE);
        } else if (Constant.jksolapp_array.size() >= 2) {
            // Index 1 is the second entry, which the size check above guarantees exists.
            Glide.with(getActivity()).load(Constant.jksolapp_array.get(1).geturl()).into(album_image);
            txt_artist_name.setText("" + Constant.jksolapp_array.get(1).getappname());
            txt_total_song.setText("" + Constant.jksolapp_array.get(1).getappname() + "  is a smarter home for all your photos and videos.");
        } else {
            ads_layout.setVisibility(View.GONE);
        }

        // The entry's package name is read at tap time. The market: URI is tried first, and when
        // no activity handles it the ActivityNotFoundException falls back to the https store page.
        ads_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String pkg_name = Constant.jksolapp_array.get(1).getpackagename();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg_name)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg_name)));
                }

            }
        });


    }

    /**
     * Needs an attached activity; it is only called from loaddata, after onPostExecute has checked
     * getActivity.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // unavailable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * Builds albumData from the artists table, one SongData per artist that has existing song
     * files. Results are appended to the field, which onCreateView clears before each load.
     */
    public ArrayList<SongData> artist_list(Context context) {

        ContentResolver musicResolver = context.getContentResolver();
        Uri musicUri = MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI;
        // A null projection returns every column, and the ASC sort by artist name sets the list
        // order.
        Cursor musicCursor = musicResolver.query(musicUri, null, null, null, MediaStore.Audio.Artists.ARTIST + " ASC");

        // A null or empty cursor adds nothing, leaving albumData as onCreateView cleared it.
        if (musicCursor != null && musicCursor.moveToFirst()) {

            do {

                // getColumnIndexOrThrow throws IllegalArgumentException if the column is absent.
                int idColumn = musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Artists._ID);
                musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.NUMBER_OF_TRACKS);
                int namecolum = musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.ARTIST);
                SongData data = new SongData();
                data.setAlbumId(musicCursor.getLong(idColumn));
                data.setAlbum(musicCursor.getString(namecolum));
                data.setNumofSong((musicCursor.getString(namecolum)));
                data.setArtist(musicCursor.getString((idColumn)));
                data.setSelected(0);
                // Each artist costs one extra media query, so N artists mean N + 1 queries on the
                // worker thread. The call also fills the map as a side effect.
                int num = getNoArtistSong(context, musicCursor.getString(namecolum));
                // Artists whose files are all missing are left out of the list, although the map
                // still holds an empty list for them.
                if (num != 0) {
                    data.setNumofSong(String.valueOf(num));
                    albumData.add(data);
                }

            } while (musicCursor.moveToNext());
        }

        if (musicCursor != null) musicCursor.close();
        return albumData;
    }

    /**
     * Selects media rows whose ARTIST equals the name through a bound parameter. It keeps only
     * rows whose DATA path passes the emptiness check and is an existing regular file, stores them
     * under the name, and returns how many there are. Example: 3 rows with one file deleted
     * returns 2, and the map holds those 2.
     */
    public int getNoArtistSong(Context context, String Artistname) {
        int count = 0;
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Cursor musicCursor = context.getContentResolver().query(uri, null, MediaStore.Audio.Media.ARTIST + " = ?", new String[]{Artistname}, null);

        ArrayList<SongData> songData = new ArrayList<>();
        // moveToFirst returns false on an empty cursor, so the do-while body is skipped and an
        // empty list with a count of 0 results.
        if (musicCursor.moveToFirst()) do {

            String audioTitle = musicCursor.getString(musicCursor.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE));
            String audioArtist = musicCursor.getString(musicCursor.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST));
            String audioAlbum = musicCursor.getString(musicCursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM));
            long audiolength = musicCursor.getLong(musicCursor.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION));
            String audiodata = musicCursor.getString(musicCursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA));
            long audiotrackid = musicCursor.getLong(musicCursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM_ID));
            String audioId = musicCursor.getString(musicCursor.getColumnIndex(MediaStore.Audio.AudioColumns._ID));
            String audioSize = musicCursor.getString(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));

            SongData songData1 = new SongData();
            songData1.setTitle(audioTitle);
            songData1.setSize(audioSize);
            songData1.setAlbum(audioAlbum);
            songData1.setArtist(audioArtist);
            songData1.setDuration(audiolength);
            songData1.setPath(audiodata);
            songData1.setAlbumId(audiotrackid);
            // The media row _ID string is kept in the composer field.
            songData1.setComposer(audioId);
            songData1.setSelected(0);
            if (!StringUtils.isEmptyString(audiodata)) {
                File file = new File(audiodata);
                if (file.exists() && file.isFile()) {
                    count++;
                    songData.add(songData1);
                    Log.e("audioId", "    " + audiodata);
                }

            }

        } while (musicCursor.moveToNext());

        // Replaces any earlier list for this artist, so repeated scans do not pile up entries.
        stringArrayListHashMap.put(Artistname, songData);
        musicCursor.close();
        Log.d("SIZE", "SIZE: " + Artistname + "   " + stringArrayListHashMap.size());
        return count;
    }
    /**
     * Receives adapter callbacks, and the positions index albumData.
     */
    class CommucationListSong implements ArtistAdapter.CommucationListSong {

        @Override
        public void clickSong(int position) {
            Constant.isallfolder = true;
            FolderSongActivity folderSongActivity = new FolderSongActivity();
            // Looks the list up by the artist name stored in the item's album field. The list is
            // handed over before the activity starts.
            folderSongActivity.getArrayList(stringArrayListHashMap.get(albumData.get(position).getAlbum()));
            Intent intent = new Intent(getActivity(), FolderSongActivity.class);
            // The "name" extra carries the artist name.
            intent.putExtra("name", albumData.get(position).getAlbum());
            startActivity(intent);
        }

        @Override
        public void clickMenu(int position) {
            // Passes the tapped artist item with the value 1; FoldersFragment passes 3 for its
            // folders.
            Functions.addtoplaylist(getActivity(), getFragmentManager(), albumData.get(position), 1);
        }
    }
}
