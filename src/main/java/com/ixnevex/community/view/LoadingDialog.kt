package com.ixnevex.community.view

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

/**
 * Modal progress shown while a recorded file is saved.
 */
class LoadingDialog(context: Context) : Dialog(context) {
    init {
        setContentView(ProgressBar(context))
        setCancelable(false)
    }
}
