/*
 * Shows a live room's goods list in a panel, refreshes it on a timer, and lets a viewer buy goods
 * or add them to the cart. onActivityCreated reads the live id and calls getGoods, which fills the
 * adapter's shared Items list, picks the hot goods for the top card, and posts itself again on the
 * handler after 3 s until the view is destroyed. Tapping add-cart on the hot card or on a list row
 * records that button's window position and loads the goods detail. setGoodsDetails then swaps the
 * list panel for a quantity and SKU panel, whose state (mDetail, buyNum, selectStock, skuPriceId)
 * feeds addCart and the flying-dot animation. setSort, addGoods, deleteGoods and changeHotGoods
 * edit the same Items list or hot card, and the list methods renumber rows through sortGoods.
 */
package com.ixnevex.fc.android.elive.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.ixnevex.fc.android.elive.R
import com.ixnevex.fc.android.elive.adapter.GoodsSkuAdapter
import com.ixnevex.fc.android.elive.carAnim.BezierEvaluator
import com.ixnevex.fc.android.elive.carAnim.Point
import com.ixnevex.fc.android.elive.network.SaasApi
import com.ixnevex.fc.android.elive.network.ShopApi
import com.ixnevex.fc.android.elive.pojo.AddCart
import com.ixnevex.fc.android.elive.pojo.GoodsDetail
import com.ixnevex.fc.android.elive.pojo.GoodsInfo
import com.ixnevex.fc.android.elive.pojo.LiveGoods
import com.ixnevex.fc.android.elive.viewbinder.LiveGoodsBinder
import com.ixnevex.fc.android.elive.web.H5Activity
import com.ixnevex.fc.android.sdk.core.config.Config

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.elive_fragment_live_goods.*

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter
import me.bravanex.android.devkit.utils.SizeUtils
import me.bravanex.android.rvhelper.adapter.ext.DelegateAdapter
import me.bravanex.android.rvhelper.decoration.SimpleDivider

class LiveGoodsFragment : BaseLiveFragment() {

    /**
     * Detail of the goods in the add panel, replaced on each successful detail load and read by
     * the quantity, SKU and add buttons.
     */
    private var mDetail: GoodsDetail? = null
    /**
     * Quantity to add, kept at 1 or more by imv_delete and capped by the stock of the matched SKU
     * price or the goods.
     */
    private var buyNum: Int = 1
    /**
     * -1 while no SKU price matches the current selection, otherwise that price's stock, with 0
     * meaning sold out.
     */
    private var selectStock:Int = -1
    /**
     * Id of the chosen SKU price sent with the cart request, 0 when none is chosen.
     */
    private var skuPriceId: Int = 0

