/*
 * Runs a screen that verifies and changes the signed-in user's bound phone number, or binds a
 * phone directly when the caller passes a positive "bind_model" extra. In mode 0 the user first
 * confirms the current number with an SMS code in one panel. Only a successful checkCodes reveals
 * the second panel for the new number. With a positive mode that second panel is shown at once.
 * Every server call runs in lifecycleScope through VerifyBindViewModel, and mode 3 reports the
 * outcome to the caller with a "bind_state" result extra.
 */
package com.ixnevex.fc.usercenter.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.ixnevex.fc.android.sdk.core.network.getMsg
import com.ixnevex.fc.android.sdk.core.user.UserManager
import com.ixnevex.fc.usercenter.R
import com.ixnevex.fc.usercenter.base.BaseActivity
import com.ixnevex.fc.usercenter.databinding.UActivityVerifyBindBinding
import com.ixnevex.fc.usercenter.vm.VerifyBindViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.bravanex.android.dialog.LoadingDialog
import me.bravanex.android.tools.singleClick

class VerifyBindActivity : BaseActivity() {

    private val binding by lazy {
        UActivityVerifyBindBinding.inflate(layoutInflater)
    }
    private val viewModel by lazy {
        ViewModelProvider(this)[VerifyBindViewModel::class.java]
    }

    private val loadingDialog by lazy {
        LoadingDialog(this@VerifyBindActivity).setTipWord(getString(R.string.u_loading))
    }

    /**
     * Read from the "bind_model" extra, defaulting to 0. A value of 0 means the change-number
     * flow, any positive value opens the new-phone panel directly, 2 also offers Skip, and 3
     * returns a result to the caller.
     */
    private var bindModel:Int? = 0
    /**
     * Passed unchanged as the last argument of bingMobileAfterLogin. It is used only on the
     * positive-mode path.
     */
    private var type: Int? = 0
    private var openId: String? = null
    private var uid: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        immersionToolbar(binding.root, binding.toolbar)

        binding.toolbar.tvTitle.text = getString(R.string.u_verify_phone_num)
        bindModel = intent.getIntExtra("bind_model", 0)
        type = intent.getIntExtra("type", 0)
        openId = intent.getStringExtra("open_id")
        uid = intent.getStringExtra("uid")
        // Positive modes skip verification of the old number by swapping panels up front. For
        // example, bind_model 2 shows llPhoneCode plus tvSkip, while 0 leaves the layout's default
        // panels untouched.
        if ((bindModel ?: 0) > 0) {
            binding.llPhoneCode.visibility = View.VISIBLE
            binding.llVerifyCode.visibility = View.GONE
            if (bindModel == 2) {
                binding.tvSkip.visibility = View.VISIBLE
            }
        }
        // Prefills the current number so the first panel can request a code for it. If there is no
        // user or mobile, the field keeps its layout text, and the code buttons toast when that
        // text is empty.
        val user = UserManager.getInstance().user
        if (user != null && !TextUtils.isEmpty(user.mobile)) {
            binding.tvBindPhone.text = user.mobile
        }

