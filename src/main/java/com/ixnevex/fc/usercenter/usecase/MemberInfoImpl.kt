/*
 * Implements the MemberInfo use cases using the signed-in user from UserManager and network calls
 * from the repo package. Most calls first read the current user and return null when nobody is
 * signed in. getUserInfo also writes the fetched profile back into UserManager, together with the
 * stored token. The update and bind calls build a Gson JsonObject, serialize it and send it as a
 * UTF-8 JSON RequestBody. The three bind methods all go through bindThird, which adds device
 * fields. Some methods catch exceptions and return null, while updateMember, getRegionInfo,
 * cancelBind and getPublishMenu let exceptions reach the caller.
 */
package com.ixnevex.fc.usercenter.usecase

import android.content.Context

import com.google.gson.JsonObject
import com.ixnevex.fc.android.sdk.core.config.Config
import com.ixnevex.fc.android.sdk.core.network.TResp
import com.ixnevex.fc.android.sdk.core.user.UserManager
import com.ixnevex.fc.usercenter.entity.AddressData
import com.ixnevex.fc.usercenter.entity.MenuResp
import com.ixnevex.fc.usercenter.entity.PointData
import com.ixnevex.fc.usercenter.entity.UserData
import com.ixnevex.fc.usercenter.entity.toSdkUser
import com.ixnevex.fc.usercenter.entity.UserDynamicInfo
import com.ixnevex.fc.usercenter.entity.UserOtherInfo
import com.ixnevex.fc.usercenter.repo.getMemberInfo
import com.ixnevex.fc.usercenter.repo.updateMemberInfo
import com.ixnevex.fc.usercenter.repo.getOtherMemberInfo
import com.ixnevex.fc.usercenter.repo.getAddress

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds no state: each call reads UserManager.instance and Config.instance again, so results
 * follow whichever user is signed in at the time of the call.
 */
class MemberInfoImpl : MemberInfo {

    override suspend fun getUserInfo(): UserData.MemberInfo? {
        val user = UserManager.instance.user ?: return null
        // A user without a code yields null, and no network call is made.
        return user.code?.let {
            try {
                val member = getMemberInfo(it)
                // The profile is saved back only when the current user has a token; without one,
                // the fetched member is still returned but the stored user is left unchanged.
                user.token?.let{ tk ->
                    UserManager.instance.saveUser(member.toSdkUser(tk))
                }
                member
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    override suspend fun dynamicInfo(): UserDynamicInfo? {
        // This only checks that a user is signed in; the user itself is not passed to the repo
        // call.
        UserManager.instance.user ?: return null
        return try {
            com.ixnevex.fc.usercenter.repo.dynamicInfo()
        } catch (e: Exception) {
            null
        }
    }

    override suspend fun updateMember(vararg kvs: Pair<String, String?>): TResp<Any>? {
        val user = UserManager.instance.user ?: return null
        return user.code?.let {
            val root = JsonObject()
            root.addProperty("member_code", it)
            root.addProperty("site_code", Config.instance.siteCode)
            // Pairs are added after member_code and site_code, so a pair with either key replaces
            // that value. A null value is written as JSON null, e.g. ("nickname", null) sends
            // {"member_code":…,"site_code":…,"nickname":null}.
            kvs.forEach { kv ->
                root.addProperty(kv.first, kv.second)
            }
            val json = root.toString()
            val body: RequestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), json)
            // There is no try here, so a failing request throws to the caller; null comes only
            // from a missing user or code.
            updateMemberInfo(body)
        }
    }

    override suspend fun updateMember(kv: Map<String, String?>): TResp<Any>? {
        val user = UserManager.instance.user ?: return null
        return user.code?.let {
            val root = JsonObject()
            root.addProperty("member_code", it)
            root.addProperty("site_code", Config.instance.siteCode)
            // Builds the same body as the vararg overload, adding the map entries in the map's
            // iteration order.
            kv.forEach { (k, v) ->
                root.addProperty(k, v)
            }
            val json = root.toString()
            val body: RequestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), json)
            updateMemberInfo(body)
        }
    }

    override suspend fun getUserOtherInfo(): UserOtherInfo? {
        val user = UserManager.instance.user ?: return null
        return try {
            // A null id throws NullPointerException, which the catch below turns into null like
            // any other failure.
            getOtherMemberInfo(user.id!!)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override suspend fun getRegionInfo(): List<AddressData> {
        // There is no sign-in check and no catch, so exceptions from getAddress reach the caller.
        return getAddress()
    }

    override suspend fun cancelBind(type: Int): Boolean {
        com.ixnevex.fc.usercenter.repo.cancelBind(type)
        // Returns true whenever the repo call returns; a failure shows up only as a thrown
        // exception.
        return true
    }

    override suspend fun bindWx(context: Context, code: String): TResp<PointData>? {
        val json = JsonObject()
        json.addProperty("auth_type", "2")
        json.addProperty("code", code)
        return bindThird(context, json)
    }

    override suspend fun bindWb(context: Context, accessToken: String, uid: String): TResp<PointData>? {
        val json = JsonObject()
        json.addProperty("auth_type", "3")
        json.addProperty("access_token", accessToken)
        json.addProperty("uid", uid)
        return bindThird(context, json)
    }

    override suspend fun bindQQ(context: Context, accessToken: String, openId: String): TResp<PointData>? {
        val json = JsonObject()
        json.addProperty("auth_type", "1")
        json.addProperty("access_token", accessToken)
        json.addProperty("openid", openId)
        return bindThird(context, json)
    }

    /**
     * Adds device and version_name to the caller's JsonObject in place, after the fields specific
     * to each bind type.
     */
    private suspend fun bindThird(context: Context, json: JsonObject): TResp<PointData>? {
        return try {
            // getConfigName runs on the IO dispatcher; execution then resumes on the caller's
            // context to build the body.
            val configName = withContext(Dispatchers.IO) {
                getConfigName(context)
            }
            json.addProperty("device", "Android")
            json.addProperty("version_name", configName)
            val jsonStr = json.toString()
            val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), jsonStr)
            com.ixnevex.fc.usercenter.repo.bindThird(body)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override suspend fun getPublishMenu(): MenuResp {
        val user = UserManager.instance.user
        // With no user, or a user whose id is null, the menu is requested for id "0".
        val id = user?.id ?: "0"
        return com.ixnevex.fc.usercenter.repo.getPublishMenu(id)
    }
}
