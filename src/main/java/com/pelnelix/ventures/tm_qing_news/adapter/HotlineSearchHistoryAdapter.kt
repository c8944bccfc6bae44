/*
 * Lists saved search-history strings, each row with its text and a delete icon. Both taps go
 * through one onClickListener. The first argument is the entry's index and the second says whether
 * the delete icon was the target. setData replaces the list and redraws every row.
 */
package com.pelnelix.ventures.tm_qing_news.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelnelix.ventures.tm_qing_news.R

/**
 * 描述：全民热线搜索历史列表的适配器
 */
class HotlineSearchHistoryAdapter(val context: Context, var dataList: MutableList<String>) :
    RecyclerView.Adapter<HotlineSearchHistoryAdapter.HotlineSearchHistoryViewHolder>() {

    /**
     * The Boolean is true for the delete icon and false for a tap on the text area.
     */
    var onClickListener: ((Int, Boolean) -> Unit)? = null

    /**
     * 创建viewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotlineSearchHistoryViewHolder {
        return HotlineSearchHistoryViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_all_people_hotline_search_history, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: HotlineSearchHistoryViewHolder, position: Int) {
        val item = dataList[position]
        holder.tvContent.text = item
        holder.llContent.setOnClickListener {
            // Finds the index by value when the tap happens, not from the bound position. If the
            // same string appears twice, both rows report the first one's index.
            onClickListener?.invoke(dataList.indexOf(item), false)
        }
        holder.ivDelete.setOnClickListener {
            onClickListener?.invoke(dataList.indexOf(item), true)
        }
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes by the caller show up on
     * the next redraw.
     */
    fun setData(list: MutableList<String>) {
        dataList = list
        notifyDataSetChanged()
    }

    inner class HotlineSearchHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /** 内容 */
        val tvContent = itemView.findViewById<TextView>(R.id.tv_Content)

        /** 删除图标 */
        val ivDelete = itemView.findViewById<ImageView>(R.id.iv_Delete)

        /** 内容 - 布局层面 */
        val llContent = itemView.findViewById<LinearLayout>(R.id.ll_Content)
    }
}
