/*
 * Gson-mapped feed block with a type, banner aspect ratio, background image, a showName integer, a
 * name and a list of Item entries.
 */
package com.ixnevex.fc.usercenter.entity

import com.google.gson.annotations.SerializedName

class Feed {
    @SerializedName("type")
    var type:String? = null
    @SerializedName("bannerRatio")
    var bannerRatio:Float? = null
    @SerializedName("backgroundImage")
    var backgroundImage:String? = null
    @SerializedName("showName")
    var showName:Int?=null
    @SerializedName("name")
    var name:String? = null
    @SerializedName("list")
    var list:MutableList<Item>? = null
}
