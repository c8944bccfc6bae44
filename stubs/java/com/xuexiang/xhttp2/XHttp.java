// Stand-in for XHttp2 (com.github.xuexiangjys:XHttp2, not served): the members the shell calls.
// Requests run on OkHttp (host names mapped by the hosts setting, stub.net.Hosts); callbacks come on the main thread.
package com.xuexiang.xhttp2;

import android.os.Handler;
import android.os.Looper;

import com.xuexiang.xhttp2.callback.SimpleCallBack;
import com.xuexiang.xhttp2.exception.ApiException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stub.net.Hosts;

public final class XHttp {
    private static final XHttp instance = new XHttp();
    private final Map<String, Call> calls = new HashMap<>();
    private long timeout = 15000;

    public static XHttp getInstance() { return instance; }

    public XHttp setTimeout(long timeout) { this.timeout = timeout; return this; }

    public static RequestBuilder get(String url) { return new RequestBuilder(url, false); }

    public static RequestBuilder post(String url) { return new RequestBuilder(url, true); }

    synchronized void cancel(String url) {
        Call call = calls.remove(url);
        if (call != null) {
            call.cancel();
        }
    }

    public static class RequestBuilder {
        private final String url;
        private final boolean post;
        private String baseUrl = "";
        private Map<String, Object> params = new HashMap<>();

        RequestBuilder(String url, boolean post) { this.url = url; this.post = post; }
        public RequestBuilder baseUrl(String baseUrl) { this.baseUrl = baseUrl; return this; }
        public RequestBuilder params(Map<String, Object> params) { this.params = params; return this; }
        /**
         * keepJson is ignored here, so onSuccess always gets the raw response body as text; XHttp2
         * without keepJson first parses the body into its ApiResult wrapper.
         */
        public RequestBuilder keepJson(boolean keepJson) { return this; }

        public void execute(SimpleCallBack<String> callBack) {
            HttpUrl full = HttpUrl.parse(url) != null ? HttpUrl.get(url) : HttpUrl.get(baseUrl).resolve(url);
            Request.Builder request = new Request.Builder();
            if (post) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, Object> e : params.entrySet()) form.add(e.getKey(), String.valueOf(e.getValue()));
                request.url(full).post(form.build());
            } else {
                HttpUrl.Builder b = full.newBuilder();
                for (Map.Entry<String, Object> e : params.entrySet()) b.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
                request.url(b.build());
            }
            OkHttpClient client = Hosts.client(null).newBuilder().callTimeout(instance.timeout, TimeUnit.MILLISECONDS).build();
            Call call = client.newCall(request.build());
            synchronized (instance) {
                instance.calls.put(url, call);
            }
            Handler main = new Handler(Looper.getMainLooper());
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    main.post(() -> callBack.onError(new ApiException(e, -1)));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String body = response.body() == null ? "" : response.body().string();
                    int code = response.code();
                    response.close();
                    main.post(() -> {
                        if (code < 200 || code >= 300) {
                            callBack.onError(new ApiException(new IOException("HTTP " + code), code));
                            return;
                        }
                        try {
                            callBack.onSuccess(body);
                        } catch (Throwable t) {
                            callBack.onError(new ApiException(t, -1));
                        }
                    });
                }
            });
        }
    }
}
