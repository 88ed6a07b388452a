/*
 * Shows a playlist screen that hosts Playlist_Fragment in a frame, with a mini player bar for the
 * song at Constant.positionInAlbum in Constant.mListSongPlaylist. The play and next buttons act on
 * the MusicPlayerService instance. Player state comes back as EventBus MessageEvent strings.
 * getEventBus uses them to swap the play icon, refresh the song labels and progress bar, and save
 * last-played and recently-played songs as JSON in shared preferences. State is shared with other
 * screens through static Constant fields. The activity registers with EventBus in onStart and
 * unregisters only in onDestroy, so it keeps receiving events while stopped.
 */
package com.music.player.freemusic.hdmusicplayerplus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.music.player.freemusic.hdmusicplayerplus.R;
import com.music.player.freemusic.hdmusicplayerplus.fragment.Playlist_Fragment;
import com.music.player.freemusic.hdmusicplayerplus.object.SongData;
import com.music.player.freemusic.hdmusicplayerplus.service.MusicPlayerService;
import com.music.player.freemusic.hdmusicplayerplus.util.Constant;
import com.music.player.freemusic.hdmusicplayerplus.util.MessageEvent;
import com.music.player.freemusic.hdmusicplayerplus.util.SharedPreferencesUtil1;
import com.music.player.freemusic.hdmusicplayerplus.util.ToastUtil;
import com.music.player.freemusic.hdmusicplayerplus.view.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

public class PlaylistActivity extends AppCompatActivity {
	
	private ImageView image_back;
	private TextView txt_artist_name;
	private FrameLayout framelayout_playlist;
	private Fragment fragment;
	
	private LinearLayout layout_play;
	
	private ProgressBar song_progressbar;
	
	private CircleImageView image_current_song ;
	
	private TextView txt_currnt_song_name ;
	private TextView txt_current_song_artist;
	
	private ImageView image_play ;
	private ImageView image_next ;
	
	
	/**
	 * Starts at creation time, so a play tap within 500 ms of the activity being created is also
	 * ignored.
	 */
	private long timeClickPause = System.currentTimeMillis();
	private long delta;
	
	public MusicPlayerService musicPlayerService;
	
	
	
	private Gson gson = new Gson();
	
	/**
	 * Generic type token so Gson can rebuild the stored recent list as ArrayList<SongData> instead
	 * of a list of untyped maps.
	 */
	Type type = new TypeToken<ArrayList<SongData>>(){
		
	}.getType();
	
	

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		// The window flags are set before setContentView so the layout is inflated into a
		// fullscreen window.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.activity_playlist);
		
		image_back = findViewById(R.id.image_back);
		txt_artist_name = findViewById(R.id.txt_artist_name);
		framelayout_playlist = findViewById(R.id.framelayout_playlist);
		
		fragment = new Playlist_Fragment();
		
		// replace leaves only this fragment in framelayout_playlist, even when onCreate runs again
		// after recreation.
		FragmentTransaction t = getSupportFragmentManager().beginTransaction();		
		t.replace(R.id.framelayout_playlist, fragment);
		t.commit();
		
