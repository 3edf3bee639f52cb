package melmelio.volume.booster.anim;

import android.content.Context;

public class AnimWrapper {

    /**
     * Converts dp to pixels, for example 10 at density 2.0 gives 20.
     */
    public static int animation(Context context, int i) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (i * density);
    }

}
