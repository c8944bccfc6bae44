/*
 * Shows the detail of one hotline item picked by the "id" intent extra: its author, status tag,
 * text, attachments, replies and comment list, and lets a signed-in user like it, share it and
 * post comments. onCreate sets up the click and keyboard listeners, then starts two separate
 * requests: fetchData stores dataBean and fills the header through loadData, and fetchCommentState
 * decides whether commenting is closed and, if it is not, calls fetchComment. Each request runs on
 * the io scheduler, delivers on the main thread and joins one CompositeDisposable that onDestroy
 * clears. The fields isCloseComment, is_like and likeCounts are set by these callbacks and read by
 * the click handlers.
 */
package com.pelnelix.ventures.tm_qing_news.ui

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ixnevex.community.utils.CommunityUtils
import com.ixnevex.fc.android.sdk.core.base.BaseActivity
import com.ixnevex.fc.android.sdk.core.user.UserManager
import com.pelnelix.ventures.tm_qing_news.R
import com.pelnelix.ventures.tm_qing_news.adapter.AllPeopleMediaAdapter
import com.pelnelix.ventures.tm_qing_news.adapter.HotlineCommentAdapter
import com.pelnelix.ventures.tm_qing_news.adapter.HotlineDealDetailReplyAdapter
import com.pelnelix.ventures.tm_qing_news.common.NonScrollableGridLayoutManager
import com.pelnelix.ventures.tm_qing_news.common.NonScrollableLinearLayoutManager
import com.pelnelix.ventures.tm_qing_news.common.ShareH5Utils
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig
import com.pelnelix.ventures.tm_qing_news.databinding.ActivityAllPeoplHotLineDealDetailBinding
import com.pelnelix.ventures.tm_qing_news.network.Api
import com.pelnelix.ventures.tm_qing_news.pojo.AllPeopleMediaBean
import com.pelnelix.ventures.tm_qing_news.pojo.NewHotlineDetailBean
import com.pelnelix.ventures.tm_qing_news.pojo.RefreshHomeLikeBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * 办理详情页面
 */
class AllPeopleHotlineDealDetailActivity : BaseActivity() {

