/*
 * Hosts one DrawerContentLayout and one drawer child that slides in from the left or right edge,
 * and moves the drawer by dragging or by an animated settle. Each drawer's LayoutParams hold the
 * shared state: onScreen, the fraction of the drawer that is showing, and openState, a set of open
 * and close flags. onInterceptTouchEvent decides whether a horizontal gesture belongs to this
 * layout, onTouchEvent moves the drawer through dragTo, and on release dragUp chooses to open or
 * close. openDrawer and closeDrawer either set the position at once or start the OverScroller,
 * which computeScroll and continueSettling then step frame by frame. onLayout places the drawer
 * from onScreen, and until the first layout after attaching, open and close requests only record
 * the fraction. Listeners hear about slide steps, open and close events and state changes, and
 * lockMode limits which gestures are allowed.
 */
package me.bravanex.android.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.animation.Interpolator
import android.widget.OverScroller
import androidx.annotation.IntDef
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.customview.view.AbsSavedState
import kotlin.annotation.AnnotationRetention
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * A container holding one [DrawerContentLayout] as content and a single drawer view that slides in
 * from the left or right edge, chosen by the drawer's "layout_gravity" attribute.
 */
class DrawerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Reused buffer for getLocationOnScreen in canScroll, so the hit tests run on every move event
     * allocate no arrays.
     */
    private val locationArray: IntArray = IntArray(2)
    /**
     * True only while onLayout runs, so any layout request raised by child visibility changes
     * during that pass is dropped instead of scheduling another pass.
     */
    private var inLayout: Boolean = false
    /**
     * Stays true until the first onLayout after attach or detach; while it is true, openDrawer and
     * closeDrawer only record the fraction and open state, which onLayout then uses to place the
     * drawer.
     */
    private var notYetLayout = true

    /**
     * Animates only the drawer's left edge while settling; continueSettling reads its current x
     * and moves the drawer there.
     */
    private val scroller: OverScroller
    /**
     * Horizontal travel in pixels that a gesture must exceed before it counts as a drag.
     */
    private val touchSlop: Int
    /**
     * Bounds for clampMag: velocities below the minimum become 0 and those above the maximum are
     * capped.
     */
    private val maxVelocity: Float
    private val minVelocity: Float

    /**
     * Down position; onTouchEvent measures total travel from it and onInterceptTouchEvent measures
     * vertical drift from initialMotionY.
     */
    private var initialMotionX = 0f
    private var initialMotionY = 0f
    /**
     * Previous event position; the per-event dx used for dragging is measured from it.
     */
    private var lastMotionX = 0f
    private var lastMotionY = 0f
    /**
     * Set once a move passes the slope and distance test in onTouchEvent and cleared on each down;
     * on release it separates a drag, which settles through dragUp, from a tap.
     */
    private var isMoving = false

    /**
     * Checked by canGestureControl for every drag and tap; setDrawerLockMode also snaps the drawer
     * closed or open.
     */
    @LockMode
    private var lockMode = LOCK_MODE_UNLOCKED

    /**
     * Obtained on the first tracked event, replaced on each ACTION_DOWN and recycled on up, cancel
     * or locking; dragUp reads its horizontal velocity.
     */
    private var velocityTracker: VelocityTracker? = null

    /**
     * Every dispatch walks this list from last to first; addDrawerListener ignores a listener that
     * is already present.
     */
    private val listeners = ArrayList<DrawerListener>()

    /**
     * Changed only by updateDrawerState, which notifies listeners once per real change;
     * continueSettling steps the scroller only while this is STATE_SETTLING.
     */
    @State
    private var drawerState: Int = STATE_IDLE

    // Quintic ease-out used by the settle animation.
    private val interpolator = Interpolator {
        // Example: input 0.5 gives (0.5 - 1)^5 + 1 = 0.96875, so nearly all the distance is
        // covered in the first half of the duration.
        it.let { v ->
            return@let v - 1.0f
        }.let { v1 ->
            return@let (v1 * v1 * v1 * v1 * v1 + 1.0f)
        }
    }

    /**
     * A drawer counts as opened only when it is on screen and has the opened flag; while it is
     * still opening, or when none is visible, the null or unset flag makes this false.
     */
    val isOpened: Boolean
        get() {
            return findVisibleDrawer()?.layoutParams.let {
                it is LayoutParams && (it.openState and LayoutParams.FLAG_IS_OPENED) == LayoutParams.FLAG_IS_OPENED
            }
        }

    /**
     * Like isOpened but also accepts the opening flag, so a drawer still animating in already
     * counts as open for deciding which side a gesture belongs to.
     */
    private val isOpenAndOpening: Boolean
        get() = findVisibleDrawer()?.layoutParams.let {
            it is LayoutParams && (
                    (it.openState and LayoutParams.FLAG_IS_OPENED) == LayoutParams.FLAG_IS_OPENED ||
                            (it.openState and LayoutParams.FLAG_IS_OPENING) == LayoutParams.FLAG_IS_OPENING)
        }

    init {
        // Children get the first chance at focus; the layout itself takes focus only when none of
        // them does.
        descendantFocusability = FOCUS_AFTER_DESCENDANTS

        // Thresholds are read once and already scaled for the screen density.
        val configuration = ViewConfiguration.get(context)
        maxVelocity = configuration.scaledMaximumFlingVelocity.toFloat()
        minVelocity = configuration.scaledMinimumFlingVelocity.toFloat()
        touchSlop = configuration.scaledPagingTouchSlop
        scroller = OverScroller(context, interpolator)
        // Disable touch splitting for this view.
        setMotionEventSplittingEnabled(false)
        isFocusableInTouchMode = true
    }

    /**
     * Only DOWN and MOVE can take over the gesture; once this returns true the rest of the stream
     * goes to onTouchEvent instead of the children.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val action = ev.actionMasked
        // Velocity is tracked even for events that are not taken, so dragUp has the whole history
        // once interception begins.
        trackVelocity(ev)
        return run {
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    val x = ev.x
                    val y = ev.y
                    initialMotionX = x
                    initialMotionY = y
                    lastMotionX = x
                    lastMotionY = y
                    isMoving = false
                    // Intercept touches on the content view while the drawer is open.
                    val view = if (isOpenAndOpening && canGestureControl())
                        findTopChildUnder(x.toInt(), y.toInt())
                    else null
                    // Example: with the drawer open, a down on the visible part of the content
                    // returns true, so the matching up in onTouchEvent can close the drawer.
                    view != null && isContentView(view)
                }
                MotionEvent.ACTION_MOVE -> {
                    val x = ev.x
                    val y = ev.y
                    val dx = x - lastMotionX
                    // dx is measured from the previous event but dy from the down position, so
                    // slow vertical drift keeps adding up and can block a later horizontal move.
                    val dy = y - initialMotionY
                    val openAndOpening = isOpenAndOpening
                    // While the drawer is open the gesture targets the drawer, otherwise the content view.
                    val view = if (openAndOpening) findDrawer() else findContentView()
                    // Let a horizontally scrollable child consume the move.
                    if (dx != 0f && canScroll(view, false, dx.toInt(), ev.rawX.toInt(), ev.rawY.toInt())) {
                        // Moving the reference point here makes the next dx cover only the
                        // distance since this event.
                        lastMotionX = x
                        lastMotionY = y
                        return@run false
                    }
                    // Example: with a slop of 16, dx 20 and dy 8 passes because 20 > 16 and 20 *
                    // 0.5 = 10 > 8, while dy 12 fails.
                    if (abs(dx) > touchSlop && abs(dx) * 0.5f > abs(dy)) {
                        val leftDrawer = isLeftGravity(findDrawer())
                        // When closed, only a drag toward the opening direction is taken:
                        // rightward for a left drawer, leftward for a right one; when open or
                        // opening, either direction is taken.
                        if (openAndOpening || (dx > 0 && leftDrawer) || (dx < 0 && !leftDrawer)) {
                            lastMotionX = x
                            lastMotionY = y
                            return@run true
                        }
                    }
                    false
                }
                else -> false
            }
        }.also {
            logD("onInterceptTouchEvent:action = $action, return $it")
        }
    }

    /**
     * Always returns true so this view receives the whole gesture once it has started, including a
     * down that no child consumed.
     */
    @SuppressLint("ClickableViewAccessibility", "Recycle")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val action = ev.action and MotionEvent.ACTION_MASK
        trackVelocity(ev)
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                val x = ev.x
                val y = ev.y
                initialMotionX = x
                initialMotionY = y
                lastMotionX = x
                lastMotionY = y
                isMoving = false
            }
            MotionEvent.ACTION_MOVE -> {
                val x = ev.x
                val y = ev.y
                val dx = x - lastMotionX
                val dy = y - lastMotionY
                val adx = x - initialMotionX
                val ady = y - initialMotionY
                // Example: with FILTRATE_VERTICAL 1.5, a step of dx 6 and dy 3 passes because 6 >
                // 4.5, but dy 5 fails; the squared test also needs the total travel from the down
                // to exceed the slop.
                if (abs(dx) > 0 && abs(dx) > abs(dy * FILTRATE_VERTICAL) && adx * adx + ady * ady > touchSlop * touchSlop) {
                    isMoving = true
                }
                if (isMoving && dx != 0f && canGestureControl()) {
                    val drawer = findDrawer()
                    // Only the first call in a drag changes the state and notifies listeners;
                    // later calls repeat the same state.
                    updateDrawerState(STATE_DRAGGING, drawer)
                    // The target is the current left plus this step; dragTo clamps it to the
                    // drawer's allowed range.
                    dragTo(drawer, (drawer.left + dx).toInt(), dx.toInt())
                }
                lastMotionX = x
                lastMotionY = y
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                val x = ev.x
                val y = ev.y
                // When the lock mode forbids gestures, releasing neither settles the drawer nor
                // closes it by tap.
                if (canGestureControl()) {
                    if (isMoving) {
                        dragUp(findDrawer())
                    } else {
                        // A release without dragging counts as a tap, and a tap landing on the
                        // content closes the drawer.
                        val top = findTopChildUnder(x.toInt(), y.toInt())
                        if (top != null && isContentView(top)) {
                            closeDrawer(true)
                        }
                    }
                }
                cancelVelocityTracker()
            }
        }
        return true.also {
            logD("onTouchEvent:action = $action, return $it")
        }
    }

    /**
     * Unlocked allows everything, LOCKED_CLOSED allows gestures only while the drawer is open or
     * opening so it can still be closed, and LOCKED_OPEN only while it is closed; any other value,
     * such as LOCK_MODE_LOCKED_ALL, allows none.
     */
    private fun canGestureControl(): Boolean {
        return lockMode == LOCK_MODE_UNLOCKED
                || (lockMode == LOCK_MODE_LOCKED_CLOSED && isOpenAndOpening)
                || (lockMode == LOCK_MODE_LOCKED_OPEN && !isOpenAndOpening)
    }

    /**
     * A fresh tracker on each down keeps velocity from an earlier gesture out of the new one.
     */
    private fun trackVelocity(ev: MotionEvent) {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            cancelVelocityTracker()
        }

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        }

        velocityTracker?.addMovement(ev)
    }

    private fun cancelVelocityTracker() {
        velocityTracker?.recycle()
        velocityTracker = null
    }

    override fun requestLayout() {
        if (!inLayout) {
            super.requestLayout()
        }
    }

    /**
     * Re-arms the first-layout path so open or close calls made before the next layout set the
     * position directly.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        notYetLayout = true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        notYetLayout = true
    }

    override fun generateLayoutParams(attrs: AttributeSet?): ViewGroup.LayoutParams {
        return LayoutParams(context, attrs)
    }

    /**
     * A LayoutParams source keeps its gravity, and the other two branches copy size, plus margins
     * for MarginLayoutParams, leaving gravity NO_GRAVITY.
     */
    override fun generateLayoutParams(p: ViewGroup.LayoutParams?): ViewGroup.LayoutParams {
        return when (p) {
            is LayoutParams -> LayoutParams(p)
            is MarginLayoutParams -> LayoutParams(p)
            else -> LayoutParams(p)
        }
    }

    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams {
        return LayoutParams(MATCH_PARENT, MATCH_PARENT)
    }

    /**
     * Any other type fails, which makes ViewGroup convert it through generateLayoutParams before a
     * child is added.
     */
    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean {
        return p is LayoutParams && super.checkLayoutParams(p)
    }

    /**
     * Listeners get onDrawerSlide only when the on-screen fraction actually changes, so a clamped
     * drag that does not move the drawer sends nothing.
     */
    private fun setDrawerViewPercent(drawerView: View, slidePercent: Float, offset: Int) {
        (drawerView.layoutParams as LayoutParams).let {
            if (slidePercent != it.onScreen) {
                updateScreenPercent(it, slidePercent)
                dispatchOnDrawerSlide(slidePercent, offset)
            }
        }
    }

    /**
     * Only the exact values 0 and 1 call setNeedIntercept on the content; fractions in between
     * leave the last setting in place.
     */
    private fun updateScreenPercent(lp: LayoutParams, screenPercent: Float) {
        lp.onScreen = screenPercent
        if (screenPercent == 0f) {
            findContentView().setNeedIntercept(false)
        } else if (screenPercent == 1f) {
            findContentView().setNeedIntercept(true)
        }
    }

    private fun dispatchOnDrawerSlide(slipPercent: Float, slipOffset: Int) {
        val size = listeners.size
        // Iterate listeners from the end of the list without creating an iterator
        for (i in size - 1 downTo 0) {
            listeners[i].onDrawerSlide(slipPercent, slipOffset)
        }
    }

    /**
     * onDrawerClosed fires only when the drawer was marked opened; the state is reset to closed
     * either way, which also clears any opening or closing flag.
     */
    private fun dispatchOnDrawerClosed(drawerView: View) {
        val lp = drawerView.layoutParams as LayoutParams
        if ((lp.openState and LayoutParams.FLAG_IS_OPENED) == LayoutParams.FLAG_IS_OPENED) {
            val size = listeners.size
            // Iterate listeners from the end of the list without creating an iterator
            for (i in size - 1 downTo 0) {
                listeners[i].onDrawerClosed()
            }
        }
        lp.openState = LayoutParams.FLAG_IS_CLOSED
    }

    /**
     * Listeners hear onDrawerOpened only when the opened bit was clear, so a repeated idle state
     * at 1 does not notify twice; the state then becomes exactly opened.
     */
    private fun dispatchOnDrawerOpened(drawerView: View) {
        val lp = drawerView.layoutParams as LayoutParams
        if ((lp.openState and LayoutParams.FLAG_IS_OPENED) == LayoutParams.FLAG_IS_CLOSED) {
            val size = listeners.size
            // Iterate listeners from the end of the list without creating an iterator
            for (i in size - 1 downTo 0) {
                listeners[i].onDrawerOpened()
            }
        }
        lp.openState = LayoutParams.FLAG_IS_OPENED
    }

    private fun isContentView(child: View): Boolean {
        return child is DrawerContentLayout
    }

    /**
     * Checks the child's absolute gravity against the START and END masks; a child with no
     * horizontal gravity bits, such as NO_GRAVITY, matches neither and is not a drawer.
     */
    private fun isDrawerView(child: View): Boolean {
        val lp = child.layoutParams as LayoutParams
        val gravity = GravityCompat.getAbsoluteGravity(lp.gravity, ViewCompat.getLayoutDirection(child))
        return ((gravity and Gravity.START) != 0 || (gravity and Gravity.END) != 0)
    }

    /**
     * All of LEFT's bits must be present; RIGHT (0x05) shares only one bit with LEFT (0x03), so
     * 0x05 and 0x03 gives 0x01 and fails.
     */
    @SuppressLint("RtlHardcoded")
    private fun isLeftDrawerViewGravity(drawerView: View): Boolean {
        return (getDrawerViewAbsoluteGravity(drawerView) and Gravity.LEFT) == Gravity.LEFT
    }

    /**
     * Relative gravity is resolved against this layout's direction, so START becomes RIGHT in a
     * right-to-left layout.
     */
    private fun getDrawerViewAbsoluteGravity(drawerView: View): Int {
        val lp = drawerView.layoutParams as LayoutParams
        return GravityCompat.getAbsoluteGravity(lp.gravity, ViewCompat.getLayoutDirection(this))
    }

    /**
     * Find the current visible drawer.
     * @return the drawer view, or null if not found.
     */
    private fun findVisibleDrawer(): View? {
        // Returns the first drawer child whose on-screen fraction is above 0.
        val childCount = childCount
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (isDrawerView(child) && isDrawerVisible(child)) {
                return child
            }
        }
        return null
    }

    /**
     * Throws when no child is a drawer, so every public open, close or lock call needs a drawer
     * child.
     */
    private fun findDrawer(): View {
        val childCount = childCount
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (isDrawerView(child)) {
                return child
            }
        }
        throw IllegalArgumentException("can not find drawer view")
    }

    /**
     * Throws when no child is a DrawerContentLayout; callers such as updateScreenPercent rely on
     * one being present.
     */
    private fun findContentView(): DrawerContentLayout {
        val childCount = childCount
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (isContentView(child)) {
                return child as DrawerContentLayout
            }
        }
        throw IllegalArgumentException("can not find DrawerContentLayout")
    }

    private fun isDrawerVisible(drawer: View): Boolean {
        return (drawer.layoutParams as LayoutParams).onScreen > 0f
    }

    /**
     * Called while drawing; posting another invalidation keeps frames coming until the settle
     * ends.
     */
    override fun computeScroll() {
        if (continueSettling()) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    /**
     * Steps the scroller and moves the drawer to its current x; in every other state it does
     * nothing and returns false.
     */
    private fun continueSettling(): Boolean {
        val isAnimating: Boolean
        when (drawerState) {
            STATE_SETTLING -> {
                var keepGoing: Boolean = scroller.computeScrollOffset()
                val x = scroller.currX
                // The difference from the drawer's actual left lets dragTo move it by only this
                // frame's step.
                val dx = x - findDrawer().left
                if (dx != 0) {
                    dragTo(findDrawer(), x, dx)
                }
                if (keepGoing && x == scroller.finalX) {
                    // Close enough. The interpolator/scroller might think we're still moving
                    // but the user sure doesn't.
                    scroller.abortAnimation()
                    keepGoing = false
                }
                if (!keepGoing) {
                    // Going idle at the end of a settle is what fires onDrawerOpened or
                    // onDrawerClosed when the fraction lands on 1 or 0.
                    updateDrawerState(STATE_IDLE, findDrawer())
                }
            }
        }
        isAnimating = drawerState == STATE_SETTLING
        return isAnimating
    }

    /**
     * Walks children from the topmost down and recurses into those under the raw screen point,
     * compared against getLocationOnScreen; the starting view itself is not asked because checkV
     * is false, and canScrollHorizontally(-dx) asks whether a rightward drag can scroll a child
     * toward its left edge.
     */
    private fun canScroll(v: View, checkV: Boolean, dx: Int, x: Int, y: Int): Boolean {
        if (v.visibility == VISIBLE) {
            if (v is ViewGroup) {
                for (i in v.childCount - 1 downTo 0) {
                    v.getChildAt(i).let {
                        it.getLocationOnScreen(locationArray)
                        val sx = locationArray[0]
                        val sy = locationArray[1]
                        if (x >= sx && x < sx + it.width &&
                            y >= sy && y < sy + it.height &&
                            canScroll(it, true, dx, x, y)
                        ) {
                            return true
                        }
                    }
                }
            }
            return checkV && v.canScrollHorizontally(-dx)
        }
        return false
    }

    /**
     * Searches from the last child, which is drawn on top, using this view's coordinates with
     * bounds that include the left and top edges but exclude the right and bottom.
     */
    private fun findTopChildUnder(x: Int, y: Int): View? {
        val childCount = childCount
        for (i in childCount - 1 downTo 0) {
            val child = getChildAt(i)
            if (x >= child.left && x < child.right && y >= child.top && y < child.bottom) {
                return child
            }
        }
        return null
    }

    /**
     * Example: a left drawer 300 wide moved to newLeft -75 shows 225 px, so the fraction is 0.75;
     * a right drawer 300 wide at newLeft 900 in a 1080 layout shows 180 px, so 0.6.
     */
    private fun dragTo(drawerView: View, left: Int, dx: Int) {
        if (dx == 0) {
            return
        }
        val oldLeft: Int = drawerView.left
        val newLeft: Int = clampViewPositionHorizontal(drawerView, left)
        val offset: Int = newLeft - oldLeft
        ViewCompat.offsetLeftAndRight(drawerView, offset)
        val drawerWidth = drawerView.width
        val offsetPercent: Int = if (isLeftGravity(drawerView)) newLeft + drawerWidth else width - newLeft
        val slidePercent = offsetPercent.toFloat() / drawerWidth
        setDrawerViewPercent(drawerView, slidePercent, offset)
        // Hiding the drawer at 0 keeps a fully closed drawer from being drawn.
        drawerView.visibility = if (slidePercent == 0f) INVISIBLE else VISIBLE
    }

    /**
     * A left drawer's left edge stays within [-drawerWidth, 0] and a right drawer's within [width
     * - drawerWidth, width]; for a 300 px drawer in a 1080 layout that is [780, 1080].
     */
    @SuppressLint("RtlHardcoded")
    private fun clampViewPositionHorizontal(drawerView: View, left: Int): Int {
        return if (isLeftGravity(drawerView))
            max(-drawerView.width, min(left, 0))
        else max(width - drawerView.width, min(left, width))
    }

    /**
     * For a view that is not a drawer, such as the content, the answer is taken from the drawer,
     * so callers may pass either child.
     */
    private fun isLeftGravity(view: View): Boolean {
        return if (isDrawerView(view)) isLeftDrawerViewGravity(view) else isLeftDrawerViewGravity(findDrawer())
    }

    /**
     * With velocity in pixels per second, a fling toward the open side faster than four times the
     * minimum opens; otherwise any motion toward the closed side, or at most half the drawer
     * showing, closes; anything else opens. Example: with a minimum of 50, a left drawer released
     * at 0 px/s and 0.4 showing closes, and at 150 px/s with 0.6 showing opens.
     */
    @SuppressLint("RtlHardcoded")
    private fun dragUp(drawerView: View) {
        val velocityTracker = velocityTracker
        var xVelocity = 0f
        if (velocityTracker != null) {
            velocityTracker.computeCurrentVelocity(1000, maxVelocity)
            xVelocity = clampMag(velocityTracker.xVelocity, minVelocity, maxVelocity)
        }
        val dx = (drawerView.layoutParams as LayoutParams).onScreen
        if (isLeftDrawerViewGravity(drawerView)) {
            if (xVelocity > minVelocity * 4) {
                openDrawer(drawerView, true)
            } else if (xVelocity < 0 || dx <= 0.5f) {
                closeDrawer(drawerView, true)
            } else {
                openDrawer(drawerView, true)
            }
        } else {
            if (xVelocity < -minVelocity * 4) {
                openDrawer(drawerView, true)
            } else if (xVelocity > 0 || dx <= 0.5f) {
                closeDrawer(drawerView, true)
            } else {
                openDrawer(drawerView, true)
            }
        }
    }

    /**
     * Example: with bounds 50 and 8000, 30 becomes 0, -9000 becomes -8000, and 120 stays 120.
     */
    private fun clampMag(value: Float, absMin: Float, absMax: Float): Float {
        val abs = Math.abs(value)
        if (abs < absMin) {
            return 0f
        }
        if (abs > absMax) {
            return if (value > 0) absMax else -absMax
        }
        return value
    }

    fun addDrawerListener(listener: DrawerListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeDrawerListener(listener: DrawerListener) {
        listeners.remove(listener)
    }

    /**
     * Going idle at exactly 0 or 1 fires the closed or opened callback first; onDrawerStateChanged
     * fires only when the state really changes.
     */
    private fun updateDrawerState(@State activeState: Int, activeDrawer: View?) {
        if (activeDrawer != null && activeState == STATE_IDLE) {
            val onScreen = (activeDrawer.layoutParams as LayoutParams).onScreen
            onScreen.let {
                when (onScreen) {
                    0f -> {
                        dispatchOnDrawerClosed(activeDrawer)
                    }
                    1f -> {
                        dispatchOnDrawerOpened(activeDrawer)
                    }
                }
            }
        }
        if (activeState != drawerState) {
            drawerState = activeState
            val size = listeners.size
            // Iterate listeners from the end of the list without creating an iterator
            for (i in size - 1 downTo 0) {
                listeners[i].onDrawerStateChanged(activeState)
            }
        }
    }

    fun getDrawerLockMode(): Int {
        return lockMode
    }

    /**
     * Any locked mode drops the current velocity history; LOCKED_CLOSED and LOCKED_OPEN snap the
     * drawer without animation, while any other mode leaves it where it is.
     */
    fun setDrawerLockMode(lockMode: Int) {
        if (this.lockMode != lockMode) {
            this.lockMode = lockMode
            if (lockMode != LOCK_MODE_UNLOCKED) {
                cancelVelocityTracker()
            }
            when (lockMode) {
                LOCK_MODE_LOCKED_CLOSED -> closeDrawer(findDrawer(), false)
                LOCK_MODE_LOCKED_OPEN -> openDrawer(findDrawer(), false)
            }
        }
    }

    fun closeDrawer(animate: Boolean) {
        closeDrawer(findDrawer(), animate)
    }

    /**
     * Does nothing when already fully hidden; otherwise it takes one of three paths: before the
     * first layout, animated, or immediate.
     */
    private fun closeDrawer(drawerView: View, animate: Boolean) {
        val lp = drawerView.layoutParams as LayoutParams
        if (lp.onScreen == 0f) {
            // Already closed! Nothing to do.
            return
        }
        if (notYetLayout) {
            // Before the first layout only the fraction and state are recorded; onLayout later
            // places the drawer from them.
            updateScreenPercent(lp, 0f)
            lp.openState = LayoutParams.FLAG_IS_CLOSED
        } else if (animate) {
            // The closing flag is added to the current state and stays until the settle ends at 0
            // and the state is reset to closed.
            lp.openState = lp.openState or LayoutParams.FLAG_IS_CLOSING
            if (isLeftDrawerViewGravity(drawerView)) {
                smoothSlideViewTo(drawerView, -drawerView.width, drawerView.top)
            } else {
                smoothSlideViewTo(drawerView, width, drawerView.top)
            }
        } else {
            // Without animation the drawer jumps to 0, goes idle so listeners hear the close, and
            // is hidden.
            slideViewTo(drawerView, 0f)
            updateDrawerState(STATE_IDLE, drawerView)
            drawerView.visibility = INVISIBLE
        }
    }

    /**
     * Example: a left drawer 300 wide with offset 1 gets target left 0, and with offset 0 gets
     * -300; the result still passes through the clamp.
     */
    private fun slideViewTo(drawerView: View, slideOffset: Float) {
        val width = drawerView.width
        val oldLeft = drawerView.left
        val newLeft = clampViewPositionHorizontal(
            drawerView,
            if (isLeftDrawerViewGravity(drawerView)) -width + (width * slideOffset).toInt() else this.width - (width * slideOffset).toInt()
        )
        val dx = newLeft - oldLeft
        drawerView.offsetLeftAndRight(dx)
        setDrawerViewPercent(drawerView, slideOffset, dx)
    }

    /**
     * When already at the target it goes idle at once, so open or close callbacks still fire, and
     * returns false; otherwise invalidate leads to computeScroll, which drives the settle.
     */
    private fun smoothSlideViewTo(child: View, finalLeft: Int, finalTop: Int): Boolean {
        val startLeft: Int = child.left
        val startTop: Int = child.top
        val dx = finalLeft - startLeft
        val dy = finalTop - startTop
        if (dx == 0 && dy == 0) {
            scroller.abortAnimation()
            updateDrawerState(STATE_IDLE, child)
            return false
        }
        val duration = computeSettleDuration(child, dx, dy, 0, 0)
        if (!scroller.isFinished) {
            scroller.abortAnimation()
        }
        scroller.startScroll(startLeft, startTop, dx, dy, duration)
        updateDrawerState(STATE_SETTLING, child)
        invalidate()
        return true
    }

    /**
     * Every caller here passes zero velocities, so the weights come from distance; horizontal
     * slides have dy 0, making the y weight 0, and smoothSlideViewTo never calls this with both
     * distances 0.
     */
    private fun computeSettleDuration(child: View, dx: Int, dy: Int, xvel: Int, yvel: Int): Int {
        val clampedXVel = clampMag(xvel.toFloat(), minVelocity, maxVelocity).toInt()
        val clampedYVel = clampMag(yvel.toFloat(), minVelocity, maxVelocity).toInt()
        val absDx = abs(dx)
        val absDy = abs(dy)
        val absXVel = abs(clampedXVel)
        val absYVel = abs(clampedYVel)
        val addedVel = absXVel + absYVel
        val addedDistance = absDx + absDy
        val xWeight = if (clampedXVel != 0) absXVel.toFloat() / addedVel else absDx.toFloat() / addedDistance
        val yWeight = if (clampedYVel != 0) absYVel.toFloat() / addedVel else absDy.toFloat() / addedDistance
        val xDuration = computeAxisDuration(dx, clampedXVel, child.width)
        val yDuration = computeAxisDuration(dy, clampedYVel, child.width)
        return (xDuration * xWeight + yDuration * yWeight).toInt()
    }

    /**
     * With zero velocity the result is (|delta| / motionRange + 1) * 256 ms, capped at 600.
     * Example: a full 300 px slide of a 300 px drawer gives 2 * 256 = 512 ms, and a 150 px slide
     * gives 384 ms.
     */
    private fun computeAxisDuration(delta: Int, velocity: Int, motionRange: Int): Int {
        if (delta == 0) {
            return 0
        }
        val width = width
        val halfWidth = width / 2
        val distanceRatio = min(1f, abs(delta).toFloat() / width)
        val distance = halfWidth + halfWidth * distanceInfluenceForSnapDuration(distanceRatio)
        val absDelta = abs(velocity)
        val duration: Int = if (absDelta > 0) {
            (1000 * abs(distance / absDelta)).roundToInt() * 4
        } else {
            val range = abs(delta).toFloat() / motionRange
            ((range + 1) * BASE_SETTLE_DURATION).toInt()
        }
        return min(duration, MAX_SETTLE_DURATION)
    }

    /**
     * Maps a distance ratio in [0, 1] to a factor that adjusts the settle distance.
     */
    private fun distanceInfluenceForSnapDuration(f: Float): Float {
        // Center the values about 0; 0.47123894 is 0.3 * PI / 2.
        val floatVal = (f - 0.5f) * 0.47123894f
        // Example: f = 1 gives about sin(0.236) = 0.233, and f = 0 gives about -0.233, so the
        // distance used ranges from roughly 0.77 to 1.23 times half the width.
        return sin(floatVal)
    }

    fun openDrawer(animate: Boolean) {
        openDrawer(findDrawer(), animate)
    }

    /**
     * Mirrors closeDrawer, but has no early return, so calling it on a drawer that is already open
     * still sets the opening flag or starts a settle that ends at once.
     */
    private fun openDrawer(drawerView: View, animate: Boolean) {
        val lp = drawerView.layoutParams as LayoutParams
        if (notYetLayout) {
            updateScreenPercent(lp, 1f)
            lp.openState = LayoutParams.FLAG_IS_OPENED
        } else if (animate) {
            lp.openState = lp.openState or LayoutParams.FLAG_IS_OPENING
            if (isLeftDrawerViewGravity(drawerView)) {
                smoothSlideViewTo(drawerView, 0, drawerView.top)
            } else {
                smoothSlideViewTo(drawerView, width - drawerView.width, drawerView.top)
            }
        } else {
            // Without animation the drawer jumps fully on screen, goes idle so listeners hear the
            // open, and is shown.
            slideViewTo(drawerView, 1f)
            updateDrawerState(STATE_IDLE, drawerView)
            drawerView.visibility = VISIBLE
        }
    }

    /**
     * Both specs must be EXACTLY; the content gets the full size minus its margins, the drawer is
     * measured from its own layout params, and a second drawer, or a child that is neither,
     * throws.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        if (widthMode != MeasureSpec.EXACTLY || heightMode != MeasureSpec.EXACTLY) {
            throw IllegalArgumentException(
                "DrawerLayout must be measured with MeasureSpec.EXACTLY."
            )
        }

        setMeasuredDimension(widthSize, heightSize)
        val childCount = childCount
        var hasDrawView = false

        for (i in 0 until childCount) {
            val child = getChildAt(i)

            if (child.visibility == GONE) {
                continue
            }

            val lp = child.layoutParams as LayoutParams
            if (isContentView(child)) {
                val contentWidthSpec = MeasureSpec.makeMeasureSpec(
                    widthSize - lp.leftMargin - lp.rightMargin, MeasureSpec.EXACTLY
                )
                val contentHeightSpec = MeasureSpec.makeMeasureSpec(
                    heightSize - lp.topMargin - lp.bottomMargin, MeasureSpec.EXACTLY
                )

                child.measure(contentWidthSpec, contentHeightSpec)
            } else if (isDrawerView(child)) {
                if (hasDrawView) {
                    throw IllegalStateException("there is more than one drawer")
                }
                hasDrawView = true
                val drawerWidthSpec = getChildMeasureSpec(
                    widthMeasureSpec, lp.leftMargin + lp.rightMargin, lp.width
                )
                val drawerHeightSpec = getChildMeasureSpec(
                    heightMeasureSpec, lp.topMargin + lp.bottomMargin, lp.height
                )

                child.measure(drawerWidthSpec, drawerHeightSpec)
            } else {
                throw IllegalStateException(
                    "Child $child at index $i does not have a valid layout_gravity - must be Gravity.LEFT, " +
                            "Gravity.RIGHT or Gravity.NO_GRAVITY"
                )
            }
        }
    }

    /**
     * The content goes at its top-left margins, and the drawer is placed horizontally from
     * onScreen and vertically by its vertical gravity.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        inLayout = true
        val width = r - l
        val layoutHeight = b - t
        val childCount = childCount

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) {
                continue
            }
            val lp = child.layoutParams as LayoutParams
            if (!isDrawerView(child)) {
                child.layout(lp.leftMargin, lp.topMargin, lp.leftMargin + child.measuredWidth, lp.topMargin + child.measuredHeight)
            } else {
                val childWidth = child.measuredWidth
                val childHeight = child.measuredHeight
                val newVisibility: Int
                val isLeftGravity = isLeftDrawerViewGravity(child)
                // Example: a left drawer 300 wide at onScreen 0.5 gets left -150, and a right
                // drawer 300 wide at onScreen 1 in a 1080 layout gets left 780.
                val childLeft = if (isLeftGravity) -childWidth + (childWidth * lp.onScreen).toInt() else width - (childWidth * lp.onScreen).toInt()
                when (lp.gravity and Gravity.VERTICAL_GRAVITY_MASK) {
                    Gravity.CENTER_VERTICAL -> {
                        val v = (layoutHeight - childHeight) / 2
                        // A centred top that would cut into the top margin is pinned to it, and
                        // one whose bottom would cut into the bottom margin is pulled up to fit.
                        val vtMargin = when {
                            v < lp.topMargin -> {
                                lp.topMargin
                            }
                            v + childHeight > layoutHeight - lp.bottomMargin -> {
                                layoutHeight - lp.bottomMargin - childHeight
                            }
                            else -> {
                                v
                            }
                        }
                        child.layout(childLeft, vtMargin,
                            childLeft + childWidth, vtMargin + childHeight)
                    }
                    Gravity.BOTTOM -> {
                        child.layout(childLeft, layoutHeight - lp.bottomMargin - child.measuredHeight,
                            childLeft + childWidth, layoutHeight - lp.bottomMargin)
                    }
                    else -> {
                        child.layout(childLeft, lp.topMargin, childLeft + childWidth, lp.topMargin + childHeight)
                    }
                }
                newVisibility = if (lp.onScreen > 0) VISIBLE else INVISIBLE
                if (child.visibility != newVisibility) {
                    child.visibility = newVisibility
                }
                // After each layout a fully open drawer sends a slide of 1.0 again; the offset is
                // childLeft minus the closed left, for example 0 - (-300) = 300 for a 300 px left
                // drawer.
                if (lp.onScreen >= 1f && lp.openState == LayoutParams.FLAG_IS_OPENED) {
                    dispatchOnDrawerSlide(1.0f, childLeft - if (isLeftGravity) -childWidth else width)
                }
            }
        }
        inLayout = false
        // From here on, open and close calls move the drawer instead of only recording the
        // fraction.
        notYetLayout = false
    }

    /**
     * The drawer is reopened with animation, though before the first layout openDrawer only
     * records the fraction; the lock mode is applied afterwards.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superState)
        if (state.openDrawerGravity != Gravity.NO_GRAVITY) {
            openDrawer(findDrawer(), true)
        }
        setDrawerLockMode(state.lockMode)
    }

    /**
     * Stores the gravity of the first child whose state is exactly opened or exactly opening; a
     * state with combined flags does not match.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState() ?: return null
        val state = SavedState(superState)

        val childCount = childCount
        for (i in 0 until childCount) {
            val lp = getChildAt(i).layoutParams as LayoutParams
            val isOpenedDrawable = lp.openState == LayoutParams.FLAG_IS_OPENED
            val isOpeningDrawable = lp.openState == LayoutParams.FLAG_IS_OPENING
            if (isOpenedDrawable || isOpeningDrawable) {
                state.openDrawerGravity = lp.gravity
                break
            }
        }
        state.lockMode = lockMode
        return state
    }

    // Debug logging hook; intentionally does nothing.
    private fun logD(s: String) {
    }

    /**
     * Carries the layout_gravity that marks a child as a drawer, plus the drawer's on-screen
     * fraction and open flags, which this layout changes at run time.
     */
    class LayoutParams : MarginLayoutParams {

        var gravity = Gravity.NO_GRAVITY
            private set
        /**
         * 0 means fully hidden and 1 fully shown; dragTo, slideViewTo and the first-layout paths
         * write it.
         */
        var onScreen = 0f
        /**
         * A set of the FLAG_ values; opening and closing flags are added to the current value and
         * replaced when a settle ends.
         */
        var openState = FLAG_IS_CLOSED

        constructor(c: Context, attrs: AttributeSet?) : super(c, attrs) {
            // The typed array is recycled right after layout_gravity is read; a missing attribute
            // leaves NO_GRAVITY.
            c.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.layout_gravity)).also {
                gravity = it.getInt(0, Gravity.NO_GRAVITY)
            }.recycle()
        }

        constructor(width: Int, height: Int) : super(width, height)

        constructor(source: LayoutParams) : super(source) {
            gravity = source.gravity
        }

        /**
         * Copies size and margins, but gravity stays NO_GRAVITY, so a child given these params is
         * not taken as a drawer.
         */
        constructor(source: MarginLayoutParams) : super(source)

        constructor(source: ViewGroup.LayoutParams?) : super(source)

        companion object {
            // CLOSED is the absence of all bits; OPENED, OPENING and CLOSING are separate bits
            // that can be combined with or.
            const val FLAG_IS_CLOSED = 0x0
            const val FLAG_IS_OPENED = 0x1
            const val FLAG_IS_OPENING = 0x2
            const val FLAG_IS_CLOSING = 0x4
        }
    }

    /**
     * The two ints are written after the superclass state in a fixed order, and the Parcel
     * constructor reads them back in that same order.
     */
    private class SavedState : AbsSavedState {

        var openDrawerGravity: Int = Gravity.NO_GRAVITY

        @LockMode
        var lockMode: Int = 0

        constructor(superState: Parcelable) : super(superState)

        constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
            openDrawerGravity = source.readInt()
            lockMode = source.readInt()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            super.writeToParcel(parcel, flags)
            parcel.writeInt(openDrawerGravity)
            parcel.writeInt(lockMode)
        }

        override fun describeContents() = 0

        /**
         * Both create paths go through the Parcel constructor; the one without a loader passes
         * null.
         */
        companion object CREATOR : Parcelable.ClassLoaderCreator<SavedState> {
            override fun createFromParcel(parcel: Parcel, loader: ClassLoader?): SavedState {
                return SavedState(parcel, loader)
            }

            override fun createFromParcel(parcel: Parcel): SavedState {
                return SavedState(parcel, null)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        private const val TAG = "DrawerLayout"

        const val LOCK_MODE_UNLOCKED = 0

        const val LOCK_MODE_LOCKED_CLOSED = 1

        const val LOCK_MODE_LOCKED_OPEN = 2

        /**
         * With this value canGestureControl blocks every gesture and setDrawerLockMode leaves the
         * drawer where it is.
         */
        const val LOCK_MODE_LOCKED_ALL = 3

        const val STATE_IDLE = 0

        const val STATE_DRAGGING = 1

        const val STATE_SETTLING = 2

        /**
         * Horizontal step must exceed 1.5 times the vertical step before a move counts as a drag.
         */
        private const val FILTRATE_VERTICAL = 1.5f

        /**
         * Milliseconds; the zero-velocity settle duration runs from this value up to twice it
         * before the cap.
         */
        private const val BASE_SETTLE_DURATION = 256

        /**
         * Upper bound in milliseconds for any settle duration.
         */
        private const val MAX_SETTLE_DURATION = 600
    }

    /**
     * Listener for monitoring events about drawers.
     */
    interface DrawerListener {

        /**
         * Called only when a drawer that was marked opened goes idle fully hidden.
         */
        fun onDrawerClosed()

        fun onDrawerOpened()

        /**
         * slidePercent is the on-screen fraction and dx the pixel offset of this step.
         */
        fun onDrawerSlide(slidePercent: Float, dx: Int)

        /**
         * Receives one of STATE_IDLE, STATE_DRAGGING or STATE_SETTLING, and only when it differs
         * from the previous state.
         */
        fun onDrawerStateChanged(newState: Int)
    }

    /**
     * Lists only three lock modes, so LOCK_MODE_LOCKED_ALL is not among the annotated values.
     */
    @IntDef(LOCK_MODE_UNLOCKED, LOCK_MODE_LOCKED_CLOSED, LOCK_MODE_LOCKED_OPEN)
    @Retention(AnnotationRetention.SOURCE)
    private annotation class LockMode

    @IntDef(STATE_IDLE, STATE_DRAGGING, STATE_SETTLING)
    @Retention(AnnotationRetention.SOURCE)
    private annotation class State

}
