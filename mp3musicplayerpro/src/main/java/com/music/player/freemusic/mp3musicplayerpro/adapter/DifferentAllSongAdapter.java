/*
 * Lists songs by title and artist and marks the current playlist song with an equalizer. It
 * decides which row is current, and the marker's state, from the same shared Constant fields and
 * MusicPlayerService state as the other song list. Both a row click and a menu-icon click call
 * their CommucationListSong method with the adapter position, then rebind every row so the marker
 * is recomputed. getSections builds title letters and start positions for fast scroll, and
 * getPositionForSection reads those positions.
 */
package com.music.player.freemusic.mp3musicplayerpro.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class DifferentAllSongAdapter extends RecyclerView.Adapter<DifferentAllSongAdapter.MyViewHolder> implements SectionIndexer, Comparable {
    /**
     * The constructor replaces this default with the caller's own list, so the two share the same
     * rows.
     */
    private ArrayList<SongData> moviesList = new ArrayList<>();
    CommucationListSong myInterface;
    /**
     * Holds the first row index for each letter from getSections. It remains null until
     * getSections has run on a list longer than 10.
     */
    private ArrayList<Integer> mSectionPositions;

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Reads the positions from the most recent getSections call; an index past the returned
        // letters throws.
        return mSectionPositions.get(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        // Every position is reported as section 0.
        return 0;
    }

    @Override
    public Object[] getSections() {
        List<String> sections = new ArrayList<>();
        // Ten rows or fewer produce an empty letter array and leave mSectionPositions as it was.
        if (moviesList.size() > 10) {
            mSectionPositions = new ArrayList<>();
            for (int i = 0, size = moviesList.size(); i < size; i++) {
                Log.d("TAG", "getSections: " + moviesList.get(i).getTitle());
                // Uses the first title character, upper-cased. For titles apple, Arrow, bird the
                // letters are A and B, with positions 0 and 2. A letter seen again later keeps its
                // first index, and an empty title makes charAt throw.
                String section = String.valueOf(moviesList.get(i).getTitle().charAt(0)).toUpperCase();
                if (!sections.contains(section)) {
                    sections.add(section);
                    mSectionPositions.add(i);
                }
            }
        }
        return sections.toArray(new String[0]);
    }

    public interface CommucationListSong {
        void clickSong(int postion);

        void clickMenu(int position);
    }

    public DifferentAllSongAdapter(ArrayList<SongData> moviesList, DifferentAllSongAdapter.CommucationListSong myInterface) {

        this.moviesList = moviesList;
        this.myInterface = myInterface;
    }

    @Override
    public DifferentAllSongAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_all_song, parent, false);
        return new DifferentAllSongAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DifferentAllSongAdapter.MyViewHolder holder, int position) {
        SongData sonqData = moviesList.get(position);
        Log.d("TAG", "onBindViewHolder: " + sonqData.getTitle());
        // Prefixing with an empty string shows the text "null" for a missing title or artist
        // instead of throwing.
        holder.txt_song_name.setText("" + sonqData.getTitle());
        holder.txt_song_artist.setText("" + sonqData.getArtist());

        Log.d("TAG", "onBindViewHolder: " + Constant.isplay);

        try {
            // Compares paths ignoring case against the playlist entry at positionInAlbum. Every
            // exception stops and hides the holder's equalizer.
            if (moviesList.get(position).getPath().toString().equalsIgnoreCase(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath().toString())) {
                // With no service instance or media player, the current row's equalizer is also
                // stopped and hidden.
                if (MusicPlayerService.getInstance() != null && MusicPlayerService.getInstance().getMediaPlayer() != null) {
                    if (!Constant.isPlayingFirst) {
                        // Stops the bars without touching visibility, so the holder keeps the
                        // visibility from its last bind.
                        holder.equalizer_view.stopBars();
                    } else {
                        holder.equalizer_view.setVisibility(View.VISIBLE);
                        // When isplay is false the bars animate; when it is true they stop but
                        // remain visible.
                        if (!Constant.isplay) {
                            holder.equalizer_view.animateBars();

                        } else {
                            holder.equalizer_view.stopBars();
                        }
                    }
                } else {
                    {
                        holder.equalizer_view.stopBars();
                        holder.equalizer_view.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                // Rows that are not current always have their equalizer stopped and hidden, which
                // clears a marker left on a recycled holder.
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
                public void onClick(View v) {
                    // The position passed is NO_POSITION (-1) for an unbound holder. The full
                    // rebind afterwards recomputes each row's marker from Constant.
                    myInterface.clickSong(getAdapterPosition());
                    notifyDataSetChanged();
                }
            });
            menu_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myInterface.clickMenu(getAdapterPosition());
                    // Unlike the other song list, a menu click here also rebinds all rows.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int compareTo(@NonNull Object o) {
        // Reports equality with any object.
        return 0;
    }

}
