// Stand-in for RxHttp's runtime (com.github.liujingxing.rxhttp, not served): the members the shell calls.
package rxhttp;

import okhttp3.OkHttpClient;
import rxhttp.wrapper.callback.Function;
import rxhttp.wrapper.param.Param;
import stub.net.Hosts;

public final class RxHttpPlugins {
    private static final RxHttpPlugins plugins = new RxHttpPlugins();
    private OkHttpClient okClient;
    private Function<Param<?>, Param<?>> onParamAssembly;
    private boolean debug;

    public static RxHttpPlugins init(OkHttpClient okHttpClient) {
        // Unlike RxHttp, this adds the Hosts interceptor to the given client.
        plugins.okClient = Hosts.client(okHttpClient);
        return plugins;
    }

    public RxHttpPlugins setDebug(boolean debug) {
        // The flag is only stored; RxHttp's setDebug turns on logging.
        this.debug = debug;
        return this;
    }

    public RxHttpPlugins setOnParamAssembly(Function<Param<?>, Param<?>> onParamAssembly) {
        this.onParamAssembly = onParamAssembly;
        return this;
    }

    public static OkHttpClient getOkHttpClient() {
        if (plugins.okClient == null) {
            plugins.okClient = Hosts.client(null);
        }
        return plugins.okClient;
    }

    public static Param<?> onParamAssembly(Param<?> param) {
        if (plugins.onParamAssembly == null) {
            return param;
        }
        try {
            return plugins.onParamAssembly.apply(param);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
