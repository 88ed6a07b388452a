/*
 * Shows the saved playlists in a list, or a "no playlist" message when there are none, and opens a
 * playlist's songs when one is tapped. init, Refresh and onResume each reload the shared
 * Constant.PLAY_LIST from the database through UtilFunctions.getDatabaseData and bind a new
 * Playlist_adpter to it. The views, context and adapter sit in static fields, so Refresh depends
 * on onCreateView having already run init to fill them. A tap stores the chosen playlist's album
 * name with Utils.saveplaylist, reads it back to query DBAdapter, and starts FolderSongActivity
 * when that playlist has songs.
 */
package com.music.player.freemusic.mp3musicplayerpro.fragment;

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

import com.music.player.freemusic.mp3musicplayerpro.R;
import com.music.player.freemusic.mp3musicplayerpro.activity.FolderSongActivity;
import com.music.player.freemusic.mp3musicplayerpro.adapter.Playlist_adpter;
import com.music.player.freemusic.mp3musicplayerpro.object.SongData;
import com.music.player.freemusic.mp3musicplayerpro.util.Constant;
import com.music.player.freemusic.mp3musicplayerpro.util.DBAdapter;
import com.music.player.freemusic.mp3musicplayerpro.util.UtilFunctions;
import com.music.player.freemusic.mp3musicplayerpro.util.Utils;

import java.util.ArrayList;

public class Playlist_Fragment extends Fragment {

    View view;
    /**
     * Static, set by init and read again by Refresh and onResume.
     */
    public static TextView noplaylist;

    public static Menu menu;

    /**
     * Set in onCreateView before init. Refresh and the click handler use it in place of
     * getActivity().
     */
    public static Context activity;

    public static Long Playlist_id;

    public static ListView playlist_list;
    public static Playlist_adpter playlist_adpter;

    SharedPreferences prefs;
    Uri MyUri;
    public static String artist_name;
    public static String artist_band;
    public static String audioID;

    ArrayList<SongData> listOfSongs = new ArrayList<SongData>();
    String prefName = "MyPref";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.plylist_fragment, container, false);
        activity = getActivity();
        init();
        click();
        return view;
    }

    public void init() {

        playlist_list = (ListView) view.findViewById(R.id.list_playlist);
        noplaylist = (TextView) view.findViewById(R.id.noplaylist);

        // PLAY_LIST is replaced with an empty list first, so the size check below always passes
        // and init reloads from the database on every call.
        Constant.PLAY_LIST = new ArrayList<>();

        if (Constant.PLAY_LIST.size() <= 0) {
            Constant.PLAY_LIST = UtilFunctions.getDatabaseData(getActivity());
        }

        // A non-empty list hides the empty message and shows the list with a new adapter. An empty
        // list does the reverse.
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

    public void Refresh() {
        // Clearing empties the list the current adapter holds. A new list object then comes from
        // the database, so the adapter is rebuilt below instead of notified.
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
        // init already reloads and binds the list. The block after it makes the same visibility
        // choice and sets another adapter over the same PLAY_LIST.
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

                // The playlist name is saved under the "playlist" key and read back twice below,
                // so both the query and the song load use the stored value.
                Utils.saveplaylist(getActivity(), "playlist", Constant.PLAY_LIST.get(position).getAlbum());

                DBAdapter db = new DBAdapter(activity);
                db.open();
                Cursor cur = db.getPlaylistSong(Utils.getplaylist(activity, "playlist"));
                // Only a playlist with at least one song row opens. An empty one does nothing. The
                // cursor and the database are closed in both cases.
                if (cur.getCount() > 0) {
                    ArrayList<SongData> mArrayListSong = UtilFunctions.getPlylist_from_database(activity, Utils.getplaylist(activity, "playlist"));
                    FolderSongActivity newFragment = new FolderSongActivity();
                    // The songs reach FolderSongActivity through getArrayList on a separately
                    // created instance. The started activity receives only the "name" extra.
                    newFragment.getArrayList(mArrayListSong);
                    Intent intent = new Intent(getActivity(), FolderSongActivity.class);
                    intent.putExtra("name", Constant.PLAY_LIST.get(position).getAlbum());
                    startActivity(intent);
                }
                cur.close();
                db.close();
            }
        });
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        // Only request code 10 with a result Intent is handled. Its data string is kept in the
        // static audioID and used as the content URI to query.
        if (reqCode == 10 && data != null) {
            audioID = data.getDataString();
            MyUri = Uri.parse(audioID);
            String[] cursor_cols = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST};
            Cursor musiccursor = getActivity().getContentResolver().query(MyUri, cursor_cols, null, null, null);
            // A null cursor ends handling and leaves the artist fields as they were.
            if (musiccursor == null) return;
            int count = musiccursor.getCount();
            // When several rows match, each pass overwrites the static artist_name and
            // artist_band, so only the last row's TITLE and ARTIST remain. Rows are read only when
            // moveToFirst finds one.
            if (musiccursor.moveToFirst()) do {
                artist_name = musiccursor.getString(musiccursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                artist_band = musiccursor.getString(musiccursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));

                Log.e("audioId", artist_band+"    "+artist_name+"    "+audioID);

            } while (musiccursor.moveToNext());
            musiccursor.close();
        }
    }
}
