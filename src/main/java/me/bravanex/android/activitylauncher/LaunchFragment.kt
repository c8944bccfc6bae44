/*
 * A headless fragment that launches one activity-result request and removes itself once the result
 * is handled. The caller must pass input, callback, contract and options through attach before the
 * fragment is created. onCreate then registers the contract, launches it with those values,
 * forwards the result to the callback and removes the fragment. A fragment recreated from saved
 * state has null fields, so onCreate logs the saved host hash code and removes itself without
 * launching.
 */
package me.bravanex.android.activitylauncher

import android.os.Bundle
import android.util.Log
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment

internal class LaunchFragment<I, O> : Fragment() {
    companion object {
        private const val TAG = "ActivityLauncher"
        private const val HOST_ACTIVITY_HASH_CODE = "activity_hash_code"
    }

    private var input: I? = null
    private var callback: ActivityResultCallback<O>? = null
    private var contract: ActivityResultContract<I, O>? = null
    private var options: ActivityOptionsCompat? = null

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the host activity's hash code, or 0 when detached, only so that a recreated
        // fragment can log which host it belonged to.
        outState.putInt(HOST_ACTIVITY_HASH_CODE, activity?.hashCode() ?: 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "LaunchFragment onCreate @${hashCode()}")

        val contract = this.contract
        val callback = this.callback
        if (null == contract || null == callback) {
            val hostActivityHashCode = savedInstanceState?.getInt(HOST_ACTIVITY_HASH_CODE) ?: 0
            val hostActivityName = activity?.javaClass?.simpleName
            Log.e(
                TAG,
                "$hostActivityName@$hostActivityHashCode is destroy, current activity is $hostActivityName@${activity?.hashCode()}"
            )
            removeSelf()
            return
        }

        // Registration happens in onCreate, which satisfies the Fragment rule that launchers be
        // registered before the fragment is started.
        registerForActivityResult(contract) {
            callback.onActivityResult(it)
            removeSelf()
        }.launch(input, options)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.d(TAG, "LaunchFragment onDestroyView @${hashCode()}")
    }

    fun attach(
        input: I,
        callback: ActivityResultCallback<O>,
        contract: ActivityResultContract<I, O>,
        options: ActivityOptionsCompat?
    ) {
        this.input = input
        this.contract = contract
        this.callback = callback
        this.options = options
    }

    private fun removeSelf() {
        // commitAllowingStateLoss lets the removal go through even after the host has saved its
        // state.
        parentFragmentManager.beginTransaction()
            .remove(this).commitAllowingStateLoss()
    }
}
