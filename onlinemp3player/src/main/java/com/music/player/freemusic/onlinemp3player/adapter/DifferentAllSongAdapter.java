/*
 * Feeds a RecyclerView one row per song, showing its title and artist, with an EqualizerView
 * marking the song now playing. At bind time the row's path is compared with
 * Constant.mListSongPlaylist at Constant.positionInAlbum; for the matching row, the
 * MusicPlayerService media player and the Constant.isPlayingFirst and Constant.isplay flags decide
 * whether the bars show and move. Both a row tap and a menu tap forward the adapter position to
 * the CommucationListSong callback and then rebind every row, so the mark follows any state the
 * callback changes. A title-initial index for fast scrolling is built in getSections and read by
 * getPositionForSection.
 */
package com.music.player.freemusic.onlinemp3player.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class DifferentAllSongAdapter extends RecyclerView.Adapter<DifferentAllSongAdapter.MyViewHolder> implements SectionIndexer, Comparable {
    private ArrayList<SongData> moviesList = new ArrayList<>();
    /**
     * Holds, in section order, the index of the first item under each initial; it is set by
     * getSections only for lists longer than ten.
     */
    private ArrayList<Integer> mSectionPositions;
    CommucationListSong myInterface;

    public DifferentAllSongAdapter(ArrayList<SongData> moviesList, CommucationListSong myInterface) {
        this.moviesList = moviesList;
        this.myInterface = myInterface;
    }

    @Override
    public Object[] getSections() {
        List<String> sections = new ArrayList<String>();
        // At ten items or fewer an empty array comes back, and mSectionPositions keeps its old
        // contents.
        if (moviesList.size() > 10) {
            mSectionPositions = new ArrayList<Integer>();
            for (int i = 0, size = moviesList.size(); i < size; i++) {
                Log.d("TAG", "getSections: " + moviesList.get(i).getTitle());
                // Uses the upper-cased first character of the title. "cat", "Cow", "dog" give C at
                // 0 and D at 2, and a repeated initial is skipped.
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
        // sectionIndex indexes the list from the last getSections call, which therefore has to run
        // first.
        return mSectionPositions.get(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        // Each position reports section 0.
        return 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_song_name;
        public TextView txt_song_artist;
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
                    myInterface.clickSong(getAdapterPosition());
                    // Rebinding everything after the callback lets each row recompute its
                    // equalizer state from the updated Constant values.
                    notifyDataSetChanged();
                }
            });
            menu_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myInterface.clickMenu(getAdapterPosition());
                    // Unlike a row tap in the plain song list, a menu tap here also refreshes
                    // every row.
                    notifyDataSetChanged();
                }
            });

        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_song, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        SongData song = moviesList.get(position);
        Log.d("TAG", "onBindViewHolder: " + song.getTitle());

        // Prefixing "" shows a null title or artist as the text "null".
        holder.txt_song_name.setText("" + song.getTitle());
        holder.txt_song_artist.setText("" + song.getArtist());
        Log.d("TAG", "onBindViewHolder: " + Constant.isplay);
        try {
            // Paths are matched ignoring case. An out-of-range positionInAlbum or a missing entry
            // raises an exception, and the catch below hides the mark.
            if (moviesList.get(position).getPath().toString().equalsIgnoreCase(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath().toString())) {
                if (MusicPlayerService.getInstance() != null && MusicPlayerService.getInstance().getMediaPlayer() != null) {
                    // When playback has not started, the bars stop without any change to
                    // visibility.
                    if (Constant.isPlayingFirst == false) {

                        holder.equalizer_view.stopBars();
                    } else {
                        holder.equalizer_view.setVisibility(View.VISIBLE);
                        // After the first play, the bars animate while Constant.isplay is false
                        // and freeze while it is true.
                        if (Constant.isplay == false) {
                            holder.equalizer_view.animateBars();
                        } else {
                            holder.equalizer_view.stopBars();
                        }
                    }
                } else {
                    // If the service or its player is absent, the mark is hidden for the matching
                    // song too.
                    holder.equalizer_view.stopBars();
                    holder.equalizer_view.setVisibility(View.INVISIBLE);

                }
            } else {

                // Rows that are not the current song always have their bars stopped and hidden, so
                // a reused view never shows a leftover mark.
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

    public interface CommucationListSong {
        void clickSong(int position);

        void clickMenu(int position);
    }

    @Override
    public int compareTo(@NonNull Object o) {
        return 0;
    }
}
