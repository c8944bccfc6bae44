/*
 * Builds and shows a full-width dialog anchored to the bottom of the screen with two choices and a
 * cancel button. The first choice passes 0 to the callback and the second passes 1, then the
 * dialog closes; cancel closes it without calling back.
 */
package com.ixnevex.community.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.TextView
import com.ixnevex.community.R

object DialogUtils {
    fun showPullBlackDialog(context: Context,block: (Int) -> Unit):Dialog{
        val dialog = Dialog(context, R.style.fc_community_Dialog_style)
        val view = LayoutInflater.from(context).inflate(R.layout.fc_community_pull_black_dialog, null)
        dialog.setContentView(view);
        // Only outside taps are ignored; the dialog stays cancelable, so the back key can still
        // close it without a callback.
        dialog.setCanceledOnTouchOutside(false)
        view.findViewById<TextView>(R.id.tvPullBlackContent)!!.setOnClickListener {
            block(0)
            dialog.dismiss()
        }
        view.findViewById<TextView>(R.id.tvPullBlackUser)!!.setOnClickListener {
            block(1)
            dialog.dismiss()
        }
        view.findViewById<TextView>(R.id.tvCancel)!!.setOnClickListener {
            dialog.dismiss()
        }
        dialog.window?.apply {
            setGravity(Gravity.BOTTOM)
            // The attributes are edited and then assigned back so the window applies the new width
            // and height.
            val wl = attributes;
            wl.width = WindowManager.LayoutParams.MATCH_PARENT
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes = wl
        }
        dialog.show()
        return dialog
    }
}
