/*
 * Loads and caches the router's route map, interceptor list and component list. Each is taken on
 * first use from a warehouse class that is found by name and instantiated reflectively. Each
 * getter treats a null backing field as not yet loaded and calls the matching load method first.
 * getRelatedInterceptor turns a route's bindings into a priority-ordered queue.
 */
package me.bravanex.android.router

import androidx.collection.ArraySet
import me.bravanex.android.router.annotaions.route.ComponentMeta
import me.bravanex.android.router.annotaions.route.IComponentWarehouse
import me.bravanex.android.router.annotaions.route.IInterceptorWarehouse
import me.bravanex.android.router.annotaions.route.IRouteWarehouse
import me.bravanex.android.router.annotaions.route.InterceptorMeta
import me.bravanex.android.router.annotaions.route.RouteMeta
import me.bravanex.android.router.utils.Logger
import java.util.PriorityQueue
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

class Store {

    companion object {
        /**
         * Class.forName needs these exact fully qualified names, and newInstance needs each class
         * to have a public no-argument constructor.
         */
        private const val ROUTE_WAREHOUSE_NAME = "me.bravanex.android.router.annotaions.compiler.RouteWarehouse"
        private const val INTERCEPTOR_WAREHOUSE_NAME = "me.bravanex.android.router.annotaions.compiler.InterceptorWarehouse"
        private const val COMPONENT_WAREHOUSE_NAME = "me.bravanex.android.router.annotaions.compiler.ComponentWarehouse"

        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { return@lazy Store() }
    }

    /**
     * Refilled by loadInterceptor with the entries whose global flag is set, in list order.
     */
    private val globalInterceptorMeta = ArrayList<InterceptorMeta>()
    private var componentList: ArrayList<ComponentMeta>? = null
    private var interceptorMeta: ArrayList<InterceptorMeta>? = null
    private var routeMap: java.util.HashMap<String, RouteMeta>? = null

    val components: ArrayList<ComponentMeta>
        get() {
            if (componentList == null) {
                loadComponent()
            }
            return componentList!!
        }

    /**
     * 获取所有路由
     *
     * @return 所有路由
     */
    val allRoute: Map<String, RouteMeta>
        get() {
            if (routeMap == null) {
                loadRoute()
            }
            return routeMap!!
        }

    /**
     * 获取全局拦截器
     *
     * @return 全局拦截器
     */
    val globalInterceptor: Queue<InterceptorMeta>
        get() {
            if (interceptorMeta == null) {
                loadInterceptor()
            }
            // A fresh copy is made on each call, in list order rather than priority order, so a
            // caller may poll it empty without touching the stored list.
            return ConcurrentLinkedQueue<InterceptorMeta>(globalInterceptorMeta)
        }

    /**
     * 获取一个路由关联的拦截器
     *
     * @param meta 关联的路由
     * @return 路由关联的拦截器集
     */
    fun getRelatedInterceptor(meta: RouteMeta): Queue<InterceptorMeta> {
        if (interceptorMeta == null) {
            loadInterceptor()
        }
        // ArraySet keeps an interceptor that is matched both by name and by destination only once.
        val tempSet: ArraySet<InterceptorMeta> = ArraySet()
        val interceptorName = meta.interceptorName
        if (interceptorName != null) {
            for (s in interceptorName) {
                // Only the first interceptor with the requested name is taken; a name with no
                // match is skipped without error.
                for (interceptor in interceptorMeta!!) {
                    if (interceptor.name == s) {
                        tempSet.add(interceptor)
                        break
                    }
                }
            }
        }
        meta.interceptor?.let { list ->
            list.forEach {
                for (element in interceptorMeta!!) {
                    if (element.destination == it) {
                        tempSet.add(element)
                        break
                    }
                }
            }
        }
        // poll yields the highest priority first: for priorities 5 and 1, compare gives 1 - 5 =
        // -4, so 5 leads, but iteration ignores this order. Global interceptors appear here only
        // if the route binds them.
        val relatedInterceptor: Queue<InterceptorMeta> = PriorityQueue(5, InterceptorComparator())
        relatedInterceptor.addAll(tempSet)
        return relatedInterceptor
    }


    private fun loadRoute() {
        try {
            routeMap = (Class.forName(ROUTE_WAREHOUSE_NAME)
                .newInstance() as IRouteWarehouse).getRouteList()
        } catch (e: ClassNotFoundException) {
            Logger.e("can not found @App")
            // The exception is rethrown after logging, which leaves routeMap null so the next
            // access tries to load again; other reflection failures are not caught here.
            throw e
        }
    }

    private fun loadInterceptor() {
        // Cleared first so that a repeated load does not add the same global interceptors twice.
        globalInterceptorMeta.clear()
        try {
            interceptorMeta = (Class.forName(INTERCEPTOR_WAREHOUSE_NAME)
                .newInstance() as IInterceptorWarehouse).getInterceptorList()
            interceptorMeta!!.forEach {
                if (it.global) {
                    globalInterceptorMeta.add(it)
                }
            }
        } catch (e: ClassNotFoundException) {
            Logger.e("can not found @App")
            throw e
        }
    }

    private fun loadComponent() {
        try {
            componentList = (Class.forName(COMPONENT_WAREHOUSE_NAME).newInstance() as IComponentWarehouse).getComponentList()
        } catch (e: ClassNotFoundException) {
            Logger.e("can not found @App")
            throw e
        }
    }

    class InterceptorComparator : Comparator<InterceptorMeta> {
        override fun compare(o1: InterceptorMeta, o2: InterceptorMeta): Int {
            return o2.priority - o1.priority
        }
    }
}
