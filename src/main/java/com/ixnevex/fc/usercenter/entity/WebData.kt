/*
 * Holds content, the single field of the article endpoints' replies.
 */
package com.ixnevex.fc.usercenter.entity

data class WebData(var content: String? = null)
