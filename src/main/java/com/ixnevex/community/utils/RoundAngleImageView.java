/*
 * Image view that clips its drawing to a rectangle with 15 pixel corners curved by quadratic
 * Béziers. onLayout records the view size, and onDraw uses it to build the clip path before the
 * image is drawn. Images are stretched to fill the view exactly.
 */
package com.ixnevex.community.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundAngleImageView extends AppCompatImageView {

    public RoundAngleImageView(Context context) {
        this(context, null);
        init(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs){
        // Below API 18, canvas.clipPath is not supported with hardware acceleration, so the view
        // switches to a software layer there.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2){
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        setScaleType(ImageView.ScaleType.FIT_XY);
    }



    float width, height;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A view with width under 15 or height of 15 or less is drawn without clipping. For a 100
        // by 60 view, each straight edge stops 15 pixels short of every corner, for example the
        // top runs from x 15 to 85, and each curve uses the true corner as its control point.
        if(width >= 15 && height > 15){
            Path path = new Path();
            path.moveTo(15, 0);
            path.lineTo(width-15, 0);
            path.quadTo(width, 0, width, 15);
            path.lineTo(width, height-15);
            path.quadTo(width, height, width-15, height);
            path.lineTo(15, height);
            path.quadTo(0, height, 0, height-15);
            path.lineTo(0, 15);
            path.quadTo(0, 0, 15, 0);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
