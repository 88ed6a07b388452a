/*
 * Static helpers for per-song menu actions: confirm-and-delete dialogs, a song detail dialog, the
 * add-to-playlist bottom sheet with its create-playlist prompt, setting a ringtone, sharing, and
 * filling a playlist from a folder. Most actions show an AlertDialog and do their database or
 * MediaStore work only inside its button handlers, opening a DBAdapter for the action. The static
 * callback is shared state: constructing Functions replaces it, and both the file delete and the
 * create-playlist save call its Refresh. The static playlist and baseBottomDialog fields carry the
 * sheet's rows and handle from addtoplaylist to each row's click handler.
 */
package com.music.player.freemusic.hdmusicplayerplus.util;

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
import com.music.player.freemusic.hdmusicplayerplus.R;
import com.music.player.freemusic.hdmusicplayerplus.bottomdialog.BaseBottomDialog;
import com.music.player.freemusic.hdmusicplayerplus.bottomdialog.BottomDialog;
import com.music.player.freemusic.hdmusicplayerplus.object.SongData;
import com.ypyproductions.task.IDBCallback;
import com.ypyproductions.utils.DBListExcuteAction;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class Functions {
    /**
     * Rows for the playlist sheet. addtoplaylist reloads it from the database before the sheet
     * binds, and bindView reads it by index.
     */
    public static ArrayList<SongData> playlist = new ArrayList<>();
    /**
     * Handle to the open playlist sheet, kept so each row's click can dismiss it. It is null until
     * addtoplaylist first runs.
     */
    public static BaseBottomDialog baseBottomDialog;
    /**
     * Static, so one listener serves every caller. It stays null until some code constructs
     * Functions. deleteSong and the create-playlist save call Refresh on whatever it holds at that
     * moment.
     */
    public static Callback callback;
    /**
     * The constructor's only effect is to replace the shared static callback. The instance itself
     * holds no state.
     */
    public Functions(Callback callback){
      this.callback = callback;
    }

    /**
     * Notice sent after a song file is deleted, or after a new playlist name is saved.
     */
    public interface Callback {
        public void Refresh();
    }

    /**
     * Asks for confirmation, then removes the file at path, its MediaStore row by id and its
     * folder-table entry, and finally calls the shared Refresh. Nothing is removed when the path
     * is not an existing regular file.
     */
    public static void deleteSong(final Context context, final String path, final int id) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                context);
        alertDialogBuilder.setTitle(" Delete ");
        alertDialogBuilder.setMessage("Are you sure?");
        try {
            alertDialogBuilder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            final DBAdapter dbAdapter = new DBAdapter(context);
                            dbAdapter.open();
                            final File mOutPutFile = new File(path);
                            if (mOutPutFile.exists() && mOutPutFile.isFile()) {
                                // The delete and its follow-up steps run as an action queued on
                                // DBListExcuteAction, not directly in the click handler.
                                DBListExcuteAction.getInstance().queueAction(new IDBCallback() {

                                    @Override
                                    public void onAction() {
                                        // MediaStore and the folder table are changed only when
                                        // the file itself was deleted. A failed delete therefore
                                        // leaves the library entries matching the disk.
                                        if (mOutPutFile.delete()) {
                                            deleteSongFromMediaStore(context, id);
                                            dbAdapter.deleteFolderSong(String.valueOf(path));
                                            Log.e("deletevalue", String.valueOf(id));
                                            dbAdapter.close();
                                            // Reaches whichever listener the Functions constructor
                                            // stored most recently.
                                            callback.Refresh();
                                        }
                                    }
                                });
                            }
                        }
                    });
        } catch (Exception e) {
        }
        // No only dismisses the dialog; nothing is opened or deleted.
        alertDialogBuilder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show alert
        alertDialog.show();
    }

    /**
     * Confirms, then removes song id from the current playlist. The DBAdapter is opened before the
     * dialog shows, so it is already open when Yes runs.
     */
    public static void deletePlaylistItem(final Context context, final String id) {

        final DBAdapter dbAdapter = new DBAdapter(context);
        dbAdapter.open();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                context);
        // set title
        alertDialogBuilder.setTitle(" Delete ");
        alertDialogBuilder.setMessage("Are you sure?");
        alertDialogBuilder.setPositiveButton("yes",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The playlist name is read from Utils.getplaylist under the "playlist"
                        // key at click time, not when the dialog is built.
                        dbAdapter.deletePlylistSong(id, Utils.getplaylist(context, "playlist"));
                        Toast.makeText(context, "Delete", Toast.LENGTH_SHORT).show();
                        dbAdapter.close();
                    }
                });
        alertDialogBuilder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Appends id to the external audio content URI and deletes that one row. Any failure from the
     * resolver is printed and swallowed.
     */
    public static void deleteSongFromMediaStore(Context context, long id) {
        try {
            Uri localUri = ContentUris.withAppendedId(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    id);
            context.getContentResolver().delete(localUri, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Formats milliseconds as m:ss, or h:mm:ss when at least one hour. For example, 3725000 ms
     * gives hours 1, minutes 2 and seconds 5, which reads "1:02:05". Minutes are zero-padded only
     * after hours; seconds always are.
     */
    public static String convertDuration(long duration) {
        long hours = 0;
        try {
            hours = (duration / (1000 * 60 * 60));
            // The hour term multiplies an int constant by the long hours, so the product is
            // computed as a long and cannot overflow int.
            long minutes = (duration - (1000 * 60 * 60 * hours)) / (1000 * 60);
            String min = String.valueOf(minutes), sec;

            if (String.valueOf(minutes).equals(0)) {
                min = "00";
            } else {
                min = String.valueOf(minutes);
            }

            sec = String.valueOf((duration - (1000 * 60 * 60 * hours) - minutes
                    * 1000 * 60) / 1000);
            // Seconds below ten get a leading zero, so 5 becomes "05".
            if (sec.length() < 2) {
                sec = "0" + sec;
            }

            // Under an hour, minutes are not padded. For example, 65000 ms gives 0 hours, 1 minute
            // and 5 seconds, returned as "1:05".
            if (hours > 0) {
                return hours + ":" + (minutes < 10 ? "0" + min : min) + ":" + sec;
            } else {
                return min + ":" + sec;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached only after an exception was caught, in which case callers get null.
        return null;
    }

    /**
     * Builds a full-screen detail dialog for one song. Going by the code, the album goes into the
     * view held as path, the artist into the one found by R.id.width, the duration into dura, the
     * file size into type and the file path into addeddate.
     */
    public static void showDialogOptions(final Context context, SongData mSongData) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AboutDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.songdetail, null);
        TextView title = layout.findViewById(R.id.text);
        TextView path = layout.findViewById(R.id.path);
        TextView artist = layout.findViewById(R.id.width);
        TextView dura = layout.findViewById(R.id.height);
        TextView type = layout.findViewById(R.id.mimetype);
        TextView addeddate = layout.findViewById(R.id.date);
        LinearLayout linearLayout = layout.findViewById(R.id.dialog_layout);
        com.music.player.freemusic.hdmusicplayerplus.view.CircleImageView album = layout.findViewById(R.id.song_image);

        try {
            String sArtworkUri = "content://media/external/audio/albumart";
            RequestOptions options = new RequestOptions().placeholder(R.drawable.disk_player);
            // Art loads from the MediaStore album-art URI plus the album id, with the disk
            // placeholder shown until it loads. Errors while starting the load are swallowed.
            Glide.with(context).load(sArtworkUri + "/" + mSongData.getAlbumId()).apply(options).into(album);
        } catch (Exception e) {

        }
        ImageView mBtnClose = layout.findViewById(R.id.btn_close);
        title.setText("" + mSongData.getTitle());
        path.setText("" + mSongData.getAlbum());
        artist.setText("" + mSongData.getArtist());
        dura.setText(convertDuration(mSongData.getDuration()) + " min");
        File file = new File(mSongData.getPath());
        // Size is shown only for a file that exists; otherwise that view keeps its layout text. A
        // size of 1024 KB or more is shown in MB with up to two decimals. For example, 3,145,728
        // bytes is 3072 KB and prints "3 MB", while 512,000 bytes prints " 500 KB".
        if (file.exists()) {
            double lenght = file.length();
            double sizeInKb = (lenght / 1024.0);
            Log.e("filesize", lenght + "    " + sizeInKb);
            if (sizeInKb >= 1024) {
                DecimalFormat precision4 = new DecimalFormat("##.##");
                String word4 = precision4.format(sizeInKb / 1024);
                type.setText(word4 + " MB");
            } else {
                DecimalFormat precision4 = new DecimalFormat("##.##");
                String word4 = precision4.format(sizeInKb);
                type.setText(" " + word4 + " KB");
            }
        }
        addeddate.setText("" + mSongData.getPath());

        builder.setView(layout);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        // Clearing the window background leaves only the inflated layout's own background visible.
        alertDialog.getWindow().setBackgroundDrawable(null);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int deviceWidth = dm.widthPixels;
        int deviceHeight = dm.heightPixels;

        // copyFrom keeps the dialog's current window attributes, so only the width and height
        // change, to the full display size in pixels.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(alertDialog.getWindow().getAttributes());
        layoutParams.width = (int) (deviceWidth * 1.0f);
        layoutParams.height = (int) (deviceHeight * 1.0f);
        alertDialog.getWindow().setAttributes(layoutParams);
    }


    /**
     * Reloads the saved playlists, then shows a bottom sheet with one row per playlist plus a
     * final "Create new Playlist" row. type picks what a tap adds: 0 a track, 1 an artist, 2 an
     * album, 3 a folder, each keyed by fields of mdata.
     */
    public static void addtoplaylist(final Activity context, FragmentManager supportFragmentManager, final SongData mdata, final int type) {
        // Clearing empties the previous list object before the field is pointed at the fresh list
        // from the database.
        playlist.clear();
        playlist = UtilFunctions.getDatabaseData(context);
        baseBottomDialog = BottomDialog.create(supportFragmentManager)
                .setViewListener(new BottomDialog.ViewListener() {
                    public void bindView(View view) {
                        final LinearLayout mLytPlaylist = (LinearLayout) view.findViewById(R.id.lyt_playlist);
                        for (int i = 0; i < playlist.size(); i++) {
                            // Each saved playlist's name is read through getAlbum on its SongData.
                            addLayout(context, mLytPlaylist, playlist.get(i).getAlbum(), mdata, type);
                        }
                        // The create row is added last, so it sits below every saved playlist.
                        addLayout(context, mLytPlaylist, "Create new Playlist", mdata, type);
                    }
                }).setLayoutRes(R.layout.create_playlist)
                .setDimAmount(0.5f)
                .setTag("BottomDialog")
                .show();

    }

    /**
     * Inflates one row into mLytPlaylist. A tap dismisses the sheet and then acts on the row's
     * shown text. A saved playlist whose name equals "Create new Playlist" in any letter case is
     * therefore handled as the create row.
     */
    private static void addLayout(final Activity context, LinearLayout mLytPlaylist,
                                  String songName, final SongData mdata, final int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_playlist_name,
                mLytPlaylist, false);
        final TextView txt_playlist_name = (TextView) view
                .findViewById(R.id.txt_playlist_name);
        txt_playlist_name.setText(""+songName);

        txt_playlist_name.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {

                if (baseBottomDialog != null) {
                    baseBottomDialog.dismiss();
                }
                String pos = txt_playlist_name.getText().toString();

                // Creating defers the add. The name dialog opens, then a new callback is stored
                // that adds mdata to Constant.Play_name. The save button sets Constant.Play_name
                // to the new name just before calling Refresh.
                if (pos.equalsIgnoreCase("Create new Playlist")) {
                    CreatePlaylist(context);
                    Callback mCallback = new Callback() {


                        @Override
                        public void Refresh() {
                            if (type == 0) {
                                UtilFunctions.addTracksToPlaylist(context, mdata.getComposer(),Constant.Play_name, mdata);
                            } else if (type == 2) {
                                UtilFunctions.addAlbumToPlaylist(context, mdata.getAlbum(),Constant.Play_name);
                            } else if (type == 1) {
                                UtilFunctions.addArtistToPlaylist(context, mdata.getAlbum(),Constant.Play_name);
                            } else if (type == 3) {
                                addFolderPlaylist(context, mdata.getAlbum(), Constant.Play_name);
                            }

                        }
                    };

                    // The instance is unused; what matters is that the constructor replaces the
                    // shared callback. This runs after the dialog is shown but before the user can
                    // press save, so save reaches this callback.
                    Functions functions = new Functions(mCallback);

                } else {
                    // For an existing playlist, the tapped name is the target. Track adds pass
                    // getComposer, which in songs built by ImusicQueryFromMediaStore holds the
                    // MediaStore _ID. Album, artist and folder adds all pass getAlbum.
                    if (type == 0) {
                        UtilFunctions.addTracksToPlaylist(context, mdata.getComposer(),String.valueOf(pos), mdata);
                    } else if (type == 2) {
                        UtilFunctions.addAlbumToPlaylist(context, mdata.getAlbum(), String.valueOf(pos));
                    } else if (type == 1) {
                        UtilFunctions.addArtistToPlaylist(context, mdata.getAlbum(),String.valueOf(pos));
                    } else if (type == 3) {
                        addFolderPlaylist(context, mdata.getAlbum(), String.valueOf(pos));
                    }
                }
            }
        });


        mLytPlaylist.addView(view);
    }

    /**
     * Shows a name prompt for a new playlist. On save, an empty name sets an error on the field,
     * and a name already in the database shows "Already created". Otherwise the name is inserted,
     * stored in Constant.Play_name, and the shared callback's Refresh runs. The dialog is
     * dismissed in all three cases.
     */
    public static String CreatePlaylist(final Activity context) {
        final String[] user_name = new String[1];
        final DBAdapter dbAdapter = new DBAdapter(context);
        AlertDialog.Builder builder;
        // From Android M on, the builder is themed through a ContextThemeWrapper with
        // R.style.Alert_Dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ContextThemeWrapper cw = new ContextThemeWrapper(context, R.style.Alert_Dialog);
            builder = new AlertDialog.Builder(cw);
        } else {
            builder = new AlertDialog.Builder(context);
        }
        LayoutInflater li = LayoutInflater.from(context);
        View promptsView = li.inflate(R.layout.dialog_layout, null);
        final EditText edt = (EditText) promptsView.findViewById(R.id.edt_playlist_name);
        Button btn_cancle = (Button) promptsView.findViewById(R.id.btn_cancle);
        Button btn_save = (Button) promptsView.findViewById(R.id.btn_save);

        builder.setView(promptsView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

        btn_save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                user_name[0] = edt.getText().toString();
                Log.d("zvczxvzx", "User name: " + user_name[0]);
                if ((user_name[0].matches(""))) {
                    edt.setError("Enter Playlylist name");
                } else {
                    // The adapter is opened only once a non-empty name is entered.
                    dbAdapter.open();
                    Cursor mCursor = dbAdapter.getPlaylist_name(user_name[0]);
                    if (mCursor.getCount()>0){
                        Toast.makeText(context, "Already created", Toast.LENGTH_LONG).show();
                    }else {
                        dbAdapter.insertPlaylisname(user_name[0]);
                        dbAdapter.close();
                        // Play_name must be set before Refresh, because the callback built in
                        // addLayout reads it as the target playlist.
                        Constant.Play_name = user_name[0];
                        displayRatingDialogue(context);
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
        return user_name[0];
    }

    public static void displayRatingDialogue(Activity context) {
    }

    /**
     * Marks the song's file as a ringtone in MediaStore and makes it the default ringtone. If
     * MediaStore already has a row for the absolute path, that row is updated and its URI is
     * rebuilt from the id; otherwise a new row is inserted. Nothing happens, not even the toast,
     * when the path is not a regular file.
     */
    public static void SetAsRingtone(final Context context, final SongData mSongData) {
        File k = new File(mSongData.getPath());
        if (k != null && k.isFile()) {

            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, mSongData.getTitle());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            String id=Functions.getIdFromContentUri(context,k.getAbsolutePath());
            Uri uri;
            if(id==null) {
                uri = context.getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath()), values);
            }
            else {
                context.getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI , values, "_id = ?", new String[] { id});
                uri = Uri.parse(String.format("content://media/external/audio/media/%1$s", id));
            }
            RingtoneManager.setActualDefaultRingtoneUri(
                    context,
                    RingtoneManager.TYPE_RINGTONE,
                    uri);

            Toast.makeText(context, "Ringtone set", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Despite the parameter name, uri is matched against the DATA column, so it must be a file
     * path. The first matching row's _ID is returned as text. Null input, no match or a query
     * error all give null.
     */
    public static String getIdFromContentUri(Context context, String uri) {
        if (uri != null) {
            try {
                String[] projection = {MediaStore.Audio.Media._ID};
                String selection = MediaStore.Audio.Media.DATA + " = ?";
                String[] selectionArgs = {uri};
                Cursor cursor = context.getContentResolver().query(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        selection,
                        selectionArgs,
                        null);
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

    public static void share(final Context context, String str) {
        final Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("audio/*");
        File imageFileToShare = new File(str);
        Uri uri = FileProvider.getUriForFile(context, "com.music.player.freemusic.hdmusicplayerplus.provider", imageFileToShare);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        String shareBody = ("Download  From PlayStore " + " http://play.google.com/store/apps/details?id="
                + context.getPackageName());
        share.putExtra(Intent.EXTRA_TEXT, shareBody);
        share.putExtra(Intent.EXTRA_SUBJECT,context.getResources().getString(R.string.app_name));
        context.startActivity(Intent.createChooser(share, "Share Audio Clip"));

    }
    /**
     * Asks for confirmation. The Yes handler shows a "Delete" toast and closes the adapter that
     * was opened before the dialog.
     */
    public static void deleteAllPlaylistItem(final Context context) {

        final DBAdapter dbAdapter = new DBAdapter(context);
        dbAdapter.open();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                context);
        // set title
        alertDialogBuilder.setTitle(" Delete ");
        alertDialogBuilder.setMessage("Are you sure?");
        alertDialogBuilder.setPositiveButton("yes",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(context, "Delete", Toast.LENGTH_SHORT).show();
                        dbAdapter.close();
                    }
                });
        alertDialogBuilder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
    /**
     * Copies each song stored under album in the folder table into playlist Play_name, skipping
     * paths already in that playlist, and toasts the outcome. An empty folder shows no toast.
     */
    public static void addFolderPlaylist(Context context,String album,String Play_name) {
        final DBAdapter dbAdapter = new DBAdapter(context);
        dbAdapter.open();
        ArrayList<SongData> dataArrayList = new ArrayList<>();
        Cursor oldFrames = dbAdapter.getFolderSongData(album);
            if (oldFrames.moveToFirst() && oldFrames.getCount()>0) {
            boolean isInserted = false;
                do {
                SongData model = new SongData();
                Log.e("albumlist",oldFrames.getString(0)+"  || "+oldFrames.getString(1)+"  ||    "+oldFrames.getString(2)+"   ||   "+oldFrames.getString(3)+"   "+oldFrames.getString(4)+"  || "+oldFrames.getString(5)+"  || "+oldFrames.getString(6));
                model.setTitle(oldFrames.getString(1));
                model.setArtist(oldFrames.getString(3));
                model.setAlbum(oldFrames.getString(4));
                // Column 7 must hold a numeric album id; a non-number throws NumberFormatException
                // out of this method.
                model.setAlbumId(Long.parseLong(oldFrames.getString(7)));
                model.setPath(oldFrames.getString(6));
                // A song already in the target playlist, matched by path, is skipped, so repeated
                // adds do not duplicate it.
                Cursor mCursor = dbAdapter.getPlaylistSongDATA(model.getPath(), Play_name);
                if (mCursor.getCount() > 0) {
                    mCursor.close();
                } else {
                    mCursor.close();
                    // Columns 0 to 8 are copied across in order, except column 5, which is
                    // replaced by the target playlist name.
                    dbAdapter.insertPlaylistSong(oldFrames.getString(0),
                            oldFrames.getString(1),
                            oldFrames.getString(2), oldFrames.getString(3),
                            oldFrames.getString(4), Play_name,
                            oldFrames.getString(6), oldFrames.getString(7),
                            oldFrames.getString(8));
                    isInserted = true;
                }
                dataArrayList.add(model);
            } while (oldFrames.moveToNext());
            // The flag is set once any song is inserted; "already Inserted" shows only when none
            // was.
            if (!isInserted) {
                Toast.makeText(context, "already Inserted", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "" + album + " added into " + Play_name, Toast.LENGTH_LONG).show();
            }
        }
        oldFrames.close();
        dbAdapter.close();
    }
    public static String addIntoPlaylist(final Context context) {
        return "";
    }


}
