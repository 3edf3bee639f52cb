/*
 * Fake media for the tests: three songs with fixed titles, artists and lengths. install serves
 * them as MediaStore audio rows from a provider under the "media" authority and registers each
 * song's file, plus the app's ringtone resource, with the shadow MediaPlayer so they can be
 * played. path builds the same file path for the rows and for the player, which is what lets
 * MusicTest.assertPlaying match a playing source to a song index.
 */
package melmelio.volume.booster;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Test data: three songs served for the "media" authority as MediaStore rows (in title order, as
 * the app queries them), each file and the app's ringtone known to the shadow MediaPlayer.
 */
public final class TestMedia {
    /**
     * In alphabetical order, so sorting by title leaves the list unchanged.
     */
    public static final String[] TITLES = {"Alpha", "Bravo", "Charlie"};
    public static final String[] ARTISTS = {"Ann", "Ben", "Cid"};
    /**
     * Lengths in milliseconds: 185000 is 3:05, 62000 is 1:02 and 240000 is 4:00.
     */
    public static final int[] DURATIONS = {185000, 62000, 240000};

    private TestMedia() {
    }

    /**
     * For example, index 1 gives "/sdcard/Music/bravo.mp3".
     */
    public static String path(int index) {
        return "/sdcard/Music/" + TITLES[index].toLowerCase() + ".mp3";
    }

    /** Registers the songs' provider and the playable files. */
    public static void install() {
        // MediaStore content URIs use the "media" authority, so the app's song queries reach this
        // provider.
        Robolectric.setupContentProvider(Songs.class, "media");
        for (int i = 0; i < TITLES.length; i++) {
            // Without this the shadow player would not know the file; the 0 is no preparation
            // delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path(i)),
                    new ShadowMediaPlayer.MediaInfo(DURATIONS[i], 0));
        }
        // The app's ringtone resource is also made playable, lasting 500 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                        + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.ringtone),
                new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /** MediaStore.Audio rows for the songs, whatever columns are asked. */
    public static class Songs extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // MatrixCursor only fills columns named in the projection, so values for columns that
            // were not asked for are dropped.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < TITLES.length; i++) {
                MatrixCursor.RowBuilder row = cursor.newRow();
                // Song ids 10 to 12 and, below, album ids 20 to 22 differ so a mix-up between the
                // two would show.
                row.add(MediaStore.Audio.Media._ID, 10 + i);
                row.add(MediaStore.Audio.Media.TITLE, TITLES[i]);
                row.add(MediaStore.Audio.Media.ARTIST, ARTISTS[i]);
                row.add(MediaStore.Audio.Media.ALBUM, "Album " + i);
                row.add(MediaStore.Audio.Media.DATA, path(i));
                row.add(MediaStore.Audio.Media.DURATION, DURATIONS[i]);
                // Dates fall with the index, from 1700000300 for Alpha to 1700000100 for Charlie,
                // so newest-first order is the reverse of title order.
                row.add(MediaStore.Audio.Media.DATE_ADDED, 1700000000 + 100 * (TITLES.length - i));
                row.add(MediaStore.Audio.Media.ALBUM_ID, 20 + i);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
