/*
 * Lists the directories that hold audio files. onCreateView sets up the views, clears listOfSongs
 * and starts AsyncTaskRunner, whose worker step runs Folder_list. Folder_list walks every external
 * audio row, adds one entry per distinct parent directory, and stores each newly seen existing
 * file through DBAdapter. It then sets each folder's count from getFolderSong. onPostExecute sorts
 * the folders by name, binds a FolderAdapter and fills ads_layout. A tap reloads the folder's
 * songs from the database by folder name, so those rows must already have been stored by a scan.
 */
package com.music.player.freemusic.hdmusicplayerplus.fragment;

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

import com.music.player.freemusic.hdmusicplayerplus.R;
import com.music.player.freemusic.hdmusicplayerplus.activity.FolderSongActivity;
import com.music.player.freemusic.hdmusicplayerplus.adapter.FolderAdapter;
import com.music.player.freemusic.hdmusicplayerplus.object.SongData;
import com.music.player.freemusic.hdmusicplayerplus.util.Constant;
import com.music.player.freemusic.hdmusicplayerplus.util.DBAdapter;
import com.music.player.freemusic.hdmusicplayerplus.util.Functions;
import com.music.player.freemusic.hdmusicplayerplus.view.fastscrollrecyclerview.AlphabetIndexFastScrollRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FoldersFragment extends Fragment {

    private View view;
    /**
     * One entry per directory: path is the full directory, title and album are its last path
     * segment, and numofSong is the stored song count. It is appended on the worker thread and
     * read on the main thread only after onPostExecute.
     */
    private ArrayList<SongData> listOfSongs = new ArrayList<>();

    private AlphabetIndexFastScrollRecyclerView all_song_recyclerview;
    private ProgressBar progressView;
    private TextView txt_no_music;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_folder, container, false);
        init();
        // Folder_list appends rather than replacing, so this clear prevents duplicate folders when
        // the view is recreated.
        listOfSongs.clear();
        new AsyncTaskRunner().execute();
        return view;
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
     * Visible only when a network is connected and Constant.jksolapp_array has at least four
     * entries, since index 3 is the one shown. For example, connected with 3 entries hides the
     * layout.
     */
    private void loadData() {


        TextView txt_song_name = (TextView) view.findViewById(R.id.txt_song_name);
        TextView txt_song_artist = (TextView) view.findViewById(R.id.txt_song_artist);
        LinearLayout ads_layout = (LinearLayout) view.findViewById(R.id.ads_layout);

        if (isNetworkAvailable()) {
            ads_layout.setVisibility(View.VISIBLE);
        } else {
            ads_layout.setVisibility(View.GONE);
        }

        if (Constant.jksolapp_array.size() == 0) {
            ads_layout.setVisibility(View.GONE);
        } else if (Constant.jksolapp_array.size() >= 4) {
            txt_song_name.setText("" + Constant.jksolapp_array.get(3).getappname());
            txt_song_artist.setText("" + Constant.jksolapp_array.get(3).getappname() + " is an excellent, feature-rich app.");
        } else {
            ads_layout.setVisibility(View.GONE);
        }


        // The listener reads index 3 on each tap and tries the market: URI first, falling back to
        // the https page when no activity can handle it.
        ads_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String pkg_name = Constant.jksolapp_array.get(3).getpackagename();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg_name)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg_name)));
                }

            }
        });


    }

    /**
     * Needs an attached activity; it is reached only through loadData after onPostExecute's null
     * check.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            // Runs on a worker thread and fills listOfSongs, which onPostExecute then sorts and
            // shows; a detached fragment skips the scan.
            Context context = getActivity();
            if (context != null) {
                Folder_list(context);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // A detached fragment has no context for the adapter or the views, so the result is
            // dropped.
            if (getActivity() == null) {
                return;
            }
            // String.compareTo is case-sensitive, so uppercase names sort before lowercase:
            // "Music" comes before "downloads".
            Collections.sort(listOfSongs, new Comparator<SongData>() {
                @Override
                public int compare(SongData lhs, SongData rhs) {
                    return lhs.getTitle().compareTo(rhs.getTitle());
                }
            });
            FolderAdapter songAdapter = new FolderAdapter(getActivity(), listOfSongs, new CommucationListSong());
            all_song_recyclerview.setAdapter(songAdapter);
            progressView.setVisibility(View.GONE);
            // The message starts hidden from init and appears only when the scan found no folders.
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

    /**
     * Scans all external audio, adding one SongData per new directory to listOfSongs and caching
     * each existing file it has not cached before in the database. Any exception ends the scan and
     * is logged, the cursor and database are closed, and the list built so far is returned.
     */
    public ArrayList<SongData> Folder_list(Context context) {
     // The database is opened inside the try and closed on both the success path and the exception
     // path.
     DBAdapter dbAdapter = new DBAdapter(context);
     Cursor musicCursor = null;
     try {
         dbAdapter.open();
         Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

         // Rows arrive in title order, so each folder takes its album id from its first song by
         // title.
         musicCursor = context.getContentResolver().query(uri, null, null, null, MediaStore.Audio.AudioColumns.TITLE + " ASC");

         // Records directories already listed; contains is a linear search, so time grows with
         // songs times folders.
         ArrayList<String> allDirectory = new ArrayList<>();
         ArrayList<SongData> songData = new ArrayList<>();

         while (musicCursor.moveToNext()) {
             SongData songData1 = new SongData();

             String audioTitle = musicCursor.getString(musicCursor.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE));
             String audioArtist = musicCursor.getString(musicCursor.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST));
             String audioAlbum = musicCursor.getString(musicCursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM));
             long audiolength = musicCursor.getLong(musicCursor.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION));
             String audiodata = musicCursor.getString(musicCursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA));
             long audiotrackid = musicCursor.getLong(musicCursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM_ID));
             String audioId = musicCursor.getString(musicCursor.getColumnIndex(MediaStore.Audio.AudioColumns._ID));
             String audioSize = musicCursor.getString(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));

             // Example: the path "/storage/emulated/0/Music/a.mp3" gives Directory
             // "/storage/emulated/0/Music" and folderName "Music".
             File file = new File(audiodata);
             File audioDir = new File(file.getAbsolutePath());
             String Directory = audioDir.getParent();
             songData1.setPath(Directory);
             // lastIndexOf returns -1 when there is no slash, so the whole string becomes the
             // name.
             String folderName = Directory.substring(Directory.lastIndexOf("/") + 1);
             songData1.setTitle(folderName);
             songData1.setAlbum(folderName);
             songData1.setAlbumId(audiotrackid);
             songData1.setSelected(0);

             Log.e("directory", Directory);
                 // songs already cached in the database skip the file check
                 Cursor cursor = dbAdapter.getFolderSong(audiodata);
                 // A row count above 0 means the file was stored by an earlier scan, so only the
                 // directory check applies.
                 if (cursor.getCount() > 0) {
                     // The first song seen in a directory adds the folder, and later songs from
                     // the same directory are skipped.
                     if (allDirectory != null && !allDirectory.contains(Directory)) {
                         allDirectory.add(Directory);
                         Log.e("Image name ", folderName);
                         Log.e("enter", "enter");
                         listOfSongs.add(songData1);
                     } else if (allDirectory == null) {

                         Log.e("Image name ", folderName);
                         Log.e("enterelse", "enterelse");
                         listOfSongs.add(songData1);
                     }
                     // The lookup cursor is closed in both branches before the next row is read.
                     cursor.close();
                 } else {
                     cursor.close();
                     File f = new File(audiodata);
                     // Files missing on disk are neither listed nor stored, so a directory whose
                     // files are all gone never appears.
                     if (f.exists() && f.isFile()) {
                         if (allDirectory != null && !allDirectory.contains(Directory)) {
                             allDirectory.add(Directory);
                             Log.e("Image name ", folderName);
                             Log.e("enter", "enter");
                             listOfSongs.add(songData1);
                         } else if (allDirectory == null) {
                             listOfSongs.add(songData1);
                         }
                         // Only new, existing files are stored. All values are stored as strings,
                         // and getFolderSong later reads them back by folder name.
                         dbAdapter.insertFolderSong(audioId, audioTitle, String.valueOf(audiolength), audioArtist,
                                 audioAlbum, folderName, audiodata, String.valueOf(audiotrackid), audioSize);
                         Log.e("inserted", "inserted");
                     }
                 }
         }
         // The count comes from the rows stored under each folder name once the scan has stored
         // them all. Directories that share a last segment share a count.
         for (SongData folder : listOfSongs) folder.setNumofSong(String.valueOf(getFolderSong(context, folder.getAlbum()).size()));
         // The media cursor and this adapter close only after the count loop; each getFolderSong
         // call opens its own DBAdapter.
         musicCursor.close();
         dbAdapter.close();
         Log.d("SIZE", "SIZE: " + listOfSongs);
     }catch (Exception e){
         // Folders added before the failure stay in the list, but they may have no count because
         // the count loop runs after the scan.
         Log.e("FoldersFragment", "Folder scan failed", e);
         if (musicCursor != null) {
             musicCursor.close();
         }
         dbAdapter.close();
     }
        return listOfSongs;
    }
    /**
     * Opens its own DBAdapter and reads the rows stored under the folder name. Columns 0, 1, 3, 4
     * and 6 map to composer, title, artist, album and path, so the query's column order must
     * match. Directories that share a last segment return one merged list. The method is static so
     * both Folder_list and clickSong can call it.
     */
    public static ArrayList<SongData> getFolderSong(Context context, String foldername) {
        DBAdapter dbAdapter = new DBAdapter(context);
        dbAdapter.open();
        ArrayList<SongData> songData = new ArrayList<>();
        Cursor cursor = dbAdapter.getFolderSongData(foldername);
        // A null cursor or one that cannot move to its first row yields an empty list.
        if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
            do {
                SongData songData1 = new SongData();
                // The log reads columns 0 to 6, so the query must return at least seven columns or
                // getString throws.
                Log.e("albumlist", cursor.getString(0) + "   " +
                        cursor.getString(1) + "     " +
                        cursor.getString(2) + "   " +
                        cursor.getString(3) + "   " +
                        cursor.getString(4) + "   " +
                        cursor.getString(5) + "   " +
                        cursor.getString(6));
                songData1.setComposer(cursor.getString(0));
                songData1.setTitle(cursor.getString(1));
                songData1.setArtist(cursor.getString(3));
                songData1.setAlbum(cursor.getString(4));
                songData1.setPath(cursor.getString(6));
                songData.add(songData1);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        // The cursor is closed before the adapter that produced it.
        dbAdapter.close();
        return songData;
    }
    /**
     * Receives FolderAdapter callbacks, and the positions index the sorted listOfSongs.
     */
    class CommucationListSong implements FolderAdapter.CommucationListSong {

        @Override
        public void clickSong(int position) {
            Constant.isallfolder = true;
            FolderSongActivity folderSongActivity = new FolderSongActivity();
            // Loads the folder's songs fresh from the database by folder name rather than from a
            // cached map.
            folderSongActivity.getArrayList(getFolderSong(getActivity(), listOfSongs.get(position).getAlbum()));
            Intent intent = new Intent(getActivity(), FolderSongActivity.class);
            // The title equals the folder name that was used for the lookup above.
            intent.putExtra("name", listOfSongs.get(position).getTitle());
            startActivity(intent);
        }

        @Override
        public void clickMenu(int position) {
            // Passes the folder item with the value 3; ArtistFragment passes 1.
            Functions.addtoplaylist(getActivity(), getFragmentManager(), listOfSongs.get(position), 3);
        }
    }
}
