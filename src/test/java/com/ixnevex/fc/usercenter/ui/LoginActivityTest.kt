package com.ixnevex.fc.usercenter.ui

import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import com.ixnevex.fc.android.sdk.core.user.UserManager
import com.ixnevex.fc.usercenter.R
import com.ixnevex.fc.usercenter.UserCenterTest
import me.bravanex.android.tools.lastClickTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Sign-in by SMS code and by password; wrong code or password stays signed out. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest : UserCenterTest() {

    private lateinit var activity: LoginActivity

    private fun open() {
        // Started the way the other parts start it: by the implicit action LoginActivity declares.
        val intent = Intent(app.packageName + ".usercenter.login").setPackage(app.packageName)
        val resolved = app.packageManager.resolveActivity(intent, 0)!!
        assertEquals(LoginActivity::class.java.name, resolved.activityInfo.name)
        activity = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
    }

    private fun type(id: Int, text: String) = activity.requireViewById<EditText>(id).setText(text)

    private fun tap(id: Int) = activity.requireViewById<View>(id).run {
        lastClickTime = 0L // taps within a second count once
        performClick()
    }

    private fun agree() {
        activity.requireViewById<CompoundButton>(R.id.cb_agreement).isChecked = true
    }

    private fun toPasswordMode() {
        // password sign-in is on in the app config
        waitUntil { activity.requireViewById<View>(R.id.tv_login_by).visibility == View.VISIBLE }
        tap(R.id.tv_login_by)
    }

    @Test
    fun smsCodeSignsInForEveryPart() {
        open()
        type(R.id.et_account, "13912345678")
        tap(R.id.tv_get_code)
        waitUntil { smsCode("13912345678") != null }
        type(R.id.et_sms_code, smsCode("13912345678")!!)
        agree()
        tap(R.id.btn_login)
        waitUntil { activity.isFinishing }
        assertEquals("13912345678", UserManager.getInstance().user.mobile)
    }

    @Test
    fun wrongSmsCodeOrPasswordStaysSignedOut() {
        open()
        type(R.id.et_account, "13912345678")
        tap(R.id.tv_get_code)
        waitUntil { smsCode("13912345678") != null }
        type(R.id.et_sms_code, "000000x")
        agree()
        tap(R.id.btn_login)
        waitUntil { ShadowToast.getTextOfLatestToast() == "登录失败" }
        assertNull(UserManager.getInstance().user)

        toPasswordMode()
        type(R.id.et_account, "13800000001")
        type(R.id.et_ps_code, "wrong")
        ShadowToast.reset()
        tap(R.id.btn_login)
        waitUntil { ShadowToast.getTextOfLatestToast() == "登录失败" }
        assertNull(UserManager.getInstance().user)
    }

    @Test
    fun passwordSignsIn() {
        open()
        toPasswordMode()
        type(R.id.et_account, "13800000001")
        type(R.id.et_ps_code, "123456")
        tap(R.id.btn_login)
        assertEquals("请先同意用户协议", ShadowToast.getTextOfLatestToast())
        agree()
        tap(R.id.btn_login)
        waitUntil { activity.isFinishing }
        assertEquals("测试用户", UserManager.getInstance().user.name)
        assertTrue(UserManager.getInstance().user.token.isNotEmpty())
    }
}
