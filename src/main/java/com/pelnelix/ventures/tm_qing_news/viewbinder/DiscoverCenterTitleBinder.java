/*
 * Builds the plain title row of TitleRowBinder and only centres its text; the text comes from the
 * item's typeName.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelnelix.ventures.tm_qing_news.pojo.DiscoverTitle;

/** The centred title row of a service plate. */
public class DiscoverCenterTitleBinder extends TitleRowBinder<DiscoverTitle> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The cast holds because the row TitleRowBinder creates is itself a TextView.
        ViewHolder holder = super.onCreateViewHolder(inflater, parent);
        ((TextView) holder.itemView).setGravity(Gravity.CENTER);
        return holder;
    }

    @Override
    protected CharSequence title(DiscoverTitle item) {
        return item.typeName;
    }
}
