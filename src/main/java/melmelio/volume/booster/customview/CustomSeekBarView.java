package melmelio.volume.booster.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The equalizer's band slider: a plain SeekBar, inflated from the equalizer page's layout.
 */
@SuppressLint("AppCompatCustomView")
public class CustomSeekBarView extends SeekBar {

    /**
     * Only this two-argument constructor exists, so the view can be inflated from a layout but not
     * built with a context alone.
     */
    public CustomSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
