package com.ixnevex.fc.usercenter.entity

/** One key/value entry of the app configuration (Configs.data). */
data class AppKV(var key: String? = null, var value: String? = null)
