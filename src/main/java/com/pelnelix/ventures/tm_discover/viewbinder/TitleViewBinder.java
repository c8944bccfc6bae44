/*
 * Binds a section title: the text, centered or start-aligned according to isCenter, and a clear
 * view shown only when haveClear is set; subclasses add behavior on top of this bind.
 */
package com.pelnelix.ventures.tm_discover.viewbinder;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.ventures.tm_discover.R;
import com.pelnelix.ventures.tm_discover.pojo.TitleType;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A section title.
 */
public class TitleViewBinder extends ItemViewBinder<TitleType, TitleViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.tm_discover_binder_title, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull TitleType item) {
        holder.title.setText(item.title);
        // Both branches set gravity explicitly because holders are recycled; otherwise a centered
        // title would leave a later start-aligned title centered.
        holder.title.setGravity(item.isCenter ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
        // GONE rather than INVISIBLE, so a title without clear takes no space for it.
        holder.clear.setVisibility(item.haveClear ? View.VISIBLE : View.GONE);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView clear;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title_tv);
            clear = itemView.findViewById(R.id.tv_clear);
        }
    }
}
