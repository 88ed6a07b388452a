/*
 * Lists the folders that hold audio files, one row per distinct parent directory. AsyncTaskRunner
 * runs Folder_list in the background. Folder_list walks all MediaStore audio rows, derives each
 * file's directory and adds a row the first time that directory appears. It consults DBAdapter's
 * folder-song table to decide whether a song is already stored and stores new ones whose file
 * exists. After the scan, each row's count comes from getFolderSong, which reads the stored songs
 * for a folder name and is also used when a row is tapped. onPostExecute sorts rows by folder
 * name, binds FolderAdapter and fills the promotion row from index 3 of Constant.jksolapp_array.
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

import com.music.player.freemusic.musicboxaudioplayer.R;
import com.music.player.freemusic.musicboxaudioplayer.activity.FolderSongActivity;
import com.music.player.freemusic.musicboxaudioplayer.adapter.FolderAdapter;
import com.music.player.freemusic.musicboxaudioplayer.object.SongData;
import com.music.player.freemusic.musicboxaudioplayer.util.Constant;
import com.music.player.freemusic.musicboxaudioplayer.util.DBAdapter;
import com.music.player.freemusic.musicboxaudioplayer.util.Functions;
import com.music.player.freemusic.musicboxaudioplayer.view.fastscrollrecyclerview.AlphabetIndexFastScrollRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FoldersFragment extends Fragment {
    private AlphabetIndexFastScrollRecyclerView all_song_recyclerview;
    private TextView txt_no_music;
    private ProgressBar progressView;
    /**
     * One SongData per distinct directory: Path is the full directory, Title and Album are its
     * last path segment, NumofSong is its stored song count.
     */
    private ArrayList<SongData> listOfSongs = new ArrayList<>();
    private View view;

    public FoldersFragment() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_folder, container, false);
        init();
        // Reset on each view creation so rows from an earlier scan are not appended to.
        listOfSongs = new ArrayList<>();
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
        protected String doInBackground(String... strings) {
            Context context = getActivity();
            if (context != null) {
                Folder_list(context);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // If the fragment was detached during the scan, nothing is bound.
            if (getActivity() == null) {
                return;
            }
            // Sorts by the folder's last segment using String.compareTo, which is case-sensitive,
            // so "Zed" sorts before "alarm".
            Collections.sort(listOfSongs, new Comparator<SongData>() {
                @Override
                public int compare(SongData obj1, SongData obj2) {
                    return obj1.getTitle().compareTo(obj2.getTitle()); // To compare string values
                }
            });
            // The adapter shares the sorted list, so clicked positions index the same order.
            FolderAdapter songlistAdapter = new FolderAdapter(getActivity(), listOfSongs, new CommucationListSong());
            all_song_recyclerview.setAdapter(songlistAdapter);
            progressView.setVisibility(View.GONE);
            // Only an empty result shows the message; the spinner is hidden either way.
            if (listOfSongs.size() == 0) {
                txt_no_music.setText("No Folder");
                txt_no_music.setVisibility(View.VISIBLE);
            }
            loadData();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressView.setVisibility(View.VISIBLE);
        }
    }

    private void loadData() {
        TextView txtname = (TextView) view.findViewById(R.id.txt_song_name);
        TextView txtsname = (TextView) view.findViewById(R.id.txt_song_artist);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ads_layout);
        // Network state only decides the first visibility; the size check below can still hide the
        // row.
        if (isNetworkAvailable()) {
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }
        // Index 3 is read, so at least four entries are required; otherwise the row is hidden even
        // when online.
        if (Constant.jksolapp_array.size() != 0 && Constant.jksolapp_array.size() >= 4) {
            txtname.setText("" + Constant.jksolapp_array.get(3).getappname());
            txtsname.setText(Constant.jksolapp_array.get(3).getappname() + " is an excellent, feature-rich app.");
        } else {
            linearLayout.setVisibility(View.GONE);
        }
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at click time, not when the listener is set.
                String app_packagename = Constant.jksolapp_array.get(3).getpackagename();
                // Opens the store app through the market URI; if no activity handles it, the catch
                // opens the store's web page.
                try {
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
        // No active network yields null, giving false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public ArrayList<SongData> Folder_list(Context context) {
        // Any exception, including a null cursor or a path with no parent, ends the scan; it is
        // logged, the cursor and DB are closed and what was collected so far is returned.
        DBAdapter dbAdapter = new DBAdapter(context);
        // Declared outside the try so the catch can close it.
        Cursor cursor = null;
        try {
            // Opened before any lookup or insert; both the normal path and the catch close it.
            dbAdapter.open();
            Uri songUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            // All audio rows sorted by title; this order only decides which song first represents
            // a folder, since rows are re-sorted later.
            cursor = context.getContentResolver().query(songUri, null,
                    null, null, "title ASC");
            ArrayList<String> full_path = new ArrayList<String>();
            // Records the directories that already have a row, so a folder with many songs appears
            // once.
            List<String> Folder_list = full_path != null ? new ArrayList<String>() : null;
            while (cursor.moveToNext()) {
                SongData ad = new SongData();
                String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                long albumid = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                String audioId = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
                String size = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));

                File fullpath = new File(path);
                File folder = new File(fullpath.getAbsolutePath());
                // Example: "/storage/emulated/0/Music/Rock/a.mp3" gives dirName
                // "/storage/emulated/0/Music/Rock".
                String dirName = folder.getParent();
                ad.setPath(dirName);
                // Keeps the text after the last slash, "Rock" in the example; with no slash,
                // lastIndexOf gives -1 and the whole string is kept.
                String name = dirName.substring(dirName.lastIndexOf("/") + 1);
                ad.setTitle(name);
                ad.setAlbum(name);
                ad.setAlbumId(albumid);
                ad.setSelected(0);

                Log.e("directory", dirName);

                // Looks the song up by its full file path to see whether it is already stored.
                Cursor c = dbAdapter.getFolderSong(path);
                // A song already stored gives its folder a row without checking that the file
                // still exists.
                if (c.getCount() > 0) {
                    if (Folder_list != null && !Folder_list.contains(dirName)) {
                        Folder_list.add(dirName);
                        Log.e("Image name ", name);
                        Log.e("enter", "enter");
                        listOfSongs.add(ad);

                    } else if (Folder_list == null) {
                        Log.e("Image name ", name);
                        Log.e("enterelse", "enterelse");
                        listOfSongs.add(ad);
                    }
                    // The lookup cursor is closed in both branches.
                    c.close();
                } else {
                    c.close();
                    File f = new File(path);
                    // An unstored song counts only if its file exists and is a regular file; it is
                    // then stored so the next scan finds it in the table.
                    if (f.exists() && f.isFile()) {
                        if (Folder_list != null && !Folder_list.contains(dirName)) {
                            Folder_list.add(dirName);
                            Log.e("Image name ", name);
                            Log.e("enter", "enter");
                            listOfSongs.add(ad);
                        } else if (Folder_list == null) {

                            listOfSongs.add(ad);
                        }
                        // The folder's last segment is stored as the name, which is what
                        // getFolderSong later queries by.
                        dbAdapter.insertFolderSong(audioId, title, String.valueOf(duration), artist,
                                album, name, path, String.valueOf(albumid), size);
                        Log.e("inserted", "inserted");
                    }
                }

            }
            // Each folder's count is read once the scan has stored all its songs.
            for (SongData folder : listOfSongs) folder.setNumofSong(String.valueOf(getFolderSong(context, folder.getAlbum()).size()));
            // Normal-path cleanup; after an exception the catch closes them instead.
            cursor.close();
            dbAdapter.close();
            Log.d("SIZE", "SIZE: " + listOfSongs);
        } catch (Exception e) {
            // The scan stops at the first exception and the rows gathered so far are still
            // returned.
            Log.e("FoldersFragment", "Folder_list", e);
            if (cursor != null) {
                cursor.close();
            }
            dbAdapter.close();
        }
        // Returns the same field the task later sorts and binds.
        return listOfSongs;
    }

    /**
     * Opens its own DBAdapter, reads every stored row returned for folder_name and closes both
     * cursor and adapter before returning.
     */
    public static ArrayList<SongData> getFolderSong(Context context, String folder_name) {
        DBAdapter dbAdapter = new DBAdapter(context);
        dbAdapter.open();
        ArrayList<SongData> folderSong;
        folderSong = new ArrayList<SongData>();
        Cursor cursor = dbAdapter.getFolderSongData(folder_name);
        // A null or empty cursor yields an empty list, so a folder count becomes "0".
        if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
            do {
                SongData als = new SongData();
                Log.e("albumlist", cursor.getString(0) + "   " +
                        cursor.getString(1) + "     " +
                        cursor.getString(2) + "   " +
                        cursor.getString(3) + "   " +
                        cursor.getString(4) + "   " +
                        cursor.getString(5) + "   " +
                        cursor.getString(6));
                // Columns 2 and 5 are logged but not copied into the SongData.
                als.setComposer(cursor.getString(0));
                als.setTitle(cursor.getString(1));
                als.setArtist(cursor.getString(3));
                als.setAlbum(cursor.getString(4));
                als.setPath(cursor.getString(6));
                folderSong.add(als);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        dbAdapter.close();
        return folderSong;
    }

    class CommucationListSong implements FolderAdapter.CommucationListSong {


        @Override
        public void clickMenu(int position) {
            // Hands the folder row object and the value 3 to the shared playlist helper.
            Functions.addtoplaylist(getActivity(), getFragmentManager(), listOfSongs.get(position), 3);
        }

        @Override
        public void clickSong(int position) {
            Constant.isallfolder = true;
            // Re-reads the folder's songs from the table on each tap, keyed by the row's Album
            // value, the last path segment.
            new FolderSongActivity().getArrayList(getFolderSong(getActivity(), listOfSongs.get(position).getAlbum()));
            Intent intent = new Intent(getActivity(), FolderSongActivity.class);
            // The name extra is the folder's last segment, the same text shown in the row.
            intent.putExtra("name", listOfSongs.get(position).getTitle());
            startActivity(intent);

        }

    }
}
