/*
 * Lists groups page by page in a pull-to-refresh list, either the user's joined groups or all
 * groups depending on the "plate_type" argument. Results accumulate in pojoList, which is handed
 * to AllGroupAdapter after each page and indexed by position in the click and join callbacks. With
 * the "type" argument "select", tapping a group returns it to the hosting activity as the result;
 * otherwise it opens that group. The join button goes through FCUtils, and onDestroyView clears
 * pending requests and calls FCUtils.onDestory.
 */
package com.ixnevex.community.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.ixnevex.community.R;
import com.ixnevex.community.binder.adapter.AllGroupAdapter;
import com.ixnevex.community.config.ServerConfig;
import com.ixnevex.community.config.callBack.OnFcCallBack2;
import com.ixnevex.community.network.Api;
import com.ixnevex.community.pojo.GroupPojo;
import com.ixnevex.community.utils.Disposables;
import com.ixnevex.community.utils.FCUtils;
import com.ixnevex.community.utils.JumpUtils;
import com.ixnevex.community.utils.UITools;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GroupTypeFragment extends LazyFragment {
    private View rootView;
    private boolean needBuild;
    private Disposables disposables = new Disposables();
    private int mPage = 1;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView mRecycler;
    private String plateType;
    private String type;
    private AllGroupAdapter adapter;
    /**
     * Every group loaded since the last page-1 response; positions reported by the adapter are
     * looked up here, so it must mirror the adapter's rows.
     */
    private List<GroupPojo> pojoList = new ArrayList<>();
    private FCUtils fcUtils;

    /**
     * Puts plateType under "plate_type" and type under "type"; onViewCreated reads both back.
     */
    public static Fragment newInstence(String plateType, String type) {
        Fragment fragment = new GroupTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("plate_type", plateType);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * There is no header row here, so a reused view refreshes only when the adapter exists and is
     * empty.
     */
    @Override
    protected void loadLazyData() {
        if (!needBuild && (adapter == null || adapter.getItemCount() > 0)) return;
        refreshLayout.autoRefresh();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        needBuild = rootView == null;
        if (needBuild) rootView = inflater.inflate(R.layout.fc_community_person_item, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!needBuild) return;
        refreshLayout = view.findViewById(R.id.refreshLayout);
        mRecycler = view.findViewById(R.id.recycler_view);
        mRecycler.setLayoutManager(new LinearLayoutManager(view.getContext()));
        Bundle arguments = getArguments();
        if (arguments != null) {
            plateType = arguments.getString("plate_type");
            type = arguments.getString("type");
        }
        fcUtils = new FCUtils(view.getContext());
        initRefreshAndLoad(view.getContext());
        adapter = new AllGroupAdapter();
        mRecycler.setAdapter(adapter);
        adapter.setAddCallBack(position -> requestJoin(position));
        // In select mode the tapped GroupPojo is put in the result Intent and the activity
        // finishes with RESULT_OK; without an attached activity nothing happens.
        adapter.setOnItemClickListener(position -> {
            GroupPojo groupPojo = pojoList.get(position);
            if (!"select".equals(type)) {
                JumpUtils.navigateGroup(getContext(), groupPojo.id);
            } else {
                Intent intent = new Intent();
                intent.putExtra("group", groupPojo);
                if (getActivity() != null) {
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        });
    }

    private void initRefreshAndLoad(Context context) {
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setFooterHeight(80);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setDisableContentWhenRefresh(false);
        refreshLayout.setDisableContentWhenLoading(false);
        // Refresh resets to page 1 before loading; load-more reuses the page number left by the
        // last success.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            mPage = 1;
            loadData();
        });
        refreshLayout.setOnLoadMoreListener(refreshlayout -> loadData());
    }

    private void loadData() {
        // "joined" selects getGroupJoined; any other plate_type, including null, selects
        // getAllGroup.
        Disposable disposable = ("joined".equals(plateType)
                ? Api.getInstance().service.getGroupJoined(ServerConfig.getUserId(), mPage)
                : Api.getInstance().service.getAllGroup(ServerConfig.getUserId(), mPage))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    // Only a null circleResp ends paging; a response with data, even an empty
                    // list, is appended and advances mPage.
                    if (resp.circleResp == null) {
                        if (mPage == 1) {
                            refreshLayout.finishRefresh();
                        }
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        if (mPage == 1) {
                            // Clearing on page 1 makes a refresh replace the list instead of
                            // appending to it.
                            pojoList.clear();
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        pojoList.addAll(resp.circleResp.getData);
                        // The whole accumulated list is passed each time, not just the new page.
                        adapter.addList(pojoList);
                        mPage++;
                    }
                }, throwable -> {
                    // Any failure marks the footer as having no more data, on the first page as
                    // well as later ones.
                    if (mPage == 1) {
                        refreshLayout.finishRefresh();
                    }
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    throwable.printStackTrace();
                });
        disposables.add(disposable);
    }

    /**
     * Reads the group's joined state and id by position before the login check. Nothing is sent
     * when UITools.toLogin returns null or when the joined value is 2. On success the state
     * returned in the callback is written to every loaded group with that id, and the list is
     * redrawn.
     */
    private void requestJoin(int position) {
        int isJoined = pojoList.get(position).joined;
        int groupId = pojoList.get(position).id;
        if (UITools.toLogin(getContext()) == null) return;
        if (isJoined != 2) {
            fcUtils.joinGroup(groupId, isJoined, new OnFcCallBack2() {
                @Override
                public void onSuccess(String data, int isJoined) {
                    UITools.toastShowLong(getContext(), data);
                    for (GroupPojo pojo : pojoList) {
                        if (pojo.id == groupId) pojo.joined = isJoined;
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFailder(String failMessage) {
                    UITools.toastShowLong(getContext(), failMessage);
                }
            });
        }
    }

    /**
     * Cancels pending list requests and calls FCUtils.onDestory before the view goes; the kept
     * rootView and adapter stay for reuse.
     */
    @Override
    public void onDestroyView() {
        disposables.clear();
        fcUtils.onDestory();
        super.onDestroyView();
    }
}
