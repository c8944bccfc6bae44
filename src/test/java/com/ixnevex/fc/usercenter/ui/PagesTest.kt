/*
 * Robolectric tests for pages reached by route or by sign-in. The agreement page is reached
 * through Router from another activity, and the test then checks the URL the WebView loads, the
 * title, and the article fetched from that URL. The certification page is opened for a signed-in
 * member, and the test checks that the name and ID number are shown masked.
 */
package com.ixnevex.fc.usercenter.ui

import android.webkit.WebView
import android.widget.TextView
import com.ixnevex.fc.usercenter.R
import com.ixnevex.fc.usercenter.UserCenterTest
import me.bravanex.android.router.Router
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The agreement pages (routed from the login page's links) and the certified member's masked name and ID. */
@RunWith(RobolectricTestRunner::class)
class PagesTest : UserCenterTest() {

    @Test
    fun privacyLinkOpensThePrivacyPage() {
        // Any activity can start the route; SettingActivity serves only as the context the router
        // starts from.
        val host = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        Router.build("/user/activity/agreement").putString("title", "隐私政策").putString("type", "privacy").start(host)
        // Robolectric records the started intent instead of launching it; it is then built by hand
        // with that intent.
        val intent = shadowOf(host).nextStartedActivity
        val page = Robolectric.buildActivity(AgreementActivity::class.java, intent).setup().get()
        val url = shadowOf(page.requireViewById<WebView>(R.id.web_view)).lastLoadedUrl
        // The URL is passed as the message, so a failure shows what was loaded.
        assertTrue(url, url.endsWith("/public/html/protocol.html?type=getPrivacyArticle"))
        assertEquals("隐私政策", page.requireViewById<TextView>(R.id.tv_title).text.toString())
        // Fetches the loaded URL with OkHttp to check its content; body!! fails if the response
        // has no body.
        val html = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().body!!.string()
        assertTrue(html, html.contains("我们重视您的个人信息保护")) // the article the privacy endpoint holds
    }

    @Test
    fun certifiedMemberSeesTheMaskedNameAndId() {
        // Signs in as a member whose certification data is on record, unlike the default account.
        signIn("13800000003")
        val page = Robolectric.buildActivity(AuthenticationUserMsgActivity::class.java).setup().get()
        // All characters but the last are shown as asterisks.
        assertEquals("**明", page.requireViewById<TextView>(R.id.tvName).text.toString())
        assertEquals("************1234", page.requireViewById<TextView>(R.id.tvIDTNums).text.toString())
    }
}
