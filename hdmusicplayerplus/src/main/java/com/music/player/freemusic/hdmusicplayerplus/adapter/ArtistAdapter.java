/*
 * Binds a list of SongData to artist rows: a name, a circular image and a song count. Row and
 * menu-icon taps go to a CommucationListSong listener by adapter position. To bind a row, it uses
 * the entry's getAlbum() value as the key into the static ArtistFragment.stringArrayListHashMap.
 * That value is also the displayed name. The image comes from the first listed song's album id and
 * the count from the size of the list. Fast-scroll sections also use the first letter of
 * getAlbum(), and getSections must run before getPositionForSection.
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
import com.music.player.freemusic.hdmusicplayerplus.fragment.ArtistFragment;
import com.music.player.freemusic.hdmusicplayerplus.object.SongData;
import com.music.player.freemusic.hdmusicplayerplus.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ArtistAdapter extends RecyclerView.Adapter<ArtistAdapter.MyViewHolder> implements SectionIndexer, Comparable {

    /**
     * Entry i is the first row whose getAlbum() starts with section letter i. It is built only by
     * getSections, and stays null until that method has run on more than 10 items.
     */
    private ArrayList<Integer> mSectionPositions;
    private ArrayList<SongData> moviesList = new ArrayList<>();
    CommucationListSong myInterface;
    private Context context;

    @Override
    public Object[] getSections() {
        List<String> sections = new ArrayList<String>();


        // For 10 or fewer items, no sections are produced and the old table is kept. Otherwise
        // letters are collected in first-seen order: names "Zed", "adele", "Zara", ... give
        // ["Z","A"] at positions [0,1].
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

        // Valid only for indexes below the number of sections that getSections last returned.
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
        public CircleImageView albumimage;
        public TextView txt_artist_name, txt_total_song;

        public MyViewHolder(View view) {
            super(view);


            txt_artist_name = view.findViewById(R.id.txt_artist_name);
            image_menu = view.findViewById(R.id.image_menu);
            albumimage = view.findViewById(R.id.albumimage);
            txt_total_song = view.findViewById(R.id.txt_total_song);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes getAdapterPosition as it is; this can be RecyclerView.NO_POSITION
                    // (-1) while a layout is pending.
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
     * Keeps the caller's list reference rather than a copy, so the caller's later changes show up
     * after a notify call.
     */
    public ArtistAdapter(Context context, ArrayList<SongData> moviesList, CommucationListSong listSong) {
        this.context = context;
        this.moviesList = moviesList;
        myInterface = listSong;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_artist_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        SongData movie = moviesList.get(position);

        Log.d("TAG", "onBindViewHolder: " + movie.getTitle());
        try {
            // The lookup key and the displayed name are both movie.getAlbum(). If the list is
            // empty, get(0) throws IndexOutOfBoundsException and the catch skips the image and
            // both texts for this row.
            ArrayList<SongData> listSongMain = ArtistFragment.stringArrayListHashMap.get(movie.getAlbum());
            String imageUri = "content://media/external/audio/albumart/" + listSongMain.get(0).getAlbumId();

            Glide.with(context).load(imageUri)
                    .apply(new RequestOptions().placeholder(R.drawable.disk_player))
                    .into(holder.albumimage);


            holder.txt_artist_name.setText(movie.getAlbum());
            // Prints the number of songs under that key, e.g. 12 gives "12 Song".
            holder.txt_total_song.setText(listSongMain.size() + " Song");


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
