/*
 * Context helpers that walk ContextWrapper chains to find the hosting activity, plus a typed
 * shortcut for starting an activity.
 */
package me.bravanex.android.tools

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/**
 * FragmentActivity is checked before ContextWrapper because every Activity is itself a wrapper,
 * and unwrapping it would lose the match.
 */
fun Context.getFragmentActivity(): FragmentActivity? {
    return when (this) {
        is FragmentActivity -> this
        is ContextWrapper -> baseContext.getFragmentActivity()
        else -> null
    }
}

fun Context.getActivity(): Activity? {
    return when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.getActivity()
        else -> null
    }
}

inline fun <reified T : Activity> Context.startAct(
    options: Bundle? = null,
    noinline putBlock: (Intent.() -> Unit)? = null
) {
    val intent = Intent(this, T::class.java)
    // Runs before the start call, so extras set here reach the intent.
    putBlock?.invoke(intent)
    options?.also {
        startActivity(intent, it)
    } ?: run {
        startActivity(intent)
    }
}
