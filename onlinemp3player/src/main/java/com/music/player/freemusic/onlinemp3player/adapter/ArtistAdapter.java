/*
 * Feeds a RecyclerView one row per SongData, each row standing for a group: a name, the number of
 * songs in the group, and round cover art that Glide loads from the media store's album-art URI.
 * Group contents come from the static map ArtistFragment.stringArrayListHashMap, looked up with
 * the row's getAlbum value, so that map must be filled before binding. Taps on a row and on its
 * menu icon reach the CommucationListSong callback as adapter positions. getSections builds a
 * first-letter index, also keyed on getAlbum, and getPositionForSection reads its recorded
 * positions.
 */
package com.music.player.freemusic.onlinemp3player.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.music.player.freemusic.onlinemp3player.R;
import com.music.player.freemusic.onlinemp3player.fragment.ArtistFragment;
import com.music.player.freemusic.onlinemp3player.object.SongData;
import com.music.player.freemusic.onlinemp3player.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ArtistAdapter extends RecyclerView.Adapter<ArtistAdapter.MyViewHolder> implements SectionIndexer, Comparable {
    private Context context;
    private ArrayList<SongData> moviesList = new ArrayList<>();
    /**
     * Holds the first index of each section, in the order of the array from the latest getSections
     * call; it is rebuilt only when the list has more than ten items.
     */
    private ArrayList<Integer> mSectionPositions;
    CommucationListSong myInterface;

    public ArtistAdapter(Context context, ArrayList<SongData> moviesList, CommucationListSong myInterface) {
        this.context = context;
        this.moviesList = moviesList;
        this.myInterface = myInterface;
    }

    @Override
    public Object[] getSections() {
        List<String> sections = new ArrayList<String>();
        // Ten or fewer items return an empty array and leave mSectionPositions as it was.
        if (moviesList.size() > 10) {
            mSectionPositions = new ArrayList<Integer>();
            for (int i = 0, size = moviesList.size(); i < size; i++) {
                // The key is the upper-cased first character of getAlbum, not the title. For
                // values "m", "Max", "Zed" the sections are M at 0 and Z at 2.
                String section = String.valueOf(moviesList.get(i).getAlbum().charAt(0)).toUpperCase();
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
        // The index refers to the array getSections returned, so getSections must have been called
        // first.
        return mSectionPositions.get(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        // All positions map to section 0.
        return 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_artist_name;
        public ImageView image_menu;
        public TextView txt_total_song;
        public CircleImageView albumimage;

        public MyViewHolder(View view) {
            super(view);
            txt_artist_name = view.findViewById(R.id.txt_artist_name);
            image_menu = view.findViewById(R.id.image_menu);
            albumimage = view.findViewById(R.id.albumimage);
            txt_total_song = view.findViewById(R.id.txt_total_song);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is taken when the tap happens, so it matches the row's current
                    // place in the list.
                    myInterface.clickSong(getAdapterPosition());
                }
            });
            image_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myInterface.clickMenu(getAdapterPosition());
                }
            });
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_artist_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        SongData album = moviesList.get(position);
        Log.d("TAG", "onBindViewHolder: " + album.getTitle());
      try{
          // The name and the key both come from getAlbum; the group found in the map supplies the
          // art id and the count.
          ArrayList<SongData> dataArrayList= ArtistFragment.stringArrayListHashMap.get(album.getAlbum());
          // Uses the album id of the first song in the group. An empty group throws
          // IndexOutOfBoundsException, which the catch swallows, so the row keeps its previous
          // contents.
          String albumArtUri = "content://media/external/audio/albumart/" +dataArrayList.get(0).getAlbumId();
       Glide.with(context).load(albumArtUri).apply(new RequestOptions().placeholder(R.drawable.disk_player)).into(holder.albumimage);
          holder.txt_artist_name.setText(album.getAlbum());
            // Shows the group size, e.g. 7 songs give "7 Song".
            holder.txt_total_song.setText(dataArrayList.size()+" Song");
      }catch (IndexOutOfBoundsException e){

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
        // Reports every pair as equal.
        return 0;
    }
}
