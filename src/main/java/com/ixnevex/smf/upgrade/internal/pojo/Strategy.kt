/*
 * Gson model of an upgrade strategy carrying display text, the target version, build and download
 * url, plus targeting fields (push_object, isp, wifi, regular_push) under the same keys Report
 * sends. It is open so it can be subclassed, and every field is nullable, so a key missing from
 * the JSON leaves that property null.
 */
package com.ixnevex.smf.upgrade.internal.pojo

import com.google.gson.annotations.SerializedName

open class Strategy {

    @SerializedName("title")
    var title: String? = null
    @SerializedName("content")
    var content: String? = null
    @SerializedName("push_object")
    var pushObject: PushObject? = null
    @SerializedName("update_id")
    var updateId: String? = null
    @SerializedName("task_id")
    var taskId: String? = null
    @SerializedName("version_policy")
    var versionPolicy: Int? = null
    @SerializedName("version_policy_build")
    var versionPolicyBuild: String? = null
    @SerializedName("start_policy")
    var startPolicy: String? = null
    @SerializedName("end_policy")
    var endPolicy: String? = null
    @SerializedName("system_version")
    var systemVersion: String? = null
    @SerializedName("force")
    var force: Int? = null
    @SerializedName("target_version")
    var targetVersion: String? = null
    @SerializedName("target_build")
    var targetBuild: String? = null
    @SerializedName("url")
    var url: String? = null
    @SerializedName("isp")
    var isp: String? = null
    @SerializedName("wifi")
    var wifi: String? = null
    @SerializedName("regular_push")
    var regularPush: Int? = null

}
