package com.ixnevex.fc.android.elive.utils

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** Keeps the request in the owner's disposables, cleared with the owner. */
fun Disposable.add(composite: CompositeDisposable) {
    composite.add(this)
}

@JvmName("addTo")
fun add(disposable: Disposable, composite: CompositeDisposable) {
    composite.add(disposable)
}
