/*
 * Shows one row per entry of the list in a RecyclerView, with a circular album-art image, a name
 * and a song total, and offers fast-scroll letters through SectionIndexer. Each row uses its
 * entry's album field as the key into the shared map ArtistFragment.stringArrayListHashMap. The
 * first song of the list found there supplies the album id for a MediaStore album-art URI that
 * Glide loads, and the list's size becomes the total. Taps on the row or its menu icon go, with
 * the adapter position, to the CommucationListSong callback. getPositionForSection depends on
 * getSections having filled mSectionPositions first.
 */
package com.music.player.freemusic.onlineofflinemusic.adapter;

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
import com.music.player.freemusic.onlineofflinemusic.R;
import com.music.player.freemusic.onlineofflinemusic.fragment.ArtistFragment;
import com.music.player.freemusic.onlineofflinemusic.object.SongData;
import com.music.player.freemusic.onlineofflinemusic.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ArtistAdapter extends RecyclerView.Adapter<ArtistAdapter.MyViewHolder>  implements SectionIndexer,Comparable{

    private ArrayList<SongData> moviesList = new ArrayList<>();
    private Context context;
    /**
     * Holds the first index for each letter, in first-seen order. It is only built when
     * getSections sees more than 10 entries.
     */
    private ArrayList<Integer> mSectionPositions;
    CommucationListSong myInterface;
    public ArtistAdapter(Context context, ArrayList<SongData> moviesList, CommucationListSong myInterface) {
        this.context = context;
        this.moviesList = moviesList;
        this.myInterface = myInterface;
    }

    @Override
    public Object[] getSections() {
        List<String> sections = new ArrayList<String>();
        // Letters come from the first character of getAlbum(), upper-cased, so an empty album
        // string throws here. Example: "Zed", "zoo", "Ace" give ["Z","A"] with positions [0,2].
        if (moviesList.size()> 10) {
            mSectionPositions = new ArrayList<Integer>();
            int size = moviesList.size();
            for (int i = 0; i < size; i++) {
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
    public int getSectionForPosition(int i) {
        // Every position is reported as section 0.
        return 0;
    }

    @Override
    public int getPositionForSection(int i) {
        // With positions [0,2], section 1 jumps to row 2.
        return mSectionPositions.get(i);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_artist_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        SongData movie = moviesList.get(position);
        Log.d("TAG", "onBindViewHolder: "+movie.getTitle());
        try {
            // The key is the row's album field, not its artist field. An empty list here throws
            // IndexOutOfBoundsException at get(0), and the catch leaves the holder's image and
            // texts as they were from its last bind.
            ArrayList<SongData> arrayList =  ArtistFragment.stringArrayListHashMap.get(movie.getAlbum());
            // Builds a MediaStore album-art URI from the album id, for example ".../albumart/"
            // followed by the id value.
            String albumArt = "content://media/external/audio/albumart/" + arrayList.get(0).getAlbumId();
            RequestOptions requestOptions =
                    new RequestOptions()
                            .placeholder(R.drawable.disk_player);
            Glide.with(context).load(albumArt).apply(requestOptions).into(holder.albumimage);
            holder.txt_artist_name.setText(movie.getAlbum());
            holder.txt_total_song.setText(arrayList.size()+" Song");

        } catch (IndexOutOfBoundsException e) {
            // empty
        }
    }

    @Override
    public int getItemCount() {
        return moviesList.size();
    }

    @Override
    public int compareTo(@NonNull Object o) {
        // Every object compares as equal, so this adds no ordering.
        return 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView txt_artist_name,txt_total_song;
        public ImageView image_menu;
        public CircleImageView albumimage;

        public MyViewHolder(View view) {
            super(view);
            txt_artist_name = (TextView) view.findViewById(R.id.txt_artist_name);
            image_menu = (ImageView) view.findViewById(R.id.image_menu);
            // CircleImageView is the project's own view, which Glide loads into like any
            // ImageView.
            albumimage = (CircleImageView) view.findViewById(R.id.albumimage);
            txt_total_song = (TextView)view.findViewById(R.id.txt_total_song);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition may be RecyclerView.NO_POSITION (-1) during removal, and
                    // it is passed to the listener as is.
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

    public interface CommucationListSong{
        void  clickSong(int position);
        void  clickMenu(int position);
    }
}
