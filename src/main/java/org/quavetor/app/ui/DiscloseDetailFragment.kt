/*
 * Shows one disclosure post with its header, media, reactions and a paged comment list, and lets
 * the user comment, like, collect and share it. The Disclose passed in the arguments is shown
 * straight away; loadDetail then replaces it with the server copy and initHeaderView rebuilds the
 * header, menu and refresh listener from that copy. Comments load page by page through mPageIndex,
 * which is shared by refresh, load-more, failure rollback and commentAction. The bottom bar keeps
 * the emoji panel and the soft keyboard from showing together, using the needShowEmoji flag and a
 * global layout listener. Successful like, comment and share calls also post a points update
 * through PointApi.
 */
package org.quavetor.app.ui

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.JsonObject
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.ixnevex.android.easysocial.pojo.WebPageObject
import com.ixnevex.fc.android.sdk.core.share.ShareX
import com.sqk.emojirelease.Emoji
import com.sqk.emojirelease.EmojiUtil
import com.sqk.emojirelease.FaceFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.quavetor.app.R
import org.quavetor.app.config.AppConfig
import org.quavetor.app.context.AppCache
import org.quavetor.app.context.AppCookie
import org.quavetor.app.context.DiscloseApplication
import org.quavetor.app.context.UserManager
import org.quavetor.app.event.CommentSuccessEvent
import org.quavetor.app.event.LikedEvent
import org.quavetor.app.model.Attchment
import org.quavetor.app.model.Comment
import org.quavetor.app.model.Disclose
import org.quavetor.app.network.CommApi
import org.quavetor.app.receiver.DataResponse
import org.quavetor.app.receiver.PointApi
import org.quavetor.app.util.HostDrawable
import org.quavetor.app.util.ToolUtil
import org.quavetor.app.util.ViewBinder
import org.quavetor.app.util.extend.checkLogin
import org.quavetor.lib.constant.CommConstants
import org.quavetor.lib.network.request
import org.quavetor.lib.ui.BaseListFragment
import org.quavetor.lib.utils.SoftInputUtil
import org.quavetor.lib.utils.ToastUtil
import org.quavetor.lib.utils.extends_.isNotEmpty
import org.quavetor.lib.utils.extends_.logd
import org.quavetor.lib.utils.extends_.loadImage
import org.quavetor.lib.utils.extends_.toDateText
import org.quavetor.lib.utils.extends_.drawableLeft

/**
 * Each row of the inherited list is one Comment, bound in onViewBind with the item_comment layout.
 */
class DiscloseDetailFragment : BaseListFragment<Comment>() {

    /**
     * Read from the "disclose" argument in initViews and overwritten by loadDetail, so every
     * handler reads whichever copy is current.
     */
    internal lateinit var disclose: Disclose

    override fun getItemParams(): ItemParams = ItemParams(R.layout.item_comment)

    /**
     * Set when the user asks for the emoji panel. The layout listener in getBottomView clears it
     * and shows the panel once the keyboard has closed.
     */
    private var needShowEmoji: Boolean = false

