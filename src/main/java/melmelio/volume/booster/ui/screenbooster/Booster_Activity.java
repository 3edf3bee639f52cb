/*
 * Screen that reports whether any selected audio stream (media, notification, ring, alarm) is
 * below its maximum volume, and offers a boost. checkBooster sets the button text from that test.
 * It runs at start, on every system volume-change broadcast and whenever one of the four rows
 * toggles its check mark and flag. The boost button sets the static boosterfb and starts
 * VolumeBoosterActivity for a result. The selected streams go with it only when at least one is
 * below maximum. A guide dialog appears until it has once been dismissed.
 */
package melmelio.volume.booster.ui.screenbooster;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.florent37.viewanimator.ViewAnimator;

import melmelio.volume.booster.R;
import melmelio.volume.booster.dialog.DialogShowDiscover;
import melmelio.volume.booster.ui.screenbooster.model.IsCheckVolumeModel;
import melmelio.volume.booster.ui.screenbooster.view.VolumeBoosterActivity;
import melmelio.volume.booster.ui.screenequalizer.Equalizer_activity;
import melmelio.volume.booster.ui.screenequalizer.MusicActivity;

public class Booster_Activity extends MusicActivity {


    /**
     * Static flag set to true when a boost is started; nothing in this class resets it.
     */
    public static boolean boosterfb= false;

