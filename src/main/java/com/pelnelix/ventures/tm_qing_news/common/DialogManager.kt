/*
 * Builds a single-choice dialog that slides up from the bottom of the screen, lists SelectBean
 * rows and reports the confirmed choice. createSelectDialog inflates the layout and hands the
 * caller's list to MyAdapter. It then wires three actions: tapping a row marks only that bean as
 * selected and redraws the list, the finish button reports the first selected bean's content and
 * index, and cancel just dismisses. Selection lives in each bean's isSelect flag, so it is written
 * onto the caller's own list objects. The dialog is already showing when it is returned.
 */
package com.pelnelix.ventures.tm_qing_news.common

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.pelnelix.ventures.tm_qing_news.R
import com.pelnelix.ventures.tm_qing_news.pojo.SelectBean

/**
 *全局配置型弹窗
 */
object DialogManager {

    fun createSelectDialog(
        wrapHeight: Boolean = false,
        list: MutableList<SelectBean>,
        context: Context,
        onSelectListener: (select: String, position: Int) -> Unit
    ): Dialog {
        val dialog = Dialog(context, R.style.ios_dialog)
        // Taps outside the dialog do not dismiss it, so the cancel and finish buttons are the way
        // to close it.
        dialog.setCanceledOnTouchOutside(false)
        val dialogView = LayoutInflater.from(context).inflate(
            R.layout.dialog_select,
            null
        )
        val tvCancel: TextView = dialogView.findViewById(R.id.tvCancel)
        tvCancel.setOnClickListener {
            dialog.dismiss()
        }
        // The adapter starts empty, and setNewData then stores the caller's list itself rather
        // than a copy, so the isSelect changes below land on the caller's beans.
        val adapter = MyAdapter(context, mutableListOf<SelectBean>())
        val recyclerView = dialogView.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = adapter
        adapter.setNewData(list)
        // Every flag is cleared before the tapped one is set, so at most one bean stays selected;
        // the full refresh rebinds every row so the previous choice loses its highlight.
        adapter.onItemClickListener = { position: Int ->
            for (bean in adapter.getData()) {
                bean.isSelect = false
            }
            adapter.getItem(position).isSelect = true
            adapter.notifyDataSetChanged()
        }
        val tvFinish: TextView = dialogView.findViewById(R.id.tvFinish)
        tvFinish.setOnClickListener {
            // Only the first selected bean is reported; if nothing is selected, the dialog closes
            // without invoking the callback.
            for (bean in adapter.getData()) {
                if (bean.isSelect) {
                    onSelectListener.invoke(bean.content, adapter.getData().indexOf(bean))
                    break
                }
            }
            dialog.dismiss()
        }
        dialog.setContentView(dialogView)
        val window: Window? = dialog.window
        window?.let {
            it.setGravity(Gravity.BOTTOM)
            it.setWindowAnimations(R.style.dialog_anim_in_bottom)//添加动画
            val layoutWidth = ViewGroup.LayoutParams.MATCH_PARENT
            // When wrapHeight is false, the sheet gets a fixed height of 326dp converted to pixels
            // for the device density; WRAP_CONTENT lets a short list size the sheet instead.
            val layoutHeight = if (wrapHeight) {
                ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                ConvertUtils.dp2px(326f)
            }
            it.setLayout(layoutWidth, layoutHeight)
        }
        dialog.show()
        return dialog
    }


    /**
     * Keeps no selection state of its own and renders whatever isSelect value each bean holds.
     */
    class MyAdapter(
        val context: Context,
        var dataList: MutableList<SelectBean>
    ) : RecyclerView.Adapter<MyAdapter.MViewHolder>() {
        var onItemClickListener: ((position: Int) -> Unit)? = null
        fun setNewData(list: MutableList<SelectBean>) {
            dataList = list
            notifyDataSetChanged()
        }

        fun getData() = dataList
        fun getItem(position: Int) = dataList[position]
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MViewHolder {
            return MViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_select, parent, false)
            )
        }

        override fun getItemCount(): Int = dataList.size
        override fun onBindViewHolder(holder: MViewHolder, position: Int) {
            holder.tvContent.setOnClickListener {
                onItemClickListener?.invoke(position)
            }
            // The divider is hidden only under the last row.
            holder.viewLine.visibility =
                if (itemCount - 1 == holder.absoluteAdapterPosition) View.GONE else View.VISIBLE
            val item = dataList[position]
            holder.tvContent.text = item.content
            // Both branches set the color and the text size (18 versus 15, in sp) because a
            // recycled holder would otherwise keep the previous row's styling.
            if (item.isSelect) {
                holder.tvContent.setTextColor(Color.parseColor("#2549EC"))
                holder.tvContent.textSize = 18f
            } else {
                holder.tvContent.setTextColor(Color.parseColor("#333333"))
                holder.tvContent.textSize = 15f

            }

        }

        inner class MViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val viewLine: View = itemView.findViewById(R.id.viewLine)
            val tvContent: TextView = itemView.findViewById(R.id.tvContent)
        }
    }
}
