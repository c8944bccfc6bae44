/*
 * Turns a RecyclerView into a paged, optionally looping banner with auto-play. The constructor
 * installs PageLayoutManager, a snap helper and PageEventAdapter, and links them. Layout
 * completion dispatches page selection, and window attach, detach, scroll idle and drag resume or
 * pause auto-play. Auto-play is a main-thread Handler loop: nextTask advances one page and reposts
 * itself while enableAuto is true. autoPlay starts the loop and stop ends it.
 */
package me.bravanex.android.banner

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max

class Banner(
    private val recyclerView: RecyclerView,
    marginHorizontal: Int = 0,
    peekWidth: Int = 0,
    isLoop: Boolean = true
) {

    private val handler = Handler(Looper.getMainLooper())

    private val layoutManager = PageLayoutManager(marginHorizontal, peekWidth, isLoop)

    private val eventAdapter = PageEventAdapter(layoutManager)

    private val nextTask: Runnable

    private var intervalTime: Int = 3000
    private var enableAuto: Boolean = false

    init {
        layoutManager.onLayoutStateListener = (object : PageLayoutManager.OnLayoutStateListener {
            override fun onLayoutCompleted() {
                eventAdapter.dispatchSelected()
            }

            override fun onAttachedToWindow() {
                resume()
            }

            override fun onDetachedFromWindow() {
                pause()
            }


        })

        recyclerView.layoutManager = layoutManager
        // The value 1 equals RecyclerView.TOUCH_SLOP_PAGING, so this selects the paging touch slop
        // instead of the default.
        recyclerView.setScrollingTouchSlop(1)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> resume()
                    RecyclerView.SCROLL_STATE_DRAGGING -> pause()
                }
            }
        })
        PageSnapHelper().attachToRecyclerView(recyclerView)

        recyclerView.addOnScrollListener(eventAdapter)

        nextTask = Runnable {
            if (!enableAuto || layoutManager.itemCount <= 0) {
                return@Runnable
            }

            val current = getCurrentItem()
            // The banner advances only when it is not on the last item or looping is allowed.
            // Otherwise nothing is reposted, so auto-play ends at the last page. Example with 5
            // items, current item 4 and looping on: (4 + 1) % 5 = 0. When no view is centred (-1),
            // nothing moves but the next tick is still scheduled.
            if (current < layoutManager.itemCount - 1 || layoutManager.canLoop()) {
                if (current != -1) {
                    setCurrentItem((current + 1) % layoutManager.itemCount, true)
                }
                postNext()
            }
        }
    }

    private fun pause() {
        handler.removeCallbacks(nextTask)
    }

    private fun resume() {
        if (enableAuto) {
            postNext()
        }
    }

    private fun postNext() {
        // Removing the pending task first keeps at most one tick queued, so repeated resume calls
        // do not stack timers.
        handler.removeCallbacks(nextTask)
        if (enableAuto) {
            // The delay is at least 2000 ms, so setIntervalTime(500) still waits 2 s between
            // pages.
            handler.postDelayed(nextTask, max(intervalTime.toLong(), 2000))
        }
    }

    fun setDuration(duration: Int): Banner {
        layoutManager.duration = duration
        return this
    }

    /**
     * The new interval takes effect at the next postNext.
     */
    fun setIntervalTime(time: Int): Banner {
        this.intervalTime = time
        return this
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        recyclerView.adapter = adapter
    }

    fun setPageTransformer(pageTransformer: PageTransformer?): Banner {
        eventAdapter.pageTransformer = pageTransformer
        return this
    }

    fun setOnPageScrolledListener(listener: OnPageScrolledListener): Banner {
        eventAdapter.onPageScrolledListener = listener
        return this
    }

    fun setOnPageScrollStateChangedListener(listener: OnPageScrollStateChangedListener): Banner {
        eventAdapter.onPageScrollStateChangedListener = listener
        return this
    }

    fun setOnPageSelectedListener(listener: OnPageSelectedListener): Banner {
        eventAdapter.onPageSelectedListener = listener
        return this
    }

    fun setCurrentItem(item: Int, smoothScroll: Boolean = false) {
        if (smoothScroll) {
            recyclerView.smoothScrollToPosition(item)
        } else {
            recyclerView.scrollToPosition(item)
        }
    }

    fun getCurrentItem(): Int {
        // Returns -1 when the layout manager finds no centred view.
        return layoutManager.findCenterViewPosition() ?: -1
    }

    fun autoPlay() {
        enableAuto = true
        postNext()
    }

    fun stop() {
        enableAuto = false
        handler.removeCallbacks(nextTask)
    }
}
