/*
 * Shows a paged list of the current user's remind messages, filtered by a type picked in a radio
 * group. The root view is inflated once and kept: onCreateView sets needBuild only when it
 * inflates, and onViewCreated wires the views, refresh layout, adapter and radio listener only in
 * that case. loadLazyData and radio changes call autoRefresh, whose refresh listener resets the
 * page to 1 and calls loadData; pulling up calls loadData again with the current page. loadData
 * collects results in messagePojoList, hands the whole list to the adapter and moves mPage forward
 * only after a non-empty page, while each subscription is stored in disposables and cleared in
 * onDestroyView.
 */
package com.ixnevex.community.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.ixnevex.community.R;
import com.ixnevex.community.binder.adapter.ContentMessageAdapter;
import com.ixnevex.community.config.ServerConfig;
import com.ixnevex.community.network.Api;
import com.ixnevex.community.pojo.MessagePojo;
import com.ixnevex.community.utils.Disposables;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息界面 --- 通知
 */
public class MessageContentFragment extends LazyFragment {

    /**
     * Holds the subscription of every request made by loadData so onDestroyView can clear them
     * together.
     */
    private Disposables disposables = new Disposables();
    private RadioGroup radioGroupRemind;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView mRecycler;
    private ContentMessageAdapter adapter;
    /**
     * Next page to request; reset to 1 by the refresh listener and advanced only after a page with
     * data arrives.
     */
    private int mPage = 1;
    /**
     * Kept across view recreation; onCreateView inflates only while this is null.
     */
    private View rootView;
    /**
     * True only during the lifecycle pass that actually inflated rootView; a reused view skips
     * setup in onViewCreated.
     */
    private boolean needBuild;
    /**
     * Type sent with each request: 1 after the all button is checked, 3 after the comment button,
     * set in setListener.
     */
    private int type = 1;
    /**
     * Every item loaded since the last refresh; both calls to adapter.addList pass this whole
     * list, not just the newest page.
     */
    private List<MessagePojo> messagePojoList = new ArrayList<>();

    @Override
    protected void loadLazyData() {
        // Skips loading when the cached view is reused and the adapter already holds items; a
        // freshly built view, or a reused one whose adapter is empty, starts a refresh.
        if (!needBuild && (adapter == null || adapter.getItemCount() > 0)) {
            return;
        }
        refreshLayout.autoRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        needBuild = rootView == null;
        if (needBuild) {
            rootView = inflater.inflate(R.layout.fc_community_fragment_message_class, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On a reused root view the widgets, listeners and adapter from the first build are still
        // attached, so setup is skipped.
        if (!needBuild) return;
        radioGroupRemind = view.findViewById(R.id.radioGroup_remind);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        mRecycler = view.findViewById(R.id.recyclerView);
        mRecycler.setLayoutManager(new LinearLayoutManager(view.getContext()));
        mRecycler.setNestedScrollingEnabled(false);
        RadioButton rbAll = view.findViewById(R.id.radio_all);
        RadioButton rbComment = view.findViewById(R.id.radio_comment_all);
        setBackGround(rbAll);
        setBackGround(rbComment);
        initRefreshAndLoad(view.getContext());
        adapter = new ContentMessageAdapter();
        mRecycler.setAdapter(adapter);
        radioGroupRemind.setVisibility(View.VISIBLE);
        setListener();
    }

    // Tints the selector's children through the hidden getChildren() of its constant state
    @SuppressLint("PrivateApi")
    private void setBackGround(RadioButton rbAll) {
        Drawable drawable = getResources().getDrawable(R.drawable.fc_community_message_type_select_bg);
        rbAll.setBackground(drawable);
        // The cast assumes the background resource is a selector, and each child it holds is then
        // cast to GradientDrawable.
        StateListDrawable stateListDrawable = (StateListDrawable) drawable;
        Drawable.ConstantState state = stateListDrawable.getConstantState();
        try {
            Class<?> stateClass = state.getClass();
            // getChildren is found by reflection on the constant state's runtime class, so a
            // failure here or in the loop only prints a stack trace and leaves the colors as
            // loaded.
            Method getChildren = stateClass.getMethod("getChildren");
            getChildren.setAccessible(true);
            Drawable[] childArr = (Drawable[]) getChildren.invoke(state);
            // Child 0 gets the theme color from ServerConfig and each later child gets white; for
            // a two-child selector that means theme color first, white second.
            for (int i = 0; i < childArr.length; i++) {
                GradientDrawable gradientDrawable = (GradientDrawable) childArr[i];
                // A null child ends the tinting at that point, leaving any later children
                // untouched.
                if (gradientDrawable == null) {
                    return;
                }
                if (i == 0) {
                    gradientDrawable.setColor(ServerConfig.getThemeColor(rbAll.getContext()));
                } else {
                    gradientDrawable.setColor(Color.WHITE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setListener() {
        radioGroupRemind.setOnCheckedChangeListener((group, checkedId) -> {
            // Ids other than the two buttons keep the previous type, yet every check change still
            // triggers a refresh, which restarts from page 1.
            if (checkedId == R.id.radio_all) {
                type = 1;
            } else if (checkedId == R.id.radio_comment_all) {
                type = 3;
            }
            refreshLayout.autoRefresh();
        });
    }

    private void initRefreshAndLoad(Context context) {
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setFooterHeight(80F);
        refreshLayout.setEnableAutoLoadMore(false);//是否开启自动加载到底部自动加载更多
        refreshLayout.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        // Content stays usable while a refresh or load is running.
        refreshLayout.setDisableContentWhenRefresh(false);
        refreshLayout.setDisableContentWhenLoading(false);

        refreshLayout.setOnRefreshListener((RefreshLayout refresh) -> {
            // Refresh always restarts from the first page; load-more keeps mPage, which loadData
            // already advanced past the last page with data.
            mPage = 1;
            loadData(type);
        });

        refreshLayout.setOnLoadMoreListener((RefreshLayout refresh) -> {
            loadData(type);
        });
    }

    /**
     * The parameter shadows the field; both listeners pass the field's value at the moment of the
     * call.
     */
    private void loadData(int type) {
        Disposable disposable = Api.getInstance().service.getRemindMessages(ServerConfig.getUserId(), type, mPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    // A null wrapper, a null list and an empty list all count as no data.
                    if (baseResponse.circleResp != null && baseResponse.circleResp.getData != null && !baseResponse.circleResp.getData.isEmpty()) {
                        // Page 1 replaces the collected list and later pages append: 10 items on
                        // page 1 give a list of 10 and mPage 2, then 5 items on load-more give 15
                        // and mPage 3.
                        if (mPage == 1) {
                            messagePojoList.clear();
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        messagePojoList.addAll(baseResponse.circleResp.getData);
                        adapter.addList(messagePojoList);
                        mPage++;
                    } else {
                        // An empty first page clears the list and the screen; on any empty page
                        // the footer switches to its no-more-data state.
                        if (mPage == 1) {
                            messagePojoList.clear();
                            refreshLayout.finishRefresh();
                            adapter.addList(messagePojoList);
                        }
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }, throwable -> {
                    // mPage is left unchanged on failure, so a later request asks for the same
                    // page; the footer is still set to no more data.
                    if (mPage == 1) {
                        refreshLayout.finishRefresh();
                    }
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    throwable.printStackTrace();
                });
        disposables.add(disposable);
    }


    @Override
    public void onDestroyView() {
        // Clears the subscriptions gathered by loadData, while rootView and the adapter stay
        // cached for the next onCreateView.
        disposables.clear();
        super.onDestroyView();
    }
}
