/*
 * Shows one row per SongData entry, with the getAlbum value as the name and getNumofSong as the
 * count, reusing the album row layout. Row and menu taps pass the adapter position to
 * CommucationListSong. getSections builds letter sections into mSectionPositions, which
 * getPositionForSection reads, so getSections must run first on more than 10 entries.
 */
package com.music.player.freemusic.musicboxaudioplayer.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.music.player.freemusic.musicboxaudioplayer.R;
import com.music.player.freemusic.musicboxaudioplayer.object.SongData;

import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.MyViewHolder> implements SectionIndexer, Comparable {

    /**
     * The constructor swaps in the caller's list here, so later changes to it appear after a
     * notify call.
     */
    private ArrayList<SongData> moviesList = new ArrayList<>();
    CommucationListSong myInterface;
    /**
     * Null until getSections runs on a list of more than 10 entries.
     */
    private ArrayList<Integer> mSectionPositions;
    private Context context;

    public FolderAdapter(Context context, ArrayList<SongData> moviesList, CommucationListSong myInterface) {
        this.context = context;
        this.moviesList = moviesList;
        this.myInterface = myInterface;
    }

    /**
     * Each new upper-cased first letter starts a section at its first row. For example "docs",
     * "Down", "music" give "D" at row 0 and "M" at row 2. With 10 or fewer entries the result is
     * empty and the positions are not rebuilt.
     */
    @Override
    public Object[] getSections() {
        List<String> sections = new ArrayList<String>();
        if (moviesList.size() > 10) {
            mSectionPositions = new ArrayList<Integer>();
            for (int i = 0, size = moviesList.size(); i < size; i++) {
                // Sections come from getAlbum, the same field the row text shows.
                String section = String.valueOf(moviesList.get(i).getAlbum().charAt(0)).toUpperCase();
                if (!sections.contains(section)) {
                    sections.add(section);
                    mSectionPositions.add(i);
                }
            }
        }
        return sections.toArray(new String[0]);
    }

    @Override
    public int getPositionForSection(int i) {
        // i indexes the array from the most recent getSections call.
        return mSectionPositions.get(i);
    }

    @Override
    public int getSectionForPosition(int i) {
        // Every position maps to section 0.
        return 0;
    }

    /**
     * Taps read getAdapterPosition when clicked, which is RecyclerView.NO_POSITION (-1) while an
     * update is pending.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_no_song, txt_artist_name;
        public ImageView image_menu;
        public ImageView albumimage;

        public MyViewHolder(View view) {
            super(view);
            txt_no_song = (TextView) view.findViewById(R.id.txt_no_song);
            txt_artist_name = (TextView) view.findViewById(R.id.txt_artist_name);
            image_menu = (ImageView) view.findViewById(R.id.image_menu);
            albumimage = (ImageView) view.findViewById(R.id.albumimage);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    myInterface.clickSong(getAdapterPosition());
                }

            });
            image_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myInterface.clickMenu(getAdapterPosition());
                }
            });

        }
    }


    @Override
    public FolderAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_album_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FolderAdapter.MyViewHolder holder, int position) {

        // Unlike the album and artist adapters, the art id and count come straight from this row's
        // SongData, not from a fragment's shared map.
        SongData songData = moviesList.get(position);
        Log.d("TAG", "onBindViewHolder: " + songData.getTitle());
        try {
            // A Glide load into the image view starts here with the disk_player placeholder.
            String uri = "content://media/external/audio/albumart/" + songData.getAlbumId();
            Glide.with(context).load(uri).apply(new RequestOptions().placeholder(R.drawable.disk_player)).into(holder.albumimage);
            // The image view is hidden right after the load starts, so the row shows only the two
            // texts.
            holder.albumimage.setVisibility(View.GONE);
            holder.txt_artist_name.setText(songData.getAlbum());
            holder.txt_no_song.setText(songData.getNumofSong() + " Song");
        } catch (IndexOutOfBoundsException e) {
        }


    }

    @Override
    public int getItemCount() {
        return moviesList.size();
    }

    @Override
    public int compareTo(@NonNull Object o) {
        // Every object compares equal.
        return 0;
    }


    /**
     * The owning screen implements this to receive row and menu taps by position.
     */
    public interface CommucationListSong {
        public void clickSong(int position);

        public void clickMenu(int position);
    }
}
