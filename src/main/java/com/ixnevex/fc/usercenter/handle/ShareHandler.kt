/*
 * Router handler that shares a web page through ShareX, using the URL, title, thumbnail and
 * description taken from the request extras.
 */
package com.ixnevex.fc.usercenter.handle

import android.content.Context

import com.ixnevex.android.easysocial.pojo.WebPageObject
import com.ixnevex.fc.android.sdk.core.share.ShareX

import me.bravanex.android.router.base.DataExtras
import me.bravanex.android.router.route.Request
import me.bravanex.android.router.route.RouteHandler

class ShareHandler : RouteHandler() {

    override fun handle(context: Context, request: Request) {
        val args = request as DataExtras<*>
        // Without a shareUrl nothing is shared; a missing title becomes an empty string, while
        // thumb and description are passed on even when null.
        val shareUrl = args.getString("shareUrl") ?: return
        val title = args.getString("title") ?: ""
        val thumb = args.getString("thumb")
        val description = args.getString("description")
        ShareX.with(context).shareWebPage(WebPageObject.obtain(title, shareUrl, thumb, description))
    }

}
