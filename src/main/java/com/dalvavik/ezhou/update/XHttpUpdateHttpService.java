/*
 * HTTP layer for XUpdate. Version checks go through XHttp get or post against the base URL, and
 * the raw response is forwarded to XUpdate's callback. The APK download uses RxHttp to write to
 * path/fileName and reports progress as it goes. The download subscription is stored so that
 * cancelDownload can dispose it. When the server gives no length, progress falls back on the
 * "updateSize" value saved by CustomUpdateParser.
 */
package com.dalvavik.ezhou.update;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPUtils;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.XHttpSDK;
import com.xuexiang.xhttp2.callback.SimpleCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class XHttpUpdateHttpService implements IUpdateHttpService {

    /**
     * Base URL applied to every XHttp check request through baseUrl.
     */
    private String mBaseUrl;
    /**
     * Holds only the latest download subscription; starting another download replaces the
     * reference.
     */
    private Disposable mDownloadDisposable;
    public XHttpUpdateHttpService(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, Object> params, @NonNull Callback callBack) {
        // keepJson(true) delivers the body as the raw string, which CustomUpdateParser then
        // parses.
        XHttp.get(url)
                .baseUrl(mBaseUrl)
                .params(params)
                .keepJson(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String response) throws Throwable {
                        callBack.onSuccess(response);
                    }

                    @Override
                    public void onError(ApiException e) {
                        callBack.onError(e);
                    }
                });
    }

    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, Object> params, @NonNull Callback callBack) {
        XHttp.post(url)
                .baseUrl(mBaseUrl)
                .params(params)
                .keepJson(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String response) throws Throwable {
                        callBack.onSuccess(response);
                    }

                    @Override
                    public void onError(ApiException e) {
                        callBack.onError(e);
                    }
                });
    }

    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull DownloadCallback callback) {
        final File file = new File(path, fileName);
        // Creates missing parent directories first, because the download writes straight to this
        // path.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // onStart is reported before the request is subscribed.
        callback.onStart();
        // The download runs on the io scheduler and is observed on the main thread, so the
        // Observer callbacks run on the UI thread.
        RxHttp.get(url)
                .asDownload(file.getPath(), (progress) -> {
                    long totalSize = progress.getTotalSize();
                    // An unknown length (0 or -1) falls back on the stored size. Example: 5000000
                    // bytes received against a stored 20000000 gives 25. If no size is stored, the
                    // library's progress stays and totalSize is passed on as the stored value.
                    if(totalSize == 0 || totalSize == -1){
                        totalSize = SPUtils.getInstance().getLong("updateSize");
                        if(totalSize > 0){
                            progress.setProgress((int) (progress.getCurrentSize() * 100 / totalSize));
                        }
                    }
                    // The integer percentage is scaled to 0..1; for example 25 becomes 0.25.
                    callback.onProgress(progress.getProgress() / 100.0f, totalSize);
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mDownloadDisposable = d;
                    }

                    // Intermediate values are ignored; success is signalled once, in onComplete,
                    // with the target File.
                    @Override
                    public void onNext(String f) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        callback.onSuccess(file);
                    }
                });
    }

    @Override
    public void cancelDownload(@NonNull String url) {
        // Cancels any XHttp request for this URL and disposes the latest download subscription.
        XHttpSDK.cancelRequest(url);
        if (mDownloadDisposable != null) {
            mDownloadDisposable.dispose();
            mDownloadDisposable = null;
        }
    }
}
