/*
 * Greys out a whole view. It renders the view through a hardware layer whose paint carries a
 * saturation colour matrix. A single shared instance holds no state and serves every caller.
 */
package com.ixnevex.fc.android.sdk.navi.utils;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

/** Draws a view with a colour saturation: 0 grey, 1 the original colours. */
public class SaturationView {
    public static final SaturationView instance = new SaturationView();

    public static SaturationView getInstance() {
        return instance;
    }

    public void saturationView(View view, float saturation) {
        // At 1 or above, the layer is dropped entirely rather than kept with an identity filter.
        if (saturation >= 1f) {
            view.setLayerType(View.LAYER_TYPE_NONE, null);
            return;
        }
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        // The layer paint's filter applies to everything the view and its children draw. Values
        // between 0 and 1 blend toward grey.
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }
}
