/*
 * Feeds a RecyclerView one row per song, showing its title, its artist and an EqualizerView that
 * marks the song currently playing. The mark is chosen at bind time from three checks: the row's
 * path compared with the entry at Constant.positionInAlbum in Constant.mListSongPlaylist, the
 * Constant.isPlayingFirst and Constant.isplay flags, and whether the MusicPlayerService instance
 * holds a media player. A row tap goes to the CommucationListSong callback and then rebinds every
 * row, so the mark can move to the newly chosen song; a menu tap only notifies the callback.
 * getSections builds a title-initial index for fast scrolling, and getPositionForSection reads it.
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

public class AllSongAdapter extends RecyclerView.Adapter<AllSongAdapter.MyViewHolder> implements SectionIndexer, Comparable {
    private ArrayList<SongData> moviesList = new ArrayList<>();
    /**
     * Holds the first item index of each section, matching the array order from the latest
     * getSections call on a list of more than ten items.
     */
    private ArrayList<Integer> mSectionPositions;
    CommucationListSong myInterface;

    public AllSongAdapter(ArrayList<SongData> moviesList, CommucationListSong myInterface) {
        this.moviesList = moviesList;
        this.myInterface = myInterface;
    }

    @Override
    public Object[] getSections() {
        List<String> sections = new ArrayList<String>();
        // With ten or fewer songs there is no index, and the previous mSectionPositions is left
        // untouched.
        if (moviesList.size() > 10) {
            mSectionPositions = new ArrayList<Integer>();
            for (int i = 0, size = moviesList.size(); i < size; i++) {
                Log.d("TAG", "getSections: " + moviesList.get(i).getTitle());
                // The key is the upper-cased first character of the title. For titles "a",
                // "Apple", "blue" it yields A at 0 and B at 2.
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
        // Reads the list that getSections built, so getSections has to be called before this.
        return mSectionPositions.get(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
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
                    // The callback runs before the full refresh, so the rows rebind against
                    // whatever playing state the callback has just set.
                    myInterface.clickSong(getAdapterPosition());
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
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_song, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        SongData song = moviesList.get(position);
        Log.d("TAG", "onBindViewHolder: " + song.getTitle());
        // Concatenating with "" turns a null title or artist into the text "null" instead of
        // passing null to setText.
        holder.txt_song_name.setText("" + song.getTitle());
        holder.txt_song_artist.setText("" + song.getArtist());
        try {
            // Paths are compared ignoring case. Any failure in this lookup, such as
            // positionInAlbum falling outside the playlist, drops to the catch, which hides the
            // mark.
            if (moviesList.get(position).getPath().toString().equalsIgnoreCase(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath().toString())) {
                if (MusicPlayerService.getInstance() != null && MusicPlayerService.getInstance().getMediaPlayer() != null) {
                    // When isPlayingFirst is false the bars only stop, and visibility stays as the
                    // recycled view left it.
                    if (Constant.isPlayingFirst == false) {
                        holder.equalizer_view.stopBars();
                    } else {
                        holder.equalizer_view.setVisibility(View.VISIBLE);
                        // Once playback has started, the bars animate when Constant.isplay is
                        // false and stand still when it is true.
                        if (Constant.isplay == false) {
                            holder.equalizer_view.animateBars();
                        } else {
                            holder.equalizer_view.stopBars();
                        }
                    }
                } else {
                    // Without a service instance or media player, the mark is hidden even on the
                    // matching song.
                    holder.equalizer_view.stopBars();
                    holder.equalizer_view.setVisibility(View.INVISIBLE);

                }
            } else {

                // Every row that is not the current song has its bars stopped and hidden, so a
                // recycled view never carries a stale mark.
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
