/*
 * Shows a service home screen with a row of plate titles on top and a vertical list of the same
 * plates below, kept in step in both directions, plus a keyword search that swaps the list for a
 * child search fragment. onViewCreated may read a plate id from the "json_parameter" argument.
 * loadData then requests the index for that id and, on a non-empty reply, refills plateList and
 * builds both the title navigator and the list adapter over it. Tapping a title scrolls the list
 * to that plate, and scrolling the list selects the title of the plate at the top. Request
 * subscriptions are gathered in mDisposables and cleared on detach.
 */
package com.pelnelix.ventures.tm_discover.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixnevex.fc.android.sdk.core.base.BaseFragment;
import com.pelnelix.ventures.devkit.TmDevkit;
import com.pelnelix.ventures.devkit.utils.LogUtils;
import com.pelnelix.ventures.tm_discover.R;
import com.pelnelix.ventures.tm_discover.adapter.MoreServiceAdapter;
import com.pelnelix.ventures.tm_discover.common.CommonUtils;
import com.pelnelix.ventures.tm_discover.common.CountUtils;
import com.pelnelix.ventures.tm_discover.common.Disposables;
import com.pelnelix.ventures.tm_discover.common.HistoryManger;
import com.pelnelix.ventures.tm_discover.config.ServerConfig;
import com.pelnelix.ventures.tm_discover.network.Api;
import com.pelnelix.ventures.tm_discover.pojo.Plates;
import com.pelnelix.ventures.tm_discover.pojo.ServiceConfigResp;
import com.pelnelix.ventures.tm_discover.widget.ChangeSizeTitleView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 服务 - 主页
 */

public class TMDiscoverMain5Fragment extends BaseFragment {

    private MagicIndicator magicIndicator;
    /**
     * Null until the first non-empty reply arrives, which is why ListIndicatorScroll checks it
     * before use.
     */
    private PagerNavigator pagerNavigator;
    private RecyclerView recycler;
    private LinearLayout linearList;
    private MoreServiceAdapter serviceAdapter;
    private int themeColor;
    private EditText editKey;
    /**
     * Keyword of the search fragment now shown, or null when the plate list is showing; used to
     * skip a repeated identical search.
     */
    private String lastKeyword;

    /**
     * Collects each request subscription so onDetach can clear them together.
     */
    private Disposables mDisposables = new Disposables();

    /**
     * This one list is shared by the adapter, the title navigator and the search fragment.
     * loadData replaces its contents with each non-empty response.
     */
    private List<Plates.Plate> plateList = new ArrayList<>();
    /**
     * Plate id sent to getIndex; stays 2 unless json_parameter holds a plantId that parses as an
     * int.
     */
    private int mPlateId = 2;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tm_discover_main5_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TmDevkit.init(getContext());
        CountUtils.upload(getContext());
        magicIndicator = view.findViewById(R.id.magic_indicator);
        recycler = view.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // Drives the title indicator from the list's scroll position; it does nothing while the
        // list has no children.
        recycler.addOnScrollListener(new ListIndicatorScroll());
        linearList = view.findViewById(R.id.plate_list);
        themeColor = ServerConfig.getThemeColor();
        editKey = view.findViewById(R.id.edit_key);

