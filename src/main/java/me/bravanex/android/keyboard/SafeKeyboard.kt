/*
 * Shows the keyboard view in a PopupWindow at the bottom of rootView, sized by width and height
 * and filled with backgroundColor. A single keyboardView instance is reused: each opening detaches
 * it from any earlier parent and wraps it in a new popup. The popup reference is cleared by both
 * dismiss and the popup's dismiss listener, so isShowing reads false once the popup is gone.
 */
package me.bravanex.android.keyboard

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupWindow
import me.bravanex.android.tools.dp2px

@Suppress("unused")
class SafeKeyboard(
    private val rootView: View,
    editText: EditText
) : BaseKeyboard(editText) {

    private var popupWindow: PopupWindow? = null

    val keyboardView = SafeKeyboardView(rootView.context).also {
        it.setPadding(0, 0, 0, dp2px(rootView.context, 8f))
        it.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * Read on every opening, so changes to these take effect the next time the keyboard is shown.
     */
    var width = ViewGroup.LayoutParams.MATCH_PARENT
    var height = dp2px(rootView.context, 260f)
    var backgroundColor = Color.rgb(61, 61, 61)

    override fun onShowKeyboardView(): KeyboardSetter {
        keyboardView.setBackgroundColor(backgroundColor)
        // A view can have only one parent, so any container left from an earlier popup is emptied
        // before the view is reused.
        keyboardView.parent?.let {
            if (it is ViewGroup) {
                it.removeAllViews()
            }
        }
        popupWindow = PopupWindow(keyboardView, width, height).also {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.isFocusable = true
            it.isTouchable = true
            it.isOutsideTouchable = true
            it.showAtLocation(rootView, Gravity.BOTTOM, 0, 0)
            it.setOnDismissListener {
                popupWindow = null
            }
        }
        // Back closes the keyboard while it is showing; other keys pass through unhandled.
        popupWindow?.contentView?.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
                dismiss()
                true
            } else {
                false
            }
        }
        return keyboardView
    }

    override fun dismiss() {
        popupWindow?.dismiss()
        popupWindow = null
    }

    override fun isShowing(): Boolean {
        return popupWindow?.isShowing == true
    }
}
