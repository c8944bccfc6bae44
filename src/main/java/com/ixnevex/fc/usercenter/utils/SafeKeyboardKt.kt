package com.ixnevex.fc.usercenter.utils

import android.app.Activity
import android.widget.EditText
import me.bravanex.android.keyboard.SafeKeyboard

/** Types into [editText] through the in-app safe keyboard instead of the system input method. */
fun bindSafeKeyboard(activity: Activity, editText: EditText): SafeKeyboard =
    SafeKeyboard(activity.window.decorView, editText)
