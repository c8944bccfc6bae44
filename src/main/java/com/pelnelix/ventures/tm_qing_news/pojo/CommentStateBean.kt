/*
 * Holds a response envelope with a numeric code, a Data payload and a message.
 */
package com.pelnelix.ventures.tm_qing_news.pojo

data class CommentStateBean(
    val code: Int,
    val `data`: Data,
    val msg: String
)
