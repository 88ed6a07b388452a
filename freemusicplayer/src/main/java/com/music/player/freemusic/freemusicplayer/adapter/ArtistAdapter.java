/*
 * Shows artist rows, each with a circular art image, a label and a song count. Label and count
 * come from getAlbum() and from ArtistFragment.stringArrayListHashMap, looked up by that same
 * value. getSections indexes the list by the first letter of getAlbum() for fast scrolling and
 * stores each letter's first position for getPositionForSection. Taps on a row and on its menu
 * icon go to the CommucationListSong callback with the row's adapter position.
 */
package com.music.player.freemusic.freemusicplayer.adapter;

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
import com.music.player.freemusic.freemusicplayer.R;
import com.music.player.freemusic.freemusicplayer.fragment.ArtistFragment;
import com.music.player.freemusic.freemusicplayer.object.SongData;
import com.music.player.freemusic.freemusicplayer.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ArtistAdapter extends RecyclerView.Adapter<ArtistAdapter.MyViewHolder> implements SectionIndexer, Comparable {
    CommucationListSong myInterface;
    private ArrayList<SongData> moviesList = new ArrayList<>();
    private Context context;
    /**
     * Filled alongside the sections array by getSections, only when the list has more than ten
     * entries.
     */
    private ArrayList<Integer> mSectionPositions;


    public ArtistAdapter(Context context, ArrayList<SongData> moviesList, CommucationListSong myInterface) {
        this.context = context;
        this.moviesList = moviesList;
        this.myInterface = myInterface;

    }

    @Override
    public Object[] getSections() {
        List<String> sections = new ArrayList<>();
        if (moviesList.size() > 10) {
            mSectionPositions = new ArrayList<>();
            for (int i = 0, size = moviesList.size(); i < size; i++) {
                // Sections come from getAlbum(), the same value used as the map key and the row
                // label; with more than ten entries, values starting sam, Tom, sue yield sections
                // S, T at positions 0, 1.
                String section = String.valueOf(moviesList.get(i).getAlbum().charAt(0)).toUpperCase();
                if (!sections.contains(section)) {
                    sections.add(section);
                    mSectionPositions.add(i);
                }
            }
        }
        return sections.toArray(new String[sections.size()]);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Depends on getSections having run over more than ten entries; the index must be below
        // the section count.
        return mSectionPositions.get(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int i) {
        return 0;
    }

    public interface CommucationListSong {
        void clickSong(int pos);

        void clickMenu(int pos);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_artist_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final SongData track = moviesList.get(position);
        Log.d("TAG", "onBindViewHolder: " + track.getTitle());
        try {
            // The map's list for this key gives both the art source and the count shown in
            // txt_total_song.
            ArrayList<SongData> listalbum = ArtistFragment.stringArrayListHashMap.get(track.getAlbum());
            // Art comes from the first list element's album id, so an empty list throws here and
            // the catch leaves the row's texts and image unset.
            String imageLink = "content://media/external/audio/albumart/" + listalbum.get(0).getAlbumId();
            // Glide.with(context) ties the request to the adapter's context and shows disk_player
            // until the art loads.
            Glide.with(context).load(imageLink)
                    .apply(new RequestOptions().placeholder(R.drawable.disk_player))
                    .into(holder.albumimage);
            holder.txt_artist_name.setText(track.getAlbum());
            holder.txt_total_song.setText(listalbum.size()+" Song");
        } catch (IndexOutOfBoundsException ine) {

        }
    }

    @Override
    public int getItemCount() {
        return moviesList.size();
    }

    @Override
    public int compareTo(@NonNull Object o) {
        return 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_artist_name;
        public ImageView image_menu;
        public CircleImageView albumimage;
        public TextView txt_total_song;

        public MyViewHolder(View view) {
            super(view);
            txt_artist_name = view.findViewById(R.id.txt_artist_name);
            image_menu = view.findViewById(R.id.image_menu);
            albumimage = view.findViewById(R.id.albumimage);
            txt_total_song = view.findViewById(R.id.txt_total_song);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition() is read per click and may be RecyclerView.NO_POSITION
                    // (-1) when the holder has no position; it is passed on unchanged.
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
}
