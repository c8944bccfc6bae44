/*
 * Implements a right-side drawer over a main content view: child 0 is the content, and child 1 is
 * a drawer parked just past the right edge. onInterceptTouchEvent records where a gesture starts
 * and decides whether to take it. onTouchEvent then drags the drawer with the finger and, on
 * release, flings it or scrolls it open or shut through an OverScroller. computeScroll applies the
 * scroller position frame by frame. The current drawer bounds live in the mDrawer* fields, shared
 * by onLayout, the drag and the scroller, so a relayout keeps the drawer where it was left.
 */
package com.ixnevex.fc.android.elive.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewGroup
import android.view.ViewConfiguration
import android.view.animation.Interpolator
import android.widget.FrameLayout
import android.widget.OverScroller

class DrawerLayout : FrameLayout {

    private lateinit var mMainView: View

    private lateinit var mRightDrawer: View

    /**
     * Used twice: it scales the system touch slop, and horizontal motion must exceed 1.2 times the
     * vertical motion to count as a drag.
     */
    private val VERTICAL_SLOP = 1.2f

    private var mVelocityTracker: VelocityTracker? = null

    private lateinit var mScroller: OverScroller

    /**
     * A quintic ease-out, f(t) = (t−1)^5 + 1; for example, t = 0.5 gives 0.96875, so most of the
     * motion happens early.
     */
    private val sInterpolator = Interpolator {
        val f = it - 1.0f
        return@Interpolator f * f * f * f * f + 1
    }

    /**
     * The drawer bounds last applied, reused by onLayout; 0 means unset.
     */
    private var mDrawerLeft: Int = 0

    private var mDrawerTop: Int = 0

    private var mDrawerRight: Int = 0

    private var mDrawerBottom: Int = 0

    private var mInitialMotionX = 0f

    private var mInitialMotionY = 0f

    /**
     * The drawer's left edge at ACTION_DOWN; drag offsets are added to this value.
     */
    private var mInitialDrawerLeft = 0

    private var mTouchSlop: Int = 0

    private var mMaxVelocity: Float = 0f

    private var mMinVelocity: Float = 0f

    /**
     * Identifies the pointer whose velocity is read when the finger is released.
     */
    private var mActivePointerId = -1

    private var mEnableDrag = true

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    private fun initView(context: Context) {
        val viewConfiguration = ViewConfiguration.get(context)
        // Example: a touch slop of 8 px becomes 9 (9.6 truncated).
        mTouchSlop = (viewConfiguration.scaledTouchSlop * VERTICAL_SLOP).toInt()
        mMaxVelocity = viewConfiguration.scaledMaximumFlingVelocity.toFloat()
        mMinVelocity = viewConfiguration.scaledMinimumFlingVelocity.toFloat()
        mScroller = OverScroller(context, sInterpolator)
    }

    fun setEnableDrag(enable: Boolean) {
        mEnableDrag = enable
    }

