// Stand-in for the unserved library eu.gsottbauer:equalizerview: EqualizerView, a small view of
// bouncing bars that marks the playing song.
package eu.gsottbauer.equalizerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Draws three white bars standing on the bottom edge. animateBars() keeps their heights moving
 * until stopBars() cancels the motion and drops them back to their resting height.
 */
public class EqualizerView extends View {
    private static final float REST = 0.2f;
    private final float[] levels = {REST, REST, REST};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;

    public EqualizerView(Context context, AttributeSet attrs) {
        // Unlike the library, which reads foregroundColor and animDuration from XML, this stub
        // ignores its own attributes and fixes white bars and 1.2 s.
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    /**
     * Starts the bars moving; a call while they already move leaves the running animation alone.
     */
    public void animateBars() {
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                // Whole-number speeds make each bar's cycle end where it began, so repeats are seamless.
                for (int i = 0; i < levels.length; i++) {
                    levels[i] = REST + (1f - REST) * Math.abs((float) Math.sin(Math.PI * (t * (i + 1) + i * 0.3)));
                }
                invalidate();
            }
        });
        animator.start();
    }

    public void stopBars() {
        if (animator != null) {
            animator.cancel();
        }
        for (int i = 0; i < levels.length; i++) {
            levels[i] = REST;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bars and the gaps between them share the width equally.
        float barWidth = getWidth() / (2f * levels.length - 1);
        float height = getHeight();
        for (int i = 0; i < levels.length; i++) {
            float left = i * 2 * barWidth;
            canvas.drawRect(left, height * (1f - levels[i]), left + barWidth, height, paint);
        }
    }
}
