/*
 * Shows the saved playlists in a list, or a no-playlist message when there are none, and opens a
 * playlist's songs in FolderSongActivity when one is tapped. init, Refresh and onResume all reload
 * Constant.PLAY_LIST from the database through UtilFunctions.getDatabaseData and build a new
 * Playlist_adpter over it, so the shared list and the adapter are replaced together. The views,
 * the adapter and the context live in static fields, so Refresh and the click handler work on
 * whatever onCreateView last set. onActivityResult reads the title and artist of a picked audio
 * item into static fields.
 */
package com.music.player.freemusic.musicboxaudioplayer.fragment;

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

import com.music.player.freemusic.musicboxaudioplayer.R;
import com.music.player.freemusic.musicboxaudioplayer.activity.FolderSongActivity;
import com.music.player.freemusic.musicboxaudioplayer.adapter.Playlist_adpter;
import com.music.player.freemusic.musicboxaudioplayer.object.SongData;
import com.music.player.freemusic.musicboxaudioplayer.util.Constant;
import com.music.player.freemusic.musicboxaudioplayer.util.DBAdapter;
import com.music.player.freemusic.musicboxaudioplayer.util.UtilFunctions;
import com.music.player.freemusic.musicboxaudioplayer.util.Utils;

import java.util.ArrayList;

public class Playlist_Fragment extends Fragment {

    View view;
    /**
     * Static, so these views and this adapter are shared by every instance and point at the most
     * recently inflated layout.
     */
    public static Playlist_adpter playlist_adpter;
    public static ListView playlist_list;
    public static TextView noplaylist;
    public static Long Playlist_id;
    public static String audioID;
    public static String artist_name;
    public static String artist_band;
    public static Menu menu;

    /**
     * Set in onCreateView; Refresh and the click handler use it in place of getActivity().
     */
    public static Context activity;

    String prefName = "MyPref";
    SharedPreferences prefs;
    ArrayList<SongData> listOfSongs = new ArrayList<>();
    Uri MyUri;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.plylist_fragment, container, false);
        activity = getActivity();

        // init must run before click, because click attaches its listener to the playlist_list
        // that init looks up.
        init();
        click();
        return view;
    }

    public void init() {
        playlist_list = (ListView) view.findViewById(R.id.list_playlist);
        noplaylist = (TextView) view.findViewById(R.id.noplaylist);
        // The shared list is replaced with an empty one just before the size check, so that check
        // always passes and the list is always reloaded from the database.
        Constant.PLAY_LIST = new ArrayList<>();
        if (Constant.PLAY_LIST.size() <= 0)
            Constant.PLAY_LIST = UtilFunctions.getDatabaseData(getActivity());
        // An empty result hides the list and shows the noplaylist message; otherwise the message
        // is hidden and a new adapter is set.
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
     * Reloads the same way as init, but through the static activity field, so other code can call
     * it; onCreateView must have run first or noplaylist and playlist_list are null. clear()
     * empties the current shared list in place before a new one replaces it.
     */
    public void Refresh() {

        Constant.PLAY_LIST.clear();
        if (Constant.PLAY_LIST.size() <= 0)
            Constant.PLAY_LIST = UtilFunctions.getDatabaseData(activity);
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
        // init already reloads the list and sets an adapter; the block below applies the same
        // visibility again and builds another adapter over the same list.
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


        playlist_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped entry's getAlbum() value is saved under the key "playlist", and the
                // lookups below read it back through Utils.getplaylist.
                Utils.saveplaylist(getActivity(), "playlist", Constant.PLAY_LIST.get(position).getAlbum());
                DBAdapter db = new DBAdapter(activity);
                db.open();
                Cursor mCursor = db.getPlaylistSong(Utils.getplaylist(activity, "playlist"));
                // Only the row count is needed, so the cursor and the database are closed before
                // the decision and nothing stays open when the activity starts.
                int count = mCursor.getCount();
                mCursor.close();
                db.close();
                // A playlist with no songs makes the tap do nothing.
                if (count > 0) {
                    FolderSongActivity fs = new FolderSongActivity();
                    ArrayList<SongData> list = UtilFunctions.getPlylist_from_database(activity, Utils.getplaylist(activity, "playlist"));
                    // The song list goes to a separately created FolderSongActivity object through
                    // getArrayList, while the intent carries only the playlist name as the "name"
                    // extra.
                    fs.getArrayList(list);
                    Intent intent = new Intent(getActivity(), FolderSongActivity.class);
                    intent.putExtra("name", Constant.PLAY_LIST.get(position).getAlbum());
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // nothing to read when the picker returned no data
        if (requestCode == 10 && data != null) {

            // The returned data string is kept in the static audioID and parsed into MyUri for the
            // query below.
            audioID = data.getDataString();
            MyUri = Uri.parse(audioID);
            String[] projection = {MediaStore.Audio.Media._ID, // (column  zero)
                    MediaStore.Audio.Media.DATA, // (column one)
                    MediaStore.Audio.Media.TITLE, // (column two)
                    MediaStore.Audio.Media.ARTIST, // (column three)
            };
            Cursor myResults = getActivity().getContentResolver().query(MyUri, projection, null, null, null);
            // Rows are read only when the cursor exists and has a first row.
            if (myResults != null && myResults.moveToFirst()) {
                // Each row overwrites the same two fields, so after the loop artist_name holds the
                // last row's title column and artist_band its artist column.
                do {
                    artist_name = myResults.getString(myResults.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                    artist_band = myResults.getString(myResults.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                    Log.e("audioId", artist_band + "    " + artist_name + "    " + audioID);
                }
                while (myResults.moveToNext());
            }
            if (myResults != null) {
                myResults.close();
            }

        }


    }
}
