package com.pelnelix.ventures.devkit.utils;

import android.content.Context;

import com.pelnelix.ventures.devkit.common.UploadListener;

/** The user centre's uploader (avatar, background): one UploadUtils for the app, set up by init. */
public class UserCenterUploadUtils {
    private static final UserCenterUploadUtils instance = new UserCenterUploadUtils();
    private UploadUtils uploadUtils;

    public static UserCenterUploadUtils getInstance() {
        return instance;
    }

    public boolean isInitliza() {
        return uploadUtils != null;
    }

    public void init(Context context) {
        uploadUtils = new UploadUtils(context.getApplicationContext());
    }

    /** Uploads the file at localPath under savePath; the listener gets the URL. Not set up yet: fails. */
    public void uploadFiles(String savePath, String localPath, UploadListener listener) {
        if (uploadUtils == null) {
            listener.uploadFail("not initialized");
            return;
        }
        uploadUtils.uploadFiles(savePath, localPath, listener);
    }
}
