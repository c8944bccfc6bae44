/*
 * Collects permission names in a builder and, on request, splits them into held ones and ones
 * worth asking. It uses a private preferences file keyed by permission name that stores the time
 * of the last refusal. Depending on the result it reports at once, or asks through a
 * LaunchFragment that runs the multiple-permissions contract, optionally after the rationale
 * dialog. After the ask, the callback re-reads every permission from the system and stores a new
 * refusal time for the names that are still missing.
 */
package me.bravanex.android.permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import me.bravanex.android.activitylauncher.LaunchFragment
import me.bravanex.android.permission.strategy.ReasonStrategy

/**
 * Asks for runtime permissions: `PermissionX.with(activity).permissions(...).request { all, granted, denied -> }`.
 * Permissions already granted are not asked again; one refused less than the ask interval ago is
 * reported as denied without asking.
 */
object PermissionX {
    @JvmStatic
    fun with(activity: FragmentActivity) = PermissionBuilder(activity)

    @JvmStatic
    fun with(fragment: Fragment) = PermissionBuilder(fragment.requireActivity())
}

fun interface RequestCallback {
    fun onResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>)
}

class PermissionBuilder internal constructor(private val activity: FragmentActivity) {
    /**
     * Insertion-ordered set: a name added twice is asked and reported only once, in first-added
     * order.
     */
    private val permissions = LinkedHashSet<String>()
    private var strategy: ReasonStrategy? = null
    private var reasonDialog: RationaleDialog? = null
    /**
     * 0 by default, so a refused permission is asked again on every request.
     */
    private var askInterval = 0L

    fun permissions(vararg permissions: String) = apply { this.permissions.addAll(permissions) }

    fun permissions(permissions: List<String>) = apply { this.permissions.addAll(permissions) }

    fun setReasonStrategy(strategy: ReasonStrategy) = apply { this.strategy = strategy }

    fun setReasonDialog(dialog: RationaleDialog) = apply { reasonDialog = dialog }

    /** A refused permission is not asked again within [millis]. */
    fun setAskInterval(millis: Long) = apply { askInterval = millis }

    fun request(callback: RequestCallback) {
        val granted = permissions.filter { isGranted(activity, it) }
        val sp = activity.getSharedPreferences("permissionx", Context.MODE_PRIVATE)
        val now = System.currentTimeMillis()
        // A name is asked only when it is not held and its stored refusal time is at least
        // askInterval old. With an interval of 60000 and a refusal 20000 ms ago, 20000 < 60000
        // skips it; a never-refused name reads 0 and passes.
        val toAsk = permissions.filter { it !in granted && now - sp.getLong(it, 0L) >= askInterval }
        if (toAsk.isEmpty()) {
            // Nothing to ask: held ones are granted, and the rest, including those still inside
            // the interval, are denied.
            callback.onResult(granted.size == permissions.size, granted, permissions.filter { it !in granted })
            return
        }
        val ask = {
            val fragment = LaunchFragment<Array<String>, Map<String, Boolean>>()
            fragment.attach(toAsk.toTypedArray(), ActivityResultCallback {
                val edit = sp.edit()
                // Only permissions still missing get a fresh refusal time; ones granted now keep
                // whatever was stored.
                toAsk.filter { p -> !isGranted(activity, p) }.forEach { p -> edit.putLong(p, System.currentTimeMillis()) }
                edit.apply()
                val nowGranted = permissions.filter { p -> isGranted(activity, p) }
                callback.onResult(nowGranted.size == permissions.size, nowGranted, permissions.filter { p -> p !in nowGranted })
            }, ActivityResultContracts.RequestMultiplePermissions(), null)
            activity.supportFragmentManager.beginTransaction().add(fragment, null).commitNowAllowingStateLoss()
        }
        val dialog = reasonDialog
        if (strategy == ReasonStrategy.BeforeRequest && dialog != null) {
            dialog.getPositiveButton().setOnClickListener { dialog.dismiss(); ask() }
            dialog.getNegativeButton()?.setOnClickListener {
                dialog.dismiss()
                // Declining reports the state from before the ask, without asking and without
                // storing a refusal time.
                callback.onResult(false, granted, permissions.filter { it !in granted })
            }
            // Not cancelable, so only its buttons close it; without a negative button, the
            // positive one is the only way out.
            dialog.setCancelable(false)
            dialog.show()
        } else {
            ask()
        }
    }

    private fun isGranted(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
