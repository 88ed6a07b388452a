/*
 * Static UI helpers for songs and playlists: confirmation dialogs that delete song files or
 * playlist rows, a song details dialog, a bottom sheet that adds a track, artist, album or folder
 * to a playlist, and ringtone and share actions. Shared static state ties the steps together.
 * Constructing Functions stores a Callback in the static callback field, which the queued file
 * delete and the new-playlist save button call when they finish. addtoplaylist stores its bottom
 * sheet so that each row's click can dismiss it. Dialogs return at once, so any work that must
 * wait for the user's input runs later, through that Callback.
 */
package com.music.player.freemusic.onlineofflinemusic.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.music.player.freemusic.onlineofflinemusic.R;
import com.music.player.freemusic.onlineofflinemusic.bottomdialog.BaseBottomDialog;
import com.music.player.freemusic.onlineofflinemusic.bottomdialog.BottomDialog;
import com.music.player.freemusic.onlineofflinemusic.object.SongData;
import com.music.player.freemusic.onlineofflinemusic.view.CircleImageView;
import com.ypyproductions.task.IDBCallback;
import com.ypyproductions.utils.DBListExcuteAction;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class Functions {

	/**
	 * One static slot for the whole app: each new Functions(...) replaces the previous listener,
	 * so Refresh reaches only the one registered last. It stays null until a Functions has been
	 * constructed, and deleteSong and CreatePlaylist call it without checking.
	 */
	public static Callback callback;

	/**
	 * The instance holds no state; constructing one is how a caller sets the static callback.
	 */
	public Functions(Callback callback) {
		Functions.callback = callback;

	}

	public interface Callback {
		public void Refresh();

	}

	/**
	 * Shows a Yes/No dialog. On Yes it checks that path names an existing regular file, then
	 * queues the work on DBListExcuteAction so that the file delete, the MediaStore removal and
	 * the database cleanup run together as one queued action.
	 */
	public static void deleteSong(final Context context,
								  final String path,final int which) {

		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(" Delete ");
		builder.setMessage("Are you sure?");
		try {
			builder.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							DBAdapter dbAdapter = new DBAdapter(context);
							dbAdapter.open();
							final File mOutPutFile = new File(path);
							// A missing path or a directory ends the click here, with nothing
							// deleted and no Refresh.
							if (!mOutPutFile.exists()
									|| !mOutPutFile.isFile()) {
								return;
							}
							DBListExcuteAction.getInstance().queueAction(
									new IDBCallback() {

										@Override
										public void onAction() {
											// MediaStore and the database are touched only after
											// File.delete reports success, and the adapter is
											// closed and Refresh called only on that branch.
											if (mOutPutFile.delete()) {
												deleteSongFromMediaStore(
														context, which);
												dbAdapter
														.deleteFolderSong(String
																.valueOf(path));
												Log.e("deletevalue",String.valueOf(which));
												dbAdapter.close();
												// This needs a Callback to have been registered
												// through new Functions(...) before the user
												// confirms.
												callback.Refresh();
											}

										}
									});

						}
					});

		} catch (Exception e) {
		}

		builder.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog,
										final int id) {
						dialog.cancel();
					}
				});
		builder.create().show();
	}

	/**
	 * The database is opened before the dialog appears and closed only in the Yes handler; No just
	 * cancels the dialog.
	 */
	public static void deletePlaylistItem(final Context context,
										  final String id) {
		final DBAdapter dbAdapter = new DBAdapter(context);
		dbAdapter.open();

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(" Delete ");
		builder.setMessage("Are you sure?");
		builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				// Removes the row keyed by id from the playlist whose name Utils.getplaylist
				// returns for the key "playlist".
				dbAdapter.deletePlylistSong(id, Utils.getplaylist(context, "playlist"));
				Toast.makeText(context, "Delete", Toast.LENGTH_SHORT).show();
				dbAdapter.close();

			}
		});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		builder.create().show();

	}

	/**
	 * Delete song from media store.
	 *
	 * @param id
	 *            the id
	 */
	public static void deleteSongFromMediaStore(Context context, long id) {
		// Builds the external audio collection URI with the id appended. Any exception is printed
		// and swallowed, so the caller cannot tell whether a row was removed.
		try {
			Uri songFileUri = ContentUris.withAppendedId(
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
			context.getContentResolver().delete(songFileUri, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills the songdetail layout and stretches the dialog to the full screen. The view ids do not
	 * match what is shown: path shows the album, width the artist, height the duration, mimetype
	 * the file size and date the file path.
	 */
	public static void showDialogOptions(final Context context,
										  SongData mp3File) {
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
				context, R.style.AboutDialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.songdetail, null);
		TextView tvName = (TextView) view.findViewById(R.id.text);
		TextView tvPath = (TextView) view.findViewById(R.id.path);
		TextView tvWidth = (TextView) view.findViewById(R.id.width);
		TextView tvHeight = (TextView) view.findViewById(R.id.height);
		TextView tvMime = (TextView) view.findViewById(R.id.mimetype);
		TextView tvDate = (TextView) view.findViewById(R.id.date);
		LinearLayout layout = (LinearLayout) view
				.findViewById(R.id.dialog_layout);
		CircleImageView iv_song_image = (CircleImageView) view
				.findViewById(R.id.song_image);
		try {
			// The album art URI is built from the album id; Glide shows disk_player while the
			// image loads, and any exception is ignored so the rest of the dialog is still filled.
			String sArtworkUri = "content://media/external/audio/albumart/" + mp3File.getAlbumId();
			Glide.with(context).load(sArtworkUri)
					.apply(new RequestOptions().placeholder(R.drawable.disk_player))
					.into(iv_song_image);
		} catch (Exception e) {
		}
		ImageView ivClose = (ImageView) view.findViewById(R.id.btn_close);
		tvName.setText("" + mp3File.getTitle());
		tvPath.setText("" + mp3File.getAlbum());
		tvWidth.setText("" + mp3File.getArtist());
		tvHeight.setText((convertDuration(mp3File.getDuration()) + " min"));
		File file = new File(mp3File.getPath());
		// The size is filled in only when the file exists; otherwise the text view keeps the
		// layout's own text.
		if (file.exists()) {
			double bytes = file.length();
			double kilobytes=0;
			// A zero-byte file keeps kilobytes at 0 and shows " 0 KB".
			if (bytes!=0){
				kilobytes = (bytes / 1024);
			}

			Log.e("filesize", bytes+"    "+kilobytes);
			// Example: 3,670,016 bytes is 3584 KB, which passes this test and gives 3.5 MB, shown
			// as "3.5 MB". Pattern "##.##" allows up to two decimals and drops trailing zeros;
			// 1,536 bytes gives " 1.5 KB".
			if (kilobytes >= 1024) {
				double megabytes = (kilobytes / 1024);
				DecimalFormat format = new DecimalFormat("##.##");
				tvMime.setText(format.format(megabytes) + " MB");
			} else {
				DecimalFormat format = new DecimalFormat("##.##");
				tvMime.setText(" " + format.format(kilobytes) + " KB");
			}

		}
		tvDate.setText("" + mp3File.getPath());
		builder.setView(view);
		final android.app.AlertDialog dialog = builder.create();
		dialog.show();
		ivClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// A null background removes the default dialog frame, so only the inflated layout is
		// drawn.
		dialog.getWindow().setBackgroundDrawable(null);
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		// With a factor of 1.0 the width and height equal the display's full pixel size.
		lp.width = (int) (width * 1.0f);
		lp.height = (int) (height * 1.0f);
		dialog.getWindow().setAttributes(lp);
	}

	/**
	 * Formats milliseconds as [h:]m:ss, e.g. 3,725,000 gives "1:02:05"; minutes are zero-padded
	 * only after hours.
	 */
	public static String convertDuration(long duration) {
		String out = null;
		long hours = 0;
		try {
			hours = (duration / 3600000);
		} catch (Exception e) {
			e.printStackTrace();
			return out;
		}
		// Example: 754,000 ms gives hours 0, minutes 12 and seconds 34, so the result is "12:34".
		long remaining_minutes = (duration - (hours * 3600000)) / 60000;
		String minutes = String.valueOf(remaining_minutes);
		if (minutes.equals(0)) {
			minutes = "00";
		}
		long remaining_seconds = (duration - (hours * 3600000)
				- (remaining_minutes * 60000)) / 1000;
		String seconds = String.valueOf(remaining_seconds);
		// Seconds below 10 get a leading zero: 65,000 ms gives "1:05".
		if (seconds.length() < 2) {
			seconds = "0" + seconds;
		} else {
			// For non-negative input, seconds here run from 10 to 59, so substring keeps both
			// digits.
			seconds = seconds.substring(0, 2);
		}
		if (hours > 0) {
			// Minutes are padded only when an hour part comes before them: 3,605,000 ms gives
			// "1:00:05".
			out = hours + ":" + (minutes.length() < 2 ? "0" : "") + minutes + ":" + seconds;
		} else {
			out = minutes + ":" + seconds;
		}
		return out;
	}

	/**
	 * Set by addtoplaylist and read by every row click, which dismisses the sheet before acting.
	 */
	public static BaseBottomDialog baseBottomDialog;
	/**
	 * Replaced on each addtoplaylist call by the result of UtilFunctions.getDatabaseData; bindView
	 * reads this static list when the sheet binds its view.
	 */
	public static ArrayList<SongData> playlist = new ArrayList<>();

	/**
	 * Shows a bottom sheet with one row per stored playlist and a final "Create new Playlist" row.
	 * type chooses what is added: 0 a single track, 1 the song's artist, 2 its album and 3 its
	 * folder.
	 */
	@SuppressLint("SetTextI18n")
	public static void addtoplaylist(final Activity activity,
									 FragmentManager fm, final SongData songData, final int type) {
		playlist.clear();

		playlist = UtilFunctions.getDatabaseData(activity);

		baseBottomDialog = BottomDialog.create(fm)
				.setViewListener(new BottomDialog.ViewListener() {
					@Override
					public void bindView(View view) {
						LinearLayout lyt_playlist = view.findViewById(R.id.lyt_playlist);
						for (int i = 0; i < playlist.size(); i++) {
							// Each row's label is taken from the getAlbum value of the SongData
							// entry that getDatabaseData returned.
							addLayout(activity, lyt_playlist, playlist.get(i).getAlbum(), songData, type);
						}
						addLayout(activity, lyt_playlist, "Create new Playlist", songData, type);
					}
				})
				.setLayoutRes(R.layout.create_playlist)
				.setDimAmount(0.5f)
				.setTag("BottomDialog")
				.show();
	}

	@SuppressLint("SetTextI18n")
	private static void addLayout(Activity activity, LinearLayout lyt_playlist, String name, SongData songData, int type) {

		View layout = LayoutInflater.from(activity).inflate(R.layout.item_playlist_name, lyt_playlist, false);
		TextView txt_playlist_name = layout.findViewById(R.id.txt_playlist_name);
		txt_playlist_name.setText("" + name);
		txt_playlist_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (baseBottomDialog != null) {
					baseBottomDialog.dismiss();
				}

				String playlistName = txt_playlist_name.getText().toString();

				// The test ignores case, so a stored playlist named "create new playlist" also
				// opens the creation dialog.
				if (playlistName.equalsIgnoreCase("Create new Playlist")) {
					// open dialog to create new playlist
					CreatePlaylist(activity);
					// CreatePlaylist returns while its dialog is still open, so the add step is
					// deferred into this Callback. Save calls it after setting Constant.Play_name
					// to the new name, and the same type branches as below then run against that
					// playlist.
					new Functions(new Callback() {
						@Override
						public void Refresh() {

							if (type == 0) {
								// For tracks, getComposer holds the MediaStore _ID that
								// getAllListSong stores in that slot.
								UtilFunctions.addTracksToPlaylist(activity, songData.getComposer(), Constant.Play_name, songData);
							} else if (type == 2) {
								UtilFunctions.addAlbumToPlaylist(activity, songData.getAlbum(), Constant.Play_name);
							} else if (type == 1) {
								UtilFunctions.addArtistToPlaylist(activity, songData.getAlbum(), Constant.Play_name);
							} else if (type == 3) {

								addFolderPlaylist(activity, songData.getAlbum(), Constant.Play_name);

							}
						}
					});


				} else {


					if (type == 0) {
						UtilFunctions.addTracksToPlaylist(activity, songData.getComposer(), playlistName, songData);
					}
					else if (type == 2) {
						UtilFunctions.addAlbumToPlaylist(activity, songData.getAlbum(), playlistName);
					} else if (type == 1) {

						UtilFunctions.addArtistToPlaylist(activity, songData.getAlbum(), playlistName);
					} else if (type == 3) {


						addFolderPlaylist(activity, songData.getAlbum(), playlistName);
					}

				}


			}
		});
		lyt_playlist.addView(layout);
	}

	/**
	 * Shows a name-entry dialog, themed with Alert_Dialog on API 23 and above. Save rejects an
	 * empty name, toasts on a duplicate, and otherwise inserts the name, sets Constant.Play_name
	 * and calls the callback. The return value is result[0], which nothing assigns, so callers get
	 * null and must read the name from Constant.Play_name.
	 */
	public static String CreatePlaylist(final Activity context) {

		final android.app.AlertDialog.Builder builder;

		final DBAdapter dbAdapter = new DBAdapter(context);

		final String[] result = new String[1];

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			ContextThemeWrapper context1 = new ContextThemeWrapper(context,
					R.style.Alert_Dialog);
			builder = new android.app.AlertDialog.Builder(context1);
		} else {

			builder = new android.app.AlertDialog.Builder(context);
		}

		LayoutInflater inflater = LayoutInflater.from(context);
		View dialogView = inflater.inflate(R.layout.dialog_layout, null);
		final EditText edt = (EditText) dialogView
				.findViewById(R.id.edt_playlist_name);
		Button btn_cancel = (Button) dialogView.findViewById(R.id.btn_cancle);
		Button btn_save = (Button) dialogView.findViewById(R.id.btn_save);

		builder.setView(dialogView);
		final AlertDialog alertDialog = builder.create();
		// A transparent background lets dialog_layout's own drawable show instead of the default
		// frame.
		alertDialog.getWindow()
				.setBackgroundDrawable(new ColorDrawable(0x00000000));
		alertDialog.show();

		btn_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String name = edt.getText().toString();
				Log.d("zvczxvzx", "User name: " + name);

				// matches("") is true only for the empty string; a name made only of spaces passes
				// this test.
				if (name.matches("")) {
					edt.setError("Enter Playlylist name");
				} else {

					// The database is opened only when a non-empty name is given.
					dbAdapter.open();

					if (dbAdapter.getPlaylist_name(name).getCount() > 0) {

						Toast.makeText(context, "Already created",
								Toast.LENGTH_LONG).show();

					} else {

						dbAdapter.insertPlaylisname(name);

						dbAdapter.close();

						// Set before Refresh so that the Callback registered in addLayout reads
						// the new name.
						Constant.Play_name = name;
						displayRatingDialogue(context);
						callback.Refresh();

					}

				}
				// Runs on every branch, including the empty-name and duplicate-name cases.
				alertDialog.dismiss();

			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();

			}
		});

		return result[0];

	}

	// RATING DIALOG
	public static void displayRatingDialogue(final Activity context) {

	}

	public static String addIntoPlaylist(Context context) {
		return "";
	}

	/**
	 * Marks the song's file as a ringtone in MediaStore and makes it the default ringtone. If a
	 * row already exists for the file's absolute path it is updated; otherwise a new row is
	 * inserted. Paths that are not regular files return silently.
	 */
	public static void SetAsRingtone(Context context, SongData songItem) {
		File soundFile = new File(songItem.getPath());
		if (soundFile == null || !soundFile.isFile()) {
			return;
		}
		ContentValues oValues = new ContentValues();
		oValues.put(MediaStore.MediaColumns.DATA, soundFile.getAbsolutePath());
		oValues.put(MediaStore.MediaColumns.TITLE, songItem.getTitle());
		oValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
		oValues.put(MediaStore.Audio.Media.IS_RINGTONE, true);

		Uri newUri = null;

		String sId = getIdFromContentUri(context, soundFile.getAbsolutePath());
		if (sId == null) {
			newUri = context.getContentResolver().insert(
					MediaStore.Audio.Media
							.getContentUriForPath(soundFile.getAbsolutePath()),
					oValues);
		} else {
			context.getContentResolver().update(
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, oValues,
					"_id = ?", new String[] { sId });
			newUri = Uri.parse(String.format(
					"content://media/external/audio/media/%1$s", sId));
		}

		RingtoneManager.setActualDefaultRingtoneUri(context,
				RingtoneManager.TYPE_RINGTONE, newUri);
		Toast.makeText(context, "Ringtone set", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Returns the _ID, as a string, of the first external audio row whose DATA column equals the
	 * path. It returns null for a null path, for no match, or after a query exception.
	 */
	public static String getIdFromContentUri(Context context,
											 String strAbsolutePath) {
		String[] projection = { MediaStore.MediaColumns._ID };
		if (strAbsolutePath == null) {
			return null;
		}
		try {
			Cursor oCursor = context.getContentResolver().query(
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
					MediaStore.MediaColumns.DATA + " = ?",
					new String[] { strAbsolutePath }, null);
			if (oCursor != null && oCursor.moveToFirst()) {
				String sId = oCursor.getString(oCursor
						.getColumnIndex(projection[0]));
				oCursor.close();
				return sId;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	public static void share(Context context, String path) {
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("audio/*");
		// The authority must match a FileProvider declared in the manifest; FileProvider throws
		// IllegalArgumentException for a file outside its configured paths.
		Uri uri2 = FileProvider.getUriForFile(context,
				"com.music.player.freemusic.onlineofflinemusic.provider", new File(path));

		intent.putExtra(Intent.EXTRA_STREAM, uri2);
		// The shared text carries a Play Store link built from this app's package name.
		intent.putExtra(
				android.content.Intent.EXTRA_TEXT,
				"Download  From PlayStore  http://play.google.com/store/apps/details?id="
						+ context.getPackageName());
		intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources()
				.getString(R.string.app_name));
		context.startActivity(Intent.createChooser(intent, "Share Audio Clip"));
	}

	public static void deleteAllPlaylistItem(final Context context) {
		final DBAdapter dbAdapter = new DBAdapter(context);
		dbAdapter.open();
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(" Delete ");
		builder.setMessage("Are you sure?");
		builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				Toast.makeText(context, "Delete", Toast.LENGTH_SHORT).show();
				dbAdapter.close();

			}
		});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		builder.create().show();

	}

	/**
	 * Reads the folder's songs from the local database and, for each one, inserts it into the
	 * playlist unless a row with the same path is already there. The toast reports whether
	 * anything was added. An empty result shows no toast.
	 */
	public static void addFolderPlaylist(Context context, String folder_name, String playlist_name) {
		DBAdapter dbAdapter = new DBAdapter(context);
		dbAdapter.open();
		ArrayList<SongData> albumlist = new ArrayList<SongData>();
		Cursor cursor = dbAdapter.getFolderSongData(folder_name);
		if (cursor.moveToFirst() && cursor.getCount() > 0) {

            boolean isfound = false;
            do {
				SongData songData = new SongData();

                Log.e("albumlist",
						cursor.getString(0) + "  || " + cursor.getString(1) + "  ||    "
								+ cursor.getString(2) + "   ||   " + cursor.getString(3) + "   " + cursor.getString(4) + "  || " + cursor.getString(5) + "  || " + cursor.getString(6));
				// Column positions used here: 1 title, 3 artist, 4 album, 6 path, 7 album id; the
				// insert below copies columns 0 to 8.
				songData.setTitle(cursor.getString(1));
				songData.setArtist(cursor.getString(3));
				songData.setAlbum(cursor.getString(4));
				// Column 7 must hold a number; otherwise parseLong throws NumberFormatException
				// and ends the method.
				songData.setAlbumId(Long.parseLong(cursor.getString(7)));
				songData.setPath(cursor.getString(6));


				// Matched by path and playlist name, so running this again for the same folder
				// adds only songs not yet in the list.
				Cursor test_cursor = dbAdapter.getPlaylistSongDATA(songData.getPath(), playlist_name);
				if (test_cursor.getCount() > 0) {
					test_cursor.close();
				} else {
					test_cursor.close();
                    isfound=true;
                    dbAdapter.insertPlaylistSong(cursor.getString(0), cursor.getString(1), cursor.getString(2),
							cursor.getString(3), cursor.getString(4), playlist_name,
							cursor.getString(6), cursor.getString(7), cursor.getString(8));
				}

                albumlist.add(songData);


			} while (cursor.moveToNext());




			// isfound becomes true once any row is inserted, so "already Inserted" appears only
			// when every song was already present.
			if (!isfound) {
				Toast.makeText(context, "already Inserted", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, folder_name + " added into " + playlist_name, Toast.LENGTH_LONG).show();
			}

		}
		cursor.close();
		dbAdapter.close();

	}

}
