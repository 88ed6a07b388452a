package com.music.player.freemusic.onlinemp3player.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.music.player.freemusic.onlinemp3player.PlayerTestBase;
import com.music.player.freemusic.onlinemp3player.R;
import com.music.player.freemusic.onlinemp3player.service.MusicPlayerService;
import com.music.player.freemusic.onlinemp3player.util.Constant;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mini-player bars of the playlist, search and song-list screens. */
public class MiniPlayerTest extends PlayerTestBase {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Pauses, plays, skips on, shows the progress and opens the now-playing screen from the bar. */
    private void checkBar(Activity screen) throws Exception {
        String title = Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle();
        assertEquals(title, text(screen, R.id.txt_currnt_song_name));
        debounce();
        click(screen.findViewById(R.id.image_play));
        assertFalse(MusicPlayerService.mMediaPlayer.isPlaying());
        debounce();
        click(screen.findViewById(R.id.image_play));
        assertTrue(MusicPlayerService.mMediaPlayer.isPlaying());

        click(screen.findViewById(R.id.image_next));
        String next = Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle();
        assertTrue(!next.equals(title));
        assertEquals(next, text(screen, R.id.txt_currnt_song_name));
        idleFor(1000);
        assertTrue(((ProgressBar) screen.findViewById(R.id.song_progressbar)).getProgress() > 0);

        click(screen.findViewById(R.id.layout_play));
        assertEquals(PlaySongActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void barsOfThePlaylistSearchAndSongListScreensControlThePlayer() throws Exception {
        MainActivity home = startWithPlayer(MainActivity.class);
        debounce();
        click(home.findViewById(R.id.image_play));

        click(home.findViewById(R.id.layout_playlist));
        checkBar(startNext(home));
        click(home.findViewById(R.id.image_search));
        checkBar(startNext(home));
        new FolderSongActivity().getArrayList(Constant.mListSongPlaylist);
        checkBar(start(FolderSongActivity.class, new Intent(app, FolderSongActivity.class).putExtra("name", "Recents")));
    }
}
