/*
 * Declares a source that returns RouteMeta entries in a HashMap keyed by string.
 */
package me.bravanex.android.router.annotaions.route

import java.util.HashMap

/**
 * 此接口隶属于框架自身使用，不建议直接调用其实现类
 */
interface IRouteWarehouse {
    fun getRouteList(): HashMap<String, RouteMeta>
}
