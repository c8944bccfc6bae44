/*
 * A data holder with one nullable icon string, null by default.
 */
package com.ixnevex.fc.usercenter.entity

data class MedalData(var icon: String? = null)
