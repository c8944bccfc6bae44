/*
 * A POST JSON parameter whose getRequestBody returns the body built by the parent JsonParam
 * without change.
 */
package com.dalvavik.ezhou.rxhttp.param;

import okhttp3.RequestBody;

import rxhttp.wrapper.param.JsonParam;
import rxhttp.wrapper.param.Method;

public class PostEncryptJsonParam extends JsonParam {

    public PostEncryptJsonParam(String url) {

        super(url, Method.POST);
    }

    @Override
    public RequestBody getRequestBody() {
        return super.getRequestBody();
    }
}
