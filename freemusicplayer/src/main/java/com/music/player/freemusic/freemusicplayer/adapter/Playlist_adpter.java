/*
 * Shows each playlist as a row with its name (from getAlbum) and song count, and deletes a
 * playlist through two bottom dialogs. Tapping a row's menu icon opens a dialog whose delete entry
 * closes it and opens a confirmation dialog; confirming deletes the playlist's songs from the
 * database by name, removes the row and refreshes the list. listOfSongs is the same list handed to
 * ArrayAdapter, so both see every change. The two dialog fields keep the open dialogs so that
 * later button listeners can dismiss them, which makes the menu dialog a prerequisite for the
 * confirmation.
 */
package com.music.player.freemusic.freemusicplayer.adapter;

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

import com.music.player.freemusic.freemusicplayer.R;
import com.music.player.freemusic.freemusicplayer.bottomdialog.BaseBottomDialog;
import com.music.player.freemusic.freemusicplayer.bottomdialog.BottomDialog;
import com.music.player.freemusic.freemusicplayer.object.SongData;
import com.music.player.freemusic.freemusicplayer.util.DBAdapter;

import java.util.ArrayList;

public class Playlist_adpter extends ArrayAdapter<SongData> {

    /**
     * The same list object passed to super, so edits here change what ArrayAdapter counts and
     * returns.
     */
    ArrayList<SongData> listOfSongs;
    LayoutInflater inflator;
    Context context;

    DBAdapter dbAdapter;
    /**
     * Reassigned on every getView call and read only within that call.
     */
    ViewHolder holder;
    FragmentManager fragmentManager;
    BaseBottomDialog baseBottomDialog;
    /**
     * Holds the confirmation dialog so both of its buttons can dismiss it.
     */
    private BaseBottomDialog baseBottomDialog1;

    public Playlist_adpter(Context context, int resource, ArrayList<SongData> listOfSongs, FragmentManager fragmentManager) {
        super(context, resource, listOfSongs);
        this.listOfSongs = listOfSongs;
        this.context = context;
        inflator = LayoutInflater.from(context);
        dbAdapter = new DBAdapter(context);
        this.fragmentManager=fragmentManager;
    }

    /**
     * Replaces the contents in place instead of swapping the reference, keeping the list shared
     * with ArrayAdapter. notifyDataSetChanged still runs if the copy throws.
     */
    public void addAll(ArrayList<SongData> list) {
        try {
            listOfSongs.clear();
            listOfSongs.addAll(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View row, ViewGroup parent) {
        // A recycled row already carries its holder as a tag, so findViewById runs only when a new
        // row is inflated.
        if (row == null) {
            row = inflator.inflate(R.layout.row_playlist_fragment, parent, false);
            holder = new ViewHolder();
            holder.textPlayName = (TextView) row
                    .findViewById(R.id.txt_ply_name);
            holder.textNoSong = (TextView) row
                    .findViewById(R.id.txt_ply_no_song);
            holder.imageView = (ImageView) row.findViewById(R.id.menu_image);

            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        // position and detail are final so the click listener and the dialogs it opens act on this
        // row's playlist.
        final SongData detail = listOfSongs.get(position);
        Log.e("playlistadapte", detail.getAlbum());
        Log.e("bnmjkkdfolkjuhh", listOfSongs.get(position).getNumofSong());
        holder.textNoSong.setText(detail.getNumofSong() + " songs");
        holder.textPlayName.setText(detail.getAlbum());
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Kept in a field because initView's delete listener must dismiss this dialog
                // before showing the confirmation.
                baseBottomDialog = BottomDialog.create(fragmentManager)
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View view) {
                                initView(view, position, detail);
                            }
                        })
                        .setLayoutRes(R.layout.dialog_playlist_delete)
                        .setDimAmount(0.5f)
                        .setTag("BottomDialog")
                        .show();
            }
        });

        return row;
    }

    /**
     * Binds the menu dialog's delete entry to open the confirmation dialog for the same position
     * and playlist.
     */
    private void initView(View view, final int position, final SongData detail) {

        TextView deleteText = view.findViewById(R.id.delete_song_file);
        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The menu dialog is closed first so only the confirmation dialog stays on screen.
                baseBottomDialog.dismiss();
                baseBottomDialog1 = BottomDialog.create(fragmentManager)
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View v) {
                                initDelete(v,position,detail);
                            }
                        })
                        .setLayoutRes(R.layout.dialog_delete)
                        .setDimAmount(0.5f)
                        .setTag("BottomDialog")
                        .show();

            }
        });
    }


    /**
     * Confirming deletes the rows and closes the dialog; cancelling only closes it.
     */
    private void initDelete(View v, final int pos, final SongData detail) {


        Button cancel=v.findViewById(R.id.btn_cancel);
        Button delete=v.findViewById(R.id.btn_delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A short-lived adapter is opened and closed around the single delete, so no
                // connection stays open afterwards.
                DBAdapter adapter = new DBAdapter(context);
                adapter.open();
                // Rows are matched by the playlist name shown in the row, not by its position.
                adapter.deleteAllPlylistSong(detail.getAlbum());
                adapter.close();

                // Removes the row from the shared list; notifyDataSetChanged then redraws the
                // ListView without it.
                listOfSongs.remove(pos);
                notifyDataSetChanged();
                baseBottomDialog1.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseBottomDialog1.dismiss();
            }
        });


    }

    /**
     * Caches the row's views so bindings skip repeated findViewById lookups.
     */
    private class ViewHolder {
        TextView textPlayName, textNoSong;
        ImageView imageView;
    }


}
