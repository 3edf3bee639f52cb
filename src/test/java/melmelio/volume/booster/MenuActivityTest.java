/*
 * Tests Menu_Activity's navigation: every test opens it through start(), which keeps the
 * controller for tearDown, and reads the activity it started next through next(). setUp registers
 * Picasso's provider and grants storage read so screens that load images or query songs can be
 * created. One test follows a song from a notification extra through Tracklist_Activity to the
 * details screen, another posts an EventBus event and expects the equalizer.
 */
package melmelio.volume.booster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import melmelio.volume.booster.services.EvenBusService;
import melmelio.volume.booster.ui.SettingAppActivity;
import melmelio.volume.booster.ui.screenbooster.Booster_Activity;
import melmelio.volume.booster.ui.screenequalizer.Equalizer_activity;
import melmelio.volume.booster.ui.screenplaymusic.Tracklist_Activity;
import melmelio.volume.booster.ui.screenplaymusic.fragment.VolumeDetails_Activity;
import melmelio.volume.booster.ui.screenplaymusic.model.MyMusic;
import melmelio.volume.booster.ui.screenplaymusic.view.PlayMusicActivity;
import melmelio.volume.booster.utils.MediaUtils;

import com.squareup.picasso.PicassoProvider;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu_Activity: each entry opens its screen, a song from the notification is passed on to
 * Tracklist_Activity, which opens its details, and the "show tag equalizer" event opens the
 * equalizer.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        // PicassoProvider is the content provider Picasso gets its context from, so it must be
        // registered before any screen uses Picasso.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Granted up front so the screens that list songs can be created with the permission
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            controller.destroy();
        }
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    private static Class<?> next(Activity activity) throws Exception {
        // Each call consumes one started intent, so successive calls return the activities in the
        // order they were started.
        return Class.forName(shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachEntryStartsItsScreen() throws Exception {
        Menu_Activity menu = start(Menu_Activity.class, null);
        // The ids and screens are paired by index: entry i must start screens[i].
        int[] ids = {R.id.menu_booster, R.id.menu_equalizer, R.id.menu_music_player,
                R.id.menu_volume_details, R.id.menu_settings};
        Class<?>[] screens = {Booster_Activity.class, Equalizer_activity.class, Tracklist_Activity.class,
                VolumeDetails_Activity.class, SettingAppActivity.class};
        for (int i = 0; i < ids.length; i++) {
            menu.findViewById(ids[i]).performClick();
            assertEquals(screens[i], next(menu));
        }
    }

    @Test
    public void notificationSongOpensItsDetails() throws Exception {
        TestMedia.install();
        // getAllListSong sorts by title, so index 1 is the second title in that order, which the
        // test expects to be "Bravo".
        MyMusic song = new MediaUtils(RuntimeEnvironment.getApplication()).getAllListSong().get(1);
        Menu_Activity menu = start(Menu_Activity.class, new Intent(RuntimeEnvironment.getApplication(),
                Menu_Activity.class).putExtra("open app from notification", song));

        Intent toList = shadowOf(menu).getNextStartedActivity();
        assertEquals(Tracklist_Activity.class.getName(), toList.getComponent().getClassName());
        // Starting Tracklist_Activity with the forwarded intent must start PlayMusicActivity at
        // once, carrying the same song under "put myMusic to main detail".
        Tracklist_Activity list = start(Tracklist_Activity.class, toList);
        Intent toDetails = shadowOf(list).getNextStartedActivity();
        assertEquals(PlayMusicActivity.class.getName(), toDetails.getComponent().getClassName());
        assertEquals("Bravo", ((MyMusic) toDetails.getSerializableExtra("put myMusic to main detail")).getTitle());
    }

    @Test
    public void showTagEqualizerEventOpensEqualizer() throws Exception {
        Menu_Activity menu = start(Menu_Activity.class, null);
        EventBus.getDefault().post(new EvenBusService("show tag equalizer", ""));
        // Idles the main looper so any work the post queued there runs before the started activity
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Equalizer_activity.class, next(menu));
    }
}
