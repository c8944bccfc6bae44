/*
 * Robolectric tests for WebActivity's JavaScript bridge and for the "mine" tab, HomeFragment
 * hosted by WrapActivity. The web tests get the tmObj interface from the WebView to read the
 * signed-in user and to open login. They then feed scan results back through onActivityResult and
 * check which URL gets the access key. The mine-tab tests open the tab through openMine and reach
 * into the MultiTypeAdapter's items and views. This covers points, the menu feeds, the head
 * redrawn after sign-out, and the unread badge drawn on the messages icon after a later sign-in.
 */
package com.ixnevex.fc.usercenter.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewOverlay
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.ixnevex.fc.android.sdk.core.user.UserManager
import com.ixnevex.fc.usercenter.R
import com.drakeet.multitype.MultiTypeAdapter
import com.ixnevex.fc.usercenter.UserCenterTest
import com.ixnevex.fc.usercenter.entity.Feed
import com.ixnevex.fc.usercenter.entity.HomeHeadData
import com.ixnevex.fc.usercenter.web.JavascriptInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The web page with the tmObj bridge, and the "mine" tab (HomeFragment) hosted by WrapActivity. */
@RunWith(RobolectricTestRunner::class)
class WebAndHomeTest : UserCenterTest() {

    @Test
    fun webBridgeGivesTheSignedInUserAndOpensLogin() {
        signIn()
        // Loads the help page from the server that StubServerRule serves.
        val intent = Intent(app, WebActivity::class.java).putExtra("url", StubServerUrl.page).putExtra("title", "帮助")
        val activity = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        val webView = activity.requireViewById<WebView>(R.id.web_view)
        // The cast fails if the object registered under tmObj is not the app's
        // JavascriptInterface.
        val bridge = shadowOf(webView).getJavascriptInterface("tmObj") as JavascriptInterface
        val json = JsonParser.parseString(bridge.getTMUser()).asJsonObject
        // getTMUser returns JSON whose token is the current user's.
        assertEquals(UserManager.getInstance().user.token, json["token"].asString)

        bridge.goToLogin()
        val started = shadowOf(activity).nextStartedActivity
        // goToLogin starts an intent that resolves to LoginActivity rather than naming the class
        // directly.
        assertEquals(LoginActivity::class.java.name, app.packageManager.resolveActivity(started, 0)!!.activityInfo.name)
    }

    @Test
    fun aScannedCanteenCodeGetsTheAccessKeyOnlyOnThePagesHost() {
        val intent = Intent(app, WebActivity::class.java).putExtra("url", StubServerUrl.page)
        val activity = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        val webView = activity.requireViewById<WebView>(R.id.web_view)
        // The first code is on the page's own host and the second is on another host, so each
        // branch of the access-key rule is run once.
        val loaded = listOf(StubServerUrl.page + "?id=1", "http://canteen.example/pay?id=1").map { code ->
            val scan = Intent("scan")
            activity.startActivityForResult(scan, 10001) // as fcJsQRCodeSearch opens QRActivity
            // Delivers the scanned text as the qr_content extra, the way the scanner returns it to
            // the activity.
            shadowOf(activity).receiveResult(scan, 10003, Intent().putExtra("qr_content", code))
            shadowOf(webView).lastLoadedUrl
        }
        // Only the URL on the page's host gets access_key appended; the other loads unchanged.
        assertEquals(listOf(StubServerUrl.page + "?id=1&access_key=YOUR_ACCESS_KEY", "http://canteen.example/pay?id=1"), loaded)
    }

    @Test
    fun mineTabShowsTheMemberAndTheMenu() {
        signIn()
        val head = openMine()
        // Waits for the member's points, so the head shows loaded data before the name is checked.
        waitUntil { head.requireViewById<TextView>(R.id.tv_point).text.toString() == "积分 120" }
        assertEquals("测试用户", head.requireViewById<TextView>(R.id.tv_user_name).text.toString())
        val list = head.parent as RecyclerView
        // Keeps only the Feed items, dropping the head and any other item types from the adapter
        // list.
        val feeds = (list.adapter as MultiTypeAdapter).items.filterIsInstance<Feed>()
        assertEquals(listOf("grid", "banner", "mini_image"), feeds.map { it.type }) // the menu feeds below the head
    }

    @Test
    fun signingOutRedrawsTheHead() {
        signIn()
        val head = openMine()
        waitUntil { head.requireViewById<TextView>(R.id.tv_point).text.toString() == "积分 120" }
        // Lets the tab's own member refreshes finish before signing out, so none of them comes
        // back afterwards and redraws the head as signed in.
        Thread.sleep(500) // the tab's member refreshes (created, resumed) come back
        waitUntil { true }
        UserManager.getInstance().logout() // as the token check's dialog does
        waitUntil { head.requireViewById<TextView>(R.id.tv_user_name).text.toString() == "登录/注册" }
        assertFalse(head.requireViewById<View>(R.id.tv_point).isShown)
        // Item 0 of the adapter is the head's data, which holds the menu grid's entries.
        val data = ((head.parent as RecyclerView).adapter as MultiTypeAdapter).items[0] as HomeHeadData
        assertEquals(0, data.feed!!.list!!.first { it.name == "我的消息" }.msgNum) // no unread badge of the member who left
    }

    @Test
    fun signingInAfterwardsBadgesTheUnreadMessages() {
        val list = openMine().parent as RecyclerView
        list.suppressLayout(true) // not laid out while the sign-in screen covers the tab: the head's redraws come together
        signIn()
        val head = (list.adapter as MultiTypeAdapter).items[0] as HomeHeadData
        // Polls the head data rather than the views, since layout is suppressed.
        waitUntil { head.feed!!.list!!.first { it.name == "我的消息" }.msgNum == 2 }
        list.suppressLayout(false)
        // the badge is drawn on 我的消息's icon (the grid's first entry), though the head is redrawn for the sign-in in the same pass
        val isEmpty = ViewOverlay::class.java.getDeclaredMethod("isEmpty").apply { isAccessible = true }
        waitUntil {
            val grid = list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<RecyclerView>(R.id.grid_menu)
            val icon = grid?.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.imv)
            // A non-empty overlay on the icon means a badge has been drawn on it.
            icon != null && isEmpty.invoke(icon.overlay) == false
        }
    }

    /** The "mine" tab as the navi config hosts it; its head once loaded. */
    private fun openMine(): View {
        // The same extras the navigation config uses: the fragment class name and an empty
        // argument bundle.
        val intent = Intent(app, WrapActivity::class.java)
            .putExtra("wrap_android_src", HomeFragment::class.java.name).putExtra("fragment_args", Bundle())
        val activity = Robolectric.buildActivity(WrapActivity::class.java, intent).setup().get()
        val list = { activity.requireViewById<RecyclerView>(R.id.recyclerView) }
        // Waits until the head at position 0 is bound, so the view returned below is not null.
        waitUntil { list()?.findViewHolderForAdapterPosition(0) != null }
        return list().findViewHolderForAdapterPosition(0)!!.itemView
    }

    private object StubServerUrl {
        /**
         * A getter, so each read asks the rule for its URL at that moment instead of fixing it
         * when the object is first used.
         */
        val page get() = stub.StubServerRule.url() + "public/html/help.html"
    }
}
