package melmelio.volume.booster.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import melmelio.volume.booster.models.SettingModel;
import melmelio.volume.booster.ui.Application;
import melmelio.volume.booster.ui.screenplaymusic.model.MyMusic;

import java.io.InputStream;
import java.util.List;
import java.util.Locale;

/**
 * Settings stored as JSON in the "Pref" preferences, time formatting, song lookup, bitmap loading
 * and platform version checks.
 */
public class CommonUtils {
    private static SharedPreferences getPref(Context context) {
        return context.getSharedPreferences("Pref", Context.MODE_PRIVATE);
    }

    /**
     * Returns the setting stored under the key, or null when the setting is off.
     */
    public static SettingModel getSetting(Context context, String key) {
        String json = getPref(context).getString(key, null);
        return json == null ? null : Application.getGson().fromJson(json, SettingModel.class);
    }

    /**
     * Stores the setting as JSON under the key; a null setting removes the key, which turns the
     * setting off.
     */
    public static void saveSettings(Context context, String key, SettingModel settingModel) {
        SharedPreferences.Editor editor = getPref(context).edit();
        if (settingModel == null) {
            editor.remove(key);
        } else {
            editor.putString(key, Application.getGson().toJson(settingModel));
        }
        // apply writes in the background; the new value is readable at once in this process.
        editor.apply();
    }

    /**
     * Formats milliseconds as "mm:ss", dropping the part below a second: 75500 gives "01:15". An
     * hour or more keeps counting minutes, so 3725000 gives "62:05". Takes a double so the float,
     * int and long positions of the callers all fit.
     */
    public static String converstTime(double millis) {
        // The cast drops the part below a second, so 999 gives "00:00".
        long totalSeconds = (long) (millis / 1000);
        // Locale.US keeps ASCII digits whatever the device language.
        return String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }

    /**
     * Returns the index in the list of the song with the same id, or -1 when the song is null or
     * not in the list.
     */
    public static int getIndexSong(MyMusic myMusic, List<MyMusic> list) {
        if (myMusic == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            // Matched by id rather than by reference, so a different MyMusic object for the same
            // song is found too.
            if (myMusic.getId().equals(list.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Decodes the image behind a content or file uri; null when the uri is null or empty, cannot
     * be opened or does not hold an image.
     */
    public static Bitmap getBitMapUri(Context context, String uri) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        // The stream is closed on every path; a uri that cannot be opened throws and is caught,
        // and data that is not an image decodes to null.
        try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(uri))) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * API 17 or later; LOLLIPOP below is 21 and O is 26.
     */
    public static boolean isJellyBeanMR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
