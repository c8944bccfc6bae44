/*
 * Forwards each overload unchanged to the matching request extension, so callers can pass the
 * observable as an argument. Each overload returns the Disposable from that extension.
 */
package org.quavetor.lib.network

import androidx.fragment.app.FragmentManager
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

// The request(...) helpers called as plain functions with the observable first (ObservableExt.kt has the extensions).

fun <T> request(observable: Observable<T>, onNext: (t: T) -> Unit): Disposable = observable.request(onNext)

fun <T> request(observable: Observable<T>, onNext: (t: T) -> Unit, onError: (t: Throwable) -> Unit): Disposable =
    observable.request(onNext, onError)

/**
 * The FragmentManager overloads pass fm on unchanged to the extension.
 */
fun <T> request(observable: Observable<T>, fm: FragmentManager, onNext: (t: T) -> Unit): Disposable =
    observable.request(fm, onNext)

fun <T> request(observable: Observable<T>, fm: FragmentManager, onNext: (t: T) -> Unit, onError: (t: Throwable) -> Unit): Disposable =
    observable.request(fm, onNext, onError)
