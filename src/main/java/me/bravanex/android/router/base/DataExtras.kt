package me.bravanex.android.router.base

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/** Extras that travel with a route; each put returns the owner for chaining. */
abstract class DataExtras<T : DataExtras<T>> {
    val extra: Bundle = Bundle()

    @Suppress("UNCHECKED_CAST")
    private fun self(): T = this as T

    fun putString(key: String, value: String?): T = self().also { extra.putString(key, value) }
    fun putInt(key: String, value: Int): T = self().also { extra.putInt(key, value) }
    fun putLong(key: String, value: Long): T = self().also { extra.putLong(key, value) }
    fun putBoolean(key: String, value: Boolean): T = self().also { extra.putBoolean(key, value) }
    fun putSerializable(key: String, value: Serializable?): T = self().also { extra.putSerializable(key, value) }
    fun putParcelable(key: String, value: Parcelable?): T = self().also { extra.putParcelable(key, value) }
    fun putBundle(bundle: Bundle): T = self().also { extra.putAll(bundle) }

    fun getString(key: String): String? = extra.getString(key)
    /** An int put as one or as its text (H5 pages and the config's tiles pass every argument as text). */
    fun getInt(key: String, defaultValue: Int): Int =
        (extra.get(key) as? String)?.toIntOrNull() ?: extra.getInt(key, defaultValue)
}
