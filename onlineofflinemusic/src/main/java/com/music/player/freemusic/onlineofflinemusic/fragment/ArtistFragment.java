/*
 * Lists the artists in the device media store that have at least one audio file present on disk,
 * and opens an artist's songs when one is tapped. onCreateView sets up the views, empties
 * albumData and starts AsyncTaskRunner. Its doInBackground calls artist_list, which calls
 * getNoArtistSong once per artist row; that call counts the artist's existing files and stores
 * them in the static map under the artist name. onPostExecute then binds ArtistAdapter to
 * albumData and calls loaddata to fill the promo card. A tap reads the artist's list back from
 * that map by the name held in the entry's album field.
 */
package com.music.player.freemusic.onlineofflinemusic.fragment;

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
import com.music.player.freemusic.onlineofflinemusic.R;
import com.music.player.freemusic.onlineofflinemusic.activity.FolderSongActivity;
import com.music.player.freemusic.onlineofflinemusic.adapter.ArtistAdapter;
import com.music.player.freemusic.onlineofflinemusic.object.SongData;
import com.music.player.freemusic.onlineofflinemusic.util.Constant;
import com.music.player.freemusic.onlineofflinemusic.util.Functions;
import com.music.player.freemusic.onlineofflinemusic.view.CircleImageView;
import com.music.player.freemusic.onlineofflinemusic.view.fastscrollrecyclerview.AlphabetIndexFastScrollRecyclerView;
import com.ypyproductions.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ArtistFragment extends Fragment {

    private View view;
    private ProgressBar progressView;
    private AlphabetIndexFastScrollRecyclerView all_song_recyclerview;
    private TextView txt_no_music;
    /**
     * Keyed by exact artist name, valued with the songs whose files exist. This class only puts
     * into it, one key per artist scanned, so entries from earlier scans stay until the same name
     * is scanned again.
     */
    public static HashMap<String, ArrayList<SongData>> stringArrayListHashMap = new HashMap<>();
    /**
     * Filled on the background thread by artist_list and only read on the main thread after
     * onPostExecute. Each onCreateView clears it before the scan.
     */
    private ArrayList<SongData> albumData = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // init looks up views through this field, so the inflate must come first.
        view = inflater.inflate(R.layout.fragment_artist, container, false);
        init();
        // The fragment instance can outlive its view, so without this clear a second onCreateView
        // would append every artist again.
        albumData.clear();
        new AsyncTaskRunner().execute();

        return view;
    }

    private void init() {

        all_song_recyclerview = (AlphabetIndexFastScrollRecyclerView) view.findViewById(R.id.all_song_recyclerview);
        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        all_song_recyclerview.setLayoutManager(linearlayoutmanager);

        progressView = (ProgressBar) view.findViewById(R.id.progressView);
        // Both views start hidden; AsyncTaskRunner shows the spinner and reveals the empty text
        // only when no artist is found.
        progressView.setVisibility(View.GONE);

        txt_no_music = (TextView) view.findViewById(R.id.txt_no_music);
        txt_no_music.setVisibility(View.GONE);

    }


    private void loaddata() {
        CircleImageView artistimage = (CircleImageView) view.findViewById(R.id.albumimage);
        TextView txt_artist_name = (TextView) view.findViewById(R.id.txt_artist_name);
        TextView txt_total_song = (TextView) view.findViewById(R.id.txt_total_song);

        final LinearLayout ads_layout = (LinearLayout) view.findViewById(R.id.ads_layout);

        // Visibility set here is only provisional: the checks below hide the card again when the
        // shared array has fewer than two entries, even when online.
        if (isNetworkAvailable()) {
            ads_layout.setVisibility(View.VISIBLE);
        } else {
            ads_layout.setVisibility(View.GONE);
        }
        // Only index 1 is used. For example, a size of 1 hides the card, and a size of 3 shows
        // entry 1's image and name.
        if (Constant.jksolapp_array.size() != 0) {
            if (Constant.jksolapp_array.size() >= 2) {
                Glide.with(getActivity()).load(Constant.jksolapp_array.get(1).geturl()).into(artistimage);
                txt_artist_name.setText("" + Constant.jksolapp_array.get(1).getappname());
                txt_total_song.setText(Constant.jksolapp_array.get(1).getappname() + "  is a smarter home for all your photos and videos.");
            } else {
                ads_layout.setVisibility(View.GONE);

            }
        } else {
            ads_layout.setVisibility(View.GONE);

        }
        // The listener is attached even when the card is hidden, and it reads index 1 at click
        // time.
        ads_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String appPackageName = Constant.jksolapp_array.get(1).getpackagename();
                // The market scheme is tried first; if no activity handles it, the https page for
                // the same package id is opened instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });

    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // This is false both when there is no active network and when the active one is not
        // connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Adapter callbacks; position indexes albumData, the same list the adapter was built with.
     */
    class CommucationListSong implements ArtistAdapter.CommucationListSong {


        @Override
        public void clickSong(int position) {
            Constant.isallfolder = true;
            FolderSongActivity folderSongActivity = new FolderSongActivity();
            // The entry's album field holds the artist name, so this fetches the file list that
            // getNoArtistSong stored for that artist.
            folderSongActivity.getArrayList(stringArrayListHashMap.get(albumData.get(position).getAlbum()));
            Intent intent = new Intent(getActivity(), FolderSongActivity.class);
            intent.putExtra("name", albumData.get(position).getAlbum());
            startActivity(intent);
        }

        @Override
        public void clickMenu(int position) {
            // Passes the tapped artist entry with 1 as the final argument; FoldersFragment passes
            // 3 for its folder entries.
            Functions.addtoplaylist(getActivity(), getFragmentManager(), albumData.get(position), 1);

        }
    }

    private class AsyncTaskRunner extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressView.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... arg0) {
            // getActivity returns null once the fragment is detached; the scan is then skipped,
            // and albumData stays empty.
            Context context = getActivity();
            if (context != null) {
                artist_list(context);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // This guards against touching views or starting activities after the fragment has
            // been detached during the scan.
            if (getActivity() == null) {
                return;
            }
            ArtistAdapter artistAdapter = new ArtistAdapter(getActivity(), albumData, new CommucationListSong());
            all_song_recyclerview.setAdapter(artistAdapter);

            progressView.setVisibility(View.GONE);
            // The empty text is shown only for an empty result; otherwise it keeps the GONE state
            // set in init.
            if (albumData.size() == 0) {
                txt_no_music.setText("No Artist");
                txt_no_music.setVisibility(View.VISIBLE);
            }
            loaddata();
        }

    }

    /**
     * Queries the artists table sorted ascending by name. Each row yields a SongData whose album
     * field holds the artist name, whose album id holds the artist's _ID, and whose artist field
     * holds that row's _ID value.
     */
    public ArrayList<SongData> artist_list(Context context) {

        Uri uri = MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI;

        String orderby = "artist" + " ASC";
        // Each row triggers a further media query in getNoArtistSong, so N artists cost N+1
        // queries. That is why this runs off the main thread.
        Cursor musiccursor = context.getContentResolver().query(uri, null, null, null, orderby);
        if (musiccursor != null && musiccursor.moveToFirst()) {
            do {
                int artistId = musiccursor.getColumnIndexOrThrow(MediaStore.Audio.Artists._ID);
                musiccursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.NUMBER_OF_TRACKS);
                int artist =
                        musiccursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.ARTIST);

                SongData songData = new SongData();
                songData.setAlbumId(musiccursor.getLong(artistId));
                songData.setAlbum(musiccursor.getString(artist));
                songData.setNumofSong(musiccursor.getString(artist));
                songData.setArtist(musiccursor.getString(artistId));
                songData.setSelected(0);

                // Only artists with at least one song file on disk are listed
                int songcount=getNoArtistSong(context, musiccursor.getString(artist));
                if(songcount!=0) {
                    songData.setNumofSong(String.valueOf(songcount));
                    albumData.add(songData);
                }


            } while (musiccursor.moveToNext());
        }
        // The cursor is closed whether or not any row was read.
        if (musiccursor != null) {
            musiccursor.close();
        }

        // Returns the field itself, which is the same list the adapter later displays.
        return albumData;
    }

    /**
     * Counts the songs whose ARTIST column equals the given name exactly and whose file exists,
     * and stores them in the map as a side effect. For example, 3 matching rows with one file
     * deleted returns 2, and the map holds those 2.
     */
    public  int  getNoArtistSong(Context context, String artist) {
        int totalno=0;

        Uri musicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;


        String selection = MediaStore.Audio.Media.ARTIST +" = ?";

        ContentResolver musicResolver = context.getContentResolver();
        Cursor audioCursor = musicResolver.query(musicUri, null, selection, new String[] {artist}, null);

        ArrayList<SongData> temparray = new ArrayList<>();

        // The do-while reads rows only when there is a first row.
        if (audioCursor.moveToFirst()) do {
            String title = audioCursor.getString(audioCursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
        String mArtistName = audioCursor.getString(audioCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
        String albumName = audioCursor.getString(audioCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
        long duration = audioCursor.getLong(audioCursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
        String path = audioCursor.getString(audioCursor.getColumnIndex(MediaStore.Audio.Media.DATA));
        long albumId = audioCursor.getLong(audioCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
        String audioId = audioCursor.getString(audioCursor.getColumnIndex(MediaStore.Audio.Media._ID));
        String ment = audioCursor.getString(audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));

        SongData songData = new SongData();
        songData.setTitle(title);
        songData.setSize(ment);
        songData.setAlbum(albumName);
        songData.setArtist(mArtistName);
        songData.setDuration(duration);
        songData.setPath(path);
        songData.setAlbumId(albumId);
        // The composer field carries the media _ID here, not a composer name.
        songData.setComposer(audioId);
        songData.setSelected(0);
        // Rows with an empty path or a missing file are neither counted nor stored.
        if (!StringUtils.isEmptyString(path)) {
            File tmpF = new File(path);
            if (tmpF.exists() && tmpF.isFile()) {
                totalno++;
                temparray.add(songData);

                Log.e("audioId",  "    " + path );

            }
        }

        }while (audioCursor.moveToNext());
        // The list is stored even when it is empty, and it replaces any earlier entry for this
        // name.
        stringArrayListHashMap.put(artist,temparray);
        audioCursor.close();
        Log.d("SIZE", "SIZE: " + artist+"   "+stringArrayListHashMap.size());

        return totalno;

    }
}
