package com.ixnevex.fc.usercenter.entity

/** One region of the three-level region tree (province, city, district). */
data class AddressData(
    var name: String? = null,
    var code: String? = null,
    var children: List<AddressData>? = null
) {
    /** The region pickers show an item by its text. */
    override fun toString(): String = name ?: ""
}
