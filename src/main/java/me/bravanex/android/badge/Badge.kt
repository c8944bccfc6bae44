/*
 * Draws a badge drawable in the anchor view's overlay at one of four corners, with its centre on
 * that corner. Construction adds the drawable to the overlay and positions it. setOffset and
 * setVisibility reposition it through update, which waits for the anchor's size when the anchor
 * has not been laid out yet. The parent ViewGroup has clipping turned off, so the half of the
 * badge that overhangs the anchor stays visible.
 */
package me.bravanex.android.badge

import android.view.View
import android.view.ViewGroup
import kotlin.math.roundToInt

abstract class Badge(
    private val badgeDrawable: BadgeDrawable,
    private val anchor: View,
    private val gravity: Gravity
) {
    enum class Gravity {
        TopEnd, TopStart, BottomEnd, BottomStart
    }

    private var vOffset: Int = 0
    private var hOffset: Int = 0

    init {
        bindAnchor()
        update()
    }

    fun setVisibility(show: Boolean) {
        if (show) {
            bindAnchor()
            update()
        } else {
            // Hiding only removes the drawable from the overlay. Showing it again re-adds it and
            // recomputes its bounds.
            anchor.overlay.remove(badgeDrawable)
        }
    }

    fun setOffset(horizontalPx: Int, verticalPx: Int) {
        this.vOffset = verticalPx
        this.hOffset = horizontalPx
        update()
    }

    fun getWidth(): Int {
        return badgeDrawable.intrinsicWidth
    }

    fun getHeight(): Int {
        return badgeDrawable.intrinsicHeight
    }

    protected fun update() {
        val anchorWidth = anchor.width
        val anchorHeight = anchor.height
        // Before layout the anchor's size is 0. TopStart does not use the size, so it is placed at
        // once. The other corners read the size again in a callback posted to the anchor.
        if (anchorWidth == 0 || anchorHeight == 0) {
            if (gravity != Gravity.TopStart) {
                anchor.post {
                    update(anchor.width, anchor.height)
                }
            } else {
                update(anchorWidth, anchorHeight)
            }
        } else {
            update(anchorWidth, anchorHeight)
        }
    }

    private fun update(anchorWidth: Int, anchorHeight: Int) {
        val badgeWidth = badgeDrawable.intrinsicWidth
        val badgeHeight = badgeDrawable.intrinsicHeight
        val top: Int
        val left: Int
        when (gravity) {
            Gravity.TopEnd -> {
                // Example for TopEnd with an anchor 100 px wide and a 20x20 badge: left = 100 - 20
                // + 10 = 90 and top = -10, so the badge's centre sits on the top-right corner.
                top = -(badgeHeight * 0.5f).roundToInt()
                left = (anchorWidth - badgeWidth + badgeWidth * 0.5f).roundToInt()
            }

            Gravity.TopStart -> {
                top = -(badgeHeight * 0.5f).roundToInt()
                left = -(badgeWidth * 0.5f).roundToInt()
            }

            Gravity.BottomEnd -> {
                top = (anchorHeight - badgeHeight + badgeHeight * 0.5f).roundToInt()
                left = (anchorWidth - badgeWidth + badgeWidth * 0.5f).roundToInt()
            }

            Gravity.BottomStart -> {
                top = (anchorHeight - badgeHeight + badgeHeight * 0.5f).roundToInt()
                left = -(badgeWidth * 0.5f).roundToInt()
            }
        }
        val realTop = top + vOffset
        val realLeft = left + hOffset
        badgeDrawable.setBounds(
            realLeft,
            realTop,
            realLeft + badgeWidth,
            realTop + badgeHeight
        )
        badgeDrawable.invalidateSelf()
    }

    private fun bindAnchor() {
        val parent = anchor.parent as ViewGroup
        parent.clipChildren = false
        parent.clipToPadding = false
        anchor.overlay.add(badgeDrawable)
    }
}
