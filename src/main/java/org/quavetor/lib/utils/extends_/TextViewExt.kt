/*
 * Puts one drawable resource left or right of a TextView's text at its own size; the 0s clear the
 * other three sides.
 */
package org.quavetor.lib.utils.extends_

import android.widget.TextView
import androidx.annotation.DrawableRes

fun TextView.drawableLeft(@DrawableRes id: Int) {
    setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0)
}

fun TextView.drawableRight(@DrawableRes id: Int) {
    setCompoundDrawablesWithIntrinsicBounds(0, 0, id, 0)
}
