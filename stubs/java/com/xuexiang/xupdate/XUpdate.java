// Stand-in for XUpdate (com.github.xuexiangjys:XUpdate, not served): the members the shell calls.
// The check asks the update URL through the IUpdateHttpService, parses the reply and shows the prompter when the
// parsed entity has an update; errors go to the OnUpdateFailureListener. Download goes through the same service.
package com.xuexiang.xupdate;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateParser;
import com.xuexiang.xupdate.proxy.IUpdatePrompter;
import com.xuexiang.xupdate.proxy.IUpdateProxy;
import com.xuexiang.xupdate.service.OnFileDownloadListener;

import java.io.File;
import java.util.HashMap;

public class XUpdate {
    private static final XUpdate instance = new XUpdate();
    private Application application;
    private boolean isGet = true;
    private OnUpdateFailureListener failureListener;
    private IUpdateHttpService httpService;

    public static XUpdate get() { return instance; }
    public XUpdate debug(boolean debug) { return this; }
    /**
     * isWifiOnly, isAutoMode, supportSilentInstall and debug are accepted and ignored in this
     * stub, so checks run on any network and nothing installs silently, unlike XUpdate, which
     * honours these settings.
     */
    public XUpdate isWifiOnly(boolean wifiOnly) { return this; }
    public XUpdate isGet(boolean isGet) { this.isGet = isGet; return this; }
    public XUpdate isAutoMode(boolean autoMode) { return this; }
    public XUpdate setOnUpdateFailureListener(OnUpdateFailureListener listener) { this.failureListener = listener; return this; }
    public XUpdate supportSilentInstall(boolean silent) { return this; }
    public XUpdate setIUpdateHttpService(IUpdateHttpService service) { this.httpService = service; return this; }
    public void init(Application application) { this.application = application; }

    public static Builder newBuild(Context context) { return new Builder(context); }

    static void fail(int code, String msg) {
        if (instance.failureListener != null) {
            instance.failureListener.onFailure(new UpdateError(code, msg));
        }
    }

    public static class Builder implements IUpdateProxy {
        private final Context context;
        private final Handler main = new Handler(Looper.getMainLooper());
        private String url;
        private IUpdateParser parser;
        private IUpdatePrompter prompter;

        Builder(Context context) { this.context = context; }
        public Builder updateUrl(String url) { this.url = url; return this; }
        public Builder supportBackgroundUpdate(boolean support) { return this; }
        public Builder updateParser(IUpdateParser parser) { this.parser = parser; return this; }
        public Builder updatePrompter(IUpdatePrompter prompter) { this.prompter = prompter; return this; }

        public void update() {
            IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
                @Override
                public void onSuccess(String result) {
                    main.post(() -> {
                        try {
                            // isAsyncParser is never asked here and only the synchronous parseJson
                            // is used, whereas XUpdate hands an async parser's result back through
                            // the callback form.
                            UpdateEntity entity = parser.parseJson(result);
                            if (entity == null) {
                                fail(UpdateError.CHECK_PARSE, "parse failed: " + result);
                            } else if (!entity.isHasUpdate()) {
                                fail(UpdateError.CHECK_NO_NEW_VERSION, "no new version");
                            } else {
                                _XUpdate.setIsPrompterShow(url, true);
                                prompter.showPrompt(entity, Builder.this, new PromptEntity());
                            }
                        } catch (Exception e) {
                            fail(UpdateError.CHECK_PARSE, String.valueOf(e));
                        }
                    });
                }

                @Override
                public void onError(Throwable throwable) {
                    main.post(() -> fail(UpdateError.CHECK_NET_REQUEST, String.valueOf(throwable)));
                }
            };
            if (instance.isGet) {
                instance.httpService.asyncGet(url, new HashMap<>(), callback);
            } else {
                instance.httpService.asyncPost(url, new HashMap<>(), callback);
            }
        }

        @Override public Context getContext() { return context; }
        @Override public String getUrl() { return url; }

        @Override
        public void startDownload(UpdateEntity updateEntity, OnFileDownloadListener listener) {
            String dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir().getPath() : context.getCacheDir().getPath();
            String name = updateEntity.getDownloadUrl().substring(updateEntity.getDownloadUrl().lastIndexOf('/') + 1);
            instance.httpService.download(updateEntity.getDownloadUrl(), dir + "/xupdate", name.isEmpty() ? "update.apk" : name,
                    new IUpdateHttpService.DownloadCallback() {
                        @Override public void onStart() { listener.onStart(); }
                        @Override public void onProgress(float progress, long total) { listener.onProgress(progress, total); }
                        @Override public void onSuccess(File file) { listener.onCompleted(file); }
                        @Override public void onError(Throwable throwable) {
                            listener.onError(throwable);
                            fail(UpdateError.DOWNLOAD_FAILED, String.valueOf(throwable));
                        }
                    });
        }

        /**
         * backgroundDownload and recycle do nothing in this stub.
         */
        @Override public void backgroundDownload() { }
        @Override public void cancelDownload() { instance.httpService.cancelDownload(url); }
        @Override public void recycle() { }
    }
}
