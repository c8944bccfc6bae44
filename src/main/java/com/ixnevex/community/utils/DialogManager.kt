/*
 * Builds and shows a confirmation dialog for deleting a post.
 */
package com.ixnevex.community.utils

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * Confirmation dialogs of the community feeds.
 */
object DialogManager {

    fun createDeleteDynamicDialog(context: Context, onResult: (Boolean) -> Unit): AlertDialog {
        val dialog = AlertDialog.Builder(context)
            .setMessage("确定删除这条动态吗？")
            .setPositiveButton("删除") { _, _ -> onResult(true) }
            .setNegativeButton("取消") { _, _ -> onResult(false) }
            .create()
        // Already shown on return; the callback gets true for delete and false for cancel, and is
        // not called when the dialog is dismissed another way.
        dialog.show()
        return dialog
    }
}
