/*
 * Returns the primitive's number converted to an Int, or null when it is not a number.
 */
package com.ixnevex.fc.android.sdk.internal.config

import com.google.gson.JsonPrimitive

internal object JsonIntGetter : ((JsonPrimitive) -> Int?) {

    override fun invoke(primitive: JsonPrimitive): Int? =
            if (primitive.isNumber) primitive.asNumber.toInt() else null
}
