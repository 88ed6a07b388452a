/*
 * Shows one album per row in a RecyclerView, with its name, cover art loaded through Glide and a
 * song count taken from AlbumsFragment.stringArrayListHashMap. Row taps and menu taps go to the
 * CommucationListSong callback with the adapter position. getSections builds letter sections from
 * album names and fills mSectionPositions, which getPositionForSection reads, so getSections must
 * run first on a list of more than 10 entries.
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
import com.music.player.freemusic.musicboxaudioplayer.fragment.AlbumsFragment;
import com.music.player.freemusic.musicboxaudioplayer.object.SongData;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.MyViewHolder> implements SectionIndexer, Comparable {

    /**
     * Holds the caller's list itself, which replaces the initial empty list, so later changes to
     * it appear after a notify call.
     */
    private ArrayList<SongData> moviesList = new ArrayList<>();
    CommucationListSong myInterface;
    /**
     * Stays null until getSections runs on more than 10 entries.
     */
    private ArrayList<Integer> mSectionPositions;
    private Context context;

    public AlbumAdapter(Context context, ArrayList<SongData> moviesList, CommucationListSong myInterface) {
        this.context = context;
        this.moviesList = moviesList;
        this.myInterface = myInterface;
    }

    /**
     * Each new upper-cased first letter of an album name starts a section, in list order. For
     * example "abba", "Air", "Bach" give "A" at row 0 and "B" at row 2. With 10 or fewer entries
     * it returns an empty array and leaves mSectionPositions as it was.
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
        // i indexes the array from the last getSections call.
        return mSectionPositions.get(i);
    }

    @Override
    public int getSectionForPosition(int i) {
        // Every position maps to section 0.
        return 0;
    }

    /**
     * The click listeners read getAdapterPosition at tap time, so the callback gets the row's
     * current position, or RecyclerView.NO_POSITION (-1) while an update is pending.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_artist_name, txt_no_song;
        public ImageView image_menu;
        public ImageView albumimage;

        public MyViewHolder(View view) {
            super(view);
            txt_artist_name = (TextView) view.findViewById(R.id.txt_artist_name);
            image_menu = (ImageView) view.findViewById(R.id.image_menu);
            albumimage = (ImageView) view.findViewById(R.id.albumimage);
            txt_no_song = (TextView) view.findViewById(R.id.txt_no_song);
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
    public AlbumAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_album_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AlbumAdapter.MyViewHolder holder, int position) {
        SongData songData = moviesList.get(position);

        Log.d("TAG", "onBindViewHolder: " + songData.getTitle());
        try {
            // The map is keyed by album name: the first song's album id builds the art URI and the
            // list size gives the count text.
            ArrayList<SongData> stringArrayList = AlbumsFragment.stringArrayListHashMap.get(songData.getAlbum());
            String uri = "content://media/external/audio/albumart/" + stringArrayList.get(0).getAlbumId();
            Glide.with(context).load(uri).apply(new RequestOptions().placeholder(R.drawable.disk_player)).into(holder.albumimage);
            holder.txt_artist_name.setText(songData.getAlbum());
            holder.txt_no_song.setText(stringArrayList.size() + " Song");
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
