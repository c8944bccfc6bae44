/*
 * Shows the user's comment messages in a paged list, with two radio buttons switching between type
 * 1 and type 2 and reloading from page 1. Rows build up in messagePojoList, and the whole list is
 * handed to CommentMessageAdapter after each page. Paging follows the same pattern as the other
 * list fragments: a pull resets mPage, and a non-empty response advances it. setBackGround tints
 * the radio buttons' state backgrounds with the theme color at runtime.
 */
package com.ixnevex.community.ui.fragment;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.ixnevex.community.R;
import com.ixnevex.community.binder.adapter.CommentMessageAdapter;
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

public class MessageConmentFragment extends LazyFragment {
    private Disposables disposables = new Disposables();
    private View rootView;
    private boolean needBuild;
    private RadioGroup radioGroupComment;
    //刷新布局
    private SmartRefreshLayout refreshLayout;
    private RecyclerView mRecycler;
    private CommentMessageAdapter adapter;
    //当前分页
    private int mPage = 1;
    /**
     * Message type sent to the server: 1 for the radio_comment_get button, 2 for
     * radio_comment_put; it starts at 1.
     */
    private int type = 1;
    //消息列表
    private List<MessagePojo> messagePojoList=new ArrayList<>();
    /**
     * Starts a refresh on first build, or when the list is still empty after the view was reused.
     */
    @Override
    protected void loadLazyData() {
        if (needBuild || (adapter != null && adapter.getItemCount() <= 0)) {
            //等于0说明加载失败或者一次都没有加载
            refreshLayout.autoRefresh();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates once and reuses the view; onViewCreated builds the screen only when needBuild
        // is true.
        needBuild = (rootView == null);
        if (needBuild) {
            rootView = inflater.inflate(R.layout.fc_community_fragment_message_class, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!needBuild) {
            return;
        }
        radioGroupComment=view.findViewById(R.id.radioGroup_comment);
        refreshLayout=view.findViewById(R.id.refreshLayout);

        //RecyclerView
        mRecycler=view.findViewById(R.id.recyclerView);
        mRecycler.setLayoutManager(new LinearLayoutManager(view.getContext()));
        //解决滑动冲突
        mRecycler.setNestedScrollingEnabled(false);

        //radioButton获取
        RadioButton get=view.findViewById(R.id.radio_comment_get);
        RadioButton put=view.findViewById(R.id.radio_comment_put);
        //设置背景
        setBackGround(get);
        setBackGround(put);

        //展示RadioGroup
        radioGroupComment.setVisibility(View.VISIBLE);

        //适配器
        adapter=new CommentMessageAdapter();
        mRecycler.setAdapter(adapter);

        //设置刷新和加载更多
        initRefreshAndLoad(view.getContext());
        // Any change of the checked button sets type and starts a refresh, whose listener resets
        // mPage to 1 before loading.
        radioGroupComment.setOnCheckedChangeListener((radioGroup, i) -> {
            if(i== R.id.radio_comment_get){
                type=1;
            }else if(i==R.id.radio_comment_put){
                type=2;
            }
            //重新加载数据
            refreshLayout.autoRefresh();
        });

    }

    private void initRefreshAndLoad(Context context){
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setFooterHeight(80);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setDisableContentWhenRefresh(false);
        refreshLayout.setDisableContentWhenLoading(false);
        //下拉刷新
        refreshLayout.setOnRefreshListener(layout -> {
            mPage = 1;
            // Passes the current field value; loadData uses this parameter, not the field, for
            // both the request and the adapter.
            loadData(type);
        });
        //上啦加载
        refreshLayout.setOnLoadMoreListener(layout -> {
            loadData(type);
        });
    }

    /**
     * Fetches page mPage of the given type. On a non-empty page, page 1 first clears
     * messagePojoList; the new rows are appended, and the whole list is given to the adapter.
     */
    private void loadData(int type) {
        Disposable disposable = Api.getInstance().service
                .getCommentMessages(ServerConfig.getUserId(), type, mPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResp -> {
                    if (baseResp.circleResp != null&& baseResp.circleResp.getData != null&& !baseResp.circleResp.getData.isEmpty()) {
                        if (mPage == 1) {
                            //数组初始化
                            //界面初始化
                            messagePojoList.clear();
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        messagePojoList.addAll(baseResp.circleResp.getData);
                        // The adapter receives the full accumulated list each time, not just the
                        // new page.
                        adapter.addList(messagePojoList,type);
                        mPage++;
                    } else {
                        // An empty first page clears the list and hands that empty list to the
                        // adapter.
                        if (mPage == 1) {
                            messagePojoList.clear();
                            refreshLayout.finishRefresh();
                            adapter.addList(messagePojoList,type);
                        }
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }

                }, e -> {
                    // Any error marks the footer as having no more data, on the first page as on
                    // later ones; mPage is not changed.
                    if (mPage == 1) {
                        refreshLayout.finishRefresh();
                    }
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    e.printStackTrace();
                });
        disposables.add(disposable);
    }

    private void setBackGround(RadioButton view){
        // A fresh drawable is loaded for each button and set as its background before its children
        // are tinted.
        final Drawable drawableSelect = getResources().getDrawable(R.drawable.fc_community_message_type_select_bg);
        view.setBackground(drawableSelect);
        //通过反射取出各状态的子Drawable，第一个设为主题色，其余设为白色
        StateListDrawable stateListDrawable = (StateListDrawable) drawableSelect;
        Drawable.ConstantState constantState = stateListDrawable.getConstantState();
        try{
            // getChildren is looked up by reflection on the StateListDrawable's constant state; if
            // it is absent or a child is not a GradientDrawable, the exception is caught and
            // printed, and the colors stay as the resource defines them.
            Method method = constantState.getClass().getMethod("getChildren");
            method.setAccessible(true);
            Drawable[] drawables = (Drawable[]) method.invoke(constantState);
            for (int i = 0; i < drawables.length; i++) {
                Drawable drawable = drawables[i];
                GradientDrawable gradientDrawable = (GradientDrawable) drawable;
                if(gradientDrawable == null){
                    // The first null child ends the method, so children after it keep their
                    // resource color.
                    return;
                }
                // Child 0, the first state in the selector, gets the theme color; every later
                // child becomes white.
                if (i == 0) {
                    gradientDrawable.setColor(ServerConfig.getThemeColor(view.getContext()));
                } else {
                    gradientDrawable.setColor(Color.WHITE);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
