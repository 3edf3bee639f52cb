package melmelio.volume.booster.customview;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * Divider between list rows, drawn with the theme's android:listDivider drawable. The int is the
 * orientation of the list: 1 is vertical (DividerItemDecoration.VERTICAL), 0 horizontal.
 */
public class CustomTextDecorationView extends DividerItemDecoration {

    /**
     * DividerItemDecoration throws IllegalArgumentException for any orientation other than 0 or 1.
     */
    public CustomTextDecorationView(Context context, int orientation) {
        super(context, orientation);
    }
}
