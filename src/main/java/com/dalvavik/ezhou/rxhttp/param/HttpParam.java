package com.dalvavik.ezhou.rxhttp.param;

/**
 * A request the page asks the app to make (httpRequest JSON): url, method GET/POST, params, headers.
 */
public class HttpParam {
    private String url;
    private String method;
    private Object params;
    private Object headers;

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public Object getParams() {
        return params;
    }

    public Object getHeaders() {
        return headers;
    }
}
