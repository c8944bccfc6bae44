package com.ixnevex.fc.android.elive.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.load.resource.bitmap.CircleCrop

/** Round avatars (Glide). */
class CropCircleTransformation : CircleCrop()

/** The room's page pager; swiping between pages can be switched off (while co-hosting). */
class MyViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    private var mEnableScroll = true

    fun setEnableScroll(enable: Boolean) {
        mEnableScroll = enable
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = mEnableScroll && super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(ev: MotionEvent): Boolean = mEnableScroll && super.onTouchEvent(ev)
}

/** A list inside a scrolling parent: it keeps its vertical drags to itself; sideways drags go to the pager. */
class NoNestedRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    private var mDownX = 0f
    private var mDownY = 0f

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                mDownX = ev.x
                mDownY = ev.y
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> if (Math.abs(ev.x - mDownX) > Math.abs(ev.y - mDownY)) parent?.requestDisallowInterceptTouchEvent(false)
        }
        return super.dispatchTouchEvent(ev)
    }
}

/** The empty area above a bottom panel; a tap on it closes the panel. */
class OutTouchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs)

/** Gaps between the cells of the two-column room grid. */
class RoomGridSpace : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val space = (6 * view.resources.displayMetrics.density).toInt()
        outRect.set(space, space, space, space)
    }
}

/** Fades the top rows of the comment list out. */
class TopGradualEffectDecoration : RecyclerView.ItemDecoration() {
    private val mPaint = Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN) }
    private var mLayer = 0

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        mLayer = c.saveLayer(0f, 0f, parent.width.toFloat(), parent.height.toFloat(), null)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val fade = 40 * parent.resources.displayMetrics.density
        mPaint.shader = LinearGradient(0f, 0f, 0f, fade, 0x00000000, 0xFF000000.toInt(), Shader.TileMode.CLAMP)
        c.drawRect(0f, 0f, parent.width.toFloat(), fade, mPaint)
        c.restoreToCount(mLayer)
    }
}
