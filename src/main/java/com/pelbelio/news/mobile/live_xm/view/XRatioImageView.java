package com.pelbelio.news.mobile.live_xm.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An image whose height follows its width by a ratio (height / width) set at run time. */
public class XRatioImageView extends AppCompatImageView {

    private float ratio;

    public XRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatioRequest(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (ratio > 0) {
            setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() * ratio));
        }
    }
}
