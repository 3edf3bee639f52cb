/*
 * Serves as the base activity for the equalizer and how-to-use screens. On create it loads a saved
 * LevelModel from preferences, and it makes every startActivity and finish call play slide
 * animations. addIconVolume registers a launcher shortcut to BoostShortCutActivity, using
 * ShortcutManager on Android O and later and the launcher install broadcast before that.
 */
package melmelio.volume.booster.ui.screenequalizer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import melmelio.volume.booster.R;
import melmelio.volume.booster.models.SettingModel;
import melmelio.volume.booster.ui.screenbooster.view.BoostShortCutActivity;
import melmelio.volume.booster.utils.CommonUtils;

import java.util.Arrays;
import java.util.List;

public class MusicActivity extends AppCompatActivity {
    public static final String EQUALIZER_CUSTOM = "equalizer";
    private SharedPreferences sharedPre;
    private Gson gson;
    /**
     * Null until onCreate runs, so subclasses must call super.onCreate before getLevelModel.
     */
    private LevelModel levelModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPre = getSharedPreferences("Pref", MODE_PRIVATE);
        gson = new Gson();
        levelModel = new LevelModel();
        // An empty string, the default when the key is absent, keeps the fresh LevelModel;
        // otherwise the stored JSON replaces it.
        if (!sharedPre.getString(EQUALIZER_CUSTOM, "").isEmpty()) {
            levelModel = gson.fromJson(sharedPre.getString(EQUALIZER_CUSTOM, ""), LevelModel.class);
        }
    }

    public LevelModel getLevelModel() {
        return levelModel;
    }

    /**
     * Only replaces the in-memory value; nothing in this class writes it back to preferences.
     */
    public void setLevelModel(LevelModel levelModel) {
        this.levelModel = levelModel;
    }

    @SuppressLint("NewApi")
    public void addIconVolume() {
        // Records that a shortcut was requested before building it.
        CommonUtils.saveSettings(this, "create shortcut", new SettingModel("create shortcut"));
        Intent shortcutIntent = new Intent(this, BoostShortCutActivity.class);
        shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        shortcutIntent.setAction(Intent.ACTION_CREATE_SHORTCUT);
        // On O and later, setDynamicShortcuts replaces all of the app's dynamic shortcuts with
        // this single one, ID id1, so repeated calls do not add copies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
            List<ShortcutInfo> shortcutInfoList = Arrays.asList(
                    new ShortcutInfo.Builder(this, "id1")
                            .setShortLabel(getResources().getString(R.string.app_name))
                            .setLongLabel(getResources().getString(R.string.app_name))
                            .setIcon(Icon.createWithResource(this, R.drawable.ic_shortcut))
                            .setIntent(shortcutIntent)
                            .build()
            );
            shortcutManager.setDynamicShortcuts(shortcutInfoList);
        } else {
            Intent addIntent = new Intent();
            addIntent
                    .putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_shortcut));
            // Setting "duplicate" to false asks the launcher not to add a second copy.
            addIntent.putExtra("duplicate", false);
            addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            sendBroadcast(addIntent);
        }
        // Shown on both branches once the request has been made.
        Toast.makeText(getApplicationContext(), getString(R.string.notification_created_shortcut, getString(R.string.app_name)), Toast.LENGTH_LONG).show();
    }

    @Override
    public void finish() {
        // The transition is overridden after super.finish so it applies to this exit; each
        // startActivity override follows the same pattern with the opposite slide.
        super.finish();
        onLeaveThisActivity();
    }

    public void onLeaveThisActivity() {
        overridePendingTransition(R.anim.move_from_left, R.anim.back_to_right);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        onStartNewActivity();
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        super.startActivity(intent, options);
        onStartNewActivity();
    }

    public void onStartNewActivity() {
        overridePendingTransition(R.anim.move_from_right, R.anim.back_to_left);
    }
}
