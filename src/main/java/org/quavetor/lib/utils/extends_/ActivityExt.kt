/*
 * Extension functions that read the Activity's Intent extras by key. getParams picks the typed
 * getter from its reified type argument.
 */
package org.quavetor.lib.utils.extends_

import android.app.Activity
import android.os.Parcelable

fun Activity.hasParam(key: String): Boolean{
    return intent != null && intent.hasExtra(key)
}

/**
 * Returns def unchanged when there is no intent or the key is absent.
 */
inline fun <reified T: Any> Activity.getParams(key: String,def: T? = null): T?{
    var result: T? = def
    if(intent != null && intent.hasExtra(key)){
        result = when(T::class){
            Long::class -> {
                // The safe cast means a null or wrongly typed def falls back to 0L.
                intent.getLongExtra(key,def as? Long ?: 0L) as T
            }
            String::class -> {
               (intent.getStringExtra(key) ?: def as String) as T
            }
            Int::class -> {
               intent.getIntExtra(key,def as? Int ?: 0) as T
            }
            Boolean::class -> {
                intent.getBooleanExtra(key,def as? Boolean ?: false) as T
            }
            Float::class -> {
                intent.getFloatExtra(key,def as? Float ?: 0f) as T
            }
            else ->{
                // Any Parcelable subtype is accepted; every other type throws, even when the key
                // exists.
                if(Parcelable::class.java.isAssignableFrom(T::class.java)){
                    intent.getParcelableExtra<Parcelable>(key) as T
                }else{
                    throw IllegalArgumentException("argument error")
                }
            }
        }
    }

    return result
}
