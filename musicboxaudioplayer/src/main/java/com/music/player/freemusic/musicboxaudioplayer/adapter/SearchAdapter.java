/*
 * Shows songs in a RecyclerView with title, artist, a menu icon and an equalizer marking the song
 * now playing. Row and menu taps go to the caller's CommucationListSong by adapter position, and a
 * row tap also rebinds every row so the equalizer can move to the new song. It supports fast
 * scrolling by the first letter of each title and hands filtering to CustomFilter, which receives
 * filterList and this adapter. Which row counts as current is decided from shared values in
 * Constant and the MusicPlayerService instance.
 */
package com.music.player.freemusic.musicboxaudioplayer.adapter;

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

import com.music.player.freemusic.musicboxaudioplayer.R;
import com.music.player.freemusic.musicboxaudioplayer.object.SongData;
import com.music.player.freemusic.musicboxaudioplayer.service.MusicPlayerService;
import com.music.player.freemusic.musicboxaudioplayer.util.Constant;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHolder> implements SectionIndexer, Comparable,
        Filterable {

    CustomFilter filter;
    /**
     * Each callback receives the tapped row's adapter position, which can be
     * RecyclerView.NO_POSITION if the row is no longer bound.
     */
    public interface CommucationListSong {
        void clickSong(int position);
        void clickMenu(int position);
    }
    CommucationListSong myInterface;


    /**
     * Every comparison reports equality.
     */
    @Override
    public int compareTo(@NonNull Object o) {

        return 0;
    }
    public ArrayList<SongData> moviesList = new ArrayList<>();
    public ArrayList<SongData> filterList = new ArrayList<>();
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
                public void onClick(View v) {
                    myInterface.clickSong(getAdapterPosition());
                    // Rebinds all rows so the equalizer state is worked out again after the tap.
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

    @Override
    public Filter getFilter() {
        // The filter is created on first request from the current filterList and then reused.
        if (filter==null){
            filter=new CustomFilter(filterList,SearchAdapter.this);
        }
        return filter;
    }

    public SearchAdapter(ArrayList<SongData> moviesList, CommucationListSong commucationListSong) {
        this.moviesList = moviesList;
        myInterface = commucationListSong;
        // Both fields start as the same list, so filterList keeps the list given here even if
        // moviesList is later reassigned.
        this.filterList=moviesList;
    }

    /**
     * Builds fast-scroll sections only when there are more than ten songs: each new uppercased
     * first letter of a title becomes a section, and the index where it first appears is recorded.
     * For titles apple, Avocado, banana and more, sections start with A at 0 and B at 2. With ten
     * or fewer songs an empty array is returned and mSectionPositions is left as it was.
     */
    @Override
    public Object[] getSections() {
        List<String> sections = new ArrayList<>();
        if (moviesList.size() > 10) {
            mSectionPositions = new ArrayList<>();
            int size = moviesList.size();
            for (int i = 0; i < size; i++) {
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
    public int getPositionForSection(int sectionIndex) {
        // Reads the indexes recorded by getSections, so that must have run with more than ten
        // songs before this is called.
        return mSectionPositions.get(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        // Every position maps to section 0.
        return 0;
    }

    private ArrayList<Integer> mSectionPositions;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_all_song, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        SongData movie = moviesList.get(position);
        Log.d("TAG", "onBindViewHolder: " + movie.getTitle());
        // Concatenating with an empty string shows a null title or artist as the text null rather
        // than failing.
        holder.txt_song_name.setText("" + movie.getTitle());
        holder.txt_song_artist.setText("" + movie.getArtist());
        try {
            // A row counts as the current song when its path matches the playing playlist entry,
            // ignoring case. Any failure, such as an index out of range, stops and hides the
            // equalizer on the row.
            if(moviesList.get(position).getPath().toString().equalsIgnoreCase(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath().toString())) {
                // The equalizer reflects playback only when the service and its MediaPlayer exist;
                // otherwise it is stopped and hidden.
                if (MusicPlayerService.getInstance() != null && MusicPlayerService.getInstance().getMediaPlayer() != null) {
                    // Before isPlayingFirst is set the bars are stopped but visibility is not
                    // changed, so a recycled row keeps the visibility it had.
                    if(!Constant.isPlayingFirst){
                        holder.equalizer_view.stopBars();
                    }else {
                            holder.equalizer_view.setVisibility(View.VISIBLE);
                            // Bars animate when isplay is false and stop when it is true.
                            if(!Constant.isplay){
                                holder.equalizer_view.animateBars();
                            }else {
                                holder.equalizer_view.stopBars();
                            }
                    }
                }else {
                        holder.equalizer_view.stopBars();
                        holder.equalizer_view.setVisibility(View.INVISIBLE);
                }
            }else {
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
        // Counts moviesList, the same list onBindViewHolder indexes.
        return moviesList.size();
    }
}
