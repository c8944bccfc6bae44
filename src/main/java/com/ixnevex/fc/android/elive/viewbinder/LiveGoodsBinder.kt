/*
 * Binds a LiveGoods item to a product row: picture, name, prices, a hot or count badge, a
 * description tag, and buy, watch and add-to-cart controls. bind fills the views and stores the
 * item in mItem. The click listeners are installed once in init and read mItem when tapped, so
 * they act on whichever item was bound last. The constructor callbacks carry buy, watch and
 * add-to-cart events out of the list.
 */
package com.ixnevex.fc.android.elive.viewbinder

import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.ixnevex.fc.android.elive.R
import com.ixnevex.fc.android.elive.carAnim.AddCartListener
import com.ixnevex.fc.android.elive.pojo.LiveGoods
import com.ixnevex.fc.android.elive.web.H5Activity

import kotlinx.android.extensions.LayoutContainer

import me.drakeet.multitype.ItemViewBinder

/**
 * 商品和观点
 */
class LiveGoodsBinder(
    private val mOnBuyListener: () -> Unit,
    private val mOnWatchListener: (String?) -> Unit,
    private val addCartListener: AddCartListener
) :
    ItemViewBinder<LiveGoods, LiveGoodsBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.elive_binder_goods, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: LiveGoods) {
        holder.bind(item)
    }

    inner class ViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {

        /**
         * Set by bind and read by every click listener; being lateinit, it must be assigned by a
         * bind before any listener reads it.
         */
        private lateinit var mItem: LiveGoods

        fun bind(item: LiveGoods) {
            mItem = item

            Glide.with(itemView).load(item.goodsImg).into(containerView.findViewById(R.id.goods_pic))
            containerView.findViewById<TextView>(R.id.title).text = item.goodsName

            // A hidden original price uses INVISIBLE, so its space stays in the layout. Otherwise
            // the raw string is shown after the ¥ sign, e.g. originPrice "12.5" shows "¥12.5",
            // struck through by the flag set in init.
            if (needHidOriginPrice(item.originPrice)) {
                containerView.findViewById<TextView>(R.id.old_price).visibility = View.INVISIBLE
            } else {
                containerView.findViewById<TextView>(R.id.old_price).apply {
                    text = String.format("\u00A5%s", item.originPrice)
                }
                containerView.findViewById<TextView>(R.id.old_price).visibility = View.VISIBLE
            }

            containerView.findViewById<TextView>(R.id.new_price).apply {
                text = String.format("\u00A5%s", item.price)
            }

            // isHot 1 takes priority over num and shows a fixed HOT badge. Otherwise a positive
            // num becomes the badge text on a different background, and num 0 or below hides the
            // badge while keeping its space.
            when (item.isHot) {
                1 -> {
                    containerView.findViewById<TextView>(R.id.hot_tag).visibility = View.VISIBLE
                    containerView.findViewById<TextView>(R.id.hot_tag).text = "HOT"
                    containerView.findViewById<TextView>(R.id.hot_tag).setBackgroundColor(Color.parseColor("#DC0000"))
                }
                else -> {
                    if (item.num > 0) {
                        containerView.findViewById<TextView>(R.id.hot_tag).visibility = View.VISIBLE
                        containerView.findViewById<TextView>(R.id.hot_tag).text = item.num.toString()
                        containerView.findViewById<TextView>(R.id.hot_tag)
                            .setBackgroundColor(Color.parseColor("#93000000"))
                    } else {
                        containerView.findViewById<TextView>(R.id.hot_tag).visibility = View.INVISIBLE
                    }
                }
            }

            // The watch button is visible only when interpretUrl has text; its listener hands that
            // URL to mOnWatchListener.
            if (TextUtils.isEmpty(item.interpretUrl)) {
                containerView.findViewById<TextView>(R.id.watch).visibility = View.INVISIBLE
            } else {
                containerView.findViewById<TextView>(R.id.watch).visibility = View.VISIBLE
            }

            containerView.findViewById<TextView>(R.id.tv_tag).text = item.goodsDec

            // Only items whose source equals SELF get the add-to-cart icon; GONE removes it from
            // the layout entirely.
            if (item.source.equals("SELF")) {
                containerView.findViewById<ImageView>(R.id.imv_add_cart).visibility = View.VISIBLE
            } else {
                containerView.findViewById<ImageView>(R.id.imv_add_cart).visibility = View.GONE
            }
        }

        /**
         * Returns true for null or for a value that parses to exactly 0.0, e.g. "0" or "0.00".
         * Text that does not parse, such as "abc", throws inside the try; the exception is ignored
         * and the result is false, so the raw text is still shown.
         */
        private fun needHidOriginPrice(originPrice: String?): Boolean {
            if (originPrice == null) {
                return true
            }

            try {
                val price = java.lang.Double.parseDouble(originPrice)
                if (price == 0.0) {
                    return true
                }
            } catch (e: Exception) {
            }

            return false
        }

        init {
            containerView.findViewById<TextView>(R.id.buy_now)
                .setOnClickListener {

                    // A tap does nothing unless there is an external URL. With one, mOnBuyListener
                    // runs first, and H5Activity opens 300 ms later, posted on the button, with
                    // that URL and the goods name.
                    if (!TextUtils.isEmpty(mItem.goodsExternalUrl)) {
                        mOnBuyListener()
                        containerView.findViewById<TextView>(R.id.buy_now).postDelayed({
                            H5Activity.start(it.context, mItem.goodsExternalUrl, mItem.goodsName)
                        }, 300)
                    }

                }

            containerView.findViewById<TextView>(R.id.watch)
                .setOnClickListener {
                    mOnWatchListener(mItem.interpretUrl)
                }

            // The strike-through flag is added once here rather than in bind, and it stays on this
            // paint for every item the holder binds.
            containerView.findViewById<TextView>(R.id.old_price).paint.flags =
                containerView.findViewById<TextView>(R.id.old_price).paint.flags or Paint.STRIKE_THRU_TEXT_FLAG

            containerView.findViewById<ImageView>(R.id.imv_add_cart).setOnClickListener {
                // getLocationInWindow fills the array with the icon's x and y in window
                // coordinates. addCart receives these as the start point, together with
                // storeGoodsId.
                val startLocation = IntArray(2)
                it.getLocationInWindow(startLocation)
                addCartListener.addCart(startLocation, mItem.storeGoodsId)
            }
        }
    }
}
