/*
 * Declares the member profile use case: region and publish-menu lookups, reading and updating the
 * current user's info, dynamic and other stats, and binding or unbinding third-party accounts.
 * Update and bind methods return the server envelope TResp, cancelBind returns a Boolean, and the
 * rest return parsed data or null.
 */
package com.ixnevex.fc.usercenter.usecase

import android.content.Context

import com.ixnevex.fc.android.sdk.core.network.TResp
import com.ixnevex.fc.usercenter.entity.AddressData
import com.ixnevex.fc.usercenter.entity.MenuResp
import com.ixnevex.fc.usercenter.entity.PointData
import com.ixnevex.fc.usercenter.entity.UserData
import com.ixnevex.fc.usercenter.entity.UserDynamicInfo
import com.ixnevex.fc.usercenter.entity.UserOtherInfo

/**
 * Both updateMember overloads take field names mapped to possibly null values, one as a Map and
 * one as Pair varargs. The bind methods take the same credentials as the matching Login OAuth
 * methods, minus the push id.
 */
interface MemberInfo {
    /**
     * 地区信息
     */
    suspend fun getRegionInfo(): List<AddressData>?

    /**
     * 发布列表
     */
    suspend fun getPublishMenu(): MenuResp?

    /**
     * 获取用户信息
     */
    suspend fun getUserInfo(): UserData.MemberInfo?

    /**
     * 更新用户信息
     */
    suspend fun updateMember(kv: Map<String, String?>): TResp<Any>?

    /**
     * 更新用户信息
     */
    suspend fun updateMember(vararg kv: Pair<String, String?>): TResp<Any>?

    /**
     * 动态信息
     */
    suspend fun dynamicInfo(): UserDynamicInfo?

    /**
     * 用户其它信息获取
     */
    suspend fun getUserOtherInfo(): UserOtherInfo?

    /**
     * 取消绑定
     */
    suspend fun cancelBind(type: Int): Boolean

    /**
     *微信绑定
     */
    suspend fun bindWx(context: Context, code: String): TResp<PointData>?

    /**
     *微博绑定
     */
    suspend fun bindWb(context: Context, accessToken: String, uid: String): TResp<PointData>?

    /**
     * qq绑定
     */
    suspend fun bindQQ(context: Context, accessToken: String, openId: String): TResp<PointData>?

}
