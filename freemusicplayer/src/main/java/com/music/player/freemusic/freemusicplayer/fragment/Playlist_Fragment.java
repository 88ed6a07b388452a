/*
 * Shows the stored playlists in a list, or a no-playlist message when there are none, and opens a
 * playlist's songs in FolderSongActivity when a row is tapped. The shared list Constant.PLAY_LIST
 * is rebuilt from the database in init, Refresh and onResume. Each time, the same code swaps
 * visibility between the list view and the empty-state text and attaches a fresh Playlist_adpter.
 * Views and the context are kept in static fields, so onCreateView must have run init before
 * Refresh touches them. onActivityResult reads the title and artist for an audio URI returned
 * under request code 10.
 */
package com.music.player.freemusic.freemusicplayer.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.music.player.freemusic.freemusicplayer.R;
import com.music.player.freemusic.freemusicplayer.activity.FolderSongActivity;
import com.music.player.freemusic.freemusicplayer.adapter.Playlist_adpter;
import com.music.player.freemusic.freemusicplayer.object.SongData;
import com.music.player.freemusic.freemusicplayer.util.Constant;
import com.music.player.freemusic.freemusicplayer.util.DBAdapter;
import com.music.player.freemusic.freemusicplayer.util.UtilFunctions;
import com.music.player.freemusic.freemusicplayer.util.Utils;

import java.util.ArrayList;

public class Playlist_Fragment extends Fragment
{
    View view;
    /**
     * Set in onCreateView and used by Refresh and the row click handler, so neither works before
     * the view has been created.
     */
    public  static Context activity;
    public  static Playlist_adpter playlist_adpter;
    public  static ListView playlist_list;
    public  static TextView noplaylist;
    public static Long Playlist_id;
    /**
     * Filled by onActivityResult: audioID holds the returned URI string, artist_name the TITLE
     * column and artist_band the ARTIST column.
     */
    public static String audioID,artist_name,artist_band;
    public static Menu menu;
    ArrayList<SongData>listOfSongs=new ArrayList<>();
    SharedPreferences prefs;
    String prefName="MyPref";
    Uri MyUri;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        view =inflater.inflate(R.layout.plylist_fragment,container,false);
        activity=getActivity();
        init();
        click();

        return view;
    }

    /**
     * Looks up the views, then replaces Constant.PLAY_LIST with a new empty list, so the size
     * check that follows always loads the list from the database. A non-empty result hides the
     * empty-state text and binds a new adapter; an empty one shows the text and hides the list.
     */
    public void init()
    {
        playlist_list=view.findViewById(R.id.list_playlist);
        noplaylist=view.findViewById(R.id.noplaylist);

        Constant.PLAY_LIST = new ArrayList<>();
        if (Constant.PLAY_LIST.size() <= 0) {
            Constant.PLAY_LIST = UtilFunctions.getDatabaseData(getActivity());
        }
        if (Constant.PLAY_LIST.size() != 0) {
            Log.e("adpter","adpater");
            noplaylist.setVisibility(View.GONE);
            playlist_list.setVisibility(View.VISIBLE);

            playlist_adpter = new Playlist_adpter(getActivity(), R.layout.plylist_fragment, Constant.PLAY_LIST,getFragmentManager());
            playlist_list.setAdapter(playlist_adpter);
        } else {
            noplaylist.setVisibility(View.VISIBLE);
            playlist_list.setVisibility(View.GONE);

        }

    }

    /**
     * Does the same reload as init but uses the static activity context instead of getActivity(),
     * so it depends on the views and context set up by onCreateView. Clearing first makes the size
     * check true, so the list is always reread.
     */
    public  void Refresh()
    {

                Constant.PLAY_LIST.clear();
                if (Constant.PLAY_LIST.size() <= 0) {
                    Constant.PLAY_LIST = UtilFunctions.getDatabaseData(activity);
                }
                if (Constant.PLAY_LIST.size() != 0) {
                    Log.e("adpter","adpater");
                    noplaylist.setVisibility(View.GONE);
                    playlist_list.setVisibility(View.VISIBLE);

                    playlist_adpter = new Playlist_adpter(activity, R.layout.plylist_fragment, Constant.PLAY_LIST,getFragmentManager());
                    playlist_list.setAdapter(playlist_adpter);
                } else {
                    noplaylist.setVisibility(View.VISIBLE);
                    playlist_list.setVisibility(View.GONE);

                }



    }
    @Override
    public void onResume() {
        super.onResume();
        Log.e("rhfkvjkdzhfv","zczxczxcz");
        // init already reloads and rebinds; the block below repeats the visibility switch and
        // adapter binding on that same list.
        init();
        if (Constant.PLAY_LIST.size() != 0) {
            Log.e("adpter","adpater");
            noplaylist.setVisibility(View.GONE);
            playlist_list.setVisibility(View.VISIBLE);

            playlist_adpter = new Playlist_adpter(getActivity(), R.layout.plylist_fragment, Constant.PLAY_LIST,getFragmentManager());
            playlist_list.setAdapter(playlist_adpter);
        } else {
            noplaylist.setVisibility(View.VISIBLE);
            playlist_list.setVisibility(View.GONE);

        }


    }

    public void click() {
        playlist_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the tapped playlist's album value under the "playlist" key and reads it
                // back for the query, so the database lookup uses whatever Utils persisted.
                Utils.saveplaylist(getActivity(),"playlist",Constant.PLAY_LIST.get(position).getAlbum());
                DBAdapter db=new DBAdapter(activity);
                db.open();
                // The cursor opened here and db are both closed after the check below.
                Cursor cursor=db.getPlaylistSong(Utils.getplaylist(activity,"playlist"));

                // only open playlists that contain songs
                if (cursor.getCount()>0)
                {

                    // The playlist's songs are handed to FolderSongActivity through getArrayList
                    // before the activity starts, and the playlist name is sent as the "name"
                    // extra.
                    new FolderSongActivity().getArrayList(UtilFunctions.getPlylist_from_database(activity, Utils.getplaylist(activity, "playlist")));

                    Intent intent = new Intent(getActivity(), FolderSongActivity.class);
                    intent.putExtra("name", Constant.PLAY_LIST.get(position).getAlbum());
                    startActivity(intent);
                }
                cursor.close();
                db.close();
            }
        });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 10 with a result Intent is handled; every other result is ignored.
        if (requestCode==10 && data != null)
        {
            String tempAudio = data.getDataString();
            audioID=tempAudio;
            MyUri = Uri.parse(tempAudio);
            String[] projection = new String[] {
                    MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.ARTIST
            };

            Cursor cursor = (getActivity()).getContentResolver().query(MyUri, projection, null, null, null);
            // Rows are read only when the cursor exists and moveToFirst finds a row.
            if (cursor != null && cursor.moveToFirst()) {
                int k =cursor.getCount();
                // Each row overwrites the static fields, so after the loop they hold the last
                // row's title and artist.
                do {
                    int pathCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE);
                    int pathcol2=cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST);
                    artist_name=cursor.getString(pathCol);
                    artist_band=cursor.getString(pathcol2);

                    Log.e("audioId",artist_band+"    "+artist_name+"    "+audioID);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }

        }
    }
}