    /**
     * Zero fields get the closed position. Example: width 1080 and drawer 600 place the drawer at
     * 1080..1680, fully off screen.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val w = width
        val h = height
        val rw = mRightDrawer.measuredWidth
        if (mDrawerLeft == 0) {
            mDrawerLeft = w
        }
        if (mDrawerTop == 0) {
            mDrawerTop = 0
        }
        if (mDrawerRight == 0) {
            mDrawerRight = rw + w
        }
        if (mDrawerBottom == 0) {
            mDrawerBottom = h
        }
        mRightDrawer.layout(mDrawerLeft, mDrawerTop, mDrawerRight, mDrawerBottom)
    }

    /**
     * Expects the main content as the first child and the drawer as the second.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        mMainView = getChildAt(0)
        mRightDrawer = getChildAt(1)
    }


    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        var isIntercept = super.onInterceptTouchEvent(ev)
        if (!mEnableDrag) {
            return isIntercept
        }
        val action = ev.actionMasked
        // A new gesture drops the old tracker and stops any running fling, so the drawer stays
        // where the finger caught it.
        if (action == MotionEvent.ACTION_DOWN) {
            cancel()
            stopFling()
        }

        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain()
        }
        mVelocityTracker?.addMovement(ev)
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                val x = ev.x
                val y = ev.y
                mInitialMotionX = x
                mInitialMotionY = y

                mInitialDrawerLeft = mRightDrawer.left

                mActivePointerId = ev.getPointerId(0)

            }
            MotionEvent.ACTION_MOVE -> {
                val x = ev.x
                val y = ev.y
                val xx = x - mInitialMotionX
                val yy = y - mInitialMotionY
                // Squared distances are compared, so no square root is needed.
                val slp = xx * xx + yy * yy > (mTouchSlop * mTouchSlop).toFloat()
                if (slp && Math.abs(xx) > VERTICAL_SLOP * Math.abs(yy)) {
                    val diff = x - mInitialMotionX
                    val dx = diff.toInt()
                    // A leftward swipe goes to the drawer only if no visible view under the finger
                    // in the main view can still scroll in that direction; the touch point is
                    // converted into main-view coordinates first.
                    if (dx < 0) {
                        //向左滑动
                        isIntercept = !canScroll(mMainView, -dx, x.toInt() - mMainView.left, y.toInt() - mMainView.top)
                    } else {
                        //向右滑动
                        if (isOpen()) {
                            isIntercept = true
                        }
                    }
                } else {
                    // While the drawer is open, a small or mostly vertical movement over the strip
                    // left of the drawer is taken, so the main content gets no touches there.
                    if (isOpen()) {
                        val drawerWidth = width - mRightDrawer.measuredWidth
                        val inChildView = (x >= 0f) && (x <= drawerWidth.toFloat())
                        if (inChildView) {
                            isIntercept = true
                        }
                    }
                }

            }
            // Releasing over the strip left of an open drawer closes it and consumes the tap.
            MotionEvent.ACTION_UP -> {
                cancel()
                if (isOpen()) {
                    val drawerWidth = width - mRightDrawer.measuredWidth
                    val inChildView = (ev.x >= 0f) && (ev.x <= drawerWidth.toFloat())
                    if (inChildView) {
                        close()
                        isIntercept = true
                    }
                }

            }
            MotionEvent.ACTION_CANCEL -> {
                cancel()
            }
        }
        log("onInterceptTouchEvent isIntercept -->$isIntercept")
        return isIntercept
    }


    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!mEnableDrag) {
            return super.onTouchEvent(ev)
        }
        val action = ev.actionMasked
        if (action == MotionEvent.ACTION_DOWN) {
            mActivePointerId = ev.getPointerId(0)
            cancel()
            stopFling()
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain()
        }
        mVelocityTracker?.addMovement(ev)
        when (action) {
            MotionEvent.ACTION_MOVE -> {
                // Keeps ancestors from intercepting once this view is dragging.
                requestDisallowInterceptTouchEvent(true)
                val diff = ev.x - mInitialMotionX
                val dx = diff.toInt()
                translationDrawer(dx)
            }
            MotionEvent.ACTION_UP -> {
                // Velocity is in pixels per second, capped at the system maximum. Below the
                // minimum fling speed, a net leftward movement opens the drawer and any other
                // movement closes it.
                mVelocityTracker?.computeCurrentVelocity(1000, mMaxVelocity)
                val xVelocity = mVelocityTracker?.getXVelocity(mActivePointerId)?.toInt() ?: 0
                if (Math.abs(xVelocity) > mMinVelocity) {
                    doFling(xVelocity)
                } else {
                    val diff = ev.x - mInitialMotionX
                    log("startScroller -->ACTION_UP")
                    startScroller(diff < 0f)
                }
                cancel()
            }
            MotionEvent.ACTION_CANCEL -> cancel()
        }
        return true
    }

    /** Whether v, or a visible view of it under (x, y), can scroll horizontally in the direction. */
    private fun canScroll(v: View, direction: Int, x: Int, y: Int): Boolean {
        if (v.canScrollHorizontally(direction)) return true
        val group = v as? ViewGroup ?: return false
        return (0 until group.childCount).map { group.getChildAt(it) }.any {
            // Adds the parent's scroll and subtracts the child's offset to get child coordinates;
            // the search is depth-first and stops at the first scrollable hit.
            val cx = x + group.scrollX - it.left
            val cy = y + group.scrollY - it.top
            it.visibility == View.VISIBLE && cx in 0 until it.width && cy in 0 until it.height && canScroll(it, direction, cx, cy)
        }
    }

    private fun cancel() {
        mVelocityTracker?.recycle()
        mVelocityTracker = null
    }

    private fun stopFling() {
        if (!mScroller.isFinished) {
            mScroller.abortAnimation()
        }
    }

    /**
     * Flings the drawer's left edge between open (width minus drawer width) and closed (width); a
     * negative velocity moves it toward open.
     */
    private fun doFling(xVelocity: Int) {
        log("doFling")
        val minW = width
        val startX = mRightDrawer.left

        mScroller.fling(
            startX,
            0,
            xVelocity,
            0,
            minW - mRightDrawer.width,
            minW,
            0,
            0
        )
    }

    /**
     * Example: width 1080, drawer 600 and left edge 900 opening give a target of 480, a 420 px
     * move left over 400 ms.
     */
    private fun startScroller(open: Boolean) {
        log("startScroller")
        val to = if (open) this.width - mRightDrawer.width else this.width

        mScroller.startScroll(mRightDrawer.left, 0, to - mRightDrawer.left, 0, 400)
        postInvalidate()


    }

    private fun log(msg: String) {
        Log.d("DrawerLayout", msg)
    }

    fun open() {
        if (!isOpen()) {
            log("startScroller -->open")
            startScroller(true)
        }
    }

    fun close() {
        if (isOpen()) {
            log("startScroller -->close")
            startScroller(false)
        }

    }

    /**
     * Any position left of the right edge counts as open, including a partial drag.
     */
    fun isOpen(): Boolean {
        return mRightDrawer.left < this.width
    }


    private fun translationDrawer(dx: Int) {
        log("translationDrawer")
        val w = width
        val h = height
        val s = mInitialDrawerLeft + dx
        // Example: width 1080, drawer 600, start 1080 and dx −700 give 380, which is clamped to
        // 480.
        val l = Math.min(Math.max(w - mRightDrawer.width, s), w)
        mDrawerLeft = l
        mDrawerTop = 0
        mDrawerRight = l + mRightDrawer.width
        mDrawerBottom = h
        mRightDrawer.layout(l, 0, l + mRightDrawer.width, h)

    }

    /**
     * While the scroller runs, this moves the drawer, stores its bounds for onLayout and requests
     * another frame.
     */
    override fun computeScroll() {
        if (mScroller.computeScrollOffset()) {
            val currX = mScroller.currX
            mDrawerLeft = currX
            mDrawerTop = 0
            mDrawerRight = currX + mRightDrawer.width
            mDrawerBottom = height
            mRightDrawer.layout(currX, 0, currX + mRightDrawer.width, height)
            postInvalidate()
        }
    }


}
