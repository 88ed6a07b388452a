/*
 * Binds a list of SongData, one entry per album, to RecyclerView rows that show the album name, a
 * song count and cover art. Taps on a row or its menu icon go to a CommucationListSong listener
 * with the adapter position. To bind a row, it looks up that album's songs in the static
 * AlbumsFragment.stringArrayListHashMap. It loads art for the first song's album id through Glide
 * and prints the size of the list. As a SectionIndexer for fast scrolling, getSections must run
 * before getPositionForSection, because only getSections builds the table that maps sections to
 * positions.
 */
package com.music.player.freemusic.hdmusicplayerplus.adapter;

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
import com.music.player.freemusic.hdmusicplayerplus.R;
import com.music.player.freemusic.hdmusicplayerplus.fragment.AlbumsFragment;
import com.music.player.freemusic.hdmusicplayerplus.object.SongData;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.MyViewHolder> implements SectionIndexer, Comparable {


    /**
     * Holds the caller's list by reference in place of this empty default; the row count and order
     * follow that list.
     */
    private ArrayList<SongData> moviesList = new ArrayList<>();
    CommucationListSong myInterface;
    private Context context;
    /**
     * Entry i is the first row whose album starts with section letter i. It is filled only by
     * getSections and stays null until that method has run on a list of more than 10 items.
     */
    private ArrayList<Integer> mSectionPositions;


    @Override
    public Object[] getSections() {
        List<String> sections = new ArrayList<String>();


        // With 10 or fewer items, the result is an empty array and mSectionPositions is left as it
        // was. Sections keep the order in which letters first appear, not alphabetical order: a
        // longer list starting "beta", "Alpha", "bravo" gives sections starting ["B","A"] with
        // positions [0,1].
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

        // The index must be below the number of sections that getSections last returned.
        return mSectionPositions.get(i);


    }

    @Override
    public int getSectionForPosition(int i) {
        return 0;
    }


    public interface CommucationListSong {
        void clickSong(int position);

        void clickMenu(int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView image_menu;
        public ImageView albumimage;
        public TextView txt_artist_name, txt_no_song;

        public MyViewHolder(View view) {
            super(view);


            txt_artist_name = view.findViewById(R.id.txt_artist_name);
            image_menu = view.findViewById(R.id.image_menu);
            albumimage = view.findViewById(R.id.albumimage);
            txt_no_song = view.findViewById(R.id.txt_no_song);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a layout is
                    // pending; the listener gets the value unchanged.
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

    public AlbumAdapter(Context context, ArrayList<SongData> moviesList, CommucationListSong listSong) {
        this.context = context;
        this.moviesList = moviesList;
        myInterface = listSong;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_album_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        SongData movie = moviesList.get(position);

        Log.d("TAG", "onBindViewHolder: " + movie.getTitle());
        try {
            // The map is keyed by album name. An empty list makes get(0) throw
            // IndexOutOfBoundsException, which the catch below swallows, so the art and both text
            // fields are skipped.
            ArrayList<SongData> listSongMain = AlbumsFragment.stringArrayListHashMap.get(movie.getAlbum());
            String imageUri = "content://media/external/audio/albumart/" + listSongMain.get(0).getAlbumId();

            Glide.with(context).load(imageUri)
                    .apply(new RequestOptions().placeholder(R.drawable.disk_player))
                    .into(holder.albumimage);


            holder.txt_artist_name.setText(movie.getAlbum());
            // The count comes from the map's list, not from movie; 3 songs print "3 Song".
            holder.txt_no_song.setText(listSongMain.size() + " Song");


        } catch (IndexOutOfBoundsException e) {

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


}
