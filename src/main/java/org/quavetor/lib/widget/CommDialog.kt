/*
 * A dialog built through its Builder and shown at once. The Builder collects the title, the
 * message and up to two button texts with their listeners, and the constructor turns them into a
 * platform AlertDialog. show and dismiss go to that AlertDialog, not to the outer Dialog.
 * Listeners get the CommDialog itself, so they can dismiss it.
 */
package org.quavetor.lib.widget

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context

/**
 * A title, a message and up to two buttons; a button closes the dialog after its listener ran.
 */
class CommDialog private constructor(context: Context, builder: Builder) : Dialog(context) {
    private val alert: AlertDialog = AlertDialog.Builder(context)
        .setTitle(builder.title)
        .setMessage(builder.message)
        .apply {
            // A button exists only if its text was set; with a null listener it still closes the
            // dialog.
            builder.cancelText?.let { setNegativeButton(it) { _, _ -> builder.cancelListener?.onClick(this@CommDialog) } }
            builder.confirmText?.let { setPositiveButton(it) { _, _ -> builder.confirmListener?.onClick(this@CommDialog) } }
        }
        .create()

    override fun show() {
        alert.show()
    }

    override fun dismiss() {
        alert.dismiss()
    }

    fun interface OnClickListener {
        fun onClick(commDialog: CommDialog)
    }

    class Builder(private val context: Context) {
        internal var title: String? = null
        internal var message: String? = null
        internal var cancelText: String? = null
        internal var cancelListener: OnClickListener? = null
        internal var confirmText: String? = null
        internal var confirmListener: OnClickListener? = null

        fun setTitle(title: String) = apply { this.title = title }
        fun setMessage(message: String) = apply { this.message = message }
        fun setCancelButton(text: String, listener: OnClickListener?) = apply { cancelText = text; cancelListener = listener }
        fun setConfirmButton(text: String, listener: OnClickListener?) = apply { confirmText = text; confirmListener = listener }
        /**
         * There is no separate build step: each call makes a new dialog and shows it.
         */
        fun show(): CommDialog = CommDialog(context, this).also { it.show() }
    }
}
