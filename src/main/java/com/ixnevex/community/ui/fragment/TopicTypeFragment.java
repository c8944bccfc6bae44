/*
 * Shows a pull-to-refresh, paged list of topics for the plate type passed in its arguments, and
 * keeps its root view across view recreation so an existing list is not rebuilt. The adapter is
 * created only once the config callback returns a recommend icon (or an empty one). Loaded pages
 * collect in topicPojos, and item positions index into that list. When type is "select", tapping a
 * topic returns it to the calling activity instead of opening it. The join action on an item
 * toggles its state and updates every copy of that topic.
 */
package com.ixnevex.community.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.ixnevex.community.binder.adapter.AllTopicAdapter;
import com.ixnevex.community.config.ServerConfig;
import com.ixnevex.community.config.callBack.OnConfigListener;
import com.ixnevex.community.config.callBack.OnFcCallBack2;
import com.ixnevex.community.network.Api;
import com.ixnevex.community.pojo.ConfigData;
import com.ixnevex.community.pojo.TopicPojo;
import com.ixnevex.community.utils.CommunityUtils;
import com.ixnevex.community.utils.Disposables;
import com.ixnevex.community.utils.FCUtils;
import com.ixnevex.community.utils.JumpUtils;
import com.ixnevex.community.utils.UITools;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public class TopicTypeFragment extends LazyFragment {
  private SmartRefreshLayout refreshLayout;
  private AllTopicAdapter adapter;
  private RecyclerView mRecycler;
  /**
   * The next page to request; a refresh resets it to 1, and it moves forward only after a
   * non-empty page arrives.
   */
  private int mPage = 1;
  private String plateType;
  private String type;
  private FCUtils fcUtils;
  private Disposables disposables = new Disposables();
  /**
   * All pages loaded so far; the whole list is handed to the adapter after each load, and item
   * click and join positions index into it.
   */
  private List<TopicPojo> topicPojos = new ArrayList<>();
  private View rootView;
  /**
   * True only when onCreateView inflated a fresh root; a reused root skips all setup in
   * onViewCreated.
   */
  private boolean needBuild;

  /**
   * Both values travel as arguments, so they are restored along with the fragment.
   */
  public static Fragment newInstence(String plate_type, String type) {
    TopicTypeFragment fragment = new TopicTypeFragment();
    Bundle bundle = new Bundle();
    bundle.putString("plate_type", plate_type);
    bundle.putString("type", type);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected void loadLazyData() {
    // Refreshes on the first build, or when an adapter exists but shows nothing; a reused view
    // that already has items is left as is.
    if (needBuild || (adapter != null && adapter.getItemCount() <= 0)) {
      refreshLayout.autoRefresh();
    }
  }

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // The root is kept in a field, so a later call hands back the same view tree with its list and
    // scroll position intact.
    needBuild = rootView == null;
    if (needBuild) {
      rootView = inflater.inflate(R.layout.fc_community_person_item, container, false);
    }
    return rootView;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (!needBuild) {
      return;
    }
    refreshLayout = view.findViewById(R.id.refreshLayout);
    mRecycler = view.findViewById(R.id.recycler_view);
    mRecycler.setBackgroundColor(Color.parseColor("#FAFAFA"));
    mRecycler.setLayoutManager(new LinearLayoutManager(view.getContext()));

    Bundle bundle = getArguments();
    if (bundle != null) {
      plateType = bundle.getString("plate_type");
      type = bundle.getString("type");
    }
    fcUtils = new FCUtils(view.getContext());
    initRefreshAndLoad(view.getContext());
    // The adapter waits on this callback, so a page that arrives earlier is stored in topicPojos
    // and fed in by initAdapter.
    CommunityUtils.getConfig(view.getContext(), new OnConfigListener() {
      @Override
      public void onSuccess(ConfigData data) {
        if (data != null && !TextUtils.isEmpty(data.topicRecommendIcon)) {
          initAdapter(data.topicRecommendIcon);
        } else {
          initAdapter("");
        }
      }

      @Override
      public void onFailer(String message) {
        initAdapter("");
      }
    });
  }

  private void initAdapter(String icon) {
    adapter = new AllTopicAdapter(icon);
    mRecycler.setAdapter(adapter);
    // Picks up any topics that loaded before the adapter existed.
    if (!topicPojos.isEmpty()) {
      adapter.addList(topicPojos);
    }
    adapter.setAddCallBack(TopicTypeFragment.this::requestJoin);
    adapter.setOnItemClickListener(position -> {
      TopicPojo topicPojo = topicPojos.get(position);
      // Any type other than "select", including null, opens the topic page; "select" puts the
      // topic in the result under "topic" with RESULT_OK and closes the activity.
      if (!"select".equals(type)) {
        JumpUtils.navigateTopic(getContext(), topicPojo.id);
      } else {
        Intent intent = new Intent();
        intent.putExtra("topic", topicPojo);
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
    refreshLayout.setFooterHeight(80f);
    // Further pages load only when the user pulls up, not when the list merely reaches its end.
    refreshLayout.setEnableAutoLoadMore(false);
    refreshLayout.setEnableScrollContentWhenLoaded(true);
    refreshLayout.setDisableContentWhenRefresh(false);
    refreshLayout.setDisableContentWhenLoading(false);
    refreshLayout.setOnRefreshListener(refreshLayout -> {
      mPage = 1;
      loadData();
    });
    refreshLayout.setOnLoadMoreListener(refreshLayout -> {
      loadData();
    });
  }

  private void loadData() {
    Disposable disposable = Api.getInstance()
        .service.getTopics(ServerConfig.getUserId(), mPage, plateType)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(contentBean -> {
          // A non-empty page on a refresh (mPage 1) replaces the list, and on a load-more it is
          // appended; e.g. a refresh of 10 items leaves 10 and sets mPage to 2, then a further 10
          // makes 20 and sets mPage to 3.
          if (contentBean.circleResp != null && contentBean.circleResp.getData != null
              && !contentBean.circleResp.getData.isEmpty()) {
            if (mPage == 1) {
              topicPojos.clear();
              refreshLayout.finishRefresh();
            } else {
              refreshLayout.finishLoadMore();
            }
            topicPojos.addAll(contentBean.circleResp.getData);
            if (adapter != null) {
              adapter.addList(topicPojos);
            }
            mPage++;
          } else {
            // An empty first page clears the list and ends the refresh; in every empty case the
            // footer is marked as having no more data, and mPage is not advanced.
            if (mPage == 1) {
              topicPojos.clear();
              if (adapter != null) {
                adapter.addList(topicPojos);
              }
              refreshLayout.finishRefresh();
            }
            refreshLayout.finishLoadMoreWithNoMoreData();
          }
        }, throwable -> {
          // On failure mPage is unchanged, so the next pull asks for the same page again; false
          // marks the refresh or load as failed.
          if (mPage == 1) {
            refreshLayout.finishRefresh(false);
          } else {
            refreshLayout.finishLoadMore(false);
          }
          throwable.printStackTrace();
        });
    disposables.add(disposable);
  }

  private void requestJoin(int position) {
    // Reads the state and id before the request, because the callback may arrive after the list
    // has been reloaded and positions have shifted.
    int join = topicPojos.get(position).joined;
    int topicId = topicPojos.get(position).id;
    fcUtils.joinTopic(topicId, join, new OnFcCallBack2() {
      @Override
      public void onSuccess(String msg, int ret) {
        UITools.toastShowLong(getContext(), msg);
        // Updates every entry with that id, since the same topic can appear more than once across
        // pages.
        for (TopicPojo pojo : topicPojos) {
          if (pojo.id == topicId) pojo.joined = ret;
        }
        adapter.notifyDataSetChanged();
      }

      @Override
      public void onFailder(String msg) {
        UITools.toastShowLong(getContext(), msg);
      }
    });
  }

  @Override
  public void onDestroyView() {
    disposables.clear();
    fcUtils.onDestory();
    super.onDestroyView();
  }
}
