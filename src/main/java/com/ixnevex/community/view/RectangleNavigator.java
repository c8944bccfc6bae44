/*
 * Draws a MagicIndicator page navigator as a row of rounded bars sized from screen density.
 * Setters and page callbacks store a value and invalidate, and onDraw lays out the row from
 * circleCount, spacing and dotGravity. Only onPageSelected moves the highlight, because the scroll
 * callbacks are empty. With no onMeasure, the view's size comes from its layout params.
 */
package com.ixnevex.community.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * Page dots drawn as short rounded bars, the selected one in the select colour.
 */
public class RectangleNavigator extends View implements IPagerNavigator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int circleCount;
    private int currentIndex;
    private int selectColor = Color.RED;
    private int normalColor = Color.parseColor("#DDDDDD");
    private int spacing;
    private int dotGravity;
    /**
     * Bar size is fixed at construction to 10 dp by 3 dp. Only the gap can change later, through
     * setSpacing, which takes pixels.
     */
    private final float barWidth;
    private final float barHeight;

    public RectangleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        barWidth = 10 * density;
        barHeight = 3 * density;
        spacing = (int) (5 * density);
    }

    public void setDotGravity(int dotGravity) {
        this.dotGravity = dotGravity;
        invalidate();
    }

    public void setSelectColor(int selectColor) {
        this.selectColor = selectColor;
        invalidate();
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
        invalidate();
    }

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Width of the whole row: with density 2 and 3 bars, 3·20 + 2·10 = 80 px. The max keeps a
        // count of 0 at 0 instead of adding a negative gap.
        float total = circleCount * barWidth + Math.max(0, circleCount - 1) * spacing;
        float x;
        // A dotGravity of 1 starts the row at the left padding and 3 ends it at the right padding.
        // Any other value centres the row in the full width and ignores padding.
        if (dotGravity == 1) {
            x = getPaddingLeft();
        } else if (dotGravity == 3) {
            x = getWidth() - getPaddingRight() - total;
        } else {
            // Centred: a 200 px wide view with the 80 px row gives x = (200 − 80) / 2 = 60.
            x = (getWidth() - total) / 2;
        }
        float y = (getHeight() - barHeight) / 2;
        for (int i = 0; i < circleCount; i++) {
            // An index outside 0..circleCount−1 leaves every bar in the normal colour.
            paint.setColor(i == currentIndex ? selectColor : normalColor);
            // A corner radius of half the bar height gives each bar round ends.
            canvas.drawRoundRect(x, y, x + barWidth, y + barHeight, barHeight / 2, barHeight / 2, paint);
            x += barWidth + spacing;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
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
        invalidate();
    }
}
