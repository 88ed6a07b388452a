/*
 * Builds a list of folders that hold audio files, backed by a local database table of folder
 * songs, and opens a folder's songs when the user taps one. An AsyncTask runs Folder_list off the
 * main thread. Folder_list walks every media row sorted by title, derives each file's parent
 * directory, and records each directory once. It also inserts any song not yet in the database
 * whose file exists. Each folder's song count is then read back through getFolderSong, which also
 * serves taps. onPostExecute sorts the folders by name, binds them to a FolderAdapter, shows an
 * empty message if there are none, and fills the promotion banner.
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

import com.music.player.freemusic.freemusicplayer.R;
import com.music.player.freemusic.freemusicplayer.activity.FolderSongActivity;
import com.music.player.freemusic.freemusicplayer.adapter.FolderAdapter;
import com.music.player.freemusic.freemusicplayer.object.SongData;
import com.music.player.freemusic.freemusicplayer.util.Constant;
import com.music.player.freemusic.freemusicplayer.util.DBAdapter;
import com.music.player.freemusic.freemusicplayer.util.Functions;
import com.music.player.freemusic.freemusicplayer.view.fastscrollrecyclerview.AlphabetIndexFastScrollRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FoldersFragment extends Fragment {

    private ProgressBar progressView;
    private TextView txt_no_music;
    private View view;
    /**
     * Cleared at the start of each Folder_list run.
     */
    private ArrayList<SongData> listOfSongs = new ArrayList<>();
    private AlphabetIndexFastScrollRecyclerView all_song_recyclerview;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_folder, container, false);
        init();
        // Started after init, because onPreExecute and onPostExecute touch views that init binds.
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

    // Fills the promotion banner with the fourth entry of the app list
    private void loadData(){
        final TextView txt_song_name=(TextView)view.findViewById(R.id.txt_song_name);
        final TextView txt_song_artist=(TextView)view.findViewById(R.id.txt_song_artist);
        final LinearLayout ads_layout=(LinearLayout) view.findViewById(R.id.ads_layout);
        // Network state sets visibility first, but the size check below can still hide the banner.
        // It stays visible only with a connection and at least four list entries.
        if (isNetworkAvailable()){
            ads_layout.setVisibility(View.VISIBLE);
        }else {
            ads_layout.setVisibility(View.GONE);
        }
        // Index 3 must exist before the get calls below, so fewer than four entries hide the
        // banner.
        if (Constant.jksolapp_array.size()==0 || Constant.jksolapp_array.size()<4 ){
            ads_layout.setVisibility(View.GONE);
        } else{
            txt_song_name.setText(""+Constant.jksolapp_array.get(3).getappname());
            txt_song_artist.setText(Constant.jksolapp_array.get(3).getappname()+" is an excellent, feature-rich app.");
        }
        // Reads index 3 when tapped, so the list must still hold four entries then. A banner set
        // to GONE receives no taps.
        ads_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String appPackage = Constant.jksolapp_array.get(3).getpackagename();
                try {
                    // Opens the store app first and falls back to the web page for the same
                    // package id when no activity handles the market URI.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage)));
                }
            }
        });

    }

    /**
     * Returns true only for an active, connected network. It needs a non-null getActivity(), which
     * onPostExecute checks before loadData runs.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Any exception, including a null cursor or a null parent path, is logged, the cursor and DB
     * are closed, and the folders collected so far are returned.
     */
    public ArrayList<SongData> Folder_list(Context context) {
        // Each run rebuilds the list from scratch. The DB adapter is opened inside the try, so a
        // failure to open also reaches the catch.
        listOfSongs.clear();
        DBAdapter mDbAdapter = new DBAdapter(context);
        Cursor musicCursor = null;
        try {
            mDbAdapter.open();
            Uri musicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            String sortOrder = android.provider.MediaStore.Audio.Media.TITLE + " ASC";
            // The null projection returns all columns. Rows are visited in title order, and that
            // order decides which song of a folder supplies the folder entry's albumId.
            musicCursor = context.getContentResolver().query(musicUri, null, null, null, sortOrder);
            ArrayList<String> folderList = new ArrayList<>();
            while (musicCursor.moveToNext()) {
                SongData songData1 = new SongData();
                String title = musicCursor.getString(musicCursor.getColumnIndex(android.provider.MediaStore.Audio.Media.TITLE));
                String artist = musicCursor.getString(musicCursor.getColumnIndex(android.provider.MediaStore.Audio.Media.ARTIST));
                String album = musicCursor.getString(musicCursor.getColumnIndex(android.provider.MediaStore.Audio.Media.ALBUM));
                long duration = musicCursor.getLong(musicCursor.getColumnIndex(android.provider.MediaStore.Audio.Media.DURATION));
                String path = musicCursor.getString(musicCursor.getColumnIndex(android.provider.MediaStore.Audio.Media.DATA));
                long albumId = musicCursor.getLong(musicCursor.getColumnIndex(android.provider.MediaStore.Audio.Media.ALBUM_ID));
                String  audioId=musicCursor.getString(musicCursor.getColumnIndex(android.provider.MediaStore.Audio.Media._ID));
                String filesize = musicCursor.getString(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));

                // The directory is the parent of the absolute path, and folderName is the text
                // after its last slash. Example: /storage/music/rock/a.mp3 gives directory
                // /storage/music/rock and name rock.
                File f = new File(path);
                File file = new File(f.getAbsolutePath());
                String directory_path = file.getParent();
                songData1.setPath(directory_path);


                String folderName = directory_path.substring(directory_path.lastIndexOf("/") + 1);

                songData1.setTitle(folderName);
                songData1.setAlbum(folderName);
                songData1.setAlbumId(albumId);
                songData1.setSelected(0);

                Log.e("directory", directory_path);

                // Checks whether this file path already has a DB row. If it does, the folder is
                // recorded without checking the disk. If it does not, the file must exist and is
                // then inserted, so repeat runs insert only songs not yet stored.
                Cursor cur1 = mDbAdapter.getFolderSong(path);

                if (cur1.getCount() > 0) {
                    // A directory is added once, with the first song seen in it. Later songs in
                    // the same directory only touch the DB. contains is a linear scan over the
                    // directories seen so far.
                    if (folderList!=null && !folderList.contains(directory_path)){
                        folderList.add(directory_path);
                        Log.e("Image name ",folderName);
                        Log.e("enter","enter");
                        listOfSongs.add(songData1);
                    }else if (folderList==null){
                        Log.e("Image name ",folderName);
                        Log.e("enterelse","enterelse");
                        listOfSongs.add(songData1);
                    }
                    cur1.close();
                } else {
                    cur1.close();
                    File file1 = new File(path);
                    if (file1.exists() && file1.isFile()){
                        if (folderList!=null && !folderList.contains(directory_path)){
                            folderList.add(directory_path);
                            Log.e("Image name ",folderName);
                            Log.e("enter","enter");
                            listOfSongs.add(songData1);
                        }else if (folderList==null){
                            listOfSongs.add(songData1);
                        }
                        // Stores the folder name, not the full directory, along with the song's
                        // full path. getFolderSong is later queried with that name.
                        mDbAdapter.insertFolderSong(audioId,title, String.valueOf(duration),artist,album,folderName,path,String.valueOf(albumId),filesize);
                        Log.e("inserted","inserted");
                    }
                }
            }
            musicCursor.close();
            // Each folder is counted by name once this pass has inserted all of its songs.
            for (SongData folder : listOfSongs) {
                // Each call opens and closes its own DBAdapter while mDbAdapter is still open, and
                // counts the rows found for the folder name.
                folder.setNumofSong(String.valueOf(getFolderSong(getActivity(), folder.getAlbum()).size()));
            }
            mDbAdapter.close();

            Log.d("SIZE", "SIZE: " + listOfSongs);
        } catch (Exception e) {
            // Closes the cursor and DB after logging. listOfSongs may be only partly filled, and
            // some entries may have no count set.
            Log.e("FoldersFragment", "Folder scan failed", e);
            if (musicCursor != null) {
                musicCursor.close();
            }
            mDbAdapter.close();
        }
        return listOfSongs;
    }

    /**
     * Static, so both the count loop and the tap handler use it. It opens and closes its own
     * DBAdapter on each call. Cursor columns 0, 1, 3, 4 and 6 go into composer, title, artist,
     * album and path, and the result is an empty list when nothing matches.
     */
    public static ArrayList<SongData> getFolderSong(Context context, String folder_path) {
        DBAdapter mDbAdapter = new DBAdapter(context);
        mDbAdapter.open();
        ArrayList<SongData> songs = new ArrayList<>();
        Cursor cur = mDbAdapter.getFolderSongData(folder_path);
        if (cur != null && cur.moveToFirst() && cur.getCount() > 0) {
            do {
                SongData item = new SongData();
                Log.e("albumlist",cur.getString(0)+"   "+cur.getString(1)+"     "+cur.getString(2)+"   "+cur.getString(3)+"   "+cur.getString(4)+"   "+ cur.getString(5)+"   "+cur.getString(6));
                item.setComposer(cur.getString(0));
                item.setTitle(cur.getString(1));
                item.setArtist(cur.getString(3));
                item.setAlbum(cur.getString(4));
                item.setPath(cur.getString(6));
                songs.add(item);
            } while (cur.moveToNext());
        }
        if (cur != null) {
            cur.close();
        }
        mDbAdapter.close();
        return songs;
    }

    private class AsyncTaskRunner extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressView.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            Folder_list(getActivity());
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (getActivity() == null) {
                return;
            }
            // Sorts on the main thread by folder name using String.compareTo, which is
            // case-sensitive, so names starting with an uppercase letter come before lowercase
            // ones. getTitle is never null here, because every title comes from substring.
            Collections.sort(listOfSongs, new Comparator<SongData>() {
                public int compare(SongData v1, SongData v2) {
                    return v1.getTitle().compareTo(v2.getTitle());
                }
            });
            // Positions the adapter reports back index the sorted listOfSongs, which the tap
            // handlers read.
            FolderAdapter folderAdapter = new FolderAdapter(getActivity(), listOfSongs,new FoldersFragment.CommucationListSong());
            all_song_recyclerview.setAdapter(folderAdapter);
            progressView.setVisibility(View.GONE);
            if(listOfSongs.size() == 0)
            {
                txt_no_music.setText("No Folder");
                txt_no_music.setVisibility(View.VISIBLE);
            }
            loadData();
        }
    }

    class CommucationListSong implements FolderAdapter.CommucationListSong {

        @Override
        public void clickSong(int pos) {
            Constant.isallfolder =true;
            // Runs the DB lookup again on the main thread for every tap, keyed by the folder name
            // in album. The intent carries the same name, taken from title.
            new FolderSongActivity().getArrayList(getFolderSong(getActivity(),listOfSongs.get(pos).getAlbum()));
            Intent in = new Intent(getActivity(), FolderSongActivity.class);
            in.putExtra("name", listOfSongs.get(pos).getTitle());
            startActivity(in);
        }

        @Override
        public void clickMenu(int pos) {
            // Hands the tapped folder entry to the playlist dialog with type argument 3.
            Functions.addtoplaylist(getActivity(),getFragmentManager(),listOfSongs.get(pos),3);
        }
    }
}
