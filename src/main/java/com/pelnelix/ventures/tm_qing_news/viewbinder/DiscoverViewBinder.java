/*
 * Shows a plate as a vertical list of rows, each an icon and a title, that are built in code on
 * every bind. The holder is only an empty vertical LinearLayout. onBindViewHolder clears it and
 * adds one cell per entry of serviceLists. Tapping an icon or a title passes that entry to
 * NavigateUtils.navigate.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelnelix.ventures.tm_qing_news.common.NavigateUtils;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;
import com.pelnelix.ventures.tm_qing_news.pojo.Plates;

import me.drakeet.multitype.ItemViewBinder;

/** A plate shown as the list of its items (icon and title); tapping one opens it. */
public class DiscoverViewBinder extends ItemViewBinder<Plates.Plate, DiscoverViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The container is created in code rather than inflated. RecyclerView.LayoutParams lets it
        // span the list's width and take its children's height.
        LinearLayout layout = new LinearLayout(parent.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(layout);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Plates.Plate item) {
        LinearLayout layout = (LinearLayout) holder.itemView;
        // Holders are recycled, so without this the rows of the plate bound before would stay
        // above the new ones.
        layout.removeAllViews();
        // A null list leaves the container empty, and WRAP_CONTENT gives it no height.
        if (item.serviceLists == null) {
            return;
        }
        // This is 12 dp in pixels, truncated. At density 2.0 it is 24 px, so the vertical text
        // padding is 12 px and the icon is 72 px square (36 dp).
        int padding = (int) (12 * layout.getResources().getDisplayMetrics().density);
        for (Information info : item.serviceLists) {
            TextView row = new TextView(layout.getContext());
            row.setText(info.informationTitle);
            row.setTextColor(Color.rgb(0x42, 0x42, 0x42));
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.setPadding(padding, padding / 2, padding, padding / 2);
            // The icon and the text both navigate with the same entry, so a tap on either part of
            // the cell opens it.
            row.setOnClickListener(v -> NavigateUtils.navigate(v.getContext(), info));
            LinearLayout cell = new LinearLayout(layout.getContext());
            cell.setGravity(Gravity.CENTER_VERTICAL);
            cell.setPadding(padding, 0, 0, 0);
            ImageView icon = new ImageView(layout.getContext());
            icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(icon).load(info.thumbnail).into(icon);
            icon.setOnClickListener(v -> NavigateUtils.navigate(v.getContext(), info));
            cell.addView(icon, new LinearLayout.LayoutParams(padding * 3, padding * 3));
            cell.addView(row);
            layout.addView(cell);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
