/*
 * Shows a search box above a grid of past keywords, and swaps a results fragment in and out of the
 * search_group container as keywords are submitted. onCreate styles the title bar and wires the
 * input listeners. It then loads saved keywords off the main thread and builds the grid when they
 * arrive. Pressing Enter, tapping a history item and clearing the text all go through
 * searchOrBack, which records non-empty keywords, replaces the results fragment and toggles the
 * history panel. lastKeyword is the shared state that stops the current search from being
 * repeated.
 */
package com.ixnevex.matrixnum.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.fc.android.sdk.core.base.BaseActivity;
import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.binder.adapter.SearchTxtAdapter;
import com.ixnevex.matrixnum.config.ServerConfig;
import com.ixnevex.matrixnum.ui.MediaSearchFragment;
import com.ixnevex.community.utils.Disposables;
import com.ixnevex.matrixnum.utils.SearchRecorder;
import com.ixnevex.matrixnum.utils.StatisticsManager;
import com.ixnevex.matrixnum.utils.UITools;
import com.pelnelix.ventures.devkit.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * description:资源搜索
 **/
public class MediaSearchActivity extends BaseActivity implements View.OnClickListener {

    private EditText searchEt;
    /**
     * Holds the history-load subscription so that onDestroy can clear it.
     */
    private Disposables disposables = new Disposables();
    /**
     * Stays null until the asynchronous history load delivers, so every use outside initRecycle
     * checks for null.
     */
    private SearchTxtAdapter adapter;
    private LinearLayout search_history_layout;
    /**
     * The keyword behind the results on screen, or null when no results are shown.
     */
    private String lastKeyword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_search);
        ImageView back = findViewById(R.id.back);
        TextView title = findViewById(R.id.title_manager);
        TextView cancel = findViewById(R.id.search_cancel);
        UITools.setImageColor(back);
        UITools.setTitleColor(title);
        UITools.setTitleColor(cancel);
        back.setOnClickListener(this);
        cancel.setOnClickListener(this);
        findViewById(R.id.clear_history_btn).setOnClickListener(this);
        search_history_layout = findViewById(R.id.search_history_layout);
        UITools.initSecondTitleBar(this, findViewById(R.id.title_container));
        int themeColor = ServerConfig.getThemeColor(this);
        findViewById(R.id.tag).setBackgroundColor(themeColor);

        initSearch();
        // Keywords are read on the io scheduler and delivered on the main thread because
        // initRecycle touches views. A load error is only printed, and the grid is then left
        // without an adapter.
        Disposable disposable = SearchRecorder.getInstance().loadRecord(this).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::initRecycle, Throwable::printStackTrace);
        disposables.add(disposable);
    }

    /**
     * 开始搜索，显示搜索的结果
     *
     * @param keyword
     */
    private void searchOrBack(String keyword) {
        // Only a non-null lastKeyword is compared. So "cat", clear, "cat" searches twice, while
        // "cat", "cat" searches once.
        if (null != lastKeyword) {   //防止重复搜索一样的数据
            boolean equal = TextUtils.equals(keyword, lastKeyword);
            if (equal) {
                LogUtils.i("search", "search same keyword");
                return;
            }
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        String tag = MediaSearchFragment.class.getName();
        // The results fragment is found by its class-name tag and removed before any new one is
        // added, so results never stack.
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (null != fragment) {
            transaction.remove(fragment);
        }
        if (!TextUtils.isEmpty(keyword)) {
            // The keyword is cached and saved to storage straight away, so the history is
            // persisted even if no further search follows.
            SearchRecorder.getInstance().add2Cache(keyword);
            SearchRecorder.getInstance().save(MediaSearchActivity.this);
            this.lastKeyword = keyword;

            MediaSearchFragment newFragment = MediaSearchFragment.newInstance(keyword);
            transaction.add(R.id.search_group, newFragment, tag);
        } else {
            this.lastKeyword = null;
            if (null != adapter) {
                // Reloading from the cache makes keywords searched in this session appear in the
                // grid once the results are dismissed.
                adapter.setDatas(SearchRecorder.getInstance().getCache());  //关键字为空的时候 重新设置之前的关键字
            }
        }
        // Allowing state loss lets this commit run from key and text callbacks that may fire after
        // the state is saved.
        transaction.commitAllowingStateLoss();
        // The history is hidden after every search; an empty one leaves it shown.
        search_history_layout.setVisibility(TextUtils.isEmpty(keyword) ? View.VISIBLE : View.GONE);
        // The call is also made for empty input, so null (from clearing) or "" (from Enter on an
        // empty box) is reported.
        StatisticsManager.searchInfo(ServerConfig.getUserMobile(), keyword);
    }

    private void initSearch() {
        searchEt = findViewById(R.id.search_et);
        searchEt.setOnKeyListener((v, keyCode, event) -> {
            // Only ACTION_UP searches, so one Enter press runs one search. Other key events return
            // false and keep their default handling.
            if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)) {
                //执行搜索和保存历史的操作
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
                // Only the empty case is handled here, and non-empty edits wait for Enter or a
                // history tap. Passing null resets lastKeyword.
                if (TextUtils.isEmpty(s.toString())) {
                    searchOrBack(null);
                    // Clearing the text brings back the history list.
                    search_history_layout.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    private void initRecycle(List<String> datas) {
        RecyclerView historyList = findViewById(R.id.search_history_rv);
        // History keywords are laid out three per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        historyList.setLayoutManager(layoutManager);

        adapter = new SearchTxtAdapter();
        adapter.setDatas(datas);
        adapter.setOnItemClickListener((t, position) -> {
            // Setting the text first shows the chosen keyword in the box. The text is non-empty,
            // so the text watcher does not reset the search.
            searchEt.setText(t);
            searchOrBack(t);
        });
        historyList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.search_cancel || id == R.id.back) {
            finish();
        } else if (id == R.id.clear_history_btn) {
            // Clears both the stored history and the shown grid. The adapter may not exist yet if
            // the history load is still pending.
            SearchRecorder.getInstance().clear(this);
            if (null != adapter) {
                adapter.setDatas(null);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The subscription added in onCreate is passed to clear here, before the base class tears
        // down.
        disposables.clear();
        super.onDestroy();
    }
}
