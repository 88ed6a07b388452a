/*
 * Shows the user's playlists as list rows, each a SongData whose album field holds the playlist
 * name and whose getNumofSong holds its song count. Tapping a row's menu icon opens a bottom
 * dialog, and its delete entry swaps that dialog for a confirm dialog. Confirming removes the
 * playlist's songs from the database by album name, drops the row from the shared list and
 * refreshes the list. The two dialog fields are written when each dialog opens and read by the
 * next step, so the dialogs must open in that order.
 */
package com.music.player.freemusic.onlineofflinemusic.adapter;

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

import com.music.player.freemusic.onlineofflinemusic.R;
import com.music.player.freemusic.onlineofflinemusic.bottomdialog.BaseBottomDialog;
import com.music.player.freemusic.onlineofflinemusic.bottomdialog.BottomDialog;
import com.music.player.freemusic.onlineofflinemusic.object.SongData;
import com.music.player.freemusic.onlineofflinemusic.util.DBAdapter;

import java.util.ArrayList;

public class Playlist_adpter extends ArrayAdapter<SongData> {

    Context context;
    LayoutInflater inflator;



    /**
     * Confirm dialog opened from the menu dialog; both its buttons dismiss it through this field,
     * so it is set before either can be clicked.
     */
    private BaseBottomDialog baseBottomDialog1;
    /**
     * Menu dialog opened from a row's icon; the delete entry dismisses it through this field
     * before opening the confirm dialog.
     */
    BaseBottomDialog baseBottomDialog;

    /**
     * Same list object passed to the ArrayAdapter constructor, so changes here also change what
     * the base adapter counts and returns.
     */
    ArrayList<SongData> listOfSongs;
    FragmentManager fragmentManager;
    /**
     * Holder of the row bound most recently; every getView call reassigns it.
     */
    ViewHolder holder;
    DBAdapter dbAdapter;


    public Playlist_adpter(Context context, int resource, ArrayList<SongData> list,FragmentManager manager) {
        super(context, resource,list);

        this.listOfSongs=list;
        this.context=context;
        this.inflator=LayoutInflater.from(context);
        this.dbAdapter=new DBAdapter(context);
        this.fragmentManager=manager;
    }

    /**
     * Replaces the contents in place instead of swapping the reference, so the base adapter keeps
     * seeing the same list; a failure is only printed, and the refresh still runs.
     */
    public void addAll(ArrayList<SongData> list)
    {
        try
        {
            listOfSongs.clear();
            listOfSongs.addAll(list);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates and looks up the row views only for a new row; a recycled row gets its holder
        // back from the view tag.
        if (convertView == null) {
            convertView = inflator.inflate(R.layout.row_playlist_fragment, parent, false);
            holder = new ViewHolder();

            holder.textPlayName = (TextView) convertView.findViewById(R.id.txt_ply_name);
            holder.textNoSong = (TextView) convertView.findViewById(R.id.txt_ply_no_song);
            holder.imageView=(ImageView)convertView.findViewById(R.id.menu_image);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final SongData detail = listOfSongs.get(position);

        Log.e("playlistadapte",detail.getAlbum());
        Log.e("bnmjkkdfolkjuhh",listOfSongs.get(position).getNumofSong());

        // getNumofSong returns text, so a count of "3" shows as "3 songs".
        holder.textNoSong.setText(detail.getNumofSong() + " songs");
        holder.textPlayName.setText(detail.getAlbum());
        // A new listener is set on every bind, so a recycled row's icon always acts on the
        // playlist now shown in it.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              baseBottomDialog = BottomDialog.create(fragmentManager)
                      .setViewListener(new BottomDialog.ViewListener() {
                          @Override
                          public void bindView(View v) {
                              initView(v,position,detail);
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
     * Wires the menu dialog's delete entry; position and detail are the values captured when the
     * row was bound.
     */
    private void initView(View v, final int position, final SongData detail) {
        TextView text_del=(TextView)v.findViewById(R.id.delete_song_file);
        text_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
     * Wires the confirm dialog: Delete clears the playlist in storage and in the list, and Cancel
     * only closes the dialog.
     */
    private void initDelete(View v, final int pos, final SongData detail) {
        Button button=(Button)v.findViewById(R.id.btn_cancel);
        Button button1=(Button)v.findViewById(R.id.btn_delete);

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens its own database connection for this one delete and closes it right after.
                DBAdapter dbAdapter=new DBAdapter(context);
                dbAdapter.open();

                dbAdapter.deleteAllPlylistSong(detail.getAlbum());
                dbAdapter.close();

                // Removes by the position captured at bind time, then refreshes so the row
                // disappears.
                listOfSongs.remove(pos);
                notifyDataSetChanged();
                baseBottomDialog1.dismiss();

            }
        });

        button.setOnClickListener(new View.OnClickListener() {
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