		image_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
		
		
		init();
	}
	
	
	private void init()
	{
		layout_play = findViewById(R.id.layout_play);
		song_progressbar = findViewById(R.id.song_progressbar);
		song_progressbar.setMax(100);
		
		
		image_current_song = findViewById(R.id.image_current_song);
		txt_currnt_song_name = findViewById(R.id.txt_currnt_song_name);
		txt_current_song_artist = findViewById(R.id.txt_current_song_artist);
		image_play = findViewById(R.id.image_play);
		image_next = findViewById(R.id.image_next);
		
		// Before any song has been started the icon is always play; afterwards Constant.isplay
		// picks it, with true (paused) showing the play drawable.
		if(!Constant.isPlayingFirst){
			image_play.setImageResource(R.drawable.play);}
		else{
			if(!Constant.isplay)
				image_play.setImageResource(R.drawable.pause);
			else  
				image_play.setImageResource(R.drawable.play);}
		
		
		updateSongInfor();
		
		
		layout_play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
				Intent intent = new Intent(PlaylistActivity.this, PlaySongActivity.class);
				
				startActivity(intent);
			}
		});
		
		
		image_play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
				
				try {
					// Ignore clicks that come within 500 ms of the previous one
					delta = System.currentTimeMillis() - timeClickPause;
					Log.e("test_click", "delta : " + delta     + "   start time = "   + timeClickPause);
					// A rejected tap still moves the timestamp, so steady fast tapping stays
					// ignored. Example: an accepted tap at 0, then taps at 300 (delta 300) and 700
					// (delta 400) are both dropped; a tap at 1300 (delta 600) gets through.
					if (delta < 500) {
						timeClickPause = System.currentTimeMillis();
					} else {
						
						if (Constant.mListSongPlaylist.isEmpty()) {
							ToastUtil.showToast(PlaylistActivity.this, "No Media");
						} else {
							
							// The service reference is refreshed from getInstance on every click
							// rather than kept from an earlier one.
							musicPlayerService = musicPlayerService.getInstance();
							
							// The first accepted tap starts index 0 of the playlist. Later taps
							// only toggle through clickPlayMusic, and only when the service
							// already has a media player.
							if (!Constant.isPlayingFirst) {
								Constant.isPlayingFirst = true;
								Constant.positionInAlbum = 0;
								
								musicPlayerService.playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath(),
										Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle(),
										Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
							
							} else {
								if(musicPlayerService.getMediaPlayer()!=null){
								Constant.isPlayingFirst = true;

								musicPlayerService.clickPlayMusic();
								
							}
								
							}
						}

						// Reached after every accepted tap, including the "No Media" case, so that
						// tap also opens a new 500 ms window.
						timeClickPause = System.currentTimeMillis();
					
					}
				
				
				} catch (Exception e) {
					// Any exception is only printed; state changed before the throw, such as
					// isPlayingFirst, stays changed.
					e.printStackTrace();
				}
			}
		});
		
		
		image_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
				// "volume_booster_next" is not one of the cases getEventBus handles, so only other
				// subscribers can react to it.
				EventBus.getDefault().post(new MessageEvent("volume_booster_next"));
				musicPlayerService = musicPlayerService.getInstance();
				musicPlayerService.clickNextMusic();
			}
		});
		
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		try
		{
			// The isRegistered check stops a second register call when onStart runs again after
			// the activity was stopped but not destroyed.
			if (!EventBus.getDefault().isRegistered(this))
			{
				EventBus.getDefault().register(this);
			}
		}
		catch (EventBusException e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		try
		{
			if (EventBus.getDefault().isRegistered(this))
			{
				EventBus.getDefault().unregister(this);
			}
		}
		catch (EventBusException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Uses the default thread mode, so each handler runs on the thread that posted the event.
	 * Messages that match no case are ignored.
	 */
	@Subscribe
	public void getEventBus(MessageEvent event)
	{
		String action = event.getMessage();

		switch (action)
		{
			case "volume_booster_play":
				Log.d("getEventBus11", "ACTION_PLAY");

				image_play.setImageResource(R.drawable.pause);
				Constant.isplay = false;
				break;
			case "volume_booster_pause":
				Log.d("getEventBus11", "ACTION_PAUSE");

				image_play.setImageResource(R.drawable.play);
				Constant.isplay = true;
				break;
			case "volum_booster_update_song_info":
				Log.d("getEventBus11", "ACTION_UPDATE_SONG_INFO");

				image_play.setImageResource(R.drawable.pause);
				
				
				updateSongInfor();
                // The song just reported as current is saved whole as the last-played entry.
                String json = gson.toJson(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
                SharedPreferencesUtil1.setLastPlay(getApplicationContext(), json);
				
				// Add the current song to the recently played list if its path is not there yet
				ArrayList<SongData> list = new ArrayList<>();
				
				// An empty stored string means no recent list has been saved yet, and the list
				// stays empty.
				if (!SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()).equals("")) {
					list = gson.fromJson(SharedPreferencesUtil1.getRecentMusicData(getApplicationContext()), type);
				}
				
				if (list.size() == 0) {
					list.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
				} else {
					// The probe carries only the path, so contains can match an earlier entry only
					// if SongData's equals compares paths. New songs go to the end, and the list
					// is never trimmed here.
					SongData songData = new SongData();
					songData.setPath(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getPath());
					if (!list.contains(songData)) {
						list.add(Constant.mListSongPlaylist.get(Constant.positionInAlbum));
					}
				}
				SharedPreferencesUtil1.setRecentMusicData(getApplicationContext(), gson.toJson(list));
				break;
			case "volum_booster_update_currentime":
				Log.d("getEventBus11", "ACTION_UPDATE_TIME");

				updateSeekBar(event);
				break;
		}
	}
	
	public void updateSongInfor(){
		try{
			txt_currnt_song_name.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getTitle());
			txt_current_song_artist.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getArtist());
			// Album art is loaded by album id, with disk_player shown while it loads. If
			// positionInAlbum is outside the list, get throws, and the catch leaves the previous
			// title, artist and image in place.
			String mUri = "content://media/external/audio/albumart/" + Constant.mListSongPlaylist.get(Constant.positionInAlbum).getAlbumId();
			
			Glide.with(getApplicationContext())
					.load(mUri)
					.apply(new RequestOptions().placeholder(R.drawable.disk_player))
					.into(image_current_song);
			
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	public void updateSeekBar(MessageEvent event){
		// The bar's max is 100 from init, so mProgress is read as a percentage, and values outside
		// 0 to 100 are clamped by ProgressBar.
		song_progressbar.setProgress(event.getmProgress());
	}
}
