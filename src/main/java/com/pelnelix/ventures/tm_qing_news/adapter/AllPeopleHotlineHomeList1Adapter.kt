/*
 * Feeds a RecyclerView with a hotline home list in which each position is either a header row or a
 * question row, chosen by that bean's isHeader flag. The header row is rebuilt from its headerBean
 * entries. A topBg entry fills an auto-playing banner, while navigation and menu entries fill
 * horizontal strips of equally weighted images. Question rows show title, content, department,
 * reply and counters, plus a nested three-column grid of images and an optional video. Banner and
 * strip taps are routed by link_type, and native links go through linkToNative, which can gate an
 * H5 page behind login or certification checks, while row and button taps are reported through the
 * two listener properties and ignored when those are null.
 */
package com.pelnelix.ventures.tm_qing_news.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.ixnevex.fc.android.sdk.core.user.UserManager
import com.pelnelix.ventures.tm_qing_news.R
import com.pelnelix.ventures.tm_qing_news.common.NavigateUtils
import com.pelnelix.ventures.tm_qing_news.common.NonScrollableGridLayoutManager
import com.pelnelix.ventures.tm_qing_news.pojo.AllPeopleMediaBean
import com.pelnelix.ventures.tm_qing_news.pojo.HotlineHeaderBean
import com.pelnelix.ventures.tm_qing_news.pojo.NewAllPeopleHomeListBean
import com.pelnelix.ventures.tm_qing_news.ui.AllPeopleHotlineDealDetailActivity
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import org.json.JSONException
import org.json.JSONObject

/**
 * dataList is the single backing list for both row types, indexed directly by adapter position; a
 * header, when present, sits at index 0 (see addHeader).
 */