        binding.toolbar.imvBack.singleClick {
            // Only mode 3 sets an explicit false result, so its caller can tell a cancel from a
            // bind. Other modes finish with the activity's default result.
            if (bindModel == 3) {
                val intent = Intent()
                intent.putExtra("bind_state", false)
                setResult(Activity.RESULT_OK, intent)
            }
            finish()
        }
        // Skip is only made visible in mode 2. It closes the screen without setting any result.
        binding.tvSkip.singleClick {
            finish()
        }
        binding.tvGetVerifyCode.singleClick {
            val phone = binding.tvBindPhone.text?.toString()
            if (phone.isNullOrEmpty()) {
                Toast.makeText(this, getString(R.string.u_phone_hint), Toast.LENGTH_SHORT).show()
            } else {
                // The second argument of getSmsCode picks which button gets disabled and counts
                // down. Type 1 is the old-number panel and type 2 is the new-number panel.
                getSmsCode(phone, 1)
            }
        }
        binding.btnChangeBindPhone.singleClick {
            val phone = binding.tvBindPhone.text?.toString()
            val code = binding.etVerifyCode.text?.toString()
            if (phone.isNullOrEmpty()) {
                Toast.makeText(this, getString(R.string.u_phone_hint), Toast.LENGTH_SHORT).show()
            } else if (code.isNullOrEmpty()) {
                Toast.makeText(this, getString(R.string.u_verification_code_hint), Toast.LENGTH_SHORT).show()
            } else {
                checkCodes(phone, code)
            }
        }
        binding.tvGetCode.singleClick {
            val phone = binding.etMobile.text.toString().trim()
            if (phone.isEmpty()) {
                Toast.makeText(this, getString(R.string.u_phone_hint), Toast.LENGTH_SHORT).show()
            } else {
                getSmsCode(phone, 2)
            }
        }
        binding.btnBindNewPhone.singleClick {
            val phone = binding.etMobile.text.toString().trim()
            val code = binding.etCode.text.toString().trim()
            if (phone.isEmpty()) {
                Toast.makeText(this, getString(R.string.u_phone_hint), Toast.LENGTH_SHORT).show()
            } else if (code.isEmpty()) {
                Toast.makeText(this, getString(R.string.u_verification_code_hint), Toast.LENGTH_SHORT).show()
            } else {
                // Positive modes bind through bingMobileAfterLogin with the openId, uid and type
                // extras, and no loading dialog is shown. Mode 0 goes through bindPhone instead.
                if ((bindModel ?: 0) > 0) {
                    lifecycleScope.launch {
                        try {
                            val data = viewModel.bingMobileAfterLogin(phone, code, openId.toString(),
                                uid.toString(), type?:0)
                            // Shows the server message whatever the code. Only mode 3 with code
                            // 200 reports bind_state true, and the screen closes after any
                            // response that does not throw.
                            Toast.makeText(this@VerifyBindActivity, data?.msg.toString(), Toast.LENGTH_SHORT).show()
                            if (bindModel == 3) {
                                if (data?.code == 200) {
                                    val intent = Intent()
                                    intent.putExtra("bind_state", true)
                                    setResult(Activity.RESULT_OK, intent)
                                }
                            }
                            finish()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Toast.makeText(this@VerifyBindActivity, getMsg(e), Toast.LENGTH_SHORT)
                                .show()
                        }
                    }
                } else {
                    bindPhone(phone, code)
                }
            }
        }

    }

    /**
     * 绑定手机号
     */
    private fun bindPhone(mobile: String, code: String) {
        // Unlike the positive-mode path, a false result leaves the screen open so the user can
        // retry with another code.
        lifecycleScope.launch {
            try {
                loadingDialog.show()
                val result = viewModel.bindPhone(mobile, code)
                // Dismissed before branching, and again in the catch block, so the dialog is
                // closed on success, refusal and exception alike.
                loadingDialog.dismiss()
                if (result) {
                    Toast.makeText(this@VerifyBindActivity, R.string.u_bind_success, Toast.LENGTH_SHORT).show()
                    if (bindModel == 3) {
                        val intent = Intent()
                        intent.putExtra("bind_state", true)
                        setResult(Activity.RESULT_OK, intent)
                    }
                    finish()
                } else {
                    Toast.makeText(this@VerifyBindActivity, R.string.u_bind_failed, Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                loadingDialog.dismiss()
                Toast.makeText(this@VerifyBindActivity, getMsg(e), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * 校验原手机号验证码
     */
    private fun checkCodes(phone: String, code: String) {
        lifecycleScope.launch {
            try {
                loadingDialog.show()
                val result = viewModel.checkCode(phone, code)
                loadingDialog.dismiss()
                if (result) {
                    Toast.makeText(this@VerifyBindActivity, R.string.u_verify_passed, Toast.LENGTH_SHORT).show()
                    // Swapping the panels here is the only way mode 0 reaches the new-number
                    // input.
                    binding.llVerifyCode.visibility = View.GONE
                    binding.llPhoneCode.visibility = View.VISIBLE
                } else {
                    Toast.makeText(this@VerifyBindActivity, R.string.u_verify_failed, Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                loadingDialog.dismiss()
                Toast.makeText(this@VerifyBindActivity, getMsg(e), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * 获取验证码
     */
    private fun getSmsCode(phone: String, type: Int) {
        // Only the length is checked, not the characters. For example, "1380013800" has 10
        // characters and is rejected before any request, while any 11-character text passes.
        if (phone.length != 11) {
            Toast.makeText(this, R.string.u_please_input_right_phone_num, Toast.LENGTH_SHORT)
                .show()
            return
        }
        //调用服务器接口，发送验证码
        lifecycleScope.launch {
            loadingDialog.show()
            if (type == 1) {
                // Disabling the tapped button blocks repeat requests during the call and the
                // countdown that follows.
                binding.tvGetVerifyCode.isEnabled = false
            } else {
                binding.tvGetCode.isEnabled = false
            }
            val result = viewModel.getSmsCode(phone, null, null, 1)
            loadingDialog.dismiss()
            if (result) {
                Toast.makeText(this@VerifyBindActivity, R.string.u_send_success, Toast.LENGTH_SHORT).show()
                // Counting from 120 down to 0 gives 121 ticks of one second, so the label runs
                // from "(120)" to "(0)". The loop suspends in lifecycleScope, which stops it when
                // the activity is destroyed.
                for (i in 120 downTo 0) {
                    if (type == 1) {
                        binding.tvGetVerifyCode.text = "${getString(R.string.u_send_retry)}($i)"
                    } else {
                        binding.tvGetCode.text = "${getString(R.string.u_send_retry)}($i)"
                    }
                    delay(1000)
                }
                if (type == 1) {
                    binding.tvGetVerifyCode.text = getString(R.string.u_get_verification_code)
                } else {
                    binding.tvGetCode.text = getString(R.string.u_get_verification_code)
                }
            } else {
                Toast.makeText(
                    this@VerifyBindActivity,
                    R.string.u_get_verify_code_failed,
                    Toast.LENGTH_SHORT
                ).show()
            }
            // Re-enabled both after the countdown finishes and straight after a failed send, so
            // the user can request again.
            if (type == 1) {
                binding.tvGetVerifyCode.isEnabled = true
            } else {
                binding.tvGetCode.isEnabled = true
            }
        }
    }

}
