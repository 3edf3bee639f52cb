/*
 * Robolectric tests for the now-playing screen: the song it shows, the shuffle and repeat toggles,
 * the position slider, the equalizer button and the song list page that sorts and plays a tapped
 * row. Each test calls play, which starts PlayMusicService on a position of the shared song list
 * and then opens PlayMusicActivity on the same song, so the screen and the service agree. setUp
 * reuses MusicTest's static reset and TestMedia's songs and collects EventBus messages with
 * MusicTest's collector. tearDown closes the screen and service that play stored.
 */
package melmelio.volume.booster;

import static melmelio.volume.booster.MusicTest.assertPlaying;
import static melmelio.volume.booster.MusicTest.idle;
import static melmelio.volume.booster.MusicTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import melmelio.volume.booster.services.PlayMusicService;
import melmelio.volume.booster.ui.screenequalizer.MusicActivity;
import melmelio.volume.booster.ui.screenplaymusic.Tracklist_Activity;
import melmelio.volume.booster.ui.screenplaymusic.view.PlayMusicActivity;
import melmelio.volume.booster.utils.CommonUtils;
import melmelio.volume.booster.utils.MediaUtils;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Now playing screen (PlayMusicActivity) and its list page (FragmentListMusic2 via iv_pager).
 */
@RunWith(RobolectricTestRunner.class)
public class NowPlayingTest {
    private android.app.Application app;
    private final MusicTest.Events events = new MusicTest.Events();
    /**
     * Both this and service are set only by play, and tearDown uses them without a null check, so
     * every test must call play.
     */
    private ActivityController<PlayMusicActivity> screen;
    private ServiceController<PlayMusicService> service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MusicTest.resetStatics();
        TestMedia.install();
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Filled before play, which reads the song to show from this list by position.
        Tracklist_Activity.listMyMusic = new MediaUtils(app).getAllListSong();
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
        screen.pause().stop().destroy();
        service.destroy();
    }

    /** Plays the song at the position in the shared list and opens the now-playing screen on it. */
    private PlayMusicActivity play(int position) {
        Intent intent = new Intent(app, PlayMusicService.class).putExtra("position myMusic", position);
        service = Robolectric.buildService(PlayMusicService.class, intent).create().startCommand(0, 1);
        // The screen gets the same song object the service was told to play, plus a float extra
        // under "key put intent".
        Intent open = new Intent(app, PlayMusicActivity.class)
                .putExtra("put myMusic to main detail", Tracklist_Activity.listMyMusic.get(position))
                .putExtra("key put intent", 0f);
        // The idle after setup lets the screen's posted work and the service's first updates run.
        screen = Robolectric.buildActivity(PlayMusicActivity.class, open).setup();
        idle();
        return screen.get();
    }

    @Test
    public void showsTheSongAndTogglesShuffleAndRepeat() {
        PlayMusicActivity activity = play(1);
        View root = activity.getWindow().getDecorView();
        assertEquals("Bravo", text(root, R.id.tv_name));
        assertEquals("Ben", text(root, R.id.tv_singer));
        // Bravo lasts 62000 ms, which shows as 01:02.
        assertEquals("01:02", text(root, R.id.tv_time_end));

        String[] settings = {"save random myMusic", "replay myMusic"};
        int[] buttons = {R.id.iv_random_music, R.id.iv_replay};
        // Each button is clicked twice: the first click must save its setting, the second must
        // clear it.
        for (int i = 0; i < 2; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertNotNull(CommonUtils.getSetting(app, settings[i]));
            activity.findViewById(buttons[i]).performClick();
            assertNull(CommonUtils.getSetting(app, settings[i]));
        }
    }

    @Test
    public void draggingTheSliderSeeksTheSong() {
        PlayMusicActivity activity = play(0);
        SeekBar slider = activity.findViewById(R.id.slider);
        float y = slider.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The finger goes down a third of the way along, moves to the middle and lifts there.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, slider.getWidth() / 3f, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, slider.getWidth() / 2f, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, slider.getWidth() / 2f, y, 0));
        // Progress counts seconds while the player position counts milliseconds, hence the factor
        // of 1000 below; it is read before the idle delivers the seek.
        int seconds = slider.getProgress();
        idle();
        assertTrue(seconds > 0);
        assertEquals(seconds * 1000, PlayMusicService.mediaManagerService.getCurrentPosition());
    }

    @Test
    public void equalizerButtonAsksForTheEqualizerAndCloses() {
        PlayMusicActivity activity = play(0);
        activity.findViewById(R.id.iv_equalizer).performClick();
        assertTrue(events.msgs.contains("show tag equalizer"));
        // The screen asks for the equalizer by EventBus message and closes itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void listPageSortsByNameAndPlaysTheTappedRow() {
        // A saved custom equalizer whose first band is 300; the service must apply it to the
        // player for the tapped song.
        app.getSharedPreferences("Pref", 0).edit()
                .putString(MusicActivity.EQUALIZER_CUSTOM, "{\"bands\":[300,0,0,0,0]}").commit();
        // Reversed to Charlie, Bravo, Alpha, so play(0) plays Charlie and the page first shows it
        // as 1 of 3.
        Collections.reverse(Tracklist_Activity.listMyMusic);
        PlayMusicActivity activity = play(0);
        activity.findViewById(R.id.iv_pager).performClick();
        idle();
        View page = activity.findViewById(R.id.fragment);
        assertEquals("1/3", text(page, R.id.tvPosition));

        page.findViewById(R.id.loSort).performClick();
        idle();
        pickMenuItem(activity, activity.getString(R.string.name));
        idle();
        // After sorting by name Charlie is last, so the same song now shows as 3 of 3 and rows
        // read in title order.
        assertEquals("3/3", text(page, R.id.tvPosition));
        RecyclerView list = page.findViewById(R.id.cRecyclerView);
        for (int i = 0; i < 3; i++) {
            assertEquals(TestMedia.TITLES[i], text(list.findViewHolderForAdapterPosition(i).itemView, R.id.tvName));
        }

        MusicTest.tap(list, 0);
        // The tap started the service again; that intent is delivered to the running service as a
        // second command with start id 2.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        idle();
        assertPlaying(0);
        assertEquals("Alpha", text(activity.getWindow().getDecorView(), R.id.tv_name));
        assertEquals(300, service.get().equalizerMedia.getBandLevel((short) 0));

        // Recreating the screen must bring the list page back with all three songs.
        screen.recreate();
        idle();
        RecyclerView restored = screen.get().findViewById(R.id.fragment).findViewById(R.id.cRecyclerView);
        assertEquals(3, restored.getAdapter().getItemCount());
    }

    /** Clicks the item with the title in the popup menu that the activity shows. */
    private static void pickMenuItem(Activity activity, String title) {
        // A popup menu opens in its own window, which is the last one added to the window manager.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        ListView menu = findList(windows.get(windows.size() - 1));
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (title.equals(((MenuItem) menu.getAdapter().getItem(i)).getTitle().toString())) {
                // Clicks through the ListView so the menu's item listener runs as for a real tap.
                menu.performItemClick(menu.getChildAt(i), i, menu.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /**
     * Depth-first search of the view tree; returns the first ListView found, or null when there is
     * none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
