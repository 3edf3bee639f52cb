package melmelio.volume.booster.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Seek slider of the player screen. setValue and setMax are for code and never call the listener;
 * the OnValueChangedListener hears only the changes the user makes by dragging, tapping or with
 * the keys, so the position the player sets every second does not seek back into the song.
 */
@SuppressLint("AppCompatCustomView")
public class CustomMySlider extends SeekBar {
    private OnValueChangedListener onValueChangedListener;

    public CustomMySlider(Context context) {
        super(context);
        init();
    }

    public CustomMySlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Set once here; calling setOnSeekBarChangeListener from outside would replace it, and the
        // OnValueChangedListener would stop hearing anything.
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is false for progress set from code, which is what keeps setValue and
                // setMax from reaching the listener.
                if (fromUser && onValueChangedListener != null) {
                    onValueChangedListener.onValueChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Moves the slider without calling the listener; values beyond 0..max are clamped.
     */
    public void setValue(int value) {
        setProgress(value);
    }

    public void setOnValueChangedListener(OnValueChangedListener onValueChangedListener) {
        // Null removes the listener; onProgressChanged checks for it.
        this.onValueChangedListener = onValueChangedListener;
    }

    public interface OnValueChangedListener {
        void onValueChanged(int value);
    }
}
