/*
 * Adds a presenter to the base fragment: initPresenter creates it, it is attached when the view is
 * created, and it is detached and dropped when the view is destroyed.
 */
package com.dalvavik.ezhou.base.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalvavik.ezhou.base.presenter.AbstractPresenter;

/**
 * MVP基类
 */
public abstract class BaseMVPFragment<T extends AbstractPresenter> extends BaseMVCFragment {
    protected T mPresenter;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        // The presenter is attached before super registers with EventBus and before initView and
        // initData run.
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 初始化 mPresenter
     */
    public abstract void initPresenter();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
    }
}
