/*
 * Router handler that turns one of three Config switches on or off from request extras: "type"
 * picks push receipt, Wi-Fi-only loading or list video autoplay, and "checkd" gives the new value.
 */
package com.ixnevex.fc.usercenter.handle

import android.content.Context
import android.text.TextUtils

import com.ixnevex.fc.android.sdk.core.config.Config

import me.bravanex.android.router.base.DataExtras
import me.bravanex.android.router.route.Request
import me.bravanex.android.router.route.RouteHandler

class NetPushHandler : RouteHandler() {

    override fun handle(context: Context, request: Request) {
        val args = request as DataExtras<*>
        val type = args.getString("type")
        val checked = args.getString("checkd")
        // An unknown or missing type leaves Config unchanged; any checkd value other than exactly
        // "true", including null, sets the switch to false.
        if (TextUtils.equals("push", type)) {
            Config.getInstance().receivePush = TextUtils.equals(checked, "true")
        } else if (TextUtils.equals("wifi", type)) {
            Config.getInstance().onlyWiFiLoad = TextUtils.equals(checked, "true")
        } else if (TextUtils.equals("auto_play", type)) {
            Config.getInstance().listVideoAutoPlay = TextUtils.equals(checked, "true")
        }
    }

}
