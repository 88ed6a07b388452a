/*
 * Shows folder-style cards built from SongData rows, reusing the album card layout. Each bind uses
 * the row's own fields: getAlbum() as the label, getNumofSong() as the song count and getAlbumId()
 * for an art request. Card and menu-icon clicks pass the adapter position to the
 * CommucationListSong callback from the constructor. getSections builds fast-scroll letters from
 * titles, and getPositionForSection reads the start positions recorded alongside them.
 */
package com.music.player.freemusic.mp3musicplayerpro.adapter;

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
import com.music.player.freemusic.mp3musicplayerpro.R;
import com.music.player.freemusic.mp3musicplayerpro.object.SongData;

import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.MyViewHolder> implements SectionIndexer, Comparable {
    /**
     * Holds the caller's list itself once the constructor runs, not a copy.
     */
    private ArrayList<SongData> moviesList = new ArrayList<>();
    private Context context;
    CommucationListSong myInterface;

    /**
     * Holds the start row for each letter from getSections, in the order of the returned array. It
     * is null until getSections runs on more than 10 rows.
     */
    private ArrayList<Integer> mSectionPositions;

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Needs a prior getSections call, and sectionIndex must be below the number of letters it
        // returned.
        return mSectionPositions.get(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        // Every position maps to section 0.
        return 0;
    }

    @Override
    public Object[] getSections() {
        List<String> sections = new ArrayList<>();
        // Lists of 10 rows or fewer produce no letters and keep the previous mSectionPositions.
        if (moviesList.size() > 10) {
            mSectionPositions = new ArrayList<>();
            for (int i = 0, size = moviesList.size(); i < size; i++) {
                // Letters come from getTitle(), while the card shows getAlbum(). For titles a, A,
                // b the letters are A and B, with starts 0 and 2. An empty title makes charAt
                // throw.
                String section = String.valueOf(moviesList.get(i).getTitle().charAt(0)).toUpperCase();
                if (!sections.contains(section)) {
                    sections.add(section);
                    mSectionPositions.add(i);
                }
            }
        }
        return sections.toArray(new String[0]);
    }

    public FolderAdapter(Context context, ArrayList<SongData> moviesList, CommucationListSong myInterface) {
        this.context = context;
        this.moviesList = moviesList;
        this.myInterface = myInterface;
    }

    public interface CommucationListSong {
        void clickSong(int postion);

        void clickMenu(int position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_album_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        SongData sonqData = moviesList.get(position);
        Log.d("TAG", "onBindViewHolder: " + sonqData.getTitle());
        // An IndexOutOfBoundsException thrown inside this block is caught, and any views not yet
        // set keep their recycled values.
        try {
            // Builds the MediaStore album-art URI from this row's own album id, with disk_player
            // shown while Glide loads it.
            String mimiaArt = "content://media/external/audio/albumart/" + sonqData.getAlbumId();
            Glide.with(context).load(mimiaArt).apply(new RequestOptions().placeholder(R.drawable.disk_player)).into(holder.albumimage);
            // The image view is hidden right after the load is requested, so the card shows only
            // its text.
            holder.albumimage.setVisibility(View.GONE);
            holder.txt_artist_name.setText(sonqData.getAlbum());
            // The count comes straight from the row's getNumofSong() value, not from a group
            // lookup.
            holder.txt_no_song.setText(sonqData.getNumofSong() + " Song");
        } catch (IndexOutOfBoundsException e) {
        }
    }

    @Override
    public int getItemCount() {
        return moviesList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_no_song;
        public TextView txt_artist_name;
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
                public void onClick(View v) {
                    // getAdapterPosition is the row's current index, or NO_POSITION (-1) once the
                    // holder is unbound.
                    myInterface.clickSong(getAdapterPosition());
                }


            });
            image_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myInterface.clickMenu(getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int compareTo(@NonNull Object o) {
        // Returns 0, so this adapter compares equal to any object.
        return 0;
    }

}
