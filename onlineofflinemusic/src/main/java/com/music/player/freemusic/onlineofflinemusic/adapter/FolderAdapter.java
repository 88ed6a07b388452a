/*
 * Shows one row per entry of the list in a RecyclerView, using the album-item layout, with the
 * entry's album name and its song count taken straight from the entry. Unlike the grouped
 * adapters, it needs no shared map, because each entry already carries its album id and count.
 * Glide gets a MediaStore album-art URI, but the image view is then set to GONE, so rows show text
 * only. Row and menu taps go, with the adapter position, to the CommucationListSong callback.
 * getPositionForSection reads the position list that getSections fills, so getSections has to come
 * first.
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
import com.music.player.freemusic.onlineofflinemusic.object.SongData;

import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.MyViewHolder>  implements SectionIndexer,Comparable{

    private ArrayList<SongData> moviesList = new ArrayList<>();
    private Context context;
    /**
     * Holds the first row index for each letter. It stays null until getSections runs on more than
     * 10 rows.
     */
    private ArrayList<Integer> mSectionPositions;
    CommucationListSong myInterface;
    public FolderAdapter(Context context, ArrayList<SongData> moviesList, CommucationListSong myInterface) {
        this.context = context;
        this.moviesList = moviesList;
        this.myInterface = myInterface;
    }

    /**
     * Sections are built from the first letter of the album name shown in the row; it requires
     * more than 10 rows and throws on an empty name.
     */
    @Override
    public Object[] getSections() {
        List<String> sections = new ArrayList<String>();
        if (moviesList.size()> 10) {
            mSectionPositions = new ArrayList<Integer>();
            int size = moviesList.size();
            for (int i = 0; i < size; i++) {
                // Example: names "docs", "Downloads", "music" give sections ["D","M"] and
                // positions [0,2].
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
        // With positions [0,2], section 1 scrolls to row 2.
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
            // The album id comes from this entry itself and is appended to the MediaStore
            // album-art path.
            String albumArt = "content://media/external/audio/albumart/" + movie.getAlbumId();
            RequestOptions requestOptions =
                    new RequestOptions()
                            .placeholder(R.drawable.disk_player);
            Glide.with(context).load(albumArt).apply(requestOptions).into(holder.albumimage);
            // Hiding the view after the load request leaves the row laid out with only the name
            // and count texts.
            holder.albumimage.setVisibility(View.GONE);
            holder.txt_artist_name.setText(movie.getAlbum());
            // getNumofSong is the entry's own count, so no song list has to be looked up or
            // measured here.
            holder.txt_no_song.setText(movie.getNumofSong()+" Song");
        } catch (IndexOutOfBoundsException e) {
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

        public TextView txt_no_song,txt_artist_name;
        public ImageView image_menu;
        public ImageView albumimage;

        public MyViewHolder(View view) {
            super(view);
            txt_no_song = (TextView)view.findViewById(R.id.txt_no_song);
            txt_artist_name = (TextView) view.findViewById(R.id.txt_artist_name);
            image_menu = (ImageView) view.findViewById(R.id.image_menu);
            albumimage = (ImageView)view.findViewById(R.id.albumimage);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the row is being
                    // removed, and it is passed to the listener as is.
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
