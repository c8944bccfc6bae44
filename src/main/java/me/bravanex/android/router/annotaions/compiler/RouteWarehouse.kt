/*
 * Builds the fixed table that maps each route path to its target class, which Store reads as its
 * route map. The table is filled in the constructor, so it is complete as soon as Store
 * instantiates the class, and getRouteList hands back the same map on every call.
 */
package me.bravanex.android.router.annotaions.compiler

import com.ixnevex.fc.android.sdk.navi.ui.MainActivity
import com.ixnevex.fc.android.sdk.navi.ui.SecondMainActivity
import com.ixnevex.fc.usercenter.handle.CleanCacheHandler
import com.ixnevex.fc.usercenter.handle.NetPushHandler
import com.ixnevex.fc.usercenter.handle.ShareDownloadHandler
import com.ixnevex.fc.usercenter.handle.ShareHandler
import com.ixnevex.fc.usercenter.handle.ShowPointDialogHandler
import com.ixnevex.fc.usercenter.handle.StartNativeHandler
import com.ixnevex.fc.usercenter.ui.AboutActivity
import com.ixnevex.fc.usercenter.ui.AccountActivity
import com.ixnevex.fc.usercenter.ui.AddAddressActivity
import com.ixnevex.fc.usercenter.ui.AddressActivity
import com.ixnevex.fc.usercenter.ui.AgreementActivity
import com.ixnevex.fc.usercenter.ui.AuthenticationEditUserInfoActivity
import com.ixnevex.fc.usercenter.ui.AuthenticationUserMsgActivity
import com.ixnevex.fc.usercenter.ui.CancelAccountActivity
import com.ixnevex.fc.usercenter.ui.CollectActivity
import com.ixnevex.fc.usercenter.ui.FeedbackActivity
import com.ixnevex.fc.usercenter.ui.FontWebActivity
import com.ixnevex.fc.usercenter.ui.ForgetPasswordActivity
import com.ixnevex.fc.usercenter.ui.HistoryActivity
import com.ixnevex.fc.usercenter.ui.LoginActivity
import com.ixnevex.fc.usercenter.ui.MessageActivity
import com.ixnevex.fc.usercenter.ui.MessageSettingActivity
import com.ixnevex.fc.usercenter.ui.NetPushActivity
import com.ixnevex.fc.usercenter.ui.ProfileActivity
import com.ixnevex.fc.usercenter.ui.ReportActivity
import com.ixnevex.fc.usercenter.ui.SettingActivity
import com.ixnevex.fc.usercenter.ui.VerifyBindActivity
import com.ixnevex.fc.usercenter.ui.WebActivity
import me.bravanex.android.router.annotaions.route.IRouteWarehouse
import me.bravanex.android.router.annotaions.route.RouteMeta

/**
 * Store loads this class through Class.forName and newInstance using its fully qualified name, so
 * renaming it, moving it or removing its public no-argument constructor breaks route loading.
 */
class RouteWarehouse : IRouteWarehouse {

    /**
     * Keys are exact path strings and String lookup is case-sensitive, so callers must use the
     * keys as written here, such as /user/handler/StartNative with a capital S.
     */
    private val routes: HashMap<String, RouteMeta> = HashMap()

    /**
     * Puts 30 entries with distinct keys; a repeated key would silently replace the earlier entry.
     * Every entry passes null, null and false, so routes differ only by path and target class.
     */
    init {
        routes["/user/activity/font/web"] = RouteMeta(null,null,false,FontWebActivity::class.java)
        routes["/user/activity/agreement"] = RouteMeta(null,null,false,AgreementActivity::class.java)
        routes["/user/activity/history"] = RouteMeta(null,null,false,HistoryActivity::class.java)
        routes["/user/activity/cancel_account"] = RouteMeta(null,null,false,CancelAccountActivity::class.java)
        routes["/user/activity/addAddress"] = RouteMeta(null,null,false,AddAddressActivity::class.java)
        routes["/user/activity/profile"] = RouteMeta(null,null,false,ProfileActivity::class.java)
        routes["/user/activity/message"] = RouteMeta(null,null,false,MessageActivity::class.java)
        routes["/user/activity/forgetPassword"] = RouteMeta(null,null,false,ForgetPasswordActivity::class.java)
        routes["/user/activity/verifyBind"] = RouteMeta(null,null,false,VerifyBindActivity::class.java)
        routes["/user/activity/address"] = RouteMeta(null,null,false,AddressActivity::class.java)
        routes["/user/activity/AuthenticationUserMsgActivity"] = RouteMeta(null,null,false,AuthenticationUserMsgActivity::class.java)
        // Paths under /user/handler/ point at handler classes rather than activities; the map
        // stores both kinds in the same way.
        routes["/user/handler/cleanCache"] = RouteMeta(null,null,false,CleanCacheHandler::class.java)
        routes["/user/activity/web"] = RouteMeta(null,null,false,WebActivity::class.java)
        routes["/user/handler/StartNative"] = RouteMeta(null,null,false,StartNativeHandler::class.java)
        routes["/user/activity/messageSetting"] = RouteMeta(null,null,false,MessageSettingActivity::class.java)
        // /user/activity/netPush and /user/handler/netPush are separate keys that lead to separate
        // classes.
        routes["/user/activity/netPush"] = RouteMeta(null,null,false,NetPushActivity::class.java)
        // /navi/activity/main2 and /navi/activity/main are separate keys; lookup matches whole
        // strings, so neither path reaches the other's activity.
        routes["/navi/activity/main2"] = RouteMeta(null,null,false,SecondMainActivity::class.java)
        routes["/user/activity/about"] = RouteMeta(null,null,false,AboutActivity::class.java)
        routes["/user/activity/login"] = RouteMeta(null,null,false,LoginActivity::class.java)
        routes["/user/activity/report"] = RouteMeta(null,null,false,ReportActivity::class.java)
        routes["/user/handler/shareDownload"] = RouteMeta(null,null,false,ShareDownloadHandler::class.java)
        routes["/navi/activity/main"] = RouteMeta(null,null,false,MainActivity::class.java)
        // This key is shorter than the class it maps to, so the path cannot be derived from the
        // class name.
        routes["/user/activity/AuthenticationEdit"] = RouteMeta(null,null,false,AuthenticationEditUserInfoActivity::class.java)
        routes["/user/handler/showPointDialog"] = RouteMeta(null,null,false,ShowPointDialogHandler::class.java)
        routes["/user/activity/feedback"] = RouteMeta(null,null,false,FeedbackActivity::class.java)
        routes["/user/activity/setting"] = RouteMeta(null,null,false,SettingActivity::class.java)
        routes["/user/handler/share"] = RouteMeta(null,null,false,ShareHandler::class.java)
        routes["/user/handler/netPush"] = RouteMeta(null,null,false,NetPushHandler::class.java)
        routes["/user/activity/account"] = RouteMeta(null,null,false,AccountActivity::class.java)
        routes["/user/activity/collect"] = RouteMeta(null,null,false,CollectActivity::class.java)
    }

    /**
     * Returns the map itself, not a copy; Store keeps this object as its route table, so any
     * change to it is seen there.
     */
    override fun getRouteList(): HashMap<String, RouteMeta> = routes
}
