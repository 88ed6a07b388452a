/*
 * Lists songs in a RecyclerView with title, artist and an equalizer marker on the row whose path
 * matches the current playlist song. Row and menu taps go to a CommucationListSong callback with
 * the row's adapter position at tap time. For lists longer than ten songs it builds a fast-scroll
 * index from each title's first letter. Filtering is handed to a CustomFilter that is created once
 * and given filterList and this adapter. The constructor makes filterList and moviesList the same
 * list object.
 */
package com.music.player.freemusic.onlineofflinemusic.adapter;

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

import com.music.player.freemusic.onlineofflinemusic.R;
import com.music.player.freemusic.onlineofflinemusic.object.SongData;
import com.music.player.freemusic.onlineofflinemusic.service.MusicPlayerService;
import com.music.player.freemusic.onlineofflinemusic.util.Constant;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHolder> implements SectionIndexer, Comparable, Filterable {
    public ArrayList<SongData> moviesList = new ArrayList<>();
    CommucationListSong myInterface;
    private ArrayList<Integer> mSectionPositions;
    /**
     * After the constructor this is the same object as moviesList, so the filter starts from the
     * list being shown.
     */
    public  ArrayList<SongData> filterList = new ArrayList<>();
    CustomFilter filter;

    //Parameterized Constructor
    public SearchAdapter(ArrayList<SongData> moviesList, CommucationListSong myInterface) {
        this.moviesList = moviesList;
        this.myInterface = myInterface;
        this.filterList = moviesList;

    }

    /**
     * Creates the filter on first request and returns that same instance after that.
     */
    @Override
    public Filter getFilter(){

        if (filter == null) {
            filter = new CustomFilter(filterList,this);
        }

        return filter;
    }


    /**
     * Records the first position of each new uppercase first letter. For example, titles "apple",
     * "Alpha", "beta" give section "A" at 0 and "B" at 2. With ten songs or fewer, it returns an
     * empty array and leaves mSectionPositions as it was.
     */
    @Override
    public Object[] getSections() {
        List<String> sections = new ArrayList<>();
        if (moviesList.size() > 10) {
            mSectionPositions = new ArrayList<>();
            for (int i = 0, size = moviesList.size(); i < size; i++) {
                Log.d("TAG", "getSections: "+moviesList.get(i).getTitle());
                String section = String.valueOf(moviesList.get(i).getTitle().charAt(0)).toUpperCase();
                if (!sections.contains(section)) {
                    sections.add(section);
                    mSectionPositions.add(i);
                }
            }
        }
        return sections.toArray(new String[0]);
    }

    /**
     * Reads the positions built by getSections, so getSections must run first.
     */
    @Override
    public int getPositionForSection(int i) {
        return mSectionPositions.get(i);
    }

    /**
     * Every position maps to section 0.
     */
    @Override
    public int getSectionForPosition(int i) {
        return 0;
    }

    @Override
    public int compareTo(@NonNull Object o) {
        return 0;
    }

    @Override
    public SearchAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_all_song, parent, false);
        return new SearchAdapter.MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(SearchAdapter.MyViewHolder holder, final int position) {

        //Get current song data
        SongData songData = moviesList.get(position);

        Log.d("TAG", "onBindViewHolder: "+songData.getTitle());
        holder.txt_song_name.setText(songData.getTitle() + "");
        holder.txt_song_artist.setText(songData.getArtist() + "");

        try {
            // Shows the equalizer only on the row whose path matches the current playlist song;
            // any failure, such as a bad index, hides the equalizer on the row.
            if (moviesList.get(position).getPath().toString().equalsIgnoreCase(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath().toString())) {

                if (MusicPlayerService.getInstance() != null && MusicPlayerService.getInstance().getMediaPlayer() != null) {

                    // With a live player and isPlayingFirst set, the marker is shown. Its bars
                    // animate while Constant.isplay is false and stop while it is true.
                    if (Constant.isPlayingFirst) {
                        holder.equalizer_view.setVisibility(View.VISIBLE);
                        if (!Constant.isplay) {
                            holder.equalizer_view.animateBars();
                        } else {
                            holder.equalizer_view.stopBars();
                        }
                    }else {
                        // The bars stop, but visibility is left as this recycled row had it.
                        holder.equalizer_view.stopBars();
                    }
                } else {
                    holder.equalizer_view.stopBars();
                    holder.equalizer_view.setVisibility(View.INVISIBLE);
                }

            } else {
                holder.equalizer_view.stopBars();
                holder.equalizer_view.setVisibility(View.INVISIBLE);
            }
        }catch (Exception e){
            holder.equalizer_view.stopBars();
            holder.equalizer_view.setVisibility(View.INVISIBLE);
        }

    }

    //Get Count Songs
    @Override
    public int getItemCount() {
        // Counts moviesList, the same list that onBindViewHolder indexes.
        return moviesList.size();
    }



    /**
     * Looks up the views and sets the listeners once per holder. The listeners read
     * getAdapterPosition at click time, so a recycled holder reports its current row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_song_name, txt_song_artist;
        public EqualizerView equalizer_view;
        public ImageView menu_image;

        public MyViewHolder(View itemView) {
            super(itemView);

            txt_song_name = (TextView) itemView.findViewById(R.id.txt_song_name);
            txt_song_artist = (TextView) itemView.findViewById(R.id.txt_song_artist);
            menu_image = (ImageView) itemView.findViewById(R.id.menu_image);
            equalizer_view = (EqualizerView) itemView.findViewById(R.id.equalizer_view);

            //Setup Items Click
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        //Call click song
                        myInterface.clickSong(getAdapterPosition());
                        // Rebinds every row so the equalizer marker is updated on all of them
                        // after the tapped song starts.
                        notifyDataSetChanged();
                }
            });

            //Setup Menu Click
            menu_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Call Menu
                    myInterface.clickMenu(getAdapterPosition());
                }
            });
        }
    }

    //Callbacks for song and menu clicks
    public interface CommucationListSong {
        void clickMenu(int pos);
        void clickSong(int pos);
    }
}
