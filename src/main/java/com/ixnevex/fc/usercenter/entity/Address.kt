package com.ixnevex.fc.usercenter.entity

import java.io.Serializable

/** A shipping address; passed whole to AddAddressActivity for editing. */
data class Address(
    var id: Int? = null,
    var real_name: String? = null,
    var mobile: String? = null,
    var country: String? = null,
    var province: String? = null,
    var city: String? = null,
    var district: String? = null,
    var details: String? = null,
    var is_default: Int? = null
) : Serializable
