/*
 * Builds a bold, black, 17 sp TextView row spanning the list and fills it with whatever a
 * subclass's title returns. onCreateViewHolder makes one styled view per holder, and
 * onBindViewHolder only changes its text. Subclasses decide which field of their item type is
 * shown.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

/** A row showing an item as its title: bold black text across the list. */
public abstract class TitleRowBinder<T> extends ItemViewBinder<T, TitleRowBinder.ViewHolder> {

    /** The item's title. */
    protected abstract CharSequence title(T item);

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        TextView title = new TextView(parent.getContext());
        // This is 12 dp in pixels, truncated. At density 3.0 that gives 36 px on the sides and top
        // and 18 px at the bottom, so a title sits closer to the items below it.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding, padding, padding / 2);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(Color.BLACK);
        // RecyclerView.LayoutParams make the row match the list's width. Subclasses that cast
        // itemView rely on this view being a TextView.
        title.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(title);
    }

    /**
     * title is called on each bind, so the text follows the item now bound to the holder.
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull T item) {
        ((TextView) holder.itemView).setText(title(item));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
