/*
 * Binds SongData entries to rows of the album-row layout, showing each entry's album name and its
 * own getNumofSong() count. Row and menu-icon taps go to a CommucationListSong listener by adapter
 * position. Each row starts a Glide load of the entry's album art but then sets the image view
 * GONE, so the row lays out without it. Fast-scroll sections come from the first letter of
 * getTitle() while the row shows getAlbum(), and getSections must run before
 * getPositionForSection.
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
import com.music.player.freemusic.hdmusicplayerplus.object.SongData;

import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.MyViewHolder> implements SectionIndexer, Comparable {

    /**
     * Section index to the first row whose title starts with that letter; built only in
     * getSections when there are more than 10 items, and null before that.
     */
    private ArrayList<Integer> mSectionPositions;
    private ArrayList<SongData> moviesList = new ArrayList<>();
    CommucationListSong myInterface;
    private Context context;

    @Override
    public Object[] getSections() {
        List<String> sections = new ArrayList<String>();


        // Lists of 10 or fewer give an empty array. Otherwise distinct uppercased first letters of
        // titles are kept in first-seen order: "music", "Downloads", "media", ... gives ["M","D"]
        // at [0,1].
        if (moviesList.size() > 10) {
            mSectionPositions = new ArrayList<Integer>();
            for (int i = 0, size = moviesList.size(); i < size; i++) {
                String section = String.valueOf(moviesList.get(i).getTitle().charAt(0)).toUpperCase();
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

        // Expects an index below the number of sections from the latest getSections call.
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


            txt_no_song = view.findViewById(R.id.txt_no_song);

            txt_artist_name = view.findViewById(R.id.txt_artist_name);
            image_menu = view.findViewById(R.id.image_menu);
            albumimage = view.findViewById(R.id.albumimage);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position can be RecyclerView.NO_POSITION (-1) while a layout is pending;
                    // it is forwarded unchanged.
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

    /**
     * Stores the list reference and the Context that Glide uses in onBindViewHolder.
     */
    public FolderAdapter(Context context, ArrayList<SongData> moviesList, CommucationListSong listSong) {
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

            String imageUri = "content://media/external/audio/albumart/" + movie.getAlbumId();

            Glide.with(context).load(imageUri)
                    .apply(new RequestOptions().placeholder(R.drawable.disk_player))
                    .into(holder.albumimage);

            // Hidden after the load request is made, so the view takes no space even when the art
            // arrives.
            holder.albumimage.setVisibility(View.GONE);
            holder.txt_artist_name.setText(movie.getAlbum());
            // The count is read straight from the entry; a value of 4 prints "4 Song".
            holder.txt_no_song.setText(movie.getNumofSong() + " Song");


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
