// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not served by Maven Central
// (the served 2.x uses another package): the members this project calls, written from its callers.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Wraps one content view (its first child that is no header or footer). {@link #autoRefresh()}
 * shows the header and calls the refresh listener; scrolling the content to its end (or
 * {@link #autoLoadMore()}) shows the footer and calls the load-more listener, unless all data are
 * loaded. The finish calls return to idle. No drag gesture: the refresh starts by call only.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    public static final int STATE_NONE = 0;
    public static final int STATE_REFRESHING = 1;
    public static final int STATE_LOADING = 2;

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private int mState = STATE_NONE;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mEnableAutoLoadMore = true;
    private boolean mNoMoreData;
    private boolean mDisableContentWhenRefresh;
    private boolean mDisableContentWhenLoading;
    private float mFooterHeight = 60;
    /** The bottom padding added to the content as the footer's room, and the content's own clipToPadding. */
    private int mFooterRoom;
    private boolean mContentClipToPadding = true;

    private final ViewTreeObserver.OnScrollChangedListener mScrollWatcher = this::checkAutoLoadMore;
    private final ViewTreeObserver.OnPreDrawListener mFooterWatcher = () -> {
        updateFooter();
        return true;
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mHeader == null) {
                mHeader = (RefreshHeader) child;
                placeInternal(child, Gravity.TOP, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else if (child instanceof RefreshFooter && mFooter == null) {
                mFooter = (RefreshFooter) child;
                placeInternal(child, Gravity.BOTTOM, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mHeader == null) {
            setRefreshHeader(sHeaderCreator != null ? sHeaderCreator.createRefreshHeader(getContext(), this) : new ClassicsHeader(getContext()));
        }
        if (mFooter == null) {
            setRefreshFooter(sFooterCreator != null ? sFooterCreator.createRefreshFooter(getContext(), this) : new ClassicsFooter(getContext()));
        }
        getViewTreeObserver().addOnScrollChangedListener(mScrollWatcher);
        getViewTreeObserver().addOnPreDrawListener(mFooterWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollWatcher);
        getViewTreeObserver().removeOnPreDrawListener(mFooterWatcher);
        super.onDetachedFromWindow();
    }

    private void placeInternal(View view, int gravity, int height) {
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, gravity);
        if (view.getParent() == this) {
            view.setLayoutParams(lp);
        } else {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, lp);
        }
        view.setVisibility(GONE);
    }

    /** The content: the first child that is neither header nor footer. */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof RefreshInternal)) {
                return child;
            }
        }
        return null;
    }

    private void setState(int state) {
        mState = state;
        if (mHeader != null) {
            mHeader.getView().setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
            mHeader.onStateChanged(this, state);
        }
        if (mFooter != null) {
            updateFooter();
            mFooter.onStateChanged(this, state);
        }
    }

    /**
     * The footer shows while loading, and with no more data once the content is at its end: decided
     * again before each frame is drawn, as the content is laid out or scrolled. With no more data the content ends with
     * the footer's room (bottom padding its rows scroll through), so the footer shows below the
     * last row, not over a row.
     */
    private void updateFooter() {
        if (mFooter == null) {
            return;
        }
        View content = getContent();
        boolean noMore = mNoMoreData && mEnableLoadMore && !isContentPaged(content);
        int room = noMore ? Math.max(0, mFooter.getView().getLayoutParams().height) : 0;
        if (content != null && room != mFooterRoom) {
            if (content instanceof ViewGroup) {
                if (mFooterRoom == 0) {
                    mContentClipToPadding = ((ViewGroup) content).getClipToPadding();
                }
                ((ViewGroup) content).setClipToPadding(room == 0 && mContentClipToPadding);
            }
            content.setPadding(content.getPaddingLeft(), content.getPaddingTop(), content.getPaddingRight(),
                    content.getPaddingBottom() - mFooterRoom + room);
            mFooterRoom = room;
        }
        mFooter.getView().setVisibility(mState == STATE_LOADING || (noMore && !isContentScrollableDown()) ? VISIBLE : GONE);
    }

    /** A list of pages (rows as tall as the list, the vertical video pager): its footer shows only on a drag, which this stand-in has not. */
    private boolean isContentPaged(View content) {
        return content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0
                && ((ViewGroup) content).getChildAt(0).getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT;
    }

    private boolean isContentScrollableDown() {
        View content = getContent();
        return content != null && content.canScrollVertically(1);
    }

    private void checkAutoLoadMore() {
        if (mEnableAutoLoadMore && mState == STATE_NONE && !isContentScrollableDown()) {
            View content = getContent();
            if (content != null && content.canScrollVertically(-1)) {
                autoLoadMore();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if ((mState == STATE_REFRESHING && mDisableContentWhenRefresh) || (mState == STATE_LOADING && mDisableContentWhenLoading)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Gives one of the int constants above, while the library's getState gives a RefreshState enum
     * value.
     */
    public int getState() {
        return mState;
    }

    public boolean isRefreshing() {
        return mState == STATE_REFRESHING;
    }

    public boolean isLoading() {
        return mState == STATE_LOADING;
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mHeader != null && mHeader.getView().getParent() == this) {
            removeView(mHeader.getView());
        }
        mHeader = header;
        placeInternal(header.getView(), Gravity.TOP, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (mFooter != null && mFooter.getView().getParent() == this) {
            removeView(mFooter.getView());
        }
        mFooter = footer;
        placeInternal(footer.getView(), Gravity.BOTTOM, (int) (mFooterHeight * getResources().getDisplayMetrics().density));
        mFooter.setNoMoreData(mNoMoreData);
        return this;
    }

    @Override
    public RefreshLayout setFooterHeight(float dp) {
        mFooterHeight = dp;
        if (mFooter != null) {
            mFooter.getView().getLayoutParams().height = (int) (dp * getResources().getDisplayMetrics().density);
            mFooter.getView().requestLayout();
        }
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    /**
     * The argument is ignored, while in the library true scrolls the content on to show the rows
     * that a finished load added.
     */
    @Override
    public RefreshLayout setEnableScrollContentWhenLoaded(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout setDisableContentWhenRefresh(boolean disable) {
        mDisableContentWhenRefresh = disable;
        return this;
    }

    @Override
    public RefreshLayout setDisableContentWhenLoading(boolean disable) {
        mDisableContentWhenLoading = disable;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /** Setting a load-more listener also enables loading more. */
    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || listener != null;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mFooter != null) {
            mFooter.setNoMoreData(noMoreData);
        }
        setState(mState);
        return this;
    }

    /** Starts a refresh (the listener is called on the next message); false if one can't start. */
    @Override
    public boolean autoRefresh() {
        if (!mEnableRefresh || mState != STATE_NONE) {
            return false;
        }
        setNoMoreData(false);
        setState(STATE_REFRESHING);
        post(() -> {
            if (mState == STATE_REFRESHING && mRefreshListener != null) {
                mRefreshListener.onRefresh(this);
            }
        });
        return true;
    }

    /** Starts loading more (the listener is called at once); false if loading can't start. */
    @Override
    public boolean autoLoadMore() {
        if (!mEnableLoadMore || mNoMoreData || mState != STATE_NONE) {
            return false;
        }
        setState(STATE_LOADING);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    /**
     * success is ignored here, while the library passes it to the header, so a header such as
     * ClassicsHeader can show that the refresh failed.
     */
    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (mState == STATE_REFRESHING) {
            setState(STATE_NONE);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        postDelayed(() -> finishLoadMore(true), delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        if (mState == STATE_LOADING) {
            setState(STATE_NONE);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore(true);
        return setNoMoreData(true);
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }
}
