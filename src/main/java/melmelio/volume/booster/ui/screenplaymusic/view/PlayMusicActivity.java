/*
 * Shows a now-playing screen for one song and keeps it in step with PlayMusicService, which sends
 * playback state back as EventBus events. The song arrives first as a serialized intent extra, and
 * later as MyMusic events that redraw the title, art, blurred background and slider range.
 * Position events move the slider and the elapsed time. The buttons either start the service with
 * an intent (song index, equalizer levels, direction) or broadcast a command to it, depending on
 * the static PlayMusicService.CLOSENOTIFI flag. onCreate must run initView before initData and
 * initControl, since both use the views it looks up.
 */
package melmelio.volume.booster.ui.screenplaymusic.view;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import melmelio.volume.booster.R;
import melmelio.volume.booster.customview.CustomMySlider;
import melmelio.volume.booster.models.SettingModel;
import melmelio.volume.booster.services.EvenBusService;
import melmelio.volume.booster.services.PlayMusicService;
import melmelio.volume.booster.ui.Application;
import melmelio.volume.booster.ui.screenequalizer.MusicActivity;
import melmelio.volume.booster.ui.screenplaymusic.Tracklist_Activity;
import melmelio.volume.booster.ui.screenplaymusic.fragment.FragmentListMusic2;
import melmelio.volume.booster.ui.screenplaymusic.model.MyMusic;
import melmelio.volume.booster.utils.BlurBackgroundUtils;
import melmelio.volume.booster.utils.CommonUtils;
import melmelio.volume.booster.utils.MediaUtils;
import melmelio.volume.booster.utils.SettingUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Extends MusicActivity, whose getLevelModel supplies the equalizer levels sent to the service.
 */
