/*
 * Router handler that shares a fixed download page, built from Config's base URL, with the app's
 * own icon as its thumbnail through ShareX.
 */
package com.ixnevex.fc.usercenter.handle

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.core.graphics.drawable.toBitmap

import com.ixnevex.android.easysocial.pojo.WebPageObject
import com.ixnevex.android.easysocial.utils.ImageUtils
import com.ixnevex.fc.android.sdk.core.config.Config
import com.ixnevex.fc.android.sdk.core.share.ShareX

import me.bravanex.android.router.route.Request
import me.bravanex.android.router.route.RouteHandler

class ShareDownloadHandler : RouteHandler() {

    override fun handle(context: Context, request: Request) {
        val shareUrl = Config.getInstance().getBaseUrl() + "/public/html/share/index.html"
        // Any exception from the icon lookup, the bitmap conversion or the share call is caught
        // and ignored, so nothing is shared and the caller sees no error.
        try {
            val icon: Drawable = context.packageManager.getApplicationIcon(context.getPackageName())
            val thumb: ByteArray = ImageUtils.bmpToByteArray(icon.toBitmap(), false)
            ShareX.with(context).shareWebPage(WebPageObject.obtain("分享下载", shareUrl, thumb))
        } catch (e: Exception) {
        }
    }

}
