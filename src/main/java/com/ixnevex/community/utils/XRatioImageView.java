/*
 * Image view whose height can follow its width. When ratio is positive, onMeasure takes the width
 * the parent allows and measures the image at exactly width / ratio; otherwise it measures like a
 * normal image view. The ratio comes from the fc_community_video_ratio XML attribute or from
 * setRatio.
 */
package com.ixnevex.community.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixnevex.community.R;

public class XRatioImageView extends AppCompatImageView{
    //宽高比
    private float ratio = 0f;
    private Paint paint;

    public XRatioImageView(Context context) {
        // This constructor skips init, so ratio stays 0 until setRatio is called.
        super(context);
    }

    public XRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public XRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XRatioImageView);
        ratio = a.getFloat(R.styleable.XRatioImageView_fc_community_video_ratio,0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0) {
            //先获取自定义属性后的宽高值，然后去赋值
            int defaultWidth = getDefaultSize(0, widthMeasureSpec);
            int defaultHeight = getDefaultSize(0, heightMeasureSpec);
            setMeasuredDimension(defaultWidth, defaultHeight);

            //重新拿自定义后的宽度
            int width = getMeasuredWidth();
            //重新计算高度
            int height = (int) (width / ratio);
            super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        }
        else{  
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }  
    }


    //设置某个比例值，比如设置0.5，就是长宽比为2:1
    public void setRatio(float ratio) {
        // Zero, negative or unchanged values are ignored; a new ratio is used at the next measure
        // pass.
        if (this.ratio != ratio && ratio>0) {
            this.ratio = ratio;
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The size overlay is drawn only when paint is set.
        if (paint != null) {
            int y =  getHeight();
            canvas.drawText( getWidth() + "x" + y, 0, 30,
                    paint);
        }
    }
}
