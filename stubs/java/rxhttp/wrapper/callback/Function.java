// Stand-in for RxHttp's runtime (not served): rxhttp.wrapper.callback.Function.
package rxhttp.wrapper.callback;

public interface Function<T, R> {
    R apply(T t) throws Exception;
}
