// Stand-in for SmartRefreshLayout 2.x (io.github.scwang90:refresh-layout-kernel; Central serves only support-library builds): the members this project calls.
package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshComponent;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Wraps one content view (from the layout) between a header and a footer. autoRefresh() starts a
 * refresh; a list scrolled to its end starts a load-more (unless disabled or no more data); the
 * finish* calls end them.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private RefreshComponent header;
    private RefreshComponent footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    /**
     * Load-more starts enabled here, while SmartRefreshLayout 2.x starts with it off and turns it
     * on when a load-more listener is set.
     */
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View content = getChildAt(i);
            content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
            if (content instanceof RecyclerView) {
                ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                        if (dy > 0 && !view.canScrollVertically(1)) autoLoadMore();
                    }
                });
            }
        }
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (this.header != null) removeView(this.header.getView());
        this.header = header;
        addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (this.footer != null) removeView(this.footer.getView());
        this.footer = footer;
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    /**
     * The argument is ignored, unlike SmartRefreshLayout 2.x, where true keeps the content from
     * taking touches while a refresh runs.
     */
    public SmartRefreshLayout setDisableContentWhenRefresh(boolean disable) {
        return this;
    }

    /**
     * The argument is ignored, unlike SmartRefreshLayout 2.x, where true keeps the content from
     * taking touches while loading more.
     */
    public SmartRefreshLayout setDisableContentWhenLoading(boolean disable) {
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    /** Starts a refresh (resets "no more data"); false when one is running already. */
    public boolean autoRefresh() {
        if (refreshing) return false;
        refreshing = true;
        noMoreData = false;
        update(header, true);
        update(footer, false);
        post(() -> {
            if (refreshListener != null) refreshListener.onRefresh(this);
        });
        return true;
    }

    /** Starts a load-more; false when disabled, busy or all is loaded. */
    public boolean autoLoadMore() {
        if (!enableLoadMore || loading || refreshing || noMoreData) return false;
        loading = true;
        update(footer, true);
        post(() -> {
            if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
        });
        return true;
    }

    /**
     * success is ignored here, while the library hands it to the header and footer so they can
     * show success or failure.
     */
    @Override
    public RefreshLayout finishRefresh(boolean success) {
        refreshing = false;
        update(header, false);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        loading = false;
        update(footer, false);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
        update(footer, false);
        return this;
    }

    private void update(RefreshComponent component, boolean running) {
        if (component != null) component.onStateChanged(running, noMoreData);
    }
}
