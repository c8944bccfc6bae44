/*
 * Drives four account screens end to end against the stub server, reading SMS codes from its inbox
 * through smsCode. ForgetPasswordActivity rejects mismatched passwords with a toast, then resets
 * the password so that signIn works with the new one. VerifyBindActivity first checks a code sent
 * to the current phone, then reveals the new-phone step and saves the new mobile on the stored
 * user. AccountActivity masks the mobile and, after a confirm dialog, unbinds a wx binding set up
 * through MemberInfoImpl. CancelAccountActivity sends nothing until its agreement box is ticked;
 * then it signs out, and the member can no longer sign in. Repeat taps on one button are spaced
 * more than a second apart.
 */
package com.ixnevex.fc.usercenter.ui

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import com.ixnevex.fc.android.sdk.core.user.UserManager
import com.ixnevex.fc.usercenter.R
import com.ixnevex.fc.usercenter.UserCenterTest
import com.ixnevex.fc.usercenter.usecase.MemberInfoImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Password reset, phone re-binding, third-party unbinding and account cancelling. */
@RunWith(RobolectricTestRunner::class)
class AccountFlowsTest : UserCenterTest() {

    /**
     * A typed shortcut for requireViewById, which throws for a missing id instead of returning
     * null.
     */
    private fun <T : View> Activity.view(id: Int): T = requireViewById(id)

    @Test
    fun forgetPasswordResetsWithTheSmsCode() {
        val activity = Robolectric.buildActivity(ForgetPasswordActivity::class.java).setup().get()
        activity.view<EditText>(R.id.et_mobile).setText("13800000001")
        activity.view<TextView>(R.id.tv_get_code).performClick()
        // The code is read from the server's inbox once it has arrived, just as the phone would
        // receive it.
        waitUntil { smsCode("13800000001") != null }
        activity.view<EditText>(R.id.et_code).setText(smsCode("13800000001"))
        activity.view<EditText>(R.id.et_ps).setText("654321")
        // 654322 differs from 654321 in its last digit, so the screen must refuse before sending
        // any request.
        activity.view<EditText>(R.id.et_ps2).setText("654322")
        activity.view<View>(R.id.btn_modify).performClick()
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast())

        activity.view<EditText>(R.id.et_ps2).setText("654321")
        Thread.sleep(1100) // taps within a second count once
        activity.view<View>(R.id.btn_modify).performClick()
        waitUntil { activity.isFinishing }
        // Signing in with the new password shows that the reset reached the server.
        assertEquals("13800000001", signIn(password = "654321").mobile)
    }

    @Test
    fun verifyBindChecksTheOldPhoneThenBindsANewOne() {
        signIn()
        val activity = Robolectric.buildActivity(VerifyBindActivity::class.java).setup().get()
        assertEquals("13800000001", activity.view<TextView>(R.id.tv_bind_phone).text.toString())
        assertFalse(activity.view<View>(R.id.et_mobile).isShown) // the new phone's step comes after the old phone's code
        activity.view<View>(R.id.tv_get_verify_code).performClick()
        waitUntil { smsCode("13800000001") != null }
        activity.view<EditText>(R.id.et_verify_code).setText(smsCode("13800000001"))
        // A correct old code reveals ll_phone_code, the part holding the new phone's step.
        activity.view<View>(R.id.btn_change_bind_phone).performClick()
        waitUntil { activity.view<View>(R.id.ll_phone_code).visibility == View.VISIBLE }

        activity.view<EditText>(R.id.et_mobile).setText("13700000007")
        activity.view<View>(R.id.tv_get_code).performClick()
        waitUntil { smsCode("13700000007") != null }
        activity.view<EditText>(R.id.et_code).setText(smsCode("13700000007"))
        activity.view<View>(R.id.btn_bind_new_phone).performClick()
        waitUntil { activity.isFinishing }
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast())
        assertEquals("13700000007", UserManager.getInstance().user.mobile) // the account page shows the saved member

    }

    @Test
    fun accountShowsTheMaskedPhoneAndUnbindsWeChat() {
        signIn()
        // bindWx is called directly to set up a binding, which the screen then loads.
        runBlocking { MemberInfoImpl().bindWx(app, "wx-openid-1") }
        val activity = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        // Masking keeps the first three and last four digits, so 13800000001 shows as 138****0001.
        assertEquals("138****0001", activity.view<TextView>(R.id.mobile).text.toString())
        val wx = activity.view<CompoundButton>(R.id.sw_wx)
        // The switch is checked only once the member info has loaded.
        waitUntil { wx.isChecked }
        // Clicking the switch asks for confirmation first. The positive button sends the unbind.
        wx.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "解绑成功" }
        assertFalse(wx.isChecked)
        // The member info fetched fresh from the server must now have an empty wx field.
        assertTrue(runBlocking { MemberInfoImpl().getUserInfo() }!!.wx.isNullOrEmpty())
    }

    @Test
    fun cancelAccountSignsOutAndRemovesTheMember() {
        signIn()
        val activity = Robolectric.buildActivity(CancelAccountActivity::class.java).setup().get()
        activity.view<View>(R.id.btn_cancle).performClick() // agreement not ticked: nothing is sent
        Thread.sleep(1100) // taps within a second count once
        // With a condition that is already true, waitUntil idles the main looper once, so work
        // from the tap runs before the check.
        waitUntil { true }
        assertFalse(activity.isFinishing)
        activity.view<CompoundButton>(R.id.checkbox).isChecked = true
        activity.view<View>(R.id.btn_cancle).performClick()
        waitUntil { activity.isFinishing }
        assertNull(UserManager.getInstance().user)
        // runCatching catches the failure of the removed member's login, whether it throws or
        // returns null.
        assertTrue(runCatching { signIn() }.isFailure)
    }
}
