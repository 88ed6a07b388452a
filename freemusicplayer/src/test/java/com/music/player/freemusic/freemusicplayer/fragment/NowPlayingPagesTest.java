package com.music.player.freemusic.freemusicplayer.fragment;

import android.app.AlertDialog;
import android.media.audiofx.Visualizer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.music.player.freemusic.freemusicplayer.PlayerTestBase;
import com.music.player.freemusic.freemusicplayer.R;
import com.music.player.freemusic.freemusicplayer.activity.MainActivity;
import com.music.player.freemusic.freemusicplayer.activity.PlaySongActivity;
import com.music.player.freemusic.freemusicplayer.util.Constant;
import com.music.player.freemusic.freemusicplayer.util.DBAdapter;
import com.music.player.freemusic.freemusicplayer.util.UtilFunctions;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class NowPlayingPagesTest extends PlayerTestBase {

    @Test
    public void queueTapPlaysAndVisualizerFollowsThePlayerWithArtPlaylistAndMenu() throws Exception {
        DBAdapter db = new DBAdapter(app).open();
        db.insertPlaylisname("Mix");
        db.close();
        MainActivity home = startWithPlayer(MainActivity.class);
        debounce();
        click(home.findViewById(R.id.image_play));
        click(home.findViewById(R.id.top_layout));
        PlaySongActivity player = startNext(home);

        RecyclerView queue = page(player, AllPlayingSongFragment.class).findViewById(R.id.all_song_recyclerview);
        assertEquals("Cold River | The Stones", row(queue, 2));
        clickRow(queue, 2);
        assertEquals("The Stones - Cold River.wav", playing());
        click(player.findViewById(R.id.image_next));
        assertEquals("Anna Lee - Amber Sky.wav", playing());
        clickRow(queue, 2);
        assertEquals("The Stones - Cold River.wav", playing());

        View visualizer = page(player, VisualizerFragment.class);
        Visualizer capture = ReflectionHelpers.getField(visualizer.findViewById(R.id.circle_visualizer), "mVisualizer");
        assertNotNull("the visualizer is set on the player's session", capture);
        assertTrue(capture.getEnabled());
        assertNotNull(((ImageView) visualizer.findViewById(R.id.circle_imageview)).getDrawable());

        click(visualizer.findViewById(R.id.create_playlist));
        ViewGroup playlists = sheet(player).findViewById(R.id.lyt_playlist);
        assertEquals("Mix | Create new Playlist", texts(playlists));
        click(playlists.getChildAt(0).findViewById(R.id.txt_playlist_name));
        assertEquals("Cold River added into Mix", ShadowToast.getTextOfLatestToast());
        assertEquals(1, UtilFunctions.getPlylist_from_database(app, "Mix").size());

        click(visualizer.findViewById(R.id.menu_image));
        View menu = sheet(player);
        assertEquals("Set as ringtone | Delete | Song details | Share", texts(menu));
        click(menu.findViewById(R.id.song_detail));
        AlertDialog details = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(texts(details.findViewById(R.id.dialog_layout)).startsWith("Cold River | The Stones | Roads | 0:03 min"));
    }

    @Test
    public void deletingAnEarlierQueueSongKeepsThePlayingSongAndTheShiftedRowsPlay() throws Exception {
        MainActivity home = startWithPlayer(MainActivity.class);
        debounce();
        click(home.findViewById(R.id.image_play));
        click(home.findViewById(R.id.top_layout));
        PlaySongActivity player = startNext(home);
        RecyclerView queue = page(player, AllPlayingSongFragment.class).findViewById(R.id.all_song_recyclerview);
        clickRow(queue, 2);
        assertEquals("The Stones - Cold River.wav", playing());

        click(queue.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.menu_image));
        click(sheet(player).findViewById(R.id.delete_song_file));
        click(sheet(player).findViewById(R.id.btn_delete));
        assertEquals("Blue Morning | Anna Lee", row(queue, 0));
        assertEquals("Cold River", Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle());
        clickRow(queue, 0);
        assertEquals("Anna Lee - Blue Morning.wav", playing());
    }
}
