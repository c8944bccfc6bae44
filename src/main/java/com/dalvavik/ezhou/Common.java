/*
 * Builds request URLs by appending a query string, using '?' or '&' depending on whether the URL
 * already has a query, and holds the default page size.
 */
package com.dalvavik.ezhou;

import java.util.Map;

public class Common {

    public static String getCommonUrl(String url) {
        return getCommonUrl(url, getCommonParams());
    }

    public static String getCommonUrl(String url, String params) {
        // A single leading '?' or '&' is dropped, so '?a=1' becomes 'a=1' before joining.
        params = params.startsWith("?") || params.startsWith("&") ? params.substring(1, params.length()) : params;
        // Example: 'p?x=1' with 'a=1' gives 'p?x=1&a=1', while 'p' with 'a=1' gives 'p?a=1'.
        return url + (url.contains("?") ? "&" + params : "?" + params);
    }

    /**
     * Pairs are written as key=value and joined by '&' in the map's iteration order; a null or
     * empty map adds no pairs.
     */
    public static String getCommonUrl(String url, Map<String, String> paramsMap) {
        String paramsStr = "";
        if (paramsMap != null && !paramsMap.isEmpty()) {
            for (String key : paramsMap.keySet()) {
                if (paramsStr.length() > 0) {
                    paramsStr += "&";
                }
                paramsStr += key + "=" + paramsMap.get(key);
            }
        }
        return getCommonUrl(url, paramsStr);
    }

    public static String getCommonParams() {
        return "";
    }

    public static class page {

        public static final int DEFAULT_PAGE_SIZE = 20;
    }

}
