/*
 * Shows a grid of menu Items, each with an image, a title and a number badge. It extends
 * ListAdapter, so itemDiffCallback diffs each submitted list. A tap opens the item through
 * Item.jump, at most once per second. The message entry, found by its androidUrl route, shows its
 * unread count as a badge. Tapping that entry sets the count to zero and hides the badge.
 */
package com.ixnevex.fc.usercenter.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Checkable

import androidx.annotation.ColorInt
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ixnevex.fc.usercenter.R
import com.ixnevex.fc.usercenter.databinding.UItemGridMenuBinding
import com.ixnevex.fc.usercenter.entity.Item
import com.ixnevex.fc.usercenter.entity.itemDiffCallback

import me.bravanex.android.badge.NumberBadge
import me.bravanex.android.tools.dp2px
import me.bravanex.android.tools.lastClickTime

class GridMenuAdapter(
    @ColorInt private val titleColor: Int = Color.WHITE
) : ListAdapter<Item, GridMenuAdapter.ViewHolder>(itemDiffCallback) {

    class ViewHolder(
        private val binding: UItemGridMenuBinding,
        @ColorInt titleColor: Int
    ) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The same default menu icon shows while loading and when loading fails.
         */
        private val requestOptions = RequestOptions().placeholder(R.mipmap.u_default_menu)
            .error(R.mipmap.u_default_menu)

        /**
         * Attached to binding.imv once per holder, so bind only changes its visibility and number.
         */
        val numberBadge = NumberBadge.Builder()
            .setTextSize(itemView.context.dp2px(10f))
            .setBackgroundColor(Color.parseColor("#D12F2F"))
            .setCirclePadding(12)
            .build(binding.imv)
            .apply { setOffset(-4, 10) }
        private lateinit var item: Item

        init {
            val context = itemView.context
            binding.title.setTextColor(titleColor)
            itemView.setOnClickListener {
                val currentTime = System.currentTimeMillis()
                // After an accepted tap at time t, a tap at t+600 ms is dropped and one at t+1200
                // ms goes through; a Checkable row view skips this check.
                if (currentTime - itemView.lastClickTime > 1000 || itemView is Checkable) {
                    itemView.lastClickTime = currentTime
                    item.jump(context)

                    if (item.params?.androidUrl =="/user/activity/message" ){
                        // This writes to the bound Item itself, so a later rebind of the same
                        // object keeps the badge hidden.
                        item.msgNum = 0
                        numberBadge.setVisibility(false)
                    }


                }
            }
        }

        fun bind(item: Item) {
            this.item = item
            Glide.with(itemView)
                .load(item.image)
                .apply(requestOptions)
                .into(binding.imv)
            binding.title.text = item.name

            // Visibility is set in both branches, so a recycled holder never shows the badge of
            // its previous item.
            if (item.params?.androidUrl=="/user/activity/message" && item.msgNum>0){
                numberBadge.setVisibility(true)
                numberBadge.setNumb(item.msgNum)
            }else{
                numberBadge.setVisibility(false)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(
            UItemGridMenuBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            titleColor
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
