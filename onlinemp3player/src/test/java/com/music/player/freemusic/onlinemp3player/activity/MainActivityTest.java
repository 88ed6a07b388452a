package com.music.player.freemusic.onlinemp3player.activity;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.music.player.freemusic.onlinemp3player.AppTest;
import com.music.player.freemusic.onlinemp3player.R;
import com.music.player.freemusic.onlinemp3player.fragment.AllSongFragment;
import com.music.player.freemusic.onlinemp3player.object.SongData;
import com.music.player.freemusic.onlinemp3player.service.MusicPlayerService;
import com.music.player.freemusic.onlinemp3player.util.AdManager;
import com.music.player.freemusic.onlinemp3player.util.Constant;
import com.music.player.freemusic.onlinemp3player.util.DBAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    private static String text(MainActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsCountsAndLastPlayedSongAndItsCardPlaysOpensAndSearches() throws Exception {
        SongData cold = new SongData();
        cold.setPath(song("The Stones Band - Cold River.wav").getAbsolutePath());
        cold.setTitle("Cold River");
        cold.setArtist("The Stones Band");
        storeSongs("ALL_FAV_SONG", cold);
        storeSongs("RECENT", cold, cold);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("LAST_PLAY", gson.toJson(cold)).commit();
        DBAdapter db = new DBAdapter(app).open();
        db.insertPlaylisname("Road trip");
        db.close();
        MusicPlayerService service = startService();

        MainActivity home = home().get();

        assertEquals("3 Songs", text(home, R.id.total_all_song));
        assertEquals("1 Songs", text(home, R.id.total_favourite));
        assertEquals("1 playlists", text(home, R.id.total_playlist));
        assertEquals("2 Songs", text(home, R.id.total_recent));
        assertEquals("Amber Sky, Blue Morning, Cold River", titles(Constant.mListSongPlaylist));
        assertEquals("Cold River", text(home, R.id.txt_song_name));
        assertEquals("The Stones Band", text(home, R.id.txt_singer));
        assertEquals(2, Constant.positionInAlbum);

        pastDebounce();
        home.findViewById(R.id.image_play).performClick();
        waitFor(() -> service.isPlaying());
        assertTrue(Constant.isPlayingFirst);
        assertEquals(2, Constant.positionInAlbum);
        pastDebounce();
        home.findViewById(R.id.image_play).performClick();
        waitFor(() -> !service.isPlaying());

        home.findViewById(R.id.top_layout).performClick();
        PlaySongActivity player = open(home, PlaySongActivity.class);
        assertEquals("Cold River", ((TextView) player.findViewById(R.id.txt_song_name)).getText().toString());
        home.findViewById(R.id.image_search).performClick();
        open(home, SearchActivity.class);
        home.findViewById(R.id.layout_all_song).performClick();
        open(home, AllSongActivity.class);
    }

    @Test
    public void favouritesAndRecentsTilesOpenTheirSongsOrSayThereAreNone() throws Exception {
        MainActivity home = home().get();
        home.findViewById(R.id.layout_favourite).performClick();
        assertEquals("No Any Data", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.layout_recent).performClick();
        assertEquals("No Any Data", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(home).getNextStartedActivity() == null);

        // a song played from home is recorded as the last played and a recent song
        startService();
        pastDebounce();
        home.findViewById(R.id.image_play).performClick();
        idle();
        assertEquals("Amber Sky", gson.fromJson(PreferenceManager.getDefaultSharedPreferences(app)
                .getString("LAST_PLAY", ""), SongData.class).getTitle());
        home.findViewById(R.id.layout_recent).performClick();
        FolderSongActivity recents = open(home, FolderSongActivity.class);
        assertEquals("Recents", ((TextView) recents.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Total 1", ((TextView) recents.findViewById(R.id.total_song)).getText().toString());

        storeSongs("ALL_FAV_SONG", songAt(1), songAt(2));
        home = home().get();
        assertEquals("2 Songs", text(home, R.id.total_favourite));
        home.findViewById(R.id.layout_favourite).performClick();
        FolderSongActivity favourites = open(home, FolderSongActivity.class);
        assertEquals("Favourites", ((TextView) favourites.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Total 2", ((TextView) favourites.findViewById(R.id.total_song)).getText().toString());
    }

    @Test
    public void promoListIsFetchedAndTheSongsPageShowsItsCardThatOpensTheStore() throws Exception {
        MainActivity home = home().get();
        waitFor(() -> Constant.jksolapp_array.size() > 0);
        assertTrue(photoList.requestCount() > 0);
        int fetched = Constant.jksolapp_array.size();

        home.findViewById(R.id.layout_all_song).performClick();
        AllSongActivity all = open(home, AllSongActivity.class);
        waitFor(() -> ((TextView) all.findViewById(R.id.total_song)).getText().length() > 0);
        LinearLayout card = all.findViewById(R.id.ads_layout);
        String app0 = Constant.jksolapp_array.get(0).getappname();
        assertEquals(app0, ((TextView) card.findViewById(R.id.txt_song_name)).getText().toString());
        card.performClick();
        Intent store = shadowOf(all).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=" + Constant.jksolapp_array.get(0).getpackagename()), store.getData());

        // an app that is installed is left out of the list
        Constant.jksolapp_array.clear();
        String pkg = store.getData().getQueryParameter("id");
        android.content.pm.ResolveInfo launcher = new android.content.pm.ResolveInfo();
        launcher.activityInfo = new android.content.pm.ActivityInfo();
        launcher.activityInfo.packageName = pkg;
        launcher.activityInfo.name = pkg + ".Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), launcher);
        int before = photoList.requestCount();
        home().get();
        waitFor(() -> photoList.requestCount() > before && Constant.jksolapp_array.size() > 0);
        assertEquals(fetched - 1, Constant.jksolapp_array.size());
    }

    @Test
    public void adsNeverLoadAndTheScreensGoOn() throws Exception {
        MainActivity home = home().get();
        idleFor(600);
        assertNotNull(AdManager.getInstance().getAd());
        assertFalse(AdManager.getInstance().getAd().isLoaded());
        assertFalse(home.isFinishing());
    }
}
