/*
 * Binds a MainPojo whose img field holds comma-separated image addresses into a card with a
 * three-column image grid. The item is stored on the holder before setView runs, so the shared
 * part from BaseViewHolder is filled from the current item. The split addresses are then handed to
 * the grid's own adapter.
 */
package com.ixnevex.community.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.community.R;
import com.ixnevex.community.binder.adapter.CommunityImage9Adapter;
import com.ixnevex.community.pojo.MainPojo;

import me.drakeet.multitype.ItemViewBinder;

public class ClassCommunityBinder extends ItemViewBinder<MainPojo, ClassCommunityBinder.ViewHolder> {

    /**
     * Read only in onCreateViewHolder, so changing it later reaches only holders created
     * afterwards.
     */
    protected boolean showSelect;

    public ClassCommunityBinder(boolean showSelect) {
        this.showSelect = showSelect;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.fc_community_class_item_matrix_community1_layout, parent, false),showSelect);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MainPojo item) {

        holder.mainPojo = item;
        holder.setView();

        // split drops trailing empty entries, so "a,b," yields two addresses, not three.
        String[] detailImages = item.img.split(",");

        holder.image9Adapter.addItems(detailImages);
    }

    class ViewHolder extends BaseViewHolder {

        private CommunityImage9Adapter image9Adapter;
        private RecyclerView recyclerImage9;

        public ViewHolder(@NonNull View itemView, boolean showSelect) {
            super(itemView,showSelect);
            recyclerImage9 = itemView.findViewById(R.id.recycler_image9);
            // Each holder builds its grid manager and adapter once, and reuses them across binds.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), 3);
            recyclerImage9.setLayoutManager(gridLayoutManager);
            image9Adapter = new CommunityImage9Adapter();
            recyclerImage9.setAdapter(image9Adapter);
        }
    }
}
