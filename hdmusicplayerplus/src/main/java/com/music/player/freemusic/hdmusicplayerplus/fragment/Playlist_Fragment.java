/*
 * Shows the saved playlists from the app database in a list, or a "no playlist" message when there
 * are none, and opens a playlist's songs when its row is tapped. init, Refresh and onResume each
 * rebuild the shared Constant.PLAY_LIST from UtilFunctions.getDatabaseData and bind a new
 * Playlist_adpter over it, so the list on screen follows the database whenever the view is built
 * or the fragment resumes. The ListView, adapter, context and empty-view fields are static, so
 * Refresh works against whatever view the last onCreateView set up. A tap stores the chosen
 * playlist's name and counts its songs through DBAdapter. Only when the playlist has at least one
 * song does it hand them to FolderSongActivity and start that activity.
 */
package com.music.player.freemusic.hdmusicplayerplus.fragment;

import android.app.Activity;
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

import com.music.player.freemusic.hdmusicplayerplus.R;
import com.music.player.freemusic.hdmusicplayerplus.activity.FolderSongActivity;
import com.music.player.freemusic.hdmusicplayerplus.adapter.Playlist_adpter;
import com.music.player.freemusic.hdmusicplayerplus.object.SongData;
import com.music.player.freemusic.hdmusicplayerplus.util.Constant;
import com.music.player.freemusic.hdmusicplayerplus.util.DBAdapter;
import com.music.player.freemusic.hdmusicplayerplus.util.UtilFunctions;
import com.music.player.freemusic.hdmusicplayerplus.util.Utils;

import java.util.ArrayList;

public class Playlist_Fragment extends Fragment {

    View view;
    public static ListView playlist_list;
    public static Playlist_adpter playlist_adpter;
    /**
     * Set in onCreateView. Refresh and the click handler read this instead of getActivity(), so
     * onCreateView must have run first.
     */
    public static Context activity;
    public static TextView noplaylist;

    public static Menu menu;
    Uri MyUri;

    /**
     * Filled by onActivityResult: audioID holds the picked URI string, artist_name the track TITLE
     * column and artist_band the ARTIST column.
     */
    public static String audioID, artist_name, artist_band;
    ArrayList<SongData> listOfSongs = new ArrayList<SongData>();
    public static Long Playlist_id;
    SharedPreferences prefs;
    String prefName = "MyPref";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.plylist_fragment,
                container, false);
        // Stored before init and click run, because both read it through the static field.
        activity = getActivity();
        init();
        click();
        return view;
    }

    public void init() {
        playlist_list = (ListView) view.findViewById(R.id.list_playlist);
        noplaylist = (TextView) view.findViewById(R.id.noplaylist);
        // Replacing the list with an empty one makes the size check below always true, so every
        // init rereads the playlists from the database instead of reusing an earlier list.
        Constant.PLAY_LIST = new ArrayList<>();

        if (Constant.PLAY_LIST.size() <= 0) {
            Constant.PLAY_LIST = UtilFunctions.getDatabaseData(getActivity());
        }
        // With an empty result the list is hidden and the noplaylist text is shown; otherwise the
        // reverse happens. The adapter gets the same list object that the click handler indexes,
        // so row positions line up.
        if (Constant.PLAY_LIST.size() != 0) {
            Log.e("adpter", "adpater");
            noplaylist.setVisibility(View.GONE);
            playlist_list.setVisibility(View.VISIBLE);

            playlist_adpter = new Playlist_adpter(getActivity(),
                    R.layout.plylist_fragment, Constant.PLAY_LIST, getFragmentManager());
            playlist_list.setAdapter(playlist_adpter);
        } else {
            noplaylist.setVisibility(View.VISIBLE);
            playlist_list.setVisibility(View.GONE);
        }

    }

    /**
     * Clears the shared list and reloads it the way init does, but with the static activity
     * context instead of getActivity().
     */
    public void Refresh() {
        Constant.PLAY_LIST.clear();
        if (Constant.PLAY_LIST.size() <= 0) {
            Constant.PLAY_LIST = UtilFunctions.getDatabaseData(activity);
        }
        if (Constant.PLAY_LIST.size() != 0) {
            Log.e("adpter", "adpater");
            noplaylist.setVisibility(View.GONE);
            playlist_list.setVisibility(View.VISIBLE);

            playlist_adpter = new Playlist_adpter(activity,
                    R.layout.plylist_fragment, Constant.PLAY_LIST, getFragmentManager());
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
        // init already reloads the data and binds an adapter; the block below binds another new
        // adapter over that same list. Either way, returning to the fragment reflects database
        // changes made while it was away.
        init();
        if (Constant.PLAY_LIST.size() != 0) {
            Log.e("adpter", "adpater");
            noplaylist.setVisibility(View.GONE);
            playlist_list.setVisibility(View.VISIBLE);

            playlist_adpter = new Playlist_adpter(getActivity(),
                    R.layout.plylist_fragment, Constant.PLAY_LIST, getFragmentManager());
            playlist_list.setAdapter(playlist_adpter);
        } else {
            noplaylist.setVisibility(View.VISIBLE);
            playlist_list.setVisibility(View.GONE);
        }
    }

    public void click() {
        playlist_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView,
                    int position, long id) {

                // The tapped row's album value is used as the playlist name. It is saved under the
                // key "playlist" and read back below, so the song lookup uses the stored value.
                Utils.saveplaylist(getActivity(), "playlist",
                        Constant.PLAY_LIST.get(position).getAlbum());

                DBAdapter adapter = new DBAdapter(activity);
                adapter.open();

                // Only the row count is needed. The cursor is closed before the database is
                // closed, so nothing is left open.
                Cursor cur = adapter.getPlaylistSong(Utils.getplaylist(activity, "playlist"));
                int songCount = cur.getCount();
                cur.close();
                adapter.close();

                // Tapping a playlist with no songs does nothing.
                if (songCount > 0) {

                    // The song list is handed over through a separate FolderSongActivity instance
                    // before the activity is started. The playlist name travels as the "name"
                    // extra.
                    new FolderSongActivity().getArrayList(UtilFunctions.getPlylist_from_database(activity, Utils.getplaylist(activity, "playlist")));

                    Intent intent = new Intent(getActivity(),
                            FolderSongActivity.class);

                    intent.putExtra("name", Constant.PLAY_LIST.get(position).getAlbum());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Request code 10 carries a picked audio item's content URI in the returned intent; a
            // cancelled pick brings no data and is skipped.
            case 10:
                if (resultCode != Activity.RESULT_OK || data == null) {
                    break;
                }
                audioID = data.getDataString();
                MyUri = Uri.parse(audioID);
                String[] Proj = {
                        MediaStore.Audio.Media._ID,
                        MediaStore.Audio.Media.DATA,
                        MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media.ARTIST};
                Cursor cursor = getActivity().getContentResolver().query(MyUri,
                        Proj, null, null, null);
                // With no cursor or no rows nothing is read.
                if (cursor == null || !cursor.moveToFirst()) {
                    if (cursor != null) cursor.close();
                    break;
                }

                int rowCount = cursor.getCount();

                // Each row overwrites the static fields, so with several rows the last row's title
                // and artist are the ones kept.
                do {
                    artist_name = cursor
                            .getString(cursor
                                    .getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));

                    artist_band = cursor
                            .getString(cursor
                                    .getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                    Log.e("audioId", artist_band + "    " + artist_name + "    " + audioID);

                }
                while (cursor.moveToNext());
                cursor.close();

                break;
        }
    }
}
