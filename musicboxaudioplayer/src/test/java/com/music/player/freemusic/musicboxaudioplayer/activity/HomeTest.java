package com.music.player.freemusic.musicboxaudioplayer.activity;

import android.media.MediaPlayer;

import com.google.gson.Gson;
import com.music.player.freemusic.musicboxaudioplayer.R;
import com.music.player.freemusic.musicboxaudioplayer.object.SongData;
import com.music.player.freemusic.musicboxaudioplayer.service.MusicPlayerService;
import com.music.player.freemusic.musicboxaudioplayer.util.Constant;
import com.music.player.freemusic.musicboxaudioplayer.util.DBAdapter;
import com.music.player.freemusic.musicboxaudioplayer.util.SharedPreferencesUtil1;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1 (home), 9 (favourites and recents tiles), 14 (promo list) and 15 (ads). */
public class HomeTest extends AppSetup {

    private SongData song(String title, String artist) {
        SongData song = new SongData();
        song.setPath(new File(songs, artist + " - " + title + ".wav").getAbsolutePath());
        song.setTitle(title);
        song.setArtist(artist);
        return song;
    }

    @Test
    public void homeCountsTheSongsFavouritesPlaylistsAndRecentsAndRestoresTheLastPlayed() {
        Gson gson = new Gson();
        SongData blue = song("Blue Morning", "Anna Lee");
        SharedPreferencesUtil1.setVideoData(app, gson.toJson(Arrays.asList(blue)));
        SharedPreferencesUtil1.setRecentMusicData(app, gson.toJson(Arrays.asList(blue, song("Cold River", "The Stones Band"))));
        SharedPreferencesUtil1.setLastPlay(app, gson.toJson(blue));
        DBAdapter db = new DBAdapter(app);
        db.open();
        db.insertPlaylisname("Road trip");
        db.close();

        MainActivity home = home();

        assertEquals("3 Songs", text(home, R.id.total_all_song));
        assertEquals("1 Songs", text(home, R.id.total_favourite));
        assertEquals("1 playlists", text(home, R.id.total_playlist));
        assertEquals("2 Songs", text(home, R.id.total_recent));
        assertEquals("Blue Morning", text(home, R.id.txt_song_name));
        assertEquals("Anna Lee", text(home, R.id.txt_singer));
        assertEquals("Blue Morning", Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle());
    }

    @Test
    public void theCardsFirstTapPlaysTheShownSongTheNextPausesAndItOpensPlayerAndSearch() {
        MainActivity home = home();
        assertEquals(MusicPlayerService.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());
        MusicPlayerService service = service();
        run(600);

        click(home, R.id.image_play);
        settle();
        MediaPlayer player = service.getMediaPlayer();
        assertTrue(player.isPlaying());
        assertEquals(DataSource.toDataSource(Constant.mListSongPlaylist.get(0).getPath()), shadowOf(player).getDataSource());
        assertEquals("Amber Sky", text(home, R.id.txt_song_name));

        run(600);
        click(home, R.id.image_play);
        settle();
        assertFalse(player.isPlaying());

        click(home, R.id.top_layout);
        assertEquals(PlaySongActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(home, R.id.image_search);
        assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void favouritesAndRecentsTilesOpenTheirSongsOrSayThereAreNone() {
        MainActivity home = home();
        click(home, R.id.layout_favourite);
        assertEquals("No Any Data", ShadowToast.getTextOfLatestToast());
        click(home, R.id.layout_recent);
        assertEquals("No Any Data", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(home).getNextStartedActivity() == null);

        SharedPreferencesUtil1.setRecentMusicData(app, new Gson().toJson(Arrays.asList(song("Amber Sky", "Anna Lee"))));
        click(home, R.id.layout_recent);
        FolderSongActivity recents = (FolderSongActivity) follow(home);
        assertEquals("Recents", text(recents, R.id.txt_title));
        assertEquals("Total 1", text(recents, R.id.total_song));
    }
}
