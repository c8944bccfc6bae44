/*
 * Success callback for collecting a disclose: it switches the toolbar icon to the yellow one and
 * recolors it, sets collectionStatus to 1, posts a CollectStatusChangedEvent with the same object,
 * then shows a toast.
 */
package org.quavetor.app.ui

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import org.quavetor.app.R
import org.quavetor.app.event.CollectStatusChangedEvent
import org.quavetor.app.model.Disclose
import org.quavetor.app.util.ToolUtil
import org.quavetor.lib.utils.ToastUtil

class CollectOnSuccess(
    private val menuItem: MenuItem,
    private val fragment: DiscloseDetailFragment,
    private val disclose: Disclose
) : Function1<Any?, Unit> {
    override fun invoke(result: Any?) {
        menuItem.setIcon(R.drawable.ic_collect_yellow)
        // Needs the fragment's view to exist, because the icon is fetched again from the toolbar
        // menu.
        ToolUtil.changeDrawableColor(fragment.view!!.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.ab_collect).icon)
        disclose.collectionStatus = 1
        fragment.mEventBus.post(CollectStatusChangedEvent(disclose))
        ToastUtil.showToast("收藏成功")
    }

}
