/*
 * Shows record items with a Glide-loaded picture and title, and supports an edit mode in which
 * each row shows a checkbox. The checkbox state is written back into the item itself, so
 * getCheckedIds can read the selection straight from currentList. A row click opens extentJump in
 * normal mode or toggles the checkbox in edit mode, with the same one-second click guard as the
 * message list.
 */
package com.ixnevex.fc.usercenter.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ixnevex.fc.usercenter.R
import com.ixnevex.fc.usercenter.databinding.UItemRecordBinding
import com.ixnevex.fc.usercenter.entity.RecordItem
import com.ixnevex.fc.usercenter.entity.extentJump
import com.ixnevex.fc.usercenter.entity.recordItemDiffCallback
import me.bravanex.android.tools.getLastClickTime
import me.bravanex.android.tools.setLastClickTime

class RecordAdapter : ListAdapter<RecordItem, RecordAdapter.ViewHolder>(recordItemDiffCallback) {

    /**
     * Read in bind and on each click, so switching it shows or hides checkboxes on visible rows
     * only once they are bound again.
     */
    var editMode = false

    /**
     * Each checked id is followed by a comma, so ids 3 and 7 give "3,7,", with the trailing comma
     * kept.
     */
    fun getCheckedIds(): String {
        val builder = StringBuilder()
        currentList.forEach {
            if (it.checked) {
                builder.append(it.id).append(",")
            }
        }
        return builder.toString()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = UItemRecordBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Inner so the click listener can read editMode.
     */
    inner class ViewHolder(val binding: UItemRecordBinding) : RecyclerView.ViewHolder(binding.root) {

        private lateinit var item: RecordItem
        /**
         * Built once per holder and reused for every image load, showing the default picture while
         * loading and on failure.
         */
        private val opts = RequestOptions().placeholder(R.mipmap.u_item_default).error(R.mipmap.u_item_default)

        init {
            // Keeps item.checked in step with the box; when bind sets isChecked, the same value is
            // written back to the newly bound item.
            binding.cb.setOnCheckedChangeListener { _, isChecked ->
                item.checked = isChecked
            }

            itemView.setOnClickListener {
                val curDate = System.currentTimeMillis()
                //是否超过点击间隔
                val timeCheck = curDate - itemView.getLastClickTime() > 1000
                val viewCheck: Boolean = itemView is Checkable
                //超过间隔时间或为checkable控件时响应点击
                if (timeCheck || viewCheck) {
                    itemView.setLastClickTime(curDate)
                    // In edit mode the click only flips the checkbox, and the listener above then
                    // stores the new state in the item.
                    if (editMode) {
                        binding.cb.isChecked = !item.checked
                    } else {
                        extentJump(itemView.context, item.title, item.extend)
                    }
                }
            }
        }

        fun bind(item: RecordItem) {
            this.item = item

            Glide.with(itemView).load(item.pic).apply(opts).into(binding.img)
            binding.title.text = item.title
            binding.cb.isChecked = item.checked
            binding.cb.visibility = if (editMode) View.VISIBLE else View.GONE
        }
    }

}
