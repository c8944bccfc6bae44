/*
 * Base view model: subscriptions added to mCompositeDisposable are disposed in onCleared, and
 * clear leaves the composite usable.
 */
package com.ixnevex.fc.android.elive.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import io.reactivex.disposables.CompositeDisposable

open class BaseLiveViewModel(application: Application) : AndroidViewModel(application) {
    protected val mCompositeDisposable = CompositeDisposable()

    override fun onCleared() {
        mCompositeDisposable.clear()
        super.onCleared()
    }
}
