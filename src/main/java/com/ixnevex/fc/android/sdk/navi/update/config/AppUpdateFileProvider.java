package com.ixnevex.fc.android.sdk.navi.update.config;

import androidx.core.content.FileProvider;

/**
 * 文件提供者
 */
public class AppUpdateFileProvider extends FileProvider {
}
