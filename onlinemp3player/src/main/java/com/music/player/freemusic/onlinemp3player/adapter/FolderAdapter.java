/*
 * Feeds a RecyclerView one row per SongData, each row standing for a folder group, with its name
 * from getAlbum and its song count from getNumofSong; unlike the album and artist lists, it needs
 * no shared map. A cover-art load is started through Glide, but the image view is then hidden, so
 * rows show only text. Taps on a row and on its menu icon pass the adapter position to the
 * CommucationListSong callback. getSections builds a title-initial index, and
 * getPositionForSection reads it.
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
import com.music.player.freemusic.onlinemp3player.object.SongData;

import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.MyViewHolder> implements SectionIndexer, Comparable {
    private Context context;
    private ArrayList<SongData> moviesList = new ArrayList<>();
    /**
     * Holds the index of each section's first item, aligned with the array from the latest
     * getSections call on a list of more than ten items.
     */
    private ArrayList<Integer> mSectionPositions;
    CommucationListSong myInterface;

    public FolderAdapter(Context context, ArrayList<SongData> moviesList, CommucationListSong myInterface) {
        this.context = context;
        this.moviesList = moviesList;
        this.myInterface = myInterface;
    }

    @Override
    public Object[] getSections() {
        List<String> sections = new ArrayList<String>();
        // Lists of ten or fewer items return no sections and leave the previous positions in
        // place.
        if (moviesList.size() > 10) {
            mSectionPositions = new ArrayList<Integer>();
            for (int i = 0, size = moviesList.size(); i < size; i++) {
                // Keyed on the upper-cased first character of the title, while rows display
                // getAlbum. Titles "x", "Xo", "y" give X at 0 and Y at 2.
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
        // Depends on getSections having built the list beforehand.
        return mSectionPositions.get(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        // Every position maps to section 0.
        return 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_artist_name;
        public ImageView image_menu;
        public TextView txt_no_song;
        public ImageView albumimage;

        public MyViewHolder(View view) {
            super(view);
            txt_no_song = view.findViewById(R.id.txt_no_song);
            txt_artist_name = view.findViewById(R.id.txt_artist_name);
            image_menu = view.findViewById(R.id.image_menu);
            albumimage = view.findViewById(R.id.albumimage);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The current adapter position is read at tap time and handed to the callback.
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
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        SongData album = moviesList.get(position);
        Log.d("TAG", "onBindViewHolder: " + album.getTitle());
      try{
       // The art URI uses the row's own album id directly, with no group lookup.
       String albumArtUri = "content://media/external/audio/albumart/" +album.getAlbumId();
       Glide.with(context).load(albumArtUri).apply(new RequestOptions().placeholder(R.drawable.disk_player)).into(holder.albumimage);
          // Hiding the view right after starting the load keeps the art out of the row.
          holder.albumimage.setVisibility(View.GONE);
          holder.txt_artist_name.setText(album.getAlbum());
          // The count is taken as stored, e.g. 12 gives "12 Song".
          holder.txt_no_song.setText(album.getNumofSong()+" Song");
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
        // All comparisons return equal.
        return 0;
    }
}
