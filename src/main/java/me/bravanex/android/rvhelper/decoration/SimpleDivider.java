/*
 * Reserves dividerHeight px under every child through the item offsets, then paints that strip in
 * onDraw. The strip runs from the list's left padding plus marginStart to its right padding edge.
 */
package me.bravanex.android.rvhelper.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** A line of one colour below each row of a vertical list. */
public class SimpleDivider extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private int dividerHeight = 1;
    private int marginStart;

    public SimpleDivider(int color) {
        paint.setColor(color);
    }

    public SimpleDivider setDividerHeight(int height) {
        dividerHeight = height;
        return this;
    }

    public SimpleDivider setMarginStart(int margin) {
        marginStart = margin;
        return this;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Every row, the last one included, gets the bottom gap.
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Drawn from the child's bottom, where the reserved offset begins, so the line fills
            // exactly the gap.
            c.drawRect(parent.getPaddingLeft() + marginStart, child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + dividerHeight, paint);
        }
    }
}
