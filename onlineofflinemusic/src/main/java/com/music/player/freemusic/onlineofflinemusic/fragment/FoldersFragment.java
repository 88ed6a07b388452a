/*
 * Lists the directories that hold audio files, one entry per directory, and opens a folder's songs
 * from a local database when one is tapped. onCreateView sets up the views, clears listOfSongs and
 * starts AsyncTaskRunner. Its doInBackground runs Folder_list, which walks every media-store audio
 * row. Folder_list caches files in the database through DBAdapter, keeps the first song seen from
 * each full directory, then sets each entry's song count by calling getFolderSong. onPostExecute
 * sorts the entries by folder name, binds FolderAdapter and fills the promo card. A tap fetches
 * that folder's rows again through getFolderSong before opening FolderSongActivity.
 */
package com.music.player.freemusic.onlineofflinemusic.fragment;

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

import com.music.player.freemusic.onlineofflinemusic.R;
import com.music.player.freemusic.onlineofflinemusic.activity.FolderSongActivity;
import com.music.player.freemusic.onlineofflinemusic.adapter.FolderAdapter;
import com.music.player.freemusic.onlineofflinemusic.object.SongData;
import com.music.player.freemusic.onlineofflinemusic.util.Constant;
import com.music.player.freemusic.onlineofflinemusic.util.DBAdapter;
import com.music.player.freemusic.onlineofflinemusic.util.Functions;
import com.music.player.freemusic.onlineofflinemusic.view.fastscrollrecyclerview.AlphabetIndexFastScrollRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FoldersFragment extends Fragment {

    private View view;
    private ProgressBar progressView;
    private AlphabetIndexFastScrollRecyclerView all_song_recyclerview;
    private TextView txt_no_music;
    /**
     * Filled by Folder_list on the background thread, then sorted and shown in onPostExecute. It
     * is cleared each time the view is created.
     */
    private ArrayList<SongData> listOfSongs = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_folder, container, false);
        init();
        // The fragment instance can outlive its view, so without this clear a re-created view
        // would list every folder twice.
        listOfSongs.clear();
        new AsyncTaskRunner().execute();


        return view;
    }

    private void init() {

        all_song_recyclerview = (AlphabetIndexFastScrollRecyclerView) view.findViewById(R.id.all_song_recyclerview);
        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        all_song_recyclerview.setLayoutManager(linearlayoutmanager);

        progressView = (ProgressBar) view.findViewById(R.id.progressView);
        // Both views start hidden; the task shows the spinner and reveals the empty text only when
        // no folder was found.
        progressView.setVisibility(View.GONE);

        txt_no_music = (TextView) view.findViewById(R.id.txt_no_music);
        txt_no_music.setVisibility(View.GONE);
    }

    class CommucationListSong implements FolderAdapter.CommucationListSong {

        @Override
        public void clickSong(int position) {
            Constant.isallfolder = true;
            FolderSongActivity folderSongActivity = new FolderSongActivity();
            // The lookup is by the folder's last path segment, the album field, not by the full
            // directory kept in the path field.
            folderSongActivity.getArrayList(getFolderSong(getActivity(), listOfSongs.get(position).getAlbum()));
            Intent intent = new Intent(getActivity(), FolderSongActivity.class);
            intent.putExtra("name", listOfSongs.get(position).getTitle());
            startActivity(intent);
        }

        @Override
        public void clickMenu(int position) {
            // Passes the folder entry with 3 as the final argument; ArtistFragment passes 1.
            Functions.addtoplaylist(getActivity(), getFragmentManager(), listOfSongs.get(position), 3);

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
            // When the fragment is detached, getActivity is null, the scan is skipped and the list
            // stays empty.
            Context context = getActivity();
            if (context != null) {
                Folder_list(context);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Stops before touching views when the fragment was detached while scanning.
            if (getActivity() == null) {
                return;
            }
            // Sorting runs on the main thread after the scan. String.compareTo is case-sensitive,
            // so "Zed" sorts before "apple" because upper-case letters have lower code points.
            Collections.sort(listOfSongs, new Comparator<SongData>() {
                @Override
                public int compare(SongData s1, SongData s2) {
                    return s1.getTitle().compareTo(s2.getTitle());
                }
            });

            FolderAdapter folderAdapter = new FolderAdapter(getActivity(), listOfSongs, new CommucationListSong());
            all_song_recyclerview.setAdapter(folderAdapter);

            progressView.setVisibility(View.GONE);
            // The empty text appears only for an empty result; otherwise it stays GONE from init.
            if (listOfSongs.size() == 0) {
                txt_no_music.setText("No Folder");
                txt_no_music.setVisibility(View.VISIBLE);
            }
            loadData();
        }
    }

    private void loadData() {

        TextView txt_song_name = (TextView) view.findViewById(R.id.txt_song_name);
        TextView txt_song_artist = (TextView) view.findViewById(R.id.txt_song_artist);
        final LinearLayout ads_layout = (LinearLayout) view.findViewById(R.id.ads_layout);

        if (isNetworkAvailable()) {
            ads_layout.setVisibility(View.VISIBLE);
        } else {
            ads_layout.setVisibility(View.GONE);
        }
        if (Constant.jksolapp_array.size() != 0) {
            // Only index 3 is used, so at least four entries are needed; with fewer, the card is
            // hidden even when online.
            if (Constant.jksolapp_array.size() >= 4) {
                txt_song_name.setText("" + Constant.jksolapp_array.get(3).getappname());
                txt_song_artist.setText(Constant.jksolapp_array.get(3).getappname() + " is an excellent, feature-rich app.");
            } else {
                ads_layout.setVisibility(View.GONE);
            }
        } else {
            ads_layout.setVisibility(View.GONE);
        }
        ads_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Index 3 is read at click time, and the listener is set even when the card is
                // hidden.
                String appPackageName = Constant.jksolapp_array.get(3).getpackagename();
                // The market scheme is tried first; when no activity handles it, the https store
                // page for the same id opens instead.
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
        // This is false both when there is no active network and when the active network is not
        // connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Scans all media-store audio sorted by title, caching each present file into the database and
     * adding one entry per distinct full directory path. Any exception is logged, ends the scan,
     * closes the cursor and database, and keeps whatever was already added.
     */
    public ArrayList<SongData> Folder_list(Context context) {
        // The database is opened inside the try and closed on both the success path and the
        // exception path.
        DBAdapter dbAdapter = new DBAdapter(context);
        Cursor mCursor = null;
        try {

                dbAdapter.open();

                Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                String sortOrder = MediaStore.Audio.Media.TITLE + " ASC";
                // A null cursor throws on moveToNext; the catch handles it and returns an empty
                // list.
                mCursor = context.getContentResolver().query(uri, null, null, null, sortOrder);
                // Holds the full directories already listed, so only the first song seen in each
                // directory creates an entry.
                ArrayList<String> duplicateList = new ArrayList();

                while (mCursor.moveToNext()) {
                    SongData songData = new SongData();
                    String title = mCursor.getString(mCursor
                            .getColumnIndex(MediaStore.Audio.Media.TITLE));
                    String artist = mCursor.getString(mCursor
                            .getColumnIndex(MediaStore.Audio.Media.ARTIST));
                    String album = mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                    long duration = mCursor.getLong(mCursor
                            .getColumnIndex(MediaStore.Audio.Media.DURATION));
                    String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media.DATA));

                    long albumId = mCursor.getLong(mCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                    String audioId = mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media._ID));
                    String ment = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));


                    File file = new File(path);
                    // The parent of the absolute file path, for example
                    // "/storage/emulated/0/Music/a.mp3" gives "/storage/emulated/0/Music". The
                    // code below then cuts that down to "Music" for the title and album.
                    String directory = new File(file.getAbsolutePath()).getParent();
                    // For folder entries, the path field holds the directory, not a file path.
                    songData.setPath(directory);
                    String folderName = directory;
                    if (folderName.contains("/")) {
                        int lastSlashIndex = folderName.lastIndexOf("/");
                        folderName = folderName.substring(lastSlashIndex + 1);
                    }


                    songData.setTitle(folderName);
                    songData.setAlbum(folderName);
                    songData.setAlbumId(albumId);
                    songData.setSelected(0);


                    Log.e("directory", directory);

                    // Songs already cached in the database are listed without checking the file;
                    // new ones are cached when the file exists
                    Cursor cursor1 = dbAdapter.getFolderSong(path);
                    // Every row that is already cached can add an entry without checking the file,
                    // and this cursor is closed in both branches.
                    if (cursor1.getCount() > 0) {
                        if (duplicateList != null && !duplicateList.contains(directory)) {
                            duplicateList.add(directory);
                            Log.e("Image name ", folderName);
                            Log.e("enter", "enter");
                            listOfSongs.add(songData);
                        } else if (duplicateList == null) {
                            Log.e("Image name ", folderName);
                            Log.e("enterelse", "enterelse");
                            listOfSongs.add(songData);
                        }
                        cursor1.close();
                    } else {
                        cursor1.close();
                        File tmpF = new File(path);
                        // A file that is not yet cached counts only if it exists. It is then
                        // inserted even when its directory is already listed, so the table ends up
                        // with every existing file.
                        if (tmpF.exists() && tmpF.isFile()) {
                            if (duplicateList != null && !duplicateList.contains(directory)) {
                                duplicateList.add(directory);
                                Log.e("Image name ", folderName);
                                Log.e("enter", "enter");
                                listOfSongs.add(songData);
                            } else if (duplicateList == null) {
                                listOfSongs.add(songData);
                            }
                            dbAdapter.insertFolderSong(audioId, title, String.valueOf(duration), artist, album, folderName, path, String.valueOf(albumId), ment);
                            Log.e("inserted", "inserted");

                        }
                    }

                }


                // Counted once every song of the scan is in the folder table.
                for (SongData folder : listOfSongs) {
                    // The count comes from the database by last path segment, so it includes every
                    // cached row whose folder name matches. Each call opens and closes its own
                    // DBAdapter.
                    folder.setNumofSong(String.valueOf(getFolderSong(getActivity(), folder.getAlbum()).size()));
                }
                // Both resources are closed here on success; the catch below closes them when the
                // scan fails part way.
                mCursor.close();
                dbAdapter.close();
                Log.d("SIZE", "SIZE: " + listOfSongs);
        } catch (Exception ex) {
            Log.e("FoldersFragment", "Folder scan failed", ex);
            if (mCursor != null) {
                mCursor.close();
            }
            dbAdapter.close();
        }

        // Returns the field itself, the same list that onPostExecute sorts and displays.
        return listOfSongs;
    }

    /**
     * Reads the cached rows for one folder name through its own DBAdapter, opened and closed per
     * call. Columns 0, 1, 3, 4 and 6 become composer, title, artist, album and path; columns 2 and
     * 5 are only logged. It returns an empty list when the cursor is null or has no rows.
     */
    public static ArrayList<SongData> getFolderSong(Context context, String name) {
        DBAdapter dbAdapter = new DBAdapter(context);
        dbAdapter.open();

        SongData songData;
        ArrayList<SongData> albumData = new ArrayList<>();
        Cursor cursor = dbAdapter.getFolderSongData(name);
        if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
            do {
                songData = new SongData();
                Log.e("albumlist", cursor.getString(0) + "   " + cursor.getString(1) +
                        "     " + cursor.getString(2) + "   " + cursor.getString(3) +
                        "   " + cursor.getString(4) + "   " + cursor.getString(5) + "   " + cursor.getString(6));

                // The composer field carries the value from column 0, matching how ArtistFragment
                // stores the media _ID in that field.
                songData.setComposer(cursor.getString(0));
                songData.setTitle(cursor.getString(1));
                songData.setArtist(cursor.getString(3));
                songData.setAlbum(cursor.getString(4));

                songData.setPath(cursor.getString(6));

                albumData.add(songData);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        dbAdapter.close();
        return albumData;
    }

}
