/*
 * Sends the user from one menu to the booster, equalizer, track list, volume details and settings
 * screens, all through a single click handler that switches on the tapped view's id. onCreate
 * registers with the default EventBus and onDestroy unregisters, so the player's equalizer
 * requests are heard only between those two calls. A song in the launching intent is forwarded
 * under the same extra key.
 */
package melmelio.volume.booster;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import melmelio.volume.booster.services.EvenBusService;
import melmelio.volume.booster.ui.SettingAppActivity;
import melmelio.volume.booster.ui.screenbooster.Booster_Activity;
import melmelio.volume.booster.ui.screenequalizer.Equalizer_activity;
import melmelio.volume.booster.ui.screenequalizer.MusicActivity;
import melmelio.volume.booster.ui.screenplaymusic.Tracklist_Activity;
import melmelio.volume.booster.ui.screenplaymusic.fragment.VolumeDetails_Activity;
import melmelio.volume.booster.ui.screenplaymusic.model.MyMusic;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Launcher screen with one entry per feature. Opened from the notification with a song, it passes
 * the song straight on to Tracklist_Activity; while alive it opens the equalizer when the player
 * screen asks for it.
 */
public class Menu_Activity extends MusicActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_app);
        // Hides the status bar for this window; both arguments are the same flag, so only that
        // flag is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Registered once per instance and paired with the unregister in onDestroy; without that,
        // the bus would keep delivering events to a destroyed activity.
        EventBus.getDefault().register(this);

        findViewById(R.id.menu_booster).setOnClickListener(this);
        findViewById(R.id.menu_equalizer).setOnClickListener(this);
        findViewById(R.id.menu_music_player).setOnClickListener(this);
        findViewById(R.id.menu_volume_details).setOnClickListener(this);
        findViewById(R.id.menu_settings).setOnClickListener(this);

        // Set only by PlayMusicService.clickNotifi; Tracklist_Activity reads the same extra to open
        // the song's details.
        MyMusic myMusic = (MyMusic) getIntent().getSerializableExtra("open app from notification");
        // Null on a normal launch, since only the notification path puts this extra; then the menu
        // just shows.
        if (myMusic != null) {
            Intent intent = new Intent(this, Tracklist_Activity.class);
            intent.putExtra("open app from notification", myMusic);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks from views whose id has no case are ignored.
        switch (v.getId()) {
            case R.id.menu_booster:
                startActivity(new Intent(this, Booster_Activity.class));
                break;
            case R.id.menu_equalizer:
                startActivity(new Intent(this, Equalizer_activity.class));
                break;
            case R.id.menu_music_player:
                startActivity(new Intent(this, Tracklist_Activity.class));
                break;
            case R.id.menu_volume_details:
                startActivity(new Intent(this, VolumeDetails_Activity.class));
                break;
            case R.id.menu_settings:
                startActivity(new Intent(this, SettingAppActivity.class));
                break;
        }
    }

    /**
     * PlayMusicActivity posts "show tag equalizer" from its equalizer button and then finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EvenBusService evenBusService) {
        // The constant is on the left, so a message with a null msg is skipped rather than
        // throwing.
        if ("show tag equalizer".equals(evenBusService.getMsg())) {
            startActivity(new Intent(this, Equalizer_activity.class));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
