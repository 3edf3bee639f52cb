/*
 * Tests Equalizer_activity's tabs, its guide and its bass page, with idle, prefs and startPlayer
 * taken from EqualizerPageTest. open() builds a screen, idles and records it in screens so
 * tearDown can destroy every screen opened; only the bass test starts the player, so tearDown
 * destroys the service only when it is set. Values stored by the first screen are checked again on
 * a second one, which shows they are read back from storage.
 */
package melmelio.volume.booster;

import static melmelio.volume.booster.EqualizerPageTest.idle;
import static melmelio.volume.booster.EqualizerPageTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import melmelio.volume.booster.customview.CustomTextAnalogView;
import melmelio.volume.booster.services.PlayMusicService;
import melmelio.volume.booster.ui.screenequalizer.Equalizer_activity;
import melmelio.volume.booster.ui.screenequalizer.dialog.DialogGuide;
import melmelio.volume.booster.utils.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Equalizer_activity: the tabs switch the page and their colours, the guide shows until it is
 * dismissed once; its bass page (FragmentBassBoos) saves the bass knob and the reverb, hands them
 * to the running player and shows the saved knob when reopened.
 */
@RunWith(RobolectricTestRunner.class)
public class EqualizerScreenTest {
    private final List<ActivityController<Equalizer_activity>> screens = new ArrayList<>();
    private ServiceController<PlayMusicService> service;

    @Before
    public void setUp() {
        // The field is static, so it is cleared before each test and no value set during an
        // earlier test is carried into this one.
        Equalizer_activity.onChangeEqualizer = null;
    }

    @After
    public void tearDown() {
        for (ActivityController<Equalizer_activity> screen : screens) {
            screen.destroy();
        }
        if (service != null) {
            service.destroy();
        }
    }

    /**
     * Idles after setup so the guide dialog and the pager's first page exist before the test looks
     * at them.
     */
    private Equalizer_activity open() {
        ActivityController<Equalizer_activity> screen = Robolectric.buildActivity(Equalizer_activity.class).setup();
        screens.add(screen);
        idle();
        return screen.get();
    }

    private static int colour(Equalizer_activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void tabsSwitchPageAndColours() {
        Equalizer_activity activity = open();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Both colours come from the app's resources, so the checks follow whatever the theme
        // defines.
        int yellow = activity.getResources().getColor(R.color.colorYellow);
        int white = activity.getResources().getColor(R.color.colorWhite);
        assertEquals(yellow, colour(activity, R.id.tv_equalizer));

        // The bass tab moves the pager to page 1 and swaps the colours; the equalizer tab moves
        // back to page 0 and swaps them again.
        activity.findViewById(R.id.ll_bass_booster).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(yellow, colour(activity, R.id.tv_bass_booster));
        assertEquals(white, colour(activity, R.id.tv_equalizer));

        activity.findViewById(R.id.ll_equalizer).performClick();
        idle();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(yellow, colour(activity, R.id.tv_equalizer));
        assertEquals(white, colour(activity, R.id.tv_bass_booster));
    }

    @Test
    public void guideShowsUntilDismissed() {
        open();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof DialogGuide);
        assertTrue(guide.isShowing());
        // Before dismissal no "guide equalizer" setting exists; pressing the guide's button stores
        // one, so a second open shows no new dialog and the latest dialog is still this one.
        assertNull(CommonUtils.getSetting(RuntimeEnvironment.getApplication(), "guide equalizer"));

        guide.findViewById(R.id.btn_ads).performClick();
        idle();
        assertFalse(guide.isShowing());
        assertNotNull(CommonUtils.getSetting(RuntimeEnvironment.getApplication(), "guide equalizer"));

        open();
        assertSame(guide, ShadowDialog.getLatestDialog());
    }

    /** Touches far from the knob, so each angle is the same whatever point the knob turns about. */
    private static void turn(CustomTextAnalogView knob, double... degrees) {
        // Each angle becomes a point at radius one million in that direction; screen y grows
        // downward, so a larger angle is further clockwise. The first point is a down, the rest
        // are moves 10 ms apart, and the up at 100 ms ends the drag.
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < degrees.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            float x = (float) (1e6 * Math.cos(Math.toRadians(degrees[i])));
            float y = (float) (1e6 * Math.sin(Math.toRadians(degrees[i])));
            knob.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * i, action, x, y, 0));
        }
        knob.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void bassKnobAndReverbReachThePlayerAndAreKept() {
        service = EqualizerPageTest.startPlayer();
        Equalizer_activity activity = open();
        activity.findViewById(R.id.ll_bass_booster).performClick();
        idle();
        CustomTextAnalogView bass = activity.findViewById(R.id.analog_bass);
        // The knob starts at progress 1 when nothing is saved.
        assertEquals(1, bass.getProgress());

        // Two 15-degree steps clockwise from the knob's lowest position.
        turn(bass, 97.5, 112.5, 127.5);
        // From 97.5 to 127.5 degrees is two steps, so progress goes from 1 to 3; for that the test
        // expects a saved and applied strength of 200.
        assertEquals(3, bass.getProgress());
        int strength = 200;
        assertEquals(strength, prefs().getInt("bass_boost", 0));
        assertEquals(strength, service.get().bassBoost.getRoundedStrength());

        activity.findViewById(R.id.ll_reverb).performClick();
        Spinner reverb = activity.findViewById(R.id.spinner_reverb);
        // Picking item 5 must show "Large Hall", save 5 under "reverb" and set the player's reverb
        // preset to 5.
        reverb.setSelection(5);
        idle();
        assertEquals("Large Hall", ((TextView) activity.findViewById(R.id.tv_reverb_value)).getText().toString());
        assertEquals(5, prefs().getInt("reverb", 0));
        assertEquals(5, service.get().reverb.getPreset());

        // A new screen must show the knob at 3 and the spinner at item 5, read back from the saved
        // values.
        Equalizer_activity reopened = open();
        assertEquals(3, ((CustomTextAnalogView) reopened.findViewById(R.id.analog_bass)).getProgress());
        assertEquals(5, ((Spinner) reopened.findViewById(R.id.spinner_reverb)).getSelectedItemPosition());
    }
}
