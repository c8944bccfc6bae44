package com.ixnevex.fc.usercenter.entity

import androidx.recyclerview.widget.DiffUtil

/** A push message of the message list; androidInfo, when present, says where a click leads. */
data class MsgItem(
    var id: Long? = null,
    var title: String? = null,
    var content: String? = null,
    var date: String? = null,
    var url: String? = null,
    var androidInfo: AndroidInfo? = null
)

val msgItemDiffCallback = object : DiffUtil.ItemCallback<MsgItem>() {
    override fun areItemsTheSame(oldItem: MsgItem, newItem: MsgItem) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: MsgItem, newItem: MsgItem) = oldItem == newItem
}
