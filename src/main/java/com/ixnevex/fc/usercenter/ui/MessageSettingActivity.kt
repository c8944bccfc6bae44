/*
 * Shows the message settings screen, where the user views and changes the message badge style. On
 * creation it asks the view model for the current style and labels the style row. Tapping the row
 * opens a BadgeDialog preselected with badgeType. A choice is sent through updateMessageStyle
 * behind a loading dialog, and badgeType and the label change only when the update succeeds.
 */
package com.ixnevex.fc.usercenter.ui

import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.ixnevex.fc.usercenter.R
import com.ixnevex.fc.usercenter.base.BaseActivity
import com.ixnevex.fc.usercenter.databinding.UActivityMessageSettingBinding
import com.ixnevex.fc.usercenter.dialog.BadgeDialog
import com.ixnevex.fc.usercenter.vm.MessageSettingViewModel
import kotlinx.coroutines.launch
import me.bravanex.android.dialog.LoadingDialog
import me.bravanex.android.tools.singleClick

class MessageSettingActivity : BaseActivity() {

    private val binding by lazy {
        UActivityMessageSettingBinding.inflate(layoutInflater)
    }
    private val viewModel by lazy {
        ViewModelProvider(this)[MessageSettingViewModel::class.java]
    }
    private val loadingDialog by lazy { LoadingDialog(this) }
    /**
     * Holds the last style fetched or saved. It stays TYPE_DOT until the fetch finishes, so an
     * early tap opens the dialog with dot selected.
     */
    private var badgeType = BadgeDialog.TYPE_DOT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        immersionToolbar(binding.root, binding.toolbar)
        binding.toolbar.tvTitle.setText(R.string.u_msg_setting)
        binding.toolbar.imvBack.singleClick { finish() }

        //获取消息样式
        lifecycleScope.launch {
            val type = viewModel.messageStyle()
            if (type == BadgeDialog.TYPE_DOT) binding.style.text = "红点角标"
            else if (type == BadgeDialog.TYPE_NUM) binding.style.text = "数字角标"
            // A null result falls back to TYPE_DOT; for null or an unknown value the label is left
            // unchanged.
            badgeType = type ?: BadgeDialog.TYPE_DOT
        }
        //设置消息样式
        binding.style.singleClick {
            BadgeDialog(this@MessageSettingActivity, badgeType) { type ->
                lifecycleScope.launch {
                    loadingDialog.show()
                    val isSuccess = viewModel.updateMessageStyle(type)
                    // On failure badgeType and the label keep the previous style, so the screen
                    // matches the last saved value.
                    if (isSuccess) {
                        badgeType = type
                        Toast.makeText(this@MessageSettingActivity, "设置成功", Toast.LENGTH_SHORT).show()
                        if (badgeType == BadgeDialog.TYPE_DOT) binding.style.text = "红点角标"
                        else if (badgeType == BadgeDialog.TYPE_NUM) binding.style.text = "数字角标"
                    } else {
                        Toast.makeText(this@MessageSettingActivity, "设置失败", Toast.LENGTH_SHORT).show()
                    }
                    loadingDialog.dismiss()
                }
            }.show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the loading dialog if an update is still pending when the activity is destroyed.
        loadingDialog.dismiss()
    }
}
