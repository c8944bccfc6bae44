// Stand-in for MagicIndicator 1.x (net.lucode.hackware.magicindicator), not served by Maven Central:
// the members this project calls, written from its callers.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/** A filled rounded box around the selected title's content, following the pager's scroll. */
public class WrapPagerIndicator extends View implements IPagerIndicator {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mRoundRadius;
    private final int mPadding;
    private List<PositionData> mPositionDataList;

    public WrapPagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        mPadding = (int) (10 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(mRect, mRoundRadius, mRoundRadius, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPositionDataList == null || mPositionDataList.isEmpty()) {
            return;
        }
        PositionData current = FragmentContainerHelper.getImitativePositionData(mPositionDataList, position);
        PositionData next = FragmentContainerHelper.getImitativePositionData(mPositionDataList, position + 1);
        mRect.left = current.mContentLeft - mPadding + (next.mContentLeft - current.mContentLeft) * positionOffset;
        mRect.right = current.mContentRight + mPadding + (next.mContentRight - current.mContentRight) * positionOffset;
        // The box keeps to the content's top and bottom with no vertical padding, and its corner
        // radius stays 0 until setRoundRadius is called. The library pads the box vertically and,
        // unless a radius is set, uses half the box height.
        mRect.top = current.mContentTop;
        mRect.bottom = current.mContentBottom;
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
        mPositionDataList = dataList;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public void setFillColor(int fillColor) {
        mPaint.setColor(fillColor);
    }
}
