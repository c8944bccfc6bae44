/*
 * Pager indicator that draws one icon bitmap just left of the current tab title. The navigator
 * first hands over the measured title positions through onPositionDataProvide. Each onPageScrolled
 * call then looks up the position for the page index, moves the drawing anchor there and asks for
 * a redraw. The bitmap is decoded from resources on the first draw and reused on later draws.
 */
package com.pelnelix.ventures.tm_discover.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.pelnelix.ventures.tm_discover.R;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

/**
 * 在标题左侧绘制图标的指示器
 */

public class LeftIconIndicator extends View implements IPagerIndicator {
    private Paint mPaint;
    private List<Integer> mColors;
    /**
     * Title bounds supplied by the navigator. They stay null until onPositionDataProvide runs, and
     * scroll events are ignored while the list is null or empty.
     */
    private List<PositionData> mPositionDataList;

    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();

    /**
     * Top-left drawing anchor in pixels, shared by onPageScrolled and onDraw. Both start at 0, so
     * a draw before the first scroll puts the icon at the view's corner.
     */
    private float topY;

    private float leftX;
    private Bitmap bitmap;
    public LeftIconIndicator(Context context) {
        super(context);
        init(context);
    }
    public LeftIconIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LeftIconIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);

    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Decoded on the first draw and cached in the field, so later frames only draw the stored
        // bitmap.
        if(null == bitmap){
            bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.tm_discover_nav_select_icon);
        }

        canvas.drawBitmap(bitmap, leftX, topY, mPaint);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPositionDataList == null || mPositionDataList.isEmpty()) {
            return;
        }

        // 计算锚点位置
        PositionData current = FragmentContainerHelper.getImitativePositionData(mPositionDataList, position);
        // Only the integer position is used and positionOffset is ignored, so the icon jumps from
        // tab to tab instead of sliding. Its left edge sits 15 pixels left of the title text, and
        // its top lines up with the text top.
        leftX = current.mContentLeft - 15;
        topY = current.mContentTop;

        invalidate();
    }

    public void onPageSelected(int position) {

    }

    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositionDataList = dataList;
    }

    public Paint getPaint() {
        return mPaint;
    }

    public List<Integer> getColors() {
        return mColors;
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
    }

    public Interpolator getStartInterpolator() {
        return mStartInterpolator;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        mStartInterpolator = startInterpolator;
        if (mStartInterpolator == null) {
            mStartInterpolator = new LinearInterpolator();
        }
    }

    public Interpolator getEndInterpolator() {
        return mEndInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        mEndInterpolator = endInterpolator;
        if (mEndInterpolator == null) {
            mEndInterpolator = new LinearInterpolator();
        }
    }
}