    /**
     * Item id from the "id" extra, or 0 when the extra is absent; it is sent with every request
     * and used in the share link.
     */
    private var id: Int = 0
    private lateinit var mBinding: ActivityAllPeoplHotLineDealDetailBinding
    /**
     * Set only by fetchCommentState; until that reply arrives it stays false, so the comment
     * buttons open the keyboard.
     */
    private var isCloseComment = false
    /**
     * Like flag as 0 or 1, taken from the server in loadData and flipped in zan; changeLikeState
     * picks the icon from it.
     */
    private var is_like: Int = 0
    private var likeCounts = 0
    private var commentAdapter: HotlineCommentAdapter? = null
    /**
     * Stays uninitialised until fetchData succeeds, which is why the share handler checks
     * isInitialized first.
     */
    private lateinit var dataBean: NewHotlineDetailBean
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityAllPeoplHotLineDealDetailBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        mBinding.ivBack.setOnClickListener { finish() }
        id = intent.getIntExtra("id", 0)
        // Share does nothing if the detail request has not returned yet.
        mBinding.llShare.setOnClickListener {
            if (!::dataBean.isInitialized) return@setOnClickListener
            ShareH5Utils.share(
                this,
                id,
                dataBean.data.title,
                ServerConfig.VERSION_URL + "/application/burstamobile/detail?news_id=" + id,
                "",
                ""
            )
        }
        // The floating send bar is lifted by the keyboard height and shown only while the keyboard
        // is open, and the normal comment bar is hidden at that time. Hiding the keyboard reports
        // height 0, which reverses both views.
        KeyboardUtils.registerSoftInputChangedListener(this) { height ->
            val lp =
                mBinding.llRealSendComment.layoutParams as ConstraintLayout.LayoutParams
            lp.setMargins(0, 0, 0, height)
            mBinding.llRealSendComment.layoutParams = lp
            mBinding.llRealSendComment.visibility = if (height > 0) View.VISIBLE else View.GONE
            mBinding.clComment.visibility = if (height > 0) View.GONE else View.VISIBLE
            if (height > 0) {
                mBinding.editInputComment2.requestFocus()
            }
        }
        // The text is sent and the field is cleared at once, before the server replies, so a
        // failed send loses what was typed.
        mBinding.tvSendComment.setOnClickListener {
            sendComment(mBinding.editInputComment2.text.toString())
            mBinding.editInputComment2.setText("")
        }
        // Reacting only on ACTION_UP sends once per Enter press rather than once for down and once
        // for up. Returning true consumes the key, so no newline is added.
        mBinding.editInputComment2.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                sendComment(mBinding.editInputComment2.text.toString())
                mBinding.editInputComment2.setText("")
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
        mBinding.llZan.setOnClickListener {
            // A null user or the id "0" counts as not signed in, and the login screen is opened
            // through its action string instead of liking.
            if (UserManager.getInstance().user == null || UserManager.getInstance().user!!.id == "0") {
                val intent = Intent(packageName + ".usercenter.login")
                startActivity(intent)
            } else {
                zan()
            }

        }
        // The two requests run at the same time and may finish in either order; neither one waits
        // for the other.
        fetchData()
        fetchCommentState()
        // The bottom comment link and the comment bar use the same login and closed-comment checks
        // before they open the keyboard.
        mBinding.llComment.setOnClickListener {
            if (UserManager.getInstance().user == null || UserManager.getInstance().user!!.id == "0") {
                val intent = Intent(packageName + ".usercenter.login")
                startActivity(intent)
            } else {
                if (isCloseComment) {
                    ToastUtils.showShort("已关闭评论功能")
                } else {
                    KeyboardUtils.showSoftInput(this)
                }
            }
        }
        mBinding.clComment.setOnClickListener {
            if (UserManager.getInstance().user == null || UserManager.getInstance().user!!.id == "0") {
                val intent = Intent(packageName + ".usercenter.login")
                startActivity(intent)
            } else {
                if (isCloseComment) {
                    ToastUtils.showShort("已关闭评论功能")
                } else {
                    KeyboardUtils.showSoftInput(this)
                }
            }
        }
    }

    private fun fetchCommentState() {
        disposables.add(Api.getInstance().service.fetchCommentState().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A false close_all_comment is the case that keeps commenting open and loads the
                // list; a true value locks the input and shows the closed-comment tag.
                if (!it.data.close_all_comment) {
                    fetchComment()
                    isCloseComment = false
                } else {
                    isCloseComment = true
                    mBinding.editInputComment.hint = "已关闭评论功能"
                    mBinding.tvNoCommentHint.text = "已关闭评论"
                    mBinding.editInputComment.isEnabled = false
                    mBinding.llNoCommentTag.visibility  = View.VISIBLE
                }
            }, {
                // If the state request fails, comments load as if open, and isCloseComment keeps
                // its false value.
                fetchComment()
                it.printStackTrace()
            }))
    }

    /**
     * 点赞
     */
    private fun zan() {
        // The local like state changes only after the server accepts the request, so a failed call
        // leaves the icon and count as they were.
        disposables.add(Api.getInstance().service.hotlineClickZan(id).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Only 0 and 1 are swapped. For example, is_like 0 with likeCounts 5 becomes 1 and
                // 6.
                if (is_like == 0) {
                    is_like = 1
                } else if (is_like == 1) {
                    is_like = 0
                }
                changeLikeState()
                likeCounts = if (is_like == 1) likeCounts + 1 else likeCounts - 1
                mBinding.tvZan.text = "$likeCounts"
                // The event carries the new id and like state so other screens listening on the
                // default EventBus can match this change.
                val event = RefreshHomeLikeBean()
                event.id = id
                event.is_like = is_like
                EventBus.getDefault().post(event)

            }, {
                it.printStackTrace()
            }))
    }

    /**
     * 发送评论
     */
    private fun sendComment(content: String) {
        // On success the keyboard is hidden, which through the soft-input listener brings the
        // normal comment bar back, and the list is fetched again.
        disposables.add(Api.getInstance().service.sendHotlineComment(id, content).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                ToastUtils.showShort("评论成功")
                KeyboardUtils.hideSoftInput(mBinding.editInputComment)
                fetchComment()
            }, {
                it.printStackTrace()
            }))
    }

    private fun fetchComment() {
        // Requests page 1 with a size of 100, so only the first 100 comments are shown.
        disposables.add(Api.getInstance().service.getHotlineCommentList(id, 1, 100).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.data.data != null && it.data.data.isNotEmpty()) {
                    // The layout manager and adapter are replaced on every reload instead of
                    // updating the old adapter.
                    mBinding.rvComment.layoutManager =
                        NonScrollableLinearLayoutManager(this, false)
                    // Reloading comments must not stack the spacing decoration
                    if (mBinding.rvComment.itemDecorationCount == 0) {
                        mBinding.rvComment.addItemDecoration(
                            MyItemDecoration()
                        )
                    }
                    commentAdapter = HotlineCommentAdapter(this, it.data.data)
                    mBinding.rvComment.adapter = commentAdapter
                    mBinding.rvComment.visibility = View.VISIBLE
                    mBinding.llNoCommentTag.visibility = View.GONE
                } else {
                    // A null or empty list shows the no-comment tag but leaves rvComment's
                    // visibility as it was.
                    mBinding.llNoCommentTag.visibility = View.VISIBLE
                }
            }, {
                it.printStackTrace()
            }))
    }

    private fun fetchData() {
        disposables.add(Api.getInstance().service.getHotlineDealDetailData(id).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                dataBean = it
                loadData(it)
            }, {
                it.printStackTrace()
            }))
    }

    /**
     * 加载顶部
     */
    private fun loadData(dataBean: NewHotlineDetailBean) {
        // Fills the header, counters, status tag, attachments and replies from the detail
        // response. The counters show a placeholder word when zero.
        Glide.with(this).load(dataBean.data.head_pic).apply(RequestOptions().circleCrop())
            .into(mBinding.ivHeader)
        mBinding.tvNickName.text = dataBean.data.nickname
        is_like = dataBean.data.is_like
        likeCounts = dataBean.data.like_num
        changeLikeState()
        mBinding.tvZan.text = if (dataBean.data.like_num == 0) "点赞" else "${dataBean.data.like_num}"
        mBinding.tvShare.text = if (dataBean.data.forward_num == 0) "转发" else "${dataBean.data.forward_num}"
        mBinding.tvComment.text = if (dataBean.data.comment_num == 0) "评论" else "${dataBean.data.comment_num}"
        // Status 1 and 2 share the in-progress tag, 3 and 5 the finished tag, and 4 the invalid
        // tag. Any other value leaves tvDealState unchanged.
        when (dataBean.data.status) {
            1, 2 -> {
                mBinding.tvDealState.text = "办理中"
                mBinding.tvDealState.background = resources.getDrawable(R.drawable.bg_deal_progress_tag1)
            }
            3, 5 -> {
                mBinding.tvDealState.text = "已办结"
                mBinding.tvDealState.background = resources.getDrawable(R.drawable.bg_deal_progress_tag2)
            }
            4 -> {
                mBinding.tvDealState.text = "无效办理"
                mBinding.tvDealState.background = resources.getDrawable(R.drawable.bg_deal_progress_tag3)
            }
        }
        mBinding.tvTitle.text = dataBean.data.title
        mBinding.tvCreateTime.text = dataBean.data.create_time
        mBinding.tvContent.text = dataBean.data.content
        val mediaList = java.util.ArrayList<AllPeopleMediaBean>()
        // Pictures are added before the single video. loadMedia depends on this order when it
        // turns a tapped item into an index in the picture list.
        if (dataBean.data.images != null && dataBean.data.images.size > 0) {
            val imgCount = dataBean.data.images.size
            for (i in 0 until imgCount) {
                val bean = AllPeopleMediaBean()
                bean.isPic = true
                bean.url = dataBean.data.images[i] as String?
                mediaList.add(bean)
            }
        }
        // At most one video is added, with video_time as its duration.
        if (!TextUtils.isEmpty(dataBean.data.videos)) {
            val bean = AllPeopleMediaBean()
            bean.isPic = false
            bean.url = dataBean.data.videos
            bean.duration = dataBean.data.video_time
            mediaList.add(bean)
        }
        loadMedia(mediaList)
        mBinding.rvReply.layoutManager = NonScrollableLinearLayoutManager(this, false)
        mBinding.rvReply.adapter = HotlineDealDetailReplyAdapter(this, dataBean.data.reply_list)
    }

    private fun changeLikeState() {
        mBinding.ivZan.setImageResource(if (is_like == 0) R.mipmap.ic_zan_1 else R.mipmap.ic_zan_2)
    }

    /**
     * 加载附件
     */
    private fun loadMedia(mediaList: List<AllPeopleMediaBean>) {
        // Three-column grid that does not scroll by itself.
        mBinding.rvMedia.layoutManager = NonScrollableGridLayoutManager(this, 3, false)
        val adapter = AllPeopleMediaAdapter(this, mediaList.toMutableList())
        // For a picture, pos is its index in the full list and imgList holds only the pictures.
        // Because pictures come first, the two match: with three images and a video, tapping the
        // second image gives pos 1 in a three-item imgList. A video opens VideoPreviewActivity
        // with its url.
        adapter.onClick = {
            if (it.isPic) {
                val pos: Int = adapter.dataList.indexOf(it)
                val imgList = ArrayList<String>()
                for (bean in adapter.dataList) {
                    if (bean.isPic) {
                        imgList.add(bean.url)
                    }
                }
                CommunityUtils.showImageBigView(
                    mBinding.ivBack,
                    imgList, pos
                )
            } else {
                val intent = Intent(this, VideoPreviewActivity::class.java)
                intent.putExtra("url", it.url)
                startActivity(intent)
            }
        }
        mBinding.rvMedia.adapter = adapter
    }


    /**
     * Adds 10dp above the first comment and 20dp above each later one.
     */
    inner class MyItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = ConvertUtils.dp2px(10f)
            } else {
                outRect.top = ConvertUtils.dp2px(20f)
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // The keyboard listener is removed and pending requests are disposed, so no callback
        // touches the binding after the activity is destroyed.
        KeyboardUtils.unregisterSoftInputChangedListener(window)
        disposables.clear()
    }
}
