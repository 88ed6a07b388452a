/*
 * Lists songs by title and artist in a RecyclerView and animates an equalizer on the row whose
 * path matches the song at Constant.positionInAlbum in Constant.mListSongPlaylist, provided
 * MusicPlayerService holds a media player. Both row taps and menu taps report the adapter position
 * to CommucationListSong and then rebind all rows, so the marker follows the selection.
 * getSections builds title-letter sections into mSectionPositions, which getPositionForSection
 * needs, so getSections must run first on more than 10 songs.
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

public class DifferentAllSongAdapter extends RecyclerView.Adapter<DifferentAllSongAdapter.MyViewHolder> implements SectionIndexer, Comparable {

    CommucationListSong myInterface;
    private ArrayList<SongData> moviesList = new ArrayList<>();
    /**
     * Start row of each section. It stays null until getSections runs on more than 10 songs.
     */
    private ArrayList<Integer> mSectionPositions;

    public DifferentAllSongAdapter(ArrayList<SongData> moviesList, CommucationListSong myInterface) {
        this.moviesList = moviesList;
        this.myInterface = myInterface;
    }

    /**
     * Each new upper-cased first letter of a title becomes a section at its first row. For example
     * "echo", "Edge", "fire" give "E" at row 0 and "F" at row 2. With 10 or fewer songs it returns
     * an empty array and leaves mSectionPositions unchanged.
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
        // i must come from the array of the most recent getSections call.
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
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_all_song, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        SongData songData = moviesList.get(position);
        Log.d("TAG", "onBindViewHolder: " + songData.getTitle());

        // Prefixing "" makes a null title or artist show as the text "null".
        holder.txt_song_name.setText("" + songData.getTitle());
        holder.txt_song_artist.setText("" + songData.getArtist());
        Log.d("TAG", "onBindViewHolder: " + Constant.isplay);
        // Any exception, such as a playlist index outside range, stops and hides the equalizer.
        try {
            // Show the equalizer only on the row of the song currently selected in the playlist
            if (moviesList.get(position).getPath().toString().equalsIgnoreCase(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath().toString())) {

                // Without a running service and its media player, the selected row's equalizer is
                // stopped and hidden.
                if (MusicPlayerService.getInstance() != null && MusicPlayerService.getInstance().getMediaPlayer() != null) {
                    // When Constant.isPlayingFirst is false the bars only stop, and visibility
                    // stays as this holder last had it.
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
                // Recycled holders can still carry a visible equalizer from another row, so
                // non-matching rows reset it every time.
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
     * Listeners read getAdapterPosition on each tap, so positions stay current, or are
     * RecyclerView.NO_POSITION (-1) during a pending update.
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
                    // Rebinds every row so the equalizer check in onBindViewHolder runs against
                    // the new playlist position.
                    notifyDataSetChanged();
                }

            });
            menu_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myInterface.clickMenu(getAdapterPosition());
                    // The menu tap also rebinds all rows, so any change the callback makes to
                    // Constant state shows at once.
                    notifyDataSetChanged();
                }

            });
        }
    }
}
