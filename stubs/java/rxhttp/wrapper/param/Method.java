// Stand-in for RxHttp's runtime (not served): the HTTP methods.
package rxhttp.wrapper.param;

public enum Method {
    GET, POST, PUT, DELETE
}
