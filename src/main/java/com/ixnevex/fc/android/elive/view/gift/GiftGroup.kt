/*
 * Shows incoming gifts as a vertical stack of banners, reusing a fixed pool of inflated banner
 * views. Gifts wait in a queue until the first measure pass fixes the stack height, and later
 * whenever no pooled view is free. setGift fills in the texts and starts two Glide image loads.
 * Only when both loads have finished, with success or failure, is the view placed in a free slot
 * and a dismiss task posted. After five seconds that task removes the view, returns it to the
 * pool, frees its slot and starts the next queued gift.
 */
package com.ixnevex.fc.android.elive.view.gift

import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.target.Target
import com.ixnevex.fc.android.elive.R
import com.ixnevex.fc.android.elive.view.CropCircleTransformation

/**
 *
 * 礼物group
 */
class GiftGroup : FrameLayout {
    /**
     * 礼物view
     */
    private val mGiftViews = ArrayList<View>()
    /**
     * 下一个需要显示的gift
     */
    private val mNextGifts = ArrayList<GiftEntity>()
    /**
     * 控件高度
     */
    private var mHeight: Int = 0
    /**
     * 礼物控件高度
     */
    private var mGiftViewHeight: Int = 0
    /**
     * 礼物控件间隔
     */
    private var mGiftViewSpace: Int = 0
    /**
     * 礼物view在哪些index有显示
     */
    private lateinit var mIndexArray: Array<Boolean?>
    /**
     * 记录view中图片加载数量
     */
    private val mLoadImgMap = LinkedHashMap<View, Int?>()
    /**
     * 消失
     */
    private val mHandler = Handler()
    /**
     * 组件中gift view数量
     */
    private var mGiftSize: Int = GIFT_SIZE

    override fun onDetachedFromWindow() {
        // Drops pending dismiss tasks and queued gifts, so no task touches the group after it is
        // detached. The shown views, whose dismiss tasks no longer run, go back to the pool and free
        // their slots.
        mHandler.removeCallbacksAndMessages(null)
        mNextGifts.clear()
        for (i in 0 until childCount) mGiftViews.add(getChildAt(i))
        removeAllViews()
        mIndexArray.fill(null)
        super.onDetachedFromWindow()
    }

