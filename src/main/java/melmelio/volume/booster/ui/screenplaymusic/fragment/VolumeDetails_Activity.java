/*
 * Full-screen screen with five seek bars for the alarm, media, notification, ring and system
 * stream volumes. initViews sets each bar's maximum to its stream's maximum and fills in current
 * levels through setupVolume. initControl then attaches one shared listener that writes user moves
 * to the matching stream, and registers a receiver for the system's volume-changed broadcast so
 * the bars follow changes made elsewhere. The receiver registered in onCreate is released in
 * onDestroy.
 */
package melmelio.volume.booster.ui.screenplaymusic.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import melmelio.volume.booster.R;
import melmelio.volume.booster.ui.screenequalizer.Equalizer_activity;
import melmelio.volume.booster.ui.screenequalizer.MusicActivity;

public class VolumeDetails_Activity extends MusicActivity {
    @BindView(R.id.seekbar_media)
    SeekBar seekbarMedia;
    @BindView(R.id.seekbar_notify)
    SeekBar seekbarNotify;
    @BindView(R.id.seekbar_system)
    SeekBar seekbarSystem;
    @BindView(R.id.seekbar_ring)
    SeekBar seekbarRing;
    @BindView(R.id.seekbar_alarm)
    SeekBar seekbarAlarm;

    /**
     * One listener serves all five bars and picks the stream by the bar's view id.
     */
    private SeekBar.OnSeekBarChangeListener onSeekBarChange;
    public AudioManager audioManager;
    private IntentFilter intentFilter;
    private BroadcastReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volume_details_);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must run before initViews, which reads the bound seek bars.
        ButterKnife.bind(this);
        Log.e("Frm", "Volume");
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Runs before any listener is attached, and later setProgress calls reach the listener
        // with fromUser false, so filling in the levels writes nothing back.
        this.initViews();
        // A failure here is printed and the activity stays open, possibly with no listeners or
        // receiver.
        try {
            this.initControl();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initControl() {
        onSeekBarChange = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the user's own moves change a stream; setupVolume's refresh just shows the
                // levels.
                if (!fromUser) {
                    return;
                }
                try {
                    switch (seekBar.getId()) {
                        case R.id.seekbar_alarm:
                            // Each bar's range equals its stream's range, so progress is the
                            // volume index as is: at a maximum of 7, a bar at 4 sets index 4.
                            // FLAG_PLAY_SOUND plays a sound at the new level.
                            audioManager.setStreamVolume(AudioManager.STREAM_ALARM, progress, AudioManager.FLAG_PLAY_SOUND);
                            break;
                        case R.id.seekbar_media:
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_PLAY_SOUND);
                            break;
                        case R.id.seekbar_notify:
                            audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, progress, AudioManager.FLAG_PLAY_SOUND);
                            break;
                        case R.id.seekbar_ring:
                            audioManager.setStreamVolume(AudioManager.STREAM_RING, progress, AudioManager.FLAG_PLAY_SOUND);
                            break;
                        case R.id.seekbar_system:
                            audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, progress, AudioManager.FLAG_PLAY_SOUND);
                            break;
                        // Only the five bars above carry this listener.
                        default:
                            break;
                    }
                } catch (Exception e) {
                    // A refused change, as under do-not-disturb, puts the bars back to the levels
                    // the streams have.
                    e.printStackTrace();
                    setupVolume();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        seekbarMedia.setOnSeekBarChangeListener(onSeekBarChange);
        seekbarNotify.setOnSeekBarChangeListener(onSeekBarChange);
        seekbarSystem.setOnSeekBarChangeListener(onSeekBarChange);
        seekbarRing.setOnSeekBarChangeListener(onSeekBarChange);
        seekbarAlarm.setOnSeekBarChangeListener(onSeekBarChange);

        // On any volume change broadcast all five bars are refreshed, whichever stream changed.
        intentFilter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.e("Change", "Volume");
                setupVolume();
            }
        };
        registerReceiver(receiver, intentFilter);

    }

    @Override
    public void onDestroy() {
        // Released before super.onDestroy, pairing the registration in initControl.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    private void initViews() {
        int streamMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        seekbarMedia.setMax(streamMax);
        streamMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
        seekbarSystem.setMax(streamMax);
        streamMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
        seekbarNotify.setMax(streamMax);
        streamMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
        seekbarRing.setMax(streamMax);
        streamMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        seekbarAlarm.setMax(streamMax);
        setupVolume();
    }

    /**
     * Copies every stream's current level to its bar. Called from initViews, the broadcast
     * receiver and a refused change; the setProgress calls are not from the user, so the listener
     * ignores them and no feedback loop forms.
     */
    public void setupVolume() {
        seekbarMedia.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        seekbarSystem.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM));
        seekbarNotify.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
        seekbarRing.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_RING));
        seekbarAlarm.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_ALARM));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed; the flag is static, so it is still set after this
        // activity is gone.
        Equalizer_activity.opationbackfb=true;
    }

}
