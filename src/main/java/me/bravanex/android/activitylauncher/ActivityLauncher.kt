package me.bravanex.android.activitylauncher

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.FragmentActivity

/**
 * Starts [intent] for a result through a headless [LaunchFragment]; [callback] gets the result,
 * then the fragment removes itself.
 */
fun FragmentActivity.launchActivityForResult(
    intent: Intent,
    options: ActivityOptionsCompat? = null,
    callback: (ActivityResult) -> Unit
) {
    val fragment = LaunchFragment<Intent, ActivityResult>()
    fragment.attach(intent, ActivityResultCallback { callback(it) }, ActivityResultContracts.StartActivityForResult(), options)
    supportFragmentManager.beginTransaction().add(fragment, null).commitNowAllowingStateLoss()
}
