package com.music.player.freemusic.mp3musicplayerpro.adapter;

import android.widget.Filter;

import com.music.player.freemusic.mp3musicplayerpro.object.SongData;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Filters the search screen's songs by title, ignoring case. The result list is kept in
 * filteredPlayers1, which the search screen plays from, and shown by the adapter.
 */
public class CustomFilter extends Filter {
    public static ArrayList<SongData> filteredPlayers1 = new ArrayList<>();
    private final ArrayList<SongData> filterList;
    private final SearchAdapter adapter;

    public CustomFilter(ArrayList<SongData> filterList, SearchAdapter adapter) {
        this.filterList = filterList;
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        ArrayList<SongData> filtered = new ArrayList<>();
        String query = constraint == null ? "" : constraint.toString().toLowerCase(Locale.ROOT);
        for (SongData song : filterList) {
            if (song.getTitle() != null && song.getTitle().toLowerCase(Locale.ROOT).contains(query)) {
                filtered.add(song);
            }
        }
        results.count = filtered.size();
        results.values = filtered;
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        filteredPlayers1 = (ArrayList<SongData>) results.values;
        adapter.moviesList = filteredPlayers1;
        adapter.notifyDataSetChanged();
    }
}
