/*
 * Lists the hot matrix accounts in a four-column grid. Once the view exists, it requests
 * getHongxinMatrixs with attention 1 and no plate type, then hands the answer to a
 * MediaAttentAdapter. The empty text shows when nothing comes back. The pending request is
 * disposed when the view is destroyed.
 */
package com.ixnevex.matrixnum.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.community.utils.Disposables;
import com.ixnevex.fc.android.sdk.core.base.BaseFragment;
import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.binder.adapter.MediaAttentAdapter;
import com.ixnevex.matrixnum.config.ServerConfig;
import com.ixnevex.matrixnum.network.Api;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * All recommended matrix accounts (the media home's "all recommendations", and the news home's
 * area plate channel); a tap opens the account's page.
 */
public class MediaChannelManagerFragment extends BaseFragment {
    private final Disposables disposables = new Disposables();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.matrix_layout_account_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recycler = view.findViewById(R.id.recycler_view);
        TextView nothing = view.findViewById(R.id.tv_nothing);
        recycler.setLayoutManager(new GridLayoutManager(view.getContext(), 4));
        MediaAttentAdapter adapter = new MediaAttentAdapter();
        recycler.setAdapter(adapter);
        // Attention 1 asks for the hot accounts rather than the followed ones; a guest sends user
        // id "0".
        disposables.add(Api.getInstance().service.getHongxinMatrixs(ServerConfig.getUserId(getContext()), 1, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // addList handles null by emptying the grid, so only the visibility check
                    // needs its own null test.
                    adapter.addList(result.datas);
                    nothing.setVisibility(result.datas == null || result.datas.isEmpty() ? View.VISIBLE : View.GONE);
                }, Throwable::printStackTrace));
    }

    @Override
    public void onDestroyView() {
        // Clearing here keeps the callback from touching the adapter and the empty text after the
        // view is gone. An error is only printed, which leaves the grid empty.
        disposables.clear();
        super.onDestroyView();
    }
}
