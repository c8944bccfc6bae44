/*
 * Shows message items in a RecyclerView, with lists diffed by msgItemDiffCallback and each
 * position bound through its ViewHolder. The holder keeps the bound item so its single click
 * listener, set once in init, can open infoJump when androidInfo is present or infoPushJump with
 * the item's url otherwise.
 */
package com.ixnevex.fc.usercenter.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Checkable
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixnevex.fc.usercenter.databinding.UItemMessageBinding
import com.ixnevex.fc.usercenter.entity.MsgItem
import com.ixnevex.fc.usercenter.entity.infoJump
import com.ixnevex.fc.usercenter.entity.infoPushJump
import com.ixnevex.fc.usercenter.entity.msgItemDiffCallback
import me.bravanex.android.tools.getLastClickTime
import me.bravanex.android.tools.setLastClickTime

class MessageAdapter : ListAdapter<MsgItem, MessageAdapter.ViewHolder>(msgItemDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = UItemMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class ViewHolder(private val binding: UItemMessageBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Set on every bind; the click listener reads it, so a click before the first bind would
         * throw.
         */
        private lateinit var item: MsgItem

        init {
            itemView.setOnClickListener {
                val curDate = System.currentTimeMillis()
                //是否超过点击间隔
                val timeCheck = curDate - itemView.getLastClickTime() > 1000
                // A Checkable row view always passes, so the one-second guard only holds back
                // plain views: a second click 600 ms after the first does nothing.
                val viewCheck: Boolean = itemView is Checkable
                //超过间隔时间或为checkable控件时响应点击
                if (timeCheck || viewCheck) {
                    itemView.setLastClickTime(curDate)
                    if (item.androidInfo != null) {
                        infoJump(itemView.context, item.title, item.androidInfo!!)
                    } else {
                        infoPushJump(itemView.context, item.title, item.url.toString())
                    }
                }
            }
        }

        fun bind(item: MsgItem) {
            this.item = item

            binding.title.text = item.title
            binding.content.text = item.content
            binding.date.text = item.date
        }
    }

}
