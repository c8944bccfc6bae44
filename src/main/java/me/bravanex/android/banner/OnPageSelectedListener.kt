package me.bravanex.android.banner

/**
 * Called only when a page rests exactly at the show position.
 */
interface OnPageSelectedListener {
    fun onPageSelected(position: Int)
}
