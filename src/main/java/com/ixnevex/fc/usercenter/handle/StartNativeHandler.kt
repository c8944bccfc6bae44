/*
 * Router handler that accepts any request and returns without acting on the context or the
 * request.
 */
package com.ixnevex.fc.usercenter.handle

import android.content.Context

import me.bravanex.android.router.route.Request
import me.bravanex.android.router.route.RouteHandler

class StartNativeHandler : RouteHandler() {

    override fun handle(context: Context, request: Request) {
    }

}