    constructor(context: Context) : super(context) {
        initViews(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(context, attrs)
    }

    private fun initViews(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val typeArray = context.obtainStyledAttributes(attrs, R.styleable.elive_GiftGroup)
            mGiftViewSpace = typeArray.getDimensionPixelSize(R.styleable.elive_GiftGroup_elive_gg_item_space, 0)
            // When the attribute is absent the count falls back to 4, the same value as GIFT_SIZE,
            // which is used when no attrs are given.
            mGiftSize = typeArray.getInteger(R.styleable.elive_GiftGroup_elive_gg_item_size, 4)
            typeArray.recycle()
        }
        // One entry per slot: true while a banner sits in that slot, null when it is free; it is
        // sized like the pool, so there are as many slots as banner views.
        mIndexArray = arrayOfNulls(mGiftSize)
        for (i in 0..mGiftSize - 1) {
            // Inflated without attaching, so the pool holds detached views that addGiftView later
            // adds with its own layout params.
            val giftV = LayoutInflater.from(context).inflate(R.layout.elive_layout_gift, this, false)
            mGiftViews.add(giftV)
        }
        setInOutAnimator()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is computed once, from the pooled views before any is shown. With 4 items of
        // 40 and a space of 8 it is 160 + 3*8 = 184. mGiftViewHeight keeps the last view's height.
        // Gifts added before this pass waited in order and are shown once it is done.
        if (mHeight == 0) {
            for (v in mGiftViews) {
                measureChild(v, widthMeasureSpec, heightMeasureSpec)
                mGiftViewHeight = v.measuredHeight
                mHeight += mGiftViewHeight
            }
            mHeight += Math.max(0, mGiftSize - 1) * mGiftViewSpace //有空隙时
            // Posted rather than called here, so queued gifts are placed after this measure pass
            // returns; one call per pooled view lets each free view take one waiting gift.
            mHandler.post { repeat(mGiftSize) { showNextGift() } }
        }
        // Width follows the parent's spec; height is the fixed stack height whether or not any
        // banner is shown.
        setMeasuredDimension(FrameLayout.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), mHeight)
    }

    /**
     * 设置进入退出动画
     */
    private fun setInOutAnimator() {
        val v = mGiftViews.get(0)
        val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        // Measured with unspecified specs to get the banner's natural width; every pooled view is
        // inflated from the same layout, so the first one stands for all.
        v.measure(widthSpec, heightSpec)
        val l = v.measuredWidth
        // A new banner slides in from fully off the left edge (minus its width), overshoots 60 px
        // to the right, then settles at 0.
        val inL = ObjectAnimator.ofFloat(null, "translationX", -l.toFloat(), (60f/*这里有控制偏移量*/), 0f)
        // A removed banner fades from full alpha to 0.8 during the 400 ms removal.
        val inA = ObjectAnimator.ofFloat(null, "Alpha", 1f, 0.8f)
        val transition = LayoutTransition()
        transition.setAnimator(LayoutTransition.APPEARING, inL)
        transition.setAnimator(LayoutTransition.DISAPPEARING, inA)
        transition.setDuration(400)
        layoutTransition = transition
    }

    /**
     * 添加礼物
     */
    fun addGift(gift: GiftEntity) {
        // Uses a pooled view when one is free; otherwise the gift waits in order until a dismiss
        // returns a view. Before the first measure pass it waits too, so the pass measures the
        // whole pool.
        if (mHeight != 0 && mGiftViews.isNotEmpty()) {
            val giftV = mGiftViews.removeAt(0)
            setGift(giftV, gift)
        } else {
            mNextGifts.add(gift)
        }
    }

    /**
     * 消失回调
     */
    private fun delayDismiss(v: View, position: Int) {
        val task = Runnable {
            // Removing the view plays the DISAPPEARING animator set in setInOutAnimator.
            this@GiftGroup.removeView(v)
            mGiftViews.add(v)
            // Returning the view and freeing the slot before showNextGift lets the next queued
            // gift reuse both.
            mIndexArray[position] = null
            showNextGift()
        }
        // The 5000 ms delay starts when the banner is added, which is after both of its images
        // have finished loading.
        mHandler.postDelayed(task, DISMISS_DURATION)
    }

    /**
     * 下一个gift
     */
    private fun showNextGift() {
        // Needs both a free view and a waiting gift; otherwise it does nothing, and the gift keeps
        // waiting until a dismiss frees a view.
        if (mGiftViews.isNotEmpty() && mNextGifts.isNotEmpty()) {
            val l: ArrayList<View> = mGiftViews
            val giftV = l.removeAt(0)
            val nextGift = mNextGifts.removeAt(0)
            setGift(giftV, nextGift)
        }
    }

    /**
     * 设置礼物内容
     */
    private fun setGift(v: View, gift: GiftEntity) {
        val nameTv = v.findViewById<TextView>(R.id.tv_name)
        val numTv = v.findViewById<TextView>(R.id.tv_gift_num)
        val giftImv = v.findViewById<ImageView>(R.id.imv_gift)
        val headImv = v.findViewById<ImageView>(R.id.imv_head)
        nameTv.text = gift.fromUserName
        // For a num of 3 this shows "x3 ".
        numTv.text = String.format("x%d ", gift.num)
        // Each of the two loads calls addViewInner once, on success or failure, so the banner
        // appears only after both images have settled.
        Glide.with(this)
                .load(gift.fromUserPortrait)
                .apply(sOptions)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                        addViewInner(v)
                        // Returning false lets Glide go on to show the error drawable from
                        // sOptions.
                        return false
                    }

                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        val headTarget = if (target is DrawableImageViewTarget) target else null
                        headTarget?.let {
                            it.view
                        }
                        addViewInner(v)
                        // Returning false lets Glide still set the drawable into the ImageView.
                        return false
                    }

                })
                .into(headImv)
        Glide.with(this)
                .load(gift.giftImg)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                        addViewInner(v)
                        return false
                    }

                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        addViewInner(v)
                        return false
                    }
                })
                .into(giftImv)
    }

    private fun addViewInner(v: View) {
        // Counts finished loads per view; a missing or null entry counts as 0.
        var loadCount: Int = mLoadImgMap.get(v) ?: 0
        mLoadImgMap.put(v, ++loadCount)
        if (loadCount >= LOAD_IMG_COUNT) {
            // Reset to null so the next setGift on this pooled view counts from 0 again.
            mLoadImgMap.put(v, null)
            // addView fails on a view that already has a parent, so a view that is still attached
            // is removed first.
            if (v.parent != null) {
                this@GiftGroup.removeView(v)
            }
            val showIndex = getShowPosition()
            addGiftView(v, showIndex)
            delayDismiss(v, showIndex)
        }
    }

    /**
     * 添加礼物view
     */
    private fun addGiftView(v: View, position: Int) {
        mIndexArray[position] = true
        // Slots stack from the top: with an item height of 40 and a space of 8, slot 2 gets 2*40 +
        // 2*8 = 96.
        val topMargin = mGiftViewHeight * position + position * mGiftViewSpace
        val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        v.measure(widthSpec, heightSpec)

        // Width is the banner's own measured width; height is forced to the shared item height
        // taken in onMeasure.
        val lp = FrameLayout.LayoutParams(v.measuredWidth, mGiftViewHeight)
        lp.topMargin = topMargin
        this@GiftGroup.addView(v, lp)
    }

    /**
     * 获取当前应该显示礼物位置
     */
    private fun getShowPosition(): Int {
        // Scans from the last slot upward and returns the first free one, so banners fill from the
        // bottom; with 4 slots and slot 3 taken it returns 2. If every slot is taken it falls back
        // to the last slot.
        var position = mIndexArray.size - 1
        for (i in mIndexArray.size - 1 downTo 0) {
            if (mIndexArray[i] != true) {
                position = i
                break
            }
        }
        return position
    }

    companion object {
        /**
         * Milliseconds a banner stays shown before it is removed.
         */
        private val DISMISS_DURATION: Long = 5000
        /**
         * Head portraits show the default head while loading and on error, cropped to a circle.
         */
        private val sOptions = RequestOptions()
                .error(R.mipmap.elive_default_head)
                .placeholder(R.mipmap.elive_default_head)
                .transform(CropCircleTransformation()) //圆形头像
        /**
         * 视图数量
         */
        private val GIFT_SIZE = 4
        /**
         * 图片加载数量
         */
        private val LOAD_IMG_COUNT = 2
    }


}
