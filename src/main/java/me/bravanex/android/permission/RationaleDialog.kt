package me.bravanex.android.permission

import android.app.Dialog
import android.content.Context
import android.view.View

/** A dialog explaining why permissions are needed; its positive button goes on to ask them. */
abstract class RationaleDialog(context: Context) : Dialog(context) {
    abstract fun getPositiveButton(): View

    /** Null when the dialog cannot be refused. */
    abstract fun getNegativeButton(): View?
}
