package com.music.player.freemusic.onlineofflinemusic.activity;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.music.player.freemusic.onlineofflinemusic.PlayerTestBase;
import com.music.player.freemusic.onlineofflinemusic.R;
import com.music.player.freemusic.onlineofflinemusic.object.SongData;
import com.music.player.freemusic.onlineofflinemusic.service.MusicPlayerService;
import com.music.player.freemusic.onlineofflinemusic.util.Constant;
import com.music.player.freemusic.onlineofflinemusic.util.SharedPreferencesUtil1;

import org.junit.Test;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: the mini-player bars of the playlist, search and song-list screens. */
public class MiniPlayerTest extends PlayerTestBase {

    @Test
    public void barsPlayPauseSkipShowProgressAndOpenNowPlaying() throws Exception {
        SongData favourite = new SongData();
        favourite.setPath(cold.getAbsolutePath());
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
        assertEquals(R.drawable.pause, shadowOf(((ImageView) screen.findViewById(R.id.image_play)).getDrawable()).getCreatedFromResId());
        pass(1000);
        assertTrue(((ProgressBar) screen.findViewById(R.id.song_progressbar)).getProgress() > 0);

        tapLater(screen.findViewById(R.id.image_play));
        waitUntil("the pause", () -> !MusicPlayerService.mMediaPlayer.isPlaying());
        tapLater(screen.findViewById(R.id.image_play));
        waitUntil("the play", () -> MusicPlayerService.mMediaPlayer.isPlaying());

        tap(screen.findViewById(R.id.image_next));
        awaitSong(after);
        assertEquals(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle(), text(screen, R.id.txt_currnt_song_name));

        tap(screen.findViewById(R.id.layout_play));
        next(PlaySongActivity.class);
    }
}
