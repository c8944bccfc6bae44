/*
 * Lists ranked hotline entries in a RecyclerView. Each row shows a rank badge, title, burst
 * content, column title, handling options and an agree count. setData replaces the list with one
 * full refresh. addData appends to the held list and reports only the inserted range, adding a
 * full refresh when the list had been empty. Binding picks the badge style from the row position,
 * so the rank reflects list order rather than any field of the entry. Taps report the bound
 * position through onClickListener.
 */
package com.pelnelix.ventures.tm_qing_news.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.pelnelix.ventures.tm_qing_news.R
import com.pelnelix.ventures.tm_qing_news.pojo.AllPeopleHotlineDealListBean

class AllPeopleHotlineDealListAdapter(
    val context: Context,
    var dataList: MutableList<AllPeopleHotlineDealListBean.DataBeanX.DataBean>,
) :
    RecyclerView.Adapter<AllPeopleHotlineDealListAdapter.CustomViewHolder>() {

    var onClickListener: ((Int) -> Unit)? = null
    fun setData(list: MutableList<AllPeopleHotlineDealListBean.DataBeanX.DataBean>) {
        dataList = list
        notifyDataSetChanged()
    }

    /**
     * Appends into the list object currently held, so the list passed to setData or the
     * constructor is mutated too. The insert start is computed after the append: a list of 10 with
     * 5 new items grows to 15, giving range start 10 and count 5.
     */
    fun addData(newData: MutableList<AllPeopleHotlineDealListBean.DataBeanX.DataBean>) {
        dataList.addAll(newData)
        notifyItemRangeInserted(dataList.size - newData.size, newData.size)
        compatibilityDataSizeChanged(newData.size)
    }

    /**
     * Equal sizes mean the list was empty before the append, and a full refresh then follows the
     * range notice. For example, 0 plus 8 new gives 8 == 8. Appending an empty batch to an empty
     * list also takes this path.
     */
    private fun compatibilityDataSizeChanged(size: Int) {
        if (dataList.size == size) {
            notifyDataSetChanged()
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.item_hot_line2, parent, false)
        return CustomViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {

        val bean = dataList[position]


        // Positions 0, 1 and 2 each get their own background and icon, and every later position
        // shares the fourth pair. Each branch sets both, so a reused holder never keeps a
        // top-three badge.
        when (position) {
            0 -> {
                holder.flNum.background = context.resources.getDrawable(R.drawable.bg_hot_line_num1)
                holder.ivNmu.setImageResource(R.mipmap.ic_list_num1_tag)
            }

            1 -> {
                holder.flNum.background = context.resources.getDrawable(R.drawable.bg_hot_line_num2)
                holder.ivNmu.setImageResource(R.mipmap.ic_list_num2_tag)
            }

            2 -> {
                holder.flNum.background = context.resources.getDrawable(R.drawable.bg_hot_line_num3)
                holder.ivNmu.setImageResource(R.mipmap.ic_list_num3_tag)
            }

            else -> {
                holder.flNum.background = context.resources.getDrawable(R.drawable.bg_hot_line_num4)
                holder.ivNmu.setImageResource(R.mipmap.ic_list_num4_tag)
            }
        }

        // Rank is one-based: position 0 shows TOP1 and position 9 shows TOP10.
        holder.tvNum.text = "TOP${position + 1}"
        holder.tvQuestion.text = bean.title
        holder.tvQuestionDesc.text = bean.burst_content

        holder.tvAnswerFrom1.text = bean.special_column_title
        holder.tvAnswer.text =
            bean.handel_options
        // An agree count of zero or less leaves the text empty instead of showing 0.
        holder.tvLeaveMsgCounts.text = if (bean.agree > 0) bean.agree.toString() else ""


        // The position is captured at bind time and passed to the listener unchanged.
        holder.rootParent.setOnClickListener {
            onClickListener?.invoke(position)
        }
    }


    inner class CustomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvQuestion: TextView = itemView.findViewById(R.id.tvQuestion)
        val tvQuestionDesc: TextView = itemView.findViewById(R.id.tvQuestionDesc)
        val tvAnswerFrom1: TextView = itemView.findViewById(R.id.tvAnswerFrom1)
        val tvAnswer: TextView = itemView.findViewById(R.id.tvAnswer)
        val tvLeaveMsgCounts: TextView = itemView.findViewById(R.id.tvLeaveMsgCounts)
        val rootParent: ConstraintLayout = itemView.findViewById(R.id.rootParent)
        val flNum: FrameLayout = itemView.findViewById(R.id.flNum)
        val ivNmu: ImageView = itemView.findViewById(R.id.ivNmu)
        val tvNum: TextView = itemView.findViewById(R.id.tvNum)

    }
}
