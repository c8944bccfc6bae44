package me.bravanex.android.router

import android.net.Uri
import me.bravanex.android.router.route.Request

/** Entry of the router: `Router.build("/user/activity/login").putString(...).start(context)`. */
object Router {
    /** [path] may carry a query, e.g. "/user/activity/web?title=x"; its parameters become string extras. */
    @JvmStatic
    fun build(path: String): Request = Request(Uri.parse(path))
}
