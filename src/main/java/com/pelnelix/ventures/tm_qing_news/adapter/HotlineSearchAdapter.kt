/*
 * Shows search results as rows of title, content and creation time, with the search keyword
 * coloured blue inside each title. setData swaps in a new result list together with the keyword,
 * then redraws every row, so the highlight always matches the current list. A row tap reports that
 * row's position through onClickListener, and the caller looks the item up in its own list.
 */
package com.pelnelix.ventures.tm_qing_news.adapter

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.pelnelix.ventures.tm_qing_news.R
import com.pelnelix.ventures.tm_qing_news.pojo.NewAllPeopleHomeListBean

/**
 * 描述:搜索页
 */
class HotlineSearchAdapter(
    val context: Context,
    var dataList: MutableList<NewAllPeopleHomeListBean.DataBeanX.DataBean>
) :
    RecyclerView.Adapter<HotlineSearchAdapter.CustomViewHolder>() {

    /**
     * Receives the adapter position of the tapped row.
     */
    var onClickListener: ((Int) -> Unit)? = null

    /**
     * Starts empty and is replaced only by setData.
     */
    private var keyWord: String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_search2, parent, false)
        return CustomViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        // Hides the divider under the last row only, so a list of one row shows no divider at all.
        holder.viewLine.visibility =
            if (position == dataList.size - 1) View.GONE else View.VISIBLE
        val bean = dataList[position]
        val string = SpannableString(bean.title)
        // Only the first occurrence is coloured; for title "abcab" and key "ab" the span covers
        // characters 0 to 2 and the second "ab" stays plain.
        if (bean.title.contains(keyWord)) {
            string.setSpan(
                ForegroundColorSpan(Color.parseColor("#3F77FF")),
                string.indexOf(keyWord),
                string.indexOf(keyWord) + keyWord.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        holder.tvTitle.text = string
        holder.tvDesc.text = bean.content
        holder.tvTime.text = bean.create_time

        holder.rootParent.setOnClickListener {
            // Uses the position captured when the row was bound, which setData keeps current by
            // redrawing every row.
            onClickListener?.invoke(position)
        }
    }

    fun setData(
        list: MutableList<NewAllPeopleHomeListBean.DataBeanX.DataBean>,
        key: String
    ) {
        keyWord = key
        dataList = list
        notifyDataSetChanged()
    }

    inner class CustomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val viewLine = itemView.findViewById<View>(R.id.viewLine)
        val tvTitle = itemView.findViewById<TextView>(R.id.tvTitle)
        val tvDesc = itemView.findViewById<TextView>(R.id.tvDesc)
        val tvTime = itemView.findViewById<TextView>(R.id.tvTime)
        val rootParent =
            itemView.findViewById<ConstraintLayout>(R.id.rootParent)
    }
}
