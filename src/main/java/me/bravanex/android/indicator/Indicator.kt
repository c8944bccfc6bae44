/*
 * Contract for showing an item count and a current, possibly partly scrolled, item.
 */
package me.bravanex.android.indicator

interface Indicator {
    fun setItemCount(size: Int)
    fun setCurrentItem(position: Int)
    fun setCurrentItem(position: Int, positionOffset: Float)
}