        //解析 json_parameter
        Bundle arguments = getArguments();
        // A missing argument, malformed JSON or a non-numeric plantId all end in the catch below,
        // leaving mPlateId at 2; for example plantId "7" gives 7, while "abc" throws and keeps 2.
        if (arguments != null) {
            String jsonParameter = arguments.getString("json_parameter");
            try {
                Gson gson = new Gson();
                ServiceConfigResp serviceConfigResp = gson.fromJson(jsonParameter, ServiceConfigResp.class);
                if (serviceConfigResp != null) {
                    //获取到plant_id
                    mPlateId = Integer.parseInt(serviceConfigResp.plantId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //请求列表数据
        loadData();
        initSearch();
    }

    private void initSearch() {
        // Only the release of Enter searches, with the trimmed text, so "  bank " searches "bank"
        // and all-blank input acts as clearing; the key press itself returns false and passes on.
        editKey.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                //搜索
                searchOrBack(editKey.getText().toString().trim());
                return true;
            }
            return false;
        });
        editKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Only emptied text acts here; typing does not search until Enter is released.
            @Override
            public void afterTextChanged(Editable s) {
                //输入清空时移除搜索结果并显示列表
                if (TextUtils.isEmpty(s.toString())) {
                    // This removes any shown search results, so the visibility change below must come after it.
                    searchOrBack(null);
                    //切换
                    linearList.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * A non-empty keyword replaces any search fragment with a new one, and a null or empty keyword
     * just removes it and shows the list again. Pressing Enter twice on "bank" returns early the
     * second time, because lastKeyword matches. Clearing twice runs the whole body both times,
     * because lastKeyword is already null after the first clear.
     */
    private void searchOrBack(String keyword) {
        if (lastKeyword != null && TextUtils.equals(keyword, lastKeyword)) {
            LogUtils.i("search", "search same keyword");
            return;
        }
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        // The class name is used as the tag, so the lookup finds the single search fragment this
        // method adds.
        String fragmentTag = TMDiscoverSearchFragment.class.getName();
        Fragment fragment = childFragmentManager.findFragmentByTag(fragmentTag);
        if (null != fragment) {
            // Removal and the new add share one transaction, so old results are replaced in a
            // single commit.
            fragmentTransaction.remove(fragment);
        }
        if (!TextUtils.isEmpty(keyword)) {
            lastKeyword = keyword;
            fragment = TMDiscoverSearchFragment.newInstance(plateList, keyword);
            fragmentTransaction.add(R.id.frame_lists, fragment, fragmentTag);
        } else {
            lastKeyword = null;
        }
        //show搜索fragment
        fragmentTransaction.commitAllowingStateLoss();
        //切换
        linearList.setVisibility(TextUtils.isEmpty(keyword) ? View.VISIBLE : View.GONE);
    }

    //请求接口拿到数据后，初始化指示器和列表
    private void loadData() {
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // because the handler touches views.
        Disposable disposable = Api.getInstance().service.getIndex(mPlateId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    // An empty reply leaves the existing list, titles and adapter as they were.
                    if (resp != null && resp.plateList.size() > 0) {
                        plateList.clear();
                        plateList.addAll(resp.plateList);
                        // The navigator is built before the adapter, and each reply rebuilds both
                        // over the same plateList.
                        initIndicatorAndPager();
                        serviceAdapter = new MoreServiceAdapter(plateList);
                        recycler.setAdapter(serviceAdapter);
                    }
                }, Throwable::printStackTrace);
        mDisposables.add(disposable);
    }

    //初始化顶部指示器
    private void initIndicatorAndPager() {
        // The navigator reads the fragment's own plateList, so title index i and list position i
        // name the same plate.
        pagerNavigator = new PagerNavigator(plateList);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(pagerNavigator);
        magicIndicator.setNavigator(commonNavigator);
        // Each rebuild starts with the first title selected.
        magicIndicator.onPageSelected(0);
    }

    @Override
    public void onDetach() {
        // Clears the collected subscriptions before detaching, so results arriving later are not
        // handled by this fragment's disposables.
        mDisposables.clear();
        HistoryManger.getInstance().destroy();
        super.onDetach();
    }

    //顶部自定义指示UI
    private class PagerNavigator extends CommonNavigatorAdapter {

        private List<Plates.Plate> categoryList;

        PagerNavigator(List<Plates.Plate> categoryList) {
            this.categoryList = categoryList;
        }

        @Override
        public int getCount() {
            return categoryList == null ? 0 : categoryList.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, int index) {
            ChangeSizeTitleView titleView = new ChangeSizeTitleView(context);
            titleView.setNormalColor(Color.parseColor("#929292"));
            titleView.setSelectedColor(themeColor);
            titleView.setText(categoryList.get(index).plateName);
            // stopScroll ends any running fling first, so it cannot carry the list past the chosen
            // plate. scrollToPositionWithOffset(index, 0) then puts that plate at the very top
            // before its title is selected.
            titleView.setOnClickListener(view -> {
                recycler.stopScroll();
                // The cast relies on the LinearLayoutManager set in onViewCreated.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recycler.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(index, 0);
                magicIndicator.getNavigator().notifyDataSetChanged();
                magicIndicator.onPageSelected(index);
            });
            return titleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            // Draws a fixed 20dp line, 2dp high with 4dp rounded corners, in the theme color.
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            indicator.setLineWidth(CommonUtils.dip2px(context, 20));
            indicator.setLineHeight(CommonUtils.dip2px(context, 2));
            indicator.setRoundRadius(CommonUtils.dip2px(context, 4));
            indicator.setColors(themeColor);
            return indicator;
        }

        /**
         * Returns the first index whose plateName equals title, or 0 when none matches; with names
         * [A, B, A] and title A it returns 0, not 2.
         */
        private int indexTitle(String title) {
            if (categoryList != null) {
                for (int i = 0; i < categoryList.size(); i++) {
                    if (TextUtils.equals(categoryList.get(i).plateName, title)) {
                        return i;
                    }
                }
            }
            return 0;
        }
    }

    //上部标题联动
    private class ListIndicatorScroll extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (recyclerView.getChildCount() > 0) {
                // The first attached child is used as the top row, and its adapter position gives
                // the plate shown there.
                View topView = recyclerView.getChildAt(0);
                int topViewIndex = recyclerView.getChildAdapterPosition(topView);
                // A child that is being removed or rebound has no adapter position, so this scroll
                // event is skipped.
                if (topViewIndex == RecyclerView.NO_POSITION) {
                    return;
                }
                // This indexes plateList with an adapter position, so it relies on the adapter
                // showing one row per plate in the same order.
                String plateName = plateList.get(topViewIndex).plateName;
                if (!TextUtils.isEmpty(plateName) && pagerNavigator != null) {
                    int position = pagerNavigator.indexTitle(plateName);
                    // The navigator is refreshed before the new page is selected, as in the title
                    // click handler.
                    magicIndicator.getNavigator().notifyDataSetChanged();
                    magicIndicator.onPageSelected(position);
                }
            }
        }
    }
}
