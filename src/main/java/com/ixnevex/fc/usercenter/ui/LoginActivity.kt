/*
 * Runs a login screen that offers SMS-code login, account-password login, a combined phone, code
 * and password mode, and QQ, WeChat and Weibo authorization. onCreate builds the code-mode screen
 * first, then a coroutine loads server configs that may switch to the combined mode, attach the
 * safe keyboard and show or hide the mode toggle. Every login path goes through toLogin, which
 * runs a view model request and passes the user to checkBindModel. That either ends in
 * loginSucceed or opens VerifyBindActivity with request code 1001, whose result onActivityResult
 * settles. loginWay is shared state, read by the toggle, by validation and by login to pick the
 * request type.
 */
package com.ixnevex.fc.usercenter.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.example.sdk2.statisticssdk.Statistics2MainInit
import com.ixnevex.android.easysocial.EasySocial
import com.ixnevex.android.easysocial.base.IAuth
import com.ixnevex.android.easysocial.base.IPlatformParam
import com.ixnevex.android.easysocial.base.Platform
import com.ixnevex.android.easysocial.qq.QQAuth
import com.ixnevex.android.easysocial.wechat.WxAuth
import com.ixnevex.android.easysocial.wechat.WxConfig
import com.ixnevex.android.easysocial.wechat.WxRequestAuth
import com.ixnevex.android.easysocial.weibo.WbAuth
import com.ixnevex.fc.android.sdk.core.network.DataException
import com.ixnevex.fc.android.sdk.core.user.User
import com.ixnevex.fc.android.sdk.core.user.UserManager
import com.ixnevex.fc.android.sdk.internal.FcServerConfig
import com.ixnevex.fc.usercenter.R
import com.ixnevex.fc.usercenter.base.BaseActivity
import com.ixnevex.fc.usercenter.databinding.UActivityLoginBinding
import com.ixnevex.fc.usercenter.dialog.VerifyDialog
import com.ixnevex.fc.usercenter.entity.LoginEvent
import com.ixnevex.fc.usercenter.utils.AgreementClickable
import com.ixnevex.fc.usercenter.utils.bindSafeKeyboard
import com.ixnevex.fc.usercenter.vm.LoginViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.bravanex.android.devkit.act.ActivityStack
import me.bravanex.android.devkit.utils.SPEditor
import me.bravanex.android.dialog.LoadingDialog
import me.bravanex.android.router.Router
import me.bravanex.android.sysbar.InsetsWatcher
import me.bravanex.android.sysbar.immersion
import me.bravanex.android.sysbar.setStatusBarsLightMode
import me.bravanex.android.tools.lastClickTime
import org.greenrobot.eventbus.EventBus

class LoginActivity : BaseActivity() {

    /**
     * Reset to false by changeLoginMode, so switching mode always masks the password again.
     */
    var passwordVisibility = false
    /**
     * Holds the last third-party authorization so checkBindModel can pass its openId; it stays
     * null for phone logins, so the extra is null then.
     */
    private var mIAuth: IAuth? = null
    val LOGIN_BY_CODE = 1
    val LOGIN_BY_PS = 2
    /**
     * The combined mode is set only from the appSms config; the toggle never enters or leaves it.
     */
    private val LOGIN_BY_PS_CODE = 3

    /**
     * Built on first access, which is setContentView in onCreate, so every later binding access
     * sees the shown views.
     */
    internal val binding: UActivityLoginBinding by lazy {
        UActivityLoginBinding.inflate(layoutInflater)
    }
    internal val viewModel: LoginViewModel by lazy {
        ViewModelProvider(this)[LoginViewModel::class.java]
    }

    private val loadingDialog by lazy {
        LoadingDialog(this).setTipWord("加载中...")
    }

    /**
     * Starts in code mode; onCreate may move it to the combined mode once configs load.
     */
    var loginWay = LOGIN_BY_CODE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        window.setStatusBarsLightMode(true)
        window.statusBarColor = Color.TRANSPARENT
        window.immersion()

        binding.root.let {
            // Only the bottom padding follows the reported bar height (pair.second); the other
            // three paddings are kept as they are.
            InsetsWatcher(it).onSystemBarsHeightCallback { pair ->
                binding.root.setPadding(
                    binding.root.paddingLeft,
                    binding.root.paddingTop,
                    binding.root.paddingRight,
                    pair.second
                )
            }.launch()
        }

