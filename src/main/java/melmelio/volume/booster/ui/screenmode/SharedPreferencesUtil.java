package melmelio.volume.booster.ui.screenmode;

import android.content.Context;

/**
 * Writes single values to the app's "Pref" preferences.
 */
public class SharedPreferencesUtil {

    public static void setTagValueStr(Context context, String key, String value) {
        // apply writes to disk in the background, but the value can be read at once within this
        // process.
        context.getSharedPreferences("Pref", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
