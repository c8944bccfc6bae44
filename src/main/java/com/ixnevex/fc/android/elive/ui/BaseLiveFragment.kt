package com.ixnevex.fc.android.elive.ui

import androidx.fragment.app.Fragment
import io.reactivex.disposables.CompositeDisposable

/** A live-room panel; its requests live in mDisposable and end with its view. */
open class BaseLiveFragment : Fragment() {
    protected val mDisposable = CompositeDisposable()

    override fun onDestroyView() {
        mDisposable.clear()
        super.onDestroyView()
    }
}
