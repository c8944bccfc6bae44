/*
 * Shows Items as rounded, center-cropped images. It extends ListAdapter, so itemDiffCallback diffs
 * each submitted list. Tapping a row opens its Item through Item.jump, at most once per second per
 * row view unless the view is Checkable.
 */
package com.ixnevex.fc.usercenter.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Checkable

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.ixnevex.fc.usercenter.databinding.UItemImageAdapterBinding
import com.ixnevex.fc.usercenter.entity.Item
import com.ixnevex.fc.usercenter.entity.itemDiffCallback

import me.bravanex.android.tools.dp2px
import me.bravanex.android.tools.lastClickTime

class ImageAdapterAdapter : ListAdapter<Item, ImageAdapterAdapter.ViewHolder>(itemDiffCallback) {

    class ViewHolder(private val binding: UItemImageAdapterBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Cropping runs before rounding, so the 6 dp corners, converted to pixels, are cut from
         * the cropped image.
         */
        private val opts = RequestOptions().transforms(
            CenterCrop(),
            RoundedCorners(itemView.context.dp2px(6f))
        )
        /**
         * Assigned in bind and read by the tap handler, so a tap opens whatever Item the holder
         * showed last.
         */
        lateinit var item: Item

        init {
            itemView.setOnClickListener {
                val currentTime = System.currentTimeMillis()
                // After an accepted tap at time t, a tap at t+500 ms is dropped, since 500 is not
                // over 1000, and one at t+1200 ms is accepted.
                if (currentTime - itemView.lastClickTime > 1000 || itemView is Checkable) {
                    itemView.lastClickTime = currentTime
                    item.jump(itemView.context)
                }
            }
        }

        fun bind(item: Item) {
            this.item = item
            Glide.with(itemView)
                .load(item.image)
                .apply(opts)
                .into(binding.image)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(
            UItemImageAdapterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
