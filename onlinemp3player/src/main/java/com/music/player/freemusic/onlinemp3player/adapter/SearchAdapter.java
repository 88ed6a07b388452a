/*
 * Feeds a RecyclerView with song rows showing title and artist, and marks the song that is playing
 * now with an animated equalizer. Taps on a row or on its menu icon are passed to the
 * CommucationListSong callback with the adapter position. For fast scrolling it builds letter
 * sections from the first character of each title. Filtering is handed to a CustomFilter built
 * over the same list that is displayed, because the constructor stores one list in both fields.
 */
package com.music.player.freemusic.onlinemp3player.adapter;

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

import com.music.player.freemusic.onlinemp3player.R;
import com.music.player.freemusic.onlinemp3player.object.SongData;
import com.music.player.freemusic.onlinemp3player.service.MusicPlayerService;
import com.music.player.freemusic.onlinemp3player.util.Constant;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHolder> implements SectionIndexer, Comparable, Filterable {

    public ArrayList<SongData> moviesList = new ArrayList<>();
    public ArrayList<SongData> filterList = new ArrayList<>();
    CustomFilter filter;
    /**
     * Position of the first song for each section letter; getSections fills it only when there are
     * more than 10 songs.
     */
    private ArrayList<Integer> mSectionPositions;
    CommucationListSong myInterface;
    @Override
    public Filter getFilter() {
        // The filter is built once and reused, bound to filterList and to this adapter.
        if (filter == null) {
            //init filter
            filter = new CustomFilter(filterList, this);
        }
        return filter;
    }

    @Override
    public Object[] getSections() {
        // Example: titles "apple", "Avocado", "banana" give sections A and B at positions 0 and 2,
        // because only the first song with each uppercased initial is recorded. With 10 songs or
        // fewer the result is empty and mSectionPositions keeps its previous value.
        List<String> sections = new ArrayList<>();
        if (moviesList.size() > 10) {
            mSectionPositions = new ArrayList<>();
            for (int i = 0, size = moviesList.size(); i < size; i++) {
                Log.d("TAG", "getSections: " + moviesList.get(i).getTitle());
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
        // Depends on getSections having filled mSectionPositions for the current list; i indexes
        // the array that getSections returned.
        return mSectionPositions.get(i);
    }

    @Override
    public int getSectionForPosition(int i) {
        // Every position maps to the first section.
        return 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_song_name, txt_song_artist;
        public ImageView menu_image;
        public EqualizerView equalizer_view;
        public MyViewHolder(View view) {
            super(view);
            txt_song_name = (TextView) view.findViewById(R.id.txt_song_name);
            txt_song_artist = (TextView) view.findViewById(R.id.txt_song_artist);
            menu_image = (ImageView) view.findViewById(R.id.menu_image);
            equalizer_view = (EqualizerView) view.findViewById(R.id.equalizer_view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The whole list is redrawn after a tap so that the equalizer moves to the
                    // newly chosen song's row.
                    myInterface.clickSong(getAdapterPosition());
                    notifyDataSetChanged();
                }
            });
            menu_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myInterface.clickMenu(getAdapterPosition());
                }
            });
        }
    }

    public SearchAdapter(ArrayList<SongData> moviesList, CommucationListSong myInterface) {
        this.moviesList = moviesList;
        this.myInterface = myInterface;
        // Both fields point to the same list object, so changes through either one are seen
        // through the other.
        this.filterList = moviesList;
    }

    @NonNull
    @Override
    public SearchAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_all_song, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder viewHolder, int i) {
        SongData movie = moviesList.get(i);
        Log.d("TAG", "onBindViewHolder: " + movie.getTitle());
        viewHolder.txt_song_name.setText("" + movie.getTitle());
        viewHolder.txt_song_artist.setText("" + movie.getArtist());
        try {
            // Matches this row to the current playlist song by path, ignoring case; any failure,
            // such as an empty playlist or an index out of range, hides the equalizer on the row.
            if (moviesList.get(i).getPath().toString().equalsIgnoreCase(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath().toString())) {
                // With no service or no media player, the matching row hides its equalizer even
                // though its path matches.
                if (MusicPlayerService.getInstance() == null || MusicPlayerService.getInstance().getMediaPlayer() == null) {
                    viewHolder.equalizer_view.stopBars();
                    viewHolder.equalizer_view.setVisibility(View.INVISIBLE);
                } else {
                    // isPlayingFirst decides whether the marker shows at all; when isplay is false
                    // the bars animate, otherwise they stay still but remain visible.
                    if (Constant.isPlayingFirst) {
                        viewHolder.equalizer_view.setVisibility(View.VISIBLE);
                        if (!Constant.isplay) {
                            viewHolder.equalizer_view.animateBars();
                        } else {
                            viewHolder.equalizer_view.stopBars();
                        }
                    }else {
                        viewHolder.equalizer_view.stopBars();
                    }
                }
            } else {
                viewHolder.equalizer_view.stopBars();
                viewHolder.equalizer_view.setVisibility(View.INVISIBLE);
            }
        }catch (Exception e){
            viewHolder.equalizer_view.stopBars();
            viewHolder.equalizer_view.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return moviesList.size();
    }

    @Override
    public int compareTo(@NonNull Object o) {
        // Every comparison reports equality.
        return 0;
    }

    public interface CommucationListSong{
        void clickSong(int position);
        void clickMenu(int position);
    }
}
