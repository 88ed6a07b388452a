/*
 * Shows one row per SongData entry, using the album layout, with a label from getAlbum() and a
 * count from getNumofSong(). Each row reads only its own entry's fields, and the art image view is
 * hidden right after its load starts. getSections builds a first-letter index of getAlbum() values
 * for fast scrolling, which getPositionForSection reads back. Taps on a row or its menu icon go to
 * the CommucationListSong callback with the adapter position.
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
import com.music.player.freemusic.freemusicplayer.object.SongData;

import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.MyViewHolder> implements SectionIndexer, Comparable {
    CommucationListSong myInterface;
    /**
     * The constructor swaps this list for the caller's list object; the adapter reads it directly
     * without copying.
     */
    private ArrayList<SongData> moviesList = new ArrayList<>();
    private Context context;
    /**
     * Entry k is the first list position whose getAlbum() starts with section k; set by
     * getSections only for more than ten entries.
     */
    private ArrayList<Integer> mSectionPositions;


    public FolderAdapter(Context context, ArrayList<SongData> moviesList, CommucationListSong myInterface) {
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
                // Sections come from getAlbum(), the same field the rows display. An empty name
                // throws StringIndexOutOfBoundsException.
                String section = String.valueOf(moviesList.get(i).getAlbum().charAt(0)).toUpperCase();
                if (!sections.contains(section)) {
                    sections.add(section);
                    mSectionPositions.add(i);
                }
            }
        }
        // With more than ten entries, names starting music, Docs, movies give sections M, D at
        // positions 0, 1; with ten or fewer the array is empty.
        return sections.toArray(new String[sections.size()]);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Requires the positions built by getSections and an index below the section count.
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
                .inflate(R.layout.item_album_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final SongData track = moviesList.get(position);
        Log.d("TAG", "onBindViewHolder: " + track.getTitle());
        try {
            // The art URI is built from this entry's own album id, with no map lookup.
            String imageLink = "content://media/external/audio/albumart/" + track.getAlbumId();
            Glide.with(context).load(imageLink)
                    .apply(new RequestOptions().placeholder(R.drawable.disk_player))
                    .into(holder.albumimage);
            // Hiding the image right after starting the load leaves the row showing only its two
            // texts.
            holder.albumimage.setVisibility(View.GONE);
            holder.txt_artist_name.setText(track.getAlbum());
            // getNumofSong() is concatenated directly, so a count of 3 shows as 3 Song.
            holder.txt_no_song.setText(track.getNumofSong()+" Song");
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
        public TextView txt_no_song,txt_artist_name;
        public ImageView image_menu;
        public ImageView albumimage;

        public MyViewHolder(View view) {
            super(view);
            txt_no_song = view.findViewById(R.id.txt_no_song);
            txt_artist_name = view.findViewById(R.id.txt_artist_name);
            image_menu = view.findViewById(R.id.image_menu);
            albumimage = view.findViewById(R.id.albumimage);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position read at click time, which is RecyclerView.NO_POSITION
                    // (-1) if the holder has none.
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
