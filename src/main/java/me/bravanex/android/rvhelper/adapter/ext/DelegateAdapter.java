/*
 * Adds extra rows around a wrapped adapter. While the wrapped adapter has no rows, it shows either
 * one state row (loading or failure) or, after empty(), one "no data" row. Once there are rows, it
 * can show a footer row after the last one. The item count and view types are worked out again on
 * every call from state, footer, showEmpty and the wrapped count. A tap on a failure row clears
 * the footer, refreshes the list and runs the matching listener.
 */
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
    /**
     * Negative codes reserved for the extra rows; the wrapped adapter's own view types have to
     * differ from them.
     */
    private static final int TYPE_EMPTY = -1000;
    private static final int TYPE_STATE = -1001;
    private static final int TYPE_FOOTER = -1002;
    private String state;
    private String footer;
    private Runnable onErrorClick;
    private Runnable onFailRetry;
    private final A adapter;
    private boolean showEmpty;

    public DelegateAdapter(A adapter) {
        this.adapter = adapter;
        // Every range change becomes a full refresh, because inserting or removing rows can also
        // make an extra row appear or disappear.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public A getAdapter() {
        return adapter;
    }

    /** Shows the "no data" row while the wrapped adapter is empty. */
    public void empty() {
        // showEmpty stays set after data arrives; the row is only hidden while the wrapped count
        // is above 0.
        showEmpty = true;
        state = null;
        notifyDataSetChanged();
    }

    /** Shows one "loading" row instead of the rows until data, empty or error. */
    public void loading() {
        // Shown only while the wrapped adapter has no rows; if rows are present, the state is kept
        // but not displayed.
        state = "加载中...";
        notifyDataSetChanged();
    }

    /** Shows one "failed, tap to retry" row; a tap runs the error-click listener. */
    public void error() {
        state = "加载失败，点击重试";
        notifyDataSetChanged();
    }

    /** A failed next page: a footer row whose tap runs the retry listener. */
    public void moreFail() {
        state = null;
        footer = "加载失败，点击重试";
        notifyDataSetChanged();
    }

    /** No more pages: a footer row saying so. */
    public void moreComplete() {
        state = null;
        footer = "没有更多了";
        notifyDataSetChanged();
    }

    public void setOnErrorClickListener(Runnable listener) {
        onErrorClick = listener;
    }

    public void setOnFailRetryListener(Runnable listener) {
        onFailRetry = listener;
    }

    private boolean isEmptyShown() {
        return showEmpty && adapter.getItemCount() == 0;
    }

    private boolean isStateShown() {
        return state != null && adapter.getItemCount() == 0;
    }

    private boolean isFooterShown() {
        return footer != null && adapter.getItemCount() > 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The state row wins over the footer and the empty row; position is ignored because it is
        // then the only row.
        if (isStateShown()) return TYPE_STATE;
        // The footer sits at the index equal to the wrapped count, e.g. index 10 after rows 0-9.
        if (isFooterShown() && position == adapter.getItemCount()) return TYPE_FOOTER;
        return isEmptyShown() ? TYPE_EMPTY : adapter.getItemViewType(position);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY || viewType == TYPE_STATE || viewType == TYPE_FOOTER) {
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
        int type = getItemViewType(position);
        if (type == TYPE_STATE || type == TYPE_FOOTER) {
            // Only a text that starts with the failure prefix gets a click handler, so loading and
            // no-more rows do not react. A null listener also leaves the row unclickable.
            String text = type == TYPE_STATE ? state : footer;
            ((TextView) holder.itemView).setText(text);
            Runnable click = type == TYPE_STATE ? onErrorClick : onFailRetry;
            holder.itemView.setOnClickListener(click == null || !text.startsWith("加载失败") ? null : v -> {
                // Clearing the footer hides the failed-page row before the retry runs.
                footer = null;
                notifyDataSetChanged();
                click.run();
            });
        } else if (type != TYPE_EMPTY) {
            adapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        if (isStateShown()) return 1;
        // For example, 10 wrapped rows with a footer give 11, and 0 rows after empty() give 1.
        return isEmptyShown() ? 1 : adapter.getItemCount() + (isFooterShown() ? 1 : 0);
    }
}
