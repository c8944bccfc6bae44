/*
 * Carries one routing request from start to the delivery of its result. The global interceptors
 * run first, then query parameters are copied into the extras, then the route is looked up by URI
 * path, then the route's own interceptors run, and finally an Activity or a RouteHandler is
 * started. Interceptors chain asynchronously through Dispatcher objects, so each one decides
 * whether the next step runs. Failures reach routeCallback as negative result codes. With hold
 * set, the callback is parked in RouteHolder and a lifecycle observer drops it on ON_DESTROY if no
 * result came back.
 */
package me.bravanex.android.router.route

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.activity.result.ActivityResult
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.Queue
import me.bravanex.android.activitylauncher.launchActivityForResult
import me.bravanex.android.router.Store
import me.bravanex.android.router.annotaions.route.InterceptorMeta
import me.bravanex.android.router.annotaions.route.RouteMeta
import me.bravanex.android.router.utils.Logger
import me.bravanex.android.router.utils.getFragmentActivity
import me.bravanex.android.router.utils.getQuery

internal class RouteLauncher(private val originRequest: Request,
                             private val context: Context,
                             private val lifecycle: Lifecycle?) {

    /**
     * Both callbacks are read once at construction and may be null, so every report to them is
     * null-safe.
     */
    private val routeCallback = originRequest.routeCallback
    private val activityResultCallback = originRequest.activityResultCallback

    fun launch() {
        lifecycle?.apply {
            // The main-thread check is made only when a lifecycle is supplied.
            require(Looper.myLooper() == Looper.getMainLooper()) {
                "Method Request#start must be called on the main thread"
            }
        }
        interceptGlobal(originRequest, object : RouteInterceptor.Dispatcher {
            override fun continueRun() {
                // canRedirect is cleared only after every global interceptor has continued, and
                // the path is read afterwards, so the URI as the global chain left it decides the
                // route.
                originRequest.canRedirect = false
                // Each query parameter becomes a string extra and overwrites any extra of the same
                // name, so "?id=5" puts "id"="5" into the extras.
                appendExtra(originRequest)
                interceptRelated(originRequest)
            }

            override fun interrupt() {
                // -64 is reported whenever any interceptor in either chain interrupts.
                routeCallback?.onResult(Result(-64))
            }

        })
    }

    private fun appendExtra(request: Request) {
        getQuery(request.uri.toString()).forEach {
            request.putString(it.key, it.value)
        }
    }

    private fun interceptRelated(request: Request) {
        // Failure codes: -67 is reported when the URI has no path, and -65 when the path has no
        // registered route.
        val path = request.uri.path
        if (path == null) {
            Logger.e("route path is null!")
            routeCallback?.onResult(Result(-67))
            return
        }
        val meta = Store.instance.allRoute[path]
        if (meta == null) {
            Logger.e("route path not found")
            routeCallback?.onResult(Result(-65))
            return
        }
        handleRelated(request, meta, object : RouteInterceptor.Dispatcher {
            override fun continueRun() {
                start(request, meta)
            }

            override fun interrupt() {
                routeCallback?.onResult(Result(-64))
            }

        })
    }

    private fun interceptGlobal(request: Request, dispatcher: RouteInterceptor.Dispatcher) {
        handleNext(Store.instance.globalInterceptor, request, dispatcher)
    }

    private fun handleRelated(request: Request, meta: RouteMeta, dispatcher: RouteInterceptor.Dispatcher) {
        handleNext(Store.instance.getRelatedInterceptor(meta), request, dispatcher)
    }

    private fun handleNext(interceptors: Queue<InterceptorMeta>,
                           request: Request,
                           dispatcher: RouteInterceptor.Dispatcher) {
        // poll removes the head of the queue, so the queue is used up as the chain advances. An
        // empty queue, or a chain in which every interceptor has continued, hands control to the
        // outer dispatcher.
        val meta = interceptors.poll()
        if (meta == null) {
            dispatcher.continueRun()
            return
        }
        val nextDispatcher = object : RouteInterceptor.Dispatcher {
            override fun continueRun() {
                handleNext(interceptors, request, dispatcher)
            }

            override fun interrupt() {
                Logger.w("interrupted by ${meta.destination}")
                dispatcher.interrupt()
            }

        }
        // Each interceptor is created through its no-arg constructor. A failed creation or a
        // failed cast is logged and skipped, and the chain goes on.
        val interceptor = try {
            meta.destination.newInstance() as RouteInterceptor
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (interceptor != null) {
            interceptor.handle(context, request, nextDispatcher)
        } else {
            Logger.e("instance ${meta.destination.name} failed, ignore this interceptor. see printStackTrace")
            nextDispatcher.continueRun()
        }
    }

    private fun start(request: Request, meta: RouteMeta) {
        when {
            // Activity is tested before RouteHandler. Any other destination type reports -66.
            Activity::class.java.isAssignableFrom(meta.destination) ->
                startActivity(request, meta)
            RouteHandler::class.java.isAssignableFrom(meta.destination) ->
                startHandler(request, meta)
            else -> {
                Logger.e("not supported route @${meta.destination.name}")
                routeCallback?.onResult(Result(-66))
            }
        }
    }

    private fun startHandler(request: Request, meta: RouteMeta) {
        val handler = meta.destination.newInstance() as? RouteHandler ?: return
        // Holding needs both meta.hold and a callback. Without either, the handler runs
        // synchronously: its result is read right after handle, -63 is reported if no result was
        // set, and then onRelease is called.
        if (meta.hold && routeCallback != null) {
            Logger.w("hold routeHandler request, developer should call RouteHandler.setResult(Result)")
            val requestKey = RouteHolder.instance.holdHandler(handler, routeCallback)
            // The key is registered before handle runs, so a result the handler sets at once can
            // still find its pending entry.
            lifecycle?.addObserver(KeyLifecycleEventObserver(requestKey, handler))
            handler.handle(context, request)
        } else {
            handler.handle(context, request)
            val result = handler.result
            if (result == null) {
                Logger.e("RouteHandler.setResult(Result) is not called")
                routeCallback?.onResult(Result(-63))
            } else {
                routeCallback?.onResult(result)
            }
            handler.onRelease()
        }
    }

    private fun startActivity(request: Request, meta: RouteMeta) {
        // A FragmentActivity reached from the context is preferred, and otherwise the context
        // itself is used.
        val startContext = getFragmentActivity(this.context) ?: this.context
        // holdActivity writes the key into the request extras, so it must run before putExtras
        // below copies those extras into the intent.
        val requestKey = if (meta.hold && routeCallback != null) {
            RouteHolder.instance.holdActivity(request, routeCallback)
        } else {
            null
        }
        val intent = Intent(startContext, meta.destination).apply {
            putExtras(request.extra)

            // A nonzero request.flags replaces the intent's flags instead of adding to them.
            if (request.flags != 0) {
                flags = request.flags
            }
            request.action?.let {
                action = it
            }

            if (startContext !is Activity) {
                // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an
                // Activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                Logger.e("current context is ${startContext::class.java.name}, you should use context of activity")
            }
        }
        // A result callback is only possible through a FragmentActivity. Otherwise the Activity is
        // started normally and the callback gets RESULT_CANCELED straight away.
        if (activityResultCallback != null && startContext is FragmentActivity) {
            startContext.launchActivityForResult(intent, request.options) { result ->
                activityResultCallback.onActivityResult(result)
            }
        } else {
            startContext.startActivity(intent, request.options?.toBundle())
            activityResultCallback?.apply {
                Logger.e("activityResultCallback is ignored, ${startContext::class.java.name} is not FragmentActivity.")
                onActivityResult(ActivityResult(Activity.RESULT_CANCELED, null))
            }
        }
        // A held request waits for releaseActivity. An unheld one reports a default Result as soon
        // as the Activity has been started.
        if (requestKey != null) {
            Logger.w("hold activity request, developer should call RouteHolder.releaseActivity(Activity,Result)")
            lifecycle?.addObserver(KeyLifecycleEventObserver(requestKey, null))
        } else {
            routeCallback?.onResult(Result())
        }
    }

    /**
     * On ON_DESTROY of the owner it drops the pending key and removes itself. The handler's
     * onRelease runs only if the key was still pending, because release removes the key after
     * delivering a result. Clearing handler afterwards keeps the observer from holding onto it.
     */
    private class KeyLifecycleEventObserver(private val requestKey: String, private var handler: RouteHandler?) : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                val isKeyExist = RouteHolder.instance.unHold(requestKey)
                source.lifecycle.removeObserver(this)
                if (isKeyExist) {
                    // RouteHolder 中持有的是 ConcurrentHashMap，所以 key 不再存在，则不会调用 [onResult]，也不会调用 [RouteHandler.onRelease]
                    handler?.onRelease()
                }
                handler = null
            }
        }
    }

}
