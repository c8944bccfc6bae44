/*
 * Keeps one process-wide HttpWrapper, created on the first getInstance call through the holder
 * class, and all callers share its single API_OPERATE.
 */
package com.dalvavik.ezhou.rxhttp;

import com.dalvavik.ezhou.rxhttp.api.API_OPERATE;

public class HttpWrapper {
    private API_OPERATE api_operate;

    private HttpWrapper() {
        api_operate = new API_OPERATE();
    }

    private static class HttpWrapperInstance {
        private static final HttpWrapper INSTANCE = new HttpWrapper();
    }

    public static HttpWrapper getInstance() {
        return HttpWrapperInstance.INSTANCE;
    }

    public API_OPERATE getApi_operate() {
        return api_operate;
    }
}
