package com.music.player.freemusic.hdmusicplayerplus.fragment;

import android.media.audiofx.Visualizer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.music.player.freemusic.hdmusicplayerplus.*;
import com.music.player.freemusic.hdmusicplayerplus.activity.PlaySongActivity;
import com.music.player.freemusic.hdmusicplayerplus.util.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;

public class NowPlayingPagesTest extends PlayerTestBase {

    @Test
    public void queueTapPlaysAndVisualizerFollowsThePlayerWithArtPlaylistAndMenu() throws Exception {
        new DBAdapter(app).open().insertPlaylisname("Mix");
        PlaySongActivity player = nowPlaying();
        RecyclerView queue = page(player, AllPlayingSongFragment.class).findViewById(R.id.all_song_recyclerview);
        assertEquals("Amber Sky | Anna Lee | Blue Morning | Anna Lee | Cold River | The Stones", texts(queue));
        clickRow(queue, 2);
        assertEquals("The Stones - Cold River.wav", playing());

        View visualizer = page(player, VisualizerFragment.class);
        Visualizer capture = ReflectionHelpers.getField(visualizer.findViewById(R.id.circle_visualizer), "mVisualizer");
        assertTrue("set on the player's session", capture != null && capture.getEnabled());
        assertNotNull(((ImageView) visualizer.findViewById(R.id.circle_imageview)).getDrawable());

        click(visualizer.findViewById(R.id.create_playlist));
        assertEquals("Mix | Create new Playlist", texts(sheet(player)));
        clickText(sheet(player), "Mix");
        assertEquals("Cold River added into Mix", ShadowToast.getTextOfLatestToast());
        assertEquals(1, UtilFunctions.getPlylist_from_database(app, "Mix").size());

        click(visualizer.findViewById(R.id.menu_image));
        assertEquals("Set as ringtone | Delete | Song details | Share", texts(sheet(player)));
        click(sheet(player).findViewById(R.id.song_detail));
        assertTrue(texts(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_layout))
                .startsWith("Cold River | The Stones | Roads | 0:03 min"));
    }

    @Test
    public void deletingASongAboveThePlayingOneKeepsTheQueueRowsPlayable() throws Exception {
        PlaySongActivity player = nowPlaying();
        RecyclerView queue = page(player, AllPlayingSongFragment.class).findViewById(R.id.all_song_recyclerview);
        clickRow(queue, 1);
        assertEquals("Anna Lee - Blue Morning.wav", playing());
        click(queue.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.menu_image));
        click(sheet(player).findViewById(R.id.delete_song_file));
        click(sheet(player).findViewById(R.id.btn_delete));
        assertEquals("Blue Morning | Anna Lee | Cold River | The Stones", texts(queue));
        assertEquals("Blue Morning", Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle());
        clickRow(queue, 1);
        assertEquals("The Stones - Cold River.wav", playing());
    }
}
