/*
 * Lists hotline comments, one row per entry, showing the commenter's avatar, nickname, comment
 * text and creation time. The list is fixed at construction and the adapter has no method to
 * replace it, so showing different comments needs a new adapter instance.
 */
package com.pelnelix.ventures.tm_qing_news.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.pelnelix.ventures.tm_qing_news.R
import com.pelnelix.ventures.tm_qing_news.common.CropCircleTransformation
import com.pelnelix.ventures.tm_qing_news.pojo.HotlineCommentListBean

class HotlineCommentAdapter(val mContext: Context, val dataList: List<HotlineCommentListBean.DataBeanX.DataBean>) : RecyclerView.Adapter<HotlineCommentAdapter.HotlineCommentViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotlineCommentViewHolder {
        val root = LayoutInflater.from(mContext).inflate(R.layout.item_hotline_comment, parent, false)
        return HotlineCommentViewHolder(root)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: HotlineCommentViewHolder, position: Int) {
        val bean = dataList[position]
        // The avatar is cropped to a circle by CropCircleTransformation, and the default head
        // image shows while it loads.
        Glide.with(mContext)
            .load(bean.head_pic)
            .apply(
                RequestOptions().placeholder(R.mipmap.tm_qing_news_default_head).transform(CropCircleTransformation())
            ).into(holder.header)
        // Nickname, content and time are shown as given, with no formatting.
        holder.tvName.text = bean.member_nickname
        holder.tvComment.text = bean.content
        holder.tvTime.text = bean.create_time
    }

    /**
     * Finds the avatar and the three text views once per row view, so recycled rows only rebind
     * their contents.
     */
    inner class HotlineCommentViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val header: ImageView= item.findViewById(R.id.ivHead)
        val tvName: TextView= item.findViewById(R.id.tvName)
        val tvComment: TextView = item.findViewById(R.id.tvComment)
        val tvTime: TextView = item.findViewById(R.id.tvTime)

    }
}
