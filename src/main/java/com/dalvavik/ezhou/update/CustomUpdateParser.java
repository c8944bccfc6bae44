/*
 * Turns the version-check JSON into an XUpdate UpdateEntity on the calling thread. Both parseJson
 * overloads go through getParseResult.
 */
package com.dalvavik.ezhou.update;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;
import com.xuexiang.xupdate.proxy.IUpdateParser;
import com.dalvavik.ezhou.utils.StringUtil;

public class CustomUpdateParser implements IUpdateParser {
    @Override
    public UpdateEntity parseJson(String json) throws Exception {
        return getParseResult(json);
    }

    @Override
    public void parseJson(String json, IUpdateParseCallback callback) throws Exception {
        UpdateEntity updateEntity = getParseResult(json);
        callback.onParseResult(updateEntity);
    }

    private UpdateEntity getParseResult(String json) {
        Gson gson = new Gson();
        // A null response or a missing data block returns null, and the callback overload passes
        // that null on.
        CustomUpdateEntity customUpdateEntity = gson.fromJson(json, CustomUpdateEntity.class);
        CustomUpdateEntity.VersionInfo versionInfo = customUpdateEntity != null ? customUpdateEntity.data : null;
        if (versionInfo == null) {
            return null;
        }

        // True only when versionCode is an integer above the installed version. For example "105"
        // against 104 gives true, while "1.0.5" fails isInteger, giving false and a version code
        // of 0.
        boolean hasUpdate = StringUtil.isInteger(versionInfo.versionCode) &&
                Integer.parseInt(versionInfo.versionCode) > AppUtils.getAppVersionCode();

        if(!StringUtil.isEmpty(versionInfo.size)){
            // Saves the size under "updateSize" so that XHttpUpdateHttpService can compute
            // download progress when the server sends no length.
            SPUtils.getInstance().put("updateSize", StringUtil.parseLong(versionInfo.size), true);
        }
        if(versionInfo != null){
            return new UpdateEntity()
                    .setHasUpdate(hasUpdate)
                    .setForce(versionInfo.required)
                    .setVersionCode(StringUtil.isInteger(versionInfo.versionCode) ? Integer.parseInt(versionInfo.versionCode) : 0)
                    .setVersionName(versionInfo.versionName)
                    .setUpdateContent(versionInfo.about)
                    .setDownloadUrl(versionInfo.url);
        }

        return null;
    }

    /**
     * 是否是异步解析器
     *
     * @return true 异步
     */
    @Override
    public boolean isAsyncParser() {
        return false;
    }
}
