/*
 * A POST form parameter whose getRequestBody returns the body built by the parent FormParam
 * without change.
 */
package com.dalvavik.ezhou.rxhttp.param;

import okhttp3.RequestBody;

import rxhttp.wrapper.param.FormParam;
import rxhttp.wrapper.param.Method;

public class PostEncryptFormParam extends FormParam {

    public PostEncryptFormParam(String url) {
        super(url, Method.POST);
    }

    @Override
    public RequestBody getRequestBody() {
        return super.getRequestBody();
    }
}
