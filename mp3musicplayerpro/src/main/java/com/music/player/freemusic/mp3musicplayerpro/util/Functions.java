/*
 * Static helpers behind the song-list actions: delete a song or playlist after a confirmation,
 * show a song's details, format durations, pick or create a playlist from a bottom sheet, set a
 * ringtone and share a file. Calls share state through static fields. baseBottomDialog is the open
 * playlist picker, playlist holds the names it lists, and callback is the listener installed by
 * constructing Functions. Creating a playlist depends on call order: CreatePlaylist shows the name
 * dialog and returns at once, then new Functions(refreshCallback) installs the listener. Save then
 * stores the name in Constant.Play_name before calling callback.Refresh, which adds the chosen
 * item to that playlist. Database work goes through a DBAdapter that is opened before each
 * operation and closed after it.
 */
package com.music.player.freemusic.mp3musicplayerpro.util;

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
import com.music.player.freemusic.mp3musicplayerpro.R;
import com.music.player.freemusic.mp3musicplayerpro.bottomdialog.BaseBottomDialog;
import com.music.player.freemusic.mp3musicplayerpro.bottomdialog.BottomDialog;
import com.music.player.freemusic.mp3musicplayerpro.object.SongData;
import com.music.player.freemusic.mp3musicplayerpro.view.CircleImageView;
import com.ypyproductions.task.IDBCallback;
import com.ypyproductions.utils.DBListExcuteAction;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class Functions {

    /**
     * Set by addtoplaylist so a tapped row built by addLayout can close the sheet; it stays null
     * until the first picker is shown.
     */
    public static BaseBottomDialog baseBottomDialog;
    /**
     * One listener for the whole process: each new Functions replaces it, and deleteSong and
     * CreatePlaylist call whichever was installed last, so one must be installed before either of
     * them reaches Refresh.
     */
    public static Callback callback;
    /**
     * Replaced on every addtoplaylist call by the rows from UtilFunctions.getDatabaseData; each
     * row's album field is shown as a playlist name.
     */
    public static ArrayList<SongData>playlist=new ArrayList<>();

    /**
     * The instance holds no state; constructing one only swaps the static callback.
     */
    public Functions(Callback refreshCallback){
        callback= refreshCallback;
    }

    /**
     * Nothing is touched until the user presses Yes, and then only when path names an existing
     * regular file.
     */
    public static void deleteSong(Context context, String path, int id) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(" Delete ");
        dialog.setMessage("Are you sure?");
        try {
            dialog.setPositiveButton("Yes",new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int id) {
                    // The adapter opened here is closed inside the queued action, after the file
                    // has been deleted.
                    DBAdapter dbAdapter = new DBAdapter( context );
                    dbAdapter.open();
                    final File mOutPutFile = new File(path);
                    if( mOutPutFile.exists()&& mOutPutFile.isFile()){
                        // The deletion is queued through DBListExcuteAction rather than run inside
                        // the click handler.
                        DBListExcuteAction.getInstance().queueAction( new IDBCallback() {

                            @Override
                            public void onAction() {

                                // The MediaStore row and the folder-table entry are removed only
                                // after File.delete returns true; if it fails, neither is touched
                                // and Refresh is not called.
                                if( mOutPutFile.delete() ){
                                    deleteSongFromMediaStore( context, id );
                                    dbAdapter.deleteFolderSong(String.valueOf(path));
                                    Log.e("deletevalue", String.valueOf(id));
                                   dbAdapter.close();

                                    // Lets the installed listener reload its list once the song is
                                    // gone.
                                    callback.Refresh();
                                }

                            }
                        } );
                    }

                }
            });
        } catch (Exception e) {

        }
        // The negative button only cancels; no adapter or file has been opened on this path.
        dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int billing) {
                dialog.cancel();
            }
        });
        AlertDialog alert = dialog.create();
        alert.show();
    }

    /**
     * The adapter is opened when the dialog is built, before the user answers. On Yes,
     * folderSong_name goes unchanged to deletePlylistSong.
     */
    public static void deletePlaylistItem(Context context, String folderSong_name) {
        DBAdapter dbAdapter = new DBAdapter( context );
        dbAdapter.open();
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(" Delete ");
        dialog.setMessage("Are you sure?");
        dialog.setPositiveButton("yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int billing) {

                dbAdapter.deletePlylistSong( folderSong_name, Utils.getplaylist( context, "playlist" ) );
                Toast.makeText( context, "Delete", Toast.LENGTH_SHORT ).show();

                dbAdapter.close();


            }
        });
        dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alert = dialog.create();
        alert.show();
    }


    /**
     * Builds one row's URI from the audio _ID, e.g. id 42 gives EXTERNAL_CONTENT_URI with /42
     * appended, and deletes that row. Any exception is printed and swallowed, so the caller gets
     * no sign of failure.
     */
    public static void deleteSongFromMediaStore(Context context, long id) {
        try {
            final Uri contentUri = ContentUris.withAppendedId( MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id );
            context.getContentResolver().delete( contentUri, null, null );
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }
    /**
     * Fills the songdetail layout. Its view ids carry other names: path shows the album, width the
     * artist, height the duration, mimetype the file size and date the file path.
     */
    public static void showDialogOptions(final Context context, final SongData song) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context,R.style.AboutDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.songdetail, null);
        TextView title = (TextView) dialogView.findViewById(R.id.text);
        TextView album = (TextView) dialogView.findViewById(R.id.path);
        TextView artist = (TextView) dialogView.findViewById(R.id.width);
        TextView duration = (TextView) dialogView.findViewById(R.id.height);
        TextView s = (TextView) dialogView.findViewById(R.id.mimetype);
        TextView filepath = (TextView) dialogView.findViewById(R.id.date);
        LinearLayout dialog_layout=(LinearLayout)dialogView.findViewById(R.id.dialog_layout);
        CircleImageView songImage = (CircleImageView) dialogView.findViewById(R.id.song_image);
        try {
            // Art is requested by album id from the MediaStore albumart URI. Glide shows
            // disk_player while the image loads.
            String uri = "content://media/external/audio/albumart/"+ song.getAlbumId();
            RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.disk_player);
            Glide.with(context)
                    .load(uri)
                    .apply(requestOptions)
                    .into(songImage);

        }catch(Exception e){
        }

        final ImageView btnclose = (ImageView) dialogView.findViewById(R.id.btn_close);

        // Concatenating with "" makes a null title, album or artist display as the text "null".
        title.setText(""+ song.getTitle() );
        album.setText(""+ song.getAlbum() );
        artist.setText(""+ song.getArtist() );
        // Duration is in milliseconds, e.g. 185000 becomes "3:05 min".
        duration.setText(convertDuration(song.getDuration()) + " min" );


        // Size is shown only when the file exists; otherwise the mimetype view keeps whatever the
        // layout gave it.
        File file = new File(song.getPath());
        if (file.exists()) {
            final double lenght = file.length();
            double fileSizeKB = lenght / 1024;
            double fileSizeMB;

            Log.e("filesize", lenght + "    " + fileSizeKB);

            // Example: 3,500,000 bytes is 3417.97 KB, which is at least 1024, so it shows as "3.34
            // MB". 500,000 bytes stays as "488.28 KB". The "##.##" pattern keeps up to two
            // decimals and drops trailing zeros.
            if (fileSizeKB >= 1024) {
                fileSizeMB = fileSizeKB / 1024;
                DecimalFormat df1 = new DecimalFormat("##.##");
                s.setText(df1.format(fileSizeMB) + " MB");
            } else {
                DecimalFormat df2 = new DecimalFormat("##.##");
                s.setText(" " + df2.format( fileSizeKB ) + " KB");
            }
        }
        filepath.setText(""+ song.getPath());

        dialogBuilder.setView(dialogView);

        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        btnclose.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

            }
        } );

        alertDialog.getWindow().setBackgroundDrawable(null);

        // A scale of 1.0 sizes the dialog to the full display width and height in pixels.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        final float scale = 1.0f;

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Existing window attributes are copied first, so only width and height change.
        layoutParams.copyFrom(alertDialog.getWindow().getAttributes());
        layoutParams.width = (int) (width * scale);
        layoutParams.height = (int) (height * scale);
        alertDialog.getWindow().setAttributes(layoutParams);
    }


    /**
     * Splits milliseconds into hours, minutes and seconds by integer division. Example: 3,725,000
     * ms gives hours 1, then 125,000 ms left gives minutes 2, then 5,000 ms gives seconds 5, so
     * the result is "1:02:05". Minutes are zero-padded after hours.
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
        long remaining_minutes = (duration - (hours * 3600000)) / 60000;
        String minutes = String.valueOf(remaining_minutes);
        if (minutes.equals( 0 )) {
            minutes = "00";
        }
        long remaining_seconds = (duration - (hours * 3600000) - (remaining_minutes * 60000)) / 1000;
        String seconds = String.valueOf(remaining_seconds);
        // Seconds below 10 get a leading zero. For non-negative input the value is always 0–59, so
        // the substring keeps two-digit seconds unchanged.
        if (seconds.length() < 2) {
            seconds = "0" + seconds;
        } else {
            seconds = seconds.substring(0, 2);
        }

        // The hour field appears only when the duration is at least one hour: 185000 ms gives
        // "3:05".
        if (hours > 0) {
            out = hours + ":" + (remaining_minutes < 10 ? "0" : "") + minutes + ":" + seconds;
        } else {
            out = minutes + ":" + seconds;
        }

        return out;

    }

    /**
     * Shows the create_playlist bottom sheet with one row per saved playlist. As addLayout reads
     * it, type selects what is added: 0 is a single track, 1 an artist, 2 an album and 3 a folder.
     */
    public static void addtoplaylist(final Activity context, FragmentManager fragmentManager, final SongData SongData, final int type){
        playlist.clear();
        playlist= UtilFunctions.getDatabaseData(context);
        baseBottomDialog=BottomDialog.create(fragmentManager)
                .setViewListener(new BottomDialog.ViewListener() {

                    @Override
                    public void bindView(View v) {

                        LinearLayout lyt_playlistname= (LinearLayout) v.findViewById(R.id.lyt_playlist);
                        for (int i=0;i< playlist.size();i++)
                            addLayout(context,lyt_playlistname, playlist.get(i).getAlbum(),SongData,type);

                        // The create row is always last. Its label must match the string addLayout
                        // compares against, so changing one means changing the other.
                        addLayout(context,lyt_playlistname,"Create new Playlist",SongData,type);


                    }
                })
                .setLayoutRes(R.layout.create_playlist)
                .setDimAmount(0.5f)
                .setTag("BottomDialog")
                .show();
    }

    // add diffrent layout for Playlist name..
    private static void addLayout(final Activity activity, LinearLayout layout, String album, final SongData SongData, final int type) {

        // Inflates one row, without attaching it, into the given layout. Tapping the row either
        // opens the create-name flow or adds straight to the named playlist.
        View view = LayoutInflater.from( activity ).inflate(R.layout.item_playlist_name,layout, false);
        final TextView txt_playlist_name = (TextView)view.findViewById(R.id.txt_playlist_name);

        txt_playlist_name.setText(""+album);
        txt_playlist_name.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the picker before any follow-up dialog or database work.
                if(baseBottomDialog!=null){
                    baseBottomDialog.dismiss();
                }

                String name = txt_playlist_name.getText().toString();

                // The comparison ignores case and uses the displayed text, so any row reading
                // "Create new Playlist" in any casing takes this branch.
                if(name.equalsIgnoreCase( "Create new Playlist" ) ) {

                    // Returns immediately after showing the name dialog; the work below runs
                    // later, when save succeeds and calls Refresh.
                    CreatePlaylist(activity);
                    Callback refreshCallback = new Callback() {


                        @Override
                        public void Refresh() {

                            // Reads the new name from Constant.Play_name, which the save handler
                            // sets just before calling Refresh. Type 0 passes the composer field,
                            // which ImusicQueryFromMediaStore fills with the MediaStore _ID.
                            if (type == 0) {
                                UtilFunctions.addTracksToPlaylist(activity, SongData.getComposer(), Constant.Play_name,SongData);
                            }  if (type == 2) {
                                UtilFunctions.addAlbumToPlaylist(activity, SongData.getAlbum(), Constant.Play_name);
                            } if (type == 1) {
                                UtilFunctions.addArtistToPlaylist(activity, SongData.getAlbum(), Constant.Play_name);
                            } if (type == 3) {
                                addFolderPlaylist(activity, SongData.getAlbum(), Constant.Play_name);
                            }

                        }
                    };
                    // Built only for its side effect of installing refreshCallback as the static
                    // callback.
                    new Functions(refreshCallback);

                } else{
                    // An existing playlist is used directly, with the tapped row's text as its
                    // name.
                    if (type == 0) {
                        UtilFunctions.addTracksToPlaylist(activity, SongData.getComposer(), name,SongData );
                    } if (type == 2) {
                        UtilFunctions.addAlbumToPlaylist(activity, SongData.getAlbum(), name);
                    }if (type == 1) {
                        UtilFunctions.addArtistToPlaylist(activity, SongData.getAlbum(), name);
                    }if (type == 3) {
                        addFolderPlaylist(activity, SongData.getAlbum(), name);
                    }

                }
            }
        } );

        // Rows are appended in call order, so playlists keep the order they came in and the create
        // row ends up at the bottom.
        layout.addView(view);

    }
    /**
     * A single hook, called after a song is deleted and after a playlist is created.
     */
    public interface Callback {
        void Refresh();
    }

    // create new dialog box for entering new playlist name...
    public static String CreatePlaylist(final Activity context) {

        // Shows the playlist-name dialog. On API 23 and later it is themed with Alert_Dialog
        // through a ContextThemeWrapper; earlier versions use the activity's own theme.
        final DBAdapter dbAdapter = new DBAdapter(context);
        AlertDialog.Builder dialogBuilder;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Context contextThemeWrapper = new ContextThemeWrapper(context, R.style.Alert_Dialog );
            dialogBuilder = new AlertDialog.Builder(contextThemeWrapper);
        }else {
            dialogBuilder = new AlertDialog.Builder(context);
        }
        LayoutInflater inflater = LayoutInflater.from(context);

        View dialogView = inflater.inflate(R.layout.dialog_layout, null);

        final EditText edt = (EditText) dialogView.findViewById(R.id.edt_playlist_name);
        Button btn_cancle = (Button) dialogView.findViewById( R.id.btn_cancle );
        Button btn_save = (Button) dialogView.findViewById( R.id.btn_save );

        dialogBuilder.setView(dialogView);
        final String Playlist_Name = null;
        final AlertDialog alertDialog = dialogBuilder.create();
        // A transparent window background leaves only the inflated layout visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        btn_save.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String val = edt.getText().toString();

                android.util.Log.d("zvczxvzx", "User name: " + val);
                // matches("") is true only for empty text, so a name made only of spaces is
                // accepted.
                if (val.matches("")) {
                    edt.setError("Enter Playlylist name");
                } else {
                    dbAdapter.open();
                    // A name that already has a row gets a toast and no insert; the dialog still
                    // closes.
                    Cursor ctemp = dbAdapter.getPlaylist_name(val);
                    if (ctemp.getCount() > 0) {
                        Toast.makeText( context, "Already created", Toast.LENGTH_LONG ).show();
                    } else {
                        // The order matters: insert the row, publish the name in
                        // Constant.Play_name, then call Refresh so the listener adds into the new
                        // playlist.
                        dbAdapter.insertPlaylisname( val);
                        dbAdapter.close();
                        Constant.Play_name = val;
                        displayRatingDialogue( context );
                        callback.Refresh();

                    }

                }
                // Runs after every save press, including the empty-name case, so the dialog closes
                // either way.
                alertDialog.dismiss();
            }
        } );

        btn_cancle.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        } );

        return Playlist_Name;

    }

    public static String addIntoPlaylist(Context context) {
        return "";
    }

    public static void displayRatingDialogue(Activity context) {

    }

    // set song as ringtone..
    public static void SetAsRingtone(Context context, SongData song) {
        // Works only on an existing regular file at the song's path.
        File k = new File( song.getPath());
        if (k != null && k.isFile()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE,song.getTitle());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);

            String strRingtonePath = getIdFromContentUri(context, k.getAbsolutePath());
            Uri ringtoneUri;
            if (null == strRingtonePath) {
                ringtoneUri = context.getContentResolver().insert( MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath()), values);
            } else {
                ringtoneUri =Uri.parse(String.format("content://media/external/audio/media/%1$s", strRingtonePath));
                context.getContentResolver().update( MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values,MediaStore.MediaColumns._ID + " = ?", new String[]{ strRingtonePath});
            }

            // Makes the resulting URI the system default ringtone, then confirms with a toast.
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, ringtoneUri);
            Toast.makeText(context,"Ringtone set",Toast.LENGTH_SHORT).show();

        }
    }


    /**
     * The argument is a file path matched against the DATA column. Returns the first match's _ID
     * as a string, or null when the input is null, no cursor comes back, nothing matches or the
     * query throws.
     */
    public static String getIdFromContentUri(Context context, String contentUrl) {
        if (contentUrl == null) return null;
        try {
            String[] projection = {MediaStore.Audio.Media._ID};
            String[] selection = { contentUrl };

            Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Audio.Media.DATA + " = ?", selection,null);
            if (cursor == null) return null;

            if (cursor.moveToFirst()) {
                String columnName = projection[0];
                String Id = cursor.getString(cursor.getColumnIndex(columnName));
                cursor.close();
                return Id;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // code to share the music file...
    public static void share(final Context context, String path) {

        // Sends the file as a content URI built by FileProvider under the app's provider
        // authority. getUriForFile throws IllegalArgumentException if the path is outside the
        // provider's configured roots.
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("audio/*");
        Uri outputUri = FileProvider.getUriForFile(
                context, "com.music.player.freemusic.mp3musicplayerpro.provider",
                new File(path));
        shareIntent.putExtra(Intent.EXTRA_STREAM,outputUri );
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Download  From PlayStore  http://play.google.com/store/apps/details?id="+ context.getPackageName());
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
        context.startActivity(Intent.createChooser(shareIntent, "Share Audio Clip"));
        return;
    }

    public static void deleteAllPlaylistItem(Context context) {
        DBAdapter dbAdapter = new DBAdapter( context );
        dbAdapter.open();
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(" Delete ");
        dialog.setMessage("Are you sure?");
        dialog.setPositiveButton("yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int billing) {

                Toast.makeText( context, "Delete", Toast.LENGTH_SHORT ).show();

                dbAdapter.close();


            }
        });
        dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alert = dialog.create();
        alert.show();
    }

    /**
     * Copies every song of a folder into a playlist, skipping songs already in it. Row columns
     * used: 1 title, 3 artist, 4 album, 6 path and 7 album id; column 5 is replaced by the
     * playlist name on insert.
     */
    public static void addFolderPlaylist(final Context context, String foldername, String folderSong_name) {

        DBAdapter dbAdapter = new DBAdapter(context);
        dbAdapter.open();
        boolean flag =false;
        ArrayList<SongData> infos = new ArrayList<SongData>();

        Cursor cursor=  dbAdapter.getFolderSongData(foldername);

        // An empty folder skips the loop and shows no toast; the adapter is still closed at the
        // end.
        if (cursor.moveToFirst() && cursor.getCount()>0 ){
            do{
                SongData albumlist = new SongData();
                Log.e("albumlist",cursor.getString(0) + "  || " +
                        cursor.getString(1) + "  ||    "
                        + cursor.getString( 2 ) + "   ||   "
                        + cursor.getString( 3 ) + "   "
                        + cursor.getString( 4 ) + "  || "
                        + cursor.getString( 5 )+ "  || "
                        + cursor.getString( 6 )


                        );

                albumlist.setTitle( cursor.getString( 1 ) );
                albumlist.setArtist(cursor.getString( 3 ));
                albumlist.setAlbum(cursor.getString( 4 ));
                // Long.parseLong throws NumberFormatException if column 7 is null or not numeric.
                albumlist.setAlbumId(Long.parseLong( cursor.getString(7)));

                albumlist.setPath(cursor.getString( 6 ));

                // A song counts as present when getPlaylistSongDATA finds its path in the target
                // playlist.
                Cursor ccount = dbAdapter.getPlaylistSongDATA( albumlist.getPath() , folderSong_name);
                if (ccount.getCount() > 0)  {

                    ccount.close();
                }else {
                    dbAdapter.insertPlaylistSong(
                            cursor.getString( 0 ), cursor.getString( 1 ), cursor.getString( 2 ),
                            cursor.getString( 3 ), cursor.getString( 4 ),folderSong_name,
                            cursor.getString( 6 ), cursor.getString( 7 ), cursor.getString( 8 ));
                    ccount.close();
                    // flag becomes true once any song is inserted, so "already Inserted" appears
                    // only when every song was already present.
                    flag=true;

                }
                infos.add( albumlist );
            }while(cursor.moveToNext());

            if(flag==false){
                Toast.makeText(context, "already Inserted", Toast.LENGTH_SHORT).show();

            }else {
                Toast.makeText(context, foldername+" added into "+ folderSong_name, Toast.LENGTH_LONG).show();

            }

        }
        cursor.close();

        dbAdapter.close();

    }
}
