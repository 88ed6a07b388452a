/*
 * Lists songs by title and artist in a RecyclerView and marks the currently selected song with an
 * animated equalizer. It compares each row's path with the path at Constant.positionInAlbum in
 * Constant.mListSongPlaylist, and checks that MusicPlayerService has a media player. A row tap
 * reports the position to CommucationListSong and then rebinds every row so the marker moves.
 * getSections builds title-letter sections into mSectionPositions for getPositionForSection, so it
 * must run first on more than 10 songs.
 */
package com.music.player.freemusic.musicboxaudioplayer.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class AllSongAdapter extends RecyclerView.Adapter<AllSongAdapter.MyViewHolder> implements SectionIndexer, Comparable {

    CommucationListSong myInterface;
    private ArrayList<SongData> moviesList = new ArrayList<>();
    /**
     * Start row of each section. It is null until getSections runs on more than 10 songs.
     */
    private ArrayList<Integer> mSectionPositions;

    public AllSongAdapter(ArrayList<SongData> moviesList, CommucationListSong myInterface) {
        this.moviesList = moviesList;
        this.myInterface = myInterface;
    }

    /**
     * Each new upper-cased first letter of a title becomes a section at the row where it first
     * appears. For example "alpha", "Apex", "beta" give "A" at row 0 and "B" at row 2. With 10 or
     * fewer songs the result is empty and mSectionPositions is not rebuilt.
     */
    @Override
    public Object[] getSections() {
        List<String> sections = new ArrayList<String>();
        if (moviesList.size() > 10) {
            mSectionPositions = new ArrayList<Integer>();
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
        // i must index the array from the most recent getSections call.
        return mSectionPositions.get(i);
    }

    @Override
    public int getSectionForPosition(int i) {
        // Every position maps to section 0.
        return 0;
    }


    public interface CommucationListSong {
        public void clickSong(int position);

        public void clickMenu(int position);
    }

    @Override
    public AllSongAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_all_song, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AllSongAdapter.MyViewHolder holder, int position) {
        SongData songData = moviesList.get(position);
        Log.d("TAG", "onBindViewHolder: " + songData.getTitle());

        // Concatenating with "" turns a null title or artist into the text "null" rather than
        // passing null to setText.
        holder.txt_song_name.setText("" + songData.getTitle());
        holder.txt_song_artist.setText("" + songData.getArtist());

        // Any exception here, such as positionInAlbum being outside mListSongPlaylist or a null
        // path, stops and hides the equalizer on the row.
        try {
            // Show the equalizer only on the row of the song currently selected in the playlist
            if (moviesList.get(position).getPath().toString().equalsIgnoreCase(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath().toString())) {

                // The bars only show when the service exists and holds a media player; otherwise
                // the row's equalizer is stopped and hidden.
                if (MusicPlayerService.getInstance() != null && MusicPlayerService.getInstance().getMediaPlayer() != null) {
                    // When Constant.isPlayingFirst is false the bars are stopped, but visibility
                    // is left as this holder last had it.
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
                // Recycled holders may still show the equalizer from an earlier row, so every
                // non-matching row stops and hides it explicitly.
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
        // Every object compares equal.
        return 0;
    }

    /**
     * The listeners read getAdapterPosition when tapped, so positions stay current after inserts
     * or removals. The value is RecyclerView.NO_POSITION (-1) while a layout update is pending.
     */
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
                    myInterface.clickSong(getAdapterPosition());
                    // Rebinds every row after the callback so the equalizer check above runs
                    // against the newly selected playlist position.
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
}
