/*
 * Runs a timed volume-boost screen. When the intent carries a serialized IsCheckVolumeModel under
 * "Booster", a 6-second counter from 0 to 100 lights up the icon of each chosen stream in turn. It
 * then raises those streams to their maximum, plays a sound and reveals a result panel; without
 * that extra the result panel is shown at once. Behind either view, initViews stacks eight
 * rotating, pulsing image layers. The counter's update listener drives all of this by matching the
 * animated value as text, and later layout changes run as delayed Runnables. An interstitial ad is
 * reloaded on each resume and offered three seconds later if a static flag on Booster_Activity
 * allows it.
 */
package melmelio.volume.booster.ui.screenbooster.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.github.florent37.viewanimator.ViewAnimator;

import melmelio.volume.booster.R;
import melmelio.volume.booster.anim.AnimWrapper;
import melmelio.volume.booster.ui.screenbooster.Booster_Activity;
import melmelio.volume.booster.ui.screenbooster.model.IsCheckVolumeModel;
import melmelio.volume.booster.ui.screenequalizer.Equalizer_activity;
import melmelio.volume.booster.ui.screenequalizer.MusicActivity;
import melmelio.volume.booster.ui.screenmode.SharedPreferencesUtil;
import melmelio.volume.booster.ui.screenplaymusic.Tracklist_Activity;
import melmelio.volume.booster.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static com.github.florent37.viewanimator.ViewAnimator.animate;

/**
 * Extends MusicActivity, which supplies the addIconVolume method that both shortcut buttons call.
 */
public class VolumeBoosterActivity extends MusicActivity {

