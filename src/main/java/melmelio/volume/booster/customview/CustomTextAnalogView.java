/*
 * Draws a ring of dots whose filled part follows an integer position, and turns drags around the
 * centre into single-step changes of that position. onDraw divides the circle into maxProgress + 3
 * slots and draws slots 3 through maxProgress, filling them up to deg. onTouchEvent maps the
 * finger angle to one of 24 sectors of 15 degrees and moves deg by the sector difference. Both use
 * midx and midy, which only onDraw sets, so touches use the centre of the last drawn frame.
 */
package melmelio.volume.booster.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import melmelio.volume.booster.R;

public class CustomTextAnalogView extends View {

    Paint circlePaint;
    Paint linePaint;
    Paint indicatorPaint;
    float currdeg, downdeg;
    float midx, midy;
    Paint textPaint, activeDotPaint;
    /**
     * Current slot index, starting at 3 (progress 1); touch handling keeps it between 3 and
     * maxProgress.
     */
    float deg = 3;
    String angle;
    String label;
    int lineColor;
    int progressColor;
    /**
     * Highest drawn slot; the circle holds maxProgress + 3 slots, so the default 18 gives 21
     * slots, of which 3..18 are drawn.
     */
    int maxProgress = 18;
    /**
     * Value of deg before the current event, used to reject moves that change it by anything other
     * than one.
     */
    float beforeDeg;

    public CustomTextAnalogView(Context context) {
        super(context);
        init();
    }

    public CustomTextAnalogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomTextAnalogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setOnProgressChangedListener(onProgressChangedListener mListener) {
        this.mListener = mListener;

    }

    public interface onProgressChangedListener {
        void onProgressChanged(int progress);
    }

    onProgressChangedListener mListener;