    @BindView(R.id.btn_boost_now)
    Button btnBooster;
    @BindView(R.id.iv_check_alarm)
    ImageView ivCheckAlarm;
    @BindView(R.id.iv_check_media)
    ImageView ivCheckMedia;
    @BindView(R.id.iv_check_notify)
    ImageView ivCheckNotify;
    @BindView(R.id.iv_check_phone)
    ImageView ivCheckPhone;
    @BindView(R.id.iv_play)
    RelativeLayout ivPlay;
    @BindView(R.id.iv_round)
    ImageView ivRound;
    private IntentFilter intentFilter;
    private BroadcastReceiver receiver;
    private AudioManager audioManager;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * All four streams start selected, so the first checkBooster counts every stream.
     */
    private boolean isCheckAlarm = true;
    private boolean isCheckMedia = true;
    private boolean isCheckNotify = true;
    private boolean isCheckPhone = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booster_);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ButterKnife.bind(this);

        Log.e("Frm", "Booster");

        sharedPreferences = getSharedPreferences("Pref", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // Must be set before initViews, because checkBooster reads stream volumes through it.
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        initViews();
        initControl();

    }

    private void initControl() {
        // The system's volume-change broadcast, so the button text follows volume changes made
        // outside the app as well.
        intentFilter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.e("Change", "Volume");
                checkBooster();
            }
        };
        // Stays registered for the activity's whole life and is removed in onDestroy.
        registerReceiver(receiver, intentFilter);

    }

    private void initViews() {

        // Sets the button text from current volumes before any broadcast arrives.
        checkBooster();

        // Pulses the play area forever: over 3 seconds it grows from half to full size while alpha
        // dips and returns, then reverses.
        ViewAnimator
                .animate(ivPlay)
                .duration(3000)
                .scale(0.5f, 1f)
                .alpha(0.9f, 1.0f, 0.9f)
                .repeatCount(ObjectAnimator.INFINITE)
                .repeatMode(ObjectAnimator.REVERSE)
                .start();

        // One full turn every 5 seconds about the image centre; the linear interpolator keeps the
        // speed constant.
        final RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(5000);
        rotateAnimation.setRepeatMode(Animation.INFINITE);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        ivRound.startAnimation(rotateAnimation);

        // Missing key reads as false, so the dialog shows until one dismissal has stored true.
        boolean guideSeen = sharedPreferences.getBoolean("guide", false);
        if (!guideSeen) {

            new DialogShowDiscover(Booster_Activity.this, android.R.style.Theme_Translucent_NoTitleBar).show();

        }

    }

    /**
     * True when at least one selected stream is below its maximum. Example: media at 10 of 15 with
     * media selected gives true and "boost now". Media at 15 of 15 with ring at 5 of 7 but ring
     * deselected gives false and "boosted". With no stream selected every clause is false. The
     * method also updates the button text, so calling it only for the result still changes the UI.
     */
    public boolean checkBooster() {
        if ((isCheckMedia && audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) < audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC))
                || ((isCheckNotify && audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) < audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION)))
                || ((isCheckPhone && audioManager.getStreamVolume(AudioManager.STREAM_RING) < audioManager.getStreamMaxVolume(AudioManager.STREAM_RING)))
                || ((isCheckAlarm && audioManager.getStreamVolume(AudioManager.STREAM_ALARM) < audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM)))) {
            btnBooster.setText(getResources().getString(R.string.boost_now));
            return true;
        } else {
            btnBooster.setText(getResources().getString(R.string.boosted_volume));
            // Only the "nothing to boost" branch clears the animation on the play area.
            ivPlay.clearAnimation();
        }
        return false;
    }

    @Override
    public void onDestroy() {
        try {

            // Wrapped because unregistering a receiver that is not registered throws
            // IllegalArgumentException.
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();

    }


    @OnClick(R.id.rl_media)
    public void checkMedia() {
        // The icon's visibility is the toggle state; the flag is kept in step with it and the
        // result recomputed. isShown is also false while the view or an ancestor is hidden or
        // detached, and in that case a tap makes the icon visible.
        if (ivCheckMedia.isShown()) {
            ivCheckMedia.setVisibility(View.GONE);
            isCheckMedia = false;
        } else {
            ivCheckMedia.setVisibility(View.VISIBLE);
            isCheckMedia = true;
        }
        checkBooster();

    }

    @OnClick(R.id.rl_notify)
    public void checkNotify() {
        if (ivCheckNotify.isShown()) {
            ivCheckNotify.setVisibility(View.GONE);
            isCheckNotify = false;
        } else {
            ivCheckNotify.setVisibility(View.VISIBLE);
            isCheckNotify = true;
        }
        checkBooster();
    }

    @OnClick(R.id.rl_phone)
    public void checkPhone() {
        if (ivCheckPhone.isShown()) {
            ivCheckPhone.setVisibility(View.GONE);
            isCheckPhone = false;
        } else {
            ivCheckPhone.setVisibility(View.VISIBLE);
            isCheckPhone = true;
        }
        checkBooster();

    }

    @OnClick(R.id.rl_alarm)
    public void checkAlarm() {
        if (ivCheckAlarm.isShown()) {
            ivCheckAlarm.setVisibility(View.GONE);
            isCheckAlarm = false;
        } else {
            ivCheckAlarm.setVisibility(View.VISIBLE);
            isCheckAlarm = true;
        }
        checkBooster();
    }

    private void actionBooster() {

        // Set before navigating, whichever branch below is taken.
        boosterfb=true;

        Intent intentBooster = new Intent(Booster_Activity.this, VolumeBoosterActivity.class);
        // Recomputes the state rather than trusting the button text. When nothing is below
        // maximum, no "Booster" extra is sent. Otherwise the model is built in the order media,
        // phone, notify, alarm, which differs from the field order above.
        if (!checkBooster()) {
            // Both branches use request code 1000, so a result cannot reveal which branch started
            // the screen.
            startActivityForResult(intentBooster, 1000);
        } else {
            intentBooster.putExtra("Booster", new IsCheckVolumeModel(isCheckMedia, isCheckPhone, isCheckNotify, isCheckAlarm));
            startActivityForResult(intentBooster, 1000);
        }

    }

    @OnClick(R.id.btn_boost_now)
    public void boosterVolume() {
        actionBooster();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super.onBackPressed(), matching SettingAppActivity.
        Equalizer_activity.opationbackfb = true;
    }

}
