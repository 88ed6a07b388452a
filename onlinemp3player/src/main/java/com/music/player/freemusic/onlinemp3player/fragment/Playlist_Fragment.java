/*
 * Shows the saved playlists from the database as a list, or a "no playlist" label when there are
 * none. onCreateView stores the host activity in a static field, then init fills
 * Constant.PLAY_LIST from UtilFunctions.getDatabaseData and binds a Playlist_adpter, and click
 * wires the row taps. The list view, label, adapter and context are static, so Refresh works on
 * whatever the latest init set up and needs onCreateView to have run first. Tapping a row stores
 * its name through Utils and opens FolderSongActivity with that playlist's songs. A result with
 * request code 10 reads a title and artist from the returned content URI.
 */
package com.music.player.freemusic.onlinemp3player.fragment;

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

import com.music.player.freemusic.onlinemp3player.R;
import com.music.player.freemusic.onlinemp3player.activity.FolderSongActivity;
import com.music.player.freemusic.onlinemp3player.adapter.Playlist_adpter;
import com.music.player.freemusic.onlinemp3player.object.SongData;
import com.music.player.freemusic.onlinemp3player.util.Constant;
import com.music.player.freemusic.onlinemp3player.util.DBAdapter;
import com.music.player.freemusic.onlinemp3player.util.UtilFunctions;
import com.music.player.freemusic.onlinemp3player.util.Utils;

import java.util.ArrayList;

public class Playlist_Fragment extends Fragment
{

    /**
     * These static fields hold the views and state of the newest instance; each onCreateView and
     * init overwrites them.
     */
    public  static TextView noplaylist;
    public  static String audioID;
    public  static  String artist_name;
    public  static  String artist_band;
    public  static  Long Playlist_id;

    public  static ListView playlist_list;
    View view;
    /**
     * Set in onCreateView; Refresh and the item handler read this field instead of calling
     * getActivity().
     */
    public static Context activity;
    public static Playlist_adpter playlist_adpter;
    public static Menu menu;

    Uri MyUri;

    ArrayList<SongData> listOfSongs = new ArrayList<>();
    SharedPreferences prefs;
    String prefName = "MyPref";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view  = inflater.inflate(R.layout.plylist_fragment,container,false);
        // Assigned before init and click run, because the row-tap handler that click installs uses
        // it.
        activity = getActivity();
        init();
        click();
        return view;
    }

    public void init()
    {
        playlist_list = (ListView)view.findViewById(R.id.list_playlist);
        noplaylist = (TextView) view.findViewById(R.id.noplaylist);
        // Replacing the list with an empty one makes the size check below pass, so every init
        // reloads the playlists from the database.
        Constant.PLAY_LIST =new ArrayList<>();

        if(Constant.PLAY_LIST.size()<= 0)
        {
            Constant.PLAY_LIST = UtilFunctions.getDatabaseData(getActivity());
        }
        // A non-empty list shows the ListView and binds a new adapter over Constant.PLAY_LIST. An
        // empty list hides the ListView and shows the label instead.
        if(Constant.PLAY_LIST.size()!=0) {
            Log.e("adpter","adpater");

            noplaylist.setVisibility(View.GONE);
            playlist_list.setVisibility(View.VISIBLE);
            playlist_adpter = new Playlist_adpter(getActivity(),R.layout.plylist_fragment,Constant.PLAY_LIST,getFragmentManager());
            playlist_list.setAdapter(playlist_adpter);



        }
        else
        {

            noplaylist.setVisibility(View.VISIBLE);
            playlist_list.setVisibility(View.GONE);
        }
    }

    public  void Refresh()
    {
        // clear() empties the existing list object in place, so the size check passes and the
        // field is then reassigned to a freshly loaded list.
        Constant.PLAY_LIST.clear();

        if(Constant.PLAY_LIST.size()<= 0)
        {
            // Uses the static context saved in onCreateView, and the views below come from init,
            // so both must have run before Refresh.
            Constant.PLAY_LIST = UtilFunctions.getDatabaseData(activity);
        }
        if(Constant.PLAY_LIST.size()!=0) {
            Log.e("adpter","adpater");

            noplaylist.setVisibility(View.GONE);
            playlist_list.setVisibility(View.VISIBLE);
            playlist_adpter = new Playlist_adpter(activity,R.layout.plylist_fragment,Constant.PLAY_LIST,getFragmentManager());
            playlist_list.setAdapter(playlist_adpter);



        }
        else
        {

            noplaylist.setVisibility(View.VISIBLE);
            playlist_list.setVisibility(View.GONE);
        }
    }
        @Override
    public void onResume()
    {
        super.onResume();

        Log.e("rhfkvjkdzhfv","zczxczxcz");
        // init has already reloaded the list and set the views. The block below repeats the same
        // choice on that list and binds another new adapter.
        init();
        if(Constant.PLAY_LIST.size()!=0) {
            Log.e("adpter","adpater");

            noplaylist.setVisibility(View.GONE);
            playlist_list.setVisibility(View.VISIBLE);
            playlist_adpter = new Playlist_adpter(getActivity(),R.layout.plylist_fragment,Constant.PLAY_LIST,getFragmentManager());
            playlist_list.setAdapter(playlist_adpter);



        }
        else
        {

            noplaylist.setVisibility(View.VISIBLE);
            playlist_list.setVisibility(View.GONE);
        }
    }
    public void click()
    {
        playlist_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's album value is stored under the key "playlist". The query and
                // the song load below read it back through Utils.getplaylist, so both use the
                // stored name.
                Utils.saveplaylist(getActivity(),"playlist",Constant.PLAY_LIST.get(position).getAlbum());
                DBAdapter dbAdapter = new DBAdapter(activity);
                // The adapter opened here is closed at the end of this handler.
                dbAdapter.open();
                // Only this cursor's row count is used, to decide whether the playlist has songs.
                Cursor productCategory = dbAdapter.getPlaylistSong(Utils.getplaylist(activity,"playlist"));
                // Only open the playlist screen when it has songs
                if (productCategory.getCount() > 0) {

                    FolderSongActivity f = new FolderSongActivity();


                    // The playlist's songs, loaded for the stored name, are handed to getArrayList
                    // on a directly constructed instance. The intent itself carries only the name.
                    f.getArrayList(UtilFunctions.getPlylist_from_database(activity, Utils.getplaylist(activity, "playlist")));

                    Intent s = new Intent(getActivity(), FolderSongActivity.class);
                    s.putExtra("name",Constant.PLAY_LIST.get(position).getAlbum());
                    startActivity(s);
                }
                productCategory.close();
                dbAdapter.close();
            }
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 10 is the only result handled. A cancelled pick with no data is skipped.
        if(requestCode == 10 && data != null)
        {
         // The picked item's URI as a string, kept in the static audioID.
         audioID = data.getDataString();

         MyUri = Uri.parse(audioID);
         String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA,
                 MediaStore.Audio.AudioColumns.TITLE,
                 MediaStore.Audio.AudioColumns.ARTIST};

         Cursor cursor = getActivity().getContentResolver().query(MyUri, projection, null,null,null);
         if (cursor == null) return;

         // Rows are read only when moveToFirst finds one.
         int count = cursor.getCount();
         // Each row overwrites the static fields, so after the loop they hold the last row's
         // values. artist_name receives the TITLE column and artist_band the ARTIST column.
         if (cursor.moveToFirst()) do
         {
             artist_name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.TITLE));
             artist_band = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ARTIST));
                Log.e("audioId",artist_band+"    "+artist_name+"    "+audioID);
         }while (cursor.moveToNext());
         cursor.close();

        }
    }


}
