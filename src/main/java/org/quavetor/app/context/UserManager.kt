/*
 * Keeps the current user's session details for the app and draws on two sources. The stored User
 * object sits in preferences under one key and is used by saveUser, getUser, getToken and clear.
 * The SDK's live user is read by isLogined, getUserId, getChannelId, getNickname and getPhoto.
 * Nothing here copies one source into the other.
 */
package org.quavetor.app.context

import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.ixnevex.fc.android.sdk.core.user.UserManager as SdkUserManager
import org.quavetor.app.model.User
import org.quavetor.lib.network.env.EnvironmentHelper
import org.quavetor.lib.utils.PreUtil

object UserManager {
    private const val KEY_USER = "USER"

    /**
     * A null user is ignored, so the previously stored user stays in place; only clear() removes
     * it.
     */
    fun saveUser(user: User?) {
        user?.let {
            PreUtil.setValue(KEY_USER, user)
        }
    }

    fun getUser(): User? {
        if (Collection::class.java.isAssignableFrom(User::class.java)) {
            val type = object : TypeToken<User>() {}.type
            return PreUtil("SP_COOKIE").getList<User>(KEY_USER, type) as User?
        }
        return PreUtil("SP_COOKIE").getValue(KEY_USER, User::class, null) as User?
    }

    fun clear() {
        PreUtil.removeKey(KEY_USER)
    }

    fun isLogined(): Boolean = SdkUserManager.getInstance().user != null

    fun getToken(): String? = getUser()?.token

    fun getUserId(): String {
        return SdkUserManager.getInstance().user?.id.toString()
    }

    fun getChannelId(): String {
        var s = SdkUserManager.getInstance().user
        return when {
            s != null && !TextUtils.isEmpty(s?.siteCode?.toString()) -> s?.siteCode.toString()
            else -> "00000000000000000000000000000000"
        }
    }

    /**
     * Falls back from realName to name, then to a fixed anonymous label when both are null or
     * empty.
     */
    fun getNickname(): String? {
          var s=SdkUserManager.getInstance().user?.realName
        if(s.isNullOrEmpty()) {
             s= SdkUserManager.getInstance().user?.name
        }
        return if(s.isNullOrEmpty()) "匿名" else s
    }

    /**
     * With no SDK user or an empty portrait, a fixed placeholder is used. A value not starting
     * with "http" (any case) counts as a relative path, so "img/a.png" becomes the API base URL
     * followed by "img/a.png".
     */
    fun getPhoto(): String {
        var s = SdkUserManager.getInstance().user
        val photo= when {
            s != null && !TextUtils.isEmpty(s?.portrait) -> s?.portrait.toString()
            else -> "http://error.jpg"
        }
        return when {
            photo.startsWith("http", true) -> photo
            else -> EnvironmentHelper.getApiUrl() + photo
        }
    }
}
