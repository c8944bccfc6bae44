/*
 * Builds request URLs by appending a query string to a path or absolute URL. The query can come
 * from a raw string, from a map, or from the session values (token, mobile, userId), which are
 * read from UserUtils on every call. Relative paths are resolved against API_OPERATE.baseUrl.
 */
package com.dalvavik.ezhou.rxhttp;

import com.dalvavik.ezhou.rxhttp.api.API_OPERATE;
import com.dalvavik.ezhou.utils.UserUtils;

import java.net.URLDecoder;
import java.util.Map;

public class HttpUtil {

    public static String getCommonUrl(String url) {
        return getCommonUrl(url, getCommonParams());
    }

    public static String getCommonUrl(String url, String params) {
        // Strips one leading ? or & so the joiner chosen below is not doubled, e.g. "?a=1" becomes
        // "a=1".
        if (params.startsWith("?") || params.startsWith("&")) {
            params = params.substring(1, params.length());
        }
        String linkSymbol = url.contains("?") ? "&" : "?";
        // Absolute http or https URLs are kept as they are. Otherwise baseUrl is prefixed, with a
        // slash only if the path lacks one, e.g. "user/info" with "a=1" gives baseUrl +
        // "/user/info?a=1".
        return (url.startsWith("https://") || url.startsWith("http://") ?
                url : API_OPERATE.baseUrl + (url.startsWith("/") ? "" : "/") + url) + linkSymbol + params;
    }

    public static String getCommonUrl(String url, Map params) {
        String p = "";
        if (params != null && !params.isEmpty()) {
            for (Object key : params.keySet()) {
                p = p.length() > 0 ? p + "&" : p;
                // Values must be non-null because toString is called on them, and neither keys nor
                // values are URL-encoded.
                p += key + "=" + params.get(key).toString();
            }
        }
        return getCommonUrl(url, p);
    }

    public static String getCommonParams() {
        return "?token=" + UserUtils.getAuthToken()
                + "&from=app"
                + "&mobile=" + UserUtils.getPhone()
                + "&userId=" + UserUtils.getUserId();
    }

    public static String decode(String value) {
        try {
            // The single-argument decode uses the platform default charset, and any failure
            // returns the input unchanged.
            value = URLDecoder.decode(value);
        } catch (Exception ex) {
        }
        return value;
    }
}
