/*
 * Builds a four-column grid of tappable area labels at construction, pairing the name and id
 * arrays by index. Each label reports its own city id to the listener set at tap time, so the
 * listener can be set after the view is built.
 */
package com.ixnevex.matrixnum.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.TextView;

import com.ixnevex.matrixnum.R;

/**
 * The map of the region's areas, one cell per area (names and city ids from the arrays
 * matrix_area_names / matrix_area_ids); a tap on an area reports its city id.
 */
public class AreaMapView extends GridLayout {

    public interface OnViewClickListener {
        void onViewClick(int cityId);
    }

    private OnViewClickListener listener;

    public AreaMapView(Context context) {
        this(context, null);
    }

    public AreaMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(4);
        String[] names = getResources().getStringArray(R.array.matrix_area_names);
        TypedArray ids = getResources().obtainTypedArray(R.array.matrix_area_ids);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < names.length; i++) {
            // An entry with no value gives city id 0.
            int cityId = ids.getInt(i, 0);
            TextView area = new TextView(context);
            area.setText(names[i]);
            area.setGravity(Gravity.CENTER);
            area.setPadding(padding, padding, padding, padding);
            area.setTextColor(Color.WHITE);
            // The colour varies with the index so that neighbours differ. For i = 1, red is 40+37
            // = 77 and blue is 170-23 = 147. Red stays in 40..159 and blue in 91..170.
            area.setBackgroundColor(Color.rgb(40 + (i * 37) % 120, 110, 170 - (i * 23) % 80));
            // Weight 1 with width 0 splits the row equally among the four columns instead of
            // sizing each cell to its text.
            LayoutParams params = new LayoutParams(GridLayout.spec(UNDEFINED, 1f), GridLayout.spec(UNDEFINED, 1f));
            params.width = 0;
            params.setMargins(2, 2, 2, 2);
            area.setOnClickListener(v -> {
                if (listener != null) listener.onViewClick(cityId);
            });
            addView(area, params);
        }
        ids.recycle();
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.listener = listener;
    }
}
