/*
 * Starts upgrade checks and install reports as IO coroutines that call UpgradeUseCase, and
 * switches to the main thread before invoking callbacks. Manual checks pass true and forward any
 * result, null included, while automatic checks forward only non-null results. Registering an
 * activity checks immediately and again on each ON_RESUME until the activity is destroyed. Reports
 * run in the caller's lifecycleScope when an activity or fragment is available, otherwise in this
 * class's own scope.
 */
package com.ixnevex.smf.upgrade

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.ixnevex.smf.platform.utils.CloseableCoroutineScope
import com.ixnevex.smf.platform.utils.getFragmentActivity
import com.ixnevex.smf.platform.utils.ignoreException
import com.ixnevex.smf.upgrade.callback.UpgradeCallback
import com.ixnevex.smf.upgrade.internal.UpgradeUseCase
import com.ixnevex.smf.upgrade.pojo.UpgradeInfo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Upgrade {
    private val useCase = UpgradeUseCase()

    /**
     * Created only when a report has no activity to attach to; SupervisorJob keeps one failed
     * report from cancelling later ones in this scope.
     */
    private val scope by lazy {
        CloseableCoroutineScope(SupervisorJob() + Dispatchers.IO)
    }

    fun checkUpgradeInfo(activity: FragmentActivity, callback: UpgradeCallback) {
        activity.lifecycleScope.launch(Dispatchers.IO + ignoreException) {
            val upgradeInfo = useCase.getUpgradeInfo(activity.applicationContext, true)
            withContext(Dispatchers.Main) {
                callback.onUpgrade(upgradeInfo)
            }
        }
    }

    fun registerUpgradeInfoCallback(activity: FragmentActivity, callback: UpgradeCallback) {
        autoCheckUpgrade(activity, callback)

        activity.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_RESUME) {
                    autoCheckUpgrade(activity, callback)
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    // Removing the observer on destroy releases the anonymous object, which holds
                    // references to the activity and callback.
                    source.lifecycle.removeObserver(this)
                }
            }
        })
    }

    private fun autoCheckUpgrade(activity: FragmentActivity, callback: UpgradeCallback) {
        activity.lifecycleScope.launch(Dispatchers.IO + ignoreException) {
            val upgradeInfo = useCase.getUpgradeInfo(activity.applicationContext)
            if (upgradeInfo != null) {
                withContext(Dispatchers.Main) {
                    callback.onUpgrade(upgradeInfo)
                }
            }
        }
    }

    fun reportInstalled(activity: FragmentActivity, upgradeInfo: UpgradeInfo) {
        launchReportInstalled(activity, activity.lifecycleScope, upgradeInfo)
    }

    fun checkUpgradeInfo(fragment: Fragment, callback: UpgradeCallback) {
        fragment.lifecycleScope.launch(Dispatchers.IO + ignoreException) {
            // requireContext runs inside the coroutine, so it throws if the fragment has detached
            // by the time the IO dispatcher starts it; ignoreException then prints the error.
            val upgradeInfo = useCase.getUpgradeInfo(fragment.requireContext().applicationContext, true)
            withContext(Dispatchers.Main) {
                callback.onUpgrade(upgradeInfo)
            }
        }
    }

    fun reportInstalled(fragment: Fragment, upgradeInfo: UpgradeInfo) {
        val context = fragment.requireContext()
        launchReportInstalled(context, fragment.lifecycleScope, upgradeInfo)
    }

    /**
     * Context and scope are passed separately so the activity, fragment and context overloads can
     * share this single launch path.
     */
    private fun launchReportInstalled(context: Context, coroutineScope: CoroutineScope, upgradeInfo: UpgradeInfo) {
        coroutineScope.launch(Dispatchers.IO + ignoreException) {
            useCase.uploadReport(context, upgradeInfo)
        }
    }

    fun reportInstalled(context: Context, upgradeInfo: UpgradeInfo) {
        // Prefers the activity's lifecycleScope so the upload is cancelled with the activity;
        // contexts with no activity in their wrapper chain fall back to scope.
        val activity = context.getFragmentActivity()
        if (activity != null) {
            launchReportInstalled(activity, activity.lifecycleScope, upgradeInfo)
        } else {
            launchReportInstalled(context, scope, upgradeInfo)
        }
    }
}
