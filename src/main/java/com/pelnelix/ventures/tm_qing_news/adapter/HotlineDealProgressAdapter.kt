/*
 * Shows a paged list of hotline cases as cards with a title, content, time and a status tag, whose
 * text and backgrounds depend on the status code. setData replaces the list for a fresh load.
 * addData appends a further page and announces only the inserted range. Tapping a card passes its
 * bean to the function given to setOnClickListener.
 */
package com.pelnelix.ventures.tm_qing_news.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.pelnelix.ventures.tm_qing_news.R
import com.pelnelix.ventures.tm_qing_news.pojo.NewHotlineDealProgressBean

class HotlineDealProgressAdapter(val context: Context, var dataList: MutableList<NewHotlineDealProgressBean.DataBeanX.DataBean>) : RecyclerView.Adapter<HotlineDealProgressAdapter.CustomViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val root = LayoutInflater.from(context).inflate(R.layout.item_deal_progress_list, parent, false)
        return CustomViewHolder(root)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        val bean = dataList[position]
        holder.tvTitle.text = bean.title
        holder.tvContent.text = bean.content
        holder.tvTime.text = bean.create_time
        // Status "2" gets the first label and the tag1/progress1 backgrounds, and every other
        // value, null included, falls to the else branch. Both branches set all three properties,
        // so a recycled card never keeps the previous row's look.
        if (bean.status == "2") {
            holder.tvDealState.text = "办理中"
            holder.tvDealState.background = context.resources.getDrawable(R.drawable.bg_deal_progress_tag1)
            holder.rootParent.background = context.resources.getDrawable(R.drawable.bg_deal_progress1)
        } else {
            holder.tvDealState.text = "已办结"
            holder.tvDealState.background = context.resources.getDrawable(R.drawable.bg_deal_progress_tag2)
            holder.rootParent.background = context.resources.getDrawable(R.drawable.bg_deal_progress2)
        }
        // The bean is captured at bind time, while the listener is read at tap time.
        holder.rootParent.setOnClickListener {
            onClickListener?.invoke(
                bean
            )
        }
    }

    inner class CustomViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val tvTitle: TextView = item.findViewById(R.id.tvTitle)
        val tvDealState: TextView = item.findViewById(R.id.tvDealState)
        val tvContent: TextView = item.findViewById(R.id.tvContent)
        val tvTime: TextView = item.findViewById(R.id.tvTime)
        val rootParent: ConstraintLayout = item.findViewById(R.id.rootParent)

    }

    /**
     * Keeps the given list object itself, so later addData calls append into the caller's list.
     */
    fun setData(list: MutableList<NewHotlineDealProgressBean.DataBeanX.DataBean>) {
        dataList = list
        notifyDataSetChanged()
    }

    fun addData(newData: List<NewHotlineDealProgressBean.DataBeanX.DataBean>) {
        dataList.addAll(newData)
        // The start of the inserted range is the old size. For example, 10 rows plus 5 new ones
        // gives size 15, and the range starts at 15-5=10 with a count of 5.
        notifyItemRangeInserted(dataList.size - newData.size, newData.size)
        compatibilityDataSizeChanged(newData.size)
    }

    /**
     * If the list held nothing before addData, every row is new and a full refresh follows the
     * range insert. For example, 0 rows plus 5 new ones gives dataSize 5, which equals size 5.
     * Adding an empty page to an empty list also refreshes, since 0 equals 0.
     */
    private fun compatibilityDataSizeChanged(size: Int) {
        val dataSize = dataList.size
        if (dataSize == size) {
            notifyDataSetChanged()
        }
    }

    /**
     * Stays null until set, and until then taps are ignored.
     */
    private var onClickListener: ((NewHotlineDealProgressBean.DataBeanX.DataBean) -> Unit)? = null

    fun getOnClickListener(): ((NewHotlineDealProgressBean.DataBeanX.DataBean) -> Unit)? {
        return onClickListener
    }

    fun setOnClickListener(onClickListener: ((NewHotlineDealProgressBean.DataBeanX.DataBean) -> Unit)?) {
        this.onClickListener = onClickListener
    }
}
