/*
 * Wraps calls on the shared Api.service as suspend functions for the user-center screens, mostly
 * unwrapping TResp envelopes through two private helpers that turn a non-200 code into a
 * DataException. asData also rejects a null payload, while asDataNullable passes it through. Some
 * functions skip both helpers and return the raw response, its msg, or a value parsed from the
 * payload. Calls to the SaaS operate endpoints build an absolute URL from SaasConfig.saasDomain
 * and send SaasConfig.accessKey in an access-key header.
 */
package com.ixnevex.fc.usercenter.repo

import com.google.gson.Gson
import com.ixnevex.fc.android.sdk.core.network.DataException
import com.ixnevex.fc.android.sdk.core.network.TResp
import com.ixnevex.fc.android.sdk.core.user.UserManager
import com.ixnevex.fc.usercenter.entity.Address
import com.ixnevex.fc.usercenter.entity.AddressData
import com.ixnevex.fc.usercenter.entity.CollectionData
import com.ixnevex.fc.usercenter.entity.Configs
import com.ixnevex.fc.usercenter.entity.HistoryData
import com.ixnevex.fc.usercenter.entity.KVParam
import com.ixnevex.fc.usercenter.entity.MenuResp
import com.ixnevex.fc.usercenter.entity.MsgItem
import com.ixnevex.fc.usercenter.entity.NoReadData
import com.ixnevex.fc.usercenter.entity.OtherBindPhone
import com.ixnevex.fc.usercenter.entity.PageData
import com.ixnevex.fc.usercenter.entity.PageData2
import com.ixnevex.fc.usercenter.entity.PageUI
import com.ixnevex.fc.usercenter.entity.PointList
import com.ixnevex.fc.usercenter.entity.RepCheckUpdate
import com.ixnevex.fc.usercenter.entity.UserDynamicInfo
import com.ixnevex.fc.usercenter.entity.UserOtherInfo
import com.ixnevex.fc.usercenter.entity.WebData
import com.ixnevex.fc.usercenter.network.Api
import com.ixnevex.fc.usercenter.utils.SaasConfig
import okhttp3.RequestBody

/**
 * Returns the payload only when code is 200 and data is non-null. The null check is tested first
 * when choosing the exception, so a response with code 500 and null data throws DataException with
 * code 0 rather than 500.
 */
private fun <T> TResp<T>.asData(): T {
    return if (data != null && code == 200) {
        data!!
    } else {
        throw if (data == null) DataException(0, ".data is null") else DataException(
            code,
            msg
        )
    }
}

/**
 * Checks only the code, so a 200 response with null data returns null; this is why its callers
 * declare Any? or nullable result types.
 */
private fun <T> TResp<T>.asDataNullable(): T? {
    if (code != 200) {
        throw DataException(code, msg)
    }
    return data
}

internal suspend fun login(body: RequestBody) =
    Api.service.login(body).asData()

internal suspend fun thirdLogin(body: RequestBody) =
    Api.service.thirdLogin(body).asData()


/**
 * No unwrapping helper is applied here, so the response is returned as the service produced it and
 * any status check falls to the caller; checkCode, bindMobile(body) and updateMemberInfo follow
 * the same pattern.
 */
internal suspend fun bindThird(body: RequestBody) =
    Api.service.bindThird(body)


internal suspend fun cancelBind(type: Int): Any? =
    Api.service.cancelBindInfo(type).asDataNullable()


internal suspend fun updatePass(body: RequestBody): Any? =
    Api.service.updatePass(body).asDataNullable()


internal suspend fun checkCode(body: RequestBody) =
    Api.service.checkCode(body)


internal suspend fun bindMobile(body: RequestBody) = Api.service.bindMibile(body)


internal suspend fun getMemberInfo(memberCode: String) =
    Api.service.getMemberInfo(memberCode).asData()

internal suspend fun updateMemberInfo(body: RequestBody) =
    Api.service.updateMember(body)

internal suspend fun getValidateCode(body: RequestBody) =
    Api.service.getValidateCode(body).asDataNullable()

internal suspend fun requestAboutUsArticle(): WebData =
    Api.service.getAboutUsArticle().asData()

internal suspend fun requestPrivacyArticle(): WebData =
    Api.service.getPrivacyArticle().asData()

internal  suspend fun requestReliefArticle(): WebData =
    Api.service.getReliefArticle().asData()

/**
 * Neither code nor msg is checked. Only a null or empty page string is rejected, with code 0. The
 * string is then parsed as JSON into PageUI, so malformed JSON surfaces as a Gson parsing
 * exception rather than a DataException.
 */
internal suspend fun getMemberPageOne(): PageUI {
    val page = Api.service.getMemberPageOne().data?.page
    if (page.isNullOrEmpty()) {
        throw DataException(0, "page value is null")
    }
    return Gson().fromJson(page, PageUI::class.java)
}

internal suspend fun getStarList(memberCode: String, type: Int, pageNo: Int, pageSize: Int): PageData2<CollectionData> =
    Api.service.getStarList(memberCode, type, pageNo, pageSize).asData()

internal suspend fun deleteStarList(ids: String): Any? =
    Api.service.deleteStarList(ids).asDataNullable()

internal suspend fun clearCollection(memberCode: String, type: Int): Any? =
    Api.service.clearCollection(memberCode, type).asDataNullable()

internal suspend fun getHistoryList(memberCode: String, pageNo: Int, pageSize: Int): PageData2<HistoryData> =
    Api.service.getFootprintList(memberCode, pageNo, pageSize, 1, 1).asData()

internal suspend fun deleteHistoryList(ids: String): Any? =
    Api.service.deleteHistory(ids).asDataNullable()

