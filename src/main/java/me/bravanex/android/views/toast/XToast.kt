/*
 * Shows a short toast with the given text; without a context nothing shows.
 */
package me.bravanex.android.views.toast

import android.content.Context
import android.widget.Toast

object XToast {
    @JvmStatic
    fun error(context: Context?, text: String?) {
        context ?: return
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
