/*
 * Router handler that clears the app's cache through Cache.clearAllCache with the given context,
 * ignoring every request argument.
 */
package com.ixnevex.fc.usercenter.handle

import android.content.Context

import com.ixnevex.fc.usercenter.utils.Cache

import me.bravanex.android.router.route.Request
import me.bravanex.android.router.route.RouteHandler

class CleanCacheHandler : RouteHandler() {

    override fun handle(context: Context, request: Request) {
        Cache.clearAllCache(context)
    }

}
