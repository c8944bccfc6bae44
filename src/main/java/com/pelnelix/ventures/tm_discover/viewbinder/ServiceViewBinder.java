/*
 * Binds one service cell: the service name, the image loaded by Glide, and a tap routed through
 * the overridable onClick, whose default hands the service to NavigateUtils.navigate. Subclasses
 * such as RecordViewBinder extend onClick to act first and then call super.
 */
package com.pelnelix.ventures.tm_discover.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelnelix.ventures.tm_discover.R;
import com.pelnelix.ventures.tm_discover.common.NavigateUtils;
import com.pelnelix.ventures.tm_discover.pojo.Plates;

import me.drakeet.multitype.ItemViewBinder;

/**
 * One service cell (icon and name); a tap opens the service.
 */
public class ServiceViewBinder extends ItemViewBinder<Plates.Service, ServiceViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.tm_discover_pager_grid_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Plates.Service item) {
        holder.title.setText(item.serviceName);
        Glide.with(holder.icon).load(item.img).into(holder.icon);
        // The listener is replaced on every bind, so a recycled holder opens the service it now
        // shows rather than the one it showed before.
        holder.itemView.setOnClickListener(v -> onClick(v, item));
    }

    protected void onClick(View view, Plates.Service item) {
        NavigateUtils.navigate(view.getContext(), item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            // Both ids must exist in the cell layout, since the bind uses these views without null
            // checks.
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title_tv);
        }
    }
}
