/*
 * Keeps one process-wide downloader. Callers set the apk name, url and configuration on the shared
 * instance, then call download, which picks a cache directory, starts ThreadDownloadManager and
 * relays each event to every configured listener. Because the setters change shared state, each
 * set must come before download, and a later caller's values replace earlier ones.
 */
package com.ixnevex.fc.android.sdk.navi.update.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ixnevex.fc.android.sdk.navi.R;
import com.ixnevex.fc.android.sdk.navi.update.config.UpdateConfiguration;
import com.ixnevex.fc.android.sdk.navi.update.listener.OnDownloadListener;
import com.ixnevex.fc.android.sdk.navi.update.utils.ApkUtil;
import com.ixnevex.fc.android.sdk.navi.update.utils.Constant;
import com.ixnevex.fc.android.sdk.navi.update.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * Downloads the new apk into the external cache (where UpUtils.findApk looks) with
 * {@link ThreadDownloadManager} and reports to the configuration's listeners on the main thread.
 */
public class DownloadManager {
    private static DownloadManager instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String apkName;
    private String apkUrl;
    private int smallIcon;
    private UpdateConfiguration configuration = new UpdateConfiguration();
    private ThreadDownloadManager downloader;

    private DownloadManager(Context context) {
        // Only the application context is kept, so the singleton does not hold an activity. The
        // context passed to later getInstance calls is ignored.
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public UpdateConfiguration getConfiguration() {
        return configuration;
    }

    public void download() {
        // Without a url or a name, only an error is logged and no listener is called.
        if (apkUrl == null || apkUrl.isEmpty() || apkName == null) {
            LogUtil.e("DownloadManager", "apkUrl or apkName missing");
            return;
        }
        // Falls back to the internal cache when getExternalCacheDir returns null, for example when
        // external storage is unavailable.
        File dir = context.getExternalCacheDir();
        if (dir == null) dir = context.getCacheDir();
        // The downloader is created once with the first directory. Later downloads reuse it even
        // if the chosen directory would now differ.
        if (downloader == null) {
            downloader = new ThreadDownloadManager(context, dir.getAbsolutePath());
        }
        if (configuration.isShowBgdToast() && !configuration.isForcedUpgrade()) {
            Toast.makeText(context, R.string.nav_dwonloading_news, Toast.LENGTH_SHORT).show();
        }
        downloader.download(apkUrl, apkName, new OnDownloadListener() {
            @Override
            public void start() {
                each(OnDownloadListener::start);
            }

            @Override
            public void downloading(int maxSize, int progress) {
                each(l -> l.downloading(maxSize, progress));
            }

            @Override
            public void error(Exception e) {
                each(l -> l.error(e));
            }

            @Override
            public void done(File apk) {
                each(l -> l.done(apk));
                // Both posts go to the same main handler, so listeners see done before the
                // installer is opened.
                if (configuration.isJumpInstallPage()) {
                    main.post(() -> ApkUtil.installApk(context, Constant.AUTHORITIES, apk));
                }
            }

            @Override
            public void cancel() {
                each(OnDownloadListener::cancel);
            }
        });
    }

    private interface Call {
        void on(OnDownloadListener listener);
    }

    private void each(Call call) {
        main.post(() -> {
            // The configuration is read when the posted runnable runs, and its list is copied
            // first, so a listener that adds or removes listeners during a callback does not
            // disturb this loop.
            for (OnDownloadListener l : new ArrayList<>(configuration.getOnDownloadListener())) call.on(l);
        });
    }
}
