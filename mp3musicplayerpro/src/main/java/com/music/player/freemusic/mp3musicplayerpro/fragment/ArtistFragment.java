/*
 * Loads the device's music artists and shows the ones that have at least one playable file, plus a
 * promoted-app row below the list. onCreateView builds the views and starts an AsyncTask. Its
 * background step calls artist_list, which calls getNoArtistSong once per artist to count that
 * artist's files and store them in the static map. Back on the main thread the task attaches an
 * ArtistAdapter to albumData and then fills the promoted row. A tap on an artist looks its songs
 * up in the map by name, so the map must be filled before any click.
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
import com.music.player.freemusic.mp3musicplayerpro.adapter.ArtistAdapter;
import com.music.player.freemusic.mp3musicplayerpro.object.SongData;
import com.music.player.freemusic.mp3musicplayerpro.util.Constant;
import com.music.player.freemusic.mp3musicplayerpro.util.Functions;
import com.music.player.freemusic.mp3musicplayerpro.view.CircleImageView;
import com.music.player.freemusic.mp3musicplayerpro.view.fastscrollrecyclerview.AlphabetIndexFastScrollRecyclerView;
import com.ypyproductions.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ArtistFragment extends Fragment {
    private ProgressBar progressView;
    private AlphabetIndexFastScrollRecyclerView all_song_recyclerview;
    private TextView  txt_no_music;
    private View view;
    /**
     * One entry per kept artist. It is filled on the background thread and read by position from
     * the adapter and the click handlers, so its order is the artist-name ascending order of the
     * MediaStore query.
     */
    private ArrayList<SongData> albumData = new ArrayList<>();
    /**
     * Maps an artist name to that artist's existing song files. It is written by getNoArtistSong
     * and read by clickSong. Being static, it outlives the fragment and is never cleared here, so
     * a later scan of the same name replaces that name's list.
     */
    public static HashMap<String, ArrayList<SongData>> stringArrayListHashMap = new HashMap<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_artist, container, false);
        init();
        // The list lives on the fragment instance, not the view, so clearing it stops a recreated
        // view from appending every artist a second time.
        albumData.clear();
        new AsyncTaskRunner().execute();
        return view;
    }

    private void init() {
        all_song_recyclerview = view.findViewById(R.id.all_song_recyclerview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        all_song_recyclerview.setLayoutManager(mLayoutManager);
        progressView = view.findViewById(R.id.progressView);
        progressView.setVisibility(View.GONE);
        txt_no_music = view.findViewById(R.id.txt_no_music);
        txt_no_music.setVisibility(View.GONE);
    }

    /**
     * The MediaStore queries and file checks run in doInBackground, off the main thread. The
     * adapter, progress bar and promoted row are touched only in onPreExecute and onPostExecute,
     * which run on the main thread.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressView.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // A detached fragment has no activity; then nothing is loaded and the empty message
            // shows after the task finishes.
            Context context = getActivity();
            if (context != null) {
                artist_list(context);
            }
            return null;

        }

        @Override
        protected void onPostExecute(String result) {
            // The fragment may have been detached while the scan ran, so view work is skipped
            // rather than run against a missing activity.
            if (getActivity() == null) {
                return;
            }
            ArtistAdapter adAdapter = new ArtistAdapter(getActivity(), albumData, new CommucationListSong());
            all_song_recyclerview.setAdapter(adAdapter);
            progressView.setVisibility(View.GONE);
            if (albumData.size()==0){
                txt_no_music.setText("No Artist");
                txt_no_music.setVisibility(View.VISIBLE);
            }
            // This runs after the adapter is set, so the artist list appears even if building the
            // promoted row fails.
            loaddata();
        }
    }

    private void loaddata() {
        CircleImageView b2 = view.findViewById(R.id.albumimage);
        TextView textart = view.findViewById(R.id.txt_artist_name);
        TextView textsong = view.findViewById(R.id.txt_total_song);
        LinearLayout adlayout = view.findViewById(R.id.ads_layout);
        // A connection only makes the row eligible; the size check below can still hide it.
        if (isNetworkAvailable()) {
            adlayout.setVisibility(View.VISIBLE);
        } else {
            adlayout.setVisibility(View.GONE);
        }
        // The row uses the entry at index 1, which needs at least two entries. With zero or one
        // entry the row stays hidden whatever the network state.
        if (Constant.jksolapp_array.size() != 0 && Constant.jksolapp_array.size() >= 2) {
            Glide.with(getActivity()).load(Constant.jksolapp_array.get(1).
                    geturl()).into(b2);
            textart.setText("" + Constant.jksolapp_array.get(1).getappname());
            textsong.setText(Constant.jksolapp_array.get(1).getappname() + "  is a smarter home for all your photos and videos.");
        } else {
            adlayout.setVisibility(View.GONE);
        }

        adlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pkgname = Constant.jksolapp_array.get(1).getpackagename();
                // The market: URI opens the store app. If no activity handles it, the web store
                // page for the same package is opened instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgname)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkgname)));
                }
            }
        });
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();

    }

    /**
     * Reads every artist row in ascending name order and makes one SongData per artist. An artist
     * is added only when getNoArtistSong finds at least one existing file. The method also appends
     * to the albumData field and returns that same list.
     */
    public ArrayList<SongData> artist_list(Context context) {

        Cursor artistCursor = context.getContentResolver().query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.Artists.ARTIST + " ASC");
        // The null check runs before moveToFirst; an empty cursor skips the loop.
        if (artistCursor != null && artistCursor.moveToFirst()) {
            do {
                int id = artistCursor.getColumnIndexOrThrow(MediaStore.Audio.Artists._ID);
                // The index is discarded; this line only makes the call throw
                // IllegalArgumentException if the column is missing.
                artistCursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.NUMBER_OF_TRACKS);
                int profile_title = artistCursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.ARTIST);
                final SongData songData = new SongData();
                // id and profile_title are column indexes; album id holds the artist's _ID and
                // artist holds the text of that column.
                songData.setAlbumId(artistCursor.getLong(id));
                songData.setAlbum(artistCursor.getString(profile_title));
                // This holds the name only until the artist is kept; the real song count replaces
                // it below.
                songData.setNumofSong(artistCursor.getString(profile_title));
                songData.setArtist(artistCursor.getString(id));
                songData.setSelected(0);
                // This makes one more query per artist, and as a side effect it stores that
                // artist's song list in the static map.
                int  numofsong= getNoArtistSong(context, artistCursor.getString(profile_title));
                // If an artist has MediaStore rows but none of their paths is an existing file, it
                // gets a count of 0 and is left out of the list.
                if (numofsong!=0) {
                    songData.setNumofSong(String.valueOf(numofsong));
                    albumData.add(songData);
                }
            } while (artistCursor.moveToNext());
        }
        if (artistCursor != null) {
            artistCursor.close();
        }

        return albumData;


    }

    /**
     * Queries all audio rows whose ARTIST equals artistName and keeps those whose DATA path is an
     * existing regular file. It stores the kept rows in the static map under artistName and
     * returns how many there were.
     */
    public int getNoArtistSong(Context context, String artistName) {
        int cursorArtist = 0;
        Uri allSongsUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Cursor cursorArtistSong = context.getContentResolver().query(allSongsUri, null, MediaStore.Audio.Media.ARTIST + " = ?", new String[]{artistName}, null);
        ArrayList<SongData> artistallsongData = new ArrayList<SongData>();
        // The do-while reads the first row only when moveToFirst finds one.
        if (cursorArtistSong.moveToFirst()) do {
            String title = cursorArtistSong.getString(cursorArtistSong.getColumnIndex(MediaStore.Audio.Media.TITLE));
            String song_artist = cursorArtistSong.getString(cursorArtistSong.getColumnIndex(MediaStore.Audio.Media.ARTIST));
            String song_album = cursorArtistSong.getString(cursorArtistSong.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM));
            long durationInMs = cursorArtistSong.getLong(cursorArtistSong.getColumnIndex(MediaStore.Audio.Media.DURATION));
            String mPath = cursorArtistSong.getString(cursorArtistSong.getColumnIndex(MediaStore.Audio.Media.DATA));
            long album_id = cursorArtistSong.getLong(cursorArtistSong.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
            String composer = cursorArtistSong.getString(cursorArtistSong.getColumnIndex(MediaStore.Audio.Media._ID));
            String size = cursorArtistSong.getString(cursorArtistSong.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));

            SongData songData = new SongData();
            songData.setTitle(title);
            songData.setSize(size);
            songData.setAlbum(song_album);
            songData.setArtist(song_artist);
            songData.setDuration(durationInMs);
            songData.setPath(mPath);
            songData.setAlbumId(album_id);
            songData.setComposer(composer);
            songData.setSelected(0);
            // Empty paths and stale index rows are skipped. For example, with 3 rows where one
            // file has been deleted, the method returns 2 and the map holds those 2 songs.
            if (!StringUtils.isEmptyString(mPath)) {
                File media = new File(mPath);
                if (media.exists() && media.isFile()) {
                    cursorArtist++;
                    artistallsongData.add(songData);
                    Log.e("audioId", "    " + mPath);

                }
            }
        } while (cursorArtistSong.moveToNext());
        // The name is stored even when no file survives, in which case an empty list goes into the
        // map.
        stringArrayListHashMap.put(artistName, artistallsongData);
        cursorArtistSong.close();
        Log.d("SIZE", "SIZE: " + artistName + "   " + stringArrayListHashMap.size());
        return cursorArtist;

    }

    /**
     * Receives taps from ArtistAdapter, where pos indexes albumData.
     */
    class CommucationListSong implements ArtistAdapter.CommucationListSong {

        @Override
        public void clickSong(int pos) {
            Constant.isallfolder = true;
            FolderSongActivity mFolderSongActivity = new FolderSongActivity();
            // getAlbum holds the artist name that artist_list copied from the ARTIST column, which
            // is the same key getNoArtistSong used for the map.
            mFolderSongActivity.getArrayList(stringArrayListHashMap.get(albumData.get(pos).getAlbum()));
            Intent in = new Intent(getActivity(), FolderSongActivity.class);
            in.putExtra("name", albumData.get(pos).getAlbum());
            startActivity(in);

        }

        @Override
        public void clickMenu(int pos) {
            // The chosen artist entry is passed with the code 1, where the folder screen passes 3.
            Functions.addtoplaylist(getActivity(), getFragmentManager(), albumData.get(pos), 1);

        }
    }
}
