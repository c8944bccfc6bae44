/*
 * Runs the account-cancellation flow. The back arrow closes the screen, the checkbox tints the
 * cancel button, and a ticked cancel click calls LoginViewModel.cancleAccount inside
 * lifecycleScope while a loading dialog is up. A response code of 200 logs the user out through
 * UserManager and closes the screen, and any other code leaves it open. The back and cancel clicks
 * use the same one-second throttle, based on a click time stored on each view.
 */
package com.ixnevex.fc.usercenter.ui

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.widget.Checkable
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.ixnevex.fc.android.sdk.core.config.Config
import com.ixnevex.fc.android.sdk.core.network.getMsg
import com.ixnevex.fc.android.sdk.core.user.UserManager
import com.ixnevex.fc.usercenter.R
import com.ixnevex.fc.usercenter.base.BaseActivity
import com.ixnevex.fc.usercenter.databinding.UActivityCancelAccountBinding
import com.ixnevex.fc.usercenter.vm.LoginViewModel
import kotlinx.coroutines.launch
import me.bravanex.android.dialog.LoadingDialog
import me.bravanex.android.tools.getLastClickTime
import me.bravanex.android.tools.setLastClickTime

/**
 * Screen for cancelling the signed-in account. The checkbox recolours the cancel button, and the
 * button's click handler does nothing until the checkbox is ticked.
 */
class CancelAccountActivity : BaseActivity() {
    /**
     * Inflated on first access, which is the setContentView call in onCreate, so the views exist
     * before any listener is attached.
     */
    private val binding: UActivityCancelAccountBinding by lazy {
        UActivityCancelAccountBinding.inflate(layoutInflater)
    }
    private val viewModel: LoginViewModel by lazy {
        ViewModelProvider(this).get(LoginViewModel::class.java)
    }
    private val loadingDialog: LoadingDialog by lazy {
        // Built lazily on the first cancel request, with its loading caption set once.
        LoadingDialog(this).setTipWord("加载中...")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.root.immersionToolbar(binding.toolbar)
        binding.toolbar.tvTitle.setText(R.string.u_cancle_account)
        val imvBack = binding.toolbar.imvBack
        imvBack.setOnClickListener {
            // Ignore repeated clicks within one second
            val currentTimeMillis = System.currentTimeMillis()
            // A click 800 ms after the last accepted one gives 800, which is not over 1000, so it
            // is dropped; Checkable views skip this check entirely.
            if (currentTimeMillis - imvBack.getLastClickTime() > 1000L || imvBack is Checkable) {
                imvBack.setLastClickTime(currentTimeMillis)
                finish()
            }
        }

        binding.tvKnow.setTextColor(Config.getInstance().themeColor)
        binding.checkbox.setOnCheckedChangeListener { _, isChecked ->
            val gd = binding.btnCancle.background as GradientDrawable
            if (isChecked) {
                gd.setColor(Config.getInstance().themeColor)
            } else {
                gd.setColor(Color.parseColor("#F1EFEF"))
            }
            binding.btnCancle.background = gd
        }

        val btnCancle = binding.btnCancle
        btnCancle.setOnClickListener {
            if (!binding.checkbox.isChecked) return@setOnClickListener
            // Ignore repeated clicks within one second
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - btnCancle.getLastClickTime() > 1000L || btnCancle is Checkable) {
                btnCancle.setLastClickTime(currentTimeMillis)
                lifecycleScope.launch {
                    try {
                        loadingDialog.show()
                        val resp = viewModel.cancleAccount()
                        loadingDialog.dismiss()
                        // Only code 200 counts as success, and the local session is cleared before
                        // finish so the user is already signed out when the screen closes.
                        if (resp.code == 200) {
                            UserManager.getInstance().logout();
                            finish()
                        }
                        // Runs for every response, so the server message is shown both after
                        // success and when the code is not 200.
                        Toast.makeText(this@CancelAccountActivity, resp.msg, Toast.LENGTH_SHORT).show()
                    } catch (e: Exception) {
                        // Any exception from the request lands here. The dialog is still dismissed
                        // so it does not stay over the screen, and getMsg turns the exception into
                        // the toast text.
                        e.printStackTrace()
                        loadingDialog.dismiss()
                        Toast.makeText(this@CancelAccountActivity, getMsg(e), Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }
        }
    }
}
