/*
 * A dialog fragment whose only behaviour is inflating the loading layout and refusing to be
 * cancelled.
 */
package org.quavetor.lib.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.example.componentslib.R

/**
 * The modal "loading" dialog shown while a request runs.
 */
class LoadingDialogFragment : BaseDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Because it can't be cancelled, neither back nor an outside tap closes it. It goes away
        // only when code calls dismiss.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.layout_loading, container, false)

    companion object {
        @JvmStatic
        fun newInstance() = LoadingDialogFragment()
    }
}
