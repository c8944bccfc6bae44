/*
 * Shows a row of category titles in a RecyclerView. One row, tracked by index, is drawn as
 * selected: both marker views are visible and its text is larger, bold and dark. The other rows
 * are smaller, grey and plain. A tap first moves the selection to that row, which rebinds every
 * row, and then passes the index to onClickListener. setNewData swaps in a new list, and
 * setCurrentPage lets outside code move the selection.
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
import com.pelnelix.ventures.tm_qing_news.pojo.AllPeopleHotlineCategoryBean

class AllPeopleHotlineCategoryAdapter(
    val context: Context,
    var dataList: MutableList<AllPeopleHotlineCategoryBean.DataBean>,
) :
    RecyclerView.Adapter<AllPeopleHotlineCategoryAdapter.CustomViewHolder>() {

    /**
     * Index of the selected row. It starts at 0, so the first row is selected before any tap.
     * setNewData leaves it unchanged, so a shorter new list can end up with no row selected.
     */
    private var currentPagePosition = 0
    var onClickListener: ((Int) -> Unit)? = null

    fun setNewData(list: MutableList<AllPeopleHotlineCategoryBean.DataBean>) {
        dataList = list
        notifyDataSetChanged()
    }

    fun setCurrentPage(position: Int) {
        currentPagePosition = position
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.item_component_indicator2, parent, false)
        return CustomViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        holder.tvTitle.text = dataList[position].name

        // Both branches set all five properties because holders are reused. Without the else
        // branch, a row that was once selected would keep its visible markers and bold 17f style.
        if (currentPagePosition == position) {
            holder.viewPoint1.visibility = View.VISIBLE
            holder.viewPoint2.visibility = View.VISIBLE
            holder.tvTitle.textSize = 17f
            holder.tvTitle.setTextColor(Color.parseColor("#2A2A2A"))
            holder.tvTitle.typeface = Typeface.defaultFromStyle(Typeface.BOLD);
        } else {
            holder.viewPoint1.visibility = View.GONE
            holder.viewPoint2.visibility = View.GONE
            holder.tvTitle.textSize = 14f
            holder.tvTitle.setTextColor(Color.parseColor("#6E6E6E"))
            holder.tvTitle.typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
        }


        // The lambda captures the position from this bind. For example, tapping row 2 while row 0
        // is selected sets the index to 2, and the full rebind restyles both rows. Only after that
        // does the listener receive 2.
        holder.linearLayout.setOnClickListener {
            setCurrentPage(position)
            onClickListener?.invoke(position)
        }
    }


    inner class CustomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val viewPoint1: View = itemView.findViewById(R.id.viewPoint1)
        val viewPoint2: View = itemView.findViewById(R.id.viewPoint2)
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)

        val linearLayout: LinearLayout = itemView.findViewById(R.id.linearLayout)

    }
}
