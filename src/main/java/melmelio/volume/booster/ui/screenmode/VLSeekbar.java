/*
 * A compound view that inflates a label and a seek bar into itself and reports the bar's position
 * to a listener when the user releases the thumb. setLabel, setMax and setProgress pass straight
 * through to the inner widgets. A listener must be set before any touch ends, because the release
 * handler calls it directly.
 */
package melmelio.volume.booster.ui.screenmode;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import melmelio.volume.booster.R;

public class VLSeekbar extends LinearLayout {

    private TextView txvLabel;
    private SeekBar skbAdjust;
    public CommucationVLSeekbar mListener;

    public interface CommucationVLSeekbar {
        void changeVolume(int value);
    } // interface

    public VLSeekbar(Context context) {
        super(context);
        // Inflated without a parent and then added as a child, so the inflated root's own layout
        // attributes are not applied.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.vl_sb, null);
        initView(view);
        addView(view);
    } // VLSeekbar

    public VLSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.vl_sb, null);
        initView(view);
        addView(view);
    } // VLSeekbar

    /**
     * Both constructors call this before any setter can run; the setters rely on txvLabel and
     * skbAdjust already being found here.
     */
    public void initView(View view) {
        txvLabel = view.findViewById(R.id.txv_lbl);
        skbAdjust = view.findViewById(R.id.sb_media);
        skbAdjust.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress changes are only logged, so setProgress from code never triggers
                // changeVolume.
                Log.e("Volume", "onProgressChanged");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.e("Volume", "onStopTrackingTouch");
                // Reports only on release: dragging from 0 to 50 gives a single changeVolume(50),
                // not one call per step.
                mListener.changeVolume(seekBar.getProgress());
            }
        });
    } // initView

    public void setLabel(String text) {
        txvLabel.setText(text);
    } // setLabel

    public void setMax(int max) {
        skbAdjust.setMax(max);
    } // setMax

    public void setProgress(int progress) {
        skbAdjust.setProgress(progress);
    } // setProgress

    public void setListener(CommucationVLSeekbar listener) {
        mListener = listener;
    } // setListener
} // class VLSeekbar
