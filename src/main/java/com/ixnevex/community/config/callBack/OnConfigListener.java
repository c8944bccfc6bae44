/*
 * Delivers a parsed ConfigData on success, or an error message string on failure.
 */
package com.ixnevex.community.config.callBack;

import com.ixnevex.community.pojo.ConfigData;

public interface OnConfigListener {
    void onSuccess(ConfigData result);
    void onFailer(String errorMsg);
}
