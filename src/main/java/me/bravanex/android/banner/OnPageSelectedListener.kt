/*
 * Single-method callback, usable as a lambda, that receives the position of a page that has
 * settled exactly.
 */
package me.bravanex.android.banner

fun interface OnPageSelectedListener {
    fun onPageSelected(position: Int)
}
