/*
 * Runs the news search screen. onCreate starts three asynchronous loads: the paged-search config,
 * the hot-search list and the saved search history. Their subscriptions go into one Disposables
 * container, which onDestroy clears. Pressing Enter or tapping a history item calls searchOrBack.
 * That method removes any existing result fragment of either kind and, for a non-empty keyword,
 * records the keyword and adds a new result fragment to search_group. Clearing the text box calls
 * searchOrBack(null), which drops the results and brings the history back. GSEventManager's
 * in-search flag is set true in onCreate and false in onDestroy.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.fc.android.sdk.core.base.BaseActivity;
import com.pelnelix.ventures.devkit.utils.LogUtils;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.adapter.HotSearchAdapter;
import com.pelnelix.ventures.tm_qing_news.adapter.SearchTxtAdapter;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.common.Disposables;
import com.pelnelix.ventures.tm_qing_news.common.GSEventManager;
import com.pelnelix.ventures.tm_qing_news.common.SearchRecorder;
import com.pelnelix.ventures.tm_qing_news.common.StatisticsManager;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.network.Api;
import com.pelnelix.ventures.tm_qing_news.pojo.SearchItems;
import com.pelnelix.ventures.tm_qing_news.pojo.TResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页面
 *
 */
public class TMNewsSearchActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 最后一次搜索关键词
     */
    private String lastKeyword;

    private EditText searchEt;
    private SearchTxtAdapter adapter;
    private NestedScrollView search_history_layout;
    /**
     * Every Rx subscription made here is added to this container, so clearing it in onDestroy
     * stops pending callbacks from touching views after the activity is gone.
     */
    private Disposables disposables = new Disposables();

    // 热门搜索
    private RecyclerView hotRecycler;
    private HotSearchAdapter hotSearchAdapter;
    private TextView tvHot;

    /**
     * Filled only by loadSearchConfig. It is empty until that response arrives, and stays empty if
     * the request fails. Its size decides which result fragment searchOrBack builds, so a search
     * made before the config arrives uses TMNewsSearchFragment.
     */
    private ArrayList<SearchItems> searchItemsList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tm_qing_news_activity_search);

        ImageView backView = findViewById(R.id.back);
        TextView manager = findViewById(R.id.title_manager);
        TextView cancel = findViewById(R.id.search_cancel);
        CommonUtils.setImageColor(backView);
        CommonUtils.setTitleColor(manager);
        CommonUtils.setTitleColor(cancel);

        backView.setOnClickListener(this);
        cancel.setOnClickListener(this);
        findViewById(R.id.clear_history_btn).setOnClickListener(this);
        search_history_layout = findViewById(R.id.search_history_layout);

        // 热门搜索
        tvHot = findViewById(R.id.tv_hot_title);
        hotRecycler = findViewById(R.id.recycler_hot);
        hotRecycler.setLayoutManager(new LinearLayoutManager(this));
        hotRecycler.setNestedScrollingEnabled(false);
        hotSearchAdapter = new HotSearchAdapter();
        hotRecycler.setAdapter(hotSearchAdapter);

        CommonUtils.initSecondTitleBar(TMNewsSearchActivity.this, findViewById(R.id.title_container));
        int themeColor = ServerConfig.getThemeColor(this);
        findViewById(R.id.tag).setBackgroundColor(themeColor);
        // initSearch must run before the history list is built, because that list's item clicks
        // write into searchEt.
        initSearch();

        loadSearchConfig();

        loadHotSearch();

        // History is read on the io scheduler and handed to initRecycle on the main thread. Until
        // then adapter is null, which is why onClick and searchOrBack check it before use.
        Disposable disposable = SearchRecorder.getInstance().loadRecord(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::initRecycle, e -> e.printStackTrace());
        disposables.add(disposable);
        GSEventManager.getInstance(this).setInSearch(true);
    }

    /**
     * The hot title and list are made visible only when the response carries a non-empty list. On
     * null data, an empty list or an error, they keep the visibility set by the layout.
     */
    private void loadHotSearch() {
        Disposable d = Api.getInstance().service.getHotSearch()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TResult<List<String>>>() {
                    @Override
                    public void accept(TResult<List<String>> result) throws Exception {
                        if (result.data != null && !result.data.isEmpty()) {
                            // addList is called on each successful response and hands the whole
                            // list to the adapter.
                            hotSearchAdapter.addList(result.data);
                            tvHot.setVisibility(View.VISIBLE);
                            hotRecycler.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        e.printStackTrace();
                    }
                });

        disposables.add(d);
    }

    private void loadSearchConfig() {
        Disposable d = Api.getInstance().service.getSearchConfig(ServerConfig.getHeader(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TResult<List<SearchItems>>>() {
                    @Override
                    public void accept(TResult<List<SearchItems>> result) throws Exception {
                        // The old list is cleared before addAll, so the contents always match the
                        // latest response rather than piling up.
                        searchItemsList.clear();
                        searchItemsList.addAll(result.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        e.printStackTrace();
                    }
                });

        disposables.add(d);

    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        GSEventManager.getInstance(this).setInSearch(false);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back || id == R.id.search_cancel) {
            finish();
        } else if (id == R.id.clear_history_btn) {
            // The stored history is cleared even when the history grid has not been built yet. The
            // grid is only emptied once adapter exists.
            SearchRecorder.getInstance().clear(this);
            if (adapter != null) {
                adapter.setDatas(null);
            }
        }
    }

    /**
     * Repeating the last keyword does nothing. For example, searching "a" and then "a" again is
     * ignored, while "a" then "b" replaces the result fragment. The lastKeyword != null guard
     * means a null or empty keyword is never skipped, even twice in a row.
     */
    private void searchOrBack(String keyword) {
        if (lastKeyword != null && TextUtils.equals(keyword, lastKeyword)) {
            LogUtils.i("search", "search same keyword");
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // 根据是否带有分页配置的搜索接口，使用新的搜索结果页面
        String tag = searchItemsList.size() > 0 ? TMNewsSearchPageFragment.class.getName() : TMNewsSearchFragment.class.getName();
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment != null) {
            transaction.remove(fragment);
        }
        String otherTag = searchItemsList.size() > 0 ? TMNewsSearchFragment.class.getName() : TMNewsSearchPageFragment.class.getName();
        Fragment otherFragment = fm.findFragmentByTag(otherTag);
        if (otherFragment != null) {
            transaction.remove(otherFragment);
        }
        // For an empty keyword no fragment is added, so the results simply disappear and the
        // history grid is refreshed from the recorder's cache.
        if (!TextUtils.isEmpty(keyword)) {
            SearchRecorder.getInstance().add2Cache(keyword);
            // The keyword is cached first and then saved, so the stored history includes the
            // current search.
            SearchRecorder.getInstance().save(this);
            lastKeyword = keyword;
            Fragment newFragment;
            if (searchItemsList.size() > 0) {
                newFragment = TMNewsSearchPageFragment.newInstance(searchItemsList, keyword);
            } else {
                newFragment = TMNewsSearchFragment.newInstance(keyword);
            }
            transaction.add(R.id.search_group, newFragment, tag);
        } else {
            lastKeyword = null;
            if (adapter != null) {
                adapter.setDatas(SearchRecorder.getInstance().getCache());
            }
        }
        // commitAllowingStateLoss does not throw if the activity state was already saved, but the
        // change can then be lost on restore.
        transaction.commitAllowingStateLoss();
        // History is hidden even for an empty keyword. afterTextChanged shows it again right after
        // this call returns.
        search_history_layout.setVisibility(View.GONE);

        // The search event and statistics are sent for empty and null keywords as well.
        GSEventManager.getInstance(this).searchEvent(keyword);
        StatisticsManager.searchInfo(ServerConfig.getUserMobile(), keyword);
    }

    private void initSearch() {
        searchEt = findViewById(R.id.search_et);
        searchEt.setOnKeyListener((v, keyCode, event) -> {
            // Reacting only to ACTION_UP gives one search per Enter press. Returning true consumes
            // the key so the EditText does not handle it too.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                searchOrBack(searchEt.getText().toString());
                return true;
            }
            return false;
        });
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an emptied box acts here. Non-empty edits start no search until Enter is
                // pressed or a history item is tapped.
                if (TextUtils.isEmpty(s.toString())) {
                    searchOrBack(null);
                    search_history_layout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initRecycle(List<String> strings) {
        RecyclerView rv = findViewById(R.id.search_history_rv);
        // History terms are laid out in a grid three columns wide.
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new SearchTxtAdapter();
        adapter.setDatas(strings);
        adapter.setOnItemClickListener((v, s, position) -> {
            // setText fires afterTextChanged, which ignores non-empty text. The explicit
            // searchOrBack call below is what starts the search.
            searchEt.setText(s);
            searchOrBack(s);
        });
        rv.setAdapter(adapter);
    }


}
