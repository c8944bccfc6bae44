/*
 * Shows a followed-content feed made of a title row at index 0, an optional joined-topics block at
 * index 1, and then paged main items. fetchPageOne resets the list and page counter, then starts
 * two requests at the same time: loadTopic and loadData. loadData appends one page per call and is
 * also driven by the refresh layout's load-more. EventBus events update the like state of matching
 * items, remove deleted items or trigger a full reload. The inflated view is cached, and needBuild
 * tells onViewCreated and loadLazyData whether setup and a first load are needed.
 */
package com.ixnevex.community.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.ixnevex.community.R;
import com.ixnevex.community.bean.DeletePublishItemBean;
import com.ixnevex.community.binder.TitleBinder;
import com.ixnevex.community.config.ServerConfig;
import com.ixnevex.community.network.Api;
import com.ixnevex.community.pojo.MainPojo;
import com.ixnevex.community.pojo.MicDetailsPojo;
import com.ixnevex.community.pojo.RefreshImageEvent;
import com.ixnevex.community.pojo.TitlePojo;
import com.ixnevex.community.utils.BinderUtils;
import com.ixnevex.community.utils.CommunityUtils;
import com.ixnevex.community.utils.Disposables;
import com.ixnevex.community.utils.MatrixnumUtis;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AttentionFragment extends LazyFragment {

  private RefreshLayout refreshLayout;
  private RecyclerView mRecycler;
  private TextView listTips1, listTips2;
  private LinearLayout linearTips;
  private MultiTypeAdapter adapter;
  private Disposables disposables = new Disposables();
  private View rootView;
  /**
   * True only when onCreateView inflated a fresh rootView on this pass.
   */
  private boolean needBuild;
  /**
   * mPage is the next page requested from getMainLists. It is reset to 1 by fetchPageOne and
   * advanced only after a non-empty page arrives, while perPage only sizes the topic request.
   */
  private int mPage = 1, perPage = 12;
  private String type;//main的类型

  /**
   * The type travels in the arguments Bundle and is read back in onViewCreated.
   */
  public static Fragment newInstance(String type) {
    Fragment fragment = new AttentionFragment();
    Bundle bundle = new Bundle();
    bundle.putString("type", type);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registration follows the fragment's lifetime, not its view's, and is undone in onDestroy.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void refresh(RefreshImageEvent image) {
    // Any RefreshImageEvent reloads the whole list from page one.
    fetchPageOne();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void refreshItem(MicDetailsPojo mainListsPojo) {
    Items items = (Items) adapter.getItems();
    // An item matches only when id, matrixId and type all agree, and the loop has no break, so
    // every matching row gets the new like state.
    for (int i = 0; i < items.size(); i++) {
      if (items.get(i) instanceof MainPojo) {
        MainPojo mainPojo = (MainPojo) items.get(i);
        if (mainPojo.id == mainListsPojo.id
            && mainPojo.matrixId == mainListsPojo.matrix_id && mainPojo.type == mainListsPojo.type) {
          Log.e("------------>>", "mainPojo attention == " + new Gson().toJson(mainPojo));
          mainPojo.liked = mainListsPojo.liked;
          mainPojo.likeNum = mainListsPojo.likeNum;
          adapter.notifyItemChanged(i);
        }
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void deletePublishItem(DeletePublishItemBean deletePublishItemBean) {
    Items objects = (Items) adapter.getItems();
    if (objects != null && objects.size() > 0) {
      // Removing through the iterator keeps the traversal valid while the list shrinks, so all
      // matching items are removed.
      Iterator<Object> iterator = objects.iterator();
      while (iterator.hasNext()) {
        Object object = iterator.next();
        if (object instanceof MainPojo) {
          MainPojo pojo = (MainPojo) object;
          if (pojo.matrixId == deletePublishItemBean.getMatrixID() && pojo.id == deletePublishItemBean
              .getId() && pojo.type == deletePublishItemBean.getType()) {
            iterator.remove();
            adapter.notifyDataSetChanged();
          }
        }
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // rootView survives onDestroyView, so when the fragment comes back the same hierarchy, adapter
    // and items are reused and needBuild is false.
    needBuild = rootView == null;
    if (needBuild) {
      rootView = inflater.inflate(R.layout.fc_community_layout_attention, container, false);
    }
    return rootView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // This runs on every view creation, before the early return for a reused view.
    MatrixnumUtis.initModule(getContext());
    if (!needBuild) {
      return;
    }
    CommunityUtils.getConfig(view.getContext(), null);
    CommunityUtils.getSpace(view.getContext());
    refreshLayout = view.findViewById(R.id.refreshLayout);
    mRecycler = view.findViewById(R.id.recycler_view);
    listTips1 = view.findViewById(R.id.list_tips1);
    listTips2 = view.findViewById(R.id.list_tips2);
    linearTips = view.findViewById(R.id.linear_tips);
    initRefreshAndLoad(view.getContext());
    initRecyclerView();
    // The type is read after the listeners are attached, which works because loading starts only
    // from loadLazyData.
    Bundle bundle = getArguments();
    if (bundle != null) {
      type = bundle.getString("type");
    }
  }

  private void initRecyclerView() {
    adapter = new MultiTypeAdapter();
    Items items = new Items();
    adapter.setItems(items);
    mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
    adapter.register(TitlePojo.class, new TitleBinder());
    // BinderUtils registers the binders for the main items and for the topic block stored at index
    // 1.
    BinderUtils.matrixBinder(adapter, false);
    BinderUtils.TopicBinder(adapter);
    mRecycler.setAdapter(adapter);
  }

  /**
   * After each reset this title row is the only item, at index 0.
   */
  private TitlePojo addHeadItems() {
    TitlePojo title = new TitlePojo();
    title.name = "我关注的话题";
    title.type = "topic";
    return title;
  }


  private void initRefreshAndLoad(final Context context) {
    refreshLayout.setRefreshHeader(new ClassicsHeader(context));
    refreshLayout.setRefreshFooter(new ClassicsFooter(context));
    refreshLayout.setFooterHeight(80);
    refreshLayout.setEnableAutoLoadMore(false);//是否在列表滚动到底部时自动加载更多
    refreshLayout.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
    refreshLayout.setDisableContentWhenRefresh(false);//是否在刷新的时候禁止列表的内容联动
    refreshLayout.setDisableContentWhenLoading(false);//是否在加载的时候禁止列表的内容联动
    // A pull refresh restarts from page one, and load-more requests the current mPage.
    refreshLayout.setOnRefreshListener(refreshlayout -> fetchPageOne());
    refreshLayout.setOnLoadMoreListener(refreshlayout -> loadData());
  }

  private void fetchPageOne() {
    // Clearing cancels topic and page requests still in flight, so a late reply cannot land in the
    // freshly reset list.
    disposables.clear();
    mPage = 1;
    Items items = (Items) adapter.getItems();
    items.clear();
    items.add(addHeadItems());
    adapter.notifyDataSetChanged();
    // The two requests run at the same time and may finish in either order, which is why loadTopic
    // checks what sits at index 1.
    loadTopic();
    loadData();
  }

  private void loadTopic() {
    Disposable disposable = Api.getInstance().service
        .joinTopicList(ServerConfig.getUserId(), 1, perPage)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(mainListsResp -> {
          // With data loaded first, items could be [title, main, main], so index 1 is a MainPojo
          // and the topic block is inserted in front of them.
          if (mainListsResp.circleResp != null && mainListsResp.circleResp.getData != null
              && !mainListsResp.circleResp.getData.isEmpty()) {
            Items items = (Items) adapter.getItems();
            // When only the title is present, or index 1 holds a main item, the topic block is
            // inserted at index 1. Otherwise the entry at index 1 is replaced.
            if (items.size() == 1 || items.get(1) instanceof MainPojo) {
              items.add(1, mainListsResp.circleResp);
            } else {
              items.set(1, mainListsResp.circleResp);
            }
            adapter.notifyDataSetChanged();
            linearTips.setVisibility(View.GONE);
          } else {
            // These tips can later be hidden again by a successful loadData response, which also
            // sets linearTips to GONE.
            listTips1.setText("暂无关注话题");
            listTips2.setText("快去关注吧");
            linearTips.setVisibility(View.VISIBLE);
          }
        }, Throwable::printStackTrace);
    disposables.add(disposable);
  }

  private void loadData() {
    Disposable disposable = Api.getInstance().service
        .getMainLists(ServerConfig.getUserId(), type, mPage)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(mainListsResp -> {
          if (mainListsResp.circleResp != null && mainListsResp.circleResp.getData != null
              && !mainListsResp.circleResp.getData.isEmpty()) {
            linearTips.setVisibility(View.GONE);
            final Items objects = (Items) adapter.getItems();
            // mPage still equals the page just requested, because it is incremented only after the
            // items are appended.
            if (mPage == 1) {
              refreshLayout.finishRefresh();
            } else {
              refreshLayout.finishLoadMore();
            }
            objects.addAll(mainListsResp.circleResp.getData);
            adapter.notifyDataSetChanged();
            mPage++;
          } else {
            // An empty page ends the pull refresh when it was page one, and in every case marks
            // load-more as having no more data.
            if (mPage == 1) {
              refreshLayout.finishRefresh();
            }
            refreshLayout.finishLoadMoreWithNoMoreData();
          }
        }, throwable -> {
          throwable.printStackTrace();
          // On failure mPage is not advanced, so the next load-more asks for the same page again.
          if (mPage == 1) {
            refreshLayout.finishRefresh();
          } else {
            refreshLayout.finishLoadMore();
          }
        });
    disposables.add(disposable);
  }

  @Override
  protected void loadLazyData() {
    // A reused view whose list already holds more than the title row is left alone. For example,
    // title plus 12 items gives a count of 13, so it returns. A fresh view calls autoRefresh,
    // which fires the refresh listener and so fetchPageOne.
    if (!needBuild && (adapter == null || adapter.getItemCount() > 1)) {
      return;
    }
    refreshLayout.autoRefresh();
  }

  @Override
  public void onDestroyView() {
    // Pending requests are cancelled here because their callbacks touch views, while rootView and
    // the adapter items are kept for reuse.
    disposables.clear();
    super.onDestroyView();
  }

}
