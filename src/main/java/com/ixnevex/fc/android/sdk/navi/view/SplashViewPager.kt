/*
 * A ViewPager whose touch handling is gated by a boolean flag, so while it is false, pages move
 * only through code.
 */
package com.ixnevex.fc.android.sdk.navi.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/** The splash pager: swiping is off (ad pages change by the countdown) until setScroll(true). */
class SplashViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    private var scroll = false

    fun setScroll(scroll: Boolean) {
        this.scroll = scroll
    }

    /**
     * With the flag false, both touch methods return false without reaching super. Touches are
     * therefore never stolen from children and never start a drag, while child views still get
     * their taps.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = scroll && super.onInterceptTouchEvent(ev)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean = scroll && super.onTouchEvent(ev)
}
