package org.quavetor.app.ui

import android.view.View
import androidx.appcompat.widget.Toolbar
import org.quavetor.app.R

/**
 * The reports' home as a tab of another screen: without its own top bar.
 */
class DiscloseNoTopFragment : DiscloseHomeFragment() {
    override fun initViews() {
        super.initViews()
        requireView().findViewById<Toolbar>(R.id.toolbar)?.visibility = View.GONE
    }
}
