/*
 * Immutable summary of an available upgrade. url is the only non-null String field and force is a
 * plain Boolean, while the version, text, push and tracking fields may be null.
 */
package com.ixnevex.smf.upgrade.pojo

data class UpgradeInfo(val url:String,
                       val force:Boolean,
                       val newVersionName:String?,
                       val newVersionCode:String?,
                       val title:String?,
                       val content:String?,
                       val all:String?,
                       val regularPush:Int?,
                       val updateId:String?,
                       val taskId:String?
                       ){

    /**
     * Overrides the data-class toString to quote url.
     */
    override fun toString(): String {
        return "UpgradeInfo(url='$url', force=$force, newVersionName=$newVersionName, newVersionCode=$newVersionCode, title=$title, content=$content, all=$all, regularPush=$regularPush, updateId=$updateId, taskId=$taskId)"
    }
}
