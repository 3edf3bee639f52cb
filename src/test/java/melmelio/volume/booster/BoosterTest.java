/*
 * Drives the booster screens under Robolectric against the shadow AudioManager. Each test sets the
 * four stream volumes with volumes(), opens screens through start(), which keeps their controllers
 * so tearDown can wind them down, and moves the main looper on with idle() so that queued clicks
 * and timed boost steps run. The checks cover button labels, which streams end at their maximum,
 * which result panels are visible, which activity is started next, and the shortcut that gets
 * published.
 */
package melmelio.volume.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import melmelio.volume.booster.dialog.DialogShowDiscover;
import melmelio.volume.booster.ui.SettingAppActivity;
import melmelio.volume.booster.ui.screenbooster.Booster_Activity;
import melmelio.volume.booster.ui.screenbooster.model.IsCheckVolumeModel;
import melmelio.volume.booster.ui.screenbooster.view.BoostShortCutActivity;
import melmelio.volume.booster.ui.screenbooster.view.VolumeBoosterActivity;
import melmelio.volume.booster.ui.screenequalizer.Equalizer_activity;
import melmelio.volume.booster.ui.screenplaymusic.Tracklist_Activity;
import melmelio.volume.booster.utils.CommonUtils;

/**
 * Booster check (Booster_Activity), boost run (VolumeBoosterActivity) and the launcher shortcut
 * (SettingAppActivity, BoostShortCutActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class BoosterTest {
    /**
     * Every controller made by start(), kept in order so tearDown can wind each one down; screens
     * that a test builds by hand are not added here and must be destroyed by that test.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private Application app;
    private AudioManager audio;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The same shadow AudioManager that the screens read, so values set here are the ones they
        // see.
        audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        TestMedia.install();
    }

    @After
    public void tearDown() {
        // setup() left each controller resumed, so it is taken back down through pause and stop
        // before destroy, in lifecycle order.
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() creates, starts, resumes and shows the activity; a null intent gives the
        // activity a default launch intent with no extras.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Idles after the click so ButterKnife's debounced listeners take the next one. */
    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(Duration.ZERO);
    }

    /**
     * idleFor moves the main looper's clock forward by the duration and runs each task that falls
     * due by then; Duration.ZERO runs only the tasks already due.
     */
    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * Flags 0 set each volume without showing any volume UI; the arguments are in the order music,
     * notification, ring, alarm.
     */
    private void volumes(int music, int notification, int ring, int alarm) {
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, music, 0);
        audio.setStreamVolume(AudioManager.STREAM_NOTIFICATION, notification, 0);
        audio.setStreamVolume(AudioManager.STREAM_RING, ring, 0);
        audio.setStreamVolume(AudioManager.STREAM_ALARM, alarm, 0);
    }

    /**
     * Compares each stream with its own maximum, since the maxima differ between streams.
     */
    private void assertAtMax(int... streams) {
        for (int stream : streams) {
            assertEquals(audio.getStreamMaxVolume(stream), audio.getStreamVolume(stream));
        }
    }

    @Test
    public void boosterButtonFollowsCheckedStreamsAndGuideShowsOnce() {
        // The test expects these values to be every stream's maximum, which is why the button
        // starts out reading "boosted".
        volumes(15, 7, 7, 7);
        Booster_Activity booster = start(Booster_Activity.class, null);
        Button button = booster.findViewById(R.id.btn_boost_now);
        assertEquals(booster.getString(R.string.boosted_volume), button.getText().toString());

        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        // Lowering music alone does not relabel the button; the screen only reacts once the
        // volume-change broadcast arrives, and idle delivers it.
        app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        idle(Duration.ZERO);
        assertEquals(booster.getString(R.string.boost_now), button.getText().toString());

        // Unchecking media hides its tick and leaves only streams that are already full, so the
        // label goes back to "boosted"; checking it again brings "boost now" back.
        click(booster, R.id.rl_media);
        assertEquals(View.GONE, booster.findViewById(R.id.iv_check_media).getVisibility());
        assertEquals(booster.getString(R.string.boosted_volume), button.getText().toString());
        click(booster, R.id.rl_media);
        assertEquals(booster.getString(R.string.boost_now), button.getText().toString());

        // The guide dialog opened on this first launch; its button closes it and stores "guide" as
        // true in "Pref", so a second Booster_Activity shows no dialog and the count of shown
        // dialogs stays at 1.
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof DialogShowDiscover && guide.isShowing());
        guide.findViewById(R.id.btn_ads).performClick();
        assertFalse(guide.isShowing());
        assertTrue(app.getSharedPreferences("Pref", Context.MODE_PRIVATE).getBoolean("guide", false));
        start(Booster_Activity.class, null);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void boostRaisesCheckedStreamsThenShowsResult() {
        volumes(3, 4, 5, 2);
        Booster_Activity booster = start(Booster_Activity.class, null);
        // Every stream starts checked, so these two clicks uncheck notification and ring, leaving
        // music and alarm to be boosted.
        click(booster, R.id.rl_notify);
        click(booster, R.id.rl_phone);
        click(booster, R.id.btn_boost_now);
        Intent intent = shadowOf(booster).getNextStartedActivity();
        assertEquals(VolumeBoosterActivity.class.getName(), intent.getComponent().getClassName());

        VolumeBoosterActivity boost = start(VolumeBoosterActivity.class, intent);
        // Ten seconds is enough for the timed boost steps to finish; afterwards only the checked
        // streams are at maximum and the unchecked ones keep 4 and 5.
        idle(Duration.ofSeconds(10));
        assertAtMax(AudioManager.STREAM_MUSIC, AudioManager.STREAM_ALARM);
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_RING));
        assertEquals(View.VISIBLE, boost.findViewById(R.id.lo_boosted).getVisibility());
        assertEquals(View.VISIBLE, boost.findViewById(R.id.tv_description).getVisibility());
        assertEquals(View.GONE, boost.findViewById(R.id.atv_boost_tv_midle).getVisibility());
    }

    @Test
    public void leavingDuringTheBoostRaisesNothingAfterwards() {
        volumes(3, 4, 5, 2);
        Intent intent = new Intent(app, VolumeBoosterActivity.class)
                .putExtra("Booster", new IsCheckVolumeModel(true, true, true, true));
        // Left before the first frame: in Robolectric, showing or idling the boost screen runs its
        // animations to the end at once.
        List<ActivityController<?>> screens = List.of(
                Robolectric.buildActivity(VolumeBoosterActivity.class, intent).create().start().resume(),
                Robolectric.buildActivity(BoostShortCutActivity.class).create().start().resume());
        // Each screen must be finishing after back and is destroyed at once; ten idle seconds
        // later all four volumes still hold 3, 4, 5 and 2, so no step left pending by either
        // screen changed a volume.
        for (ActivityController<?> screen : screens) {
            screen.get().onBackPressed();
            assertTrue(screen.get().isFinishing());
            screen.pause().stop().destroy();
        }
        idle(Duration.ofSeconds(10));
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_RING));
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_ALARM));
    }

    @Test
    public void alreadyBoostedPanelLinksToEqualizerAndVisualizer() {
        // With no "Booster" extra the screen skips the boost and opens straight on the
        // already-boosted panel, with the effect view hidden.
        VolumeBoosterActivity boost = start(VolumeBoosterActivity.class, null);
        assertEquals(View.GONE, boost.findViewById(R.id.lo_effect).getVisibility());
        assertEquals(View.VISIBLE, boost.findViewById(R.id.lo_boosted).getVisibility());
        assertEquals(View.VISIBLE, boost.findViewById(R.id.atv_boost_tv_midle).getVisibility());

        click(boost, R.id.activated_equalizer);
        Intent equalizer = shadowOf(boost).getNextStartedActivity();
        assertEquals(Equalizer_activity.class.getName(), equalizer.getComponent().getClassName());
        assertTrue(equalizer.getBooleanExtra("go_equalizer", false));
        // Opening the equalizer also finishes this screen; the visualizer link still works on the
        // finishing activity and opens Tracklist_Activity.
        assertTrue(boost.isFinishing());

        click(boost, R.id.activated_visualizer);
        Intent visualizer = shadowOf(boost).getNextStartedActivity();
        assertEquals(Tracklist_Activity.class.getName(), visualizer.getComponent().getClassName());
    }

    @Test
    public void shortcutIsPublishedAndBoostsAllStreams() {
        SettingAppActivity settings = start(SettingAppActivity.class, null);
        // The click must publish exactly one dynamic shortcut, aimed at BoostShortCutActivity, and
        // save the "create shortcut" setting.
        click(settings, R.id.lo_shorcut);
        List<ShortcutInfo> shortcuts = app.getSystemService(ShortcutManager.class).getDynamicShortcuts();
        assertEquals(1, shortcuts.size());
        Intent intent = shortcuts.get(0).getIntent();
        assertEquals(BoostShortCutActivity.class.getName(), intent.getComponent().getClassName());
        assertNotNull(CommonUtils.getSetting(app, "create shortcut"));

        volumes(3, 4, 5, 2);
        // Launching with the shortcut's own intent boosts all four streams to maximum within six
        // seconds; the OK button then finishes the screen.
        BoostShortCutActivity boost = start(BoostShortCutActivity.class, intent);
        idle(Duration.ofSeconds(6));
        assertAtMax(AudioManager.STREAM_MUSIC, AudioManager.STREAM_NOTIFICATION,
                AudioManager.STREAM_RING, AudioManager.STREAM_ALARM);
        assertEquals(View.VISIBLE, boost.findViewById(R.id.lo_boosted).getVisibility());
        click(boost, R.id.boost_shortcut__tv_ok);
        assertTrue(boost.isFinishing());
    }
}
