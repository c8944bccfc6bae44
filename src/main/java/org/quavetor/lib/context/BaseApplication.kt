/*
 * Holds the process-wide Application and runs shared UI and utility setup in one call. init must
 * run before anything reads instance, because instance is lateinit and CustomClient reads it for
 * its cookie store and debug check.
 */
package org.quavetor.lib.context

import android.app.Application
import com.example.componentslib.R
import com.hss01248.pagestate.PageManager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.SpinnerStyle
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import org.quavetor.lib.utils.AppStatusTracker
import org.quavetor.lib.utils.ToastUtil

object BaseApplication {

    lateinit var instance: Application

    fun init(application: Application) {
        instance = application

        ToastUtil.init(application)
        initRefreshStyle()
        PageManager.initInApp(application,
            R.layout.layout_empty, R.layout.layout_loading, R.layout.layout_error)
        AppStatusTracker.init(application)
    }

    private fun initRefreshStyle() {
        // These are global defaults, so every SmartRefreshLayout created after init gets a classic
        // header and footer in Translate style.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ ->
            ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate)
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ ->
            ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate)
        }
    }
}
