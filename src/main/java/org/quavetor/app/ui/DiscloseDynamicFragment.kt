/*
 * Shows a paged list of Dynamic entries loaded from CommApi.getDynamicList, with pull-to-refresh
 * and load-more. initViews sets the title and toolbar styling, wires the refresh layout so each
 * gesture moves the inherited mPageIndex before calling loadData, and then loads the first page.
 * loadData hands a non-empty page to putData, stops further loading after a short page, and rolls
 * the page index back on failure; checkEmpty then picks the content or empty view. onViewBind
 * draws each row by its type and nests a comment list that folds to three entries. An
 * EditDynamicSuccessEvent resets to the first page and reloads.
 */
package org.quavetor.app.ui

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.item_disclose_dynamic.view.*
import kotlinx.android.synthetic.main.item_reply.view.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.quavetor.app.R
import org.quavetor.app.db.SharedPreferencesUtils
import org.quavetor.app.event.CommentSuccessEvent
import org.quavetor.app.event.EditDynamicSuccessEvent
import org.quavetor.app.model.Comment
import org.quavetor.app.model.Dynamic
import org.quavetor.app.model.SpecialColumn
import org.quavetor.app.network.CommApi
import org.quavetor.app.util.EmojiUtil2
import org.quavetor.app.util.HostDrawable
import org.quavetor.app.util.ToolUtil
import org.quavetor.lib.constant.CommConstants
import org.quavetor.lib.network.request
import org.quavetor.lib.ui.BaseListFragment
import org.quavetor.lib.utils.AppUtil
import org.quavetor.lib.utils.ToastUtil
import org.quavetor.lib.utils.extends_.isNotEmpty
import org.quavetor.lib.utils.extends_.loadImage
import org.quavetor.lib.utils.extends_.drawableLeft
import org.quavetor.lib.utils.extends_.drawableRight

class DiscloseDynamicFragment : BaseListFragment<Dynamic>() {

    override fun getItemParams(): ItemParams {
        return ItemParams(R.layout.item_disclose_dynamic)
    }

