/*
 * Tests the equalizer page against a running PlayMusicService. startPlayer, idle and prefs are
 * static so EqualizerScreenTest reuses them; setUp starts the service before the screen, and
 * tearDown destroys the screen first and then the service. A single test moves one band, picks a
 * preset row and flips the switch, and after each change it reads the saved JSON, the chart and
 * the player's Equalizer.
 */
package melmelio.volume.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.db.chart.view.ChartView;
import com.google.gson.Gson;

import melmelio.volume.booster.services.PlayMusicService;
import melmelio.volume.booster.ui.screenequalizer.Equalizer_activity;
import melmelio.volume.booster.ui.screenequalizer.LevelModel;
import melmelio.volume.booster.ui.screenplaymusic.Tracklist_Activity;
import melmelio.volume.booster.utils.MediaUtils;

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

import java.time.Duration;

/**
 * Equalizer_activity's first page (FragmentManagerEqualizer) with the player service playing: a
 * moved band, the "Rock" preset and the on/off switch are saved and reach the player's Equalizer.
 */
@RunWith(RobolectricTestRunner.class)
public class EqualizerPageTest {
    private ServiceController<PlayMusicService> service;
    private ActivityController<Equalizer_activity> screen;

    /** Starts PlayMusicService on the first test song, as a tap in the track list does. */
    static ServiceController<PlayMusicService> startPlayer() {
        TestMedia.install();
        Context app = RuntimeEnvironment.getApplication();
        // The static list is filled before the service starts, so the index 0 passed as "position
        // myMusic" names a song; startCommand(0, 1) delivers the intent with flags 0 and start id
        // 1.
        Tracklist_Activity.listMyMusic = new MediaUtils(app).getAllListSong();
        Intent intent = new Intent(app, PlayMusicService.class).putExtra("position myMusic", 0);
        return Robolectric.buildService(PlayMusicService.class, intent).create().startCommand(0, 1);
    }

    static void idle() {
        // Advances the main looper by 100 ms so posted UI work and dialog changes are done before
        // the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Pref", Context.MODE_PRIVATE);
    }

    @Before
    public void setUp() {
        service = startPlayer();
        screen = Robolectric.buildActivity(Equalizer_activity.class).setup();
        idle();
    }

    @After
    public void tearDown() {
        screen.destroy();
        service.destroy();
    }

    private LevelModel saved() {
        // Gson gives null for an empty string, so when nothing is saved under "equalizer" any use
        // of the result throws.
        return new Gson().fromJson(prefs().getString("equalizer", ""), LevelModel.class);
    }

    /**
     * Left and top are in the parent's coordinates, so the point is the child's centre inside the
     * list; a down and an up 50 ms apart count as a single tap for RcvItemClickListener's
     * detector, which reports the row's position.
     */
    private static void tap(View view, View child) {
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void bandsPresetAndSwitchReachThePlayer() {
        Equalizer_activity activity = screen.get();
        PlayMusicService player = service.get();

        ((SeekBar) activity.findViewById(R.id.seekbar_130hz)).setProgress(1500 + 600);
        assertEquals(600, saved().getBand2());
        assertEquals(600, player.equalizerMedia.getBandLevel((short) 1));
        assertEquals("6 dB", ((TextView) activity.findViewById(R.id.tv_130hz)).getText().toString());

        activity.findViewById(R.id.btn_options).performClick();
        idle();
        Dialog presets = ShadowDialog.getLatestDialog();
        RecyclerView rows = presets.findViewById(R.id.rcv_equalizer);
        // Row 9 may be off screen, so the list scrolls to it and idles so that its view holder
        // exists before it is tapped.
        rows.scrollToPosition(9);
        idle();
        tap(rows, rows.findViewHolderForAdapterPosition(9).itemView);
        idle();
        assertFalse(presets.isShowing());
        assertEquals("Rock", ((TextView) activity.findViewById(R.id.tv_options)).getText().toString());
        // The levels the test expects for "Rock", band 0 to 4; each must match the saved model,
        // the first chart line and the player's band level.
        short[] rock = {500, 300, -100, 300, 500};
        ChartView chart = activity.findViewById(R.id.chart_view);
        for (int band = 0; band < 5; band++) {
            assertEquals(rock[band], saved().getBand(band));
            assertEquals(rock[band], chart.getData().get(0).getValue(band), 0);
            assertEquals(rock[band], player.equalizerMedia.getBandLevel((short) band));
        }

        // The defaults in the getBoolean checks are the opposite of the expected values, so a
        // missing "equalizer_turn" key fails the check.
        assertFalse(player.equalizerMedia.getEnabled());
        activity.findViewById(R.id.iv_switch).performClick();
        idle();
        assertTrue(prefs().getBoolean("equalizer_turn", false));
        assertTrue(player.equalizerMedia.getEnabled());
        activity.findViewById(R.id.iv_switch).performClick();
        idle();
        assertFalse(prefs().getBoolean("equalizer_turn", true));
        assertFalse(player.equalizerMedia.getEnabled());
    }
}
