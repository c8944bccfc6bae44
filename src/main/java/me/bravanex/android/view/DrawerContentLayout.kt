package me.bravanex.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/** The content of a [DrawerLayout]: while the drawer is open it keeps touches from its children, so the layout gets them. */
class DrawerContentLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var needIntercept = false

    fun setNeedIntercept(needIntercept: Boolean) {
        this.needIntercept = needIntercept
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = needIntercept || super.onInterceptTouchEvent(ev)
}
