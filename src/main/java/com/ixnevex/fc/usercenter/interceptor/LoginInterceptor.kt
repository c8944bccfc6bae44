/*
 * Router interceptor that redirects requests for account pages to the login route when no user is
 * signed in, then always lets routing continue.
 */
package com.ixnevex.fc.usercenter.interceptor

import android.content.Context

import com.ixnevex.fc.android.sdk.core.user.UserManager

import me.bravanex.android.router.route.Request
import me.bravanex.android.router.route.RouteInterceptor

class LoginInterceptor : RouteInterceptor {

    private val needLoginRouteList = listOf(
        "/user/activity/account",
        "/user/activity/addAddress",
        "/user/activity/address",
        "/user/activity/collect",
        "/user/activity/feedback",
        "/user/activity/history",
        "/user/activity/message",
        "/user/activity/messageSetting",
        "/user/activity/profile",
        "/user/activity/verifyBind",
        "/user/activity/report"
    )

    override fun handle(context: Context, request: Request, dispatcher: RouteInterceptor.Dispatcher) {
        // The URI path must match a listed entry exactly, so query strings are ignored; for
        // example, /user/activity/profile with no user goes to /user/activity/login.
        if (UserManager.getInstance().user == null && needLoginRouteList.contains(request.uri.path)) {
            request.setRedirect("/user/activity/login")
        }
        dispatcher.continueRun()
    }

}
