package com.ixnevex.fc.android.elive.view.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** Asks before leaving a room while co-hosting; yes runs onExit. */
class ExitDialog(context: Context, onExit: () -> Unit) : AlertDialog(context) {
    init {
        setMessage("正在连麦，确定退出直播间吗？")
        setButton(BUTTON_POSITIVE, "退出") { _, _ -> onExit() }
        setButton(BUTTON_NEGATIVE, "取消") { _, _ -> dismiss() }
    }
}
