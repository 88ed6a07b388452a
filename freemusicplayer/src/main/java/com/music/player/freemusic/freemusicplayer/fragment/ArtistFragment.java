/*
 * Lists the device's artists that have at least one audio file still on disk, and opens an
 * artist's songs when the user taps one. onCreateView inflates the layout and init binds the
 * views. An AsyncTask then runs artist_list off the main thread. That method reads the artists
 * table and, for each artist, calls getNoArtistSong, which queries that artist's tracks, keeps
 * those whose file exists, and caches them in the static map under the artist string.
 * onPostExecute binds albumData to an ArtistAdapter, shows an empty message when no artist
 * qualified, and fills the promotion banner. Tap handlers read the same list and map, so they
 * depend on the scan having finished.
 */
package com.music.player.freemusic.freemusicplayer.fragment;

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
import com.music.player.freemusic.freemusicplayer.R;
import com.music.player.freemusic.freemusicplayer.activity.FolderSongActivity;
import com.music.player.freemusic.freemusicplayer.adapter.ArtistAdapter;
import com.music.player.freemusic.freemusicplayer.object.SongData;
import com.music.player.freemusic.freemusicplayer.util.Constant;
import com.music.player.freemusic.freemusicplayer.util.Functions;
import com.music.player.freemusic.freemusicplayer.view.CircleImageView;
import com.music.player.freemusic.freemusicplayer.view.fastscrollrecyclerview.AlphabetIndexFastScrollRecyclerView;
import com.ypyproductions.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ArtistFragment extends Fragment {

    /**
     * Shared by all instances of the fragment. Each key is the artist string passed to
     * getNoArtistSong, and each value is that artist's songs whose file exists. A later scan
     * overwrites entries with the same key but removes no keys.
     */
    public static HashMap<String,ArrayList<SongData>> stringArrayListHashMap = new HashMap<>();
    private AlphabetIndexFastScrollRecyclerView all_song_recyclerview;
    /**
     * Filled on the background thread and read in onPostExecute. It is cleared at the start of
     * each scan.
     */
    private ArrayList<SongData> albumData = new ArrayList<>();
    private ProgressBar progressView;
    private TextView txt_no_music;
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_artist, container, false);
        init();
        // The task starts only after init, because onPreExecute shows progressView and
        // onPostExecute sets the adapter, and both need the views already bound.
        new AsyncTaskRunner().execute();
        return view;
    }

    private void init() {
        all_song_recyclerview = (AlphabetIndexFastScrollRecyclerView) view.findViewById(R.id.all_song_recyclerview);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        all_song_recyclerview.setLayoutManager(llm);
        progressView = (ProgressBar) view.findViewById(R.id.progressView);
        // Stays hidden until onPreExecute shows it for the scan.
        progressView.setVisibility(View.GONE);
        txt_no_music = (TextView) view.findViewById(R.id.txt_no_music);
        txt_no_music.setVisibility(View.GONE);
    }

    // Fills the promotion banner with the second entry of the app list
    private void loaddata(){
        final CircleImageView albumimage=(CircleImageView)view.findViewById(R.id.albumimage);
        final TextView txt_artist_name=(TextView)view.findViewById(R.id.txt_artist_name);
        final TextView txt_total_song=(TextView)view.findViewById(R.id.txt_total_song);
        final LinearLayout ads_layout=(LinearLayout) view.findViewById(R.id.ads_layout);
        // Network state sets visibility first, but the size check below can still hide the banner.
        // It ends up visible only when a connection exists and the list holds at least two
        // entries.
        if (isNetworkAvailable()){
            ads_layout.setVisibility(View.VISIBLE);
        }else {
            ads_layout.setVisibility(View.GONE);
        }
        // The size()==0 test is already covered by size()<2. Index 1 must exist before the get
        // calls below.
        if (Constant.jksolapp_array.size()==0 || Constant.jksolapp_array.size()<2 ){
            ads_layout.setVisibility(View.GONE);
        } else{
            Glide.with(getActivity()).load(Constant.jksolapp_array.get(1).geturl()).into(albumimage);
            txt_artist_name.setText(""+Constant.jksolapp_array.get(1).getappname());
            txt_total_song.setText(Constant.jksolapp_array.get(1).getappname()+"  is a smarter home for all your photos and videos.");
        }
        // The listener is attached even when the banner is hidden, and a view set to GONE receives
        // no taps. It reads index 1 at tap time, so the list must still hold two entries then.
        ads_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String appPackage = Constant.jksolapp_array.get(1).getpackagename();
                try {
                    // Tries the store app's market URI first. If no activity handles it, the
                    // ActivityNotFoundException branch opens the web page for the same package id.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage)));
                }
            }
        });
    }

    /**
     * Returns true only when an active network exists and reports itself connected. getActivity()
     * must be non-null here, which onPostExecute checks before it calls loaddata.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Runs on the background thread. Each artist row becomes a SongData whose album field holds
     * the artist name and whose albumId holds the artist _ID. A row is kept only when
     * getNoArtistSong finds at least one existing file, and that count replaces the name first
     * written to NumofSong. Example: an artist with 3 media rows, 2 of whose files exist, gets
     * NumofSong "2"; an artist whose files are all gone is dropped.
     */
    public ArrayList<SongData> artist_list(Context context) {
        albumData.clear();
        String sortOrder = MediaStore.Audio.Artists.ARTIST + " ASC";
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, null, null, null, sortOrder);
        // The null check runs before moveToFirst. On an empty cursor moveToFirst returns false
        // and the loop is skipped.
        if (cursor == null || !cursor.moveToFirst()) {

        } else {
            do {
                // Indexes are looked up on every row. getColumnIndexOrThrow throws
                // IllegalArgumentException if a column is absent.
                int artistId = cursor.getColumnIndexOrThrow(MediaStore.Audio.Artists._ID);
                int noOfAlbums = cursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.NUMBER_OF_TRACKS);
                int artistNames = cursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.ARTIST);

                SongData albumsData = new SongData();
                albumsData.setAlbumId(cursor.getLong(artistId));
                albumsData.setAlbum(cursor.getString(artistNames));
                albumsData.setNumofSong(cursor.getString(artistNames));
                albumsData.setArtist(cursor.getString(artistId));
                albumsData.setSelected(0);
                // Runs one extra media query per artist. It also writes this name's map entry,
                // even when the count comes back as 0.
                int songsCount = getNoArtistSong(context, cursor.getString(artistNames));
                if (songsCount != 0){
                    albumsData.setNumofSong(String.valueOf(songsCount));
                    albumData.add(albumsData);
                }

            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return albumData;
    }

    /**
     * Selects tracks whose media ARTIST column equals the given string exactly, and stores the
     * kept songs in stringArrayListHashMap under that same string. A row counts only when its DATA
     * path is non-empty and names an existing regular file, so the returned count always equals
     * the size of the stored list.
     */
    public int getNoArtistSong(Context context, String artistId) {
        int songsCount = 0;
        String selection = MediaStore.Audio.Media.ARTIST + "=?";

        Uri musicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Cursor musicCursor = context.getContentResolver().query(musicUri, null, selection, new String[] {artistId}, null);
        ArrayList<SongData> listOfSongs = new ArrayList<>();

        // An artist with no media rows skips the loop and gets an empty list.
        if (musicCursor.moveToFirst()) do {

            String title = musicCursor.getString(musicCursor.getColumnIndex(android.provider.MediaStore.Audio.Media.TITLE));
            String artist = musicCursor.getString(musicCursor.getColumnIndex(android.provider.MediaStore.Audio.Media.ARTIST));
            String album = musicCursor.getString(musicCursor.getColumnIndex(android.provider.MediaStore.Audio.Media.ALBUM));
            long duration = musicCursor.getLong(musicCursor.getColumnIndex(android.provider.MediaStore.Audio.Media.DURATION));
            String path = musicCursor.getString(musicCursor.getColumnIndex(android.provider.MediaStore.Audio.Media.DATA));
            long albumId = musicCursor.getLong(musicCursor.getColumnIndex(android.provider.MediaStore.Audio.Media.ALBUM_ID));
            String  audioId=musicCursor.getString(musicCursor.getColumnIndex(android.provider.MediaStore.Audio.Media._ID));
            String filesize = musicCursor.getString(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));

            SongData songData = new SongData();
            songData.setTitle(title);
            songData.setSize(filesize);
            songData.setAlbum(album);
            songData.setArtist(artist);
            songData.setDuration(duration);
            songData.setPath(path);
            songData.setAlbumId(albumId);
            // The media _ID is kept in the composer field.
            songData.setComposer(audioId);
            songData.setSelected(0);
            if (!StringUtils.isEmptyString(path)) {
                File file = new File(path);
                if (file.exists() && file.isFile()) {
                    songsCount = songsCount +1;
                    listOfSongs.add(songData);
                    Log.e("audioId","    "+path);
                }
            }
        } while (musicCursor.moveToNext());
        // Stored even when the list is empty. The put replaces any earlier list for the same
        // artist string.
        stringArrayListHashMap.put(artistId,listOfSongs);
        musicCursor.close();
        Log.d("SIZE","SIZE: "+artistId+"   "+stringArrayListHashMap.size());

        return songsCount;
    }

    /**
     * The three type parameters go unused, and doInBackground always returns null.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressView.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // getActivity() is null once the fragment is detached. The scan is then skipped and
            // albumData stays empty.
            Context context = getActivity();
            if (context != null) {
                artist_list(context);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Built after the scan finishes. Skipped if the fragment was detached during the
            // scan.
            if (getActivity() == null) {
                return;
            }
            // Positions that the adapter reports back are indexes into albumData, which clickSong
            // and clickMenu rely on.
            ArtistAdapter artistAdapter = new ArtistAdapter(getActivity(), albumData,new CommucationListSong());
            all_song_recyclerview.setAdapter(artistAdapter);
            progressView.setVisibility(View.GONE);
            if(albumData.size() == 0)
            {
                txt_no_music.setText("No Artist");
                txt_no_music.setVisibility(View.VISIBLE);
            }
            // The banner is filled only after the list and the empty message are in place.
            loaddata();
        }
    }

    /**
     * Receives taps from ArtistAdapter, where pos indexes albumData.
     */
    class CommucationListSong implements ArtistAdapter.CommucationListSong {

        @Override
        public void clickSong(int pos) {
            Constant.isallfolder =true;
            // Looks up the song list by the artist name held in the album field, the same key
            // getNoArtistSong stored it under. The list is passed to a new FolderSongActivity
            // object, and the started activity receives only the name as an extra.
            new FolderSongActivity().getArrayList(stringArrayListHashMap.get(albumData.get(pos).getAlbum()));
            Intent in = new Intent(getActivity(), FolderSongActivity.class);
            in.putExtra("name", albumData.get(pos).getAlbum());
            startActivity(in);
        }

        @Override
        public void clickMenu(int pos) {
            // Hands the tapped artist entry to the playlist dialog with type argument 1.
            Functions.addtoplaylist(getActivity(),getFragmentManager(),albumData.get(pos),1);
        }
    }
}
