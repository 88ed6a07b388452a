/*
 * Shows one RecyclerView row per SongData entry in the list it is given. Each row has album art, a
 * label from getAlbum() and a song count, both looked up in AlbumsFragment.stringArrayListHashMap.
 * getSections builds a fast-scroll index from the first letter of each album name and records
 * where each letter first appears, and getPositionForSection reads that back. Row taps and
 * menu-icon taps go to the CommucationListSong callback with the row's adapter position.
 */
package com.music.player.freemusic.freemusicplayer.adapter;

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
import com.music.player.freemusic.freemusicplayer.R;
import com.music.player.freemusic.freemusicplayer.fragment.AlbumsFragment;
import com.music.player.freemusic.freemusicplayer.object.SongData;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.MyViewHolder> implements SectionIndexer, Comparable {
    /**
     * Receives row and menu clicks; set once by the constructor and read inside each holder's
     * listeners.
     */
    CommucationListSong myInterface;
    /**
     * The constructor replaces this empty list with the caller's own list object; no copy is made.
     */
    private ArrayList<SongData> moviesList = new ArrayList<>();
    private Context context;
    /**
     * Parallel to the array from getSections: entry k is the first list position whose album
     * starts with section k. It is built only when getSections runs on more than ten items, and is
     * null before that.
     */
    private ArrayList<Integer> mSectionPositions;


    public AlbumAdapter(Context context, ArrayList<SongData> moviesList, CommucationListSong myInterface) {
        this.context = context;
        this.moviesList = moviesList;
        this.myInterface = myInterface;

    }

    @Override
    public Object[] getSections() {
        // With more than ten items, first albums apple, Blue, avocado give sections A, B at
        // positions 0, 1; avocado joins A because letters are upper-cased. Sections keep
        // first-appearance order, and ten items or fewer yield an empty array.
        List<String> sections = new ArrayList<>();
        if (moviesList.size() > 10) {
            mSectionPositions = new ArrayList<>();
            for (int i = 0, size = moviesList.size(); i < size; i++) {
                String section = String.valueOf(moviesList.get(i).getAlbum().charAt(0)).toUpperCase();
                if (!sections.contains(section)) {
                    sections.add(section);
                    mSectionPositions.add(i);
                }
            }
        }
        return sections.toArray(new String[sections.size()]);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Valid only after getSections has built mSectionPositions, and only for an index below
        // the section count.
        return mSectionPositions.get(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int i) {
        return 0;
    }

    public interface CommucationListSong {
        void clickSong(int pos);

        void clickMenu(int pos);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_album_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final SongData track = moviesList.get(position);
        Log.d("TAG", "onBindViewHolder: " + track.getTitle());
        try {
            // The map is keyed by album name; its list for this album supplies both the art and
            // the song count.
            ArrayList<SongData> listalbum = AlbumsFragment.stringArrayListHashMap.get(track.getAlbum());
            // The art URI uses the first song's album id, so an empty list throws here and the
            // catch skips this row's image and texts.
            String imageLink = "content://media/external/audio/albumart/" + listalbum.get(0).getAlbumId();
            Glide.with(context).load(imageLink)
                    .apply(new RequestOptions().placeholder(R.drawable.disk_player))
                    .into(holder.albumimage);
            holder.txt_artist_name.setText(track.getAlbum());
            holder.txt_no_song.setText(listalbum.size()+" Song");
        } catch (IndexOutOfBoundsException ine) {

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

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_artist_name;
        public ImageView image_menu;
        public ImageView albumimage;
        public TextView txt_no_song;

        public MyViewHolder(View view) {
            super(view);
            txt_artist_name = view.findViewById(R.id.txt_artist_name);
            image_menu = view.findViewById(R.id.image_menu);
            albumimage = view.findViewById(R.id.albumimage);
            txt_no_song = view.findViewById(R.id.txt_no_song);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition() is read at click time, so the callback gets the row's
                    // current position, or RecyclerView.NO_POSITION (-1) if the holder has none.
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
}
