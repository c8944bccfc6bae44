// Stand-in for the device's hosts file (used by the RxHttp and XHttp2 stand-ins): the host names listed in the
// setting app.hosts (system property, comma separated) are sent to the server stand-in at stub.server.url.
package stub.net;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class Hosts implements Interceptor {
    private static OkHttpClient client;

    private Hosts() {
    }

    /** One client for the stand-ins, with this mapping in front. */
    public static synchronized OkHttpClient client(OkHttpClient base) {
        if (base != null) {
            client = base.newBuilder().addInterceptor(new Hosts()).build();
        } else if (client == null) {
            client = new OkHttpClient.Builder().addInterceptor(new Hosts()).build();
        }
        return client;
    }

    /** url with its host replaced by the server stand-in's when app.hosts lists it. */
    public static HttpUrl map(HttpUrl url) {
        String hosts = System.getProperty("app.hosts", "");
        String server = System.getProperty("stub.server.url");
        if (server == null) {
            return url;
        }
        for (String host : hosts.split(",")) {
            if (host.trim().equalsIgnoreCase(url.host())) {
                HttpUrl to = HttpUrl.get(server);
                return url.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
            }
        }
        return url;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        return chain.proceed(request.newBuilder().url(map(request.url())).build());
    }
}
