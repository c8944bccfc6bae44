package com.ixnevex.fc.usercenter.utils

import android.app.Activity
import android.widget.EditText
import me.bravanex.android.keyboard.SafeKeyboard

/** The extension form of bindSafeKeyboard(activity, editText). */
fun Activity.bindSafeKeyboard(editText: EditText): SafeKeyboard = bindSafeKeyboard(this, editText)
