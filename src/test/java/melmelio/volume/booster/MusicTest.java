/*
 * Robolectric tests that drive the song list screen, the playback service and the headset-button
 * receiver, and check the outcome through the shadow MediaPlayer, the service's foreground
 * notification and EventBus messages. Each test starts from setUp, which resets the static fields
 * the service and screens read, installs the three test songs and registers an Events collector.
 * tearDown unregisters the collector and winds down every activity and service the test recorded
 * in the two lists. Songs reach the service by filling Tracklist_Activity.listMyMusic from
 * MediaUtils and starting PlayMusicService with the "position myMusic" extra. Player commands are
 * broadcasts sent through SettingUtils, and idle, tap, assertPlaying and text are shared with
 * NowPlayingTest.
 */
package melmelio.volume.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.PresetReverb;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import melmelio.volume.booster.models.SettingModel;
import melmelio.volume.booster.services.EvenBusService;
import melmelio.volume.booster.services.MediaManagerService;
import melmelio.volume.booster.services.PlayMusicService;
import melmelio.volume.booster.services.RemoteBroadcastReceiver;
import melmelio.volume.booster.ui.screenequalizer.Equalizer_activity;
import melmelio.volume.booster.ui.screenplaymusic.Tracklist_Activity;
import melmelio.volume.booster.ui.screenplaymusic.fragment.FragmentListMusic2;
import melmelio.volume.booster.ui.screenplaymusic.model.MyMusic;
import melmelio.volume.booster.utils.CommonUtils;
import melmelio.volume.booster.utils.MediaUtils;
import melmelio.volume.booster.utils.SettingUtils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Music list (Tracklist_Activity), the player service's playback rules and the headset buttons
 * (RemoteBroadcastReceiver).
 */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    private Application app;
    /**
     * Registered on the process-wide default EventBus in setUp and unregistered in tearDown; JUnit
     * builds a new test instance per test, so each test starts with an empty message list.
     */
    private final Events events = new Events();
    /**
     * Every activity a test builds must be added here, because tearDown pauses, stops and destroys
     * only what this list holds.
     */
    private final List<ActivityController<?>> activities = new ArrayList<>();
    /**
     * tearDown destroys each entry; a test that destroys a service itself removes it from this
     * list first so it is not destroyed twice.
     */
    private final List<ServiceController<PlayMusicService>> services = new ArrayList<>();

    /** Collects the EvenBusService messages posted while a test runs. */
    public static class Events {
        public final List<String> msgs = new ArrayList<>();

        @Subscribe
        public void on(EvenBusService event) {
            msgs.add(event.getMsg());
        }
    }

    /**
     * The order matters: statics and songs must be in place before any screen or service is built,
     * and the collector is registered last.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        resetStatics();
        TestMedia.install();
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Each new shadow player emulates a real MediaPlayer on calls made in the wrong state
        // instead of ignoring them, so a call out of order in the service behaves as it would on a
        // device.
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        // AsyncTask work runs at once on the calling thread, so background loading has finished by
        // the time the call that started it returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Granted up front so code that checks this permission goes on without asking for it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        // The default EventBus outlives the test, so a collector left registered would keep
        // collecting messages after this test.
        EventBus.getDefault().unregister(events);
        for (ActivityController<?> activity : activities) {
            // Calls follow the lifecycle order a destroyed activity would go through.
            activity.pause().stop().destroy();
        }
        for (ServiceController<PlayMusicService> service : services) {
            service.destroy();
        }
    }

    /**
     * Also called by NowPlayingTest; without it a song list, position or flag set by one test
     * would carry into the next.
     */
    static void resetStatics() {
        // An idle manager rather than null: a tick that an earlier service posted may still read
        // it.
        PlayMusicService.mediaManagerService = new MediaManagerService(RuntimeEnvironment.getApplication());
        PlayMusicService.position = 0;
        PlayMusicService.CLOSENOTIFI = false;
        PlayMusicService.COMPLETE = false;
        PlayMusicService.AUTOPLAY = true;
        PlayMusicService.CANCLICKNOTIFI = true;
        MediaManagerService.myMusic = null;
        FragmentListMusic2.wasPlaying = false;
        Tracklist_Activity.listMyMusic = new ArrayList<>();
    }

    /**
     * Runs every main-looper task that is due now without moving the clock; tests that need time
     * to pass use idleFor instead.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger tap on the list's row at the adapter position. */
    static void tap(RecyclerView list, int row) {
        // Throws if the row is not laid out; tests only tap rows 0 to 2, which fit on screen.
        View child = list.findViewHolderForAdapterPosition(row).itemView;
        // getLeft and getTop are relative to the RecyclerView, so x and y are the row's centre in
        // the list's own coordinates.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up follows down after 50 ms, well short of a long press, so the list sees a plain tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A view posts its click on touch up, so the click handler only runs once the looper is
        // idled.
        idle();
    }

    /**
     * Checks both which file the current player was given and that it is playing; song is an index
     * into TestMedia.
     */
    static void assertPlaying(int song) {
        MediaPlayer player = PlayMusicService.mediaManagerService.getMediaPlayer();
        assertEquals(TestMedia.path(song), shadowOf(player).getSourceUri().toString());
        assertTrue(player.isPlaying());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Loads the song list from the MediaStore rows TestMedia serves, then creates the service and
     * delivers one start command with start id 1; the caller must idle if it needs posted work
     * done.
     */
    private PlayMusicService startService(int position) {
        Tracklist_Activity.listMyMusic = new MediaUtils(app).getAllListSong();
        Intent intent = new Intent(app, PlayMusicService.class).putExtra("position myMusic", position);
        ServiceController<PlayMusicService> service =
                Robolectric.buildService(PlayMusicService.class, intent).create().startCommand(0, 1);
        services.add(service);
        return service.get();
    }

    /**
     * The idle lets the receivers registered for the action run before the caller asserts.
     */
    private void send(String action, String value) {
        SettingUtils.broadcastIntent(app, action, value);
        idle();
    }

    @Test
    public void tappingASongPlaysItAndNextMovesOn() throws Exception {
        // setup() takes the activity through create, start and resume, and the following idle lets
        // the song query and list layout finish.
        ActivityController<Tracklist_Activity> controller = Robolectric.buildActivity(Tracklist_Activity.class).setup();
        activities.add(controller);
        Tracklist_Activity activity = controller.get();
        idle();
        RecyclerView list = activity.findViewById(R.id.lvSong);
        // Rows appear in the provider's order, which is TestMedia title order.
        for (int i = 0; i < 3; i++) {
            assertEquals(TestMedia.TITLES[i], text(list.findViewHolderForAdapterPosition(i).itemView, R.id.tvName));
        }

        tap(list, 1);
        // Robolectric records but does not run started services, so the test builds the service
        // from the intent the tap produced.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(1, started.getIntExtra("position myMusic", -1));
        ServiceController<PlayMusicService> service =
                Robolectric.buildService(PlayMusicService.class, started).create().startCommand(0, 1);
        services.add(service);
        idle();
        assertPlaying(1);
        // Row 1 is Bravo by Ben, so both the notification and the screen's now-playing bar show
        // that song.
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("Bravo", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Bravo", text(activity.getWindow().getDecorView(), R.id.tvName));
        assertEquals("Ben", text(activity.getWindow().getDecorView(), R.id.tvArctis));

        // Cleared so the next read returns only the activity opened by the notification's content
        // intent.
        shadowOf(app).clearNextStartedActivities();
        notification.contentIntent.send();
        idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Menu_Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Bravo", ((MyMusic) opened.getSerializableExtra("open app from notification")).getTitle());

        // From row 1 the next button moves to row 2, Charlie.
        activity.findViewById(R.id.imNext).performClick();
        idle();
        assertPlaying(2);
        assertEquals("Charlie", text(activity.getWindow().getDecorView(), R.id.tvName));
    }

    @Test
    public void nextAndPreviousWrapAround() {
        // Starting on the last of three songs: next wraps from 2 to 0 and previous wraps from 0
        // back to 2.
        startService(2);
        send("next", "");
        assertPlaying(0);
        send("previous", "");
        assertPlaying(2);
    }

    @Test
    public void shuffleNeverRepeatsTheCurrentSong() {
        // Saving a setting under this key turns shuffle on; NowPlayingTest shows the key holds a
        // value when on and none when off.
        CommonUtils.saveSettings(app, "save random myMusic", new SettingModel("save random myMusic"));
        startService(0);
        // Twenty skips with only three songs make a repeat of the current index very likely if the
        // service allowed one.
        for (int i = 0; i < 20; i++) {
            int before = PlayMusicService.position;
            send("next", "");
            assertNotEquals(before, PlayMusicService.position);
            assertPlaying(PlayMusicService.position);
        }
    }

    @Test
    public void completionPlaysTheNextSongOrRepeats() {
        startService(0);
        // Advancing the clock 100 ms past song 0's 185000 ms lets its completion fire, which with
        // repeat off moves on to song 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TestMedia.DURATIONS[0] + 100));
        assertPlaying(1);

        CommonUtils.saveSettings(app, "replay myMusic", new SettingModel("replay myMusic"));
        // Kept to show that repeat plays song 1 again on a new player rather than reusing this
        // one.
        MediaPlayer first = PlayMusicService.mediaManagerService.getMediaPlayer();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TestMedia.DURATIONS[1] + 100));
        assertPlaying(1);
        assertNotSame(first, PlayMusicService.mediaManagerService.getMediaPlayer());
        // The new player starts from the beginning, so its position is under one second, far below
        // song 1's 62000 ms.
        assertTrue(PlayMusicService.mediaManagerService.getCurrentPosition() < 1000);
    }

    @Test
    public void effectsFollowEachNewPlayerWithTheLatestLevels() {
        // Saved strengths and preset that each new set of effects must read again; assertEffects
        // checks these same values.
        app.getSharedPreferences("Pref", 0).edit().putInt("bass_boost", 600).putInt("virtualizer", 300)
                .putInt("reverb", PresetReverb.PRESET_LARGEHALL).putBoolean("equalizer_turn", true).commit();
        PlayMusicService service = startService(0);
        short[] levels = {300, -200, 0, 100, 500};
        // Band levels set while song 0 plays; the effects built for later players must carry them.
        Equalizer_activity.onChangeEqualizer.changeEqualizer(levels[0], levels[1], levels[2], levels[3], levels[4]);
        // Snapshot taken before the skip so assertEffects can tell that new effects replaced
        // these.
        AudioEffect[] before = effects(service);
        send("next", "");
        assertEffects(service, before, levels);

        // Repeat on, so song 1 completing replays it on a new player; this checks effects are
        // rebuilt on that path too.
        CommonUtils.saveSettings(app, "replay myMusic", new SettingModel("replay myMusic"));
        before = effects(service);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TestMedia.DURATIONS[1] + 100));
        assertPlaying(1);
        assertEffects(service, before, levels);
    }

    private static AudioEffect[] effects(PlayMusicService service) {
        // The order here is the index order assertEffects compares by.
        return new AudioEffect[]{service.equalizerMedia, service.bassBoost, service.virtualizer, service.reverb};
    }

    /**
     * The service's four effects replace and release those of before, and are enabled, with the
     * levels and the saved settings.
     */
    private static void assertEffects(PlayMusicService service, AudioEffect[] before, short[] levels) {
        AudioEffect[] now = effects(service);
        for (int i = 0; i < now.length; i++) {
            assertNotSame(before[i], now[i]);
            // A released effect is uninitialized.
            assertThrows(IllegalStateException.class, before[i]::getEnabled);
            assertTrue(now[i].getEnabled());
        }
        // Five levels, so bands 0 to 4 are checked.
        for (short band = 0; band < levels.length; band++) {
            assertEquals(levels[band], service.equalizerMedia.getBandLevel(band));
        }
        assertEquals(600, service.bassBoost.getRoundedStrength());
        assertEquals(300, service.virtualizer.getRoundedStrength());
        assertEquals(PresetReverb.PRESET_LARGEHALL, service.reverb.getPreset());
    }

    @Test
    public void seekBroadcastMovesThePlayer() {
        startService(0);
        // The action name is spelled as the service listens for it; the value is a position in
        // milliseconds.
        send("seerBar", "5000");
        assertEquals(5000, PlayMusicService.mediaManagerService.getCurrentPosition());
    }

    @Test
    public void closeActionStopsTheServiceAndTellsTheScreens() throws Exception {
        PlayMusicService service = startService(0);
        MediaPlayer player = PlayMusicService.mediaManagerService.getMediaPlayer();
        // Reflection reaches the service's private ticker thread so the test can see it stop.
        Field field = PlayMusicService.class.getDeclaredField("thread");
        field.setAccessible(true);
        Thread ticker = (Thread) field.get(service);
        assertTrue(ticker.isAlive());
        send("close", "");
        // Screens learn of the close through this EventBus message.
        assertTrue(events.msgs.contains("close notification"));
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(shadowOf(service).isStoppedBySelf());

        // As the system does for a service that stopped itself.
        services.remove(0).destroy();
        // State END means the player was released when the service was destroyed.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertFalse(PlayMusicService.mediaManagerService.isPlay());
        // Waits up to three seconds for the ticker to end on its own before checking it.
        ticker.join(3000);
        assertFalse(ticker.isAlive());
    }

    @Test
    public void audioFocusResumesOnlyWhatItPausedAndUndoesDucking() {
        startService(0);
        // The listener passed with the service's last audio focus request, called directly to
        // simulate focus changes.
        AudioManager.OnAudioFocusChangeListener focus =
                shadowOf(app.getSystemService(AudioManager.class)).getLastAudioFocusRequest().listener;
        MediaPlayer player = PlayMusicService.mediaManagerService.getMediaPlayer();
        // A duckable loss lowers the volume to 0.3 and regaining focus puts it back to full.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        assertEquals(0.3f, shadowOf(player).getLeftVolume(), 0f);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(1f, shadowOf(player).getLeftVolume(), 0f);

        // A transient loss pauses playback, and gain resumes it because the loss caused the pause.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(player.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(player.isPlaying());

        // The play action on a playing song pauses it by the user's hand, so a later transient
        // loss and gain must leave it paused.
        send("play", "");
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertFalse(player.isPlaying());
    }

    @Test
    public void headsetNextKeySkipsOnPressNotRelease() {
        startService(0);
        RemoteBroadcastReceiver receiver = new RemoteBroadcastReceiver();
        // A key release alone must not skip, so song 0 is still playing afterwards.
        receiver.onReceive(app, new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT,
                new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT)));
        idle();
        assertPlaying(0);
        // The key press skips to song 1.
        receiver.onReceive(app, new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT)));
        idle();
        assertPlaying(1);
    }
}
