package me.bravanex.android.rvhelper.adapter.ext;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps an adapter and, after {@link #empty()}, shows one "no data" row instead of its rows
 * until the wrapped adapter has rows again.
 */
public class DelegateAdapter<A extends RecyclerView.Adapter> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_EMPTY = -1000;
    private final A adapter;
    private boolean showEmpty;

    public DelegateAdapter(A adapter) {
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public A getAdapter() {
        return adapter;
    }

    /** Shows the "no data" row while the wrapped adapter is empty. */
    public void empty() {
        showEmpty = true;
        notifyDataSetChanged();
    }

    private boolean isEmptyShown() {
        return showEmpty && adapter.getItemCount() == 0;
    }

    @Override
    public int getItemViewType(int position) {
        return isEmptyShown() ? TYPE_EMPTY : adapter.getItemViewType(position);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            TextView view = new TextView(parent.getContext());
            view.setText("暂无数据");
            view.setTextColor(Color.GRAY);
            view.setGravity(Gravity.CENTER);
            int padding = (int) (48 * parent.getResources().getDisplayMetrics().density);
            view.setPadding(0, padding, 0, padding);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!isEmptyShown()) {
            adapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return isEmptyShown() ? 1 : adapter.getItemCount();
    }
}
