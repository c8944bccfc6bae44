/*
 * Checks user centre routes started through Router from a SettingActivity host. The profile route
 * opens LoginActivity while signed out and ProfileActivity after signIn. Handler routes act
 * without a screen of their own. netPush with checkd "true" turns on Config's receivePush, and
 * cleanCache removes files from the cache dir. An Item with routeType native passes its params as
 * text to showPointDialog, which shows a TaskDialog.
 */
package com.ixnevex.fc.usercenter

import android.app.Activity
import android.widget.TextView
import com.ixnevex.fc.android.sdk.core.config.Config
import com.ixnevex.fc.usercenter.dialog.TaskDialog
import com.ixnevex.fc.usercenter.entity.Item
import com.ixnevex.fc.usercenter.entity.ItemParams
import com.ixnevex.fc.usercenter.entity.Param
import com.ixnevex.fc.usercenter.ui.LoginActivity
import com.ixnevex.fc.usercenter.ui.ProfileActivity
import com.ixnevex.fc.usercenter.ui.SettingActivity
import me.bravanex.android.router.Router
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The user handler routes and the global LoginInterceptor. */
@RunWith(RobolectricTestRunner::class)
class RoutesTest : UserCenterTest() {

    // Routes are started from the app's pages, e.g. the settings page.
    private val host: Activity by lazy { Robolectric.buildActivity(SettingActivity::class.java).setup().get() }

    @Test
    fun signedOutPagesRedirectToLogin() {
        // The base class signs out before each test, so this first start must be redirected.
        Router.build("/user/activity/profile").start(host)
        assertEquals(LoginActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        signIn()
        Router.build("/user/activity/profile").start(host)
        assertEquals(ProfileActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }

    @Test
    fun handlersSetNetPushClearCacheAndShowPoints() {
        Config.getInstance().receivePush = false
        // receivePush is forced off first, so the wait proves the handler turned it on. Both
        // values are passed as strings.
        Router.build("/user/handler/netPush").putString("type", "push").putString("checkd", "true").start(host)
        waitUntil { Config.getInstance().receivePush }

        // Ten zero bytes are enough here, since only the file's removal is checked.
        File(host.cacheDir, "img.png").writeBytes(ByteArray(10))
        Router.build("/user/handler/cleanCache").start(host)
        waitUntil { !File(host.cacheDir, "img.png").exists() }

        // a tile (or page) passes its arguments as text
        Item(name = "积分", routeType = "native", params = ItemParams("/user/handler/showPointDialog", listOf(Param("point_num", "5")))).jump(host)
        waitUntil { ShadowDialog.getLatestDialog() is TaskDialog }
        // A point_num of 5 is shown as +5 in the dialog.
        assertEquals("+5", ShadowDialog.getLatestDialog().requireViewById<TextView>(R.id.point).text.toString())
        assertFalse(File(host.cacheDir, "img.png").exists())
    }
}
