/*
 * Shows one row per SongData entry, with the album name as the title, round cover art loaded
 * through Glide and a song count from ArtistFragment.stringArrayListHashMap. Row and menu taps
 * pass the adapter position to CommucationListSong. getSections derives letter sections from the
 * getAlbum value and stores their start rows in mSectionPositions, which getPositionForSection
 * reads afterwards, so getSections must run first on more than 10 entries.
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
import com.music.player.freemusic.musicboxaudioplayer.fragment.ArtistFragment;
import com.music.player.freemusic.musicboxaudioplayer.object.SongData;
import com.music.player.freemusic.musicboxaudioplayer.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ArtistAdapter extends RecyclerView.Adapter<ArtistAdapter.MyViewHolder> implements SectionIndexer, Comparable {

    /**
     * The constructor stores the caller's list here in place of this empty one, so later changes
     * to it show after a notify call.
     */
    private ArrayList<SongData> moviesList = new ArrayList<>();
    CommucationListSong myInterface;
    /**
     * Filled only by getSections, and null until that runs on more than 10 entries.
     */
    private ArrayList<Integer> mSectionPositions;
    private Context context;

    public ArtistAdapter(Context context, ArrayList<SongData> moviesList, CommucationListSong myInterface) {
        this.context = context;
        this.moviesList = moviesList;
        this.myInterface = myInterface;
    }

    /**
     * Sections come from the first letter of getAlbum, upper-cased, each recorded at the first row
     * that has it. For example "cold", "Cars", "dusk" give "C" at row 0 and "D" at row 2. With 10
     * or fewer entries the array is empty.
     */
    @Override
    public Object[] getSections() {
        List<String> sections = new ArrayList<String>();
        if (moviesList.size() > 10) {
            mSectionPositions = new ArrayList<Integer>();
            for (int i = 0, size = moviesList.size(); i < size; i++) {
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
        // i indexes the sections from the last getSections call.
        return mSectionPositions.get(i);
    }

    @Override
    public int getSectionForPosition(int i) {
        // Every position maps to section 0.
        return 0;
    }

    /**
     * Taps read getAdapterPosition at click time, which is RecyclerView.NO_POSITION (-1) while an
     * update is pending.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_artist_name, txt_total_song;
        public ImageView image_menu;
        public CircleImageView albumimage;

        public MyViewHolder(View view) {
            super(view);
            txt_artist_name = (TextView) view.findViewById(R.id.txt_artist_name);
            image_menu = (ImageView) view.findViewById(R.id.image_menu);
            albumimage = (CircleImageView) view.findViewById(R.id.albumimage);
            txt_total_song = (TextView) view.findViewById(R.id.txt_total_song);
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
    public ArtistAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_artist_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ArtistAdapter.MyViewHolder holder, int position) {

        SongData songData = moviesList.get(position);
        Log.d("TAG", "onBindViewHolder: " + songData.getTitle());
        try {
            // The shared map is looked up with the row's getAlbum value. Its first song's album id
            // forms the art URI, and its size becomes the count text.
            ArrayList<SongData> stringArrayList = ArtistFragment.stringArrayListHashMap.get(songData.getAlbum());
            String uri = "content://media/external/audio/albumart/" + stringArrayList.get(0).getAlbumId();
            // Glide shows disk_player while the art loads, and ties the request to the lifetime of
            // context.
            Glide.with(context).load(uri).apply(new RequestOptions().placeholder(R.drawable.disk_player)).into(holder.albumimage);
            holder.txt_artist_name.setText(songData.getAlbum());
            holder.txt_total_song.setText(stringArrayList.size() + " Song");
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

    public interface CommucationListSong {
        public void clickSong(int position);

        public void clickMenu(int position);
    }
}
