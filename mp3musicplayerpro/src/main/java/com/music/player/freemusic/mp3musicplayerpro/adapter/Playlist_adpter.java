/*
 * Shows playlists as list rows with a playlist name and song count, and lets the user delete a
 * playlist through two bottom dialogs in turn. getView binds a row and hooks its menu image to a
 * first dialog; initView wires that dialog's delete entry to close it and open a confirm dialog;
 * initDelete wires the confirm buttons. The two dialog fields are shared across these steps, so
 * each dialog must be shown before its own buttons try to dismiss it. Deleting removes rows from
 * the database by playlist name and from the backing list by the row's position.
 */
package com.music.player.freemusic.mp3musicplayerpro.adapter;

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

import com.music.player.freemusic.mp3musicplayerpro.R;
import com.music.player.freemusic.mp3musicplayerpro.bottomdialog.BaseBottomDialog;
import com.music.player.freemusic.mp3musicplayerpro.bottomdialog.BottomDialog;
import com.music.player.freemusic.mp3musicplayerpro.object.SongData;
import com.music.player.freemusic.mp3musicplayerpro.util.DBAdapter;

import java.util.ArrayList;

public class Playlist_adpter extends ArrayAdapter<SongData> {
    ArrayList<SongData> listOfSongs;
    /**
     * A single holder field reused by every getView call; it always points at the holder of the
     * row bound most recently.
     */
    ViewHolder holder;
    Context context;
    LayoutInflater inflator;
    DBAdapter dbAdapter;
    FragmentManager fragmentManager;
    /**
     * The menu dialog opened from a row's menu image; the delete entry dismisses it before opening
     * the confirm dialog held in baseBottomDialog1.
     */
    BaseBottomDialog baseBottomDialog;
    private BaseBottomDialog baseBottomDialog1;

    /**
     * The same list object is handed to ArrayAdapter and kept here, so edits to listOfSongs change
     * what the adapter counts and shows.
     */
    public Playlist_adpter(Context context, int resource, ArrayList<SongData> listOfSongs, FragmentManager supportFragmentManager) {
        super(context, resource, listOfSongs);
        this.listOfSongs = listOfSongs;
        this.context = context;
        inflator = LayoutInflater.from(context);
        dbAdapter = new DBAdapter(context);
        fragmentManager = supportFragmentManager;
    }

    /**
     * Replaces the contents in place rather than swapping the reference, keeping the list the
     * superclass holds in sync; filterList must be a different list object, because clear() runs
     * first.
     */
    public void addAll(ArrayList<SongData> filterList) {
        try {
            listOfSongs.clear();
            listOfSongs.addAll(filterList);
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Runs outside the try, so the list view redraws even if the copy threw partway.
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null convertView means no recycled row exists, so one is inflated and its views are
        // found once and cached in the tag.
        if (convertView == null) {
            convertView = inflator.inflate(R.layout.row_playlist_fragment, parent, false);
            holder = new ViewHolder();
            holder.textPlayName = (TextView) convertView.findViewById(R.id.txt_ply_name);
            holder.textNoSong = (TextView) convertView.findViewById(R.id.txt_ply_no_song);
            holder.imageView = convertView.findViewById(R.id.menu_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SongData detail = listOfSongs.get(position);
        Log.e("playlistadapte", detail.getAlbum());
        Log.e("bnmjkkdfolkjuhh", listOfSongs.get(position).getNumofSong());
        // getNumofSong returns text, so a value of "3" gives "3 songs".
        holder.textNoSong.setText(detail.getNumofSong() + " songs");
        holder.textPlayName.setText(detail.getAlbum());

        // A new listener is set on every bind, so a recycled row always opens the dialog for its
        // current position and item.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                baseBottomDialog = BottomDialog.create(fragmentManager)
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View v) {
                                initView(v, position, detail);
                            }
                        })
                        .setLayoutRes(R.layout.dialog_playlist_delete)
                        .setDimAmount(0.5f)
                        .setTag("BottomDialog")
                        .show();
            }
        });
        return convertView;
    }

    /**
     * Called when the menu dialog binds its layout; position and detail come from the row whose
     * menu was tapped.
     */
    private void initView(View v, final int position, final SongData detail) {
        TextView deleteSong;

        deleteSong = v.findViewById(R.id.delete_song_file);


        // Closes the menu dialog and asks for confirmation before deleting the playlist
        deleteSong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseBottomDialog.dismiss();
                baseBottomDialog1 = BottomDialog.create(fragmentManager)
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View view) {
                                initDelete(view, position, detail);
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
     * The confirm dialog's buttons; Delete removes every database entry for the playlist named by
     * getAlbum and then drops the row.
     */
    private void initDelete(View view, final int pos, final SongData detail) {
        Button btn_delete, btn_cancel;
        btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_delete = view.findViewById(R.id.btn_delete);

        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DBAdapter dbAdapter = new DBAdapter(context);
                dbAdapter.open();
                dbAdapter.deleteAllPlylistSong(detail.getAlbum());
                dbAdapter.close();
                // pos was captured when the row was bound; removing it shifts later items up one,
                // and notifyDataSetChanged rebinds the rows so their listeners get the new
                // positions.
                listOfSongs.remove(pos);
                notifyDataSetChanged();
                baseBottomDialog1.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseBottomDialog1.dismiss();
            }
        });
    }

    private class ViewHolder {
        ImageView imageView;
        TextView textPlayName, textNoSong;

    }

}
