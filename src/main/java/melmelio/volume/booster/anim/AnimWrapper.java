/*
 * Converts density-independent pixels to physical pixels using display density, truncating any
 * fraction.
 */
package melmelio.volume.booster.anim;

import android.content.Context;

public class AnimWrapper {

    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }

}
