/*
 * Provides static helpers for song actions in the UI: confirm-then-delete dialogs for files and
 * playlist rows, a song-detail dialog, duration formatting, adding a song, album, artist or folder
 * to a playlist from a bottom sheet, creating playlists, setting a ringtone and sharing a file.
 * The database helpers open a DBAdapter, run their queries and close it, several of them inside
 * dialog click handlers so nothing changes until the user confirms. Static fields carry state
 * between calls: callback is stored by the constructor and fired after a song delete or a new
 * playlist save, baseBottomDialog lets a tapped playlist row dismiss its sheet, and playlist holds
 * the rows shown in it. Picking "Create new Playlist" installs a callback before the name dialog
 * is saved, so the save handler's Refresh adds the chosen song to the playlist just created.
 */
package com.music.player.freemusic.onlinemp3player.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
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
import com.music.player.freemusic.onlinemp3player.R;
import com.music.player.freemusic.onlinemp3player.bottomdialog.BaseBottomDialog;
import com.music.player.freemusic.onlinemp3player.bottomdialog.BottomDialog;
import com.music.player.freemusic.onlinemp3player.object.SongData;
import com.music.player.freemusic.onlinemp3player.view.CircleImageView;
import com.ypyproductions.task.IDBCallback;
import com.ypyproductions.utils.DBListExcuteAction;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class Functions {
    /**
     * Static, so each new Functions replaces the previous listener; deleteSong and CreatePlaylist
     * call Refresh on it directly, so one must be installed before either of them completes.
     */
    public static Callback callback;

    /**
     * The constructor's only effect is storing the listener in the static field; the instance has
     * no fields of its own.
     */
    public Functions(Callback activityRefreshListner) {
        Functions.callback = activityRefreshListner;
    }

    public interface Callback {
        public void Refresh();
    }

    /**
     * Asks for confirmation; on Yes, and only if path names an existing regular file, the deletion
     * is queued through DBListExcuteAction. id is the MediaStore row id and path is the key for
     * the app's folder-song table.
     */
    public static void deleteSong(final Context context, final String path, final int id) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(" Delete ");

        builder.setMessage("Are you sure?");

        try {
            builder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {

                            // The adapter is opened when Yes is tapped, not when the dialog is
                            // built, and is closed inside the queued action after a successful
                            // delete.
                            final DBAdapter dbAdapter = new DBAdapter(context);
                            dbAdapter.open();
                            final File mOutPutFile;
                            mOutPutFile = new File(path);
                            if (mOutPutFile.exists()
                                    && mOutPutFile.isFile()) {

                                DBListExcuteAction.getInstance().queueAction(new IDBCallback() {

                                    @Override
                                    public void onAction() {
                                        // The MediaStore row, the folder-song row and the Refresh
                                        // call all depend on File.delete returning true, so a file
                                        // that cannot be removed leaves both tables and the
                                        // listener untouched.
                                        boolean delted = mOutPutFile.delete();
                                        if (delted) {
                                            deleteSongFromMediaStore(context,id);
                                            dbAdapter.deleteFolderSong(String.valueOf(path));
                                            Log.e("deletevalue", String.valueOf(id));
                                            dbAdapter.close();
                                            callback.Refresh();

                                        }

                                    }
                                });

                            }


                        }

                    });
        } catch (Exception e) {

        }


        builder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {

                        dialog.cancel();
                    }
                });

        // Show Alert Message
        builder.create().show();
    }


    /**
     * The adapter is opened as soon as the dialog is built; Yes removes the row matching id within
     * the playlist whose name Utils.getplaylist returns for the "playlist" key, then closes the
     * adapter.
     */
    public static void deletePlaylistItem(final Context context, final String id) {


        final DBAdapter dbAdapter = new DBAdapter(context);
        dbAdapter.open();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(" Delete ");

        builder.setMessage("Are you sure?");


        builder.setPositiveButton("yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {


                        dbAdapter.deletePlylistSong(id, Utils.getplaylist(context, "playlist"));
                        Toast.makeText(context, "Delete", Toast.LENGTH_SHORT).show();
                        dbAdapter.close();

                    }

                });


        builder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {

                        dialog.cancel();
                    }
                });

        // Show Alert Message
        builder.create().show();
    }


    /**
     * Appends id to the external audio table URI and deletes that single row; any exception is
     * printed and swallowed, so a missing row or a refused delete gives the caller no sign of
     * failure.
     */
    public static void deleteSongFromMediaStore(Context context, long id) {
        try {

            Uri contentUri = ContentUris.withAppendedId(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
            context.getContentResolver().delete(contentUri, null, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fills the songdetail layout from fileModel and shows it full-screen. The view ids do not
     * match what they receive: title goes into R.id.text, album into R.id.path, artist into
     * R.id.width, duration into R.id.height, size into R.id.mimetype and path into R.id.date.
     */
    public static void showDialogOptions(Context context, SongData fileModel) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AboutDialog);
        View viewInflated = LayoutInflater.from(context).inflate(R.layout.songdetail, null);

        final TextView title = (TextView) viewInflated.findViewById(R.id.text);
        final TextView album = (TextView) viewInflated.findViewById(R.id.path);
        final TextView artist = (TextView) viewInflated.findViewById(R.id.width);
        final TextView duration = (TextView) viewInflated.findViewById(R.id.height);
        final TextView size = (TextView) viewInflated.findViewById(R.id.mimetype);
        final TextView path = (TextView) viewInflated.findViewById(R.id.date);
        final LinearLayout dialog_layout = (LinearLayout) viewInflated.findViewById(R.id.dialog_layout);
        final CircleImageView song_image = (CircleImageView) viewInflated.findViewById(R.id.song_image);
        try {
            Uri artworkUri = Uri.parse("content://media/external/audio/albumart");
            // Art comes from the albumart table keyed by album id; Glide shows disk_player until
            // it loads or if it fails, and any exception here is ignored so the remaining fields
            // still fill.
            Uri uri = ContentUris.withAppendedId(artworkUri, Long.parseLong(fileModel.getAlbumId() + ""));
            Glide.with(context).load(uri.toString()).apply(new RequestOptions().placeholder(R.drawable.disk_player)).into(song_image);
        } catch (Exception e) {

        }
        final ImageView btn_close = (ImageView) viewInflated.findViewById(R.id.btn_close);
        title.setText("" + fileModel.getTitle());
        album.setText("" + fileModel.getAlbum());
        artist.setText("" + fileModel.getArtist());
        // convertDuration expects milliseconds, e.g. 215,000 gives "3:35 min".
        duration.setText(convertDuration(fileModel.getDuration()) + " min");
        File file = new File(fileModel.getPath());
        // When the file no longer exists the size view keeps whatever text the layout gave it.
        if (file.exists()) {

            double bytes = file.length();

            double kilobytes = (bytes / 1024);
            Log.e("filesize", bytes + "    " + kilobytes);

            // Below 1024 KB the size shows in KB, otherwise in MB, each with at most two decimals:
            // 512,000 bytes gives " 500 KB" with its leading space, and 5,242,880 bytes gives 5120
            // KB and then "5 MB".
            if (kilobytes >= 1024) {

                size.setText(new DecimalFormat("##.##").format(kilobytes / 1024) + " MB");
            } else {

                size.setText(" " + new DecimalFormat("##.##").format(kilobytes) + " KB");

            }

        }


        path.setText("" + fileModel.getPath());


        builder.setView(viewInflated);
        AlertDialog dialog = builder.create();
        dialog.show();
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });


        // With the background removed, the current window attributes are copied and width and
        // height set to the full display pixels (the 1.0 factors keep them unchanged), so the
        // dialog covers the screen.
        dialog.getWindow().setBackgroundDrawable(null);

        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = (int) (width * 1.0f);
        lp.height = (int) (height * 1f);

        dialog.getWindow().setAttributes(lp);

    }

    /**
     * Formats a duration in milliseconds as m:ss, or h:mm:ss once it reaches an hour. For example,
     * 3,725,000 ms gives "1:02:05".
     */
    public static String convertDuration(long duration) {
        // Stays null only on the early return from the catch below; every other path assigns it.
        String out = null;

        long hours = 0;

        try {
            hours = (duration / 3600000);

        } catch (Exception e) {
            e.printStackTrace();

            return out;
        }


        // Example, 65,000 ms: hours 0, remaining_minutes 1, remaining_seconds 5,000, seconds "05",
        // result "1:05".
        long remaining_minutes = (duration - (hours * 3600000)) / 60000;
        String minutes = String.valueOf(remaining_minutes);

        if (minutes.equals(0))

        {
            minutes = "00";
        }

        long remaining_seconds = (duration - (hours * 3600000) - (remaining_minutes * 60000));

        // remaining_seconds is below 60,000, so this quotient is 0 to 59; the padding below makes
        // one digit into two, and the substring leaves two-digit values as they are.
        String seconds = String.valueOf(remaining_seconds / 1000);

        if (seconds.length() < 2)

        {

            seconds = "0" + seconds;

        } else

        {

            seconds = seconds.substring(0, 2);

        }

        if (hours > 0) {

            // Minutes are padded only when hours are shown, so 3,725,000 ms turns 2 into "02",
            // while 125,000 ms stays "2:05".
            out = hours + ":" + (minutes.length() < 2 ? "0" + minutes : minutes) + ":" + seconds;

        } else {

            out = minutes + ":" + seconds;

        }

        return out;

    }

    /**
     * Assigned when the sheet is shown so each row's click handler can dismiss it; only the most
     * recent sheet is kept.
     */
    public static BaseBottomDialog baseBottomDialog;
    /**
     * Refilled on each addtoplaylist call; clear() empties the previous list object before the
     * reference is swapped, so any code still holding that old list sees it empty.
     */
    public static ArrayList<SongData> playlist = new ArrayList<>();

    /**
     * type picks what is added once a playlist is tapped: 0 the single song, 1 its artist, 2 its
     * album, 3 its folder; other values add nothing. bindView builds one row per stored playlist,
     * using each entry's getAlbum() as the shown name, then a final create row.
     */
    public static void addtoplaylist(final Activity context, final FragmentManager manager, final SongData SongData, final int type) {
        playlist.clear();
        playlist = UtilFunctions.getDatabaseData(context);

        baseBottomDialog = BottomDialog.create(manager)
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {


                        LinearLayout lyt_playlist = (LinearLayout) v.findViewById(R.id.lyt_playlist);
                        for (int i = 0; i < playlist.size(); i++) {

                            addLayout(context, lyt_playlist, playlist.get(i).getAlbum(), SongData, type);
                        }

                        addLayout(context, lyt_playlist, "Create new Playlist", SongData, type);
                    }
                })
                .setLayoutRes(R.layout.create_playlist)
                .setDimAmount(0.5f)
                .setTag("BottomDialog")
                .show();

    }

    /**
     * A click dismisses the sheet and branches on the row text, so a stored playlist named "Create
     * new Playlist" in any letter case opens the create dialog instead of receiving the song.
     */
    private static void addLayout(final Activity context, LinearLayout lyt_playlist, String name, final SongData SongData, final int type) {

        final View view = LayoutInflater.from(context).inflate(R.layout.item_playlist_name, lyt_playlist, false);
        final TextView txt_playlist_name = (TextView) view.findViewById(R.id.txt_playlist_name);
        txt_playlist_name.setText("" + name);
        txt_playlist_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (baseBottomDialog != null) {
                    baseBottomDialog.dismiss();
                }
                String playlistname = txt_playlist_name.getText().toString();
                if (playlistname.equalsIgnoreCase("Create new Playlist")) {

                    CreatePlaylist(context);
                    // CreatePlaylist only shows its dialog and returns, so this listener is in
                    // place before save can be tapped; the save handler's Refresh then adds to the
                    // playlist named by Constant.Play_name. The single song is keyed by
                    // getComposer(), which getAllListSong fills with the MediaStore _ID, while the
                    // artist, album and folder adds pass getAlbum().
                    Callback activityRefreshListner = new Callback() {
                        @Override
                        public void Refresh() {

                            if (type == 0) {
                                UtilFunctions.addTracksToPlaylist(context, SongData.getComposer(), Constant.Play_name, SongData);
                            } else if (type == 2) {
                                UtilFunctions.addAlbumToPlaylist(context, SongData.getAlbum(), Constant.Play_name);
                            } else if (type == 1) {
                                UtilFunctions.addArtistToPlaylist(context, SongData.getAlbum(), Constant.Play_name);
                            } else if (type == 3) {
                                addFolderPlaylist(context, SongData.getAlbum(), Constant.Play_name);
                            }

                        }
                    };
                    new Functions(activityRefreshListner);

                } else {
                    // Same type mapping as the create branch, but the target is the tapped row's
                    // name.
                    if (type == 0) {
                        UtilFunctions.addTracksToPlaylist(context, SongData.getComposer(), playlistname, SongData);
                    } else if (type == 2) {
                        UtilFunctions.addAlbumToPlaylist(context, SongData.getAlbum(), playlistname);
                    } else if (type == 1) {
                        UtilFunctions.addArtistToPlaylist(context, SongData.getAlbum(), playlistname);
                    } else if (type == 3) {
                        addFolderPlaylist(context, SongData.getAlbum(), playlistname);
                    }
                }


            }
        });
        lyt_playlist.addView(view);
    }


    /**
     * Shows a name-entry dialog, themed with Alert_Dialog on Android 6.0 and later. Saving happens
     * in the button handler, after this method has already returned.
     */
    public static String CreatePlaylist(final Activity context) {
        final DBAdapter dbAdapter = new DBAdapter(context);
        AlertDialog.Builder alertDialog;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ContextThemeWrapper ctw = new ContextThemeWrapper(context, R.style.Alert_Dialog);
            alertDialog = new AlertDialog.Builder(ctw);
        } else {
            alertDialog = new AlertDialog.Builder(context);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_layout, null);
        final EditText edt = (EditText) view.findViewById(R.id.edt_playlist_name);
        Button cancel = (Button) view.findViewById(R.id.btn_cancle);
        Button save = (Button) view.findViewById(R.id.btn_save);
        alertDialog.setView(view);
        final String[] songname = new String[1];
        final AlertDialog dialog = alertDialog.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = edt.getText().toString();
                Log.d("zvczxvzx", "User name: " + name);
                // An empty name only sets the field error and a name already in the playlist table
                // only shows a toast; in both cases, as after a successful insert, the handler
                // ends by dismissing the dialog.
                if (name.matches("")) {
                    edt.setError("Enter Playlylist name");
                } else {
                    dbAdapter.open();
                    Cursor cursor = dbAdapter.getPlaylist_name(name);
                    if (cursor.getCount() > 0) {
                        Toast.makeText(context, "Already created", Toast.LENGTH_LONG).show();
                    } else {
                        dbAdapter.insertPlaylisname(name);

                        dbAdapter.close();
                        // Must be set before Refresh, because the listener installed by addLayout
                        // reads it to choose the target playlist.
                        Constant.Play_name = name;
                        displayRatingDialogue(context);
                        callback.Refresh();

                    }

                }

                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return songname[0];
    }

    public static String addIntoPlaylist(final Context context) {
        return "";
    }

    /**
     * Does nothing when the song's path is not an existing regular file. Otherwise it marks the
     * audio as a ringtone in MediaStore, updating the row found by path or inserting one when none
     * exists, then sets that row's content URI as the default phone ringtone.
     */
    public static void SetAsRingtone(Context context, SongData SongData) {
        File k = new File(SongData.getPath());
        if (k != null && k.isFile()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, SongData.getTitle());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            String id = getIdFromContentUri(context, k.getAbsolutePath());
            Uri newUri = null;

            // A null id means no MediaStore row has this path, so a new row goes into the table
            // getContentUriForPath picks for the file's location.
            if (id == null) {
                newUri = context.getContentResolver().insert(
                        MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath()),
                        values
                );
            } else {
                context.getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        values,
                        MediaStore.MediaColumns._ID + " = ?",
                        new String[]{id}

                );
                newUri = Uri.parse(
                        String.format("content://media/external/audio/media/%1$s", id)
                );

            }

            RingtoneManager.setActualDefaultRingtoneUri(
                    context,
                    RingtoneManager.TYPE_RINGTONE,
                    newUri
            );


            Toast.makeText(context, "Ringtone set", Toast.LENGTH_SHORT).show();

            return;
        }

    }

    /**
     * Returns, as a string, the _ID of the external audio row whose DATA column equals filepath.
     * Returns null for a null path, no matching row or any exception; if several rows match, only
     * the first is read.
     */
    public static String getIdFromContentUri(Context context, String filepath) {
        try {
            if (filepath != null) {
                String id = null;
                String[] columns = {MediaStore.MediaColumns._ID};
                String where = MediaStore.MediaColumns.DATA + " = ?";
                String[] args = {filepath};

                Cursor c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        columns,
                        where,
                        args,
                        null
                );

                if (c != null && c.moveToFirst()) id = c.getString(c.getColumnIndex(columns[0]));
                if (c != null) c.close();

                return id;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    public static void displayRatingDialogue(final Activity activity) {

    }

    /**
     * Sends the file as an audio stream through a FileProvider content URI; getUriForFile throws
     * IllegalArgumentException unless the authority is declared as a provider whose paths cover
     * this file.
     */
    public static void share(Context context, String path) {

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("audio/*");
        Uri uri = FileProvider
                .getUriForFile(context, "com.music.player.freemusic.onlinemp3player.provider", new File(path));
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.putExtra(Intent.EXTRA_TEXT, "Download  From PlayStore  http://play.google.com/store/apps/details?id=" + context.getPackageName());
        share.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
        context.startActivity(Intent.createChooser(share,
                "Share Audio Clip"
        ));
    }

    /**
     * The adapter is opened when the dialog is built; Yes shows a toast and closes it, and No only
     * cancels the dialog.
     */
    public static void deleteAllPlaylistItem(final Context context) {


        final DBAdapter dbAdapter = new DBAdapter(context);
        dbAdapter.open();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(" Delete ");

        builder.setMessage("Are you sure?");


        builder.setPositiveButton("yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {


                        Toast.makeText(context, "Delete", Toast.LENGTH_SHORT).show();
                        dbAdapter.close();

                    }

                });


        builder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {

                        dialog.cancel();
                    }
                });

        // Show Alert Message
        builder.create().show();
    }


    /**
     * Adds each song of the folder keyed by album to playlistName, skipping songs whose path is
     * already in that playlist. Shows "already Inserted" when none were new, a success toast when
     * at least one was, and no toast when the folder has no rows.
     */
    public static void addFolderPlaylist(Context context, String album, String playlistName) {
        DBAdapter dbAdapter = new DBAdapter(context);
        dbAdapter.open();

        ArrayList<SongData> songData = new ArrayList<>();
        Cursor cursor = dbAdapter.getFolderSongData(album);
        if (cursor.moveToFirst() && cursor.getCount() > 0) {
            boolean isSongAdded = false;
            do {
                SongData model = new SongData();

                Log.e("albumlist", cursor.getString(0) + "  || " + cursor.getString(1) + "  ||    " + cursor.getString(2) + "   ||   " + cursor.getString(3) + "   " + cursor.getString(4) + "  || " + cursor.getString(5) + "  || " + cursor.getString(6));
                model.setTitle(cursor.getString(1));

                model.setArtist(cursor.getString(3));
                model.setAlbum(cursor.getString(4));
                // Column 7 holds the album id as text; Long.parseLong throws NumberFormatException
                // when it is empty or not a number.
                model.setAlbumId(Long.parseLong(cursor.getString(7)));
                model.setPath(cursor.getString(6));

                // The duplicate check is by path within this playlist, so a song may be in several
                // playlists but only once in each.
                Cursor cursor1 = dbAdapter.getPlaylistSongDATA(model.getPath(), playlistName);
                if (cursor1.getCount() > 0) {
                    cursor1.close();
                } else {
                    cursor1.close();
                    // The folder row's columns are copied in order, except column 5, which is
                    // replaced by the target playlist name.
                    dbAdapter.insertPlaylistSong(cursor.getString(0),
                            cursor.getString(1),
                            cursor.getString(2),
                            cursor.getString(3),
                            cursor.getString(4),
                            playlistName,
                            cursor.getString(6),
                            cursor.getString(7),
                            cursor.getString(8)
                    );
                    isSongAdded = true;
                }
                songData.add(model);
            } while (cursor.moveToNext());
            if (isSongAdded == false) {
                Toast.makeText(context, "already Inserted", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, album + " added into " + playlistName, Toast.LENGTH_LONG).show();
            }
        }
        cursor.close();
        dbAdapter.close();
    }


}
