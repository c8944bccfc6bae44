package me.bravanex.android.router.route

import android.content.Context
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.LifecycleOwner
import me.bravanex.android.router.base.DataExtras
import me.bravanex.android.router.utils.Logger
import me.bravanex.android.router.utils.getFragmentActivity

/** One route request: the target uri, its extras and how to start it. */
class Request(uri: Uri) : DataExtras<Request>() {
    var uri: Uri = uri
        private set
    var flags: Int = 0
    var action: String? = null
    var options: ActivityOptionsCompat? = null
    var routeCallback: RouteCallback? = null
        private set
    var activityResultCallback: ActivityResultCallback<ActivityResult>? = null
        private set

    /** True while the global interceptors run; only then may they redirect. */
    internal var canRedirect = true

    /** Sends the request to [path] instead (global interceptors only). */
    fun setRedirect(path: String): Request {
        if (canRedirect) {
            uri = Uri.parse(path)
        } else {
            Logger.e("redirect to $path ignored: only global interceptors may redirect")
        }
        return this
    }

    fun addFlags(flags: Int): Request = also { this.flags = this.flags or flags }

    fun setRouteCallback(callback: RouteCallback?): Request = also { routeCallback = callback }

    fun setActivityResultCallback(callback: ActivityResultCallback<ActivityResult>?): Request =
        also { activityResultCallback = callback }

    /** Runs the interceptors and starts the target from [context]. */
    fun start(context: Context) {
        val owner = (context as? LifecycleOwner) ?: getFragmentActivity(context)
        RouteLauncher(this, context, owner?.lifecycle).launch()
    }
}
