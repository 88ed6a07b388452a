/*
 * Lists songs with title and artist and shows an equalizer on the row whose path matches
 * Constant.mListSongPlaylist at Constant.positionInAlbum. The equalizer's state follows the shared
 * static flags Constant.isPlayingFirst and Constant.isplay, plus whether MusicPlayerService has a
 * media player. A row tap or a menu-icon tap calls the CommucationListSong callback and then
 * rebinds every row, so the marker is recomputed after either action. getSections builds a
 * first-letter title index for fast scrolling, and getPositionForSection reads it.
 */
package com.music.player.freemusic.freemusicplayer.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class DifferentAllSongAdapter extends RecyclerView.Adapter<DifferentAllSongAdapter.MyViewHolder> implements SectionIndexer, Comparable {
    CommucationListSong myInterface;
    private ArrayList<SongData> moviesList = new ArrayList<>();
    /**
     * Holds the first position of each section letter; getSections creates it only for lists
     * longer than ten songs.
     */
    private ArrayList<Integer> mSectionPositions;

    public DifferentAllSongAdapter(ArrayList<SongData> moviesList, CommucationListSong myInterface) {
        this.moviesList = moviesList;
        this.myInterface = myInterface;
    }

    @Override
    public Object[] getSections() {
        List<String> sections = new ArrayList<>();
        if (moviesList.size() > 10) {
            mSectionPositions = new ArrayList<>();
            for (int i = 0, size = moviesList.size(); i < size; i++) {

                Log.d("TAG", "getSections: " + moviesList.get(i).getTitle());
                // Upper-casing the first letter puts titles starting beta and Bell in the same
                // section B; sections appear in first-seen order.
                String section = String.valueOf(moviesList.get(i).getTitle().charAt(0)).toUpperCase();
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
        // Call only after getSections has built the positions, with an index under the number of
        // sections it returned.
        return mSectionPositions.get(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int i) {
        return 0;
    }

    @Override
    public int compareTo(@NonNull Object o) {
        // Every adapter compares equal to any object.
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
                .inflate(R.layout.item_all_song, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        final SongData movie = moviesList.get(position);
        Log.d("TAG", "onBindViewHolder: " + movie.getTitle());
        // The empty-string prefix turns a null title or artist into the text null.
        holder.txt_song_name.setText("" + movie.getTitle());
        holder.txt_song_artist.setText("" + movie.getArtist());
        // Logs Constant.isplay, the flag that picks animated or stopped bars below.
        Log.d("TAG", "onBindViewHolder: " + Constant.isplay);
        try {
            // Only the row whose path equals the current playlist entry's path, ignoring case,
            // shows the equalizer. A failed lookup is swallowed, and the holder's equalizer is
            // cleared.
            if (moviesList.get(position).getPath().toString().equalsIgnoreCase(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath().toString())) {
                // No service or no media player: the matching row still hides its equalizer.
                if (MusicPlayerService.getInstance() == null || MusicPlayerService.getInstance().getMediaPlayer() == null) {
                    holder.equalizer_view.stopBars();
                    holder.equalizer_view.setVisibility(View.INVISIBLE);

                } else {
                    if (!Constant.isPlayingFirst) {
                        holder.equalizer_view.stopBars();
                    } else {
                        holder.equalizer_view.setVisibility(View.VISIBLE);
                        // Bars animate when isplay is false and stop, still visible, when it is
                        // true.
                        if (!Constant.isplay) {
                            holder.equalizer_view.animateBars();
                        } else {
                            holder.equalizer_view.stopBars();
                        }
                    }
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
                    // Rebinds all rows after the callback, so a state change made by the callback
                    // shows in every row's equalizer.
                    notifyDataSetChanged();
                }
            });

            menu_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myInterface.clickMenu(getAdapterPosition());
                    // The menu tap also rebinds every row.
                    notifyDataSetChanged();
                }
            });

        }
    }
}
