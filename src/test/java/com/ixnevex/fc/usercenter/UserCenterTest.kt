package com.ixnevex.fc.usercenter

import android.app.Application
import android.os.Looper
import com.google.gson.JsonParser
import com.ixnevex.fc.android.sdk.core.config.Config
import com.ixnevex.fc.android.sdk.core.user.User
import com.ixnevex.fc.android.sdk.core.user.UserManager
import com.ixnevex.fc.usercenter.usecase.LoginImpl
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Before
import org.junit.Rule
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stub.StubServerRule

/** The user centre's tests run against the server stand-in, signed out at the start. */
abstract class UserCenterTest {
    @get:Rule
    val server = StubServerRule()

    val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun pointAtServerSignedOut() {
        Config.getInstance().baseUrl = StubServerRule.url()
        UserManager.getInstance().init(app)
        UserManager.getInstance().logout()
    }

    /** Runs the main looper until [done] holds: replies come back on other threads. */
    fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out (last toast: ${ShadowToast.getTextOfLatestToast()})" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The last code the server's SMS gateway sent to [mobile] (what the phone received). */
    fun smsCode(mobile: String): String? {
        val request = Request.Builder().url(StubServerRule.url() + "stub/sms/inbox?mobile=$mobile").build()
        val body = OkHttpClient().newCall(request).execute().body!!.string()
        val inbox = JsonParser.parseString(body).asJsonObject.getAsJsonArray("data")
        return if (inbox.isEmpty) null else inbox[0].asJsonObject["code"].asString
    }

    /** Signs the seeded member in by password, as the login page does. */
    fun signIn(mobile: String = "13800000001", password: String = "123456"): User = runBlocking {
        LoginImpl().login(mobile, null, password, 2, null, null, null)!!
    }
}
