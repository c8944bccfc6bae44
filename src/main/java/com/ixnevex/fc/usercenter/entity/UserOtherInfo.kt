/*
 * Maps the snake_case JSON of getOtherMemberInfo onto camelCase properties through
 * @SerializedName, while desc, sex and birthday keep their JSON names. Every field is a nullable
 * string, so absent values stay null.
 */
package com.ixnevex.fc.usercenter.entity

import com.google.gson.annotations.SerializedName

/** The profile fields of a member as the profile page edits them. */
class UserOtherInfo {
    @SerializedName("head_pic")
    var headPic: String? = null
    @SerializedName("member_nickname")
    var memberNickname: String? = null
    var desc: String? = null
    @SerializedName("province_name")
    var provinceName: String? = null
    @SerializedName("city_name")
    var cityName: String? = null
    @SerializedName("district_name")
    var districtName: String? = null
    @SerializedName("idcard_number")
    var idcardNumber: String? = null
    var sex: String? = null
    var birthday: String? = null
}
