/*
 * Robolectric tests for LoginActivity's sign-in by SMS code, by password and through WeChat, with
 * UserManager's current user as the result. open resolves the implicit login action to
 * LoginActivity and builds the activity with that intent, and every test starts there. The tap
 * helper resets the shared lastClickTime before each click so that quick taps are not dropped as
 * repeats. The WeChat path records the auth request that WXAPIFactory sent, answers it through
 * WXEntryActivity, and then follows the bind-phone screen that a member without a phone is sent
 * to.
 */
package com.ixnevex.fc.usercenter.ui

import android.content.Intent
import android.text.method.PasswordTransformationMethod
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
import org.robolectric.Shadows.shadowOf
import com.ixnevex.ez.fccomponent.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/** Sign-in by SMS code, password and WeChat; wrong code or password stays signed out. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest : UserCenterTest() {

    /**
     * Set by open; each test calls open before using any helper that reads it.
     */
    private lateinit var activity: LoginActivity

    private fun open() {
        // Started the way the other parts start it: by the implicit action LoginActivity declares.
        val intent = Intent(app.packageName + ".usercenter.login").setPackage(app.packageName)
        // !! fails the test if no activity in the package declares this action.
        val resolved = app.packageManager.resolveActivity(intent, 0)!!
        // Checks that the action resolves to LoginActivity and not just to some activity, before
        // the test builds that class with the same intent.
        assertEquals(LoginActivity::class.java.name, resolved.activityInfo.name)
        activity = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
    }

    /**
     * Sets the field's text directly, bypassing the keyboard.
     */
    private fun type(id: Int, text: String) = activity.requireViewById<EditText>(id).setText(text)

    private fun tap(id: Int, on: android.app.Activity = activity) = on.requireViewById<View>(id).run {
        // Resetting to 0 makes every tap look more than a second after the last one, so
        // back-to-back taps in one test are all handled.
        lastClickTime = 0L // taps within a second count once
        performClick()
    }

    private fun agree() {
        // The login button refuses to proceed until this box is checked, as passwordSignsIn shows
        // by its toast.
        activity.requireViewById<CompoundButton>(R.id.cb_agreement).isChecked = true
    }

    private fun toPasswordMode() {
        // password sign-in is on in the app config
        waitUntil { activity.requireViewById<View>(R.id.tv_login_by).visibility == View.VISIBLE }
        // One tap switches from SMS mode to password mode; a second tap would switch back.
        tap(R.id.tv_login_by)
    }

    @Test
    fun smsCodeSignsInForEveryPart() {
        open()
        type(R.id.et_account, "13912345678")
        tap(R.id.tv_get_code)
        // smsCode returns null until a code has been issued for the number, so this waits for the
        // request that the tap started.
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
        // A value with a letter in it, so it cannot equal the issued code.
        type(R.id.et_sms_code, "000000x")
        agree()
        tap(R.id.btn_login)
        waitUntil { ShadowToast.getTextOfLatestToast() == "登录失败" }
        // A failed attempt must leave no current user.
        assertNull(UserManager.getInstance().user)

        toPasswordMode()
        type(R.id.et_account, "13800000001")
        type(R.id.et_ps_code, "wrong")
        // Clears the toast from the failed SMS attempt; without this, the wait below would succeed
        // at once on the old text.
        ShadowToast.reset()
        tap(R.id.btn_login)
        waitUntil { ShadowToast.getTextOfLatestToast() == "登录失败" }
        assertNull(UserManager.getInstance().user)
    }

    private fun weChatSignIn(code: String) {
        // Marks WeChat as installed so the login page sends the request, and empties SENT so that
        // last() below is the request from this tap.
        WXAPIFactory.wxAppInstalled = true
        WXAPIFactory.SENT.clear()
        open()
        agree()
        tap(R.id.imv_wx)
        // The cast fails the test if the last request sent was not an auth request.
        val request = WXAPIFactory.SENT.last() as SendAuth.Req
        // WeChat answers through the app's WXEntryActivity with an auth code.
        Robolectric.buildActivity(WXEntryActivity::class.java, WXAPIFactory.answer(request, BaseResp.ErrCode.ERR_OK, code)).setup()
        // The sign-in finishes asynchronously after WXEntryActivity hands over the code.
        waitUntil { UserManager.getInstance().user != null }
    }

    @Test
    fun weChatSignsInANewMemberWhoIsAskedToBindAPhone() {
        weChatSignIn("wx-user-9")
        assertEquals("新用户", UserManager.getInstance().user.name)
        // The app config asks members without a phone number to bind one.
        val next = shadowOf(activity).nextStartedActivityForResult
        assertEquals(VerifyBindActivity::class.java.name, next.intent.component!!.className)
        // The default 0 would show up if the extra were missing.
        assertEquals(2, next.intent.getIntExtra("bind_model", 0))

        // A code-only sign-in binds with open_id "": the second sign-in with the code finds the bound member.
        val bind = Robolectric.buildActivity(VerifyBindActivity::class.java, next.intent).setup().get()
        bind.requireViewById<EditText>(R.id.et_mobile).setText("13700000009")
        tap(R.id.tv_get_code, bind)
        waitUntil { smsCode("13700000009") != null }
        bind.requireViewById<EditText>(R.id.et_code).setText(smsCode("13700000009"))
        tap(R.id.btn_bind_new_phone, bind)
        waitUntil { bind.isFinishing }
        // Signs out so the second WeChat sign-in starts from no user and must find the member
        // bound above.
        UserManager.getInstance().logout()
        weChatSignIn("wx-user-9")
        assertEquals("13700000009", UserManager.getInstance().user.mobile)
    }

    @Test
    fun passwordSignsIn() {
        open()
        toPasswordMode()
        type(R.id.et_account, "13800000001")
        type(R.id.et_ps_code, "123456")
        // The visibility toggle reveals the password; switching mode and back must hide it again,
        // as asserted next.
        tap(R.id.imv_visible_ps) // shown, then hidden again by a round trip through the SMS mode
        tap(R.id.tv_login_by)
        tap(R.id.tv_login_by)
        assertTrue(activity.requireViewById<EditText>(R.id.et_ps_code).transformationMethod is PasswordTransformationMethod)
        tap(R.id.btn_login)
        // The first attempt comes before agreeing, so it stops at the agreement toast and sends
        // nothing.
        assertEquals("请先同意用户协议", ShadowToast.getTextOfLatestToast())
        agree()
        tap(R.id.btn_login)
        waitUntil { activity.isFinishing }
        assertEquals("测试用户", UserManager.getInstance().user.name)
        // A signed-in user has a non-empty token.
        assertTrue(UserManager.getInstance().user.token.isNotEmpty())
    }
}
