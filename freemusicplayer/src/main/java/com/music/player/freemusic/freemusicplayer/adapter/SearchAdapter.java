/*
 * Lists songs by title and artist in a RecyclerView and reports a row tap or menu tap to a
 * CommucationListSong callback with the row's adapter position. Each bind compares the row's path
 * with the current song in Constant.mListSongPlaylist, and only a match can show the equalizer,
 * animated or stopped according to the Constant flags and whether MusicPlayerService has a player.
 * For lists longer than ten songs, getSections builds first-letter sections and records where each
 * one starts for fast scrolling. Filtering goes through a CustomFilter that is created once over
 * filterList.
 */
package com.music.player.freemusic.freemusicplayer.adapter;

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

import com.music.player.freemusic.freemusicplayer.R;
import com.music.player.freemusic.freemusicplayer.object.SongData;
import com.music.player.freemusic.freemusicplayer.service.MusicPlayerService;
import com.music.player.freemusic.freemusicplayer.util.Constant;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHolder> implements SectionIndexer, Comparable, Filterable {
    /**
     * Holds the rows that are bound and counted; the constructor replaces this empty default with
     * the caller's list.
     */
    public ArrayList<SongData> moviesList = new ArrayList<>();
    public ArrayList<SongData> filterList = new ArrayList<>();
    private ArrayList<Integer> mSectionPositions;
    CommucationListSong myInterface;
    CustomFilter filter;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_song_name, txt_song_artist;
        public ImageView menu_image;
        public EqualizerView equalizer_view;

        public MyViewHolder(View view) {
            super(view);
            txt_song_name = (TextView) view.findViewById(R.id.txt_song_name);
            txt_song_artist = (TextView) view.findViewById(R.id.txt_song_artist);
            menu_image = (ImageView) view.findViewById(R.id.menu_image);
            equalizer_view = view.findViewById(R.id.equalizer_view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After the callback, every row rebinds so the equalizer leaves the old song's
                    // row and can appear on the new one.
                    myInterface.clickSong(getAdapterPosition());
                    notifyDataSetChanged();
                }
            });

            menu_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myInterface.clickMenu(getAdapterPosition());

                }
            });
        }
    }

    public SearchAdapter(ArrayList<SongData> moviesList, CommucationListSong myInterface) {
        this.moviesList = moviesList;
        this.myInterface = myInterface;
        // filterList and moviesList now refer to the same list object, so changes made through one
        // show in the other.
        filterList = moviesList;
    }

    @Override
    public Filter getFilter() {
        // Built on the first call and reused afterwards, so it keeps the filterList it was given
        // at that point.
        if (filter == null) {
            filter = new CustomFilter(filterList, this);
        }
        return filter;

    }

    @Override
    public Object[] getSections() {
        // With ten songs or fewer this stays empty and mSectionPositions is left as it was.
        List<String> sections = new ArrayList<>();


        if (moviesList.size() > 10) {
            mSectionPositions = new ArrayList<>();


            for (int i = 0, size = moviesList.size(); i < size; i++) {
                Log.d("TAG", "getSections: " + moviesList.get(i).getTitle());
                // Example: titles "apple", "Avocado", "banana" give section "A" starting at 0 and
                // "B" starting at 2, because letters are upper-cased and only the first row of
                // each letter is recorded.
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
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Maps a section index from getSections to the first row with that letter, using the list
        // that getSections filled.
        return mSectionPositions.get(sectionIndex);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_song, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        SongData movie = moviesList.get(position);

        Log.d("TAG", "onBindViewHolder: " + movie.getTitle());
        // Concatenating with "" turns a null title or artist into the text "null" instead of
        // passing null to setText.
        holder.txt_song_name.setText("" + movie.getTitle());
        holder.txt_song_artist.setText("" + movie.getArtist());


        try {
            // The equalizer shows only on the row whose path matches the current playlist song. A
            // bad positionInAlbum or a null path goes to the catch, which stops and hides the
            // recycled view's equalizer.
            if (moviesList.get(position).getPath().toString().equalsIgnoreCase(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath().toString())) {
                if (MusicPlayerService.getInstance() != null && MusicPlayerService.getInstance().getMediaPlayer() != null) {


                    // Here the bars stop but visibility is left as it was set by the view's layout
                    // or an earlier bind.
                    if (!Constant.isPlayingFirst) {
                        holder.equalizer_view.stopBars();
                    } else {
                        holder.equalizer_view.setVisibility(View.VISIBLE);
                        // The bars animate only while Constant.isplay is false; when it is true
                        // they stop but stay visible.
                        if (!Constant.isplay)
                            holder.equalizer_view.animateBars();
                        else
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
        } catch (Exception e) {
            holder.equalizer_view.stopBars();
            holder.equalizer_view.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // Counts moviesList, the same list onBindViewHolder reads, so positions stay consistent.
        return moviesList.size();
    }

    @Override
    public int compareTo(@NonNull Object o) {
        return 0;
    }

    /**
     * Implemented by the host; both methods receive the position returned by getAdapterPosition.
     */
    public interface CommucationListSong {
        void clickSong(int pos);

        void clickMenu(int pos);
    }
}
