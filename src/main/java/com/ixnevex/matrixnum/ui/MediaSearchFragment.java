/*
 * Searches matrix accounts by the keyword in its arguments and lists page 1 of the results
 * vertically. Each row opens the account's page. newInstance sets the keyword argument that
 * onViewCreated requires. The result fills a MediaAttentAdapter and toggles the empty text, and
 * the request is disposed with the view.
 */
package com.ixnevex.matrixnum.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.community.utils.Disposables;
import com.ixnevex.fc.android.sdk.core.base.BaseFragment;
import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.binder.adapter.MediaAttentAdapter;
import com.ixnevex.matrixnum.network.Api;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The matrix accounts found for a keyword; "tv_nothing" shows when none is found.
 */
public class MediaSearchFragment extends BaseFragment {
    private final Disposables disposables = new Disposables();

    /**
     * The keyword goes into the arguments, which the system keeps when it re-creates the fragment,
     * so the search reruns with the same word.
     */
    public static MediaSearchFragment newInstance(String keyword) {
        MediaSearchFragment fragment = new MediaSearchFragment();
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.matrix_layout_account_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recycler = view.findViewById(R.id.recycler_view);
        TextView nothing = view.findViewById(R.id.tv_nothing);
        recycler.setLayoutManager(new LinearLayoutManager(view.getContext()));
        MediaAttentAdapter adapter = new MediaAttentAdapter();
        recycler.setAdapter(adapter);
        // Only page 1 is requested. requireArguments throws if no arguments were set, and Retrofit
        // leaves a null keyword out of the query.
        disposables.add(Api.getInstance().service.searchMatrix(requireArguments().getString("keyword"), 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    adapter.addList(result.datas);
                    // Visible for null or empty results, and hidden when at least one account came
                    // back.
                    nothing.setVisibility(result.datas == null || result.datas.isEmpty() ? View.VISIBLE : View.GONE);
                }, Throwable::printStackTrace));
    }

    @Override
    public void onDestroyView() {
        // Cancels an unanswered search so its callback never reaches views that are gone.
        disposables.clear();
        super.onDestroyView();
    }
}
