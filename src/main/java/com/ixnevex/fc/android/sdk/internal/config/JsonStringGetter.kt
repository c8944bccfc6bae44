/*
 * Returns the primitive's string value, or null for a number or boolean JSON primitive.
 */
package com.ixnevex.fc.android.sdk.internal.config

import com.google.gson.JsonPrimitive

internal object JsonStringGetter : ((JsonPrimitive) -> String?) {

    override fun invoke(primitive: JsonPrimitive): String? =
            if (primitive.isString) primitive.asString else null
}
