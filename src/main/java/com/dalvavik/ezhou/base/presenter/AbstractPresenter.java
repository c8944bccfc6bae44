/*
 * Contract for presenters that attach to a view and later detach from it.
 */
package com.dalvavik.ezhou.base.presenter;

import com.dalvavik.ezhou.base.view.AbstractView;

public interface AbstractPresenter<T extends AbstractView> {
    //绑定View
    public void attachView(T view);
    //解绑View
    public void detachView();
}
