/*
 * Robolectric tests for the settings screens. The cache size is shown, cleared and shown again,
 * and signing out goes through a confirmation dialog. The Wi-Fi-only switch writes to Config.
 * About offers a newer version in an AlertDialog. Feedback needs text before it is sent, and the
 * report screen takes its hint from the app config. Each test waits with waitUntil for the
 * asynchronous result and then checks files, Config, UserManager or toasts.
 */
package com.ixnevex.fc.usercenter.ui

import android.content.DialogInterface
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.ixnevex.fc.android.sdk.core.config.Config
import com.ixnevex.fc.android.sdk.core.user.UserManager
import com.ixnevex.fc.usercenter.R
import com.ixnevex.fc.usercenter.UserCenterTest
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
import java.io.File

/** Settings, push/network switches, about (update check), feedback and report. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest : UserCenterTest() {

    @Test
    fun settingClearsTheCacheAndSignsOut() {
        signIn()
        // 2048 bytes is 2048 / 1024 = 2.0 KB, the size expected below.
        File(app.cacheDir, "page.html").writeText("x".repeat(2048))
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val cache = activity.requireViewById<TextView>(R.id.cache)
        waitUntil { cache.text.toString() == "2.0KB" }
        cache.performClick()
        // Tapping the size clears the cache; the text then reads 0B and the file is gone.
        waitUntil { cache.text.toString() == "0B" }
        assertFalse(File(app.cacheDir, "page.html").exists())

        activity.requireViewById<View>(R.id.logout).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { UserManager.getInstance().user == null }
    }

    @Test
    fun netPushSwitchesWriteTheConfig() {
        // Starts from false so that one click must turn the setting on.
        Config.getInstance().onlyWiFiLoad = false
        val activity = Robolectric.buildActivity(NetPushActivity::class.java).setup().get()
        val wifi = activity.requireViewById<CompoundButton>(R.id.sw_wifi)
        waitUntil { true }
        wifi.performClick()
        waitUntil { Config.getInstance().onlyWiFiLoad }
    }

    @Test
    fun aboutOffersTheNewerVersion() {
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        activity.requireViewById<View>(R.id.check_update).performClick()
        // The instance check keeps waiting past any other kind of dialog shown first, until the
        // update AlertDialog is up.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true && ShadowDialog.getLatestDialog() is AlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog's message holds the release notes of the newer version.
        assertEquals("修复已知问题", dialog.requireViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun feedbackNeedsTextThenIsSent() {
        signIn()
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val submit = activity.requireViewById<View>(R.id.submit)
        // An empty submit is rejected with a toast before anything is sent.
        submit.performClick()
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast())
        activity.requireViewById<EditText>(R.id.edit).setText("希望增加夜间模式")
        Thread.sleep(1100) // taps within a second count once
        submit.performClick()
        // The activity finishes after a successful send, and the toast that follows is checked.
        waitUntil { activity.isFinishing }
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun reportTakesItsHintFromTheAppConfig() {
        val activity = Robolectric.buildActivity(ReportActivity::class.java).setup().get()
        val edit = activity.requireViewById<EditText>(R.id.edit)
        // The hint arrives with the app config, so the test polls until it is set.
        waitUntil { edit.hint?.toString() == "请描述您要举报的内容" }
        assertTrue(activity.requireViewById<View>(R.id.submit).isEnabled)
    }
}
