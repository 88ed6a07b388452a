/*
 * Shows the saved playlists from the app database in a list, or a "no playlist" text when there
 * are none, and opens FolderSongActivity with a playlist's songs when one is tapped. The playlists
 * live in the shared Constant.PLAY_LIST, which is reloaded from the database in onCreateView,
 * onResume and Refresh. Each reload rebuilds the adapter and toggles the two views. The views,
 * adapter and context are kept in static fields so they can be reached without this instance.
 * onActivityResult reads the title and artist of a picked audio item into static fields.
 */
package com.music.player.freemusic.onlineofflinemusic.fragment;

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

import com.music.player.freemusic.onlineofflinemusic.R;
import com.music.player.freemusic.onlineofflinemusic.activity.FolderSongActivity;
import com.music.player.freemusic.onlineofflinemusic.adapter.Playlist_adpter;
import com.music.player.freemusic.onlineofflinemusic.object.SongData;
import com.music.player.freemusic.onlineofflinemusic.util.Constant;
import com.music.player.freemusic.onlineofflinemusic.util.DBAdapter;
import com.music.player.freemusic.onlineofflinemusic.util.UtilFunctions;
import com.music.player.freemusic.onlineofflinemusic.util.Utils;

import java.util.ArrayList;

public class Playlist_Fragment extends Fragment {
    View view;
    public static Menu menu;
    public static TextView noplaylist;
    Uri MyUri;
    public static ListView playlist_list;
    ArrayList<SongData> listOfSongs = new ArrayList<>();
    public static String artist_band;
    public static String artist_name;
    public static String audioID;
    public static Long Playlist_id;
    private static final int REQUEST_CODE = 10;
    public static Playlist_adpter playlist_adpter;
    /**
     * The host activity from the latest onCreateView, kept statically so Refresh and the click
     * listener have a context.
     */
    public static Context activity;
    SharedPreferences prefs;
    String prefName = "MyPref";
    public Playlist_Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.plylist_fragment, container, false);
        activity = getActivity();
        init();
        click();
        return view;
    }

    public void init() {

        playlist_list = (ListView) view.findViewById(R.id.list_playlist);
        noplaylist = (TextView) view.findViewById(R.id.noplaylist);
        // PLAY_LIST is replaced by an empty list first, so the size check below always passes and
        // the playlists are reloaded from the database on every call.
        Constant.PLAY_LIST = new ArrayList<>();
        if (Constant.PLAY_LIST.size() <= 0) {
            Constant.PLAY_LIST = UtilFunctions.getDatabaseData(getActivity());
        }
        // With at least one playlist the list gets a fresh adapter over PLAY_LIST; with none only
        // the noplaylist text shows. The two views are always switched together, so exactly one of
        // them is visible.
        if (Constant.PLAY_LIST.size() != 0) {
            Log.e("adpter", "adpater");
            noplaylist.setVisibility(View.GONE);
            playlist_list.setVisibility(View.VISIBLE);
            playlist_adpter = new Playlist_adpter(getActivity(), R.layout.plylist_fragment, Constant.PLAY_LIST, getFragmentManager());
            playlist_list.setAdapter(playlist_adpter);
        } else {
            noplaylist.setVisibility(View.VISIBLE);
            playlist_list.setVisibility(View.GONE);
        }
    }

    /**
     * Does the same reload as init, but through the static activity and the views already found.
     * It therefore needs onCreateView to have run first, or noplaylist and playlist_list are still
     * null.
     */
    public void Refresh() {

        // Clearing leaves the list empty, so the database reload below always runs.
        Constant.PLAY_LIST.clear();
        if (Constant.PLAY_LIST.size() <= 0) {
            Constant.PLAY_LIST = UtilFunctions.getDatabaseData(activity);
        }
        if (Constant.PLAY_LIST.size() != 0) {
            Log.e("adpter", "adpater");
            noplaylist.setVisibility(View.GONE);
            playlist_list.setVisibility(View.VISIBLE);
            playlist_adpter = new Playlist_adpter(activity, R.layout.plylist_fragment, Constant.PLAY_LIST, getFragmentManager());
            playlist_list.setAdapter(playlist_adpter);
        } else {
            noplaylist.setVisibility(View.VISIBLE);
            playlist_list.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("rhfkvjkdzhfv", "zczxczxcz");
        // init reloads the playlists and sets the adapter, and the block after it repeats the
        // visibility and adapter step on that same data. Any change made while the fragment was
        // paused shows on return.
        init();
        if (Constant.PLAY_LIST.size() != 0) {
            Log.e("adpter", "adpater");
            noplaylist.setVisibility(View.GONE);
            playlist_list.setVisibility(View.VISIBLE);
            playlist_adpter = new Playlist_adpter(getActivity(), R.layout.plylist_fragment, Constant.PLAY_LIST, getFragmentManager());
            playlist_list.setAdapter(playlist_adpter);
        } else {
            noplaylist.setVisibility(View.VISIBLE);
            playlist_list.setVisibility(View.GONE);
        }
    }

    public void click() {
        // The click position is used as an index into PLAY_LIST because the adapter is built over
        // that same list.
        playlist_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped playlist's getAlbum value is stored under the "playlist" key and read
                // back. That one name then drives both the song count check and the song query.
                Utils.saveplaylist(getActivity(), "playlist", Constant.PLAY_LIST.get(position).getAlbum());
                DBAdapter dbAdapter = new DBAdapter(activity);
                dbAdapter.open();
                Cursor cur = dbAdapter.getPlaylistSong(Utils.getplaylist(activity, "playlist"));
             // Only a playlist with at least one song opens FolderSongActivity. An empty one just
             // closes the cursor and database.
             if (cur.getCount()>0){
                ArrayList<SongData> listOfAllAudios = UtilFunctions.getPlylist_from_database(activity, Utils.getplaylist(activity, "playlist"));
                new FolderSongActivity().getArrayList(listOfAllAudios);
                Intent gotoSongsFragment = new Intent(getActivity(), FolderSongActivity.class);
                gotoSongsFragment.putExtra("name", Constant.PLAY_LIST.get(position).getAlbum());
                startActivity(gotoSongsFragment);
             }
                cur.close();
                dbAdapter.close();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for REQUEST_CODE (10) are handled; a result without data is skipped.
        if (requestCode == REQUEST_CODE && data != null) {
            // The picked item's URI string is kept in the static audioID and parsed for the query.
            audioID = data.getDataString();
            MyUri = Uri.parse(audioID);
            String columns[] = new String[]{
                    MediaStore.Audio.AudioColumns._ID,
                    MediaStore.Audio.AudioColumns.DATA,
                    MediaStore.Audio.AudioColumns.TITLE,
                    MediaStore.Audio.AudioColumns.ARTIST};
            Cursor c = getActivity().getContentResolver().query(MyUri, columns,
                    null, null, null);
            // The do/while reads rows only when the cursor exists and has a first row.
            if (c != null && c.moveToFirst()) do {
                // Each row overwrites artist_name with the title and artist_band with the artist,
                // so after the loop they hold the last row's values.
                int idx = c.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE);
                artist_name = c.getString(idx);
                int artist = c.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST);
                artist_band = c.getString(artist);
                Log.e("audioId", artist_band + "    " + artist_name + "    " + audioID);
            } while (c.moveToNext());
            if (c != null) {
                c.close();
            }

        }
    }

}
