package com.ixnevex.fc.android.sdk.core.network

/** Text to show for a failed request: the server's message for a [DataException], else the error's own. */
fun Throwable.getMsg(): String = (if (this is DataException) msg else message) ?: toString()
