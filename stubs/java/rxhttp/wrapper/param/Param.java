// Stand-in for RxHttp's runtime (not served): a request being built (url, method, headers, body).
package rxhttp.wrapper.param;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class Param<P extends Param<P>> {
    private final String url;
    private final Method method;
    private final Headers.Builder headers = new Headers.Builder();

    protected Param(String url, Method method) {
        this.url = url;
        this.method = method;
    }

    @SuppressWarnings("unchecked")
    public P addHeader(String key, String value) {
        // set replaces an earlier value of the same name, where RxHttp's addHeader adds one more
        // header line.
        headers.set(key, value == null ? "" : value);
        return (P) this;
    }

    @SuppressWarnings("unchecked")
    public P addAllHeader(Map<?, ?> map) {
        for (Map.Entry<?, ?> e : map.entrySet()) {
            addHeader(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
        }
        return (P) this;
    }

    public String getUrl() {
        return url;
    }

    public Method getMethod() {
        return method;
    }

    public abstract RequestBody getRequestBody();

    public Request buildRequest() {
        return new Request.Builder().url(url).headers(headers.build()).method(method.name(), getRequestBody()).build();
    }
}
