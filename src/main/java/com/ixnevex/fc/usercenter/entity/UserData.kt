/*
 * Gson builds this response body from JSON. It holds the member profile, an unparsed other_info
 * block and a session token. toSdkUser later reads the MemberInfo fields and fills in defaults
 * where they are null.
 */
package com.ixnevex.fc.usercenter.entity

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

class UserData {

    @SerializedName("member_info")
    var memberInfo: MemberInfo? = null

    /**
     * This is kept as a raw JsonElement, so any JSON shape is accepted here. MemberInfo.otherInfo
     * under the same key is instead bound to ThridUserInfo.
     */
    @SerializedName("other_info")
    var otherInfo: JsonElement? = null


    @SerializedName("token")
    var token: String? = null

    class MemberInfo {
        @SerializedName("birthday")
        var birthday: String? = null

        @SerializedName("desc")
        var desc: String? = null

        @SerializedName("email")
        var email: String? = null

        @SerializedName("head_pic")
        var headPic: String? = null

        @SerializedName("is_first_login")
        var isFirstLogin: Boolean? = null

        @SerializedName("member_code")
        var memberCode: String? = null

        /**
         * toSdkUser turns this into a string id, or passes null when it is absent.
         */
        @SerializedName("member_id")
        var memberId: Long? = null

        @SerializedName("member_name")
        var memberName: String? = null

        @SerializedName("member_nickname")
        var memberNickname: String? = null

        @SerializedName("member_real_name")
        var memberRealName: String? = null

        @SerializedName("mobile")
        var mobile: String? = null

        @SerializedName("other_info")
        var otherInfo: ThridUserInfo? = null

        @SerializedName("point")
        var point: Int? = null

        @SerializedName("qq")
        var qq: String? = null

        @SerializedName("sex")
        var sex: String? = null

        @SerializedName("site_code")
        var siteCode: String? = null

        @SerializedName("site_id")
        var siteId: String? = null

        @SerializedName("status")
        var status: Int? = null

        @SerializedName("wb")
        var wb: String? = null

        @SerializedName("wx")
        var wx: String? = null

        /**
         * The last four fields start non-null, as an empty string or 0. They keep those values
         * when the JSON omits the key, unlike the null-initialised fields above.
         */
        @SerializedName("access_key")
        var access_key: String? = ""

        @SerializedName("add_point")
        var addPoint: Int? = 0

        @SerializedName("is_certification")
        var is_certification: Int? = 0

        @SerializedName("idcard_number")
        var idcard_number: String? = ""
    }
}
