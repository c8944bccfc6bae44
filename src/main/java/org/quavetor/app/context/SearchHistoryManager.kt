/*
 * Keeps the searched keys as one list under KEY. saveKey moves a repeated key to the front instead
 * of adding it twice.
 */
package org.quavetor.app.context

import com.google.gson.reflect.TypeToken
import org.quavetor.lib.utils.PreUtil

/**
 * The searched keys, newest first, without repeats.
 */
object SearchHistoryManager {
    private const val KEY = "disclose_search_history"

    fun getKeys(): List<String>? =
        PreUtil("SP_COOKIE").getList<List<String>>(KEY, object : TypeToken<List<String>>() {}.type) as List<String>?

    fun saveKey(key: String) {
        val keys = ArrayList(getKeys() ?: emptyList())
        // Example: with [b, a] saved, saving a removes it and re-adds it first, giving [a, b].
        keys.remove(key)
        keys.add(0, key)
        PreUtil.setValue(KEY, keys)
    }

    fun clear() {
        // Drops the whole list, so getKeys answers null until the next saveKey.
        PreUtil.removeKey(KEY)
    }
}
