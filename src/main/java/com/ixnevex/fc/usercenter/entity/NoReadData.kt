/*
 * Carries allCount from Api's getNoreadCount reply; null when the field is absent.
 */
package com.ixnevex.fc.usercenter.entity

data class NoReadData(var allCount: Int? = null)
