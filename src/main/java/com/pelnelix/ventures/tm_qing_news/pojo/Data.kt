/*
 * Holds three boolean comment settings carried inside CommentStateBean.
 */
package com.pelnelix.ventures.tm_qing_news.pojo

data class Data(
    val auto_examine_comment: Boolean,
    val close_all_comment: Boolean,
    val sensitive_words: Boolean
)
