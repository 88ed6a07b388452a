/*
 * Same song-row binding as the plain all-songs list, with an equalizer on the row whose path
 * matches the selected playlist entry. The difference is that taps on both the row and the menu
 * icon redraw every row after notifying the CommucationListSong listener. Bar state depends on
 * MusicPlayerService having a MediaPlayer and on the Constant flags isPlayingFirst and isplay.
 * Each onBindViewHolder reads these again, so the redraw after a tap is what moves the mark.
 * Fast-scroll sections come from the first letter of each title, and getSections must be called
 * before getPositionForSection.
 */
package com.music.player.freemusic.hdmusicplayerplus.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.music.player.freemusic.hdmusicplayerplus.R;
import com.music.player.freemusic.hdmusicplayerplus.object.SongData;
import com.music.player.freemusic.hdmusicplayerplus.service.MusicPlayerService;
import com.music.player.freemusic.hdmusicplayerplus.util.Constant;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.util.ArrayList;
import java.util.List;

public class DifferentAllSongAdapter extends RecyclerView.Adapter<DifferentAllSongAdapter.MyViewHolder> implements SectionIndexer, Comparable {


    /**
     * The caller's list, held by reference; it sets the row count, order and the positions
     * reported to the listener.
     */
    private ArrayList<SongData> moviesList = new ArrayList<>();
    CommucationListSong myInterface;
    /**
     * Maps a section index to the first row of that letter; only getSections fills it, on lists of
     * more than 10 songs.
     */
    private ArrayList<Integer> mSectionPositions;


    @Override
    public Object[] getSections() {
        List<String> sections = new ArrayList<String>();


        // Short lists (10 or fewer) return an empty array. Longer ones collect uppercased first
        // letters in the order they appear: "moon", "Mars", "echo", ... start as ["M","E"] at
        // positions [0,2]. An empty title throws from charAt(0).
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

        // The index must be one of those returned by the latest getSections call.
        return mSectionPositions.get(i);


    }

    @Override
    public int getSectionForPosition(int i) {
        return 0;
    }


    public interface CommucationListSong {
        void clickSong(int position);

        void clickMenu(int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView menu_image;
        public TextView txt_song_name, txt_song_artist;
        public EqualizerView equalizer_view;

        public MyViewHolder(View view) {
            super(view);
            txt_song_name = view.findViewById(R.id.txt_song_name);
            txt_song_artist = view.findViewById(R.id.txt_song_artist);
            menu_image = view.findViewById(R.id.menu_image);
            equalizer_view = view.findViewById(R.id.equalizer_view);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myInterface.clickSong(getAdapterPosition());
                    // Rebinds every row once the listener has handled the tap, so each row checks
                    // the current-song state again.
                    notifyDataSetChanged();
                }
            });

            menu_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myInterface.clickMenu(getAdapterPosition());
                    // The menu tap also rebinds all rows, so state the listener changes for a menu
                    // action is redrawn right away.
                    notifyDataSetChanged();
                }
            });
        }
    }

    public DifferentAllSongAdapter(ArrayList<SongData> moviesList, CommucationListSong listSong) {
        this.moviesList = moviesList;
        myInterface = listSong;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_all_song, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        SongData movie = moviesList.get(position);
        Log.d("TAG", "onBindViewHolder: " + movie.getTitle());
        // Prefixing with "" turns a null value into the text "null" instead of passing null to
        // setText.
        holder.txt_song_name.setText("" + movie.getTitle());
        holder.txt_song_artist.setText("" + movie.getArtist());
        // Logs the isplay flag that chooses below between animating and freezing the bars.
        Log.d("TAG", "onBindViewHolder: " + Constant.isplay);


        try {
            // The current row is the one whose path equals, ignoring case, the path at
            // Constant.positionInAlbum in Constant.mListSongPlaylist. Any exception, such as an
            // index out of range, stops and hides the holder's equalizer.
            if (moviesList.get(position).getPath().toString().equalsIgnoreCase(Constant.mListSongPlaylist.
                    get(Constant.positionInAlbum).getPath().toString())) {
                // Needs both a service instance and its MediaPlayer; otherwise even the current
                // row hides its bars.
                if ((MusicPlayerService.getInstance() != null) && (MusicPlayerService.getInstance().getMediaPlayer() != null)) {
                    // While Constant.isPlayingFirst is false, the bars are stopped but their
                    // visibility is left unchanged.
                    if (!Constant.isPlayingFirst) {
                        holder.equalizer_view.stopBars();
                    } else {
                        holder.equalizer_view.setVisibility(View.VISIBLE);
                        // Animates while Constant.isplay is false and freezes while it is true.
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
                // Every non-current row is explicitly stopped and hidden, since its holder may
                // have been recycled from the row that showed the bars.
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


}
