/*
 * Returns the primitive's boolean value, or null when the JSON primitive is not a boolean.
 */
package com.ixnevex.fc.android.sdk.internal.config

import com.google.gson.JsonPrimitive

internal object JsonBooleanGetter : ((JsonPrimitive) -> Boolean?) {

    override fun invoke(primitive: JsonPrimitive): Boolean? =
            if (primitive.isBoolean) primitive.asBoolean else null
}
