package org.quavetor.app.util.extend

import android.app.Activity
import com.ixnevex.fc.android.sdk.core.user.UserManager

/** Runs the action for a signed-in member; else opens the login page ("<package>.usercenter.login"). */
fun Activity?.checkLogin(action: () -> Unit) {
    this ?: return
    if (UserManager.getInstance().user != null) {
        action()
    } else {
        startActivity(android.content.Intent("$packageName.usercenter.login"))
    }
}
