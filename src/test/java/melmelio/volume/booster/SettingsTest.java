/*
 * Robolectric tests for the volume details screen, whose five bars mirror the device's stream
 * volumes both ways, the settings screen's link to the how-to guide and that guide's Skip and
 * Let's go buttons, and VLSeekbar reporting progress only when a drag ends. Activities are built
 * with start, which records each controller so tearDown can pause, stop and destroy them all.
 * Volumes are set on the shadow AudioManager before the screen is created and read back from it
 * afterwards.
 */
package melmelio.volume.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.viewpager.widget.ViewPager;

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

import melmelio.volume.booster.ui.SettingAppActivity;
import melmelio.volume.booster.ui.screendiscover.HowToUseActivity;
import melmelio.volume.booster.ui.screenmode.VLSeekbar;
import melmelio.volume.booster.ui.screenplaymusic.fragment.VolumeDetails_Activity;

/**
 * Volume details (VolumeDetails_Activity), settings' how-to guide (SettingAppActivity,
 * HowToUseActivity) and VLSeekbar's report on touch end.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final List<ActivityController<?>> started = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Builds the activity through create, start and resume and records it for tearDown.
     */
    private <T extends Activity> T start(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        started.add(controller);
        return controller.get();
    }

    /**
     * Checks a bar's maximum first, then its position.
     */
    private static void assertBar(Activity activity, int id, int progress, int max) {
        SeekBar bar = activity.findViewById(id);
        assertEquals(max, bar.getMax());
        assertEquals(progress, bar.getProgress());
    }

    @Test
    public void volumeBarsFollowStreams() {
        // Volumes are set before the screen starts so its bars must pick them up when it is
        // created.
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
        audio.setStreamVolume(AudioManager.STREAM_SYSTEM, 1, 0);
        audio.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 2, 0);
        audio.setStreamVolume(AudioManager.STREAM_RING, 3, 0);
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 5, 0);
        VolumeDetails_Activity details = start(VolumeDetails_Activity.class);
        // The shadow AudioManager gives music a maximum of 15 and the other four streams 7.
        assertBar(details, R.id.seekbar_media, 4, 15);
        assertBar(details, R.id.seekbar_system, 1, 7);
        assertBar(details, R.id.seekbar_notify, 2, 7);
        assertBar(details, R.id.seekbar_ring, 3, 7);
        assertBar(details, R.id.seekbar_alarm, 5, 7);

        SeekBar media = details.findViewById(R.id.seekbar_media);
        // With a maximum of 15 the key step is max(1, round(15 / 20)) = 1, so music rises from 4
        // to 5 and ring stays at 3.
        media.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_RING));

        audio.setStreamVolume(AudioManager.STREAM_RING, 6, 0);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0);
        // Volumes changed outside the screen, then announced with this broadcast; the bars must
        // follow once the looper runs.
        app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        shadowOf(Looper.getMainLooper()).idle();
        assertBar(details, R.id.seekbar_ring, 6, 7);
        assertBar(details, R.id.seekbar_media, 9, 15);
    }

    @Test
    public void discoverOpensHowToUseWhosePagesSwapSkipForLetsGo() {
        SettingAppActivity settings = start(SettingAppActivity.class);
        settings.findViewById(R.id.lo_Discover).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(HowToUseActivity.class.getName(), intent.getComponent().getClassName());

        HowToUseActivity howTo = start(HowToUseActivity.class);
        ViewPager pager = howTo.findViewById(R.id.view_pager);
        // Visibility of Skip and Let's go for each of the three pages: Skip on the first two,
        // Let's go only on the last.
        int[][] shown = {{View.VISIBLE, View.INVISIBLE}, {View.VISIBLE, View.INVISIBLE}, {View.INVISIBLE, View.VISIBLE}};
        // Going from the last page back to page 0 checks that Skip returns and Let's go hides
        // again.
        for (int page : new int[]{1, 2, 0, 2}) {
            pager.setCurrentItem(page, false);
            assertEquals(shown[page][0], howTo.tvSkip.getVisibility());
            assertEquals(shown[page][1], howTo.tvLetsGo.getVisibility());
        }
        howTo.tvLetsGo.performClick();
        assertTrue(howTo.isFinishing());

        // A new guide, since the first one is already finishing.
        HowToUseActivity skipped = start(HowToUseActivity.class);
        skipped.tvSkip.performClick();
        assertTrue(skipped.isFinishing());
    }

    @Test
    public void vlSeekbarReportsOnlyWhenTouchEnds() {
        Activity host = start(Activity.class);
        // Built in code with a maximum of 100, and laid out once the looper idles.
        VLSeekbar seekbar = new VLSeekbar(host);
        seekbar.setMax(100);
        List<Integer> reported = new ArrayList<>();
        seekbar.setListener(reported::add);
        host.setContentView(seekbar);
        shadowOf(Looper.getMainLooper()).idle();
        SeekBar bar = seekbar.findViewById(R.id.sb_media);
        // The inner bar's bounds converted into the VLSeekbar's coordinates, where the touches are
        // sent.
        Rect area = new Rect(0, 0, bar.getWidth(), bar.getHeight());
        seekbar.offsetDescendantRectToMyCoords(bar, area);

        touch(seekbar, MotionEvent.ACTION_DOWN, area.left + 10, area.centerY());
        touch(seekbar, MotionEvent.ACTION_MOVE, area.centerX(), area.centerY());
        int dragged = bar.getProgress();
        assertTrue(dragged > 0);
        // Dragging moves the inner bar, but nothing is reported until the finger lifts.
        assertTrue(reported.isEmpty());
        touch(seekbar, MotionEvent.ACTION_UP, area.centerX(), area.centerY());
        // Exactly one report, carrying the progress reached by the drag.
        assertEquals(List.of(dragged), reported);
    }

    /**
     * The event is recycled after dispatch because MotionEvent.obtain takes it from a shared pool.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
