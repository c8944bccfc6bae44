/*
 * Shows the logged-in user's verified name and identity number in masked form and closes on the
 * back button; when UserManager has no user or a field is empty, that view keeps its layout text.
 */
package com.ixnevex.fc.usercenter.ui

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import com.ixnevex.fc.android.sdk.core.user.UserManager
import com.ixnevex.fc.usercenter.base.BaseActivity
import com.ixnevex.fc.usercenter.databinding.UActivityAuthenticationUserInfoBinding
import me.bravanex.android.sysbar.setStatusBarsLightMode

/**
 * 展示用户认证信息界面
 */
class AuthenticationUserMsgActivity : BaseActivity() {
    private lateinit var mBinding: UActivityAuthenticationUserInfoBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = UActivityAuthenticationUserInfoBinding.inflate(layoutInflater)

        setContentView(mBinding.root);

        // 设置状态栏字体颜色
        setStatusBarsLightMode(window, true)
        window.statusBarColor = Color.TRANSPARENT

        // setUserMsg reads the user once here, so later changes to the user are not reflected
        // while the screen stays open.
        setOnClickListener()
        setUserMsg()
    }

    private fun setUserMsg() {
        val userInfo = UserManager.getInstance().user

        if (userInfo != null) {
            val sbName = StringBuilder()
            if (!TextUtils.isEmpty(userInfo.realName)) {
                // Every character except the last becomes '*', so a three-character name shows as
                // two stars followed by its last character, and a one-character name is shown as
                // is.
                for (index in 0 until userInfo.realName!!.length - 1) {
                    sbName.append("*")
                }
                sbName.append(
                    userInfo.realName?.substring(
                        userInfo.realName!!.length - 1
                    )
                )

                mBinding.tvName.text = sbName
            }
            if (!TextUtils.isEmpty(userInfo.idcard_number)) {
                // Twelve fixed stars replace everything before the last four characters whatever
                // the length, so "ABCDEFGH1234" shows as "************1234".
                mBinding.tvIDTNums.text = "************" + userInfo.idcard_number.substring(
                    userInfo.idcard_number.length - 4
                )
            }
        }
    }

    private fun setOnClickListener() {

        //返回
        mBinding.ivBack.setOnClickListener {
            finish()
        }
    }

}
