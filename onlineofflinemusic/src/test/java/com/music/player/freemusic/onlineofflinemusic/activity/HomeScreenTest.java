package com.music.player.freemusic.onlineofflinemusic.activity;

import android.widget.TextView;

import com.google.gson.Gson;
import com.music.player.freemusic.onlineofflinemusic.AppTest;
import com.music.player.freemusic.onlineofflinemusic.R;
import com.music.player.freemusic.onlineofflinemusic.object.SongData;
import com.music.player.freemusic.onlineofflinemusic.service.MusicPlayerService;
import com.music.player.freemusic.onlineofflinemusic.util.Constant;
import com.music.player.freemusic.onlineofflinemusic.util.DBAdapter;
import com.music.player.freemusic.onlineofflinemusic.util.SharedPreferencesUtil1;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 1: the home screen, its counts, the restored last song and its card. */
public class HomeScreenTest extends AppTest {

    private String text(MainActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private SongData song(java.io.File file) {
        SongData song = new SongData();
        song.setPath(file.getAbsolutePath());
        return song;
    }

    @Test
    public void showsTheCountsAndRestoresTheLastSong() {
        Gson gson = new Gson();
        SharedPreferencesUtil1.setVideoData(app, gson.toJson(Arrays.asList(song(blue))));
        SharedPreferencesUtil1.setRecentMusicData(app, gson.toJson(Arrays.asList(song(blue), song(amber))));
        SharedPreferencesUtil1.setLastPlay(app, "{\"title\":\"Cold River\",\"artist\":\"The Stones Band\",\"path\":\"" + cold.getAbsolutePath() + "\"}");
        DBAdapter db = new DBAdapter(app).open();
        db.insertPlaylisname("Road trip");
        db.close();

        MainActivity home = home();

        assertEquals("3 Songs", text(home, R.id.total_all_song));
        assertEquals("1 Songs", text(home, R.id.total_favourite));
        assertEquals("1 playlists", text(home, R.id.total_playlist));
        assertEquals("2 Songs", text(home, R.id.total_recent));
        assertEquals("Cold River", text(home, R.id.txt_song_name));
        assertEquals("The Stones Band", text(home, R.id.txt_singer));
        assertEquals(2, Constant.positionInAlbum);
    }

    @Test
    public void cardPlaysTheRestoredSongThenPauses() throws Exception {
        SharedPreferencesUtil1.setLastPlay(app, new Gson().toJson(song(cold)));
        MainActivity home = launch();

        tapLater(home.findViewById(R.id.image_play));
        pass(1500);
        assertPlaying(cold);
        assertTrue(MusicPlayerService.mMediaPlayer.isPlaying());

        tapLater(home.findViewById(R.id.image_play));
        waitUntil("the pause", () -> !MusicPlayerService.mMediaPlayer.isPlaying());
    }

    @Test
    public void cardOpensNowPlayingAndIconOpensSearch() {
        MainActivity home = launch();

        tap(home.findViewById(R.id.top_layout));
        PlaySongActivity playing = next(PlaySongActivity.class);
        assertEquals("Amber Sky", ((TextView) playing.findViewById(R.id.txt_song_name)).getText().toString());

        tap(home.findViewById(R.id.image_search));
        next(SearchActivity.class);
    }
}
