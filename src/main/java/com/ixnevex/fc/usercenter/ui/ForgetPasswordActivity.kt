/*
 * Resets a password by phone number: the user requests an SMS code, then submits the mobile
 * number, the code and a new password typed twice. onCreate wires the toolbar and both buttons
 * through singleClick, then decides in a coroutine whether the two password fields get the safe
 * keyboard. getSmsCode and modifyPs each check input locally first, show the shared loading dialog
 * while the view model call suspends, and report the outcome by toast. A successful change closes
 * the screen.
 */
package com.ixnevex.fc.usercenter.ui

import android.os.Bundle
import android.view.View
import android.widget.Checkable
import android.widget.EditText
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.ixnevex.fc.android.sdk.core.network.getMsg
import com.ixnevex.fc.usercenter.R
import com.ixnevex.fc.usercenter.base.BaseActivity
import com.ixnevex.fc.usercenter.databinding.UActivityForgetPasswordBinding
import com.ixnevex.fc.usercenter.utils.bindSafeKeyboard
import com.ixnevex.fc.usercenter.vm.ForgetPasswordViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.bravanex.android.dialog.LoadingDialog
import me.bravanex.android.tools.lastClickTime

class ForgetPasswordActivity : BaseActivity() {

    private val binding by lazy { UActivityForgetPasswordBinding.inflate(layoutInflater) }

    private val viewModel by lazy {
        ViewModelProvider(this).get(ForgetPasswordViewModel::class.java)
    }

    /**
     * One dialog is shared by both requests and is built on first use.
     */
    private val loadingDialog by lazy { LoadingDialog(this).setTipWord("加载中...") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        immersionToolbar(binding.root, binding.toolbar)
        // Uses the "title" extra when the caller passes one, otherwise the default forget-password
        // title.
        binding.toolbar.tvTitle.text =
            intent?.getStringExtra("title") ?: getString(R.string.u_forget_ps)
        binding.toolbar.imvBack.singleClick {
            finish()
        }
        binding.tvGetCode.singleClick {
            getSmsCode()
        }
        binding.btnModify.singleClick {
            modifyPs()
        }
        lifecycleScope.launch {
            viewModel.loadConfigs()
            // appSafetyKey is read only after loadConfigs has returned, because both run in order
            // in this coroutine.
            if(viewModel.appSafetyKey()) {
                // 密码输入框使用安全键盘
                bindSafeKeyboard(this@ForgetPasswordActivity, binding.etPs)
                bindSafeKeyboard(this@ForgetPasswordActivity, binding.etPs2)
            }
        }
    }

    internal fun getSmsCode() {
        val mobile =
            checkEmpty(binding.etMobile, R.string.u_phone_hint) ?: return
        // Only the length is checked, so any 11 characters pass, digits or not.
        if (mobile.length != 11) {
            Toast.makeText(this, R.string.u_please_input_right_phone_num, Toast.LENGTH_SHORT).show()
            return
        }
        lifecycleScope.launch {
            // Disabled before the request so further taps cannot send more codes while waiting or
            // counting down.
            binding.tvGetCode.isEnabled = false
            loadingDialog.show()
            val isSuccess = viewModel.getSmsCode(mobile, null, null, 2)
            loadingDialog.dismiss()
            if (!isSuccess) {
                Toast.makeText(
                    this@ForgetPasswordActivity,
                    R.string.u_get_verify_code_failed,
                    Toast.LENGTH_SHORT
                ).show()
                binding.tvGetCode.isEnabled = true
            } else {
                // The range counts from 120 to 0 inclusive, which is 121 steps of one second each,
                // before the button is restored.
                for (i in 120 downTo 0) {
                    binding.tvGetCode.text =
                        getString(R.string.u_send_retry) + "($i)"
                    delay(1000L)
                }
                binding.tvGetCode.text = getString(R.string.u_get_verification_code)
                binding.tvGetCode.isEnabled = true
            }
        }
    }

    internal fun modifyPs() {
        val mobile =
            checkEmpty(binding.etMobile, R.string.u_phone_hint) ?: return
        val code =
            checkEmpty(binding.etCode, R.string.u_verification_code_hint) ?: return
        val ps =
            checkEmpty(binding.etPs, R.string.u_new_set_ps) ?: return
        // The confirmation must match exactly, so an empty or null second field always fails here,
        // since ps is already non-empty.
        if (ps != binding.etPs2.text?.toString()) {
            Toast.makeText(this, R.string.u_twice_password_not_same, Toast.LENGTH_SHORT).show()
            return
        }
        lifecycleScope.launch {
            loadingDialog.show()
            val result =
                viewModel.updatePass(mobile, code, ps)
            loadingDialog.dismiss()
            if (result.isSuccess) {
                Toast.makeText(this@ForgetPasswordActivity, R.string.u_change_success, Toast.LENGTH_SHORT)
                    .show()
                finish()
            } else {
                // Prefers the message that getMsg takes from the failure, and falls back to the
                // generic failure text when there is none.
                Toast.makeText(
                    this@ForgetPasswordActivity,
                    result.exceptionOrNull()?.getMsg()
                        ?: getString(R.string.u_change_failed),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Returns the field text, or null after showing msgId; whitespace-only input counts as filled.
     */
    private fun checkEmpty(editText: EditText, @StringRes msgId: Int): String? {
        val text = editText.text?.toString()
        if (text.isNullOrEmpty()) {
            Toast.makeText(this, getString(msgId), Toast.LENGTH_SHORT).show()
            return null
        }
        return text
    }

}

// 防止重复点击：间隔内的点击被忽略（Checkable 视图除外）
private inline fun <T : View> T.singleClick(time: Long = 1000L, crossinline block: (T) -> Unit) {
    setOnClickListener {
        val currentTimeMillis = System.currentTimeMillis()
        // With the default 1000 ms gap, clicks at 0 ms and 600 ms run block once, and a third
        // click at 1200 ms runs it again; Checkable views skip the check.
        if (currentTimeMillis - lastClickTime > time || this is Checkable) {
            lastClickTime = currentTimeMillis
            block(this)
        }
    }
}
