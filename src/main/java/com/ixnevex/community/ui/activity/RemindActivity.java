/*
 * Lists the current user's contacts so one can be picked for an @-mention, optionally filtered by
 * a search key. onCreate loads the unfiltered list, the keyboard's search action reloads it with
 * the typed key, and tapping a row returns that RemindPojo under "remind_data" with RESULT_OK and
 * closes the screen.
 */
package com.ixnevex.community.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.community.R;
import com.ixnevex.community.binder.adapter.RemindAdapter;
import com.ixnevex.community.config.ServerConfig;
import com.ixnevex.community.network.Api;
import com.ixnevex.community.pojo.RemindPojo;
import com.ixnevex.community.utils.Disposables;
import com.ixnevex.community.utils.UITools;
import com.ixnevex.fc.android.sdk.core.base.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class RemindActivity extends BaseActivity {
    private Disposables disposables = new Disposables();
    private RecyclerView mRecycler;
    private RemindAdapter remindAdapter;
    /**
     * Backs the row positions: the click listener indexes into it, so it must follow the adapter's
     * order.
     */
    private List<RemindPojo> remindPojoList = new ArrayList<>();
    private EditText editSearch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fc_community_activity_remind);
        UITools.initSecondTitleBar(this, findViewById(R.id.frame_container));
        ImageView back = findViewById(R.id.image_media_back);
        back.setOnClickListener(v -> finish());
        TextView tvTitle = findViewById(R.id.image_media_title);
        tvTitle.setText("联系人");
        UITools.setTitleColor(tvTitle);
        UITools.setImageColor(back);

        editSearch = findViewById(R.id.edit_search);

        mRecycler = findViewById(R.id.recycler_view);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        remindAdapter = new RemindAdapter();
        mRecycler.setAdapter(remindAdapter);
        // An empty key loads the full list.
        loadRemind("");
        setListener();
    }

    private void setListener() {
        // pos indexes remindPojoList; leaving through the back arrow sets no result, so the caller
        // gets no data.
        remindAdapter.setOnItemClickListener(pos -> {
            Intent intent = new Intent();
            intent.putExtra("remind_data", remindPojoList.get(pos));
            setResult(RESULT_OK, intent);
            finish();
        });

        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action triggers a reload; other actions return false so
                // their default handling applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    UITools.closeKeyboard(editSearch);
                    loadRemind(v.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    private void loadRemind(String key) {
        Disposable disposable = Api.getInstance().service.getReminds(ServerConfig.getUserId(), key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResutlList -> {
                    // Each load replaces the earlier results; an empty response leaves the list
                    // empty before it is handed to the adapter.
                    remindPojoList.clear();
                    if (!baseResutlList.datas.isEmpty()) {
                        remindPojoList.addAll(baseResutlList.datas);
                    }
                    remindAdapter.addList(remindPojoList);
                }, throwable -> {
                    // Failures are only printed; the list on screen stays as it was.
                    throwable.printStackTrace();
                });
        disposables.add(disposable);
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
