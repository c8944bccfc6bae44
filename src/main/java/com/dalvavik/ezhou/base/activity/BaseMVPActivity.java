/*
 * Adds a presenter to the base activity: a subclass creates it in initPresenter, and it is
 * attached to this view during onCreate, then detached and dropped in onDestroy.
 */
package com.dalvavik.ezhou.base.activity;

import android.os.Bundle;

import com.dalvavik.ezhou.base.presenter.AbstractPresenter;

/**
 * MVP模式Activity的基类
 *
 * @param <T> Presenter类型
 */
public abstract class BaseMVPActivity<T extends AbstractPresenter> extends BaseMVCActivity {

    protected T mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the presenter exists and is attached by the time initView
        // and initData are called.
        initPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
    }

    /**
     * 初始化Presenter
     */
    public abstract void initPresenter();

}
