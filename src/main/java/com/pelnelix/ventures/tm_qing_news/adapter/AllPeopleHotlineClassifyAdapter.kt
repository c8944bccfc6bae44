/*
 * Renders the classify entries as a horizontal-indicator style list of names, with exactly one
 * index highlighted at a time. The highlighted index lives in the adapter and starts at 0. It
 * moves either through setCurrentPage from outside or through a tap on a row. Any move triggers
 * notifyDataSetChanged, so each visible row is rebound against the new index. After a tap,
 * onClickListener receives the tapped index. setNewData replaces the backing list reference and
 * redraws it.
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
import com.pelnelix.ventures.tm_qing_news.pojo.NewAllPeopleHomeClassifyBean

class AllPeopleHotlineClassifyAdapter(
    val context: Context,
    var dataList: MutableList<NewAllPeopleHomeClassifyBean.DataBean>,
) :
    RecyclerView.Adapter<AllPeopleHotlineClassifyAdapter.CustomViewHolder>() {

    /**
     * Not reset by setNewData. If the new list is shorter than this index, no row matches and none
     * is highlighted.
     */
    private var currentPagePosition = 0
    var onClickListener: ((Int) -> Unit)? = null

    fun setNewData(list: MutableList<NewAllPeopleHomeClassifyBean.DataBean>) {
        dataList = list
        notifyDataSetChanged()
    }

    /**
     * Does not call onClickListener. Only the tap handler in onBindViewHolder does that after
     * calling this.
     */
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

        // The unselected branch must undo every change the selected branch makes. Recycled holders
        // carry over their previous visibility, size, colour and typeface.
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


        // setCurrentPage runs before the callback, so the highlight is already updated when the
        // listener sees the index. For example, a tap on row 3 highlights row 3 and then invokes
        // the listener with 3.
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
