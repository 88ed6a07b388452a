/*
 * Lists music folders, one row per distinct parent directory of a media song, and below the list
 * shows a promo panel from index 3 of Constant.jksolapp_array. onCreateView sets up the views and
 * starts AsyncTaskRunner. Its background step, Folder_list, walks all media songs by title and
 * stores through DBAdapter each existing file not already recorded. It collects one SongData per
 * directory and fills in song counts from the database through getFolderSong. onPostExecute sorts
 * the rows by folder name, binds a FolderAdapter and calls loadData, and tapping a row reloads
 * that folder's songs from the database by folder name.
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

import com.music.player.freemusic.onlinemp3player.R;
import com.music.player.freemusic.onlinemp3player.activity.FolderSongActivity;
import com.music.player.freemusic.onlinemp3player.adapter.FolderAdapter;
import com.music.player.freemusic.onlinemp3player.object.SongData;
import com.music.player.freemusic.onlinemp3player.util.Constant;
import com.music.player.freemusic.onlinemp3player.util.DBAdapter;
import com.music.player.freemusic.onlinemp3player.util.Functions;
import com.music.player.freemusic.onlinemp3player.view.fastscrollrecyclerview.AlphabetIndexFastScrollRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FoldersFragment extends Fragment {

    private AlphabetIndexFastScrollRecyclerView all_song_recyclerview;
    private ProgressBar progressView;
    private View view;
    private TextView txt_no_music;
    /**
     * Filled on the background thread by Folder_list, then sorted and bound on the main thread.
     */
    private ArrayList<SongData> listOfSongs = new ArrayList<>();

    public FoldersFragment() {

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_folder, container, false);
        init();
        // Replaced before the task starts, so a recreated view does not append to the rows of an
        // earlier scan.
        listOfSongs = new ArrayList<>();
        // init must come first because onPreExecute shows progressView, which init looks up.
        new AsyncTaskRunner().execute();
        return view;
    }

    /**
     * Sets up a vertical list and hides the spinner and the empty message until the task finishes.
     */
    private void init() {

        all_song_recyclerview = (AlphabetIndexFastScrollRecyclerView) view.findViewById
                (R.id.all_song_recyclerview);
        LinearLayoutManager all_song_recyclerview_lyt = new LinearLayoutManager
                (getActivity(), LinearLayoutManager.VERTICAL, false);
        all_song_recyclerview.setLayoutManager(all_song_recyclerview_lyt);
        progressView = (ProgressBar) view.findViewById(R.id.progressView);
        progressView.setVisibility(View.GONE);
        txt_no_music = (TextView) view.findViewById(R.id.txt_no_music);
        txt_no_music.setVisibility(View.GONE);
    }


    private class AsyncTaskRunner extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressView.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // When the fragment is detached, getActivity returns null, the scan is skipped and
            // listOfSongs stays empty.
            Context context = getActivity();
            if (context != null) {
                FoldersFragment.this.Folder_list(context);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Skips binding if the fragment was detached during the scan.
            if (getActivity() == null) {
                return;
            }

            // Sorts by title, which holds the folder's last path segment, so rows are ordered by
            // folder name. compareTo is case-sensitive, so "Zed" sorts before "audio".
            Collections.sort(listOfSongs, new Comparator<SongData>() {
                @Override
                public int compare(SongData lhs, SongData rhs) {
                    return lhs.getTitle().compareTo(rhs.getTitle());
                }
            });

            FolderAdapter all_song_data = new FolderAdapter(getActivity(), listOfSongs, new
                    CommucationListSong());
            all_song_recyclerview.setAdapter(all_song_data);
            progressView.setVisibility(View.GONE);

            // An empty result still gets an adapter, plus the "No Folder" message.
            if (listOfSongs.size() == 0) {
                txt_no_music.setText("" + "No Folder");
                txt_no_music.setVisibility(View.VISIBLE);
            }
            loadData();
        }
    }

    /**
     * Fills the promo panel from index 3 of Constant.jksolapp_array. The panel is shown only when
     * a network is connected and the array holds at least four entries.
     */
    private void loadData() {

        TextView songname = (TextView) view.findViewById(R.id.txt_song_name);
        TextView songdata = (TextView) view.findViewById(R.id.txt_song_artist);
        LinearLayout ads_layout = (LinearLayout) view.findViewById(R.id.ads_layout);

        if (isNetworkAvailable()) {
            ads_layout.setVisibility(View.VISIBLE);
        } else {
            ads_layout.setVisibility(View.GONE);
        }

        if (Constant.jksolapp_array.size() != 0 && Constant.jksolapp_array.size() >= 4) {

            songname.setText("" + Constant.jksolapp_array.get(3).getappname());

            songdata.setText(Constant.jksolapp_array.get(3).getappname() + " is an excellent, " +
                    "feature-rich app.");

        } else {
            ads_layout.setVisibility(View.GONE);

        }


        // The listener is attached even when the panel is hidden, and it reads index 3 again at
        // click time.
        ads_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String packagenema = Constant.jksolapp_array.get(3).getpackagename();
                // Tries the market scheme first and falls back to the web store page when no app
                // handles it.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id"
                            + "=" + packagenema)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google"
                            + ".com/store/apps/details?id=" + packagenema)));
                }
            }
        });
    }

    /**
     * Treats a missing active network as offline; it needs the activity, which onPostExecute has
     * already checked.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    // Builds one entry per song folder; songs not yet in the database are stored when the file exists.
    public ArrayList<SongData> Folder_list(Context context) {

        // Any exception is logged, and whatever folders were added before the failure are still
        // returned.
        DBAdapter dbAdapter = new DBAdapter(context);
        // Declared outside the try so the catch block can close it.
        Cursor cursor = null;
        try {
            // The database is opened once for the whole scan and closed either at the end or in
            // the catch.
            dbAdapter.open();

            Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

            String order = MediaStore.Audio.Media.TITLE + " ASC";
            ContentResolver cr = context.getContentResolver();
            // Reads all external media songs sorted by title, ascending. The first song met in a
            // directory supplies that folder row's albumId.
            cursor = cr.query(uri, null, null, null, order);

            // Tracks directories that already have a row, so each parent directory yields one row
            // no matter how many songs it holds.
            ArrayList<String> imageList = new ArrayList<String>();

            while (cursor.moveToNext()) {

                SongData lb = new SongData();

                String title = cursor.getString(cursor.getColumnIndex
                        (android.provider.MediaStore.Audio.Media.TITLE));
                String artist = cursor.getString(cursor.getColumnIndex
                        (android.provider.MediaStore.Audio.Media.ARTIST));
                String album = cursor.getString(cursor.getColumnIndex
                        (android.provider.MediaStore.Audio.Media.ALBUM));
                long duration = cursor.getLong(cursor.getColumnIndex
                        (android.provider.MediaStore.Audio.Media.DURATION));
                String url = cursor.getString(cursor.getColumnIndex
                        (android.provider.MediaStore.Audio.Media.DATA));
                long albumId = cursor.getLong(cursor.getColumnIndex
                        (android.provider.MediaStore.Audio.Media.ALBUM_ID));
                String audioId = cursor.getString(cursor.getColumnIndex
                        (android.provider.MediaStore.Audio.Media._ID));
                String size = cursor.getString(cursor.getColumnIndexOrThrow
                        (android.provider.MediaStore.Audio.Media.SIZE));


                File folder = new File(url);
                // Takes the parent directory of the song file; "/storage/x/Music/a.mp3" gives
                // "/storage/x/Music".
                String directory = new File(folder.getAbsolutePath()).getParent();
                lb.setPath(directory);

                // Keeps the text after the last slash, so "/storage/x/Music" becomes "Music".
                // Title and album both hold this folder name.
                String str2 = directory.substring(directory.lastIndexOf("/") + 1);
                lb.setTitle("" + str2);
                lb.setAlbum(str2);
                lb.setAlbumId(albumId);
                lb.setSelected(0);


                Log.e("directory", directory);

                // Checks whether this file path is already stored. On a hit, the directory row is
                // added without checking the file on disk.
                Cursor mCursor = dbAdapter.getFolderSong(url);

                if (mCursor.getCount() > 0) {

                    if (imageList != null && !imageList.contains(directory)) {


                        imageList.add(directory);
                        Log.e("Image name ", str2);
                        Log.e("enter", "enter");
                        listOfSongs.add(lb);

                    } else if (imageList == null) {
                        Log.e("Image name ", str2);
                        Log.e("enterelse", "enterelse");
                        listOfSongs.add(lb);
                    }
                    mCursor.close();


                } else {

                    // A new song counts only if its file exists as a regular file; a missing file
                    // is neither stored nor able to create a folder row.
                    File song = new File(url);

                    if (song.exists() && song.isFile()) {


                        if (imageList != null && !imageList.contains(directory)) {


                            imageList.add(directory);
                            Log.e("Image name ", str2);
                            Log.e("enter", "enter");
                            listOfSongs.add(lb);

                        } else if (imageList == null) {
                            listOfSongs.add(lb);
                        }

                        // Stores the song under the folder name str2, which getFolderSong later
                        // filters on.
                        dbAdapter.insertFolderSong(audioId, title, String.valueOf(duration),
                                artist, album, str2, url, String.valueOf(albumId), size);

                        Log.e("inserted", "inserted");
                    }
                    mCursor.close();

                }


            }
            cursor.close();

            // The count comes from songs in the database under this folder name, once every song
            // is stored, so folders in different locations with the same last segment share a count.
            for (SongData lb : listOfSongs) {
                // Each count calls getFolderSong, which opens its own DBAdapter while this scan's
                // dbAdapter is still open.
                lb.setNumofSong("" + getFolderSong(getActivity(), lb.getAlbum()).size());
            }

            dbAdapter.close();

            Log.d("SIZE", "SIZE: " + listOfSongs);
        } catch (Exception e) {
            Log.e("FoldersFragment", "Folder scan failed", e);
            if (cursor != null) {
                cursor.close();
            }
            dbAdapter.close();
        }

        return listOfSongs;
    }

    /**
     * Opens its own DBAdapter and reads the rows that getFolderSongData returns for the folder
     * name. It maps column positions 0, 1, 3, 4 and 6 into composer, title, artist, album and
     * path, while columns 2 and 5 are only logged. It returns an empty list when nothing matches,
     * and Folder_list and clickSong both use it.
     */
    public static ArrayList<SongData> getFolderSong(Context context, String Album) {

        DBAdapter dbAdapter = new DBAdapter(context);
        dbAdapter.open();

        ArrayList<SongData> albumData = new ArrayList<>();
        Cursor cursor = dbAdapter.getFolderSongData(Album);

        // moveToFirst returns false on an empty cursor, so the do-while runs only when there is at
        // least one row.
        if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
            do {
                SongData lb = new SongData();


                Log.e("albumlist", cursor.getString(0) + "   " + cursor.getString(1)
                        + "     " + cursor.getString(2) + "   " + cursor.getString(3) +
                        "   " + cursor.getString(4) + "   " + cursor.getString(5) + "   " +
                        cursor.getString(6));
                lb.setComposer(cursor.getString(0));
                lb.setTitle(cursor.getString(1));
                lb.setArtist(cursor.getString(3));
                lb.setAlbum(cursor.getString(4));
                lb.setPath(cursor.getString(6));

                albumData.add(lb);

            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        dbAdapter.close();
        return albumData;
    }

    /**
     * Row callbacks; position indexes listOfSongs in sorted order, which matches the adapter
     * because sorting happens before binding.
     */
    class CommucationListSong implements FolderAdapter.CommucationListSong {
        @Override
        public void clickSong(int position) {

            Constant.isallfolder = true;
            // getArrayList is called on a directly constructed instance, and the activity is then
            // launched separately by intent.
            FolderSongActivity folderSongActivity = new FolderSongActivity();
            // Reads the folder's songs from the database each time, using the folder name held in
            // the album field.
            ArrayList<SongData> listofsong = getFolderSong(getActivity(), listOfSongs.get
                    (position).getAlbum());
            folderSongActivity.getArrayList(listofsong);
            Intent sendActivity = new Intent(getActivity(), FolderSongActivity.class);
            // The "name" extra carries the folder name shown on the row.
            sendActivity.putExtra("name", listOfSongs.get(position).getTitle());
            startActivity(sendActivity);

        }

        @Override
        public void clickMenu(int position) {
            // Passes this folder row's SongData together with the value 3.
            Functions.addtoplaylist(getActivity(), getFragmentManager(), listOfSongs.get
                    (position), 3);
        }
    }


}
