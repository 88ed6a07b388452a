/*
 * Shows one round-image card per SongData row in a RecyclerView. Each bind looks up the row's
 * getAlbum() value in ArtistFragment.stringArrayListHashMap, loads art for the first song of the
 * matching group through Glide, and shows that text and the group's size. Card and menu-icon
 * clicks pass the adapter position to the CommucationListSong callback from the constructor.
 * getSections builds fast-scroll letters from the same getAlbum() value and records where each
 * letter starts, and getPositionForSection reads those starts.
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
import com.music.player.freemusic.mp3musicplayerpro.fragment.ArtistFragment;
import com.music.player.freemusic.mp3musicplayerpro.object.SongData;
import com.music.player.freemusic.mp3musicplayerpro.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ArtistAdapter extends RecyclerView.Adapter<ArtistAdapter.MyViewHolder> implements SectionIndexer, Comparable {
    /**
     * The constructor stores the caller's list itself, not a copy.
     */
    private ArrayList<SongData> moviesList = new ArrayList<>();
    private Context context;
    CommucationListSong myInterface;

    /**
     * Holds the first row index for each letter from getSections, in the same order as the
     * returned array. It stays null until getSections runs on more than 10 rows.
     */
    private ArrayList<Integer> mSectionPositions;

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Needs an earlier getSections call; sectionIndex must be below the number of letters that
        // call returned.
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
        // Lists of 10 rows or fewer get no letters and leave mSectionPositions unchanged.
        if (moviesList.size() > 10) {
            mSectionPositions = new ArrayList<>();
            for (int i = 0, size = moviesList.size(); i < size; i++) {
                // The section key is the first character of getAlbum(), upper-cased. For rows
                // whose values begin a, A, c, the letters are A and C, with starts 0 and 2. A
                // repeated letter keeps its first index, and an empty value makes charAt throw.
                String section = String.valueOf(moviesList.get(i).getAlbum().charAt(0)).toUpperCase();
                if (!sections.contains(section)) {
                    sections.add(section);
                    mSectionPositions.add(i);
                }
            }
        }
        return sections.toArray(new String[0]);
    }

    public ArtistAdapter(Context context, ArrayList<SongData> moviesList, CommucationListSong myInterface) {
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
                .inflate(R.layout.item_artist_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        SongData sonqData = moviesList.get(position);
        Log.d("TAG", "onBindViewHolder: " + sonqData.getTitle());

        // An empty group makes get(0) throw IndexOutOfBoundsException. It is caught, so the
        // recycled holder keeps its old name, count and image.
        try {
            // The map is keyed by the row's getAlbum() value. The displayed count is the size of
            // the matched list.
            ArrayList<SongData> stringArrayList = ArtistFragment.stringArrayListHashMap.get(sonqData.getAlbum());
            // The art URI uses the album id of the group's first song. Glide shows disk_player
            // while it loads.
            String mimiaArt = "content://media/external/audio/albumart/" + stringArrayList.get(0).getAlbumId();
            Glide.with(context).load(mimiaArt).apply(new RequestOptions().placeholder(R.drawable.disk_player)).into(holder.albumimage);
            holder.txt_artist_name.setText(sonqData.getAlbum());
            holder.txt_total_song.setText(stringArrayList.size() + " Song");
        } catch (IndexOutOfBoundsException e) {
        }
    }

    @Override
    public int getItemCount() {
        return moviesList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_artist_name;
        public ImageView image_menu;
        public CircleImageView albumimage;
        public TextView txt_total_song;

        public MyViewHolder(View view) {
            super(view);
            txt_artist_name = (TextView) view.findViewById(R.id.txt_artist_name);
            image_menu = (ImageView) view.findViewById(R.id.image_menu);
            albumimage = (CircleImageView) view.findViewById(R.id.albumimage);
            txt_total_song = (TextView) view.findViewById(R.id.txt_total_song);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is the row's current index, or NO_POSITION (-1) when the
                    // holder is no longer bound.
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
        // Every comparison returns equal.
        return 0;
    }

}
