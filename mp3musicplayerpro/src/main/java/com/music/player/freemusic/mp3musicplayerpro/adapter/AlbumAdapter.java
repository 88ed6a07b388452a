/*
 * Shows one album card per SongData row in a RecyclerView. Each bind looks up the row's album name
 * in AlbumsFragment.stringArrayListHashMap, loads cover art for the first song of that group
 * through Glide, and shows the group's size as a song count. Clicks on a card or on its menu icon
 * pass the adapter position to the CommucationListSong callback given to the constructor.
 * getSections builds the fast-scroll letters and the start positions that getPositionForSection
 * reads, so it must run before any section lookup.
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
import com.music.player.freemusic.mp3musicplayerpro.fragment.AlbumsFragment;
import com.music.player.freemusic.mp3musicplayerpro.object.SongData;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.MyViewHolder> implements SectionIndexer, Comparable {
    /**
     * Rows the adapter shows. The constructor stores the caller's list itself in place of this
     * empty default, so later changes to that list appear after a notify call.
     */
    private ArrayList<SongData> moviesList = new ArrayList<>();
    private Context context;
    CommucationListSong myInterface;

    /**
     * Holds the index of the first row for each letter that getSections returns, in the same
     * order. It stays null until getSections runs on a list of more than 10 rows.
     */
    private ArrayList<Integer> mSectionPositions;

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Reads the list filled by the last getSections call, so sectionIndex must be below the
        // number of letters that call returned.
        return mSectionPositions.get(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        // Every position maps to the first section, whatever its letter.
        return 0;
    }

    @Override
    public Object[] getSections() {
        List<String> sections = new ArrayList<>();
        // With 10 rows or fewer no letters are built, and mSectionPositions keeps its previous
        // value.
        if (moviesList.size() > 10) {
            mSectionPositions = new ArrayList<>();
            for (int i = 0, size = moviesList.size(); i < size; i++) {
                // The section key is the album name's first character, upper-cased. For albums
                // abba, Air, beta the letters are A and B, with start positions 0 and 2. A letter
                // that appears again later keeps its first index. An empty album name makes charAt
                // throw.
                String section = String.valueOf(moviesList.get(i).getAlbum().charAt(0)).toUpperCase();
                if (!sections.contains(section)) {
                    sections.add(section);
                    mSectionPositions.add(i);
                }
            }
        }
        return sections.toArray(new String[0]);
    }

    public AlbumAdapter(Context context, ArrayList<SongData> moviesList, CommucationListSong myInterface) {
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
                .inflate(R.layout.item_album_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        SongData sonqData = moviesList.get(position);
        Log.d("TAG", "onBindViewHolder: " + sonqData.getTitle());
        // If the group is empty, get(0) throws IndexOutOfBoundsException. The catch then skips the
        // rest of the bind, so the recycled holder keeps its previous text and image.
        try {
            // The map groups songs by album name. The count shown is the group's size, and the art
            // uses the album id of its first song.
            ArrayList<SongData> stringArrayList = AlbumsFragment.stringArrayListHashMap.get(sonqData.getAlbum());
            String mimiaArt = "content://media/external/audio/albumart/" + stringArrayList.get(0).getAlbumId();
            // Glide shows disk_player while the MediaStore album-art URI loads.
            Glide.with(context).load(mimiaArt).apply(new RequestOptions().placeholder(R.drawable.disk_player)).into(holder.albumimage);
            holder.txt_artist_name.setText(sonqData.getAlbum());
            holder.txt_no_song.setText(stringArrayList.size() + " Song");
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
        public ImageView albumimage;
        public TextView txt_no_song;

        public MyViewHolder(View view) {
            super(view);
            txt_artist_name = (TextView) view.findViewById(R.id.txt_artist_name);
            image_menu = (ImageView) view.findViewById(R.id.image_menu);
            albumimage = (ImageView) view.findViewById(R.id.albumimage);
            txt_no_song = (TextView) view.findViewById(R.id.txt_no_song);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is the row's current index, or RecyclerView.NO_POSITION
                    // (-1) when the holder is not bound at the time of the click.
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
        // Reports this adapter as equal to any object.
        return 0;
    }
}
