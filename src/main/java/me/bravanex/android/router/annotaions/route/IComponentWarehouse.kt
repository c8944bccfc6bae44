/*
 * Declares a source that returns every ComponentMeta it knows as a mutable list.
 */
package me.bravanex.android.router.annotaions.route

import java.util.ArrayList

/**
 * 此接口隶属于框架自身使用，不建议直接调用其实现类
 */
interface IComponentWarehouse {
    fun getComponentList(): ArrayList<ComponentMeta>
}
