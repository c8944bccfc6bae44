/*
 * Draws a row of tab titles where exactly one tab can look selected. The look is read from each
 * bean's isSelected flag. A tap sends the tapped bean to onClickListener and then calls
 * setCurrentSelectedPage. That method clears every flag, sets the tapped one and redraws all tabs.
 * Callers can also call setCurrentSelectedPage themselves to keep the tabs in step with another
 * view, such as a pager.
 */
package com.pelnelix.ventures.tm_qing_news.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelnelix.ventures.tm_qing_news.R
import com.pelnelix.ventures.tm_qing_news.pojo.HomeInfoTabBean

class InfoTabRVAdapter(val context: Context, var dataList: MutableList<HomeInfoTabBean>? = null) :
    RecyclerView.Adapter<InfoTabRVAdapter.MyViewHolder>() {

    var onClickListener: ((HomeInfoTabBean) -> Unit)? = null

    /**
     * Stores the list reference itself, so the selection flags are changed on the caller's beans.
     */
    fun setNewData(list: List<HomeInfoTabBean>) {
        dataList = list as MutableList<HomeInfoTabBean>?
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_component_indicator, parent, false)
        )
    }

    /**
     * A null list shows no tabs.
     */
    override fun getItemCount(): Int = dataList?.size ?: 0

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        dataList?.let {

            // Both marker dots follow the same flag, so they always appear or hide together.
            val visibilityOfPoint1 = if (it[position].isSelected) View.VISIBLE else View.GONE
            val visibilityOfPoint2 = if (it[position].isSelected) View.VISIBLE else View.GONE

            holder.viewPoint1.visibility = visibilityOfPoint1
            holder.viewPoint2.visibility = visibilityOfPoint2

            // A selected tab is drawn 17sp, bold and #2A2A2A, and every other tab 14sp, regular
            // and #6E6E6E.
            val sizeOfTv = if (it[position].isSelected) 17f else 14f
            val colorOfTv = if (it[position].isSelected) "#2A2A2A" else "#6E6E6E"
            val fontOfTv = if (it[position].isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT

            holder.tvTitle.text = it[position].title
            holder.tvTitle.textSize = sizeOfTv
            holder.tvTitle.setTextColor(Color.parseColor(colorOfTv))
            holder.tvTitle.typeface = fontOfTv

            holder.linearLayout.setOnClickListener { _ ->
                onClickListener?.invoke(dataList!![position])
                // Runs after the listener, so inside the callback the beans still carry the old
                // selection.
                setCurrentSelectedPage(position)
            }
        }
    }

    /**
     * Gives single selection only through this method. The position must be a valid index, and a
     * null list just triggers the redraw.
     */
    fun setCurrentSelectedPage(position: Int) {
        dataList?.let {
            it.forEach { item -> item.isSelected = false }
            it[position].isSelected = true
        }

        notifyDataSetChanged()
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val viewPoint1 = itemView.findViewById<View>(R.id.viewPoint1)
        val viewPoint2 = itemView.findViewById<View>(R.id.viewPoint2)
        /** 标题 */
        val tvTitle = itemView.findViewById<TextView>(R.id.tvTitle)
        val linearLayout = itemView.findViewById<LinearLayout>(R.id.linearLayout)
    }
}
