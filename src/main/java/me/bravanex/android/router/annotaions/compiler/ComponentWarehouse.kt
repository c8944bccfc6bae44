/*
 * Supplies the component list that Store loads reflectively; no entries are added in this class,
 * so Store.components starts empty.
 */
package me.bravanex.android.router.annotaions.compiler

import me.bravanex.android.router.annotaions.route.ComponentMeta
import me.bravanex.android.router.annotaions.route.IComponentWarehouse

class ComponentWarehouse: IComponentWarehouse {
    private val components: ArrayList<ComponentMeta> = ArrayList()
    override fun getComponentList(): ArrayList<ComponentMeta> = components
}
