/*
 * Shows one row per playlist, with its name and song count, and lets the user delete a playlist
 * through two bottom dialogs in a row. getView binds each row and wires its menu icon to the first
 * dialog. initView wires that dialog's delete entry to the confirmation dialog. initDelete either
 * removes the playlist's songs from the database and drops the row, or just closes the dialog. The
 * two dialog fields carry each open dialog across these steps so later click handlers can dismiss
 * it.
 */
package com.music.player.freemusic.onlinemp3player.adapter;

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

import com.music.player.freemusic.onlinemp3player.R;
import com.music.player.freemusic.onlinemp3player.bottomdialog.BaseBottomDialog;
import com.music.player.freemusic.onlinemp3player.bottomdialog.BottomDialog;
import com.music.player.freemusic.onlinemp3player.object.SongData;
import com.music.player.freemusic.onlinemp3player.util.DBAdapter;

import java.util.ArrayList;

/**
 * Each SongData item stands for a playlist: getAlbum supplies the playlist name, used both as the
 * row title and as the key for deletion, and getNumofSong supplies the count.
 */
public class Playlist_adpter extends ArrayAdapter<SongData> {

    Context context;
    ArrayList<SongData> listOfSongs;
    LayoutInflater inflator;
    DBAdapter dbAdapter;
    /**
     * Holds the holder of the row bound last; getView reassigns it on every call before using it.
     */
    ViewHolder holder;
    FragmentManager fragmentManager;
    /**
     * Set when the menu icon opens the first dialog and read by the delete entry's handler, so
     * initView's listener must run after this assignment.
     */
    BaseBottomDialog baseBottomDialog;
    private BaseBottomDialog baseBottomDialog1;

    /**
     * The same listOfSongs object is passed to the superclass and kept here, so removals made
     * through this field change what the adapter shows.
     */
    public Playlist_adpter(Context context, int textViewResourceId,
                          ArrayList<SongData> listOfSongs, FragmentManager fragmentManager) {
        super(context, textViewResourceId, listOfSongs);
        this.listOfSongs = listOfSongs;
        this.context = context;
        inflator = LayoutInflater.from(context);
        dbAdapter = new DBAdapter(context);
        this.fragmentManager = fragmentManager;
    }

    /**
     * Replaces the contents in place instead of swapping the reference, keeping the list shared
     * with the superclass; an exception such as a null argument is printed and the refresh still
     * happens.
     */
    public void addAll(ArrayList<SongData> al) {
        try {
            listOfSongs.clear();
            listOfSongs.addAll(al);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View rawView, ViewGroup parent) {
        View view = rawView;
        // A recycled row already carries its ViewHolder as a tag, so its views are looked up only
        // when the row is first inflated.
        if (view == null) {
            view = inflator.inflate(R.layout.row_playlist_fragment, parent, false);
            holder = new ViewHolder();
            holder.textPlayName = (TextView) view
                    .findViewById(R.id.txt_ply_name);
            holder.textNoSong = (TextView) view
                    .findViewById(R.id.txt_ply_no_song);
            holder.imageView = (ImageView)view.findViewById(R.id.menu_image);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final SongData detail = listOfSongs.get(position);
        Log.e("playlistadapte",detail.getAlbum());
        Log.e("bnmjkkdfolkjuhh",listOfSongs.get(position).getNumofSong());
        // For example, a count of 12 shows as "12 songs".
        holder.textNoSong.setText(detail.getNumofSong() + " songs");
        holder.textPlayName.setText(detail.getAlbum());
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                      baseBottomDialog = BottomDialog.create(fragmentManager)
                         .setViewListener(new BottomDialog.ViewListener() {
                        @Override
                        public void bindView(View v) {
                            // position and detail are final captures from this getView call, so
                            // the dialog acts on the row that was tapped.
                            initView(v,position,detail);
                        }
                    })
                    .setLayoutRes(R.layout.dialog_playlist_delete)
                    .setDimAmount(0.5f)
                    .setTag("BottomDialog")
                    .show();
            }
        });


        return view;
    }

    private class ViewHolder {

        TextView textPlayName, textNoSong;
        ImageView imageView;

    }

    private void initView(View v,final int pos,final SongData detail) {

        TextView deletesong=v.findViewById(R.id.delete_song_file);
        deletesong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first dialog is closed before the confirmation opens, so only one bottom
                // dialog is shown at a time.
                baseBottomDialog.dismiss();
                baseBottomDialog1 = BottomDialog.create(fragmentManager)
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View v) {
                                initDelete(v,pos,detail);
                            }
                        })
                        .setLayoutRes(R.layout.dialog_delete)
                        .setDimAmount(0.5f)
                        .setTag("BottomDialog")
                        .show();
            }
        });
    }

    private void initDelete(View v, final int pos, final SongData detail) {
        Button button = v.findViewById(R.id.btn_cancel);
        Button delete=v.findViewById(R.id.btn_delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh DBAdapter is opened and closed around the single delete call rather than
                // reusing the field created in the constructor.
                DBAdapter dbAdapter = new DBAdapter(context);
                dbAdapter.open();
                dbAdapter.deleteAllPlylistSong(detail.getAlbum());
                dbAdapter.close();
                // Removes the row by the position captured when the row was bound;
                // notifyDataSetChanged then redraws the list without it.
                listOfSongs.remove(pos);
                notifyDataSetChanged();
                baseBottomDialog1.dismiss();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseBottomDialog1.dismiss();

            }
        });
    }
}
