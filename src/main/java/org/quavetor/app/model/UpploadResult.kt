package org.quavetor.app.model

/**
 * An uploaded file as the server registered it.
 */
class UpploadResult {
    var att_id: String? = null
    var path: String? = null
}
