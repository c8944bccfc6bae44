/*
 * Opens the screen an AndroidInfo describes. Non-native entries open src as a URL on the router's
 * web route, and native entries load src as a class name and start it as an Activity or wrap it as
 * a Fragment. infoJump and extentJump both hand off to the private jump and print any exception
 * instead of throwing it. extentJump first parses a JSON string into InfoWrap, while infoPushJump
 * skips AndroidInfo and opens the web route directly.
 */
@file:JvmName("AndroidInfoKt")

package com.ixnevex.fc.usercenter.entity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.ixnevex.fc.usercenter.ui.WrapActivity
import me.bravanex.android.router.Router

@Throws(Exception::class)
private fun jump(context: Context, name: String?, info: AndroidInfo?) {
    // A null info, src or native makes the call return silently without navigating.
    info ?: return
    val src = info.src ?: return
    val native = info.native ?: return
    val paramStr = info.paramStr
    if (!native) {
        //h5
        Router.build("/user/activity/web").putString("title", name ?: "")
            .putString("url", src).start(context)
        return
    }
    //native
    val acCls = Class.forName(src)
    if (Activity::class.java.isAssignableFrom(acCls)) {
        //Activity
        val intent = Intent(context, Class.forName(src))
        intent.putExtra("paramStr", paramStr)
        context.startActivity(intent)
    } else if (Fragment::class.java.isAssignableFrom(acCls)) {
        //Fragment
        val bundle = Bundle()
        bundle.putString("paramStr", paramStr)
        WrapActivity.start(context, null, src, bundle, false)
    }
}

fun infoJump(context: Context, name: String?, info: AndroidInfo) {
    try {
        jump(context, name, info)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun extentJump(context: Context, name: String?, extend: String?) {
    extend ?: return
    try {
        val infoWrap = Gson().fromJson(extend, InfoWrap::class.java)
        val info = infoWrap?.androidInfo
        jump(context, name, info)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 推送跳转为h5
 */
fun infoPushJump(context: Context, name: String?, url: String) {
    Router.build("/user/activity/web").putString("title", name ?: "")
        .putString("url", url).start(context)
}
