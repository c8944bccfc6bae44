package org.quavetor.lib.network.observer

import androidx.fragment.app.FragmentManager
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.disposables.DisposableHelper
import org.quavetor.lib.ui.LoadingDialogFragment
import java.util.concurrent.atomic.AtomicReference

/**
 * Observes one request: hands its events to the callbacks and, with a FragmentManager, shows the loading
 * dialog until the request ends. Disposing it cancels the request.
 */
class RequestObserver<T>(private val observer: NullDataObserver<T>, private val fm: FragmentManager? = null) :
    AtomicReference<Disposable>(), Observer<T>, Disposable {

    private var loading: LoadingDialogFragment? = null

    override fun onSubscribe(d: Disposable) {
        if (DisposableHelper.setOnce(this, d)) {
            if (fm != null && !fm.isStateSaved) {
                loading = LoadingDialogFragment.newInstance().also { it.show(fm) }
            }
            observer.onSubscribe.accept(this)
        }
    }

    /** A failing callback ends the request as an error, as Rx's own subscribers do. */
    override fun onNext(t: T) {
        if (isDisposed) return
        try {
            observer.onNext.accept(t)
        } catch (e: Throwable) {
            get().dispose()
            onError(e)
        }
    }

    override fun onError(e: Throwable) {
        hideLoading()
        if (!isDisposed) observer.onError.accept(e)
    }

    override fun onComplete() {
        hideLoading()
        if (!isDisposed) observer.onComplete.run()
    }

    private fun hideLoading() {
        loading?.dismiss()
        loading = null
    }

    override fun dispose() {
        hideLoading()
        DisposableHelper.dispose(this)
    }

    override fun isDisposed(): Boolean = get() === DisposableHelper.DISPOSED

    /** The callbacks of a request. */
    class NullDataObserver<T>(
        val onNext: Consumer<in T>, val onError: Consumer<in Throwable>, val onComplete: Action,
        val onSubscribe: Consumer<in Disposable>)
}
