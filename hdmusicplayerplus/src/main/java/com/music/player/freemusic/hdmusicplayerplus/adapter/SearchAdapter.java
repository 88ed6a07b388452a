/*
 * Shows songs in a RecyclerView, with title and artist per row, and an equalizer on the row whose
 * path matches the current entry of Constant.mListSongPlaylist. It also works as a section indexer
 * that groups songs by the first letter of the title, and it hands out a lazily built
 * CustomFilter. Row taps and menu-icon taps are passed to the CommucationListSong callback with
 * the adapter position. A row tap also rebinds every row so the equalizer follows the new song.
 * moviesList and filterList start as the same list object.
 */
package com.music.player.freemusic.hdmusicplayerplus.adapter;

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

import com.music.player.freemusic.hdmusicplayerplus.R;
import com.music.player.freemusic.hdmusicplayerplus.object.SongData;
import com.music.player.freemusic.hdmusicplayerplus.service.MusicPlayerService;
import com.music.player.freemusic.hdmusicplayerplus.util.Constant;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHolder> implements SectionIndexer, Comparable, Filterable {
    /**
     * Filled by getSections with the list index of the first song for each section letter, in the
     * same order as the returned sections.
     */
    private ArrayList<Integer> mSectionPositions;
    public ArrayList<SongData> moviesList = new ArrayList<>();
    public ArrayList<SongData> filterList = new ArrayList<>();
    CustomFilter filter;
    CommucationListSong myInterface;

    public SearchAdapter(ArrayList<SongData> moviesList, CommucationListSong myInterface) {
        this.moviesList = moviesList;
        this.myInterface = myInterface;
        // Both fields now reference the caller's list, so changing one list also changes the
        // other.
        this.filterList = moviesList;
    }

    //return our filter for out adapter class
    public Filter getFilter() {
        // Built on first request with filterList and this adapter, then the same instance is
        // returned on every later call.
        if (filter == null) {
            filter = new CustomFilter(filterList, this);
        }
        return filter;
    }

    @Override
    public Object[] getSections() {
        List<String> sections = new ArrayList<>();
        // Sections are built only for more than 10 songs; otherwise an empty array is returned and
        // mSectionPositions keeps whatever it held before.
        if (moviesList.size() > 10) {
            mSectionPositions = new ArrayList<>();
            for (int i = 0, size = moviesList.size(); i < size; i++) {
                Log.d("TAG", "getSections: " + moviesList.get(i).getTitle());
                // For example, titles "abc", "Apple", "bee" give sections ["A", "B"] and positions
                // [0, 2], because "abc" and "Apple" both upper-case to "A".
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

        // Maps a section index from the getSections array to the index of its first song.
        return mSectionPositions.get(i);
    }

    @Override
    public int getSectionForPosition(int i) {
        // Every position reports section 0.
        return 0;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_all_song, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        SongData movie = moviesList.get(position);
        Log.d("TAG", "onBindViewHolder: " + movie.getTitle());
        holder.txt_song_name.setText("" + movie.getTitle());
        holder.txt_song_artist.setText("" + movie.getArtist());
        try {
            // The equalizer shows only on the row whose path matches the song at
            // Constant.positionInAlbum in Constant.mListSongPlaylist. Any exception, such as an
            // out-of-range index, hides the recycled row's equalizer.
            if (moviesList.get(position).getPath().toString().equalsIgnoreCase(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath().toString())) {
                // With no player service or media player, the equalizer is stopped and hidden even
                // on the matching row.
                if (MusicPlayerService.getInstance() != null && MusicPlayerService.getInstance().getMediaPlayer() != null) {
                    // When Constant.isPlayingFirst is false, the bars are stopped but visibility
                    // is left as the recycled view had it.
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
            } else {
                holder.equalizer_view.stopBars();
                holder.equalizer_view.setVisibility(View.INVISIBLE);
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
        // Every comparison reports equality.
        return 0;
    }

    /**
     * Receives the adapter position of a tapped row or menu icon.
     */
    public interface CommucationListSong {
        void clickSong(int pos);

        void clickMenu(int pos);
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
                    // notifyDataSetChanged rebinds all rows, so the equalizer moves to the newly
                    // chosen song after the callback runs.
                    myInterface.clickSong(getAdapterPosition());
                    notifyDataSetChanged();
                }
            });
            menu_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the callback runs here; rows are not rebound.
                    myInterface.clickMenu(getAdapterPosition());
                }
            });
        }
    }
}
