/*
 * Reads typed values from a fragment's argument Bundle. hasParam only checks that the key is
 * present, while getParams picks the Bundle getter from the reified type and returns def when
 * there are no arguments or the key is absent.
 */
package org.quavetor.lib.utils.extends_

import android.os.Parcelable

import androidx.fragment.app.Fragment

fun Fragment.hasParam(key: String): Boolean {
    return arguments != null && arguments!!.containsKey(key)
}

/**
 * When the key is present, def reaches the Bundle getter only if it has the requested type;
 * otherwise 0, "" or false is used. For example, getParams<Int>("n", 5L) with "n" present calls
 * getInt("n", 0).
 */
inline fun <reified T : Any> Fragment.getParams(key: String, def: T? = null): T? {
    val argument = this.arguments
    if (argument != null && argument.containsKey(key)) {
        return when (T::class) {
            Long::class -> {
                argument.getLong(key, def as? Long ?: 0L)
            }

            String::class -> {
                argument.getString(key, def as? String ?: "")
            }

            Int::class -> {
                argument.getInt(key, def as? Int ?: 0)
            }

            Boolean::class -> {
                argument.getBoolean(key, def as? Boolean ?: false)
            }

            Float::class -> {
                argument.getFloat(key, def as? Float ?: 0f)
            }

            else -> {
                if (Parcelable::class.java.isAssignableFrom(T::class.java)) {
                    // 是可序列化的类，则进行反序列化
                    argument.getParcelable<Parcelable>(key)
                } else {
                    // Any type other than Long, String, Int, Boolean, Float or a Parcelable throws
                    // here, even if def was supplied.
                    throw IllegalArgumentException("argument error")
                }
            }
        } as T?
    }
    return def
}
