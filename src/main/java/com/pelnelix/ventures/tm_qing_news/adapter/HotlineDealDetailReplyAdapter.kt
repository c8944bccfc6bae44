/*
 * Shows the replies on a hotline case's detail page, one row per reply, with the replying
 * department's name, the reply time and the reply text. The list is fixed at construction and the
 * rows have no click handling.
 */
package com.pelnelix.ventures.tm_qing_news.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelnelix.ventures.tm_qing_news.R
import com.pelnelix.ventures.tm_qing_news.pojo.NewHotlineDetailBean

class HotlineDealDetailReplyAdapter(val mContext: Context, val dataList: List<NewHotlineDetailBean.DataBean.ReplyListBean>) : RecyclerView.Adapter<HotlineDealDetailReplyAdapter.CustomViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val root = LayoutInflater.from(mContext).inflate(R.layout.item_hotline_reply, parent, false)
        return CustomViewHolder(root)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        // Copies the three strings straight into the text views. The time string is shown as
        // given.
        val bean = dataList[position]
        holder.tvAnswerUnit.text = bean.department_name
        holder.tvTime.text = bean.create_time
        holder.tvAnswer.text = bean.reply_content
    }

    inner class CustomViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        /**
         * The department name goes into the view with id tvAnswerFrom1.
         */
        val tvAnswerUnit: TextView = item.findViewById(R.id.tvAnswerFrom1)
        val tvTime: TextView = item.findViewById(R.id.tvTime)
        val tvAnswer: TextView = item.findViewById(R.id.tvAnswer)
    }
}