internal suspend fun clearHistory(memberCode: String): Any? =
    Api.service.clearHistory(memberCode).asDataNullable()

internal suspend fun feedback(message: String): Any? =
    Api.service.addOpinionInfo(message).asDataNullable()

/**
 * The platform argument is fixed, so only the version string varies between calls.
 */
internal suspend fun checkUpdate(version: String):RepCheckUpdate =
    Api.service.checkUpdate(version, "Android").asData()


internal suspend fun getNoticeList(memberId: String, pageNo: Int, pageSize: Int): PageData<MsgItem> =
    Api.service.getNoticeList(memberId, pageNo, pageSize).asData()

internal suspend fun readNoticeList(): Any? =
    Api.service.readNoticeList().asDataNullable()

internal suspend fun getMsgStyle(): List<KVParam> =
    Api.service.getMsgStyle().asData()

internal suspend fun updateMsgStyle(key: Int, value: Int): Any? =
    Api.service.updateMsgStyle(key, value).asDataNullable()

internal suspend fun getAppConfigs(): Configs? =
    Api.service.getAppConfigs().asDataNullable()

/**
 * Returns the service result directly, with no envelope to unwrap and no code check.
 */
internal suspend fun getAddress(): List<AddressData> = Api.service.getAddress()

/**
 * Both overloads return only the response message and ignore its code. A failed add can therefore
 * only be told apart from a successful one by the message text or by an exception from the call
 * itself.
 */
internal suspend fun addShopAddress(address: Address): String? = Api.service.addShipAddress(address).msg

internal suspend fun addShopAddress(body: RequestBody): String? = Api.service.addShipAddress(body).msg

internal suspend fun getShippingaddresslist(memberId: String,page: Int,pageSize: Int) =
    Api.service.getShippingaddresslist(memberId, page, pageSize).asData()

/**
 * Like addShopAddress, only msg is returned and the code is not inspected.
 */
internal suspend fun deleteAddress(id: Int,status: Int): String? = Api.service.deleteAddress(id, status).msg

internal suspend fun getOtherMemberInfo(userId: String): UserOtherInfo = Api.service.getOtherMemberInfo(userId).asData()

internal suspend fun getPushList(page: Int): PageData<MsgItem> {
    val providerUrl = "${SaasConfig.saasDomain}/operate/api/push/index"
    val header = mapOf("access-key" to SaasConfig.accessKey)
    return Api.service.getPushMessageList(
        providerUrl,
        header,
        page,
        20 //控制为20条
    ).asData()
}

internal suspend fun getNoReadCount(): NoReadData {
    val providerUrl = "${SaasConfig.saasDomain}/operate/api/message/noReadMsgCount"
    val header = mapOf("access-key" to SaasConfig.accessKey)
    return Api.service.getNoreadCount(providerUrl, header).asData()
}

/**
 * The response is returned without unwrapping, so callers receive the whole envelope as Any?.
 */
internal suspend fun allRead(): Any? {
    val providerUrl = "${SaasConfig.saasDomain}/operate/api/message/readAllMessage"
    val header = mapOf("access-key" to SaasConfig.accessKey)
    return Api.service.readAllMessage(providerUrl, header)
}

/**
 * Returns null without calling the service when no user is held by UserManager. Otherwise the
 * request carries the logged-in user's portrait, name, sex and siteCode together with the given
 * phone, code and third-party ids.
 */
internal  suspend fun bindMobile(
    mobile: String,
    code: String,
    openId: String,
    uid: String,
    type: Int
): TResp<Any>? {
    val memberInfo = UserManager.getInstance().user
    return if (memberInfo!=null){
        Api.service.bingMobileAfterLogin(
            OtherBindPhone().apply {
                this.code = code
                this.headPic = memberInfo.portrait
                this.memberNickname = memberInfo.name
                this.mobile = mobile
                // openId is always written to the generic openid field; the when below
                // additionally copies it into one platform field.
                this.openid = openId
                this.sex = memberInfo.sex
                this.siteCode = memberInfo.siteCode
                this.type = type
                this.uid = uid
                // 1: QQ, 2: WeChat, 3: Weibo
                when(type) {
                    // A type other than 1, 2 or 3 matches no branch, so none of the
                    // platform-specific id fields is set.
                    1 -> this.qqopenid = openId
                    2 -> this.wxopenid = openId
                    3 -> this.wbopenid = openId
                }
            }
        )
    }else{
        null
    }

}


/**
 * Returns the raw envelope without a code check, leaving success handling to the caller.
 */
internal suspend fun cancleMember(): TResp<Any> =
    Api.service.cancleMember()

internal suspend fun oneTaskList(): PointList? {
    // A null result from this function only ever means a missing SaaS setting, because no request
    // is made in that case. Once both settings are present, a null payload or non-200 code throws
    // through asData instead of returning null.
    if (SaasConfig.saasDomain == null || SaasConfig.accessKey == null) return null
    val providerUrl = "${SaasConfig.saasDomain}/operate/api/pointTask/oneTaskList"
    val header = mapOf("access-key" to SaasConfig.accessKey)
    return Api.service.oneTaskList(providerUrl, header).asData()
}

internal suspend fun dynamicInfo(): UserDynamicInfo? {
    // Uses the same guard as oneTaskList: no request without both SaaS settings, and an exception
    // rather than null for a bad response.
    if (SaasConfig.saasDomain == null || SaasConfig.accessKey == null) return null
    val providerUrl = "${SaasConfig.saasDomain}/operate/api/member/dynamicInfo"
    val header = mapOf("access-key" to SaasConfig.accessKey)
    return Api.service.dynamicInfo(providerUrl, header).asData()
}

internal suspend fun getPublishMenu(userId: String): MenuResp  =
    Api.service.getPublishMenu(userId).asData()
