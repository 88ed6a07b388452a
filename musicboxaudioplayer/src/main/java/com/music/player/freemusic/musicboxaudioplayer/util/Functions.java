/*
 * Static helpers behind the song and playlist actions: confirmation dialogs that delete a song
 * file, its MediaStore row and its DBAdapter entry; a full-screen details dialog; a bottom sheet
 * that adds a song, album, artist or folder to a chosen playlist; and ringtone and share intents.
 * The static callback links the steps. deleteSong and CreatePlaylist call callback.Refresh() when
 * they finish, and constructing a Functions replaces that callback. A new playlist is therefore
 * made in two steps: CreatePlaylist saves the name into Constant.Play_name, and the Refresh
 * installed by addLayout then adds the item to that name. File deletion is queued on
 * DBListExcuteAction; the other work runs inside dialog and view click listeners.
 */
package com.music.player.freemusic.musicboxaudioplayer.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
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
import com.music.player.freemusic.musicboxaudioplayer.R;
import com.music.player.freemusic.musicboxaudioplayer.bottomdialog.BaseBottomDialog;
import com.music.player.freemusic.musicboxaudioplayer.bottomdialog.BottomDialog;
import com.music.player.freemusic.musicboxaudioplayer.object.SongData;
import com.music.player.freemusic.musicboxaudioplayer.view.CircleImageView;
import com.ypyproductions.task.IDBCallback;
import com.ypyproductions.utils.DBListExcuteAction;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class Functions {


    /**
     * Playlist rows loaded by addtoplaylist and read by its bottom-sheet binder; each call
     * replaces it, so it holds the latest load.
     */
    public static ArrayList<SongData> playlist = new ArrayList();
    /**
     * Shared by every caller: whichever Functions instance was built last decides what deleteSong
     * and CreatePlaylist refresh. It is null until a Functions has been constructed, so one must
     * exist before those paths finish.
     */
    public static Callback callback;
    /**
     * The bottom sheet last shown by addtoplaylist, kept so that a row tap in addLayout can
     * dismiss it.
     */
    public static BaseBottomDialog baseBottomDialog;

    /**
     * Constructing an instance only swaps the static callback; the instance holds nothing else.
     */
    public Functions(Callback callback) {
        this.callback = callback;
    }

    /**
     * Called after a delete or a playlist creation completes, so the holder can reload what it
     * shows.
     */
    public interface Callback {
        void Refresh();
    }

    /**
     * Asks for confirmation, and on Yes queues the work on DBListExcuteAction. The file, the
     * MediaStore row with this id and the DBAdapter folder entry for this path are removed, and
     * callback.Refresh runs, only if File.delete succeeds. Nothing is queued when the path is
     * missing or names a directory.
     */
    public static void deleteSong(final Context context, final String path, int id) {
        // Final copy so that the queued callback can capture the id.
        final int id1 = id;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(" Delete ");
        builder.setMessage("Are you sure?");
        try {
            builder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            // Opened when Yes is clicked; the queued action closes it after a
                            // successful delete.
                            final DBAdapter dbAdapter = new DBAdapter(context);
                            dbAdapter.open();

                            final File mOutPutFile = new File(path);
                            if (mOutPutFile.exists() && mOutPutFile.isFile()) {

                                DBListExcuteAction.getInstance().queueAction(new IDBCallback() {

                                    @Override
                                    public void onAction() {
                                        // The MediaStore and database rows are touched only once
                                        // the file is really gone, so a failed delete leaves every
                                        // record as it was.
                                        if (mOutPutFile.delete()) {
                                            deleteSongFromMediaStore(context, id1);
                                            dbAdapter.deleteFolderSong(String.valueOf(path));
                                            Log.e("deletevalue", String.valueOf(id1));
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
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Confirms, then removes the entry with this id from the playlist whose name Utils.getplaylist
     * returns for the key "playlist".
     */
    public static void deletePlaylistItem(final Context context, final String id) {

        final DBAdapter dbAdapter = new DBAdapter(context);
        dbAdapter.open();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(" Delete ");
        builder.setMessage("Are you sure?");
        builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dbAdapter.deletePlylistSong(id, Utils.getplaylist(context, "playlist"));
                Toast.makeText(context, "Delete", Toast.LENGTH_SHORT).show();
                dbAdapter.close();
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Deletes the external audio row whose _ID is id. Any exception, such as a refused delete, is
     * printed and swallowed so that the caller carries on.
     */
    public static void deleteSongFromMediaStore(Context context, long id) {
        try {

            Uri contentUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
            ContentResolver resolver = context.getContentResolver();
            resolver.delete(contentUri, null, null);
        } catch (Exception e) {

            e.printStackTrace();
        }

    }


    /**
     * Fills the songdetail layout with the title, album, artist, duration, file size and path,
     * then shows it as a dialog stretched to the screen's full width and height. The views with
     * ids width, height, mimetype and date hold the artist, duration, size and path here.
     */
    public static void showDialogOptions(Context context, SongData songData) {

        final AlertDialog.Builder alert = new AlertDialog.Builder(context, R.style.AboutDialog);

        View convertView = (View) LayoutInflater.from(context).inflate(R.layout.songdetail, null);

        TextView mTvtitle = (TextView) convertView.findViewById(R.id.text);
        TextView mTvpath = (TextView) convertView.findViewById(R.id.path);
        TextView mTvwidth = (TextView) convertView.findViewById(R.id.width);
        TextView mTvheight = (TextView) convertView.findViewById(R.id.height);
        TextView mTvmimetype = (TextView) convertView.findViewById(R.id.mimetype);
        TextView mTvdate = (TextView) convertView.findViewById(R.id.date);
        LinearLayout mLayoutDialog = (LinearLayout) convertView.findViewById(R.id.dialog_layout);
        CircleImageView songimage = (CircleImageView) convertView.findViewById(R.id.song_image);

        try {
            // Art comes from the MediaStore albumart URI for the song's album id; Glide shows the
            // disk placeholder while it loads.
            Uri albumArtUri = Uri
                    .parse("content://media/external/audio/albumart/" + songData.getAlbumId());
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.disk_player);
            Glide.with(context).load(albumArtUri.toString()).apply(options).into(songimage);

        } catch (Exception e) {

        }
        ImageView btn_close = (ImageView) convertView.findViewById(R.id.btn_close);
        mTvtitle.setText("" + songData.getTitle());
        mTvpath.setText("" + songData.getAlbum());
        mTvwidth.setText( "" + songData.getArtist());
        mTvheight.setText("" + convertDuration(songData.getDuration()) +" min");
        // Size is shown only when the file exists; otherwise the size view keeps whatever text the
        // layout gives it.
        final File file = new File(songData.getPath());
        if (file.exists()) {

            double kilobytes = (file.length() / 1024.0);
            double megabytes = (kilobytes / 1024);
            Log.e("filesize", (double) file.length() + "    " + kilobytes);

            // Switches to MB at 1024 KB. For example, 5,242,880 bytes is 5120 KB, so "5 MB" is
            // shown; 512,000 bytes is 500 KB and shows " 500 KB".
            if (kilobytes >= 1024) {
                mTvmimetype.setText("" + new DecimalFormat("##.##").format(megabytes) + " MB");
            } else {
                mTvmimetype.setText(" " + new DecimalFormat("##.##").format(kilobytes) + " KB");
            }

        }
        mTvdate.setText( "" + songData.getPath());


        alert.setView(convertView);
        final AlertDialog dialog = alert.create();
        dialog.show();
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.getWindow().setBackgroundDrawable(null);

        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        final int screenWidth = displayMetrics.widthPixels;
        final int screenHeight = displayMetrics.heightPixels;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Attributes are copied first so that only width and height change; the 1.00f factor sizes
        // the dialog to the full screen in pixels.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = (int) (screenWidth * 1.00f);
        layoutParams.height = (int) (screenHeight * 1.00f);
        dialog.getWindow().setAttributes(layoutParams);


    }

    /**
     * Formats milliseconds as m:ss, or h:mm:ss once the value reaches an hour. For example,
     * 3,725,000 becomes "1:02:05".
     */
    public static String convertDuration(long duration) {
        try {

            long hours = 0;
            long minutes = 0;
            long seconds = 0;
            String sec = "00";
            // Whole hours are taken off first, then minutes, then seconds from what is left.
            // Leftover milliseconds are dropped, so 59,999 gives "0:59".
            hours = (duration / 3600000);
            duration -= hours * 3600000;
            minutes = (duration / 60000);
            if (("" + minutes).equals(0))
                sec = "00";

            long secondsInMili = duration - minutes * 60000;
            seconds = secondsInMili / 1000;
            // Seconds are always padded to two digits; minutes are padded only when hours are
            // shown, so 65,000 gives "1:05".
            if (("" + seconds).length() < 2) {
                sec = "0" + seconds;
            } else {
                sec = "" + seconds;
            }

            return hours > 0 ? hours + ":" + (minutes < 10 ? "0" : "") + minutes + ":" + sec
                    : minutes + ":" + sec;
        } catch (Exception e) {
            e.printStackTrace();
            // Callers get null if formatting throws.
            return null;
        }
    }


    /**
     * Reloads saved playlists with UtilFunctions.getDatabaseData and shows a bottom sheet with one
     * row per entry plus a final "Create new Playlist" row. type picks what a row tap adds: 0 the
     * song itself, 1 an artist, 2 an album, 3 a folder, with the names read from SongData as
     * addLayout shows.
     */
    public static void addtoplaylist(final Activity context, FragmentManager fragmentManager, final SongData SongData, final int type) {
        playlist.clear();
        playlist = UtilFunctions.getDatabaseData(context);

        baseBottomDialog = BottomDialog.create(fragmentManager)
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        LinearLayout mLyt_Playlist = v.findViewById(R.id.lyt_playlist);
                        for (int j = 0; j < playlist.size(); j++) {
                            // Each row shows the playlist name held in the album field of the
                            // loaded SongData.
                            addLayout(context, mLyt_Playlist, playlist.get(j).getAlbum(), SongData, type);
                        }
                        // The create row goes last so that it sits below the saved names;
                        // addLayout recognises it by this text.
                        addLayout(context, mLyt_Playlist, "Create new Playlist", SongData, type);
                    }
                })
                .setLayoutRes(R.layout.create_playlist)
                .setDimAmount(0.5f)            // Dialog window dim amount: 0~1
                .setTag("BottomDialog")
                .show();
    }

    /**
     * Inflates one tappable row and appends it. A tap dismisses the sheet. It then either adds the
     * item straight to the tapped playlist, or, for the create row, opens CreatePlaylist and
     * installs a callback that adds the item to Constant.Play_name once the new name is saved.
     */
    private static void addLayout(final Activity activity, LinearLayout linearLayout, String title, final SongData SongData, final int type) {

        LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(R.layout.item_playlist_name, linearLayout, false);

        final TextView txt_playlist_name = v.findViewById(R.id.txt_playlist_name);
        txt_playlist_name.setText("" + title);
        txt_playlist_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (baseBottomDialog != null)
                    baseBottomDialog.dismiss();

                String name = txt_playlist_name.getText().toString();
                // Rows are told apart only by their text, compared ignoring case.
                if (name.equalsIgnoreCase("Create new Playlist")) {
                    CreatePlaylist(activity);
                    Callback callback = new Callback() {
                        @Override
                        public void Refresh() {

                            if (type == 0) {
                                // getComposer is the field that ImusicQueryFromMediaStore fills
                                // with the MediaStore _ID.
                                UtilFunctions.addTracksToPlaylist(activity, SongData.getComposer(), Constant.Play_name, SongData);

                            } else if (type == 2) {
                                UtilFunctions.addAlbumToPlaylist(activity, SongData.getAlbum(), Constant.Play_name);


                            } else if (type == 1) {
                                UtilFunctions.addArtistToPlaylist(activity, SongData.getAlbum(), Constant.Play_name);
                            } else if (type == 3) {

                                addFolderPlaylist(activity, SongData.getAlbum(), Constant.Play_name);
                            }
                        }
                    };
                    // Building a Functions replaces the static callback, so CreatePlaylist's save
                    // button will call this Refresh. This runs right after the dialog is shown,
                    // before the user can press save.
                    Functions function = new Functions(callback);
                } else {
                    // A type outside 0 to 3 does nothing beyond closing the sheet.
                    if (type == 0) {
                        UtilFunctions.addTracksToPlaylist(activity, SongData.getComposer(), name, SongData);
                    } else if (type == 2) {
                        UtilFunctions.addAlbumToPlaylist(activity, SongData.getAlbum(), name);

                    } else if (type == 1) {
                        UtilFunctions.addArtistToPlaylist(activity, SongData.getAlbum(), name);

                    } else if (type == 3) {
                        addFolderPlaylist(activity, SongData.getAlbum(), name);
                    }

                }
            }
        });

        linearLayout.addView(v);
    }

    /**
     * Shows a name-entry dialog. On save, an empty field gets an error mark. A name that
     * getPlaylist_name already finds shows "Already created". A new name is inserted and stored in
     * Constant.Play_name, and callback.Refresh then runs. Both save and cancel end by dismissing
     * the dialog.
     */
    public static String CreatePlaylist(final Activity context) {

        final String[] playlist_name = new String[1];
        final DBAdapter dbAdapter = new DBAdapter(context);
        AlertDialog.Builder confirmDialog;
        // On Android M and newer the builder is themed with Alert_Dialog; older versions use the
        // activity's theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ContextThemeWrapper ctw = new ContextThemeWrapper(context, R.style.Alert_Dialog);
            confirmDialog = new AlertDialog.Builder(ctw);
        } else {
            confirmDialog = new AlertDialog.Builder(context);
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.dialog_layout, null);
        final EditText edt = (EditText) layout.findViewById(R.id.edt_playlist_name);
        Button btn_cancle = (Button) layout.findViewById(R.id.btn_cancle);
        Button btn_save = (Button) layout.findViewById(R.id.btn_save);
        confirmDialog.setView(layout);


        final AlertDialog alertDialog = confirmDialog.create();


        // A transparent window background leaves only dialog_layout's own drawing visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        alertDialog.show();
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String txtuser = edt.getText().toString();
                Log.d("zvczxvzx", "User name: " + txtuser);

                // matches("") is true only for an empty string, so a name made only of spaces is
                // accepted.
                if (txtuser.matches("")) {
                    edt.setError("Enter Playlylist name");

                } else {
                    dbAdapter.open();

                    // check whether the playlist name already exists in the local database
                    Cursor cursor = dbAdapter.getPlaylist_name(txtuser);
                    if (cursor.getCount() > 0) {
                        Toast.makeText(context, "Already created", Toast.LENGTH_LONG).show();
                    } else {


                        // Creating playlist Data
                        dbAdapter.insertPlaylisname(txtuser);
                        dbAdapter.close();
                        // Constant.Play_name carries the new name to the callback installed by
                        // addLayout, which reads it inside Refresh.
                        Constant.Play_name = txtuser;

                        displayRatingDialogue(context);
                        // callback is static, so this runs whatever Refresh was installed last.
                        callback.Refresh();
                    }

                }
                alertDialog.dismiss();
            }
        });

        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

            }
        });

        return playlist_name[0];
    }

    public static void displayRatingDialogue(Activity context) {
    }


    /**
     * Marks the file as a ringtone in MediaStore and makes it the default ringtone. A row found by
     * its DATA path is updated and addressed by its id; with no such row, a new one is inserted.
     * Nothing happens unless the path is a regular file.
     */
    public static void SetAsRingtone(Context context, SongData file) {
        File k = new File(file.getPath());
        if (k != null && k.isFile()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, file.getTitle());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);

            String id = getIdFromContentUri(context, k.getAbsolutePath());
            Uri newRingtoneUri = null;
            if (id == null) {
                // Inserts into the audio table for the file's volume; a failed insert leaves the
                // Uri null.
                newRingtoneUri = context.getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath()), values);
            } else {
                context.getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values, MediaStore.MediaColumns._ID + " = ?", new String[]{id});
                newRingtoneUri = Uri.parse(String.format("content://media/external/audio/media/%1$s", (id)));
            }
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, newRingtoneUri);
            Toast.makeText(context, "Ringtone set", Toast.LENGTH_SHORT).show();

        }

    }


    /**
     * Looks up the _ID, as a string, of the external audio row whose DATA equals the given path.
     * It returns null for a null path, for no match, or when an exception occurs.
     */
    public static String getIdFromContentUri(Context context, String fullyQualifiedFileName) {
        if (fullyQualifiedFileName != null) {
            try {
                String[] projection = new String[]{MediaStore.Audio.Media._ID};
                String[] whereArgs = new String[]{fullyQualifiedFileName};
                Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Audio.Media.DATA + " = ?", whereArgs, null);
                // Only the first matching row is used.
                if (cursor != null && cursor.moveToFirst()) {
                    String id = cursor.getString(cursor.getColumnIndex(projection[0]));
                    cursor.close();
                    return id;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    public static void share(Context context, String path) {

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("audio/*");
        Uri screenshotUri = FileProvider.getUriForFile(context, "com.music.player.freemusic.musicboxaudioplayer.provider", new File(path));
        sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "" + "Download  From PlayStore  " + "http://play.google.com/store/" + "apps/details?id=" + context.getPackageName());
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
        context.startActivity(Intent.createChooser(sharingIntent, "Share Audio Clip"));
    }

    /**
     * Confirms; Yes shows a toast and closes the adapter that was opened before the dialog
     * appeared.
     */
    public static void deleteAllPlaylistItem(final Context context) {

        final DBAdapter dbAdapter = new DBAdapter(context);
        dbAdapter.open();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(" Delete ");
        builder.setMessage("Are you sure?");
        builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(context, "Delete", Toast.LENGTH_SHORT).show();
                dbAdapter.close();

            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Copies every song DBAdapter returns for this folder name into the named playlist, skipping
     * songs whose path is already in it. One toast reports the result: "already Inserted" when
     * nothing new was added, otherwise the folder and playlist names.
     */
    public static void addFolderPlaylist(Context activity, String albumname, String playlistname) {
        DBAdapter dbAdapter = new DBAdapter(activity);
        dbAdapter.open();
        ArrayList<SongData> albumlist = new ArrayList<SongData>();

        Cursor cursor = dbAdapter.getFolderSongData(albumname);
        boolean data = false;

        // A folder with no rows shows no toast at all.
        if (cursor.moveToFirst()) {

            if (cursor.getCount() > 0) {
                do {

                    SongData SongData = new SongData();

                    Log.e("albumlist", "" + cursor.getString(0) + "  || " + cursor.getString(1) + "  ||    " + cursor.getString(2) + "   ||   " + cursor.getString(3) + "   " + cursor.getString(4) + "  || "
                            + cursor.getString(5) + "  || " + cursor.getString(6));
                    SongData.setTitle(cursor.getString(1));
                    SongData.setArtist(cursor.getString(3));
                    SongData.setAlbum(cursor.getString(4));
                    // Column 7 holds the album id and must parse as a long, or the method throws.
                    SongData.setAlbumId(Long.parseLong(cursor.getString(7)));
                    SongData.setPath(cursor.getString(6));
                    // Duplicates are detected by path within the target playlist only.
                    Cursor playListSongDsta = dbAdapter.getPlaylistSongDATA(SongData.getPath(), playlistname);
                    if (playListSongDsta.getCount() > 0) {
                        playListSongDsta.close();
                    } else {
                        // Columns 0 to 8 are copied in order, with column 5 replaced by the
                        // playlist name.
                        dbAdapter.insertPlaylistSong(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                                cursor.getString(3), cursor.getString(4), playlistname, cursor.getString(6), cursor.getString(7), cursor.getString(8));
                        playListSongDsta.close();
                        data = true;
                    }

                    albumlist.add(SongData);
                } while (cursor.moveToNext());
                // data turns true once any song has been inserted.
                if (data == false) {
                    Toast.makeText(activity, "already Inserted", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "" + albumname + " added into " + playlistname, Toast.LENGTH_LONG).show();
                }

            }
        }
        cursor.close();
        dbAdapter.close();
    }


    public static String addIntoPlaylist(Context context) {
        return "";
    }


}
