/*
 * Gson models of the socket frames; each carries a fixed type, and client_id and from_id are the
 * JSON names of clientId and fromId.
 */
package com.ixnevex.fc.android.elive.ws

import com.google.gson.annotations.SerializedName

/** The frames the live chat socket takes (sent as Base64 of their JSON). */
class PingModel {
    val type = "ping"
    var time: String? = null
    var authorization: String? = null
}

open class BindModel {
    open val type = "bind"
    var time: String? = null
    var authorization: String? = null
    @SerializedName("client_id")
    var clientId: String? = null
    @SerializedName("from_id")
    var fromId: String? = null
    var group: String? = null
}

/**
 * Adds nothing, so it serializes as a frame with type "bind".
 */
class BindImgTxtModel : BindModel()

class SendModel {
    val type = "send_to_group"
    var time: String? = null
    var authorization: String? = null
    @SerializedName("from_id")
    var fromId: String? = null
    var group: String? = null
    var data: String? = null
}
