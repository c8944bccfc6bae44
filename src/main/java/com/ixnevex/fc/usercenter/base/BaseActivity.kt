/*
 * Gives activities a transparent, edge-to-edge status bar with dark icons and a toolbar that grows
 * to sit below it. An InsetsWatcher on the root view reports the system bar heights, top and
 * bottom, which become toolbar padding and height and root bottom padding. The infix extension is
 * only a shorthand that passes its receiver as rootView.
 */
package com.ixnevex.fc.usercenter.base

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.ixnevex.fc.usercenter.R
import com.ixnevex.fc.usercenter.databinding.UCommonToolbarBinding
import com.ixnevex.fc.usercenter.utils.CommonUtils
import me.bravanex.android.sysbar.InsetsWatcher
import me.bravanex.android.sysbar.immersion
import me.bravanex.android.sysbar.setStatusBarsLightMode

open class BaseActivity : com.ixnevex.fc.android.sdk.core.base.BaseActivity() {

    protected fun immersionToolbar(rootView: View, toolbarBinding: UCommonToolbarBinding) {
        //状态栏图标改为深色
        window?.let { setStatusBarsLightMode(it, isLight = true) }
        window?.statusBarColor = Color.TRANSPARENT
        window?.immersion()

        InsetsWatcher(rootView)
            .onSystemBarsHeightCallback {
                //处理padding
                toolbarBinding.frameBar.setPadding(0, it.first, 0, 0)
                // The toolbar height is the dimen plus the top inset: a 48 px dimen and a 24 px
                // status bar give 72 px, and the 24 px top padding leaves 48 px for the content.
                val h = resources.getDimension(R.dimen.user_title_bar_height) + it.first
                val params = toolbarBinding.frameBar.layoutParams
                params.height = h.toInt()
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                toolbarBinding.frameBar.layoutParams = params

                //处理底部padding
                rootView.setPadding(rootView.paddingLeft, rootView.paddingTop, rootView.paddingRight, it.second)
            }.launch()
        CommonUtils.initSecondTitleBar(this, toolbarBinding.frameBar)
        CommonUtils.setTitleBarImageColor(toolbarBinding.imvBack)
        CommonUtils.setTitleBarTextColor(toolbarBinding.tvTitle)
    }

    /** The same, called on the root view: `root.immersionToolbar(toolbar)` or `root immersionToolbar toolbar`. */
    @JvmName("immersionToolbarOnRoot")
    protected infix fun View.immersionToolbar(toolbarBinding: UCommonToolbarBinding) =
        immersionToolbar(this, toolbarBinding)
}
