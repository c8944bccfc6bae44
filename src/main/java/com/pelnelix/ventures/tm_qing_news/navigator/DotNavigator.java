/*
 * Draws a row of dots for a MagicIndicator pager. The setters store the count, colour, spacing,
 * gravity and bar style, and onDraw lays out the dots from these on each redraw. Only
 * onPageSelected and notifyDataSetChanged move the highlight and request a redraw, so setter
 * changes show on the next one.
 */
package com.pelnelix.ventures.tm_qing_news.navigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/** Dots for the pages of a banner: the current one filled (or a rounded bar), the others hollow. */
public class DotNavigator extends View implements IPagerNavigator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int circleCount;
    private int circleColor;
    private int circleSpacing;
    private int dotGravity = Gravity.CENTER;
    private boolean selectRoundRect;
    private int current;

    public DotNavigator(Context context) {
        super(context);
        // Radius and default spacing are 3dp and 8dp in pixels, e.g. 9 and 24 at a density of 3.
        radius = 3 * context.getResources().getDisplayMetrics().density;
        circleSpacing = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    public void setCircleCount(int count) {
        circleCount = count;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public void setCircleSpacing(int spacing) {
        circleSpacing = spacing;
    }

    public void setDotGravity(int gravity) {
        dotGravity = gravity;
    }

    public void setSelectRoundRect(boolean roundRect) {
        selectRoundRect = roundRect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Total row width: four dots of radius 3 with spacing 8 give 4*6 + 3*8 = 48; max keeps a
        // count of zero from giving a negative width.
        float width = circleCount * radius * 2 + Math.max(0, circleCount - 1) * circleSpacing;
        // x is the first dot's centre: after the left padding for Gravity.LEFT, and with the row
        // centred in the view for any other gravity.
        float x = dotGravity == Gravity.LEFT ? getPaddingLeft() + radius : (getWidth() - width) / 2 + radius;
        float y = getHeight() / 2f;
        paint.setColor(circleColor);
        for (int i = 0; i < circleCount; i++) {
            if (i == current) {
                paint.setStyle(Paint.Style.FILL);
                if (selectRoundRect) {
                    // The bar spans 4 radii around the dot's centre, so it reaches one radius into
                    // the spacing on each side.
                    canvas.drawRoundRect(new RectF(x - radius * 2, y - radius, x + radius * 2, y + radius), radius, radius, paint);
                } else {
                    canvas.drawCircle(x, y, radius, paint);
                }
            } else {
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(x, y, radius, paint);
            }
            x += radius * 2 + circleSpacing;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        invalidate();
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
        // Moves the selection back to the first dot when the count has dropped to or below it.
        if (current >= circleCount) {
            current = 0;
        }
        invalidate();
    }
}
