/*
 * Shows a horizontal strip of account classes above a four-column grid of accounts. Once the view
 * exists, it fetches the classes with gethot(1), feeds their names to a SearchTxtAdapter, and
 * loads the first class's accounts. Tapping a name loads that class's accounts into the same grid.
 * The classes list and the name strip share positions, which is how a tap maps back to a class id.
 * All requests go into one Disposables, which is cleared with the view.
 */
package com.ixnevex.matrixnum.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.community.utils.Disposables;
import com.ixnevex.fc.android.sdk.core.base.BaseFragment;
import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.Matrixlist;
import com.ixnevex.matrixnum.binder.adapter.MediaAttentAdapter;
import com.ixnevex.matrixnum.binder.adapter.SearchTxtAdapter;
import com.ixnevex.matrixnum.config.ServerConfig;
import com.ixnevex.matrixnum.network.Api;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The classes of matrix accounts (the news home's class plate channel); a tap on a class lists its
 * accounts.
 */
public class ClassChannelManagerFragment extends BaseFragment {
    private final Disposables disposables = new Disposables();
    /**
     * Kept in the same order as the strip's names, so a tapped position indexes the class it
     * shows.
     */
    private final List<Matrixlist> classes = new ArrayList<>();
    private MediaAttentAdapter accounts;
    private TextView nothing;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.matrix_layout_class_channel, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView classList = view.findViewById(R.id.recycler_class);
        RecyclerView accountList = view.findViewById(R.id.recycler_view);
        nothing = view.findViewById(R.id.tv_nothing);
        classList.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
        accountList.setLayoutManager(new GridLayoutManager(view.getContext(), 4));
        SearchTxtAdapter classAdapter = new SearchTxtAdapter();
        // The tapped position picks the class id; the name itself is not used.
        classAdapter.setOnItemClickListener((name, position) -> loadAccounts(classes.get(position).matrix_id));
        classList.setAdapter(classAdapter);
        accounts = new MediaAttentAdapter();
        accountList.setAdapter(accounts);
        disposables.add(Api.getInstance().service.gethot(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Cleared before refilling, so a repeated load after the view is re-created
                    // does not append duplicates.
                    classes.clear();
                    List<String> names = new ArrayList<>();
                    // A missing body or list leaves both classes and names empty, and then no
                    // account request is made.
                    if (result.contentBean != null && result.contentBean.contentLists != null) {
                        classes.addAll(result.contentBean.contentLists);
                        for (Matrixlist c : classes) names.add(c.matrix_name);
                    }
                    classAdapter.setDatas(names);
                    // With classes [A, B], the grid shows A's accounts before any tap.
                    if (!classes.isEmpty()) loadAccounts(classes.get(0).matrix_id);
                }, Throwable::printStackTrace));
    }

    private void loadAccounts(int classId) {
        // Fetches only page 1 of the class, with no plate type; each answer replaces the whole
        // grid.
        disposables.add(Api.getInstance().service.getFieldMatrix(classId, ServerConfig.getUserId(getContext()), null, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    List<Matrixlist> list = result.attent != null ? result.attent.matrixInfos : null;
                    accounts.addList(list);
                    // The empty-state text shows for a null or empty account list and hides
                    // otherwise.
                    nothing.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
                }, Throwable::printStackTrace));
    }

    @Override
    public void onDestroyView() {
        // Disposing pending requests here keeps callbacks from touching nothing and accounts after
        // the views are gone.
        disposables.clear();
        super.onDestroyView();
    }
}
