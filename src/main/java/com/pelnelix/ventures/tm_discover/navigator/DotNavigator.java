/*
 * A custom View that the magic indicator drives as its pager navigator: it draws one 3dp-radius
 * dot per page in a row centered horizontally, and redraws when the count, color or selected page
 * changes. Only onPageSelected moves the highlight; scroll offsets are ignored, so the fill jumps
 * between dots instead of sliding.
 */
package com.pelnelix.ventures.tm_discover.navigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * A row of dots, one per page; the selected page's dot is filled with the circle color, the others
 * are light grey.
 */
public class DotNavigator extends View implements IPagerNavigator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int circleColor = Color.DKGRAY;
    private int circleCount;
    private int current;

    public DotNavigator(Context context) {
        super(context);
        radius = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        invalidate();
    }

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = radius * 4;
        // Dots sit four radii apart and the row is centered: 3 dots at density 2 give radius 6 and
        // step 24, so in a 200px view x starts at (200 - 48) / 2 = 76.
        float x = (getWidth() - step * (circleCount - 1)) / 2f;
        for (int i = 0; i < circleCount; i++) {
            paint.setColor(i == current ? circleColor : Color.LTGRAY);
            canvas.drawCircle(x + i * step, getHeight() / 2f, radius, paint);
        }
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }
}
