/*
 * Static helpers behind the player's song actions: confirmation dialogs that delete a song file or
 * playlist rows, a song details dialog, duration formatting, a bottom sheet for adding a track,
 * album, artist or folder to a playlist, playlist creation, setting a ringtone and sharing a file.
 * Local data goes through a DBAdapter that each action opens and closes itself, and MediaStore
 * data goes through the ContentResolver. In the add-to-playlist path, addtoplaylist builds rows
 * with addLayout, a row either adds at once or opens CreatePlaylist, and a successful save calls
 * the shared static callback, which then performs the add. Both deleteSong and CreatePlaylist call
 * that static callback, so a Functions instance carrying a Callback must have been constructed
 * before either one finishes.
 */
package com.music.player.freemusic.freemusicplayer.util;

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
import com.music.player.freemusic.freemusicplayer.R;
import com.music.player.freemusic.freemusicplayer.bottomdialog.BaseBottomDialog;
import com.music.player.freemusic.freemusicplayer.bottomdialog.BottomDialog;
import com.music.player.freemusic.freemusicplayer.object.SongData;
import com.music.player.freemusic.freemusicplayer.view.CircleImageView;
import com.ypyproductions.task.IDBCallback;
import com.ypyproductions.utils.DBListExcuteAction;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class Functions {
    /**
     * Holds the bottom sheet shown by addtoplaylist, so each row that addLayout builds can dismiss
     * it when tapped; it always refers to the last sheet shown.
     */
    public static BaseBottomDialog baseBottomDialog;
    /**
     * Playlist entries for the bottom sheet; addtoplaylist replaces it with a fresh list from the
     * database on every call, and bindView reads it when the sheet is bound.
     */
    public static ArrayList<SongData> playlist = new ArrayList<SongData>();
    /**
     * Refresh target shared by every caller of deleteSong and CreatePlaylist; since it is static,
     * the most recently constructed Functions decides which callback runs.
     */
    public static Callback callback;

    /**
     * Constructing Functions only installs the given callback into the static field; the instance
     * holds no other state.
     */
    public Functions(Callback callback) {
        this.callback = callback;
    }


    /**
     * Asks for confirmation, then deletes the file at path, its MediaStore row by id and its
     * folder entry in the local database, and finally calls the shared callback. Nothing is
     * deleted on No, or when path does not name an existing regular file.
     */
    public static void deleteSong(final Context context, final String path, final int id) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        alertDialog.setTitle(" Delete ");
        alertDialog.setMessage("Are you sure?");

        try {


            alertDialog.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The adapter is opened here and closed inside the queued action,
                            // after a successful delete.
                            final DBAdapter dbAdapter = new DBAdapter(context);
                            dbAdapter.open();
                            final File mOutPutFile = new File(path);
                            if (mOutPutFile.exists() && mOutPutFile.isFile()) {
                                // The deletion runs as an action queued on DBListExcuteAction
                                // rather than directly in the click handler.
                                DBListExcuteAction.getInstance().queueAction(new IDBCallback() {
                                    @Override
                                    public void onAction() {
                                        // Every later step depends on this returning true; if the
                                        // file cannot be deleted, the MediaStore row and the
                                        // database entry stay and Refresh is not called.
                                        if (mOutPutFile.delete()) {
                                            deleteSongFromMediaStore(context, id);
                                            dbAdapter.deleteFolderSong(String.valueOf(path));
                                            Log.e("deletevalue", String.valueOf(id));
                                            dbAdapter.close();
                                            // This is the static callback, so it must already have
                                            // been set through the constructor when the action
                                            // runs.
                                            callback.Refresh();
                                        }
                                    }
                                });
                            }
                        }
                    });


        } catch (Exception e) {

        }
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.create().show();
    }

    /**
     * Shows a confirmation dialog; on Yes it removes the row with this id from the playlist that
     * Utils.getplaylist returns for the "playlist" key, then shows a toast and closes the adapter
     * opened below.
     */
    public static void deletePlaylistItem(final Context context, final String id) {
        final DBAdapter dbAdapter = new DBAdapter(context);
        dbAdapter.open();
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(" Delete ");
        alertDialog.setMessage("Are you sure?");

        alertDialog.setPositiveButton("yes", new
                DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dbAdapter.deletePlylistSong(id, Utils.getplaylist(context, "playlist"));
                        Toast.makeText(context, "Delete", Toast.LENGTH_SHORT).show();
                        dbAdapter.close();
                    }
                });
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.create().show();


    }

    /**
     * Removes the MediaStore audio row for songId. For id 42 the URI is the external audio content
     * URI with /42 appended. Failures are only printed.
     */
    public static void deleteSongFromMediaStore(final Context context, final long songId) {
        try {
            Uri rootUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            Uri deleteUri = ContentUris.withAppendedId(rootUri, songId);
            context.getContentResolver().delete(deleteUri, null, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fills the songdetail layout with the song's title, album, artist, duration, file size and
     * path, and shows it in a dialog stretched to the full display size.
     */
    public static void showDialogOptions(final Context context, final SongData data) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.AboutDialog);
        LayoutInflater li = LayoutInflater.from(context);
        View dialogView = li.inflate(R.layout.songdetail, null);
        TextView tv_text = (TextView) dialogView.findViewById(R.id.text);
        TextView path = (TextView) dialogView.findViewById(R.id.path);
        TextView width = (TextView) dialogView.findViewById(R.id.width);
        TextView height = (TextView) dialogView.findViewById(R.id.height);
        TextView tv_mimetye = (TextView) dialogView.findViewById(R.id.mimetype);
        TextView tv_date = (TextView) dialogView.findViewById(R.id.date);
        LinearLayout layout_dialog = (LinearLayout) dialogView.findViewById(R.id.dialog_layout);
        CircleImageView iv_preview = (CircleImageView) dialogView.findViewById(R.id.song_image);
        try {
            // Art is loaded from the MediaStore album-art URI for the song's album id, with the
            // disk_player drawable as the placeholder.
            String albumArtPath = "content://media/external/audio/albumart/" + data.getAlbumId();
            Glide.with(context)
                    .load(albumArtPath)
                    .apply(new RequestOptions().placeholder(R.drawable.disk_player))
                    .into(iv_preview);
        } catch (Exception e) {

        }

        ImageView btn_close = (ImageView) dialogView.findViewById(R.id.btn_close);
        tv_text.setText("" + data.getTitle());
        path.setText("" + data.getAlbum());
        width.setText("" + data.getArtist());
        height.setText(convertDuration(data.getDuration()) + " min");
        // The size line is filled only when the file exists; otherwise that view keeps whatever
        // the layout gives it.
        File file = new File(data.getPath());
        if (file.exists()) {
            double bytes = file.length();
            double kilobytes = (bytes / 1024);
            Log.e("filesize", bytes + "    " + kilobytes);
            // Sizes of 1024 KB and up are shown in MB with at most two decimals. For example,
            // 3,145,728 bytes is 3072 KB and shows "3 MB", while 512,000 bytes shows " 500 KB".
            if (kilobytes >= 1024) {
                double megabytes = (kilobytes / 1024);
                DecimalFormat decimalFormat = new DecimalFormat("##.##");
                String value = decimalFormat.format(megabytes);
                tv_mimetye.setText(value + " MB");
            } else {
                DecimalFormat decimalFormat = new DecimalFormat("##.##");
                String value = decimalFormat.format(kilobytes);
                tv_mimetye.setText(" " + value + " KB");
            }
        }
        tv_date.setText("" + data.getPath());
        alertDialog.setView(dialogView);
        final AlertDialog dialog2 = alertDialog.create();
        dialog2.show();
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog2.dismiss();

            }
        });
        // Removes the window's own background so only the inflated layout draws.
        dialog2.getWindow().setBackgroundDrawable(null);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int deviceWidth = displayMetrics.widthPixels;
        int deviceHeight = displayMetrics.heightPixels;
        // Attributes are copied from the shown window and then overwritten; the 1f factors make
        // the dialog exactly the display's width and height in pixels.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog2.getWindow().getAttributes());
        int dialogWindowWidth = (int) (deviceWidth * 1f);
        int dialogWindowHeight = (int) (deviceHeight * 1f);
