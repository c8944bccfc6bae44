/*
 * Collects a real name and an identity number, checks them and the agreement checkbox, and then
 * opens a WeChat mini program page through ShareX to finish authentication. The checkbox listener
 * only swaps the confirm button's background, while the click handler checks the box itself. The
 * mini program path carries the escaped inputs plus the current user's token, which is read from
 * UserManager at click time.
 */
package com.ixnevex.fc.usercenter.ui

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import android.text.TextUtils
import com.ixnevex.fc.android.sdk.core.share.ShareX
import com.ixnevex.fc.android.sdk.core.user.UserManager
import com.ixnevex.fc.android.sdk.internal.FcServerConfig
import com.ixnevex.fc.usercenter.R
import com.ixnevex.fc.usercenter.base.BaseActivity
import com.ixnevex.fc.usercenter.databinding.UActivityAuthenticationEditUserInfoBinding
import me.bravanex.android.sysbar.setStatusBarsLightMode
import me.bravanex.android.tools.singleClick

/**
 * 认证界面
 */
class AuthenticationEditUserInfoActivity : BaseActivity() {
    lateinit var mBinding: UActivityAuthenticationEditUserInfoBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = UActivityAuthenticationEditUserInfoBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        // 设置状态栏字体颜色
        setStatusBarsLightMode(window,true)
        window.statusBarColor = Color.TRANSPARENT

        // This only changes the button's look; the click handler below checks isChecked again, so
        // an unchecked box still blocks submission.
        mBinding.checkbox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                mBinding.btnAgreel.setBackgroundResource(R.drawable.u_bg_btn_checked_radius10)
            } else {
                mBinding.btnAgreel.setBackgroundResource(R.drawable.u_bg_btn_un_checked_radius10)
            }
        }
        //返回
        mBinding.ivBack.setOnClickListener {
            finish()
        }
        // Checks run in the order name, identity number, agreement; the first failure shows its
        // toast and returns, so at most one message appears per click.
        mBinding.btnAgreel.singleClick {
            if (TextUtils.isEmpty(mBinding.editInputName.text)) {
                Toast.makeText(
                    this,
                    resources.getString(R.string.u_please_input_real_name_hint),
                    Toast.LENGTH_SHORT
                ).show()
                return@singleClick
            }
            if (TextUtils.isEmpty(mBinding.editInputPhoneNum.text)) {
                Toast.makeText(
                    this,
                    resources.getString(R.string.u_please_input_id_hint),
                    Toast.LENGTH_SHORT
                ).show()
                return@singleClick
            }
            if (!mBinding.checkbox.isChecked) {
                Toast.makeText(
                    this,
                    resources.getString(R.string.u_please_check_agreement),
                    Toast.LENGTH_SHORT
                ).show()
                return@singleClick
            }

            val userInfo = UserManager.getInstance().user

            // With no logged-in user or no token, the literal text "null" is sent as the token
            // value.
            val token = userInfo?.token ?: "null"

            // Only the characters that would split the query are percent-encoded; the rest goes as typed.
            val escape = { s: String -> s.replace("%", "%25").replace("&", "%26").replace("=", "%3D").replace("#", "%23") }
            // '%' is replaced first so that the percent signs added by the later replacements are
            // not encoded again; for example, "A&B=1" becomes "A%26B%3D1".
            val userName = escape(mBinding.editInputName.text.toString())
            val idCard = escape(mBinding.editInputPhoneNum.text.toString())

            // For the name Wang, the number 1234 and the token abc, this yields
            // ...authentication?username=Wang&idcard=1234&token=abc; the token itself is not
            // escaped.
            val option =
                "/pages/authentication/authentication?username=${userName}&idcard=${idCard}&token=${token}"
            // Logs the package name, this class name and the configured WeChat appId at error
            // level; when WX_CONFIG is null, the appId prints as null.
            Log.e(
                "----->>>>>",
                "包名：" + packageName + "   path == " + AuthenticationEditUserInfoActivity::class.java.name + " appid：" + FcServerConfig.WX_CONFIG?.appId
            );

            ShareX.with(this@AuthenticationEditUserInfoActivity)
                .goWXApp(
                    "YOUR_WX_MINI_PROGRAM_ID",
                    option,
                    0
                )
        }
    }

}
