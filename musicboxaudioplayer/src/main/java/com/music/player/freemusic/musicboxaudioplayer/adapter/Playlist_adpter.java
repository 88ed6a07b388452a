/*
 * Lists playlists as rows showing a name and a song count, both read from SongData entries, and
 * lets the user delete a playlist through two bottom dialogs. Tapping a row's menu image opens an
 * options dialog. Its delete entry closes that dialog and opens a confirmation dialog. The
 * confirmation's delete button passes the playlist name to the database and drops the row from the
 * list. The two dialog fields are shared by all rows, so each dialog's handlers act on whichever
 * dialog of that kind was shown last.
 */
package com.music.player.freemusic.musicboxaudioplayer.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.music.player.freemusic.musicboxaudioplayer.R;
import com.music.player.freemusic.musicboxaudioplayer.bottomdialog.BaseBottomDialog;
import com.music.player.freemusic.musicboxaudioplayer.bottomdialog.BottomDialog;
import com.music.player.freemusic.musicboxaudioplayer.object.SongData;
import com.music.player.freemusic.musicboxaudioplayer.util.DBAdapter;

import java.util.ArrayList;

public class Playlist_adpter extends ArrayAdapter<SongData> {
    Context context;
    LayoutInflater inflator;
    ViewHolder holder;
    FragmentManager fragmentManager;
    ArrayList<SongData> listOfSongs;
    DBAdapter dbAdapter;

    public Playlist_adpter(Context context, int layoutId, ArrayList<SongData> listOfSpuds, FragmentManager fragmentManager) {
        super(context, layoutId, listOfSpuds);
        // The same list is handed to the superclass, so changes made through listOfSongs are what
        // ArrayAdapter counts and returns for each row.
        listOfSongs = listOfSpuds;
        this.context = context;
        inflator = LayoutInflater.from(context);
        dbAdapter = new DBAdapter(context);
        this.fragmentManager = fragmentManager;

    }

    /**
     * Replaces the contents in place rather than swapping the list, so the superclass and this
     * class keep sharing one list; a failure while copying is only printed, and the change notice
     * is still sent.
     */
    public void addAll(ArrayList<SongData> collection) {
        try {
            listOfSongs.clear();
            listOfSongs.addAll(collection);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.notifyDataSetChanged();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a view is inflated and its child views cached in a ViewHolder only
        // when none is supplied, otherwise the cached holder is read back from the view's tag.
        if (convertView == null) {
            convertView = inflator.inflate(R.layout.row_playlist_fragment, parent, false);
            holder = new ViewHolder();
            holder.textPlayName = (TextView) convertView.findViewById(R.id.txt_ply_name);
            holder.textNoSong = (TextView) convertView.findViewById(R.id.txt_ply_no_song);
            holder.imageView = (ImageView) convertView.findViewById(R.id.menu_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SongData detail = listOfSongs.get(position);
        Log.e("playlistadapte",detail.getAlbum());
        Log.e("bnmjkkdfolkjuhh",listOfSongs.get(position).getNumofSong());
        // The playlist name is kept in the album field and its song count in the number-of-songs
        // field, shown for example as "5 songs".
        holder.textNoSong.setText(detail.getNumofSong()+" songs");
        holder.textPlayName.setText(detail.getAlbum());
        // position and detail are captured for this binding, and the whole delete flow started
        // from this tap uses exactly these values.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseBottomDialog = BottomDialog.create(fragmentManager).setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        initView(v,position,detail);
                    }
                }).setLayoutRes(R.layout.dialog_playlist_delete).setDimAmount(0.5f).setTag("BottomDialog").show();

            }
        });
        return convertView;
    }

    /**
     * Hold the options dialog and the confirmation dialog; button handlers dismiss through these
     * fields, so each must already hold the result of show() before its buttons can be tapped.
     */
    BaseBottomDialog baseBottomDialog,baseBottomDialog1;

    private void initView(View v, final int position, final SongData detail) {

        TextView cancle = (TextView) v.findViewById(R.id.delete_song_file);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The options dialog is closed before the confirmation dialog opens, so only one
                // sheet is on screen at a time.
                baseBottomDialog.dismiss();

                baseBottomDialog1 = BottomDialog.create(fragmentManager).setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        initDelete(v,position,detail);
                    }
                }).setLayoutRes(R.layout.dialog_delete).setDimAmount(0.5f).setTag("BottomDialog").show();

            }
        });
    }
    private void initDelete(View v, final int position, final SongData detail) {
        final Button btnCancel = (Button) v.findViewById(R.id.btn_cancel);
        Button btnDelete = (Button) v.findViewById(R.id.btn_delete);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens its own database connection for this one delete and closes it right after,
                // passing the playlist name as the key.
                DBAdapter dbAdapter1=new DBAdapter(context);
                dbAdapter1.open();
                dbAdapter1.deleteAllPlylistSong(detail.getAlbum());
                dbAdapter1.close();
                // Removes the row at the position captured when it was bound, then refreshes so
                // the list redraws without it.
                listOfSongs.remove(position);
                notifyDataSetChanged();
                baseBottomDialog1.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseBottomDialog1.dismiss();
            }
        });
    }

    private class ViewHolder {

        TextView textNoSong;
        TextView textPlayName;
        ImageView imageView;

    }
}
