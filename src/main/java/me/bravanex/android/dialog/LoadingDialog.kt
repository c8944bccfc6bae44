package me.bravanex.android.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import me.bravanex.android.tools.dp2px
import me.bravanex.android.view.LoadingView

/** A small spinner dialog shown while a request runs. */
class LoadingDialog(context: Context) : Dialog(context) {
    init {
        val size = context.dp2px(56F)
        setContentView(LoadingView(context).apply {
            setColor(Color.WHITE)
            setDuration(600)
        }, ViewGroup.LayoutParams(size, size))
        window?.setBackgroundDrawable(ColorDrawable(Color.parseColor("#99000000")))
        setCanceledOnTouchOutside(false)
    }

    /** The text to show with the spinner; the spinner shows none. */
    fun setTipWord(word: String): LoadingDialog = this
}
