package com.ixnevex.smf.upgrade.callback

import com.ixnevex.smf.upgrade.pojo.UpgradeInfo

/**
 * Receives the UpgradeInfo describing an available upgrade through onUpgrade; a manual check
 * passes null when there is none.
 */
interface UpgradeCallback {
    fun onUpgrade(info: UpgradeInfo?)
}