    private ImageView profileLayer;
    /**
     * Icons of the chosen streams in the fixed order media, notify, phone, alarm. Index i pairs
     * with entry i of lstNameFuntion, and showIconFuntion reveals them by index.
     */
    private List<ImageView> lstImage = new ArrayList<>();
    /**
     * Labels shown in tvFunction. They stay in step with lstImage because each checked branch in
     * onCreate adds exactly one entry to both lists.
     */
    private List<String> lstNameFuntion = new ArrayList<>();
    private AudioManager audioManager;
    /**
     * Receives the listener's 700 ms resume post and the 1000 ms result-panel step; onDestroy
     * clears its queue.
     */
    public Handler handler;
    /**
     * Set only when the intent's extras hold a "Booster" value. The counter's final step reads its
     * four flags again to choose which streams to raise.
     */
    public IsCheckVolumeModel isCheckVolumeModel;
    @BindView(R.id.Background1)
    RelativeLayout Background1;
    @BindView(R.id.Background2)
    RelativeLayout Background2;
    @BindView(R.id.lo_boosted1)
    LinearLayout loBoosted1;
    @BindView(R.id.lo_shortcut_1)
    View loShort1;
    @BindView(R.id.lo_shortcut_2)
    View loShort2;
    @BindView(R.id.atv_boost_percent)
    TextView tvPercentFinished;
    @BindView(R.id.im_booted_2)
    ImageView imBooted2;
    @BindView(R.id.iv_media)
    ImageView ivMedia;
    @BindView(R.id.iv_notify)
    ImageView ivNotify;
    @BindView(R.id.iv_alarm)
    ImageView ivAlarm;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.tv_percent)
    TextView tvPercent;
    @BindView(R.id.tv_funtion)
    TextView tvFunction;
    @BindView(R.id.activated_equalizer)
    TextView tvEqualizer;
    @BindView(R.id.activated_visualizer)
    TextView tvVisualizer;
    @BindView(R.id.lo_effect)
    ConstraintLayout loEffect;
    @BindView(R.id.lo_funtion)
    LinearLayout loFunction;
    @BindView(R.id.layout_boosting_container)
    LinearLayout layoutBoostingContainer;
    @BindView(R.id.tv_description)
    TextView tvDescriptionBoost;
    @BindView(R.id.atv_boost_tv_midle)
    TextView tvHasBoosted;
    @BindView(R.id.imBack)
    ImageView imBack;
    @BindView(R.id.layout_anim_container)
    RelativeLayout layoutAnimContainer;
    @BindView(R.id.lo_boosted)
    ScrollView loBoosted;
    @BindView(R.id.im_booted)
    ImageView imBooted;

    private InterstitialAd interstitialAdFB;
    /**
     * Kept in a field so the delayed resume Runnable and onDestroy can reach the running counter.
     */
    private ValueAnimator valueAnimator;
    private boolean heldAt60;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boosted_app);
        // Writes "mode_outdoor" under "MODE_SAVED" every time this screen is created, before
        // either mode is chosen.
        SharedPreferencesUtil.setTagValueStr(this, "MODE_SAVED", "mode_outdoor");

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must run before the branches below, since every one of them touches @BindView fields.
        ButterKnife.bind(this);
        // Created before startAni because the counter's listener posts to it.
        handler = new Handler();
        // If the intent has no extras, getExtras() returns null and the call throws
        // NullPointerException. The catch then shows the same finished layout as the else branch.
        try {
            if (getIntent().getExtras().getSerializable("Booster") != null) {
                isCheckVolumeModel = (IsCheckVolumeModel) getIntent().getExtras().getSerializable("Booster");
                // Progress mode: the effect layer shows and both result panels stay hidden until
                // the counter reaches 100.
                loEffect.setVisibility(View.VISIBLE);
                loBoosted.setVisibility(View.GONE);
                loBoosted1.setVisibility(View.GONE);
                // Each checked stream shows its icon dimmed to 0.2 alpha and appends to both
                // lists. For example, with media and alarm checked, lstImage is [ivMedia,
                // ivAlarm], so media lights at 1 and alarm at 20.
                if (isCheckVolumeModel.isCheckMedia()) {
                    ivMedia.setVisibility(View.VISIBLE);
                    ivMedia.setAlpha(0.2f);
                    lstImage.add(ivMedia);
                    lstNameFuntion.add(getResources().getString(R.string.boost_volume_media));
                } else {
                    ivMedia.setVisibility(View.GONE);
                }
                if (isCheckVolumeModel.isCheckNotify()) {
                    ivNotify.setVisibility(View.VISIBLE);
                    ivNotify.setAlpha(0.2f);
                    lstImage.add(ivNotify);
                    lstNameFuntion.add(getResources().getString(R.string.boost_volume_noti));
                } else {
                    ivNotify.setVisibility(View.GONE);
                }
                if (isCheckVolumeModel.isCheckPhone()) {
                    ivPhone.setVisibility(View.VISIBLE);
                    ivPhone.setAlpha(0.2f);
                    lstNameFuntion.add(getResources().getString(R.string.boost_volume_phone));
                    lstImage.add(ivPhone);
                } else {
                    ivPhone.setVisibility(View.GONE);
                }
                if (isCheckVolumeModel.isCheckAlarm()) {
                    ivAlarm.setVisibility(View.VISIBLE);
                    ivAlarm.setAlpha(0.2f);
                    lstNameFuntion.add(getResources().getString(R.string.boost_volume_alarm));
                    lstImage.add(ivAlarm);
                } else {
                    ivAlarm.setVisibility(View.GONE);
                }
                startAni(VolumeBoosterActivity.this);
            } else {
                // Finished mode without a counter: results show at once, and imBooted zooms in and
                // is swapped for imBooted2 after 3500 ms.
                loEffect.setVisibility(View.GONE);
                Background2.setVisibility(View.VISIBLE);
                tvPercentFinished.setVisibility(View.GONE);
                tvDescriptionBoost.setVisibility(View.GONE);
                tvHasBoosted.setVisibility(View.VISIBLE);
                loBoosted.setVisibility(View.VISIBLE);
                loBoosted1.setVisibility(View.VISIBLE);
                loBoosted.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.transition_up_2));
                imBooted.setVisibility(View.VISIBLE);
                imBooted.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        imBooted2.setVisibility(View.VISIBLE);
                        imBooted.setVisibility(View.GONE);
                    }
                }, 3500);
                // Any stored "create shortcut" setting selects loShort2; without one, loShort1 is
                // shown. Only the non-null check matters, not the stored value.
                if (CommonUtils.getSetting(VolumeBoosterActivity.this, "create shortcut") != null) {
                    loShort1.setVisibility(View.GONE);
                    loShort2.setVisibility(View.VISIBLE);
                } else {
                    loShort1.setVisibility(View.VISIBLE);
                    loShort2.setVisibility(View.GONE);
                }
            }
        } catch (NullPointerException e) {
            loEffect.setVisibility(View.GONE);
            Background2.setVisibility(View.VISIBLE);
            tvPercentFinished.setVisibility(View.GONE);
            tvDescriptionBoost.setVisibility(View.GONE);
            tvHasBoosted.setVisibility(View.VISIBLE);
            loBoosted.setVisibility(View.VISIBLE);
            loBoosted1.setVisibility(View.VISIBLE);
            loBoosted.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.transition_up_2));
            imBooted.setVisibility(View.VISIBLE);
            imBooted.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    imBooted2.setVisibility(View.VISIBLE);
                    imBooted.setVisibility(View.GONE);
                }
            }, 3500);
            if (CommonUtils.getSetting(VolumeBoosterActivity.this, "create shortcut") != null) {
                loShort1.setVisibility(View.GONE);
                loShort2.setVisibility(View.VISIBLE);
            } else {
                loShort1.setVisibility(View.VISIBLE);
                loShort2.setVisibility(View.GONE);
            }
        }
        // Assigned after startAni has begun. booster reads it only when the counter reaches 100,
        // several seconds later, after onCreate has returned on the main thread.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Runs in both modes, so the layered background animates behind the progress view and the
        // finished view alike.
        initViews();
    }

    /**
     * Counts 0 to 100 over 6000 ms on an ease-in-out curve. With the 700 ms hold at 60, the final
     * step comes about 6.7 s after the start. Values are turned into strings with toString and
     * matched as text here and in showIconFuntion.
     */
    private void startAni(Context context) {
        valueAnimator = ValueAnimator.ofInt(0, 100);
        valueAnimator.setDuration(6000);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Called on every update; only the values 1, 20, 45 and 70 change anything there.
                showIconFuntion(animation.getAnimatedValue().toString());

                // When the animated value first reads 60 the animator pauses and resumes 700 ms
                // later, holding the percentage on screen once. The resume is posted before pause()
                // is called, so it is already queued when the animator stops.
                if ("60".equals(animation.getAnimatedValue().toString()) && !heldAt60) {
                    heldAt60 = true;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            valueAnimator.resume();
                        }
                    }, 700);
                    valueAnimator.pause();
                }
                tvPercent.setText(animation.getAnimatedValue().toString() + "%");
                // The integer evaluator truncates, so 100 is reached only at the very end of the
                // interpolation. That step raises the streams and starts the result sequence.
                if ("100".equals(animation.getAnimatedValue().toString())) {
                    MediaPlayer music = MediaPlayer.create(VolumeBoosterActivity.this, R.raw.ringtone);
                    // Freed once the sound has played.
                    music.setOnCompletionListener(MediaPlayer::release);
                    music.start();
                    // isCheckVolumeModel is set here, because startAni is only called after the
                    // model has been read from the intent.
                    booster(isCheckVolumeModel.isCheckMedia(), isCheckVolumeModel.isCheckNotify(), isCheckVolumeModel.isCheckPhone(), isCheckVolumeModel.isCheckAlarm());
                    // Timeline from this point: loEffect zooms out and hides at 500 ms, the result
                    // panel and imBooted appear at 1000 ms, and imBooted gives way to imBooted2 at
                    // 4500 ms.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loBoosted.setVisibility(View.VISIBLE);
                            loBoosted1.setVisibility(View.VISIBLE);
                            loBoosted.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.transition_up));
                            tvDescriptionBoost.setVisibility(View.VISIBLE);
                            tvHasBoosted.setVisibility(View.GONE);
                            tvPercentFinished.setVisibility(View.VISIBLE);
                            // nextInt(6) returns 0 to 5, so the shown figure is 40% to 45%; a draw
                            // of 3 gives "43%".
                            tvPercentFinished.setText((new Random().nextInt(6) + 40) + "%");
                            if (CommonUtils.getSetting(getApplicationContext(), "create shortcut") != null) {
                                loShort1.setVisibility(View.GONE);
                                loShort2.setVisibility(View.VISIBLE);
                            } else {
                                loShort1.setVisibility(View.VISIBLE);
                                loShort2.setVisibility(View.GONE);
                            }
                        }
                    }, 1000);
                    loEffect.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_out));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loEffect.setVisibility(View.GONE);
                        }
                    }, 500);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            imBooted.setVisibility(View.VISIBLE);
                            imBooted.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in));
                        }
                    }, 1000);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            imBooted2.setVisibility(View.VISIBLE);
                            imBooted.setVisibility(View.GONE);
                        }
                    }, 4500);

                }
            }
        });
        valueAnimator.start();
    }

    /**
     * Reveals the next chosen icon and slides the label into loFunction at four fixed counter
     * values. Each step also checks the list size, so with two streams chosen only the 1 and 20
     * steps run, and 45 and 70 do nothing.
     */
    public void showIconFuntion(String value) {
        if ("1".equals(value) && lstImage.size() >= 1) {
            lstImage.get(0).setVisibility(View.VISIBLE);
            loFunction.setVisibility(View.VISIBLE);
            animate(lstImage.get(0)).duration(700).alpha(0.2f, 1f).start();
            // The label slides in from one full width to the left. The 45 step starts half a width
            // to the right, and the 70 step a full width to the right.
            animate(loFunction).duration(400).translationX(-loFunction.getWidth(), 0f).repeatCount(0).alpha(0, 1).start();
            tvFunction.setText(lstNameFuntion.get(0));
        } else if ("20".equals(value) && lstImage.size() >= 2) {
            lstImage.get(1).setVisibility(View.VISIBLE);
            loFunction.setVisibility(View.VISIBLE);
            animate(lstImage.get(1)).duration(700).alpha(0.2f, 1f).start();
            animate(loFunction).duration(400).translationX(-loFunction.getWidth(), 0f).repeatCount(0).alpha(0, 1).start();
            tvFunction.setText(lstNameFuntion.get(1));
        } else if ("45".equals(value) && lstImage.size() >= 3) {
            lstImage.get(2).setVisibility(View.VISIBLE);
            loFunction.setVisibility(View.VISIBLE);
            animate(lstImage.get(2)).duration(700).alpha(0.2f, 1f).start();
            animate(loFunction).duration(400).translationX(loFunction.getWidth() / 2, 0f).repeatCount(0).alpha(0, 1).start();
            tvFunction.setText(lstNameFuntion.get(2));
        } else if ("70".equals(value) && lstImage.size() >= 4) {
            lstImage.get(3).setVisibility(View.VISIBLE);
            loFunction.setVisibility(View.VISIBLE);
            animate(lstImage.get(3)).duration(700).alpha(0.2f, 1f).start();
            animate(loFunction).duration(400).translationX(loFunction.getWidth(), 0f).repeatCount(0).alpha(0, 1).start();
            tvFunction.setText(lstNameFuntion.get(3));
        }
    }

    /**
     * Adds eight full-size, centred ImageViews to layoutAnimContainer, loaded from drawables
     * looked up at runtime by the names boost_profile_0 to boost_profile_7. Each grows from half
     * size and fades in over 10 s, starting 300 ms after the one before, so the last starts at
     * 2100 ms.
     */
    private void initViews() {
        // Kept locally so the rotations below can address layers by index; profileLayer ends up
        // holding only the last one.
        List<View> layers = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            // The lookup by name returns 0 when the package has no drawable of that name.
            int resId = getResources().getIdentifier("boost_profile_" + i, "drawable", getPackageName());
            profileLayer = new ImageView(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            profileLayer.setLayoutParams(params);
            profileLayer.setImageResource(resId);
            // The vertical padding of 30 dp is converted to pixels by AnimWrapper.dpToPx.
            profileLayer.setPadding(0, AnimWrapper.dpToPx(this, 30), 0, AnimWrapper.dpToPx(this, 30));
            profileLayer.setAlpha(0.5f);

            layers.add(profileLayer);
            layoutAnimContainer.addView(profileLayer);
            animate(profileLayer)
                    .duration(10000)
                    .scale(0.5f, 1.0f)
                    .alpha(0.5f, 1.1f, 1f)
                    .startDelay(i * 300)
                    .start();
        }

        // Layers 0 to 6 each get an endless back-and-forth spin with its own angle and period.
        // Layers 0 and 5 turn 1440° in 20 s, 1 and 2 turn ±360° in 80 s, 3 and 4 turn ±720° in 360
        // s, and 6 turns -2160° in 20 s. Layer 7 is not rotated.
        animate(layers.get(0)).rotation(0, 1440).duration(20 * 1000)
                .interpolator(new AccelerateDecelerateInterpolator())
                .repeatCount(ViewAnimator.INFINITE)
                .repeatMode(ViewAnimator.REVERSE)
                .start();

        animate(layers.get(1)).rotation(0, 360).duration(20 * 4 * 1000)
                .interpolator(new LinearInterpolator())
                .repeatCount(ViewAnimator.INFINITE)
                .repeatMode(ViewAnimator.REVERSE)
                .start();

        animate(layers.get(2)).rotation(0, -360).duration(20 * 4 * 1000)
                .interpolator(new LinearInterpolator())
                .repeatCount(ViewAnimator.INFINITE)
                .repeatMode(ViewAnimator.REVERSE)
                .start();

        animate(layers.get(3)).rotation(0, 720).duration(60 * 6 * 1000)
                .interpolator(new AccelerateDecelerateInterpolator())
                .repeatCount(ViewAnimator.INFINITE)
                .repeatMode(ViewAnimator.REVERSE)
                .start();
        animate(layers.get(4)).rotation(0, -720).duration(60 * 6 * 1000)
                .interpolator(new AccelerateDecelerateInterpolator())
                .repeatCount(ViewAnimator.INFINITE)
                .repeatMode(ViewAnimator.REVERSE)
                .start();
        animate(layers.get(5)).rotation(0, 1440).duration(20 * 1000)
                .interpolator(new AccelerateDecelerateInterpolator())
                .repeatCount(ViewAnimator.INFINITE)
                .repeatMode(ViewAnimator.REVERSE)
                .start();
        animate(layers.get(6)).rotation(0, -2160).duration(20 * 1000)
                .interpolator(new AccelerateDecelerateInterpolator())
                .repeatCount(ViewAnimator.INFINITE)
                .repeatMode(ViewAnimator.REVERSE)
                .start();

        // Pulses the alpha of the whole container endlessly, on top of the animations of each
        // layer.
        animate(layoutAnimContainer)
                .alpha(1, 1.1f, 1)
                .repeatCount(ViewAnimator.INFINITE)
                .repeatMode(ViewAnimator.INFINITE)
                .start();
    }


    /**
     * Sets each chosen stream to its own maximum index and plays the feedback sound. If setting
     * the media stream throws, the error is printed and notify, phone and alarm are still raised.
     * Exceptions from the other streams are not caught.
     */
    public void booster(boolean checkMedia, boolean checkNoti, boolean checkPhone, boolean checkAlarm) {
        if (checkMedia) {
            try {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), AudioManager.FLAG_PLAY_SOUND);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        if (checkNoti) {
            audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION), AudioManager.FLAG_PLAY_SOUND);
        }
        if (checkPhone) {
            audioManager.setStreamVolume(AudioManager.STREAM_RING, audioManager.getStreamMaxVolume(AudioManager.STREAM_RING), AudioManager.FLAG_PLAY_SOUND);
        }
        if (checkAlarm) {
            audioManager.setStreamVolume(AudioManager.STREAM_ALARM, audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM), AudioManager.FLAG_PLAY_SOUND);
        }
    }

    /**
     * Opens Equalizer_activity with "go_equalizer" set to true, then finishes so this screen
     * leaves the back stack.
     */
    @OnClick(R.id.activated_equalizer)
    public void goToEqualizer() {
        Intent intent = new Intent(this, Equalizer_activity.class);
        intent.putExtra("go_equalizer", true);
        startActivity(intent);
        finish();
    }

    /**
     * Same pattern for Tracklist_Activity, with "go_visualizer" set to true.
     */
    @OnClick(R.id.activated_visualizer)
    public void goToVisualizer() {
        Intent intent = new Intent(this, Tracklist_Activity.class);
        intent.putExtra("go_visualizer", true);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.imBack)
    public void back() {
        finish();
    }

    /**
     * Both shortcut buttons share the inherited addIconVolume.
     */
    @OnClick({R.id.create_shortcut, R.id.create_shortcut_2})
    public void addShortcut() {
        addIconVolume();
    }

    /******************** FACEBOOK AN ********************/
    Handler adHandler = new Handler();

    /**
     * Destroys any previous ad before building a new one, so each resume works with one instance.
     * On dismissal it clears Booster_Activity.boosterfb and starts a fresh load. While that flag
     * stays false, showAdRunnable shows nothing on later resumes.
     */
    private void loadFBInterstitialAd() {
        if (interstitialAdFB != null) {
            interstitialAdFB.destroy();
        }
        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial2));
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Booster_Activity.boosterfb = false;
                interstitialAdFB.loadAd();
                adHandler.removeCallbacks(showAdRunnable);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAdFB.loadAd();
    }

    /**
     * Shows the ad only when the flag allows it and loading has finished. If the ad is not loaded
     * within the 3 s delay, nothing is shown for this resume.
     */
    Runnable showAdRunnable = new Runnable() {
        @Override
        public void run() {
            if (Booster_Activity.boosterfb) showFBInterstitial();
        }
    };

    private void showFBInterstitial() {
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadFBInterstitialAd();
        // Gives the load started just above three seconds before a single show attempt.
        adHandler.postDelayed(showAdRunnable, 3000);
    }

    @Override
    protected void onPause() {
        // The next resume posts its own show attempt.
        adHandler.removeCallbacks(showAdRunnable);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Closed before the boost ends: no sound plays and no stream is raised after the screen.
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        // Clears everything posted to handler, including the 700 ms resume and the 1000 ms result
        // step.
        handler.removeCallbacksAndMessages(null);
        if (interstitialAdFB != null) {
            interstitialAdFB.destroy();
        }
        super.onDestroy();
    }
}
