/*
 * Prepares an UploadUtils for file uploads once the devkit's app config is available.
 * setUploadUtils fetches that config first when it has not yet succeeded, then calls uploader,
 * which reads the OSS, ecloud and OBS endpoints, buckets and keys from TmDevkit into an OssConfig
 * and creates a new UploadUtils; getUploader returns whichever instance is current.
 */
package com.ixnevex.community.utils;

import android.content.Context;

import com.pelnelix.ventures.devkit.TmDevkit;
import com.pelnelix.ventures.devkit.oss.OssConfig;
import com.pelnelix.ventures.devkit.utils.UploadUtils;

public class GetUploaderConfig {

    private UploadUtils uploadUtils;
    private Context context;

    public GetUploaderConfig(Context context) {
        this.context = context;
        uploadUtils = new UploadUtils(context);
    }

    public UploadUtils getUploader() {
        return uploadUtils;
    }

    public void setUploadUtils() {
        // 配置尚未获取成功时先获取配置
        if (!TmDevkit.getInstance().isGetConfigSucceed()) {
            // uploader runs inside the getAppConfig callback, so it runs only after that callback
            // fires; until then getUploader keeps returning the constructor's instance.
            TmDevkit.getInstance().getAppConfig(data -> uploader());
        } else {
            uploader();
        }
    }

    public void uploader() {
        OssConfig waveCloudConfig = new OssConfig();
        waveCloudConfig.endPoint = TmDevkit.getInstance().getOssEndpoint();
        waveCloudConfig.bucket = TmDevkit.getInstance().getOssBucketName();
        waveCloudConfig.stsUrl = TmDevkit.getInstance().getOssStsServerUrl();
        // ecloud上传配置
        waveCloudConfig.ecloudAccessKeyId = TmDevkit.getInstance().getOosAccesskey();
        waveCloudConfig.ecloudBucket = TmDevkit.getInstance().getOosBucket();
        waveCloudConfig.ecloudEndpoint = TmDevkit.getInstance().getOosEndPoint();
        waveCloudConfig.ecloudSecretAccessKey = TmDevkit.getInstance().getOosSecretAccesskey();
        // obs上传配置
        waveCloudConfig.obsAccessKeyId = TmDevkit.getInstance().getObsAccesskey();
        waveCloudConfig.obsBucket = TmDevkit.getInstance().getObsBucket();
        waveCloudConfig.obsSecretAccessKey = TmDevkit.getInstance().getObsSecretAccesskey();
        waveCloudConfig.obsServer = TmDevkit.getInstance().getObsEndPoint();
        uploadUtils = new UploadUtils(context);
    }

}
