/*
 * Binds songs into RecyclerView rows showing title, artist and an equalizer animation on the row
 * of the song now playing. Row and menu clicks are passed to a CommucationListSong callback as
 * adapter positions. For fast scrolling, getSections builds first-letter sections and fills
 * mSectionPositions, which getPositionForSection then reads, so sections must be built before
 * positions are asked for. The equalizer state comes from shared fields in Constant and from the
 * MusicPlayerService instance.
 */
package com.music.player.freemusic.mp3musicplayerpro.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.music.player.freemusic.mp3musicplayerpro.R;
import com.music.player.freemusic.mp3musicplayerpro.object.SongData;
import com.music.player.freemusic.mp3musicplayerpro.service.MusicPlayerService;
import com.music.player.freemusic.mp3musicplayerpro.util.Constant;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHolder> implements SectionIndexer, Comparable, Filterable {
    /**
     * Rows are drawn from moviesList; the constructor makes filterList the same object, so a
     * change to either list shows in both.
     */
    public ArrayList<SongData> moviesList = new ArrayList<>();
    public ArrayList<SongData> filterList = new ArrayList<>();
    /**
     * Built lazily on the first getFilter call and reused after that, always with the filterList
     * reference current at that moment.
     */
    CustomFilter filter;
    CommucationListSong myInterface;
    /**
     * Adapter position of the first song for each section letter, in section order; set only by
     * getSections.
     */
    private ArrayList<Integer> mSectionPositions;

    public SearchAdapter(ArrayList<SongData> moviesList, CommucationListSong myInterface) {
        this.moviesList = moviesList;
        this.myInterface = myInterface;
        this.filterList = moviesList;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new CustomFilter(filterList, this);
        }
        return filter;
    }

    @Override
    public Object[] getSections() {
        List<String> sections = new ArrayList<>();
        // Sections (first letters of titles) are only built for lists of more than ten songs
        if (moviesList.size() > 10) {
            mSectionPositions = new ArrayList<>();
            for (int i = 0, size = moviesList.size(); i < size; i++) {
                Log.d("TAG", "getSections: " + moviesList.get(i).getTitle());
                // The first character is uppercased, so titles starting with "a" and "A" share a
                // section; an empty title makes charAt(0) throw.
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
    public int getPositionForSection(int sectionIndex) {
        // Reads the list filled by the latest getSections call with more than ten songs.
        return mSectionPositions.get(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_all_song, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        SongData movie = moviesList.get(position);
        Log.d("TAG", "onBindViewHolder: " + movie.getTitle());
        // String concatenation shows a null title or artist as the text "null".
        holder.txt_song_name.setText("" + movie.getTitle());
        holder.txt_song_artist.setText("" + movie.getArtist());
        try {
            // The equalizer is shown only on the row whose path equals the current playlist song's
            // path, ignoring case; any exception here, such as a bad index, stops and hides the
            // row's equalizer.
            if (!moviesList.get(position).getPath().toString().equalsIgnoreCase(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath().toString())) {
                holder.equalizer_view.stopBars();
                holder.equalizer_view.setVisibility(View.INVISIBLE);
            } else {
                // Even on the matching row, bars run only while the service and its media player
                // exist; otherwise they are stopped and hidden.
                if (MusicPlayerService.getInstance() != null && MusicPlayerService.getInstance().getMediaPlayer() != null) {
                    // When isPlayingFirst is false the bars are stopped but the row's visibility
                    // is left as it was.
                    if (!Constant.isPlayingFirst) {
                        holder.equalizer_view.stopBars();
                    } else {
                        holder.equalizer_view.setVisibility(View.VISIBLE);
                        // The bars animate when Constant.isplay is false and stop when it is true.
                        if (!Constant.isplay) {
                            holder.equalizer_view.animateBars();
                        } else {
                            holder.equalizer_view.stopBars();
                        }
                    }
                } else {
                    holder.equalizer_view.stopBars();
                    holder.equalizer_view.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            holder.equalizer_view.stopBars();
            holder.equalizer_view.setVisibility(View.INVISIBLE);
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

    public interface CommucationListSong {
        public void clickMenu(int pos);

        public void clickSong(int pos);
    }

    /**
     * Finds a row's views once and sets both click listeners when the holder is created, not on
     * each bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_song_name, txt_song_artist;
        public ImageView menu_image;
        public EqualizerView equalizer_view;

        public MyViewHolder(View view) {
            super(view);
            txt_song_name = view.findViewById(R.id.txt_song_name);
            txt_song_artist = view.findViewById(R.id.txt_song_artist);
            menu_image = view.findViewById(R.id.menu_image);
            equalizer_view = view.findViewById(R.id.equalizer_view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition gives the row's position at click time; the full refresh
                    // afterwards rebinds every row so the equalizer moves to the newly chosen
                    // song.
                    myInterface.clickSong(getAdapterPosition());
                    notifyDataSetChanged();
                }
            });
            menu_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the position to the callback, which decides what the menu does.
                    myInterface.clickMenu(getAdapterPosition());
                }
            });
        }
    }
}