    /**
     * Both helpers are set up before super.onCreate, so anything the base class does during
     * creation already finds them ready.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        HostDrawable.initModel(context)
        activity?.let { DiscloseApplication.init(it.application) }
        super.onCreate(savedInstanceState)
    }

    /**
     * The !! throws if the arguments lack "disclose" (see getBundle). The post has to be assigned
     * before anything reads it, since initHeaderView and the three loads below dereference it.
     */
    override fun initViews() {
        disclose = arguments?.takeIf { it.containsKey("disclose") }?.getParcelable<Disclose>("disclose")!!
        super.initViews()
        setTitle("详情")
        ToolUtil.setTitleColor(requireView().findViewById(R.id.toolbarTitle))
        ToolUtil.changeDrawableColor(requireView().findViewById<Toolbar>(R.id.toolbar).navigationIcon)
        ToolUtil.reSetToolBarBg(requireView().findViewById(R.id.toolbar))
        pagerManger.showContent()
        getConfig()
        loadDetail()
        loadComments()
        //表情显示
        val mTransaction = childFragmentManager.beginTransaction()
        mTransaction.replace(R.id.fl_emoji, FaceFragment.Instance().apply {
            setListener(object : FaceFragment.OnEmojiClickListener {
                // Deletes one unit from the end of the input. A trailing "]" with an earlier "["
                // is treated as one bracketed emoji token and removed whole, for example "hi[abc]"
                // finds "[" at 2 and delete(2, 7) leaves "hi". Any other ending gets a single
                // synthetic DEL key press.
                override fun onEmojiDelete() {
                    val text = bottomView.findViewById<EditText>(R.id.et_content).text.toString()
                    // Returns on empty text, because substring(length - 1, length) would be out of
                    // range.
                    if (text.isEmpty())
                        return
                    if ("]" == text.substring(text.length - 1, text.length)) {
                        val index = text.lastIndexOf("[")
                        // A "]" with no "[" before it is deleted as a single character.
                        if (index == -1) {
                            val action = KeyEvent(KeyEvent.ACTION_DOWN,
                                    KeyEvent.KEYCODE_DEL)
                            bottomView.findViewById<EditText>(R.id.et_content).onKeyDown(KeyEvent.KEYCODE_DEL, action)
                            displayTextView()
                            return
                        }
                        bottomView.findViewById<EditText>(R.id.et_content).text.delete(index, text.length)
                        displayTextView()
                    } else {
                        val action = KeyEvent(KeyEvent.ACTION_DOWN,
                                KeyEvent.KEYCODE_DEL)
                        bottomView.findViewById<EditText>(R.id.et_content).onKeyDown(KeyEvent.KEYCODE_DEL, action)
                        displayTextView()
                    }

                }

                // Inserts the emoji's text at the cursor. When selectionStart is negative, meaning
                // there is no cursor position, it appends to the end instead.
                override fun onEmojiClick(emoji: Emoji?) {
                    if (emoji != null) {
                        val index = bottomView.findViewById<EditText>(R.id.et_content).selectionStart
                        val editable = bottomView.findViewById<EditText>(R.id.et_content).editableText
                        if (index < 0) {
                            editable.append(emoji.content)
                        } else {
                            editable.insert(index, emoji.content)
                        }
                    }
                    displayTextView()
                }
            })
        })
        mTransaction.commit()
    }

    internal lateinit var headerView: View

    /**
     * The inflated header is kept in headerView, because loadDetail, loadComments and the reply
     * callbacks write into it later.
     */
    override fun getTopScrollView(): View {
        headerView = layoutInflater.inflate(R.layout.header_disclose_detail, null)
        initHeaderView()
        return headerView
    }