    override fun initViews() {
        super.initViews()
        val mSharedPreferencesUtils = SharedPreferencesUtils(context)
        // The column title comes from a JSON config saved under "config_key"; if the config is
        // missing or its dynamic_plate_as is empty, the fixed title below is used.
        val config: SpecialColumn? = Gson().fromJson(mSharedPreferencesUtils.getString("config_key"), SpecialColumn::class.java)
        if (config != null && !TextUtils.isEmpty(config.dynamic_plate_as)) {
            setTitle(config.dynamic_plate_as)
        } else {
            setTitle("报料动态")
        }

        //统一主题后的设置
        ToolUtil.setTitleColor(view!!.findViewById<TextView>(R.id.toolbarTitle))
        ToolUtil.changeDrawableColor(view!!.findViewById<Toolbar>(R.id.toolbar).navigationIcon)
        ToolUtil.reSetToolBarBg(view!!.findViewById<Toolbar>(R.id.toolbar))

        // The safe call skips all paging wiring if the layout has no refresh_layout, so the only
        // load is the one at the end of initViews.
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.apply {
            setEnableLoadMore(true)

            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // The index moves before loading so loadData asks for the next page; the
                    // failure branch in loadData moves it back so the same page is asked for
                    // again.
                    ++mPageIndex
                    loadData()
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // A refresh always restarts from the first page, whatever page was reached
                    // before.
                    mPageIndex = CommConstants.PAGE_START
                    loadData()
                }
            })
        }

        // The first load runs after the listener is set, so a refresh started before it completes
        // goes through the same paging logic.
        loadData()
    }

    override fun onViewBind(helper: BaseViewHolder, item: Dynamic) {
        helper.itemView.apply {
            iv_head.loadImage(this@DiscloseDynamicFragment, item.photo, HostDrawable.getImageDefault(), isCircle = true)
            iv_pic.loadImage(this@DiscloseDynamicFragment, item.cover_map)
            // Rows without a cover image hide the picture so no empty image box remains.
            iv_pic.visibility=if (TextUtils.isEmpty(item.cover_map)) View.GONE else View.VISIBLE
            tv_name.text = item.nickname
            tv_desc.text = "我: " + item.burst_content

            tv_date.text = item.created_at
            tv_status.setTextColor(AppUtil.themeColor)
            tv_option.setTextColor(AppUtil.themeColor)
            // Types 1 and 6 open the detail screen. Type 2 opens DiscloseJavaActivity with the
            // entry's news id and column id. Any other type does nothing, and the button is hidden
            // for those types anyway.
            tv_option.setOnClickListener {
                if (item.type == 1 || item.type == 6) {
                    DiscloseDetailActivity.start(activity!!, item.news_id)
                } else if (item.type == 2) {   //编辑
                    val intent = Intent(activity!!, DiscloseJavaActivity::class.java)
                    intent.putExtra("disclose_type", "create")
                    intent.putExtra("newsId", item.news_id)
                    intent.putExtra("specID", item.special_column_id)
                    startActivity(intent)
                }
            }

            tv_reply.setTextColor(AppUtil.themeColor)
            tv_reply.setOnClickListener {
                DiscloseDetailActivity.start(activity!!, item.news_id)
            }

            // Rows are recycled, so every optional view is hidden first; the type branch below
            // shows only the views its type needs, and nothing is left over from an earlier row.
            tv_option.visibility = View.GONE
            tv_reply.visibility = View.GONE
            ll_status.visibility = View.GONE
            tv_liked_me.visibility = View.GONE
            tv_my_publish.visibility = View.GONE

            // Types 1, 2 and 6 show a status line with the option button. Types 3 and 4 show only
            // the label with a like or dislike icon. Types 5 and 7 show the label with a message
            // icon plus the reply button. Other types show none of these.
            when (item.type) {
                1 -> {
                    tv_option.visibility = View.VISIBLE
                    ll_status.visibility = View.VISIBLE
                    tv_status.text = "审核通过: "
                    tv_reason.text = item.notice
                    tv_option.text = "查看"
                }
                2 -> {
                    // Under type 2, status 2 shows the notice with the option button. Any other
                    // status hides the button and clears the reason, and the status line stays
                    // visible either way.
                    if (item.status == 2) {//审核失败
                        tv_option.visibility = View.VISIBLE
                        tv_status.text = "审核失败: "
                        tv_reason.text = item.notice
                    } else {
                        tv_option.visibility = View.GONE
                        tv_status.text = "审核中..."
                        tv_reason.text = ""
                    }
                    ll_status.visibility = View.VISIBLE
                    tv_option.text = "重新编辑"
                }
                3 -> {
                    tv_liked_me.visibility = View.VISIBLE
                    tv_liked_me.text = "赞了我"
                    tv_liked_me.drawableLeft(R.drawable.ic_like)
                }
                4 -> {
                    tv_liked_me.visibility = View.VISIBLE
                    tv_liked_me.text = "反对我"
                    tv_liked_me.drawableLeft(R.drawable.ic_dislike)
                }
                5 -> {
                    tv_reply.visibility = View.VISIBLE
                    tv_liked_me.visibility = View.VISIBLE
                    tv_liked_me.drawableLeft(R.drawable.ic_message)
                    tv_liked_me.text = "评论我"
                }
                7 -> {
                    tv_reply.visibility = View.VISIBLE
                    tv_liked_me.visibility = View.VISIBLE
                    tv_liked_me.drawableLeft(R.drawable.ic_message)
                    tv_liked_me.text = "回复我"
                }
                6 -> {
                    tv_option.visibility = View.VISIBLE
                    ll_status.visibility = View.VISIBLE
                    tv_status.text = "状态更新:"
                    tv_reason.text = "已处理"
                    tv_option.text = "查看"
                }
                else -> {

                }
            }

            if (item.comment.isNotEmpty()) {
                rv_comments.visibility = View.VISIBLE
                rv_comments.layoutManager = LinearLayoutManager(activity)
                // A new adapter is made on each bind, so comment rows never carry the previous
                // row's data.
                val adapter = object : BaseQuickAdapter<Comment, BaseViewHolder>(R.layout.item_reply) {
                    override fun convert(helper: BaseViewHolder, item: Comment) {
                        helper.itemView.apply {

                            val fromName = item.nickname ?: ""
                            val toName = item.to_nickname + ": "
                            var middle =" 评论 "
                            // The linking word depends on parent_id: an empty id or "0" gives the
                            // comment word, and any other id gives the reply word.
                            if(!TextUtils.isEmpty(item.parent_id)&&!TextUtils.equals("0",item.parent_id)){
                                middle=" 回复 "
                            }
                            // If the emoji formatting throws, the same name, word, target and
                            // content are shown as plain joined text.
                            try {
                                EmojiUtil2.handlerText(tv_message, item.content, activity,fromName,middle,toName)
                            } catch (ex: Exception) {
                                tv_message.text = fromName+middle+toName + item.content
                            }
                        }
                    }
                }
                rv_comments.adapter = adapter
                // Example: 5 comments show 3 with the expand label; a tap shows all 5, and a
                // second tap goes back to 3. With 3 or fewer comments the toggle row is hidden and
                // all of them show.
                if (item.comment.size > 3) {
                    ll_more.visibility = View.VISIBLE
                    // item.expended keeps the open or closed state on the model, so a recycled or
                    // rebound row reopens in the state the user left it.
                    if (!item.expended) {
                        tv_more.text = "查看全部"
                        tv_more.drawableRight(R.drawable.ic_arrow_down_gray2)
                        adapter.replaceData(item.comment.take(3))
                    } else {
                        tv_more.text = "关闭全部"
                        tv_more.drawableRight(R.drawable.ic_arrow_up_gray2)
                        adapter.replaceData(adapter.data.take(3))
                        adapter.replaceData(item.comment)
                    }
                    ll_more.setOnClickListener {
                        // The state is read from the adapter's current count. When folded it holds
                        // exactly 3 entries, and this branch is reached only when there are more
                        // than 3 comments.
                        if (adapter.data.size == 3) {
                            item.expended = true
                            tv_more.text = "关闭全部"
                            tv_more.drawableRight(R.drawable.ic_arrow_up_gray2)
                            adapter.replaceData(item.comment)
                        } else {
                            tv_more.text = "查看全部"
                            item.expended = false
                            tv_more.drawableRight(R.drawable.ic_arrow_down_gray2)
                            adapter.replaceData(item.comment.take(3))
                        }
                    }
                } else {
                    ll_more.visibility = View.GONE
                    adapter.replaceData(item.comment.take(3))
                }
            } else {
                ll_more.visibility = View.GONE
                rv_comments.visibility = View.GONE
            }
        }
    }

    private fun showReply(comment: Comment) {
        ReplyDialogFragment.getFragment(comment).show(childFragmentManager, "replyDialog")
    }

    /**
     * The same function serves the first load, refresh, load-more and edit-triggered reloads; the
     * page is chosen only by mPageIndex at call time.
     */
    private fun loadData() {

        val call = CommApi.getDynamicList(mPageIndex)

        request(call, { result ->
            // The screen may be gone by the time the answer arrives.
            if (view == null) return@request
            // Both spinners are stopped because this callback cannot tell whether a refresh or a
            // load-more started the request.
            view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishLoadMore()
            view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh()

            if (result.isNotEmpty()) {
                putData(result!!)
                // A page shorter than CommConstants.PAGE_SIZE is taken as the last one, so
                // load-more is turned off until a refresh.
                view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.setNoMoreData(result.size < CommConstants.PAGE_SIZE)
            } else {
                // An empty page also ends paging, without calling putData.
                view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.setNoMoreData(true)
            }

            checkEmpty()

        }, { err ->
            if (view == null) return@request
            view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishLoadMore()
            view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh()
            // Only pages after the first are rolled back, so the index never drops below
            // CommConstants.PAGE_START.
            if (mPageIndex > CommConstants.PAGE_START) {
                mPageIndex--
            }
            // The error message is shown as a toast, and the list keeps whatever was loaded
            // before.
            ToastUtil.showToast(err.message)
            checkEmpty()
        })
    }

    /**
     * Runs on the main thread; after an edit the list starts again from the first page, so the
     * edited entry's new state is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEditDynamicSuccess(successEvent: EditDynamicSuccessEvent) {
        mPageIndex = CommConstants.PAGE_START
        loadData()
    }

    /**
     * This runs after both success and failure, so a failed first load still shows the empty view
     * instead of a blank list.
     */
    private fun checkEmpty() {
        if (mData.isNotEmpty())
            pagerManger.showContent()
        else
            pagerManger.showEmpty()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentSuccess(event: CommentSuccessEvent) {
    }

}