class AllPeopleHotlineHomeList1Adapter(
    val context: Context,
    var dataList: MutableList<NewAllPeopleHomeListBean.DataBeanX.DataBean>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // 定义点击监听器
    var onClickListener: ((Int) -> Unit)? = null
    /**
     * Receives the bean of a question row plus an action code: 0 for forward, 1 for comment, 2 for
     * like, as wired in onBindViewHolder.
     */
    var onClickChildListener: ((NewAllPeopleHomeListBean.DataBeanX.DataBean, Int) -> Unit)? = null

    /**
     * Keeps the passed list itself rather than a copy, so later addData and addHeader calls mutate
     * the caller's list; every row is redrawn.
     */
    fun setData(list: MutableList<NewAllPeopleHomeListBean.DataBeanX.DataBean>) {
        dataList = list
        notifyDataSetChanged()
    }

    fun addData(newData: List<NewAllPeopleHomeListBean.DataBeanX.DataBean>) {
        // Appends after the current end and announces only the new range; e.g. 3 existing rows
        // plus 5 new gives notifyItemRangeInserted(3, 5).
        val currentCount = dataList.size
        dataList.addAll(newData)
        // 使用精确的插入通知替代全量刷新
        notifyItemRangeInserted(currentCount, newData.size)
        // Runs after addAll, so dataList.size already includes the new batch.
        compatibilityDataSizeChanged(newData.size)
    }

    /**
     * Falls back to a full refresh when the batch makes up the whole list, meaning the list was
     * empty before: 0 rows plus 5 new gives size 5 == 5. An empty batch on an empty list also
     * triggers it, since 0 == 0.
     */
    private fun compatibilityDataSizeChanged(size: Int) {
        if (dataList.size == size) {
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // viewType comes from getItemViewType: 0 inflates the header layout, any other value a
        // question row.
        return if(viewType == 0){
            val view: View = LayoutInflater.from(context).inflate(R.layout.hot_line_view_header, parent, false)
            HeaderViewHolder(view)
        } else {
            val view: View = LayoutInflater.from(context).inflate(R.layout.new_item_hot_line, parent, false)
            CustomViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CustomViewHolder) {
            val bean = dataList[position]
            holder.tvQuestion.text = bean.title
            holder.tvQuestionDesc.text = bean.content
            holder.tvAnswerFrom1.text = bean.department_name
            holder.tvAnswer.text = bean.reply_content
            // The reply block is hidden when reply_content is null or empty, so unanswered
            // questions show no answer area.
            holder.clAnswer.visibility = if (TextUtils.isEmpty(bean.reply_content)){
                View.GONE
            }else{
                View.VISIBLE
            }
            // Zero or negative counts show a text label instead of a number; the same rule applies
            // to likes and forwards below.
            holder.tvLeaveMsgCounts.text = if (bean.comment_num > 0) bean.comment_num.toString() else "评论"
            holder.tvLikes.text = if (bean.like_num > 0) bean.like_num.toString() else "点赞"
            // is_like of 0 picks the unliked icon; any other value shows the liked one.
            holder.ivLike.setImageResource(if (bean.is_like == 0) R.mipmap.ic_zan_1 else R.mipmap.ic_zan_2)
            holder.tvForward.text = if (bean.forward_num > 0) bean.forward_num.toString() else "转发"
            // The listener gets the position captured at bind time, not a value looked up when the
            // click happens.
            holder.rootParent.setOnClickListener {
                onClickListener?.invoke(position)
            }
            holder.llSendForward.setOnClickListener {
                onClickChildListener?.invoke(bean, 0)
            }
            holder.llLeaveMsg.setOnClickListener {
                onClickChildListener?.invoke(bean, 1)
            }
            holder.llZan.setOnClickListener {
                onClickChildListener?.invoke(bean, 2)
            }
            // The media grid is shown when at least one image or a video exists. A fresh grid
            // layout manager and adapter are set on every bind, so a recycled row never keeps the
            // previous bean's media.
            if (bean.images.isNullOrEmpty() && TextUtils.isEmpty(bean.videos)){
                holder.rvMedia.visibility = View.GONE
            }else{
                holder.rvMedia.visibility = View.VISIBLE
                holder.rvMedia.layoutManager = NonScrollableGridLayoutManager(context, 3, false)
                // Images come first in their list order, then the single video at the end; e.g.
                // two images and one video give three cells, filling exactly one row of the
                // three-column grid.
                val list = mutableListOf<AllPeopleMediaBean>()
                val size = bean.images?.size
                if (size != null) {
                    if (size > 0){
                        for (i in 0 until size){
                            list.add(AllPeopleMediaBean().apply {
                                pic = true
                                url = bean.images?.get(i)
                            })
                        }
                    }
                }
                if (!TextUtils.isEmpty(bean.videos)){
                    list.add(AllPeopleMediaBean().apply {
                        pic = false
                        url = bean.videos
                        duration = bean.video_time
                    })
                }
                val adapter = AllPeopleMediaAdapter(context, list).apply {
                    // A tap on any media cell counts as a tap on the whole row and reports the
                    // outer position.
                    onClick = {
                        this@AllPeopleHotlineHomeList1Adapter.onClickListener?.invoke(position)
                    }
                }
                holder.rvMedia.adapter = adapter
            }
        }else{
            // Header rows are drawn only from headerBean; when it is null the header views keep
            // whatever they showed before.
            val headerBean = dataList[position].headerBean
            headerBean?.let {
                // Each entry is dispatched by its key, compared ignoring case; keys other than
                // topBg, navigation and menu are skipped. The casts rely on getItemViewType having
                // routed header beans to HeaderViewHolder.
                it.data.forEach { item ->
                    // 轮播图
                    if (item.key.equals("topBg", true)){
                        val mBanner = (holder as HeaderViewHolder).mBanner
                        loadBannerData(mBanner, item)
                    }
                    // 快捷导航
                    else if (item.key.equals("navigation", true)){
                        val navigationContainer = (holder as HeaderViewHolder).navigationContainer
                        loadImage(navigationContainer, item, true)
                    }
                    // 最新,精选,推荐
                    else if (item.key.equals("menu", true)){
                        val menuContainer = (holder as HeaderViewHolder).menuContainer
                        loadImage(menuContainer, item, false)
                    }
                }
            }
        }
    }

    // 对应 navigation 和 menu 字段
    private fun loadImage(container: LinearLayout, item: HotlineHeaderBean.DataBean, isNavigation: Boolean) {
        // Clearing first keeps rebinding from stacking duplicate images in the strip.
        container.removeAllViews()
        item.value.forEach {
            val imageView = ImageView(context).apply {
                scaleType = ImageView.ScaleType.FIT_XY

                // Width 0 with weight 1 splits the strip evenly: four entries each get a quarter
                // of the width left after their 7dp side margins.
                layoutParams = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(
                        ConvertUtils.dp2px(7f),
                        0,
                        ConvertUtils.dp2px(7f),
                        0
                    )
                    weight = 1f
                    // Navigation images are 68dp tall, menu images 65dp.
                    height = ConvertUtils.dp2px(if(isNavigation) 68f else 65f)
                }

                Glide.with(context)
                    .load(it.img)
                    .apply(RequestOptions().transforms(
                        CenterCrop(),
                        RoundedCorners(ConvertUtils.dp2px(10f))
                    ))
                    .into(this)

                // The click target is chosen by link_type, compared ignoring case: native goes
                // through linkToNative, h5 opens h5_url, ask opens the detail screen; any other
                // type does nothing.
                setOnClickListener { _ ->
                    if(it.link_type.equals("native",true)){
                        linkToNative(
                            it.android_url,
                            it.android_params,
                            thumbnail =  it.img
                        )
                    }else if(it.link_type.equals("h5", true)){
                        NavigateUtils.navigateForService(
                            context,
                            "",
                            it.h5_url,
                            it.img
                        )
                    }else if(it.link_type.equals("ask",true)){
                        context.startActivity(Intent(context, AllPeopleHotlineDealDetailActivity::class.java).apply {
                            // hotline_id must hold a decimal integer, since it is parsed before
                            // the activity starts.
                            putExtra("id", Integer.parseInt(it.hotline_id))
                        })
                    }

                }
            }
            container.addView(imageView)

        }
    }
    /**
     * name and isEZHomeEdit keep their defaults for every call in this adapter; only the URL,
     * params and thumbnail vary.
     */
    private fun linkToNative(
        androidUrl: String?,
        androidParams: String?,
        name:String = "",
        isEZHomeEdit:Boolean = false,
        thumbnail: String?=null
    ) {
        // When params are present they decide the route; with none, androidUrl alone is used.
        if (!TextUtils.isEmpty(androidParams)) {
            try {
                val jsonObject = JSONObject(androidParams)
                // Looks for a requires_login key ignoring case and stops at the first match,
                // logging each key inspected on the way.
                val hasKey = jsonObject.keys().asSequence()
                    .any { k ->
                      Log.e("------------>>>>", "key == $k")
                        return@any k.equals("requires_login",true)

                    }

                if (hasKey){
                    // Each flag is a string holding an integer where only 1 means true; a missing
                    // key defaults to 0, i.e. false.
                    val requiresLogin: String = jsonObject.optString("requires_login", "0")
                    val needLogin = Integer.parseInt(requiresLogin) ==  1;
                    val requiresCer = jsonObject.optString("requires_authentication", "0")
                    val needCertification = Integer.parseInt(requiresCer) ==  1;
                    val showHeader = jsonObject.optString("show_header", "0")
                    val isShowHeader = Integer.parseInt(showHeader) ==  1;
                    val showShare:String = jsonObject.optString("show_share", "0")
                    val isShowShare:Boolean =  Integer.parseInt(showShare) ==  1;
                    val h5Url:String = jsonObject.optString("h5url")


                    /***1	requires_login	登录	true/false*/
                    if (needLogin) {
                        // A missing user or an id of 0 counts as logged out: the login screen is
                        // started by implicit action and the H5 page is not opened.
                        val me = UserManager.getInstance().user
                        if (me == null || me.id == "0") {
                            context.startActivity(Intent(context.packageName + ".usercenter.login"))
                            return
                        }
                    }

                    /***2	requires_authentication	认证	true/false*/
                    if (needCertification) {
                        // Certification also requires a logged-in user, so the login check is
                        // repeated here even when requires_login is 0.
                        val me = UserManager.getInstance().user

                        if (me == null || me.id == "0") {
                            context.startActivity(Intent(context.packageName + ".usercenter.login"))
                            return
                        }
                        //认证
                        if (UserManager.getInstance().user!!.is_certification() != 1) {
                            // A logged-in user whose certification value is not 1 is sent to the
                            // authentication form instead of the page.
                            context.startActivity(Intent(context.packageName + ".usercenter.authentication.editinfo"))
                            return
                        }


                        //需要登录的去登录
                        //需要认证的去认证
                        NavigateUtils.ez2H5New(
                            context,
                            name,
                            h5Url,
                            thumbnail,
                            isShowHeader,
                            isShowShare
                        )
                        // Returns so the ungated call below does not open the page a second time.
                        return
                    }
                    //不需要登录认证直接打开h5
                    NavigateUtils.ez2H5New(
                        context,
                         name,
                         h5Url,
                         thumbnail,
                        isShowHeader,
                        isShowShare
                    )

                }else{
                    // When params lack requires_login, the route is the native screen named by
                    // androidUrl, with the raw params passed along.
                    NavigateUtils.navigate2Native(
                        context,
                        androidUrl,
                        androidParams ?: "",
                        name,
                        isEZHomeEdit
                    )
                }

            } catch (e: JSONException) {
                // A malformed params string is rethrown unchecked, so it propagates out of the
                // click handler.
                throw RuntimeException(e)
            }
        } else {

            // Without params and without a URL, the tap does nothing.
            if (!TextUtils.isEmpty(androidUrl)) {
                NavigateUtils.navigate2Native(
                    context,
                    androidUrl,
                    androidParams ?: "",
                    name,
                    isEZHomeEdit
                )
            }

        }
    }

    // 对应 topBg 字段
    private fun loadBannerData(mBanner: Banner<HotlineHeaderBean.DataBean.ValueBean, BannerImageAdapter<HotlineHeaderBean.DataBean.ValueBean>>, item: HotlineHeaderBean.DataBean) {
        // 配置Banner
        mBanner.visibility = if (item.is_show == 1) View.VISIBLE else View.GONE
        // The banner gets fixed LinearLayout params of full width and 150dp height, with 7dp side
        // and 10dp top margins, replacing the layout's own params.
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            ConvertUtils.dp2px(150f)
        )
        params.setMargins(ConvertUtils.dp2px(7f), ConvertUtils.dp2px(10f), ConvertUtils.dp2px(7f), 0)
        mBanner.layoutParams = params

        // A new adapter over item.value is set on each bind, and its entries use the same
        // link_type routing as the strip images in loadImage.
        mBanner.setAdapter(object : BannerImageAdapter<HotlineHeaderBean.DataBean.ValueBean>(item.value) {
            override fun onBindView(
                holder: BannerImageHolder,
                data: HotlineHeaderBean.DataBean.ValueBean,
                position: Int,
                size: Int
            ) {
                holder.imageView.scaleType = ImageView.ScaleType.FIT_XY
                Glide.with(context)
                    .load(data.img)
                    .into(holder.imageView)
                holder.itemView.setOnClickListener {
                    if(data.link_type.equals("native",true)){
                        linkToNative(
                            data.android_url,
                            data.android_params,
                            thumbnail =  data.img
                        )
                    }else if(data.link_type.equals("h5", true)){
                        NavigateUtils.navigateForService(
                            context,
                            "",
                            data.h5_url,
                            data.img
                        )
                    }else if(data.link_type.equals("ask",true)){
                        context.startActivity(Intent(context, AllPeopleHotlineDealDetailActivity::class.java).apply {
                            // As in loadImage, hotline_id is parsed as an integer before the
                            // detail screen starts.
                            putExtra("id", Integer.parseInt(data.hotline_id))
                        })
                    }
                }
            }
        })
        mBanner.setIndicator(CircleIndicator(context)) // 设置指示器
        mBanner.setIndicatorSelectedColor(Color.WHITE) // 设置指示器选中颜色
        mBanner.setIndicatorNormalColor(Color.parseColor("#99ffffff")) // 设置指示器未选中颜色
        mBanner.setIndicatorWidth(ConvertUtils.dp2px(6f), ConvertUtils.dp2px(6f)) // 设置指示器宽度
        mBanner.setLoopTime(5000) // 设置轮播时间
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Keeps at most one header at index 0. An existing header there is replaced, e.g. [H, A, B]
     * becomes [H2, A, B]; otherwise the rows shift down one, e.g. [A, B] becomes [H2, A, B].
     */
    fun addHeader(dataBean: NewAllPeopleHomeListBean.DataBeanX.DataBean) {
        if(dataList.size > 0 && dataList[0].isHeader) dataList.removeAt(0)
        dataList.add(0, dataBean)
        notifyDataSetChanged()
    }

    /**
     * 0 marks the header row and 1 a question row; onCreateViewHolder relies on these two values.
     */
    override fun getItemViewType(position: Int): Int {
        return if (dataList[position].isHeader) {
            0
        } else {
            1
        }
    }

    /**
     * Looks up every view of a question row once at creation, so onBindViewHolder only sets
     * values.
     */
    inner class CustomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvQuestion: TextView = itemView.findViewById(R.id.tvQuestion)
        val ivLike: ImageView = itemView.findViewById(R.id.ivLike)
        val tvQuestionDesc: TextView = itemView.findViewById(R.id.tvQuestionDesc)
        val tvAnswerFrom1: TextView = itemView.findViewById(R.id.tvAnswerFrom1)
        val tvAnswer: TextView = itemView.findViewById(R.id.tvAnswer)
        val tvLeaveMsgCounts: TextView = itemView.findViewById(R.id.tvLeaveMsgCounts)
        val rootParent: ConstraintLayout = itemView.findViewById(R.id.rootParent)
        val rootView: LinearLayout = itemView.findViewById(R.id.root)
        val tvLikes: TextView = itemView.findViewById(R.id.tvLikes)
        val tvForward: TextView = itemView.findViewById(R.id.tvForward)
        val rvMedia: RecyclerView = itemView.findViewById(R.id.rvMedia)
        val llZan: LinearLayout = itemView.findViewById(R.id.llZan)
        val llLeaveMsg: LinearLayout = itemView.findViewById(R.id.llLeaveMsg)
        val llSendForward: LinearLayout = itemView.findViewById(R.id.llSendForward)
        val clAnswer: ConstraintLayout = itemView.findViewById(R.id.clAnswer)
    }

    /**
     * Holds the banner and the two image strips of the header layout; loadImage fills the strips
     * at bind time.
     */
    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mBanner: Banner<HotlineHeaderBean.DataBean.ValueBean, BannerImageAdapter<HotlineHeaderBean.DataBean.ValueBean>> =
            itemView.findViewById(R.id.banner)
        val navigationContainer: LinearLayout = itemView.findViewById(R.id.navigationContainer)
        val menuContainer: LinearLayout = itemView.findViewById(R.id.menuContainer)
    }
}
