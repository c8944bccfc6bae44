/*
 * Shows a floating card for one live-stream goods item, inflated from a layout into this
 * FrameLayout, with a buy button and a close button. Callers fill it through setRecommendGoods or
 * setGoods. Both store the item, make the view visible, fill image, name and price through
 * setGoodsInfo, and replay a short scale-in animation. The stored item is the shared state: a buy
 * click reads it to open H5Activity with its external URL, hideGoods compares against its id, and
 * hideAll clears it.
 */
package com.ixnevex.fc.android.elive.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.ixnevex.fc.android.elive.R
import com.ixnevex.fc.android.elive.network.Api
import com.ixnevex.fc.android.elive.pojo.LiveGoods
import com.ixnevex.fc.android.elive.web.H5Activity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.extensions.LayoutContainer

// 直播推荐商品浮动View
class FloatingGoods : FrameLayout, LayoutContainer {
    /**
     * Item currently shown. It is null before any set call and after hideAll, and a buy click does
     * nothing while it is null.
     */
    private var mLiveGoods: LiveGoods? = null
    // 点击购买时的回调
    private var mOnBuyListener: (() -> Unit)? = null

    /**
     * Scales from 20% to full size around the view's center in 150 ms, once. It is built on first
     * use and reused, so each set call replays it from 0.2.
     */
    private val mAnimation: ScaleAnimation by lazy {
        ScaleAnimation(
            0.2f, 1.0f, 0.2f, 1.0f,
            ScaleAnimation.RELATIVE_TO_SELF,
            0.5f, ScaleAnimation.RELATIVE_TO_SELF,
            0.5f
        ).apply {
            duration = 150
            repeatMode = Animation.RESTART
            repeatCount = 0
        }
    }

    /**
     * Every constructor inflates the layout, so the child views exist before any setter runs.
     */
    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews(context)
    }

    override val containerView: View?
        get() = this

    private fun initViews(context: Context) {
        // Attaches the layout to this view, so findViewById on this view finds the child ids.
        LayoutInflater.from(context).inflate(R.layout.elive_anchor_recommend, this, true)

        // Acts only when an item is stored and its external URL is non-empty. The buy listener
        // runs before the page opens.
        findViewById<TextView>(R.id.buy_now).setOnClickListener {
            if (mLiveGoods != null) {
                if (!TextUtils.isEmpty(mLiveGoods!!.goodsExternalUrl)) {
                    mOnBuyListener?.invoke()
                    H5Activity.start(
                        it.context,
                        mLiveGoods!!.goodsExternalUrl,
                        mLiveGoods!!.goodsName
                    )
                }
            }
        }

        // Closing also forgets the item, so a later hideGoods call no longer matches it.
        findViewById<ImageView>(R.id.imv_close).setOnClickListener {
            hideAll()
        }
    }

    // 尝试从 appconfig 中加载购买按钮的文字
    private fun loadConfig() {
        // Requests on the IO thread and handles the result on the main thread, because it sets
        // view text. The button text changes only when adCustomTxt is non-empty, otherwise the
        // layout's text stays. Errors are only printed.
        Api.service.getAppConfig(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ resp ->
                if (resp.data != null) {
                    val config = resp.data
                    if (config != null && config.config != null && !TextUtils.isEmpty(
                            config.config.adCustomTxt
                        )
                    ) {
                        findViewById<TextView>(R.id.buy_now).text = config.config.adCustomTxt
                    }
                }
            }, {
                it.printStackTrace()
            })
    }

    fun setBuyNowListener(listener: () -> Unit) {
        mOnBuyListener = listener
    }

    fun setRecommendGoods(goods: LiveGoods) {
        // Recommended form: the icon is shown, the tag is hidden and the title is a fixed label.
        visibility = VISIBLE
        mLiveGoods = goods
        findViewById<ImageView>(R.id.icon).visibility = VISIBLE
        findViewById<TextView>(R.id.tv_title_tag).visibility = GONE
        findViewById<TextView>(R.id.tv_title).text = "主播推荐"
        setGoodsInfo(goods)

        startAnimation(mAnimation)
    }

    fun setGoods(goods: LiveGoods, tagName: String, title: String) {
        visibility = VISIBLE
        mLiveGoods = goods
        findViewById<TextView>(R.id.tv_title).text = title
        // An empty tagName shows the icon and hides the tag. Any other value hides the icon and
        // shows the tag with that text.
        when {
            tagName.isEmpty() -> {
                findViewById<TextView>(R.id.tv_title_tag).visibility = GONE
                findViewById<ImageView>(R.id.icon).visibility = VISIBLE
            }
            else -> {
                findViewById<ImageView>(R.id.icon).visibility = GONE
                findViewById<TextView>(R.id.tv_title_tag).text = tagName
                findViewById<TextView>(R.id.tv_title_tag).visibility = VISIBLE
            }
        }
        setGoodsInfo(goods)

        startAnimation(mAnimation)
    }

    fun getShowGoods(): LiveGoods? {
        // Still returns the item after hideGoods, because hiding by id does not clear it.
        return mLiveGoods
    }

    // 如果要隐藏的商品和当前推荐的商品 一致, 则隐藏
    fun hideGoods(goodsId: Long?) {
        // A null id is ignored. If the shown id is 5, hideGoods(5) hides the view and hideGoods(6)
        // does nothing. With no stored item the ids never match.
        if (goodsId == null) {
            return
        }
        if (mLiveGoods?.id == goodsId) {
            visibility = GONE
        }
    }

    fun hideAll() {
        visibility = GONE
        mLiveGoods = null
    }

    private fun setGoodsInfo(goods: LiveGoods) {
        Glide.with(this)
            .load(goods.goodsImg)
            .into(findViewById<ImageView>(R.id.goods_pic))

        findViewById<TextView>(R.id.title).text = goods.goodsName
        // Formats the price through %s, so a price of 9.9 shows as "¥9.9".
        findViewById<TextView>(R.id.new_price).text = String.format("¥%s", goods.price)
    }
}
