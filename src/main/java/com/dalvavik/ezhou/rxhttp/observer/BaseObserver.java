/*
 * Ties an RxJava request to a view. It cancels at subscription when there is no network, shows and
 * hides a loading dialog, and forwards events to the httpBegin, httpSuccess, httpFail and
 * httpFinish hooks. Subclasses override only the hooks they need, and each of the three end paths
 * (offline, error, completion) calls httpFinish.
 */
package com.dalvavik.ezhou.rxhttp.observer;

import com.blankj.utilcode.util.NetworkUtils;
import com.dalvavik.ezhou.base.view.AbstractView;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import rxhttp.wrapper.exception.ParseException;

public class BaseObserver<T> implements Observer<T> {
    private AbstractView mView;
    /**
     * By default a loading dialog is shown, and the user can cancel it.
     */
    private boolean isNeedLoading = true;
    private boolean isCancelable = true;

    public BaseObserver(AbstractView view) {
        this.mView = view;
    }

    public BaseObserver(AbstractView view, boolean isNeedLoading) {
        this.mView = view;
        this.isNeedLoading = isNeedLoading;
    }

    public BaseObserver(AbstractView view, boolean isNeedLoading, boolean isCancelable) {
        this.mView = view;
        this.isNeedLoading = isNeedLoading;
        this.isCancelable = isCancelable;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // When offline, the subscription is disposed at once, so httpFinish is called here
        // directly and httpBegin never runs.
        if (!NetworkUtils.isConnected()) {
            d.dispose();
            mView.showWarnToast("暂无网络");
            httpFinish();
            return;
        }

        if (isNeedLoading) {
            mView.showLoading(isCancelable);
        }
        httpBegin();
    }

    @Override
    public void onNext(T t) {
        httpSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // Called even when isNeedLoading is false and no loading was shown.
        mView.dissmissLoading();
        if (null != e && e instanceof ParseException) {
            // 错误异常需要全局处理请在这里添加
            ParseException parseE = (ParseException) e;
        }
        // httpFail runs before httpFinish so subclasses can handle the error before their final
        // cleanup.
        httpFail(e);
        httpFinish();
    }

    @Override
    public void onComplete() {
        mView.dissmissLoading();
        httpFinish();
    }

    public void httpBegin() {
    }

    public void httpSuccess(T result) {
    }

    public void httpFail(Throwable e) {

    }

    public void httpFinish() {
    }
}
