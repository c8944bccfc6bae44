/*
 * Copies deserialised member info into the SDK's User through its setters, with the caller
 * supplying the token.
 */
package com.ixnevex.fc.usercenter.entity

import com.ixnevex.fc.android.sdk.core.user.User

fun UserData.MemberInfo.toSdkUser(token: String): User {
    // Explicit receiver so the User's own properties don't shadow the member info inside apply
    val info = this
    return User().apply {
        setId(info.memberId?.toString())
        // The nickname wins even if it is empty. The account name is used only when the nickname
        // is null.
        setName(info.memberNickname ?: info.memberName)
        setPortrait(info.headPic)
        setToken(token)
        setCode(info.memberCode)
        setMobile(info.mobile)
        setRealName(info.memberRealName)
        setSex(info.sex)
        setSiteCode(info.siteCode)
        setEmail(info.email)
        // Missing numbers become 0 and siteId becomes "0", so these setters never receive null.
        setPoint(info.point ?: 0)
        setStatus(info.status ?: 0)
        setSiteId(info.siteId ?: "0")
        set_certification(info.is_certification ?: 0)
        setIdcard_number(info.idcard_number ?: "")
        setAccess_key(info.access_key ?: "")
    }
}
