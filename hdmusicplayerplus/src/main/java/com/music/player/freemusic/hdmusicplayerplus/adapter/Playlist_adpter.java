/*
 * Lists the user's playlists, one row per SongData, with the album field as the playlist name and
 * the song count beside it. Tapping a row's menu image opens a bottom sheet with a delete option.
 * That option closes the sheet and opens a confirmation sheet. Confirming deletes the playlist's
 * songs through DBAdapter, removes the row from the shared list and refreshes the view. The two
 * sheet fields hold the most recently shown sheets, and the click handlers dismiss them through
 * those fields.
 */
package com.music.player.freemusic.hdmusicplayerplus.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.music.player.freemusic.hdmusicplayerplus.R;
import com.music.player.freemusic.hdmusicplayerplus.bottomdialog.BaseBottomDialog;
import com.music.player.freemusic.hdmusicplayerplus.bottomdialog.BottomDialog;
import com.music.player.freemusic.hdmusicplayerplus.object.SongData;
import com.music.player.freemusic.hdmusicplayerplus.util.DBAdapter;

import java.util.ArrayList;

public class Playlist_adpter extends ArrayAdapter<SongData> {
    LayoutInflater inflator;
    /**
     * Reassigned on every getView call, so it only points at the holder of the row being bound at
     * that moment.
     */
    ViewHolder holder;
    /**
     * The same list object passed to super, so clearing, adding to or removing from it changes
     * what the ArrayAdapter displays.
     */
    ArrayList<SongData> listOfSongs;
    FragmentManager fragmentManager;
    Context context;
    /**
     * The menu sheet from the latest menu-image tap, kept so the delete option can dismiss it.
     */
    BaseBottomDialog baseBottomDialog;
    /**
     * The confirmation sheet from the latest delete tap, kept so both of its buttons can dismiss
     * it.
     */
    private BaseBottomDialog baseBottomDialog1;
    DBAdapter dbAdapter;

    public Playlist_adpter(@NonNull Context context, int resource, ArrayList<SongData> listOfSongs, FragmentManager fragmentManager) {
        super(context, resource, listOfSongs);
        this.listOfSongs = listOfSongs;
        this.context = context;
        inflator = LayoutInflater.from(context);
        dbAdapter = new DBAdapter(context);
        this.fragmentManager = fragmentManager;
    }

    /**
     * Replaces the contents rather than the list reference, so the super class keeps seeing the
     * same backing list. Any exception is printed, and the view is still notified.
     */
    public void addAll(ArrayList<SongData> listOfSongs2) {
        try {
            listOfSongs.clear();
            listOfSongs.addAll(listOfSongs2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        // A view is inflated only when no recycled view is offered, and its holder is stored in
        // the tag so later reuse skips the findViewById calls.
        if (convertView == null) {
            convertView = inflator.inflate(R.layout.row_playlist_fragment, parent, false);

            holder = new ViewHolder();
            holder.textPlayName = convertView.findViewById(R.id.txt_ply_name);
            holder.textNoSong = convertView.findViewById(R.id.txt_ply_no_song);
            holder.imageView = convertView.findViewById(R.id.menu_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final SongData detail = listOfSongs.get(position);
        Log.e("playlistadapte", detail.getAlbum());
        Log.e("bnmjkkdfolkjuhh", listOfSongs.get(position).getNumofSong());
        // For example, a count of "12" is shown as "12 songs".
        holder.textNoSong.setText(detail.getNumofSong() + " songs");

        holder.textPlayName.setText(detail.getAlbum());

        // A new listener is set on every bind, so a recycled row never keeps the position and item
        // of the row it showed before.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baseBottomDialog = BottomDialog.create(fragmentManager)
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View v) {
                                initView(v, position, detail);
                            }
                        }).setLayoutRes(R.layout.dialog_playlist_delete)
                        .setDimAmount(0.5f)
                        .setTag("BottomDialog")
                        .show();
            }
        });
        return convertView;
    }

    /**
     * Wires the delete option in the menu sheet, passing the row's position and item on to the
     * confirmation step.
     */
    private void initView(View view, final int position, final SongData detail) {
        final TextView deletetxt = view.findViewById(R.id.delete_song_file);
        deletetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu sheet is closed before the confirmation sheet opens, so only one sheet
                // is on screen at a time.
                baseBottomDialog.dismiss();
                baseBottomDialog1 = BottomDialog.create(fragmentManager)
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View v) {
                                initDelete(v, position, detail);
                            }
                        }).setLayoutRes(R.layout.dialog_delete)
                        .setDimAmount(0.5f)
                        .setTag("BottomDialog")
                        .show();
            }
        });
    }

    /**
     * Binds the confirmation sheet's buttons: delete removes the playlist from the database and
     * the list, and cancel only closes the sheet.
     */
    private void initDelete(View view, final int pos, final SongData detail) {
        final Button remove = view.findViewById(R.id.btn_cancel);
        Button deletebtn = view.findViewById(R.id.btn_delete);

        deletebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh DBAdapter is opened for this one delete and closed right after it.
                DBAdapter dbAdapter = new DBAdapter(context);
                dbAdapter.open();

                // Playlist songs are matched by the album value, which is the same text shown as
                // the playlist name.
                dbAdapter.deleteAllPlylistSong(detail.getAlbum());

                dbAdapter.close();
                // Removes the position captured when the row was bound, then notifies so the list
                // redraws without it.
                listOfSongs.remove(pos);
                notifyDataSetChanged();
                baseBottomDialog1.dismiss();
            }
        });
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baseBottomDialog1.dismiss();
            }
        });
    }

    private class ViewHolder {
        TextView textPlayName, textNoSong;
        ImageView imageView;
    }

}
