/*
 * Binds a PrePagePojo into a horizontally scrolling list whose rows come from its getData field
 * through GroupAdapter. The nested RecyclerView, its manager and its adapter are set up once per
 * holder, and each bind only replaces the adapter's data.
 */
package com.ixnevex.community.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.community.R;
import com.ixnevex.community.bean.PrePagePojo;
import com.ixnevex.community.binder.adapter.GroupAdapter;

import me.drakeet.multitype.ItemViewBinder;

public class GroupBinder extends ItemViewBinder<PrePagePojo, GroupBinder.GroupViewHolder> {

    @Override
    protected GroupViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new GroupViewHolder(inflater.inflate(R.layout.fc_community_item_main_group_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull GroupViewHolder holder, @NonNull PrePagePojo item) {
        // Each bind hands the new data to the same adapter, so a recycled holder shows the current
        // item's groups without rebuilding the list.
        holder.adapter.setDatas(item.getData);
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private GroupAdapter adapter;

        public GroupViewHolder(View itemView) {
            super(itemView);

            recyclerView = itemView.findViewById(R.id.recyclerView);
            LinearLayoutManager manager = new LinearLayoutManager(itemView.getContext());
            // Horizontal orientation makes the inner list scroll sideways inside the vertical
            // feed.
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            adapter = new GroupAdapter(itemView.getContext());
            recyclerView.setAdapter(adapter);
        }
    }
}
