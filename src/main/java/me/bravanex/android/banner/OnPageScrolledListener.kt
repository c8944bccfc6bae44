/*
 * Callback that receives the page index, visible fraction and pixel offset during scrolling.
 */
package me.bravanex.android.banner

interface OnPageScrolledListener {
    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)
}
