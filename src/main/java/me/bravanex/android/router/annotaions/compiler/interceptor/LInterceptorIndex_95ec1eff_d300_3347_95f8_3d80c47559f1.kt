/*
 * Declares an empty class with no fields or methods.
 */
package me.bravanex.android.router.annotaions.compiler.interceptor

class LInterceptorIndex_95ec1eff_d300_3347_95f8_3d80c47559f1
