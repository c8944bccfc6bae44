/*
 * An item decoration that leaves empty space under every item, the last one included, with no side
 * or top offset.
 */
package com.pelnelix.ventures.tm_qing_news.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Keeps a small gap below each row of a plate list. */
public class NewsRectBannerSpace extends RecyclerView.ItemDecoration {
    private final int space;

    public NewsRectBannerSpace(Context context) {
        // The density is truncated to whole pixels, so the gap is 2 px at density 2.75 and 0 px at
        // density 0.75.
        space = (int) (context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, space);
    }
}
