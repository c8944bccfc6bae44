/*
 * Shows a centered, non-cancelable update prompt that either downloads an APK or installs one
 * already on disk. onCreate looks for an existing file by apkName on a background thread, then
 * posts to the main thread, where initViews sets the update button's tag to the install code or 0.
 * A click on that button checks the tag: a non-install tag starts download with listenerAdapter
 * attached, and the install tag passes mApk to ApkUtil. listenerAdapter drives the progress bar
 * and, in forced mode, switches the button to install when the download is done; dismiss detaches
 * it.
 */
package com.ixnevex.fc.android.sdk.navi.update

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import com.ixnevex.fc.android.sdk.navi.R
import com.ixnevex.fc.android.sdk.navi.databinding.NavDialogUpdateBinding
import com.ixnevex.fc.android.sdk.navi.update.config.UpdateConfiguration
import com.ixnevex.fc.android.sdk.navi.update.listener.OnDownloadListenerAdapter
import com.ixnevex.fc.android.sdk.navi.update.manager.DownloadManager
import com.ixnevex.fc.android.sdk.navi.update.utils.ApkUtil
import com.ixnevex.fc.android.sdk.navi.update.utils.Constant
import com.ixnevex.fc.android.sdk.navi.update.utils.UpUtils
import com.ixnevex.fc.android.sdk.navi.utils.UITolls
import java.io.File
import me.bravanex.android.tools.lastClickTime

class UpdateDialog(
    context: Context,
    private val title: String?,
    private val upgradeMsg: String?,
    private val forceUpgradeFlag: Boolean,
    private val apkUrl: String?,
    private val apkName: String
) : Dialog(context, R.style.nav_UpdateDialog) {

    lateinit var binding: NavDialogUpdateBinding

    var mApk: File? = null

    private var manager: DownloadManager? = null

    /**
     * Tag value that puts the update button in install mode; initViews and done set it, and the
     * click handler compares against it.
     */
    private val install = 1119

    private val mUIHandler = Handler(Looper.getMainLooper())

    private val listenerAdapter = object : OnDownloadListenerAdapter() {
        override fun downloading(max: Int, progress: Int) {
            // A max of -1, or a bar that was never shown, hides the bar and skips progress; the
            // bar is only made visible after a click in forced mode.
            if (max == -1 || binding.npBar.visibility != View.VISIBLE) {
                binding.npBar.visibility = View.GONE
                return
            }
            // Example: max 2048 and progress 512 give 25.0, shown as 25.
            val curr = (progress.toDouble() / max) * 100
            binding.npBar.progress = curr.toInt()
        }

        override fun done(apk: File) {
            super.done(apk)
            mApk = apk
            // In non-forced mode the dialog was already dismissed when the download started, so
            // the button is relabeled only in forced mode.
            if (!forceUpgradeFlag) return
            binding.btnUpdate.tag = install
            binding.btnUpdate.isEnabled = true
            binding.btnUpdate.text =
                context.resources.getString(R.string.nav_complete_dwonload_install)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NavDialogUpdateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val params = window?.attributes
        params?.let {
            it.gravity = Gravity.CENTER
            it.width = (UITolls.getWindowWidth(
                window!!.context
            ) * 0.8f).toInt()
            it.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        window?.attributes = params
        setCancelable(false)
        // shutdown runs after the single task is submitted; already queued work still finishes, so
        // the lookup is not cut off.
        UpUtils.newSingleThreadExecutor().run {
            execute {
                val apk = UpUtils.findApk(context, apkName)
                if (null != apk) {
                    mApk = apk
                    // Views are touched only on the main thread, through the handler on the main
                    // looper.
                    mUIHandler.post {
                        initViews(true)
                    }
                } else {
                    mUIHandler.post {
                        initViews(false)
                    }
                }
            }
            this.shutdown()
        }
    }

    private fun initViews(isDone: Boolean) {
        binding.btnUpdate.tag = 0
        binding.tvTitle.text = title
        binding.tvDescription.text = upgradeMsg
        if (forceUpgradeFlag) {
            binding.ibClose.visibility = View.GONE
            binding.line.visibility = View.GONE
        } else {
            binding.ibClose.visibility = View.VISIBLE
            binding.line.visibility = View.VISIBLE
        }
        val ibClose = binding.ibClose
        ibClose.setOnClickListener {
            // Ignore repeated clicks within 1000 ms
            val currentTimeMillis = System.currentTimeMillis()
            // Example: clicks at 5000 ms and 5600 ms give a difference of 600, which is not above
            // 1000, so the second click is ignored.
            if (currentTimeMillis - ibClose.lastClickTime > 1000L || ibClose is Checkable) {
                ibClose.lastClickTime = currentTimeMillis
                dismiss()
            }
        }
        if (isDone) {
            binding.btnUpdate.tag = install
            binding.btnUpdate.text =
                context.resources.getString(R.string.nav_complete_dwonload_install)
        } else {
            binding.btnUpdate.text = context.resources.getString(R.string.nav_update)
        }
        val btnUpdate = binding.btnUpdate
        btnUpdate.setOnClickListener {
            // Ignore repeated clicks within 1000 ms
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - btnUpdate.lastClickTime > 1000L || btnUpdate is Checkable) {
                btnUpdate.lastClickTime = currentTimeMillis
                // Any tag other than install, including the 0 set at the start of initViews,
                // starts a download.
                if (binding.btnUpdate.tag == null || (binding.btnUpdate.tag as? Int != install)) {
                    // Disabling the button blocks a second download; in forced mode done enables
                    // it again.
                    binding.btnUpdate.isEnabled = false
                    binding.btnUpdate.text =
                        context.resources.getString(R.string.nav_dwonloading_news)
                    download()
                    // In non-forced mode the dialog closes at once, and dismiss then detaches
                    // listenerAdapter.
                    if (!forceUpgradeFlag) dismiss()
                    else binding.npBar.visibility = View.VISIBLE
                } else {
                    // If mApk is still null, the install click does nothing.
                    mApk?.let {
                        ApkUtil.installApk(context, Constant.AUTHORITIES, it)
                    }
                }
            }
        }
    }

    fun download() {
        val configuration = UpdateConfiguration().setEnableLog(true)
            .setJumpInstallPage(true)
            .setShowNotification(true)
            .setShowBgdToast(true)
            .setForcedUpgrade(forceUpgradeFlag)
            .setOnDownloadListener(listenerAdapter)
        // The manager is kept in a field so that dismiss can reach its configuration's listeners.
        manager = DownloadManager.getInstance(context)
        manager?.setApkName(apkName)
            ?.setConfiguration(configuration)?.setApkUrl(apkUrl)
            ?.setSmallIcon(R.mipmap.ic_logo)
            ?.download()
    }

    override fun dismiss() {
        // The listener is removed only if it is present, which covers a dismiss before any
        // download was started.
        if (manager?.configuration?.onDownloadListener?.contains(listenerAdapter) == true) {
            manager?.configuration?.onDownloadListener?.remove(listenerAdapter)
        }
        super.dismiss()
    }
}
