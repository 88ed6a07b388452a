/*
 * Feeds a RecyclerView one row per SongData, each row standing for an album group: the album name,
 * the number of songs in that group, and cover art that Glide loads from the media store's
 * album-art URI. The group contents come from the static map
 * AlbumsFragment.stringArrayListHashMap, keyed by album name, so that map must be filled before
 * rows bind. Taps on a row and on its menu icon reach the CommucationListSong callback given at
 * construction, as adapter positions. For fast scrolling, getSections builds a first-letter index
 * and getPositionForSection later reads the positions it recorded.
 */
package com.music.player.freemusic.onlinemp3player.adapter;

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
import com.music.player.freemusic.onlinemp3player.R;
import com.music.player.freemusic.onlinemp3player.fragment.AlbumsFragment;
import com.music.player.freemusic.onlinemp3player.object.SongData;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.MyViewHolder> implements SectionIndexer, Comparable {
    private Context context;
    private ArrayList<SongData> moviesList = new ArrayList<>();
    /**
     * Holds the index of the first item in each section, in the same order as the array
     * getSections returns; it is rebuilt on each getSections call for lists of more than ten
     * items.
     */
    private ArrayList<Integer> mSectionPositions;
    CommucationListSong myInterface;

    public AlbumAdapter(Context context, ArrayList<SongData> moviesList, CommucationListSong myInterface) {
        this.context = context;
        this.moviesList = moviesList;
        this.myInterface = myInterface;
    }

    @Override
    public Object[] getSections() {
        List<String> sections = new ArrayList<String>();
        // A list of ten or fewer items gets no index: getSections returns an empty array, and
        // mSectionPositions keeps whatever it held before.
        if (moviesList.size() > 10) {
            mSectionPositions = new ArrayList<Integer>();
            for (int i = 0, size = moviesList.size(); i < size; i++) {
                // Sections are keyed on the upper-cased first character of the album name. For
                // albums "abba", "Alpha", "Beta" this gives sections A and B at positions 0 and 2;
                // a repeated initial keeps only its first index.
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
    public int getPositionForSection(int sectionIndex) {
        // The sectionIndex is a position in the array returned by the last getSections call, so
        // getSections has to run first.
        return mSectionPositions.get(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        // Every position reports section 0.
        return 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_artist_name;
        public ImageView image_menu;
        public TextView txt_no_song;
        public ImageView albumimage;

        public MyViewHolder(View view) {
            super(view);
            txt_artist_name = view.findViewById(R.id.txt_artist_name);
            image_menu = view.findViewById(R.id.image_menu);
            albumimage = view.findViewById(R.id.albumimage);
            txt_no_song = view.findViewById(R.id.txt_no_song);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is read at click time, so the callback gets the row's
                    // current position even after items have moved.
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
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        SongData album = moviesList.get(position);
        Log.d("TAG", "onBindViewHolder: " + album.getTitle());
        try {
            // The row's own SongData supplies only the album name; the song count and the album id
            // come from the matching group in the fragment's map.
            ArrayList<SongData> dataArrayList = AlbumsFragment.stringArrayListHashMap.get(album.getAlbum());
            // The art is looked up by the album id of the group's first song. An empty group
            // throws IndexOutOfBoundsException here, and the catch below leaves the row's views as
            // they were.
            String albumArtUri = "content://media/external/audio/albumart/" + dataArrayList.get(0).getAlbumId();
            Glide.with(context).load(albumArtUri).apply(new RequestOptions().placeholder(R.drawable.disk_player)).into(holder.albumimage);
            holder.txt_artist_name.setText(album.getAlbum());
            // A group of 4 songs shows "4 Song".
            holder.txt_no_song.setText(dataArrayList.size() + " Song");
        } catch (IndexOutOfBoundsException e) {

        }


    }


    @Override
    public int getItemCount() {
        return moviesList.size();
    }

    public interface CommucationListSong {
        void clickSong(int position);

        void clickMenu(int position);
    }

    @Override
    public int compareTo(@NonNull Object o) {
        // Every comparison reports equal.
        return 0;
    }
}
