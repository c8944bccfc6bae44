/*
 * Builds a Gson-serializable report describing this device, app build and network state, tagged
 * with the update and task ids the caller passes in. The companion build fills a nested PushObject
 * from context helpers, then stamps the SDK level, version name, a local timestamp and a Wi-Fi
 * flag. Nothing is validated, so null arguments stay null in the report.
 */
package com.ixnevex.smf.upgrade.internal.pojo

import android.content.Context
import android.os.Build
import com.google.gson.annotations.SerializedName
import com.ixnevex.smf.platform.utils.getDeviceUUID
import com.ixnevex.smf.platform.utils.getVersionCode
import com.ixnevex.smf.platform.utils.getVersionName
import com.ixnevex.smf.platform.utils.isWifiConnected
import com.ixnevex.smf.platform.utils.phoneModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import smf.upgrade.a_2

class Report {

    @SerializedName("push_object")
    var pushObject: PushObject? = null
    @SerializedName("update_id")
    var updateId: String? = null
    @SerializedName("task_id")
    var taskId: String? = null
    @SerializedName("system_version")
    var systemVersion: String? = null
    @SerializedName("product_version")
    var productVersion: String? = null
    @SerializedName("create_time")
    var createTime: String? = null
    @SerializedName("wifi")
    var wifi: String? = null
    @SerializedName("isp")
    var isp: String? = null
    @SerializedName("regular_push")
    var regularPush: Int? = null

    companion object {
        @JvmStatic
        fun build(context: Context, allType: String?, updateId: String?, taskId: String?, regularPush: Int?): Report {
            val pushObject = PushObject()
            pushObject.all = allType
            pushObject.guid = context.getDeviceUUID()
            pushObject.phoneModel = phoneModel
            // buildId carries the numeric version code as a string, while productVersion below
            // carries the version name.
            pushObject.buildId = context.getVersionCode().toString()

            val report = Report()
            report.pushObject = pushObject
            report.updateId = updateId
            report.taskId = taskId
            report.systemVersion = Build.VERSION.SDK_INT.toString()
            report.productVersion = context.getVersionName()
            // Formatted in the device's default time zone with a new formatter on each call, so
            // concurrent builds share no formatter state.
            report.createTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE).format(Date(System.currentTimeMillis()))
            // "1" when on Wi-Fi, "2" otherwise
            report.wifi = if (context.isWifiConnected()) "1" else "2"
            report.isp = a_2.a(context)
            report.regularPush = regularPush

            return report
        }
    }
}
