/*
 * Callback that receives installed package configs; unlike its siblings, it is not a fun
 * interface.
 */
package com.ixnevex.smf.offlineweb.callback

import com.ixnevex.smf.offlineweb.entry.ConfigJson

interface OfflineInfoCallback {
    /**
     * @param versionInfo 当前已安装的离线版本信息
     */
    fun onOfflineInfo(versionInfo: List<ConfigJson>)
}