public class PlayMusicActivity extends MusicActivity implements View.OnClickListener {
    private CustomMySlider customMySlider;
    private ImageView ivSongDetail, ivRandomMusic, ivReplay, ivPlayOrPause, ivPrevious, ivEqualizer, ivNext, ivPager,
            ivBackground;
    /**
     * Playback position in milliseconds; the slider works in whole seconds.
     */
    private int currentPosition = 0;
    private View viewPlayMusic;
    /**
     * Set when play is tapped, so that the next showDetailSong call skips redrawing;
     * showDetailSong clears it again.
     */
    private boolean clickPlay;
    private Toolbar toolbar;
    private TextView tvArtist, tvName, tvTimeStart, tvTimeEnd;
    public View loDetails, loName, loSetting;
    /**
     * Stays null until the list button is tapped, so each use of it is null-checked.
     */
    private FragmentListMusic2 fragmentListMusic2;
    /**
     * The song on screen; it is replaced by each MyMusic event and passed to the service as an
     * index into Tracklist_Activity.listMyMusic.
     */
    private MyMusic myMusic;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_music);
        // Hides the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Lets the hardware volume keys change the music stream while this screen is shown.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Registered here and unregistered only in onDestroy, so events still reach this activity
        // while it is stopped.
        EventBus.getDefault().register(this);
        initView();
        initData();
        initControl();
    }

    /**
     * Dispatches on the event's message text; only a message matching none of the known texts is
     * read as a position.
     */
    @Subscribe
    public void onEventClick(EvenBusService event) {
        if (event.getMsg().equals("close notification")) {
            if (fragmentListMusic2 != null) {
                fragmentListMusic2.updateLv(myMusic);
            }
            // The icon change waits 350 ms on a main-thread Handler; the three icon branches all
            // use this delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ivPlayOrPause.setImageResource(R.drawable.ic_play_noti);
                }
            }, 350);

        } else if (event.getMsg().equals("pause myMusic")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ivPlayOrPause.setImageResource(R.drawable.ic_play_noti);
                }
            }, 350);

        } else if (event.getMsg().equals("play myMusic")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ivPlayOrPause.setImageResource(R.drawable.ic_pause_noti);
                }
            }, 350);
        } else if (event.getMsg().equals("start services")) {
            // On "start services", the button only spins if the list fragment reports nothing was
            // playing before.
            if (!FragmentListMusic2.wasPlaying) {
                startRotatingImage();
            }
        } else if (event.getMsg().equals("update btn play")) {
            startRotatingImage();
        } else if (!event.getContent().isEmpty()) {
            // any other message with content carries the current playback position in milliseconds
            currentPosition = Integer.parseInt(event.getContent());
            // Integer division to seconds, for example 65432 ms gives 65.
            customMySlider.setValue(currentPosition / 1000);
            tvTimeStart.setText(CommonUtils.converstTime(currentPosition));
        }
    }

    @Subscribe
    public void onEventUpdateDetail(MyMusic myMusic) {
        // Kept before the redraw so getMyMusic and the list fragment see the new song.
        this.myMusic = myMusic;
        showDetailSong(myMusic);
        if (fragmentListMusic2 != null) {
            fragmentListMusic2.updateLv(myMusic);
        }
    }

    public MyMusic getMyMusic() {
        return myMusic;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Sets the flag back on destroy as well as in onStop.
        PlayMusicService.CANCLICKNOTIFI = true;
        super.onDestroy();
    }

    public void setMyMusic(MyMusic myMusic) {
        this.myMusic = myMusic;
    }

    private void initView() {
        loSetting = findViewById(R.id.rl_setting);
        loName = findViewById(R.id.ln_name);
        loDetails = findViewById(R.id.ln_details);
        tvArtist = findViewById(R.id.tv_singer);
        tvName = findViewById(R.id.tv_name);
        // Selection is required before a marquee-style TextView scrolls its long titles.
        tvName.setSelected(true);
        tvTimeStart = findViewById(R.id.tv_time_start);
        tvTimeEnd = findViewById(R.id.tv_time_end);
        ivPlayOrPause = findViewById(R.id.iv_play);
        ivRandomMusic = findViewById(R.id.iv_random_music);
        ivReplay = findViewById(R.id.iv_replay);
        customMySlider = findViewById(R.id.slider);
        ivPrevious = findViewById(R.id.iv_previous);
        ivNext = findViewById(R.id.iv_next);
        ivPager = findViewById(R.id.iv_pager);
        ivEqualizer = findViewById(R.id.iv_equalizer);
        ivBackground = findViewById(R.id.iv_play_music_background);
        viewPlayMusic = findViewById(R.id.view_play_music);
        toolbar = findViewById(R.id.toolbar);
        ivSongDetail = findViewById(R.id.iv_song);
        customMySlider.setBackgroundColor(getResources().getColor(R.color.colorYellow));
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorYellow));
        toolbar.setTitle(getString(R.string.app_name));
        toolbar.setNavigationIcon(R.drawable.iv_back);
        // The toolbar's own navigation listener in initControl handles back, so the home-as-up
        // action is turned off.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
    }

    private void initData() {
        // getExtras() must not be null; the activity has to be started with this serialized song
        // under this exact key.
        myMusic = (MyMusic) getIntent().getExtras().getSerializable("put myMusic to main detail");
        // The start position comes in as a float extra, defaults to 0 and is truncated to whole
        // milliseconds.
        currentPosition = (int) getIntent().getFloatExtra("key put intent", 0);
        customMySlider.setValue(currentPosition / 1000);
        tvTimeStart.setText(CommonUtils.converstTime(currentPosition));
        SettingModel shuffleSetting = CommonUtils.getSetting(PlayMusicActivity.this, "save random myMusic");
        // A stored setting object means shuffle is on and null means off; the tint shows that
        // state.
        if (shuffleSetting != null) {
            ivRandomMusic.setColorFilter(getResources().getColor(R.color.colorRoundItemSong));
        } else {
            ivRandomMusic.setColorFilter(getResources().getColor(R.color.colorWhite));
        }
        SettingModel repeatSetting = CommonUtils.getSetting(PlayMusicActivity.this, "replay myMusic");
        if (repeatSetting != null) {
            ivReplay.setColorFilter(getResources().getColor(R.color.colorRoundItemSong));
        } else {
            ivReplay.setColorFilter(getResources().getColor(R.color.colorWhite));
        }
        showDetailSong(myMusic);
        // If the service object does not exist, the play icon stays as the layout defines it.
        if (PlayMusicService.mediaManagerService != null) {
            if (!PlayMusicService.mediaManagerService.isPlay()) {
                ivPlayOrPause.setImageResource(R.drawable.ic_play_noti);
            } else {
                ivPlayOrPause.setImageResource(R.drawable.ic_pause_noti);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag is false only between onStart and onStop, that is, while this screen is
        // visible.
        PlayMusicService.CANCLICKNOTIFI = false;
    }

    @Override
    public void onStop() {
        PlayMusicService.CANCLICKNOTIFI = true;
        super.onStop();
    }

    private void initControl() {
        ivEqualizer.setOnClickListener(this);
        ivPager.setOnClickListener(this);
        ivReplay.setOnClickListener(this);
        ivPlayOrPause.setOnClickListener(this);
        ivRandomMusic.setOnClickListener(this);
        ivPrevious.setOnClickListener(this);
        ivNext.setOnClickListener(this);
        // Slider values are seconds; each change is sent as milliseconds, so 65 goes out as
        // "65000".
        customMySlider.setOnValueChangedListener(new CustomMySlider.OnValueChangedListener() {
            @Override
            public void onValueChanged(int value) {
                Log.e("====", "onValueChanged: " + value);
                SettingUtils.broadcastIntent(getApplicationContext(), "seerBar", "" + (value * 1000));
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayMusicActivity.this.onBackPressed();
            }
        });
    }

    /**
     * Also called from onEventUpdateDetail for every song change, not just at start.
     */
    public void showDetailSong(MyMusic myMusic) {
        this.setMyMusic(myMusic);
        // A redraw is skipped exactly once after the play button is tapped, and then allowed
        // again.
        if (!clickPlay) {
            tvName.setText(myMusic.getTitle());
            tvArtist.setText(myMusic.getArtist());
            // The maximum is in whole seconds, for example 215500 ms gives 215.5f, cast down to
            // 215.
            customMySlider.setMax((int) (myMusic.getDuration() / 1000.0f));
            tvTimeEnd.setText(CommonUtils.converstTime(myMusic.getDuration()));
            // Album art comes back as raw bytes; Glide falls back to the default song image when
            // loading fails.
            byte[] image = MediaUtils.getAlbumart(myMusic.getData(), this);
            Glide.with(this)
                    .load(image)
                    .apply(new RequestOptions().error(R.drawable.ic_song_default).centerCrop())
                    .into(ivSongDetail);
            // Both branches show the background views, but only songs with embedded art get a
            // blurred image loaded through Picasso.
            if (image != null) {
                ivBackground.setVisibility(View.VISIBLE);
                viewPlayMusic.setVisibility(View.VISIBLE);
                Target target = BlurBackgroundUtils.getTargetImageBlur(viewPlayMusic, ivBackground, 0.7f, 50);
                Picasso.get().load(myMusic.getUriImage()).into(target);
            } else {
                ivBackground.setVisibility(View.VISIBLE);
                viewPlayMusic.setVisibility(View.VISIBLE);
            }

        }
        // Reset outside the if, so the skip flag never outlives one call.
        clickPlay = false;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_replay:
                // Toggles repeat: saving null turns it off, saving a SettingModel turns it on, and
                // the tint follows.
                if (CommonUtils.getSetting(PlayMusicActivity.this, "replay myMusic") != null) {
                    CommonUtils.saveSettings(PlayMusicActivity.this, "replay myMusic", null);
                    ivReplay.setColorFilter(getResources().getColor(R.color.colorWhite));
                } else {
                    CommonUtils.saveSettings(PlayMusicActivity.this, "replay myMusic", new SettingModel("replay myMusic"));
                    ivReplay.setColorFilter(getResources().getColor(R.color.colorRoundItemSong));
                }
                break;
            case R.id.iv_equalizer:
                // The event is posted before finish(), so a subscriber elsewhere can switch to the
                // equalizer while this screen closes.
                EventBus.getDefault().post(new EvenBusService("show tag equalizer", ""));
                finish();
                break;
            case R.id.iv_pager:
                // A new list fragment is built for the current song; addFragment pops back to an
                // existing one of the same class if the back stack holds it.
                fragmentListMusic2 = new FragmentListMusic2(myMusic);
                addFragment(fragmentListMusic2, R.id.fragment);
                // These views are hidden while the list is shown; onBackPressed makes them visible
                // again.
                loDetails.setVisibility(View.INVISIBLE);
                loName.setVisibility(View.INVISIBLE);
                loSetting.setVisibility(View.INVISIBLE);
                updateToolBar(myMusic.getTitle());

                break;
            case R.id.iv_previous:
                // With the CLOSENOTIFI flag set, the service is started directly with an intent;
                // otherwise the command is broadcast to the running service.
                if (PlayMusicService.CLOSENOTIFI) {
                    startRotatingImage();
                    Intent intent = new Intent(PlayMusicActivity.this, PlayMusicService.class);
                    intent.putExtra("equalizer_setup", Application.getGson().toJson(getLevelModel()));
                    // The index comes from looking up the current song in the shared static track
                    // list.
                    intent.putExtra("position myMusic", CommonUtils.getIndexSong(myMusic, Tracklist_Activity.listMyMusic));
                    intent.putExtra("next", "previous");
                    startService(intent);
                } else {
                    SettingUtils.broadcastIntent(PlayMusicActivity.this, "previous", "");
                }
                break;
            case R.id.iv_play:
                // Set before either path, so the next detail event does not redraw the screen.
                clickPlay = true;
                if (PlayMusicService.CLOSENOTIFI) {
                    startRotatingImage();
                    Intent intent = new Intent(PlayMusicActivity.this, PlayMusicService.class);
                    intent.putExtra("equalizer_setup", Application.getGson().toJson(getLevelModel()));
                    intent.putExtra("position myMusic", CommonUtils.getIndexSong(myMusic, Tracklist_Activity.listMyMusic));
                    // Unlike previous and next, this intent has no "next" extra.
                    startService(intent);
                } else {
                    SettingUtils.broadcastIntent(PlayMusicActivity.this, "play", "");
                }

                break;
            case R.id.iv_next:
                if (PlayMusicService.CLOSENOTIFI) {
                    startRotatingImage();
                    Intent intent = new Intent(PlayMusicActivity.this, PlayMusicService.class);
                    intent.putExtra("equalizer_setup", Application.getGson().toJson(getLevelModel()));
                    intent.putExtra("position myMusic", CommonUtils.getIndexSong(myMusic, Tracklist_Activity.listMyMusic));
                    intent.putExtra("next", "next");
                    startService(intent);
                } else {
                    SettingUtils.broadcastIntent(PlayMusicActivity.this, "next", "");
                }
                break;
            case R.id.iv_random_music:
                // Same toggle pattern as repeat, under the shuffle settings key.
                if (CommonUtils.getSetting(PlayMusicActivity.this, "save random myMusic") != null) {
                    CommonUtils.saveSettings(PlayMusicActivity.this, "save random myMusic", null);
                    ivRandomMusic.setColorFilter(getResources().getColor(R.color.colorWhite));
                } else {
                    CommonUtils.saveSettings(PlayMusicActivity.this, "save random myMusic", new SettingModel("save random myMusic"));
                    ivRandomMusic.setColorFilter(getResources().getColor(R.color.colorRoundItemSong));
                }
                break;
        }
    }

    public void startRotatingImage() {
        // Turns 0 to 90 degrees about the icon's centre over 300 ms at a steady rate; fill-after
        // is not set, so the icon snaps back at the end.
        RotateAnimation rotate = new RotateAnimation(0, 90,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setInterpolator(new LinearInterpolator());
        ivPlayOrPause.startAnimation(rotate);
    }

    public void updateToolBar(String txt) {
        // A null title falls back to the app name, which is how onBackPressed resets the toolbar.
        if (txt != null) {
            toolbar.setTitle(txt);
        } else {
            toolbar.setTitle(getString(R.string.app_name));
        }
    }

    @Override
    public void onBackPressed() {
        // The hidden views come back 300 ms later, after the fragment's exit animation has time to
        // run.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loDetails.setVisibility(View.VISIBLE);
                loName.setVisibility(View.VISIBLE);
                loSetting.setVisibility(View.VISIBLE);
            }
        }, 300);
        updateToolBar(null);
        // Pops the list fragment from the back stack if there is one; otherwise the activity
        // finishes.
        super.onBackPressed();
    }

    public void addFragment(Fragment fragment, int id) {
        String backStateName = fragment.getClass().getName();
        FragmentManager manager = getSupportFragmentManager();
        // With flags 0 this pops down to the named entry and leaves it on top; it returns false
        // when there is no such entry, and only then is a new fragment added.
        if (!manager.popBackStackImmediate(backStateName, 0)) {
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.setCustomAnimations(
                    R.anim.move_right_to_left, 0, 0, R.anim.back_right_to_left);
            fragmentTransaction.add(id, fragment);
            // Uses the class name as the back stack entry name, so the pop lookup above finds it
            // the next time.
            fragmentTransaction.addToBackStack(backStateName);
            fragmentTransaction.commit();
        }
    }
}
