/*
 * Lists songs by title and artist and marks the row of the current playlist song with an
 * equalizer. A row counts as current when its path matches the entry in Constant.mListSongPlaylist
 * at Constant.positionInAlbum. The equalizer's state then comes from MusicPlayerService's instance
 * and media player and from the Constant.isPlayingFirst and Constant.isplay flags, all static
 * state set outside this class. A row click sends its position to clickSong and then rebinds every
 * row; the menu icon sends its position to clickMenu. getSections builds title letters for fast
 * scroll, and getPositionForSection reads them.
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

public class AllSongAdapter extends RecyclerView.Adapter<AllSongAdapter.MyViewHolder> implements SectionIndexer, Comparable {
    /**
     * The constructor stores the caller's list itself, so that list and this adapter share the
     * same rows.
     */
    private ArrayList<SongData> moviesList = new ArrayList<>();
    CommucationListSong myInterface;
    /**
     * Holds the first row index for each letter returned by getSections. It stays null until
     * getSections has run on more than 10 rows.
     */
    private ArrayList<Integer> mSectionPositions;

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Depends on an earlier getSections call; sectionIndex must be below the number of letters
        // that call returned.
        return mSectionPositions.get(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        // Every position reports section 0.
        return 0;
    }

    @Override
    public Object[] getSections() {
        List<String> sections = new ArrayList<>();
        // With 10 rows or fewer no letters are built, and the old mSectionPositions is kept.
        if (moviesList.size() > 10) {
            mSectionPositions = new ArrayList<>();
            for (int i = 0, size = moviesList.size(); i < size; i++) {
                Log.d("TAG", "getSections: " + moviesList.get(i).getTitle());
                // The first title character, upper-cased, names the section. For titles apple,
                // Arrow, bird the letters are A and B, with positions 0 and 2. A later repeat of a
                // letter keeps its first index. An empty title makes charAt throw.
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

    public AllSongAdapter(ArrayList<SongData> moviesList, AllSongAdapter.CommucationListSong myInterface) {
        this.moviesList = moviesList;
        this.myInterface = myInterface;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_all_song, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        SongData sonqData = moviesList.get(position);
        Log.d("TAG", "onBindViewHolder: " + sonqData.getTitle());
        // Concatenating with an empty string turns a null title or artist into the text "null"
        // instead of failing.
        holder.txt_song_name.setText("" + sonqData.getTitle());
        holder.txt_song_artist.setText("" + sonqData.getArtist());
        try {
            // A row counts as current when its path equals, ignoring case, that of the playlist
            // entry at positionInAlbum. Any exception, such as an index out of range or a null
            // path, stops and hides the holder's equalizer.
            if (moviesList.get(position).getPath().toString().equalsIgnoreCase(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath().toString())) {
                // Without a service instance or media player, even the current row's equalizer is
                // stopped and hidden.
                if (MusicPlayerService.getInstance() != null && MusicPlayerService.getInstance().getMediaPlayer() != null) {
                    if (!Constant.isPlayingFirst) {
                        // Only the bars stop here; visibility is left as the recycled holder had
                        // it.
                        holder.equalizer_view.stopBars();
                    } else {
                        holder.equalizer_view.setVisibility(View.VISIBLE);
                        // The bars animate when isplay is false. When it is true they stop but
                        // stay visible.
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
                // Rows that are not current are stopped and hidden, which clears any marker a
                // recycled holder still shows.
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
                    // The position is NO_POSITION (-1) if the holder is unbound.
                    // notifyDataSetChanged after the callback makes every row recompute its
                    // equalizer from Constant.
                    myInterface.clickSong(getAdapterPosition());
                    notifyDataSetChanged();
                }
            });
            menu_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike a row click, a menu click does not rebind the rows.
                    myInterface.clickMenu(getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int compareTo(@NonNull Object o) {
        // Reports this adapter as equal to any object.
        return 0;
    }

}
