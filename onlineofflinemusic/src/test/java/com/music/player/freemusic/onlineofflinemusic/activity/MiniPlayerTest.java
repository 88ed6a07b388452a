package com.music.player.freemusic.onlineofflinemusic.activity;

import android.app.Activity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.music.player.freemusic.onlineofflinemusic.AppTest;
import com.music.player.freemusic.onlineofflinemusic.R;
import com.music.player.freemusic.onlineofflinemusic.service.MusicPlayerService;
import com.music.player.freemusic.onlineofflinemusic.util.Constant;
import com.music.player.freemusic.onlineofflinemusic.util.SharedPreferencesUtil1;

import org.junit.Test;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 7: the mini-player bars of the playlist, search and song-list screens. */
public class MiniPlayerTest extends AppTest {

    @Test
    public void barsPlayPauseSkipShowProgressAndOpenNowPlaying() throws Exception {
        com.music.player.freemusic.onlineofflinemusic.object.SongData favourite =
                new com.music.player.freemusic.onlineofflinemusic.object.SongData();
        favourite.setPath(cold.getAbsolutePath());
        favourite.setTitle("Cold River");
        SharedPreferencesUtil1.setVideoData(app, new Gson().toJson(Arrays.asList(favourite)));
        MainActivity home = launch();

        tap(home.findViewById(R.id.layout_playlist));
        PlaylistActivity playlists = next(PlaylistActivity.class);
        tapLater(playlists.findViewById(R.id.image_play));
        pass(1500);
        assertPlaying(amber);
        check(playlists, blue);
        tap(home.findViewById(R.id.image_search));
        check(next(SearchActivity.class), cold);
        tap(home.findViewById(R.id.layout_favourite));
        check(next(FolderSongActivity.class), amber);
    }

    /** While a song plays: the bar's progress moves, play pauses and plays again, next skips. */
    private void check(Activity screen, File after) throws Exception {
        pass(1000);
        assertTrue(((ProgressBar) screen.findViewById(R.id.song_progressbar)).getProgress() > 0);

        tapLater(screen.findViewById(R.id.image_play));
        waitUntil("the pause", () -> !MusicPlayerService.mMediaPlayer.isPlaying());
        tapLater(screen.findViewById(R.id.image_play));
        waitUntil("the play", () -> MusicPlayerService.mMediaPlayer.isPlaying());

        tap(screen.findViewById(R.id.image_next));
        waitUntil(after.getName(), () -> org.robolectric.shadows.util.DataSource.toDataSource(after.getAbsolutePath())
                .equals(org.robolectric.Shadows.shadowOf(MusicPlayerService.mMediaPlayer).getDataSource()));
        pass(1500);
        assertEquals(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle(),
                ((TextView) screen.findViewById(R.id.txt_currnt_song_name)).getText().toString());

        tap(screen.findViewById(R.id.layout_play));
        next(PlaySongActivity.class);
    }
}
