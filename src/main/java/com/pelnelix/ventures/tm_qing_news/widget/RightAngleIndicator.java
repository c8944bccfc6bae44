/*
 * A MagicIndicator pager indicator that paints one filled bar along its bottom edge. The navigator
 * supplies title positions once, and each scroll callback slides the bar's edges between two
 * titles and redraws.
 */
package com.pelnelix.ventures.tm_qing_news.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/** A square-cornered bar under the selected channel title, as wide as its text. */
public class RightAngleIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float height;
    /**
     * The list the navigator supplied is kept as is; it is null until onPositionDataProvide runs,
     * and scrolling is ignored until then.
     */
    private List<PositionData> positions;
    private float left;
    private float right;

    public RightAngleIndicator(Context context) {
        super(context);
        // The bar is 3 dp thick, converted to px once here.
        height = 3 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * This only changes the paint, so the new color appears at the next redraw.
     */
    public void setColors(int color) {
        paint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bar is filled upward from the view's bottom edge by its height, between the
        // interpolated left and right edges.
        canvas.drawRect(left, getHeight() - height, right, getHeight(), paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions == null || positions.isEmpty()) {
            return;
        }
        PositionData current = FragmentContainerHelper.getImitativePositionData(positions, position);
        PositionData next = FragmentContainerHelper.getImitativePositionData(positions, position + 1);
        // Linear interpolation by scroll progress: with current left 100, next left 200 and offset
        // 0.25, the left edge is 125; the right edge works the same way.
        left = current.mContentLeft + (next.mContentLeft - current.mContentLeft) * positionOffset;
        right = current.mContentRight + (next.mContentRight - current.mContentRight) * positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
    }
}
