/*
 * Extension overloads that run an Observable on the io scheduler, deliver its callbacks on the
 * Android main thread and route them through RequestObserver. Each shorter overload fills the
 * callbacks it lacks with RxJava's empty consumer or empty action and forwards to the full form
 * with four callbacks. The FragmentManager group follows the same chain but also hands fm to
 * RequestObserver. Lambdas are wrapped in NullableConsumer for onNext and in Consumer or Action
 * for the rest. The Disposable returned is the same RequestObserver that was subscribed.
 */
package org.quavetor.lib.network

import androidx.fragment.app.FragmentManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import org.quavetor.lib.network.observer.NullableConsumer
import org.quavetor.lib.network.observer.RequestObserver

// 网络请求接口扩展
//region 常用接口

fun <T> Observable<T>.request(onNext: (t: T) -> Unit): Disposable {
    return request(NullableConsumer(onNext))
}

fun <T> Observable<T>.request(
    onNext: (t: T) -> Unit, onError: (t: Throwable) -> Unit): Disposable {
    // The lambda is wrapped because the forwarding overloads take RxJava's Consumer, not a Kotlin
    // function type.
    return request(NullableConsumer(onNext), Consumer { onError.invoke(it) })
}

fun <T> Observable<T>.request(
    onNext: (t: T) -> Unit, onError: (t: Throwable) -> Unit, onComplete: () -> Unit): Disposable {
    return request(NullableConsumer(onNext), Consumer { onError.invoke(it) }, Action { onComplete.invoke() })
}

//endregion

//region 原始接口

fun <T> Observable<T>.request(onNext: NullableConsumer<in T>): Disposable {
    // With no onError given, errors reach only an empty consumer at this level.
    return request(onNext, Functions.emptyConsumer())
}

fun <T> Observable<T>.request(onNext: NullableConsumer<in T>, onError: Consumer<in Throwable>): Disposable {
    return request(onNext, onError, Functions.EMPTY_ACTION)
}

fun <T> Observable<T>.request(
    onNext: NullableConsumer<in T>, onError: Consumer<in Throwable>, onComplete: Action): Disposable {
    return request(onNext, onError, onComplete, Functions.emptyConsumer())
}

fun <T> Observable<T>.request(
    onNext: NullableConsumer<in T>, onError: Consumer<in Throwable>, onComplete: Action,
    onSubscribe: Consumer<in Disposable>): Disposable {
    // The four callbacks are bundled into a NullDataObserver, which RequestObserver wraps.
    val requestObserver = RequestObserver(
        RequestObserver.NullDataObserver(onNext, onError, onComplete, onSubscribe))
    // subscribeOn puts the upstream request on the io pool; observeOn comes before subscribe so
    // every callback runs on the main thread and may touch views.
    subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(requestObserver)
    return requestObserver
}

//endregion

//region with FragmentManager
fun <T> Observable<T>.request(
    fm: FragmentManager, onNext: (t: T) -> Unit): Disposable {
    // This group mirrors the overloads above one for one, with fm passed down to the last
    // overload.
    return request(fm, NullableConsumer(onNext))
}

fun <T> Observable<T>.request(
    fm: FragmentManager, onNext: (t: T) -> Unit, onError: (t: Throwable) -> Unit): Disposable {
    return request(fm, NullableConsumer(onNext), Consumer { onError.invoke(it) })
}

fun <T> Observable<T>.request(
    fm: FragmentManager, onNext: (t: T) -> Unit, onError: (t: Throwable) -> Unit, onComplete: () -> Unit): Disposable {
    return request(fm, NullableConsumer(onNext), Consumer { onError.invoke(it) }, Action { onComplete.invoke() })
}

fun <T> Observable<T>.request(
    fm: FragmentManager, onNext: NullableConsumer<in T>): Disposable {
    return request(fm, onNext, Functions.emptyConsumer())
}

fun <T> Observable<T>.request(
    fm: FragmentManager, onNext: NullableConsumer<in T>, onError: Consumer<in Throwable>): Disposable {
    return request(fm, onNext, onError, Functions.EMPTY_ACTION)
}

fun <T> Observable<T>.request(
    fm: FragmentManager, onNext: NullableConsumer<in T>, onError: Consumer<in Throwable>,
    onComplete: Action): Disposable {
    return request(fm, onNext, onError, onComplete, Functions.emptyConsumer())
}

fun <T> Observable<T>.request(
    fm: FragmentManager, onNext: NullableConsumer<in T>, onError: Consumer<in Throwable>,
    onComplete: Action, onSubscribe: Consumer<in Disposable>): Disposable {
    // This differs from the overload without fm only in that RequestObserver also receives fm.
    val requestObserver = RequestObserver(
        RequestObserver.NullDataObserver(onNext, onError, onComplete, onSubscribe), fm)
    subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(requestObserver)
    return requestObserver
}

//endregion
