/*
 * A DiffUtil callback for RecordItem lists: items match by id, and contents match when the two
 * items are equal by ==.
 */
package com.ixnevex.fc.usercenter.entity

import androidx.recyclerview.widget.DiffUtil

val recordItemDiffCallback = object : DiffUtil.ItemCallback<RecordItem>() {
    override fun areItemsTheSame(oldItem: RecordItem, newItem: RecordItem) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: RecordItem, newItem: RecordItem) = oldItem == newItem
}
