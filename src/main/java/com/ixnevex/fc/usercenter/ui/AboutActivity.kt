/*
 * Shows an About screen with the app version, routes to agreement, privacy, about-us and feedback
 * pages, and an update check. Every click goes through the singleClick debounce. On creation the
 * view model loads configs, and only then is the check-update row shown or hidden. checkUpdate can
 * be reached from both the version label and that row. It shows the shared loading dialog while
 * the view model queries, then shows either a toast or an upgrade dialog that opens the download
 * URL.
 */
package com.ixnevex.fc.usercenter.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Checkable
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.ixnevex.fc.usercenter.R
import com.ixnevex.fc.usercenter.base.BaseActivity
import com.ixnevex.fc.usercenter.databinding.UActivityAboutBinding
import com.ixnevex.fc.usercenter.vm.AboutViewModel
import kotlinx.coroutines.launch
import me.bravanex.android.dialog.LoadingDialog
import me.bravanex.android.router.Router
import me.bravanex.android.tools.getLastClickTime
import me.bravanex.android.tools.getVersionName
import me.bravanex.android.tools.setLastClickTime

/**
 * Ignores clicks that follow the previous accepted click within [time] ms;
 * checkable views always pass.
 */
private inline fun <T : View> T.singleClick(time: Long = 1000, crossinline block: (T) -> Unit) {
    setOnClickListener {
        val currentTimeMillis = System.currentTimeMillis()
        // Only accepted clicks store a timestamp, so ignored clicks do not extend the window. With
        // time 1000, a click 1500 ms after the last accepted one runs and a click at 800 ms is
        // dropped. A Checkable view passes regardless and still resets the stored time.
        if (currentTimeMillis - getLastClickTime() > time || this is Checkable) {
            setLastClickTime(currentTimeMillis)
            block(this)
        }
    }
}

class AboutActivity : BaseActivity() {
    private val binding: UActivityAboutBinding by lazy { UActivityAboutBinding.inflate(layoutInflater) }
    /**
     * ViewModelProvider(this) scopes the view model to this activity, so it is reused across
     * configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(AboutViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        immersionToolbar(binding.root, binding.toolbar)
        binding.toolbar.apply {
            tvTitle.setText(R.string.u_about)
            imvBack.singleClick {
                finish()
            }
        }
        binding.version.text = getVersionName(this)

        // The three agreement entries open the same route and differ only by the title and type
        // extras.
        binding.userAgreement.singleClick {
            Router.build("/user/activity/agreement")
                .putString("title", "用户使用协议")
                .putString("type", "relief")
                .start(this@AboutActivity)
        }

        binding.privacy.singleClick {
            Router.build("/user/activity/agreement")
                .putString("title", "隐私协议")
                .putString("type", "privacy")
                .start(this@AboutActivity)
        }

        binding.aboutUs.singleClick {
            Router.build("/user/activity/agreement")
                .putString("title", "关于我们")
                .putString("type", "aboutUs")
                .start(this@AboutActivity)
        }

        // The version label and the check-update row both trigger the same check.
        binding.version.singleClick {
            checkUpdate()
        }

        binding.checkUpdate.singleClick {
            checkUpdate()
        }

        binding.feedback.singleClick {
            Router.build("/user/activity/feedback").start(this)
        }

        // Visibility is decided only after loadConfigs suspends and returns. Until then the row
        // keeps its layout visibility.
        lifecycleScope.launch {
            viewModel.loadConfigs()
            if (viewModel.appShowCheckUpdate()) {
                binding.checkUpdate.visibility = View.VISIBLE
            } else {
                binding.checkUpdate.visibility = View.GONE
            }
        }
    }

    private val loadingDialog by lazy {
        LoadingDialog(this@AboutActivity).setTipWord("加载中...")
    }

    /**
     * The loading dialog is shown before the suspending query and dismissed after it. A null
     * result means no newer version was found.
     */
    fun checkUpdate() {
        lifecycleScope.launch {
            loadingDialog.show()
            val entity = viewModel.checkUpdate(this@AboutActivity)
            loadingDialog.dismiss()
            if (entity == null) {
                Toast.makeText(this@AboutActivity, getString(R.string.u_current_is_newest_version), Toast.LENGTH_SHORT).show()
            } else {
                AlertDialog.Builder(this@AboutActivity)
                    .setTitle("升级提示")
                    .setMessage(entity.remarks)
                    .setPositiveButton("前往更新") { _, _ ->
                        val intent = Intent(Intent.ACTION_VIEW)
                        // The view intent hands the update URL to whatever app handles it.
                        intent.data = Uri.parse(entity.updateUrl)
                        startActivity(intent)
                    }
                    .setNegativeButton("暂不更新") { dialog, _ ->
                        dialog.dismiss()
                    }
                    .show()
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This dismiss covers the activity being destroyed while a check is still pending. If the
        // dialog was never shown, the lazy property creates it here first.
        loadingDialog.dismiss()
    }
}
