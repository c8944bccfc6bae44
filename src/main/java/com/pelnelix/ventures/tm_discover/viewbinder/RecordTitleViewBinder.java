/*
 * Adds a clear action to the base title: it empties the stored history through HistoryManger and
 * then makes the adapter rebind every row.
 */
package com.pelnelix.ventures.tm_discover.viewbinder;

import androidx.annotation.NonNull;

import com.pelnelix.ventures.tm_discover.common.HistoryManger;
import com.pelnelix.ventures.tm_discover.pojo.TitleType;

/**
 * The title of the history records, whose clear button empties the history.
 */
public class RecordTitleViewBinder extends TitleViewBinder {

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull TitleType item) {
        super.onBindViewHolder(holder, item);
        // Set on every bind, even when the clear view is hidden.
        holder.clear.setOnClickListener(v -> {
            HistoryManger.getInstance().clearHistory(v.getContext());
            getAdapter().notifyDataSetChanged();
        });
    }
}
