/*
 * Nullable record fields are fixed at construction; only checked can change afterwards.
 */
package com.ixnevex.fc.usercenter.entity

data class RecordItem(
    val id: Long?,
    val title: String?,
    val pic: String?,
    val extend: String?,

    var checked: Boolean
)
