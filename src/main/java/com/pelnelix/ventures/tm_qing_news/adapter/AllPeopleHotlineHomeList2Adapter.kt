/*
 * Shows a list of hotline entries, each with a question, its description, a department name, an
 * optional reply, comment, like and forward counts, and a media grid. onBindViewHolder fills each
 * row and builds a new AllPeopleMediaAdapter for that row's pictures and video. A tap on the row
 * goes to onClickListener with the row position. A tap on one of the three action areas goes to
 * onClickChildListener with the item and an action code. Media cover taps also go to
 * onClickListener, because this adapter sets the media adapter's onClick.
 */
package com.pelnelix.ventures.tm_qing_news.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.pelnelix.ventures.tm_qing_news.R
import com.pelnelix.ventures.tm_qing_news.common.NonScrollableGridLayoutManager
import com.pelnelix.ventures.tm_qing_news.pojo.AllPeopleMediaBean
import com.pelnelix.ventures.tm_qing_news.pojo.NewAllPeopleHomeListBean.DataBeanX

class AllPeopleHotlineHomeList2Adapter(
    val context: Context,
    var dataList: MutableList<DataBeanX.DataBean>
) : RecyclerView.Adapter<AllPeopleHotlineHomeList2Adapter.CustomViewHolder>() {

    /**
     * Receives the tapped row's item and an action code, not a row index: 0 for llSendForward, 1
     * for llLeaveMsg, 2 for llZan.
     */
    var onClickChildListener: ((item: DataBeanX.DataBean, position: Int) -> Unit)? = null
    /**
     * Receives the position the row had when it was bound, from rootParent or from any media cover
     * in that row.
     */
    var onClickListener: ((position: Int) -> Unit)? = null

    fun setData(list: MutableList<DataBeanX.DataBean>) {
        // The adapter keeps this same list object, so later addData calls append into the caller's
        // list as well.
        dataList = list
        notifyDataSetChanged()
    }

    fun addData(newData: MutableList<DataBeanX.DataBean>) {
        dataList.addAll(newData)
        // The start index is the old size: with 10 items and 5 new ones, the list grows to 15 and
        // items 10 to 14 are reported as inserted.
        notifyItemRangeInserted(dataList.size - newData.size, newData.size)
        // Falls back to a full refresh when the list was empty before the insertion
        compatibilityDataSizeChanged(newData.size)
    }

    /**
     * Both branches yield Unit. For example, 0 items before and 3 added gives a size of 3, which
     * equals 3, so the whole list is redrawn.
     */
    private fun compatibilityDataSizeChanged(size: Int) =
        if (dataList.size == size) notifyDataSetChanged() else {}

    inner class CustomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvQuestion: TextView = itemView.findViewById(R.id.tvQuestion)
        val tvQuestionDesc: TextView = itemView.findViewById(R.id.tvQuestionDesc)
        val tvAnswerFrom1: TextView = itemView.findViewById(R.id.tvAnswerFrom1)
        val tvAnswer: TextView = itemView.findViewById(R.id.tvAnswer)
        val tvLeaveMsgCounts: TextView = itemView.findViewById(R.id.tvLeaveMsgCounts)
        val tvLikes: TextView = itemView.findViewById(R.id.tvLikes)
        val tvForward: TextView = itemView.findViewById(R.id.tvForward)
        val rootParent: ConstraintLayout = itemView.findViewById(R.id.rootParent)
        val rvMedia: RecyclerView = itemView.findViewById(R.id.rvMedia)
        val rootView: LinearLayout = itemView.findViewById(R.id.root)
        val ivLike: ImageView = itemView.findViewById(R.id.ivLike)
        val llZan: LinearLayout = itemView.findViewById(R.id.llZan)
        val llLeaveMsg: LinearLayout = itemView.findViewById(R.id.llLeaveMsg)
        val llSendForward: LinearLayout = itemView.findViewById(R.id.llSendForward)
        val clAnswer: ConstraintLayout = itemView.findViewById(R.id.clAnswer)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.new_item_hot_line, parent, false)
        return CustomViewHolder(view)
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        val dataListBean = dataList[position]
        holder.tvQuestion.text = dataListBean.title
        holder.tvQuestionDesc.text = dataListBean.content
        holder.tvAnswerFrom1.text = dataListBean.department_name
        // TextUtils.isEmpty is true for null as well as empty text, so a missing reply hides the
        // whole answer block.
        holder.clAnswer.visibility = if (TextUtils.isEmpty(dataListBean.reply_content)) View.GONE else View.VISIBLE
        holder.tvAnswer.text = dataListBean.reply_content
        
        // A count of zero or less shows a fixed label in place of the number, and the same rule
        // holds for likes and forwards below.
        holder.tvLeaveMsgCounts.text = if (dataListBean.comment_num > 0) dataListBean.comment_num.toString() else "评论"
        holder.tvLikes.text = if (dataListBean.like_num > 0) dataListBean.like_num.toString() else "点赞"
        holder.tvForward.text = if (dataListBean.forward_num > 0) dataListBean.forward_num.toString() else "转发"

        // Main Click
        holder.rootParent.setOnClickListener { 
            onClickListener?.invoke(position)
        }

        // Media
        holder.rvMedia.apply {
            // The grid is hidden only when there are no images and the video text is null or
            // empty.
            if ((dataListBean.images.isNullOrEmpty()) && TextUtils.isEmpty(dataListBean.videos)) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                // Each bind that shows media sets a new three-column layout manager and a new
                // media adapter, so a recycled holder shows this row's media rather than the
                // previous row's.
                layoutManager = NonScrollableGridLayoutManager(this@AllPeopleHotlineHomeList2Adapter.context, 3, false)
                val allPeopleMediaBeans = ArrayList<AllPeopleMediaBean>()
                
                // Pictures are added first in list order, then at most one video at the end. For 2
                // images and a video, the grid holds 3 items with the video at index 2.
                if (dataListBean.images?.size ?: 0 > 0) {
                    dataListBean.images.forEach {
                        val bean = AllPeopleMediaBean()
                            bean.isPic = true
                            bean.url = it
                        allPeopleMediaBeans.add(bean)
                    }
                }
                
                if (!TextUtils.isEmpty(dataListBean.videos)) {
                    val bean = AllPeopleMediaBean()
                        bean.isPic = false
                        bean.url = dataListBean.videos
                        bean.duration = dataListBean.video_time
                    allPeopleMediaBeans.add(bean)
                }
                
                val mediaAdapter = AllPeopleMediaAdapter(this@AllPeopleHotlineHomeList2Adapter.context, allPeopleMediaBeans)
                adapter = mediaAdapter
                
                // Setting onClick makes the media adapter hand every cover tap to this row's
                // onClickListener instead of opening its picture viewer or video screen.
                mediaAdapter.onClick = {
                    onClickListener?.invoke(position)
                }
            }
        }

        // Like Status
        holder.ivLike.setImageResource(
            if (dataListBean.is_like == 0) {
                // An is_like of 0 picks ic_zan_1, and any other value picks ic_zan_2.
                R.mipmap.ic_zan_1
            } else {
                R.mipmap.ic_zan_2
            }
        )

        // Child Clicks
        holder.llSendForward.setOnClickListener {
            onClickChildListener?.invoke(dataListBean, 0)
        }
        holder.llLeaveMsg.setOnClickListener {
            onClickChildListener?.invoke(dataListBean, 1)
        }
        holder.llZan.setOnClickListener {
            onClickChildListener?.invoke(dataListBean, 2)
        }
    }
}
