/*
 * Serves the home page by forwarding the MemberInfo, Home and Setting operations to private
 * MemberInfoImpl, HomeImpl and SettingImpl instances, and adds three helpers built on those
 * forwards. getHomePageData turns the first member page into a flat row list for display. As a
 * side effect it copies the page's top settings into the shared SaasConfig object.
 * getUserDynamicInfo awaits getUserInfo before calling dynamicInfo, and getUserMatrixMenu returns
 * getPublishMenu unchanged.
 */
package com.ixnevex.fc.usercenter.vm

import android.app.Application
import android.content.Context

import com.ixnevex.fc.android.sdk.core.network.TResp
import com.ixnevex.fc.usercenter.base.BaseViewModel
import com.ixnevex.fc.usercenter.entity.AddressData
import com.ixnevex.fc.usercenter.entity.AppKV
import com.ixnevex.fc.usercenter.entity.Feed
import com.ixnevex.fc.usercenter.entity.HomeHeadData
import com.ixnevex.fc.usercenter.entity.MenuResp
import com.ixnevex.fc.usercenter.entity.NoReadData
import com.ixnevex.fc.usercenter.entity.PageUI
import com.ixnevex.fc.usercenter.entity.PointData
import com.ixnevex.fc.usercenter.entity.PointList
import com.ixnevex.fc.usercenter.entity.RepCheckUpdate
import com.ixnevex.fc.usercenter.entity.UserData
import com.ixnevex.fc.usercenter.entity.UserDynamicInfo
import com.ixnevex.fc.usercenter.entity.UserOtherInfo
import com.ixnevex.fc.usercenter.usecase.Home
import com.ixnevex.fc.usercenter.usecase.HomeImpl
import com.ixnevex.fc.usercenter.usecase.MemberInfo
import com.ixnevex.fc.usercenter.usecase.MemberInfoImpl
import com.ixnevex.fc.usercenter.usecase.Setting
import com.ixnevex.fc.usercenter.usecase.SettingImpl
import com.ixnevex.fc.usercenter.utils.SaasConfig

import kotlin.Pair

class HomeViewModel(application: Application) : BaseViewModel(application), MemberInfo, Home, Setting {

    private val memberInfoImpl = MemberInfoImpl()
    private val homeImpl = HomeImpl()
    private val settingImpl = SettingImpl()

    /**
     * Builds a mixed list of HomeHeadData, String and feed rows, and returns an empty list if the
     * page or its items are null. Example: feeds [A, B with showName 1 and name "Hot", C with
     * showName 0] give [HomeHeadData(top, A), "Hot", B, C].
     */
    suspend fun getHomePageData(): List<Any> {
        val rows = ArrayList<Any>()
        val ui = getMemberPageOne() ?: return rows
        val items = ui.items ?: return rows
        for ((p, feed) in items.withIndex()) {
            if (p == 0) {
                // The first feed becomes the header and carries the page-wide top settings
                rows.add(HomeHeadData(ui.top, feed))
                // These writes change global SaasConfig state, so they happen only when at least
                // one feed exists. A null top writes null into all four fields and overwrites any
                // earlier values.
                SaasConfig.run {
                    backgroundImage = ui.top?.backgroundImage
                    defaultAvatar = ui.top?.defaultAvatar
                    isEditAvatar = ui.top?.isEditAvatar
                    isEditBackImg = ui.top?.isEditBackImg
                }
            } else {
                val name = feed.name
                val showName = feed.showName
                // A title row is inserted only when showName is exactly 1 and the name is
                // non-empty. Otherwise the feed appears without a label.
                if (showName == 1 && !name.isNullOrEmpty()) {
                    rows.add(name)
                }
                rows.add(feed)
            }
        }
        return rows
    }

    suspend fun getUserDynamicInfo(): UserDynamicInfo? {
        // The result is discarded. The call is awaited only so that it completes before
        // dynamicInfo starts.
        getUserInfo()
        return dynamicInfo()
    }

    suspend fun getUserMatrixMenu(): MenuResp? {
        return getPublishMenu()
    }

    override suspend fun appConfigs(): List<AppKV>? {
        return settingImpl.appConfigs()
    }

    override suspend fun bindQQ(
        context: Context,
        accessToken: String,
        openId: String
    ): TResp<PointData>? {
        return memberInfoImpl.bindQQ(context, accessToken, openId)
    }

    override suspend fun bindWb(
        context: Context,
        accessToken: String,
        uid: String
    ): TResp<PointData>? {
        return memberInfoImpl.bindWb(context, accessToken, uid)
    }

    override suspend fun bindWx(context: Context, code: String): TResp<PointData>? {
        return memberInfoImpl.bindWx(context, code)
    }

    override suspend fun cancelBind(type: Int): Boolean {
        return memberInfoImpl.cancelBind(type)
    }

    override suspend fun checkUpdate(context: Context): RepCheckUpdate? {
        return settingImpl.checkUpdate(context)
    }

    override suspend fun dynamicInfo(): UserDynamicInfo? {
        return memberInfoImpl.dynamicInfo()
    }

    override suspend fun feedback(msg: String): Boolean {
        return settingImpl.feedback(msg)
    }

    override suspend fun getMemberPageOne(): PageUI? {
        return homeImpl.getMemberPageOne()
    }

    override suspend fun getNoReadMessge(): NoReadData? {
        return homeImpl.getNoReadMessge()
    }

    override suspend fun getPublishMenu(): MenuResp? {
        return memberInfoImpl.getPublishMenu()
    }

    override suspend fun getRegionInfo(): List<AddressData>? {
        return memberInfoImpl.getRegionInfo()
    }

    override suspend fun getUserInfo(): UserData.MemberInfo? {
        return memberInfoImpl.getUserInfo()
    }

    override suspend fun getUserOtherInfo(): UserOtherInfo? {
        return memberInfoImpl.getUserOtherInfo()
    }

    override suspend fun oneTaskList(): PointList? {
        return settingImpl.oneTaskList()
    }

    override suspend fun storeModelTips(url: String?): TResp<Any>? {
        return settingImpl.storeModelTips(url)
    }

    /**
     * Passes the map to the delegate as is. The vararg overload below is the alternative for
     * inline pairs.
     */
    override suspend fun updateMember(kv: Map<String, String?>): TResp<Any>? {
        return memberInfoImpl.updateMember(kv)
    }

    /**
     * Spreads the pairs into the delegate's vararg overload, so callers can write updateMember("k"
     * to v) without building a map.
     */
    override suspend fun updateMember(vararg kv: Pair<String, String?>): TResp<Any>? {
        return memberInfoImpl.updateMember(*kv)
    }
}