    public void init() {
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(33);
        textPaint.setFakeBoldText(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(Color.parseColor("#222222"));
        circlePaint.setStyle(Paint.Style.FILL);

        activeDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        activeDotPaint.setColor(getResources().getColor(R.color.colorBlue));
        activeDotPaint.setStyle(Paint.Style.FILL);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(getResources().getColor(R.color.colorBlue));
        linePaint.setStrokeWidth(7);

        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setColor(getResources().getColor(R.color.colorBlue));
        indicatorPaint.setStyle(Paint.Style.FILL);

        angle = "0.0";
        label = "";
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int index;
        midx = canvas.getWidth() / 2;
        midy = canvas.getHeight() / 2;

        float x2, x3;
        float y2, y3;

        // Example: a 400x300 canvas gives midy 150 and a ring radius of 135.
        int radius = (int) (Math.min(midx, midy) * 0.90625f);
        float min = 3;
        // The inactive loop starts at deg and the active loop ends at deg, so the dot at deg is
        // drawn twice and ends in the active color.
        float max = Math.max(min, deg);
        float min_deg = Math.min(deg, maxProgress);

        // inactive dots from the current position up to the maximum
        for (index = (int) max; index <= maxProgress; index++)
        {
            // Slot i sits at angle 2π(1 - i/21), sine on x and cosine on y, so slot 0 is straight
            // below the centre and higher slots run clockwise; slot 3 is about 51 degrees from the
            // bottom.
            x2 = (float) (midx + radius * Math.sin((2 * Math.PI) * (1 - ((float) index / (maxProgress+3)))));
            y2 = (float) (midy + radius * Math.cos((2 * Math.PI) * (1 - (float) index / (maxProgress+3))));

                circlePaint.setColor(Color.parseColor("#222222"));
                circlePaint.setShader(new RadialGradient(midx, midy, radius / 15.0f, -7765888, -15198441, Shader.TileMode.CLAMP));
                canvas.drawCircle(x2, y2, radius / 15.0f, circlePaint);
        }
        // Cleared so the gradient does not carry over to the bitmap drawn later with this paint.
        circlePaint.setShader(null);

        // active dots up to the current position
        for (index = 3; index <= min_deg; index++) {
            x3 = (float) (midx + radius * Math.sin((2 * Math.PI) * (1 - ((float) index / (maxProgress+3)))));
            y3 = (float) (midy + radius * Math.cos((2 * Math.PI) * (1 - (float) index / (maxProgress+3))));

            canvas.drawCircle(x3, y3, radius / 15.0f, activeDotPaint);
        }

        // The indicator uses the same angle formula as slot deg, at 40% of the ring radius.
        x2 = (float) (midx + 0.40f * radius * Math.sin((2 * Math.PI) * (1 - (deg / (maxProgress+3)))));
        y2 = (float) (midy + 0.40f * radius * Math.cos((2 * Math.PI) * (1 - deg / (maxProgress+3))));

        // Decoded and scaled to 330 pixels square on every draw, then offset by 168 so it sits
        // about centred.
        Bitmap bassIcon = BitmapFactory.decodeResource(getResources(),
                R.drawable.bass_icon);
        bassIcon = Bitmap.createScaledBitmap(bassIcon, 330, 330, false);
        canvas.drawBitmap(bassIcon, midx - 168, midy - 168, circlePaint);
        circlePaint.setShader(null);

        canvas.drawText(label, midx, midy + 10 + (float) (radius * 1.1), textPaint);

        canvas.drawCircle(x2, y2, 10, indicatorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Recorded on every event so the move branch can compare the new deg with its previous
        // value.
        beforeDeg = deg;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // On screen atan2 runs clockwise from the right; subtracting 90 and wrapping puts 0
            // straight down like slot 0. Example: a touch left of centre gives 180, then 90,
            // sector 6.
            downdeg = (float) (Math.atan2(event.getY() - midy, event.getX() - midx) * 180 / Math.PI);
            downdeg = downdeg - 90;
            if (downdeg < 0) {
                downdeg = downdeg + 360;
            }
            downdeg = (float) Math.floor(downdeg / 15);
            // Returning true claims the gesture so the following move and up events reach this
            // view.
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            currdeg = (float) (Math.atan2(event.getY() - midy, event.getX() - midx) * 180 / Math.PI);
            currdeg = currdeg - 90;

            if (currdeg < 0) {
                currdeg = currdeg + 360;
            }

            currdeg = (float) Math.floor(currdeg / 15);

            // Crossing between sector 0 and sector 23 is treated as a one-step wrap rather than a
            // large jump.
            if (currdeg == 0 && downdeg == 23) {
                deg = deg + 1;
                if (deg >= maxProgress) {
                    deg = maxProgress;
                }
                downdeg = currdeg;
            } else if (currdeg == 23 && downdeg == 0) {
                deg = deg - 1;
                if (deg < 3) {
                    deg = 3;
                }
                downdeg = currdeg;
            } else {
                // Example: deg 7, downdeg 4, currdeg 5 gives 8.
                deg = deg + currdeg - downdeg;
                if (deg >= maxProgress) {
                    deg = maxProgress;
                }

                if (deg < 3) {
                    deg = 3;
                }

                // The baseline moves to the current sector in every branch, even when the step
                // below is rejected.
                downdeg = currdeg;
            }


            angle = String.valueOf(deg);
            Log.e("Angle", deg + "//" + beforeDeg);

            // only single-step changes are accepted; larger jumps are reverted
            if (Math.abs(deg - beforeDeg) != 1.0f) {
                // A zero change also lands here, e.g. dragging further at the clamped top slot, so
                // no listener call or redraw follows.
                deg = beforeDeg;
                Log.e("Angle", "Yes");
                return true;
            }

            // Fires for each accepted step, with its new value, and throws if no listener was set.
            mListener.onProgressChanged(getProgress());
            invalidate();
            return true;
        }
        // Up events are consumed; other actions go to View's default handling.
        return event.getAction() == MotionEvent.ACTION_UP || super.onTouchEvent(event);
    }

    public int getProgress() {
        // Example: deg 3 reports 1 and the default top slot 18 reports 16.
        return (int) (deg - 2);
    }

    public void setProgress(int progress) {
        // Stores the slot index without clamping: progress 5 becomes deg 7.
        this.deg = progress+2;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public int getProgressColor() {
        return progressColor;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public int getMaxProgress() {
        // The default 18 is reported as 20; setMaxProgress subtracts the same 2, so a value set is
        // read back unchanged.
        return maxProgress + 2;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress-2;
    }
}
