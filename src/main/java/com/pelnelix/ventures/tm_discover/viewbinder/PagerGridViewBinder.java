/*
 * Binds a plate to a nested horizontal RecyclerView that pages its services in grids of rows by
 * columns. Each holder gets its own adapter in onCreateViewHolder, and binding only swaps that
 * adapter's data, so the layout manager and snap helper are set up once per holder rather than on
 * each bind.
 */
package com.pelnelix.ventures.tm_discover.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gcssloop.widget.PagerGridLayoutManager;
import com.gcssloop.widget.PagerGridSnapHelper;
import com.pelnelix.ventures.tm_discover.R;
import com.pelnelix.ventures.tm_discover.adapter.PagerGridAdapter;
import com.pelnelix.ventures.tm_discover.pojo.Plates;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A plate's services in horizontal pages of rows x columns.
 */
public class PagerGridViewBinder extends ItemViewBinder<Plates.Plate, PagerGridViewBinder.ViewHolder> {
    private final int rows;
    private final int columns;

    public PagerGridViewBinder(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.tm_discover_binder_pager_grid, parent, false);
        RecyclerView pager = view.findViewById(R.id.pager_grid);
        pager.setLayoutManager(new PagerGridLayoutManager(rows, columns, PagerGridLayoutManager.HORIZONTAL));
        // The snap helper makes a swipe settle on whole pages instead of stopping between cells.
        new PagerGridSnapHelper().attachToRecyclerView(pager);
        PagerGridAdapter adapter = new PagerGridAdapter();
        pager.setAdapter(adapter);
        return new ViewHolder(view, adapter);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Plates.Plate item) {
        // With no service list the adapter is left as it was, so a recycled holder keeps the
        // services of the plate it showed before.
        if (item.serviceLists != null) {
            holder.adapter.setDatas(item.serviceLists);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final PagerGridAdapter adapter;

        ViewHolder(View itemView, PagerGridAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
        }
    }
}
