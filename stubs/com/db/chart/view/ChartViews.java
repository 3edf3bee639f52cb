// Stand-in for com.db.chart.view.ChartViews of the chart library no registry serves (see README).
package com.db.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a line through the equalizer's band levels, one point per band, spread evenly across the
 * width; the lowest level of the range is at the bottom, the highest at the top.
 */
public class ChartViews extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private short[] levels = new short[0];
    private int minLevel;
    private int maxLevel;

    public ChartViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.parseColor("#FFC107"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * Shows the given levels, each between minLevel and maxLevel, and redraws.
     */
    public void setLevels(int minLevel, int maxLevel, short... levels) {
        this.minLevel = minLevel;
        this.maxLevel = maxLevel;
        this.levels = levels;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        path.reset();
        for (int i = 0; i < levels.length; i++) {
            // Each band sits in the middle of its own equal slice of the width.
            float x = getPaddingLeft() + width * (i + 0.5f) / levels.length;
            float y = getPaddingTop() + height * (maxLevel - levels[i]) / (maxLevel - minLevel);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, linePaint);
    }
}
