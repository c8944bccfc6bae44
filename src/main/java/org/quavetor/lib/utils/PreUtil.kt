/*
 * Typed access to one private SharedPreferences file opened through BaseApplication.instance. put
 * stores strings, ints, longs, floats and booleans natively and anything else as Gson JSON, and it
 * removes the key for null. getValue reads a value back by the requested KClass and decodes other
 * classes from that JSON. A value must be read with the class it was written as, or
 * SharedPreferences throws ClassCastException. The companion's helpers open a new instance on
 * "SP_COOKIE" on each call.
 */
package org.quavetor.lib.utils

import android.content.Context
import com.google.gson.Gson
import org.quavetor.lib.context.BaseApplication
import java.lang.reflect.Type
import kotlin.reflect.KClass

/**
 * Values kept in the preferences file [name]: strings, numbers and booleans as they are, anything else as JSON.
 * The companion writes to the default file "SP_COOKIE".
 */
class PreUtil(name: String) {
    private val prefs = BaseApplication.instance.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun getValue(key: String, clazz: KClass<*>, def: Any?): Any? {
        // A missing key returns def as it is, so null can come back even for a primitive class.
        if (!prefs.contains(key)) return def
        return when (clazz) {
            String::class -> prefs.getString(key, def as String?)
            Int::class -> prefs.getInt(key, def as Int? ?: 0)
            Long::class -> prefs.getLong(key, def as Long? ?: 0L)
            Float::class -> prefs.getFloat(key, def as Float? ?: 0f)
            Boolean::class -> prefs.getBoolean(key, def as Boolean? ?: false)
            else -> Gson().fromJson(prefs.getString(key, null), clazz.java)
        }
    }

    fun <T> getList(key: String, type: Type): Any? =
        prefs.getString(key, null)?.let { Gson().fromJson<T>(it, type) }

    fun put(key: String, value: Any?) {
        val edit = prefs.edit()
        when (value) {
            null -> edit.remove(key)
            is String -> edit.putString(key, value)
            is Int -> edit.putInt(key, value)
            is Long -> edit.putLong(key, value)
            is Float -> edit.putFloat(key, value)
            is Boolean -> edit.putBoolean(key, value)
            else -> edit.putString(key, Gson().toJson(value))
        }
        // apply updates the in-memory values at once and writes the file in the background.
        edit.apply()
    }

    companion object {
        private const val DEFAULT = "SP_COOKIE"

        fun setValue(key: String, value: Any?) = PreUtil(DEFAULT).put(key, value)

        fun removeKey(key: String) = PreUtil(DEFAULT).put(key, null)
    }
}
