package me.bravanex.android.router.annotaions.route

/**
 * 此接口隶属于框架自身使用，不建议直接调用其实现类
 */
interface IRouteInterceptor