    /**
     * Runs once when the header is first built and again each time loadDetail returns. A post
     * whose type is null leaves the header and menu unfilled. Each run rebinds the menu, the
     * refresh listener and every header view from the current disclose.
     */
    private fun initHeaderView() {
        disclose.type ?: return

        // The menu is cleared before inflating, so repeated calls do not add share and collect
        // items twice.
        requireView().findViewById<Toolbar>(R.id.toolbar).menu.clear()
        requireView().findViewById<Toolbar>(R.id.toolbar).inflateMenu(R.menu.menu_disclose_detail)
        requireView().findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.ab_collect).also {
            it.setIcon(if (disclose.collected()) R.drawable.ic_collect_yellow else R.drawable.ic_collect_white)
        }
        ToolUtil.changeDrawableColor(requireView().findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.ab_share).icon)
        ToolUtil.changeDrawableColor(requireView().findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.ab_collect).icon)

        // Share is hidden only when shelf is exactly 0. A null or any other value shows it.
        if (null == disclose.shelf || 0 != disclose.shelf)//判断是否可以分享
            requireView().findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.ab_share).isVisible = true
        else
            requireView().findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.ab_share).isVisible = false

        // Collect passes the opposite of the current state as the target, so the same item
        // toggles. The listener returns false for every item.
        requireView().findViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener {
            if (it.itemId == R.id.ab_collect) {
                checkLogin(activity) { collect(disclose, !disclose.collected(), it) }
            } else if (it.itemId == R.id.ab_share) {
                share()
            }
            false
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.setEnableLoadMore(true)
        // Load-more moves to the next page, and refresh goes back to PAGE_START. Both go through
        // loadComments, which rolls the index back if the request fails.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                mPageIndex++
                loadComments()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                mPageIndex = CommConstants.PAGE_START
                loadComments()
            }

        })

        //头像加载
        if (null != disclose.anonymous) {
            // Name and avatar are filled only for anonymous == 0. Any other value, or null, keeps
            // what the layout already shows.
            if (0 == disclose.anonymous) {
                val tv_name = headerView.findViewById<TextView>(R.id.tv_name)
                tv_name.text = disclose.nickname
                val iv_head = headerView.findViewById<ImageView>(R.id.iv_head)
                iv_head.loadImage(this, disclose.photo, R.drawable.img_default_head, true)
            }
        }

        headerView.findViewById<TextView>(R.id.tv_date).text = disclose.created_at
        // The address row is shown only for a non-empty value that is not one of the three
        // placeholder labels. Everything else hides it.
        if (null != disclose.address && disclose.address!!.isNotEmpty() && disclose.address != "不显示" && disclose.address != "所在位置" && disclose.address != "不显示位置") {
            headerView.findViewById<TextView>(R.id.tv_address).visibility = View.VISIBLE
            headerView.findViewById<TextView>(R.id.tv_address).text = disclose.address
        } else
            headerView.findViewById<TextView>(R.id.tv_address).visibility = View.GONE
        headerView.findViewById<TextView>(R.id.tv_category).text = disclose.categoryName
        headerView.findViewById<TextView>(R.id.tv_summary).text = disclose.burst_content


        //显示照片
        if (disclose.type == Disclose.TYPE_IMAGE && disclose.attchment.isNotEmpty()) {
            headerView.findViewById<RecyclerView>(R.id.rv_medias).visibility = View.VISIBLE
            headerView.findViewById<RelativeLayout>(R.id.rl_video).visibility = View.GONE
            headerView.findViewById<RecyclerView>(R.id.rv_medias).layoutManager = GridLayoutManager(requireActivity(),3)
            headerView.findViewById<RecyclerView>(R.id.rv_medias).adapter = object : BaseQuickAdapter<Attchment, BaseViewHolder>(R.layout.item_pic, disclose.attchment) {
                override fun convert(holder: BaseViewHolder, item: Attchment) {
                    holder.getView<ImageView>(R.id.iv_image).loadImage(this@DiscloseDetailFragment, item.url, 0)
                }
            }
        } else if (disclose.type == Disclose.TYPE_VIDEO && disclose.attchment.isNotEmpty() ){
            headerView.findViewById<RecyclerView>(R.id.rv_medias).visibility = View.GONE
            headerView.findViewById<RelativeLayout>(R.id.rl_video).visibility = View.VISIBLE
            headerView.findViewById<ImageView>(R.id.iv_image_video).loadImage(this,disclose.cover_map,HostDrawable.getImageDefaultVideo())
            headerView.findViewById<ImageView>(R.id.image_play).setImageResource(HostDrawable.getPlayIcon())
            headerView.findViewById<RelativeLayout>(R.id.rl_video).setOnClickListener{
                startActivity(Intent(requireActivity(),VideoPlayJavaActivity::class.java).putExtra("news_Id",disclose.news_id))
            }
        }else{
            headerView.findViewById<RecyclerView>(R.id.rv_medias).visibility = View.GONE
            headerView.findViewById<RelativeLayout>(R.id.rl_video).visibility = View.GONE
        }
        //是否处理
        if (disclose.handel_status == 1) {
            headerView.findViewById<TextView>(R.id.tv_handle_suggestion).visibility = View.VISIBLE
            headerView.findViewById<TextView>(R.id.tv_handle_suggestion).text = Html.fromHtml("<font color='#7184A3'>处理意见：</font>" + disclose.handel_options)
        } else {
            headerView.findViewById<TextView>(R.id.tv_handle_suggestion).visibility = View.GONE
        }
            headerView.findViewById<TextView>(R.id.tv_status).text = disclose.statusText
        // The status text is always set, but AppCache.isShowHandleStatus decides whether it is
        // visible.
        if (AppCache.isShowHandleStatus)
            headerView.findViewById<TextView>(R.id.tv_status).visibility = View.VISIBLE
        else
            headerView.findViewById<TextView>(R.id.tv_status).visibility = View.GONE
        headerView.findViewById<TextView>(R.id.tv_status).setBackgroundResource(if (disclose.handel_status == 1) R.drawable.bg_green_radius_2dp else R.drawable.bg_red_radius_2dp)
        headerView.findViewById<TextView>(R.id.tv_read_count).text = disclose.view_count.toString()
        // Starts from the post's commentCount. loadComments and the reply callback later overwrite
        // this text with the number of loaded rows.
        headerView.findViewById<TextView>(R.id.tv_comment_count).text = "全部评价（" + disclose.commentCount + "）"
        headerView.findViewById<TextView>(R.id.tv_like).text = disclose.agree.toString()
        headerView.findViewById<TextView>(R.id.tv_dislike).text = disclose.oppose.toString()
        // The icons follow the post's current like and dislike flags. The like and dislike
        // handlers swap them again after a successful call.
        val drawable_like = if (disclose.liked()) R.drawable.ic_liked else R.drawable.ic_like
        val drawable_dislike = if (disclose.disliked()) R.drawable.ic_disliked else R.drawable.ic_dislike
        headerView.findViewById<TextView>(R.id.tv_like).drawableLeft(drawable_like)
        headerView.findViewById<TextView>(R.id.tv_dislike).drawableLeft(drawable_dislike)

        headerView.findViewById<TextView>(R.id.tv_like).setOnClickListener {
            checkLogin(activity) {
                like(headerView.findViewById(R.id.tv_like), headerView.findViewById(R.id.tv_dislike), disclose)
            }
        }
        headerView.findViewById<TextView>(R.id.tv_dislike).setOnClickListener {
            checkLogin(activity) { dislike(headerView.findViewById(R.id.tv_like), headerView.findViewById(R.id.tv_dislike), disclose) }
        }
    }

    private lateinit var bottomView: View
    /**
     * Builds the comment input bar. The send button is enabled only for non-blank text, the emoji
     * button switches between keyboard and panel, and a layout listener watches the keyboard.
     */
    override fun getBottomView(): View {
        bottomView = layoutInflater.inflate(R.layout.bottom_disclose_detail, null)
        bottomView.findViewById<EditText>(R.id.et_content).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                bottomView.findViewById<TextView>(R.id.tv_send).isEnabled = !s.isNullOrBlank()
            }
        })
        bottomView.findViewById<TextView>(R.id.tv_send).setOnClickListener {
            checkLogin(activity) { comment(bottomView.findViewById(R.id.et_content)) }
        }
        // If the panel is showing, tapping brings the keyboard back, and the layout listener then
        // hides the panel. Otherwise the keyboard is hidden and the panel is shown after 300 ms,
        // which gives the keyboard time to close. needShowEmoji also lets the listener show it
        // once the layout settles.
        bottomView.findViewById<ImageView>(R.id.iv_emoji).setOnClickListener {
            if (bottomView.findViewById<FrameLayout>(R.id.fl_emoji).visibility == View.VISIBLE) {
                bottomView.findViewById<ImageView>(R.id.iv_emoji).setImageResource(R.drawable.ic_emoji)
                SoftInputUtil.showSoftInput(activity, bottomView.findViewById(R.id.et_content))
            } else {
                needShowEmoji = true
                bottomView.findViewById<ImageView>(R.id.iv_emoji).setImageResource(R.drawable.ic_input)
                SoftInputUtil.hideSoftInput(activity, bottomView.findViewById(R.id.et_content))
                bottomView.findViewById<FrameLayout>(R.id.fl_emoji).postDelayed({
                    bottomView.findViewById<FrameLayout>(R.id.fl_emoji).visibility = View.VISIBLE
                }, 300)
            }
        }
        // The keyboard counts as open when the part of the window covered below the visible frame
        // is more than a third of the root height. For example, a 2400 px root with r.bottom at
        // 1400 gives 1000 > 800, so the panel is hidden.
        bottomView.findViewById<EditText>(R.id.et_content).viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            requireActivity().window.decorView.getWindowVisibleDisplayFrame(r)
            val screenHeight = requireActivity().window.decorView.rootView.height
            val heightDifference = screenHeight - r.bottom
            if ((heightDifference > (screenHeight / 3))) {
                bottomView.findViewById<FrameLayout>(R.id.fl_emoji).visibility = View.GONE
                bottomView.findViewById<ImageView>(R.id.iv_emoji).setImageResource(R.drawable.ic_emoji)
            } else if (needShowEmoji) {
                needShowEmoji = false
                bottomView.findViewById<FrameLayout>(R.id.fl_emoji).visibility = View.VISIBLE
            }
        }
        return bottomView
    }

    /**
     * Binds one comment row. Tapping the reply count fetches that comment's replies, and tapping
     * the like control likes the comment, both only after a login check.
     */
    override fun onViewBind(helper: BaseViewHolder, item: Comment) {
        helper.itemView.run {
            findViewById<ImageView>(R.id.iv_head_comment).loadImage(this@DiscloseDetailFragment, item.photo, R.drawable.img_default_head, true)
            findViewById<TextView>(R.id.tv_name_comment).text = item.nickname
            // If EmojiUtil throws while rendering emoji, the raw content is shown instead.
            try {
                EmojiUtil.handlerEmojiText(findViewById(R.id.tv_content), item.content, activity)
            } catch (e: Exception) {
                findViewById<TextView>(R.id.tv_content).text = item.content
            }
            findViewById<TextView>(R.id.tv_time).text = item.created_at
            // A null reply_count or any value of 0 or less shows as zero replies.
            if (null != item.reply_count) {
                if (item.reply_count!! > 0) {
                    findViewById<TextView>(R.id.tv_reply_count).text = item.reply_count.toString() + "回复"
                } else {
                    findViewById<TextView>(R.id.tv_reply_count).text = "0回复"
                }
            } else
                findViewById<TextView>(R.id.tv_reply_count).text = "0回复"

            val drawable_like = if (item.liked()) R.drawable.ic_liked else R.drawable.ic_like
            findViewById<TextView>(R.id.rb_like_comment).text = item.praise_num.toString()
            findViewById<TextView>(R.id.rb_like_comment).drawableLeft(drawable_like)
            findViewById<TextView>(R.id.rb_like_comment).setOnClickListener {
                checkLogin(activity) {
                    likeComment(findViewById(R.id.rb_like_comment), item)
                }
            }
            findViewById<TextView>(R.id.tv_reply_count).setOnClickListener {
                checkLogin(activity) {
                    loadCommentComments(item)
                }
            }
        }
    }

    /**
     * Fetches the replies of one comment. The !! on news_id throws before any request if it is
     * null.
     */
    internal fun loadCommentComments(item: Comment) {
        val observable = CommApi.getAllComments(item.news_id!!, item.comment_id)
        request(observable, childFragmentManager, commentCommentsAction(item), { ToastUtil.showToast(it.message) })
    }

    /**
     * On success, reply_count becomes the number of replies returned. The header count is reset to
     * the number of loaded rows, and the whole list is redrawn.
     */
    private fun commentCommentsAction(item: Comment): (ArrayList<Comment>) -> Unit {
        return {
            item.reply_count = it.size
            headerView.findViewById<TextView>(R.id.tv_comment_count).text = "全部评价（" + mData.size + "）"
            mAdapter.notifyDataSetChanged()
        }
    }

    /**
     * A null body leaves the current disclose and header as they are. A non-null body replaces the
     * post and rebuilds the header, menu and refresh listener.
     */
    private fun loadDetail() {
        val observable = CommApi.getDiscloseDetail(disclose.news_id!!)
        request(observable) {
            if (null != it) {
                disclose = it
                initHeaderView()
            }
        }
    }

    //获取配置项
    private fun getConfig() {
        AppCache.getConfig()
    }

    /**
     * Requests page mPageIndex. Success and failure both end the refresh and load-more spinners.
     */
    private fun loadComments() {
        logd("加载评论")
        val observable = CommApi.getComments(mPageIndex, disclose.news_id!!)
        request(observable, {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishLoadMore()
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh()
            // A non-empty page is handed to putData. A page shorter than PAGE_SIZE marks the end,
            // so with a page size of 10 a page of 7 turns load-more off. An empty page also ends
            // paging.
            if (it.isNotEmpty()) {
                putData(it!!)
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.setNoMoreData(it.size < CommConstants.PAGE_SIZE)
            } else {
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.setNoMoreData(true)
            }
            headerView.findViewById<TextView>(R.id.tv_comment_count).text = "全部评价（" + mData.size + "）"
        }, {
            // After a failure the index steps back, so the next load-more asks for the same page
            // again. It never goes below PAGE_START.
            if (mPageIndex > CommConstants.PAGE_START) mPageIndex--
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishLoadMore()
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh()
        })
    }


    /**
     * Sends a like (action 1). On success it requests the like points, posts LikedEvent for other
     * screens, updates the post's counts through ViewBinder and redraws both counters and icons.
     */
    internal fun like(tv_like: TextView, tv_dislike: TextView, disclose: Disclose) {
        val observable = CommApi.likeOrDislike(1, disclose.news_id!!, disclose.uid!!)
        request(observable, childFragmentManager, {
            var jobj = JsonObject()
            jobj.addProperty("from_component", AppConfig.FROM_COMPONENT)
            jobj.addProperty("extend", AppConfig.EXTEND)
            jobj.addProperty("remarks", "点赞增加积分")
            jobj.addProperty("point", AppCookie.likePoints)
            PointApi.editPoints(AppConfig.getHeadersStr(context), jobj, likePointsResponse())

            mEventBus.post(LikedEvent(disclose))
            ViewBinder.letDiscloseLiked(disclose)
            tv_like.text = disclose.agree.toString()
            tv_dislike.text = disclose.oppose.toString()
            tv_like.drawableLeft(R.drawable.ic_liked)
            tv_dislike.drawableLeft(R.drawable.ic_dislike)
            ToastUtil.showToast("点赞成功")
        }, { ToastUtil.showToast(it.message) })
    }

    /**
     * Sends action 2 to the same endpoint as like. The result is handled by dislikeAction.
     */
    internal fun dislike(tv_like: TextView, tv_dislike: TextView, disclose: Disclose) {
        val observable = CommApi.likeOrDislike(2, disclose.news_id!!, disclose.uid!!)
        request(observable, childFragmentManager, dislikeAction(disclose, tv_like, tv_dislike), { ToastUtil.showToast(it.message) })
    }

    /**
     * letDisliked updates the post's counts first, so the texts set next show the new numbers. The
     * icons switch to not-liked and disliked.
     */
    private fun dislikeAction(disclose: Disclose, tv_like: TextView, tv_dislike: TextView): (Boolean) -> Unit {
        return {
            disclose.letDisliked()
            tv_like.text = disclose.agree.toString()
            tv_dislike.text = disclose.oppose.toString()
            tv_like.drawableLeft(R.drawable.ic_like)
            tv_dislike.drawableLeft(R.drawable.ic_disliked)
            ToastUtil.showToast("取消点赞成功")
        }
    }

    /**
     * Likes a single comment. The !! calls throw if comment_id or uid is null.
     */
    internal fun likeComment(rb_like_comment: TextView, comment: Comment) {
        val observable = CommApi.likeComment(comment.comment_id!!, comment.uid!!)
        request(observable, childFragmentManager, likeCommentAction(rb_like_comment), { ToastUtil.showToast(it.message) })

    }

    /**
     * The count shown comes from the Comment the server returns, not from the row's own item.
     */
    private fun likeCommentAction(rb_like_comment: TextView): (Comment) -> Unit {
        return {
            rb_like_comment.drawableLeft(R.drawable.ic_liked)
            rb_like_comment.text = it.praise_num.toString()
            ToastUtil.showToast("点赞成功")
        }
    }

    private fun likePointsResponse(): DataResponse {
        return object : DataResponse {
            override fun onSuccess(content: String) {}
            override fun onFailer(error: String?) {}
        }
    }

    private fun commentPointsResponse(): DataResponse {
        return object : DataResponse {
            override fun onSuccess(content: String) {}
            override fun onFailer(error: String?) {}
        }
    }


    /**
     * collected is the target state: true sends collect and false sends cancel. Only the success
     * callbacks change the icon and the local flag, so a failed call leaves both as they were.
     */
    internal fun collect(disclose: Disclose, collected: Boolean, menuItem: MenuItem) {
        if (collected) {
            val observable = CommApi.collect(disclose.news_id!!)
            request(observable, childFragmentManager, collectSuccessAction(menuItem, disclose), { ToastUtil.showToast(it.message) })
        } else {
            val observable = CommApi.cancelCollect(disclose.news_id!!)
            request(observable, childFragmentManager, cancelCollectAction(menuItem, disclose), { ToastUtil.showToast(it.message) })
        }
    }

    private fun cancelCollectAction(menuItem: MenuItem, disclose: Disclose): (Boolean) -> Unit {
        return {
            menuItem.setIcon(R.drawable.ic_collect_white)
            disclose.letDisCollected()
            ToastUtil.showToast("取消收藏成功")
        }
    }

    private fun collectSuccessAction(menuItem: MenuItem, disclose: Disclose): (Boolean) -> Unit {
        return {
            menuItem.setIcon(R.drawable.ic_collect_yellow)
            disclose.letCollected()
            ToastUtil.showToast("收藏成功")
        }
    }

    /**
     * Builds the new comment locally from the trimmed input, the current user's name and photo,
     * the post author as recipient, and the device clock as its time.
     */
    internal fun comment(comment_content: EditText) {
        val content = comment_content.text.toString().trim()
        val comment = Comment()
        comment.news_id = disclose.news_id
        comment.photo = UserManager.getPhoto()
        comment.nickname = UserManager.getNickname()
        comment.content = content
        comment.to_nickname = disclose.nickname
        comment.to_uid = disclose.uid
        comment.created_at = toDateText(System.currentTimeMillis())
        val observable = CommApi.addComment(comment)
        request(observable, childFragmentManager, commentAction(comment_content), { ToastUtil.showToast(it.message) })
    }

    /**
     * On success it clears the input, requests the comment points, and reloads from PAGE_START so
     * the new comment shows up in the first page.
     */
    private fun commentAction(comment_content: EditText): (Boolean) -> Unit {
        return {
            ToastUtil.showToast("评论成功")
            comment_content.setText("")
            mPageIndex = CommConstants.PAGE_START
            var jobj = JsonObject()
            jobj.addProperty("from_component", AppConfig.FROM_COMPONENT)
            jobj.addProperty("extend", AppConfig.EXTEND)
            jobj.addProperty("remarks", "发布评论增加积分")
            jobj.addProperty("point", AppCookie.commentPoints)
            PointApi.editPoints(AppConfig.getHeadersStr(context), jobj, commentPointsResponse())

            loadComments()
        }
    }

    /**
     * Shares the post as a web page after a login check. The share points request is sent only
     * from the share-succeeded callback.
     */
    fun share() {
        checkLogin(activity) {
            // A null special_column_title is shared as an empty title, a null cover_map without a thumbnail.
            var webPage = WebPageObject.obtain(disclose.special_column_title, disclose.share_url, disclose.cover_map, disclose.burst_content)
            ShareX.with(requireActivity()).onSucceed {
                var jobj = JsonObject()
                jobj.addProperty("from_component", AppConfig.FROM_COMPONENT)
                jobj.addProperty("extend", AppConfig.EXTEND)
                jobj.addProperty("remarks", "分享增加积分")
                jobj.addProperty("point", AppCookie.sharePoints)
                PointApi.editPoints(AppConfig.getHeadersStr(context), jobj, object : DataResponse {
                    override fun onSuccess(content: String) {

                    }

                    override fun onFailer(error: String?) {

                    }
                })
            }.shareWebPage(webPage)
        }

    }

    private fun displayTextView() {
    }

    /**
     * Runs on the main thread. It adds one reply to each loaded comment whose id matches the
     * event's comment, counting a null as 0, so null becomes 1 and 3 becomes 4. The list is then
     * redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentSuccess(event: CommentSuccessEvent) {
        mData.filter { it.comment_id == event.comment.comment_id }.forEach { it.reply_count = (it.reply_count ?: 0) + 1 }
        mAdapter.notifyDataSetChanged()
    }

    companion object {

        /**
         * Builds the arguments under the "disclose" key that initViews reads. Without that key,
         * initViews throws.
         */
        fun getBundle(disclose: Disclose) = Bundle().apply {
            putParcelable("disclose", disclose)
        }
    }
}
