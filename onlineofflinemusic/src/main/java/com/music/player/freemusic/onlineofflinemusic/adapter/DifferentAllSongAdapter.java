/*
 * Lists songs in a RecyclerView with title and artist, and shows an equalizer on the row whose
 * path matches the shared current song. That song is the entry of Constant.mListSongPlaylist at
 * Constant.positionInAlbum. After the match, whether a MusicPlayerService instance with a media
 * player exists, together with Constant.isPlayingFirst and Constant.isplay, picks hidden, still or
 * animating bars. Title letters feed SectionIndexer fast scrolling, and getSections has to run
 * before getPositionForSection. Both row taps and menu taps call the CommucationListSong listener
 * and then rebind every row, so the equalizer follows any state the listener changed.
 */
package com.music.player.freemusic.onlineofflinemusic.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class DifferentAllSongAdapter extends RecyclerView.Adapter<DifferentAllSongAdapter.MyViewHolder>  implements SectionIndexer,Comparable{

    private ArrayList<SongData> moviesList = new ArrayList<>();
    /**
     * Holds the first row index for each title letter. It stays null until getSections runs on
     * more than 10 songs.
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

        // Lists of 10 or fewer songs get an empty section array. Otherwise each new upper-cased
        // first title letter is recorded with its row. Example: "beat", "Bloom", "cold" give
        // ["B","C"] and positions [0,2].
        if (moviesList.size()> 10) {
            mSectionPositions = new ArrayList<Integer>();
            int size = moviesList.size();
            for (int i = 0; i < size; i++) {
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

    @Override
    public int getSectionForPosition(int i) {
        // Section 0 is returned for every position.
        return 0;
    }

    @Override
    public int getPositionForSection(int i) {
        // Looks up the row saved by getSections. With positions [0,2], section 1 scrolls to row 2.
        return mSectionPositions.get(i);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_song, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        SongData movie = moviesList.get(position);
        Log.d("TAG", "onBindViewHolder: "+movie.getTitle());
        // Adding "" shows a null title or artist as the text "null".
        holder.txt_song_name.setText(movie.getTitle() + "");
        holder.txt_song_artist.setText(movie.getArtist() + "");
        Log.d("TAG", "onBindViewHolder: "+Constant.isplay);
        try {
            // Compares this row's path, ignoring case, with the playlist entry at
            // Constant.positionInAlbum; any exception, such as a bad index, stops and hides the
            // equalizer.
            if (moviesList.get(position).getPath().toString().equalsIgnoreCase(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath().toString()))
            {
                // Without a service instance or media player nothing counts as playing, so the
                // matching row's bars also stop and are hidden.
                if (MusicPlayerService.getInstance() != null && MusicPlayerService.getInstance().getMediaPlayer() != null) {
                    // Trace: isPlayingFirst true and isplay false give visible, animated bars,
                    // while isplay true gives visible, still bars. With isPlayingFirst false the
                    // bars stop, and the holder keeps its earlier visibility.
                    if (Constant.isPlayingFirst) {
                        holder.equalizer_view.setVisibility(View.VISIBLE);
                        if (Constant.isplay) {
                            holder.equalizer_view.stopBars();
                        } else {
                            holder.equalizer_view.animateBars();
                        }
                    } else {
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
        return moviesList.size();
    }

    @Override
    public int compareTo(@NonNull Object o) {
        // Every object compares as equal, so this adds no ordering.
        return 0;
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
                public void onClick(View view) {
                    myInterface.clickSong(getAdapterPosition());
                    // Rebinding after the listener makes each row recheck the shared Constant
                    // state, moving the equalizer to the new current song.
                    notifyDataSetChanged();
                }
            });

            menu_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myInterface.clickMenu(getAdapterPosition());
                    // The menu tap also rebinds every row, so the equalizer reflects any playback
                    // state the menu action changed.
                    notifyDataSetChanged();
                }
            });

        }
    }

    public interface CommucationListSong{
        void  clickSong(int position);
        void  clickMenu(int position);
    }

}
