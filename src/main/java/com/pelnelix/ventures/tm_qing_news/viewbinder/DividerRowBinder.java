/*
 * Draws a light grey full-width strip whose height in dp is fixed by each subclass's constructor.
 * Only onCreateViewHolder does work. Binding leaves the view alone, so every item of the type
 * looks the same.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

/** A grey divider row between plates, as high as the dp given. */
public abstract class DividerRowBinder<T> extends ItemViewBinder<T, DividerRowBinder.ViewHolder> {

    private final int heightDp;

    protected DividerRowBinder(int heightDp) {
        this.heightDp = heightDp;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View divider = new View(parent.getContext());
        divider.setBackgroundColor(Color.rgb(0xF2, 0xF2, 0xF2));
        // The dp height becomes pixels by multiplying with the density and truncating. For
        // example, 1 dp at density 2.75 gives 2 px, and 8 dp at 1.5 gives 12 px.
        divider.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (heightDp * parent.getResources().getDisplayMetrics().density)));
        return new ViewHolder(divider);
    }

    /**
     * Left empty because the divider shows nothing from the item; the item's type only picks this
     * binder.
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull T item) {
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
