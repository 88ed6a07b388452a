/*
 * Shows one row per album entry of the list in a RecyclerView, with album art, the album name and
 * a song count, and offers fast-scroll letters through SectionIndexer. Each row looks up its
 * album's songs in the shared map AlbumsFragment.stringArrayListHashMap. The first song's album id
 * builds a MediaStore album-art URI that Glide loads, and the group's size becomes the count. Row
 * taps and menu taps go, with the adapter position, to the CommucationListSong callback given at
 * construction. getSections must run before getPositionForSection, because it fills the position
 * list that the latter reads.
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
import com.music.player.freemusic.onlineofflinemusic.fragment.AlbumsFragment;
import com.music.player.freemusic.onlineofflinemusic.object.SongData;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.MyViewHolder>  implements SectionIndexer,Comparable {

    private ArrayList<SongData> moviesList = new ArrayList<>();
    private Context context;
    /**
     * Holds the first list index for each section letter, in the order getSections met them. It
     * stays null until getSections runs on a list of more than 10 rows.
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
        // Letters are the upper-cased first character of each album name, kept in first-seen list
        // order and not sorted. With 10 rows or fewer an empty array comes back and the positions
        // are not rebuilt. Example: albums "abba", "Blue", "air" give sections ["A","B"] and
        // positions [0,1], since "air" repeats "A".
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
        // Every position reports section 0, whatever letter its row starts with.
        return 0;
    }

    @Override
    public int getPositionForSection(int i) {
        // Reads the list filled by getSections. With positions [0,1], section 1 scrolls to row 1.
        return mSectionPositions.get(i);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        SongData movie = moviesList.get(position);
        Log.d("TAG", "onBindViewHolder: "+movie.getTitle());
        try {
            // The map is keyed by album name and yields that album's songs. An empty song list
            // throws IndexOutOfBoundsException at get(0). The catch then skips the image, name and
            // count, so a recycled holder keeps the values of the row it showed before.
            ArrayList<SongData> arrayList =  AlbumsFragment.stringArrayListHashMap.get(movie.getAlbum());

            String albumArt = "content://media/external/audio/albumart/" + arrayList.get(0).getAlbumId();
            RequestOptions requestOptions =
                    new RequestOptions()
                            .placeholder(R.drawable.disk_player);
            Glide.with(context).load(albumArt).apply(requestOptions).into(holder.albumimage);
            holder.txt_artist_name.setText(movie.getAlbum());
            holder.txt_no_song.setText(arrayList.size()+" Song");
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

        public TextView txt_artist_name,txt_no_song;
        public ImageView image_menu;
        public ImageView albumimage;

        public MyViewHolder(View view) {
            super(view);
            txt_artist_name = (TextView) view.findViewById(R.id.txt_artist_name);
            image_menu = (ImageView) view.findViewById(R.id.image_menu);
            albumimage = (ImageView)view.findViewById(R.id.albumimage);
            txt_no_song = (TextView)view.findViewById(R.id.txt_no_song);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is
                    // being removed, and it is passed to the listener as is.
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
