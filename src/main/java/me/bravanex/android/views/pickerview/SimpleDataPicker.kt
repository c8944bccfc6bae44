/*
 * Builds a list dialog from the given texts, with a cancel button, and reports the tapped text to
 * the listener.
 */
package me.bravanex.android.views.pickerview

import android.app.AlertDialog
import android.content.Context

/** Picks one text of a list: `SimpleDataPicker.Builder(ctx).setData(list).setOnDataConfirm(l).create().show()`. */
class SimpleDataPicker private constructor(private val dialog: AlertDialog) {

    fun show() = dialog.show()

    class Builder(private val context: Context) {
        private var data: List<CharSequence> = emptyList()
        private var listener: OnConfirmListener? = null

        fun setData(data: List<CharSequence>) = apply { this.data = data }
        fun setOnDataConfirm(listener: OnConfirmListener) = apply { this.listener = listener }

        fun create() = SimpleDataPicker(
            AlertDialog.Builder(context)
                .setItems(data.toTypedArray()) { _, which -> listener?.onDataConfirm(data[which]) }
                .setNegativeButton(android.R.string.cancel, null)
                .create()
        )
    }
}
