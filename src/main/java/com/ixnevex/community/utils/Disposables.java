package com.ixnevex.community.utils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Collects a screen's subscriptions so that they are all disposed together when it goes away.
 */
public class Disposables {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public void add(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    public void clear() {
        compositeDisposable.clear();
    }

    public int size() {
        return compositeDisposable.size();
    }
}
