package melmelio.volume.booster.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import melmelio.volume.booster.ui.screenplaymusic.model.MyMusic;

import java.util.ArrayList;

/**
 * Reads the device's songs from MediaStore and the artwork embedded in song files.
 */
public class MediaUtils {
    /**
     * Per-album artwork root of MediaStore; each song's image URI is this root with the album id
     * appended.
     */
    private static final Uri ALBUM_ART_URI = Uri.parse("content://media/external/audio/albumart");

    private Context context;

    public MediaUtils(Context context) {
        this.context = context;
    }

    /**
     * Returns the music rows of external storage (not ringtones or other sounds), sorted by title;
     * an empty list when the query gives nothing. Needs the storage read permission.
     */
    public ArrayList<MyMusic> getAllListSong() {
        ArrayList<MyMusic> list = new ArrayList<>();
        String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DATE_ADDED,
                MediaStore.Audio.Media.ALBUM_ID
        };
        // Only the eight projected columns are read, so the getters below index into this array.
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, MediaStore.Audio.Media.IS_MUSIC + " != 0", null,
                MediaStore.Audio.Media.TITLE + " ASC");
        // ContentResolver.query may return null instead of an empty cursor, for example when the
        // provider cannot be reached.
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                // Column indexes follow the projection order (7 is ALBUM_ID, 0 is _ID), so
                // reordering the projection changes what each getter reads.
                long albumId = cursor.getLong(7);
                // The URI is built for every row without checking that the album has any artwork.
                String uriImage = ContentUris.withAppendedId(ALBUM_ART_URI, albumId).toString();
                list.add(new MyMusic(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), uriImage, cursor.getLong(5),
                        cursor.getLong(6)));
            }
        } finally {
            // Closed in finally so a failing row read still frees the cursor.
            cursor.close();
        }
        return list;
    }

    /**
     * Returns the picture embedded in the file at the path, or null when it has none or the file
     * cannot be read. The context is not needed to read a file path.
     */
    public static byte[] getAlbumart(String path, Context context) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getEmbeddedPicture();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                // Release has its own try because an exception thrown in finally would replace the
                // picture or null being returned.
                retriever.release();
            } catch (Exception e) {
                // nothing left to free
            }
        }
    }
}
