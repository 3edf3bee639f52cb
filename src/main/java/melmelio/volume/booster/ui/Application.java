/*
 * Application subclass that, in onCreate, stores itself, one Gson, the "Pref" SharedPreferences
 * and a single editor in static fields. Static getters and setters expose them so other code can
 * use them without a Context. All four are null until onCreate has run.
 */
package melmelio.volume.booster.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import melmelio.volume.booster.services.ConnectReceiver;

public class Application extends android.app.Application {

    private static Application mInstance;

    private static Gson gson;

    private static SharedPreferences sharedPreferences;

    private static SharedPreferences.Editor editor;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        gson = new Gson();
        // "Pref" is the same file the dialog and Booster_Activity open, so keys such as "guide"
        // are shared with them.
        sharedPreferences = getSharedPreferences("Pref", MODE_PRIVATE);
        // A single editor is shared by every caller, so a commit by one caller also writes any
        // edits another caller has queued on it.
        editor = sharedPreferences.edit();

    }

    /**
     * Returns the same field as getmInstance.
     */
    public static synchronized Application getInstance() {
        return mInstance;
    }

    /**
     * Writes a static field of ConnectReceiver, so the latest listener replaces any earlier one
     * for the whole process.
     */
    public void setConnectivityListener(ConnectReceiver.ConnectivityReceiverListener listener) {
        ConnectReceiver.connectivityReceiverListener = listener;
    }

    public static Gson getGson() {
        return gson;
    }

    public static void setGson(Gson gson) {
        Application.gson = gson;
    }

    public static SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public static void setSharedPreferences(SharedPreferences sharedPreferences) {
        Application.sharedPreferences = sharedPreferences;
    }

    public static Application getmInstance() {
        return mInstance;
    }

    public static void setmInstance(Application mInstance) {
        Application.mInstance = mInstance;
    }

    public static SharedPreferences.Editor getEditor() {
        return editor;
    }

    public static void setEditor(SharedPreferences.Editor editor) {
        Application.editor = editor;
    }
}
