/*
 * An ImageView that clips everything it draws to a rounded rectangle covering its current bounds.
 * The Path is allocated once and reset on each draw, while the rectangle is rebuilt from the
 * view's width and height each time, so size changes are picked up.
 */
package melmelio.volume.booster.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomRadiusImageView extends ImageView {


    /**
     * Corner radius in raw pixels, not dp; the shown code never changes it.
     */
    private float radius = 10;
    private Path path;
    private RectF rect;

    public CustomRadiusImageView(Context context) {
        super(context);
        init();
    }

    public CustomRadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomRadiusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        path = new Path();
    }


    @Override
    public void onDraw(Canvas canvas) {
        rect = new RectF(0, 0, this.getWidth(), this.getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // The clip has to be set before super.onDraw, otherwise the image would be drawn with
        // square corners.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