// set layout width and height
        layoutParams.width = dialogWindowWidth;
        layoutParams.height = dialogWindowHeight;
// set the layout parameters to the dialog
        dialog2.getWindow().setAttributes(layoutParams);
    }

    /**
     * Formats milliseconds as [h:]m:ss, with minutes zero-padded only after hours. For example,
     * 185000 ms gives "3:05" and 3785000 ms gives "1:03:05".
     */
    public static String convertDuration(long duration) {
        long hrs, mns, secs;
        String min, sec;
        try {
            // Whole hours come first, then the minutes left over, then the seconds within the
            // current minute. For 3785000 ms that is 1 h, then 185000 ms left or 3 min, then 5000
            // ms or 5 s.
            hrs = (duration / 3600000);
            mns = (duration - hrs * 3600000) / 60000;
            secs = duration % 60000 / 1000;
            min = String.valueOf(mns);
            if (min.equals(0)) {
                min = "00";
            }
            sec = String.valueOf(secs);
            // Single-digit seconds get a leading zero, so 5 becomes "05".
            if ((sec.length()) < 2) {
                sec = "0" + sec;
            } else {
                sec = sec.substring(0, 2);
            }
            if (hrs > 0) {
                return hrs + ":" + (mns < 10 ? "0" : "") + min + ":" + sec;
            } else {
                return min + ":" + sec;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Reloads the saved playlists and shows a bottom sheet with one row per playlist plus a
     * "Create new Playlist" row. The type code tells addLayout what to add when a row is tapped: 0
     * adds a single track, 1 an artist, 2 an album and 3 a folder.
     */
    public static void addtoplaylist(final Activity context, final FragmentManager fragmentManager,
                                     final SongData songData, final int type) {

        playlist.clear();
        playlist = UtilFunctions.getDatabaseData(context);


        baseBottomDialog = BottomDialog.create(fragmentManager)
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        LinearLayout lyt_playlist = (LinearLayout) v.findViewById(R.id.lyt_playlist);
                        // Each row is labelled with the entry's album field.
                        for (int i = 0; i < playlist.size(); i++) {
                            addLayout(context, lyt_playlist, playlist.get(i).getAlbum(), songData, type);
                        }
                        addLayout(context, lyt_playlist, "Create new Playlist", songData, type);
                    }
                })
                .setLayoutRes(R.layout.create_playlist)
                .setDimAmount(0.5f)// Dialog window dim amount
                .setTag("BottomDialog")// Dialog fragment tag
                .show();


    }

    /**
     * Builds one tappable row for the sheet. A tap dismisses the sheet, then either adds songData
     * to the named playlist using the type codes from addtoplaylist or, for the create row, opens
     * CreatePlaylist and waits to add until the new playlist is saved.
     */
    private static void addLayout(final Activity activity, LinearLayout linearLayout, String string, final SongData songData, final int type) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_playlist_name, linearLayout, false);
        final TextView txt_playlist_name = (TextView) view.findViewById(R.id.txt_playlist_name);


        txt_playlist_name.setText("" + string);
        txt_playlist_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (baseBottomDialog != null) {
                    baseBottomDialog.dismiss();
                }
                String playlistname = txt_playlist_name.getText().toString();
                // The row text is compared case-insensitively, so a stored playlist whose name
                // equals this label in any case also opens the create dialog.
                if (playlistname.equalsIgnoreCase("Create new Playlist")) {

                    CreatePlaylist(activity);
                    // The callback is installed after the create dialog is already shown. This
                    // still works because Refresh fires only when Save is tapped later, and by
                    // then Constant.Play_name holds the new playlist name.
                    Functions functions = new Functions(new Callback() {
                        @Override
                        public void Refresh() {
                            if (type == 0) {
                                // For a single track the composer field is passed; getAllListSong
                                // stores the MediaStore _ID there.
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
                    // Existing playlist: the add goes straight to the tapped name, and a type
                    // outside 0 to 3 adds nothing.
                    if (type == 0) {
                        UtilFunctions.addTracksToPlaylist(activity, songData.getComposer(), playlistname, songData);
                    } else if (type == 2) {
                        UtilFunctions.addAlbumToPlaylist(activity, songData.getAlbum(), playlistname);
                    } else if (type == 1) {
                        UtilFunctions.addArtistToPlaylist(activity, songData.getAlbum(), playlistname);
                    } else if (type == 3) {
                        addFolderPlaylist(activity, songData.getAlbum(), playlistname);
                    }
                }
            }
        });


        linearLayout.addView(view);
    }


    /**
     * Hook called after a song file is deleted or a new playlist is saved.
     */
    public interface Callback {
        void Refresh();
    }

    /**
     * Shows a name dialog for a new playlist. Save rejects an empty name with a field error and an
     * existing name with a toast. Otherwise it inserts the name, records it in Constant.Play_name
     * and calls the shared callback. The dialog is dismissed after every Save tap, whichever
     * branch ran.
     */
    public static String CreatePlaylist(final Activity context) {
        final DBAdapter dbAdapter = new DBAdapter(context);
        final AlertDialog.Builder dialogBuilder;

        // From Android M (API 23) up, the builder uses the Alert_Dialog theme through a
        // ContextThemeWrapper; older versions use the activity's own theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            final ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, R.style.Alert_Dialog);
            dialogBuilder = new AlertDialog.Builder(contextThemeWrapper);
        } else {
            dialogBuilder = new AlertDialog.Builder(context);

        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_layout, null);
        final EditText edt = (EditText) dialogView.findViewById(R.id.edt_playlist_name);
        Button btn_cancle = (Button) dialogView.findViewById(R.id.btn_cancle);
        Button btn_save = (Button) dialogView.findViewById(R.id.btn_save);

        dialogBuilder.setView(dialogView);

        final String[] uniqueName = new String[1];
        final AlertDialog alertDialog = dialogBuilder.create();
        // A transparent background leaves only the inflated dialog_layout visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        alertDialog.show();

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String edtUserName = edt.getText().toString();

                Log.d("zvczxvzx", "User name: " + edtUserName);
                // matches("") is true only for the empty string, so a name made of spaces passes
                // and is saved.
                if (edtUserName.matches("")) {
                    edt.setError("Enter Playlylist name");
                } else {
                    dbAdapter.open();
                    // Any row returned for this name counts as a duplicate.
                    Cursor cursor = dbAdapter.getPlaylist_name(edtUserName);
                    int mycount = cursor.getCount();
                    if (mycount > 0) {

                        Toast.makeText(context, "Already created", Toast.LENGTH_LONG).show();

                    } else {
                        dbAdapter.insertPlaylisname(edtUserName);
                        dbAdapter.close();
                        // Set before Refresh so that the callback from addLayout adds to the
                        // playlist just created.
                        Constant.Play_name = edtUserName;

                        displayRatingDialogue(context);
                        callback.Refresh();
                    }


                }
                alertDialog.dismiss();

            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        return uniqueName[0];
    }

    public static String addIntoPlaylist(final Context context) {
        return "";
    }

    public static void displayRatingDialogue(Activity baseActivity) {

    }

    /**
     * Marks the song's file as a ringtone in MediaStore and makes it the default ringtone. If
     * MediaStore already has a row for the path, that row is updated; otherwise a new row is
     * inserted under the content URI for that path. Nothing happens when the path is not a regular
     * file.
     */
    public static void SetAsRingtone(Context context, SongData data) {
        File mOutPutFile = new File(data.getPath());
        if (mOutPutFile != null && mOutPutFile.isFile()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, mOutPutFile.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, data.getTitle());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);

            String id = getIdFromContentUri(context, mOutPutFile.getAbsolutePath());
            Uri finalUri;
            if (id == null) {
                Uri newUri = MediaStore.Audio.Media.getContentUriForPath(mOutPutFile.getAbsolutePath());
                finalUri = context.getContentResolver().insert(newUri, values);
            } else {
                context.getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        values, MediaStore.Audio.Media._ID + " = ?", new String[]{id});
                // The existing row id gives the external audio media URI; id 42 gives
                // .../audio/media/42.
                finalUri = Uri.parse(String.format("content://media/external/audio/media/%1$s", id));
            }

            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, finalUri);
            Toast.makeText(context, "Ringtone set", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Looks up the MediaStore _ID of the audio row whose DATA column equals filepath. It returns
     * null for a null path, no match, a null cursor or any exception.
     */
    public static String getIdFromContentUri(Context context, String filepath) {
        try {
            if (filepath != null) {
                String[] projection = {MediaStore.MediaColumns._ID};
                String[] value = {filepath};
                Cursor mCursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                        MediaStore.MediaColumns.DATA + " = ?", value, null);
                if (mCursor != null) {
                    if (mCursor.moveToFirst()) {
                        String id = mCursor.getString(mCursor.getColumnIndex(projection[0]));
                        mCursor.close();
                        return id;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }


    public static void share(Context context, String path) {
        Uri mUri;
        Intent share = new Intent(android.content.Intent.ACTION_SEND);

        mUri = FileProvider.getUriForFile(
                context,
                "com.music.player.freemusic.freemusicplayer.provider",
                new File(path));


        share.setType("audio/*");
        share.putExtra(Intent.EXTRA_STREAM, mUri);
        share.putExtra(android.content.Intent.EXTRA_TEXT, "Download  From PlayStore  http://play.google.com/store/apps/details?id=" + context.getPackageName());
        share.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
        context.startActivity(Intent.createChooser(share, "Share Audio Clip"));
    }

    /**
     * Shows the same Yes/No confirmation as deletePlaylistItem; on Yes it shows a toast and closes
     * the adapter opened below.
     */
    public static void deleteAllPlaylistItem(final Context context) {


        final DBAdapter dbAdapter = new DBAdapter(context);
        dbAdapter.open();
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(" Delete ");
        alertDialog.setMessage("Are you sure?");

        alertDialog.setPositiveButton("yes", new
                DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(context, "Delete", Toast.LENGTH_SHORT).show();
                        dbAdapter.close();
                    }
                });
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.create().show();
    }

    /**
     * Copies every song the local database lists for the folder data into playlist name, skipping
     * songs whose path is already there. One toast ends the run: "already Inserted" when nothing
     * new was added, or "<data> added into <name>" otherwise. With 3 folder songs of which 2 are
     * present, 1 row is inserted and the second message shows. An empty folder shows no toast.
     */
    public static void addFolderPlaylist(Context context1, String data, String name) {
        final DBAdapter dbAdapter = new DBAdapter(context1);
        dbAdapter.open();
        ArrayList<SongData> albumlist = new ArrayList<>();
        Cursor cursor = dbAdapter.getFolderSongData(data);
        if (cursor.moveToFirst() && cursor.getCount() > 0) {
            int isinserted = 0;
            do {
                SongData songData = new SongData();
                Log.e("albumlist", cursor.getString(0) + "  || " + cursor.getString(1) + "  ||    " + cursor.getString(2) + "   ||   " + cursor.getString(3) + "   " + cursor.getString(4) + "  || " + cursor.getString(5) + "  || " + cursor.getString(6));

                songData.setTitle(cursor.getString(1));
                songData.setArtist(cursor.getString(3));
                songData.setAlbum(cursor.getString(4));
                // Column 7 must hold a number, since Long.parseLong throws on anything else, null
                // included.
                songData.setAlbumId(Long.parseLong(cursor.getString(7)));
                songData.setPath(cursor.getString(6));

                // Duplicates are detected by path within this playlist name only.
                Cursor cursor2 = dbAdapter.getPlaylistSongDATA(songData.getPath(), name);
                if (cursor2.getCount() > 0) {
                    cursor2.close();

                } else {
                    cursor2.close();
                    // The nine raw columns are copied as they are, with name in the sixth
                    // position.
                    dbAdapter.insertPlaylistSong(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), name, cursor.getString(6), cursor.getString(7), cursor.getString(8));
                    isinserted = 1;
                }
                albumlist.add(songData);

            } while (cursor.moveToNext());
            if(isinserted==0){
                Toast.makeText(context1,"already Inserted",Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(context1,data+" added into "+name,Toast.LENGTH_LONG).show();
            }

        }
        cursor.close();
        dbAdapter.close();


    }

}
