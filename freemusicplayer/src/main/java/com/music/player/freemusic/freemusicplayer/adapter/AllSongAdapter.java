/*
 * Lists songs by title and artist. The row whose path matches Constant.mListSongPlaylist at
 * Constant.positionInAlbum gets an equalizer animation. The equalizer's state depends on shared
 * static state: whether MusicPlayerService has an instance with a media player,
 * Constant.isPlayingFirst and Constant.isplay. A tap passes the row's position to clickSong and
 * then rebinds all rows so the marker follows the new current song. getSections builds a
 * first-letter fast-scroll index over titles, and getPositionForSection reads it back.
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

public class AllSongAdapter extends RecyclerView.Adapter<AllSongAdapter.MyViewHolder> implements SectionIndexer, Comparable {
    CommucationListSong myInterface;
    private ArrayList<SongData> moviesList = new ArrayList<>();
    /**
     * Entry k is the first position whose title starts with section k; set only when getSections
     * sees more than ten songs.
     */
    private ArrayList<Integer> mSectionPositions;


    public AllSongAdapter(ArrayList<SongData> moviesList, CommucationListSong myInterface) {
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
                // Only the first letter is taken and upper-cased, so titles starting alpha and
                // Arrow share section A; an empty title throws StringIndexOutOfBoundsException.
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
        // Needs a prior getSections call over more than ten songs, and an index below its section
        // count.
        return mSectionPositions.get(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int i) {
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
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final SongData movie = moviesList.get(position);
        Log.d("TAG", "onBindViewHolder: " + movie.getTitle());

        // Concatenating with an empty string shows a null title or artist as the text null instead
        // of passing null to setText.
        holder.txt_song_name.setText("" + movie.getTitle());
        holder.txt_song_artist.setText("" + movie.getArtist());
        try {
            // This marks only the row whose path matches the current playlist entry. The paths are
            // compared ignoring case. A bad positionInAlbum index or a null path throws, and the
            // catch below stops and hides the equalizer for this row.
            if (moviesList.get(position).getPath().toString().equalsIgnoreCase(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath().toString())) {
                // With no service instance or no media player, the matching row hides its
                // equalizer.
                if (MusicPlayerService.getInstance() == null || MusicPlayerService.getInstance().getMediaPlayer() == null) {
                    holder.equalizer_view.stopBars();
                    holder.equalizer_view.setVisibility(View.INVISIBLE);

                } else {
                    // When isPlayingFirst is false the bars stop, but visibility stays as the
                    // holder already had it.
                    if (!Constant.isPlayingFirst) {
                        holder.equalizer_view.stopBars();
                    } else {
                        holder.equalizer_view.setVisibility(View.VISIBLE);
                        // Once visible, the bars animate if Constant.isplay is false and stop if
                        // it is true.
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

    @Override
    public int compareTo(@NonNull Object o) {
        return 0;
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
                    // The callback runs before the rebind, so any state it changes in Constant is
                    // what onBindViewHolder then reads.
                    myInterface.clickSong(getAdapterPosition());
                    // Rebinds every row so the equalizer is recomputed for all of them, not only
                    // the tapped one.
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
}
