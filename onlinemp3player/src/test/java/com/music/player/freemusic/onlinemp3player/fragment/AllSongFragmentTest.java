package com.music.player.freemusic.onlinemp3player.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.music.player.freemusic.onlinemp3player.PlayerTestBase;
import com.music.player.freemusic.onlinemp3player.R;
import com.music.player.freemusic.onlinemp3player.activity.AllSongActivity;
import com.music.player.freemusic.onlinemp3player.activity.FolderSongActivity;
import com.music.player.freemusic.onlinemp3player.activity.MainActivity;
import com.music.player.freemusic.onlinemp3player.activity.PlaySongActivity;
import com.music.player.freemusic.onlinemp3player.service.MusicPlayerService;
import com.music.player.freemusic.onlinemp3player.util.Constant;
import com.music.player.freemusic.onlinemp3player.util.ImusicQueryFromMediaStore;
import com.music.player.freemusic.onlinemp3player.view.fastscrollrecyclerview.AlphabetIndexFastScrollRecyclerView;
import com.music.player.freemusic.stubs.Device;
import com.music.player.freemusic.stubs.Songs;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AllSongFragmentTest extends PlayerTestBase {

    private static String row(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txt_song_name)).getText().toString();
    }

    @Test
    public void songsPageListsTheSongsAToZWithTheirIndexPlaysATapAndShufflesAll() throws Exception {
        for (String title : new String[]{"Jade", "Dusk", "Echo", "Fern", "Dawn", "Gale", "Haze", "Iris"}) {
            Songs.write(music, title, "Various", "Sampler", 1);
        }
        Device.rescan();
        MainActivity home = startWithPlayer(MainActivity.class);
        click(home.findViewById(R.id.layout_all_song));
        AllSongActivity all = startNext(home);
        View songs = page(all, AllSongFragment.class);
        AlphabetIndexFastScrollRecyclerView list = songs.findViewById(R.id.all_song_recyclerview);
        assertEquals("Total 11", ((TextView) songs.findViewById(R.id.total_song)).getText().toString());
        assertEquals(11, ImusicQueryFromMediaStore.getAllListSong(app).size());
        assertEquals(Arrays.asList("Amber Sky", "Blue Morning", "Cold River"), Arrays.asList(row(list, 0), row(list, 1), row(list, 2)));
        assertEquals(Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I", "J"), Arrays.asList(list.getSections()));
        assertEquals(5, ((SectionIndexer) list.getAdapter()).getPositionForSection(4));

        clickRow(list, 1);
        assertEquals("Anna Lee - Blue Morning.wav", playing());
        assertTrue(MusicPlayerService.mMediaPlayer.isPlaying());
        assertEquals("Blue Morning", Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle());

        debounce();
        click(songs.findViewById(R.id.shuffle_layout));
        assertTrue(Constant.shuffle);
        assertEquals(PlaySongActivity.class.getName(), shadowOf(all).getNextStartedActivity().getComponent().getClassName());

        clickRow(page(all, AlbumsFragment.class).findViewById(R.id.all_song_recyclerview), 1);
        FolderSongActivity roads = startNext(all);
        clickRow(roads.findViewById(R.id.all_song_recyclerview), 0);
        assertEquals("The Stones - Cold River.wav", playing());
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.menu_image));
        click(sheet(all).findViewById(R.id.song_detail));
        assertEquals("Amber Sky", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.text)).getText().toString());
    }
}