        // These run before loadConfigs, so changeLoginMode reads whatever config the view model
        // holds at that moment; the coroutine below redoes the mode-dependent parts.
        setAgreement()
        changeLoginMode(loginWay)
        setListener()

        lifecycleScope.launch {
            viewModel.loadConfigs()
            // An empty background URL keeps the layout's own image.
            if (viewModel.loginBg().isNotEmpty()) {
                Glide.with(this@LoginActivity).load(viewModel.loginBg())
                    .into(binding.ivLoginBg)
            }

            // Switching here also hides the mode toggle, because changeLoginMode hides it in the
            // combined mode.
            if (viewModel.appSms()) {
                loginWay = LOGIN_BY_PS_CODE
                changeLoginMode(loginWay)
            }

            if (viewModel.appSafetyKey()) {
                with(binding.etPsCode) {
                    bindSafeKeyboard(this)
                }
            }

            // Only code mode re-checks the toggle, now with loaded configs; the combined mode
            // keeps it hidden.
            if (loginWay == LOGIN_BY_CODE) {
                if (viewModel.appPasswdLogin()) {
                    binding.tvLoginBy.visibility = View.VISIBLE
                } else {
                    binding.tvLoginBy.visibility = View.GONE
                }
            }
        }
    }

    private fun setListener() {
        binding.tvLoginBy.singleClick {
            // Code and password modes flip into each other; the combined mode maps to itself, so a
            // click there only refreshes the views.
            loginWay = if (loginWay == LOGIN_BY_CODE) {
                LOGIN_BY_PS
            } else if (loginWay == LOGIN_BY_PS) {
                LOGIN_BY_CODE
            } else {
                loginWay
            }
            changeLoginMode(loginWay)
        }
        binding.tvGetCode.singleClick {
            val phone = binding.etAccount.text?.toString()
            if (phone.isNullOrEmpty()) {
                toast(R.string.u_phone_hint)
                return@singleClick
            }
            // Only the length is checked: "1380013800" (10 characters) is rejected, while any 11
            // characters pass on to the request.
            if (phone.length != 11) {
                toast(R.string.u_please_input_right_phone_num)
                return@singleClick
            }
            // With verification on, the SMS request waits for the dialog's callback, which
            // supplies both codes; otherwise both go as null.
            if (viewModel.appVerify()) {
                VerifyDialog(this) { verifyCode, roundCode ->
                    getSmsCode(phone, verifyCode, roundCode)
                }.show()
            } else {
                getSmsCode(phone, null, null)
            }
        }
        binding.imvCha.singleClick {
            finish()
        }
        binding.btnLogin.singleClick {
            login()
        }
        binding.tvForgetPs.singleClick {
            Router.build("/user/activity/forgetPassword")
                .start(this)
        }
        binding.imvVisiblePs.singleClick {
            passwordVisibility = !passwordVisibility
            if (passwordVisibility) {
                binding.imvVisiblePs.setImageResource(R.drawable.u_ps_visible)
                binding.etPsCode.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            } else {
                binding.imvVisiblePs.setImageResource(R.drawable.u_ps_invisible)
                binding.etPsCode.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
            // Changing inputType can move the caret, so it is put back at the end; an empty field
            // gives 0.
            binding.etPsCode.setSelection(binding.etPsCode.text?.toString()?.length ?: 0)
        }
        binding.imvWx.singleClick {
            thirdLogin(FcServerConfig.WX_CONFIG)
        }
        binding.imvWb.singleClick {
            thirdLogin(FcServerConfig.WEIBO_CONFIG)
        }
        binding.imvQq.singleClick {
            thirdLogin(FcServerConfig.QQ_CONFIG)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1001 is the request code checkBindModel uses for VerifyBindActivity.
        if (requestCode == 1001) {
            // In bind model 3 the login counts only if the bind screen returns bind_state true;
            // otherwise the session is logged out and this screen stays open. Other models finish
            // whatever the result.
            if (viewModel.appBindModel() == 3) {
                if (data != null && data.getBooleanExtra("bind_state", false)) {
                    loginSucceed()
                } else {
                    UserManager.instance.logout()
                }
            } else {
                loginSucceed()
            }
        } else {
            // Every other request code goes to EasySocial so it can finish a pending third-party
            // authorization.
            EasySocial.instance.onActivityResult(this, requestCode, resultCode, data)
        }
    }

    private fun setAgreement() {
        // The two hrefs are only markers: the click callback compares the link against them to
        // pick which agreement page to open.
        val html =
            "<a href=\"relief_placeholder\">${getString(R.string.u_user_use_agreement2)}</a ><a href=\"privacy_placeholder\">${
                getString(
                    R.string.u_user_privacy2
                )
            }</a >"
        AgreementClickable().initContent(binding.tvAgreement, html) { link ->
            if (link == "relief_placeholder") {
                Router.build("/user/activity/agreement")
                    .putString("title", getString(R.string.u_user_use_agreement))
                    .putString("type", "relief")
                    .start(this)
            } else if (link == "privacy_placeholder") {
                Router.build("/user/activity/agreement")
                    .putString("title", getString(R.string.u_user_privacy))
                    .putString("type", "privacy")
                    .start(this)
            }
        }
    }


    fun login() {
        // checkArgs toasts its own message, so failing here needs no further feedback.
        if (checkArgs().not()) return
        val phone = binding.etAccount.text ?: return
        val phoneValue = phone.toString()
        val smsCode = binding.etSmsCode.text?.toString()
        val password = binding.etPsCode.text?.toString()
        // The request type equals the mode number (1 code, 2 password, 3 combined); the else
        // branch sends nothing.
        val acType = when (loginWay) {
            LOGIN_BY_CODE -> {
                1
            }

            LOGIN_BY_PS -> {
                2
            }

            LOGIN_BY_PS_CODE -> {
                3
            }

            else -> {
                return
            }
        }
        // Read from the "fc_jpush" preferences and sent with the login request.
        val jPushId =
            SPEditor(this, "fc_jpush").getString("jpush_id")
        // Type 0 marks a phone login; checkBindModel has no uid branch for 0, so
        // VerifyBindActivity then gets no uid extra.
        toLogin(0) {
            viewModel.login(
                phoneValue,
                smsCode,
                password,
                acType,
                null,
                null,
                jPushId
            )
        }
    }

    /**
     * type tags the login source for checkBindModel: 0 phone, 1 QQ, 2 WeChat, 3 Weibo.
     */
    private fun toLogin(
        type: Int,
        request: suspend () -> User?
    ) {
        lifecycleScope.launch {
            loadingDialog.show()
            // Only DataException is caught here; it dismisses the dialog and shows a generic
            // failure toast.
            try {
                val user = request()
                loadingDialog.dismiss()
                // The dialog is dismissed before checkBindModel, which may start another activity.
                checkBindModel(user, type)
            } catch (e: DataException) {
                e.printStackTrace()
                loadingDialog.dismiss()
                Toast.makeText(
                    this@LoginActivity,
                    R.string.u_login_failed,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun checkBindModel(user: User?, type: Int) {
        // A null user from the request is treated as a failed login.
        if (user != null) {
            // For example, in model 2 a user with mobile "12345", or with none, is sent to bind
            // first; in model 1 the same user logs in at once.
            if (viewModel.appBindModel() == 3 || viewModel.appBindModel() == 2) {
                // 绑定模式为2或3时，没有11位手机号需先去验证绑定
                if (TextUtils.isEmpty(user.mobile) || user.mobile?.length != 11) {
                    val intent = Intent(this, VerifyBindActivity::class.java)
                    intent.putExtra("bind_model", viewModel.appBindModel())
                    intent.putExtra("open_id", mIAuth?.openId)
                    intent.putExtra("type", type)
                    val otherInfo = viewModel.getOriginLoginUserData()?.memberInfo?.otherInfo
                    // The uid comes from the platform info that matches the login source; type 0
                    // adds none.
                    when (type) {
                        1 -> {
                            intent.putExtra("uid", otherInfo?.qqInfo?.uid)
                        }

                        2 -> {
                            intent.putExtra("uid", otherInfo?.wxInfo?.uid)
                        }

                        3 -> {
                            intent.putExtra("uid", otherInfo?.wbInfo?.uid)
                        }
                    }
                    startActivityForResult(intent, 1001)
                    // Returns without finishing; onActivityResult decides the outcome when the
                    // bind screen closes.
                    return
                }
            }
            loginSucceed()
        } else {
            Toast.makeText(this, R.string.u_login_failed, Toast.LENGTH_SHORT).show()
        }
    }

    private fun loginSucceed() {
        UserManager.instance.notifyLogin()
        EventBus.getDefault().post(LoginEvent())
        //记录登录日志
        try {
            // memberId.toString() gives "null" when the member data is missing; any exception from
            // the statistics call is swallowed so that finish still runs.
            Statistics2MainInit.appLogin(
                viewModel.getOriginLoginUserData()?.memberInfo?.memberId.toString(),
                1
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        finish()
        // This activity is already finishing, so the points dialog starts from the first activity
        // in ActivityStack; nothing shows when the stack is empty.
        if (viewModel.getOriginLoginUserData()?.memberInfo?.isFirstLogin ?: false) {
            ActivityStack.getInstance().activity.firstOrNull()?.let {
                // addPoint only gates the dialog; the number shown is viewModel.registerPoint.
                if ((viewModel.getOriginLoginUserData()?.memberInfo?.addPoint ?: 0) > 0) {
                    Router.build("/user/handler/showPointDialog")
                        .putInt("point_num", viewModel.registerPoint)
                        .start(it)
                }
            }
        }
    }

    fun thirdLogin(config: IPlatformParam?) {
        // The agreement check comes before the config check, so a null config still gets the toast
        // when the box is unchecked.
        if (binding.cbAgreement.isChecked.not()) {
            Toast.makeText(this, R.string.u_not_agree_agreement, Toast.LENGTH_SHORT).show()
            return
        }
        config ?: return
        // Shown before authorization starts; each of the three callbacks below dismisses it.
        loadingDialog.show()
        (if (config is WxConfig) {
            // 微信只获取授权code
            (EasySocial.with(this, config).authRequest as WxRequestAuth).onlyAuthCode()
        } else {
            EasySocial.with(this, config).authRequest
        }).onSucceed { _: Platform, iAuth: IAuth ->
            loadingDialog.dismiss()
            mIAuth = iAuth
            val jPushId =
                SPEditor(this, "fc_jpush").getString("jpush_id")
            // The toLogin type numbers here must match the uid branches in checkBindModel: QQ 1,
            // WeChat 2, Weibo 3.
            when (iAuth) {
                is WxAuth -> {
                    toLogin(2) {
                        // A missing code is sent as an empty string instead of stopping the login.
                        viewModel.loginWx(this@LoginActivity, iAuth.code ?: "", jPushId)
                    }
                }

                is QQAuth -> {
                    toLogin(1) {
                        viewModel.loginQQ(
                            this@LoginActivity,
                            iAuth.accessToken,
                            iAuth.openId,
                            jPushId
                        )
                    }
                }

                is WbAuth -> {
                    toLogin(3) {
                        viewModel.loginWb(
                            this@LoginActivity,
                            iAuth.accessToken,
                            iAuth.openId,
                            jPushId
                        )
                    }
                }
            }

        }.onCancel {
            loadingDialog.dismiss()
            Toast.makeText(this, R.string.u_cancel_authorize, Toast.LENGTH_SHORT).show()
        }.onError { _: Platform, _: String? ->
            loadingDialog.dismiss()
            Toast.makeText(this, R.string.u_get_authorize_failed, Toast.LENGTH_SHORT).show()
        }.request(this)
    }

    /**
     * Checks run in order (account, then the mode's own fields, then the agreement box); the first
     * failure shows its toast and returns false.
     */
    private fun checkArgs(): Boolean {
        val phone = binding.etAccount.text?.toString()
        if (phone.isNullOrEmpty()) {
            // In password mode the field holds an account, not a phone number, so its hint text is
            // used.
            if (loginWay == LOGIN_BY_PS) {
                toast(R.string.u_account_hint)
            } else {
                toast(R.string.u_phone_hint)
            }
            return false
        }
        val code = binding.etSmsCode.text?.toString()
        val password = binding.etPsCode.text?.toString()
        if (loginWay == LOGIN_BY_CODE) {
            if (code.isNullOrEmpty()) {
                toast(R.string.u_verification_code_hint)
                return false
            }
        } else if (loginWay == LOGIN_BY_PS) {
            if (password.isNullOrEmpty()) {
                toast(R.string.u_input_ps)
                return false
            }
        } else if (loginWay == LOGIN_BY_PS_CODE) {
            // The combined mode needs both fields; with both empty only the code message shows.
            if (code.isNullOrEmpty()) {
                toast(R.string.u_verification_code_hint)
                return false
            } else if (password.isNullOrEmpty()) {
                toast(R.string.u_input_ps)
                return false
            }
        }
        if (binding.cbAgreement.isChecked.not()) {
            Toast.makeText(this, R.string.u_not_agree_agreement, Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }


    private fun toast(resId: Int) {
        Toast.makeText(this, getString(resId), Toast.LENGTH_SHORT).show()
    }

    fun getSmsCode(phone: String, verifyCode: String?, roundVerify: String?) {
        lifecycleScope.launch {
            loadingDialog.show()
            // Disabled before the request so repeated taps cannot send a second one while it runs.
            binding.tvGetCode.isEnabled = false
            // The last argument, 1, is passed to the view model as is.
            val result = viewModel.getSmsCode(phone, verifyCode, roundVerify, 1)
            loadingDialog.dismiss()
            if (result) {
                // 120 downTo 0 gives 121 labels one second apart, about two minutes, before the
                // button is enabled again; the loop stops if lifecycleScope is cancelled when the
                // activity is destroyed.
                for (i in 120 downTo 0) {
                    binding.tvGetCode.text = getString(R.string.u_send_retry) + "($i)"
                    delay(1000)
                }
                binding.tvGetCode.text = getString(R.string.u_get_verification_code)
                binding.tvGetCode.isEnabled = true
            } else {
                Toast.makeText(
                    this@LoginActivity,
                    R.string.u_get_verify_code_failed,
                    Toast.LENGTH_SHORT
                )
                    .show()
                // On failure the button is enabled again at once, without a countdown.
                binding.tvGetCode.isEnabled = true
            }
        }
    }

    fun changeLoginMode(loginMode: Int) {
        // Every mode starts with the password masked, matching the reset visibility flag.
        passwordVisibility = false
        binding.etPsCode.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        if (loginMode == LOGIN_BY_CODE) {
            binding.tvAccount.text = getString(R.string.u_phone)
            binding.etAccount.hint = getString(R.string.u_phone_hint)
            // Each mode sets its own account input type: numbers here, free text for an account, a
            // phone keypad in the combined mode.
            binding.etAccount.inputType = InputType.TYPE_CLASS_NUMBER

            binding.tvSmsCode.visibility = View.VISIBLE
            binding.groupSms.visibility = View.VISIBLE

            binding.tvPsCode.visibility = View.GONE
            binding.groupPs.visibility = View.GONE

            binding.tvLoginBy.text = getString(R.string.u_login_by_password)
            binding.tvForgetPs.visibility = View.GONE
            // The toggle shows only when password login is allowed by config.
            if (viewModel.appPasswdLogin()) {
                binding.tvLoginBy.visibility = View.VISIBLE
            } else {
                binding.tvLoginBy.visibility = View.GONE
            }
        } else if (loginMode == LOGIN_BY_PS) {
            binding.tvAccount.text = getString(R.string.u_account)
            binding.etAccount.hint = getString(R.string.u_account_hint)
            binding.etAccount.inputType =
                InputType.TYPE_CLASS_TEXT

            binding.tvSmsCode.visibility = View.GONE
            binding.groupSms.visibility = View.GONE

            binding.tvPsCode.visibility = View.VISIBLE
            binding.groupPs.visibility = View.VISIBLE

            binding.tvLoginBy.text = getString(R.string.u_login_by_code)
            binding.tvLoginBy.visibility = View.VISIBLE
            binding.tvForgetPs.visibility = View.VISIBLE
            // Only password mode resets the eye icon; the other modes leave it as it was.
            binding.imvVisiblePs.setImageResource(R.drawable.u_ps_invisible)
        } else if (loginMode == LOGIN_BY_PS_CODE) {
            binding.tvAccount.text = getString(R.string.u_phone)
            binding.etAccount.hint = getString(R.string.u_phone_hint)
            binding.etAccount.inputType =
                InputType.TYPE_CLASS_PHONE

            binding.tvSmsCode.visibility = View.VISIBLE
            binding.groupSms.visibility = View.VISIBLE
            binding.tvPsCode.visibility = View.VISIBLE
            binding.groupPs.visibility = View.VISIBLE

            // The combined mode shows both field groups and hides the toggle, so the user cannot
            // leave it.
            binding.tvLoginBy.visibility = View.GONE
            binding.tvForgetPs.visibility = View.VISIBLE
        }
    }

}

// 防重复点击：time 毫秒内只响应一次，Checkable 控件不受限制
private inline fun <T : View> T.singleClick(time: Long = 1000, crossinline block: (T) -> Unit) {
    setOnClickListener {
        // The time is saved only when a click is accepted: with time 1000, after a click at 5000
        // one at 5800 is dropped (800 is not above 1000), and one at 6001 runs block and becomes
        // the new mark.
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastClickTime > time || this is Checkable) {
            lastClickTime = currentTimeMillis
            block(this)
        }
    }
}
