package me.bravanex.android.router.utils

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity

/** Query parameters of [url] ("/a?b=1&c=2" gives {b=1, c=2}); the first value wins. */
fun getQuery(url: String): Map<String, String> {
    val uri = Uri.parse(url)
    val map = LinkedHashMap<String, String>()
    if (uri.isOpaque) return map
    for (name in uri.queryParameterNames) {
        map[name] = uri.getQueryParameter(name) ?: ""
    }
    return map
}

/** The FragmentActivity behind [context], following ContextWrapper bases; null if none. */
fun getFragmentActivity(context: Context): FragmentActivity? = when (context) {
    is FragmentActivity -> context
    is ContextWrapper -> getFragmentActivity(context.baseContext)
    else -> null
}

/** A boolean extra that may also have come as the string "true"/"false" (route query parameters are strings). */
fun Intent.getBooleanWrap(key: String, defaultValue: Boolean): Boolean {
    return when (val value = extras?.get(key)) {
        is Boolean -> value
        is String -> value.toBooleanStrictOrNull() ?: defaultValue
        else -> defaultValue
    }
}
