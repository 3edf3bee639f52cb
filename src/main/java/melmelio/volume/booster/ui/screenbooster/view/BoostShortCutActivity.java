/*
 * Shows a boost effect over a transparent window and, once a progress animation completes, plays a
 * sound and raises the media, notification, ring and alarm streams to their maximum. onCreate
 * binds views and calls initViews, which dims the four stream icons, starts the run through
 * startAni and stacks eight rotating background images. startAni counts from 0 to 100 over 4000
 * ms. Reaching 100 shrinks the effect and posts a 600 ms task on the shared handler that boosts
 * every stream and swaps the effect panel for the boosted panel. onDestroy cancels the animator
 * and clears the handler.
 */
package melmelio.volume.booster.ui.screenbooster.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.florent37.viewanimator.ViewAnimator;

import melmelio.volume.booster.R;
import melmelio.volume.booster.anim.AnimWrapper;

import java.util.ArrayList;
import java.util.List;

public class BoostShortCutActivity extends Activity {
    @BindView(R.id.layout_anim_container)
    RelativeLayout layoutAnimContainer;
    @BindView(R.id.iv_rotate)
    ImageView ivRotate;
    @BindView(R.id.iv_media)
    ImageView ivMedia;
    @BindView(R.id.iv_notify)
    ImageView ivNotify;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.iv_alarm)
    ImageView ivAlarm;
    @BindView(R.id.tv_percent)
    TextView tvPercent;
    @BindView(R.id.lo_effect)
    LinearLayout loEffect;
    @BindView(R.id.lo_boosted)
    ScrollView loBoosted;
    @BindView(R.id.lo_volume_effect)
    RelativeLayout loVolumeEffect;
    @BindView(R.id.boost_shortcut__tv_ok)
    TextView tvOke;
    @BindView(R.id.activated_visualizer)
    TextView tvVisualizer;
    @BindView(R.id.activated_equalizer)
    TextView tvEqualizer;
    @BindView(R.id.tv_funtion)
    TextView tvFunction;
    @BindView(R.id.lo_funtion)
    LinearLayout loFunction;

    /**
     * Main-thread handler for the delayed boost step. onDestroy removes all of its messages.
     */
    public Handler handler;
    /**
     * Holds only the last image created in the loop, while the full set lives in a local list.
     */
    private ImageView profileImage;
    /**
     * Filled in the same order as lstNameFunction (media, notify, phone, alarm), so equal indexes
     * pair an icon with its label.
     */
    private List<ImageView> lstImage = new ArrayList<>();

    private List<String> lstNameFunction = new ArrayList<>();

    private AudioManager audioManager;
    /**
     * Created in startAni during onCreate. onDestroy cancels it and relies on it being set by
     * then.
     */
    private ValueAnimator valueAnimator;

    public BoostShortCutActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_boost_shortcut_app);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ButterKnife.bind(this);
        handler = new Handler();
        // Used by playBooster to set each stream's volume.
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        initViews();
    }

    @Override
    public void onBackPressed() {
        // Unlike the OK button, which only finishes, back also removes the task from the
        // recent-apps list.
        finishAndRemoveTask();
    }

    @Override
    protected void onDestroy() {
        // Closed before the boost ends: no sound plays and no stream is raised after the screen.
        valueAnimator.cancel();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void startAni() {
        // The effect panel appears while a 700 ms animation grows it from 30% to full size.
        loEffect.setVisibility(View.VISIBLE);
        ViewAnimator
                .animate(loVolumeEffect)
                .duration(700)
                .scale(0.3f, 1.0f)
                .repeatCount(0)
                .start();
        // The spinner icon turns once per second and restarts 100 more times, far longer than the
        // 4 s boost run.
        ViewAnimator
                .animate(ivRotate)
                .rotation(0, 360)
                .duration(1000)
                .repeatCount(100)
                .backgroundColor(1000)
                .interpolator(new LinearInterpolator())
                .repeatMode(ViewAnimator.RESTART)
                .start();

        // Counts from 0 to 100 over 4000 ms with ease-in and ease-out. This run sets when the
        // boost happens.
        valueAnimator = ValueAnimator.ofInt(0, 100);
        valueAnimator.setDuration(4000);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Compared as text against the end value, so only the final 100 triggers the
                // shrink and the delayed boost.
                if ("100".equals(animation.getAnimatedValue().toString())) {
                    loVolumeEffect.clearAnimation();
                    ViewAnimator
                            .animate(loVolumeEffect)
                            .duration(500)
                            .scale(1.0f, 0f)
                            .repeatCount(0)
                            .start();
                    // Posted 600 ms later, after the 500 ms shrink has ended, so the panels swap
                    // once the effect has vanished. Because the task sits on the handler,
                    // onDestroy can cancel it.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MediaPlayer music = MediaPlayer.create(BoostShortCutActivity.this, R.raw.ringtone);
                            // Freed once the sound has played.
                            music.setOnCompletionListener(MediaPlayer::release);
                            music.start();
                            // All four streams are raised here, with every flag passed as true.
                            playBooster(true, true, true, true);
                            // Hides the effect and reveals the boosted panel, which initViews hid
                            // at the start.
                            loEffect.setVisibility(View.GONE);
                            loBoosted.setVisibility(View.VISIBLE);
                        }
                    }, 600);
                }
            }
        });
        valueAnimator.start();
    }

    /**
     * Raises each flagged stream to its own maximum, read from getStreamMaxVolume because each
     * stream has its own scale. FLAG_PLAY_SOUND asks the system to play a tone at the new level.
     * Streams whose flag is false keep their current volume.
     */
    public void playBooster(boolean isCheckMedia, boolean isCheckNoti, boolean isCheckPhone, boolean isCheckAlarm) {
        if (isCheckMedia) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), AudioManager.FLAG_PLAY_SOUND);
        }
        if (isCheckNoti) {
            audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION,
                    audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION), AudioManager.FLAG_PLAY_SOUND);
        }
        if (isCheckPhone) {
            audioManager.setStreamVolume(AudioManager.STREAM_RING,
                    audioManager.getStreamMaxVolume(AudioManager.STREAM_RING), AudioManager.FLAG_PLAY_SOUND);

        }
        if (isCheckAlarm) {
            audioManager.setStreamVolume(AudioManager.STREAM_ALARM,
                    audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM), AudioManager.FLAG_PLAY_SOUND);

        }

    }

    private void initViews() {
        // OK closes the screen, and onDestroy then stops any pending boost step.
        tvOke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The boosted panel stays hidden until the delayed boost step shows it.
        loBoosted.setVisibility(View.GONE);

        ivMedia.setVisibility(View.VISIBLE);
        // Each stream icon starts dimmed at 0.2 alpha.
        ivMedia.setAlpha(0.2f);
        lstImage.add(ivMedia);
        lstNameFunction.add(getResources().getString(R.string.boost_volume_media));

        ivNotify.setVisibility(View.VISIBLE);
        ivNotify.setAlpha(0.2f);
        lstImage.add(ivNotify);
        lstNameFunction.add(getResources().getString(R.string.boost_volume_noti));


        ivPhone.setVisibility(View.VISIBLE);
        ivPhone.setAlpha(0.2f);
        // The phone label is added before its icon, but both land at index 2, which keeps the two
        // lists paired.
        lstNameFunction.add(getResources().getString(R.string.boost_volume_phone));

        lstImage.add(ivPhone);

        ivAlarm.setVisibility(View.VISIBLE);
        ivAlarm.setAlpha(0.2f);
        lstNameFunction.add(getResources().getString(R.string.boost_volume_alarm));

        lstImage.add(ivAlarm);
        startAni();
        List<View> profileImages = new ArrayList<>();
        // Eight layers, boost_profile_0 to boost_profile_7, are resolved by name. Each is centred
        // and fills the container with 30 dp top and bottom padding, so they stack on top of one
        // another.
        for (int i = 0; i < 8; i++) {
            int drawableResourceId = this.getResources().getIdentifier("boost_profile_" + i, "drawable", this.getPackageName());

            profileImage = new ImageView(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            profileImage.setLayoutParams(params);
            profileImage.setImageResource(drawableResourceId);
            int padding = AnimWrapper.dpToPx(this, 30);
            profileImage.setPadding(0, padding, 0, padding);
            profileImage.setAlpha(0.5f);

            profileImages.add(profileImage);
            layoutAnimContainer.addView(profileImage);

            // Each layer grows from half size over 10 s, starting 300 ms after the previous one,
            // so layer 7 starts 2100 ms in.
            ViewAnimator
                    .animate(profileImage)
                    .duration(10000)
                    .scale(0.5f, 1.0f)
                    .alpha(0.5f, 1.1f, 1f)
                    .startDelay(i * 300)
                    .start();
        }

        // The fixed indexes 0 to 7 rely on the loop creating exactly eight images.
        ViewAnimator
                .animate(profileImages.get(0))
                .duration(20000)
                .rotation(0, 1440)
                .interpolator(new AccelerateDecelerateInterpolator())
                .repeatCount(ViewAnimator.INFINITE)
                .repeatMode(ViewAnimator.REVERSE)
                .start();
        // Layers 1 and 2 each turn one full circle, in opposite directions, over 80 s, then
        // reverse back, repeating forever.
        ViewAnimator
                .animate(profileImages.get(1))
                .duration(80000)
                .rotation(0, 360)
                .interpolator(new LinearInterpolator())
                .repeatCount(ViewAnimator.INFINITE)
                .repeatMode(ViewAnimator.REVERSE)
                .start();
        ViewAnimator
                .animate(profileImages.get(2))
                .duration(80000)
                .rotation(0, -360)
                .interpolator(new LinearInterpolator())
                .repeatCount(ViewAnimator.INFINITE)
                .repeatMode(ViewAnimator.REVERSE)
                .start();
        // Layers 3 and 4 swing 720 degrees in opposite directions over 360 s, the slowest motion
        // in the stack.
        ViewAnimator
                .animate(profileImages.get(3))
                .duration(360000)
                .rotation(0, 1440 / 2)
                .interpolator(new AccelerateDecelerateInterpolator())
                .repeatCount(ViewAnimator.INFINITE)
                .repeatMode(ViewAnimator.REVERSE)
                .start();
        ViewAnimator
                .animate(profileImages.get(4))
                .duration(360000)
                .rotation(0, -1440 / 2)
                .interpolator(new AccelerateDecelerateInterpolator())
                .repeatCount(ViewAnimator.INFINITE)
                .repeatMode(ViewAnimator.REVERSE)
                .start();
        // Layers 5 and 6 spin fastest: four and six turns respectively, in opposite directions,
        // over 20 s each way.
        ViewAnimator
                .animate(profileImages.get(5))
                .duration(20000)
                .rotation(0, 4 * 360)
                .interpolator(new AccelerateDecelerateInterpolator())
                .repeatCount(ViewAnimator.INFINITE)
                .repeatMode(ViewAnimator.REVERSE)
                .start();
        ViewAnimator
                .animate(profileImages.get(6))
                .duration(20000)
                .rotation(0, -360 * 6)
                .interpolator(new AccelerateDecelerateInterpolator())
                .repeatCount(ViewAnimator.INFINITE)
                .repeatMode(ViewAnimator.REVERSE)
                .start();
        ViewAnimator
                .animate(profileImages.get(7))
                .accelerate()
                .repeatCount(ViewAnimator.INFINITE)
                .repeatMode(ViewAnimator.REVERSE)
                .start();

        ViewAnimator
                .animate(layoutAnimContainer)
                .alpha(1f, 1.1f, 1f)
                .repeatMode(ViewAnimator.INFINITE)
                .repeatCount(ViewAnimator.INFINITE)
                .start();

    }
}
