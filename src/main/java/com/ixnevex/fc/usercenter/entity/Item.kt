/*
 * Describes one menu entry parsed from JSON by Gson, and turns a tap on it into navigation. jump
 * reads params.androidUrl. A "wx:" URL opens a WeChat mini program. Otherwise routeType picks the
 * path. "native" posts an event, builds a router path, posts LoadMatrix or calls startNative. "h5"
 * fills in URL placeholders and opens the web page route. The filtered androidArg pairs become
 * route extras or JSON.
 */
package com.ixnevex.fc.usercenter.entity

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.ixnevex.fc.android.sdk.core.event.GotoEZhouH5Event
import com.ixnevex.fc.android.sdk.core.share.ShareX
import com.ixnevex.fc.android.sdk.core.user.UserManager
import com.ixnevex.fc.usercenter.repo.WXAppResp
import com.ixnevex.fc.usercenter.utils.SaasConfig
import me.bravanex.android.router.Router
import me.bravanex.android.router.route.Request
import org.greenrobot.eventbus.EventBus

data class Item(
    @SerializedName("image")
    var image: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("routeType")
    var routeType: String? = null,
    @SerializedName("params")
    var params: ItemParams? = null,
    // 仅本地使用
    @Transient
    var msgNum: Int = 0
) {
    /**
     * Nothing happens when androidUrl is null, or when routeType is neither "native" nor "h5" (the
     * match ignores case).
     */
    fun jump(context: Context) {
        val androidUrl = this.params?.androidUrl
        if (androidUrl != null) {
            // 微信小程序
            if (androidUrl.contains("wx:")) {
                // Every "wx:" is removed, not only a prefix, and the rest is parsed as WXAppResp
                // JSON. For example, a URL with only userName set launches with path "" and type
                // 0.
                val newStr = androidUrl.replace("wx:", "")
                val wxAppResp: WXAppResp? = Gson().fromJson(newStr, WXAppResp::class.java)
                wxAppResp?.userName?.let {
                    ShareX.with(context).goWXApp(it, wxAppResp.path ?: "", wxAppResp.type ?: 0)
                }
                // Returns even when userName is missing, so a "wx:" URL never reaches the native
                // or h5 branches.
                return
            }
            // Keeps only pairs whose name and value are both non-empty. All native branches share
            // this list.
            val list: ArrayList<Param> = ArrayList()
            if (this.params?.androidArg != null) {
                for (argBean in this.params!!.androidArg!!) {
                    if (!argBean.name.isNullOrEmpty() && !argBean.value.isNullOrEmpty()) {
                        list.add(Param(argBean.name, argBean.value))
                    }
                }
            }
            // 原生
            if (this.routeType != null && "native".equals(this.routeType, true)) {
                // A "requires_login" argument with any value sends the item to the event instead
                // of direct navigation.
                if (list.any { it.name == "requires_login" }) {
                    val obj = JsonObject()
                    list.forEach {
                        obj.addProperty(it.name, it.value)
                    }
                    // Sends every kept pair as one JSON string. For args requires_login=1 and id=5
                    // it is {"requires_login":"1","id":"5"}. With duplicate names, the last value
                    // wins.
                    EventBus.getDefault().post(GotoEZhouH5Event(androidUrl, this.name, image, true, Gson().toJson(obj)))
                    return
                } else {
                    // 路由
                    if (androidUrl.startsWith("/")) {
                        val router = Router.build(androidUrl).putString("title", this.name ?: "")
                        for (argBean in list) {
                            if (!argBean.name.isNullOrEmpty() && !argBean.value.isNullOrEmpty()) {
                                router.putString(argBean.name!!, argBean.value!!)
                            }
                        }
                        router.start(context)
                        return
                    }
                    // startNative throws for an unknown class, or for a URL naming neither
                    // Activity nor Fragment. Both cases are printed here and dropped.
                    try {
                        // 矩阵号跳转
                        if (androidUrl.contains("com.ixnevex.matrixnum")) {
                            EventBus.getDefault().post(LoadMatrix())
                            return
                        }
                        // 跳转原生页面
                        startNative(
                            context,
                            this.name ?: "",
                            androidUrl,
                            list
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return
                }
            }
            // h5
            if (this.routeType != null && "h5".equals(this.routeType, true)) {
                var url = androidUrl
                val user = UserManager.getInstance().getUser()
                // 登录校验
                if ((url.contains("\${user_token}") || url.contains("\${member_id}")) && null == user) {
                    // A URL that needs the token or member id, with no user logged in, opens the
                    // login page instead of the web page.
                    val router = Router.build("/user/activity/login")
                    router.start(context)
                    return
                }
                // If user is null at this point, the URL holds no token or member placeholders. So
                // these "null" fallbacks never reach it.
                var token = user?.token ?: "null"
                var memberId = user?.id ?: "null"
                url = url.replace("\${user_token}", token)
                url = url.replace("\${member_id}", memberId)
                // access_key has no login guard, so a missing key gives a literal "null":
                // "a=${access_key}" becomes "a=null".
                var accessKey = SaasConfig.accessKey ?: "null"
                url = url.replace("\${access_key}", accessKey)
                val router = Router.build("/user/activity/web")
                router.putString("title", this.name ?: "")
                router.putString("url", url)
                router.start(context)
            }
        }
    }
}
