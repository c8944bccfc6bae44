/*
 * Shows a grid of services, each cell an icon loaded with Glide plus the service name, and opens a
 * service through NavigateUtils when its cell is tapped. The holder keeps the bound Service, so
 * the click handler, set once at creation, always acts on the item a reused view currently shows.
 */
package com.pelnelix.ventures.tm_discover.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelnelix.ventures.tm_discover.R;
import com.pelnelix.ventures.tm_discover.common.NavigateUtils;
import com.pelnelix.ventures.tm_discover.pojo.Plates;

import java.util.ArrayList;
import java.util.List;

public class PagerGridAdapter extends RecyclerView.Adapter<PagerGridAdapter.ViewHolder> {
    private List<Plates.Service> items = new ArrayList<>();

    public void setDatas(List<Plates.Service> datas) {
        // The update is skipped when both lists hold the same elements by equals, ignoring order
        // and repeats. E.g. items [a, b] and datas [b, a] return early, so the shown order stays
        // a, b.
        if (items.containsAll(datas) && datas.containsAll(items)) {
            return;
        }

        items.clear();
        if (!datas.isEmpty())
            items.addAll(datas);
        notifyDataSetChanged();
    }

    public List<Plates.Service> getData() {
        // Returns the adapter's own list, so changing it alters what is shown without any notify.
        return items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tm_discover_pager_grid_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView title;
        private Plates.Service item;
        private View itemView;
        private int mPosition;


        ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            title = itemView.findViewById(R.id.title_tv);
            icon = itemView.findViewById(R.id.icon);

            itemView.setOnClickListener(v -> {
                // A tap on a cell bound to null is ignored.
                if (item != null) {
                    NavigateUtils.navigate(this.itemView.getContext(), item);
                }
            });
        }

        private void bind(Plates.Service item, int mPosition) {
            this.mPosition = mPosition;
            this.item = item;
            if (item != null) {
                title.setText(item.serviceName);

                Glide.with(itemView).load(item.img).into(icon);

            } else {
                // Text and image are cleared so a reused cell shows nothing of its previous item.
                title.setText(null);
                icon.setImageBitmap(null);
            }
        }
    }
}
