/*
 * Provides the interceptor list that Store loads reflectively by this class's name; it holds one
 * LoginInterceptor entry, and the getter returns the list itself, not a copy.
 */
package me.bravanex.android.router.annotaions.compiler

import com.ixnevex.fc.usercenter.interceptor.LoginInterceptor
import me.bravanex.android.router.annotaions.route.IInterceptorWarehouse
import me.bravanex.android.router.annotaions.route.InterceptorMeta

class InterceptorWarehouse: IInterceptorWarehouse {

    private val interceptors: ArrayList<InterceptorMeta> = ArrayList()

    init {
        //注册登录拦截器
        interceptors.add(InterceptorMeta("LoginInterceptor", LoginInterceptor::class.java, true, 0))
    }

    override fun getInterceptorList(): ArrayList<InterceptorMeta> = interceptors
}
