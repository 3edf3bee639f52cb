/*
 * Text view that gives each instance a typeface loaded from the Text_3.ttf asset; its only
 * constructor takes an AttributeSet, as used for XML inflation.
 */
package melmelio.volume.booster.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class CustomTextviewBold extends TextView {

    public CustomTextviewBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "Text_3.ttf"));
    }
}
