package org.quavetor.app.util.extend

import android.app.Activity

// checkLogin called as a plain function with the activity first (CheckLogin.kt has the extension).
fun checkLogin(activity: Activity?, action: () -> Unit) = activity.checkLogin(action)
