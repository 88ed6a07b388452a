/*
 * Builds a list of folders that hold audio files and shows it sorted by folder name, with a
 * promoted-app row underneath. A background task walks every MediaStore audio row and keeps one
 * entry per distinct parent directory. Audio files not yet cached through DBAdapter are recorded
 * there under their folder name. Once the scan finishes, each folder's song count and, on a tap,
 * its song list are read back from that cache by folder name through getFolderSong. The cache
 * writes during the scan must therefore come before the counts.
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

import com.music.player.freemusic.mp3musicplayerpro.R;
import com.music.player.freemusic.mp3musicplayerpro.activity.FolderSongActivity;
import com.music.player.freemusic.mp3musicplayerpro.adapter.FolderAdapter;
import com.music.player.freemusic.mp3musicplayerpro.object.SongData;
import com.music.player.freemusic.mp3musicplayerpro.util.Constant;
import com.music.player.freemusic.mp3musicplayerpro.util.DBAdapter;
import com.music.player.freemusic.mp3musicplayerpro.util.Functions;
import com.music.player.freemusic.mp3musicplayerpro.view.fastscrollrecyclerview.AlphabetIndexFastScrollRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FoldersFragment extends Fragment {

    private ProgressBar progressView;
    private AlphabetIndexFastScrollRecyclerView all_song_recyclerview;
    private View view;
    private TextView txt_no_music;
    /**
     * One entry per distinct directory. Title and album both hold the folder's last path segment,
     * and path holds the full directory. The list is filled in the background and read by position
     * from the adapter and the click handlers.
     */
    private ArrayList<SongData> listOfSongs = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_folder, container, false);
        init();
        // The list survives view recreation on the fragment instance, so it is cleared before a
        // fresh scan.
        listOfSongs.clear();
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

    private class AsyncTaskRunner extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressView.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            Context context = getActivity();
            if (context != null) {
                Folder_list(context);
            }
            return null;

        }

        @Override
        protected void onPostExecute(String result) {
            if (getActivity() == null) {
                return;
            }
            // String.compareTo is case-sensitive, so "Zed" sorts before "abc". The sort happens on
            // the main thread after the scan's title-ascending song order has been replaced by
            // folder entries.
            Collections.sort(listOfSongs, new Comparator<SongData>() {
                @Override
                public int compare(SongData o1, SongData o2) {
                    return o1.getTitle().compareTo(o2.getTitle());
                }
            });

            FolderAdapter adAdapter = new FolderAdapter(getActivity(), listOfSongs, new CommucationListSong());
            all_song_recyclerview.setAdapter(adAdapter);
            progressView.setVisibility(View.GONE);
            if (listOfSongs.size() == 0) {
                txt_no_music.setText("No Folder");
                txt_no_music.setVisibility(View.VISIBLE);
            }
            loadData();
        }
    }

    private void loadData() {
        TextView txtsong = view.findViewById(R.id.txt_song_name);
        TextView txtartist = view.findViewById(R.id.txt_song_artist);
        LinearLayout adlayout = view.findViewById(R.id.ads_layout);
        // A connection only makes the row eligible; the size check below can still hide it.
        if (isNetworkAvailable()) {
            adlayout.setVisibility(View.VISIBLE);
        } else {
            adlayout.setVisibility(View.GONE);
        }
        // The row reads the entry at index 3, so it needs at least four entries; with fewer the
        // row is hidden.
        if (Constant.jksolapp_array.size() != 0 && Constant.jksolapp_array.size() >= 4) {
            txtsong.setText("" + Constant.jksolapp_array.get(3).getappname());
            txtartist.setText(Constant.jksolapp_array.get(3).getappname() + " is an excellent, feature-rich app.");

        } else {
            adlayout.setVisibility(View.GONE);
        }
        adlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pkgname = Constant.jksolapp_array.get(3).getpackagename();
                // Tries the market: URI first and falls back to the web store page when no app
                // handles it.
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
     * Any exception is logged and stops the scan, keeping the folders added so far; the cursor and
     * database are then closed.
     */
    public ArrayList<SongData> Folder_list(Context context) {
        // Opens the cache once for the whole scan and closes it on both the normal and the
        // exception path.
        DBAdapter mAdapter = new DBAdapter(context);
        Cursor cursor = null;
        try {
            mAdapter.open();
            Uri allSongsUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            cursor = context.getContentResolver().query(allSongsUri, null, null, null, MediaStore.Audio.Media.TITLE + " ASC");
            ArrayList<String> listOfAllAudios = new ArrayList<>();
            while (cursor.moveToNext()) {
                SongData folderdata = new SongData();
                String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                String song_artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                String song_album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                long durationInMs = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                String mPath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                long album_id = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                String composer = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
                String size = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                File media = new File(mPath);
                File file = new File(media.getAbsolutePath());
                // For example, a DATA of /storage/Music/Rock/a.mp3 gives the directory
                // /storage/Music/Rock and the folder name "Rock".
                String directory = file.getParent();
                folderdata.setPath(directory);
                String fil = directory.substring(directory.lastIndexOf("/") + 1);
                folderdata.setTitle(fil);
                folderdata.setAlbum(fil);
                folderdata.setAlbumId(album_id);
                folderdata.setSelected(0);
                Log.e("directory", directory);
                // This checks whether this exact file path is already cached. Cached files are
                // trusted without a file-system check, and only uncached ones are tested on disk.
                Cursor c = mAdapter.getFolderSong(mPath);
                if (c.getCount() > 0) {
                    // The directory list removes duplicates, so ten songs in one directory produce
                    // a single folder entry.
                    if (listOfAllAudios != null && !listOfAllAudios.contains(directory)) {
                        listOfAllAudios.add(directory);
                        Log.e("Image name ", fil);
                        Log.e("enter", "enter");
                        listOfSongs.add(folderdata);
                    } else if (listOfAllAudios == null) {
                        Log.e("Image name ", fil);
                        Log.e("enterelse", "enterelse");
                        listOfSongs.add(folderdata);
                    }
                    c.close();
                } else {
                    c.close();
                    File file1 = new File(mPath);
                    // An uncached row whose file is missing adds neither a folder nor a cache row.
                    if (file1.exists() && file1.isFile()) {
                        if (listOfAllAudios != null && !listOfAllAudios.contains(directory)) {
                            listOfAllAudios.add(directory);
                            Log.e("Image name ", fil);
                            Log.e("enter", "enter");
                            listOfSongs.add(folderdata);
                        } else if (listOfAllAudios == null) {
                            listOfSongs.add(folderdata);
                        }
                        // The row is cached under the folder name, not the full directory, and
                        // that is the key getFolderSong later looks up.
                        mAdapter.insertFolderSong(composer, title, String.valueOf(durationInMs),
                                song_artist, song_album, fil, mPath, String.valueOf(album_id), size);
                        Log.e("inserted", "inserted");
                    }
                }
            }
            // The count comes from the rows cached under each folder name once the scan has
            // stored them all, so same-named folders in different places share one count.
            for (SongData folder : listOfSongs) folder.setNumofSong(String.valueOf(getFolderSong(getActivity(), folder.getAlbum()).size()));
            cursor.close();
            mAdapter.close();
            Log.d("SIZE", "SIZE: " + listOfSongs);
        } catch (Exception e) {
            Log.e("FoldersFragment", "Folder scan failed", e);
            if (cursor != null) {
                cursor.close();
            }
            mAdapter.close();
        }
        return listOfSongs;
    }

    /**
     * Opens the cache, reads every row stored under the folder name fileName, and returns them as
     * SongData. Columns 0, 1, 3, 4 and 6 go to composer, title, artist, album and path. A null or
     * empty cursor gives an empty list, and the cache is closed before returning.
     */
    public static ArrayList<SongData> getFolderSong(Context con, String fileName) {
        DBAdapter mAdapter = new DBAdapter(con);
        mAdapter.open();
        ArrayList<SongData> arrayAlbum = new ArrayList<>();
        Cursor c = mAdapter.getFolderSongData(fileName);
        if (c != null) {
            if (c.moveToFirst()) {
                // Once moveToFirst has succeeded, the count is at least 1, so this check always
                // passes.
                if (c.getCount() > 0) {

                    do {
                        SongData mSongInfo = new SongData();
                        Log.e("albumlist", c.getString(0) + "   " + c.getString(1) + "     " + c
                                .getString(2) + "   " + c.getString(3) + "   " + c.getString(4)
                                + "   " + c.getString(5) + "   " + c.getString(6));
                        mSongInfo.setComposer(c.getString(0));
                        mSongInfo.setTitle(c.getString(1));
                        mSongInfo.setArtist(c.getString(3));
                        mSongInfo.setAlbum(c.getString(4));
                        mSongInfo.setPath(c.getString(6));
                        arrayAlbum.add(mSongInfo);
                    } while (c.moveToNext());
                }
            }

        }
        if (c != null) {
            c.close();
        }
        mAdapter.close();
        return arrayAlbum;
    }

    class CommucationListSong implements FolderAdapter.CommucationListSong {

        @Override
        public void clickSong(int pos) {
            // The folder's songs are fetched from the cache again at tap time, so the list
            // reflects the cache rather than the counts shown at load.
            Constant.isallfolder = true;
            FolderSongActivity mFolderSongActivity =new FolderSongActivity();
            // The lookup uses getAlbum, which is the folder name, while the title sent as "name"
            // below holds the same text.
            mFolderSongActivity.getArrayList(getFolderSong(getActivity(),listOfSongs.get(pos).getAlbum()));
            Intent in = new Intent(getActivity(), FolderSongActivity.class);
            in.putExtra("name", listOfSongs.get(pos).getTitle());
            startActivity(in);

        }

        @Override
        public void clickMenu(int pos) {
            // The folder entry is passed with the code 3, where the artist screen passes 1.
            Functions.addtoplaylist(getActivity(),getFragmentManager(),listOfSongs.get(pos),3);

        }
    }
}
