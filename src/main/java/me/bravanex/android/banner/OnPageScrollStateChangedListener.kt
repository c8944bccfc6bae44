/*
 * Callback that receives the banner's RecyclerView scroll state on each change.
 */
package me.bravanex.android.banner

interface OnPageScrollStateChangedListener {
    fun onPageScrollStateChanged(state: Int)
}