    companion object {
        @JvmStatic
        fun newInstance(liveId: Long): LiveGoodsFragment {
            val fragment = LiveGoodsFragment()
            val args = Bundle()
            args.putLong("live_id", liveId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Window position of the last tapped add-cart button, used as the flying dot's start point; it
     * stays null until such a tap, and then no animation plays.
     */
    private var addCartLocation : IntArray? = null

    private var mLiveId = 0L

    /**
     * Goods shown on the hot card, or null when the last fetch found no item with isHot set to 1.
     */
    private var hotGoods: LiveGoods? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.elive_fragment_live_goods, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        top_placeholder.setOnClickListener {
            activity?.onBackPressed()
        }
        initRecyclerView()
        setListener()
    }

   private fun setListener(){
        // Only goods with an external URL can be bought here; onBuyNow runs first and the web page
        // opens 300 ms later.
        buy_now.setOnClickListener {
            if (!TextUtils.isEmpty(hotGoods?.goodsExternalUrl)) {
                (activity as? LiveRoomInterface)?.onBuyNow()
                buy_now.postDelayed(Runnable {
                    H5Activity.start(
                        buy_now.context,
                        hotGoods?.goodsExternalUrl,
                        hotGoods?.goodsName
                    )
                }, 300L)
            }
        }

        imv_add_cart.setOnClickListener {
            // Records the position before the detail request, because the panel swap in
            // setGoodsDetails hides this button.
            addCartLocation = IntArray(2)
            imv_add_cart.getLocationInWindow(addCartLocation)
            hotGoods?.storeGoodsId?.let {
                    storeGoodsId -> getGoodsDetails(storeGoodsId)
            }
        }

        // With a matched SKU price, the quantity rises only while it is below that stock, e.g.
        // stock 3 and buyNum 2 gives 3, then stops. Since buyNum is at least 1, this branch never
        // fires while selectStock is -1.
        imv_add.setOnClickListener {
            if (selectStock > buyNum) {
                buyNum++
                goods_num.text = buyNum.toString()
            }

            // Goods without SKUs are capped by the goods-level stock instead; a null detail counts
            // as stock 0, so the quantity cannot rise.
            if (selectStock == -1 && mDetail?.skuList.isNullOrEmpty()) {
                if(mDetail?.stock ?: 0 > buyNum){
                    buyNum++
                    goods_num.text = buyNum.toString()
                }
            }
        }

        imv_delete.setOnClickListener {
            if (buyNum > 1) {
                buyNum--
                goods_num.text = buyNum.toString()
            }
        }

        image_close.setOnClickListener {
                linear_goods.visibility = View.VISIBLE
                constraint_add.visibility = View.GONE
        }

        btn_add.setOnClickListener {
            // Goods with a SKU list need a matched price first; a missing detail passes this
            // check.
            if (selectStock == -1 && !mDetail?.skuList.isNullOrEmpty()) {
                Toast.makeText(requireContext(), "请选择商品规格", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            // Either the matched SKU's stock or the goods-level stock being 0 blocks the add.
            if (selectStock == 0 || mDetail?.stock == 0) {
                Toast.makeText(requireContext(), "当前商品没有库存", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            } else {
                addCartLocation?.let { location -> playAnimation(location) }
                // Goods without SKU options but with prices use the first price's id, because no
                // selection will ever set skuPriceId.
                if (mDetail?.skuList?.isEmpty() == true && mDetail?.skuPrices != null && !mDetail?.skuPrices.isNullOrEmpty()) {
                    skuPriceId = mDetail?.skuPrices!![0].id ?: 0
                }

                // addCart reads buyNum, skuPriceId and the price text at this moment, so those
                // must be settled before this call.
                addCart()
                linear_goods.visibility = View.VISIBLE
                constraint_add.visibility = View.GONE
            }
        }

        // The listener receives key/value pairs of the selection; a value of 0 resets selectStock
        // to -1, so 0 counts as no choice for that dimension.
        skuAdapter.setSkuTagSelectListener {
            var tag = ""
            for ((_, value) in it) {
                // Values are joined with a trailing comma, e.g. 12 and 34 give "12,34,"; the comma
                // is trimmed below only when prices exist.
                tag = "${tag}${value},"
                if (value == 0) {
                    selectStock = -1
                }
            }
            if (null != mDetail?.skuPrices && !mDetail?.skuPrices.isNullOrEmpty()) {
                tag = tag.substring(0, tag.length - 1)
                mDetail?.skuPrices?.let { list ->
                    list.forEach {
                        if (it.goodsSkuIds == tag) {
                            tv_goods_price.text = it.getPrice()
                            tv_stock.text =
                                String.format(resources.getString(R.string.elive_stock_num), it.stock)
                            selectStock = it.stock ?: 0
                            skuPriceId = it.id ?: 0
                            // A smaller stock pulls the quantity down, e.g. buyNum 5 with stock 3
                            // becomes 3; a stock of 0 leaves buyNum unchanged.
                            if (selectStock in 1 until buyNum) {
                                buyNum = selectStock
                                goods_num.text = buyNum.toString()
                            }
                        }
                    }
                }
            }
            // A tag containing "0,0" restores the goods-level price and stock in place of any
            // earlier SKU values.
            if (tag.contains("0,0")) {
                tv_goods_price.text = mDetail?.getPrice()
                tv_stock.text =
                    String.format(resources.getString(R.string.elive_stock_num), mDetail?.stock)
            }
        }

        iv_cart.setOnClickListener {
            // An empty configured store base falls back to a built-in host; the path is appended
            // in both cases.
            val cartUrl = if (Config.instance.getStoreH5Url().isEmpty()) {
                "https://mall.example/pages/index/cart"
            } else {
                "${Config.instance.getStoreH5Url()}/pages/index/cart"
            }
            cartUrl.let { url -> H5Activity.start(context, url, "购物车") }
        }

        iv_order.setOnClickListener {
            val orderUrl = if (Config.instance.getStoreH5Url().isEmpty()) {
                "https://mall.example/pages/order/list?type=all"
            } else {
                "${Config.instance.getStoreH5Url()}/pages/order/list?type=all"
            }
            // The order page is opened with an extra true argument that the cart page does not
            // pass.
            orderUrl.let { url -> H5Activity.start(context, url, "订单中心", true) }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A missing argument gives id 0; this first fetch also starts the 3 s refresh chain.
        mLiveId = arguments?.getLong("live_id") ?: 0
        getGoods(mLiveId)
    }

    private fun initRecyclerView() {
        val marginStart = SizeUtils.dp2px(context, 15.0f)
        // The adapter starts in its loading state; an error-state tap sets it to loading again and
        // fetches again.
        mAdapter.loading()
        mAdapter.setOnErrorClickListener {
            mAdapter.loading()
            getGoods(mLiveId)
        }
        (mAdapter.adapter as MultiTypeAdapter).register(
            LiveGoods::class.java,
            LiveGoodsBinder({
                // First callback: buy from a row, closing this panel before calling onBuyNow.
                activity?.onBackPressed()
                (activity as? LiveRoomInterface)?.onBuyNow()
            }, {
                // Second callback gets a string and switches the explanation only when it is
                // non-empty; the panel closes either way.
                if(!TextUtils.isEmpty(it)) {
                    (activity as? LiveRoomInterface)?.switchExplanation(it)
                }
                activity?.onBackPressed()
            }, { location,storeGoodsId ->
                addCartLocation  = location
                // Third callback gives the row button's position and goods id, the same flow as
                // imv_add_cart.
                getGoodsDetails(storeGoodsId)
            })
        )

        recycler_view.layoutManager = LinearLayoutManager(activity)
        recycler_view.addItemDecoration(
            SimpleDivider(Color.parseColor("#E5E5E5")).setDividerHeight(2).setMarginStart(marginStart)
        )
        recycler_view.adapter = mAdapter
    }


    /**
     * Sends a single-item cart request built from the add panel's state; the price is the text on
     * screen, so it shows whichever SKU or goods price was set last.
     */
    private fun addCart(){
        val addCart = AddCart()
        val goods_list = mutableListOf<GoodsInfo>()
        val goodsInfo = GoodsInfo()
        goodsInfo.goods_id = mDetail?.id
        goodsInfo.goodsNum = buyNum
        goodsInfo.sku_price_id = skuPriceId
        goodsInfo.goodsPrice = tv_goods_price.text.toString()
        goods_list.add(goodsInfo)
        addCart.goods_list = goods_list
        mDisposable.add(
            ShopApi.service.addGoodsCart(addCart)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Success is only logged; a failure shows a toast if the fragment still has a
                // context.
                Log.d("info","===添加结果==="+it.msg)
            },{
                it.printStackTrace()
                context?.let { c -> Toast.makeText(c, "添加购物车失败", Toast.LENGTH_LONG).show() }
            })
        )
    }

    private fun getGoodsDetails(storeGoodsId:String){
        mDisposable.add(
            ShopApi.service.getGoodsDetail(storeGoodsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A reply without data is ignored, so the list panel stays up.
                    if(it.data != null){
                        setGoodsDetails(it.data!!)
                    }
                },{
                    it.printStackTrace()
                    context?.let { c -> Toast.makeText(c, "获取商品详情失败", Toast.LENGTH_LONG).show() }
                })
        )
    }

    private fun setGoodsDetails(detailData: GoodsDetail){
        mDetail = detailData
        // Selection state is reset for each newly loaded goods, so a previous item's SKU, quantity
        // or price id never carries over.
        selectStock = -1
        skuPriceId = 0
        buyNum = 1
        goods_num.text = buyNum.toString()
       Glide.with(requireContext()).load(detailData.image).into(imv_thumb)
        tv_goods_title.text = detailData.title
        tv_goods_price.text = detailData.getPrice()
        tv_stock.text = String.format(resources.getString(R.string.elive_stock_num),detailData.stock)
        detailData.skuList?.let {
            if(it.isNotEmpty()){
                // The SKU list gets its layout manager and adapter only while the SKU adapter
                // holds no list yet; later loads just replace the list.
                if(skuAdapter.getSkuList() == null || skuAdapter.getSkuList().size < 1){
                    recycler_gg.layoutManager = LinearLayoutManager(context)
                    recycler_gg.adapter = skuAdapter
                }
                skuAdapter.setSkuList(detailData.skuList)
            }
        }
        // Hides the list and shows the add panel; image_close and btn_add switch back.
        linear_goods.visibility = View.GONE
        constraint_add.visibility = View.VISIBLE
    }
    private val mAdapter: DelegateAdapter<MultiTypeAdapter> by lazy {
        createMAdapter()
    }

    private val skuAdapter = GoodsSkuAdapter()

    /**
     * Handler() binds to the looper of the thread that first touches this property, which is the
     * main thread in getGoods.
     */
    private val handler: Handler by lazy {
        createHandler()
    }

    /**
     * Fetches up to 100 goods from page 1. The next fetch is posted whether this one succeeds or
     * fails, and it is posted at once, not when the reply arrives.
     */
    private fun getGoods(liveId:Long){
        mDisposable.add(
                SaasApi.service.getLiveGoods(liveId, 1, 100)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            val data = it.data?.data
                            // A null list sets the error state and keeps the old rows; an empty
                            // list sets the empty state but still clears the rows below.
                            if (null == data) {
                                mAdapter.error()
                                return@subscribe
                            }
                            if (data.isEmpty()) {
                                mAdapter.empty()
                            }
                            val items = (mAdapter.adapter as MultiTypeAdapter).items as Items
                            items.clear()
                            // Rows are numbered from 1 in server order, e.g. three goods get num
                            // 1, 2, 3.
                            data.forEachIndexed { index, liveGoods ->
                                liveGoods.num = index + 1
                                items.add(liveGoods)
                            }

                            hotGoods = null
                            for(item in data){
                                if(item.isHot == 1){
                                    hotGoods = item
                                    // The first item flagged hot goes to the card. Its flag is
                                    // cleared on the same object held in the list, so the row sees
                                    // isHot as 0.
                                    hotGoods?.isHot = 0
                                    break
                                }
                            }

                            if (hotGoods != null) {
                                linear_hot.visibility = View.VISIBLE
                                setHot()
                            } else {
                                linear_hot.visibility = View.GONE
                            }


                            mAdapter.notifyDataSetChanged()
                        }, {
                            it.printStackTrace()
                            mAdapter.error()
                        })
        )
        handler.postDelayed(runnable(), 3000L)
    }

    override fun onDestroyView() {
        // The 3 s refetch ends with the panel's views (a closed panel kept polling, one more chain per opening).
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    /**
     * Fills the hot card from hotGoods; the watch button shows only when an interpret URL exists.
     */
    private fun setHot(){
        Glide.with(requireContext()).load(hotGoods?.goodsImg).into(goods_pic)
        title.text = hotGoods?.goodsName
        if (needHidOriginPrice(hotGoods?.originPrice)) {
            old_price.visibility = View.INVISIBLE
        } else {
            old_price.text = String.format("¥%s", hotGoods?.originPrice)
            old_price.visibility = View.VISIBLE
        }
        new_price.text = String.format("¥%s", hotGoods?.price)
        hot_tag.visibility = View.VISIBLE
        hot_tag.text = "HOT"
        hot_tag.setBackgroundColor(Color.parseColor("#DC0000"))
        if (TextUtils.isEmpty(hotGoods?.interpretUrl)) {
            watch.visibility = View.INVISIBLE
        } else {
            watch.visibility = View.VISIBLE
        }
        tv_tag.text = hotGoods?.goodsDec
    }

    /**
     * Returns true to hide the original price when it is null or parses to zero, e.g. "0.00" hides
     * and "12.5" shows.
     */
    private fun needHidOriginPrice(originPrice: String?) : Boolean {
        originPrice?.let {
            try {
                return it.toDouble() == 0.0
            } catch (e: Exception) {
                // an unparsable price is still shown
                return false
            }
        }
        return true
    }

    private fun createHandler(): Handler {
        return Handler()
    }

    private fun createMAdapter(): DelegateAdapter<MultiTypeAdapter> {
        return DelegateAdapter(MultiTypeAdapter(Items()))
    }

    private fun runnable() = object : Runnable {
        override fun run() {
            getGoods(mLiveId)
        }
    }

    /**
     * Ignored while the fragment has no context; otherwise replaces the card's goods without
     * changing the list.
     */
    fun changeHotGoods(liveGoods: LiveGoods) {
        if (context == null) {
            return
        }
        this.hotGoods = liveGoods
        setHot()
        linear_hot.visibility = View.VISIBLE
    }

    /**
     * Map keys are goods ids and values are sort ranks, both as numeric strings, since toLong and
     * toInt throw otherwise.
     */
    fun setSort(maps: Map<String, String>) {
        if (context == null) {
            return
        }
        val items =
            (mAdapter.adapter as MultiTypeAdapter).items as Items
        maps.forEach { entry ->
            items.forEach {
                // Every LiveGoods row whose id matches a key takes that key's rank, then the whole
                // list is reordered.
                if (it is LiveGoods && entry.key.toLong() == it.id) {
                    it.sort = entry.value.toInt()
                }
            }
        }
        sortGoods(items)
    }

    /**
     * Rebuilds the list ordered by descending sort and renumbers it; null entries or anything that
     * is not a LiveGoods are dropped with a printed stack trace.
     */
    private fun sortGoods(items: Items) {
        val newItems = Items()
        val list = mutableListOf<LiveGoods>()
        items.forEach {
            try {
                // Every kept item needs a non-null sort, since the comparison below uses !!.
                list.add((it ?: throw NullPointerException())  as LiveGoods)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Bubble sort with one pass per element, swapping when the earlier rank is smaller, e.g.
        // [1,3,2] becomes [3,1,2] and then [3,2,1]. Equal ranks keep their order because of the
        // strict comparison.
        list.forEach {
            for (index in 0 until list.size - 1) {
                if (list[index].sort!! < list[index + 1].sort!!) {
                    val temp = list[index]
                    list[index] = list[index + 1]
                    list[index + 1] = temp
                }
            }
        }
        // After sorting, num runs from 1 in the new order.
        var index = 0
        list.forEach {
            index += 1
            it.num = index
        }
        newItems.addAll(list)
        items.clear()
        items.addAll(newItems)
        mAdapter.notifyDataSetChanged()
    }

    /**
     * New goods are appended and then placed by their sort values, so each one needs a non-null
     * sort.
     */
    fun addGoods(it: List<LiveGoods>) {
        if (context == null) {
            return
        }
        val items =
            (mAdapter.adapter as MultiTypeAdapter).items as Items
        items.addAll(it)
        sortGoods(items)
    }

    fun deleteGoods(goodsId: Long) {
        if (context == null) {
            return
        }
        val items = (mAdapter.adapter as MultiTypeAdapter).items as Items
        // Checked before removal so the hot card can be hidden if it showed the deleted goods.
        var delHot = false
        if (hotGoods != null && hotGoods!!.id == goodsId) {
            delHot = true
        }

        val size = items.size
        // Only the first row with a matching id is removed; the break stops the loop before
        // indices shift.
        for (i in 0 until size) {
            if (items[i] is LiveGoods && (items[i] as LiveGoods).id != null) {
                if ((items[i] as LiveGoods).id == goodsId) {
                    items.removeAt(i)
                    break
                }
            }
        }
        if (delHot) {
            linear_hot.visibility = View.GONE
        }
        sortGoods(items)
    }

    /**
     * Flies an orange dot from the add-cart button's window position to the cart icon's centre on
     * the decor view, then removes it.
     */
    private fun playAnimation(position:IntArray) {
        val toPoint = IntArray(2)
        iv_cart.getLocationInWindow(toPoint)
        val img = ImageView(context)
        img.setImageResource(R.drawable.elive_orange_dot)
        img.scaleType = ImageView.ScaleType.MATRIX
        (activity?.window?.decorView as ViewGroup).addView(img)

        val startPoint = Point(position[0], position[1])
        val endPoint =
            Point(toPoint[0] + iv_cart.width / 2, toPoint[1] + iv_cart.height / 2)
        // The control point sits 100 px left of the horizontal midpoint and 200 px above the
        // start, so the path arcs upward. For example, start (100,800) and end (600,1200) give
        // (250,600).
        val controlPoint: Point =
            Point(
                (startPoint.x + endPoint.x) / 2 - 100,
                startPoint.y - 200
            ) //第二贝塞尔点的坐标
        val animator = ValueAnimator.ofObject(
            BezierEvaluator(
                controlPoint
            ), startPoint, endPoint
        )
        animator.start()
        // Each frame moves the dot's top-left corner to the evaluated point.
        animator.addUpdateListener { animation ->
            val point =
                animation.animatedValue as Point
            img.x = point.x.toFloat()
            img.y = point.y.toFloat()
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                (activity?.window?.decorView as ViewGroup).removeView(img)
            }

        })
    }
}
