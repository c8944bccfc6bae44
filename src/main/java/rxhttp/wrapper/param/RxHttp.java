/*
 * A fluent request builder over OkHttp and RxJava. The static factories wrap a new NoBodyParam,
 * JsonParam or FormParam in its typed subclass; header calls change that param and return the
 * subclass, so its own add methods can follow. The as... methods return an Observable that sends
 * nothing until it is subscribed. Each subscription passes the param through RxHttpPlugins, runs
 * one blocking OkHttp call on the subscribing thread, and then parses or saves the response.
 */
package rxhttp.wrapper.param;

import com.dalvavik.ezhou.rxhttp.parser.ResponseParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.entity.Progress;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.parse.Parser;
import rxhttp.wrapper.parse.SimpleParser;

/**
 * Entry of the requests (RxHttp's generated class, written by hand): RxHttp.get(url) / postJson(url) / postForm(url),
 * then the as...() that runs the request on subscription.
 */
@SuppressWarnings("unchecked")
public class RxHttp<P extends Param<P>, R extends RxHttp<P, R>> {
    /**
     * Changed in place by every builder call and read again on each subscription.
     */
    protected final P param;

    protected RxHttp(P param) {
        this.param = param;
    }

    public static RxHttpNoBodyParam get(String url) {
        return new RxHttpNoBodyParam(new NoBodyParam(url, Method.GET));
    }

    public static RxHttpJsonParam postJson(String url) {
        return new RxHttpJsonParam(new JsonParam(url, Method.POST));
    }

    public static RxHttpFormParam postForm(String url) {
        return new RxHttpFormParam(new FormParam(url, Method.POST));
    }

    public R addHeader(String key, String value) {
        param.addHeader(key, value);
        // The unchecked cast holds because each subclass passes itself as R, e.g. RxHttpFormParam
        // extends RxHttp<FormParam, RxHttpFormParam>.
        return (R) this;
    }

    public R addAllHeader(Map<?, ?> headers) {
        param.addAllHeader(headers);
        return (R) this;
    }

    public P getParam() {
        return param;
    }

    private Response execute() throws IOException {
        // The plugin hook gets the param, and may change or replace it, before the request is
        // built.
        Param<?> p = RxHttpPlugins.onParamAssembly(param);
        // execute blocks the current thread until the response arrives.
        return RxHttpPlugins.getOkHttpClient().newCall(p.buildRequest()).execute();
    }

    public <T> Observable<T> asParser(Parser<T> parser) {
        return Observable.fromCallable(() -> {
            // try-with-resources closes the response, and with it the body, after parsing or on a
            // parse error.
            try (Response response = execute()) {
                return parser.onParse(response);
            }
        });
    }

    public <T> Observable<T> asClass(Class<T> type) {
        return asParser(new SimpleParser<>(type));
    }

    public <T> Observable<T> asBaseResponse(Type type) {
        return asParser(new ResponseParser<>(type));
    }

    public Observable<String> asDownload(String destPath) {
        return asDownload(destPath, null);
    }

    /**
     * Saves the body to destPath and emits destPath; progress (if given) hears each chunk.
     */
    public Observable<String> asDownload(String destPath, Consumer<Progress> progress) {
        return Observable.fromCallable(() -> {
            try (Response response = execute()) {
                ResponseBody body = response.body();
                // A failed status or a missing body becomes a ParseException carrying the HTTP
                // code as text, e.g. "404", so the Observable errors before any file is created.
                if (!response.isSuccessful() || body == null) {
                    throw new ParseException(String.valueOf(response.code()), response.message(), response);
                }
                File file = new File(destPath);
                // A bare file name has no parent, so no directory is made then.
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                // contentLength is -1 when the server sends no length, and progress then reports
                // that total.
                long total = body.contentLength();
                long done = 0;
                try (InputStream in = body.byteStream(); OutputStream out = Files.newOutputStream(file.toPath())) {
                    byte[] buffer = new byte[8192];
                    int n;
                    // read returns -1 at the end, and each pass writes up to 8192 bytes. For
                    // example, reads of 8192, 8192 and 3616 bytes from a 20000-byte body report
                    // 8192, 16384 and 20000.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (progress != null) {
                            // Consumer.accept may throw any Throwable, which the Callable can't
                            // rethrow, so it is wrapped in an IOException that fails the download.
                            try {
                                progress.accept(new Progress(done, total));
                            } catch (Throwable t) {
                                throw new IOException(t);
                            }
                        }
                    }
                }
                return destPath;
            }
        });
    }
}
