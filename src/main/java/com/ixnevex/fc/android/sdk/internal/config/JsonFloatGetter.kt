/*
 * Returns the primitive's number narrowed to a Float, or null when it is not a number.
 */
package com.ixnevex.fc.android.sdk.internal.config

import com.google.gson.JsonPrimitive

internal object JsonFloatGetter : ((JsonPrimitive) -> Float?) {

    override fun invoke(primitive: JsonPrimitive): Float? =
            if (primitive.isNumber) primitive.asNumber.toFloat() else null
}
