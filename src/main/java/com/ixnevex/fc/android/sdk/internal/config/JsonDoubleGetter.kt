/*
 * Returns the primitive's number as a Double, or null when the JSON primitive is not a number.
 */
package com.ixnevex.fc.android.sdk.internal.config

import com.google.gson.JsonPrimitive

internal object JsonDoubleGetter : ((JsonPrimitive) -> Double?) {

    override fun invoke(primitive: JsonPrimitive): Double? =
            if (primitive.isNumber) primitive.asNumber.toDouble() else null
}
